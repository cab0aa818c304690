/*
 * Holds one calendar event as plain mutable properties: start and end times, text fields,
 * attendees, reminders, free/busy display and an optional recurrence. The getter and setter pairs
 * do no validation, so the isRecurring and isReminding flags are kept apart from whether
 * recurrence or reminders hold anything. The only logic is isOrganizer, which scans the attendee
 * list, and requireSynchronization, which returns true for every event.
 */
package com.branerix.pim.synchronizer.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarEvent extends AbstractObject {
	private DateTime startDateTime;
	private DateTime endDateTime;
	private String summary;
	private String description;
	private boolean allDayEvent;
	private DateTime creationTime;
	private String location;
	/**
	 * Starts as an empty list so isOrganizer can iterate before any setter runs; setAttendees
	 * stores the given list itself, and passing null makes isOrganizer throw.
	 */
	private List<Attendee> attendees = new ArrayList<Attendee>();
	private boolean isReminding;
	/**
	 * Starts empty; the setter keeps the given list rather than a copy, and no unit for the
	 * integers is fixed here.
	 */
	private List<Integer> reminders = new ArrayList<Integer>();
	private ShowEventAsType showEventAs;
	private boolean isRecurring;
	private Recurrence recurrence;
	/**
	 * Time zone kept as a free-form string, separate from the zones carried by the DateTime
	 * fields.
	 */
	private String timeZone;

	
	
	public void setStartDateTime(DateTime startTime){
		this.startDateTime = startTime;
	}
	public DateTime getStartDateTime(){
		return startDateTime;
	}
	
	
	public void setEndDateTime(DateTime endTime){
		this.endDateTime = endTime;
	}
	public DateTime getEndDateTime(){
		return endDateTime;
	}
	
	
	public void setSummary(String summary){
		this.summary = summary;
	}
	public String getSummary(){
		return summary;
	}
	
	
	public void setDescription(String descriptionString){
		this.description = descriptionString;
	}
	public String getDescription(){
		return description;
	}
	
	
	public void setAllDayEvent(boolean value){
		this.allDayEvent = value;
	}
	public boolean isAllDayEvent(){
		return allDayEvent;
	}
	
	public void setCreationTime(DateTime creationTime){
		this.creationTime = creationTime;
	}
	
	public DateTime getCreationTime(){
		return creationTime;
	}
	
	public void setLocation(String locationName){
		this.location = locationName;
	}
	public String getLocation(){
		return location;
	}
	
	public void setAttendees(List<Attendee> attendees){
		this.attendees = attendees;
	}
	public List<Attendee> getAttendees(){
		return attendees;
	}
	
	public void setReminder(boolean reminder){
		this.isReminding = reminder;
	}
	public boolean isReminder(){
		return isReminding;
	}
	
	public void setReminders(List<Integer> reminders){
		this.reminders=reminders;
	}
	
	public List<Integer> getReminders(){
		return reminders;
	}
	
	public Recurrence getRecurrence() {
		return recurrence;
	}
	public void setRecurrence(Recurrence recurrence) {
		this.recurrence = recurrence;
	}
	
	public void setShowEventAs(ShowEventAsType showEventAs){
		this.showEventAs = showEventAs;
	}
	
	public ShowEventAsType getShowEventAs(){
		return showEventAs;
	}
	
	public boolean isRecurring(){
		return isRecurring;
	}
	
	public void setRecurring(boolean isRecurring){
		this.isRecurring = isRecurring;
	}
	@Override
	public boolean requireSynchronization() {
		return true;
	}
	
	/**
	 * True only if some attendee is both the user and a MEETING_ORGANIZER. The loop stops at the
	 * first match; otherwise attendee ends as the last element, so the test is repeated after the
	 * loop to reject it. Example: [organizer who is not the user, required user] leaves attendee
	 * at the required user and returns false. A user attendee with a null type throws.
	 */
	public boolean isOrganizer(){
		Attendee attendee = null;
		for(Iterator<Attendee> iter = this.getAttendees().iterator(); iter.hasNext();){
			attendee = iter.next();
			if(attendee.isUser() && attendee.getAttendeeType().equals(AttendeeType.MEETING_ORGANIZER)){
				break;
			}
		}
		// The null check covers an empty list, where the loop body never runs.
		boolean isOrganizer = attendee!=null && attendee.isUser() && attendee.getAttendeeType().equals(AttendeeType.MEETING_ORGANIZER);
		return isOrganizer;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
