/*
 * Resolves the name attribute of a user's module entry to a non-singleton module already in the
 * configuration and links the entry to it. A match needs the same name and the very same type
 * object, compared with ==, as the synchronization user's type, so that type must already be set
 * when the attribute is read.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.SynchronizationModule;
import com.branerix.pim.synchronizer.config.SynchronizationType;

import org.xml.sax.SAXException;

/**
 * Parses the name of the module for a SynchronizationUserModule
 */
public class ModuleNameAttributeParser extends DefaultParser<SynchronizationUserModuleParser> {

    /**
     * Constructor
     * @param configuration - the configuration to fill
     * @param parent - the parent parser
     */
    public ModuleNameAttributeParser(Configuration configuration, SynchronizationUserModuleParser parent) { 
        super(configuration, parent);
    }

    @Override
    public void characters(String name) throws SAXException {
        // Runs from the module element's startElement, via the attribute dispatch in
        // AbstractParser, before any username or password text is seen.
        getParent().getSynchronizationUserModule().setSynchronizationModule(this.getModule(name, getParent().getSynchronizationUserModule().getSynchronizationUser().getSynchronizationType()));
    }

    private SynchronizationModule getModule(final String name, final SynchronizationType<ISynchronizable> synchronizationType) throws SAXException {
        // Only non-singleton modules are searched, and only those added before this point in the
        // document.
        for (final SynchronizationModule module : getConfiguration().getSynchronizationModules()) {
            // Returns the first match; for example, two modules both named mail under different
            // types are told apart by the type check.
            if (module.getModule().getName().equals(name) && synchronizationType == module.getSynchronizationType()) {
            	return module;
            }
        }
        // An unknown name, or a name with no module of the user's type, ends the parse with this
        // SAXException.
        throw new SAXException("No (non-singleton) module found with name " + name); //$NON-NLS-1$
    }
}
