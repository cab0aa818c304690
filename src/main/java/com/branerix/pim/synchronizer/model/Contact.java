/*
 * Extends AbstractObject's synchronization state with a contact's name, organization and personal
 * fields, and with addresses, email addresses and phone numbers kept per type. The three EnumMaps
 * are final and filled in the constructor. The getters hand out the stored Relations objects
 * themselves, so callers change a contact's addresses, emails and numbers through those objects;
 * there are no setters for them.
 */
package com.branerix.pim.synchronizer.model;

import java.util.EnumMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Every address, email and phone number type has its own relation from the start, each allowing
 * one entry, so the getters below never return null.
 */
public class Contact extends AbstractObject {
	private String assistantsName;
	private String firstname;
	private String middlename;
	private String surname;
	private String nickname;
	private String initials;
	private String title;
	private String language;
	private String managersName;
	private String organization;
	private String organizationDepartment;
	private String organizationJobTitle;
	private String website;
	private DateTime birthday;
	private Gender gender;
	/**
	 * An EnumMap only accepts AddressType keys and iterates in the enum's declaration order.
	 */
	private final Map<AddressType, Relations<Address>> addresses = new EnumMap<AddressType, Relations<Address>>(AddressType.class);
	private final Map<EmailType, Relations<Email>> emails = new EnumMap<EmailType, Relations<Email>>(EmailType.class);
	private final Map<PhoneNumberType, Relations<PhoneNumber>> phoneNumbers = new EnumMap<PhoneNumberType, Relations<PhoneNumber>>(PhoneNumberType.class);

	/**
	 * Looping over values() means a constant added to any of the three enums gets its relation
	 * without changing this constructor.
	 */
	public Contact() {
		for (AddressType type : AddressType.values()) {
			addresses.put(type, newRelations());
		}
		for (EmailType type : EmailType.values()) {
			emails.put(type, newRelations());
		}
		for (PhoneNumberType type : PhoneNumberType.values()) {
			phoneNumbers.put(type, newRelations());
		}
	}

	/**
	 * Generic so that one helper serves the address, email and phone number maps. R is inferred
	 * from the map each result is put into.
	 */
	private static <R> Relations<R> newRelations() {
		Relations<R> relations = new Relations<R>();
		relations.setMaximumAllowed(1);
		return relations;
	}

	/**
	 * Non-null for every AddressType because the constructor filled them all. A null type makes
	 * EnumMap.get return null instead of throwing.
	 */
	public Relations<Address> getAddresses(AddressType type) {
		return addresses.get(type);
	}

	/**
	 * Same contract as getAddresses, for EmailType.
	 */
	public Relations<Email> getEmails(EmailType type) {
		return emails.get(type);
	}

	/**
	 * Same contract as getAddresses, for PhoneNumberType.
	 */
	public Relations<PhoneNumber> getPhoneNumbers(PhoneNumberType type) {
		return phoneNumbers.get(type);
	}

	public String getAssistantsName() {
		return assistantsName;
	}
	public void setAssistantsName(String assistantsName) {
		this.assistantsName = assistantsName;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getMiddlename() {
		return middlename;
	}
	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getInitials() {
		return initials;
	}
	public void setInitials(String initials) {
		this.initials = initials;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getManagersName() {
		return managersName;
	}
	public void setManagersName(String managersName) {
		this.managersName = managersName;
	}
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getOrganizationDepartment() {
		return organizationDepartment;
	}
	public void setOrganizationDepartment(String organizationDepartment) {
		this.organizationDepartment = organizationDepartment;
	}
	public String getOrganizationJobTitle() {
		return organizationJobTitle;
	}
	public void setOrganizationJobTitle(String organizationJobTitle) {
		this.organizationJobTitle = organizationJobTitle;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public DateTime getBirthday() {
		return birthday;
	}
	public void setBirthday(DateTime birthday) {
		this.birthday = birthday;
	}
	public Gender getGender() {
		return gender;
	}
	public void setGender(Gender gender) {
		this.gender = gender;
	}
}
