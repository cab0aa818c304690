/*
 * Decides whether a target Contact or CalendarEvent should be updated from a source object by
 * comparing a fixed set of fields with EqualsBuilder. Contacts compare name, surname, organization
 * and last-modified time; calendar events compare start, end, summary, description and all-day
 * flag.
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.model.AbstractObject;
import com.branerix.pim.synchronizer.model.CalendarEvent;
import com.branerix.pim.synchronizer.model.Contact;

import org.apache.commons.lang.builder.EqualsBuilder;

@SuppressWarnings("deprecation")
@Deprecated
public class UpdateChecker<T extends AbstractObject> implements IUpdateChecker<T> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean shouldUpdate(T source, T target) {
		// The result is true when any compared field differs. For classes other than exactly
		// Contact or CalendarEvent it stays false, since getClass() is compared, so subclasses
		// never match.
		boolean shouldUpdate = false;
		// The target is cast to the source's class, so a target of another type throws
		// ClassCastException.
		if (source.getClass().equals(Contact.class)) {
			Contact castSource = (Contact) source;
			Contact castTarget = (Contact) target;
			shouldUpdate = !new EqualsBuilder().append(castSource.getFirstname(), castTarget.getFirstname())
					.append(castSource.getSurname(), castTarget.getSurname())
					.append(castSource.getOrganization(), castTarget.getOrganization())
					.append(castSource.getLastModified(), castTarget.getLastModified()).isEquals();
		}
		
		if (source.getClass().equals(CalendarEvent.class)) {
			CalendarEvent castSource = (CalendarEvent) source;
			CalendarEvent castTarget = (CalendarEvent) target;
			// EqualsBuilder counts two null values as equal, so a field missing on both sides does
			// not trigger an update.
			shouldUpdate = !new EqualsBuilder().append(castSource.getStartDateTime(), castTarget.getStartDateTime())
					.append(castSource.getEndDateTime(), castTarget.getEndDateTime())
					.append(castSource.getSummary(), castTarget.getSummary())
					.append(castSource.getDescription(), castTarget.getDescription())
					.append(castSource.isAllDayEvent(), castTarget.isAllDayEvent()).isEquals();
		}
		
		return shouldUpdate;
	}

}
