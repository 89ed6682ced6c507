/*
 * Holds one latest-songs entry, an album summary with its song count, every value a String filled
 * through setters and Serializable for intent extras.
 */
package com.zensarel.dto;

import java.io.Serializable;

public class LatestSongs implements Serializable{
	private static final long serialVersionUID = 1L;
	private String album_id;
	private String album_image;
	private String album_name;
	private String album_release;
	private String created;
	private String language;
	/**
	 * Named songs_count here but count in AlbumDto, so code that handles both types cannot read
	 * them through one shared name; it is text and needs parsing before sums or sorts.
	 */
	private String songs_count;
	public String getAlbum_id() {
		return album_id;
	}
	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}
	public String getAlbum_image() {
		return album_image;
	}
	public void setAlbum_image(String album_image) {
		this.album_image = album_image;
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
	public String getSongs_count() {
		return songs_count;
	}
	public void setSongs_count(String songs_count) {
		this.songs_count = songs_count;
	}
}
