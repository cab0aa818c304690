/*
 * Runs hand-built configuration XML through a SAX parser into the handler and checks the
 * Configuration it fills. The input has one contact type with class, schedule, mode and update
 * checker, plus a read-only module and a singleton module attached to that type in document order.
 * It also has a user whose module entry points back to the same module object and is indexed by
 * user name. A second test shows which unknown references, values and classes stop the parse, and
 * with which exception.
 */
package com.branerix.pim.synchronizer.config.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.pim.synchronizer.ContactUpdateChecker;
import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.config.SingletonSynchronizationModule;
import com.branerix.pim.synchronizer.config.SynchronizationMode;
import com.branerix.pim.synchronizer.config.SynchronizationModule;
import com.branerix.pim.synchronizer.config.SynchronizationType;
import com.branerix.pim.synchronizer.config.SynchronizationUser;
import com.branerix.pim.synchronizer.config.SynchronizationUserModule;
import com.branerix.pim.synchronizer.model.Contact;

import java.io.StringReader;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import filestore.ContactFileStoreModuleFactory;

class ConfigXmlHandlerTest {

	/**
	 * Both class names must load; the failure test renames them to show that a missing class is
	 * rejected.
	 */
	private static final String TYPES = "<synchronization-types><synchronization-type><name>contact</name>"
			+ "<class>com.branerix.pim.synchronizer.model.Contact</class><schedule>30</schedule><mode>DELTA_FILTER</mode>"
			+ "<update-checker-class>com.branerix.pim.synchronizer.ContactUpdateChecker</update-checker-class>"
			+ "</synchronization-type></synchronization-types>";
	/**
	 * One module sets state, notifications and a directory property explicitly; the other is a
	 * singleton with no state or notification attribute, so the defaults show.
	 */
	private static final String MODULES = "<modules><module name=\"crm\"><synchronization type=\"contact\" state=\"READ_ONLY\" "
			+ "factory-class=\"filestore.ContactFileStoreModuleFactory\" notification=\"true\"><properties>"
			+ "<property key=\"directory\">stores/crm</property></properties></synchronization></module>"
			+ "<module name=\"archive\"><synchronization type=\"contact\" singleton=\"true\" "
			+ "factory-class=\"filestore.ContactFileStoreModuleFactory\"/></module></modules>";
	/**
	 * The user has credentials only for the non-singleton module; the failure test points it at
	 * the singleton to show that is rejected.
	 */
	private static final String USERS = "<users><user><synchronization type=\"contact\"><module name=\"crm\">"
			+ "<username>alice</username><password>secret</password></module></synchronization></user></users>";

	/**
	 * Wraps the three sections in one root element; any section may be empty, so a test can parse
	 * types alone.
	 */
	private static Configuration parse(String types, String modules, String users) throws Exception {
		Configuration configuration = new Configuration();
		SAXParserFactory.newInstance().newSAXParser().parse(
				new InputSource(new StringReader("<configuration>" + types + modules + users + "</configuration>")),
				new ConfigXmlHandler(configuration));
		return configuration;
	}

	/**
	 * Asserts exactly one element and returns it, so the order of the collection does not matter.
	 */
	private static <E> E single(Collection<E> elements) {
		assertEquals(1, elements.size());
		return elements.iterator().next();
	}

	@Test
	void parsesTypesModulesAndUsers() throws Exception {
		Configuration configuration = parse(TYPES, MODULES, USERS);

		SynchronizationType<ISynchronizable> type = single(configuration.getSynchronizationTypes());
		assertEquals("contact", type.getName());
		assertEquals(Contact.class, type.getType());
		assertEquals("30", type.getSchedule());
		assertEquals(SynchronizationMode.DELTA_FILTER, type.getMode());
		assertEquals(ContactUpdateChecker.class, type.getUpdateCheckerClass());

		SynchronizationModule crm = single(configuration.getSynchronizationModules());
		assertEquals("crm", crm.getModule().getName());
		// The state attribute is read by enum constant name.
		assertEquals(ModuleState.READ_ONLY, crm.getModuleState());
		assertEquals(ContactFileStoreModuleFactory.class, crm.getModuleFactoryClass());
		assertTrue(crm.isNotificationsEnabled());
		assertEquals("stores/crm", crm.getProperties().getProperty("directory"));

		SingletonSynchronizationModule archive = single(configuration.getSingletonSynchronizationModules());
		assertEquals("archive", archive.getModule().getName());
		// With no state attribute the module is ENABLED, and with no notification attribute
		// notifications are off.
		assertEquals(ModuleState.ENABLED, archive.getModuleState());
		assertFalse(archive.isNotificationsEnabled());
		// Plain and singleton modules both join the type's module list, in the order they appear
		// in the document.
		assertEquals(List.of(crm, archive), type.getSynchronizationModules());

		SynchronizationUser user = single(configuration.getSynchronizationUsers());
		assertEquals(List.of(user), type.getSynchronizationUsers());
		SynchronizationUserModule userModule = single(user.getSynchronizationUserModules());
		// The user module holds the very module instance, and that module maps the user name to
		// the user object.
		assertSame(crm, userModule.getSynchronizationModule());
		assertEquals("alice", userModule.getUserDetails().getUsername());
		assertEquals("secret", userModule.getUserDetails().getPassword());
		assertSame(user.getUser(), crm.getUsernameToUsersMap().get("alice"));
	}

	/**
	 * Each cause has its own exception: unknown references and missing classes give SAXException,
	 * a stray element gives IllegalStateException, and a bad mode gives IllegalArgumentException.
	 */
	@Test
	void failsOnWhatItDoesNotKnow() {
		// an unknown type
		assertThrows(SAXException.class, () -> parse(TYPES, MODULES.replace("\"contact\" state", "\"calendar\" state"), ""));
		// a user's module that no module of that type has, singletons included
		assertThrows(SAXException.class, () -> parse(TYPES, MODULES, USERS.replace("crm", "archive")));
		// an unexpected element
		assertThrows(IllegalStateException.class, () -> parse(TYPES, "<module/>", ""));
		// an unknown mode
		assertThrows(IllegalArgumentException.class, () -> parse(TYPES.replace("DELTA_FILTER", "DELTA"), "", ""));
		// classes that are not found
		assertThrows(SAXException.class, () -> parse(TYPES.replace("model.Contact", "model.Person"), "", ""));
		// A missing update-checker class fails with SAXException, just as a missing object class
		// does.
		assertThrows(SAXException.class, () -> parse(TYPES.replace("ContactUpdateChecker", "Checker"), "", ""));
		// A missing module factory class fails the same way.
		assertThrows(SAXException.class, () -> parse(TYPES, MODULES.replace("filestore.", "missing."), ""));
	}
}
