/*
 * Passes element text up to the enclosing property parser as the property's key.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class PropertyKeyParser extends DefaultParser<PropertyParser> {
	
	public PropertyKeyParser(final Configuration configuration, final PropertyParser parent) {
		super(configuration, parent);
	}
	
	@Override
	public void characters(final String key) throws SAXException {
		// The key is only held here; it reaches the module when the parent property element
		// closes.
		getParent().setKey(key);
	}
}
