package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import org.xml.sax.SAXException;

/**
 * Basic implementation of an element that does nothing!
 * @param <P>
 * @see AbstractParser
 */
public class DefaultParser<P extends IElementParser> extends AbstractParser<P> {

    /**
     * Constructor
     * @param configuration -the configuration to fill
     * @param parent - the parent parser
     */
    public DefaultParser(final Configuration configuration, final P parent) { 
        super(configuration, parent);
    }

    /**
     * Used for container elements such as configuration, users and properties, whose own text and
     * end carry no data. Their child parsers do the work.
     */
    @Override
    public void endElement() {
        // Nothing to do!
    }
    
    @Override
    public void characters(final String string) throws SAXException {
        // Nothing to do!    
    }
}
