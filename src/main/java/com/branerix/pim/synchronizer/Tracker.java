/*
 * Set of registered objects that clear() empties again.
 */
package com.branerix.pim.synchronizer;

import java.util.Set;

public interface Tracker<T> {
	
	public Set<T> getRegisteredObjects();
	
	public void clear();

}
