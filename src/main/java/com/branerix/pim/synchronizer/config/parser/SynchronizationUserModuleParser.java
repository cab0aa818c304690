/*
 * Creates the user module for each element and links it to the enclosing parser's current
 * synchronization user. Child username and password parsers then fill it.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.SynchronizationUserModule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SynchronizationUserModuleParser extends DefaultParser<UserSynchronizationParser> {

	/**
	 * Null until startElement; read by the username and password parsers.
	 */
	private SynchronizationUserModule synchronizationUserModule;
	
	public SynchronizationUserModuleParser(final Configuration configuration, final UserSynchronizationParser parent) {
		super(configuration, parent);
	}
	
	public void startElement(final Attributes attributes) throws SAXException {
		synchronizationUserModule = new SynchronizationUserModule();		
		// The link is set before super.startElement, so it is already there for any callback that
		// follows.
		synchronizationUserModule.setSynchronizationUser(getParent().getSynchronizationUser());
		
		super.startElement(attributes);
	}

	SynchronizationUserModule getSynchronizationUserModule() {
		return synchronizationUserModule;
	}
}
