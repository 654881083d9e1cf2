/*
 * Collects a mobile number, asks the user to confirm it in a dialog, and handles the JSON reply to
 * the registration request. onCreateView builds the dialog and wires NextButtonClickListener,
 * which shows the dialog. It also wires RegisterMobileClickListener on the dialog's Proceed
 * button, which sends the request through httpHelper with this fragment as the ResultCallback.
 * onResult then moves on to NumberVerificationFragment, or on error code 9999 stores the number as
 * authenticated and restarts at SplashActivity, or shows the server's message. The listeners read
 * the package-visible fields directly, so onCreateView must have set them before any click
 * arrives.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.AppVariant;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileNumberFragment extends Fragment implements
		ResultCallback {
	EditText mobileNumberInput;
	Context attachedContext;
	ApiClient httpHelper;
	Context dialogContext;
	AlertDialog.Builder confirmDialogBuilder;
	private Button nextButton;
	private boolean requesting;
	private TextView messageView;

	public MobileNumberFragment() {
		this.requesting = false;
	}

	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView2;
		View localView1 = localView2 = paramLayoutInflater.inflate(
				R.layout.otp_mobile_number_screen, paramViewGroup, false);
		this.messageView = ((TextView) localView1.findViewById(R.id.textView1));
		// The INDO flavor's prompt does not mention 10 digits, but RegisterMobileClickListener
		// still rejects fewer than 10 characters.
		if (AppConstants.flavor == AppVariant.INDO) {
			this.messageView
					.setText("Please enter your mobile number\nWe will send an SMS message for verification");
		} else {
			this.messageView
					.setText("Please enter your 10 digit mobile number \nWe will send an SMS message for verification");
		}

		this.dialogContext = getActivity();
		this.confirmDialogBuilder = new AlertDialog.Builder(this.dialogContext).setMessage("Please make sure that mobile number that you are entering is active on this handset.").setPositiveButton("Proceed",
				new RegisterMobileClickListener(this)).setNegativeButton("Edit", new DismissDialogListener4(this)).setIcon(android.R.drawable.ic_dialog_alert);
		// attachedContext is set in onAttach, which the fragment lifecycle runs before
		// onCreateView, so it is already available here.
		this.httpHelper = new ApiClient(this, this.attachedContext);
		this.nextButton = ((Button) localView1.findViewById(R.id.nextButton));
		this.mobileNumberInput = ((EditText) localView1
				.findViewById(R.id.mobileNumberOTP));
		// setFilters replaces any filters the layout declared with a single length cap of
		// AppConstants.maxSearchResults characters.
		int i = AppConstants.maxSearchResults;
		InputFilter[] arrayOfInputFilter = new InputFilter[1];
		arrayOfInputFilter[0] = new InputFilter.LengthFilter(i);
		this.mobileNumberInput.setFilters(arrayOfInputFilter);
		// Prefills the field with whatever number AppUtils.getMobileNumber returns for this
		// device.
		this.mobileNumberInput.setText(AppUtils.getMobileNumber(getActivity()));
			this.nextButton.setOnClickListener(new NextButtonClickListener(this));
		return localView2;
	}

	public final void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		this.attachedContext = paramActivity;

	}

	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResult(String paramString1, String paramString2) {
		try {
			// The number is read from the field again when the reply arrives, so the stored value
			// is what the field holds now, not necessarily what was sent.
			String otp = this.mobileNumberInput.getText().toString().trim();
			String phone = new String(paramString1);
			JSONObject localJSONObject2;
			JSONObject payload;
			try {
				localJSONObject2 = new JSONObject(phone);
				payload = localJSONObject2.optJSONObject("payload");
				// On "ok", the number is saved under "mobile_number_otp" and passed on with
				// payload's udf1 as "time", udf2 as "html_message", and the moment this reply was
				// handled.
				if (localJSONObject2.optString("status").equals("ok")) {
					SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
					SharedPreferences.Editor localEditor = localSharedPreferences.edit();
					localEditor.putString("mobile_number_otp", otp);
					// commit writes synchronously, so the saved number is in place before the next
					// screen starts.
					localEditor.commit();
					Fragment localFragment = new NumberVerificationFragment();
					FragmentManager localFragmentManager = this.getActivity().getSupportFragmentManager();
					Bundle localBundle = new Bundle();
					localBundle.putString("phone", otp);
					// If the reply has no "payload" object, payload is null, and this call throws.
					// The outer catch only logs it, so the screen does not change.
					localBundle.putString("time", payload.optString("udf1"));
					localBundle.putString("html_message", payload.optString("udf2"));
					localBundle.putLong("currentTimeInMillis", System.currentTimeMillis());
					localFragment.setArguments(localBundle);
					FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
					localFragmentTransaction.replace(R.id.container, localFragment);
					// Adding to the back stack lets Back return from the verification screen to
					// this number screen.
					localFragmentTransaction.addToBackStack(null);
					localFragmentTransaction.commit();
				} else if (localJSONObject2.optString("status").equals("fail")) {
					if (localJSONObject2.optString("errorcode").equals("9999")) {
						// error code 9999: store the number as authenticated and restart from the splash screen
						SharedPreferences localSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
						SharedPreferences.Editor localEditor2;
						localEditor2 = localSharedPreferences2.edit();
						localEditor2.putBoolean("isAuthenticated", true);
						localEditor2.putString("authenticated_phone_number", otp);
						localEditor2.putString("mobile_number_otp", otp);
						localEditor2.putString(AppConstants.tokenKey, payload.optString("tokenId"));
						localEditor2.commit();
						// The current activity is finished so it is not left beneath the restarted
						// splash screen.
						startActivity(new Intent(getActivity(), SplashActivity.class));
						getActivity().finish();
					} else {
						AppUtils.showAlertMessage(getActivity(), localJSONObject2.optString("message"));
					}
				}
			} catch (JSONException localJSONException) {
				ErrorLogger.logException(localJSONException);
				AppUtils.showAlertMessage(getActivity(), "Something went wrong. Please try again.");

			}
		} catch (Exception localException) {
			ErrorLogger.logException(localException);
		}
	}
}
