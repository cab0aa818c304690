/*
 * Describes a repeating event's rule as mutable properties: a start date, a frequency, how the
 * series ends, and which weekdays or month-day form apply. The nested enums supply the allowed
 * values for each choice. Nothing ties the fields together, so an UNTIL_DATE end with a null
 * untilDate, or a weekday list on a daily rule, is stored as given.
 */
package com.branerix.pim.synchronizer.model;

import java.util.List;

import org.joda.time.DateTime;

public class Recurrence {
	private DateTime startDate;
	private RecurrenceType recurrenceType;
	private RecurrenceUntilType recurrenceUntilType;
	private DateTime untilDate;
	/**
	 * Has no default and stays null until set; the getter and setter pass the list itself, so
	 * changes through either side are shared.
	 */
	private List<DayOfWeekType> daysOfWeekRecurring;
	private DayInMonthType dayInMonthType;
	
	public static enum RecurrenceType{
		DAILY,
		WEEKLY,
		MONTHLY,
		YEARLY;
	}
	
	public static enum RecurrenceUntilType{
		UNTIL_DATE,
		NEVER,
		NUM_OCCURENCES
	}
	
	public static enum DayOfWeekType{
		MONDAY,
		TUESDAY,
		WEDNESDAY,
		THURDAY,
		FRIDAY,
		SATURDAY,
		SUNDAY
	}
	
	/**
	 * Selects between a day-of-month form and a day-of-week form for the rule.
	 */
	public static enum DayInMonthType{
		DAY_OF_MONTH,
		DAY_OF_WEEK;
	}
	
	public DateTime getStartDate() {
		return startDate;
	}
	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}
	public RecurrenceType getRecurrenceType() {
		return recurrenceType;
	}
	public void setRecurrenceType(RecurrenceType recurrenceType) {
		this.recurrenceType = recurrenceType;
	}
	public RecurrenceUntilType getRecurrenceUntilType() {
		return recurrenceUntilType;
	}
	public void setRecurrenceUntilType(RecurrenceUntilType recurrenceUntilType) {
		this.recurrenceUntilType = recurrenceUntilType;
	}
	public DateTime getUntilDate() {
		return untilDate;
	}
	public void setUntilDate(DateTime untilDate) {
		this.untilDate = untilDate;
	}
	public List<DayOfWeekType> getDaysOfWeekRecurring() {
		return daysOfWeekRecurring;
	}
	public void setDaysOfWeekRecurring(List<DayOfWeekType> daysOfWeekRecurring) {
		this.daysOfWeekRecurring = daysOfWeekRecurring;
	}
	public DayInMonthType getDayInMonthType() {
		return dayInMonthType;
	}
	public void setDayInMonthType(DayInMonthType dayInMonthType) {
		this.dayInMonthType = dayInMonthType;
	}
}
