/*
 * Keeps one process-wide instance, which each initialize call replaces. Its get builds the tracker
 * for a target on first use and then returns that cached one.
 */
package com.lantatra.peviral2.utils.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lantatra.peviral2.AIRExtensionInterface;

import java.util.EnumMap;
import java.util.Map;

/**
 * The trackers of the app, one per target, each made once with the analytics context's tracking
 * id.
 */
public class AnalyticsTrackers {

	public enum Target {
		INGAME
	}

	private static AnalyticsTrackers instance;

	private final Context context;
	private final Map<Target, Tracker> trackers = new EnumMap<Target, Tracker>(Target.class);

	private AnalyticsTrackers(Context context) {
		// Only the application context is kept, so the long-lived instance holds no reference to a
		// short-lived activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized void initialize(Context context) {
		instance = new AnalyticsTrackers(context);
	}

	/**
	 * Null until initialize has run.
	 */
	public static synchronized AnalyticsTrackers getInstance() {
		return instance;
	}

	public synchronized Tracker get(Target target) {
		Tracker tracker = trackers.get(target);
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(context)
					.newTracker(AIRExtensionInterface.getAnalyticsContext().getTrackingID());
			trackers.put(target, tracker);
		}
		return tracker;
	}
}
