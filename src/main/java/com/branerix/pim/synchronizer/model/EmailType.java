/*
 * Lists email address categories, with GENERAL beside work, home and other.
 */
package com.branerix.pim.synchronizer.model;

public enum EmailType {
	WORK,
	HOME,
	OTHER,
	GENERAL
}
