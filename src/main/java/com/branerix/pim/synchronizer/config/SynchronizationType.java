package com.branerix.pim.synchronizer.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class corresponds to the "synchronization-type" XML element in the configuration.xml file.
 *
 * @param <T> the class of the objects synchronized
 */
public class SynchronizationType<T> {

    /**
     * The name, by which modules and users refer to this type
     */
    private String name;

    /**
     * The class of the objects synchronized
     */
    private Class<T> type;

    /**
     * The schedule, as configured
     */
    private String schedule;

    /**
     * The synchronization mode
     */
    private SynchronizationMode mode = SynchronizationMode.NO_DELTA;

    /**
     * The update checker class, or null
     * @see com.branerix.pim.synchronizer.IUpdateChecker
     */
    private Class<?> updateCheckerClass;

    /**
     * Kept in step by AbstractSynchronizationModule.setSynchronizationType.
     */
    private final List<AbstractSynchronizationModule> modifiableSynchronizationModules = new ArrayList<>();

    private final List<AbstractSynchronizationModule> synchronizationModules = Collections.unmodifiableList(this.modifiableSynchronizationModules);

    /**
     * Kept in step by SynchronizationUser.setSynchronizationType.
     */
    private final List<SynchronizationUser> modifiableSynchronizationUsers = new ArrayList<>();

    private final List<SynchronizationUser> synchronizationUsers = Collections.unmodifiableList(this.modifiableSynchronizationUsers);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<T> getType() {
        return type;
    }

    public void setType(Class<T> type) {
        this.type = type;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public SynchronizationMode getMode() {
        return mode;
    }

    public void setMode(SynchronizationMode mode) {
        this.mode = mode;
    }

    public Class<?> getUpdateCheckerClass() {
        return updateCheckerClass;
    }

    public void setUpdateCheckerClass(Class<?> updateCheckerClass) {
        this.updateCheckerClass = updateCheckerClass;
    }

    List<AbstractSynchronizationModule> getModifiableSynchronizationModules() {
        return this.modifiableSynchronizationModules;
    }

    public List<AbstractSynchronizationModule> getSynchronizationModules() {
        return this.synchronizationModules;
    }

    List<SynchronizationUser> getModifiableSynchronizationUsers() {
        return this.modifiableSynchronizationUsers;
    }

    public List<SynchronizationUser> getSynchronizationUsers() {
        return this.synchronizationUsers;
    }
}
