/*
 * Loads the class named in element text and stores it as the data class of the synchronization
 * type being parsed.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class SynchronizationTypeClassParser extends DefaultParser<SynchronizationTypeParser> {

	public SynchronizationTypeClassParser(final Configuration configuration, final SynchronizationTypeParser parent) {
		super(configuration, parent);
	}
	
	public void characters(final String className)
			throws SAXException {
		
		try {
			@SuppressWarnings("unchecked")
			final Class<ISynchronizable> classObject = (Class<ISynchronizable>) Class.forName(className);
			getParent().getType().setType(classObject);
		} catch (final ClassNotFoundException e) {
			// Keeps the ClassNotFoundException as the cause so the missing name and loader details
			// survive.
			throw new SAXException("Synchronization type class " + className + " not found", e);
		}
	}

}
