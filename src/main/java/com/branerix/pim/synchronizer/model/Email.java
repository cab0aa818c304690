/*
 * Holds one email address with a three-state primary flag.
 */
package com.branerix.pim.synchronizer.model;

public class Email {
	/**
	 * Boxed, so it stays null under the no-argument and address-only constructors; unboxing
	 * isPrimary() then throws.
	 */
	private Boolean isPrimary;
	private String emailAddress;
	
	public Email(){ }
	
	public Email(String emailAddress){
		this.emailAddress = emailAddress;
	}
	
	public Email(String emailAddress, boolean primaryValue){
		this.emailAddress = emailAddress;
		this.isPrimary = primaryValue;
	}
	
	public Boolean isPrimary() {
		return isPrimary;
	}
	public void setPrimary(Boolean primary) {
		isPrimary = primary;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
}
