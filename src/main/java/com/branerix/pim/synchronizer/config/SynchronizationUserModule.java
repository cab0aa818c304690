/*
 * Stores the credentials that one synchronization user has for one non-singleton module, and sits
 * in two lists at once: the module's and the user's. Each link setter removes the entry from the
 * previous owner's list before adding it to the new one, so re-linking never leaves it in two
 * lists on the same side.
 */
package com.branerix.pim.synchronizer.config;

/**
 * The user details of a synchronization user for one synchronization module.
 */
public class SynchronizationUserModule {

    /**
     * The module credentials
     */
    private UserDetails userDetails = new UserDetails();

    /**
     * The synchronization module these details apply to
     */
    private SynchronizationModule synchronizationModule;
    
    /**
     * The synchronization user to which we belong
     */
    private SynchronizationUser synchronizationUser;
    
    public UserDetails getUserDetails() {
        return userDetails;
    }

    /**
     * Replaces the default UserDetails created with the field; unlike the link setters, this
     * touches no other object.
     */
    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public SynchronizationModule getSynchronizationModule() {
        return synchronizationModule;
    }

    /**
     * Null clears the link and removes this entry from the old module's list.
     */
    public void setSynchronizationModule(SynchronizationModule synchronizationModule) {
        if (this.synchronizationModule != null) {
            this.synchronizationModule.getModifiableSynchronizationUserModules().remove(this);
        }
        this.synchronizationModule = synchronizationModule;
        if (synchronizationModule != null) {
            synchronizationModule.getModifiableSynchronizationUserModules().add(this);
        }
    }
    
    public SynchronizationUser getSynchronizationUser() {
        return synchronizationUser;
    }
    
    /**
     * ModuleNameAttributeParser reads the user's type through this link, so it must be set before
     * the module name is resolved.
     */
    public void setSynchronizationUser(SynchronizationUser synchronizationUser) {
        if (this.synchronizationUser != null) {
            this.synchronizationUser.getModifiableSynchronizationUserModules().remove(this);
        }
        this.synchronizationUser = synchronizationUser;
        if (synchronizationUser != null) {
            synchronizationUser.getModifiableSynchronizationUserModules().add(this);
        }
    }
}
