/*
 * Sets up Google Analytics for the shared analytics context, using the tracking id passed as the
 * first argument. The trackers field on that context acts as a guard: while it is null, the
 * dispatch period, tracking id and tracker set are configured and stored, and once it is set later
 * calls only log. Any Exception or Error is reported as two "analytics_error" status events, first
 * with its bare message and then with a numbered stack trace, and the same text is logged.
 */
package com.lantatra.peviral2.functions.analytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.analytics.AnalyticsTrackers;

public class InitAnalyticsFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	    try {
		    String appID = AIRExtensionInterface.getStringFromFREObject(args[0]);
			AIRExtensionInterface.log("initiating analytics : "+appID);
			if (AIRExtensionInterface.getAnalyticsContext().trackers == null) {
				// The dispatch period is given in seconds, so 1800 lets hits gather for up to 30
				// minutes before they are sent.
				GoogleAnalytics.getInstance(AIRExtensionInterface.getAnalyticsContext().getActivity().getApplicationContext()).setLocalDispatchPeriod(1800);
				
				AIRExtensionInterface.getAnalyticsContext().setTrackingID(appID);
	
				AnalyticsTrackers.initialize(AIRExtensionInterface.getAnalyticsContext().getActivity().getApplicationContext());
				AIRExtensionInterface.getAnalyticsContext().trackers = AnalyticsTrackers.getInstance();
				// The returned tracker is discarded; this call only requests the INGAME tracker
				// from the new instance ahead of later sends.
				AIRExtensionInterface.getAnalyticsContext().trackers
						.get(AnalyticsTrackers.Target.INGAME);
			}
		} catch( Exception e) {
            AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", ""+e.getMessage());

            String message = e.getMessage() + " " + e.toString() + "\n";
            StackTraceElement[] stacks = e.getStackTrace();
            for (int i = 0 ; i < stacks.length ; i++) {
                // Each stack frame becomes a line such as "     0. <frame>", numbered from 0.
                message += "     " +i+". "+stacks[i].toString() + "\n";
            }
            AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", "failed to initiate analytics : \n" + message);
            AIRExtensionInterface.log(message);
        } catch (Error e) {
            AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", ""+e.getMessage());

            String message = e.getMessage() + " " + e.toString() + "\n";
            StackTraceElement[] stacks = e.getStackTrace();
            for (int i = 0 ; i < stacks.length ; i++) {
                message += "     " +i+". "+stacks[i].toString() + "\n";
            }
            AIRExtensionInterface.getAnalyticsContext().dispatchStatusEventAsync("analytics_error", "failed to initiate analytics : \n" + message);
            AIRExtensionInterface.log(message);
        }
		return null;
	}
}
