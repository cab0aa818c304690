package com.branerix.pim.synchronizer.utils;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.model.Address;
import com.branerix.pim.synchronizer.model.AddressType;
import com.branerix.pim.synchronizer.model.Attendee;
import com.branerix.pim.synchronizer.model.CalendarEvent;
import com.branerix.pim.synchronizer.model.Contact;
import com.branerix.pim.synchronizer.model.Email;
import com.branerix.pim.synchronizer.model.EmailType;
import com.branerix.pim.synchronizer.model.PhoneNumber;
import com.branerix.pim.synchronizer.model.PhoneNumberType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Tool for creating a String representing a Contact or a CalendarEvent.
 */
public class AbstractObjectPrinter {

    /**
     * Constructor.
     */
    private AbstractObjectPrinter() {
    }

    /**
     * Return a String representing the passed objects content. Currently classes {@link Contact}, {@link CalendarEvent}
     * are supported.
     * 
     * @param object
     *            the object
     * @return an String representation of the passed object.
     */
    public static String toString(ISynchronizable object) {
        StringBuffer result = new StringBuffer();
        // The printable types are inner, non-static classes, so an enclosing instance is needed to
        // create them through printer.new.
        AbstractObjectPrinter printer = new AbstractObjectPrinter();
        IPrintable printable;

        // A null object prints as the text "null" instead of throwing.
        if (object == null) {
            printable = printer.new StringPrintable("null");
        } else if (object instanceof CalendarEvent) {
            printable = printer.convertCalendar((CalendarEvent) object);
        } else if (object instanceof Contact) {
            printable = printer.convertContact((Contact) object);
        } else {
            // An unsupported type yields a message that names its class instead of an exception.
            printable = printer.new StringPrintable("ObjectPrinter not suitable to print classes of Type "
                    + object.getClass());
        }
        printable.printToBuffer(result);
        return result.toString();
    }

    /**
     * Get a {@link IPrintable} for the passed contact.
     * 
     * @param contact
     *            the contact
     * @return a {@link IPrintable} for the passed contact
     */
    public IPrintable convertContact(final Contact contact) {
        // The value map is built here, but getSubLevels runs only when printed, so addresses,
        // emails and phone numbers are read from the contact at print time.
        return new AbstractXmlMapLeveledPrintable("contact", getContactValueMap(contact)) {
            @Override
            protected Map<String, IPrintable> getSubLevels() {
                // Each key becomes the wrapper tag name, formed from the enum constant's string
                // followed by "Address", "Email" or "PhoneNumber", and by its position from the
                // second entry of a type on, so none replaces another. HashMap fixes no print order.
                Map<String, IPrintable> levels = new HashMap<String, IPrintable>();
                for (AddressType type : AddressType.values()) {
                    int n = 0;
                    for (Address address : contact.getAddresses(type).getData()) {
                        levels.put(type + "Address" + (n++ == 0 ? "" : n), convertAddress(address));
                    }
                }
                for (EmailType type : EmailType.values()) {
                    int n = 0;
                    for (Email email : contact.getEmails(type).getData()) {
                        levels.put(type + "Email" + (n++ == 0 ? "" : n), convertEmail(email));
                    }
                }
                for (PhoneNumberType type : PhoneNumberType.values()) {
                    int n = 0;
                    for (PhoneNumber phoneNr : contact.getPhoneNumbers(type).getData()) {
                        levels.put(type + "PhoneNumber" + (n++ == 0 ? "" : n), convertPhoneNumber(phoneNr));
                    }
                }
                return levels;
            }
        };
    }

    /**
     * Get a {@link IPrintable} for the address.
     * 
     * @param address
     *            the address.
     * @return a {@link IPrintable} for the address
     */
    public IPrintable convertAddress(final Address address) {
        return new DefaultBottomLevelXmlPrintable("adress", getAddressValueMap(address));
    }

    /**
     * Get a {@link IPrintable} for the {@link Email}.
     * 
     * @param email
     *            the email.
     * @return a {@link IPrintable} for the email.
     */
    public IPrintable convertEmail(final Email email) {
        return new DefaultBottomLevelXmlPrintable("email", getEmailValueMap(email));
    }

    /**
     * Get a {@link IPrintable} for the {@link PhoneNumber}.
     * 
     * @param phoneNr
     *            the phone number.
     * @return a {@link IPrintable} for the phone number.
     */
    private IPrintable convertPhoneNumber(final PhoneNumber phoneNr) {
        return new DefaultBottomLevelXmlPrintable("phoneNumber", getPhoneNumberValueMap(phoneNr));
    }

