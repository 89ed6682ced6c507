/*
 * One profile record as the service sends it, every value a String set through its own setter, and
 * Serializable for intent extras.
 */
package com.zensarel.dto;

import java.io.Serializable;

public class ProfileDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String profile_id;
	private String profile_name;
	private String profile_image;
	private String created;
	private String language;
	private String profession_id;
	/**
	 * The id is text, so matching it against other ids needs equals rather than ==.
	 */
	public String getProfile_id() {
		return profile_id;
	}
	public void setProfile_id(String profile_id) {
		this.profile_id = profile_id;
	}
	public String getProfile_name() {
		return profile_name;
	}
	public void setProfile_name(String profile_name) {
		this.profile_name = profile_name;
	}
	public void setProfile_image(String profile_image) {
		this.profile_image = profile_image;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setProfession_id(String profession_id) {
		this.profession_id = profession_id;
	}
}
