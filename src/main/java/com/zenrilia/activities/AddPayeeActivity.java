/*
 * Collects a payee's name, bank, account number, IFSC, amount and remarks, derives an IFSC from
 * the chosen bank and account number, and asks the user to confirm before submitting. Bank names
 * come from a bundled asset through populateBankNames into parallel name and code lists that back
 * the autocomplete. When the IFSC field gains focus, onFocusChange finds the typed bank's code,
 * and lookupIfsc builds a pipe-separated result from the hard-coded bank tables. The IMPS and NEFT
 * buttons set transferMode, which changes how lookupIfsc treats banks outside its main table. The
 * server reply arrives in onResult, which opens the summary screen or shows a dialog depending on
 * the status and code.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.crashlytics.android.Crashlytics;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPayeeActivity extends ActionBarActivity implements
		OnClickListener, OnFocusChangeListener, ResultCallback {

	/**
	 * Its text is compared with Send Money to decide whether a zero amount is rejected.
	 */
	TextView sendMoneyButton;
	private EditText beneficiaryNameInput;
	String beneficiaryName;
	private EditText accountNumberInput;
	String accountNumber;
	EditText ifscInput;
	String ifscCode;
	private EditText amountInput;
	String amount;
	private EditText remarksInput;
	private String currentAccountNumber;
	private String currentBankName;

	private TextView headingTextView;
	private TextView bankNameValueTextView;
	private TextView branchNameValueTextView;
	private TextView cityValueTextView;
	private TextView stateValueTextView;
	private TextView addressValueTextView;
	private TextView bankNameLabel;
	private TextView branchNameLabel;
	private TextView cityLabel;
	private TextView stateLabel;
	private TextView addressLabel;

	ApiClient serverRequest;
	/**
	 * Read from the launching intent; imps or neft, in any case, picks the transfer mode that is
	 * highlighted first.
	 */
	String defaultRemit;
	ProgressBar ifscProgress;

	AutoCompleteTextView bankNameInput;
	ArrayList<HashMap<String, String>> bankEntries;

	private LinearLayout bankDetailsTitle;
	private TextView bankNameText;
	/**
	 * Set from the fourth field of a lookupIfsc result when the IFSC is filled without an error.
	 */
	String bankCode = "";
	/**
	 * Parallel with bankCodes: index i in both lists comes from the same entry of the bundled bank
	 * list.
	 */
	ArrayList<String> bankNames;
	ArrayList<String> bankCodes;

	private Button impsButton;
	private Button neftButton;
	String emptyText = "";

	/**
	 * Parallel with ifscFullCodes by index; lookupIfsc consults it only for bank codes absent from
	 * autoBankCodes.
	 */
	String[] ifscBranchPrefixes = { "BARB0", "ANDB0", "BKID0", "CNRB0",
			"CORP0", "HDFC0", "ICIC0", "IBKL0", "IOBA0", "VYSA0", "KARB0",
			"KVBL0", "ORBC0", "PSIB0", "PUNB0", "SIBL0", "SBIN0", "SYNB0",
			"FDRL0", "VIJB0", "YESB0" };
	String[] ifscFullCodes = { "BARB0000000", "ANDB0000000", "BKID0000000",
			"CNRB0000000", "CORP0000000", "HDFC0000000", "ICIC0000000",
			"IBKL0000000", "IOBA0000000", "VYSA0000000", "KARB0000000",
			"KVBL0000000", "ORBC0000000", "PSIB0000000", "PUNB0000000",
			"SIBL0000000", "SBIN0000000", "SYNB0000000", "FDRL0000000",
			"VIJB0000000", "YESB0000000" };
	/**
	 * Account number and bank name that last triggered an IFSC lookup, so refocusing the IFSC
	 * field without editing them does not overwrite that field.
	 */
	String lastAccountNumber = "";
	String lastBankName = "";

	private TextView noteTextView;
	private Toolbar toolbar;
	Typeface typeface;
	boolean ifscAutoFilled = false;
	/**
	 * Each entry's position matches autoBankCodes; bankIFSC is a prefix, and count is how many
	 * leading account-number characters lookupIfsc appends to it.
	 */
	String[] bankInfoJson = new String[] {

			"{\"bankCode\":\"ANDB0\",\"bankIFSC\":\"ANDB000\",\"bankName\":\"Andhra Bank\",\"count\":4}",
			"{\"bankCode\":\"BKID0\",\"bankIFSC\":\"BKID000\",\"bankName\":\"Bank Of India\",\"count\":4}",
			"{\"bankCode\":\"CIUB0\",\"bankIFSC\":\"CIUB0000\",\"bankName\":\"City Union Bank\",\"count\":3}",
			"{\"bankCode\":\"CNRB0\",\"bankIFSC\":\"CNRB000\",\"bankName\":\"Canara Bank\",\"count\":4}",
			"{\"bankCode\":\"CORP0\",\"bankIFSC\":\"CORP000\",\"bankName\":\"Corporation Bank\",\"count\":4}",
			"{\"bankCode\":\"FDRL0\",\"bankIFSC\":\"FDRL000\",\"bankName\":\"The fedreal Bank of india\",\"count\":4}",
			"{\"bankCode\":\"HDFC0\",\"bankIFSC\":\"HDFC000\",\"bankName\":\"HDFC Bank\",\"count\":4}",
			"{\"bankCode\":\"IBKL0\",\"bankIFSC\":\"IBKL000\",\"bankName\":\"IDBI\u00a0 Bank\u00a0(16 digits)\",\"count\":4}",
			"{\"bankCode\":\"IBKL0\",\"bankIFSC\":\"IBKL0000\",\"bankName\":\"IDBI\u00a0 Bank\u00a0(15 digits)\",\"count\":3}",
			"{\"bankCode\":\"ICIC0\",\"bankIFSC\":\"ICIC000\",\"bankName\":\"ICICI bank\",\"count\":4}",
			"{\"bankCode\":\"INDB0\",\"bankIFSC\":\"INDB000\",\"bankName\":\"Indusind Bank Limited\",\"count\":4}",
			"{\"bankCode\":\"IOBA0\",\"bankIFSC\":\"IOBA000\",\"bankName\":\"Indian Overseas Bank\",\"count\":4}",
			"{\"bankCode\":\"KARB0\",\"bankIFSC\":\"KARB0000\",\"bankName\":\"Karnataka Bank\",\"count\":3}",
			"{\"bankCode\":\"KVBL0\",\"bankIFSC\":\"KVBL000\",\"bankName\":\"Karur Vysya Bank\",\"count\":4}",
			"{\"bankCode\":\"ORBC0\",\"bankIFSC\":\"ORBC010\",\"bankName\":\"Oriental Bank of Commerce\",\"count\":4}",
			"{\"bankCode\":\"PSIB0\",\"bankIFSC\":\"PSIB000\",\"bankName\":\"Punjab and sind Bank\",\"count\":4}",
			"{\"bankCode\":\"PUNB0\",\"bankIFSC\":\"PUNB0\",\"bankName\":\"Punjab National Bank\",\"count\":6}",
			"{\"bankCode\":\"SIBL0\",\"bankIFSC\":\"SIBL000\",\"bankName\":\"South Indian Bank\",\"count\":4}",
			"{\"bankCode\":\"SYNB0\",\"bankIFSC\":\"SYNB000\",\"bankName\":\"Syndicate Bank\",\"count\":4}",
			"{\"bankCode\":\"UCBA0\",\"bankIFSC\":\"UCBA000\",\"bankName\":\"UCO Bank\",\"count\":4}",
			"{\"bankCode\":\"VIJB0\",\"bankIFSC\":\"VIJB000\",\"bankName\":\"Vijaya Bank\",\"count\":4}",
			"{\"bankCode\":\"VYSA0\",\"bankIFSC\":\"VYSA000\",\"bankName\":\"ING VYSya Bank\",\"count\":4}",
			"{\"bankCode\":\"YESB0\",\"bankIFSC\":\"YESB000\",\"bankName\":\"Yes Bank Of india\",\"count\":4}" };
	/**
	 * Index i holds the bankCode of bankInfoJson[i]; lookupIfsc scans this array and stops at the
	 * first match.
	 */
	String autoBankCodes[] = { "ANDB0", "BKID0", "CIUB0", "CNRB0", "CORP0",
			"FDRL0", "HDFC0", "IBKL0", "IBKL0", "ICIC0", "INDB0", "IOBA0",
			"KARB0", "KVBL0", "ORBC0", "PSIB0", "PUNB0", "SIBL0", "SYNB0",
			"UCBA0", "VIJB0", "VYSA0", "YESB0" };
	private String tempText1 = "";
	private String tempText2 = "";
	private String tempText3 = "";
	/**
	 * Starts as IMPS; changed by the mode buttons and by defaultRemit in onCreate.
	 */
	String transferMode = "IMPS";
	private String spareText = "";

	// Fills the bank name suggestions from the bundled bank list
	static void populateBankNames(AddPayeeActivity activity) {
		// Fresh lists on each call, so repeated calls do not duplicate entries.
		activity.bankNames = new ArrayList<String>();
		activity.bankCodes = new ArrayList<String>();
		try {
			// On a JSONException the trace is printed and the lists keep whatever entries were
			// added before the failure.
			JSONArray jsonArray = new JSONArray(activity.loadBankListJson());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject bank = jsonArray.optJSONObject(i);
				activity.bankNames.add(bank.optString("bankName"));
				activity.bankCodes.add(bank.optString("bankCode"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Needs bankNameInput from onCreate; a failure here is reported to Crashlytics rather than
		// thrown.
		try {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					android.R.layout.simple_list_item_1, activity.bankNames);
			activity.bankNameInput.setAdapter(adapter);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mudra_add_bene);
		// Two nested try blocks: the inner one only prints, so a failure during view setup skips
		// the rest of that setup, while the outer one logs to Crashlytics.
		try {
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/roboto_regular.ttf");
			int statusColor = Color.parseColor("#bf3e15");
			// Colouring the status bar needs API 21 (LOLLIPOP); older versions keep the theme's
			// colour.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.setStatusBarColor(statusColor);

			}
			try {
				noteTextView = (TextView) findViewById(R.id.note);
				// The note extra is rendered as HTML; any failure leaves the note view as laid
				// out.
				try {
					noteTextView.setText(Html.fromHtml(getIntent()
							.getStringExtra("note")));
				} catch (Exception ex) {

				}

				try {
					defaultRemit = getIntent().getStringExtra("defaultRemit");

				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				// The activity is both the context and the ResultCallback, so server replies
				// arrive in onResult.
				serverRequest = new ApiClient(this, this);
				toolbar = (Toolbar) findViewById(R.id.toolbar);
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				toolbar.setNavigationIcon(R.drawable.back_icon);
				TextView text = (TextView) toolbar.getRootView().findViewById(
						R.id.tv_app_name);
				text.setVisibility(View.VISIBLE);
				text.setText("ADD ACCOUNT PAYEE");
				this.bankEntries = new ArrayList<HashMap<String, String>>();

				bankNameText = (TextView) findViewById(R.id.bankNameText);
				bankDetailsTitle = (LinearLayout) findViewById(R.id.bank_details_title);
				bankNameInput = (AutoCompleteTextView) findViewById(R.id.spineer_bank_name);
				bankNameInput.setTypeface(typeface);
				bankNameInput.setOnFocusChangeListener(new AddPayeeFocusListener(this));
				ifscProgress = (ProgressBar) findViewById(R.id.ifscprogress);
				remarksInput = (EditText) findViewById(R.id.remarksText);
				impsButton = (Button) findViewById(R.id.impsButton);

				impsButton.setOnClickListener(this);
				neftButton = (Button) findViewById(R.id.neftButton);
				neftButton.setOnClickListener(this);
				// Any defaultRemit other than imps or neft (none when opened without extras) keeps
				// the IMPS default without restyling the buttons.
				if ("imps".equalsIgnoreCase(defaultRemit)) {
					impsButton
							.setBackgroundResource(R.color.button_background_add_beneficiary);
					impsButton.setTextColor(Color.WHITE);
					neftButton.setBackgroundResource(R.drawable.border_button);
					neftButton
							.setTextColor(getResources().getColor(R.color.fade_color));
					transferMode = "IMPS";

				} else if ("neft".equalsIgnoreCase(defaultRemit)) {
					transferMode = "NEFT";
					neftButton
							.setBackgroundResource(R.color.button_background_add_beneficiary);
					neftButton.setTextColor(Color.WHITE);
					impsButton.setBackgroundResource(R.drawable.border_button);
					impsButton
							.setTextColor(getResources().getColor(R.color.fade_color));

				}

				sendMoneyButton = (TextView) findViewById(R.id.sendMoneyButton);
				sendMoneyButton.setOnClickListener(this);
				beneficiaryNameInput = (EditText) findViewById(R.id.beneficiaryNameEditText);
				accountNumberInput = (EditText) findViewById(R.id.beneficiaryAccountNumberEditText);
				ifscInput = (EditText) findViewById(R.id.ifscEditText);
				// Focus on the IFSC field runs the derivation in onFocusChange; amountInput also
				// reports here, but onFocusChange acts only on the IFSC field.
				ifscInput.setOnFocusChangeListener(this);
				amountInput = (EditText) findViewById(R.id.amountEditText);
				amountInput.setOnFocusChangeListener(this);
				headingTextView = (TextView) findViewById(R.id.heading);
				bankNameValueTextView = (TextView) findViewById(R.id.bankNameValueTextView);
				branchNameValueTextView = (TextView) findViewById(R.id.branchNameValueTextView);
				cityValueTextView = (TextView) findViewById(R.id.cityValueTextView);
				stateValueTextView = (TextView) findViewById(R.id.stateValueTextView);
				addressValueTextView = (TextView) findViewById(R.id.addressValueTextView);
				bankNameLabel = (TextView) findViewById(R.id.bankNameTextView);
				branchNameLabel = (TextView) findViewById(R.id.branchNameTextView);
				cityLabel = (TextView) findViewById(R.id.cityTextView);
				stateLabel = (TextView) findViewById(R.id.stateTextView);
				addressLabel = (TextView) findViewById(R.id.addressTextView);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			Crashlytics.logException(e);

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// &cd sets the screen name for the app-view hit sent on each start; tracker failures
			// are logged, not thrown.
			EasyTracker mTracker = EasyTracker.getInstance(this);
			mTracker.set("&cd", "Add beneficiary and money transfer Activity");
			mTracker.send(MapBuilder.createAppView().build());
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Nothing happens unless the IFSC field gains focus while bankNameText is visible.
		if (v.getId() == R.id.ifscEditText) {
			if (hasFocus) {
				int visibility = bankNameText.getVisibility();
				try {
					if (visibility == View.VISIBLE) {
						currentAccountNumber = accountNumberInput.getText()
								.toString();
						currentBankName = bankNameInput.getText().toString();

						// 404 marks "bank not found"
						int actualPosition = 404;
						String inputText = bankNameInput.getText().toString();
						// Matches the typed bank name case-insensitively; the loop does not stop,
						// so with duplicate names the last match wins. populateBankNames must have
						// filled bankNames and bankCodes first, otherwise the empty catch below
						// swallows the failure.
						for (int i = 0; i < bankNames.size(); i++) {
							if (bankNames.get(i).equalsIgnoreCase(inputText)) {
								actualPosition = i;
							}
						}
						// Looks up only for a known bank, and only when the account number changed
						// since the last lookup or the bank changed with both fields non-empty.
						// Example: same account and bank as before means no lookup, so an IFSC the
						// user edited stays.
						if (actualPosition != 404
								&& (lastAccountNumber
										.equals(currentAccountNumber) == false || (lastBankName
										.equals(currentBankName) == false
										&& currentAccountNumber.length() != 0 && currentBankName
										.length() != 0))) {
							lastAccountNumber = currentAccountNumber;
							lastBankName = currentBankName;

							String ifscBranch = lookupIfsc(accountNumberInput
									.getText().toString(), transferMode,
									bankCodes.get(actualPosition));
							// The parts are ifsc, message, error flag and bank code; split keeps
							// leading empty fields, so an empty IFSC or message still leaves the
							// flag at index 2, e.g. ||false|X gives four parts.
							String[] ifscBranchSplit = ifscBranch
									.split("\\|");
							// An error shows a non-cancelable dialog with the message and hands
							// the parts to AddPayeeChoiceListener; otherwise the IFSC field takes
							// the derived code, which may be empty.
							if (ifscBranchSplit[2].equalsIgnoreCase("true")) {
								new AlertDialog.Builder(this)
										.setCancelable(false)
										.setMessage(ifscBranchSplit[1])
										.setPositiveButton(
												android.R.string.ok,
												new AddPayeeChoiceListener(this,
														ifscBranchSplit))
										.show();
							} else {
								ifscInput.setText(ifscBranchSplit[0]);
								bankCode = ifscBranchSplit[3];
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	// Returns "ifsc|message|isErrored|bankCode"
	private String lookupIfsc(String accountNumber, String transferMode,
			String bankCode) {
		// Codes found in autoBankCodes get bankIFSC plus the first count account characters in
		// either mode; other codes are tried against ifscBranchPrefixes in IMPS mode only;
		// anything else gives an empty IFSC with no error.
		String message = "";
		boolean isErrored = false;
		try {
			String resolvedIfsc = null;

			// 404 marks "bank not found"
			int actualPosition = 404;
			// Stopping at the first match keeps this position aligned with the bankInfoJson index.
			for (int i = 0; i < autoBankCodes.length; i++) {
				if (autoBankCodes[i].equalsIgnoreCase(bankCode)) {
					actualPosition = i;
					break;
				}
			}

			if (actualPosition == 404) {
				int bankPosition = 404;

				for (int i = 0; i < ifscBranchPrefixes.length; i++) {
					if (ifscBranchPrefixes[i].equalsIgnoreCase(bankCode)) {
						bankPosition = i;
						break;
					}
				}

				// An unknown code or non-IMPS mode gives an empty IFSC with no error, so the
				// caller clears the IFSC field.
				if (bankPosition == 404
						|| !"IMPS".equalsIgnoreCase(transferMode)) {
					accountNumber = "";
					isErrored = false;
					resolvedIfsc = null;
				} else {
					// A BARB code is flagged as an error with a warning message, so the caller
					// shows a dialog instead of filling the field.
					if (bankCode.startsWith("BARB")) {
						accountNumber = "BARB0000000";
						message = "WARNING: You are attempting transaction to BANK OF BARODA, main bank. Please select NEFT and enter complete & correct IFSC if you wish to send money to any of the BANK OF BARODA GRAMIN BANKS";
						isErrored = true;
					} else {
						// Other matches take the full code at the same index in ifscFullCodes.
						resolvedIfsc = ifscFullCodes[bankPosition];
						accountNumber = resolvedIfsc;
					}
					System.out.println("IFSC_UNI:" + resolvedIfsc);
				}

			} else {

				// Example: HDFC0 with account 12345678 matches index 6 with count 4, so the IFSC
				// becomes HDFC000 + 1234 = HDFC0001234 and the result is HDFC0001234||false|HDFC0.
				JSONObject object = new JSONObject(bankInfoJson[actualPosition]);
				int count = Integer.parseInt(object.getString("count"));

				// An account shorter than count throws here; the catch then returns an empty IFSC
				// flagged as an error.
				String accountPrefix = accountNumber.substring(0, count);

				accountNumber = object.getString("bankIFSC")
						+ accountPrefix;
				ifscAutoFilled = true;
				System.out.println("IFSC_AUTO:" + accountNumber);
				isErrored = false;
				resolvedIfsc = accountNumber;
			}
			System.out.println("Account:" + resolvedIfsc);
		} catch (Exception ex) {
			accountNumber = "";
			isErrored = true;
		}
		// Builds four pipe-separated fields in the order ifsc, message, flag, bank code, with the
		// IFSC carried in the reused accountNumber parameter.
		return String.format(accountNumber + "|" + message + "|" + isErrored
				+ "|" + bankCode);
	}

	@Override
	public void onClick(View view) {
		try {
			// Inputs are read on every click, including the mode buttons, so the fields hold the
			// latest values before validation.
			beneficiaryName = beneficiaryNameInput.getText().toString();
			accountNumber = accountNumberInput.getText().toString().trim();
			ifscCode = ifscInput.getText().toString().trim();
			amount = amountInput.getText().toString().trim();
			if (view.getId() == R.id.impsButton) {
				impsButton
						.setBackgroundResource(R.color.button_background_add_beneficiary);
				impsButton.setTextColor(Color.WHITE);
				neftButton.setBackgroundResource(R.drawable.border_button);
				neftButton
						.setTextColor(getResources().getColor(R.color.fade_color));
				transferMode = "IMPS";
			} else if (view.getId() == R.id.neftButton) {
				neftButton
						.setBackgroundResource(R.color.button_background_add_beneficiary);
				neftButton.setTextColor(Color.WHITE);
				impsButton.setBackgroundResource(R.drawable.border_button);
				impsButton
						.setTextColor(getResources().getColor(R.color.fade_color));
				transferMode = "NEFT";
				// Switching to NEFT with the account, IFSC and visible bank name already filled
				// warns the user to recheck the IFSC derived earlier.
				if (accountNumberInput.getText().toString().length() != 0
						&& ifscInput.getText().toString().length() != 0
						&& bankNameText.getVisibility() == View.VISIBLE) {
					new AlertDialog.Builder(this)
							.setMessage(
									"Dear user, you have changed mode of transaction to NEFT. Kindly check and verify IFSC and its details again.")
							.setPositiveButton(android.R.string.ok,
									new AddPayeeCancelListener(this)).show();
				}
			} else if (view.getId() == R.id.sendMoneyButton) {
				// Checks run in this order and stop at the first failure with a toast; the bank
				// name is required only while bankNameText is visible.
				if (beneficiaryName.length() == 0) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.please_enter_name),
							Toast.LENGTH_LONG).show();
				} else if ((bankNameInput.getText().toString().length() == 0)
						&& (bankNameText.getVisibility() == View.VISIBLE)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.please_enter_bank_name),
							Toast.LENGTH_LONG).show();
				} else if (accountNumber.length() == 0) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.please_enter_beneficiary_account_number),
							Toast.LENGTH_LONG).show();
				} else if (ifscCode.length() == 0) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.please_enter_ifsc_code),
							Toast.LENGTH_LONG).show();
				} else if (amount.length() == 0) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.please_enter_amount),
							Toast.LENGTH_LONG).show();
				} else if (sendMoneyButton.getText().toString()
						.equalsIgnoreCase("Send Money")
						&& (amount.equals("0"))) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.invalid_amount),
							Toast.LENGTH_LONG).show();
				} else {
					try {
						String title = "Transaction Confirmation";
						// The confirmation dialog shows the trimmed account number in the
						// newFreebGreen colour; cancel and confirm go to
						// AddPayeeDismissClickListener and AddPayeeSubmitClickListener, which both
						// receive the dialog.
						final Dialog dialog = new Dialog(this,
								R.style.ConfirmDialog);
						dialog.setCancelable(true);
						dialog.getWindow().setGravity(Gravity.CENTER);
						// requestWindowFeature must come before setContentView, or Android throws
						// when the feature is requested.
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.confirm_recharge_dialog);
						TextView textView = (TextView) dialog
								.findViewById(R.id.confirm_text);
						textView.setText(title);
						TextView mobileNumberView = (TextView) dialog
								.findViewById(R.id.mobile_number);
						TextView rechargeMoneyView = (TextView) dialog
								.findViewById(R.id.recharge_money);
						TextView cancelButton = (TextView) dialog
								.findViewById(R.id.btn_cancel);
						TextView confirmButton = (TextView) dialog
								.findViewById(R.id.btn_confirm);
						SpannableStringBuilder builder = new SpannableStringBuilder();
						String confirmMessage = "Please confirm the account number";
						rechargeMoneyView.setText(confirmMessage);
						String blueText = accountNumber;
						SpannableString redSpannable = new SpannableString(
								blueText);
						redSpannable.setSpan(
								new ForegroundColorSpan(getResources().getColor(
										R.color.newFreebGreen)), 0, redSpannable.length(),
								0);
						builder.append(redSpannable);
						mobileNumberView
								.setText(builder, BufferType.SPANNABLE);
						cancelButton.setOnClickListener(new AddPayeeDismissClickListener(this,
								dialog));
						confirmButton.setOnClickListener(new AddPayeeSubmitClickListener(this,
								dialog));
						dialog.show();

					} catch (Exception e) {
						try {

							e.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Reads the whole bankList.json asset as UTF-8, sizing the buffer from available(); returns
	 * null if the asset cannot be opened or read.
	 */
	final String loadBankListJson() {
		String json = null;
		try {
			InputStream is = this.getAssets().open("bankList.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	@Override
	public final void onResult(String jsonString, String requestCode) {
		try {

			// Only non-null replies for the add-beneficiary request code are handled; others are
			// ignored.
			if ((jsonString != null) && (requestCode.equalsIgnoreCase(AppConstants.requestCodeAddBene))) {
				JSONObject jsonObject = new JSONObject(jsonString);
				String responseStatus = jsonObject.optString("responseStatus");
				String responseDesc = jsonObject.optString("responseDesc");
				String responseCode = jsonObject.optString("responseCode");
				// SU, and FL with F001, both open TransactionSummaryActivity with the raw reply
				// under data and close this screen. F002 shows a non-cancelable dialog and keeps
				// the form; any other FL code shows a dialog whose OK goes to
				// AddPayeeFinishListener. Other statuses do nothing.
				if (responseStatus.equalsIgnoreCase("SU")) {
					startActivity(new Intent(this, TransactionSummaryActivity.class).putExtra("data", jsonString));
					finish();
				} else if (responseStatus.equalsIgnoreCase("FL")) {
					if (responseCode.equalsIgnoreCase("F001")) {
						startActivity(
								new Intent(this, TransactionSummaryActivity.class).putExtra("data", jsonString));
						finish();
					} else if (responseCode.equalsIgnoreCase("F002")) {
						try {
							new AlertDialog.Builder(this)
									.setCancelable(false)
									.setMessage(responseDesc)
									.setPositiveButton(android.R.string.ok, new AddPayeeNoOpListener(this))
									.show();
						} catch (Exception e) {

						}
					} else {
						new AlertDialog.Builder(this)
								.setMessage(responseDesc)
								.setPositiveButton(android.R.string.ok, new AddPayeeFinishListener(this))
								.show();
					}
				}

			}
		} catch (Exception e) {
			// A reply that fails to parse lands here; it is logged and the user gets a toast.
			Crashlytics.logException(e);
			Toast.makeText(getApplicationContext(),
					"Unable to process the response. Please try again.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar back arrow closes the screen and stores visibility_check = true in the
		// default preferences, as onBackPressed does; commit writes synchronously.
		if (item.getItemId() == android.R.id.home) {
			finish();
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			Editor edit = sharedPrefs.edit();
			edit.putBoolean("visibility_check", true).commit();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = sharedPrefs.edit();
		edit.putBoolean("visibility_check", true).commit();
	}

}
