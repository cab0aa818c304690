/*
 * Copies element text into the password of the user details held by the enclosing user-module
 * parser.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class PasswordParser extends DefaultParser<SynchronizationUserModuleParser> {

	public PasswordParser(final Configuration configuration, final SynchronizationUserModuleParser parent) {
		super(configuration, parent);
	}
	
	public void characters(final String password)
			throws SAXException {
		
		// The parent's startElement must already have created the user module, or this call hits a
		// null module.
		getParent().getSynchronizationUserModule().getUserDetails().setPassword(password);
	}
}
