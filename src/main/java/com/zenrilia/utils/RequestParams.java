/*
 * Builds the parameter sets sent with server requests: each builder starts from nearly the same
 * device profile of package name, device and contact identifiers, handset, location, app and OS
 * version, carrier and flag fields, then adds request-specific fields. Two builders return maps
 * for device calls, one adds offer fields from a CoreDataObject, two read offer fields for a
 * package from AppDatabase as either a list of pairs or a map, and one adds a generated reference
 * id. Values come from AppUtils, android.os.Build and the default shared preferences; the class
 * keeps no state of its own.
 */
package com.zenrilia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams {

	/**
	 * Device-only parameters: udf2 comes from the no-argument getUdf2, and udf5 is sent empty
	 * rather than read from preferences.
	 */
	public static HashMap<String, String> getDeviceParams(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		HashMap<String, String> params = new HashMap<String, String>();

		// udf6 is the app's own package name in every builder here.
		params.put("udf6", context.getPackageName());
		params.put("deviceId", AppUtils.getDeviceId());
		params.put("emailId", AppUtils.getEmailId(context));
		params.put("handsetMake", android.os.Build.MANUFACTURER);
		params.put("handsetModel", android.os.Build.MODEL);
		params.put("imei", AppUtils.getImei(context));
		params.put("isMobileApp", "true");

		// getLastLocation is called twice; if it returns null or anything here throws, all three
		// location keys are set to "0", and because map puts replace earlier values the map never
		// holds a partial fix.
		try{
			params.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
			params.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
			params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			params.put("latitude", "0");
			params.put("longitude", "0");
			params.put("accuracy", "0");
		}

		params.put("mobileAppVersion", AppUtils.getAppVersion(context));
		// mobileOs joins "Android" and the release with no space, so release 8.1 gives
		// "Android8.1".
		params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
		params.put("mobileNumber", AppUtils.getMobileNumber(context));
		params.put("mcc", AppUtils.getMcc());
		params.put("mnc", AppUtils.getMnc(context));
		params.put("celld", AppUtils.getCellId(context));
		params.put("udf2", AppUtils.getUdf2());

		params.put("udf3", AppUtils.getUdf3());

		params.put("udf5", "");
		// vm is the "ROOTED" preference rendered as "true" or "false", false when the preference
		// is absent.
		params.put("vm", String.valueOf(preferences.getBoolean("ROOTED", false)));

		return params;
	}

	/**
	 * Same device profile as getDeviceParams plus the caller's udf4, which may be null; udf5 stays
	 * empty.
	 */
	public static HashMap<String, String> getDeviceParamsWithUdf4(Context context, String udf4) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("udf6", context.getPackageName());
		params.put("deviceId", AppUtils.getDeviceId());
		params.put("emailId", AppUtils.getEmailId(context));
		params.put("handsetMake", android.os.Build.MANUFACTURER);
		params.put("handsetModel", android.os.Build.MODEL);
		params.put("imei", AppUtils.getImei(context));
		params.put("isMobileApp", "true");

		try{
			params.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
			params.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
			params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			params.put("latitude", "0");
			params.put("longitude", "0");
			params.put("accuracy", "0");
		}

		params.put("mobileAppVersion", AppUtils.getAppVersion(context));
		params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
		params.put("mobileNumber", AppUtils.getMobileNumber(context));
		params.put("mcc", AppUtils.getMcc());
		params.put("mnc", AppUtils.getMnc(context));
		params.put("celld", AppUtils.getCellId(context));
		params.put("udf2", AppUtils.getUdf2());

		params.put("udf3", AppUtils.getUdf3());
		params.put("udf4", udf4);
		params.put("udf5", "");
		params.put("vm", "" + String.valueOf(preferences.getBoolean("ROOTED", false)));

		return params;
	}

	/**
	 * Parameters for reporting an offer event. Unlike the device builders, udf2 uses
	 * getUdf2(context) and udf5 is read from preferences. offerObject must not be null, since its
	 * getters are called without a check.
	 */
	public static HashMap<String, String> getAppParams(Context context, CoreDataObject offerObject, String eventName, String eventStatus, long referenceId) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("udf6", context.getPackageName());
		params.put("deviceId", AppUtils.getDeviceId());
		params.put("emailId", AppUtils.getEmailId(context));
		params.put("handsetMake", android.os.Build.MANUFACTURER);
		params.put("handsetModel", android.os.Build.MODEL);
		params.put("imei", AppUtils.getImei(context));
		params.put("isMobileApp", "true");

		try{
			params.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
			params.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
			params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			params.put("latitude", "0");
			params.put("longitude", "0");
			params.put("accuracy", "0");
		}

		params.put("mobileAppVersion", AppUtils.getAppVersion(context));
		params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
		params.put("mobileNumber", AppUtils.getMobileNumber(context));
		params.put("mcc", AppUtils.getMcc());
		params.put("mnc", AppUtils.getMnc(context));
		params.put("celld", AppUtils.getCellId(context));
		params.put("udf2", AppUtils.getUdf2(context));

		params.put("udf3", AppUtils.getUdf3());
		// udf4 is set empty here but replaced by eventName further down, because the map keeps
		// only the last value put for a key.
		params.put("udf4", "");

		// A null or empty app name or category falls back to "INVITE_YOUTUBE" and an empty app id
		// to "1"; packageName below is copied as is, even when null.
		if ((offerObject.getAppName() != null) && !offerObject.getAppName().equals("")) {
			params.put("appName", offerObject.getAppName());
		} else {
			params.put("appName", "INVITE_YOUTUBE");
		}

		// referenceId is the caller's long in decimal text; version is always empty in this
		// builder.
		params.put("referenceId", String.valueOf(referenceId));

		params.put("version", "");
		params.put("packageName", offerObject.getPackageName());
		if ((offerObject.getAppId() != null) && !offerObject.getAppId().equals("")) {
			params.put("appId", offerObject.getAppId());
		} else {
			params.put("appId", "1");
		}

		if ((offerObject.getAppCategory() != null) && !offerObject.getAppCategory().equals("")) {
			params.put("appCategory", "" + offerObject.getAppCategory());
		} else {
			params.put("appCategory", "INVITE_YOUTUBE");
		}

		// appStatus carries the caller's eventStatus, paired with eventName in udf4.
		params.put("appStatus", eventStatus);
		params.put("udf4", eventName);
		params.put("vm", String.valueOf(preferences.getBoolean("ROOTED", false)));
		// udf5 is the advertising id saved by AdvertisingIdTask, or empty if none has been saved
		// yet.
		params.put("udf5", preferences.getString("udf5", ""));

		return params;
	}

	/**
	 * Offer report as an ordered list of pairs, with offer fields looked up in db by packageName;
	 * each lookup is a separate call to db.
	 */
	public static List<NameValuePair> getAppNameValuePairs(Context context, AppDatabase db, String packageName, String status) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("udf6", context.getPackageName()));
		nameValuePairs.add(new BasicNameValuePair("deviceId", AppUtils.getDeviceId()));
		nameValuePairs.add(new BasicNameValuePair("emailId", AppUtils.getEmailId(context)));
		nameValuePairs.add(new BasicNameValuePair("handsetMake", android.os.Build.MANUFACTURER));
		nameValuePairs.add(new BasicNameValuePair("handsetModel", android.os.Build.MODEL));
		nameValuePairs.add(new BasicNameValuePair("imei", AppUtils.getImei(context)));
		nameValuePairs.add(new BasicNameValuePair("isMobileApp", "true"));

		try{
			// When the location lookup throws, "0" entries are added for the location keys.
			nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude())));
			nameValuePairs.add(new BasicNameValuePair("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude())));
			nameValuePairs.add(new BasicNameValuePair("accuracy", String.valueOf(AppUtils.getLocationAccuracy())));
		} catch (Exception e) {
			nameValuePairs.add(new BasicNameValuePair("latitude", "0"));
			nameValuePairs.add(new BasicNameValuePair("longitude", "0"));
			nameValuePairs.add(new BasicNameValuePair("accuracy", "0"));
		}

		nameValuePairs.add(new BasicNameValuePair("mobileAppVersion", AppUtils.getAppVersion(context)));
		nameValuePairs.add(new BasicNameValuePair("mobileOs", "Android" + android.os.Build.VERSION.RELEASE));
		nameValuePairs.add(new BasicNameValuePair("mobileNumber", AppUtils.getMobileNumber(context)));
		nameValuePairs.add(new BasicNameValuePair("mcc", AppUtils.getMcc()));
		nameValuePairs.add(new BasicNameValuePair("mnc", AppUtils.getMnc(context)));
		nameValuePairs.add(new BasicNameValuePair("celld", AppUtils.getCellId(context)));
		nameValuePairs.add(new BasicNameValuePair("udf2", AppUtils.getUdf2(context)));

		nameValuePairs.add(new BasicNameValuePair("udf3", AppUtils.getUdf3()));
		nameValuePairs.add(new BasicNameValuePair("udf4", ""));

		// appName, referenceId and appId are passed straight from db and may be null, while
		// appCategory, appUrl and serverReferenceID are joined with "", so a null lookup there is
		// sent as the text "null".
		nameValuePairs.add(new BasicNameValuePair("appName", db.getOfferAppName(packageName)));

		nameValuePairs.add(new BasicNameValuePair("referenceId", db.getOfferUdf1(packageName)));

		nameValuePairs.add(new BasicNameValuePair("version", ""));
		nameValuePairs.add(new BasicNameValuePair("packageName", packageName));
		nameValuePairs.add(new BasicNameValuePair("appId", db.getOfferId(packageName)));
		nameValuePairs.add(new BasicNameValuePair("appCategory", "" + db.getOfferCategory(packageName)));
		nameValuePairs.add(new BasicNameValuePair("appStatus", status));
		nameValuePairs.add(new BasicNameValuePair("appUrl", "" + db.getOfferUrl(packageName)));

		// serverReferenceID carries the offer's stored time in seconds, as text.
		nameValuePairs.add(new BasicNameValuePair("serverReferenceID", "" + db.getOfferTimeInSeconds(packageName)));

		// Prefixing "" leaves the "true" or "false" text unchanged.
		nameValuePairs.add(new BasicNameValuePair("vm", "" + String.valueOf(preferences.getBoolean("ROOTED", false))));
		nameValuePairs.add(new BasicNameValuePair("udf5", preferences.getString("udf5", "")));

		return nameValuePairs;
	}
	
	/**
	 * Map form of getAppNameValuePairs, with the same keys, the same db lookups and the same
	 * preference reads.
	 */
	public static HashMap<String, String> getAppParamsMap(Context context, AppDatabase db, String packageName, String status) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("udf6", context.getPackageName());
		params.put("deviceId", AppUtils.getDeviceId());
		params.put("emailId", AppUtils.getEmailId(context));
		params.put("handsetMake", android.os.Build.MANUFACTURER);
		params.put("handsetModel", android.os.Build.MODEL);
		params.put("imei", AppUtils.getImei(context));
		params.put("isMobileApp", "true");

		try{
			params.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
			params.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
			params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			params.put("latitude", "0");
			params.put("longitude", "0");
			params.put("accuracy", "0");
		}

		params.put("mobileAppVersion", AppUtils.getAppVersion(context));
		params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
		params.put("mobileNumber", AppUtils.getMobileNumber(context));
		params.put("mcc", AppUtils.getMcc());
		params.put("mnc", AppUtils.getMnc(context));
		params.put("celld", AppUtils.getCellId(context));
		params.put("udf2", AppUtils.getUdf2(context));

		params.put("udf3", AppUtils.getUdf3());
		params.put("udf4", "");

		// Without the "" prefix, a null appName, referenceId or appId stays a null map value
		// instead of becoming the text "null".
		params.put("appName", db.getOfferAppName(packageName));

		params.put("referenceId", db.getOfferUdf1(packageName));

		params.put("version", "");
		params.put("packageName", packageName);
		params.put("appId", db.getOfferId(packageName));
		params.put("appCategory", "" + db.getOfferCategory(packageName));
		params.put("appStatus", status);
		params.put("appUrl", "" + db.getOfferUrl(packageName));

		params.put("serverReferenceID", "" + db.getOfferTimeInSeconds(packageName));

		params.put("vm", "" + String.valueOf(preferences.getBoolean("ROOTED", false)));
		params.put("udf5", preferences.getString("udf5", ""));
		
		return params;
	}

	/**
	 * Parameters tying a package to a reference. The caller's referenceId is sent under the key
	 * "version", while "referenceId" gets a freshly generated value. No preferences are read, so
	 * there is no vm entry and udf5 is empty.
	 */
	public static List<NameValuePair> getReferenceNameValuePairs(Context context, String packageName, String referenceId) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("udf6", context.getPackageName()));
		nameValuePairs.add(new BasicNameValuePair("deviceId", AppUtils.getDeviceId()));
		nameValuePairs.add(new BasicNameValuePair("emailId", AppUtils.getEmailId(context)));
		nameValuePairs.add(new BasicNameValuePair("handsetMake", android.os.Build.MANUFACTURER));
		nameValuePairs.add(new BasicNameValuePair("handsetModel", android.os.Build.MODEL));
		nameValuePairs.add(new BasicNameValuePair("imei", AppUtils.getImei(context)));
		nameValuePairs.add(new BasicNameValuePair("isMobileApp", "true"));

		try{
			nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude())));
			nameValuePairs.add(new BasicNameValuePair("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude())));
			nameValuePairs.add(new BasicNameValuePair("accuracy", String.valueOf(AppUtils.getLocationAccuracy())));
		} catch (Exception e) {
			nameValuePairs.add(new BasicNameValuePair("latitude", "0"));
			nameValuePairs.add(new BasicNameValuePair("longitude", "0"));
			nameValuePairs.add(new BasicNameValuePair("accuracy", "0"));
		}

		nameValuePairs.add(new BasicNameValuePair("mobileAppVersion", AppUtils.getAppVersion(context)));
		nameValuePairs.add(new BasicNameValuePair("mobileOs", "Android" + android.os.Build.VERSION.RELEASE));
		nameValuePairs.add(new BasicNameValuePair("mobileNumber", AppUtils.getMobileNumber(context)));
		nameValuePairs.add(new BasicNameValuePair("mcc", AppUtils.getMcc()));
		nameValuePairs.add(new BasicNameValuePair("mnc", AppUtils.getMnc(context)));
		nameValuePairs.add(new BasicNameValuePair("celld", AppUtils.getCellId(context)));
		nameValuePairs.add(new BasicNameValuePair("udf2", AppUtils.getUdf2()));

		// udf3 takes its value from getUdf2(context), while udf2 above uses the no-argument
		// getUdf2.
		nameValuePairs.add(new BasicNameValuePair("udf3", AppUtils.getUdf2(context)));
		nameValuePairs.add(new BasicNameValuePair("udf4", ""));

		nameValuePairs.add(new BasicNameValuePair("udf5", ""));

		Random rd = new Random();

		// Two numbers are joined as text, not added: a random long, possibly negative, then the
		// current milliseconds, so 42 and 1000 give "421000" and -42 and 1000 give "-421000".
		nameValuePairs.add(new BasicNameValuePair("referenceId", "" + rd.nextLong() + System.currentTimeMillis()));

		nameValuePairs.add(new BasicNameValuePair("version", referenceId));
		nameValuePairs.add(new BasicNameValuePair("packageName", packageName));

		return nameValuePairs;
	}
}
