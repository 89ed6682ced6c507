/*
 * Holds one album record as the service sends it, with every value kept as a String, a setter for
 * each field and Serializable so that lists of it can go into intent extras.
 */
package com.zensarel.dto;

import java.io.Serializable;

public class AlbumDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String album_description;
	private String album_id;
	private String album_name;
	/**
	 * Kept as received; no date parsing happens here, so sorting by it compares text.
	 */
	private String album_release;
	private String created;
	private String language;
	private String album_image;
	/**
	 * The count is text, so a caller needing a number must parse it and handle null or non-numeric
	 * values.
	 */
	private String count;
	public void setAlbum_description(String album_description) {
		this.album_description = album_description;
	}
	public String getAlbum_id() {
		return album_id;
	}
	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}
	public String getAlbum_name() {
		return album_name;
	}
	public void setAlbum_name(String album_name) {
		this.album_name = album_name;
	}
	public String getAlbum_release() {
		return album_release;
	}
	public void setAlbum_release(String album_release) {
		this.album_release = album_release;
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
	public String getAlbum_image() {
		return album_image;
	}
	public void setAlbum_image(String album_image) {
		this.album_image = album_image;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
