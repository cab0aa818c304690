/*
 * Turns the factory-class attribute of a module synchronization element into a Class object and
 * stores it on the module entry being parsed.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.IModuleFactory;
import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

public class ModuleSynchronizationFactoryClassParser extends DefaultParser<ModuleSynchronizationParser> {

    /**
     * Constructor
     * @param configuration - the configuration to fill
     * @param parent - the parent parser
     */
    public ModuleSynchronizationFactoryClassParser(final Configuration configuration, final ModuleSynchronizationParser parent) {
        super(configuration, parent);
    }
    
    /**
     * Generic casts are erased at runtime, so nothing here checks that the loaded class implements
     * IModuleFactory.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void characters(final String factoryClassName) throws SAXException {
        try {
            // Class.forName needs a fully qualified name and initializes the class as it loads it.
            getParent().getSynchronizationModule().setModuleFactoryClass((Class<? extends IModuleFactory<?>>) Class.forName(factoryClassName));
        } catch (final ClassNotFoundException e) {
            // A missing class is wrapped in a SAXException that keeps the cause, so parsing stops
            // with it.
            throw new SAXException("Cannot set module factory class. Class not found: " + factoryClassName, e); //$NON-NLS-1$
        }
    }
    
}
