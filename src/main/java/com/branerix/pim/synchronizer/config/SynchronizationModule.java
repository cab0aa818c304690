/*
 * Adds to the shared module settings the list of per-user detail entries that point at this
 * module.
 */
package com.branerix.pim.synchronizer.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class corresponds to a non-singleton "module/synchronization" configuration element.
 */
public class SynchronizationModule extends AbstractSynchronizationModule {
    
    private final List<SynchronizationUserModule> modifiableSynchronizationUserModules = new ArrayList<>();
    
    /**
     * Read-only view of the list above: it shows each later add or remove but rejects changes made
     * through it.
     */
    private final List<SynchronizationUserModule> synchronizationUserModules = Collections.unmodifiableList(this.modifiableSynchronizationUserModules);

    /**
     * Package-private so that SynchronizationUserModule.setSynchronizationModule, in the same
     * package, can keep this list and its own field in step.
     */
    List<SynchronizationUserModule> getModifiableSynchronizationUserModules() {
        return this.modifiableSynchronizationUserModules;
    }

    public List<SynchronizationUserModule> getSynchronizationUserModules() {
        return this.synchronizationUserModules;
    }
}
