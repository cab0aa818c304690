/*
 * Lists attendee roles, each holding a display string that fromString matches on.
 */
package com.branerix.pim.synchronizer.model;

public enum AttendeeType {
	MEETING_ORGANIZER("MEETING ORGANIZER"){
		@Override
		public String toString() {
			return "MEETING ORGANIZER";
		}
	},
	REQUIRED("REQUIRED"),
	OPTIONAL("OPTIONAL"),
	RESOURCE("RESOURCE");
	
	private final String fieldName;
	
	public String getFieldName(){
		return fieldName;
	}
	
	private AttendeeType( String name){
		fieldName = name;
	}
	
	/**
	 * Matches the exact, case-sensitive field name, so "MEETING ORGANIZER" with a space maps to
	 * MEETING_ORGANIZER; unknown or null input returns null.
	 */
	public static AttendeeType fromString(String name){
		for(AttendeeType e : AttendeeType.values()){
			if(e.getFieldName().equals(name)){
				return e;
			}
		}
		return null;
	}
}
