// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): FREContext.
package com.adobe.fre;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An extension context. The host hands in the app's activity and reads the status events that
 * the context dispatches.
 */
public abstract class FREContext {

	/** A status event, as ActionScript receives it. */
	public record StatusEvent(String code, String level) {
	}

	private static volatile Activity hostActivity;

	private final List<StatusEvent> statusEvents = new CopyOnWriteArrayList<StatusEvent>();

	/** Called by the host: every context, cached ones too, gives this activity from now on. */
	public static void setHostActivity(Activity activity) {
		hostActivity = activity;
	}

	public Activity getActivity() {
		return hostActivity;
	}

	/** Records the event for the host; safe from any thread. */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new StatusEvent(code, level));
	}

	/** The events dispatched so far, in order; read by the host. */
	public List<StatusEvent> getStatusEvents() {
		return statusEvents;
	}

	/**
	 * The app's resource id for "type.name", such as "layout.activity_web"; an Error where the
	 * app has none.
	 */
	public int getResourceId(String resourceName) {
		String[] typeAndName = resourceName.split("\\.", 2);
		int id = typeAndName.length < 2 ? 0 : getActivity().getResources()
				.getIdentifier(typeAndName[1], typeAndName[0], getActivity().getPackageName());
		if (id == 0) {
			throw new Error("resource not found: " + resourceName);
		}
		return id;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
