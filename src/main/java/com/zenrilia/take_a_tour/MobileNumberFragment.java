/*
 * Runs the phone-number sign-up step: the user enters a number, confirms it in a dialog, and
 * registerMobileNumber sends it with device, network and location details, while the server reply
 * comes back through onResult keyed by a request tag. A successful registration starts an OTP
 * countdown, records the request time and phone, and registers an SMS receiver whose callback
 * reads the newest inbox message, extracts the OTP and passes it to verifyOtp. onResult then
 * either stores the authenticated state and token and opens the splash activity, or restores the
 * number field for another try. When the countdown ends, the time label turns into a resend
 * control that repeats the registration request. The SMS receiver is registered in onResume and
 * after each successful registration, and unregistered in onPause and at the start of
 * verification.
 */
package com.zenrilia.take_a_tour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.broadcastreceiver.SmsListener;
import com.zenrilia.broadcastreceiver.SmsReceiver;
import com.zenrilia.listeners.LoadingListener;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.AppVariant;
import com.zenrilia.utils.CountdownTimer;
import com.zenrilia.utils.PrefsUtils;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.TextDrawable;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobile number entry screen of the app.
 *
 * User has to enter the mobile number here
 * in order to signUp, and then verify it with an OTP.
 */
public final class MobileNumberFragment extends Fragment implements OnClickListener , SmsListener , ResultCallback {

    /**
     * Request parameter names used by the registration, resend and validation maps built below; a
     * key changed here changes it in all three requests at once.
     */
    private static final String sOtpUdfKey = "udf6";
    private static final String sOtpKey = "otp";// otp key
    private static final String sMobileNumber = "mobileNumber";
    private static final String sImeiKey = "imei";
    private static final String sDeviceIdKey = "deviceId";
    private static final String sEmailIdKey = "emailId";
    private static final String sLatitudeKey = "latitude";
    private static final String sLongitudeKey = "longitude";
    private static final String sLocationAccuracyKey = "accuracy";
    private static final String sMccKey = "mcc";
    private static final String sMncKey = "mnc";
    private static final String sCellIdKey = "cellId";
    private static final String sMobileAppState = "isMobileApp";
    private static final String sHandsetMakeKey = "handsetMake";
    private static final String sHandSetModelKey = "handsetModel";
    private static final String sEmeiKey = "udf2";
    private static final String sAppVersionKey = "mobileAppVersion";
    private static final String sOsVersionKey = "mobileOs";
    private static final String sImsiKey = "udf3";
    private static final String sScreenSizeKey = "udf4";
    private static final String sVmKey = "vm";
    private static final String sUdf1Key = "udf1";
    private static final String sUdf5Key = "udf5";
    /**
     * Every registration map, from Next or from resend, sends this key with the value "0"; the
     * validation map never includes it.
     */
    private static final String sResendKey = "resendFlag";

    /**
     * Holds the countdown label; once the label reads "RESEND", a tap on this frame repeats the
     * registration request through onClick.
     */
    FrameLayout timeFrame;
    FrameLayout nextButton;
    EditText mobileNumberField;
    private AlertDialog.Builder infoDialogBuilder;
    private SmsReceiver smsReceiver;
    ProgressBar progressBar;
    TextView timeText;
    private TextView otpText, otpText2;
    /**
     * Set only when the server accepts an OTP; once true, verifyOtp builds and sends nothing more.
     */
    private boolean otpVerified = false;
    /**
     * Wall-clock time of the last successful registration reply; readOtpFromInbox accepts only
     * messages dated after it, and while it is 0 no message is accepted.
     */
    long requestTimeMillis;
    /**
     * Countdown length taken from the registration reply, capped at 120000 ms and set to 45000
     * when the reply value is not a number; the delayed task in submitNumber also stores it under
     * "timer_in_millis".
     */
    private long otpDurationMillis;
    /**
     * Phone read from the "phone" preference when the registration reply succeeds; verifyOtp sends
     * it and sends nothing while it is null or empty, and onResult stores it as the authenticated
     * number.
     */
    private String submittedPhone;
    SharedPreferences preferences;
    /**
     * Started on each successful registration reply and cancelled first in verifyOtp, so a
     * detected OTP stops the countdown before it can show the expiry snackbar.
     */
    private CountdownTimer otpCountdown;
    /**
     * Static, so the container passed to the latest newInstance call is the one every instance
     * uses for its snackbars.
     */
    static CoordinatorLayout snackbarContainer;
    /**
     * Kept in a field so onClick can dismiss the current snackbar before starting a new request.
     */
    Snackbar snackbar;
    private View rootView;
    /**
     * Taken from the registration reply payload and shown only when a later validation reply
     * fails; an empty value means no message is shown.
     */
    String otpErrorMessage = "";
    boolean otpRequested;
    /**
     * Sends the HTTP requests and reports each reply to onResult together with the tag passed to
     * sendRequest; onResult uses that tag to choose its branch.
     */
    ApiClient serverRequest;
    /**
     * Read from the arguments in onCreate, which runs before onCreateView, so the root view is
     * tagged with the argument value.
     */
    private int sectionId;
    Context context;
    /**
     * A new instance is created in onCreateView, and it receives the loading on and off calls made
     * around each request.
     */
    LoadingListener tourController;
    InputMethodManager inputMethodManager;
    /**
     * Set true once the confirm dialog is shown, and set false by every path that closes the
     * dialog and by the validation and fallback branches of onResult.
     */
    boolean awaitingConfirmation;

