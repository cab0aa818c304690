package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.config.ModuleState;

import java.util.List;

public class OneWayMerger<T> implements IMerger<T> {

	private final List<IModule<T>> modules;
	
	public OneWayMerger(List<IModule<T>> modules) {
		this.modules = modules;
	}

	/**
	 * Returns the value of the first module that has state {@link ModuleState#READ_ONLY}.
	 * Otherwise will return null
	 * 
	 * 
	 * @see com.branerix.pim.synchronizer.IMerger#merge(java.lang.Object[])
	 */
	@Override
	public T merge(T... objects) {
		
		// Objects are matched to modules by position, so objects must not outnumber modules. Empty
		// input, or no READ_ONLY module, returns null.
		for (int i = 0; i < objects.length; i++) {
			if (modules.get(i).getModuleState().equals(ModuleState.READ_ONLY))
				return objects[i];
		}
		
		return null;
	}

}
