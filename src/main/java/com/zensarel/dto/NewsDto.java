/*
 * One news item with nine String fields, each filled through its setter, and Serializable so that
 * lists of items can go into intent extras.
 */
package com.zensarel.dto;

import java.io.Serializable;

public class NewsDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String news_id;
	private String title;
	private String long_desc;
	private String category;
	/**
	 * The date stays the service's text; nothing here parses it, so it is shown or compared
	 * exactly as sent.
	 */
	private String date;
	private String image_file;
	private String audio_file;
	private String video_file;
	/**
	 * Stored apart from image_file, and neither falls back to the other when it is empty or null.
	 */
	private String thumb_file;
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLong_desc() {
		return long_desc;
	}
	public void setLong_desc(String long_desc) {
		this.long_desc = long_desc;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getImage_file() {
		return image_file;
	}
	public void setImage_file(String image_file) {
		this.image_file = image_file;
	}
	public void setAudio_file(String audio_file) {
		this.audio_file = audio_file;
	}
	public void setVideo_file(String video_file) {
		this.video_file = video_file;
	}
	public String getThumb_file() {
		return thumb_file;
	}
	public void setThumb_file(String thumb_file) {
		this.thumb_file = thumb_file;
	}
}
