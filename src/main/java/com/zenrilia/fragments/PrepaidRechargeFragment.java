/*
 * Runs the prepaid recharge screen. It has a number field with a contact picker, a shortcut to the
 * registered number, and up to ten recent prepaid recharges read from the local database, each row
 * offering quick amount buttons and its own amount entry. A row's listeners store its index in
 * selectedIndex. validateAndConfirmAmount then checks the amount, stores it in amountText and
 * opens a confirmation dialog. buildRechargeParams and onResult both read the recharge at
 * selectedIndex, so that index and amountText must still describe the chosen row when the server
 * answers. The number field is static so the separate touch listener can reach it.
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

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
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

import org.json.JSONObject;

public final class PrepaidRechargeFragment
        extends Fragment
        implements View.OnClickListener, ResultCallback {
    /**
     * Static so ContactPickTouchListener2 can measure it. Each onCreateView reassigns it, so it
     * points at the field of the most recently created view.
     */
    public static InstantAutoComplete mobileNumberInput;
    Context context;
    TextView noRecentView;
    /**
     * Prepaid suggestions from AppDatabase, reversed in place by onCreateView. Row listeners and
     * selectedIndex index into this reversed order. The field stays null if the database read
     * fails.
     */
    ArrayList<RechargeSuggestion> recentRecharges;
    boolean ownNumberSelected;
    LinearLayout ownNumberLayout;
    TextView ownNumberView;
    /**
     * Row of recentRecharges chosen by the last row tap; defaults to 0. It must be set before
     * validateAndConfirmAmount, buildRechargeParams or onResult read the list.
     */
    int selectedIndex;
    /**
     * Built with this fragment as its ResultCallback, so replies reach onResult.
     */
    ApiClient rechargeHelper;
    CardView recentCard;
    private ViewGroup recentContainer;
    /**
     * Number of rows built: the smaller of the list size and 10.
     */
    private int recentCount;
    /**
     * Same value as the literal 100 used by ContactPickTouchListener2 and onActivityResult.
     */
    private final int contactRequestCode = 100;
    private String savedText = "";
    String registeredNumber = "";
    String selectedPlan = "";
    String pendingNumber = "";
    String lastNumber = "";
    /**
     * Amount accepted by validateAndConfirmAmount, later copied into the deal object that onResult
     * builds.
     */
    String amountText = "";
    Object pendingView = null;
    Object pendingData = null;
    int pendingIndex = -1;
    String lastMessage = "";

    /**
     * Sends one analytics event for a pick from the recent list. All exceptions are ignored, so a
     * tracking error does not stop the pick.
     */
    static void trackRecentRechargePick(PrepaidRechargeFragment fragment) {
        try {
            EasyTracker.getInstance(fragment.context)
                    .send(MapBuilder.createEvent("Recent Prepaid recharge", "Press",
                    "Number for recharge picked from recent recharges", null).build());
        } catch (Exception e) {
        }
    }

    /**
     * Builds the screen in a fixed order: load recents, bind views and rows, show the registered
     * number, log the screen view, then jump to a pending prepaid reminder. Each stage sits in its
     * own try, so a failure in one does not skip the later ones.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.prepaid_recharge_new, viewGroup, false);
        this.context = this.getActivity();
        this.rechargeHelper = new ApiClient(this, this.context);
        try {
            // If opening or reading the database throws, recentRecharges stays null and the check
            // below falls through to the no-recent state.
            AppDatabase appDatabase = new AppDatabase(this.context);
            this.recentRecharges = appDatabase.getRechargeSuggestionsByType("PREPAID");
            appDatabase.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            // Assigned before anything else because the listeners attached at the end of this
            // method use this static field.
            PrepaidRechargeFragment.mobileNumberInput = (InstantAutoComplete) view.findViewById(R.id.mobileNumberInstantAutoCompleteView);
            this.recentCard = (CardView) view.findViewById(R.id.card_recent);
            this.ownNumberLayout = (LinearLayout) view.findViewById(R.id.own_number_layout);
            this.ownNumberView = (TextView) view.findViewById(R.id.own_number);
            this.noRecentView = (TextView) view.findViewById(R.id.no_recent);
            this.ownNumberLayout.setOnClickListener(this);
            this.ownNumberView.setOnClickListener(this);
            this.recentContainer = (ViewGroup) view.findViewById(R.id.lincontainer);
            try {
                PrepaidRechargeFragment.mobileNumberInput.setOnEditorActionListener(new NumberEditorActionListener(this));
            } catch (Exception e) {
            }
            if (this.recentRecharges != null && this.recentRecharges.size() > 0) {
                // Newest recharges first, at most ten of them
                Collections.reverse(this.recentRecharges);
                // With 14 stored suggestions, the reverse puts the last stored one at index 0 and
                // recentCount becomes 10, so the first four stored suggestions get no row.
                this.recentCount = this.recentRecharges.size() > 10 ? 10 : this.recentRecharges.size();
                this.recentCard.setVisibility(View.VISIBLE);
                for (int i = 0; i < this.recentCount; ++i) {
                    // Inflated without attaching, so the addView call below decides where the row
                    // goes.
                    ViewGroup itemView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.recent_recharge_item, this.recentContainer, false);
                    ImageView imageView = null;
                    View overlayView = null;
                    TextView numberView = null;
                    TextView networkView = null;
                    TextView firstRechargeView = null;
                    TextView secondRechargeView = null;
                    TextView moreOffersView = null;
                    EditText amountInput = null;
                    TextView doneView = null;
                    try {
                        imageView = (ImageView) itemView.findViewById(R.id.recharge_icon);
                        numberView = (TextView) itemView.findViewById(R.id.mobile_number);
                        networkView = (TextView) itemView.findViewById(R.id.mobile_network);
                        firstRechargeView = (TextView) itemView.findViewById(R.id.first_recharge);
                        secondRechargeView = (TextView) itemView.findViewById(R.id.second_recharge);
                        moreOffersView = (TextView) itemView.findViewById(R.id.new_recharge);
                        amountInput = (EditText) itemView.findViewById(R.id.amount);
                        doneView = (TextView) itemView.findViewById(R.id.done);
                        LinearLayout amountLayout = (LinearLayout) itemView.findViewById(R.id.amount_layout);
                        LinearLayout doneLayout = (LinearLayout) itemView.findViewById(R.id.done_layout);
                        overlayView = itemView.findViewById(R.id.overlay);
                        // The more-offers listener is built without a row index. This row's amount
                        // layout, amount input and done layout therefore ride on the clicked view
                        // as tags keyed by their ids, and the done button likewise carries its
                        // amount input.
                        moreOffersView.setTag(R.id.amount_layout, amountLayout);
                        moreOffersView.setTag(R.id.amount, amountInput);
                        moreOffersView.setTag(R.id.done_layout, doneLayout);
                        doneView.setTag(R.id.amount, amountInput);
                    } catch (Exception e) {
                        e.toString();
                    }
                    try {
                        // Only the final row loses its overlay; with 10 rows that is i == 9.
                        if (i == this.recentCount - 1) {
                            overlayView.setVisibility(View.GONE);
                        }
                        String firstAmount = this.recentRecharges.get(i).getFirstRechargeAmount();
                        String secondAmount = this.recentRecharges.get(i).getSecondRechargeAmount();
                        // A null or empty second amount hides its button and becomes "", so the
                        // setText below never receives null.
                        if (secondAmount == null || secondAmount.equals("")) {
                            secondRechargeView.setVisibility(View.GONE);
                            secondAmount = "";
                        }
                        // Shows the stored contact name when there is one, otherwise the raw
                        // mobile number.
                        if (this.recentRecharges.get(i).getContactName() == null || this.recentRecharges.get(i).getContactName().length() == 0 || this.recentRecharges.get(i).getContactName().equals("")) {
                            numberView.setText(this.recentRecharges.get(i).getMobileNumber());
                        } else {
                            numberView.setText(this.recentRecharges.get(i).getContactName());
                        }
                        networkView.setText(this.recentRecharges.get(i).getOperator());
                        secondRechargeView.setText(secondAmount);
                        // The first-amount button stays visible only for a non-empty amount.
                        if (firstAmount != null && !firstAmount.equals("")) {
                            firstRechargeView.setText(firstAmount);
                        } else {
                            firstRechargeView.setVisibility(View.GONE);
                        }
                        imageView.setImageResource(R.drawable.prepaid_recherge);
                        // Each row's listeners capture i, an index into the reversed list. The
                        // second-amount listener copies it into selectedIndex and validates the
                        // button's own text as the amount.
                        amountInput.setOnEditorActionListener(new AmountEditorActionListener(this, i));
                        // Built without an index; it relies on the tags set above.
                        moreOffersView.setOnClickListener(new NewRechargeClickListener(this));
                        doneView.setOnClickListener(new DoneClickListener(this, i));
                        firstRechargeView.setOnClickListener(new FirstRechargeClickListener(this, i));
                        secondRechargeView.setOnClickListener(new RecentRechargeClickListener2(this, i));
                    } catch (Exception e) {
                        e.toString();
                    }
                    // Passing i keeps rows in list order inside the container.
                    this.recentContainer.addView(itemView, i);
                }
            } else {
                // Reached when the list is null or empty: the recent card is hidden and the
                // no-recent text is shown instead.
                this.recentCard.setVisibility(View.GONE);
                this.noRecentView.setVisibility(View.VISIBLE);
            }
            try {
                this.registeredNumber = AppUtils.getRegisteredMobileNumber(this.context);
                // Shown with a +91- prefix. The same registeredNumber is what onClick sends as
                // MOBILE_NUMBER.
                this.ownNumberView.setText("+91-" + this.registeredNumber);
            } catch (Exception e) {
                this.pendingNumber = "";
            }
        } catch (Exception e) {
        }
        try {
            // The &cd parameter sets the screen name before the app-view hit is sent, so that hit
            // is recorded under it.
            EasyTracker easyTracker = EasyTracker.getInstance(this.context);
            easyTracker.set("&cd", "Prepaid Recharge Screen");
            easyTracker.send(MapBuilder.createAppView().build());
        } catch (Exception e) {
        }
        try {
            // Opened from a prepaid recharge reminder: go straight to the reminded number
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // The reminder flag must be true. Among the type checks only the last one decides,
            // since a type equal to "Prepaid" in any case is already non-null and non-empty.
            if (sharedPreferences.getBoolean(AppConstants.rechargeReminderKey, false) && sharedPreferences.getString("reminder_recharge_type", "") != null && !sharedPreferences.getString("reminder_recharge_type", "").equalsIgnoreCase("") && sharedPreferences.getString("reminder_recharge_type", "").equalsIgnoreCase("Prepaid")) {
                Bundle arguments = new Bundle();
                arguments.putString("MOBILE_NUMBER", sharedPreferences.getString("reminder_recharge_number", ""));
                // Added over container_main and put on the back stack, so Back returns here.
                // MOBILE_NUMBER falls back to "" when no reminded number is stored.
                Fragment fragment = new RechargeNumberFragment();
                fragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.container_main, fragment);
                fragmentTransaction.addToBackStack("my_fragment1");
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
        }
        // Runs outside the earlier try blocks and needs mobileNumberInput to have been assigned
        // above.
        PrepaidRechargeFragment.mobileNumberInput.setHintTextColor(this.getResources().getColor(R.color.hint_text_color));
        PrepaidRechargeFragment.mobileNumberInput.setOnTouchListener(new ContactPickTouchListener2(this));
        PrepaidRechargeFragment.mobileNumberInput.addTextChangedListener(new MobileNumberWatcher2(this));
        return view;
    }

    /**
     * Both the own-number row and its text open RechargeNumberFragment for registeredNumber; other
     * ids do nothing. Before the transaction, the number field is disabled, ownNumberSelected is
     * set and pendingNumber takes lastNumber.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.own_number_layout:
            case R.id.own_number: {
                PrepaidRechargeFragment.mobileNumberInput.setEnabled(false);
                this.ownNumberSelected = true;
                this.pendingNumber = this.lastNumber;
                Bundle arguments = new Bundle();
                arguments.putString("MOBILE_NUMBER", this.registeredNumber);
                try {
                    Fragment fragment = new RechargeNumberFragment();
                    fragment.setArguments(arguments);
                    // Same add-and-back-stack transaction as the reminder path in onCreateView.
                    FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.container_main, fragment);
                    fragmentTransaction.addToBackStack("my_fragment1");
                    fragmentTransaction.commit();
                    return;
                }
                catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Handles the phone picker started with request 100. The first row of the returned data gives
     * the number from column data1, which is cleaned and written into mobileNumberInput. Cancelled
     * picks and other request codes go straight to super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100: {
                // A cancelled pick falls through to super.
                if (resultCode != Activity.RESULT_OK) break;
                String number = "";
                List<String> numbers = new ArrayList<>();
                Cursor cursor = null;
                try {
                    Uri contactUri = data.getData();
                    // A null result intent or URI throws here. The catch leaves number as "",
                    // which leads to the empty-field alert below.
                    cursor = this.context.getContentResolver().query(contactUri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndex("display_name"));
                        number = cursor.getString(cursor.getColumnIndex("data1"));
                        numbers.add(number);
                    } else {
                        number = "";
                    }
                }
                catch (Exception e) {
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Built on every result, but shown only when numbers has more than one entry.
                    // Otherwise the single number goes straight into the field.
                    CharSequence[] numberChoices = numbers.toArray(new String[numbers.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    builder.setTitle("Choose a number");
                    builder.setItems(numberChoices, new ContactNumberChoiceListener(this, numberChoices));
                    AlertDialog dialog = builder.create();
                    if (numbers.size() > 1) {
                        dialog.show();
                    } else {
                        // Strip separators and keep the last ten digits
                        String cleaned = number.toString().replace("-", "").replace(" ", "");
                        // For example "+91 12345-67890" becomes "+911234567890" after stripping,
                        // and its last ten characters "1234567890" are kept. Ten characters or
                        // fewer pass through unchanged.
                        String mobileNumber = cleaned.length() > 10 ? cleaned.substring(cleaned.length() - 10) : cleaned;
                        AppUtils.getRegisteredMobileNumber(this.context);
                        PrepaidRechargeFragment.mobileNumberInput.setText(mobileNumber);
                    }
                    // An empty number, from no row or a failed query, has already cleared the
                    // field above and now also raises this alert.
                    if (number.length() == 0) {
                        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this.context);
                        errorBuilder.setMessage("No Mobile number found");
                        errorBuilder.setPositiveButton("OK", new NoNumberDialogListener(this));
                        errorBuilder.setCancelable(true);
                        try {
                            errorBuilder.show();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
        // Reached for every request code, including 100 after its handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Collects the recharge request fields for the recent recharge at selectedIndex, plus device,
     * app, network and location details. The given amount goes under "amount" and the checksum
     * under "cs". selectedIndex must index recentRecharges, and every value is stored as a string.
     */
    final HashMap<String, String> buildRechargeParams(String amount, String checksum) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        HashMap params = new HashMap();
        // udf6 is put again further down with the same value; the later put replaces this one.
        params.put("udf6", this.context.getPackageName());
        params.put("mobileNumber", this.recentRecharges.get(this.selectedIndex).getMobileNumber());
        params.put("operator", this.recentRecharges.get(this.selectedIndex).getOperator());
        params.put("plan", this.recentRecharges.get(this.selectedIndex).getPlan());
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "Prepaid");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(this.context));
        try {
            // If any of these lookups throws, the catch writes "0" for all three keys, overwriting
            // a latitude already put here.
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(this.context).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(this.context).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        }
        catch (Exception e) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }
        // For example, release "9" gives "Android9", with no space.
        params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
        params.put("udf1", AppUtils.getUdf1(this.context));
        params.put("udf2", AppUtils.getUdf2());
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        params.put("udf6", this.context.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(this.context));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(this.context));
        // Keeps the recharge number under mobileNumber. The registered number is sent under
        // registeredMobileNo.
        params.put("mobileNumber", this.recentRecharges.get(this.selectedIndex).getMobileNumber());
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(this.context));
        params.put("cellId", AppUtils.getCellId(this.context));
        // Empty string when no token is stored.
        params.put("tokenId", PreferenceManager.getDefaultSharedPreferences(this.context).getString("tokenId", ""));
        // "true" or "false" from the ROOTED preference, defaulting to "false".
        params.put("vm", String.valueOf(sharedPreferences.getBoolean("ROOTED", false)));
        params.put("cs", checksum);
        return params;
    }

    /**
     * Handles ApiClient replies, and any reply containing NETWORK_UNAVAILABLE gives a connection
     * alert. A reply tagged with the prepaid endpoint is parsed as JSON with status and message
     * required, so bad JSON or a missing key gives the generic alert. errorcode is optional and
     * reads as "" when absent. Tag "-111" shows a try-later snackbar, and other tags are ignored.
     */
    @Override
    public final void onResult(String response, String requestTag) {
        if (!response.contains("NETWORK_UNAVAILABLE")) {
            if (requestTag.equals(AppConstants.prepaidRechargeEndpoint)) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    String errorCode = json.optString("errorcode");
                    // Built before branching so every outcome shares it. It reads the row at
                    // selectedIndex and amountText, stamps the current time in milliseconds and
                    // keeps the raw response.
                    DealRechargeDataObject rechargeData = new DealRechargeDataObject(this.recentRecharges.get(this.selectedIndex).getMobileNumber(), this.recentRecharges.get(this.selectedIndex).getOperator(), this.amountText, this.recentRecharges.get(this.selectedIndex).getPlan(), AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(this.context), response, "Prepaid", "", "");
                    // status is compared case-sensitively and error codes case-insensitively. "ok"
                    // opens the deals screen with the object, DO001 opens the payment dialog, and
                    // BP03 and every other reply show the server message.
                    if (status.equals("ok")) {
                        Intent intent = new Intent(this.context, DealsActivityRecharge.class);
                        intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeData);
                        intent.putExtra("rechargeSource", "");
                        this.context.startActivity(intent);
                    } else if (status.equals("fail") && errorCode.equalsIgnoreCase("DO001")) {
                        new AppUtils().showPaymentDialog(this.context, Boolean.valueOf(false), rechargeData);
                    } else if (status.equals("fail") && errorCode.equalsIgnoreCase("BP03")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new PrimaryErrorDialogListener(this));
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new SecondaryErrorDialogListener(this));
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    }
                }
                catch (Exception e) {
                    AppUtils.showAlertMessage(this.context, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
                }
            } else if (requestTag.equals("-111")) {
                try {
                    this.showMessage("Please try after some time");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showAlertMessage(this.context, this.context.getString(R.string.please_check_connection));
        }
    }

    /**
     * Shows a long Snackbar on the host's snackbarAnchor, so the host must be ActivityMain; the
     * cast sits outside the try. A Retry action is added only when the message is exactly "-111".
     */
    public final void showMessage(String message) {
        Snackbar snackbar = Snackbar.make(((ActivityMain) this.getActivity()).snackbarAnchor, message, Snackbar.LENGTH_LONG);
        if (message.equals("-111")) {
            snackbar.setAction("Retry", new SnackbarRetryListener(this));
        }
        try {
            snackbar.show();
        }
        catch (Exception e) {
        }
    }

    /**
     * Rejects an empty amount, then accepts only integers from 1 to 10000 inclusive: "0" gets the
     * valid-amount message, "10001" the less-than-10000 message, and "10000" passes. Non-numeric
     * text throws NumberFormatException to the caller. On success it opens the confirmation dialog
     * for the number at selectedIndex.
     */
    static void validateAndConfirmAmount(PrepaidRechargeFragment fragment, String amount) {
        if (amount.equals("")) {
            fragment.showMessage("Please enter amount");
        } else if (Integer.parseInt(amount) <= 0) {
            fragment.showMessage("Please enter valid amount");
        } else if (Integer.parseInt(amount) > 10000) {
            fragment.showMessage("Please enter valid Amount less than Rs 10000");
        } else {
            // Stored before the dialog so onResult later builds its deal object with this amount.
            fragment.amountText = amount;
            String mobileNumber = fragment.recentRecharges.get(fragment.selectedIndex).getMobileNumber();
            String amountValue = fragment.amountText;
            try {
                Dialog dialog = new Dialog(fragment.getActivity(), R.style.ConfirmDialog);
                dialog.setCancelable(true);
                // The title feature must be requested before setContentView.
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.confirm_recharge_dialog);
                TextView mobileNumberView = (TextView) dialog.findViewById(R.id.mobile_number);
                TextView amountView = (TextView) dialog.findViewById(R.id.recharge_money);
                TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
                TextView confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
                mobileNumberView.setText("+91-" + mobileNumber);
                // The amount line is two spans: "Confirm to pay " in text_color, then the Rs label
                // and amount in green.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString confirmPrefix = new SpannableString("Confirm to pay ");
                confirmPrefix.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.text_color)), 0, confirmPrefix.length(), 0);
                builder.append(confirmPrefix);
                String amountLabel = fragment.getResources().getString(R.string.Rs) + amountValue;
                SpannableString amountSpan = new SpannableString(amountLabel);
                amountSpan.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.newFreebGreen)), 0, amountSpan.length(), 0);
                builder.append(amountSpan);
                amountView.setText(builder, TextView.BufferType.SPANNABLE);
                // Both buttons receive the dialog; the confirm listener also gets the number and
                // amount read above.
                cancelButton.setOnClickListener(new ConfirmCancelListener(fragment, dialog));
                confirmButton.setOnClickListener(new ConfirmPayListener(fragment, dialog, mobileNumber, amountValue));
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
