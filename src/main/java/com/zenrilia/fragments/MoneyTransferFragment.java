/*
 * Screen for sending money to a saved payee. It shows either a terms card with a link to
 * AddPayeeActivity, or a payee card with amount, IMPS/NEFT choice and Send. Which card shows is
 * decided by the payee-details reply and by preference flags checked in onResume. Loading starts
 * the first time the fragment becomes visible and goes out through a shared ApiClient; every reply
 * returns to onResult, which branches on the request code. The listener classes in this package
 * hold the fragment and work directly on its package-private fields.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.activities.AddPayeeActivity;
import com.zenrilia.activities.TransactionSummaryActivity;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoneyTransferFragment extends Fragment implements View.OnClickListener,
ResultCallback {

	TextView termsText;
	/**
	 * HTML for the terms line; its link target comes from the mudra_terms string resource.
	 */
	String termsHtml;
	CardView termsCard;

	/**
	 * beneCard and beneCardLayout are always shown or hidden together, opposite to termsCard. The
	 * exception is right after the first load starts, when all three are hidden.
	 */
	CardView beneCard;
	LinearLayout beneCardLayout;
	TextView beneNameText;
	TextView beneAccountText;
	TextView beneIfscText;
	TextView amountText;
	Button sendButton;
	EditText amountInput;
	TextView walletBalanceText;
	Button impsButton;
	Button neftButton;
	ListView beneList;
	ProgressBar progressBar;

	private LinearLayout noInternetLayout;
	private ImageView refreshButton;
	private TextView noInternetText;

	/**
	 * Set in onAttach to the host activity. It is used for preferences, dialogs, toasts and the
	 * ApiClient.
	 */
	Context context;

	/**
	 * Shared network client with this fragment as callback. It is created in onCreateView and
	 * recreated wherever it is found null.
	 */
	ApiClient apiRequest;

	String defaultRemitMode;
	/**
	 * Sent with a transfer. It is first set to the server's defaultRemitMode by the payee-details
	 * reply, then changed by the IMPS and NEFT listeners.
	 */
	String remitMode;
	String remitNote;
	TextView noteText;
	/**
	 * Set by the Send and Done listeners from the payee account text once the amount passes their
	 * check.
	 */
	String selectedAccountNo;

	TextView messageText;
	SharedPreferences prefs;

	TextView nextButton;

	/**
	 * Becomes true the first time the fragment is shown, so setUserVisibleHint triggers only one
	 * automatic load.
	 */
	Boolean hasLoaded = false;
	/**
	 * Set when fetchTransferDetails runs before prefs exists; onCreateView then clears it and
	 * loads again.
	 */
	boolean pendingLoad = false;
	/**
	 * Blocks a second payee-details request while one is pending. It is cleared at the top of
	 * onResult for any reply, including a transfer reply.
	 */
	boolean requestInFlight = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View rootView = inflater.inflate(R.layout.mudra_fragment, container, false);

		try{

			noInternetText = (TextView) rootView.findViewById(R.id.textViewNoInternet);
			refreshButton = (ImageView) rootView.findViewById(R.id.refreshButton);
			noInternetLayout = (LinearLayout) rootView.findViewById(R.id.layoutNoInternet);

			noteText = (TextView) rootView.findViewById(R.id.note);

			beneCard = (CardView) rootView.findViewById(R.id.card_added_bene);
			beneCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_card_added_bene);
			beneNameText = (TextView) rootView.findViewById(R.id.bene_name);
			beneAccountText = (TextView) rootView.findViewById(R.id.bene_acc_no);
			beneIfscText = (TextView) rootView.findViewById(R.id.bank_ifsc);
			amountText = (TextView) rootView.findViewById(R.id.amount);
			sendButton = (Button) rootView.findViewById(R.id.send);
			amountInput = (EditText) rootView.findViewById(R.id.edit_text_amount);
			walletBalanceText = (TextView) rootView.findViewById(R.id.wallet_balance);
			impsButton = (Button) rootView.findViewById(R.id.impsButton);
			neftButton = (Button) rootView.findViewById(R.id.neftButton);
			beneList = (ListView) rootView.findViewById(R.id.benelist);
			progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarOffers);
			termsCard = (CardView) rootView.findViewById(R.id.cv);
			// context is already set here because onAttach runs before onCreateView.
			apiRequest = new ApiClient(MoneyTransferFragment.this,
					context);

			termsText = (TextView) rootView.findViewById(R.id.terms_and_cond);
			// LinkMovementMethod makes the anchor in termsHtml respond to taps; without it the
			// link text shows but does not open.
			termsText.setMovementMethod(LinkMovementMethod.getInstance());

			termsHtml = "By clicking on Let's Transfer button, you have agreed to our <a href='" +
					getResources().getString(R.string.mudra_terms) + "'><u >Terms & Conditions</u></a>.";
			String finalHtml = "<font color=" + getResources().getColor(R.color.newFreeBColor) + "><u >Terms & Conditions</u></font>";
			termsText.setText(Html.fromHtml(termsHtml));

			nextButton = (TextView) rootView.findViewById(R.id.next_button);
			nextButton.setOnClickListener(this);

			messageText = (TextView) rootView.findViewById(R.id.message);

			// prefs is assigned only here. Until the view exists, fetchTransferDetails sees it as
			// null and defers the load.
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String payeeMessage = prefs.getString("payee_message", "");
			// The stored value is split on '|' and the second piece is shown, so "x|Add a payee"
			// shows "Add a payee". Without a '|' the message stays empty.
			final String[] arrayPayeeMessage = payeeMessage.split("\\|");
			if (arrayPayeeMessage.length > 1) messageText.setText(arrayPayeeMessage[1]);

			impsButton.setOnClickListener(new ImpsClickListener(this));
			try{
				// The keyboard Done action runs the same amount check and confirm flow as the Send
				// button.
				amountInput.setOnEditorActionListener(new AmountEditorListener(this));
			}catch(Exception e){

			}
			neftButton.setOnClickListener(new NeftClickListener(this));
			try{
				sendButton.setOnClickListener(new SendClickListener(this));
			}catch(Exception e){

			}
			// Replays a load that was requested before the view and prefs existed, such as from an
			// early setUserVisibleHint call.
			if (pendingLoad) {
				pendingLoad = false;
				fetchTransferDetails();
			}

		}catch(Exception e){

		}

		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();

		if (prefs.getBoolean("update_balancce", false)) {

			termsCard.setVisibility(View.GONE);
			beneCard.setVisibility(View.VISIBLE);
			beneCardLayout.setVisibility(View.VISIBLE);
			fetchTransferDetails();
		}
		if (prefs.getBoolean("visibility_check",false)) {

			// The two visibility flags are cleared as they are read, so each takes effect on one
			// resume only; update_balancce is cleared inside fetchTransferDetails instead.
			prefs.edit().putBoolean("visibility_check", false).commit();
			termsCard.setVisibility(View.VISIBLE);
			beneCard.setVisibility(View.GONE);
			beneCardLayout.setVisibility(View.GONE);

		}
		if (prefs.getBoolean("trans_visibility_check",false)) {

			prefs.edit().putBoolean("trans_visibility_check", false).commit();
			termsCard.setVisibility(View.GONE);
			beneCard.setVisibility(View.VISIBLE);
			beneCardLayout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Shows the confirmation dialog for the amount string exactly as typed. Confirm starts the
	 * transfer through ConfirmClickListener, and cancel only hides the dialog.
	 */
	public void showConfirmDialog(String rechargeAmt)
	{

		try{
			final Dialog confirmDialog = new Dialog(context, R.style.ConfirmDialog);

			confirmDialog.setCancelable(true);
			confirmDialog.getWindow().setGravity(Gravity.CENTER);
			// requestWindowFeature has to come before setContentView; Android throws if a window
			// feature is requested after content is set.
			confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			confirmDialog.setContentView(R.layout.confirm_recharge_dialog);



			TextView confirmText = (TextView) confirmDialog.findViewById(R.id.confirm_text);
			confirmText.setText("Transaction Confirmation");

			confirmDialog.findViewById(R.id.mobile_number);

			TextView rechargeMoney = (TextView) confirmDialog.findViewById(R.id.recharge_money);
			TextView btn_cancel = (TextView) confirmDialog.findViewById(R.id.btn_cancel);
			TextView btn_confirm = (TextView) confirmDialog.findViewById(R.id.btn_confirm);
			// The message is built from two coloured spans: 'Confirm to transfer ', then the Rs
			// resource string followed by the amount, e.g. '500'.
			SpannableStringBuilder builder = new SpannableStringBuilder();
			String ConfirmText = "Confirm to transfer ";
			SpannableString redSpannable= new SpannableString(ConfirmText);
					redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, redSpannable.length(), 0);
					builder.append(redSpannable);

			String amountText = getResources().getString(R.string.Rs)+rechargeAmt;
					SpannableString whiteSpannable= new SpannableString(amountText);
					whiteSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newFreebGreen)), 0, whiteSpannable.length(), 0);
					builder.append(whiteSpannable);

			rechargeMoney.setText(builder, BufferType.SPANNABLE);


			btn_confirm.setOnClickListener(new ConfirmClickListener(this, confirmDialog));

			btn_cancel.setOnClickListener(new DialogDismissListener2(this, confirmDialog));

			confirmDialog.show();


		}catch(Exception e){
			try {
				e.printStackTrace();
			} catch(Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * Requests the payee list, charges note, balance and default mode, with the reply arriving in
	 * onResult under beneDetailsRequestCode. The two branches build the same parameters; the
	 * second first creates apiRequest when it is null.
	 */
	final void fetchTransferDetails() {

		try {
			if (this.prefs != null) {
				this.prefs.edit().putBoolean("update_balancce", false).commit();
			} else {
				// pendingLoad is set before any view is touched, so the load is replayed from
				// onCreateView even if the rest of this call fails.
				pendingLoad = true;
			}
			// This local prefs shadows the field and is the one read for "ROOTED" below.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			progressBar.setVisibility(View.VISIBLE);

			if (apiRequest != null) {
				HashMap<String, String> jsonParams = new HashMap<String, String>();

				jsonParams.put("deviceId",AppUtils.getDeviceId()); 
				jsonParams.put("imei", AppUtils.getImei(context)); 
				jsonParams.put("remitterMobile", AppUtils.getMobileNumber(context)); 
				jsonParams.put("mobileNumber", AppUtils.getMobileNumber(context));
				jsonParams.put("udf1", "");
				jsonParams.put("udf2", "");
				jsonParams.put("udf3", "");
				jsonParams.put("udf4", "");
				jsonParams.put("udf5", "");
				jsonParams.put("agentCity", "");
				jsonParams.put("agentId", "");
				jsonParams.put("agentState", "");
				jsonParams.put("remarks", "");
				jsonParams.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));
				// If a request is already pending, only the spinner is shown and no second request
				// goes out.
				if (!requestInFlight) {
					requestInFlight = true;
					apiRequest.sendRequest(AppConstants.beneDetailsUrl, false, jsonParams,
							AppConstants.beneDetailsRequestCode);
				}

			} else {
				this.apiRequest = new ApiClient(this, context);
				HashMap<String, String> jsonParams = new HashMap<String, String>();
				jsonParams.put("deviceId", AppUtils.getDeviceId()); 
				jsonParams.put("imei", AppUtils.getImei(context)); 
				jsonParams.put("remitterMobile", AppUtils.getMobileNumber(context)); 
				jsonParams.put("mobileNumber", AppUtils.getMobileNumber(context)); 
				jsonParams.put("udf1", "");
				jsonParams.put("udf2", "");
				jsonParams.put("udf3", "");
				jsonParams.put("udf4", "");
				jsonParams.put("udf5", "");
				jsonParams.put("agentCity", "");
				jsonParams.put("agentId", "");
				jsonParams.put("agentState", "");
				jsonParams.put("remarks", "");
				jsonParams.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));
				if (!requestInFlight) {
					requestInFlight = true;
					apiRequest.sendRequest(AppConstants.beneDetailsUrl, false, jsonParams,
							AppConstants.beneDetailsRequestCode);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

	}

	@Override
	public void onClick(View view) {

		if(view==nextButton){
			try {
				EasyTracker t = EasyTracker.getInstance(context);
				t.send(MapBuilder.createEvent("Lets transfer", "Clicked", "Going to Add Payee", 1L).build());

			} catch (Exception e) {
				try {
					ErrorLogger.log(e);
				} catch (Exception e1) {
					ErrorLogger.log(e1);
					return;
				}
			}
			try {
				// Request code 101 is used here; onActivityResult below only passes results on to
				// the superclass.
				startActivityForResult(new Intent(context,AddPayeeActivity.class)
				.putExtra("note", remitNote)
				.putExtra("defaultRemit", defaultRemitMode),101);

			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onResult(String result, String requestcode) {
		try {
			requestInFlight = false;
			progressBar.setVisibility(View.GONE);
			if (result != null) {

				if (requestcode.equalsIgnoreCase(AppConstants.moneyTransferRequestCode)) {
					noInternetLayout.setVisibility(View.GONE);
					JSONObject jsonObject2 = new JSONObject(result);
					String responseStatus = jsonObject2.optString("responseStatus");
					String responseDesc = jsonObject2.optString("responseDesc");
					String responseCode = jsonObject2.optString("responseCode");
					// 'SU', and 'FL' with code 'F001', both open TransactionSummaryActivity with
					// the raw reply. Any other 'FL' shows responseDesc in an alert, and other
					// statuses change nothing further.
					if (responseStatus.equalsIgnoreCase("SU")) {
						context.startActivity(new Intent(context,TransactionSummaryActivity.class).putExtra("data", result));

					} else if (responseStatus.equalsIgnoreCase("FL")) {
						if(responseCode.equalsIgnoreCase("F001")){
							context.startActivity(new Intent(context,TransactionSummaryActivity.class).putExtra("data", result));

						}else{

							new AlertDialog.Builder(context)
							.setMessage(responseDesc)
							.setPositiveButton(android.R.string.ok,new OkClickListener(this)).show();

						}

					}


				} else if (requestcode.equalsIgnoreCase(AppConstants.beneDetailsRequestCode)) {
					noInternetLayout.setVisibility(View.GONE);
					ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
					if (requestcode
							.equalsIgnoreCase(AppConstants.beneDetailsRequestCode)) {
						JSONObject jsonObject2 = new JSONObject(result);
						String responseCode = jsonObject2.optString("responseCode");
						String responseStatus = jsonObject2.optString("responseStatus");
						String responseDesc = jsonObject2.optString("responseDesc");
						// The charges note and default mode are applied before the status check,
						// so they update even on 'FL'. A reply with no payload object leaves
						// object null, and the next line throws into the catch below.
						JSONObject object = jsonObject2.optJSONObject("payload");
						final  String remitChargesDesc = object.optString("remitChargesDesc");
						String rdsBalance = object.optString("rdsBalance");
						String defaultRemitMode = object.optString("defaultRemitMode");

						noteText.setText(Html.fromHtml(remitChargesDesc));
						remitNote = remitChargesDesc;
						this.defaultRemitMode = defaultRemitMode;
						// Resetting remitMode here discards any earlier IMPS or NEFT tap; on
						// success the button highlight below is set to match.
						this.remitMode = defaultRemitMode;
						if (responseStatus
								.equalsIgnoreCase("SU")) {
							JSONArray array = object.optJSONArray("beneDtls");
							// Every payee is copied into a map, but only the first one is shown.
							// With an empty beneDtls array, get(0) throws and the cards are not
							// switched.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject3 = array.getJSONObject(i);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("beneName", jsonObject3.optString("beneName"));
								map.put("beneAccountNo",jsonObject3.optString("beneAccountNo"));
								map.put("bankIfsc", jsonObject3.optString("bankIfsc"));
								map.put("isImpsEnabled",jsonObject3.optString("isImpsEnabled"));
								map.put("isNeftEnabled",jsonObject3.optString("isNeftEnabled"));
								map.put("beneStatus", jsonObject3.optString("beneStatus"));
								tempList.add(map);

							}

							beneNameText.setText(tempList.get(0).get("beneName"));
							beneAccountText.setText(tempList.get(0).get("beneAccountNo"));
							beneIfscText.setText(tempList.get(0).get("bankIfsc"));


							try {
								// Only 'imps' or 'neft', in any letter case, change the highlight;
								// any other value leaves both buttons as they were.
								if(defaultRemitMode.equalsIgnoreCase("imps")){
									impsButton.setBackgroundResource(R.color.button_background_add_beneficiary);
									impsButton.setTextColor(Color.WHITE);
									neftButton.setBackgroundResource(R.drawable.border_button);
									neftButton.setTextColor(getResources().getColor(R.color.fade_color));

								}else if(defaultRemitMode.equalsIgnoreCase("neft")){
									neftButton.setBackgroundResource(R.color.button_background_add_beneficiary);
									neftButton.setTextColor(Color.WHITE);
									impsButton.setBackgroundResource(R.drawable.border_button);
									impsButton.setTextColor(getResources().getColor(R.color.fade_color));
								}
								walletBalanceText.setText(context.getResources().getString(R.string.Rs)+rdsBalance);
								sendButton.setText("Send");
							} catch (Exception e) {
							}

							termsCard.setVisibility(View.GONE);
							beneCard.setVisibility(View.VISIBLE);
							beneCardLayout.setVisibility(View.VISIBLE);

						} else if (responseStatus
								.equalsIgnoreCase("FL")) {

							// Codes '391' and '341' show the terms card without a message. Any
							// other failure also shows it, but first pops responseDesc in an
							// alert.
							if(responseCode.equals("391") || responseCode.equals("341")){

								termsCard.setVisibility(View.VISIBLE);
								beneCard.setVisibility(View.GONE);
								beneCardLayout.setVisibility(View.GONE);
							}else{
								new AlertDialog.Builder(context)
								.setMessage(responseDesc)
								.setPositiveButton(android.R.string.ok, new ErrorDialogClickListener(this)).show();
								termsCard.setVisibility(View.VISIBLE);
								beneCard.setVisibility(View.GONE);
								beneCardLayout.setVisibility(View.GONE);
							}

						}

					}
				} else {

					// For any other request code, '404' and '-111' show the no-internet panel,
					// whose refresh button reloads payee details; anything else shows the payee
					// card.
					if (requestcode.equalsIgnoreCase("404") || requestcode.equalsIgnoreCase("-111")){
						try{
							noInternetLayout.setVisibility(View.VISIBLE);
							refreshButton.setOnClickListener(new RetryClickListener4(this));

						}catch(Exception e){

						}

					}else{
						termsCard.setVisibility(View.GONE);
						beneCard.setVisibility(View.VISIBLE);
						beneCardLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				termsCard.setVisibility(View.GONE);
				beneCard.setVisibility(View.VISIBLE);
				beneCardLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		try{
			if (termsCard.getVisibility() == View.VISIBLE) {
				final EasyTracker t = EasyTracker.getInstance(context);
				t.set("&cd", "Mudra terms and conditions Fragment");
				t.send(MapBuilder.createAppView().build());
			} else {
				final EasyTracker t = EasyTracker.getInstance(context);
				t.set("&cd", "Money Transfer Fragment");
				t.send(MapBuilder.createAppView().build());
			}
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}    

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		try {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {
				final EasyTracker t = EasyTracker.getInstance(context);
				t.set("&cd", "Money Transfer Fragment");
				t.send(MapBuilder.createAppView().build());
			}
		} catch (Exception e) {

		}
		try {
			if (!hasLoaded && isVisibleToUser) {
				this.hasLoaded = true;
				fetchTransferDetails();
				termsCard.setVisibility(View.GONE);
				beneCard.setVisibility(View.GONE);
				beneCardLayout.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {

		}
	}

}
