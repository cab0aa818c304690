/*
 * Decides whether an updated contact differs from its original and should be written, returning
 * true on any difference. shouldUpdate feeds the plain fields and three changed flags into one
 * EqualsBuilder. The flags come from walks, one per type, over the address, email and phone
 * Relations of both contacts; each walk compares items at the same index with a field-level
 * helper. With debug logging on, a per-field report is logged first, and it reruns the three
 * walks.
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.model.Address;
import com.branerix.pim.synchronizer.model.AddressType;
import com.branerix.pim.synchronizer.model.Contact;
import com.branerix.pim.synchronizer.model.Email;
import com.branerix.pim.synchronizer.model.EmailType;
import com.branerix.pim.synchronizer.model.PhoneNumber;
import com.branerix.pim.synchronizer.model.PhoneNumberType;
import com.branerix.pim.synchronizer.model.Relations;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

/**
 * Contact specific filter based on a predefined set of criteria to decide if an update should
 * be considered or not.
 *
 */
public class ContactUpdateChecker implements IUpdateChecker<Contact> {

	private static final Logger LOGGER = Logger.getLogger(ContactUpdateChecker.class);

	/**
	 * Both contacts must be non-null, since every getter is called on them directly. Their
	 * address, email and phone relations and data lists must be non-null too, because size is read
	 * from them at once.
	 */
	@Override
	public boolean shouldUpdate(Contact updated, Contact original) {

		// The report dereferences both contacts and recomputes the three list comparisons.
		if (LOGGER.isDebugEnabled() && updated != null && original != null) {
			logEqualsChecker(updated, original);
		}
		boolean isEqual = true;
		// The three list helpers always run, because arguments are evaluated before append. Their
		// changed flags are appended against false. The other fields compare with equals, which
		// counts two nulls as equal.
		isEqual = new EqualsBuilder()
				.append(isAddressChanged(updated, original), false)
				.append(updated.getAssistantsName(), original.getAssistantsName())
				.append(updated.getBirthday(), original.getBirthday())
				.append(isEmailChanged(updated, original), false)
				.append(updated.getFirstname(), original.getFirstname())
				.append(updated.getGender(), original.getGender())
				.append(updated.getNickname(), original.getNickname())
				.append(updated.getInitials(), original.getInitials())
				.append(updated.getKey(), original.getKey())
				.append(updated.getLanguage(), original.getLanguage())
				.append(updated.getManagersName(), original.getManagersName())
				.append(updated.getMiddlename(), original.getMiddlename())
				.append(updated.getOrganization(), original.getOrganization())
				.append(updated.getOrganizationDepartment(), original.getOrganizationDepartment())
				.append(updated.getOrganizationJobTitle(), original.getOrganizationJobTitle())
				.append(isPhoneNumberChanged(updated, original), false)
				.append(updated.getSurname(), original.getSurname())
				.append(updated.getTitle(), original.getTitle())
				.append(updated.getWebsite(), original.getWebsite())
				.isEquals();

		return !isEqual;
	}
	
	/**
	 * Walks every AddressType in enum order. isEqual carries over between types, so after the
	 * first mismatch the inner loop condition is false for every later type and the method returns
	 * true.
	 */
	private boolean isAddressChanged(Contact updated, Contact original) {
		boolean isEqual = true;

		// Loop through addresses
		int i;
		for (AddressType type : AddressType.values()) {

			Relations<Address> updatedAddressesRelation = updated.getAddresses(type);
			Relations<Address> originalAddressesRelation = original.getAddresses(type);

			List<Address> updatedAddresses = updatedAddressesRelation.getData();
			int updatedAddressesSize = updatedAddresses.size();
			List<Address> originalAddresses = originalAddressesRelation.getData();
			int originalAddressesSize = originalAddresses.size();

			// Index i stops at the smaller of the two maximumAllowed limits. While both lists have
			// an item at i, the two items are compared. Once i passes the end of a list and both
			// sizes are equal, the loop stops. For example, with sizes 2 and 2 and limits 3 and 5,
			// indices 0 and 1 are compared and the loop breaks at 2.
			for (i = 0; i < updatedAddressesRelation.getMaximumAllowed()
					&& i < originalAddressesRelation.getMaximumAllowed() && isEqual; i++) {
				if (i < updatedAddressesSize && i < originalAddressesSize) {
					isEqual = isEqualAddress(updatedAddresses.get(i), originalAddresses.get(i));
				} else if (updatedAddressesSize == originalAddressesSize) {
					break;
				}
			}
		}
		return !isEqual;
	}
	
