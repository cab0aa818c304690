package com.branerix.pim.synchronizer.model;

import com.branerix.pim.synchronizer.config.User;

public class Attendee {
	private String emailAddress;
	private String name;
	private String username;
	private AttendeeStatus attendeeStatus;
	private AttendeeType attendeeType;
	/**
	 * The configured user this attendee is, set by a module from the users it is given; null for
	 * anybody else. Transient: it belongs to the running configuration, not to the event's data.
	 */
	private transient User user;
	/**
	 * True when this attendee is the module's own user.
	 */
	private boolean isUser;

	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public AttendeeStatus getAttendeeStatus() {
		return attendeeStatus;
	}
	public void setAttendeeStatus(AttendeeStatus attendeeStatus) {
		this.attendeeStatus = attendeeStatus;
	}
	public AttendeeType getAttendeeType() {
		return attendeeType;
	}
	public void setAttendeeType(AttendeeType attendeeType) {
		this.attendeeType = attendeeType;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public boolean isUser() {
		return isUser;
	}
	public void setIsUser(boolean isUser) {
		this.isUser = isUser;
	}
}
