/*
 * Builds one synchronization type per element, which child parsers fill through getType. The type
 * is added to the configuration only when the element closes.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.SynchronizationType;

import org.xml.sax.Attributes;

/**
 * Parser for &lt;synchronizationType&gt;
 *
 */
public class SynchronizationTypeParser extends DefaultParser<IElementParser> {

	/**
	 * A fresh instance for each element, so fields from an earlier type don't carry over.
	 */
	private SynchronizationType<ISynchronizable> type;
	
	public SynchronizationTypeParser(final Configuration configuration, final IElementParser parent) {
		super(configuration, parent);
	}
	
	@Override
	public void startElement(Attributes attributes) {
		type = new SynchronizationType<ISynchronizable>();
	}
	
	@Override
	public void endElement() {
		// Adding at close means references to this type by name resolve only after its element
		// ends.
		getConfiguration().getSynchronizationTypes().add(type);
	}

	public SynchronizationType<ISynchronizable> getType() {
		return type;
	}
}
