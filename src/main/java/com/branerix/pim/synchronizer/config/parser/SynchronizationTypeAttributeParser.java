/*
 * Resolves a synchronization type name from element text to a type already held by the
 * configuration and hands it to the enclosing typed parser. The parent can be a module or a user
 * synchronization parser.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.SynchronizationType;

import java.util.Collection;
import java.util.Iterator;

import org.xml.sax.SAXException;

public class SynchronizationTypeAttributeParser extends DefaultParser<ISynchronizationTypedParser> {

	public SynchronizationTypeAttributeParser(final Configuration configuration, final ISynchronizationTypedParser parent) {
		super(configuration, parent);
	}
	
	public void characters(final String type) throws SAXException {
		getParent().setSynchronizationType(getSynchronizationTypeFromConfig(type));
	}

	/**
	 * A linear scan where the first type whose name equals the text wins. With types named "A"
	 * then "B", the text "B" returns the second type, while "b" or "C" throws. Types enter the
	 * configuration only when their own element closes, so a name used before its type definition
	 * ends fails too.
	 */
	private SynchronizationType<ISynchronizable> getSynchronizationTypeFromConfig(final String type) throws SAXException {
		final Collection<SynchronizationType<ISynchronizable>> synchronizationTypes = getConfiguration().getSynchronizationTypes();

		final Iterator<SynchronizationType<ISynchronizable>> synchronizationTypesIterator = synchronizationTypes.iterator();
		while (synchronizationTypesIterator.hasNext()) {
			final SynchronizationType<ISynchronizable> synchronizationType = synchronizationTypesIterator.next();
			
			if (synchronizationType.getName().equals(type)) {
				return synchronizationType;
			}
		}

		// Turns a bad reference into a parse error instead of leaving the type unset.
		throw new SAXException("Unknown synchronization type: " + type);
	}
	
}
