/*
 * Stores element text as the username on the enclosing user module's details. It also records the
 * username against the owning User in the lookup map of the linked synchronization module.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class UsernameParser extends DefaultParser<SynchronizationUserModuleParser> {

	public UsernameParser(final Configuration configuration, final SynchronizationUserModuleParser parent) {
		super(configuration, parent);
	}
	
	public void characters(final String username)
			throws SAXException {
		
		// Every call goes through the parent's current user module, so it must already exist.
		getParent().getSynchronizationUserModule().getUserDetails().setUsername(username);

        // Map the username to its user in the module's lookup
        getParent().getSynchronizationUserModule().getSynchronizationModule().getUsernameToUsersMap().put(username, getParent().getSynchronizationUserModule().getSynchronizationUser().getUser());
	}
}
