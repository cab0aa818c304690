package com.branerix.pim.synchronizer.model;

public class PhoneNumber {
	/**
	 * Boxed so that null means primary status was not given, as in Email.
	 */
	private Boolean isPrimary;
	private String phoneNumber;

	public Boolean isPrimary() {
		return isPrimary;
	}
	public void setPrimary(Boolean primary) {
		isPrimary = primary;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
