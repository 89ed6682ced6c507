/*
 * Wraps the language request's result; LanguagesGetAsnchTask checks isSuccess and then the size of
 * the list inside langResponse before opening the picker, and passes this whole object on as a
 * Serializable intent extra.
 */
package com.zensarel.dto;

import java.io.Serializable;

/**
 * Result of the language request: success tells whether langResponse was filled, description why not.
 */
public class LanguageResponseDtoMain implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean success;
	private String description;
	private LanguageResponse langResponse;
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public LanguageResponse getLangResponse() {
		return langResponse;
	}
	public void setLangResponse(LanguageResponse langResponse) {
		this.langResponse = langResponse;
	}
}
