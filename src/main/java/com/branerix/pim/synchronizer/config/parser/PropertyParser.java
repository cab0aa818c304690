/*
 * Collects a property's key and value between callbacks and commits the pair to the
 * synchronization module when the property element closes.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class PropertyParser extends DefaultParser<AbstractParser<ModuleSynchronizationParser>> {
	
	/**
	 * Set by the child key parser, not by this parser's own text.
	 */
	private String key;
	private String value;
	
	public PropertyParser(final Configuration configuration, final AbstractParser<ModuleSynchronizationParser> parent) {
		super(configuration, parent);
	}
	
	private String getKey() {
		return key;
	}
	
	void setKey(final String key) {
		this.key = key;
	}

	private String getValue() {
		return value;
	}
	
	@Override
	public void characters(final String characters) throws SAXException {
		// Only this element's own text becomes the value.
		this.value = characters;
	}
	
	@Override
	public void endElement() {
		// Two levels up is the module-synchronization parser, whose current module receives the
		// pair.
		getParent().getParent().getSynchronizationModule().getProperties().put(getKey(), getValue());
	}
}
