/*
 * Shows the postpaid bill screen: a number field with a contact-picker touch area, a tappable
 * own-number row, and up to ten recent postpaid recharges loaded from the local database in
 * reversed order. Tapping a recent amount, or entering one, records the row in selectedIndex and
 * the amount in amount. A confirmation dialog then hands off to PostpaidOtpClickListener, and
 * buildRechargeParams reads those same two fields to form the bill-payment request. The API reply
 * arrives in onResult, which opens the deals screen, a payment dialog, a web page or an alert. The
 * own-number row and a pending postpaid reminder both add a RechargeFragment on top of this one.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.database.AppDatabase;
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

/**
 * Implements View.OnClickListener for the own-number views, and ResultCallback, whose onResult
 * receives the response text and the endpoint it belongs to.
 */
public final class PostpaidNumberFragment extends Fragment implements View.OnClickListener, ResultCallback {
    /**
     * Set true whenever a RechargeFragment is added from the own-number row or from a pending
     * reminder.
     */
    boolean hasPendingRecharge;
    Context context;
    ApiClient rechargeService;
    LinearLayout ownNumberLayout;
    /**
     * Static, so other classes reach the field through PostpaidNumberFragment itself; each
     * onCreateView overwrites it with the newly inflated view.
     */
    public static InstantAutoComplete mobileNumberField;
    TextView ownNumberView, noRecentView;
    CardView recentCard ;
    /**
     * Reversed in place in onCreateView; every row index handed to listeners, and so every
     * selectedIndex, refers to this reversed order.
     */
    ArrayList<RechargeSuggestion> recentRecharges;
    String pendingNumber = "";
    private String prefix = "";
    String ownNumber = "";
    private ViewGroup recentContainer ;
    String selectedNumber = "";
    String lastNumber = "";
    /**
     * Row of recentRecharges the current payment is for; buildRechargeParams,
     * makeRechargeAndShowPopup and onResult all read it.
     */
    int selectedIndex;
    /**
     * Number of recent rows drawn, capped at 10.
     */
    private int displayCount;
    /**
     * Last amount accepted as a positive whole number, kept as text for the request and the result
     * object.
     */
    String amount = "";
    Object pendingDeal = null, pendingObject = null;
    int selectedRechargeId = -1;
    String currentInput = "";
    String userMobileNumber = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.postpaid_number_new, container,
                false);
        // The host activity serves as the Context for the database, preferences, analytics and
        // dialogs below.
        context = getActivity();
        try {
            // loading recent postpaid recharges
            AppDatabase database = new AppDatabase(context);
            // If the lookup throws, recentRecharges stays null, and the screen later hides the
            // recent card and shows the no-recent text.
            recentRecharges = database
                    .getRechargeSuggestionsByType("POSTPAID");
            database.close();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // Turns true only when every lookup and listener hookup in the block below succeeds; it
        // guards the list and reminder setup.
        boolean viewsFound = false;
        try {
            mobileNumberField = (InstantAutoComplete) rootView
                    .findViewById(R.id.mobileNumberInstantAutoCompleteView_postpaid);

            ownNumberLayout = (LinearLayout) rootView
                    .findViewById(R.id.own_number_layout);
            ownNumberView = (TextView) rootView.findViewById(R.id.own_number);
            recentContainer = (ViewGroup) rootView.findViewById(R.id.lincontainer_post);
            recentCard = (CardView) rootView.findViewById(R.id.card_recent);
            noRecentView = (TextView) rootView.findViewById(R.id.no_recent);
            ownNumberLayout.setOnClickListener(this);
            ownNumberView.setOnClickListener(this);
            viewsFound = true;
        } catch (Exception e) {

        }

        // the recent list and the reminder check are skipped when the views could not be found
        if (viewsFound) {
            try {
                mobileNumberField.setOnEditorActionListener(new MobileNumberEditorActionListener(this));

                if (recentRecharges != null && recentRecharges.size() > 0) {
                    // Reversed in place, so index 0 is the last record the database returned.
                    Collections.reverse(recentRecharges);
                    // Caps the rows at 10: fourteen stored recharges draw rows 0 to 9, three draw
                    // all three.
                    if (recentRecharges.size() > 10) {
                        displayCount = 10;
                    } else {
                        displayCount = recentRecharges.size();
                    }
                    for (int i = 0; i < displayCount; i++) {
                        ViewGroup rowView = (ViewGroup) LayoutInflater.from(
                                context).inflate(R.layout.recent_recharge_item,
                                recentContainer, false);
                        ImageView logoImage = null;
                        TextView mobileNumber = null, mobileNetwork = null, firstRecharge = null, secondRecharge = null, doneText = null, newRecharge = null;
                        EditText amountEditText = null;
                        View overlay = null;
                        // A failed lookup leaves the later views null; the next block's
                        // NullPointerException is caught, so the row is still added, only partly
                        // filled.
                        try {
                            logoImage = (ImageView) rowView.findViewById(R.id.recharge_icon);
                            mobileNumber = (TextView) rowView.findViewById(R.id.mobile_number);
                            mobileNetwork = (TextView) rowView.findViewById(R.id.mobile_network);

                            firstRecharge = (TextView) rowView.findViewById(R.id.first_recharge);
                            secondRecharge = (TextView) rowView.findViewById(R.id.second_recharge);
                            newRecharge = (TextView) rowView.findViewById(R.id.new_recharge);
                            amountEditText = (EditText) rowView.findViewById(R.id.amount);
                            doneText = (TextView) rowView.findViewById(R.id.done);
                            LinearLayout amountLayout = (LinearLayout) rowView.findViewById(R.id.amount_layout);
                            LinearLayout doneTextLayout = (LinearLayout) rowView.findViewById(R.id.done_layout);
                            overlay = rowView.findViewById(R.id.overlay);

                            // Keyed tags put this row's amount layout, amount field and done
                            // layout on the new-recharge view, and the amount field on the done
                            // view, so each travels with the view that is clicked.
                            newRecharge.setTag(R.id.amount_layout, amountLayout);
                            newRecharge.setTag(R.id.amount, amountEditText);
                            newRecharge.setTag(R.id.done_layout, doneTextLayout);
                            doneText.setTag(R.id.amount, amountEditText);
                        } catch (Exception nfe) {
                            nfe.toString();
                        }
                        try {
                            // Only the last drawn row hides its overlay view.
                            if (i == displayCount - 1) {
                                overlay.setVisibility(View.GONE);
                            }
                            String recharge1 = recentRecharges.get(i).getFirstRechargeAmount();
                            String recharge2 = "";
                            // A null or empty second amount hides its view; recharge2 then stays
                            // "" and is still set as that view's text.
                            if (recentRecharges.get(i).getSecondRechargeAmount() != null && !recentRecharges.get(i).getSecondRechargeAmount().equals("")) {
                                recharge2 = recentRecharges.get(i).getSecondRechargeAmount();
                            } else {
                                secondRecharge.setVisibility(View.GONE);
                            }

                            //check if name present then show name , else show mobile number
                            if (recentRecharges.get(i).getName() != null && recentRecharges.get(i).getName().length() != 0 && !recentRecharges.get(i).getName().equals("")) {
                                String name = recentRecharges.get(i).getName();
                                mobileNumber.setText(name);
                            } else {
                                mobileNumber
                                        .setText(recentRecharges.get(i).getMobileNumber());
                            }

                            mobileNetwork.setText(recentRecharges.get(i).getOperator());

                            secondRecharge.setText(recharge2);
                            // A null or empty first amount hides the first-amount view.
                            if (recharge1 != null && !recharge1.equals("")) {
                                firstRecharge.setText(recharge1);
                            } else {
                                firstRecharge.setVisibility(View.GONE);
                            }


                            logoImage.setImageResource(R.drawable.postpaid_recherge);
                            // Every listener for this row gets the index i, which matches the
                            // reversed list.
                            amountEditText.setOnEditorActionListener(new AmountEditorActionListener(this, i));
                            newRecharge.setOnClickListener(new AmountEditClickListener(this));
                            doneText.setOnClickListener(new AmountClickListener2(this, i));
                            firstRecharge.setOnClickListener(new FirstRechargeClickListener(this, i));
                            secondRecharge.setOnClickListener(new SecondRechargeClickListener(this, i));
                        } catch (Exception e) {
                            e.toString();
                        }

                        // Inserted at position i, so the rows appear in list order.
                        recentContainer.addView(rowView, i);
                    }
                } else {
                    // No recent recharges, or none loaded: the card is hidden and the empty-state
                    // text is shown instead.
                    recentCard.setVisibility(View.GONE);
                    noRecentView.setVisibility(View.VISIBLE);
                }

                try {
                    // If reading the registered number throws, ownNumber keeps its previous value,
                    // the own-number text is not set, and selectedNumber is cleared.
                    ownNumber = AppUtils.getRegisteredMobileNumber(context);
                    ownNumberView.setText("+91-" + ownNumber);
                } catch (Exception exception) {
                    selectedNumber = "";
                }
            } catch (Exception e) {

            }

            //checking if a recharge reminder is pending
            try {
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
                // A reminder is acted on only when the flag is true and the saved type equals
                // "Postpaid" ignoring case, for example "postpaid"; the saved reminder number is
                // then passed to a RechargeFragment.
                if (preference.getBoolean(AppConstants.rechargeReminderKey, false)) {
                    if (preference.getString("reminder_recharge_type", "") != null && !preference.getString("reminder_recharge_type", "").equalsIgnoreCase("") && preference.getString("reminder_recharge_type", "").equalsIgnoreCase("Postpaid")) {
                        hasPendingRecharge = true;
                        Bundle args = new Bundle();
                        args.putString("MOBILE_NUMBER", preference.getString("reminder_recharge_number", ""));
                        Fragment f = new RechargeFragment();
                        f.setArguments(args);
                        FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
                        // Using add rather than replace keeps this fragment beneath the new one in
                        // container_main, and addToBackStack lets Back pop the new one off.
                        tx.add(R.id.container_main, f);
                        tx.addToBackStack("my_fragment1");
                        tx.commit();
                    }
                }
            } catch (Exception e) {

            }
        }


        // Reports this screen view to Google Analytics, setting the "&cd" screen-name field first
        // so the app-view hit carries it.
        try {
            EasyTracker easyTracker = EasyTracker.getInstance(context);
            easyTracker.set("&cd",
                    "Postpaid Bill Screen");
            easyTracker.send(MapBuilder.createAppView()
                    .build());
        } catch (Exception e) {
        }
        // These four steps run whether or not viewsFound is true; the field is cleared before the
        // text watcher is attached, so the clearing does not reach the watcher.
        mobileNumberField.setText("");
        mobileNumberField.setHintTextColor(getResources().getColor(R.color.hint_text_color));
        // The touch listener opens the contact picker with request code 100, which
        // onActivityResult handles.
        mobileNumberField.setOnTouchListener(new PickContactListener(this));
        mobileNumberField.addTextChangedListener(new MobileNumberTextWatcher(this));
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        // The own-number layout and its text view run the same steps: disable the number field,
        // mark a pending recharge, and add a RechargeFragment for ownNumber over container_main,
        // as the reminder path does.
        switch (v.getId()) {
            case R.id.own_number_layout:
                mobileNumberField.setEnabled(false);
                hasPendingRecharge = true;
                selectedNumber = lastNumber;
                Bundle args = new Bundle();
                args.putString("MOBILE_NUMBER", ownNumber);
                Fragment f = new RechargeFragment();
                f.setArguments(args);
                FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
                tx.add(R.id.container_main, f);
                tx.addToBackStack("my_fragment1");
                tx.commit();
                break;
            case R.id.own_number:
                mobileNumberField.setEnabled(false);
                hasPendingRecharge = true;
                selectedNumber = lastNumber;
                Bundle args2 = new Bundle();
                args2.putString("MOBILE_NUMBER", ownNumber);
                Fragment f1 = new RechargeFragment();
                f1.setArguments(args2);
                FragmentTransaction tx1 = getActivity().getSupportFragmentManager().beginTransaction();
                tx1.add(R.id.container_main, f1);
                tx1.addToBackStack("my_fragment1");
                tx1.commit();
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // listens for hardware key presses on this view
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new BackKeyListener6(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 is the one used when the contact picker is launched from the number
            // field.
            case 100:
                String number = "";
                // Any other result code, such as a cancelled pick, leaves the field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    List<String> numbers = new ArrayList<>();
                    try {
                        // A null data intent or a failed query throws here; the catch leaves
                        // numbers empty and number as "", so the finally block clears the field
                        // and shows the no-number alert.
                        Uri uri = data.getData();

                        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                        // Only the first row of the returned cursor is read.
                        if (cursor.moveToFirst()) {
                            int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                            String name = cursor.getString(nameIdx);
                            number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            numbers.add(number);
                        }
                        cursor.close();
                    } catch (Exception e) {

                    } finally {
                        // Placed in finally, so the fill-or-choose logic runs even after the query
                        // failed.
                        final CharSequence[] items = numbers.toArray(new String[numbers.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Choose a number");
                        builder.setItems(items, new ContactNumberPickListener2(this, items));
                        AlertDialog alert = builder.create();
                        // A chooser dialog is shown only when more than one number was collected;
                        // otherwise the single number is normalized into the field.
                        if (numbers.size() > 1) {
                            alert.show();
                        } else {
                            // Dashes and spaces are removed and only the last 10 characters are
                            // kept: "+1 234-567-8901" becomes "+12345678901", which has 12
                            // characters, and then "2345678901".
                            String selectedNumber = number.toString().replace("-", "").replace(" ", "");
                            if (selectedNumber.length() > 10) {
                                selectedNumber = selectedNumber.substring(selectedNumber.length() - 10);
                            }
                            AppUtils.getRegisteredMobileNumber(context);
                            mobileNumberField.setText(selectedNumber);
                        }
                        // An empty number, as after a failed query or an empty cursor, also gets
                        // the "No Mobile number found" alert.
                        if (number.length() == 0) {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                    context);
                            builder2.setMessage("No Mobile number found");
                            builder2.setPositiveButton("OK",
                                    new EmptyDialogClickListener2(this));
                            builder2.setCancelable(true);
                            try {
                                builder2.show();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
        // The superclass is called for every request code, including 100.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onSaveInstanceState(Bundle className) {
        className.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(className);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Builds the request parameters for paying the selected postpaid bill.
     *
     * @param cs value sent as the "cs" parameter
     */
    final HashMap<String, String> buildRechargeParams(String cs) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        HashMap<String, String> rechargeParams = new HashMap<>();
        String packageName = context.getPackageName();
        rechargeParams.put("udf6",packageName);
        // Precondition: selectedIndex must index recentRecharges and amount must already be set,
        // as the amount click and popup paths do before confirmation.
        rechargeParams.put("mobileNumber", recentRecharges.get(selectedIndex).getMobileNumber());
        rechargeParams.put("operator", recentRecharges.get(selectedIndex).getOperator());
        rechargeParams.put("plan", recentRecharges.get(selectedIndex).getPlan());
        rechargeParams.put("amount", amount);
        rechargeParams.put("circle", "");
        rechargeParams.put("productType", "Postpaid");
        rechargeParams.put("deviceId", AppUtils.getDeviceId());
        rechargeParams.put("mobileApp", "true");
        rechargeParams.put("handsetMake", Build.MANUFACTURER);
        rechargeParams.put("handsetModel", Build.MODEL);
        rechargeParams.put("mobileAppVersion", AppUtils.getAppVersion(context));
        // If any location call throws, all three keys are reset to "0", overwriting values already
        // put; a latitude written before a failing longitude lookup ends as "0".
        try {
            rechargeParams.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
            rechargeParams.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
            rechargeParams.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception ex) {
            rechargeParams.put("latitude", "0");
            rechargeParams.put("longitude", "0");
            rechargeParams.put("accuracy", "0");
        }

        // The word Android is joined to the release string with no space between them.
        rechargeParams.put("mobileOs", "Android" + Build.VERSION.RELEASE);
        rechargeParams.put("udf1", AppUtils.getUdf1(context));
        rechargeParams.put("udf2", AppUtils.getUdf2());
        rechargeParams.put("udf3", AppUtils.getUdf3());
        rechargeParams.put("udf4", "test");
        rechargeParams.put("udf5", "test");
        rechargeParams.put("udf6", packageName);
        rechargeParams.put("udf7", "test");
        rechargeParams.put("udf8", "test");
        rechargeParams.put("udf9", "test");
        rechargeParams.put("imei", AppUtils.getImei(context));
        rechargeParams.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(context));
        rechargeParams
                .put("mobileNumber", recentRecharges.get(selectedIndex).getMobileNumber());
        rechargeParams.put("mcc", AppUtils.getMcc());
        rechargeParams.put("mnc", AppUtils.getMnc(context));
        rechargeParams.put("cellId", AppUtils.getCellId(context));
        rechargeParams.put("tokenId", preferences.getString("tokenId", ""));
        // Sent as "true" or "false" from the ROOTED preference, and "false" when the preference is
        // unset.
        rechargeParams.put("vm", String.valueOf(preferences.getBoolean(
                "ROOTED", false)));
        rechargeParams.put("cs", cs);
        return rechargeParams;
    }

    @Override
    public final void onResult(String result, String endPoint) {
        String message = "";
        String code = "";

        // A reply containing NETWORK_UNAVAILABLE anywhere in its text skips all parsing and shows
        // the connection alert instead.
        if (!result.contains("NETWORK_UNAVAILABLE")) {
            if (endPoint.equals(AppConstants.billPaymentEndpoint)) {
                String status = "";
                // message, code and status keep "" when the reply is not JSON or lacks status; a
                // non-empty non-JSON reply then falls through to the generic alert with an empty
                // message.
                try {
                    JSONObject finalRecharge = new JSONObject(result);
                    message = finalRecharge.optString("message");
                    code = finalRecharge.optString("errorcode");
                    status = finalRecharge.getString("status");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    // An empty reply, or the codes OpenWebView and OpenWebBrowser, go to the else
                    // branch, where message is treated as a URL or as alert text.
                    if (!AppUtils.isNullOrEmpty(result) && !code.equals("OpenWebView") && !code.equals("OpenWebBrowser")) {
                        // Built from the selected row, with spaces in the operator name turned
                        // into underscores, and handed to the deals screen or the payment dialog.
                        DealRechargeDataObject rechargeDataObject = new DealRechargeDataObject(recentRecharges.get(selectedIndex).getMobileNumber(), recentRecharges.get(selectedIndex).getOperator().replaceAll(" ", "_"), amount, "", AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(context), result, "Postpaid", "", (recentRecharges.get(selectedIndex).getExtraInfo()));
                        // Status "ok" opens the deals screen; "fail" with DO001 shows the payment
                        // dialog; "fail" with BP03, and every other case, show message in an alert
                        // with a dismiss-only OK button. Codes are compared ignoring case,
                        // statuses exactly.
                        if (status.equals("ok")) {
                            Intent intent = new Intent(context,
                                    DealsActivityRecharge.class);
                            intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeDataObject);
                            intent.putExtra("paymentModeLandline", false);
                            intent.putExtra("rechargeSource", "");
                            context.startActivity(intent);
                        } else if (status.equals("fail") && code.equalsIgnoreCase(("DO001"))) {
                            new AppUtils().showPaymentDialog(context,
                                    false, rechargeDataObject);

                        } else if (status.equals("fail") && code.equalsIgnoreCase(("BP03"))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setMessage(message);

                            builder.setPositiveButton("OK", new BpErrorDialogListener(this));
                            builder.setCancelable(true);
                            builder.create();
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new ErrorDialogListener(this));
                            builder.setCancelable(true);
                            builder.create();
                            builder.show();
                        }
                    } else {
                        if (!AppUtils.isNullOrEmpty(message)) {
                            // Here message holds a URL: OpenWebView loads it in the in-app web
                            // view activity, and OpenWebBrowser hands it to an ACTION_VIEW intent.
                            if (code.equals("OpenWebView")) {
                                Intent intent = new Intent(context,
                                        OpenURLInWebViewActivity.class);
                                intent.putExtra("url", message);
                                intent.putExtra("isFromProductDetail", true);
                                context.startActivity(intent);
                            } else if (code.equals("OpenWebBrowser")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(message));
                                context.startActivity(intent);
                            } else {
                                AppUtils.showAlertMessage(context, message);
                            }
                        } else {
                            // An empty message falls back to a fixed retry text.
                            AppUtils.showAlertMessage(context, "Something went wrong, please try again!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (endPoint.equals("-111")) {
                try {
                    showMessage("Please try after some time");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showAlertMessage(context, context.getString(R.string.please_check_connection));
        }


    }

    /**
     * Checks the amount typed for the row at selectedIndex and, when it is a positive whole
     * number, keeps it in amount and asks to confirm the bill payment for that row's number.
     */
    final void makeRechargeAndShowPopup(String enteredAmount) {
        // A non-numeric or too-large text, for example "abc" or "99999999999", makes parseInt
        // throw NumberFormatException, which this method does not catch; "0" or "-5" get the
        // valid-amount message.
        if (enteredAmount.equals("")) {
            showMessage("Please enter amount");
        } else if (Integer.parseInt(enteredAmount) <= 0) {
            showMessage("Please enter valid amount");
        } else {
            // amount is stored before the dialog opens, so buildRechargeParams and onResult read
            // the confirmed value.
            amount = enteredAmount;
            String number = recentRecharges.get(selectedIndex).getMobileNumber();
            try {
                Dialog confirmDialog = new Dialog(getActivity(), R.style.ConfirmDialog);
                confirmDialog.setCancelable(true);
                confirmDialog.getWindow().setGravity(Gravity.CENTER);
                // requestWindowFeature must run before setContentView, otherwise the platform
                // throws an AndroidRuntimeException.
                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmDialog.setContentView(R.layout.confirm_recharge_dialog);
                ((TextView) confirmDialog.findViewById(R.id.mobile_number)).setText("+91-" + number);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString label = new SpannableString("Confirm to pay ");
                label.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, label.length(), 0);
                builder.append(label);
                SpannableString money = new SpannableString(getResources().getString(R.string.Rs) + amount);
                money.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newFreebGreen)), 0, money.length(), 0);
                builder.append(money);
                ((TextView) confirmDialog.findViewById(R.id.recharge_money)).setText(builder, TextView.BufferType.SPANNABLE);
                confirmDialog.findViewById(R.id.btn_cancel).setOnClickListener(new HideDialogListener(this, confirmDialog));
                // Cancel only hides the dialog; confirm passes it to PostpaidOtpClickListener
                // along with this row's number and amount.
                confirmDialog.findViewById(R.id.btn_confirm).setOnClickListener(new PostpaidOtpClickListener(this, confirmDialog, number, amount));
                confirmDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showMessage(String message) {


        // The host must be ActivityMain, whose snackbarParent anchors the snackbar; the cast and
        // make() run outside the try, so only failures in show() are swallowed.
        Snackbar snackbar = Snackbar.make(((ActivityMain) getActivity()).snackbarParent, message, Snackbar.LENGTH_LONG);

        try {
            snackbar.show();
        } catch (Exception e) {

        }
    }

}
