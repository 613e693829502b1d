/*
 * Reads the two coordinates that GeoLocationFunction keeps in static fields and hands them to
 * ActionScript as a two-element Array, latitude first.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * Returns [latitude, longitude] as stored by requestGeoLocation, -1.0 each before any fix.
 */
public class GeoLocationPointFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject object = null;

		try {
			FREObject[] point = new FREObject[2];
			point[0] = FREObject.newObject(GeoLocationFunction.latitude);
			point[1] = FREObject.newObject(GeoLocationFunction.longitude);

			// Building the Array can throw. In that case the error is logged and null goes back to
			// ActionScript instead of an array.
			object = FREObject.newObject("Array", point);
		} catch (Exception e) {
			AIRExtensionInterface.log("failed to get geo location point "
					+ e.getMessage());
		}

		return object;
	}

}