    /**
     * Convert the event to a {@link IPrintable}.
     * 
     * @param event
     *            the event
     * @return the {@link IPrintable}
     */
    public IPrintable convertCalendar(final CalendarEvent event) {
        return new AbstractXmlMapLeveledPrintable("calendarEvent", getCalendarValueMap(event)) {
            @Override
            public Map<String, IPrintable> getSubLevels() {
                Map<String, IPrintable> subLevelMap = new HashMap<String, IPrintable>();
                // Counting down from the list size gives each attendee its own key. Three
                // attendees get attendee3, attendee2 and attendee1, in list order. The key is only
                // the wrapper tag, and each entry also prints inside its own attendee tag.
                int i = event.getAttendees().size();
                for (Attendee attendee : event.getAttendees()) {
                    subLevelMap.put("attendee" + i--, new DefaultBottomLevelXmlPrintable("attendee",
                            AbstractObjectPrinter.this.getAttendeeValueMap(attendee)));
                }
                return subLevelMap;
            }
        };
    }

    /**
     * Convert the passed contact to a Map of name, value pairs.
     * 
     * @param contact
     *            the contact to read values from
     * @return a Map of name, value pairs
     */
    private Map<String, String> getContactValueMap(final Contact contact) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("assistantsName", contact.getAssistantsName());
        values.put("firstName", contact.getFirstname());
        values.put("id", contact.getId());
        values.put("initials", contact.getInitials());
        values.put("key", contact.getKey());
        values.put("language", contact.getLanguage());
        values.put("managersName", contact.getManagersName());
        values.put("middleName", contact.getMiddlename());
        values.put("nickName", contact.getNickname());
        values.put("organization", contact.getOrganization());
        values.put("organizationDepartment", contact.getOrganizationDepartment());
        values.put("organizationJobTitle", contact.getOrganizationJobTitle());
        values.put("surname", contact.getSurname());
        values.put("title", contact.getTitle());
        values.put("website", contact.getWebsite());
        // Non-String getters go through String.valueOf, so a null there prints as the text "null"
        // inside a tag. A null from a String getter gives an empty self-closing tag instead.
        values.put("birthday", String.valueOf(contact.getBirthday()));
        values.put("gender", String.valueOf(contact.getGender()));
        values.put("lastModified", String.valueOf(contact.getLastModified()));
        values.put("sourceObject", String.valueOf(contact.getSourceObject()));
        values.put("synchronized", String.valueOf(contact.isSynchronized()));
        values.put("deleted", String.valueOf(contact.isDeleted()));
        return values;
    }

    /**
     * Convert the passed address to a Map of name, value pairs.
     * 
     * @param address
     *            the address to read values from
     * @return a Map of name, value pairs
     */
    private Map<String, String> getAddressValueMap(final Address address) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("city", address.getCity());
        values.put("country", address.getCountry());
        values.put("poBox", address.getPoBox());
        values.put("province", address.getProvince());
        values.put("street", address.getStreet());
        values.put("zip", address.getZip());
        return values;
    }

    /**
     * Convert the passed email to a Map of name, value pairs.
     * 
     * @param email
     *            the email to read values from
     * @return a Map of name, value pairs
     */
    private Map<String, String> getEmailValueMap(final Email email) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("emailAdress", email.getEmailAddress());
        return values;
    }

    /**
     * Convert the passed phoneNumber to a Map of name, value pairs.
     * 
     * @param phoneNr
     *            the phoneNumber to read values from
     * @return a Map of name, value pairs
     */
    private Map<String, String> getPhoneNumberValueMap(final PhoneNumber phoneNr) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("phoneNumber", phoneNr.getPhoneNumber());
        return values;
    }

    /**
     * Return a Map containing the values to be printed for the calendar event.
     * 
     * @param event
     *            the calendar event
     * @return a Map containing the values to be printed for the calendar event.
     */
    private Map<String, String> getCalendarValueMap(final CalendarEvent event) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("description", event.getDescription());
        values.put("id", event.getId());
        values.put("key", event.getKey());
        values.put("location", event.getLocation());
        values.put("summary", event.getSummary());

        values.put("allday", String.valueOf(event.isAllDayEvent()));
        values.put("synchronized", String.valueOf(event.isSynchronized()));
        values.put("reminder", String.valueOf(event.isReminder()));
        values.put("recurring", String.valueOf(event.isRecurring()));
        values.put("organizer", String.valueOf(event.isOrganizer()));
        values.put("deleted", String.valueOf(event.isDeleted()));

        values.put("creationTime", String.valueOf(event.getCreationTime()));
        values.put("endDate", String.valueOf(event.getEndDateTime()));
        values.put("lastModified", String.valueOf(event.getLastModified()));
        values.put("recurrence", String.valueOf(event.getRecurrence()));
        values.put("reminders", String.valueOf(event.getReminders()));
        values.put("showEventAs", String.valueOf(event.getShowEventAs()));
        values.put("startDate", String.valueOf(event.getStartDateTime()));
        values.put("meetingTimeZone", String.valueOf(event.getTimeZone()));
        return values;
    }

    /**
     * Get a Map of values to print for an Attendee.
     * 
     * @param attendee
     *            the attendee
     * @return a Map of values to print for an Attendee
     */
    private Map<String, String> getAttendeeValueMap(final Attendee attendee) {
        Map<String, String> values = new HashMap<String, String>();

        values.put("email", attendee.getEmailAddress());
        values.put("name", attendee.getName());
        values.put("username", attendee.getUsername());
        values.put("status", String.valueOf(attendee.getAttendeeStatus()));
        values.put("type", String.valueOf(attendee.getAttendeeType()));
        values.put("user", String.valueOf(attendee.getUser()));
        values.put("isUser", String.valueOf(attendee.isUser()));

        return values;
    }

    /**
     * For printing the Data to a String.
     * 
     */
    private interface IPrintable {

        /**
         * Print this object to a StringBuffer.
         * 
         * @param buffer
         *            the buffer to print this Object to.
         */
        public void printToBuffer(StringBuffer buffer);
    }

    /**
     * Printable that simply prints a String. Used as fallback.
     */
    private class StringPrintable implements IPrintable {
        private final String value;

        /**
         * Constructor.
         * 
         * @param value
         *            the string to print
         */
        public StringPrintable(String value) {
            this.value = value;
        }

        /**
         * 
         * {@inheritDoc}.
         */
        @Override
        public void printToBuffer(StringBuffer buffer) {
            buffer.append(this.value);
        }
    }

    /**
     * Simple Tree structure for printing this object's data to XML.
     */
    private abstract class AbstractXmlMapLeveledPrintable implements IPrintable {

        /**
         * The name and value map are fixed at construction. Sub levels are asked for again on
         * every print.
         */
        private final Map<String, String> valueMap;
        private final String name;

        /**
         * Constructor.
         * 
         * @param name
         *            this Nodes name
         * @param valueMap
         *            this nodes value to print
         */
        public AbstractXmlMapLeveledPrintable(String name, Map<String, String> valueMap) {
            this.name = name;
            this.valueMap = valueMap;
        }

        /**
         * Get all sublevel for this Printable.
         * 
         * @return all sublevel for this Printable
         */
        protected abstract Map<String, IPrintable> getSubLevels();

        @Override
        public void printToBuffer(StringBuffer buffer) {
            // Output is the start tag, one line per value, then each sub level wrapped in a tag
            // named by its key around the child's own tags, then the end tag. An example is
            // "<attendee2>\n<attendee>\n...</attendee>\n</attendee2>\n". Values and sub levels
            // follow HashMap order, which is not stable.
            buffer.append(getStartTag(name));
            buffer.append("\n");
            for (String name : valueMap.keySet()) {
                buffer.append(getCompleteTag(name, valueMap.get(name)));
            }
            Map<String, IPrintable> subLevels = getSubLevels();
            for (String name : subLevels.keySet()) {
                buffer.append(getStartTag(name));
                buffer.append("\n");
                subLevels.get(name).printToBuffer(buffer);
                buffer.append(getEndTag(name));
            }
            // This is the field name again. The loop variables of the same name above shadow it
            // only inside their loops.
            buffer.append(getEndTag(name));
        }
    }

    /**
     * An {@link IPrintable} with no sublevels.
     */
    private class DefaultBottomLevelXmlPrintable extends AbstractXmlMapLeveledPrintable {

        /**
         * Constructor.
         * 
         * @param name
         *            this Nodes name
         * @param valueMap
         *            this nodes value to print
         */
        public DefaultBottomLevelXmlPrintable(String name, Map<String, String> valueMap) {
            super(name, valueMap);
        }

        /**
         * Returns always an empty map, as in this class there are no sublevels.
         * 
         * @return the empty map.
         */
        @Override
        protected Map<String, IPrintable> getSubLevels() {
            return Collections.emptyMap();
        }
    }

    /**
     * Return the XML-Start tag for the given node name.
     * 
     * @param name
     *            the nodes name
     * @return the XML-Start tag for the given node name.
     */
    private static String getStartTag(String name) {
        return "<" + name + ">";
    }

    /**
     * Return the XML-End tag for the given node name.
     * 
     * @param name
     *            the nodes name
     * @return the XML-End tag for the given node name.
     */
    private static String getEndTag(String name) {
        // End tags carry the line break, so each element ends its own line.
        return "</" + name + ">\n";
    }

    /**
     * Return the complete XML-Node tag (start, value and end tag) for the given node name.
     * 
     * @param name
     *            the nodes name
     * @param value
     *            the nodes value
     * @return the complete XML-Node tag (start, value and end tag) for the given node name.
     */
    private static String getCompleteTag(String name, String value) {
        // A null or empty value becomes a self-closing tag such as "<zip/>\n". Other values are
        // inserted verbatim between the tags.
        if (value == null || value.isEmpty()) {
            return "<" + name + "/>\n";
        }
        return getStartTag(name) + value + getEndTag(name);

    }
}
