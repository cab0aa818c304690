package com.branerix.pim.synchronizer.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.pim.synchronizer.IModule;
import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.TestModule;
import com.branerix.pim.synchronizer.config.ModuleState;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModuleUtilsTest {

	private static IModule<ISynchronizable> module(ModuleState state) {
		return new TestModule(state);
	}

	private static List<IModule<ISynchronizable>> modules(ModuleState... states) {
		List<IModule<ISynchronizable>> modules = new ArrayList<IModule<ISynchronizable>>();
		for (ModuleState state : states) {
			modules.add(module(state));
		}
		return modules;
	}

	@Test
	void oneWayIsOneReadOnlyModuleAndTheRestWriteOnly() {
		assertTrue(ModuleUtils.isOneWaySynchronization(modules(ModuleState.WRITE_ONLY, ModuleState.READ_ONLY, ModuleState.WRITE_ONLY)));
		assertFalse(ModuleUtils.isOneWaySynchronization(modules(ModuleState.READ_ONLY, ModuleState.READ_ONLY, ModuleState.WRITE_ONLY)));
		assertFalse(ModuleUtils.isOneWaySynchronization(modules(ModuleState.READ_ONLY, ModuleState.ENABLED)));
		assertFalse(ModuleUtils.isOneWaySynchronization(modules(ModuleState.WRITE_ONLY)));
		assertFalse(ModuleUtils.isOneWaySynchronization(modules()));
	}

	@Test
	void onlyNotReadOnlyWhenEveryOtherModuleIsReadOnly() {
		IModule<ISynchronizable> writable = module(ModuleState.ENABLED);
		IModule<ISynchronizable> readOnly = module(ModuleState.READ_ONLY);
		assertTrue(ModuleUtils.modIsOnlyNotReadOnly(writable, writable, readOnly));
		assertFalse(ModuleUtils.modIsOnlyNotReadOnly(writable, writable, readOnly, module(ModuleState.WRITE_ONLY)));
		assertFalse(ModuleUtils.modIsOnlyNotReadOnly(readOnly, writable, readOnly));
	}
}
