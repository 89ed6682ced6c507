package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' EasyTracker, which no registry serves: it sends nothing and
 * records the hits and the screens' start and stop it is given, in the order they came.
 */
public class EasyTracker {
	private static EasyTracker instance;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private final List<String> activityEvents = new ArrayList<String>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void send(Map<String, String> params) {
		hits.add(params);
	}

	public void activityStart(Activity activity) {
		activityEvents.add("start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		activityEvents.add("stop " + activity.getClass().getSimpleName());
	}

	/** The hits sent so far. */
	public List<Map<String, String>> getHits() {
		return hits;
	}

	/** "start Name" and "stop Name" for each screen's start and stop so far. */
	public List<String> getActivityEvents() {
		return activityEvents;
	}
}
