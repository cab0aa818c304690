/*
 * Checks that the restricted calendar session passes writes to its target only for meetings it may
 * write. A meeting whose organizer has a user but is not flagged as that user lets only the stop
 * call through, and its create returns null. Own meetings, organizers with no user, and events
 * without attendees let all four calls through.
 */
package com.branerix.pim.synchronizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.branerix.pim.synchronizer.config.User;
import com.branerix.pim.synchronizer.model.Attendee;
import com.branerix.pim.synchronizer.model.AttendeeType;
import com.branerix.pim.synchronizer.model.CalendarEvent;

import java.util.List;

import org.junit.jupiter.api.Test;

class RestrictedCalendarSessionTest {

	/**
	 * Builds an event whose only attendee is the organizer, carrying the given user and is-user
	 * flag.
	 */
	private static CalendarEvent meeting(User organizerUser, boolean organizerIsUser) {
		Attendee organizer = new Attendee();
		organizer.setAttendeeType(AttendeeType.MEETING_ORGANIZER);
		organizer.setUser(organizerUser);
		organizer.setIsUser(organizerIsUser);
		CalendarEvent meeting = new CalendarEvent();
		meeting.getAttendees().add(organizer);
		return meeting;
	}

	/**
	 * Sends one of each write call through the session to a writable recording target and returns
	 * the names the target recorded, in call order.
	 */
	private static List<String> writeThrough(CalendarEvent meeting) throws Exception {
		RecordingSession<CalendarEvent> target = new RecordingSession<CalendarEvent>(false);
		RestrictedCalendarSession session = new RestrictedCalendarSession(target);
		session.create(meeting);
		session.update(meeting, meeting);
		session.delete(meeting);
		session.stopSynchronizing(meeting);
		return target.calls;
	}

	@Test
	void meetingsOfAnotherConfiguredUserAreLeftAlone() throws Exception {
		assertEquals(List.of("stop"), writeThrough(meeting(new User(), false)));
		assertNull(new RestrictedCalendarSession(new RecordingSession<CalendarEvent>(false)).create(meeting(new User(), false)));
	}

	@Test
	void ownMeetingsAndMeetingsOfOthersAreWritten() throws Exception {
		List<String> all = List.of("create", "update", "delete", "stop");
		assertEquals(all, writeThrough(meeting(new User(), true)));
		assertEquals(all, writeThrough(meeting(null, false)));
		assertEquals(all, writeThrough(new CalendarEvent()));
	}
}
