/*
 * Holds the settings shared by singleton and non-singleton module synchronization entries: the
 * module, its factory class, its type, state, properties, notification flag and a username-to-user
 * map. Most members are plain getters and setters. setSynchronizationType also keeps the chosen
 * type's module collection in step, so the link can be walked from either side. Getters return the
 * live objects, so callers fill the properties and the map in place.
 */
package com.branerix.pim.synchronizer.config;

import com.branerix.pim.synchronizer.IModuleFactory;
import com.branerix.pim.synchronizer.ISynchronizable;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * This class corresponds to the configuration element "module/synchronization", independent of whether it is singleton or not.
 */
public abstract class AbstractSynchronizationModule {

    /**
     * The module to synchronize
     */
    private Module module;

    /**
     * The module factory class
     * @see com.branerix.pim.synchronizer.IModuleFactory
     */
    private Class<? extends IModuleFactory<?>> moduleFactoryClass;

    /**
     * The synchronization type
     */
    private SynchronizationType<ISynchronizable> synchronizationType;

    /**
     * The module state
     */
    private ModuleState moduleState = ModuleState.ENABLED;

    /**
     * The module synchronization properties
     */
    private Properties properties = new Properties();

    /**
     * Indicates if notifications are enabled for this module
     */
    private boolean notificationsEnabled;

    /**
     * Maps usernames to users
     */
    private final Map<String, User> usernameToUsersMap = new HashMap<>();

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public Class<? extends IModuleFactory<?>> getModuleFactoryClass() {
        return moduleFactoryClass;
    }

    public void setModuleFactoryClass(Class<? extends IModuleFactory<?>> moduleFactoryClass) {
        this.moduleFactoryClass = moduleFactoryClass;
    }

    public SynchronizationType<ISynchronizable> getSynchronizationType() {
        return synchronizationType;
    }

    /**
     * Moves this module from the old type's collection to the new one. Removing first keeps it
     * from being listed under two types, and setting the same type again removes it and then adds
     * it back. Passing null only detaches it.
     */
    public void setSynchronizationType(SynchronizationType<ISynchronizable> synchronizationType) {
        if (this.synchronizationType != null) {
            this.synchronizationType.getModifiableSynchronizationModules().remove(this);
        }
        this.synchronizationType = synchronizationType;
        if (synchronizationType != null) {
            synchronizationType.getModifiableSynchronizationModules().add(this);
        }
    }

    public ModuleState getModuleState() {
        return moduleState;
    }

    /**
     * The state is ENABLED when this setter is never called.
     */
    public void setModuleState(ModuleState moduleState) {
        this.moduleState = moduleState;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Replaces the whole object, so values later put into an instance returned earlier by
     * getProperties stay with that old instance.
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * The map is final and has no setter, so callers fill it through this live reference.
     */
    public Map<String, User> getUsernameToUsersMap() {
        return usernameToUsersMap;
    }
}
