/*
 * Creates a fresh User for each user element for the nested parsers to share.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.User;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserParser extends DefaultParser<IElementParser> {
	
	private User user;
	
	public UserParser(Configuration conf, IElementParser parent) {
		super(conf, parent);
	}
	
	public void startElement(Attributes attributes) throws SAXException {
		// Created before the superclass call, so getUser returns this element's user during child
		// parsing.
		user = new User();

		super.startElement(attributes);
	}

	User getUser() {
		return user;
	}
}
