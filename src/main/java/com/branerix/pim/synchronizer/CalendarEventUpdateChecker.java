/*
 * Decides whether an updated calendar event differs from its original and should be written,
 * returning true when any compared field differs. shouldUpdate feeds every field into one
 * EqualsBuilder: plain fields compare with equals, while date-times, descriptions, attendees and
 * reminders go through private helpers that return changed or equal flags. The helpers keep no
 * state between calls. With debug logging on, a per-field report is logged first, and it runs the
 * same helpers a second time.
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.model.Attendee;
import com.branerix.pim.synchronizer.model.CalendarEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * 
 * CalendarEvent specific filter based on a predefined set of criteria to decide if an update should
 * be considered or not.
 *
 */
public class CalendarEventUpdateChecker implements IUpdateChecker<CalendarEvent> {

	private static final Logger LOGGER = Logger.getLogger(CalendarEventUpdateChecker.class);

	/**
	 * Both events must be non-null, since their getters are called directly;
	 * ConditionalUpdateSession handles a null original before calling here.
	 */
	@Override
	public boolean shouldUpdate(CalendarEvent updated, CalendarEvent original) {
		// The report dereferences both events, hence the null checks.
		if (LOGGER.isDebugEnabled() && updated != null && original != null) {
			logEqualsChecker(updated, original);
		}
		boolean isEqual = true;
		// Every helper runs before the builder sees its result, because arguments are evaluated
		// first. Changed flags are appended against false and date-time results against true, so
		// any single mismatch makes isEquals false.
		isEqual = new EqualsBuilder()
				.append(isEqualDateTime(updated.getStartDateTime(), original.getStartDateTime()), true)
				.append(isEqualDateTime(updated.getEndDateTime(), original.getEndDateTime()), true)
				.append(updated.getKey(), original.getKey())
				.append(updated.getSummary(), original.getSummary())
				.append(isDescriptionChanged(updated, original), false)
				.append(updated.isAllDayEvent(), original.isAllDayEvent())
				.append(updated.getLocation(), original.getLocation())
				.append(updated.getShowEventAs(), original.getShowEventAs())
				.append(isAttendeesChanged(updated, original), false)
				.append(isRemindersChanged(updated, original), false)
				.append(updated.getTimeZone(), original.getTimeZone())
				.isEquals();

		return !isEqual;
	}

	/**
	 * Compares the descriptions line by line, so that differing line terminators (such as \r)
	 * are not counted as a change.
	 */
	private boolean isDescriptionChanged(CalendarEvent updated, CalendarEvent original) {
		// When either description is null, no lines are compared and the method reports no change.
		boolean isEqual = true;
		if(updated.getDescription() != null && original.getDescription() != null) {
			try {
				BufferedReader updatedBuffered = new BufferedReader(new StringReader(updated.getDescription()));
				BufferedReader originalBuffered = new BufferedReader(new StringReader(original.getDescription()));
				String updatedLine = null;
				String originalLine = null;
				List<String> updatedLines = new ArrayList<>();
				List<String> originalLines = new ArrayList<>();
				// readLine treats \n, \r and \r\n alike and drops a final terminator, so
				// "a\r\nb\n" and "a\nb" both give [a, b] and count as unchanged.
				while((updatedLine = updatedBuffered.readLine()) != null) {
					updatedLines.add(updatedLine);
				}
				while((originalLine = originalBuffered.readLine()) != null) {
					originalLines.add(originalLine);
				}
				
				// A different line count is a change without looking at content; otherwise the
				// first unequal line decides.
				if(updatedLines.size() == originalLines.size()) {
					for(int i = 0; i < updatedLines.size(); i++) {
						if(!updatedLines.get(i).equals(originalLines.get(i))) {
							if(LOGGER.isDebugEnabled()) {
								LOGGER.debug("Line [" + i + "] is different...");
							}
							isEqual = false;
							break;
						}
					}
				} else {
					isEqual = false;
				}
				updatedBuffered.close();
				originalBuffered.close();
			} catch (IOException e) {
				LOGGER.error("Exception thrown reading lines: " + e);
			}
			if(LOGGER.isDebugEnabled()) {
				LOGGER.debug("Description updated: (" + updated.getDescription().trim().length() + ") " +
						updated.getDescription().trim());
				LOGGER.debug("Description original: (" + original.getDescription().trim().length() + ") " +
						original.getDescription().trim());
			}
		}
		return !isEqual;
	}

	/**
	 * Equal only for the same reference (including both null), or for a shared zone and the same
	 * instant. For example, 10:00 UTC and 11:00 at +01:00 are the same instant in different zones,
	 * so they count as changed.
	 */
	private boolean isEqualDateTime(DateTime dateTime1, DateTime dateTime2) {
		return (dateTime1 == dateTime2) || 
				(dateTime1 != null && dateTime2 != null &&
				dateTime1.getZone().equals(dateTime2.getZone()) &&
				dateTime1.isEqual(dateTime2));
	}

