/*
 * Reads a module state from element text and stores it on the enclosing parser's current
 * synchronization module.
 */
package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.config.Configuration;
import com.branerix.pim.synchronizer.config.ModuleState;

public class ModuleSynchronizationStateParser extends DefaultParser<ModuleSynchronizationParser> {

	public ModuleSynchronizationStateParser(final Configuration configuration, final ModuleSynchronizationParser parent) {
		super(configuration, parent);
	}
	
	public void characters(final String moduleState) {
		// Null or empty text falls back to ENABLED; any other text must exactly name a ModuleState
		// constant, or Enum.valueOf throws IllegalArgumentException.
		getParent().getSynchronizationModule().setModuleState(
				(moduleState != null && !moduleState.isEmpty()) ? ModuleState.valueOf(moduleState) : ModuleState.ENABLED
			);
	}
}
