/*
 * Lists phone number categories, including separate work and home fax, pager and mobile variants.
 */
package com.branerix.pim.synchronizer.model;

public enum PhoneNumberType {
	ASSISTANT,
	CALLBACK,
	CAR,
	COMPANY_MAIN,
	FAX,
	GENERAL,
	HOME,
	HOME_FAX,
	INTERNAL_EXTENSION,
	ISDN,
	IPHONE,
	MAIN,
	MOBILE,
	OTHER,
	OTHER_FAX,
	PAGER,
	RADIO,
	SATELLITE,
	TELEX,
	TTY_TDD,
	WORK,
	WORK_FAX,
	WORK_MOBILE,
	WORK_PAGER
}
