/*
 * Sets the name of the type being parsed; this is the name later matched by the type-attribute
 * parser.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

public class SynchronizationTypeNameParser extends DefaultParser<SynchronizationTypeParser> {
	
	public SynchronizationTypeNameParser(final Configuration configuration, final SynchronizationTypeParser parent) {
		super(configuration, parent);
	}
	
	public void characters(final String name) {
		getParent().getType().setName(name);
	}	
}
