/*
 * Datacard recharge screen: it collects a number, operator, amount and plan type, validates them,
 * and opens a confirmation dialog whose confirm button goes to DealsOffersClickListener.
 * onCreateView binds the views. When default preferences hold a flagged reminder for a Datacard
 * recharge, it prefills the fields from that reminder and then clears those keys. The Plans button
 * sends a tariff query through ApiClient, and onResult routes each reply by the tag it was sent
 * under, opening the tariff list, the recharge result screen or an alert. onActivityResult fills
 * the number from a picked contact (request 100) or the amount from a chosen tariff (request 101),
 * while helper listener classes in this package read and write the fragment's package-private
 * fields directly.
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
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DatacardRechargeFragment2 extends Fragment implements
		View.OnClickListener, ResultCallback {
	/**
	 * Set to the host activity in onCreateView and again before a Plans request;
	 * NumberChoiceListener reads it through this package-private field.
	 */
	Context context;
	/**
	 * Built with this fragment as its ResultCallback, so every reply arrives in onResult together
	 * with the tag passed to sendRequest.
	 */
	ApiClient requestTask;
	private RadioButton specialRadio, topUpRadio;
	RelativeLayout editNumberLayout, selectedLayout, contactLayout;
	CardView numberCard;
	LinearLayout editLayout;
	Button plansButton;
	/**
	 * Set true when the number editor slides in; nothing in this class sets it back.
	 */
	boolean editMode;
	/**
	 * Distance the edit and selected layouts slide in showNumberEditor; while it is 0 the
	 * animation moves nothing.
	 */
	int slideDistance;
	EditText amountEdit;
	EditText mobileEdit;
	TextView mobileNumberText, operatorText, prepaidPostpaidText;
	RadioGroup typeGroup;
	/**
	 * Loaded from string-array resources; the operator pick listeners index operators by list
	 * position, so its order must match the picker list.
	 */
	String[] operators, prepaidPostpaidTypes;
	Button rechargeButton;
	/**
	 * Final with a constant initializer, so it is a compile-time constant and can serve as the
	 * case label in onActivityResult; the same value goes to startActivityForResult.
	 */
	final int tariffRequestCode = 101;
	/**
	 * operator starts empty so a fresh screen shows Select Operator; paymentType Prepaid makes
	 * bindViews show the Plans button.
	 */
	String mobileNumber = "", operator = "", amount, planType = "Top Up",
			paymentType = "Prepaid", pendingPlan = "", selectedPlanType = "";
	String pendingMobile = "", pendingAmount = "";
	/**
	 * Set by selectOperatorIndex to the position in operators matching the current operator name.
	 */
	int selectedOperatorIndex = 0;

	public DatacardRechargeFragment2() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.datacard_recharge_new, container, false);
		this.context = getActivity();
		// selectOperatorIndex, called below, walks this array, so it must be loaded first.
		this.operators = this.context.getResources().getStringArray(
				R.array.operator);
		this.prepaidPostpaidTypes = this.context.getResources()
				.getStringArray(R.array.prepaid_postpaid);
		this.requestTask = new ApiClient(this, this.context);

		// Any failure in the setup below is logged as text, and the inflated view is still
		// returned.
		try {
			/**
			 * Creates a shared preferences instance, which points to the default file that is used by the preference framework in the given context.
			 */
			SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(this.context);

			// Prefill runs only when the reminder flag is set and the stored recharge type equals
			// Datacard ignoring case; a stored type such as DTH takes the plain branch instead.
			if (prefs.getBoolean(AppConstants.rechargeReminderKey, false)
					&& prefs.getString("reminder_recharge_type",
							"") != null
					&& !prefs.getString("reminder_recharge_type",
							"").equalsIgnoreCase("")
					&& prefs.getString("reminder_recharge_type",
							"").equalsIgnoreCase("Datacard")) {
				// If the fragment has no arguments, getArguments() returns null and the exception
				// lands in the catch below, which also skips clearing the reminder keys.
				try {
					/**
					 * Get mobile number passed to this fragment during initialisation
					 */
					this.mobileNumber = this.getArguments().getString(
							"MOBILE_NUMBER");

					// An absent or empty stored network falls back to the Select Operator
					// placeholder, which validation later rejects.
					if (prefs.getString("reminder_network_type",
							"") == null
							|| prefs.getString(
									"reminder_network_type", "")
									.equals("")) {
						this.operator = "Select Operator";
					} else {
						this.operator = prefs.getString(
								"reminder_network_type", "");
					}

					this.selectOperatorIndex(this.operator);
					try {
						// bindViews must run before the view fields below are used; if it fails
						// partway, the following calls throw and the catch below logs it.
						this.bindViews(view);
					} catch (Exception e2) {
						ErrorLogger.logException(e2);
					}
					this.planType = prefs.getString("reminder_recharge_plan", "");
					this.mobileNumberText.setText(this.mobileNumber);
					this.mobileEdit.setText(this.mobileNumber);
					this.amountEdit.setHintTextColor(this.getResources().getColor(R.color.hint_text_color));
					this.updateOperatorVisibility(this.operator);
					this.amountEdit.setText(prefs.getString("reminder_recharge_amount", ""));

					// Matching ignores case: top up or flexi checks the top-up radio, recharge or
					// special checks the special radio; an empty or other value keeps the top-up
					// default set in bindViews.
					if (!(this.planType == null || this.planType
							.equalsIgnoreCase(""))) {
						if (this.planType.equalsIgnoreCase("top up")
								|| this.planType.equalsIgnoreCase("flexi")) {
							topUpRadio.setChecked(true);
						} else if (this.planType.equalsIgnoreCase("recharge")
								|| this.planType.equalsIgnoreCase("special")) {
							specialRadio.setChecked(true);
						}
					}

					/**
					 * Get editor reference
					 */
					SharedPreferences.Editor edit = prefs.edit();

					// Every reminder key is blanked and the flag cleared, so the prefill happens
					// only once; commit writes synchronously before the view is returned.
					edit.putString("reminder_recharge_type", "");
					edit.putString("reminder_recharge_amount", "");
					edit.putString("reminder_recharge_number", "");
					edit.putString("reminder_dth_mobile_number", "");
					edit.putString("reminder_account_number", "");
					edit.putString("reminder_network_type", "");
					edit.putString("reminder_recharge_plan", "");
					edit.putBoolean(AppConstants.rechargeReminderKey, false);
					edit.commit();
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			} else {
				this.mobileNumber = this.getArguments().getString("MOBILE_NUMBER");
				// operator keeps its value when the view is recreated on the same instance; only
				// an empty value is replaced by the placeholder.
				if (this.operator == null || this.operator.equals("")) {
					this.operator = "Select Operator";
				}
				this.selectOperatorIndex(this.operator);
				try {
					this.bindViews(view);
				} catch (Exception e2) {
					ErrorLogger.logException(e2);
				}

			}
			// Runs after both branches, so the displayed number and the editable number start
			// equal.
			this.mobileNumberText.setText(this.mobileNumber);
			this.mobileEdit.setText(this.mobileNumber);
			this.updateOperatorVisibility(this.operator);
			this.contactLayout.setOnClickListener(new ContactLayoutClickListener(this));
		} catch (Exception e3) {
			ErrorLogger.logMessage(e3.toString());
		}
		return view;
	}

	/**
	 * Linear case-insensitive search that returns at the first match. Each non-matching pass
	 * resets the index to 0, so an unknown name leaves 0 for a non-empty array, and an empty array
	 * leaves the previous value. Example: with operators Select Operator, AIRTEL, BSNL, the name
	 * bsnl gives 2.
	 */
	private void selectOperatorIndex(String operator) {
		int i = 0;
		while (i < this.operators.length) {
			if (this.operators[i].equalsIgnoreCase(operator)) {
				this.selectedOperatorIndex = i;
				return;
			}
			this.selectedOperatorIndex = 0;
			i++;
		}
	}

	/**
	 * Looks up each view by id and attaches the click, editor-action and checked-change listeners;
	 * a missing id throws, and the callers catch that. It also checks the top-up radio by default
	 * and shows the Plans button only for the Prepaid payment type.
	 */
	private void bindViews(View view) {
			this.mobileNumberText = (TextView) view.findViewById(R.id.mobile_number_recharge);
			this.rechargeButton = (Button) view.findViewById(R.id.recharge_button);
			this.amountEdit = (EditText) view.findViewById(R.id.amount_edit);
			this.editNumberLayout = (RelativeLayout) view.findViewById(R.id.edit_nunmber_layout);
			this.selectedLayout = (RelativeLayout) view.findViewById(R.id.selected_layout);
			this.editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
			this.numberCard = (CardView) view.findViewById(R.id.number_layout);
			this.contactLayout = (RelativeLayout) view.findViewById(R.id.get_contect_layout);
			this.operatorText = (TextView) view.findViewById(R.id.network_opt);
			this.prepaidPostpaidText = (TextView) view.findViewById(R.id.prepaid_postpaid);
			this.mobileNumberText.setOnClickListener(this);
			this.plansButton = (Button) view.findViewById(R.id.plans);
			this.plansButton.setOnClickListener(this);
			this.typeGroup = (RadioGroup) view.findViewById(R.id.radioGroupTopSpecial);
			this.topUpRadio = (RadioButton) view.findViewById(R.id.topupRadioButton);
			this.specialRadio = (RadioButton) view.findViewById(R.id.specialRadioButton);
			this.topUpRadio.setChecked(true);
			this.mobileEdit = (EditText) view.findViewById(R.id.mobileNumberInstantAutoCompleteView_datacard);
			this.rechargeButton.setOnClickListener(this);
			this.editNumberLayout.setOnClickListener(this);
			this.selectedLayout.setOnClickListener(this);
			if (this.paymentType.equalsIgnoreCase("Prepaid")) {
				this.plansButton.setVisibility(View.VISIBLE);
			} else {
				this.plansButton.setVisibility(View.GONE);
			}
			// Shows the operator already chosen, which may be the Select Operator placeholder.
			this.operatorText.setText(this.operator);
			this.prepaidPostpaidText.setText(this.paymentType);
			this.operatorText.setOnClickListener(new OperatorPickerClickListener(
					this));
			this.amountEdit.setOnEditorActionListener(new DoneEditorActionListener(this));
			this.prepaidPostpaidText.setOnClickListener(new RechargeTypePickerClickListener(this));
			this.typeGroup.setOnCheckedChangeListener(new RechargeTypeRadioListener(this));
			// The runnable is queued on the UI thread instead of running now; any exception from
			// posting is ignored.
			try {
				this.selectedLayout.post(new MeasureWidthRunnable2(this));
			} catch (Exception e) {

			}

	}

	/**
	 * Shows the plan-type radio group for BSNL, the three MTNL names, TATA DOCOMO, TELENOR and
	 * VIDEOCON, and hides it for the other listed names, comparing case-insensitively. A name not
	 * listed, such as Select Operator, leaves the current visibility unchanged; a null name or an
	 * unbound group is caught and printed.
	 */
	private void updateOperatorVisibility(String operator) {
		try {
			if (operator.equalsIgnoreCase("AIRCEL")) {
				this.typeGroup.setVisibility(View.GONE);
			}
			if (operator.equalsIgnoreCase("AIRTEL")) {
				this.typeGroup.setVisibility(View.GONE);
			}
			if (operator.equalsIgnoreCase("BSNL")) {
				this.typeGroup.setVisibility(View.VISIBLE);
			}
			if (operator.equalsIgnoreCase("IDEA")) {
				this.typeGroup.setVisibility(View.GONE);
			}
			if (operator.equalsIgnoreCase("MTNL")) {
				this.typeGroup.setVisibility(View.VISIBLE);
			}
			if (operator.equalsIgnoreCase("MTNL DELHI")) {
				this.typeGroup.setVisibility(View.VISIBLE);
			}
			if (operator.equalsIgnoreCase("MTNL MUMBAI")) {
				this.typeGroup.setVisibility(View.VISIBLE);
			}
			if (operator.equalsIgnoreCase("MTS")) {
				this.typeGroup.setVisibility(View.GONE);
			}
			if (operator.equalsIgnoreCase("RELIANCE CDMA")) {
				this.typeGroup.setVisibility(View.GONE);
			}
			if (operator.equalsIgnoreCase("RELIANCE GSM")) {
				this.typeGroup.setVisibility(View.GONE);
			}
			if (operator.equalsIgnoreCase("TATA CDMA")) {
				this.typeGroup.setVisibility(View.GONE);
			}
			if (operator.equalsIgnoreCase("TATA DOCOMO")) {
				this.typeGroup.setVisibility(View.VISIBLE);
			}
			if (operator.equalsIgnoreCase("TELENOR")) {
				this.typeGroup.setVisibility(View.VISIBLE);
			}
			if (operator.equalsIgnoreCase("VIDEOCON")) {
				this.typeGroup.setVisibility(View.VISIBLE);
			}
			if (operator.equalsIgnoreCase("VODAFONE")) {
				this.typeGroup.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onClick(View view) {
		// The number row, the number text and the selected row all open the inline number editor.
		switch (view.getId()) {
		case R.id.recharge_button:
			this.confirmRecharge();
			break;
		case R.id.edit_nunmber_layout:
		case R.id.mobile_number_recharge:
		case R.id.selected_layout:
			this.showNumberEditor();
			break;
		case R.id.plans:
			// Re-reads the host activity, because the version lookup and ApiClient below need a
			// context.
			this.context = this.getActivity();
			if (AppUtils.isNetworkAvailable()) {
				// Plans only needs 10 or more characters and a chosen operator; the leading-zero
				// and amount checks happen only in confirmRecharge.
				if (this.mobileEdit.getText().toString().length() < 10) {
						this.showMessage("Please enter a valid mobile number");
				} else if (this.operator.equalsIgnoreCase("") || this.operator.equalsIgnoreCase("Select Operator")) {
					this.showMessage("Please select operator");
				} else {
					try {
						// Removing every space also joins multi-word values, so MTNL DELHI is sent
						// as MTNLDELHI, and spaces in the handset model are dropped as well.
						String str = ("https://www.recharge.example/app/V3/tariffPlans?operator="
						+ this.operator
								+ "&rechargeType="
								+ "MOBILE"
								+ "&circle="
								+ ""
								+ "&deviceNumber="
								+ this.mobileEdit.getText().toString()
								+ "&mobileApp=" + "true"
								+ "&mobileAppVersion="
								+ AppUtils
										.getAppVersion(this.context)
								+ "&handsetModel="
								+ Build.MODEL
								+ "&handsetMake="
								+ Build.MANUFACTURER
								+ "&udf1="
								+ "test" + "&udf2=" + "test" + "&udf3="
								+ "test").replace(" ", "");
						// The client is recreated only if it is missing; tag 101100 routes the
						// reply to the tariff branch of onResult.
						if (this.requestTask == null) {
							this.requestTask = new ApiClient(this, this.context);
						}
						this.requestTask.sendRequest(str, Boolean.valueOf(true), "101100");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// When offline, a dismissable alert is shown and no request is sent.
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setMessage("Please connect to an active internet connection");
				builder.setPositiveButton("OK", new EmptyDialogClickListener(this));
				builder.setCancelable(true);
				builder.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies number, amount and operator from the views into the fields that buildRechargeParams
	 * and onResult use later, then validates them in order and stops at the first failure with a
	 * Snackbar.
	 */
	final void confirmRecharge() {
		this.mobileNumber = this.mobileEdit.getText().toString();
		this.amount = this.amountEdit.getText().toString();
		this.operator = this.operatorText.getText().toString();
		// The leading zero is checked before length, so 09876543210 fails even though it has 11
		// digits.
		if (this.mobileNumber.toString().startsWith("0")) {
			this.showMessage("Please enter valid mobile number");
		} else if (this.mobileNumber.length() < 10) {
			this.showMessage("Please enter valid mobile number");
		} else if (this.operator.equalsIgnoreCase("")
		|| this.operator.equalsIgnoreCase("Select Operator")) {
			this.showMessage("Please select Operator");
		} else {
			if (this.amount.length() == 0) {
				this.showMessage("Please enter Amount");
			} else if (!this.amount.matches("\\d+") || Integer.parseInt(this.amount) <= 0) {
						this.showMessage("Please enter valid Amount");
					} else if (Integer.parseInt(this.amount) > 10000) {
						this.showMessage("Please enter valid Amount less than Rs 10000");
					} else {
						// Local copies go to the confirm listener, so the values confirmed are the
						// ones validated here even if the fields are reassigned later.
						String mobile = this.mobileNumber;
						String amountNumb = this.amount;
				try {
					Dialog dialog = new Dialog(this.getActivity(),
							R.style.ConfirmDialog);
					dialog.setCancelable(true);
					// requestWindowFeature must come before setContentView.
					dialog.getWindow().setGravity(Gravity.CENTER);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView( R.layout.confirm_recharge_dialog);
					TextView mobileNo = (TextView) dialog .findViewById(R.id.mobile_number);
					TextView amountRs = (TextView) dialog .findViewById(R.id.recharge_money);
					TextView btnCancel = (TextView) dialog .findViewById(R.id.btn_cancel);
					TextView btnConfirm = (TextView) dialog .findViewById(R.id.btn_confirm);
					// The country prefix is for display only; the listener receives the unprefixed
					// number.
					mobileNo.setText("+91-" + mobile);
					// Builds Confirm to pay in the text colour, followed by the rupee string
					// resource and the amount in green.
					SpannableStringBuilder ssb = new SpannableStringBuilder();
					 SpannableString str1 = new SpannableString("Confirm to pay ");
					 str1.setSpan(new ForegroundColorSpan(getResources().getColor(
							R.color.text_color)), 0, str1.length(), 0);
					 ssb.append(str1);
					 String rupeeInitial = this.getResources().getString(R.string.Rs); 
					 SpannableString str2 = new SpannableString(rupeeInitial + amountNumb);
					 str2.setSpan(new ForegroundColorSpan(getResources().getColor( R.color.newFreebGreen)), 0, str2.length(), 0);
					 ssb.append(str2); 
					amountRs.setText(ssb, TextView.BufferType.SPANNABLE);
					// Cancel only dismisses the dialog; confirm hands the dialog, number and
					// amount to DealsOffersClickListener.
					btnCancel.setOnClickListener(new DialogDismissClickListener( this, dialog));
					 btnConfirm.setOnClickListener(new
							 DealsOffersClickListener( this, dialog, mobile, amountNumb));
					dialog.show();

				} catch (Exception e1) {
					// Failures while building or showing the dialog are only printed, and the user
					// sees no message.
					try {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				

			}
		}
	}

	/**
	 * Builds the recharge request map. In a HashMap a later put replaces an earlier one, so udf6
	 * ends as the package name and mobileNumber stays the entered number.
	 */
	final HashMap<String, String> buildRechargeParams(String checkSum) {
		/**
		 * Get default shared preferences
		 */
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

		HashMap<String, String> params = new HashMap();

		/**
		 * Package name of this app
		 */
		params.put("udf6", this.context.getPackageName());
		/**
		 * mobileNumber
		 */
		params.put("mobileNumber", this.mobileNumber);
		/**
		 * operator
		 */
		params.put("operator", this.operator);
		/**
		 * plan
		 */
		params.put("plan", "TOPUP");
		/**
		 * amount
		 */
		params.put("amount", this.amount);
		/**
		 * circle
		 */
		params.put("circle", "");
		/**
		 * productType
		 */
		params.put("productType", "Datacard");
		/**
		 * deviceId
		 */
		params.put("deviceId", AppUtils.getDeviceId());
		/**
		 * mobileApp
		 */
		params.put("mobileApp", "true");
		/**
		 * handsetMake
		 */
		params.put("handsetMake", Build.MANUFACTURER);
		/**
		 * handsetModel
		 */
		params.put("handsetModel", Build.MODEL);
		/**
		 * mobileAppVersion
		 */
		params.put("mobileAppVersion", AppUtils.getAppVersion(this.context));
		// getLastLocation is called twice; if either lookup or the accuracy read throws, all three
		// values fall back to 0 and overwrite any value already put.
		try {
			/**
			 * latitude
			 */
			params.put("latitude", String.valueOf(AppUtils.getLastLocation(this.context).getLatitude()));
			/**
			 * longitude
			 */
			params.put("longitude", String.valueOf(AppUtils.getLastLocation(this.context).getLongitude()));
			/**
			 * accuracy
			 */
			params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
		} catch (Exception e) {
			/**
			 * latitude
			 */
			params.put("latitude", "0");
			/**
			 * longitude
			 */
			params.put("longitude", "0");
			/**
			 * accuracy
			 */
			params.put("accuracy", "0");
		}
		/**
		 * mobileOs
		 */
		params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
		/**
		 * pin
		 */
		params.put("pin", "");
		/**
		 * isLandline
		 */
		params.put("isLandline", "false");
		/**
		 * udf1
		 */
		params.put("udf1", AppUtils.getUdf1(this.context));
		/**
		 * udf2
		 */
		params.put("udf2", AppUtils.getUdf2());
		/**
		 * udf3
		 */
		params.put("udf3", AppUtils.getUdf3());
		/**
		 * udf4
		 */
		params.put("udf4", "test");
		/**
		 * udf5
		 */
		params.put("udf5", "test");
		/**
		 * udf6
		 */
		params.put("udf6", this.context.getPackageName());
		/**
		 * udf7
		 */
		params.put("udf7", "test");
		/**
		 * udf8
		 */
		params.put("udf8", "test");
		/**
		 * udf9
		 */
		params.put("udf9", "test");
		/**
		 * Get device's IMEI from the context.
		 */
		params.put("imei", AppUtils.getImei(this.context));
		/**
		 * Get mobile no of the current user
		 */
		params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(this.context));
		params.put("mobileNumber", this.mobileNumber);
		params.put("mobileNumber", this.mobileNumber);
		/**
		 * mcc
		 */
		params.put("mcc", AppUtils.getMcc());
		/**
		 * mnc
		 */
		params.put("mnc", AppUtils.getMnc(this.context));
		/**
		 * cellId
		 */
		params.put("cellId", AppUtils.getCellId(this.context));
		/**
		 * Stored token id
		 */
		params.put(AppConstants.tokenKey, PreferenceManager .getDefaultSharedPreferences(this.context).getString(
						"tokenId", ""));
		/**
		 * Is the device rooted?
		 */
		params.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));
		// The checksum passed in goes under cs; every other value is read from fields, preferences
		// and device helpers at call time.
		params.put("cs", checkSum);
		return params;
	}

	@Override
	public final void onResult(String result, String apiEndPointTag) {
		// A reply containing NETWORK_UNAVAILABLE anywhere skips all routing and shows a single
		// offline alert.
		if (!result.contains("NETWORK_UNAVAILABLE")) {
			String errorCode = "";
			String message = "";
			String status = "";
			// optString returns empty strings for missing keys; if the text is not JSON, all three
			// stay empty and a recharge reply falls through to the generic alert with an empty
			// message.
			try {
				/**
				 * Parse the result/response to JSONobject format
				 */
				JSONObject jsonObject = new JSONObject(result);
				message = jsonObject.optString("message");
				errorCode = jsonObject.optString("errorcode");
				status = jsonObject.optString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			/**
			 * Get response from recharge and pull relevant info into dataobject and route to the next screen depending on the
			 * type of recharge failure success.
			 */
			if (apiEndPointTag.equals(AppConstants.dataCardRechargeEndpoint)) {
				try {
					// The record carries the fields set by confirmRecharge, the raw reply and a
					// millisecond timestamp to the next screen.
					DealRechargeDataObject parcelableObj = new DealRechargeDataObject(this.mobileNumber, this.operator,
							this.amount, "", AppUtils.getDeviceId(), "",
							"", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(this.context),
							result, "Datacard", "", "");
					// Status ok opens the recharge result screen, fail with DO001 opens the
					// payment dialog, and fail with BP03 or any other outcome shows the server
					// message. Error codes are compared ignoring case; status is compared exactly.
					if (status.equals("ok")) {
						Intent intent = new Intent(this.context, DealsActivityRecharge.class);
						intent.putExtra("PARCELABLE_OBJECT_TAG", parcelableObj);
						intent.putExtra("rechargeSource", "");
						startActivity(intent);
					} else if (status.equals("fail") && errorCode.equalsIgnoreCase("DO001")) {
						AppUtils utils = new AppUtils();
						Context context = this.context;
						utils.showPaymentDialog(context, Boolean.valueOf(false), parcelableObj);
					} else if (status.equals("fail") && errorCode.equalsIgnoreCase("BP03")) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
						alertDialogBuilder.setMessage(message);
						alertDialogBuilder.setPositiveButton("OK", new DialogDismissOkListener(this));
						alertDialogBuilder.setCancelable(true);
						alertDialogBuilder.create();
						alertDialogBuilder.show();
					} else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
						alertDialogBuilder.setMessage(message);
						alertDialogBuilder.setPositiveButton("OK", new DialogDismissCancelListener(this));
						alertDialogBuilder.setCancelable(true);
						alertDialogBuilder.create();
						alertDialogBuilder.show();
					}
				} catch (Exception e) {
					// Any exception while routing, such as a failed activity start, shows a
					// generic try-again alert.
					AppUtils.showAlertMessage(this.context, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
				}
			} else if (apiEndPointTag.equals("-111")) {
				try {
					this.showMessage("Please try after some time");
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} else if (apiEndPointTag.equals("101100")) {
				try {
					// Unlike the recharge branch, getString throws if status or message is missing
					// and getJSONArray throws if payload is absent; these are printed and nothing
					// is shown. A status other than ok or fail also shows nothing.
					JSONObject obj2 = new JSONObject(result);
					String status1 = obj2.getString("status");
					String message1 = obj2.getString("message");
					if (status1.equals("fail")) {
						AppUtils.showAlertMessage(this.context, message1);
					} else if(status1.equals("ok")) {
						// Only a non-empty payload opens the tariff list, which receives the whole
						// reply; the chosen plan comes back to onActivityResult under
						// tariffRequestCode.
						if (new JSONObject(result).getJSONArray("payload").length() > 0) {
							Intent tariffIntent = new Intent(this.context, ActivityTariffPlans.class);
							tariffIntent.putExtra("TYPE", "PREPAID");
							tariffIntent.putExtra("jsondata", result);
							this.startActivityForResult(tariffIntent, tariffRequestCode);
						} else {
							AppUtils.showAlertMessage(this.context, message1);
						}
					}

				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
		} else {
			AppUtils.showAlertMessage(this.context, "No network available!");
		}
	}

	/**
	 * Needs the host to be ActivityMain, because the Snackbar is anchored to its rootLayout; any
	 * other host makes the cast throw. A Retry action that calls confirmRecharge is added only
	 * when the text is exactly -111, and failures from show are ignored.
	 */
	private void showMessage(String message) {
		Snackbar snackbarMsg = Snackbar.make( ( (ActivityMain) this.getActivity() ).rootLayout, message, Snackbar.LENGTH_LONG);
		if (message.equals("-111")) {
			snackbarMsg.setAction("Retry", new RechargeButtonListener(this));
		}
		try {
			snackbarMsg.show();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 100 returns a picked contact and tariffRequestCode returns a chosen plan amount;
		// other codes only reach super.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				String phoneNumber = "";
				List<String> allNumbers = new ArrayList();
				Cursor cursor = null;
				// Reads the data1 column of the first row; display_name is read but not kept. A
				// null intent, a missing column or an empty cursor leaves phoneNumber empty.
				try {
					Uri result = data.getData();
					cursor = this.context.getContentResolver().query(result,
							null, null, null, null);
					if (cursor.moveToFirst()) {
						cursor.getString(cursor
								.getColumnIndex("display_name"));
						phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
						allNumbers.add(phoneNumber);
					} else {
						phoneNumber = "";
					}
				} catch (Exception e) {
				} finally {
					// The finally block runs even after a failed query, so the UI update below
					// happens in every case.
					if (cursor != null) {
						cursor.close();
					}
					CharSequence[] items = (CharSequence[]) allNumbers
							.toArray(new String[allNumbers.size()]);
					AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
					builder.setTitle("Choose a number");
					builder.setItems(items, new NumberChoiceListener(this, items));
					AlertDialog alert = builder.create();
					// More than one number opens the chooser; otherwise the number is normalised
					// inline by the same rule that NumberChoiceListener uses.
					if (allNumbers.size() > 1) {
						alert.show();
					} else {
						// Dashes and spaces are removed and only the last 10 characters are kept:
						// +91 98765-43210 becomes +919876543210 and then 9876543210. An empty
						// result clears the field.
						String selectedNumber = phoneNumber.toString().replace("-", "");
						selectedNumber = selectedNumber.replace(" ", "");
						if (selectedNumber.length() > 10) {
							selectedNumber = selectedNumber.substring(selectedNumber.length() - 10);
						}
						AppUtils.getRegisteredMobileNumber(this.context);
						this.mobileEdit.setText(selectedNumber);
					}
					// An empty number, whether from a failed lookup or an empty cursor, also gets
					// this alert after the field is cleared.
					if (phoneNumber.length() == 0) {
						AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
						builder2.setMessage("No Mobile number found");
						builder2.setPositiveButton("OK", new NoOpDialogListener(this));
						builder2.setCancelable(true);
						try {
							builder2.show();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			}
			break;
		case tariffRequestCode:
			if (resultCode == Activity.RESULT_OK) {
				// Puts the chosen amount in the field and moves the cursor to its end.
				this.amountEdit.setText(data.getExtras().getString("selectedAmount"));
				this.amountEdit.setSelection(this.amountEdit.length());
				// The radio is synced only while the plan-type group is visible. selectedPlanType
				// Top up maps to planType Top Up and Special Recharge maps to Recharge; any other
				// value leaves both unchanged.
				if (this.typeGroup.isShown()) {
					if (this.selectedPlanType.equalsIgnoreCase("Top up")) {
						this.topUpRadio.setChecked(true);
						this.planType = "Top Up";
					} else if (this.selectedPlanType.equalsIgnoreCase("Special Recharge")) {
						this.specialRadio.setChecked(true);
						this.planType = "Recharge";
					}
				}
			}
			break;
		default:
			break;
		}
		// super runs for every request code, after the fragment's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Slides the edit and selected layouts left by slideDistance over 500 ms, with
	 * SwitchViewAnimatorListener on the selected layout's animation. It then focuses the number
	 * field with the cursor at the end and asks for the soft keyboard.
	 */
	private void showNumberEditor() {
		int xOffset = -this.slideDistance;
		this.editMode = true;
		this.editLayout.animate().translationX((float) xOffset).setDuration(500);
		this.selectedLayout.animate().setListener(new SwitchViewAnimatorListener( this)).translationX((float) xOffset).setDuration(500);
		this.mobileEdit.requestFocus();
		this.mobileEdit.setSelection(this.mobileEdit.length());
		((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(this.mobileEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clears and re-enables the static numberField shared with DatacardRechargeFragment when
		// this view is torn down, unless that screen's view is already gone.
		if (DatacardRechargeFragment.numberField != null) {
			DatacardRechargeFragment.numberField.setText("");
			DatacardRechargeFragment.numberField.setEnabled(true);
		}
	}
}
