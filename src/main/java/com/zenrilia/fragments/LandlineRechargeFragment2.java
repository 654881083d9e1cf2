/*
 * Collects a landline number, operator, optional account number and amount, validates them,
 * confirms with the user and handles the bill-payment reply. onCreateView prefills the form either
 * from a pending recharge reminder in shared preferences or from the MOBILE_NUMBER argument, and
 * bindViews wires the views to this fragment and to helper listeners. submitRecharge checks the
 * fields in a fixed order and shows a confirmation dialog, and buildRechargeParams turns the
 * current fields into the request map. Replies reach onResult, which routes on the request tag and
 * on the JSON status and errorcode, while contact picks arrive through onActivityResult.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.InstantAutoComplete;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the ResultCallback given to the ApiClient it creates, so
 * both UI events and server replies come back to this instance.
 */
public final class LandlineRechargeFragment2 extends Fragment implements View.OnClickListener, ResultCallback {

	Context context;
	EditText amountEdit, mobileNumberEdit, accountEdit;
	TextView landlineNumberView, mobileNumberText, operatorView;

	ApiClient helper;
	Button rechargeButton;
	RelativeLayout selectedLayout, editNumberLayout, contactLayout;
	LinearLayout editLayout;
	/**
	 * Shortest accepted landline number; submitRecharge rejects anything shorter, for example a
	 * 9-digit entry.
	 */
	int minLength = 10;
	boolean animating;
	/**
	 * Distance the number editor slides left in showNumberEditor; while it is 0 the layouts do not
	 * move.
	 */
	int slideOffset;
	/**
	 * operator starts as AIRTEL LANDLINE, so a form whose operator is never picked still submits
	 * with that value.
	 */
	String mobileNumber = "", operator = "AIRTEL LANDLINE", amount, text = "";
	String operators[];
	String statusText = "";
	private String pendingAmount = "";
	/**
	 * Passed unchanged into the bill details built in onResult.
	 */
	private String udfValue = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.landline_recharge_new, container, false);
		this.context = getActivity();
		// Receives this fragment as its ResultCallback, which onResult implements.
		helper = new ApiClient(this, context);
		try {
			Bundle getData;

			// Operator names for the picker; the reminder branch below uses index 0 for Airtel
			// Landline and index 1 for any other network.
			operators = context.getResources().getStringArray(R.array.landline_array);

			SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
			// Only a pending reminder whose type is Landline, ignoring case, prefills from
			// preferences; any other state takes the plain path that uses only the MOBILE_NUMBER
			// argument.
			if (sPref.getBoolean(AppConstants.rechargeReminderKey, false) && sPref.getString("reminder_recharge_type", "") != null && !sPref.getString("reminder_recharge_type", "").equalsIgnoreCase("") && sPref.getString("reminder_recharge_type", "").equalsIgnoreCase("Landline")) {
				try {
					getData = getArguments();
					mobileNumber = getData.getString("MOBILE_NUMBER");
					try {
						bindViews(v);
					} catch (Exception e1) {
						ErrorLogger.logException(e1);
					}

					// These calls need bindViews to have succeeded; if it failed they throw and
					// the catch below logs the error.
					mobileNumberEdit.setText(mobileNumber);
					landlineNumberView.setText(mobileNumber);
					amountEdit.setText(sPref.getString("reminder_recharge_amount", ""));
					// An empty network type leaves the operator as it is; "Airtel Landline"
					// selects the first array entry and any other value the second.
					if (sPref.getString("reminder_network_type", "") != null && !sPref.getString("reminder_network_type", "").equalsIgnoreCase("")) {
						if (sPref.getString("reminder_network_type", "").equalsIgnoreCase("Airtel Landline")) {
							operatorView.setText(operator = operators[0]);
						} else {
							operatorView.setText(operator = operators[1]);
						}
					}
					// A saved account number also reveals the account field, which submitRecharge
					// then requires to be non-empty.
					if (sPref.getString("reminder_account_number", "") != null && !sPref.getString("reminder_account_number", "").equalsIgnoreCase("")) {
						accountEdit.setVisibility(View.VISIBLE);
						accountEdit.setText(sPref.getString("reminder_account_number", ""));
					}
					// Every reminder key is blanked and the flag cleared so the prefill happens
					// only once; commit writes the change synchronously.
					SharedPreferences.Editor editor = sPref.edit();
					editor.putString("reminder_recharge_type", "");
					editor.putString("reminder_recharge_amount", "");
					editor.putString("reminder_recharge_number", "");
					editor.putString("reminder_dth_mobile_number", "");
					editor.putString("reminder_account_number", "");
					editor.putString("reminder_network_type", "");
					editor.putString("reminder_recharge_plan", "");
					editor.putBoolean(AppConstants.rechargeReminderKey, false);
					editor.commit();

				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			} else {
				getData = getArguments();
				mobileNumber = getData.getString("MOBILE_NUMBER");
				try {
					bindViews(v);
				} catch (Exception e1) {
					ErrorLogger.logException(e1);
				}

				mobileNumberEdit.setText(mobileNumber);
				landlineNumberView.setText(mobileNumber);
				// Only the label is set here; the operator field keeps its initial value until the
				// picker changes it.
				operatorView.setText(operators[0]);
			}

			contactLayout.setOnClickListener(new ContactLayoutClickListener(this));

			mobileNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
		// Returned even when setup failed, since the whole setup sits in one try that only logs.
		return v;
	}

	/**
	 * Looks up every view by id and attaches listeners; onCreateView must call it before touching
	 * any view field.
	 */
	private void bindViews(View v) {
		mobileNumberText =  (TextView) v.findViewById(R.id.mobile_number);
		rechargeButton = (Button) v.findViewById(R.id.recharge_button);
		amountEdit = (EditText) v.findViewById(R.id.amount_edit);
		operatorView = (TextView) v.findViewById(R.id.network_operator);
		landlineNumberView = (TextView) v.findViewById(R.id.landline_number_recharge);
		contactLayout = (RelativeLayout) v.findViewById(R.id.get_contect_layout);

		mobileNumberEdit = (EditText) v.findViewById(R.id.mobileNumberInstantAutoCompleteView_landline);
		accountEdit = (InstantAutoComplete) v.findViewById(R.id.mAccountEditText);
		accountEdit.setHintTextColor(getResources().getColor(R.color.hint_text_color));

		editNumberLayout = (RelativeLayout) v.findViewById(R.id.edit_nunmber_layout);
		selectedLayout = (RelativeLayout) v.findViewById(R.id.selected_layout);
		editLayout = (LinearLayout) v.findViewById(R.id.edit_layout);

		rechargeButton.setOnClickListener(this);
		landlineNumberView.setOnClickListener(this);
		editNumberLayout.setOnClickListener(this);
		selectedLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);

		try {
			// Done on the amount keyboard is handled by DoneActionListener; a failure here is
			// ignored so the operator listener below is still attached.
			amountEdit.setOnEditorActionListener(new DoneActionListener(this));

			// Posted to the view's message queue, so it runs later on the UI thread rather than
			// during binding.
			selectedLayout.post(new MeasureWidthRunnable3(this));
		} catch (Exception e) {
		}

		operatorView.setOnClickListener(new OperatorDialogClickListener(this));
	}

	/**
	 * Three of the registered views open the number editor and the recharge button starts
	 * submission; ids without a case fall through the switch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.selected_layout:
				showNumberEditor();
				break;
			case R.id.edit_nunmber_layout:
				showNumberEditor();
				break;
			case R.id.recharge_button:
				submitRecharge();
				break;
			case R.id.landline_number_recharge:
				showNumberEditor();
				break;
		}
	}

	/**
	 * Reads the number and amount from the form, checks them in a fixed order and shows only the
	 * first failing message; when all checks pass it opens a confirmation dialog.
	 */
	final void submitRecharge() {
		mobileNumber = mobileNumberEdit.getText().toString();
		amount = amountEdit.getText().toString();

		if (mobileNumber.length() < minLength) {
			showMessage("Please enter valid landline number");
		}
		else if (accountEdit.getVisibility() == View.VISIBLE && accountEdit.length() <= 0) {
			showMessage("Please enter valid account number");
		}
		else if (amount.length() == 0) {
			showMessage("Please enter amount");
		}
		else if (!amount.matches("\\d+") || Integer.parseInt(amount) <= 0) {
			showMessage("Please enter valid amount");
		}
		else if (Integer.parseInt(amount) > 10000) {
			showMessage("Please enter valid Amount less than Rs 10000");
		}
		else if (operator.equalsIgnoreCase("")) {
			showMessage("Please select operator");
		}
		else {
			// Captured now so the confirm listener gets the values that passed validation even if
			// the form is edited while the dialog is open.
			final String number = mobileNumber, rAmount = amount;
			try {
				final Dialog dialog = new Dialog(getActivity(), R.style.ConfirmDialog);
				dialog.setCancelable(true);
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.confirm_recharge_dialog);
				TextView rechargeNumberEdit = (TextView) dialog.findViewById(R.id.mobile_number);
				TextView rechargeAmountEdit = (TextView) dialog.findViewById(R.id.recharge_money);
				TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
				TextView confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
				rechargeNumberEdit.setText(number);
				// Builds "Confirm to pay " in the text colour followed by the R.string.Rs prefix
				// and the amount in green.
				SpannableStringBuilder str = new SpannableStringBuilder();
				SpannableString ssTitle = new SpannableString("Confirm to pay ");
				ssTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, ssTitle.length(), 0);
				str.append(ssTitle);

				String amount = getResources().getString(R.string.Rs) + rAmount;
				SpannableString ssMobile = new SpannableString(amount);
				ssMobile.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newFreebGreen)), 0, ssMobile.length(), 0);
				str.append(ssMobile);
				rechargeAmountEdit.setText(str, TextView.BufferType.SPANNABLE);

				// Both buttons receive the dialog; the confirm listener also receives the captured
				// number and amount.
				cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
				confirmButton.setOnClickListener(new LandlineSubmitClickListener(this, dialog, number, rAmount));

				dialog.show();
			} catch (Exception e1) {
				try {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows a long Snackbar on the main activity's snackbarAnchor, so the host activity must be
	 * ActivityMain; only the message "-111" gets a Retry action.
	 */
	private void showMessage(String message) {

		Snackbar snackbar = Snackbar.make(((ActivityMain) getActivity()).snackbarAnchor, message, Snackbar.LENGTH_LONG);

		if(message.equals("-111"))
			snackbar.setAction("Retry", new RetryClickListener3(this));

		try {
			snackbar.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the request map from the current form, device details and stored preferences, with cs
	 * passed through unchanged; mobileNumber and amount must already hold the values read by
	 * submitRecharge.
	 */
	final HashMap<String, String> buildRechargeParams(String cs) {
		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("udf6", context.getPackageName());
		params.put("mobileNumber", mobileNumber);
		// Spaces become underscores, so "AIRTEL LANDLINE" is sent as "AIRTEL_LANDLINE".
		params.put("operator", operator.replaceAll(" ", "_"));
		params.put("plan", "TOPUP");
		params.put("amount", amount);
		params.put("circle", "");
		params.put("productType", "Postpaid");
		params.put("deviceId", AppUtils.getDeviceId());
		params.put("mobileApp", "true");
		params.put("handsetMake", Build.MANUFACTURER);
		params.put("handsetModel", Build.MODEL);
		params.put("mobileAppVersion", AppUtils.getAppVersion(context));
		// If any location call throws, all three keys are set to "0", replacing a latitude that
		// may already have been added.
		try {
			params.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
			params.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
			params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			params.put("latitude", "0");
			params.put("longitude", "0");
			params.put("accuracy", "0");
		}
		params.put("isLandline", "true");
		params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
		params.put("pin", "");
		params.put("udf1", AppUtils.getUdf1(context));
		// Case-sensitive: only operator names containing upper-case LANDLINE get udf2 "landline".
		if (operator.contains("LANDLINE")) {
			params.put("udf2", "landline");
		} else {
			params.put("udf2", "test");
		}
		params.put("udf3", AppUtils.getUdf3());
		// The trimmed account number is sent even when the account field is hidden.
		params.put("udf4", accountEdit.getText().toString().trim());
		params.put("udf5", "test");
		params.put("udf6", context.getPackageName());
		params.put("udf7", "test");
		params.put("udf8", "test");
		params.put("udf9", "test");
		params.put("imei", AppUtils.getImei(context));
		params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(context));
		params.put("mobileNumber", mobileNumber);
		params.put("mcc", AppUtils.getMcc());
		params.put("mnc", AppUtils.getMnc(context));
		params.put("cellId", AppUtils.getCellId(context));
		params.put(AppConstants.tokenKey, PreferenceManager.getDefaultSharedPreferences(context).getString("tokenId", ""));
		// vm carries the stored ROOTED flag as "true" or "false", defaulting to false.
		params.put("vm", String.valueOf(sPref.getBoolean("ROOTED", false)));
		params.put("cs", cs);
		return params;
	}

	/**
	 * Handles each reply: a reply containing NETWORK_UNAVAILABLE shows the connection alert;
	 * otherwise the JSON fields are read and the tag selects bill-payment handling or the
	 * retry-later message for "-111".
	 */
	@Override
	public void onResult(String result, String tag) {
		if (!result.contains("NETWORK_UNAVAILABLE")) {
			String msg = "", errorCode = "", status = "";
			JSONObject jObj;
			// If parsing fails, msg, errorCode and status stay empty, so a non-empty reply ends in
			// the final alert with an empty message.
			try {
				jObj = new JSONObject(result);
				msg = jObj.optString("message");
				errorCode = jObj.optString("errorcode");
				status = jObj.getString("status");
			} catch (JSONException e) {

				e.printStackTrace();
			}
			if (tag.equals(AppConstants.billPaymentEndpoint)) {
				try {
					// OpenWebView and OpenWebBrowser replies skip the bill details and use msg as
					// a URL below.
					if (!AppUtils.isNullOrEmpty(result) && !errorCode.equals("OpenWebView") && !errorCode.equals("OpenWebBrowser")) {
						// Snapshot of the request for the next screen or the payment dialog,
						// stamped with the current time in milliseconds.
						DealRechargeDataObject billDetails = new DealRechargeDataObject(mobileNumber, operator.replaceAll(" ", "_"), amount, udfValue, AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(context), result, "Postpaid", "",accountEdit.getText().toString());
						// "ok" opens the deals screen in landline payment mode; "fail" with DO001
						// opens the payment dialog; "fail" with BP03 uses
						// CancelDialogClickListener; any other outcome uses
						// ConfirmDialogClickListener.
						if (status.equals("ok")) {
							Intent intent = new Intent(context, DealsActivityRecharge.class);
							intent.putExtra("PARCELABLE_OBJECT_TAG", billDetails);
							intent.putExtra("paymentModeLandline", true);
							intent.putExtra("rechargeSource", "");
							startActivity(intent);
						} else if (status.equals("fail")&& (errorCode.equalsIgnoreCase("DO001"))){
							new AppUtils().showPaymentDialog(context, true, billDetails);
						}
						else if(status.equals("fail")&& (errorCode.equalsIgnoreCase("BP03"))) {
							AlertDialog.Builder alert = new AlertDialog.Builder(context);
							alert.setMessage(msg);
							alert.setPositiveButton("OK", new CancelDialogClickListener(this));
							alert.setCancelable(true);
							alert.create();
							alert.show();
						}
						else {
							AlertDialog.Builder alert = new AlertDialog.Builder(context);
							alert.setMessage(msg);
							alert.setPositiveButton("OK", new ConfirmDialogClickListener(this));
							alert.setCancelable(true);
							alert.create();
							alert.show();
						}
					} else {
						// Reached for an empty reply or a web-open errorcode; an empty msg gives
						// the generic message.
						if (!AppUtils.isNullOrEmpty(msg)) {
							if (errorCode.equals("OpenWebView")) {
								Intent openWebView = new Intent(context, OpenURLInWebViewActivity.class);
								openWebView.putExtra("url", msg);
								openWebView.putExtra("isFromProductDetail", true);
								startActivity(openWebView);
							} else if (errorCode.equals("OpenWebBrowser")) {
								// Hands msg to the system as an ACTION_VIEW URI.
								Intent openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
								startActivity(openBrowser);
							} else {
								AppUtils.showAlertMessage(context, msg);
							}
						} else {
							AppUtils.showAlertMessage(context, "Something went wrong, please try again!");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (tag.equals("-111")) {
				try {

					showMessage("Please try after some time");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			AppUtils.showAlertMessage(context, getString(R.string.please_check_connection));
		}
	}

	/**
	 * Handles request code 100: reads the data1 column of the first row of the returned URI,
	 * strips it and fills the number field.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {

		switch (reqCode) {
			// result of the contact picker
			case 100: {
				if (resultCode == Activity.RESULT_OK) {
					String number = "";

					List<String> contacts = new ArrayList<String>();
					Cursor cursor = null;

					try {
						// The finally block runs even when data is null or the query throws, so
						// for a successful result the steps below always run, with an empty number
						// if nothing was read.
						Uri contactData = data.getData();
						cursor = context.getContentResolver().query(contactData,
								null, null, null, null);
						// Only the first row is read, so contacts holds at most one number.
						if (cursor.moveToFirst()) {
							cursor.getString(cursor
									.getColumnIndex("display_name"));

							number = cursor.getString(cursor
									.getColumnIndex("data1"));



							contacts.add(number);
						}
					} catch (Exception e) {

					} finally {
						if (cursor != null) {
							cursor.close();
						}

						// The list dialog is built but shown only when more than one number was
						// collected; otherwise the single number is stripped and written directly.
						CharSequence[] items = contacts
								.toArray(new String[contacts.size()]);

						AlertDialog.Builder builder = new AlertDialog.Builder(context);

						builder.setTitle("Choose a number");
						builder.setItems(items,
								new ContactNumberSelectListener(this, items));
						AlertDialog alert = builder.create();
						if (contacts.size() > 1) {
							alert.show();
						} else {

							String num = number.toString().replace("-", "")
									.replace(" ", "");

							// Keeps the last 10 characters: "+91 98765-43210" becomes
							// "+919876543210" and then "9876543210".
							if (num.length() > 10) {
								num = num.substring(num.length() - 10);
							}

							AppUtils.getRegisteredMobileNumber(context);

							mobileNumberEdit.setText(num);
						}

						// An empty number also writes an empty field above before this alert
						// appears.
						if (number.length() == 0) {
							AlertDialog.Builder noNumberAlert = new AlertDialog.Builder(context);

							noNumberAlert.setMessage("No Mobile number found");
							noNumberAlert.setPositiveButton("OK", new NoNumberDialogListener(this));
							noNumberAlert.setCancelable(true);
							try {
								noNumberAlert.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			break;
		}
		// Called for every request code so the base Fragment handling still runs.
		super.onActivityResult(reqCode, resultCode, data);

	}

	/**
	 * Sets animating, slides both layouts left by slideOffset over 500 ms with
	 * SlideAnimatorListener on the selected layout, then focuses the number field with the cursor
	 * at its end and asks for the soft keyboard.
	 */
	private void showNumberEditor() {
		animating = true;

		editLayout.animate().translationX(-slideOffset).setDuration(500);
		selectedLayout.animate().setListener(new SlideAnimatorListener(this))
				.translationX(-slideOffset).setDuration(500);

		mobileNumberEdit.requestFocus();
		mobileNumberEdit.setSelection(mobileNumberEdit.length());

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mobileNumberEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Clears and re-enables the shared number field of LandlineRechargeFragment, which
	 * MobileNumberWatcher disabled when it opened this screen; errors, such as a null field, are
	 * ignored.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			LandlineRechargeFragment.numberInput.setText("");
			LandlineRechargeFragment.numberInput.setEnabled(true);
		} catch (Exception e) {
		}

	}

}
