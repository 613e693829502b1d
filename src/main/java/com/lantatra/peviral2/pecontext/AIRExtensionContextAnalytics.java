/*
 * AIR extension context for analytics that registers three named functions for ActionScript and
 * holds the state they share: a tracking ID set and read through the accessors and a public
 * trackers object.
 */
package com.lantatra.peviral2.pecontext;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.functions.analytics.InitAnalyticsFunction;
import com.lantatra.peviral2.functions.analytics.SendEventFunction;
import com.lantatra.peviral2.functions.analytics.SendScreenFunction;
import com.lantatra.peviral2.utils.analytics.AnalyticsTrackers;

import java.util.HashMap;
import java.util.Map;

public class AIRExtensionContextAnalytics extends FREContext
{
	private String name;
	/**
	 * Empty string until setTrackingID is called, so getTrackingID returns that empty value before
	 * then.
	 */
	private String trackingID;
	/**
	 * Public and never assigned in this class, so it stays null until other code sets it.
	 */
	public AnalyticsTrackers trackers;
	
	public AIRExtensionContextAnalytics(String name)
	{
		this.name = name;
		this.trackingID = "";
		AIRExtensionInterface.log("creating analytics subsystem, named : " + this.name);
	}
	
	@Override
	public void dispose()
	{}

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		// A fresh map is built on each call; the keys are the names ActionScript passes to reach
		// each function.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("initAnalytics", new InitAnalyticsFunction() );
		functionMap.put("analyticsSendEvent", new SendEventFunction() );
		functionMap.put("analyticsSendScreen", new SendScreenFunction() );
		
		return functionMap;
	}
	
	public void setTrackingID(String trackingID)
	{
		this.trackingID = trackingID;
	}
	
	public String getTrackingID()
	{
		return this.trackingID;
	}
}
