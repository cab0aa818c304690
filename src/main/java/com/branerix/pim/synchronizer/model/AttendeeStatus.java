/*
 * Lists an attendee's reply to an event invitation, including no reply.
 */
package com.branerix.pim.synchronizer.model;

public enum AttendeeStatus {
	ACCEPTED,
	TENTATIVE,
	DECLINED,
	NONE
}
