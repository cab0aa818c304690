/*
 * Parses a module's synchronization element into a synchronization module that is registered with
 * the configuration as soon as the element opens. The element's singleton attribute decides
 * whether that module is a singleton module or a regular one. Child parsers later reach the
 * current module through getSynchronizationModule to set its state, type and properties.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.AbstractSynchronizationModule;
import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.SingletonSynchronizationModule;
import com.branerix.pim.synchronizer.config.SynchronizationModule;
import com.branerix.pim.synchronizer.config.SynchronizationType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ModuleSynchronizationParser extends DefaultParser<ModuleParser> implements ISynchronizationTypedParser {
	
	private static final String SINGLETON_ATTRIBUTE_NAME = "singleton";
	private static final String SINGLETON_TRUE = "true";
	
	/**
	 * The module built for the element being parsed; it stays null until startElement runs, so no
	 * child callback may come before it.
	 */
	private AbstractSynchronizationModule synchronizationModule;
	
	public ModuleSynchronizationParser(final Configuration config, final ModuleParser parent) {
		super(config, parent);
	}

	/**
	 * The module is added to its configuration list before any child text is parsed, so it is
	 * registered even while it is still empty.
	 */
	public void startElement(final Attributes attributes) throws SAXException {
		if (isSingleton(attributes)) {
			final SingletonSynchronizationModule singletonSynchronizationModule = new SingletonSynchronizationModule();
			getConfiguration().getSingletonSynchronizationModules().add(singletonSynchronizationModule);
			synchronizationModule = singletonSynchronizationModule;
		} else {
			final SynchronizationModule syncModule = new SynchronizationModule();
			getConfiguration().getSynchronizationModules().add(syncModule);
			synchronizationModule = syncModule;
		}
		
		// Ties the new module to the module of the enclosing module element.
		synchronizationModule.setModule(getParent().getModule());
		
		super.startElement(attributes);
	}
	
	private boolean isSingleton(final Attributes attributes) {
		// The match is exact and case-sensitive: singleton="true" gives a singleton module, while
		// "TRUE", "yes" or a missing attribute gives a regular one.
		return SINGLETON_TRUE.equals(attributes.getValue(SINGLETON_ATTRIBUTE_NAME));
	}

	AbstractSynchronizationModule getSynchronizationModule() {
		return synchronizationModule;
	}

	/**
	 * Lets the shared type-attribute parser set the type on whichever module is current.
	 */
	public void setSynchronizationType(final SynchronizationType<ISynchronizable> type) {
		getSynchronizationModule().setSynchronizationType(type);
	}
}
