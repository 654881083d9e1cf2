/*
 * Drives a mobile recharge screen: it collects a number, operator and amount, validates them,
 * shows a confirmation dialog, and routes each server reply back through onResult by the URL or
 * tag it was sent with. onCreateView picks the starting operator, either from a one-shot postpaid
 * reminder stored in default SharedPreferences or the "Select Operator" placeholder, then binds
 * the views and adjusts the plan radio group for that operator. Fields such as mobileNumber,
 * operator, amount and plan are shared state: the submit methods copy the inputs into them, and
 * the param builders and onResult read them afterwards. The tariff-plan lookup goes out tagged
 * "101100", and its reply opens a plans screen under request code 101. The amount chosen there
 * comes back through onActivityResult.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityTariffPlans;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeFragment extends Fragment implements View.OnClickListener,
		ResultCallback {
	TextView mobileNumberText;
	EditText amountEdit;
	Button rechargeButton;
	Context context;
	EditText mobileNumberInput;
	/**
	 * Client that reports replies to this fragment's onResult, because the fragment passes itself
	 * as the callback.
	 */
	com.zenrilia.utils.ApiClient serverRequest;
	RelativeLayout editNumberLayout;
	CardView numberLayout;
	RelativeLayout selectedLayout;
	LinearLayout editLayout;
	/**
	 * Set when the number editor is slid into view by showEditNumber.
	 */
	boolean isEditing;
	/**
	 * Offset by which showEditNumber slides both layouts to the left.
	 */
	int slideDistance;
	/**
	 * operator starts empty, and onCreateView turns that into the "Select Operator" placeholder.
	 * plan holds the label of the checked radio button, for example "Flexi", or is empty when the
	 * radio group is hidden.
	 */
	String operator = "", amount, mobileNumber = "", plan = "";
	TextView prepaidPostpaidText, networkOperatorText;
	/**
	 * Operator names from R.array.operator, which selectOperatorIndex matches without regard to
	 * case.
	 */
	String[] operators;
	Button plansButton;
	/**
	 * Request code for the tariff-plans screen; case 101 in onActivityResult handles its result.
	 */
	final int requestCode = 101;
	RadioGroup topSpecialGroup;
	private RadioButton topUpRadio, specialRadio;
	String[] prepaidPostpaidOptions;
	/**
	 * Starts as "Postpaid", so bindViews hides the plans button and the recharge button goes to
	 * submitPostpaidRecharge until this value changes.
	 */
	String productType = "Postpaid";
	/**
	 * Index into operators of the current operator, or 0 when no name matches.
	 */
	int operatorIndex = 0;
	RelativeLayout contactLayout;
	String tempText = "", tempResult = "";
	String userMobileNumber = "";
	String circle = "";

	/**
	 * Builds the view in a fixed order. The operator is chosen first because bindViews writes it
	 * into networkOperatorText. Views are bound next because every later step touches them, and
	 * updateOperatorViews needs the radio group. If an exception escapes the inner handlers, it is
	 * logged and the partly filled view is still returned; in that case the contact layout gets no
	 * click listener.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.postpaid_recharge_new,
				container, false);
		// context is the host activity; onClick assigns it again before the plans request.
		context = getActivity();
		operators = context.getResources().getStringArray(R.array.operator);
		prepaidPostpaidOptions = context.getResources().getStringArray(
				R.array.prepaid_postpaid);
		serverRequest = new com.zenrilia.utils.ApiClient(this, context);
		try {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The reminder path runs only when the reminder flag is true and a non-empty reminder
			// type is stored. Otherwise the final else branch starts with a blank form.
			if (pref.getBoolean(
					com.zenrilia.utils.AppConstants.rechargeReminderKey,
					false)
					&& pref.getString("reminder_recharge_type", "") != null
					&& !pref.getString("reminder_recharge_type", "")
							.equalsIgnoreCase("")) {
				// Only a postpaid reminder prefills the form. Any other stored type takes the else
				// branch, which behaves like the no-reminder case and leaves the reminder keys
				// untouched.
				if (pref.getString("reminder_recharge_type", "")
						.equalsIgnoreCase("Postpaid")) {
					try {

						// getArguments() must not be null here. If it is, the exception lands in
						// the catch below and the rest of this prefill is skipped.
						mobileNumber = getArguments().getString("MOBILE_NUMBER");
						if (pref.getString("reminder_network_type", "") != null
								&& !pref.getString("reminder_network_type", "")
										.equals("")) {
							operator = pref.getString("reminder_network_type",
									"");
						} else {
							operator = "Select Operator";
						}
						selectOperatorIndex(operator);
						try {
							bindViews(rootView);
						} catch (Exception ex) {
							ErrorLogger.logException(ex);
						}
						plan = pref.getString("reminder_recharge_plan", "");
						mobileNumberText.setText(mobileNumber);

						mobileNumberInput.setText(mobileNumber);

						amountEdit.setHintTextColor(getResources().getColor(
								R.color.hint_text_color));
						updateOperatorViews(operator);
						amountEdit.setText(pref.getString(
								"reminder_recharge_amount", ""));
						// Maps the stored plan onto a radio button. "top up" or "flexi" checks
						// topUpRadio, "recharge" or "special" checks specialRadio, and an empty or
						// unknown plan keeps the top-up default. This runs after bindViews, so
						// that default does not overwrite it.
						if (plan == null || plan.equalsIgnoreCase("")) {

						} else if (plan.equalsIgnoreCase("top up")
								|| plan.equalsIgnoreCase("flexi")) {
							topUpRadio.setChecked(true);
						} else if (plan.equalsIgnoreCase("recharge")
								|| plan.equalsIgnoreCase("special")) {
							specialRadio.setChecked(true);
						}

						// Clears every reminder key and the flag with a synchronous commit. The
						// reminder therefore prefills the form once, and a later onCreateView
						// takes the blank path.
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("reminder_recharge_type", "");
						editor.putString("reminder_recharge_amount", "");
						editor.putString("reminder_recharge_number", "");
						editor.putString("reminder_dth_mobile_number", "");
						editor.putString("reminder_account_number", "");
						editor.putString("reminder_network_type", "");
						editor.putString("reminder_recharge_plan", "");
						editor.putBoolean(
								com.zenrilia.utils.AppConstants.rechargeReminderKey,
								false);
						editor.commit();
					} catch (Exception e) {
						ErrorLogger.logException(e);
					}
				} else {
					mobileNumber = getArguments().getString("MOBILE_NUMBER");
					// An empty or null operator falls back to the placeholder, which
					// selectOperatorIndex then looks up like any other name.
					if (operator == null || operator.equals("")) {
						operator = "Select Operator";
					}
					selectOperatorIndex(operator);
					try {
						bindViews(rootView);
					} catch (Exception ex) {

						ErrorLogger.logException(ex);
					}
					mobileNumberText.setText(mobileNumber);

					mobileNumberInput.setText(mobileNumber);

					amountEdit.setHintTextColor(getResources().getColor(
							R.color.hint_text_color));
					updateOperatorViews(operator);
				}

			} else {

				mobileNumber = getArguments().getString("MOBILE_NUMBER");
				if (operator == null || operator.equals("")) {
					operator = "Select Operator";
				}
				selectOperatorIndex(operator);
				try {
					bindViews(rootView);
				} catch (Exception ex) {

					ErrorLogger.logException(ex);
				}
				mobileNumberText.setText(mobileNumber);

				mobileNumberInput.setText(mobileNumber);

				amountEdit.setHintTextColor(getResources().getColor(
						R.color.hint_text_color));
				updateOperatorViews(operator);
			}
			// Registered after the branches because it needs contactLayout from bindViews. If
			// binding failed, the resulting exception is caught by the outer handler.
			contactLayout.setOnClickListener(new ContactLayoutClickListener(
					this));
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
		return rootView;
	}

	/**
	 * Scans operators for a case-insensitive match and stops at the first hit. Each entry that
	 * does not match resets operatorIndex to 0, so a name missing from the array ends at 0. With
	 * an empty array the loop body never runs and the previous index stays.
	 */
	private void selectOperatorIndex(String named) {
		for (int i = 0; i < operators.length; i++) {
			if (operators[i].equalsIgnoreCase(named)) {
				operatorIndex = i;
				break;
			}
			operatorIndex = 0;
		}
	}

	/**
	 * Looks up the views and makes this fragment the click listener for the number views and the
	 * plans and recharge buttons. The operator text, product-type text, amount editor and radio
	 * group each get their own listener object holding this fragment. It also forces topUpRadio to
	 * checked, so any other plan must be restored after this returns.
	 */
	private void bindViews(View rootView) {
		mobileNumberText = (TextView) rootView
				.findViewById(R.id.mobile_number_recharge);
		rechargeButton = (Button) rootView.findViewById(R.id.recharge_button);
		amountEdit = (EditText) rootView.findViewById(R.id.amount_edit);
		editNumberLayout = (RelativeLayout) rootView
				.findViewById(R.id.edit_nunmber_layout);
		numberLayout = (CardView) rootView.findViewById(R.id.number_layout);
		selectedLayout = (RelativeLayout) rootView
				.findViewById(R.id.selected_layout);
		editLayout = (LinearLayout) rootView.findViewById(R.id.edit_layout);
		networkOperatorText = (TextView) rootView.findViewById(R.id.network_opt);
		prepaidPostpaidText = (TextView) rootView
				.findViewById(R.id.prepaid_postpaid);
		contactLayout = (RelativeLayout) rootView
				.findViewById(R.id.get_contect_layout);
		mobileNumberText.setOnClickListener(this);
		plansButton = (Button) rootView.findViewById(R.id.plans);
		plansButton.setOnClickListener(this);
		topSpecialGroup = (RadioGroup) rootView
				.findViewById(R.id.radioGroupTopSpecial);
		topUpRadio = (RadioButton) rootView
				.findViewById(R.id.topupRadioButton);
		specialRadio = (RadioButton) rootView
				.findViewById(R.id.specialRadioButton);
		topUpRadio.setChecked(true);
		mobileNumberInput = (EditText) rootView
				.findViewById(R.id.mobileNumberInstantAutoCompleteView_recharge);
		rechargeButton.setOnClickListener(this);
		editNumberLayout.setOnClickListener(this);
		selectedLayout.setOnClickListener(this);

		// The plans button is offered only for prepaid; with the default "Postpaid" it is hidden.
		if (productType.equalsIgnoreCase("Prepaid"))
			plansButton.setVisibility(View.VISIBLE);
		else
			plansButton.setVisibility(View.GONE);

		networkOperatorText.setText(operator);
		prepaidPostpaidText.setText(productType);

		networkOperatorText.setOnClickListener(new OperatorPickerClickListener2(
				this));
		prepaidPostpaidText
				.setOnClickListener(new RechargeTypePickerClickListener2(this));
		amountEdit
				.setOnEditorActionListener(new RechargeEditorActionListener(
						this));
		topSpecialGroup
				.setOnCheckedChangeListener(new RechargeTypeCheckListener(this));
		try {
			// post queues the runnable on the view's message queue, so it runs after onCreateView
			// has returned rather than during binding.
			selectedLayout.post(new MeasureWidthRunnable4(this));
		} catch (Exception e) {
		}
	}

	/**
	 * Sets up the plan group for an operator name, compared without regard to case. The group is
	 * hidden for AIRCEL, AIRTEL, IDEA, MTS, both RELIANCE types, TATA CDMA and VODAFONE. It is
	 * shown as Top up/Recharge for BSNL and the two MTNL city names, and as Flexi/Special for TATA
	 * DOCOMO, TELENOR and VIDEOCON. Plain MTNL shows the group but keeps the labels set last. A
	 * name outside the list leaves the group as it was, and a null name throws inside the try and
	 * is only printed.
	 */
	public final void updateOperatorViews(String string) {
		try {
			if (string.equalsIgnoreCase("AIRCEL")) {
				topSpecialGroup.setVisibility(View.GONE);
			} else if (string.equalsIgnoreCase("AIRTEL")) {
				topSpecialGroup.setVisibility(View.GONE);
			} else if (string.equalsIgnoreCase("BSNL")) {
				topSpecialGroup.setVisibility(View.VISIBLE);
				topUpRadio.setText("Top up");
				specialRadio.setText("Recharge");
			} else if (string.equalsIgnoreCase("IDEA")) {
				topSpecialGroup.setVisibility(View.GONE);
			} else if (string.equalsIgnoreCase("MTNL")) {
				topSpecialGroup.setVisibility(View.VISIBLE);
			} else if (string.equalsIgnoreCase("MTNL DELHI")) {
				topSpecialGroup.setVisibility(View.VISIBLE);
				topUpRadio.setText("Top up");
				specialRadio.setText("Recharge");
			} else if (string.equalsIgnoreCase("MTNL MUMBAI")) {
				topSpecialGroup.setVisibility(View.VISIBLE);
				topUpRadio.setText("Top up");
				specialRadio.setText("Recharge");
			} else if (string.equalsIgnoreCase("MTS")) {
				topSpecialGroup.setVisibility(View.GONE);
			} else if (string.equalsIgnoreCase("RELIANCE CDMA")) {
				topSpecialGroup.setVisibility(View.GONE);
			} else if (string.equalsIgnoreCase("RELIANCE GSM")) {
				topSpecialGroup.setVisibility(View.GONE);
			} else if (string.equalsIgnoreCase("TATA CDMA")) {
				topSpecialGroup.setVisibility(View.GONE);
			} else if (string.equalsIgnoreCase("TATA DOCOMO")) {
				topSpecialGroup.setVisibility(View.VISIBLE);
				topUpRadio.setText("Flexi");
				specialRadio.setText("Special");
			} else if (string.equalsIgnoreCase("TELENOR")) {
				topSpecialGroup.setVisibility(View.VISIBLE);
				topUpRadio.setText("Flexi");
				specialRadio.setText("Special");
			} else if (string.equalsIgnoreCase("VIDEOCON")) {
				topSpecialGroup.setVisibility(View.VISIBLE);
				topUpRadio.setText("Flexi");
				specialRadio.setText("Special");
			} else if (string.equalsIgnoreCase("VODAFONE")) {
				topSpecialGroup.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Three views open the number editor; the plans and recharge buttons start the flows below.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.selected_layout: {
			showEditNumber();
			break;
		}
		case R.id.mobile_number_recharge: {
			showEditNumber();
			break;
		}
		case R.id.edit_nunmber_layout: {
			showEditNumber();
			break;
		}
		case R.id.plans: {
			context = getActivity();
			// Without a network an alert is shown instead. With one, the number needs at least 10
			// characters and a real operator before the plan lookup is sent.
			if (com.zenrilia.utils.AppUtils.isNetworkAvailable()) {
				if (mobileNumberInput.getText().toString().length() < 10) {
					showSnackbar("Please enter a valid mobile number");
				} else if (operator.equalsIgnoreCase("")
						|| operator.equalsIgnoreCase("SELECT OPERATOR")) {
					showSnackbar("Please select operator");
				} else {
					try {
						// The circle parameter is sent empty. The number comes from the input
						// field, not from the mobileNumber field.
						String p = "https://api.recharge.example/app/V3/tariffPlans?operator="
								+ operator
								+ "&rechargeType=MOBILE&circle="
								+ ""
								+ "&deviceNumber="
								+ mobileNumberInput.getText().toString()
								+ "&mobileApp=true&mobileAppVersion="
								+ com.zenrilia.utils.AppUtils.getAppVersion(context)
								+ "&handsetModel="
								+ Build.MODEL
								+ "&handsetMake="
								+ Build.MANUFACTURER
								+ "&udf1=test&udf2=test&udf3=test";
						// Removes every space from the whole URL, including the operator and
						// handset model, so "TATA DOCOMO" is sent as "TATADOCOMO".
						p = p.replace(" ", "");
						// The request is tagged "101100", and onResult matches that tag to open
						// the tariff plans.
						if (serverRequest == null) {
							serverRequest = new com.zenrilia.utils.ApiClient(
									this, context);
							serverRequest.sendRequest(p, true, "101100");
						} else {
							serverRequest.sendRequest(p, true, "101100");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Please connect to an active internet connection");
				builder.setPositiveButton("OK",
						new NoOpDialogClickListener(this));

				builder.setCancelable(true);
				builder.show();
			}
			break;
		}

		case R.id.recharge_button: {
			// When the plan group is visible, plan takes the checked button's visible label, such
			// as "Flexi" or "Recharge". The label set by updateOperatorViews is therefore what
			// gets sent. A hidden group sends an empty plan.
			if (topSpecialGroup.getVisibility() == View.VISIBLE) {
				int radioButtonId = topSpecialGroup.getCheckedRadioButtonId();
				RadioButton button = (RadioButton) topSpecialGroup
						.findViewById(radioButtonId);
				plan = button.getText().toString();
			} else {
				plan = "";
			}
			// Product type picks the flow without regard to case; any value other than prepaid or
			// postpaid does nothing.
			if (productType.equalsIgnoreCase("PREPAID")) {
				submitPrepaidRecharge();
			} else if (productType.equalsIgnoreCase("POSTPAID")) {
				submitPostpaidRecharge();
			}

			break;
		}

		default:
			break;

		}
	}

	/**
	 * Copies the inputs into the shared fields, then checks them in order and stops at the first
	 * failure with a snackbar. It rejects a leading zero, fewer than 10 characters, a missing
	 * operator, an empty amount, and an amount that is not all digits or is zero. For example,
	 * "0500" passes the digit check and parses to 500, while "00" parses to 0 and is rejected. The
	 * confirmation dialog is built only when every check passes.
	 */
	final void submitPrepaidRecharge() {
		amount = amountEdit.getText().toString();
		mobileNumber = mobileNumberInput.getText().toString();
		if (mobileNumber.toString().startsWith("0")) {
			showSnackbar("Please enter valid mobile number");
		} else if (mobileNumber.length() < 10) {
			showSnackbar("Please enter valid mobile number");
		}

		else if (operator.equalsIgnoreCase("")
				|| operator.equalsIgnoreCase("SELECT OPERATOR")) {
			showSnackbar("Please select operator");
		}

		else if (amount.length() == 0) {
			showSnackbar("Please enter amount");
		}

		else if (!amount.matches("\\d+") || Integer.parseInt(amount) <= 0) {
			showSnackbar("Please enter valid amount");
		}

		else if (operator.equalsIgnoreCase("")
				&& (operator.equalsIgnoreCase("BSNL")
						|| operator.equalsIgnoreCase("VIDEOCON")
						|| operator.equalsIgnoreCase("MTNL")
						|| operator.equalsIgnoreCase("MTNL MUMBAI")
						|| operator.equalsIgnoreCase("MTNL DELHI") || operator
							.equalsIgnoreCase("TATA DOCOMO"))) {
			showSnackbar("Please select Operator Plan");
		}

		else {
			// The confirm listener receives these values together with the dialog.
			final String num = mobileNumber;
			final String money = amount;
			try {
				final Dialog dialog = new Dialog(getActivity(),
						R.style.ConfirmDialog);
				dialog.setCancelable(true);
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.confirm_recharge_dialog);
				TextView number = (TextView) dialog
						.findViewById(R.id.mobile_number);
				TextView rechargeMoney = (TextView) dialog
						.findViewById(R.id.recharge_money);
				TextView cancelButton = (TextView) dialog
						.findViewById(R.id.btn_cancel);
				TextView confirmButton = (TextView) dialog
						.findViewById(R.id.btn_confirm);
				// Shows the number with a fixed +91 prefix, so 9876543210 becomes
				// "+91-9876543210".
				number.setText("+" + 91 + "-" + num);

				// Builds "Confirm to pay " in text_color, followed by the currency string plus the
				// amount in green. Each span covers its whole piece.
				SpannableStringBuilder builder = new SpannableStringBuilder();
				SpannableString str1 = new SpannableString("Confirm to pay ");
				str1.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.text_color)), 0, str1.length(), 0);
				builder.append(str1);
				SpannableString str2 = new SpannableString(getResources()
						.getString(R.string.Rs)
						+ money);
				str2.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.newFreebGreen)), 0, str2.length(), 0);
				builder.append(str2);

				rechargeMoney.setText(builder, TextView.BufferType.SPANNABLE);
				cancelButton
						.setOnClickListener(new DialogDismissClickListener2(
								this, dialog));
				confirmButton
						.setOnClickListener(new PrepaidSubmitClickListener(
								this, dialog, num, money));
				dialog.show();

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds the prepaid request body from the shared mobileNumber, operator, plan and amount
	 * fields, so those must already hold the confirmed values. The caller's checksum goes in as
	 * "cs", productType is fixed to "Prepaid", and circle is always empty. Keys written twice,
	 * udf6 and mobileNumber, end with the same value because HashMap keeps the last put.
	 */
	final HashMap<String, String> buildPrepaidParams(String md5) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("udf6", context.getPackageName());
		params.put("mobileNumber", mobileNumber);
		params.put("operator", operator);
		params.put("plan", plan);
		params.put("amount", amount);
		params.put("circle", "");
		params.put("productType", "Prepaid");
		params.put("deviceId", com.zenrilia.utils.AppUtils.getDeviceId());
		params.put("mobileApp", "true");
		params.put("handsetMake", Build.MANUFACTURER);
		params.put("handsetModel", Build.MODEL);
		params.put("mobileAppVersion",
				com.zenrilia.utils.AppUtils.getAppVersion(context));
		// If the location or accuracy lookup throws, all three location keys fall back to "0".
		// This overwrites any of them already put.
		try {
			params.put("latitude",
					String.valueOf(com.zenrilia.utils.AppUtils.getLastLocation(context).getLatitude()));
			params.put("longitude",
					String.valueOf(com.zenrilia.utils.AppUtils.getLastLocation(context).getLongitude()));
			params.put("accuracy",
					String.valueOf(com.zenrilia.utils.AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			params.put("latitude", "0");
			params.put("longitude", "0");
			params.put("accuracy", "0");
		}
		// There is no separator, so a release of "9" gives "Android9".
		params.put("mobileOs", "Android" + Build.VERSION.RELEASE);

		params.put("udf1", com.zenrilia.utils.AppUtils.getUdf1(context));
		params.put("udf2", com.zenrilia.utils.AppUtils.getUdf2());
		params.put("udf3", com.zenrilia.utils.AppUtils.getUdf3());
		params.put("udf4", "test");
		params.put("udf5", "test");
		params.put("udf6", context.getPackageName());
		params.put("udf7", "test");
		params.put("udf8", "test");
		params.put("udf9", "test");
		params.put("imei", com.zenrilia.utils.AppUtils.getImei(context));
		params.put("registeredMobileNo",
				com.zenrilia.utils.AppUtils.getRegisteredMobileNumber(context));
		params.put("mobileNumber", mobileNumber);
		params.put("mcc", com.zenrilia.utils.AppUtils.getMcc());
		params.put("mnc", com.zenrilia.utils.AppUtils.getMnc(context));
		params.put("cellId", com.zenrilia.utils.AppUtils.getCellId(context));
		// An empty string is sent when no tokenId is stored.
		params.put("tokenId",
				PreferenceManager.getDefaultSharedPreferences(context)
						.getString("tokenId", ""));
		// vm is "true" or "false" from the ROOTED preference, and "false" when that preference is
		// unset.
		params.put("vm",
				String.valueOf(preferences.getBoolean("ROOTED", false)));

		params.put("cs", md5);
		return params;
	}

	/**
	 * Runs the same input checks and confirmation dialog as submitPrepaidRecharge, but the confirm
	 * button is wired to the postpaid listener with the dialog, number and amount.
	 */
	final void submitPostpaidRecharge() {
		mobileNumber = mobileNumberInput.getText().toString();
		amount = amountEdit.getText().toString();

		if (mobileNumber.toString().startsWith("0")) {
			showSnackbar("Please enter valid mobile number");
		} else if (mobileNumber.length() < 10) {
			showSnackbar("Please enter valid mobile number");
		}

		else if (operator.equalsIgnoreCase("")
				|| operator.equalsIgnoreCase("Select Operator")) {
			showSnackbar("Please select operator");
		}

		else if (amount.length() == 0) {
			showSnackbar("Please enter amount");
		}

		else if (!amount.matches("\\d+") || Integer.parseInt(amount) <= 0) {
			showSnackbar("Please enter valid amount");
		} else {
			String num = mobileNumber;
			String money = amount;
			try {
				final Dialog dialog = new Dialog(getActivity(),
						R.style.ConfirmDialog);
				dialog.setCancelable(true);
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.confirm_recharge_dialog);
				TextView number = (TextView) dialog
						.findViewById(R.id.mobile_number);
				TextView rechargeMoney = (TextView) dialog
						.findViewById(R.id.recharge_money);
				TextView cancelButton = (TextView) dialog
						.findViewById(R.id.btn_cancel);
				TextView confirmButton = (TextView) dialog
						.findViewById(R.id.btn_confirm);
				number.setText("+" + 91 + "-" + num);

				SpannableStringBuilder builder = new SpannableStringBuilder();
				SpannableString str1 = new SpannableString("Confirm to pay ");
				str1.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.text_color)), 0, str1.length(), 0);
				builder.append(str1);
				SpannableString str2 = new SpannableString(getResources()
						.getString(R.string.Rs)
						+ money);
				str2.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.newFreebGreen)), 0, str2.length(), 0);
				builder.append(str2);

				rechargeMoney.setText(builder, TextView.BufferType.SPANNABLE);
				cancelButton
						.setOnClickListener(new DialogCloseClickListener(this,
								dialog));
				confirmButton
						.setOnClickListener(new PostpaidSubmitClickListener(
								this, dialog, num, money));
				dialog.show();

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}

		}
	}

	/**
	 * Uses the same keys as buildPrepaidParams except productType, which is fixed to "Postpaid".
	 * It reads the fields stored by submitPostpaidRecharge.
	 */
	final HashMap<String, String> buildPostpaidParams(String md5) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("udf6", context.getPackageName());
		params.put("mobileNumber", mobileNumber);
		params.put("operator", operator);
		params.put("plan", plan);
		params.put("amount", amount);
		params.put("circle", "");
		params.put("productType", "Postpaid");
		params.put("deviceId", com.zenrilia.utils.AppUtils.getDeviceId());
		params.put("mobileApp", "true");
		params.put("handsetMake", Build.MANUFACTURER);
		params.put("handsetModel", Build.MODEL);
		params.put("mobileAppVersion",
				com.zenrilia.utils.AppUtils.getAppVersion(context));
		try {
			params.put("latitude",
					String.valueOf(com.zenrilia.utils.AppUtils.getLastLocation(context).getLatitude()));
			params.put("longitude",
					String.valueOf(com.zenrilia.utils.AppUtils.getLastLocation(context).getLongitude()));
			params.put("accuracy",
					String.valueOf(com.zenrilia.utils.AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			params.put("latitude", "0");
			params.put("longitude", "0");
			params.put("accuracy", "0");
		}
		params.put("mobileOs", "Android" + Build.VERSION.RELEASE);

		params.put("udf1", com.zenrilia.utils.AppUtils.getUdf1(context));
		params.put("udf2", com.zenrilia.utils.AppUtils.getUdf2());
		params.put("udf3", com.zenrilia.utils.AppUtils.getUdf3());
		params.put("udf4", "test");
		params.put("udf5", "test");
		params.put("udf6", context.getPackageName());
		params.put("udf7", "test");
		params.put("udf8", "test");
		params.put("udf9", "test");
		params.put("imei", com.zenrilia.utils.AppUtils.getImei(context));
		params.put("registeredMobileNo",
				com.zenrilia.utils.AppUtils.getRegisteredMobileNumber(context));
		params.put("mobileNumber", mobileNumber);
		params.put("mcc", com.zenrilia.utils.AppUtils.getMcc());
		params.put("mnc", com.zenrilia.utils.AppUtils.getMnc(context));
		params.put("cellId", com.zenrilia.utils.AppUtils.getCellId(context));
		params.put("tokenId",
				PreferenceManager.getDefaultSharedPreferences(context)
						.getString("tokenId", ""));
		params.put("vm",
				String.valueOf(preferences.getBoolean("ROOTED", false)));

		params.put("cs", md5);
		return params;
	}

	/**
	 * Routes each reply by the URL or tag it was sent with, but a body containing
	 * NETWORK_UNAVAILABLE is checked first and wins over any URL. Prepaid and bill-payment replies
	 * follow one pattern. Status "ok" opens DealsActivityRecharge with a DealRechargeDataObject
	 * built from the shared fields. "fail" with DO001 opens the payment dialog, and any other
	 * status, BP03 included, shows the server message in an alert.
	 */
	@Override
	public final void onResult(String resultString, String url) {

		String msg = "";
		String errorcode = "";

		if (resultString.contains("NETWORK_UNAVAILABLE")) {
			String message = getString(R.string.please_check_connection);
			com.zenrilia.utils.AppUtils.showAlertMessage(context, message);

		} else if (url.equals(com.zenrilia.utils.AppConstants.prepaidRechargeEndpoint)) {
			// getString throws when status or message is missing. That case, like a body that is
			// not JSON, lands in the catch and shows a generic alert. errorcode uses optString, so
			// it may be empty.
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				String status = jsonObject.getString("status");
				msg = jsonObject.getString("message");
				String errorCode = jsonObject.optString("errorcode");
				DealRechargeDataObject object = new DealRechargeDataObject(
						mobileNumber, operator, amount, plan,
						com.zenrilia.utils.AppUtils.getDeviceId(), "", "",
						String.valueOf(System.currentTimeMillis()),
						com.zenrilia.utils.AppUtils.getAppVersion(context), resultString, "Prepaid",
						"", "");
				if (status.equals("ok")) {
					Intent intent = new Intent(context,
							DealsActivityRecharge.class);
					intent.putExtra("PARCELABLE_OBJECT_TAG", object);

					intent.putExtra("rechargeSource", "");
					startActivity(intent);

				} else if (status.equals("fail")
						&& errorCode.equalsIgnoreCase("DO001")) {
					new com.zenrilia.utils.AppUtils().showPaymentDialog(context,
							false, object);
				} else if (status.equals("fail")
						&& errorCode.equalsIgnoreCase("BP03")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(msg);
					builder.setPositiveButton("OK",
							new DialogDismissListener3(this));

					builder.setCancelable(true);
					builder.create();
					builder.show();

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(msg);
					builder.setPositiveButton("OK",
							new DialogDismissOnClickListener(this));

					builder.setCancelable(true);
					builder.create();
					builder.show();
				}

			} catch (Exception e) {
				String emsg = "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ";
				com.zenrilia.utils.AppUtils.showAlertMessage(context, emsg);
			}

		} else if (url.equals(com.zenrilia.utils.AppConstants.billPaymentEndpoint)) {
			String status = "";
			try {
				// A reply that cannot be parsed leaves status empty, so it then goes to the
				// message and errorcode checks with whatever was read.
				JSONObject jsonObject = new JSONObject(resultString);
				msg = jsonObject.optString("message");
				errorcode = jsonObject.optString("errorcode");
				status = jsonObject.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (!com.zenrilia.utils.AppUtils.isNullOrEmpty(status)) {
					// The postpaid record replaces spaces in the operator with underscores, so
					// "TATA DOCOMO" becomes "TATA_DOCOMO". The prepaid record keeps the name
					// unchanged.
					DealRechargeDataObject object = new DealRechargeDataObject(
							mobileNumber, operator.replaceAll(" ", "_"), amount,
							plan, com.zenrilia.utils.AppUtils.getDeviceId(), "", "", String
									.valueOf(System.currentTimeMillis()), com.zenrilia.utils.AppUtils
									.getAppVersion(context), resultString, "Postpaid", "", "");
					if (status.equals("ok")) {
						Intent intent = new Intent(context,
								DealsActivityRecharge.class);
						intent.putExtra("PARCELABLE_OBJECT_TAG", object);
						intent.putExtra("paymentModeLandline", false);
						intent.putExtra("rechargeSource", "");
						startActivity(intent);
					} else if (status.equals("fail")
							&& errorcode.equalsIgnoreCase("DO001")) {
						new com.zenrilia.utils.AppUtils().showPaymentDialog(context,
								false, object);
					} else if (status.equals("fail")
							&& errorcode.equalsIgnoreCase("BP03")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(msg);
						builder.setPositiveButton("OK",
								new RechargeDialogDismissListener(this));
						builder.setCancelable(true);
						builder.create();
						builder.show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(msg);
						builder.setPositiveButton("OK",
								new OperatorDialogDismissListener(this));
						builder.setCancelable(true);
						builder.create();
						builder.show();
					}
				} else {
					// With no status, a non-empty message is handled according to errorcode.
					// OpenWebView loads it as a URL in the in-app web view, OpenWebBrowser hands
					// it to an ACTION_VIEW intent, and any other code shows it as text.
					if (!com.zenrilia.utils.AppUtils.isNullOrEmpty(msg)) {
						if (errorcode.equals("OpenWebView")) {
							Intent intent = new Intent(context,
									OpenURLInWebViewActivity.class);
							intent.putExtra("url", msg);
							intent.putExtra("isFromProductDetail", true);
							startActivity(intent);
						} else if (errorcode.equals("OpenWebBrowser")) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(msg));
							startActivity(intent);
						} else {
							com.zenrilia.utils.AppUtils.showAlertMessage(context, msg);
						}

					} else {
						String message = "Something went wrong, please try again!";
						com.zenrilia.utils.AppUtils.showAlertMessage(context, message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (url.equals("-111")) {
			try {
				final String message = "Please try after some time";
				showSnackbar(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.equals("101100")) {
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				String status = jsonObject.getString("status");
				msg = jsonObject.getString("message");
				if (status.equals("fail")) {
					com.zenrilia.utils.AppUtils.showAlertMessage(context, msg);
				} else if (status.equals("ok")) {
					JSONObject j = new JSONObject(resultString);
					JSONArray jsonArray = j.getJSONArray("payload");
					if (jsonArray.length() > 0) {
						Intent intent = new Intent(context,
								ActivityTariffPlans.class);
						intent.putExtra("TYPE", "PREPAID");
						intent.putExtra("jsondata", resultString);
						startActivityForResult(intent, requestCode);

					} else {
						com.zenrilia.utils.AppUtils.showAlertMessage(context, msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * The host activity must be ActivityMain, whose snackbarContainer anchors the snackbar. The
	 * cast and make run outside the try, so only a failure in show is swallowed.
	 */
	private void showSnackbar(String String) {
		Snackbar snackbar = Snackbar.make(((ActivityMain) getActivity()).snackbarContainer,
				String, Snackbar.LENGTH_LONG);
		try {
			snackbar.show();
		} catch (Exception ex) {

		}
	}

	/**
	 * Handles two results: 100 reads a picked contact's number, and 101 takes the amount chosen on
	 * the tariff-plans screen. Both act only on RESULT_OK and need non-null data. The superclass
	 * is called last in every case.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// If the result is not OK, this case has no break and falls through into case 101. That
		// case also requires RESULT_OK, so nothing happens.
		case 100:

			if (resultCode == Activity.RESULT_OK) {

				List<String> contacts = new ArrayList<String>();
				String number = "";
				String name = "";
				Cursor cursor = null;
				try {

					// Reads the first row of the returned contact URI, taking the display name and
					// number from that same row. A failed query leaves the number empty.
					Uri addressBookUri = data.getData();
					cursor = context.getContentResolver().query(
							addressBookUri, null, null, null, null);
					if (cursor.moveToFirst()) {
						name = cursor.getString(cursor
								.getColumnIndex(Contacts.DISPLAY_NAME));
						number = cursor.getString(cursor
								.getColumnIndex(Phone.NUMBER));
						contacts.add(number);
					}
				} catch (Exception e) {

				} finally {
					if (cursor != null) {
						cursor.close();
					}
					// The cursor is closed and the number applied inside finally, so this runs
					// even when the query fails.
					String[] stringArray = contacts.toArray(new String[contacts
							.size()]);

					// create an alertdialog
					AlertDialog.Builder lBuilder = new AlertDialog.Builder(context);
					lBuilder.setTitle("Choose a number");
					lBuilder.setItems(stringArray,
							new OperatorContactPickListener(this, stringArray));
					AlertDialog lDialog = lBuilder.create();
					// A list dialog is shown only for more than one number. Otherwise the single
					// number, or an empty one, goes straight into the input.
					if (contacts.size() > 1) {
						lDialog.show();
					} else {
						// keep only the last 10 digits of the picked number
						String trimmedNumber = number.toString().replace("-", "")
								.replace(" ", "");
						// For example, "+91 98765-43210" becomes "+919876543210" (13 characters)
						// after stripping, and its last 10 are "9876543210".
						if (trimmedNumber.length() > 10) {
							trimmedNumber = trimmedNumber.substring(trimmedNumber.length() - 10);
						}
						String myNumber = com.zenrilia.utils.AppUtils
								.getRegisteredMobileNumber(context);
						mobileNumberInput.setText(trimmedNumber);

					}

					// An empty number, from no row or a failed query, brings up a "No Mobile
					// number found" alert after the input has been cleared.
					if (number.length() == 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage("No Mobile number found");
						builder.setPositiveButton("OK",
								new EmptyRechargeDialogListener(this));

						builder.setCancelable(true);
						try {
							builder.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				// The selectedAmount from the plans screen fills the amount box, and the cursor
				// moves to its end.
				String result = data.getExtras().getString("selectedAmount");
				amountEdit.setText(result);
				amountEdit.setSelection(amountEdit.length());
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Slides the edit and selected layouts left by slideDistance over 500 ms, with
	 * AnimationEndListener attached to the selected layout's animation. It then focuses the number
	 * input with the cursor at the end and asks for the soft keyboard.
	 */
	private void showEditNumber() {

		isEditing = true;
		editLayout.animate().translationX(-slideDistance).setDuration(500);
		selectedLayout
				.animate()
				.setListener(new AnimationEndListener(this))
				.translationX(-slideDistance)
				.setDuration(500);
		mobileNumberInput.requestFocus();
		mobileNumberInput.setSelection(mobileNumberInput.length());
		InputMethodManager mgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(mobileNumberInput, InputMethodManager.SHOW_IMPLICIT);

	}

	/**
	 * Clears and re-enables PostpaidNumberFragment's static mobileNumberField each time this view
	 * is destroyed, so that field must be set by then.
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		PostpaidNumberFragment.mobileNumberField.setText("");
		PostpaidNumberFragment.mobileNumberField.setEnabled(true);
	}

}