	/**
	 * Same walk as isAddressChanged, over every EmailType, using isEqualEmail on items at the same
	 * index within the smaller maximumAllowed limit.
	 */
	private boolean isEmailChanged(Contact updated, Contact original) {
		boolean isEqual = true;

		// Loop through emails
		int j;
		for (EmailType type : EmailType.values()) {
			Relations<Email> updatedEmailsRelation = updated.getEmails(type);
			Relations<Email> originalEmailsRelation = original.getEmails(type);

			List<Email> updatedEmails = updatedEmailsRelation.getData();
			int updatedEmailsSize = updatedEmails.size();
			List<Email> originalEmails = originalEmailsRelation.getData();
			int originalEmailsSize = originalEmails.size();

			for (j = 0; j < updatedEmailsRelation.getMaximumAllowed()
					&& j < originalEmailsRelation.getMaximumAllowed() && isEqual; j++) {
				if (j < updatedEmailsSize && j < originalEmailsSize) {
					isEqual = isEqualEmail(updatedEmails.get(j), originalEmails.get(j));
				} else if (updatedEmailsSize == originalEmailsSize) {
					break;
				}
			}
		}
		return !isEqual;
	}
	
	/**
	 * Same walk as isAddressChanged, over every PhoneNumberType, using isEqualPhoneNumber on each
	 * shared index.
	 */
	private boolean isPhoneNumberChanged(Contact updated, Contact original) {
		boolean isEqual = true;

		// Loop through phone numbers
		int k;
		for (PhoneNumberType type : PhoneNumberType.values()) {

			Relations<PhoneNumber> updatedPhoneNumbersRelation = updated.getPhoneNumbers(type);
			Relations<PhoneNumber> originalPhoneNumbersRelation = original.getPhoneNumbers(type);

			List<PhoneNumber> updatedPhoneNumbers = updatedPhoneNumbersRelation.getData();
			int updatedPhoneNumbersSize = updatedPhoneNumbers.size();
			List<PhoneNumber> originalPhoneNumbers = originalPhoneNumbersRelation.getData();
			int originalPhoneNumbersSize = originalPhoneNumbers.size();

			for (k = 0; k < updatedPhoneNumbersRelation.getMaximumAllowed()
					&& k < originalPhoneNumbersRelation.getMaximumAllowed() && isEqual; k++) {
				if (k < updatedPhoneNumbersSize && k < originalPhoneNumbersSize) {
					isEqual = isEqualPhoneNumber(updatedPhoneNumbers.get(k), originalPhoneNumbers.get(k));
				} else if (updatedPhoneNumbersSize == originalPhoneNumbersSize) {
					break;
				}
			}
		}
		return !isEqual;
	}
	
	/**
	 * Two null addresses count as equal. Otherwise both must be non-null and match on city,
	 * country, PO box, primary flag, province, street and zip.
	 */
	private boolean isEqualAddress(Address updatedAddress, Address originalAddress) {
		return (updatedAddress == null && originalAddress == null) || (updatedAddress != null && originalAddress != null &&
				new EqualsBuilder().
				append(updatedAddress.getCity(), originalAddress.getCity()).
				append(updatedAddress.getCountry(), originalAddress.getCountry()).
				append(updatedAddress.getPoBox(), originalAddress.getPoBox()).
				append(updatedAddress.isPrimary(), originalAddress.isPrimary()).
				append(updatedAddress.getProvince(), originalAddress.getProvince()).
				append(updatedAddress.getStreet(), originalAddress.getStreet()).
				append(updatedAddress.getZip(), originalAddress.getZip()).
				isEquals());	
	}

	/**
	 * Only the address string and the primary flag decide equality; two nulls are equal.
	 */
	private boolean isEqualEmail(Email updatedEmail, Email originalEmail) {
		return (updatedEmail == null && originalEmail == null) || (updatedEmail != null && originalEmail != null &&
				new EqualsBuilder().
				append(updatedEmail.getEmailAddress(), originalEmail.getEmailAddress()).
				append(updatedEmail.isPrimary(), originalEmail.isPrimary()).
				isEquals());
	}

