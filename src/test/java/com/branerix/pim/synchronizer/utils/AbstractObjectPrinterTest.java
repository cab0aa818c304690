/*
 * Checks the tagged text printed for contacts and events. Each field goes on its own line, and an
 * empty field becomes a self-closing tag. Emails sit under a tag named by their type, with a
 * second email of that type numbered 2. Attendees are numbered from 1, the type label has a space
 * in place of the underscore, and a null object prints as the text null.
 */
package com.branerix.pim.synchronizer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.pim.synchronizer.model.Attendee;
import com.branerix.pim.synchronizer.model.AttendeeType;
import com.branerix.pim.synchronizer.model.CalendarEvent;
import com.branerix.pim.synchronizer.model.Contact;
import com.branerix.pim.synchronizer.model.Email;
import com.branerix.pim.synchronizer.model.EmailType;

import org.junit.jupiter.api.Test;

class AbstractObjectPrinterTest {

	@Test
	void printsContactsAndCalendarEventsAsTaggedText() {
		Contact contact = new Contact();
		contact.setFirstname("Ada");
		contact.getEmails(EmailType.WORK).add(new Email("ada@example.org"));
		String printed = AbstractObjectPrinter.toString(contact);
		assertTrue(printed.startsWith("<contact>\n") && printed.endsWith("</contact>\n"), printed);
		assertTrue(printed.contains("<firstName>Ada</firstName>\n"), printed);
		// An unset surname is still printed, as a self-closing tag.
		assertTrue(printed.contains("<surname/>\n"), printed);
		assertTrue(printed.contains("<WORKEmail>\n<email>\n<emailAdress>ada@example.org</emailAdress>\n</email>\n</WORKEmail>\n"), printed);
		// a second entry of the same type is printed beside the first
		contact.getEmails(EmailType.WORK).setMaximumAllowed(2);
		contact.getEmails(EmailType.WORK).add(new Email("lovelace@example.org"));
		printed = AbstractObjectPrinter.toString(contact);
		// The first entry keeps its plain tag and the second gets the suffix 2, while attendees
		// are numbered from 1.
		assertTrue(printed.contains("<WORKEmail>\n<email>\n<emailAdress>ada@example.org</emailAdress>\n"), printed);
		assertTrue(printed.contains("<WORKEmail2>\n<email>\n<emailAdress>lovelace@example.org</emailAdress>\n"), printed);

		Attendee organizer = new Attendee();
		organizer.setName("Ada");
		organizer.setAttendeeType(AttendeeType.MEETING_ORGANIZER);
		CalendarEvent event = new CalendarEvent();
		event.getAttendees().add(organizer);
		printed = AbstractObjectPrinter.toString(event);
		assertTrue(printed.startsWith("<calendarEvent>\n"), printed);
		assertTrue(printed.contains("<attendee1>\n<attendee>\n"), printed);
		// MEETING_ORGANIZER is printed with a space in place of the underscore.
		assertTrue(printed.contains("<type>MEETING ORGANIZER</type>\n"), printed);

		// A null object prints as the four letters null, not as an empty string.
		assertEquals("null", AbstractObjectPrinter.toString(null));
	}
}
