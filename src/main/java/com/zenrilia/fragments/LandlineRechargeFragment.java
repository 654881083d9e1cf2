/*
 * Builds the landline bill screen and drives a payment from a tapped recent entry to the server's
 * reply. onCreateView reads the saved "LANDLINE" suggestions, reverses them and inflates up to ten
 * rows whose listeners carry the row index. Tapping an amount sets selectedIndex and calls
 * showConfirmDialog, which validates the amount, stores it in amount and opens a confirm dialog.
 * ConfirmRechargeListener then sets otpToken and sends buildRechargeParams through
 * rechargeRequest, and onResult routes the reply by status and errorcode. Contact picking returns
 * through onActivityResult with request code 100.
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
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.database.OperatorDatabaseHelper;
import com.zenrilia.dataobjects.RechargeSuggestion;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.InstantAutoComplete;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LandlineRechargeFragment extends Fragment
		implements View.OnClickListener, ResultCallback {
	/**
	 * This is static so PickContactTouchListener can read it. It points at the input of the
	 * instance whose view was built last, while that view exists.
	 */
	public static InstantAutoComplete numberInput;
	private String lastNumber = "";
	String operatorName = "";
	/**
	 * Holds the validated amount string. showConfirmDialog sets it only after the 1 to 10000 check
	 * passes, and buildRechargeParams and onResult read it.
	 */
	String amount = "";
	/**
	 * Created on the first confirm by ConfirmRechargeListener with this fragment as its
	 * ResultCallback, then reused for later requests.
	 */
	ApiClient rechargeRequest;
	Object pendingRequest = null;
	Object selectedItem = null;
	OperatorDatabaseHelper database;
	CardView recentCard;
	TextView noRecentText;
	/**
	 * Suggestions in display order after the reversal in onCreateView. It stays null if loading
	 * failed, and then the empty-state text is shown.
	 */
	ArrayList<RechargeSuggestion> recentRecharges;
	int pendingCount;
	int lastRequestCode = -1;
	private ViewGroup recentContainer;
	boolean loading;
	/**
	 * Position in recentRecharges of the tapped row. It must be set before showConfirmDialog,
	 * because the dialog, buildRechargeParams and onResult all read the entry at this index.
	 */
	int selectedIndex;
	/**
	 * Host captured in onAttach. Database, preference, dialog and intent calls in this class go
	 * through it, so they cannot run before attachment.
	 */
	Context context;
	private int visibleRecentCount;
	/**
	 * Checksum set by ConfirmRechargeListener and sent as the "cs" parameter.
	 */
	String otpToken = "";

	public LandlineRechargeFragment() {
	}

	/**
	 * Sends one analytics event for a pick from the recent list. Any failure is ignored so the tap
	 * flow continues.
	 */
	static void trackRecentRechargePick(LandlineRechargeFragment fragment) {
		try {
			EasyTracker easyTracker = EasyTracker.getInstance(fragment.context);
			Map<String, String> clickEvent = MapBuilder
					.createEvent("Recent Landline recharge", "Press",
							"Number for recharge picked from recent recharges",
							null).build();
			easyTracker.send(clickEvent);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.landline_number_new,
				container, false);
		
		// A failure to get the operator database is only printed, and the screen is still built.
		try {
			database = OperatorDatabaseHelper.getInstance(context);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reads the suggestions stored with type "LANDLINE", the same type ConfirmRechargeListener
		// writes. On failure the error is logged and recentRecharges keeps its previous value.
		try {
			AppDatabase db = new AppDatabase(context);
		    recentRecharges = db.getRechargeSuggestionsByType("LANDLINE");
			db.close();
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		
		try {
			numberInput = (InstantAutoComplete) rootView
					.findViewById(R.id.mobileNumberInstantAutoCompleteView_landlile);
			recentCard = (CardView) rootView.findViewById(R.id.card_recent);
			noRecentText = (TextView) rootView.findViewById(R.id.no_recent);
			recentContainer = (ViewGroup) rootView.findViewById(R.id.lincontainer_landline);
			
			if ((recentRecharges != null) && (recentRecharges.size() > 0)) {
				// Reverses the database order in place. All row indexes below, and selectedIndex
				// later, refer to this reversed list.
				Collections.reverse(recentRecharges);
				// Caps the rows at ten: 14 stored entries give 10 rows, and 3 entries give 3.
				if (recentRecharges.size() > 10) {
					visibleRecentCount = 10;
				} else {
					visibleRecentCount = recentRecharges.size();
				}
					
				// Each row's listeners are built with its index i, so a tap on row 2 later makes
				// the fragment read recentRecharges.get(2).
				for (int i = 0; i < visibleRecentCount; i++) {
					final ViewGroup newRow = (ViewGroup) LayoutInflater.from(
							context).inflate(R.layout.recent_recharge_item,
							recentContainer, false);

					ImageView rechargeIcon = null;
					TextView mobileNumber = null;
					TextView mobileNetwork = null;
					TextView firstRecharge = null;
					TextView secondRecharge = null;
					TextView reChage = null;
					EditText amount = null;
					TextView done = null;
					LinearLayout amountField = null;
					LinearLayout doneField = null;
					View overLay = null;
					
					// Lookup failures are swallowed. The null views then make the next block
					// throw, which is also swallowed, and the row is still added.
					try {
						rechargeIcon = (ImageView) newRow
								.findViewById(R.id.recharge_icon);
						mobileNumber = (TextView) newRow
								.findViewById(R.id.mobile_number);
						mobileNetwork = (TextView) newRow
								.findViewById(R.id.mobile_network);
						firstRecharge = (TextView) newRow
								.findViewById(R.id.first_recharge);
						secondRecharge = (TextView) newRow
								.findViewById(R.id.second_recharge);
						reChage = (TextView) newRow.findViewById(R.id.new_recharge);
						amount = (EditText) newRow.findViewById(R.id.amount);
						done = (TextView) newRow.findViewById(R.id.done);
						amountField = (LinearLayout) newRow
								.findViewById(R.id.amount_layout);
						doneField = (LinearLayout) newRow
								.findViewById(R.id.done_layout);
						overLay = newRow.findViewById(R.id.overlay);
						
						// Attaches the amount layout, amount input and done layout to the
						// new-recharge button, and the amount input to done, keyed by their ids,
						// so the listeners can reach them from the clicked view.
						reChage.setTag(R.id.amount_layout, amountField);
						reChage.setTag(R.id.amount, amount);
						reChage.setTag(R.id.done_layout, doneField);
						done.setTag(R.id.amount, amount);
					} catch (Exception ex) {
						ex.toString();
					}

					try {
						// Only the last row drops its overlay; with ten rows that is row 9.
						if (i == visibleRecentCount - 1) {
							overLay.setVisibility(View.GONE);
						}
						
						String operator = "";
						String mobileNetworkValue = "";
						
						// The first and second amounts become the two tappable labels, and a null
						// or empty amount hides its label.
						operator = recentRecharges.get(i).getFirstAmount();
						if ((recentRecharges.get(i).getSecondAmount() != null)
								&& !recentRecharges.get(i).getSecondAmount().equals("")) {
							mobileNetworkValue = recentRecharges.get(i).getSecondAmount();
						} else {
							secondRecharge.setVisibility(View.GONE);
						}
						
						// A non-empty saved name is shown in place of the number.
						if ((recentRecharges.get(i).getName() != null)
								&& (recentRecharges.get(i).getName().length() != 0)
								&& !recentRecharges.get(i).getName().equals("")) {
							String name = recentRecharges.get(i).getName();
							mobileNumber.setText(name);
						} else {
							mobileNumber.setText(recentRecharges.get(i).getNumber());
						}
						
						mobileNetwork.setText(recentRecharges.get(i).getOperator());
						secondRecharge.setText(mobileNetworkValue);
						
						if ((operator != null) && !operator.equals("")) {
							firstRecharge.setText(operator);
						} else {
							firstRecharge.setVisibility(View.GONE);
						}
						
						rechargeIcon.setImageResource(R.drawable.landline_recherge);

						// The second amount label starts the confirm flow through
						// RecentRechargeClickListener; the other listeners also receive the row
						// index.
						amount.setOnEditorActionListener(new EditorActionListener(this, i));
						reChage.setOnClickListener(new LayoutToggleListener(this));
						done.setOnClickListener(new AmountClickListener(this, i));
						firstRecharge.setOnClickListener(new OperatorClickListener(this, i));
						secondRecharge.setOnClickListener(new RecentRechargeClickListener(this, i));
					} catch (Exception ex) {
						ex.toString();
					}

					// Inserting at index i keeps the rows in list order.
					recentContainer.addView(newRow, i);
				}
			} else {
				// With no suggestions, the recent card is hidden and the empty text is shown
				// instead.
				recentCard.setVisibility(View.GONE);
				noRecentText.setVisibility(View.VISIBLE);
			}
			
		} catch (Exception er1) {
		}
		
		// Reports the screen view to analytics, and failures are ignored.
		try {
			EasyTracker easyTracker = EasyTracker.getInstance(context);
			easyTracker.set("&cd", "Landline Bill Screen");
			easyTracker.send(MapBuilder.createAppView().build());
		} catch (Exception e) {
		}
		
		try {

			SharedPreferences prefsFinal = PreferenceManager
					.getDefaultSharedPreferences(context);
			boolean rechargeReminderExists = prefsFinal.getBoolean(
					AppConstants.rechargeReminderKey, false);

			// When a recharge reminder is stored and its type is "Landline" in any letter case,
			// LandlineRechargeFragment2 is pushed on top with the reminder number as
			// MOBILE_NUMBER. The host must be an AppCompatActivity, otherwise the cast throws and
			// the exception is ignored.
			if ((rechargeReminderExists)
					&& (prefsFinal.getString("reminder_recharge_type", "") != null)
					&& !prefsFinal.getString("reminder_recharge_type", "")
							.equalsIgnoreCase("")
					&& prefsFinal.getString("reminder_recharge_type", "")
							.equalsIgnoreCase("Landline")) {
				Bundle bundle = new Bundle();
				bundle.putString("MOBILE_NUMBER",
						prefsFinal.getString("reminder_recharge_number", ""));
				Fragment fragment = new LandlineRechargeFragment2();
				fragment.setArguments(bundle);
				FragmentManager fragmentManager = ((AppCompatActivity) context)
						.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.add(R.id.container_main, fragment);
				// Added to the back stack so that Back returns to this screen.
				transaction.addToBackStack("my_fragment1");
				transaction.commit();
			}
		} catch (Exception e2) {

		}
				
		// Cleared before MobileNumberWatcher is attached, so this reset does not reach that
		// watcher.
		numberInput.setText("");
		// Touches on the input's right-hand drawable open the contact picker.
		numberInput.setOnTouchListener(new PickContactTouchListener(this));
		// Phone number recent changed listner
		numberInput.addTextChangedListener(new MobileNumberWatcher(this));
		return rootView;
	}

	@Override
	public final void onClick(View v) {
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// The root view must be focusable and focused to get key events, which then go to
		// BackKeyListener3.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new BackKeyListener3(this));
	}

	@Override
	public final void onDestroyView() {
		// Drops the static reference when it still points at this instance's input.
		View root = getView();
		// The identity check leaves the static field alone when a newer instance has already
		// replaced it with its own input.
		if ((root != null) && (numberInput != null)
				&& (root.findViewById(R.id.mobileNumberInstantAutoCompleteView_landlile) == numberInput)) {
			numberInput = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode) {
		// Request code 100 is the code PickContactTouchListener uses to start the picker.
		case (100):
			if (resultCode == Activity.RESULT_OK) {
				final List<String> joinArry = new ArrayList<String>();
				String contactNumber = "";
				Cursor c = null;
				// Only the first row of the returned contact is read, taking its phone number
				// column. A null intent or a failed query is caught and leaves contactNumber
				// empty.
				try {
					Uri contactData = data.getData();
					c = context.getContentResolver().query(contactData,
							null, null, null, null);
					if (c.moveToFirst()) {
						@SuppressWarnings("unused")
						String name = c
								.getString(c
										.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						contactNumber = c
								.getString(c
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						joinArry.add(contactNumber);
					}
				} catch (Exception e) {
				} finally {
					// The finally block runs after a failure too, so the input update and the
					// empty-number alert below still happen.
					if (c != null) {
						c.close();
					}
					final CharSequence[] numberarray = joinArry
							.toArray(new String[joinArry.size()]);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle("Choose a number");
					builder.setItems(numberarray,
							new ContactNumberClickListener(this, numberarray));

					AlertDialog alert = builder.create();
					if (joinArry.size() > 1) {
						alert.show();
					} else {
						// Removes dashes and spaces and keeps only the last ten characters. For
						// example, "12-3456 789012" becomes "123456789012" and then "3456789012".
						String selected = contactNumber.toString();

						selected = selected.replace("-", "");
						selected = selected.replace(" ", "");
						if (selected.length() > 10) {
							selected = selected.substring(selected
									.length() - 10);
						}

						AppUtils.getRegisteredMobileNumber(context);
						// The static input is null once the view has been destroyed.
						if (numberInput != null) {
							numberInput.setText(selected);
						}
					}

					// An empty number, whether from no row or from an exception, shows this alert
					// after the input has been set to "".
					if (contactNumber.length() == 0) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								context);
						alertDialog.setMessage("No Mobile number found");
						alertDialog.setPositiveButton("OK",
								new DismissDialogListener2(this));
						alertDialog.setCancelable(true);
						try {
							alertDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		}
		// Every request code, handled or not, is also passed to the superclass.
		super.onActivityResult(reqCode, resultCode, data);
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Builds the payment request for the entry at selectedIndex, using the amount field and the
	 * given checksum. recentRecharges must be loaded and selectedIndex must be in range, otherwise
	 * the get calls throw.
	 */
	final HashMap<String, String> buildRechargeParams(String otpToken) {
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("udf6", context.getPackageName());
		params.put("mobileNumber", recentRecharges.get(
				selectedIndex).getNumber());
		// Spaces in the operator become underscores, so "City Net" becomes "City_Net".
		params.put("operator",
				recentRecharges.get(selectedIndex)
						.getOperator().replaceAll(" ", "_").toString());
        params.put("plan", "TOPUP");
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "Postpaid");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(context));

        // If any location call throws, latitude, longitude and accuracy are all sent as "0".
        try {
        	params.put("latitude", String.valueOf(AppUtils
                    .getLastLocation(context).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils
                    .getLastLocation(context).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils
                    .getLocationAccuracy()));
        } catch (Exception e) {
        	params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }
        
        params.put("isLandline", "true");
        
        params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
        params.put("pin", "");
        params.put("udf1", AppUtils.getUdf1(context));
        // udf2 is "landline" only when the operator contains upper-case "LANDLINE", because the
        // match is case-sensitive.
        if(recentRecharges.get(selectedIndex).getOperator().contains("LANDLINE"))
        params.put("udf2", "landline");
        else
        params.put("udf2", "test");
        
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", recentRecharges.get(
                selectedIndex).getUdfValue());
        params.put("udf5", "test");
        params.put("udf6", context.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        
        params.put("imei", AppUtils.getImei(context));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(context));
        params.put("mobileNumber", recentRecharges.get(
                selectedIndex).getNumber());
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(context));
        params.put("cellId", AppUtils.getCellId(context));

        // Session token from the "tokenId" preference, or "" if it is absent.
        params.put(AppConstants.tokenKey, PreferenceManager
                .getDefaultSharedPreferences(context).getString(
                		"tokenId", ""));
        
        // vm carries the "ROOTED" preference as "true" or "false", and is false if the preference
        // was never set.
        params.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));
		params.put("cs", otpToken);
		
		return params;
	}

	/**
	 * Receives ApiClient replies. A response containing NETWORK_UNAVAILABLE shows the connection
	 * alert, and the payment endpoint's reply is routed by status and errorcode. The id "-111"
	 * shows a snackbar, and other request ids are ignored.
	 */
	@Override
	public final void onResult(String response, String reqId) {
		String toastToShow = "";
		String errorCode = "";
		if (!response.contains("NETWORK_UNAVAILABLE")) {
			if (reqId.equals(AppConstants.landlineBillPaymentEndpoint)) {
				String status = "";
				// message and errorcode are optional but status is required. A reply without
				// status throws after the first two are read, which leaves status "" and sends the
				// reply to the generic alert below.
				try {
					JSONObject jObj = new JSONObject(response);
					toastToShow = jObj.optString("message");
					errorCode = jObj.optString("errorcode");
					status = jObj.getString("status");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					// Unless the error code asks to open a URL, a payment object is built from the
					// selected entry and the full response, and the status then picks the action.
					if (!AppUtils.isNullOrEmpty(response)
							&& !errorCode.equals("OpenWebView")
							&& !errorCode.equals("OpenWebBrowser")) {

						String initTimeStamp = String.valueOf(System
								.currentTimeMillis());
						DealRechargeDataObject obj;

						obj = new DealRechargeDataObject(
								recentRecharges.get(selectedIndex)
										.getNumber(), recentRecharges.get(selectedIndex)
										.getOperator().replaceAll(" ", "_").toString(),
								amount, "",
								AppUtils.getDeviceId(),
								"", "", initTimeStamp,
								AppUtils.getAppVersion(context),
								response, "Postpaid",
								"",
								recentRecharges.get(selectedIndex)
										.getUdfValue());

						// ok opens the deals screen with that object in landline payment mode, and
						// fail with DO001 shows the payment dialog. Fail with BP03, and any other
						// status, show the message in an alert.
						if (status.equals("ok")) {

							Intent i = new Intent(context, DealsActivityRecharge.class);
							i.putExtra("PARCELABLE_OBJECT_TAG", obj);
							i.putExtra("paymentModeLandline", true);
							i.putExtra("rechargeSource", "");
							context.startActivity(i);

						} else if (status.equals("fail")
								&& errorCode.equalsIgnoreCase("DO001")) {

							new AppUtils().showPaymentDialog(context, true, obj);

						} else if (status.equals("fail")
								&& errorCode.equalsIgnoreCase("BP03")) {

							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									context);
							alertDialog.setMessage(toastToShow);
							alertDialog.setPositiveButton("OK",
									new ErrorDialogDismissListener(this));
							alertDialog.setCancelable(true);
							AlertDialog dialog = alertDialog.create();
							alertDialog.show();
						} else {

							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									context);
							alertDialog.setMessage(toastToShow);
							alertDialog.setPositiveButton("OK",
									new DefaultDialogDismissListener(this));
							alertDialog.setCancelable(true);
							AlertDialog dialog = alertDialog.create();
							alertDialog.show();
						}

					} else {

						// For OpenWebView or OpenWebBrowser the message is the URL, opened in the
						// in-app web view or an external browser. An empty message gives the
						// generic retry text.
						if (!AppUtils.isNullOrEmpty(toastToShow)) {
							if (errorCode.equals("OpenWebView")) {
								Intent values = new Intent(
										context,
										OpenURLInWebViewActivity.class);
								values.putExtra("url", toastToShow);
								values.putExtra("isFromProductDetail", true);
								context.startActivity(values);
							} else if (errorCode.equals("OpenWebBrowser")) {
								Intent i = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(toastToShow));
								context.startActivity(i);
							} else {

								AppUtils.showAlertMessage(context, toastToShow);
							}
						} else {
							AppUtils.showAlertMessage(context,
									"Something went wrong, please try again!");

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (reqId.equals("-111")) {
				try {
					showSnackbar("Please try after some time");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			AppUtils.showAlertMessage(context, context.getString(R.string.please_check_connection));
		}
	}

	/**
	 * Shows a long snackbar on ActivityMain's rootLayout, so the host must be ActivityMain. A
	 * Retry action is added only when the message is exactly "-111".
	 */
	void showSnackbar(String msg) {
		Snackbar snackbar = Snackbar.make(((ActivityMain) context).rootLayout, msg, Snackbar.LENGTH_LONG);
			if (msg.equals("-111")) {
				snackbar.setAction("Retry", new RetryClickListener2(this));
			}
		try {
			snackbar.show();
		} catch (Exception e1) {
		}
	}

	// Validates the picked amount and asks the user to confirm the recharge
	static void showConfirmDialog(LandlineRechargeFragment fragment, String amount) {
		// The checks run in order: "" asks for an amount, 0 or less is invalid, and above 10000 is
		// too high, so "500" opens the dialog. Text that is not an integer makes parseInt throw to
		// the caller.
		if (amount.equals("")) {
			fragment.showSnackbar("Please enter amount");
		} else if (Integer.parseInt(amount) <= 0) {
			fragment.showSnackbar("Please enter valid amount");
		} else if (Integer.parseInt(amount) > 10000) {
			fragment.showSnackbar("Please enter valid Amount less than Rs 10000");
		} else {
			// Stored only after validation passes, for buildRechargeParams and onResult to read.
			fragment.amount = amount;
			// Uses the entry at selectedIndex, so the caller must set it first.
			String mobileNumber = fragment.recentRecharges.get(fragment.selectedIndex).getNumber();

			final String amountbuff = fragment.amount;
			Dialog r_dialog = null;
			try {
				r_dialog = new Dialog(fragment.context, R.style.ConfirmDialog);
				r_dialog.setCancelable(true);
				r_dialog.getWindow().setGravity(Gravity.CENTER);
				r_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				r_dialog.setContentView(R.layout.confirm_recharge_dialog);
				TextView mobile_no = (TextView) r_dialog.findViewById(R.id.mobile_number);
				TextView message = (TextView) r_dialog.findViewById(R.id.recharge_money);
				final TextView btn_cancel = (TextView) r_dialog.findViewById(R.id.btn_cancel);
				final TextView btn_confirm = (TextView) r_dialog.findViewById(R.id.btn_confirm);

				mobile_no.setText(mobileNumber);

				// The message is "Confirm to pay " in the text color, followed by the Rs string
				// resource and the amount in a second color.
				SpannableStringBuilder builder = new SpannableStringBuilder();

				SpannableString str1 = new SpannableString("Confirm to pay ");
				str1.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.text_color)), 0, str1.length(), 0);
				builder.append(str1);

				SpannableString str2 = new SpannableString(fragment.getResources().getString(R.string.Rs) + amountbuff);
				str2.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.newFreebGreen)), 0, str2.length(), 0);
				builder.append(str2);

				message.setText(builder, TextView.BufferType.SPANNABLE);

				// Cancel only hides the dialog, while confirm hides it and sends the request.
				btn_cancel.setOnClickListener(new CancelDialogListener(fragment, r_dialog));
				btn_confirm.setOnClickListener(new ConfirmRechargeListener(fragment, r_dialog, mobileNumber, amountbuff));

				r_dialog.show();

			} catch (Exception e) {
				// Any failure while building the dialog is printed, and no dialog appears.
				try {
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
