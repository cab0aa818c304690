package com.branerix.pim.synchronizer;

/**
 * A key generator for objects that need keys that don't depend
 * on the target system keys
 */
public interface IKeyGenerator {

	/**
	 * A method used for creating new keys to put objects in 
	 *
	 * @return a new key (String)
	 */
	public String generate();
}
