/*
 * Finds the device location and shares it through the static latitude and longitude fields,
 * announcing each stored fix with a "gps_update" status event. call() uses GPS when it is enabled
 * and the network provider otherwise. It takes that provider's last known location at once if one
 * exists, and otherwise registers the listener for updates. The listener stores the first fix it
 * receives and then unregisters itself. Provider state changes are reported as "gps_info" events.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GeoLocationFunction implements FREFunction {
	private LocationManager locaman;
	/**
	 * Both coordinates stay at -1.0 until a fix is stored; being static, they keep the last fix
	 * across instances and calls.
	 */
	public static double latitude = -1.0;
	public static double longitude = -1.0;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		locaman = AIRExtensionInterface.getCoreAndroidContext()
				.getLocationManager();
		Boolean isGPSEnabled = locaman
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Boolean isNetworkEnabled = locaman
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// With neither provider enabled, only a "gps disabled" event is sent and no update is
		// requested.
		if (!isGPSEnabled && !isNetworkEnabled) {
			AIRExtensionInterface.log("gps and network not available");
			AIRExtensionInterface.getCoreAndroidContext()
					.dispatchStatusEventAsync("gps_info", "gps disabled");
		} else {
			// With gps off, the network provider gives the location.
			String provider = isGPSEnabled ? LocationManager.GPS_PROVIDER
					: LocationManager.NETWORK_PROVIDER;
			AIRExtensionInterface.log(provider + " enabled, finding location");
			Location location = locaman.getLastKnownLocation(provider);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				AIRExtensionInterface.log("geoLoc(" + latitude + ", "
						+ longitude + ")");
				AIRExtensionInterface.getCoreAndroidContext()
						.dispatchStatusEventAsync("gps_update",
								"gps new location");
			} else {
				AIRExtensionInterface
						.log("no last known location, requesting update");
				// Requests updates at least 1000 ms and 1 metre apart; the listener removes itself
				// after the first one arrives.
				locaman.requestLocationUpdates(provider, 1000, 1, listener);
			}
		}
		return null;
	}

	private final LocationListener listener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			// The fields are written before the event is dispatched, so they already hold the new
			// fix when the event is sent.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			AIRExtensionInterface.getCoreAndroidContext()
					.dispatchStatusEventAsync("gps_update", "gps new location");
			AIRExtensionInterface.log("new location recheived");

			try {
				AIRExtensionInterface.getCoreAndroidContext()
						.getLocationManager().removeUpdates(this);

				// Throws where no test provider was added; the fix above stands.
				try {
					AIRExtensionInterface
							.getCoreAndroidContext()
							.getLocationManager()
							.removeTestProvider(
									LocationManager.GPS_PROVIDER);
					AIRExtensionInterface.getCoreAndroidContext()
							.getLocationManager()
							.removeTestProvider(
									LocationManager.NETWORK_PROVIDER);
				} catch (Exception e) {
					AIRExtensionInterface.log("no test provider to remove " + e.toString());
				}
			} catch (Exception e) {
				// log exception to console
				AIRExtensionInterface
						.log("error stoping provider " + e.toString());
				// A failure to remove the listener is also reported as "gps disabled", even though
				// a fix was just stored.
				AIRExtensionInterface.getCoreAndroidContext()
						.dispatchStatusEventAsync("gps_info", "gps disabled");
			}
		}

		@Override
		public void onProviderDisabled(String arg0) {
			AIRExtensionInterface.getCoreAndroidContext()
					.dispatchStatusEventAsync("gps_info", "gps disabled");
			AIRExtensionInterface.log("gps provider disabled");
			// A disabled provider removes the listener, so updates do not resume when it is
			// enabled again until call() runs once more.
			AIRExtensionInterface.getCoreAndroidContext().getLocationManager()
					.removeUpdates(this);
		}

		@Override
		public void onProviderEnabled(String provider) {
			AIRExtensionInterface.getCoreAndroidContext()
					.dispatchStatusEventAsync("gps_info", "gps enabled");
			AIRExtensionInterface.log("gps provider enabled");
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			AIRExtensionInterface.getCoreAndroidContext()
					.dispatchStatusEventAsync("gps_info", "gps changed");
			AIRExtensionInterface.log("gps changed");
		}
	};
}
