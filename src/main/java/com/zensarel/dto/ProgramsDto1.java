/*
 * Holds one schedule slot as five Strings with no parsing of its own, so a caller that needs
 * numbers must split the time range and parse the duration itself, allowing for malformed or null
 * text.
 */
package com.zensarel.dto;

import java.io.Serializable;

/**
 * One program slot of a channel's day: @name, @duration (minutes), @time ("H.M - H.M"), @comments, @image.
 */
public class ProgramsDto1 implements Serializable{
	private static final long serialVersionUID = 1L;
	private String pname;
	private String pduration;
	/**
	 * Both ends of the slot share this one string, so the start and the end come only from
	 * splitting it.
	 */
	private String ptime;
	private String pcomments;
	private String pimage;
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPduration() {
		return pduration;
	}
	public void setPduration(String pduration) {
		this.pduration = pduration;
	}
	public String getPtime() {
		return ptime;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public void setPcomments(String pcomments) {
		this.pcomments = pcomments;
	}
	public void setPimage(String pimage) {
		this.pimage = pimage;
	}
}
