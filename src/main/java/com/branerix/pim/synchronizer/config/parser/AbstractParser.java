package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base element parser, holding the child element parsers and the attribute parsers.
 */
public abstract class AbstractParser<P extends IElementParser> implements IElementParser {

    /**
     * The parent parser
     */
    private final P parent;
    
    /**
     * Map of children
     */
    private final Map<String, IElementParser> children;
    
    /**
     * Map of attributeParsers
     */
    private final Map<String, IValueParser> attributeParsers;
    
    /**
     * The configuration object being filled
     */
    private final Configuration configuration;
    
    /**
     * Constructor
     * @param configuration - the configuration beeing filled
     * @param parent - the parent parser
     */
    public AbstractParser(final Configuration configuration, final P parent) { 
        super();
        this.configuration = configuration;
        this.parent = parent;
        this.children = new HashMap<>();
        this.attributeParsers = new HashMap<>();
    }

    @Override
    public void startElement(final Attributes attributes) throws SAXException {
        // Each attribute is passed to the parser registered under its qualified name. Attributes
        // without a parser are silently ignored, unlike unknown child elements.
        for (int i = 0; i < attributes.getLength(); i++) {
            final IValueParser parser = this.attributeParsers.get(attributes.getQName(i));
            if (parser != null) {
                parser.characters(attributes.getValue(i));
            }
        }
    }
    
    @Override
    public IElementParser nextParser(final String qName) {
        // An unknown child element stops the whole parse with an IllegalStateException rather than
        // being skipped.
        if (this.children == null || !this.children.containsKey(qName)) {
            throw new IllegalStateException("Unexpected element " + qName);
        }
        return this.children.get(qName);            
    }
    
    @Override
    public P getParent() {
        return this.parent;
    }
    
    /**
     * Get the configuration
     * @return the configuration we are filling
     */
    public Configuration getConfiguration() {
        return this.configuration;
    }

    /**
     * Add a child to this parser
     * @param elementName
     * @param parser
     */
    public void addChildParser(final String elementName, final IElementParser parser) {
        // Registering the same element name twice replaces the earlier parser.
        this.children.put(elementName, parser);
    }
    
    /**
     * Add an attribute parser to this parser
     * @param attributeName
     * @param parser
     */
    public void addAttributeParser(final String attributeName, final IElementParser parser) {
        // Attribute parsers receive the attribute value through characters. If the same name is
        // registered twice, only the last parser is kept.
        this.attributeParsers.put(attributeName, parser);
    }
}
