/*
 * Loads the update-checker class named in element text and stores it on the type being parsed.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class SynchronizationUpdateCheckerClassParser extends DefaultParser<SynchronizationTypeParser> {

	public SynchronizationUpdateCheckerClassParser(final Configuration configuration, final SynchronizationTypeParser parent) {
		super(configuration, parent);
	}
	
	public void characters(final String className)
			throws SAXException {
		try {
			// The class is loaded and initialized at parse time, so a bad name stops parsing at
			// once.
			getParent().getType().setUpdateCheckerClass(Class.forName(className));
		} catch (final ClassNotFoundException e) {
			throw new SAXException("Update checker class " + className + " not found", e);
		}
	}

}
