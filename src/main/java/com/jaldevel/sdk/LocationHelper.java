/*
 * Returns the last position the device already cached, trying GPS first and then the network
 * provider. It never asks for a fresh fix, so the result can be old or null. The LocationManager
 * is fetched from the first context passed in and then reused.
 */
package com.jaldevel.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationHelper {
	private boolean gpsEnabled = false;
	private boolean networkEnabled = false;
	private LocationManager locationManager;

	public final Location getLocation(Context context) {
		 Location location = null;
		 
		 if(locationManager == null){
			 locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);
		 }
		 
			try {
				gpsEnabled = locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
			} catch (Exception ex) {
			}
			try {
				networkEnabled = locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			} catch (Exception ex) {
			}
			if (gpsEnabled){
				try{
									location = locationManager
											.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}catch(Exception e){}
			}
								
			// the network provider is only asked when GPS gave no location
			if (networkEnabled) {
				// With GPS enabled but holding no cached position, the network provider is still
				// tried.
				if(location == null){
					try{
									location = locationManager
											.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}catch(Exception e){}
				}
			}
	 return location;
	}
}