	private boolean isRemindersChanged(CalendarEvent updated, CalendarEvent original) {
		boolean isEqual = true;
		// Different reminder flags are a change; when both flags are false, the lists are not
		// looked at.
		if (updated.isReminder() == original.isReminder()) {
			if (updated.isReminder() && original.isReminder()) {
				int sizeUpdated = 0;
				int sizeOriginal = 0;
				List<Integer> remindersUpdated = updated.getReminders();
				List<Integer> remindersOriginal = original.getReminders();
				// A null list counts as size 0. Lists compare in order, so [15, 30] against [30,
				// 15] is a change.
				if (remindersUpdated != null) {
					sizeUpdated = remindersUpdated.size();
				}
				if (remindersOriginal != null) {
					sizeOriginal = remindersOriginal.size();
				}
				if (sizeUpdated == sizeOriginal) {
					for (int i = 0; i < sizeUpdated && i < sizeOriginal; i++) {
						if (!remindersUpdated.get(i).equals(remindersOriginal.get(i))) {
							isEqual = false;
							break;
						}
					}
				} else {
					isEqual = false;
				}
			}
		} else {
			isEqual = false;
		}
		return !isEqual;
	}

	/**
	 * Null lists count as empty. With equal sizes, each original attendee is matched by email to
	 * the first updated attendee, so order is ignored: [a, b] against [b, a] with the same fields
	 * is unchanged. An unmatched email is a change. Original emails must be non-null, since equals
	 * is called on them.
	 */
	private boolean isAttendeesChanged(CalendarEvent updated, CalendarEvent original) {
		boolean isEqual = true;
		int sizeUpdated = 0;
		int sizeOriginal = 0;
		if (updated.getAttendees() != null) {
			sizeUpdated = updated.getAttendees().size();
		}
		if (original.getAttendees() != null) {
			sizeOriginal = original.getAttendees().size();
		}
		if (sizeUpdated == sizeOriginal) {
			for (int i = 0; i < sizeOriginal; i++) {
				Attendee correspondingAttendee = null;
				String emailAddress = original.getAttendees().get(i).getEmailAddress();
				for (int j = 0; j < sizeUpdated; j++) {
					if (emailAddress.equals(updated.getAttendees().get(j).getEmailAddress())) {
						correspondingAttendee = updated.getAttendees().get(j);
						break;
					}
				}
				// isEqual is still true here, because the loop breaks as soon as it turns false.
				isEqual = correspondingAttendee != null ? isEqual && isEqualAttendee(correspondingAttendee,
						original.getAttendees().get(i)) : false;
				if (LOGGER.isDebugEnabled() && correspondingAttendee != null) {
					LOGGER.debug("isEqualAttendee for " + correspondingAttendee.getEmailAddress() + ": " + isEqual);
				}
				if (!isEqual) {
					break;
				}
			}
		} else {
			isEqual = false;
		}
		return !isEqual;
	}

	/**
	 * Compares status, type, email, name and the user flag; two nulls count as equal.
	 */
	private boolean isEqualAttendee(Attendee updatedAttendee, Attendee originalAttendee) {
		return (updatedAttendee == null && originalAttendee == null)
				|| (updatedAttendee != null && originalAttendee != null && new EqualsBuilder()
						.append(updatedAttendee.getAttendeeStatus(), originalAttendee.getAttendeeStatus())
						.append(updatedAttendee.getAttendeeType(), originalAttendee.getAttendeeType())
						.append(updatedAttendee.getEmailAddress(), originalAttendee.getEmailAddress())
						.append(updatedAttendee.getName(), originalAttendee.getName())
						.append(updatedAttendee.isUser(), originalAttendee.isUser()).isEquals());
	}

	/**
	 * Debug-only report. Its inline checks count a field as equal only when both sides are
	 * non-null, so a field that is null on both sides logs false, even though shouldUpdate counts
	 * it as equal.
	 */
	private void logEqualsChecker(CalendarEvent updated, CalendarEvent original) {
		boolean showEventAs = false;
		boolean allDayEvent = false;

		if (updated.getShowEventAs() != null && original.getShowEventAs() != null
				&& updated.getShowEventAs().equals(original.getShowEventAs())) {
			showEventAs = true;
		}
		if (updated.isAllDayEvent() == original.isAllDayEvent()) {
			allDayEvent = true;
		}

		boolean key = updated.getKey() != null && original.getKey() != null && updated.getKey().equals(original.getKey());
		boolean summary = updated.getSummary() != null && original.getSummary() != null
				&& updated.getSummary().equals(original.getSummary());
		boolean location = updated.getLocation() != null && original.getLocation() != null && updated.getLocation().equals(original.getLocation());
		boolean timeZone = updated.getTimeZone() != null && original.getTimeZone() != null && updated.getTimeZone().equals(original.getTimeZone());

		LOGGER.debug("Equals StartDateTime: " + isEqualDateTime(updated.getStartDateTime(), original.getStartDateTime()));
		LOGGER.debug("Equals EndDateTime: " + isEqualDateTime(updated.getEndDateTime(), original.getEndDateTime()));
		LOGGER.debug("Equals Key: " + key);
		LOGGER.debug("Equals Summary: " + summary);
		LOGGER.debug("Equals Description: " + !isDescriptionChanged(updated, original));
		LOGGER.debug("Equals AllDayEvent: " + allDayEvent);
		LOGGER.debug("Equals Location: " + location);
		LOGGER.debug("Equals ShowEventAs: " + showEventAs);
		LOGGER.debug("Equals Attendees: " + !isAttendeesChanged(updated, original));
		LOGGER.debug("Equals Reminders: " + !isRemindersChanged(updated, original));
		LOGGER.debug("Equals TimeZone: " + timeZone);
	}
}
