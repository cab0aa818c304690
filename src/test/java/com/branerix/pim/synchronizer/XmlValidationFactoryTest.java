/*
 * Checks that a validator built from a schema resource on the classpath accepts a contact holding
 * a surname. It throws SAXException both for a contact holding only a first name and for markup
 * that is not well formed.
 */
package com.branerix.pim.synchronizer;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

class XmlValidationFactoryTest {

	@Test
	void validatesAgainstASchemaOnTheClasspath() throws Exception {
		XmlStringValidator validator = new XmlValidationFactory().createXmlStringValidator("contact.xsd");
		validator.validate("<contact><surname>Lovelace</surname></contact>");
		assertThrows(SAXException.class, () -> validator.validate("<contact><firstname>Ada</firstname></contact>"));
		assertThrows(SAXException.class, () -> validator.validate("<contact>"));
	}
}
