/*
 * Reads the synchronization mode of the type being parsed from element text.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.SynchronizationMode;

public class SynchronizationTypeModeParser extends DefaultParser<SynchronizationTypeParser> {

	public SynchronizationTypeModeParser(final Configuration configuration, final SynchronizationTypeParser parent) {
		super(configuration, parent);
	}

	public void characters(final String mode) {
		// Null or empty text defaults to NO_DELTA; other text must exactly match a
		// SynchronizationMode constant, or valueOf throws IllegalArgumentException.
		getParent().getType().setMode((mode != null && !mode.isEmpty()) ? SynchronizationMode.valueOf(mode) : SynchronizationMode.NO_DELTA);
	}
}
