/*
 * Checks that analytics hits carry the tracking id passed to initAnalytics, and that sending
 * before init gives an error event.
 */
package com.lantatra.peviral2;

import com.google.android.gms.analytics.Tracker;
import com.lantatra.peviral2.utils.analytics.AnalyticsTrackers;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class AnalyticsTest extends ExtensionTestBase {

	@Test
	public void eventsAndScreensAreSentWithTheTrackingId() throws Exception {
		host.call("analytics initAnalytics \"UA-1234-5\"");
		host.call("analytics analyticsSendEvent \"level\" \"won\"");
		host.call("analytics analyticsSendScreen \"menu\"");
		// Takes the context's own INGAME tracker and its recorded hits, each a map of hit
		// parameters.
		Tracker tracker = AIRExtensionInterface.getAnalyticsContext().trackers.get(AnalyticsTrackers.Target.INGAME);
		List<Map<String, String>> hits = tracker.getHits();
		assertEquals(2, hits.size());
		// The event hit keeps category and action under &ec and &ea. The screen hit names the
		// screen under &cd.
		assertEquals(Map.of("&tid", "UA-1234-5", "&t", "event", "&ec", "level", "&ea", "won"), hits.get(0));
		assertEquals(Map.of("&tid", "UA-1234-5", "&t", "screenview", "&cd", "menu"), hits.get(1));
	}

	@Test
	public void sendingBeforeInitIsAnAnalyticsError() throws Exception {
		host.call("analytics analyticsSendEvent \"level\" \"won\"");
		// Both kinds of hit give an analytics_error event when no tracking id has been set.
		awaitEvent("analytics", "analytics_error");
		host.call("analytics analyticsSendScreen \"menu\"");
		awaitEvent("analytics", "analytics_error");
	}
}
