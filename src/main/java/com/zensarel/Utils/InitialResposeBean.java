/*
 * Groups the typed lists that a parsed response can carry, one field per kind of content. Every
 * field starts null until its setter is called. Each getter hands back the very list that was set,
 * not a copy, so a caller that changes a returned list changes the bean too.
 */
package com.zensarel.Utils;

import com.zensarel.dto.AlbumDto;
import com.zensarel.dto.EventsDto;
import com.zensarel.dto.LatestSongs;
import com.zensarel.dto.NewsDto;
import com.zensarel.dto.ProfessionsDto;
import com.zensarel.dto.ProfileDto;
import com.zensarel.dto.RadioDto;
import java.io.Serializable;
import java.util.List;

/**
 * The lists one parsed response fills; the others stay null.
 */
public class InitialResposeBean implements Serializable{
	/**
	 * An explicit value keeps serialization from depending on a hash computed from the class
	 * shape, so adding a field does not by itself break reading a bean written before.
	 */
	private static final long serialVersionUID = 1L;
	private List<RadioDto> radiolist;
	private List<NewsDto> newsdtolist;
	/**
	 * The getter and setter keep the evevtsdto spelling, so renaming the field means renaming both
	 * and every call to them.
	 */
	private List<EventsDto> evevtsdto;
	private List<AlbumDto> albumdto;
	private List<LatestSongs> latestsongsdto;
	private List<ProfileDto> prfldto;
	private List<ProfessionsDto> professionlist;
	public List<RadioDto> getRadiolist() {
		return radiolist;
	}
	public void setRadiolist(List<RadioDto> radiolist) {
		this.radiolist = radiolist;
	}
	public List<NewsDto> getNewsdtolist() {
		return newsdtolist;
	}
	public void setNewsdtolist(List<NewsDto> newsdtolist) {
		this.newsdtolist = newsdtolist;
	}
	public List<EventsDto> getEvevtsdto() {
		return evevtsdto;
	}
	public void setEvevtsdto(List<EventsDto> evevtsdto) {
		this.evevtsdto = evevtsdto;
	}
	public List<AlbumDto> getAlbumdto() {
		return albumdto;
	}
	public void setAlbumdto(List<AlbumDto> albumdto) {
		this.albumdto = albumdto;
	}
	public List<LatestSongs> getLatestsongsdto() {
		return latestsongsdto;
	}
	public void setLatestsongsdto(List<LatestSongs> latestsongsdto) {
		this.latestsongsdto = latestsongsdto;
	}
	public List<ProfileDto> getPrfldto() {
		return prfldto;
	}
	public void setPrfldto(List<ProfileDto> prfldto) {
		this.prfldto = prfldto;
	}
	public List<ProfessionsDto> getProfessionlist() {
		return professionlist;
	}
	public void setProfessionlist(List<ProfessionsDto> professionlist) {
		this.professionlist = professionlist;
	}
}
