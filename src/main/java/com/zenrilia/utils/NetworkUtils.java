/*
 * Reports whether a Wi-Fi or mobile network is connected by scanning every network the
 * ConnectivityManager lists.
 */
package com.zenrilia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		boolean wifiConnected = false;
		boolean mobileConnected = false;
		for (NetworkInfo networkInfo : networkInfos) {
			// Types are matched by name ignoring case, so other types never count; one connected
			// match of either kind is enough to return true.
			if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (networkInfo.isConnected())
					wifiConnected = true;
			if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (networkInfo.isConnected())
					mobileConnected = true;
		}
		return wifiConnected || mobileConnected;
	}
}
