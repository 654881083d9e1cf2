/*
 * Runs an editable user-profile screen that loads the profile from a server, lets the user change
 * it, and confirms the phone number by one-time code before saving. The save path is
 * validateProfile, then either updateProfile directly or requestOtp, a timer and SMS wait,
 * verifyOtp, and finally updateProfile. All server calls share one ApiClient with this activity as
 * its callback, and onResult routes each reply by the key sent with the request. The code arrives
 * through an SMS receiver that is registered between onResume and onPause, or is read from the
 * inbox by readOtpFromInbox. Shared fields such as otpRequestTime, otpTimer, otpVerified,
 * lastVerifiedPhone and the two progress dialogs link these steps across separate callbacks.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsMessage;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.adapters.RechargeTypeAdapter2;
import com.zenrilia.broadcastreceiver.SmsListener;
import com.zenrilia.broadcastreceiver.SmsReceiver;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.AppVariant;
import com.zenrilia.utils.CountdownTimer;
import com.zenrilia.utils.LoadingDialog;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Activity Class for MyProfile.
 */
public class ActivityMyProfile extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, SmsListener, com.zenrilia.utils.ResultCallback{

    private Toolbar toolbar;
	private EditText nameEdit, phoneEdit, emailEdit;
	EditText dobEdit, stateEdit, cityEdit, occupationEdit, incomeEdit;
	Calendar calendar = Calendar.getInstance();
	private RadioGroup genderGroup;
	private String originalDob;
	Button updateButton;
	private TextView updateLabel;
	private SmsReceiver smsReceiver;
	Context context;
	/**
	 * Set true only when the validateOTP reply is "ok"; after that verifyOtp sends no further
	 * request.
	 */
	private boolean otpVerified;
	/**
	 * Wall-clock milliseconds taken at the start of requestOtp; readOtpFromInbox ignores any SMS
	 * whose date is not later than this.
	 */
	long otpRequestTime;
	/**
	 * Created and started when the registerMobile reply is "ok"; verifyOtp cancels it before
	 * submitting a code.
	 */
	private CountdownTimer otpTimer;
	/**
	 * Used by the date-of-birth picker only when the field is empty; a filled field gets its own
	 * listener.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new ProfileDateSetListener(this);
	/**
	 * Phone number shown after the profile loads; validateProfile skips the OTP step only when the
	 * typed number equals it.
	 */
	private String lastVerifiedPhone;
	/**
	 * Taken from the "referID" intent extra and sent as udf4 by updateProfile, with null sent as
	 * "".
	 */
	private String referId="";
	/**
	 * Both progress views are created only while handling the registerMobile reply, so each
	 * dismiss or hide elsewhere sits in its own try block.
	 */
	Dialog progressDialog;
	LoadingDialog progressHelper=null;
	/**
	 * Built in onCreate; the null checks before each request rebuild it if it is ever cleared.
	 */
	ApiClient requestHelper;

