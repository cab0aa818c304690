package com.branerix.pim.synchronizer;

/**
 * Simple merger that picks the object with the latest last modified date.
 * 
 *
 * @param <T>
 */
public class LastModifiedMerger<T extends ILastModified> implements IMerger<T> {
	
	/**
	 * @see com.branerix.pim.synchronizer.IMerger#merge(Object...)
	 */
	@Override
	public T merge(T... objects) {
		T lastModifiedObject = null;
		
		// Null arguments are skipped. On a tie the earlier argument wins, and an object with a
		// null lastModified can only win by coming first.
		for (T object : objects) {
			if (object != null) {
				if (lastModifiedObject == null) {
					lastModifiedObject = object;
					
				}
				else if (object.getLastModified() != null && object.getLastModified().isAfter(lastModifiedObject.getLastModified())) {
					lastModifiedObject = object;
				}
			}
		}
		
		// Empty or all-null input returns null.
		return lastModifiedObject ;
	}

}
