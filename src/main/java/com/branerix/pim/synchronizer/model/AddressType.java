/*
 * Enumerates the kinds of postal address: work, home or other.
 */
package com.branerix.pim.synchronizer.model;

public enum AddressType {
	WORK,
	HOME,
	OTHER
}
