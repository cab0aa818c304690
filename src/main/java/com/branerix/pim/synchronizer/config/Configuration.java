/*
 * Acts as the root container that the XML handler fills with the parsed synchronization types,
 * singleton and non-singleton modules, and users. Each collection starts as an empty ArrayList.
 * Each getter returns the live collection so parsers can add to it, and each setter swaps the
 * collection wholesale.
 */
package com.branerix.pim.synchronizer.config;

import com.branerix.pim.synchronizer.ISynchronizable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stores the whole configuration of the synchronizer, as defined in the XML config file.
 */
public class Configuration {

    /**
     * The (non-singleton) synchronization modules
     */
    private Collection<SynchronizationModule> synchronizationModules = new ArrayList<>();

    /**
     * Types to synchronize
     */
    private Collection<SynchronizationType<ISynchronizable>> synchronizationTypes = new ArrayList<>();

    /**
     * The singleton synchronization modules
     */
    private Collection<SingletonSynchronizationModule> singletonSynchronizationModules = new ArrayList<>();

    /**
     * The synchronization users
     */
    private Collection<SynchronizationUser> synchronizationUsers = new ArrayList<>();

    /**
     * Setters replace the collection object itself; references obtained earlier from a getter keep
     * pointing at the old one.
     */
    public void setSynchronizationTypes(Collection<SynchronizationType<ISynchronizable>> synchronizationTypes) {
        this.synchronizationTypes = synchronizationTypes;
    }

    public void setSingletonSynchronizationModules(Collection<SingletonSynchronizationModule> singletonSynchronizationModules) {
        this.singletonSynchronizationModules = singletonSynchronizationModules;
    }

    public void setSynchronizationUsers(Collection<SynchronizationUser> synchronizationUsers) {
        this.synchronizationUsers = synchronizationUsers;
    }

    /**
     * ModuleNameAttributeParser looks up modules here by name and type, so a module must be added
     * before any user entry that names it is parsed.
     */
    public Collection<SynchronizationModule> getSynchronizationModules() {
        return synchronizationModules;
    }

    public void setSynchronizationModules(Collection<SynchronizationModule> synchronizationModules) {
        this.synchronizationModules = synchronizationModules;
    }

    public Collection<SynchronizationType<ISynchronizable>> getSynchronizationTypes() {
        return synchronizationTypes;
    }

    /**
     * Singleton modules live in their own collection, so lookups over getSynchronizationModules
     * never see them.
     */
    public Collection<SingletonSynchronizationModule> getSingletonSynchronizationModules() {
        return singletonSynchronizationModules;
    }

    public Collection<SynchronizationUser> getSynchronizationUsers() {
        return synchronizationUsers;
    }
}
