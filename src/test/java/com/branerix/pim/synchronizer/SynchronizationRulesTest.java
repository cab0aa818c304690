/*
 * Tests the merge, deletion and write rules one at a time. The contacts differ only in
 * last-modified time, synchronized flag and deleted flag, and a recording session's read-only flag
 * decides what a task may write.
 */
package com.branerix.pim.synchronizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.model.Contact;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

/**
 * The rules a pass rests on: which copy wins, when a copy is deleted, and what is written to a
 * module's copy.
 */
class SynchronizationRulesTest {

	/**
	 * Sets only the three fields these rules read; a null time is allowed and is what most cases
	 * pass.
	 */
	private static Contact contact(DateTime lastModified, boolean isSynchronized, boolean deleted) {
		Contact contact = new Contact();
		contact.setLastModified(lastModified);
		contact.setSynchronized(isSynchronized);
		contact.setDeleted(deleted);
		return contact;
	}

	private static Contact contact(DateTime lastModified) {
		return contact(lastModified, false, false);
	}

	/**
	 * The first contact is the copy to write and the second is what the target already holds, null
	 * when it holds nothing; the returned list names each write the task made.
	 */
	private static List<String> synchronize(boolean readOnly, Contact synchronizedObject, Contact originalObject) throws Exception {
		RecordingSession<Contact> session = new RecordingSession<Contact>(readOnly);
		new SynchronizationTask<Contact>(session, synchronizedObject, originalObject).call();
		return session.calls;
	}

	@Test
	void lastModifiedCopyWins() {
		DateTime now = DateTime.now();
		Contact older = contact(now.minusMinutes(1));
		Contact newer = contact(now);
		LastModifiedMerger<Contact> merger = new LastModifiedMerger<Contact>();
		// Among three copies the latest last-modified time wins wherever it stands, and null
		// entries never win.
		assertSame(newer, merger.merge(null, older, newer));
		assertSame(newer, merger.merge(newer, null, older));
		// A copy with no last-modified time loses to one that has a time, and with only nulls the
		// result is null.
		assertSame(older, merger.merge(older, contact(null)));
		assertNull(merger.merge(null, null));
	}

	@Test
	void oneWayTakesTheReadOnlyModulesCopy() {
		// Copies follow module order, so the second copy belongs to the read-only module and wins
		// although it is a day older; when that module has no copy the result is null.
		OneWayMerger<Contact> merger = new OneWayMerger<Contact>(List.of(new TestModule<Contact>(ModuleState.WRITE_ONLY),
				new TestModule<Contact>(ModuleState.READ_ONLY)));
		Contact source = contact(DateTime.now().minusDays(1));
		assertSame(source, merger.merge(contact(DateTime.now()), source));
		assertNull(merger.merge(contact(DateTime.now()), null));
	}

	@Test
	void aCopyMissingBesideASynchronizedOneIsADeletion() {
		// A missing copy means a deletion only when the other copy is marked synchronized; with
		// both copies present nothing is deleted.
		assertTrue(SynchronizedObjectDeletedChecker.shouldDelete(null, contact(null, true, false)));
		assertFalse(SynchronizedObjectDeletedChecker.shouldDelete(null, contact(null, false, false)));
		assertFalse(SynchronizedObjectDeletedChecker.shouldDelete(contact(null, true, false), contact(null, true, false)));
	}

	@Test
	void theMergedCopyIsWrittenAsTheTargetAllows() throws Exception {
		Contact copy = contact(null);
		Contact deleted = contact(null, true, true);
		// A different merged copy is written as an update, the very same object is not written
		// again, and a read-only target takes no update.
		assertEquals(List.of("update"), synchronize(false, contact(null), copy));
		assertEquals(List.of(), synchronize(false, copy, copy));
		assertEquals(List.of(), synchronize(true, contact(null), copy));
		// A deleted merged copy removes the target's copy, or on a read-only target only stops
		// synchronizing it; with no target copy there is nothing to delete.
		assertEquals(List.of("delete"), synchronize(false, deleted, copy));
		assertEquals(List.of("stop"), synchronize(true, deleted, copy));
		assertEquals(List.of(), synchronize(false, deleted, null));
		// With no target copy, a new copy is created only on a writable target and only if it is
		// not already marked synchronized.
		assertEquals(List.of("create"), synchronize(false, contact(null), null));
		assertEquals(List.of(), synchronize(false, contact(null, true, false), null));
		assertEquals(List.of(), synchronize(true, contact(null), null));
	}
}
