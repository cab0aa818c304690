/*
 * Lists the two gender values available to the model.
 */
package com.branerix.pim.synchronizer.model;

public enum Gender {
	FEMALE,
	MALE;
}
