/*
 * Recharge screen that loads saved recharge suggestions from AppDatabase, shows up to ten of them
 * as rows, and turns a confirmed amount into a request map and a server reply into the next screen
 * or message. Each row's listeners receive this fragment and the row position. The confirm*Amount
 * methods validate an amount, store it in the amount field and open showConfirmDialog. The
 * build*Params methods read the entry at selectedPosition, and onResult dispatches ApiClient
 * replies by endpoint on status and errorcode. So selectedPosition must index the current
 * rechargeItems, and amount must be set before a non-prepaid map is built or a reply is handled.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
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

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge screen showing the recent recharges and handling the recharge responses.
 */
public final class RechargeFragment2 extends Fragment implements View.OnClickListener, ResultCallback {
    /**
     * Root view.
     */
    View rootView;

    /**
     * String fields.
     */
    String errorText = "", message = "", status = "", label = "", amount = "";

    /**
     * Declare TextView fields.
     */
    TextView noRecentText;

    /**
     * Declare the objects.
     */
    Object obj = null, dataListener = null;

    /**
     * LinearLayouts.
     */
    LinearLayout prepaidLayout, dthLayout, postpaidLayout, walletLayout, landlineLayout, datacardLayout;

    /**
     * Other View fields.
     */
    CardView recentCard;

    /**
     * Integer fields.
     */
    int selectedPosition, visibleCount, index = -1;

    /**
     * Declare the model class.
     */
    ArrayList<RechargeSuggestion> rechargeItems;

    /**
     * Declare the View Group.
     */
    ViewGroup recContainer;

    /**
     * RelativeLayout.
     */
    RelativeLayout parentLayout;

    /**
     * Read by the back-stack listener; a reload happens only while this equals "true", ignoring
     * case.
     */
    private String visibleFlag = "true";
    /**
     * Posted by onActivityCreated and removed in onPause; kept in a field so removeCallbacks is
     * given the same instance that was posted.
     */
    private Runnable refreshRunnable;
    /**
     * Kept so onDetach can unregister the same listener instance from the host's fragment manager.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * Set in onAttach to the host Activity and used for inflating, database access, preferences,
     * dialogs and starting activities, so it must be set before onCreateView runs.
     */
    Context mContext;
    /**
     * Created when the fragment object is constructed, so it posts to the looper of that thread;
     * the delayed refreshRunnable goes through it.
     */
    private final Handler handler = new Handler();
    /**
     * Created in onCreateView with this fragment, which implements ResultCallback, passed in.
     */
    ApiClient adapter;

    /**
     * Instantiates a new recharge fragment.
     */
    public RechargeFragment2() {
    }

