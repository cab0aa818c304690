package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

public class ModuleNameParser extends DefaultParser<ModuleParser> {

    /**
     * Constructor
     * @param configuration - the configuration to fill
     * @param parent - the parent parser
     */
    public ModuleNameParser(final Configuration configuration, final ModuleParser parent) {
        super(configuration, parent);
    }
    
    @Override
    public void characters(final String name) {
        // This runs from the module's startElement, so the name is set before any child of the
        // module is parsed.
        getParent().getModule().setName(name);
    }
    
}
