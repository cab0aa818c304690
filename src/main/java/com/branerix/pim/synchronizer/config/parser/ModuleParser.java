package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.Module;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses one module element in the xml config file
 */
public class ModuleParser extends DefaultParser<ModulesParser> {

    /**
     * The current module we are filling-in with values.
     * When an endElement event is fired, this module is added to the parent's modules by name.
     */
    private Module module;

    /**
     * Constructor
     * @param configuration - the configuration to fill
     * @param parent - the parent parser
     */
    public ModuleParser(final Configuration configuration, final ModulesParser parent) { 
        super(configuration, parent);
    }
    
	@Override
	public void startElement(final Attributes attributes) throws SAXException {
	    // A fresh Module is created per element, because this single parser instance serves every
	    // module element.
	    this.module = new Module();
	    super.startElement(attributes);
	}
	
    public Module getModule() {
        return this.module;
    }
    
    /**
     * Modules are stored by name, so a later module with the same name replaces the earlier one in
     * the parent's map.
     */
    @Override
    public void endElement() {
        getParent().getModules().put(getModule().getName(), getModule());
    }

}
