/*
 * Builds a synchronization user for each element, linked to the enclosing parser's User. It is
 * filled by children such as the type-attribute parser and registered with the configuration when
 * the element closes.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.SynchronizationType;
import com.branerix.pim.synchronizer.config.SynchronizationUser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserSynchronizationParser extends DefaultParser<UserParser> implements ISynchronizationTypedParser {

	/**
	 * Null until startElement; the user-module parser reads it to link modules to this user.
	 */
	private SynchronizationUser synchronizationUser;
	
	public UserSynchronizationParser(final Configuration configuration, final UserParser parent) {
		super(configuration, parent);
	}
	
	public void startElement(final Attributes attributes) throws SAXException {
		synchronizationUser = new SynchronizationUser();
		synchronizationUser.setUser(getParent().getUser());
		
		super.startElement(attributes);
	}
	
	public void endElement() {
		// Registering at close lets the type and modules be set first.
		getConfiguration().getSynchronizationUsers().add(getSynchronizationUser());
	}

	SynchronizationUser getSynchronizationUser() {
		return synchronizationUser;
	}
	
	/**
	 * Delegates the type from the shared attribute parser to the current synchronization user.
	 */
	public void setSynchronizationType(final SynchronizationType<ISynchronizable> type) {
		getSynchronizationUser().setSynchronizationType(type);
	}
}
