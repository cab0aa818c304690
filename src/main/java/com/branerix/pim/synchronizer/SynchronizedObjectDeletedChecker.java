package com.branerix.pim.synchronizer;

public class SynchronizedObjectDeletedChecker {

	/**
	 * Returns true if at least one of the objects is null while another one
	 * has been synchronized before.
	 * 
	 * @param objects
	 * @return true if the objects should be deleted.
	 */
	public static <T extends ISynchronizable> boolean shouldDelete(T ... objects) {
		boolean hasNull = false;
		boolean hasIsSynchronized = false;
		
		for (T object : objects) {
			hasNull |= object == null;
			hasIsSynchronized |= object != null && object.isSynchronized();
			
			// Stops early once both hold. For example, (null, synced) gives true, (synced, synced)
			// gives false, and empty input gives false.
			if (hasNull && hasIsSynchronized) {
				break;
			}
		}
		
		return hasNull && hasIsSynchronized;
	}
	
}