	/**
	 * Wires the views, then requests the stored profile, whose reply onResult handles under
	 * AppConstants.clientCodeA to fill the fields.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_screen_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
		context = this;
		AppUtils.initialize(context);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        toolbar.setNavigationIcon(R.drawable.back_icon);
		requestHelper=new ApiClient(ActivityMyProfile.this, this);
        View v1 = toolbar.getRootView();
        TextView toolbarTitle = (TextView) v1.findViewById(R.id.tv_app_name);
        toolbarTitle.setText(getString(R.string.title_activity_my_profile));
        v1.findViewById(R.id.tv_app_name).setVisibility(View.VISIBLE);

		nameEdit = (EditText) findViewById(R.id.edt_name);
		phoneEdit = (EditText) findViewById(R.id.edt_phone_number);
		// Caps the phone field length with a shared constant from AppConstants.
		int maxCharecterSearch = AppConstants.maxSearchResults;
		InputFilter[] filterArry = new InputFilter[1];
		filterArry[0] = new InputFilter.LengthFilter(maxCharecterSearch);
		phoneEdit.setFilters(filterArry);
		emailEdit = (EditText) findViewById(R.id.edt_my_profile_email);
		updateLabel = (TextView) findViewById(R.id.tv_profile_update);

		dobEdit = (EditText) findViewById(R.id.edt_date_of_birth);
		cityEdit = (EditText) findViewById(R.id.edt_my_profile_city);
		stateEdit = (EditText) findViewById(R.id.edt_my_profile_state);
		occupationEdit = (EditText) findViewById(R.id.edt_my_profile_occupation);
		genderGroup = (RadioGroup) findViewById(R.id.radioGrp);
		incomeEdit = (EditText) findViewById(R.id.edt_my_profile_income);
		updateButton = (Button)findViewById(R.id.update_button);

		// The INDO variant hides the income field, and updateProfile then sends an empty
		// alternateMobileNo instead of its text.
		if ( AppConstants.flavor == AppVariant.INDO) {
			incomeEdit.setVisibility(View.GONE);
		} else {
			incomeEdit.setVisibility(View.VISIBLE);
		}

		updateLabel.setVisibility(View.VISIBLE);
		// Clicks and focus gains on the picker fields all lead to onFieldClicked, which opens the
		// matching picker.
		dobEdit.setOnClickListener(this);
		stateEdit.setOnClickListener(this);
		cityEdit.setOnClickListener(this);
		occupationEdit.setOnClickListener(this);
		incomeEdit.setOnClickListener(this);

		dobEdit.setOnFocusChangeListener(this);
		stateEdit.setOnFocusChangeListener(this);
		cityEdit.setOnFocusChangeListener(this);
		occupationEdit.setOnFocusChangeListener(this);
		incomeEdit.setOnFocusChangeListener(this);

		updateLabel.setOnClickListener(new ProfileSaveClickListener(this));

		updateButton.setOnClickListener(new ProfileSubmitClickListener(this));

		if (AppUtils.isNetworkAvailable()) {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("udf6", context.getPackageName());
				params.put("mobileNumber", AppUtils.getMobileNumber(context));
				params.put("imei", AppUtils.getImei(context));
				params.put("deviceId", AppUtils.getDeviceId());
				params.put("emailId", AppUtils.getEmailId(context));

				// If the last location can't be read for any reason, including a null location,
				// latitude, longitude and accuracy are all sent as "0".
				try {
					Location location = AppUtils.getLastLocation(context);
					Double latitude = 0.0, longitude = 0.0;
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					params.put("latitude", String.valueOf(latitude));
					params.put("longitude", String.valueOf(longitude));
					params.put("accuracy",(AppUtils.getLocationAccuracy()) + "");
				} catch (Exception e) {
					params.put("latitude", "0");
					params.put("longitude", "0");
					params.put("accuracy", "0");
				}

				params.put("mcc",(AppUtils.getMcc()));
				params.put("mnc", (AppUtils.getMnc(context)));
				params.put("cellId",(AppUtils.getCellId(context)));
				params.put("isMobileApp", "true");
				params.put("handsetMake", Build.MANUFACTURER);
				params.put("handsetModel", Build.MODEL);
				params.put("mobileAppVersion",AppUtils.getAppVersion(context));
				params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
				params.put("udf2",(AppUtils.getUdf2()));
				params.put("udf3",(AppUtils.getUdf3()));
				params.put("udf4", "");
				params.put("udf5", "");

			    if(requestHelper==null) {
					requestHelper=new ApiClient(ActivityMyProfile.this,this);
					requestHelper.sendRequest("https://www.service.example/app/V3/viewProfile",true,params,AppConstants.clientCodeA);
				}
				else
				{
					requestHelper.sendRequest("https://www.service.example/app/V3/viewProfile",true,params,AppConstants.clientCodeA);
				}
			} catch (Exception e) {
				// Any failure while building or sending the request is swallowed, and the fields
				// simply stay empty.
				e.getMessage();
			}
		} else {
			AppUtils.showToast(context,getString(R.string.please_check_connection));
		}
		// Screen-view tracking is optional, so its failures are ignored.
		try {
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.set("&cd", "My Profile Screen");
			easyTracker.send(MapBuilder.createAppView().build());
		} catch (Exception e) {
		}
		referId = getIntent().getStringExtra("referID");
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_profile, menu);
		return true;
	}

	/**
	 *  Handles the update and home menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// The update menu item runs the same validation and OTP flow as the buttons; the home
		// arrow behaves like the back key.
		int itemId = item.getItemId();
		if (itemId == R.id.action_update_profile) {
			validateProfile();
		} else if (itemId == android.R.id.home) {
			onBackPressed();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit animation applies to the closing transition.
        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
    }

	/**
	 * Checks run in order: name not blank, email not blank, email matches the platform email
	 * pattern, phone not blank, network available. The first failure shows its toast and stops.
	 * When all pass, a phone that differs from lastVerifiedPhone always triggers requestOtp. For
	 * example, a loaded "9876543210" changed to "9123456789" needs a new code. An unchanged phone
	 * still needs one unless the stored "isAuthenticated" flag is true.
	 */
	final void validateProfile() {
		if (nameEdit.getText().toString().trim().equals("")) {
			AppUtils.showToast(context,getString(R.string.myprofile_validate_name));
		} else if (emailEdit.getText().toString().trim().equals("")) {
			AppUtils.showToast(context,getString(R.string.myprofile_validate_email));
		} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(
				emailEdit.getText().toString().trim()).matches()) {
			AppUtils.showToast(context,getString(R.string.myprofile_validate_correct_email));
		} else if (phoneEdit.getText().toString().trim().equals("")) {
			AppUtils.showToast(context,getString(R.string.myprofile_validate_phone_number));
		} else if (AppUtils.isNetworkAvailable()) {
			try {
				if(!phoneEdit.getText().toString().trim().equals(lastVerifiedPhone)) {
					requestOtp(context);
				} else {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					boolean isAuthenticated = prefs.getBoolean("isAuthenticated", false);
					if(!isAuthenticated) {
						requestOtp(context);
					} else {
						updateProfile();
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}
		} else {
			AppUtils.showToast(context,getString(R.string.please_check_connection));
		}
	}

	/**
	 * Builds the full profile request from the form fields plus device and location data; the
	 * reply is handled under AppConstants.clientCodeB. Without a network it does nothing and shows
	 * no message.
	 */
	final private void updateProfile() {
		if (AppUtils.isNetworkAvailable()) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("udf6", context.getPackageName());
			params.put("mobileNumber", phoneEdit.getText().toString());
			params.put("DOB", dobEdit.getText().toString());
			// getCheckedRadioButtonId returns -1 when no button is checked, which sends "";
			// otherwise the checked button's label text is sent.
			params.put("gender", genderGroup.getCheckedRadioButtonId() == -1 ? "" : ((RadioButton) findViewById(genderGroup.getCheckedRadioButtonId())).getText().toString());
			params.put("state", stateEdit.getText().toString());
			params.put("city", cityEdit.getText().toString());
			if ( AppConstants.flavor == AppVariant.INDO) {
				params.put("alternateMobileNo","");
			} else {
				params.put("alternateMobileNo", incomeEdit.getText().toString());
			}
			// The occupation field's text is sent under the alternateEmailId key, matching the key
			// onResult reads it back from ("altEmailId").
			params.put("alternateEmailId", occupationEdit.getText().toString());

			params.put("imei", AppUtils.getImei(context));
			params.put("deviceId", AppUtils.getDeviceId());
			params.put("emailId", emailEdit.getText().toString());


			try {
				Location location = AppUtils.getLastLocation(context);
				Double latitude = 0.0, longitude = 0.0;
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				params.put("latitude", String.valueOf(latitude));
				params.put("longitude", String.valueOf(longitude));
				params.put("accuracy", (AppUtils.getLocationAccuracy()) + "");
			} catch (Exception e) {
				params.put("latitude", "0");
				params.put("longitude", "0");
				params.put("accuracy", "0");
			}

			params.put("mcc", (AppUtils.getMcc()));
			params.put("mnc", (AppUtils.getMnc(context)));
			params.put("cellId", (AppUtils.getCellId(context)));
			params.put("isMobileApp", "true");
			params.put("handsetMake", Build.MANUFACTURER);
			params.put("handsetModel", Build.MODEL);
			params.put("mobileAppVersion", AppUtils.getAppVersion(context));
			params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
			params.put("firstName", nameEdit.getText().toString());

			params.put("udf2", (AppUtils.getUdf2()));
			params.put("udf3", (AppUtils.getUdf3()));
			if (referId == null) {
				params.put("udf4", "");
			} else {
				params.put("udf4", referId);
			}
			params.put("udf5", "");
			try {
				if (requestHelper == null) {
					requestHelper = new ApiClient(ActivityMyProfile.this, this);
					requestHelper.sendRequest("https://www.service.example/app/V3/updateProfile", true, params, AppConstants.clientCodeB);
				} else {
					requestHelper.sendRequest("https://www.service.example/app/V3/updateProfile", true, params, AppConstants.clientCodeB);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server to send a code to the typed phone, and its reply is handled under the
	 * "!8!$%6*" key. otpRequestTime is stamped before any check, so even a rejected attempt moves
	 * the cutoff for inbox messages.
	 */
	private void requestOtp(final Context context) {
		otpRequestTime = System.currentTimeMillis();
		// The number is trimmed first, so "  12345678 " has 8 characters and is rejected; no upper
		// limit is checked here beyond the field's length filter.
		if(phoneEdit.getText().toString().trim().length() < 9) {
			AppUtils.showToast(this.context, "Please enter valid mobile number");
		} else {
			try {
				// With no network, or if the check throws, it returns silently with no toast.
				if (!AppUtils.isNetworkAvailable()) {
					return;
				}
			} catch (Exception e) {
				e.getMessage();
				return;
			}
			try {
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("udf6", context.getPackageName());
				params.put("mobileNumber", phoneEdit.getText().toString().trim());
				params.put("imei", (AppUtils.getImei(context)));
				params.put("deviceId", AppUtils.getDeviceId());
				params.put("emailId", emailEdit.getText().toString().trim());

				try {
					Location location = AppUtils.getLastLocation(context);
					Double latitude = 0.0, longitude = 0.0;
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					params.put("latitude", String.valueOf(latitude));
					params.put("longitude", String.valueOf(longitude));
					params.put("accuracy",(AppUtils.getLocationAccuracy()) + "");
				} catch (Exception e) {
					params.put("latitude", "0");
					params.put("longitude", "0");
					params.put("accuracy", "0");
				}

				params.put("mcc",(AppUtils.getMcc()));
				params.put("mnc", (AppUtils.getMnc(context)));
				params.put("cellId", (AppUtils.getCellId(context)));
				params.put("isMobileApp", "true");
				params.put("handsetMake", Build.MANUFACTURER);
				params.put("handsetModel", Build.MODEL);
				params.put("mobileAppVersion", AppUtils.getAppVersion(context));
				params.put("mobileOs", "Android" + Build.VERSION.RELEASE);

				params.put("udf2", (AppUtils.getUdf2()));
				params.put("udf3", (AppUtils.getUdf3()));

				params.put("udf4", "");
				params.put("udf5", "");

				params.put("resendFlag", "0");
				// Sends the stored "ROOTED" preference as "true" or "false", defaulting to false
				// when unset.
				params.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));
			try {

			    if(requestHelper==null) {
					requestHelper=new ApiClient(ActivityMyProfile.this,this);
					requestHelper.sendRequest("https://www.service.example/app/V3/registerMobile",true,params,"!8!$%6*");
				}
				else
				{
					requestHelper.sendRequest("https://www.service.example/app/V3/registerMobile",true,params,"!8!$%6*");
				}
		    } catch (Exception e) {
				e.printStackTrace();
			}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Submits a code read from SMS. Being synchronized means calls from the live-SMS path and the
	 * inbox path run one at a time on this activity. The timer and receiver are stopped first, and
	 * failures there are ignored, for example when otpTimer was never started, so the code is
	 * still submitted. The request goes out only while otpVerified is false and a network is
	 * available, and its reply is handled under the "!2!$%61" key.
	 */
	final synchronized void verifyOtp(final String otpText) {
		try {
			otpTimer.cancel();

			if (smsReceiver != null) {
				context.unregisterReceiver(smsReceiver);
			}
		} catch (Exception e) {
		}
		if (!otpVerified && AppUtils.isNetworkAvailable()) {
			try {
				final Context context = this.context;
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("udf6", this.context.getPackageName());
				params.put("mobileNumber", phoneEdit.getText().toString());
				params.put("imei", (AppUtils.getImei(this.context)));
				params.put("deviceId", AppUtils.getDeviceId());
				params.put("emailId", AppUtils.getEmailId(this.context));
				try {
					Location location = AppUtils.getLastLocation(this.context);
					Double latitude = 0.0, longitude = 0.0;
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					params.put("latitude", String.valueOf(latitude));
					params.put("longitude", String.valueOf(longitude));
					params.put("accuracy", (AppUtils.getLocationAccuracy()) + "");
				} catch (Exception e) {
					params.put("latitude", "0");
					params.put("longitude", "0");
					params.put("accuracy", "0");
				}

				params.put("mcc", (AppUtils.getMcc()));
				params.put("mnc", (AppUtils.getMnc(context)));
				params.put("cellId", (AppUtils.getCellId(context)));
				params.put("isMobileApp", "true");
				params.put("handsetMake", Build.MANUFACTURER);
				params.put("handsetModel", Build.MODEL);
				params.put("mobileAppVersion", AppUtils.getAppVersion(context));
				params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
				params.put("udf2", (AppUtils.getUdf2()));
				params.put("udf3", (AppUtils.getUdf3()));
				params.put("udf4", "");
				params.put("udf5", "");

				params.put("otp", otpText);
				params.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));

			    if(requestHelper==null) {
					requestHelper=new ApiClient(ActivityMyProfile.this,this);
					requestHelper.sendRequest("https://www.service.example/app/V3/validateOTP",true,params,"!2!$%61");
				}
				else
				{
					requestHelper.sendRequest("https://www.service.example/app/V3/validateOTP",true,params,"!2!$%61");
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	/**
	 * Receiver callbacks may arrive off the UI thread, so parsing is posted to it because it
	 * touches views and calls verifyOtp.
	 */
	@Override
	public final void onSmsReceived(final SmsMessage[] messages) {
		runOnUiThread(new OtpSmsParseRunnable(this, messages));
	}

	/**
	 * A fresh receiver is registered for SMS_RECEIVED on every resume; onPause and verifyOtp
	 * unregister it, and a second unregister throws and is ignored.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try {
			smsReceiver = new SmsReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.provider.Telephony.SMS_RECEIVED");
			context.registerReceiver(smsReceiver, filter);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			if(smsReceiver!=null) {
				unregisterReceiver(smsReceiver);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(final View v) {
		onFieldClicked(v);
	}

	/**
	 * Date of birth: an empty field opens a picker at the calendar captured when the activity was
	 * built. A filled field is parsed as day-month-year separated by '-', using a three-letter
	 * month name. For example, "07-Mar-1990" splits to ["07","Mar","1990"], maps Mar to 2, and
	 * opens at 1990, month 2, day 7. An unknown month name leaves 0 (January). A non-numeric day
	 * or year throws NumberFormatException, and fewer than three parts throws an index error;
	 * either way no picker opens.
	 */
	private void onFieldClicked(final View view) {
		/*@Code Date Picker*/
		if(view.getId() == R.id.edt_date_of_birth) {
			try {
				if (0 >= dobEdit.getText().length()) {
					DatePickerDialog datePickerDialog = new DatePickerDialog(this,dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
					try {
						datePickerDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if(0 < dobEdit.getText().length()) {
					DatePickerDialog.OnDateSetListener dateSetListener = new ProfileBirthDateSetListener(this);
					final String[] dobTokens = dobEdit.getText().toString().split("\\-");

					int month = 0;
					final String monthText = dobTokens[1];
					if(monthText.equalsIgnoreCase("JAN")) {
						month = 0;
					} else if(monthText.equalsIgnoreCase("FEB")) {
						month = 1;
					} else if(monthText.equalsIgnoreCase("MAR")) {
						month = 2;
					} else if(monthText.equalsIgnoreCase("APR")) {
						month = 3;
					} else if(monthText.equalsIgnoreCase("MAY")) {
						month = 4;
					} else if(monthText.equalsIgnoreCase("JUN")) {
						month = 5;
					} else if(monthText.equalsIgnoreCase("JUL")) {
						month = 6;
					} else if(monthText.equalsIgnoreCase("AUG")) {
						month = 7;
					} else if(monthText.equalsIgnoreCase("SEP")) {
						month = 8;
					} else if(monthText.equalsIgnoreCase("OCT")) {
						month = 9;
					} else if(monthText.equalsIgnoreCase("NOV")) {
						month = 10;
					} else if(monthText.equalsIgnoreCase("DEC")) {
						month = 11;
					}

					DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, Integer.parseInt(dobTokens[2]),month, Integer.parseInt(dobTokens[0]));
				    java.util.Date now = new Date();
					try {
						// Only this branch caps the picker at the current moment.
						datePickerDialog.getDatePicker().setMaxDate(now.getTime());
						datePickerDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}
		/*@code ListView Click*/
		else if(view.getId() == R.id.edt_my_profile_state) {
			// The state list comes from a variant-specific string array, and the selection dialog
			// is tagged "STATE".
			final ArrayList<String> states = new ArrayList<String>();
			if(AppConstants.flavor == AppVariant.INDO) {
				states.addAll(Arrays
						.asList(getResources().getStringArray(R.array.indo_state)));
			} else {
				states.addAll(Arrays
						.asList(getResources().getStringArray(R.array.india_state)));
			}
			showOptionsDialog(states,"STATE");
		} else if(view.getId() == R.id.edt_my_profile_city) {

		} else if(view.getId() == R.id.edt_my_profile_occupation){
			final ArrayList<String> occupations = new ArrayList<String>();
			occupations.addAll(Arrays
					.asList(getResources().getStringArray(R.array.myprofile_occupation)));
			showOptionsDialog(occupations,"OCCUPATION");
		} else if(view.getId() == R.id.edt_my_profile_income){
			ArrayList<String> incomes = new ArrayList<String>();
			incomes.addAll(Arrays
					.asList(getResources().getStringArray(R.array.myprofile_income)));
			showOptionsDialog(incomes,"INCOME");
		}
	}

	/**
	 * Reacts only to gaining focus, so leaving a field never reopens its picker.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus) {
			onFieldClicked(view);
		}
	}

	/**
	 * Returns at most one message as [address, body, date], where date is a string of epoch
	 * milliseconds. The entry comes from the first row of an inbox query filtered by the
	 * R.string.CLI selection, and no sort order is passed. An empty result or any error, such as a
	 * missing SMS permission, yields an empty list.
	 */
	final ArrayList<String> readInboxSms(final Context context) {

		ArrayList<String> smsList = new ArrayList<String>();
		final ContentResolver cr = context.getContentResolver();
		try {
			java.util.Date now = new Date();
			Cursor c = cr.query(Uri.parse("content://sms/inbox"), null, getResources().getString(R.string.CLI), null, null);
			if (!c.moveToFirst()) {
				c.close();
				return smsList;
			}
			String smsNumber, smsMessage, smsDate;

			smsNumber = c.getString(c.getColumnIndex("address"));
			smsMessage = c.getString(c.getColumnIndex("body"));
			smsDate = c.getString(c.getColumnIndex("date"));

			smsList.add(smsNumber);
			smsList.add(smsMessage);
			smsList.add(smsDate);
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return smsList;
	}

	/**
	 * Dispatches on the request key. Profile load fills the form, profile update reports the
	 * outcome, registerMobile starts the OTP wait, and validateOTP saves the profile on success.
	 * Any exception that escapes a branch is swallowed by the outer catch.
	 */
	@Override
	public final void onResult(final String dataString,final String urlKey) {
		try {
			// The load reply is ignored once the activity is finishing, so views of a closing
			// screen are not touched.
			if (urlKey.equals(AppConstants.clientCodeA)) {
				if (!((Activity) context).isFinishing()) {

					final String stringObject = new String(dataString);
					JSONObject object = new JSONObject(stringObject);
					if (object.optString("status").equals("ok")) {
						JSONObject payLoad = object.getJSONObject("payload");
						nameEdit.setText(payLoad.optString("firstname"));
						emailEdit.setText(payLoad.optString("emailid"));
						phoneEdit.setText(payLoad.optString("mobilenumber"));
						originalDob = payLoad.optString("dob");
						dobEdit.setText(payLoad.optString("dob"));

						// The gender text is compared with the localized male and female labels;
						// any other value leaves both radio buttons unchecked.
						String gender = payLoad.optString("gender");
						if(!gender.equals(""))
						{
							if(gender.equals(getString(R.string.myprofile_male))) {
								genderGroup.check(R.id.radioM);
							} else if(gender.equals(getString(R.string.myprofile_female))) {
								genderGroup.check(R.id.radioF);
							}
						}

						stateEdit.setText(payLoad.optString("state"));
						cityEdit.setText(payLoad.optString("city"));
						occupationEdit.setText(payLoad.optString("altEmailId"));
						incomeEdit.setText(payLoad.optString("altMobileNumber"));


						// An empty server email or phone is replaced with the device's own value
						// where it can be read.
						if(payLoad.optString("emailid").equals(""))
						{
							try {
								emailEdit.setText(AppUtils.getEmailId(context));
							}catch (Exception e)
							{

							}
						}
						if(payLoad.optString("mobilenumber").equals(""))
						{
							try {
								phoneEdit.setText(AppUtils.getMobileNumber(context));
							}catch (Exception e)
							{

							}
						}
						// Taken after the device fallback, so an unchanged, device-supplied number
						// also counts as the verified one in validateProfile.
						lastVerifiedPhone =  phoneEdit.getText().toString();
					} else if(object.optString("status").equals("fail")) {
						AppUtils.showAlertMessage(context, object.optString("message"));
					}
				}
			}
			else if (urlKey.equals(AppConstants.clientCodeB))
			{
				// Update reply: the progress views are closed first, then "ok" shows the server
				// message as an alert and "fail" shows it as a toast.
				try {
					if (!((Activity) context).isFinishing()) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
						try {
							progressHelper.hide();
						} catch (Exception e) {
						}

						final String stringObject = new String(dataString);
						JSONObject jsonObject = new JSONObject(stringObject);
						if (jsonObject.optString("status").equals("ok")) {
							AppUtils.showAlertMessage(context, jsonObject.getString("message"));
						} else if (jsonObject.optString("status").equals("fail")) {
							AppUtils.showToast(context, jsonObject.optString("message"));
						}
					}
				}
				catch (Exception e)
				{
					try {
						progressDialog.dismiss();
					} catch (Exception e1) {
					}
					try {
						progressHelper.hide();
					} catch (Exception e1) {
					}
				}
			}

			else if (urlKey.equals("!8!$%6*")) {
				// registerMobile reply: a non-cancelable full-panel dialog and a loading view are
				// shown at once. They stay up while the code is awaited and are closed by the
				// validateOTP reply or by a failure here.
				try {
					final String stringObject = new String(dataString);
					progressHelper=new LoadingDialog(context);
					progressDialog = new Dialog(context, android.R.style.Theme_Panel);
					progressDialog.setCancelable(false);
					try {
						progressDialog.show();
					} catch (Exception e) {
					}
					try {
						progressHelper.show();
					} catch (Exception e) {
					}

					JSONObject response = new JSONObject(stringObject);
					JSONObject data = response.optJSONObject("payload");

					if (response.optString("status").equals("ok")) {
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("mobile_number_otp",phoneEdit.getText().toString());
						editor.commit();

						// Wait time in ms comes from payload udf1 and is capped at 120000. For
						// example, "60000" gives 60 s and "300000" gives 120 s. A missing or
						// non-numeric udf1 (optString returns "", which parseLong rejects) gives
						// 45000, while a missing payload object throws a different exception and
						// gives 120000.
						long timeOut = 120 * 1000;
						try {
							timeOut = Long.parseLong(data.optString("udf1"));
							if(timeOut > 120 * 1000) {
								timeOut = 120 * 1000;
							}
						} catch (NumberFormatException e) {
							timeOut = 45 * 1000;
						} catch (Exception e) {
							timeOut = 120 * 1000;
						}
						String udf2= data.optString("udf2");
						// The timer receives the wait time and payload udf2 and runs independently
						// of the SMS receiver.
						otpTimer = new ProfileTimedCallback(this, timeOut , udf2);
						otpTimer.start();

					} else if (response.optString("status").equals("fail")) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}

						try {
							progressHelper.hide();
						} catch (Exception e) {
						}
						// Error code "9999" is treated as an already-confirmed number: the
						// authentication flags are stored and the profile is saved without waiting
						// for a code.
						if(response.optString("errorcode").equals("9999")) {
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("isAuthenticated", true);
							editor.putString("authenticated_phone_number", phoneEdit.getText().toString());
							editor.putString("mobile_number_otp",phoneEdit.getText().toString());
							editor.commit();
							updateProfile();
						} else {
							AppUtils.showToast(this,response.optString("message"));
						}
					}
				}
				catch (Exception e)
				{
					try {
						progressDialog.dismiss();
					} catch (Exception e1) {
					}
					try {
						progressHelper.hide();
					} catch (Exception e1) {
					}
				}
			}
			else if (urlKey.equals("!2!$%61")) {
				// validateOTP reply: "ok" marks the number verified in the field and in
				// preferences, so later saves with the same number skip the OTP, and then saves
				// the profile. Unparseable data shows a generic error toast.
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				try {
					progressHelper.hide();
				} catch (Exception e) {
				}
				try {
					final String stringObject = new String(dataString);
					JSONObject response = new JSONObject(stringObject);
					if (response.optString("status").equals("ok")) {
						otpVerified = true;
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("isAuthenticated", true);
						editor.putString("authenticated_phone_number", phoneEdit.getText().toString());
						editor.commit();
						updateProfile();
					} else if (response.optString("status").equals("fail")) {
						AppUtils.showToast(context, response.optString("message"));
					}
				} catch (Exception e) {
					AppUtils.showToast(context, getString(R.string.something_went_wrong));
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Shows a bottom sheet half the screen height listing the options, for example 960 px on a
	 * 1920 px tall screen. Lollipop and later use a full-width sheet style; older versions use a
	 * popup style with the width set in pixels. The tag chooses the title and is passed to the
	 * item listener, which receives the dialog, tag and list.
	 */
	private void showOptionsDialog(final ArrayList<String> options, String tag)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				final Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet);

				DisplayMetrics displaymetrics = getResources()
						.getDisplayMetrics();
				int height = displaymetrics.heightPixels;

				dialog.setCancelable(true);
				dialog.getWindow().setLayout(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (height * 0.50));
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				// Window features must be requested before setContentView, or the platform throws.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.add_operator);
				final ListView listView = (ListView) dialog
						.findViewById(R.id.listView);
				TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogtitle);


				// Tags are compared case-insensitively; any other tag leaves the layout's default
				// title.
				if(tag.equalsIgnoreCase("STATE")) {
					dialogTitle.setText(getString(R.string.myprofile_select_state));
				} else if(tag.equalsIgnoreCase("OCCUPATION")) {
					dialogTitle.setText(getString(R.string.myprofile_select_occupation));
				} else if(tag.equalsIgnoreCase("INCOME")) {
					dialogTitle.setText(getString(R.string.myprofile_select_income));
				}

				RechargeTypeAdapter2 adapter = new RechargeTypeAdapter2(
						context, options);
				listView.setAdapter(adapter);
				dialog.show();

				listView.setOnItemClickListener(new ProfileStateListListener(this, dialog, tag, options));

				dialog.show();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				final Dialog dialog = new Dialog(context, R.style.PopupDialog);

				DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
				int height = displaymetrics.heightPixels;
				int width = displaymetrics.widthPixels;

				dialog.setCancelable(true);
				dialog.getWindow().setLayout(width, (int) (height * 0.50));
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.add_operator);
				final ListView listView = (ListView) dialog
						.findViewById(R.id.listView);
				TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogtitle);


				if(tag.equalsIgnoreCase("STATE")) {
					dialogTitle.setText(getString(R.string.myprofile_select_state));
				} else if(tag.equalsIgnoreCase("OCCUPATION")) {
					dialogTitle.setText(getString(R.string.myprofile_select_occupation));
				} else if(tag.equalsIgnoreCase("INCOME")) {
					dialogTitle.setText(getString(R.string.myprofile_select_income));
				}

				RechargeTypeAdapter2 adapter = new RechargeTypeAdapter2(context, options);
				listView.setAdapter(adapter);
				dialog.show();
				// Older versions use a different listener class, constructed with the same dialog,
				// tag and options.
				listView.setOnItemClickListener(new ProfileOptionListListener(this, dialog, tag, options));

				dialog.show();

			} catch (Exception e1) {
				try {
					e1.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the latest matching inbox SMS and, if it arrived after the OTP
	 * request and carries an OTP, submits the code found after the colon.
	 */
	static void readOtpFromInbox(ActivityMyProfile profile) {
		// readInboxSms may return an empty list; the catch below then substitutes empty strings
		// and date 0 so the check fails harmlessly.
		ArrayList<String> smsList = new ArrayList<String>();
		smsList = profile.readInboxSms(profile.context);
		String smsMessage;
		String smsNumber;
		long smsDate;
		try {
			smsNumber = smsList.get(0);
			smsMessage = smsList.get(1);
			smsDate = Long.parseLong(smsList.get(2));
		} catch (Exception e) {
			e.printStackTrace();
			smsNumber = "";
			smsMessage = "";
			smsDate = 0L;
		}
		try {
			// Three conditions must all hold: the message is newer than the last code request, the
			// sender ends (ignoring case) with one of the listed suffixes, and the body contains
			// "Your OTP".
			if (smsDate > profile.otpRequestTime && (smsNumber.toLowerCase().endsWith("sfreeb") || smsNumber.toLowerCase().endsWith("smssdl")
					|| smsNumber.toLowerCase().endsWith("efreeb") || smsNumber.toLowerCase().endsWith("freebe")
					|| smsNumber.toLowerCase().endsWith("mgagex")) && smsMessage.contains("Your OTP")) {
				// The code is the first word after the first ':'. "Your OTP: 4821 is valid" yields "4821".
				profile.verifyOtp(smsMessage.substring(smsMessage.indexOf(":") + 1).trim().split(" ")[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