    /**
     * Stores the host as mContext before anything else uses it, then registers a listener on the
     * host's support fragment manager so that a change to its back stack, such as popping another
     * fragment, can reload the suggestions.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The listener fires on every back-stack change of the host, but reloads only when
                // the flag is "true" and this fragment is both visible to the user and resumed, so
                // changes while another screen is in front are ignored.
                if (visibleFlag != null && visibleFlag.equalsIgnoreCase("true")) {
                    if (getUserVisibleHint() && isResumed()) {
                        // refresh recent recharge list from database
                        try {
                            // A fresh database is opened for each reload; any exception is
                            // swallowed, and if it comes before the assignment rechargeItems keeps
                            // its old value.
                            AppDatabase database = new AppDatabase(mContext);
                            rechargeItems = database.getAllRechargeSuggestions();
                            // Reversed to the same order onCreateView uses: a database list [A, B,
                            // C] becomes [C, B, A]. Only the list is replaced here; the rows
                            // already in recContainer are not rebuilt.
                            if (rechargeItems != null)
                                Collections.reverse(rechargeItems);
                            database.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        };
        // getActivity() returns the host here because super.onAttach has already run.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    /**
     * Unregisters the listener before super.onDetach, while getActivity() still returns the host,
     * so the fragment manager stops calling into this fragment once it is detached.
     */
    @Override
    public void onDetach() {
        if (backStackListener != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        // Cleared so the check above skips removal if onDetach runs again without a new onAttach.
        backStackListener = null;
        super.onDetach();
    }

    /**
     * Builds the view in three separately guarded stages: load suggestions, bind the recents card
     * and rows, send the screen view. A failure in one stage is logged or ignored and the next
     * stage still runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds rootView to container itself.
        rootView = inflater.inflate(R.layout.recharge_layout_new, container, false);
        /**
         * Load the recent recharges from the database.
         */
        AppDatabase database = null;
        // If opening or querying fails, rechargeItems keeps its previous value, null on first
        // creation, and the card binding below then takes the empty branch.
        try {
            database = new AppDatabase(mContext);
            rechargeItems = database.getAllRechargeSuggestions();
            database.close();
        } catch (Exception e) {
            // Logged and not rethrown, so the screen still builds.
            ErrorLogger.logError(e);
        }

        try {

            // initialize layouts
            parentLayout = (RelativeLayout) rootView.findViewById(R.id.parent_layout);
            // Each lookup is cast to the type the layout is expected to hold; a mismatch throws
            // ClassCastException, which the catch below logs, leaving later fields null.
            walletLayout = (LinearLayout) rootView.findViewById(R.id.wallet_layout);
            prepaidLayout = (LinearLayout) rootView.findViewById(R.id.prepaid_layout);
            postpaidLayout = (LinearLayout) rootView.findViewById(R.id.postpaid_layout);
            dthLayout = (LinearLayout) rootView.findViewById(R.id.dth_layout);
            landlineLayout = (LinearLayout) rootView.findViewById(R.id.landline_layout);
            datacardLayout = (LinearLayout) rootView.findViewById(R.id.datacard_layout);
            recentCard = (CardView) rootView.findViewById(R.id.card_recent);
            recentCard = (CardView) rootView.findViewById(R.id.card_recent);
            noRecentText = (TextView) rootView.findViewById(R.id.no_recent);
            recContainer = (ViewGroup) rootView.findViewById(R.id.lincontainer_rec);
            // Created on every onCreateView, after mContext has been set in onAttach.
            adapter = new ApiClient(this, mContext);

            // Rows are shown only for a non-empty list; null and empty both hide the card and show
            // the no-recent text.
            if (rechargeItems != null && rechargeItems.size() > 0) {
                Collections.reverse(rechargeItems);
                // Caps the rows at ten: a list of 14 gives visibleCount 10, a list of 3 gives 3.
                // addRecentItem compares against visibleCount to find the last row.
                if (rechargeItems.size() > 10)
                    visibleCount = 10;
                else
                    visibleCount = rechargeItems.size();

                // show recents card
                recentCard.setVisibility(View.VISIBLE);

                // Rows are added in increasing i, which addRecentItem needs because it inserts
                // each row at container index i.
                for (int i = 0; i < visibleCount; i++) {
                    addRecentItem(i);
                }
            } else {
                // hide recents card
                recentCard.setVisibility(View.GONE);
                // The no-recent text is made visible only here; the filled branch leaves it as the
                // layout inflated it.
                noRecentText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A failure part way through binding keeps the rows added so far and skips the rest.
            ErrorLogger.logError(e);
        }

        /**
         * Initialize the GA tracker.
         * Send the screen name to GA for analytics
         */
        try {
            // The screen name is set on the tracker before send, so the app view hit carries it;
            // failures are ignored and do not stop the screen.
            EasyTracker easyTracker = EasyTracker.getInstance(mContext);
            easyTracker.set("&cd", "Recharge Screen");
            easyTracker.send(MapBuilder.createAppView().build());
        } catch (Exception ignored) {

        }

        // initialize click listeners
        prepaidLayout.setOnClickListener(new OpenRechargeClickListener(this));
        // These six tile listeners are set outside any try, so if a lookup above failed and left a
        // layout field null, onCreateView throws here. Each tile listener gets this fragment, not
        // a row position.
        walletLayout.setOnClickListener(new WalletRechargeClickListener(this));
        postpaidLayout.setOnClickListener(new PostpaidFragmentClickListener(this));
        dthLayout.setOnClickListener(new DthFragmentClickListener(this));
        landlineLayout.setOnClickListener(new LandlineFragmentClickListener(this));
        datacardLayout.setOnClickListener(new DatacardFragmentClickListener(this));

        /**
         * return rootView
         */
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The runnable is created here, after the host activity exists, and first runs 1000 ms
        // later through handler.
        refreshRunnable = new ReminderRechargeRunnable(this);
        handler.postDelayed(refreshRunnable, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes a pending run; onResume does not post it again, so pausing within the first
        // second stops it for this view.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onClick(View v) {
        // Every id falls to default, so clicks routed here do nothing; the tiles and rows use
        // their own listener objects.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates; the back-stack listener reads the stored hint through
        // getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Inflates one row for rechargeItems.get(i) and inserts it at container index i, so i must not
     * exceed the container's child count when called. Lookups and binding sit in two try blocks;
     * if either fails part way the row is still added with whatever was set.
     */
    void addRecentItem(int i) {
        // Inflated against recContainer without attaching, so the row gets that parent's layout
        // params and is attached only by addView at the end.
        ViewGroup childMain = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.recent_recharge_item, recContainer, false);
        ImageView icon = null;
        View overlay = null;
        TextView mobileNumber = null, network = null, firstRecharge = null, secondRecharge = null, newRecharge = null, done = null;
        // This local EditText shadows the fragment's amount String field for the rest of the
        // method.
        EditText amount = null;
        try {
            icon = (ImageView) childMain.findViewById(R.id.recharge_icon);
            mobileNumber = (TextView) childMain.findViewById(R.id.mobile_number);
            network = (TextView) childMain.findViewById(R.id.mobile_network);
            firstRecharge = (TextView) childMain.findViewById(R.id.first_recharge);
            secondRecharge = (TextView) childMain.findViewById(R.id.second_recharge);
            newRecharge = (TextView) childMain.findViewById(R.id.new_recharge);
            amount = (EditText) childMain.findViewById(R.id.amount);
            done = (TextView) childMain.findViewById(R.id.done);
            LinearLayout historyLay = (LinearLayout) childMain.findViewById(R.id.amount_layout);
            LinearLayout rechargeLay = (LinearLayout) childMain.findViewById(R.id.done_layout);
            overlay = childMain.findViewById(R.id.overlay);
            // HistoryAmountToggleListener is built with only the fragment, not a position, so this
            // row's amount layout, input and done layout are tagged onto newRecharge, keyed by
            // their ids, and travel with the clicked view.
            newRecharge.setTag(R.id.amount_layout, historyLay);
            newRecharge.setTag(R.id.amount, amount);
            newRecharge.setTag(R.id.done_layout, rechargeLay);
            // done carries the same row's input under the amount id tag.
            done.setTag(R.id.amount, amount);
        } catch (Exception ignored) {
            ignored.toString();
        }
        try {
            String amount1 = "", amount2 = "";
            // Only the last visible row hides its overlay: with visibleCount 3, row 2 does.
            if (i == (visibleCount - 1)) {
                overlay.setVisibility(View.GONE);
            }

            // amount1 may be null or empty; that case is checked after the other texts are set.
            amount1 = rechargeItems.get(i).getFirstAmount();
            // A null or empty second amount hides its text; amount2 then stays "" and the setText
            // below clears it.
            if (rechargeItems.get(i).getSecondAmount() == null || rechargeItems.get(i).getSecondAmount().equals("")) {
                secondRecharge.setVisibility(View.GONE);
            } else {
                amount2 = rechargeItems.get(i).getSecondAmount();
            }

            // The type is matched without case; a type outside these five keeps the layout's
            // default icon, and a null type throws, which the catch below swallows, leaving the
            // remaining fields of the row unbound.
            if (rechargeItems.get(i).getType().equalsIgnoreCase("PREPAID")) {
                icon.setImageResource(R.drawable.prepaid_recherge);
            } else if (rechargeItems.get(i).getType().equalsIgnoreCase("POSTPAID")) {
                icon.setImageResource(R.drawable.postpaid_recherge);
            } else if (rechargeItems.get(i).getType().equalsIgnoreCase("DTH")) {
                icon.setImageResource(R.drawable.dth_recherge);
            } else if (rechargeItems.get(i).getType().equalsIgnoreCase("DATACARD")) {
                icon.setImageResource(R.drawable.datacard_recherge);
            } else if (rechargeItems.get(i).getType().equalsIgnoreCase("LANDLINE")) {
                icon.setImageResource(R.drawable.landline_recherge);
            }


            // A non-empty display name is shown; otherwise the mobile number is shown.
            if (rechargeItems.get(i).getDisplayName() == null || rechargeItems.get(i).getDisplayName().length() == 0 || rechargeItems.get(i).getDisplayName().equals("")) {
                mobileNumber.setText(rechargeItems.get(i).getMobileNumber());
            } else {
                mobileNumber.setText(rechargeItems.get(i).getDisplayName());
            }
            // The operator is shown as stored, without the underscore replacement the landline
            // builder applies.
            network.setText(rechargeItems.get(i).getOperator());
            secondRecharge.setText(amount2);

            // An empty first amount hides its text instead of showing a blank chip.
            if (amount1 == null || amount1.equals(""))
                firstRecharge.setVisibility(View.GONE);
            else
                firstRecharge.setText(amount1);

            // Listeners get the row index i rather than the suggestion itself; i indexes
            // rechargeItems in the order it had when the row was built.
            amount.setOnEditorActionListener(new RechargeEditorActionListener2(this, i));

            newRecharge.setOnClickListener(new HistoryAmountToggleListener(this));

            done.setOnClickListener(new HistoryItemClickListener(this, i));
            // Tapping either stored amount goes to a listener that keeps i, like the done button
            // and the keyboard action above.
            firstRecharge.setOnClickListener(new PlanClickListener(this, i));
            secondRecharge.setOnClickListener(new PlanTextClickListener(this, i));
        } catch (Exception ignored) {
            ignored.toString();
        }

        // Added even when binding failed, so the container index stays aligned with i for the
        // following rows.
        recContainer.addView(childMain, i);
    }

    /**
     * Builds prepaid recharge parameters for API call
     */
    HashMap<String, String> buildPrepaidParams(String amount, String cs) {
        // initialize shared preferences
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // The amount parameter shadows the amount field, so the prepaid map uses the caller's
        // value while the other builders read the field. Entry fields come from
        // rechargeItems.get(selectedPosition); an out-of-range position throws
        // IndexOutOfBoundsException to the caller because only the location block is guarded.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", mContext.getPackageName());
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("operator", rechargeItems.get(selectedPosition).getOperator());
        params.put("plan", rechargeItems.get(selectedPosition).getPlan());
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "Prepaid");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(mContext));

        // All three location keys fall back to "0" together: if the last location is null or any
        // call throws, the catch overwrites latitude even if it was already put.
        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(mContext).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(mContext).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception e) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }

        // No separator is added: release "8.1.0" gives "Android8.1.0".
        params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("udf1", AppUtils.getUdf1(mContext));
        params.put("udf2", AppUtils.getUdf2());
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        // HashMap.put replaces an earlier entry, so the repeated udf6 and mobileNumber puts leave
        // one key each with the same value.
        params.put("udf6", mContext.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        // Device and network identifiers are fetched from AppUtils each time a map is built; this
        // fragment keeps none of them.
        params.put("imei", AppUtils.getImei(mContext));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(mContext));
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(mContext));
        params.put("cellId", AppUtils.getCellId(mContext));
        // Reads the stored token under "tokenId"; when none is stored an empty string is sent.
        params.put("tokenId", PreferenceManager.getDefaultSharedPreferences(mContext).getString("tokenId", ""));

        // update device is virtual machine (ROOTED) or not
        params.put("vm", String.valueOf(mSharedPreferences.getBoolean("ROOTED", false)));
        // cs is passed through unchanged from the caller.
        params.put("cs", cs);

        // return the parameters
        return params;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds postpaid recharge parameters for API call
     */
    HashMap<String, String> buildPostpaidParams(String cs) {
        // initialize shared preferences
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Same keys as the prepaid map with productType "Postpaid", but amount comes from the
        // field, so confirmPostpaidAmount must have stored it first; otherwise the field's initial
        // "" is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", mContext.getPackageName());
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("operator", rechargeItems.get(selectedPosition).getOperator());
        params.put("plan", rechargeItems.get(selectedPosition).getPlan());
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "Postpaid");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(mContext));

        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(mContext).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(mContext).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception e) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }

        params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("udf1", AppUtils.getUdf1(mContext));
        params.put("udf2", AppUtils.getUdf2());
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        params.put("udf6", mContext.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(mContext));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(mContext));
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(mContext));
        params.put("cellId", AppUtils.getCellId(mContext));
        params.put("tokenId", PreferenceManager.getDefaultSharedPreferences(mContext).getString("tokenId", ""));

        // update device is virtual machine (ROOTED) or not
        params.put("vm", String.valueOf(mSharedPreferences.getBoolean("ROOTED", false)));
        params.put("cs", cs);

        // return the parameters
        return params;

    }

    /**
     * DTH parameter builder
     */
    HashMap<String, String> buildDthParams(String cs) {

        // initialize shared preferences
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // DTH map: no plan key, an empty pin, and udf2 taken from the selected entry. Amount is
        // the field set by confirmDthAmount.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", mContext.getPackageName());
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("operator", rechargeItems.get(selectedPosition).getOperator());
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "DTH");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(mContext));

        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(mContext).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(mContext).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception e) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }

        params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("pin", "");
        params.put("udf1", AppUtils.getUdf1(mContext));
        // Taken from the saved suggestion, so it can differ per entry; the prepaid, postpaid and
        // datacard maps use AppUtils.getUdf2() and the landline map derives its own.
        params.put("udf2", rechargeItems.get(selectedPosition).getUdf2());
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        params.put("udf6", mContext.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(mContext));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(mContext));
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(mContext));
        params.put("cellId", AppUtils.getCellId(mContext));
        // The token goes under AppConstants.tokenKey here, while the prepaid and postpaid maps use
        // the literal "tokenId" key; the stored value is read the same way in all of them.
        params.put(AppConstants.tokenKey, PreferenceManager.getDefaultSharedPreferences(mContext).getString("tokenId", ""));

        // update device is virtual machine (ROOTED) or not
        params.put("vm", String.valueOf(mSharedPreferences.getBoolean("ROOTED", false)));
        params.put("cs", cs);

        // return the parameters
        return params;
    }

    /**
     * Datacard map: plan fixed to "TOPUP", isLandline "false", an empty pin, and amount from the
     * field set by confirmDatacardAmount; udf2 comes from AppUtils and the token key is
     * AppConstants.tokenKey.
     */
    HashMap<String, String> buildDatacardParams(String cs) {
        // initialize shared preferences
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", mContext.getPackageName());
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("operator", rechargeItems.get(selectedPosition).getOperator());
        params.put("plan", "TOPUP");
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "Datacard");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(mContext));

        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(mContext).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(mContext).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception e) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }

        params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("pin", "");
        params.put("isLandline", "false");
        params.put("udf1", AppUtils.getUdf1(mContext));
        params.put("udf2", AppUtils.getUdf2());
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        params.put("udf6", mContext.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(mContext));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(mContext));
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(mContext));
        params.put("cellId", AppUtils.getCellId(mContext));
        params.put(AppConstants.tokenKey, PreferenceManager.getDefaultSharedPreferences(mContext).getString("tokenId", ""));

        // update device is virtual machine (ROOTED) or not
        params.put("vm", String.valueOf(mSharedPreferences.getBoolean("ROOTED", false)));
        params.put("cs", cs);

        // return the parameters
        return params;

    }

    /**
     * Landline map sent with productType "Postpaid", isLandline "true", plan "TOPUP" and udf4 from
     * the selected entry. A null operator throws NullPointerException out of this method, since
     * the operator lines are not guarded.
     */
    HashMap<String, String> buildLandlineParams(String cs) {

        // initialize shared preferences
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", mContext.getPackageName());
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        // Spaces become underscores: "ABC LANDLINE" gives "ABC_LANDLINE". onResult builds its
        // landline and bill-payment result objects with the same replacement.
        String operator = rechargeItems.get(selectedPosition).getOperator().replaceAll(" ", "_");
        params.put("operator", operator);
        params.put("plan", "TOPUP");
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "Postpaid");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(mContext));

        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(mContext).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(mContext).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception e) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }

        params.put("isLandline", "true");
        params.put("mobileOs", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("pin", "");
        params.put("udf1", AppUtils.getUdf1(mContext));

        String udf2;
        // The check uses the raw operator and is case-sensitive: "ABC LANDLINE" gives udf2
        // "landline", while "abc landline" gives "test".
        String oper = rechargeItems.get(selectedPosition).getOperator();
        if (oper.contains("LANDLINE")) {
            udf2 = "landline";
        } else {
            udf2 = "test";
        }

        params.put("udf2", udf2);
        params.put("udf3", AppUtils.getUdf3());
        // May be null for an entry without it; HashMap accepts a null value.
        params.put("udf4", rechargeItems.get(selectedPosition).getUdf4());
        params.put("udf5", "test");
        params.put("udf6", mContext.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(mContext));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(mContext));
        params.put("mobileNumber", rechargeItems.get(selectedPosition).getMobileNumber());
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(mContext));
        params.put("cellId", AppUtils.getCellId(mContext));
        params.put(AppConstants.tokenKey, PreferenceManager.getDefaultSharedPreferences(mContext).getString("tokenId", ""));

        // update device is virtual machine (ROOTED) or not
        params.put("vm", String.valueOf(mSharedPreferences.getBoolean("ROOTED", false)));
        params.put("cs", cs);

        // return the parameters
        return params;

    }

    /**
     * show confirm dialog
     */
    void showConfirmDialog(String mobile, String amount, String type) {
        // Builds and shows a confirmation dialog for the number and amount; any failure, such as a
        // null type or a missing view id, is printed and no dialog appears. The inner and outer
        // catch wrap the same block.
        try {
            try {
                final Dialog mDialog = new Dialog(getActivity(), R.style.ConfirmDialog);
                mDialog.setCancelable(true);
                mDialog.getWindow().setGravity(Gravity.CENTER);
                // The no-title feature must be requested before setContentView; Android rejects
                // window feature requests once content has been set.
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.confirm_recharge_dialog);

                /*
                 * initialize all the ui variables
                 */
                TextView mobileNumber = (TextView) mDialog.findViewById(R.id.mobile_number);
                TextView rechargeMoney = (TextView) mDialog.findViewById(R.id.recharge_money);
                TextView cancel = (TextView) mDialog.findViewById(R.id.btn_cancel);
                TextView confirm = (TextView) mDialog.findViewById(R.id.btn_confirm);

                // set mobile number
                if (type.equalsIgnoreCase("DTH")) {
                    // DTH and landline numbers are shown as given; every other type adds the
                    // prefix, so "PREPAID" with "1234567890" shows "+91-1234567890".
                    mobileNumber.setText(mobile);
                } else if (type.equalsIgnoreCase("LANDLINE")) {
                    mobileNumber.setText(mobile);
                } else {
                    mobileNumber.setText("+91-" + mobile);
                }

                /*
                 * set the dialog message with the amount
                 */
                SpannableStringBuilder spn = new SpannableStringBuilder();
                // The message is three spans in order: "Confirm to pay " and " on" in text_color
                // around the amount in newFreebGreen. With amount "150" it reads "Confirm to pay "
                // followed by the Rs string, "150" and " on".
                SpannableString style = new SpannableString("Confirm to pay ");
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, style.length(), 0);
                spn.append(style);

                // recharge amount
                String amt = getResources().getString(R.string.Rs) + amount;
                style = new SpannableString(amt);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newFreebGreen)), 0, style.length(), 0);
                spn.append(style);

                style = new SpannableString(" on");
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, style.length(), 0);
                spn.append(style);

                // BufferType.SPANNABLE keeps the colour spans on the text.
                rechargeMoney.setText(spn, TextView.BufferType.SPANNABLE);

                /*
                 * set the dialog buttons click listeners
                 */
                cancel.setOnClickListener(new CloseDialogClickListener(this, mDialog));
                // The confirm listener receives the dialog, type, number and amount shown here;
                // cancel receives only the dialog.
                confirm.setOnClickListener(new SubmitRechargeClickListener(this, mDialog, type, mobile, amount));

                /*
                 * show the dialog
                 */
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on an exact match of fromUrl; an endpoint matching no branch is ignored. A null
     * result throws before any branch is chosen.
     */
    @Override
    public void onResult(String result, String fromUrl) {

        // These locals shadow the fragment's message and status fields, so nothing parsed here
        // outlives the call.
        String message = "", errorCode = "", status = "";

        // A substring test on the raw reply, run before any JSON parsing; a reply containing
        // "NETWORK_UNAVAILABLE" anywhere shows the connection message.
        if (!result.contains("NETWORK_UNAVAILABLE")) {
            if (fromUrl.equals(AppConstants.prepaidRechargeEndpoint)) {

                try {
                    // getString throws when status or message is missing, sending control to the
                    // generic toast; errorcode is optional and becomes "" when absent.
                    JSONObject obj = new JSONObject(result);
                    String stats = obj.getString("status");
                    String msg = obj.getString("message");
                    String code = obj.optString("errorcode");
                    // Built before the status checks because the ok and DO001 paths both use it;
                    // it carries the selected entry, the amount field, the current time in
                    // milliseconds and the raw reply.
                    DealRechargeDataObject rechargeObject = new DealRechargeDataObject(rechargeItems.get(selectedPosition).getMobileNumber(), rechargeItems.get(selectedPosition).getOperator(), amount, rechargeItems.get(selectedPosition).getPlan(), AppUtils.getDeviceId(), "",
                            "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(mContext), result, "Prepaid", "", "");
                    // Checks run in order: "ok" opens the deals screen; "fail" with errorcode
                    // DO001 opens the payment dialog; "fail" with BP03 and every other case show
                    // the server message in an alert.
                    if (stats.equals("ok")) {
                        Intent intent = new Intent(mContext, DealsActivityRecharge.class);
                        intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeObject);
                        intent.putExtra("rechargeSource", "");
                        // Started from mContext, the host Activity, so no new-task flag is needed.
                        mContext.startActivity(intent);

                    } else if (stats.equals("fail") && code.equalsIgnoreCase("DO001")) {
                        AppUtils appUtils = new AppUtils();
                        appUtils.showPaymentDialog(mContext, false, rechargeObject);
                    } else if (stats.equals("fail") && code.equalsIgnoreCase("BP03")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(msg);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(msg);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    }

                } catch (Exception e) {
                    // Shown for a missing status or message, a reply that is not JSON, or any
                    // exception while building the result object, such as a selectedPosition
                    // outside the list.
                    AppUtils.showToast(mContext, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
                }

            } else if (fromUrl.equals(AppConstants.landlineBillPaymentEndpoint)) {

                try {
                    JSONObject obj = new JSONObject(result);
                    message = obj.optString("message");
                    errorCode = obj.optString("errorcode");
                    // status is read last with getString, so message and errorCode are already set
                    // if only status is missing. The catch then sets status to "", which leads to
                    // the message checks below.
                    status = obj.getString("status");

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    status = "";
                }

                try {
                    // The result object and status dialogs are used only when a status was read.
                    // Otherwise the reply falls through to the message checks below.
                    if (!AppUtils.isNullOrEmpty(status)) {
                        // The operator gets the same space-to-underscore replacement as
                        // buildLandlineParams, and udf4 comes from the selected entry.
                        DealRechargeDataObject rechargeObject = new DealRechargeDataObject(rechargeItems.get(selectedPosition).getMobileNumber(), rechargeItems.get(selectedPosition).getOperator().replaceAll(" ", "_"), amount, "", AppUtils.getDeviceId(), "",
                                "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(mContext), result, "Postpaid", "", rechargeItems.get(selectedPosition).getUdf4());
                        if (status.equals("ok")) {
                            Intent intent = new Intent(mContext, DealsActivityRecharge.class);
                            intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeObject);
                            // The deals screen receives paymentModeLandline true here and false in
                            // the bill-payment branch.
                            intent.putExtra("paymentModeLandline", true);
                            intent.putExtra("rechargeSource", "");
                            mContext.startActivity(intent);

                        } else if (status.equals("fail") && errorCode.equalsIgnoreCase("DO001")) {
                            AppUtils appUtils = new AppUtils();
                            // true is passed here; every other branch passes false.
                            appUtils.showPaymentDialog(mContext, true, rechargeObject);
                        } else if (status.equals("fail") && errorCode.equalsIgnoreCase("BP03")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(true);
                            builder.create();
                            builder.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.setCancelable(true);
                            builder.create();
                            builder.show();
                        }
                    } else if (!AppUtils.isNullOrEmpty(message)) {
                        // Without a status, errorcode chooses how message is used: "OpenWebView"
                        // loads it as a URL in OpenURLInWebViewActivity, "OpenWebBrowser" hands it
                        // to an ACTION_VIEW intent, and anything else shows it as a toast.
                        if (errorCode.equals("OpenWebView")) {
                            Intent i = new Intent(mContext, OpenURLInWebViewActivity.class).putExtra("url", message).putExtra("isFromProductDetail", true);
                            mContext.startActivity(i);
                        } else if (errorCode.equals("OpenWebBrowser")) {
                            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(message));
                            mContext.startActivity(browserIntent);
                        } else {
                            AppUtils.showToast(mContext, message);
                        }
                    } else {
                        // Reached when both status and message are empty, for example when the
                        // reply is not JSON.
                        AppUtils.showToast(mContext, "Something went wrong, please try again!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (fromUrl.equals(AppConstants.dataCardRechargeEndpoint)) {

                // Every field is optional here, so a missing status gives "" and, like a parse
                // failure, ends in the final alert with whatever message was read.
                try {
                    JSONObject obj = new JSONObject(result);
                    message = obj.optString("message");
                    errorCode = obj.optString("errorcode");
                    status = obj.optString("status");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    status = "";
                }
                try {
                    // Built whatever the status; it records product "Datacard" and an empty plan.
                    DealRechargeDataObject rechargeObject = new DealRechargeDataObject(rechargeItems.get(selectedPosition).getMobileNumber(), rechargeItems.get(selectedPosition).getOperator(), amount, "", AppUtils.getDeviceId(), "",
                            "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(mContext), result, "Datacard", "", "");
                    if (status.equals("ok")) {
                        Intent intent = new Intent(mContext, DealsActivityRecharge.class);
                        intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeObject);
                        intent.putExtra("rechargeSource", "");
                        mContext.startActivity(intent);
                    } else if (status.equals("fail") && errorCode.equalsIgnoreCase("DO001")) {
                        AppUtils appUtils = new AppUtils();
                        appUtils.showPaymentDialog(mContext, false, rechargeObject);
                    } else if (status.equals("fail") && errorCode.equalsIgnoreCase("BP03")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    }

                } catch (Exception e) {
                    // Covers exceptions while building the result object or the dialogs; parse
                    // errors were handled above.
                    AppUtils.showToast(mContext, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
                }

            } else if (fromUrl.equals(AppConstants.billPaymentEndpoint)) {

                try {
                    // An empty reply is not parsed. Otherwise status and message are required: a
                    // missing one throws, and the outer catch only prints it, so the user sees
                    // nothing.
                    if (!AppUtils.isNullOrEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        String stats = obj.getString("status");
                        String msg = obj.getString("message");
                        String code = obj.optString("errorcode");
                        // Uses the underscored operator like the landline branch but keeps the
                        // entry's plan and passes an empty string where the landline branch passes
                        // udf4.
                        DealRechargeDataObject rechargeObject = new DealRechargeDataObject(rechargeItems.get(selectedPosition).getMobileNumber(), rechargeItems.get(selectedPosition).getOperator().replaceAll(" ", "_"), amount, rechargeItems.get(selectedPosition).getPlan(), AppUtils.getDeviceId(), "",
                                "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(mContext), result, "Postpaid", "", "");
                        if (stats.equals("ok")) {
                            Intent intent = new Intent(mContext, DealsActivityRecharge.class);
                            intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeObject);
                            intent.putExtra("paymentModeLandline", false);
                            intent.putExtra("rechargeSource", "");
                            mContext.startActivity(intent);

                        } else if (stats.equals("fail") && code.equalsIgnoreCase("DO001")) {
                            AppUtils appUtils = new AppUtils();
                            appUtils.showPaymentDialog(mContext, false, rechargeObject);
                        } else if (stats.equals("fail") && code.equalsIgnoreCase("BP03")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(msg);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(true);
                            builder.create();
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(msg);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(true);
                            builder.create();
                            builder.show();
                        }
                    } else if (!AppUtils.isNullOrEmpty(message)) {
                        if (errorCode.equals("OpenWebView")) {
                            Intent i = new Intent(mContext, OpenURLInWebViewActivity.class).putExtra("url", message).putExtra("isFromProductDetail", true);
                            mContext.startActivity(i);
                        } else if (errorCode.equals("OpenWebBrowser")) {
                            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(message));
                            mContext.startActivity(browserIntent);
                        } else {
                            AppUtils.showToast(mContext, message);
                        }
                    } else {
                        AppUtils.showToast(mContext, "Something went wrong, please try again!");
                    }
                } catch (Exception e) {
                    // Printed only; no message reaches the user for these failures.
                    e.printStackTrace();
                }

            } else if (fromUrl.equals(AppConstants.dthRechargeEndpoint)) {

                // status is read first with getString, so when it is missing the reads stop:
                // message and errorCode stay "", status stays "" and the final alert below shows
                // an empty message.
                try {
                    JSONObject obj = new JSONObject(result);
                    status = obj.getString("status");
                    message = obj.optString("message");
                    errorCode = obj.optString("errorcode");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    errorCode = "";
                }
                try {
                    DealRechargeDataObject rechargeObject = new DealRechargeDataObject(rechargeItems.get(selectedPosition).getMobileNumber(), rechargeItems.get(selectedPosition).getOperator(), amount, "", AppUtils.getDeviceId(), "",
                            "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(mContext), result, "DTH", "", "");
                    // Only the DTH result object is given the entry's display name.
                    rechargeObject.setDisplayName(rechargeItems.get(selectedPosition).getDisplayName());
                    if (status.equals("ok")) {
                        Intent intent = new Intent(mContext, DealsActivityRecharge.class);
                        intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeObject);
                        intent.putExtra("rechargeSource", "");
                        mContext.startActivity(intent);

                    } else if (status.equals("fail") && errorCode.equalsIgnoreCase("DO001")) {
                        AppUtils appUtils = new AppUtils();
                        appUtils.showPaymentDialog(mContext, false, rechargeObject);
                    } else if (status.equals("fail") && errorCode.equalsIgnoreCase("BP03")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    }

                } catch (Exception e) {
                    // Covers exceptions while building the result object or the dialogs, such as a
                    // selectedPosition outside the list.
                    AppUtils.showToast(mContext, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
                }

            } else if (fromUrl.equals("-111")) {
                try {
                    // This text is not "-111", so showSnackbar adds no Retry action here.
                    showSnackbar("Please try after some time");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // show a toast
            AppUtils.showToast(mContext, mContext.getString(R.string.please_check_connection));
        }

    }

    /**
     * Show Snackbar with message
     *
     * @param message
     */
    public void showSnackbar(String message) {
        // Anchors to ActivityMain's snackbarParent, so the host must be ActivityMain; any other
        // host throws ClassCastException to the caller.
        Snackbar snackbar = Snackbar
                .make(((ActivityMain) getActivity()).snackbarParent, message, Snackbar.LENGTH_LONG);

        // Only the exact text "-111" gets a Retry action, wired to EmptyClickListener.
        if (message.equals("-111")) {
            snackbar.setAction("Retry", new EmptyClickListener(this));
        }


        try {
            // Failures while showing are swallowed.
            snackbar.show();
        } catch (Exception e) {
        }
    }

    /**
     * Validates the entered amount and asks to confirm a prepaid recharge.
     */
    static void confirmPrepaidAmount(RechargeFragment2 fragment, String amount) {
        // Checks run in order: "" asks for an amount, a value of 0 or less asks for a valid one,
        // otherwise the amount is stored and the confirm dialog opens. parseInt throws
        // NumberFormatException, uncaught here, for text such as "12.5" or a value beyond int
        // range such as "3000000000"; a null amount throws NullPointerException.
        if (amount.equals("")) {
            fragment.showSnackbar("Please enter amount");
        } else if (Integer.parseInt(amount) <= 0) {
            fragment.showSnackbar("Please enter valid amount");
        } else {
            // The field is what onResult reads later, so "150" is stored here before the dialog
            // opens.
            fragment.amount = amount;
            fragment.showConfirmDialog(fragment.rechargeItems.get(fragment.selectedPosition).getMobileNumber(), fragment.amount, "PREPAID");
        }
    }

    /**
     * Validates the entered amount and asks to confirm a postpaid bill payment.
     */
    static void confirmPostpaidAmount(RechargeFragment2 fragment, String amount) {
        // Same checks as confirmPrepaidAmount; "POSTPAID" makes the dialog prefix the number and
        // is handed on to the submit listener.
        if (amount.equals("")) {
            fragment.showSnackbar("Please enter amount");
        } else if (Integer.parseInt(amount) <= 0) {
            fragment.showSnackbar("Please enter valid amount");
        } else {
            // buildPostpaidParams reads this field rather than an argument, so it must be set here
            // before submission.
            fragment.amount = amount;
            fragment.showConfirmDialog(fragment.rechargeItems.get(fragment.selectedPosition).getMobileNumber(), fragment.amount, "POSTPAID");
        }
    }

    /**
     * Validates the entered amount and asks to confirm a DTH recharge.
     */
    static void confirmDthAmount(RechargeFragment2 fragment, String amount) {
        // Same checks; "DTH" makes the dialog show the stored number as given, without a prefix.
        if (amount.equals("")) {
            fragment.showSnackbar("Please enter amount");
        } else if (Integer.parseInt(amount) <= 0) {
            fragment.showSnackbar("Please enter valid amount");
        } else {
            fragment.amount = amount;
            fragment.showConfirmDialog(fragment.rechargeItems.get(fragment.selectedPosition).getMobileNumber(), fragment.amount, "DTH");
        }
    }

    /**
     * Validates the entered amount and asks to confirm a landline bill payment.
     */
    static void confirmLandlineAmount(RechargeFragment2 fragment, String amount) {
        // Same checks; "LANDLINE" also shows the number without a prefix.
        if (amount.equals("")) {
            fragment.showSnackbar("Please enter amount");
        } else if (Integer.parseInt(amount) <= 0) {
            fragment.showSnackbar("Please enter valid amount");
        } else {
            fragment.amount = amount;
            fragment.showConfirmDialog(fragment.rechargeItems.get(fragment.selectedPosition).getMobileNumber(), fragment.amount, "LANDLINE");
        }
    }

    /**
     * Validates the entered amount and asks to confirm a datacard recharge.
     */
    static void confirmDatacardAmount(RechargeFragment2 fragment, String amount) {
        // Same checks; "DATACARD" matches neither DTH nor LANDLINE in showConfirmDialog, so the
        // number gets the "+91-" prefix.
        if (amount.equals("")) {
            fragment.showSnackbar("Please enter amount");
        } else if (Integer.parseInt(amount) <= 0) {
            fragment.showSnackbar("Please enter valid amount");
        } else {
            fragment.amount = amount;
            // selectedPosition must index rechargeItems; an out-of-range value throws
            // IndexOutOfBoundsException after the amount has already been stored.
            fragment.showConfirmDialog(fragment.rechargeItems.get(fragment.selectedPosition).getMobileNumber(), fragment.amount, "DATACARD");
        }
    }
}
