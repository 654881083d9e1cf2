/*
 * Builds a screen where the user picks a DTH operator and types a customer ID. Below the form it
 * lists up to ten past "DTH" recharge suggestions read from AppDatabase, in reversed order.
 * Pressing proceed checks the ID against a length range for each operator, then adds a
 * DthRechargeFragment on top with the number and mobileOperator. A saved reminder preference
 * triggers the same push while onCreateView runs. Each recent row gets listener objects built with
 * this fragment and the row index. confirmRecharge, buildRechargeParams and onResult all read the
 * history entry at selectedIndex and the validated amount; onResult turns the JSON reply of the
 * recharge endpoint into a deals screen, a payment dialog or a message.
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
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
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

import org.json.JSONException;
import org.json.JSONObject;

public final class DthRechargeFragment2 extends Fragment implements android.view.View.OnClickListener, ResultCallback {

    /**
     * These fields are static so that static helpers such as updateHint can reach them. Each
     * onCreateView replaces them with the views of the layout it just inflated, and
     * onDestroyView drops them.
     */
    public static InstantAutoComplete customerIdField;
    /**
     * Made non-focusable in onCreateView, so taps open the operator dialog instead of the
     * keyboard; its original KeyListener is kept in its tag.
     */
    public static InstantAutoComplete operatorField;
    /**
     * The host activity, set at the start of onCreateView; every later helper, dialog and
     * preference lookup uses it, so it is null before the first view is built.
     */
    Context context;
    /**
     * Set to true by openRechargeFragment once a DthRechargeFragment has been pushed.
     */
    boolean submitted;
    Button proceedButton;
    /**
     * Suggestions of type "DTH", reversed in place after loading. Row indexes and selectedIndex
     * refer to this reversed order. It stays null if loading threw.
     */
    ArrayList<RechargeSuggestion> rechargeHistory;
    ApiClient rechargeHelper;
    /**
     * Stays null if OperatorDatabaseHelper.getInstance throws, because that failure is only
     * printed.
     */
    OperatorDatabaseHelper appDatabase;
    /**
     * Index into rechargeHistory used by confirmRecharge, buildRechargeParams and onResult; it is
     * 0 until something assigns it.
     */
    int selectedIndex;
    /**
     * Loaded from the dth_array string resource each time the view is created.
     */
    String[] dthOperators;
    /**
     * Hidden, with noRecentText shown instead, when there is no history to list.
     */
    CardView recentCard;
    TextView noRecentText;
    /**
     * Number of recent rows actually inflated, at most 10.
     */
    private int visibleRecentCount;
    /**
     * Receives one inflated recent_recharge_item row per visible history entry.
     */
    private ViewGroup recentContainer;
    String pendingText;
    private String pendingNumber = "";
    String lastNumber = "";
    String lastOperator = "";
    /**
     * openRechargeFragment passes this value under "MOBILE_OPERATOR".
     */
    String mobileOperator = "";
    String lastAmount = "";
    /**
     * Set by confirmRecharge only after the entered amount passes its checks; buildRechargeParams
     * and onResult send it on.
     */
    String amount = "";
    Object pendingResult = null;
    Object pendingRecord = null;
    int selectedPosition = -1;

    /**
     * Sends one analytics event for a pick from the recent list. Any exception is swallowed, so a
     * tracking failure never interrupts the pick itself.
     */
    static void trackRecentRechargePick(DthRechargeFragment2 fragment) {
        try {
            EasyTracker.getInstance(fragment.context)
                    .send(MapBuilder.createEvent("Recent DTH recharge", "Press", "Number for recharge picked from recent recharges",
                            null).build());
        } catch (Exception e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.dth_number_new, container, false);
        // Stored before anything else because the database, resources, inflater and preferences
        // below all need it.
        context = getActivity();
        try {
            appDatabase = OperatorDatabaseHelper.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            /*
			 * Initialize the DTH operator static array
			 */
            dthOperators = context.getResources().getStringArray(R.array.dth_array);

            // The database is opened only to read the suggestions and is closed right after. If it
            // throws, rechargeHistory stays null and the screen shows the empty state.
            AppDatabase db = new AppDatabase(context);
            rechargeHistory = db.getRechargeSuggestionsByType("DTH");
            db.close();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        try {
            /*
			 * set up the UI
			 *
			 */
            customerIdField = (InstantAutoComplete) rootView.findViewById(R.id.mobileNumberInstantAutoCompleteView_dth);
            noRecentText = (TextView) rootView.findViewById(R.id.no_recent);

            operatorField = (InstantAutoComplete) rootView.findViewById(R.id.select_dth_operator);
            // The KeyListener is saved in the tag before focus is removed, so it can be recovered
            // later from the view.
            operatorField.setTag(operatorField.getKeyListener());
            // Not focusable but clickable: the soft keyboard never opens, yet the click still
            // reaches OperatorDialogOpener.
            operatorField.setFocusable(false);
            operatorField.setClickable(true);
            operatorField.setOnClickListener(new OperatorDialogOpener(this));

            proceedButton = (Button) rootView.findViewById(R.id.proceed);
            proceedButton.setOnClickListener(this);

            recentCard = (CardView) rootView.findViewById(R.id.card_recent);
            recentContainer = (ViewGroup) rootView.findViewById(R.id.lincontainer_dth);

            // A null list (failed load) and an empty list are both treated as "no recent
            // recharges".
            if (rechargeHistory != null && rechargeHistory.size() > 0) {
                // Reverses the list in place so rows appear in the opposite of the database order;
                // every index handed to a listener below refers to this reversed list.
                Collections.reverse(rechargeHistory);
                // Caps the list at ten rows, e.g. 14 entries give 10 rows and 3 entries give 3.
                if (rechargeHistory.size() > 10) {
                    visibleRecentCount = 10;
                } else {
                    visibleRecentCount = rechargeHistory.size();
                }

                ViewGroup row;

                try {
                    for (int i = 0; i < visibleRecentCount; i++) {
                        // The container is passed only for layout params; the row is attached by
                        // addView at the end of the loop.
                        row = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.recent_recharge_item, recentContainer, false);
                        ImageView recharge_icon = null;
                        TextView mobileNumber = null, mobile_operator = null, mobile_firstRecharge = null,
                                mobile_secondRecharge = null, mobile_newRecharge = null, mobile_done = null;
                        EditText mobile_amountField = null;
                        View overlay = null;
                        // View lookups sit in their own try. If one fails, the references stay
                        // null, the next try fails at the first use and skips the rest of the
                        // setup, but the row is still added.
                        try {
                            recharge_icon = (ImageView) row.findViewById(R.id.recharge_icon);
                            mobileNumber = (TextView) row.findViewById(R.id.mobile_number);
                            mobile_operator = (TextView) row.findViewById(R.id.mobile_network);
                            mobile_firstRecharge = (TextView) row.findViewById(R.id.first_recharge);
                            mobile_secondRecharge = (TextView) row.findViewById(R.id.second_recharge);
                            mobile_newRecharge = (TextView) row.findViewById(R.id.new_recharge);
                            mobile_amountField = (EditText) row.findViewById(R.id.amount);
                            mobile_done = (TextView) row.findViewById(R.id.done);
                            LinearLayout amountLayout = (LinearLayout) row.findViewById(R.id.amount_layout);
                            LinearLayout doneLayout = (LinearLayout) row.findViewById(R.id.done_layout);
                            overlay = row.findViewById(R.id.overlay);
                            // The new_recharge view carries the amount layout, the amount field
                            // and the done layout as keyed tags, so its click listener can reach
                            // them from the clicked view alone; view ids serve as the tag keys.
                            mobile_newRecharge.setTag(R.id.amount_layout, amountLayout);
                            mobile_newRecharge.setTag(R.id.amount, mobile_amountField);
                            mobile_newRecharge.setTag(R.id.done_layout, doneLayout);
                            // The done button carries the amount field so its listener can read
                            // the typed amount.
                            mobile_done.setTag(R.id.amount, mobile_amountField);
                        } catch (Exception e) {
                            e.toString();
                        }
                        try {
                            // Only the last row hides its overlay; all earlier rows keep theirs.
                            if (i == visibleRecentCount - 1) {
                                overlay.setVisibility(View.GONE);
                            }
                            String firstRecharge = "", secondRecharge = "";
                            firstRecharge = rechargeHistory.get(i).getFirstAmount();
                            // The second amount button is hidden when that amount is null or
                            // empty, and it is then given an empty label.
                            if (rechargeHistory.get(i).getSecondAmount() != null && !rechargeHistory.get(i).getSecondAmount().equals("")) {
                                secondRecharge = rechargeHistory.get(i).getSecondAmount();
                            } else {
                                mobile_secondRecharge.setVisibility(View.GONE);
                            }
                            // A non-empty display name is shown in place of the raw number.
                            if (rechargeHistory.get(i).getDisplayName() != null
                                    && rechargeHistory.get(i).getDisplayName().length() != 0
                                    && !rechargeHistory.get(i).getDisplayName().equals("")) {
                                mobileNumber.setText(rechargeHistory.get(i).getDisplayName());
                            } else {
                                mobileNumber.setText(rechargeHistory.get(i).getMobileNumber());
                            }
                            mobile_operator.setText(rechargeHistory.get(i).getOperator());
                            mobile_secondRecharge.setText(secondRecharge);
                            // The first amount button is hidden when there is no first amount, so
                            // a row may show no amount button at all.
                            if (firstRecharge == null || firstRecharge.equals("")) {
                                mobile_firstRecharge.setVisibility(View.GONE);
                            } else {
                                mobile_firstRecharge.setText(firstRecharge);
                            }
                            recharge_icon.setImageResource(R.drawable.dth_recherge);
                            // Every listener except AmountLayoutClickListener gets the loop index
                            // i, which matches the reversed rechargeHistory.
                            mobile_amountField.setOnEditorActionListener(new OptionEditorActionListener(this, i));
                            mobile_newRecharge.setOnClickListener(new AmountLayoutClickListener(this));
                            mobile_done.setOnClickListener(new OptionClickListener(this, i));
                            mobile_firstRecharge.setOnClickListener(new OperatorSelectClickListener(this, i));
                            mobile_secondRecharge.setOnClickListener(new PlanSelectClickListener(this, i));
                        } catch (Exception e) {
                            e.toString();
                        }
                        // Inserting at index i keeps the rows in list order, ahead of any children
                        // the container already held.
                        recentContainer.addView(row, i);
                    }
                } catch (Exception e) {
                }
            } else {
                // Empty state: the recent card is hidden and the "no recent" text is shown.
                recentCard.setVisibility(View.GONE);
                noRecentText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
        /*
		 * Track details
		 */
        try {
            EasyTracker easyTracker = EasyTracker.getInstance(context);
            // Sets the screen name before the app view hit, so the hit is reported under "DTH
            // Recharge Screen".
            easyTracker.set("&cd", "DTH Recharge Screen");
            easyTracker.send(MapBuilder.createAppView().build());
        } catch (Exception e) {
        }
        //reminder recharge
        try {
            SharedPreferences rechargeReminderPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Runs only when the reminder flag is true and the stored reminder type equals "DTH",
            // ignoring case.
            if (rechargeReminderPreferences.getBoolean(AppConstants.rechargeReminderKey, false)
                    && rechargeReminderPreferences.getString("reminder_recharge_type", "") != null
                    && !rechargeReminderPreferences.getString("reminder_recharge_type", "").equalsIgnoreCase("")
                    && rechargeReminderPreferences.getString("reminder_recharge_type", "").equalsIgnoreCase("DTH")) {
                Bundle bundle = new Bundle();
                // Uses the same bundle keys as openRechargeFragment, so DthRechargeFragment
                // receives the reminder number and network the same way.
                bundle.putString("MOBILE_NUMBER", rechargeReminderPreferences.getString("reminder_recharge_number", ""));
                bundle.putString("MOBILE_OPERATOR", rechargeReminderPreferences.getString("reminder_network_type", ""));
                Fragment fragment = new DthRechargeFragment();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add rather than replace, so this screen stays underneath and Back pops the
                // pushed fragment. Nothing here clears the flag, so every new onCreateView repeats
                // the push while the flag stays set.
                fragmentTransaction.add(R.id.container_main, fragment);
                fragmentTransaction.addToBackStack("my_fragment1");
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
        }
        // Outside any try block, so a layout without the customer id view would throw here.
        customerIdField.setText("");
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        // Only the proceed button is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.proceed:
                // If operator and customerId is selected
                if (operatorField.length() != 0 && customerIdField.length() != 0) {
                    if (!customerIdField.getText().toString().equals("")) {
                        // An ID starting with "0" is rejected before any operator check.
                        if (!customerIdField.getText().toString().startsWith("0")) {
                            if (!operatorField.getText().toString().equals("")) {
                                // Each known operator has an inclusive length range for the ID.
                                // For example, TATASKY accepts "123456789" (9 chars) but rejects
                                // "12345678" (8). An operator outside this list skips the length
                                // check.
                                if (operatorField.getText().toString().equalsIgnoreCase("RELIANCE BIGTV")) {
                                    if (customerIdField.getText().toString().length() >= 11 && customerIdField.getText().toString().length() <= 12) {
                                        openRechargeFragment();
                                    } else {
                                        showMessage("Please enter valid Customer ID");
                                    }
                                } else if (operatorField.getText().toString().equalsIgnoreCase("SUN TV")) {
                                    if (customerIdField.getText().toString().length() >= 10 && customerIdField.getText().toString().length() <= 11) {
                                        openRechargeFragment();
                                    } else {
                                        showMessage("Please enter valid Customer ID");
                                    }
                                } else if (operatorField.getText().toString().equalsIgnoreCase("TATASKY")) {
                                    if (customerIdField.getText().toString().length() >= 9 && customerIdField.getText().toString().length() <= 10) {
                                        openRechargeFragment();
                                    } else {
                                        showMessage("Please enter valid Customer ID");
                                    }
                                } else if (operatorField.getText().toString().equalsIgnoreCase("DISH TV")) {
                                    if (customerIdField.getText().toString().length() >= 10 && customerIdField.getText().toString().length() <= 11) {
                                        openRechargeFragment();
                                    } else {
                                        showMessage("Please enter valid Customer ID");
                                    }
                                } else if (operatorField.getText().toString().equalsIgnoreCase("AIRTEL TV")) {
                                    if (customerIdField.getText().toString().length() >= 9 && customerIdField.getText().toString().length() <= 10) {
                                        openRechargeFragment();
                                    } else {
                                        showMessage("Please enter valid Customer ID");
                                    }
                                } else if (operatorField.getText().toString().equalsIgnoreCase("VIDEOCON D2H")) {
                                    if (customerIdField.getText().toString().length() >= 4 && customerIdField.getText().toString().length() <= 14) {
                                        openRechargeFragment();
                                    } else {
                                        showMessage("Please enter valid Customer ID");
                                    }
                                } else {
                                    openRechargeFragment();
                                }
                            } else {
                                showMessage("Please select operator");
                            }
                        } else {
                            showMessage("Please enter a valid Customer ID");
                        }
                    } else {
                        showMessage("Please enter valid Customer ID");
                    }
                } else if (operatorField.length() == 0) {
                    showMessage("Select DTH operator");
                } else if (customerIdField.length() == 0) {
                    showMessage("Enter customer id");
                }
                break;
        }
    }

    /**
     * Pushes the recharge screen with the typed ID and mobileOperator, and adds it to the back
     * stack under "my_fragment1".
     */
    private void openRechargeFragment() {
        submitted = true;
        Bundle bundle = new Bundle();
        bundle.putString("MOBILE_NUMBER", customerIdField.getText().toString());
        bundle.putString("MOBILE_OPERATOR", mobileOperator);
        Fragment fragment = new DthRechargeFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container_main, fragment);
        fragmentTransaction.addToBackStack("my_fragment1");
        fragmentTransaction.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, so that
        // BackKeyListener can see the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static references so they don't keep destroyed views alive. updateHint or any
        // other static use after this point hits null.
        customerIdField = null;
        operatorField = null;
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            // Handles request code 100 only when the result is RESULT_OK. Every request code still
            // reaches super at the end.
            case (100):
                if (resultCode == Activity.RESULT_OK) {
                    String contactNumber = "";
                    List<String> mobileArray = new ArrayList<String>();
                    Cursor phoneCursor = null;
                    try {
                        // Queries the returned URI and reads the DATA1 column of its first row as
                        // the number; the display name is read and discarded. A null intent or
                        // cursor ends in the catch with contactNumber still "".
                        Uri contactData = data.getData();
                        phoneCursor = context.getContentResolver().query(contactData, null, null, null, null);
                        if (phoneCursor.moveToFirst()) {
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            int hasPhone = phoneCursor.getColumnIndex(ContactsContract.Data.DATA1);
                            contactNumber = phoneCursor.getString(hasPhone);
                            mobileArray.add(contactNumber);
                        } else {
                            contactNumber = "";
                        }
                    } catch (Exception e) {
                    } finally {
                        // The finally block closes the cursor and then still runs the dialog
                        // logic, so a failed query reaches the "No Mobile number found" alert with
                        // an empty number.
                        if (phoneCursor != null) {
                            phoneCursor.close();
                        }
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Choose a number");
                        final CharSequence[] items = mobileArray.toArray(new String[mobileArray.size()]);
                        alertDialog.setItems(items, new PhoneNumberPickListener(this, items));
                        final AlertDialog alert = alertDialog.create();
                        // mobileArray gets at most one number above, so the chooser never shows
                        // here and the else branch fills the field directly.
                        if (mobileArray.size() > 1) {
                            alert.show();
                        } else {
                            // Strips dashes and spaces, then keeps the last ten characters. For
                            // example "+91 98765-43210" becomes "+919876543210" (13 chars), which
                            // becomes "9876543210".
                            String cleanedNumber = contactNumber.toString().replace("-", "").replace(" ", "");
                            if (cleanedNumber.length() > 10) {
                                cleanedNumber = cleanedNumber.substring(cleanedNumber.length() - 10);
                            }
                            AppUtils.getRegisteredMobileNumber(context);
                            customerIdField.setText(cleanedNumber);
                        }
                        // With no number, the field has just been set to "" and this alert
                        // explains why.
                        if (contactNumber.length() == 0) {
                            // ERROR NO MOBILE NUMBER ALERT
                            AlertDialog.Builder training = new AlertDialog.Builder(context);
                            training.setMessage("No Mobile number found");
                            training.setPositiveButton("OK", new IgnoreDialogClickListener(this));
                            training.setCancelable(true);
                            try {
                                training.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    /**
     * Requires a non-null rechargeHistory and a valid selectedIndex, otherwise it throws. Repeated
     * keys such as udf6 and mobileNumber are put again with the same values, and the later put
     * simply replaces the earlier one.
     */
    final HashMap<String, String> buildRechargeParams(String recentAmount) {
        SharedPreferences rechargePreferences = PreferenceManager.getDefaultSharedPreferences(context);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String encryptedPin = "";
        paramMap.put("udf6", context.getPackageName());
        paramMap.put("mobileNumber", rechargeHistory.get(selectedIndex).getMobileNumber());
        paramMap.put("operator", rechargeHistory.get(selectedIndex).getOperator());
        paramMap.put("amount", amount);
        paramMap.put("circle", "");
        paramMap.put("productType", "DTH");
        String deviceId = AppUtils.getDeviceId();
        paramMap.put("deviceId", deviceId);
        paramMap.put("mobileApp", "true");
        String brand = Build.MANUFACTURER;
        paramMap.put("handsetMake", brand);
        String model = Build.MODEL;
        paramMap.put("handsetModel", model);
        String appVersion = AppUtils.getAppVersion(context);
        paramMap.put("mobileAppVersion", appVersion);

        String latitude = "", longitude = "", accuracy = "";
        // If getLastLocation returns null or any call throws, the catch writes "0" for all three
        // keys. For example, if latitude succeeded and longitude threw, latitude is overwritten
        // with "0".
        try {
            latitude = String.valueOf(AppUtils.getLastLocation(context).getLatitude());
            paramMap.put("latitude", latitude);
            longitude = String.valueOf(AppUtils.getLastLocation(context).getLongitude());
            paramMap.put("longitude", longitude);
            accuracy = String.valueOf(AppUtils.getLocationAccuracy());
            paramMap.put("accuracy", accuracy);
        } catch (Exception e) {
            paramMap.put("latitude", "0");
            paramMap.put("longitude", "0");
            paramMap.put("accuracy", "0");
        }

        // "Android" is joined to the release string with no space between them.
        String os = "Android" + Build.VERSION.RELEASE;
        paramMap.put("mobileOs", os);
        paramMap.put("pin", encryptedPin);

        String uniqueId = AppUtils.getUdf1(context);
        paramMap.put("udf1", uniqueId);
        // udf2 carries the display name of the selected entry, not its number.
        String recentMobileNumber = rechargeHistory.get(selectedIndex).getDisplayName();
        paramMap.put("udf2", recentMobileNumber);
        String sessionId = AppUtils.getUdf3();
        paramMap.put("udf3", sessionId);
        paramMap.put("udf4", "test");
        paramMap.put("udf5", "test");
        paramMap.put("udf6", context.getPackageName());
        paramMap.put("udf7", "test");
        paramMap.put("udf8", "test");
        paramMap.put("udf9", "test");
        String imei = AppUtils.getImei(context);
        paramMap.put("imei", imei);
        String simNumber = AppUtils.getRegisteredMobileNumber(context);
        paramMap.put("registeredMobileNo", simNumber);
        paramMap.put("mobileNumber", rechargeHistory.get(selectedIndex).getMobileNumber());
        String mcc = AppUtils.getMcc();
        paramMap.put("mcc", mcc);
        String mnc = AppUtils.getMnc(context);
        paramMap.put("mnc", mnc);
        String cellId = AppUtils.getCellId(context);
        paramMap.put("cellId", cellId);
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The token is read from the default preferences under "tokenId" but sent under
        // AppConstants.tokenKey.
        paramMap.put(AppConstants.tokenKey, defaultPreferences.getString("tokenId", ""));
        // "vm" is "true" or "false" from the ROOTED preference; rechargePreferences and
        // defaultPreferences are the same default preferences.
        paramMap.put("vm", String.valueOf(rechargePreferences.getBoolean("ROOTED", false)));
        // "cs" carries the caller's recentAmount unchanged.
        paramMap.put("cs", recentAmount);
        return paramMap;
    }

    @Override
    public final void onResult(String result, String tag) {
        String status = "";
        String errorcode = "";
        String statusMessage = "";
        // The NETWORK_UNAVAILABLE check runs first, so offline replies only produce a toast; a
        // null result would throw here.
        if (!result.contains("NETWORK_UNAVAILABLE")) {
            if (tag.equals(AppConstants.dthRechargeEndpoint)) {
                JSONObject statusResponse;
                try {
                    // "status" is required: if it is missing, getString throws, status stays ""
                    // and the reply falls through to the generic message dialog. "message" and
                    // "errorcode" are optional and come back as "" when absent.
                    statusResponse = new JSONObject(result);
                    status = statusResponse.getString("status");
                    statusMessage = statusResponse.optString("message");
                    errorcode = statusResponse.optString("errorcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorcode = "";
                }
                try {
                    // Built from the selected history entry, the validated amount, the current
                    // time in milliseconds and the raw reply. It is built before branching because
                    // the ok and DO001 branches both need it.
                    DealRechargeDataObject dealRechargeObject = new DealRechargeDataObject(rechargeHistory.get(selectedIndex).getMobileNumber(),
                            rechargeHistory.get(selectedIndex).getOperator(), amount, "",
                            AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()),
                            AppUtils.getAppVersion(context), result, "DTH", "", "");
                    dealRechargeObject.setDisplayName(rechargeHistory.get(selectedIndex).getDisplayName());
                    // "ok" opens the deals activity. "fail" with DO001 opens the payment dialog.
                    // "fail" with BP03 and every other case show statusMessage; those two differ
                    // only in the OK button listener.
                    if (status.equals("ok")) {
                        Intent i = new Intent(context, DealsActivityRecharge.class);
                        i.putExtra("PARCELABLE_OBJECT_TAG", dealRechargeObject);
                        i.putExtra("rechargeSource", "");
                        context.startActivity(i);
                    } else if (status.equals("fail") && errorcode.equalsIgnoreCase("DO001")) {
                        new AppUtils().showPaymentDialog(context, false, dealRechargeObject);
                    } else if (status.equals("fail") && errorcode.equalsIgnoreCase("BP03")) {
                        AlertDialog.Builder training = new AlertDialog.Builder(context);
                        training.setMessage(statusMessage);
                        training.setPositiveButton("OK", new DialogDismissListener(this));
                        training.setCancelable(true);
                        training.create();
                        training.show();
                    } else {
                        AlertDialog.Builder training = new AlertDialog.Builder(context);
                        training.setMessage(statusMessage);
                        training.setPositiveButton("OK", new DialogCloseListener(this));
                        training.setCancelable(true);
                        training.create();
                        training.show();
                    }
                } catch (Exception e) {
                    AppUtils.showToast(context, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
                }
            } else if (tag.equals("-111")) {
                try {
                    showMessage("Please try after some time");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showToast(context, context.getString(R.string.please_check_connection));
        }
    }

    /**
     * Works on the static customerIdField, so it must run between onCreateView and onDestroyView.
     * Matching ignores case, and an operator outside the six names leaves the hint unchanged.
     */
    static void updateHint(String operator) {
        if (operator.toString().equalsIgnoreCase("AIRTEL TV")) {
            customerIdField.setHint("Customer Id");
        } else if (operator.toString().equalsIgnoreCase("DISH TV")) {
            customerIdField.setHint("Card Number");
        } else if (operator.toString().equalsIgnoreCase("RELIANCE BIGTV")) {
            customerIdField.setHint("Card number");
        } else if (operator.toString().equalsIgnoreCase("SUN TV")) {
            customerIdField.setHint("Card Number");
        } else if (operator.toString().equalsIgnoreCase("TATASKY")) {
            customerIdField.setHint("Subscriber Id");
        } else if (operator.toString().equalsIgnoreCase("VIDEOCON D2H")) {
            customerIdField.setHint("Customer Id");
        }
    }

    final void showMessage(String msg) {
        // The cast requires the host activity to be ActivityMain, and this runs outside the try.
        Snackbar snackBar = Snackbar.make(((ActivityMain) getActivity()).snackbarContainer, msg, Snackbar.LENGTH_LONG);
        // The Retry action is attached only when the message text itself equals "-111", and its
        // listener is NoOpClickListener.
        if (msg.equals("-111")) {
            snackBar.setAction("Retry", new NoOpClickListener(this));
        }
        // Only show() is guarded; building the Snackbar above can still throw.
        try {
            snackBar.show();
        } catch (Exception e) {
        }
    }

    /*
     * Validates the entered amount and asks the user to confirm the recharge.
     */
    static void confirmRecharge(DthRechargeFragment2 fragment, String enteredAmount) {
        // Integer.parseInt throws NumberFormatException for text such as "12a" or a value beyond
        // int range, and nothing here catches it. "0" is rejected, "10001" is too large, and
        // "10000" and "500" pass.
        if (enteredAmount.equals("")) {
            fragment.showMessage("Please enter Amount");
        } else if (Integer.parseInt(enteredAmount) <= 0) {
            fragment.showMessage("Please enter valid Amount");
        } else if (Integer.parseInt(enteredAmount) > 10000) {
            fragment.showMessage("Please enter valid Amount less than Rs 10000");
        } else {
            // The amount is stored before the dialog is shown, so later request building and
            // result handling see the confirmed value.
            fragment.amount = enteredAmount;
            // The dialog shows the stored number of the selected entry, not its display name.
            String number = fragment.rechargeHistory.get(fragment.selectedIndex).getMobileNumber();
            String rechargeAmount = fragment.amount;
            try {
                Dialog dialog = new Dialog(fragment.getActivity(), R.style.ConfirmDialog);
                dialog.setCancelable(true);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // requestWindowFeature must come before setContentView; Android rejects window
                // features once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.confirm_recharge_dialog);
                TextView numberText = (TextView) dialog.findViewById(R.id.mobile_number);
                TextView amountText = (TextView) dialog.findViewById(R.id.recharge_money);
                TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
                TextView confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
                numberText.setText(number);
                // "Confirm to pay " is styled in text_color, followed by the Rs string plus the
                // amount in newFreebGreen; each span covers its whole piece.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString prefix = new SpannableString("Confirm to pay ");
                prefix.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.text_color)), 0,
                        prefix.length(), 0);
                builder.append(prefix);
                String priceText = fragment.getResources().getString(R.string.Rs) + rechargeAmount;
                SpannableString price = new SpannableString(priceText);
                price.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.newFreebGreen)), 0,
                        price.length(), 0);
                builder.append(price);
                amountText.setText(builder, TextView.BufferType.SPANNABLE);
                // Cancel goes to DialogHideClickListener. Confirm goes to DthOfferClickListener,
                // which receives the dialog, the number and the amount.
                cancelButton.setOnClickListener(new DialogHideClickListener(fragment, dialog));
                confirmButton.setOnClickListener(new DthOfferClickListener(fragment, dialog, number, rechargeAmount));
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
}
