/*
 * Serializable wrapper for a list of ProgramsDto1 items. The list is null until setPrgrmresponse1
 * is called.
 */
package com.zensarel.dto;

import java.io.Serializable;
import java.util.List;

public class ProgramsDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<ProgramsDto1> prgrmresponse1;

	public List<ProgramsDto1> getPrgrmresponse1() {
		return prgrmresponse1;
	}

	public void setPrgrmresponse1(List<ProgramsDto1> prgrmresponse1) {
		this.prgrmresponse1 = prgrmresponse1;
	}

}
