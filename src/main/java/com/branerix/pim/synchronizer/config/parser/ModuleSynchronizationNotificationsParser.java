package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class ModuleSynchronizationNotificationsParser extends DefaultParser<ModuleSynchronizationParser> {

	/**
	 * Constant for text "true" for notification
	 */
	private static final String BOOLEAN_TRUE = "true";
	
    /**
     * Constructor
     * @param configuration - the configuration to fill
     * @param parent - the parent parser
     */
    public ModuleSynchronizationNotificationsParser(final Configuration configuration, final ModuleSynchronizationParser parent) { 
        super(configuration, parent);
    }

    @Override
    public void characters(final String notification) throws SAXException {
        // This check is case-sensitive: only the exact text "true" enables notifications. "TRUE",
        // "yes" or a missing attribute leave them disabled.
        getParent().getSynchronizationModule().setNotificationsEnabled(BOOLEAN_TRUE.equals(notification));
    }
}
