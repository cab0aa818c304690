/*
 * Fixes which fields make a contact or calendar event count as changed. Id, last-modified time,
 * line-end style and attendee order are ignored. Surname, email address and primary flag,
 * description text, the start's zone, attendee status and attendee count all count, and so do
 * reminders while reminding is on. The deprecated generic checker is also shown to skip a copy
 * with identical content.
 */
package com.branerix.pim.synchronizer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.pim.synchronizer.model.Attendee;
import com.branerix.pim.synchronizer.model.AttendeeStatus;
import com.branerix.pim.synchronizer.model.CalendarEvent;
import com.branerix.pim.synchronizer.model.Contact;
import com.branerix.pim.synchronizer.model.Email;
import com.branerix.pim.synchronizer.model.EmailType;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class UpdateCheckersTest {

	/**
	 * A fixed UTC instant keeps start times equal between copies; the zone matters because the
	 * same instant in another zone counts as a change.
	 */
	private static final DateTime NOON = new DateTime(2026, 12, 17, 12, 0, DateTimeZone.UTC);

	/**
	 * Each contact gets the same key and one primary work email, so two built from the same values
	 * differ only where a test changes them.
	 */
	private static Contact contact(String surname, String email) {
		Contact contact = new Contact();
		contact.setKey("k");
		contact.setSurname(surname);
		contact.getEmails(EmailType.WORK).add(new Email(email, true));
		return contact;
	}

	private static Attendee attendee(String email, AttendeeStatus status) {
		Attendee attendee = new Attendee();
		attendee.setEmailAddress(email);
		attendee.setAttendeeStatus(status);
		return attendee;
	}

	/**
	 * Key and summary are shared by every event, and the attendees are copied into a mutable list.
	 */
	private static CalendarEvent event(String description, DateTime start, Attendee... attendees) {
		CalendarEvent event = new CalendarEvent();
		event.setKey("k");
		event.setSummary("Review");
		event.setDescription(description);
		event.setStartDateTime(start);
		event.setAttendees(new ArrayList<Attendee>(List.of(attendees)));
		return event;
	}

	@Test
	void contactChangesOnlyWithItsSignificantFields() {
		ContactUpdateChecker checker = new ContactUpdateChecker();
		Contact original = contact("Lovelace", "ada@example.org");
		Contact same = contact("Lovelace", "ada@example.org");
		// The id and last-modified time differ, but neither is significant, so no update is
		// expected.
		same.setId("other-id");
		same.setLastModified(NOON);
		assertFalse(checker.shouldUpdate(same, original));
		assertTrue(checker.shouldUpdate(contact("King", "ada@example.org"), original));
		assertTrue(checker.shouldUpdate(contact("Lovelace", "ada@example.com"), original));
		Contact notPrimary = contact("Lovelace", "ada@example.org");
		// Clearing only the primary flag on the same address is still a change.
		notPrimary.getEmails(EmailType.WORK).getData().get(0).setPrimary(false);
		assertTrue(checker.shouldUpdate(notPrimary, original));
	}

	@Test
	void calendarEventChangesOnlyWithItsSignificantFields() {
		CalendarEventUpdateChecker checker = new CalendarEventUpdateChecker();
		Attendee ada = attendee("ada@example.org", AttendeeStatus.ACCEPTED);
		Attendee bob = attendee("bob@example.org", AttendeeStatus.NONE);
		CalendarEvent original = event("line\nline", NOON, ada, bob);

		// other line ends, attendees in another order
		assertFalse(checker.shouldUpdate(event("line\r\nline", NOON, bob, ada), original));
		assertTrue(checker.shouldUpdate(event("line\nother", NOON, ada, bob), original));
		// the same instant in another zone
		assertTrue(checker.shouldUpdate(event("line\nline", NOON.withZone(DateTimeZone.forOffsetHours(1)), ada, bob), original));
		// A new status for an attendee with the same address counts, and so does dropping an
		// attendee.
		assertTrue(checker.shouldUpdate(event("line\nline", NOON, ada, attendee("bob@example.org", AttendeeStatus.DECLINED)), original));
		assertTrue(checker.shouldUpdate(event("line\nline", NOON, ada), original));

		// reminders count only while reminding, in their order
		CalendarEvent reminders = event("line\nline", NOON, ada, bob);
		// Reminder minutes alone are ignored while the reminder flag is off on both copies.
		reminders.setReminders(List.of(30, 10));
		assertFalse(checker.shouldUpdate(reminders, original));
		// Once both copies remind, their lists are compared, and 10, 30 against 30, 10 is enough
		// to update.
		original.setReminder(true);
		original.setReminders(List.of(10, 30));
		reminders.setReminder(true);
		assertTrue(checker.shouldUpdate(reminders, original));
	}

	@Test
	@SuppressWarnings("deprecation")
	void deprecatedCheckerSkipsUpdatesThatChangeNothing() {
		// Events with equal content and no attendees need no update, while a different description
		// does.
		UpdateChecker<CalendarEvent> checker = new UpdateChecker<CalendarEvent>();
		CalendarEvent original = event("text", NOON);
		assertFalse(checker.shouldUpdate(event("text", NOON), original));
		assertTrue(checker.shouldUpdate(event("other text", NOON), original));
	}
}
