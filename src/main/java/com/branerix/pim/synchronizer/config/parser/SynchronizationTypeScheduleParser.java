/*
 * Stores the schedule text on the type being parsed as a raw string, with no parsing or check
 * here.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;

public class SynchronizationTypeScheduleParser extends DefaultParser<SynchronizationTypeParser> {
	
	public SynchronizationTypeScheduleParser(final Configuration configuration, final SynchronizationTypeParser parent) {
		super(configuration, parent);
	}

	public void characters(final String schedule) {
		getParent().getType().setSchedule(schedule);
	}
}
