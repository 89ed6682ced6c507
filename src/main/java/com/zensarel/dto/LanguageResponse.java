/*
 * Serializable wrapper around a list of LanguageDto entries. The list starts empty, so the getter
 * returns null only after setLanguagesDtoList(null).
 */
package com.zensarel.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LanguageResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private List<LanguageDto> languagesDtoList = new ArrayList<LanguageDto>();

	public List<LanguageDto> getLanguagesDtoList() {
		return languagesDtoList;
	}

	public void setLanguagesDtoList(List<LanguageDto> languagesDtoList) {
		this.languagesDtoList = languagesDtoList;
	}
	
}
