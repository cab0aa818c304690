/*
 * Joins one User to one synchronization type and collects the per-module detail entries for that
 * pairing. Both setters keep the other side's collection in step, removing this entry from the old
 * owner before adding it to the new one. The detail list is filled from
 * SynchronizationUserModule.setSynchronizationUser.
 */
package com.branerix.pim.synchronizer.config;

import com.branerix.pim.synchronizer.ISynchronizable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Links a user to a synchronization type, together with the user's details
 * for the modules of that type.
 */
public class SynchronizationUser {

    /**
     * The synchronization type
     */
    private SynchronizationType<ISynchronizable> synchronizationType;
    
    /**
     * The user
     */
    private User user;
    
    private List<SynchronizationUserModule> modifiableSynchronizationUserModules = new ArrayList<>();
    
    /**
     * Unmodifiable view over the list above; callers see updates but must change the list through
     * the package-private getter.
     */
    private List<SynchronizationUserModule> synchronizationUserModules = Collections.unmodifiableList(this.modifiableSynchronizationUserModules);

    public SynchronizationType<ISynchronizable> getSynchronizationType() {
        return synchronizationType;
    }

    /**
     * Null detaches this entry from its current type without linking it anywhere else.
     */
    public void setSynchronizationType(SynchronizationType<ISynchronizable> synchronizationType) {
        if (this.synchronizationType != null) {
            this.synchronizationType.getModifiableSynchronizationUsers().remove(this);
        }
        this.synchronizationType = synchronizationType;
        if (synchronizationType != null) {
            synchronizationType.getModifiableSynchronizationUsers().add(this);
        }
    }

    public User getUser() {
        return user;
    }

    /**
     * Same pattern as setSynchronizationType: after setting user A and then user B, only B's list
     * holds this entry.
     */
    public void setUser(User user) {
        if (this.user != null) {
            this.user.getModifiableSynchronizationUsers().remove(this);
        }
        this.user = user;
        if (user != null) {
            user.getModifiableSynchronizationUsers().add(this);
        }
    }
    
    List<SynchronizationUserModule> getModifiableSynchronizationUserModules() {
        return this.modifiableSynchronizationUserModules;
    }

    public List<SynchronizationUserModule> getSynchronizationUserModules() {
        return this.synchronizationUserModules;
    }
}
