package com.branerix.pim.synchronizer.config;

import com.branerix.pim.synchronizer.config.parser.ConfigXmlHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Retrieves the synchronizer's configuration from a XML file. The file must
 * be named "configuration.xml" and be available on the classpath.
 */
public class ResourceConfigurationRetriever implements IConfigurationRetriever {

	/**
	 * This classes' logger
	 */
	private static final Logger LOGGER = Logger.getLogger(ResourceConfigurationRetriever.class);
	
	@Override
	public Configuration getConfiguration() throws IOException, ParserConfigurationException, SAXException {
		// Looked up through the class loader, so the name is relative to the classpath root, not
		// to this class's package.
		URL resource = getClass().getClassLoader().getResource("configuration.xml");
		LOGGER.debug("Loading configuration from " + resource);
		InputStream inputStream = resource.openStream();
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Do not resolve external entities
		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = parserFactory.newSAXParser();
		// The handler fills this object as events arrive, and it is only complete once parse
		// returns.
		Configuration configuration = new Configuration();
		ConfigXmlHandler configXmlHandler = new ConfigXmlHandler(configuration);
		// Stops on the first parse error or warning, because the handler rethrows both. The stream
		// is closed either way.
		try (inputStream) {
			parser.parse(inputStream, configXmlHandler);
		}
		LOGGER.debug("Configuration loaded");
		return configuration;
	}
}
