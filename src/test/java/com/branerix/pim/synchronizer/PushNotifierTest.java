/*
 * Checks that closing a PushNotifier closes the session it gets for its own module, and that close
 * is the only call that reaches that session.
 */
package com.branerix.pim.synchronizer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.model.Contact;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PushNotifierTest {

	@Test
	void closingANotifierClosesTheSessionOfItsOwnModule() throws Exception {
		TestModule<Contact> module = new TestModule<Contact>(ModuleState.ENABLED);
		RecordingSession<Contact> session = new RecordingSession<Contact>(false);
		// The session factory lambda returns the same recording session for any module, so its
		// call list captures every session call.
		new PushNotifier<Contact>(List.of(module), module, null, m -> session, Map.of()).close();
		assertEquals(List.of("close"), session.calls);
	}
}