    public MobileNumberFragment() {
    }

    /**
     * The section number travels in the arguments bundle under "section_id", but the container is
     * kept in the static field, so it is not restored with the arguments.
     */
    public static MobileNumberFragment newInstance(int sectionNumber, CoordinatorLayout snackbarContainer) {
        MobileNumberFragment fragment = new MobileNumberFragment();
        MobileNumberFragment.snackbarContainer = snackbarContainer;
        Bundle args = new Bundle();
        args.putInt("section_id", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for the whole screen: preferences, system services, dialogs, receiver registration
        // and ApiClient all go through this context.
        this.context=context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies the number field, next button, time frame, two OTP labels and the
        // progress bar looked up below.
        rootView = inflater.inflate(R.layout.enter_app_layout, container, false);
        rootView.setTag(sectionId);
        try {
            // A failure to initialise the utilities is logged, and the view is still built.
            AppUtils.initialize(context);
        } catch (Exception ignore) {
            ErrorLogger.logException(ignore);
        }
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // if the user is already logged in,
        // fire the splash activity to proceed further.
        SharedPreferences mutablePreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An already authenticated user is sent on to the splash activity, but the view is still
        // built and returned below.
        if (mutablePreferences.getBoolean("isAuthenticated", false)) {
            Intent authSuccessIntent = new Intent(context, SplashActivity.class);
            context.startActivity(authSuccessIntent);

        }

        // For every flavor except INDO, ServerHitTask runs whenever the "is_server_hit" flag is
        // not yet set in its preference file; any failure to start it is dropped.
        if (AppConstants.flavor != AppVariant.INDO) {
            if (!PrefsUtils.getFlag(context, "ONE_TIME_SERVER_HIT_PREFRENCES", "is_server_hit")) {
                try {
                    new ServerHitTask(this).execute(null, null, null);
                } catch (Exception ignored) {

                }
            }
        }

        try {
            tourController = new FreeeBTakeTour();
        } catch (Exception e) {

        }
        timeFrame = (FrameLayout) rootView.findViewById(R.id.frame_next_textViewTime);
        timeText = (TextView) rootView.findViewById(R.id.textViewTime);
        mobileNumberField = (EditText) rootView.findViewById(R.id.editTextMobileNumber);
        nextButton = (FrameLayout) rootView.findViewById(R.id.frame_next);
        otpText = (TextView) rootView.findViewById(R.id.textViewotp);
        otpText2 = (TextView) rootView.findViewById(R.id.textViewOtp2);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarVerifyMobile);
        try {
            // Tints the spinner with the app colour; if the colour or drawable cannot be read, the
            // error is logged and the default tint stays.
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.newFreeBColor), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        // The spinner stays hidden until a request starts, and each onResult branch hides it
        // again.
        progressBar.setVisibility(View.GONE);
        serverRequest = new ApiClient(this, context);
        try {
            mobileNumberField.setCompoundDrawables(null, null, null, null);
            // The field length is capped by an input filter whose size comes from AppConstants,
            // and the field is prefilled with the device's number when AppUtils can read it.
            int maxLenght = AppConstants.maxSearchResults;
            InputFilter[] filterArray = new InputFilter[1];
            // the maximum number of characters allowed.
            filterArray[0] = new InputFilter.LengthFilter(maxLenght);
            mobileNumberField.setFilters(filterArray);
            mobileNumberField.setText(AppUtils.getMobileNumber(context));
        } catch (Exception ignore) {
        }
        nextButton.setOnClickListener(this);
        timeFrame.setOnClickListener(this);
        // The time frame is shown only after a successful registration reply and hidden again on a
        // failed validation or a detected OTP.
        timeFrame.setVisibility(View.GONE);

        // getResources needs the fragment attached, so the country-code prefix is drawn only when
        // isAdded is true; the 35 dp padding keeps typed digits clear of the prefix.
        if (isAdded()) {
            String countryCode = getResources().getString(R.string.country_code);
            mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(new TextDrawable(countryCode, context),
                    null, null, null);
            mobileNumberField.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, getResources().getDisplayMetrics()));
        }

        mobileNumberField.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled=false;
                // The keyboard Go action submits straight away, without the network check and
                // snackbar dismissal that the Next button performs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitNumber();
                    handled = true;
                }
                return handled;
            }
        });

        mobileNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any error marker on the field is cleared as soon as the text changes.
                mobileNumberField.setError(null);
            }
        });

        // Proceed clears the confirmation flag and runs submitNumber again, while Edit restores
        // the idle state: spinner hidden, Next and the field enabled.
        infoDialogBuilder = new AlertDialog.Builder(context)
                .setMessage("Please make sure that mobile number you have entered is active on this handset.")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface hintDialog, int which) {
                        awaitingConfirmation = false;
                        submitNumber();
                    }
                })
                .setNegativeButton("Edit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface hintDialog, int which) {
                        progressBar.setVisibility(View.GONE);
                        nextButton.setEnabled(true);
                        mobileNumberField.setEnabled(true);
                        awaitingConfirmation = false;
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            sectionId = getArguments().getInt("section_id");
        }
    }

    @Override
    public void onClick(View v) {
        // The local sectionId shadows the field and holds the id of the clicked view, which picks
        // between the Next branch and the time-frame branch.
        int sectionId = v.getId();

        // Next hides the keyboard, dismisses any visible snackbar, and submits only when a network
        // is available; with no network it offers a snackbar, or a toast if the snackbar cannot be
        // shown.
        if (sectionId == R.id.frame_next) {
            try {
                AppUtils.hideKeyboard((FreeeBTakeTour) context);
            } catch (Exception ignore) {
            }

            // destroy any snackbar that may be present already.
            try {
                if (null != snackbar)
                    snackbar.dismiss();
            } catch (Exception ignore) {
            }

            try {
                if (AppUtils.isNetworkAvailable()) {
                    submitNumber();
                } else {
                    try {
                        showSnackbar("Can't connnect right now", "Retry");
                    } catch (Exception ignore) {
                        Toast.makeText(context, "Can't connnect right now", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ignore) {
            }
        }

        if (sectionId == R.id.frame_next_textViewTime) {
            // The label reads "RESEND" only after the countdown's onFinish, so taps on the time
            // frame during the countdown do nothing.
            if (timeText.getText().toString().equalsIgnoreCase("RESEND")) {
                if (null != snackbar)
                    snackbar.dismiss();
                timeFrame.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                SharedPreferences sharedpreferences = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // Resend uses the number stored under "phone" by submitNumber, not the field,
                // because after a successful registration the field has been cleared and disabled.
                String epinNumber = sharedpreferences.getString("phone", "");
                // Only with a network is anything sent; the request uses the same tag as a first
                // registration, so its reply takes the same onResult branch and restarts the
                // countdown.
                if (AppUtils.isNetworkAvailable()) {
                    try {

                        progressBar.setVisibility(View.VISIBLE);

                        preferences = PreferenceManager.getDefaultSharedPreferences(context);

                        HashMap<String, String> registrationParams = new HashMap<>();
                        registrationParams.put(sOtpUdfKey, context.getPackageName());
                        registrationParams.put(sMobileNumber, epinNumber);
                        registrationParams.put(sImeiKey, AppUtils.getImei(context));
                        registrationParams.put(sDeviceIdKey, AppUtils.getDeviceId());
                        registrationParams.put(sEmailIdKey, AppUtils.getEmailId(context));
                        // A failing location read, including a null Location whose getLatitude
                        // throws, falls back to "0" for latitude, longitude and accuracy.
                        try {
                            Location initialLocation = AppUtils.getLastLocation(context);
                            Double latitude = initialLocation.getLatitude();
                            Double longitude = initialLocation.getLongitude();
                            registrationParams.put(sLatitudeKey, String.valueOf(latitude));
                            registrationParams.put(sLongitudeKey, String.valueOf(longitude));
                            registrationParams.put(sLocationAccuracyKey, AppUtils.getLocationAccuracy() + "");
                        } catch (Exception ignore) {
                            registrationParams.put(sLatitudeKey, "0");
                            registrationParams.put(sLongitudeKey, "0");
                            registrationParams.put(sLocationAccuracyKey, "0");
                        }
                        registrationParams.put(sMccKey, AppUtils.getMcc());
                        registrationParams.put(sMncKey, AppUtils.getMnc(context));
                        registrationParams.put(sCellIdKey, AppUtils.getCellId(context));
                        registrationParams.put(sMobileAppState, "true");
                        registrationParams.put(sHandsetMakeKey, android.os.Build.MANUFACTURER);
                        registrationParams.put(sHandSetModelKey, android.os.Build.MODEL);
                        registrationParams.put(sAppVersionKey, AppUtils.getAppVersion(context));
                        registrationParams.put(sOsVersionKey, "Android" + Build.VERSION.RELEASE);

                        registrationParams.put(sUdf1Key, "");
                        registrationParams.put(sEmeiKey, "");
                        registrationParams.put(sImsiKey, "");
                        registrationParams.put(sScreenSizeKey, "");
                        registrationParams.put(sUdf5Key, "");
                        registrationParams.put(sResendKey, "0");
                        // The stored "ROOTED" flag, false when missing, is sent as the text "true"
                        // or "false".
                        registrationParams.put(sVmKey, String.valueOf(preferences.getBoolean("ROOTED", false)));
                        try {
                            // A client is created only if none exists; either way the request goes
                            // out with the registration tag.
                            if (null == serverRequest) {
                                serverRequest = new ApiClient(this, context);
                                serverRequest.sendRequest("https://api.server.example/app/V3/registerMobile", false,
                                        registrationParams, "!8!$%6*");
                            } else {

                                serverRequest.sendRequest("https://api.server.example/app/V3/registerMobile", false,
                                        registrationParams, "!8!$%6*");
                            }
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Validates the entered mobile number, stores it
     * and asks the user to confirm it.
     */
    public void submitNumber() {

        // if the mobile number is not valid.
        if (mobileNumberField.getText().length() < AppConstants.maxHistoryItems) {
            try {
                Snackbar.make(snackbarContainer, "Please enter valid mobile number", Snackbar.LENGTH_LONG)
                        .setAction("", MobileNumberFragment.this)
                        .show();
            } catch (Exception ignore) {
                Toast.makeText(context, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
            }
        } else if (mobileNumberField.getText().toString().startsWith("0")) {
            try {
                Snackbar.make(snackbarContainer, "Please enter valid mobile number", Snackbar.LENGTH_LONG)
                        .setAction("", MobileNumberFragment.this)
                        .show();
            } catch (Exception ignore) {
                Toast.makeText(context, "Please enter valid mobile number", Toast.LENGTH_LONG).show();
            }
        }// if mobile number is empty
        else if (mobileNumberField.length() == 0) {
            try {
                Snackbar.make(snackbarContainer, "Please enter mobile number", Snackbar.LENGTH_LONG)
                        .setAction("", MobileNumberFragment.this)
                        .show();
            } catch (Exception ignore) {
                Toast.makeText(context, "Please enter mobile number", Toast.LENGTH_LONG).show();
            }

        }// if mobile number length is less than 10
        else if (mobileNumberField.length() < 10) {
            try {
                Snackbar.make(snackbarContainer, "Please enter valid mobile number", Snackbar.LENGTH_LONG)
                        .setAction("", MobileNumberFragment.this)
                        .show();


            } catch (Exception ignore) {

                Toast.makeText(context, "Please enter valid mobile number", Toast.LENGTH_LONG).show();

            }

        } else {

            SharedPreferences sharedpreferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            Editor editor = sharedpreferences.edit();
            // The trimmed number is stored under "phone" before confirmation; resend and the
            // validation-failure branch of onResult both read it back from there.
            editor.putString("phone", mobileNumberField.getText().toString().trim());
            editor.commit();
            String mobileNumber = mobileNumberField.getText().toString().trim();
            try {
                // A cancelable confirmation dialog shows the number with a "+91-" prefix. Cancel,
                // back-press and the cancel button all restore the idle state, and confirm closes
                // it and calls registerMobileNumber.
                final Dialog dg = new Dialog(context, R.style.ConfirmDialog);
                dg.setCancelable(true);
                dg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        progressBar.setVisibility(View.GONE);
                        nextButton.setEnabled(true);
                        mobileNumberField.setEnabled(true);
                        awaitingConfirmation = false;
                    }
                });
                dg.getWindow().setGravity(Gravity.CENTER);
                dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dg.setContentView(R.layout.mobile_number_confirm);
                TextView mobileNumber1 = (TextView) dg.findViewById(R.id.mobile_number);
                dg.findViewById(R.id.recharge_money);
                final TextView btn_cancel = (TextView) dg.findViewById(R.id.btn_cancel);
                final TextView btn_confirm = (TextView) dg.findViewById(R.id.btn_confirm);
                mobileNumber1.setText("+91-" + mobileNumber);

                btn_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dg.dismiss();

                        progressBar.setVisibility(View.GONE);
                        nextButton.setEnabled(true);
                        mobileNumberField.setEnabled(true);
                        awaitingConfirmation = false;
                    }
                });
                btn_confirm.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        awaitingConfirmation = false;
                        dg.dismiss();
                        registerMobileNumber();
                    }

                });
                // If building or showing the dialog throws, the trace is printed and the flow
                // continues to the code below with no dialog on screen.
                dg.show();
                awaitingConfirmation = true;
            } catch (Exception ignore) {
                try {
                    ignore.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Next stays disabled until cancelling the dialog or onResult enables it again.
            nextButton.setEnabled(false);

            // After 500 ms, on the Timer's background thread, the current countdown length, the
            // current time and the trimmed number are stored, but only when the trimmed number has
            // exactly 10 characters; a failure there is swallowed.
            Timer timer = new Timer();
            try {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            try {
                                String requiredPhoneNumber = mobileNumberField.getText()
                                        .toString().trim();
                                if (requiredPhoneNumber.length() == 10) {
                                    SharedPreferences sharedpreferences = PreferenceManager
                                            .getDefaultSharedPreferences(context);
                                    Editor editor = sharedpreferences.edit();
                                    editor.putLong("timer_in_millis",
                                            otpDurationMillis).commit();
                                    editor.putLong("request_time_in_millis",
                                            System.currentTimeMillis()).commit();
                                    editor.putString("phone",
                                            requiredPhoneNumber).commit();

                                }

                            } catch (Exception ignore) {
                                ignore.getMessage();
                            }
                        } catch (Exception ignore) {

                        }
                    }

                }, 500L);
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Handles the server response for the request identified by urlHit.
     */
    @Override
    public void onResult(String serverResponse, String urlHit) {
        try {
            // Every reply first ends the loading state and re-enables Next and the field; branches
            // that need them disabled turn them off again afterwards.
            tourController.onLoadingChanged(false);
        } catch (Exception ignore) {

        }
        nextButton.setEnabled(true);
        mobileNumberField.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        // if the user has been registered.
        if (urlHit.equalsIgnoreCase("!8!$%6*")) {
            try {
                try {
                    String phoneNumberString = mobileNumberField.getText().toString()
                            .trim();
                    String parsedServerResponse = new String(serverResponse);
                    JSONObject rootObject = new JSONObject(parsedServerResponse);
                    // optJSONObject returns null when "payload" is missing, and the optString call
                    // below then throws; the outer catch logs it, so no countdown or receiver is
                    // started.
                    JSONObject jsonObject = rootObject.optJSONObject("payload");
                    SharedPreferences sharedpreferences = PreferenceManager
                            .getDefaultSharedPreferences(context);
                    Editor editor = sharedpreferences.edit();

                    String status = rootObject.optString("status");
                    if (status.equals("ok")) {
                        editor.putString("mobile_number_otp", phoneNumberString);
                        editor.putString("time", jsonObject.optString("udf1"));
                        editor.commit();
                        // The field is cleared, its prefix removed and then disabled while it
                        // waits for the OTP, which readOtpFromInbox later writes into it.
                        mobileNumberField.setText("");
                        mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(
                                null, null, null, null);
                        try {
                            if (isAdded()) {
                                mobileNumberField.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, getResources().getDisplayMetrics()));
                            }

                        } catch (Exception ignore) {
                        }

                        mobileNumberField.setHint("Waiting for OTP");
                        mobileNumberField.setEnabled(false);
                        nextButton.setEnabled(false);
                        String otpTimeString = jsonObject.optString("udf1");
                        try {
                            SharedPreferences sharedpreferences2 = PreferenceManager
                                    .getDefaultSharedPreferences(context);
                            submittedPhone = sharedpreferences2
                                    .getString("phone", "");
                            // Example: a payload "udf1" of "90000" gives a 90 s countdown,
                            // "300000" is capped to 120000, and "" or "abc" throws
                            // NumberFormatException and gives 45000.
                            requestTimeMillis = System.currentTimeMillis();
                            otpDurationMillis = Long.parseLong(otpTimeString);
                            if (otpDurationMillis > 120000) {
                                otpDurationMillis = 120000;
                            }
                        } catch (NumberFormatException ignore) {
                            otpDurationMillis = 45000;
                        } catch (Exception ignore) {
                        }
                        try {
                            tourController.onLoadingChanged(true);
                        } catch (Exception ignore) {
                        }

                        timeFrame.setVisibility(View.VISIBLE);
                        // "02:00" is shown until the first tick replaces it with the formatted
                        // remaining time.
                        timeText.setText("02:00");
                        otpCountdown = new OtpCountDownTimer(( otpDurationMillis));
                        otpCountdown.start();
                        // The new OTP's SMS is read again even after verifyOtp unregistered the receiver.
                        try {
                            // Any earlier receiver is unregistered first, so a resend does not
                            // leave two receivers delivering the same SMS; unregistering one that
                            // is not registered throws and is ignored.
                            context.unregisterReceiver(smsReceiver);
                        } catch (Exception ignore) {
                        }
                        smsReceiver = new SmsReceiver(this);
                        context.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
                        // Saved for the validation branch, which shows it if the OTP is rejected.
                        otpErrorMessage = jsonObject.optString("udf2");
                    } else if (status.equals("fail")) {
                        String errorCode = rootObject.optString("errorcode");
                        // Error code "9999" is handled as an already known number: the session and
                        // encoded token are stored and the splash activity is opened with no OTP
                        // step.
                        if (errorCode.equals("9999")) {
                            Editor editor2 = PreferenceManager.getDefaultSharedPreferences(
                                    context).edit();
                            editor2.putBoolean("isAuthenticated", true);
                            editor2.putString("authenticated_phone_number", mobileNumberField.getText().toString());
                            editor2.putString("mobile_number_otp",
                                    phoneNumberString);
                            editor2.putString("token",
                                    AppUtils.encodeToken(jsonObject.optString("token")));
                            editor2.commit();
                            Intent authSuccessIntent = new Intent(context,
                                    SplashActivity.class);
                            authSuccessIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // setFlags replaces the flags set on the previous line, so the intent
                            // starts with NEW_TASK and CLEAR_TASK only.
                            authSuccessIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(authSuccessIntent);
                        } else {
                            AppUtils.showAlertMessage(context, rootObject.optString("message"));
                        }
                    }
                } catch (JSONException ignore) {
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        // else check for the otp sent to the user from those details.
        else if (urlHit.equalsIgnoreCase("!2!$%61")) {
            try {
                awaitingConfirmation = false;
                progressBar.setVisibility(View.GONE);
                mobileNumberField.setText("");
                mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
                if (isAdded())
                    mobileNumberField.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, getResources().getDisplayMetrics()));
            } catch (Exception ignore) {
            }

            try {
                String parsedServerResponse = new String(serverResponse);
                // A reply that is not valid JSON, or an "ok" with no payload, throws here or at
                // jsonData below, and the exception is swallowed with no further UI change.
                JSONObject jsonBase = new JSONObject(parsedServerResponse);
                JSONObject jsonData = jsonBase.optJSONObject("payload");
                String status = jsonBase.optString("status");

                if (status.equals("ok")) {
                    otpVerified = true;
                    Editor editor = PreferenceManager.getDefaultSharedPreferences(
                            context).edit();
                    editor.putBoolean("isAuthenticated", true);
                    editor.putString("authenticated_phone_number", submittedPhone);

                    editor.putString("mobile_number_otp",
                            submittedPhone);
                    editor.putString("token",
                            AppUtils.encodeToken(jsonData.optString("token")));
                    editor.commit();
                    // start the new activity
                    try {
                        Intent authSuccessIntent = new Intent(context,
                                SplashActivity.class);
                        // As in the registration branch, the second setFlags call overwrites the
                        // first, leaving NEW_TASK and CLEAR_TASK.
                        authSuccessIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        authSuccessIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(authSuccessIntent);
                    } catch (IllegalStateException ignore) {
                        ignore.printStackTrace();
                        System.out.println("IllegalStateEx................");

                    }
                } else if (status.equals("fail")) {
                    // shows the snackBar here.
                    if (otpErrorMessage != null && otpErrorMessage.length() > 0) {
                        try {

                            showSnackbar(otpErrorMessage, "");


                        } catch (Exception ignore) {

                            Toast.makeText(context, otpErrorMessage, Toast.LENGTH_LONG).show();

                        }

                    }

                    // On rejection the field returns to number entry: countdown frame hidden,
                    // country-code prefix restored, field enabled and refilled from "phone" with
                    // the cursor placed at its end.
                    timeFrame.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (isAdded()) {
                        String countryCode = getResources().getString(R.string.country_code);
                        mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(new TextDrawable(countryCode, context),
                                null, null, null);
                        mobileNumberField.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, getResources().getDisplayMetrics()));
                    }
                    mobileNumberField.setEnabled(true);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    mobileNumberField.setText(preferences.getString("phone", ""));
                    mobileNumberField.setSelection(preferences.getString("phone", "").length());
                }

            } catch (Exception ignore) {
                ignore.getMessage();
            }
        }

        //failed operation
        else if (urlHit.equalsIgnoreCase("-111")) {
            try {

                progressBar.setVisibility(View.GONE);
                mobileNumberField.setText("");
                mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);

                try {
                    if (isAdded())
                        mobileNumberField.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, getResources().getDisplayMetrics()));
                } catch (Exception ignore) {
                }

                mobileNumberField.setHint(context.getResources().getString(
                        R.string.enter_mobile_number));


                // Both the snackbar text and the fallback toast read resources, so both run only
                // while the fragment is attached.
                if (isAdded()) {
                    snackbar = Snackbar
                            .make(snackbarContainer,
                                    context.getResources().getString(R.string.something_went_wrong),
                                    Snackbar.LENGTH_LONG);
                    try {
                        snackbar.show();
                    } catch (Exception ignore) {
                        if (isAdded())
                            Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

                    }
                }

            } catch (Exception ignore) {
                if (isAdded())
                    Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

            }
        }


        else {
            try {
                awaitingConfirmation = false;
                progressBar.setVisibility(View.GONE);
                mobileNumberField.setText("");
                mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);

                if (isAdded())
                    mobileNumberField.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, getResources().getDisplayMetrics()));


            } catch (Exception ignore) {
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is registered on each resume after the old one is unregistered, so
        // returning to the screen never leaves two receivers active.
        try {
            if (smsReceiver != null)
                context.unregisterReceiver(smsReceiver);
        } catch (Exception ignore) {
        }
        try {
            smsReceiver = new SmsReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
            context.registerReceiver(smsReceiver, intentFilter);

        } catch (Exception ignore) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onResume, so no SMS is handled while the screen is paused; the receiver is
        // registered again on the next resume.
        try {
            if (smsReceiver != null)
                context.unregisterReceiver(smsReceiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the address, body and date of the first row of the SMS inbox matched by the
     * selection string from resources, in that order, or an empty list if the query, the cursor or
     * a column read fails, including an empty result.
     */
    private ArrayList<String> readLatestSms(Context cxt) {
        ArrayList<String> smsList = new ArrayList<>();
        Cursor cur = null;
        try {
            ContentResolver cr = cxt.getContentResolver();
            Uri uri = Uri.parse("content://sms/inbox");

            cur = cr
                    .query(uri, null,
                            getResources().getString(R.string.CLI),
                            null, null);
            // On an empty cursor moveToFirst returns false, the getString calls below throw, and
            // the list is returned empty because the adds come after all three reads.
            cur.moveToFirst();
            String from = cur.getString(cur.getColumnIndex("address"));
            String body = cur.getString(cur.getColumnIndex("body"));
            String time = cur.getString(cur.getColumnIndex("date"));

            smsList.add(from);
            smsList.add(body);
            smsList.add(time);
            cur.close();
        } catch (Exception ignore) {

        } finally {
            // The finally block closes the cursor whether the read succeeded or failed.
            if (cur != null)
                cur.close();
        }
        return smsList;
    }


    /**
     * Sends the otp to the server for validation.
     *
     * @param enteredOtp otp entered by the user or detected from sms.
     */
    synchronized void verifyOtp(String enteredOtp) {
        /**
         * if otp has been received via user or auto detect, stop timer
         * and unregister receiver.
         */
        try {
            // Stopping the countdown keeps the expiry snackbar from appearing during verification,
            // and unregistering keeps a second SMS from starting another verification; onResume or
            // a new registration reply registers it again.
            otpCountdown.cancel();
            if (smsReceiver != null)
                context.unregisterReceiver(this.smsReceiver);
        } catch (Exception ignore) {
        }
        // if otp is not verified and internet is available.
        if (!otpVerified && AppUtils.isNetworkAvailable()) {
            HashMap<String, String> otpVerificationParams;
            try {
                Context context = this.context;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
                otpVerificationParams = new HashMap<String, String>();
                otpVerificationParams.put(sOtpUdfKey, context.getPackageName());
                // The number comes from submittedPhone, set when the registration reply succeeded,
                // because the field now holds the OTP rather than the number.
                String requiredPhoneNumber = submittedPhone;
                otpVerificationParams.put(sMobileNumber, requiredPhoneNumber);
                otpVerificationParams.put(sImeiKey, AppUtils.getImei(context));
                otpVerificationParams.put(sDeviceIdKey, AppUtils.getDeviceId());
                otpVerificationParams.put(sEmailIdKey, AppUtils.getEmailId(context));
                try {
                    Location initialLocation = AppUtils.getLastLocation(context);
                    Double latitude = initialLocation.getLatitude();
                    Double longitude = initialLocation.getLongitude();
                    otpVerificationParams.put(sLatitudeKey, String.valueOf(latitude));
                    otpVerificationParams.put(sLongitudeKey, String.valueOf(longitude));
                    otpVerificationParams.put(sLocationAccuracyKey, AppUtils.getLocationAccuracy() + "");
                } catch (Exception ignore) {
                    otpVerificationParams.put(sLatitudeKey, "0");
                    otpVerificationParams.put(sLongitudeKey, "0");
                    otpVerificationParams.put(sLocationAccuracyKey, "0");
                }
                otpVerificationParams.put(sMccKey, AppUtils.getMcc());
                otpVerificationParams.put(sMncKey, AppUtils.getMnc(context));
                otpVerificationParams.put(sCellIdKey, AppUtils.getCellId(context));
                otpVerificationParams.put(sMobileAppState, "true");
                otpVerificationParams.put(sHandsetMakeKey, android.os.Build.MANUFACTURER);
                otpVerificationParams.put(sHandSetModelKey, android.os.Build.MODEL);
                otpVerificationParams.put(sAppVersionKey, AppUtils.getAppVersion(context));
                otpVerificationParams.put(sOsVersionKey, "Android" + Build.VERSION.RELEASE);
                // Unlike the registration maps, the validation map fills these two keys from
                // AppUtils, omits "udf1" and the resend flag, and adds the OTP itself.
                otpVerificationParams.put(sEmeiKey, AppUtils.getImei());
                otpVerificationParams.put(sImsiKey, AppUtils.getImsi());
                otpVerificationParams.put(sScreenSizeKey, "");
                otpVerificationParams.put(sUdf5Key, "");
                otpVerificationParams.put(sOtpKey, enteredOtp);
                otpVerificationParams.put(sVmKey,
                        String.valueOf(sharedPreferences.getBoolean("ROOTED", false)));
            } catch (Exception ignore) {
                ignore.getMessage();
                // If any parameter cannot be gathered, nothing is sent.
                return;
            }
            // send the request over server to validate the otp.
            try {
                String string = submittedPhone;
                // The request is sent only when submittedPhone is non-empty; the reply comes back
                // to onResult under the validation tag.
                if (string != null) {
                    if (string.length() > 0) {
                        if (null == serverRequest) {
                            serverRequest = new ApiClient(this, this.context);
                            serverRequest.sendRequest("https://api.server.example/app/V3/validateOTP", false,
                                    otpVerificationParams, "!2!$%61");
                        } else {
                            serverRequest.sendRequest("https://api.server.example/app/V3/validateOTP", false,
                                    otpVerificationParams, "!2!$%61");
                        }

                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onSmsReceived(SmsMessage[] messages) {
        ((FreeeBTakeTour) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                readOtpFromInbox();
            }
        });
    }


    /**
     * Counts down in 1000 ms steps and writes mm:ss into the time label; on finish it turns the
     * label into the resend control.
     */
    private class OtpCountDownTimer extends CountdownTimer {
        private static final long countdownInterval = 1000L;

        public OtpCountDownTimer(long durationInMilliSeconds) {
            super(durationInMilliSeconds, countdownInterval, false);
        }


        @Override
        public void onTick(long millis) {

            try {
                // Example: 95000 ms gives 1 whole minute and 95 whole seconds, 95 − 60 = 35, so
                // "01:35".
                if (millis >= 60000) {
                    final long minutesLeft = (millis - (millis % DateUtils.MINUTE_IN_MILLIS))
                            / DateUtils.MINUTE_IN_MILLIS;
                    final long secondsLeft = (millis - (millis % DateUtils.SECOND_IN_MILLIS))
                            / DateUtils.SECOND_IN_MILLIS;
                    long secondsLeftAfterMinutes = secondsLeft - (minutesLeft * 60);
                    String minuteString = minutesLeft < 10 ? "0" + minutesLeft : "" + minutesLeft;
                    String secondsString = secondsLeftAfterMinutes < 10 ? "0" + secondsLeftAfterMinutes : "" + secondsLeftAfterMinutes;
                    timeText.setText(minuteString + ":" + secondsString);
                } else {
                    // Below one minute only seconds are shown: 45500 ms gives 45 and "00:45", and
                    // 7000 ms gives "07" and "00:07".
                    long secondsLeft = millis / DateUtils.SECOND_IN_MILLIS;
                    String secondsString = secondsLeft < 10 ? "0" + secondsLeft : "" + secondsLeft;
                    timeText.setText("00" + ":" + secondsString);
                }

            } catch (Exception ignored) {

            }
        }

        @Override
        public void onFinish() {
            // onClick checks for this exact label, case-insensitively, before resending.
            timeText.setText("RESEND");
            showSnackbar("Your OTP has expired", "RESEND");
        }

    }


    public void showSnackbar(String message, String action) {

        // A "RESEND" snackbar stays until dismissed, and its action resends the OTP as the time
        // label does. Any other action label does nothing when tapped.
        if (action.equalsIgnoreCase("RESEND")) {
            // The snackbar is kept in the field so later clicks can dismiss it, and the expiry
            // message stays up until dismissed.
            snackbar = Snackbar
                    .make(snackbarContainer, message, Snackbar.LENGTH_INDEFINITE);
        } else {
            snackbar = Snackbar
                    .make(snackbarContainer, message, Snackbar.LENGTH_LONG);
        }

        if (snackbar != null) {
            try {
                // The action colour reads resources, so it is set only while the fragment is
                // attached.
                if (isAdded())
                    snackbar.setActionTextColor(context.getResources().getColor(R.color.newFreeBColor));
                snackbar.setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (action.equalsIgnoreCase("RESEND")) {
                            // performClick runs onClick with the time frame, whose label is
                            // "RESEND" after expiry, so the resend request goes out.
                            timeFrame.performClick();
                        }

                    }
                });

            } catch (Exception ignore) {
            }
        }
        try {
            if (null != snackbar)
                snackbar.show();
        } catch (Exception ignore) {
        }

    }

    /**
     * Sends the entered mobile number to the server to request an OTP.
     */
    void registerMobileNumber() {
        // Turns on the loading state and locks the field, Next and the spinner until onResult
        // releases them; any exception while building or sending is printed and nothing is sent.
        try {
            tourController.onLoadingChanged(true);
            mobileNumberField.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            HashMap<String, String> registrationParams = new HashMap<>();
            registrationParams.put(sOtpUdfKey, context.getPackageName());
            // The number is taken from the field as typed, while submitNumber stored the trimmed
            // copy under "phone".
            registrationParams.put(sMobileNumber, mobileNumberField.getText().toString());
            registrationParams.put(sImeiKey, AppUtils.getImei(context));
            registrationParams.put(sDeviceIdKey, AppUtils.getDeviceId());
            registrationParams.put(sEmailIdKey, AppUtils.getEmailId(context));
            // As in the other maps, a failed or null location sends "0" for latitude, longitude
            // and accuracy.
            try {
                Location initialLocation = AppUtils.getLastLocation(context);
                Double latitude = initialLocation.getLatitude();
                Double longitude = initialLocation.getLongitude();
                registrationParams.put(sLatitudeKey, String.valueOf(latitude));
                registrationParams.put(sLongitudeKey, String.valueOf(longitude));
                registrationParams.put(sLocationAccuracyKey, AppUtils.getLocationAccuracy() + "");
            } catch (Exception ignore) {
                registrationParams.put(sLatitudeKey, "0");
                registrationParams.put(sLongitudeKey, "0");
                registrationParams.put(sLocationAccuracyKey, "0");
            }
            registrationParams.put(sMccKey, AppUtils.getMcc());
            registrationParams.put(sMncKey, AppUtils.getMnc(context));
            registrationParams.put(sCellIdKey, AppUtils.getCellId(context));
            registrationParams.put(sMobileAppState, "true");
            registrationParams.put(sHandsetMakeKey, android.os.Build.MANUFACTURER);
            registrationParams.put(sHandSetModelKey, android.os.Build.MODEL);
            registrationParams.put(sAppVersionKey, AppUtils.getAppVersion(context));
            registrationParams.put(sOsVersionKey, "Android" + Build.VERSION.RELEASE);
            registrationParams.put(sUdf1Key, "");
            registrationParams.put(sEmeiKey, "");
            registrationParams.put(sImsiKey, "");
            registrationParams.put(sScreenSizeKey, "");
            registrationParams.put(sUdf5Key, "");
            registrationParams.put(sResendKey, "0");
            registrationParams.put(sVmKey, String.valueOf(preferences.getBoolean("ROOTED", false)));
            try {
                // A client is created only if none exists; the reply reaches onResult under the
                // registration tag.
                if (null == serverRequest) {
                    serverRequest = new ApiClient(this, context);
                    serverRequest.sendRequest("https://api.server.example/app/V3/registerMobile", false,
                            registrationParams, "!8!$%6*");
                } else {
                    serverRequest.sendRequest("https://api.server.example/app/V3/registerMobile", false,
                            registrationParams, "!8!$%6*");
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Reads the latest inbox sms and, if it is a new OTP message
     * from a known sender, fills in and verifies the OTP.
     */
    void readOtpFromInbox() {
        // The list holds sender, body and date in that order; a short list or a date that is not a
        // number falls back to empty sender and body and a time of 0.
        ArrayList<String> smsDetails = readLatestSms(context);
        String body;
        String sender;
        long smsTime;
        try {
            sender = smsDetails.get(0);
            body = smsDetails.get(1);
            smsTime = Long.parseLong(smsDetails.get(2));
        } catch (Exception ignore) {
            ignore.printStackTrace();
            sender = "";
            body = "";
            smsTime = 0L;
        }
        try {
            // Only a message dated after requestTimeMillis is accepted, and none before an OTP was
            // requested, so an earlier OTP still in the inbox is not reused. The sender must end,
            // case-insensitively, with one of the listed suffixes, and the body must contain
            // "Your OTP". When the inbox read fails, smsTime is 0, which never passes this test.
            if (requestTimeMillis > 0 && smsTime > requestTimeMillis && (sender.toLowerCase().endsWith("sfreeb") || sender.toLowerCase().endsWith("smssdl")
                    || sender.toLowerCase().endsWith("efreeb") || sender.toLowerCase().endsWith("freebe")
                    || sender.toLowerCase().endsWith("sfokat")) && body.contains("Your OTP")) {
                // The OTP is the first word after the first colon, up to the next space. For
                // example, "Your OTP: 4821 valid" and "Your OTP:4821 valid" both give "4821". If
                // no space follows the OTP, indexOf returns -1, substring throws, the catch below
                // swallows it and nothing is verified.
                String afterColon = body.substring(body.indexOf(":") + 1).trim();
                String detectedOtp = afterColon.substring(0, afterColon.indexOf(" "));
                // The hint is reset only while attached, because it is read from resources.
                if (isAdded()) {
                    mobileNumberField.setHint(context.getResources().getString(R.string.enter_mobile_number));
                }
                // The detected OTP is shown in the field, the countdown frame hidden and the
                // spinner shown while the server validates it.
                mobileNumberField.setText(detectedOtp);
                timeFrame.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                verifyOtp(detectedOtp);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

}
