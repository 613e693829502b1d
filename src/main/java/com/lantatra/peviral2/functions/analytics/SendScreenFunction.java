/*
 * Records a screen view for the screen name given as the first argument, using the INGAME tracker
 * of the shared analytics context.
 */
package com.lantatra.peviral2.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.analytics.AnalyticsTrackers;

public class SendScreenFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	    try {
            String screenName = AIRExtensionInterface.getStringFromFREObject(args[0]);
                    AIRExtensionInterface.log("analytics set screen : " + screenName);
            Tracker t = AIRExtensionInterface.getAnalyticsContext().trackers
                        .get(AnalyticsTrackers.Target.INGAME);
    
            // The screen name is set on the tracker itself, so it also applies to later hits from
            // the same tracker until it is changed. The init function must run first; otherwise
            // the null trackers field throws, and the error is reported as an "analytics_error"
            // event.
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {
			AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", ""+e.getMessage());
		} catch (Error e) {
            AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", ""+e.getMessage());
        }
		return null;
	}
}
