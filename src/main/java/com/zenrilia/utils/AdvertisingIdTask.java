/*
 * Looks up the device's advertising identifier off the main thread and saves it in the default
 * shared preferences under "udf5". doInBackground calls fetchAdvertisingId, and its result, which
 * may be null, reaches onPostExecute on the main thread for the write.
 */
package com.zenrilia.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

// Fetches the advertising id in the background and stores it as "udf5".
final class AdvertisingIdTask extends AsyncTask<Object, Object, Object> {
	final Context context;

	AdvertisingIdTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String adId = fetchAdvertisingId();
		return adId;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String advertisingId = (String) result;
		// commit() writes synchronously; a null id makes putString clear any stored "udf5".
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("udf5", advertisingId).commit();
	}

	/**
	 * Every failure from Play services is swallowed, and a null info object is caught too, so the
	 * method returns null rather than throwing.
	 */
	private String fetchAdvertisingId() {
		AdvertisingIdClient.Info adInfo = null;
		String id = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch(GooglePlayServicesNotAvailableException e) {
		} catch(GooglePlayServicesRepairableException e) {
		} catch(IOException e) {
		} catch (Exception e) {
		}
		try {
			id = adInfo.getId();
		} catch(NullPointerException e) {
		} catch (Exception e) {
		}
		return id;
	}
}
