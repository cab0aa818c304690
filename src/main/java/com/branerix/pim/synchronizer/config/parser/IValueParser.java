package com.branerix.pim.synchronizer.config.parser;

import org.xml.sax.SAXException;

/**
 * Parsing strategy for xml text value
 */
public interface IValueParser {
    
	/**
	 * Some character data is available.
	 * @param characterData - the character data now available
	 * @throws SAXException
	 */
    public void characters(String characterData) throws SAXException;
}
