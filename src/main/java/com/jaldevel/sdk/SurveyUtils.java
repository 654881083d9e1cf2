package com.jaldevel.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The survey protocol's helpers: the payload encoding (AES with the given 16-character key, which
 * is also the IV, then Base64; the output may hold line breaks, which callers strip where they
 * must), the JSON and form forms of a parameter map, and the parameters every request carries.
 */
public final class SurveyUtils {

	/** Encrypts text with a 16-character key; null if the key is not 16 bytes. */
	public static String encrypt(String text, String key) {
		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The map as one JSON object; keys and values are written as strings. */
	public static String toJson(Map map) {
		return new JSONObject(map).toString();
	}

	/** The map as form fields, for the POST body. */
	public static ArrayList<NameValuePair> toPairs(Map map) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		Iterator keys = map.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			pairs.add(new BasicNameValuePair(key, String.valueOf(map.get(key))));
		}
		return pairs;
	}

	/**
	 * The publisher's and user's parameters from the SDK's preferences, plus the last known
	 * position. A details request also names the surveys already shown, so they are not served
	 * again.
	 */
	public Map buildBaseParams(Context context, boolean detailsRequest) {
		SharedPreferences prefs = context.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
		Map params = new HashMap();
		params.put("publisher_key", prefs.getString("publisher_key", ""));
		params.put("app_id", prefs.getString("app_id", ""));
		params.put("country_code", prefs.getString("country_code", "NOT_SET"));
		params.put("google_ad_id", prefs.getString("google_ad_id", ""));
		params.put("gender", prefs.getString("gender", "NOT_SET"));
		params.put("age", prefs.getString("age", "NOT_SET"));
		params.put("user_counter", String.valueOf(prefs.getInt("user_counter", 0)));
		params.put("app_package", context.getPackageName());
		Location location = new LocationHelper().getLocation(context);
		params.put("latitude", location == null ? "0" : String.valueOf(location.getLatitude()));
		params.put("longitude", location == null ? "0" : String.valueOf(location.getLongitude()));
		if (detailsRequest) {
			params.put("ignore_survey_ids", prefs.getString("ignore_survey_ids", ""));
		}
		return params;
	}
}