	/**
	 * Only the number string and the primary flag decide equality; two nulls are equal.
	 */
	private boolean isEqualPhoneNumber(PhoneNumber updatedPhoneNumber, PhoneNumber originalPhoneNumber) {
		return (updatedPhoneNumber == null && originalPhoneNumber == null) || (updatedPhoneNumber != null && originalPhoneNumber != null &&
				new EqualsBuilder().
				append(updatedPhoneNumber.getPhoneNumber(), originalPhoneNumber.getPhoneNumber()).
				append(updatedPhoneNumber.isPrimary(), originalPhoneNumber.isPrimary()).
				isEquals());
	}
	
	/**
	 * Debug-only report. Its inline checks count a field as equal only when both sides are
	 * non-null, so a field that is null on both sides logs false, even though shouldUpdate treats
	 * it as equal.
	 */
	private void logEqualsChecker(Contact updated, Contact original) {

		boolean birthday = false;
		boolean gender = false;

		if (updated.getBirthday() != null && original.getBirthday() != null && updated.getBirthday().equals(original.getBirthday())) {
			birthday = true;
		}
		if (updated.getGender() != null && original.getGender() != null && updated.getGender() == original.getGender()) {
			gender = true;
		}
		
		boolean assistantsName = updated.getAssistantsName() != null && original.getAssistantsName() != null && updated
				.getAssistantsName().equals(original.getAssistantsName());
		boolean firstname = updated.getFirstname() != null && original.getFirstname() != null && updated.getFirstname().equals(original.getFirstname());
		boolean nickname = updated.getNickname() != null && original.getNickname() != null && updated.getNickname().equals(original.getNickname());
		boolean initials = updated.getInitials() != null && original.getInitials() != null && updated.getInitials().equals(original.getInitials());
		boolean key = updated.getKey() != null && original.getKey() != null && updated.getKey().equals(original.getKey());
		boolean language = updated.getLanguage() != null && original.getLanguage() != null && updated.getLanguage().equals(original.getLanguage());
		boolean managersName = updated.getManagersName() != null && original.getManagersName() != null && updated.getManagersName().equals(original.getManagersName());
		boolean middlename = updated.getMiddlename() != null && original.getMiddlename() != null && updated.getMiddlename().equals(original.getMiddlename());
		boolean organization = updated.getOrganization() != null && original.getOrganization() != null && updated.getOrganization().equals(original.getOrganization());
		boolean organizationDepartment = updated.getOrganizationDepartment() != null && original.getOrganizationDepartment() != null && updated
				.getOrganizationDepartment().equals(original.getOrganizationDepartment());
		boolean organizationJobTitle = updated.getOrganizationJobTitle() != null && original.getOrganizationJobTitle() != null && updated
				.getOrganizationJobTitle().equals(original.getOrganizationJobTitle());
		boolean title = updated.getTitle() != null && original.getTitle() != null && updated.getTitle().equals(original.getTitle());
		boolean website = updated.getWebsite() != null && original.getWebsite() != null && updated.getWebsite().equals(original.getWebsite());

		// The list results are recomputed here, so each helper runs twice per shouldUpdate call
		// while debug logging is on.
		LOGGER.debug("Equals Address: " + !isAddressChanged(updated, original));
		LOGGER.debug("Equals AssistantsName: " + assistantsName);
		LOGGER.debug("Equals Birthday: " + birthday);
		LOGGER.debug("Equals Address: " + !isEmailChanged(updated, original));
		LOGGER.debug("Equals Firstname: " + firstname);
		LOGGER.debug("Equals Gender: " + gender);
		LOGGER.debug("Equals Nickname: " + nickname);
		LOGGER.debug("Equals Initials: " + initials);
		LOGGER.debug("Equals Key: " + key);
		LOGGER.debug("Equals Language: " + language);
		LOGGER.debug("Equals ManagersName: " + managersName);
		LOGGER.debug("Equals Middlename: " + middlename);
		LOGGER.debug("Equals Organization: " + organization);
		LOGGER.debug("Equals OrganizationDepartment: " + organizationDepartment);
		LOGGER.debug("Equals OrganizationJobTitle: " + organizationJobTitle);
		LOGGER.debug("Equals Phonenumber: " + !isPhoneNumberChanged(updated, original));
		LOGGER.debug("Equals Title: " + title);
		LOGGER.debug("Equals Website: " + website);
	}
}
