/*
 * Carries one media entry's strings: ids, title, stream url, image, album and song text, program
 * name, creation and time zone. It also holds a nested ProgramsDto list and an Android Context.
 * Two constructors fill only position, title, url, image, language id and, in one of them, program
 * name. The no-argument constructor leaves every field null for setter-based filling. The Context
 * is transient, so it is skipped on serialization and is null after deserialization.
 */
package com.zensarel.dto;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public class RadioDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String channel_id;
	private String title;
	private String image;
	private String language;
	private String location;
	private String status;
	private String url;
	private String video_file;
	public String getVideo_file() {
		return video_file;
	}
	public void setVideo_file(String video_file) {
		this.video_file = video_file;
	}
	/**
	 * Reads the albumname field declared further down. That field is distinct from album_name; the
	 * two are stored and set independently.
	 */
	public String getAlbumname() {
		return albumname;
	}
	public void setAlbumname(String albumname) {
		this.albumname = albumname;
	}
	private String thumb_file;
	public String getThumb_file() {
		return thumb_file;
	}
	public void setThumb_file(String thumb_file) {
		this.thumb_file = thumb_file;
	}
	public List<ProgramsDto> getPrgrmresponse() {
		return prgrmresponse;
	}
	public void setPrgrmresponse(List<ProgramsDto> prgrmresponse) {
		this.prgrmresponse = prgrmresponse;
	}
	public String getPrgmname() {
		return prgmname;
	}
	public void setPrgmname(String prgmname) {
		this.prgmname = prgmname;
	}
	private String prgmname;
/**
 * Language id filled by both constructors and by setmLangId. It is separate from the language
 * field, which only setLanguage fills.
 */
private String mLangId;
	public String getInterviews_id() {
		return interviews_id;
	}
	public void setInterviews_id(String interviews_id) {
		this.interviews_id = interviews_id;
	}
	private String interviews_id;
	public String getLong_desc() {
		return long_desc;
	}
	public void setLong_desc(String long_desc) {
		this.long_desc = long_desc;
	}
	private String long_desc;
	private String album_description;
	/**
	 * Returns null after deserialization because mContext is transient, and also for instances
	 * built with the no-argument constructor.
	 */
	public Context getmContext() {
		return mContext;
	}
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	private String album_id;
	private String albumname; 
	private String album_name;
	private String album_release;
	private String song_lyrics;
	private String song_singer;
	/**
	 * Each element is a ProgramsDto that itself wraps a list of ProgramsDto1, so program data
	 * nests two levels deep.
	 */
	private List<ProgramsDto> prgrmresponse;
	/**
	 * Kept as a string, so callers that need an index must parse it themselves.
	 */
	private String position;
	/**
	 * Context does not implement Serializable, so without transient, serializing a RadioDto that
	 * has a Context set would throw NotSerializableException.
	 */
	private transient Context mContext;
	public String getAlbum_description() {
		return album_description;
	}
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
	public String getSong_lyrics() {
		return song_lyrics;
	}
	public void setSong_lyrics(String song_lyrics) {
		this.song_lyrics = song_lyrics;
	}
	public String getSong_singer() {
		return song_singer;
	}
	public void setSong_singer(String song_singer) {
		this.song_singer = song_singer;
	}
	
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * The parameter spelled postion is stored in position as given. This constructor also sets
	 * prgmname, which the six-argument form leaves null.
	 */
	public RadioDto(Context context, String postion, String title,
			String url,String langid,String image,String programname) {
		mContext=context;
		position=postion;
		this.title=title;
		this.url=url;
		this.image=image;
		mLangId=langid;
		prgmname=programname;
	}
	/**
	 * Same as the seven-argument constructor minus the program name, so prgmname stays null until
	 * setPrgmname is called.
	 */
	public RadioDto(Context context, String postion, String title,
			String url,String langid,String image) {
		mContext=context;
		position=postion;
		this.title=title;
		this.url=url;
		this.image=image;
		mLangId=langid;
	}
	public RadioDto() {
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getmLangId() {
		return mLangId;
	}
	public void setmLangId(String mLangId) {
		this.mLangId = mLangId;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	/**
	 * Like id, channel_id and the album fields, these are filled only through setters; no
	 * constructor sets them.
	 */
	private String created;
	private String time_zone;
	
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTime_zone() {
		return time_zone;
	}
	public void setTime_zone(String time_zone) {
		this.time_zone = time_zone;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
