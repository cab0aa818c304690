package com.branerix.pim.synchronizer;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

/**
 * Wrapper around a {@link Validator} for String usage.
 */
public class XmlStringValidator {

	private final Validator validator;

	/**
	 * Constructor. A {@link Validator} instance is needed.
	 * 
	 * @param validator
	 *            validator to be used
	 */
	protected XmlStringValidator(final Validator validator) {
		// A javax.xml Validator is not thread-safe, so one wrapper must not be used for concurrent
		// validate calls.
		this.validator = validator;
	}

	/**
	 * Validates XML given as {@link String}.
	 * 
	 * @param xml
	 *            xml to be validated as String
	 * @throws SAXException
	 *             thrown if data structure contains errors
	 * @throws IOException
	 *             thrown on IO error while reading string data
	 */
	public void validate(final String xml) throws SAXException, IOException {
		validator.validate(new StreamSource(new StringReader(xml)));
	}

}
