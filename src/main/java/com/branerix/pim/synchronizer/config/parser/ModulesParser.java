/*
 * Tracks a name-to-Module map for a modules element. A new, empty map is created each time the
 * element opens.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.Module;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for &lt;modules&gt;
 *
 */
public class ModulesParser extends DefaultParser<IElementParser> {
	/**
	 * Null until startElement runs; each new element replaces the map and drops earlier entries.
	 */
	private HashMap<String, Module> modules;
	
	public ModulesParser(Configuration configuration, IElementParser parent) {
		super(configuration, parent);
	}
	
	/**
	 * The map is created after the superclass call, so it is in place for later callbacks.
	 */
	public void startElement(Attributes attributes) throws SAXException {
		super.startElement(attributes);
		modules = new HashMap<String, Module>();
	}
	
	/**
	 * Package-private so sibling parsers can reach the same map instance.
	 */
	Map<String, Module> getModules() {
		return modules;
	}
}
