/*
 * One language entry as the service sends it, all four values Strings set through setters, of
 * which only the id and the name can be read back.
 */
package com.zensarel.dto;

import java.io.Serializable;

public class LanguageDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String language_id;
	private String language_name;
	private String language_desc;
	private String created;
	/**
	 * The id is a String, so comparisons need equals rather than ==.
	 */
	public String getLanguage_id() {
		return language_id;
	}
	public void setLanguage_id(String language_id) {
		this.language_id = language_id;
	}
	public String getLanguage_name() {
		return language_name;
	}
	public void setLanguage_name(String language_name) {
		this.language_name = language_name;
	}
	public void setLanguage_desc(String language_desc) {
		this.language_desc = language_desc;
	}
	public void setCreated(String created) {
		this.created = created;
	}
}
