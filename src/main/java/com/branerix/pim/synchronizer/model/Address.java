/*
 * Holds one postal address as independent, unchecked fields, any of which may be null. Contact
 * keeps addresses in one relation per address type.
 */
package com.branerix.pim.synchronizer.model;

public class Address {
	/**
	 * Boxed so that null means primary status was not given, as in Email.
	 */
	private Boolean isPrimary;
	private String city;
	private String country;
	private String poBox;
	private String province;
	private String street;
	private String zip;

	/**
	 * The Boolean is returned boxed. A caller that unboxes a null value gets a
	 * NullPointerException.
	 */
	public Boolean isPrimary() {
		return isPrimary;
	}
	public void setPrimary(Boolean primary) {
		isPrimary = primary;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getPoBox() {
		return poBox;
	}
	public void setPoBox(String poBox) {
		this.poBox = poBox;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
}
