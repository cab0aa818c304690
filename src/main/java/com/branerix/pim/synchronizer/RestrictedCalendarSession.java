package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.model.Attendee;
import com.branerix.pim.synchronizer.model.AttendeeType;
import com.branerix.pim.synchronizer.model.CalendarEvent;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * A session that decorates an {@link ISession} of {@link CalendarEvent}s to prevent outbound manipulation of meetings.
 */
public class RestrictedCalendarSession extends SessionDecorator<CalendarEvent, ISession<CalendarEvent>> {

	private static final Logger LOGGER = Logger.getLogger(RestrictedCalendarSession.class);
	
	/**
	 * Only create, update and delete are restricted. updateKey, stopSynchronizing and rollback
	 * always reach the wrapped session.
	 */
	public RestrictedCalendarSession(ISession<CalendarEvent> session) {
		super(session);
	}
	
	/**
	 * Creates if creation should not be restricted i.e. meeting as been organised by a user on the managed system.
	 * 
	 * @param object
	 * @see com.branerix.pim.synchronizer.ISession#create(java.lang.Object)
	 */
	@Override
	public DateTime create(CalendarEvent object) throws Exception {
		// A blocked create returns null instead of a timestamp, so callers can receive a null
		// DateTime.
		return shouldProceed(object) ? super.create(object) : null;
	}

	/**
	 * Updates if updating should not be restricted i.e. meeting as been organised by a user on the managed system.
	 * 
	 * @param object
	 * @param oldVersionOfObject
	 * @see com.branerix.pim.synchronizer.ISession#update(java.lang.Object, java.lang.Object)
	 */
	@Override
	public DateTime update(CalendarEvent object, CalendarEvent oldVersionOfObject) throws Exception {
		boolean shouldProceed = shouldProceed(object);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Update proceeding is " + shouldProceed + " .");
		}
		
		// A blocked update likewise returns null.
		return  (shouldProceed) ? super.update(object, oldVersionOfObject) : null;
	}
	
	/**
	 * Deletes if deleting should not be restricted i.e. meeting as been organised by a user on the managed system.
	 * 
	 * @param deleted
	 * @see com.branerix.pim.synchronizer.SessionDecorator#delete(java.lang.Object)
	 */
	@Override
	public void delete(CalendarEvent deleted)  throws Exception{
		boolean shouldProceed = shouldProceed(deleted);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Delete proceeding is " + shouldProceed + " .");
		}
		
		// A blocked delete returns silently; the caller cannot tell it was skipped.
		if (shouldProceed) {
			super.delete(deleted);
		}
	}
	
	/*
	 * Does not proceed if the meeting organizer is a different user than the one with which the action is taken.
	 */
	private boolean shouldProceed(CalendarEvent object) {
		// Blocks when any organizer attendee is not the user and has a user set. No attendees, or
		// an organizer without a user, lets the action proceed.
		for (Attendee attendee : object.getAttendees()) {
			if (attendee.getAttendeeType() == AttendeeType.MEETING_ORGANIZER && !attendee.isUser() && attendee.getUser() != null) {
				return false;
			}
		}
		return true;
	}

}
