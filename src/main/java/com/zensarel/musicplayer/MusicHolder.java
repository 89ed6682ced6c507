package com.zensarel.musicplayer;

import com.zensarel.dto.RadioDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The one play list that the screens and MusicService share: its items, the index of the current
 * one and the player's state.
 */
public class MusicHolder {
	private static MusicHolder instance;
	private List<RadioDto> items = new ArrayList<RadioDto>();
	private int index;
	private MusicService.State state = MusicService.State.Stopped;

	public static synchronized MusicHolder getInstance() {
		if (instance == null) {
			instance = new MusicHolder();
		}
		return instance;
	}

	public List<RadioDto> getItems() {
		return items;
	}

	/**
	 * A null list empties the holder.
	 */
	public void setItems(List<RadioDto> items) {
		this.items = items == null ? new ArrayList<RadioDto>() : items;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public MusicService.State getState() {
		return state;
	}

	public void setState(MusicService.State state) {
		this.state = state;
	}

	/**
	 * The item at the index, or null while the holder is empty.
	 */
	public RadioDto getCurrentItem() {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return items.get(index);
	}
}
