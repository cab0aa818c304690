package com.branerix.pim.synchronizer.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class corresponds to the "user" XML element in the configuration.xml file.
 */
public class User {
    
    /**
     * The synchronization users of this user
     */
    private List<SynchronizationUser> modifiableSynchronizationUsers = new ArrayList<>();
    
    /**
     * Read-only view of the list above, kept in step by SynchronizationUser.setUser. Callers
     * outside the package cannot add entries through it.
     */
    private List<SynchronizationUser> synchronizationUsers = Collections.unmodifiableList(this.modifiableSynchronizationUsers);

    public List<SynchronizationUser> getSynchronizationUsers() {
        return this.synchronizationUsers;
    }
    
    List<SynchronizationUser> getModifiableSynchronizationUsers() {
        return this.modifiableSynchronizationUsers;
    }
}
