/*
 * Verifies a phone number by OTP. It starts a countdown and watches for the OTP both through a
 * registered SMS receiver and by polling the inbox on each tick, then posts the OTP with device
 * details to a validation endpoint. The reply arrives in onResult: "ok" stores the authenticated
 * state and token and opens the splash screen a second later, while "fail" shows the retry option.
 * The timer, the receiver registration and the timedOut flag are shared with the helper listener
 * and runnable classes in this package. onCreateView must run before any submission, since it
 * creates the timer and views used there.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrilia.broadcastreceiver.SmsListener;
import com.zenrilia.broadcastreceiver.SmsReceiver;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.CountdownTimer;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class NumberVerificationFragment extends Fragment implements SmsListener,
        ResultCallback {

    /**
     * Set once the server accepts an OTP; after that submitOtp sends no further request.
     */
    protected boolean otpVerified = false;
    /**
     * Number taken from the arguments; it is sent as mobileNumber and saved as the authenticated
     * number on success.
     */
    private static String phoneNumber;
    static String htmlMessage;
    /**
     * Time of the OTP request from the arguments; inbox messages dated at or before it are ignored
     * by checkInboxForOtp.
     */
    static long startTimeMillis;
    private static String timeValue;
    /**
     * Countdown length in ms, capped at 120000 in onCreateView; it also sets the progress bar
     * maximum in seconds.
     */
    private long timeoutMillis;
    Context context;
    Bundle arguments;
    CountdownTimer timer;
    ApiClient httpTask;
    SmsReceiver smsReceiver;

    TextView numberText;
    TextView timerText;
    TextView statusText;
    SeekBar progressBar;
    LinearLayout manualLayout;
    TextView messageText;
    EditText otpEdit;
    Button submitButton;
    Button retryButton;

    Handler handler;
    /**
     * Becomes true when the countdown ends or verification fails or succeeds; the back key only
     * leaves the screen once it is true.
     */
    Boolean timedOut = false;
    boolean splashFailed = false;
    /**
     * Records that onPause unregistered the receiver, so that onResume registers it again only
     * then.
     */
    boolean receiverPaused = false;

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
    Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_number_verification, container, false);
        // Created here so submitOtp normally reuses it; submitOtp creates one itself if it is
        // null.
        httpTask = new ApiClient(this, context);
        arguments = this.getArguments();

        try {
            // Listens for incoming SMS so an OTP can be submitted as it arrives; if registration
            // fails the error is ignored and the inbox polling in the timer still applies.
            smsReceiver = new SmsReceiver(NumberVerificationFragment.this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            context.registerReceiver(smsReceiver, filter);
        } catch (Exception ignored) { }
        manualLayout = (LinearLayout) view.findViewById(R.id.manualLay);
        messageText = (TextView) view.findViewById(R.id.msgTxt);
        otpEdit = (EditText) view.findViewById(R.id.otpEdit);
        submitButton = (Button) view.findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOtp(otpEdit.getText().toString().trim());
            }
        });
        numberText = (TextView) view.findViewById(R.id.numberTxt);
        statusText = (TextView) view.findViewById(R.id.statusTxt);
        timerText = (TextView) view.findViewById(R.id.timeTxt);
        retryButton = (Button) view.findViewById(R.id.retryBtn);
        progressBar = (SeekBar) view.findViewById(R.id.seekBar1);
        timeValue = arguments.getString("time");
        // A "time" of "90000" gives 90000 ms and "300000" is capped to 120000. A missing or
        // non-numeric value throws NumberFormatException and falls back to 45000.
        try {
            timeoutMillis = Long.parseLong(timeValue);
            if (timeoutMillis > 120000) {
                timeoutMillis = 120000;
            }
        } catch (NumberFormatException e) { timeoutMillis = 45000; } catch (Exception ignored) {}
        htmlMessage = arguments.getString("html_message");
        phoneNumber = arguments.getString("phone");
        startTimeMillis = arguments.getLong("currentTimeInMillis");
        numberText.setText(this.getResources().getString(R.string.country_code) + " " +
                phoneNumber);
        try {
            // Progress counts whole seconds, matching onTick, which sets it to the remaining
            // seconds; 45000 ms gives a maximum of 45.
            progressBar.setMax((int) (timeoutMillis / 1000));
        } catch (Exception ignored) { }
        // The timer polls the inbox on every tick and shows the manual-entry layout when it
        // finishes.
        timer = new OtpCountDownTimer(this, timeoutMillis);
        timer.start();
        // The view takes focus so that its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new BackKeyListener4(this));
        return view;
    }

    // Returns sender, body and date of the first inbox SMS matching the configured selection
    private ArrayList<String> readLatestSms(final Context ctx) {

        ArrayList<String> smsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The selection comes from a string resource. Only the first row is read, and the
            // three values are added after all reads succeed, so the list has three entries or
            // none.
            cursor = ctx.getContentResolver().query(Uri.parse("content://sms/inbox"), null,
                    getResources().getString(R.string.CLI), null, null);
            cursor.moveToFirst();
            String from = cursor.getString(cursor.getColumnIndex("address"));
            String message = cursor.getString(cursor.getColumnIndex("body"));
            String time = cursor.getString(cursor.getColumnIndex("date"));
            smsList.add(from);
            smsList.add(message);
            smsList.add(time);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return smsList;
    }

    /**
     * Reached from the SMS runnable, the inbox poll in onTick and the submit button, possibly more
     * than once for the same OTP.
     */
    final synchronized void submitOtp(final String otp) {

        try {
            // Stopping the timer and unregistering the receiver first keeps later polls and SMS
            // callbacks from submitting again. Unregistering a receiver that is not registered
            // throws, and that is ignored.
            timer.cancel();
            if (smsReceiver != null) context.unregisterReceiver(smsReceiver);
        } catch (Exception ignored) { }
        if (!otpVerified && AppUtils.isNetworkAvailable()) {
            try {
                HashMap<String, String> params;
                Context context = this.context;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                params = new HashMap<>();
                params.put("udf6", this.context.getPackageName());
                params.put("mobileNumber", phoneNumber);
                params.put("imei", AppUtils.getImei(this.context));
                params.put("deviceId", AppUtils.getDeviceId());
                params.put("emailId", AppUtils.getEmailId(this.context));
                try {
                    // If no last location is available, latitude, longitude and accuracy are all
                    // sent as "0".
                    Location location = AppUtils.getLastLocation(this.context);
                    Double lattitude = 0.0, longitude = 0.0;
                    lattitude = location.getLatitude();
                    longitude = location.getLongitude();
                    params.put("latitude", String.valueOf(lattitude));
                    params.put("longitude", String.valueOf(longitude));
                    params.put("accuracy", "" + AppUtils.getLocationAccuracy());
                } catch (Exception e1) {
                    params.put("latitude", "0");
                    params.put("longitude", "0");
                    params.put("accuracy", "0");
                }
                params.put("mcc", AppUtils.getMcc());
                params.put("mnc", AppUtils.getMnc(context));
                params.put("cellId", AppUtils.getCellId(context));
                params.put("isMobileApp", "true");
                params.put("handsetMake", Build.MANUFACTURER);
                params.put("handsetModel", Build.MODEL);
                params.put("mobileAppVersion", AppUtils.getAppVersion(context));
                params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
                params.put("udf2", AppUtils.getUdf2());
                params.put("udf3", AppUtils.getUdf3());
                params.put("udf4", "");
                params.put("udf5", "");
                params.put("otp", otp);
                // vm carries the stored ROOTED flag, which is false when never set.
                params.put("vm", String.valueOf(prefs.getBoolean("ROOTED",false)));

                try {
                    // The request goes through the ApiClient created with this fragment as
                    // callback, so the reply comes back to onResult.
                    if (httpTask == null) {
                        httpTask = new ApiClient(this, this.context);
                        httpTask.sendRequest("https://api.service.example/app/V3/validateOTP", true, params,
                                "!2!$%61"); }
                    else httpTask.sendRequest("https://api.service.example/app/V3/validateOTP", true, params,
                            "!2!$%61");
                    } catch (Exception ignored) { showRetry("Verification failed. Please retry."); } }
                catch (Exception e) {
                    String data = e.getMessage();
                    showRetry("Verification failed. Please retry."); }
        } else if (!otpVerified) {
            // With no network the OTP is not sent and the retry option is shown instead.
            showRetry("No network connection. Please retry.");
        }
    }

    // Shows a failure message together with the retry option
    private void showRetry(final String message) {
        // Setting timedOut lets the back key leave the screen.
        timedOut = true;
        statusText.setText(message);
        statusText.setTextColor(context.getResources().getColor(R.color.spice_laddooblue));
        numberText.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        // Retry pops this fragment off the back stack.
        retryButton.setOnClickListener(new RetryClickListener5(this));
    }

    @Override
    public final void onSmsReceived(final SmsMessage[] messages) {
        // Moves the messages to the UI thread, where SmsMessagesRunnable checks sender and text
        // and submits the OTP.
        getActivity().runOnUiThread(new SmsMessagesRunnable(this, messages));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (receiverPaused) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.provider.Telephony.SMS_RECEIVED");
                context.registerReceiver(smsReceiver, filter);
            } catch (Exception ignored) { }
            receiverPaused = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Unregistering while paused stops SMS delivery to a fragment that is not in the
            // foreground; receiverPaused tells onResume to register again.
            if (smsReceiver != null) {
                context.unregisterReceiver(smsReceiver);
                receiverPaused = true;
            }
        } catch (Exception ignored) { }
    }

    @Override
    public final void onResult(final String result, final String s) {
        try {
            String data = new String(result);
            JSONObject jsonObject = new JSONObject(data);
            JSONObject payload = jsonObject.optJSONObject("payload");

            // On "ok", the authentication flag, phone number and payload token are committed
            // before the UI changes, and the splash screen opens one second later.
            if (jsonObject.optString("status").equals("ok")) {
                otpVerified = true;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isAuthenticated", true);
                editor.putString("authenticated_phone_number", phoneNumber);
                String tokenId = payload.optString("tokenId");
                editor.putString(AppConstants.tokenKey, tokenId);
                editor.commit();
                timedOut = true;
                statusText.setText("Number Verified");
                statusText.setTextColor(Color.parseColor("#54a31c"));
                numberText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                handler = new Handler();
                handler.postDelayed(new OpenSplashRunnable(this), 1000);
                return; }

            // Statuses other than "ok" and "fail" leave the screen unchanged; malformed JSON leads
            // to the generic retry message.
            if (jsonObject.optString("status").equals("fail")) {
                showRetry(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            String data = e.getMessage();
            showRetry("Verification failed. Please retry.");
        }
    }

    // Submits the OTP of the newest inbox SMS if it came from a known sender after the request
    static void checkInboxForOtp(final NumberVerificationFragment fragment) {
        String from;
        String msg="";
        long smsTime;
        ArrayList<String> mesg = new ArrayList<>();
        // An empty list from readLatestSms makes get(0) throw, which resets the values so that the
        // time check below fails.
        mesg = fragment.readLatestSms(fragment.context);
        try {
            from = mesg.get(0);
            msg = mesg.get(1);
            smsTime = Long.parseLong(mesg.get(2));
        } catch (Exception e) {
            e.printStackTrace();
            from = "";
            msg = "";
            smsTime = 0;
        }
        try {
            // Only messages newer than the request time qualify, and senders are matched by
            // lowercase suffix.
            if (smsTime > startTimeMillis) {
                if ((from.toLowerCase().endsWith("sfreeb") ||
                        from.toLowerCase().endsWith("smssdl") ||
                        from.toLowerCase().endsWith("efreeb") ||
                        from.toLowerCase().endsWith("freebe") || from.toLowerCase().endsWith
                        ("mgagex")) &&
                        msg.contains("Your OTP")) {

                    // The code is the first word after the first colon: "Your OTP is: 4821 valid"
                    // gives "4821".
                    String OTP = msg.substring(msg.indexOf(":") + 1).trim().split(" ")[0];
                    fragment.submitOtp(OTP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
