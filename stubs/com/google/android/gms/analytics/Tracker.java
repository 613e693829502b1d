// Stand-in for Google Analytics (a service no registry here serves): Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends hits for one tracking id. No server is asked: each hit is kept, with the tracking id
 * ("&tid") and the screen name set ("&cd"), where a test can read it.
 */
public class Tracker {

	private final String trackingId;
	private final List<Map<String, String>> hits = new CopyOnWriteArrayList<Map<String, String>>();
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * The hit is only kept in memory here; Analytics dispatches hits to its servers.
	 */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", trackingId);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		hits.add(hit);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
