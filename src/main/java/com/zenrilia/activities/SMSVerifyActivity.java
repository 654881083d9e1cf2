/*
 * Verifies a phone number from a deep link. The OTP is the last path segment of the intent's data
 * URI, and it is posted with device, network and location details through ApiClient, which answers
 * through onResult. onResult drops any response whose tag differs from the one passed to
 * sendRequest, so the two tag strings must stay identical. On status "ok" it marks the user as
 * authenticated, stores the number kept under mobile_number_otp, and starts SplashActivity. On
 * "fail" it shows the server message and closes. With no network, nothing is sent and the screen
 * stays open.
 */
package com.zenrilia.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class SMSVerifyActivity extends BaseActivity implements ResultCallback{

	private Toolbar toolbar;
	private Context context;
	ApiClient verifier;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_verify_activity);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// This activity is both the context and the ResultCallback, so the response comes back to
		// onResult below.
		verifier=new ApiClient(this,this);
		toolbar.setNavigationIcon(R.drawable.back_icon);
		context = this;
		AppUtils.initialize(context);

		try {
			View v = toolbar.getRootView();
			TextView appname = (TextView)v.findViewById(R.id.tv_app_name);
			appname.setVisibility(View.VISIBLE);
			appname.setText(getString(R.string.app_name));

			// The OTP is the last path segment of the deep link
			Uri uri = getIntent().getData();
			// A missing data URI throws here, and the outer catch shows the generic error toast.
			String uriString = uri.toString();
			// For a URI ending in "/verify/482913", the OTP is "482913". With no slash,
			// lastIndexOf gives -1 and the whole string is used.
			String OTP = uriString.substring(uriString.lastIndexOf("/") + 1);

			if(AppUtils.isNetworkAvailable()) {
				try {
					SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(context);
					HashMap<String, String> parameters = new HashMap<String, String>();
					parameters.put("udf6", this.context.getPackageName());
					// If the number was never saved, an empty string is sent.
					parameters.put("mobileNumber", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("mobile_number_otp", ""));
					parameters.put("imei", com.zenrilia.utils.AppUtils.getImei(context));
					parameters.put("deviceId", com.zenrilia.utils.AppUtils.getDeviceId());
					parameters.put("emailId", com.zenrilia.utils.AppUtils.getEmailId(context));
					Double latitude = 0.0;
					Double longitude = 0.0;

					// Any failure while reading the location, such as a null result, sends "0" for
					// all three fields, overwriting any values already put.
					try {
						Location currentLocation = com.zenrilia.utils.AppUtils.getLastLocation(context);
						latitude = currentLocation.getLatitude();
						longitude = currentLocation.getLongitude();
						parameters.put("latitude", String.valueOf(latitude));
						parameters.put("longitude", String.valueOf(longitude));
						parameters.put("accuracy", com.zenrilia.utils.AppUtils.getLocationAccuracy() + "");
					} catch (Exception e) {
						parameters.put("latitude", "0");
						parameters.put("longitude", "0");
						parameters.put("accuracy", "0");
					}

					parameters.put("mcc", com.zenrilia.utils.AppUtils.getMcc());
					parameters.put("mnc", com.zenrilia.utils.AppUtils.getMnc(context));
					parameters.put("cellId", com.zenrilia.utils.AppUtils.getCellId(context));
					parameters.put("isMobileApp", "true");
					parameters.put("handsetMake", Build.MANUFACTURER);
					parameters.put("handsetModel", Build.MODEL);
					parameters.put("mobileAppVersion", com.zenrilia.utils.AppUtils.getAppVersion(context));
					// No space is inserted, so release "9" is sent as "Android9".
					parameters.put("mobileOs", "Android" + Build.VERSION.RELEASE);
					parameters.put("udf2", "VerifyViaDeepLinking");
					parameters.put("udf3", com.zenrilia.utils.AppUtils.getUdf3());
					parameters.put("udf4", "");
					parameters.put("udf5", "");
					parameters.put("otp", OTP);
					// Sends the stored ROOTED flag as "true" or "false", with false as the
					// default.
					parameters.put("vm",String.valueOf(prfs.getBoolean("ROOTED",false)));

					if(verifier==null){
						verifier=new ApiClient(this,this);

						// The last argument is the tag that onResult checks; both branches send
						// the same request.
						verifier.sendRequest("https://service.example/app/V3/validateOTP", true, parameters, "!2!$%61");
					}
					else{
						verifier.sendRequest("https://service.example/app/V3/validateOTP", true, parameters, "!2!$%61");
					}

				} catch (Exception ex) {
					Toast.makeText(context, getString(R.string.something_went_wrong),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, getString(R.string.something_went_wrong),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			finish();
		} 
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public final void onResult(String str, String tag) {
		try {
			if(!tag.equals( "!2!$%61"))
				return;

			String response=new String(str);
			JSONObject jsonObject =new JSONObject(response);

			// optString gives "" when status is absent, so neither branch runs and the activity
			// stays open.
			if(jsonObject.optString("status").equals("ok")) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor ed = prefs.edit();
				ed.putBoolean("isAuthenticated", true);
				ed.putString("authenticated_phone_number", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("mobile_number_otp", ""));
				// commit writes synchronously, so the authenticated flag is saved before
				// SplashActivity is started.
				ed.commit();
				Toast.makeText(this, getString(R.string.verification_phone_number_completed), Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, SplashActivity.class);
				// CLEAR_TOP removes any activities stacked above an existing SplashActivity
				// instance before it is shown.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			else if(jsonObject.optString("status").equals("fail")) {
				Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
				finish();            		
			}

		} catch (Exception ex) {
			try {
				Toast.makeText(this, getString(R.string.something_went_wrong),
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		}


	}
}
