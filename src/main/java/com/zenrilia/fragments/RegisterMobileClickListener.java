/*
 * Handles the Proceed button of the confirmation dialog. It validates the trimmed number, builds a
 * form of device, network and location details, and posts it to the registerMobile endpoint
 * through the owner's ApiClient. The reply reaches MobileNumberFragment.onResult, because the
 * ApiClient was created with that fragment as its callback. An empty or short number, or no
 * network, produces a toast instead of a request.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ApiClient;

import in.freeb.app.R;

import java.util.HashMap;

final class RegisterMobileClickListener implements DialogInterface.OnClickListener {
	final MobileNumberFragment owner;

	RegisterMobileClickListener(MobileNumberFragment paramMobileNumberFragment) {
		this.owner = paramMobileNumberFragment;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// The dialog is dismissed first, so it closes in every branch, including the ones that
		// only show a toast.
		paramDialogInterface.dismiss();
		String mobileNumber = this.owner.mobileNumberInput.getText().toString().trim();
		if (mobileNumber.length() == 0) {
			Toast.makeText(this.owner.getActivity(), "Please enter phone number", Toast.LENGTH_LONG).show();
		} else if (mobileNumber.length() < 10) {
			Toast.makeText(this.owner.dialogContext,
					"Please enter valid mobile number", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.isNetworkAvailable()) {
			try {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.owner.attachedContext);

				HashMap<String, String> localHashMap = new HashMap<String, String>();
				localHashMap.put("udf6", this.owner.dialogContext
						.getPackageName());
				localHashMap.put("mobileNumber", mobileNumber);
				localHashMap.put("imei",
						AppUtils.getImei(this.owner.dialogContext));
				localHashMap.put("deviceId",
						AppUtils.getDeviceId());
				localHashMap.put("emailId",
						AppUtils.getEmailId(this.owner.getActivity()));

				Double localDouble2 = Double.valueOf(0.0D);
				Double localDouble3 = Double.valueOf(0.0D);
				// If the last location is unavailable or any lookup throws, all three location
				// fields are overwritten with "0", even values already put before the failure.
				try {

					Location localLocation = AppUtils.getLastLocation(this.owner.dialogContext);
					localDouble2 = Double.valueOf(localLocation.getLatitude());
					localDouble3 = Double.valueOf(localLocation.getLongitude());
					localHashMap.put("latitude", String.valueOf(localDouble2));
					localHashMap.put("longitude", String.valueOf(localDouble3));
					localHashMap.put("accuracy", "" + AppUtils.getLocationAccuracy());

				} catch (Exception localException2) {
					localHashMap.put("latitude", "0");
					localHashMap.put("longitude", "0");
					localHashMap.put("accuracy", "0");
				}

				localHashMap.put("mcc", AppUtils.getMcc());
				localHashMap.put("mnc", AppUtils.getMnc(this.owner.dialogContext));
				localHashMap.put("cellId", AppUtils.getCellId(this.owner.dialogContext));
				localHashMap.put("isMobileApp", "true");
				localHashMap.put("handsetMake", Build.MANUFACTURER);
				localHashMap.put("handsetModel", Build.MODEL);
				localHashMap.put("mobileAppVersion", AppUtils.getAppVersion(this.owner.dialogContext));
				localHashMap.put("mobileOs", "Android" + Build.VERSION.RELEASE);
				// udf1 to udf5 are sent empty, and resendFlag is "0".
				localHashMap.put("udf1", "");
				localHashMap.put("udf2", "");
				localHashMap.put("udf3", "");
				localHashMap.put("udf4", "");
				localHashMap.put("udf5", "");
				localHashMap.put("resendFlag", "0");
				// Sends the ROOTED flag stored in preferences as "true" or "false", defaulting to
				// "false" when it was never stored.
				localHashMap.put("vm", String.valueOf(prefs.getBoolean("ROOTED",
						false)));
				try {
					// httpHelper is normally built in onCreateView. It is rebuilt here only if
					// null, and both branches send the same request.
					if (this.owner.httpHelper == null) {
						this.owner.httpHelper = new ApiClient(
								this.owner,
								this.owner.attachedContext);
						this.owner.httpHelper.sendRequest("https://www.registration.example/mobileapp/V3/registerMobile", true, localHashMap, "YOUR_REQUEST_KEY");
					} else {
						this.owner.httpHelper.sendRequest("https://www.registration.example/mobileapp/V3/registerMobile", true, localHashMap, "YOUR_REQUEST_KEY");
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// No network: nothing is sent, and the user is asked to check the connection.
			Toast.makeText(this.owner.getActivity(),
					this.owner.getActivity()
							.getString(R.string.please_check_connection), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
