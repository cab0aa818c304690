/*
 * Lists how an event shows time: free, tentative, busy or out of office.
 */
package com.branerix.pim.synchronizer.model;

public enum ShowEventAsType {
	FREE,
	TENTATIVE,
	BUSY,
	OUT_OF_OFFICE
}
