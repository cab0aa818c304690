package com.branerix.pim.synchronizer;

import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

/**
 * Implementation of common functionalities used for XML validation. It provides 
 * methods to create {@link Schema} and {@link XmlStringValidator} instances.
 */
public class XmlValidationFactory {

	/**
	 * Creates an instance of {@link Schema}
	 * 
	 * @param resource
	 *            XML Schema to be used for validation. It is loaded into the {@link Schema} instance from given 
	 *            {@link String} resource.
	 * @return resulting {@link Schema} instance
	 * @throws SAXException
	 *             if XML loading from resource is not possible
	 */
	public Schema createSchema(final String resource) throws SAXException {
		// The W3C XML Schema language; a new factory is created on every call.
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		// The class loader resolves the name as a classpath path without a leading slash; an
		// unknown name gives a null stream.
		InputStream resourceAsStream = getClass().getClassLoader().getResourceAsStream(resource);
		return factory.newSchema(new StreamSource(resourceAsStream));
	}

	/**
	 * Creates instance of {@link XmlStringValidator} which is used to validate XML already loaded in {@link String}.
	 * 
	 * @param resource
	 *            XML Schema to be used for validation. It is loaded into the {@link Schema} instance from given 
	 *            {@link String} resource. <code>null</code> value is not allowed and triggers error.
	 * @return {@link XmlStringValidator} instance
	 * @throws SAXException if schema loading is not possible
	 */
	public XmlStringValidator createXmlStringValidator(final String resource) throws SAXException {
		Schema schema = createSchema(resource);
		// Each wrapper gets its own Validator, so properties set here affect that wrapper only.
		Validator validator = schema.newValidator();
		// validated documents must not pull in external DTDs or schemas
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		// The empty value allows no protocol at all for external references.
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		return new XmlStringValidator(validator);
	}

}
