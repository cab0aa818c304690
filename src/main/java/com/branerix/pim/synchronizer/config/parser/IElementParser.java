package com.branerix.pim.synchronizer.config.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The IElementParser is a stack-like structure through which parsing goes.
 * Each parser is responsible for the parsing of one XML element.
 * A parser knows about its children and is able to return a parser for each child based
 * on the name of the child. It always keeps a  reference to it's parent parser.
 * 
 * When parsing, {@link #startElement(Attributes)} is first called when the element's start is reached.
 * If the element has children, {@link #nextParser(String)} will be called each time an element start is reached.
 * When the element end is reached, first {@link #characters(String)} will be called, followed by {@link #endElement()},
 * after which the current element is removed from the stack, and the parent becomes the current element again. 
 */
public interface IElementParser extends IValueParser {
	
	/**
	 * Returns the next element parser based on the qualified name of the
	 * next element.
	 * @param qName the next element's qualified name
	 * @return the next element parser
	 * @throws RuntimeException throws a runtime exception
	 * if the element is not expected
	 */
	public IElementParser nextParser(String qName);

	/**
	 * Called when the start of an element has been reached.
	 * @param attributes the attributes of the current element
	 * @throws SAXException if the value of any attributes is invalid
	 */
	public void startElement(Attributes attributes) throws SAXException;

	/**
	 * Called when the end of an element has been reached.
	 */
	public void endElement();
	
	/**
	 * @return the parent parser, or null if we are the root element
	 */
	public IElementParser getParent();
}
