package com.branerix.pim.synchronizer;

import java.util.UUID;

/**
 * This KeyGenerator creates UUID keys
 */
public class UUIDKeyGenerator implements IKeyGenerator {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String generate() {
		// A random type 4 UUID in its 36-character hyphenated form; every call yields a new key.
		return UUID.randomUUID().toString();
	}
	
}
