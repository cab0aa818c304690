/*
 * Tests the reader chains of DELTA_NO_FILTER and DELTA_FILTER, built as
 * DefaultSynchronizationFactory builds them, against a TestModule holding Contacts. keys reads one
 * fresh reader to its end. Each test calls it several times to expose what the reader factories
 * keep between passes.
 */
package com.branerix.pim.synchronizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.model.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

/**
 * The readers of the delta modes, joined as the synchronization factory joins them.
 */
class ReaderModesTest {

	/**
	 * JUnit creates a new test instance per method by default, so each test starts with an empty
	 * module.
	 */
	private final TestModule<Contact> module = new TestModule<Contact>(ModuleState.ENABLED);

	private void add(String key, DateTime lastModified) {
		Contact contact = new Contact();
		contact.setKey(key);
		contact.setLastModified(lastModified);
		module.objects.add(contact);
	}

	/**
	 * Reads until read returns null. The try block closes the reader before the next pass opens
	 * another one.
	 */
	private List<String> keys(IReaderFactory<Contact> readerFactory) throws Exception {
		List<String> keys = new ArrayList<String>();
		try (IReader<Contact> reader = readerFactory.createReader(module)) {
			for (Contact contact = reader.read(); contact != null; contact = reader.read()) {
				keys.add(contact.getKey());
			}
		}
		return keys;
	}

	@Test
	void deltaReadsFromTheNewestChangeSeen() throws Exception {
		// The first pass asks from no time, so readFrom stays null and both a and b come back. The
		// second pass starts at b's time, plus one hour, so b is read again with c, while a is
		// not.
		DateTime time = new DateTime(2026, 12, 1, 0, 0);
		add("a", time);
		add("b", time.plusHours(1));
		DeltaReaderFactory<Contact> readerFactory = new DeltaReaderFactory<Contact>(new DefaultDeltaReaderFactory<Contact>());
		assertEquals(List.of("a", "b"), keys(readerFactory));
		assertNull(module.readFrom);
		add("c", time.plusHours(2));
		assertEquals(List.of("b", "c"), keys(readerFactory));
		assertEquals(time.plusHours(1), module.readFrom);
	}

	@Test
	void filterSkipsWhatThePreviousPassWrote() throws Exception {
		RecordingSession<Contact> target = new RecordingSession<Contact>(false);
		Map<IModule<Contact>, IFilterMemory<Contact>> filters = Map.of(module, new SynchronizablesFilterMemory<Contact>());
		IReaderFactory<Contact> readerFactory = new DeltaReaderFactory<Contact>(
				new FilteredReaderFactory<Contact>(new DefaultDeltaReaderFactory<Contact>(), filters));
		// "written" gets exactly the time the session returns from update, and "changed" a day
		// earlier. The filtered update stores "written" in the memory, so the next read skips it.
		add("written", target.written);
		add("changed", target.written.minusDays(1));
		new FilteredSession<Contact>(target, filters.get(module)).update(module.objects.get(0), null);

		assertEquals(List.of("changed"), keys(readerFactory));
		// the memory lasts one read
		assertEquals(List.of("written", "changed"), keys(readerFactory));
		// a long run of the previous pass's writes is skipped without a deeper call for each
		for (int i = 0; i < 100000; i++) {
			// On the third read the delta reader starts from written's time, which drops
			// "changed". The run entries share that time but are all in memory, so only "written"
			// remains.
			add("run" + i, target.written);
			filters.get(module).store("run" + i, target.written);
		}
		assertEquals(List.of("written"), keys(readerFactory));
	}
}
