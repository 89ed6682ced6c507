/*
 * Serializable record of one profession holding an id, a language string and a name. All three are
 * plain strings with unchecked getters and setters.
 */
package com.zensarel.dto;

import java.io.Serializable;

public class ProfessionsDto implements Serializable{
	/**
	 * A fixed version keeps serialized instances readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String profession_id;
	private String language;
	private String profession_name;
	public String getProfession_id() {
		return profession_id;
	}
	public void setProfession_id(String profession_id) {
		this.profession_id = profession_id;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getProfession_name() {
		return profession_name;
	}
	public void setProfession_name(String profession_name) {
		this.profession_name = profession_name;
	}
}
