/*
 * Serializable holder for one event's id, title, long description and poster, all kept as strings
 * and filled through plain setters with no checks.
 */
package com.zensarel.dto;

import java.io.Serializable;

public class EventsDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String event_id;
	private String event_title;
	private String long_desc;
	private String event_poster;
	
	public String getEvent_id() {
		return event_id;
	}
	public String getEvent_poster() {
		return event_poster;
	}
	public void setEvent_poster(String event_poster) {
		this.event_poster = event_poster;
	}
	/**
	 * Exposes the fixed serialization version. Changing serialVersionUID would make previously
	 * serialized instances unreadable.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}
	public String getEvent_title() { 
		return event_title;
	}
	public void setEvent_title(String event_title) {
		this.event_title = event_title;
	}
	public String getLong_desc() {
		return long_desc;
	}
	public void setLong_desc(String long_desc) {
		this.long_desc = long_desc;
	}
	
}
