/*
 * Sends one analytics event, built from a category and an action string taken from the first two
 * arguments, through the INGAME tracker of the shared analytics context.
 */
package com.lantatra.peviral2.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.analytics.HitBuilders;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.analytics.AnalyticsTrackers;

public class SendEventFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String catagory = AIRExtensionInterface.getStringFromFREObject(args[0]);
			String action = AIRExtensionInterface.getStringFromFREObject(args[1]);
			AIRExtensionInterface.log("send analytics analytics action [" + catagory
					+ "][" + action + "]");
	
			// The trackers field stays null until the init function has run. Calling this first
			// throws a NullPointerException, which the Exception branch turns into an
			// "analytics_error" event carrying its message.
			AIRExtensionInterface
					.getAnalyticsContext()
					.trackers
					.get(AnalyticsTrackers.Target.INGAME)
					.send(new HitBuilders.EventBuilder().setCategory(catagory)
							.setAction(action).build());
		} catch (Exception e) {
			AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", ""+e.getMessage());
		} catch (Error e) {
            AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", ""+e.getMessage());
        }
		return null;
	}
}
