/*
 * Lets the user recharge a DTH account: pick an operator, enter a customer ID, an amount and an
 * optional mobile number, browse tariff plans and confirm the payment. onCreateView binds the
 * views and prefills them from the fragment arguments, or once from a stored recharge reminder.
 * onClick sends each tap to one of four actions: sliding in the input panel, requesting tariff
 * plans, showing the operator picker, or validating the form and opening the confirm dialog.
 * Replies from ApiClient come back to onResult, routed by their request tag. Results from other
 * screens come back to onActivityResult: the tariff amount on 1001 and picked contacts on 100 and
 * 101. The fields customerId, operator, amount and mobileNumber are written by showConfirmDialog
 * and then read by buildRechargeParams and onResult.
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
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityTariffPlans;
import com.zenrilia.adapters.RechargeTypeAdapter;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.InstantAutoComplete;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both the click listener for its own views and the ResultCallback given to
 * ApiClient, so every tap and every network reply arrives at this one instance.
 */
public final class DthRechargeFragment extends Fragment implements View.OnClickListener, ResultCallback
{
    /**
     * Holds the host activity from onCreateView on and is used for resources, preferences, dialogs
     * and intents, so it is null before the view is created.
     */
    Context context;
    Button rechargeButton;
    Button plansButton;
    EditText customerIdEdit;
    InstantAutoComplete mobileNumberInput;
    EditText amountEdit;
    TextView customerIdView;
    TextView networkOperatorView;
    TextView mobileNumberView;
    ApiClient requestHelper;
    /**
     * Operator names loaded from R.array.dth_array; the same array feeds the operator picker list
     * and the lookup in selectOperatorIndex.
     */
    String[] operators;
    RelativeLayout editNumberLayout;
    RelativeLayout selectedLayout;
    LinearLayout editLayout;
    /**
     * Set true by expandInput when the input panel slides in.
     */
    boolean isEditing;
    /**
     * Distance in pixels that expandInput slides both layouts; as an int field it is 0 until
     * assigned.
     */
    int slideOffset;
    /**
     * Together with amount, operator and mobileNumber below, this is copied from the inputs by
     * showConfirmDialog and read later by buildRechargeParams and onResult, so those see the
     * confirmed values rather than later edits.
     */
    String customerId;
    String amount;
    String operator;
    String mobileNumber;
    String placeholder;
    /**
     * Request code for the tariff-plan screen; onResult passes the literal 1001 to
     * startActivityForResult and onActivityResult matches the same literal, so all three must stay
     * equal.
     */
    final int tariffRequestCode = 1001;
    String lastMessage;
    /**
     * Position in operators of the operator from the arguments, or 0 when no entry matches.
     */
    int selectedOperatorIndex;
    String lastResult;
    private String reminderType;
    /**
     * Empty from the constructor on and passed as the recharge type into DealRechargeDataObject in
     * onResult.
     */
    private String rechargeType;

    /**
     * Starts these string fields empty; operator, amount and mobileNumber stay null until
     * onCreateView or showConfirmDialog assigns them.
     */
    public DthRechargeFragment() {
        this.placeholder = "";
        this.customerId = "";
        this.reminderType = "";
        this.rechargeType = "";
        this.lastMessage = "";
        this.selectedOperatorIndex = 0;
        this.lastResult = "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container.
        final View result=inflater.inflate(R.layout.dth_recharge_new, container, false);
        this.context=this.getActivity();
        this.operators = this.context.getResources().getStringArray(R.array.dth_array);
        // Each reply this client receives is delivered to onResult together with the tag passed to
        // sendRequest.
        this.requestHelper = new ApiClient(this, this.context);
        try {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            // The reminder path needs both conditions: a set flag with a stored type of "dth"
            // enters it, while a cleared flag sends even a "DTH" type to the else branch.
            if (sp.getBoolean(AppConstants.rechargeReminderKey, false) && sp.getString("reminder_recharge_type", "").equalsIgnoreCase("DTH")) {
                if (sp.getString("reminder_recharge_type", "") != null && !sp.getString("reminder_recharge_type", "").equalsIgnoreCase("")) {
                    // Only a "DTH" reminder is applied here; a reminder of another type takes the
                    // plain branch below and leaves the preferences untouched.
                    if (sp.getString("reminder_recharge_type", "").equalsIgnoreCase("DTH")) {
                        try {
                            // The customer ID and operator come from the arguments under
                            // MOBILE_NUMBER and MOBILE_OPERATOR; a null bundle throws here and is
                            // logged by the catch below, which skips the rest of the prefill and
                            // the reminder cleanup.
                            final Bundle bundle = this.getArguments();
                            this.customerId = bundle.getString("MOBILE_NUMBER");
                            this.operator = bundle.getString("MOBILE_OPERATOR");
                            this.selectOperatorIndex(this.operator);
                            try {
                                // Views are looked up here, so each setText call after this
                                // depends on binding having succeeded.
                                this.bindViews(result);
                            }
                            catch (Exception ex2) {
                                ErrorLogger.logException(ex2);
                            }
                            this.customerIdView.setText(this.customerId);
                            this.customerIdEdit.setText(this.customerId);
                            this.mobileNumberInput.setHintTextColor(this.getResources().getColor(R.color.hint_text_color));
                            // The amount is prefilled from the reminder, and the saved mobile
                            // number is restored only when that amount is non-empty.
                            this.amountEdit.setText(sp.getString("reminder_recharge_amount", ""));
                            if (sp.getString("reminder_recharge_amount", "") != null && !sp.getString("reminder_recharge_amount", "").equalsIgnoreCase("")) {
                                this.mobileNumberInput.setText(sp.getString("reminder_dth_mobile_number", ""));
                            }
                            // Clears every reminder key and the flag so the reminder prefill
                            // happens only once; commit writes synchronously, so a fragment
                            // recreated right after reads the cleared values.
                            final SharedPreferences.Editor editor = sp.edit();
                            editor.putString("reminder_recharge_type", "");
                            editor.putString("reminder_recharge_amount", "");
                            editor.putString("reminder_recharge_number", "");
                            editor.putString("reminder_dth_mobile_number", "");
                            editor.putString("reminder_account_number", "");
                            editor.putString("reminder_network_type", "");
                            editor.putString("reminder_recharge_plan", "");
                            editor.putBoolean(AppConstants.rechargeReminderKey, false);
                            editor.commit();
                        }
                        catch (Exception ex) {
                            ErrorLogger.logException(ex);
                        }
                    }
                }
            }
            else {
                // Normal path: the same argument read and binding as above, with no amount or
                // mobile number prefill and no change to preferences.
                final Bundle bundle = this.getArguments();
                this.customerId = bundle.getString("MOBILE_NUMBER");
                this.operator = bundle.getString("MOBILE_OPERATOR");
                this.selectOperatorIndex(this.operator);
                try {
                    this.bindViews(result);
                }
                catch (Exception ex) {
                    ErrorLogger.logException(ex);
                }
                this.customerIdView.setText(this.customerId);
                this.customerIdEdit.setText(this.customerId);
                this.mobileNumberInput.setHintTextColor(this.getResources().getColor(R.color.hint_text_color));
            }
            // Tapping the mobile number field is then handled by ContactPickTouchListener; if an
            // earlier step threw, the outer catch skips this line.
            this.mobileNumberInput.setOnTouchListener(new ContactPickTouchListener(this));
        }
        catch (Exception e3) {
            // Any failure is only logged and the inflated view is still returned, possibly with
            // some views unbound or unfilled.
            ErrorLogger.log(e3.toString());
        }
        return result;
    }
    
    /**
     * Looks up every view the fragment uses and makes the fragment the click listener for the
     * customer ID text, both layouts, the operator text and the plans button. The operator text is
     * set from the operator field, so that field must be assigned before this runs.
     */
    private void bindViews(final View parent) {
        this.mobileNumberView = (TextView)parent.findViewById(R.id.mobile_number);
        this.rechargeButton = (Button)parent.findViewById(R.id.recharge_button);
        this.amountEdit = (EditText)parent.findViewById(R.id.amount_edit);
        this.customerIdView = (TextView)parent.findViewById(R.id.customer_id);
        this.editNumberLayout = (RelativeLayout)parent.findViewById(R.id.edit_nunmber_layout);
        this.selectedLayout = (RelativeLayout)parent.findViewById(R.id.selected_layout);
        this.customerIdView.setOnClickListener(this);
        this.editNumberLayout.setOnClickListener(this);
        this.selectedLayout.setOnClickListener(this);
        this.editLayout = (LinearLayout)parent.findViewById(R.id.edit_layout);
        (this.networkOperatorView = (TextView)parent.findViewById(R.id.network_operator)).setOnClickListener(this);
        this.networkOperatorView.setText(this.operator);
        this.customerIdEdit = (EditText)parent.findViewById(R.id.cvv_number_dth);
        this.mobileNumberInput = (InstantAutoComplete)parent.findViewById(R.id.mobileNumberInstantAutoCompleteView_dth);
        (this.plansButton = (Button)parent.findViewById(R.id.plans)).setOnClickListener(this);
        this.rechargeButton.setOnClickListener(this);
        try {
            // The keyboard action on the amount field goes to RechargeFormSubmitListener, and
            // MeasureWidthRunnable is posted so it runs after selectedLayout has been laid out and
            // has a size; exceptions here are ignored.
            this.amountEdit.setOnEditorActionListener(new RechargeFormSubmitListener(this));
            this.selectedLayout.post(new MeasureWidthRunnable(this));
        }
        catch (Exception ex) {}
    }
    
    /**
     * Leaves selectedOperatorIndex at the first case-insensitive match, or 0 when nothing matches,
     * because the loop breaks only on a match. With three entries where only the last matches: i=0
     * misses and sets 0, i=1 misses and sets 0, i=2 matches and sets 2.
     */
    private void selectOperatorIndex(final String operator) {
        for (int i = 0; i < this.operators.length; ++i) {
            if (this.operators[i].equalsIgnoreCase(operator)) {
                this.selectedOperatorIndex = i;
                break;
            }
            this.selectedOperatorIndex = 0;
        }
    }

    @Override
    public final void onClick(final View view) {
        // Three views open the input panel; the plans, operator and recharge cases end in break on
        // every path, so no case falls through into the next.
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.selected_layout: {
                this.expandInput();
                break;
            }
            case R.id.edit_nunmber_layout: {
                this.expandInput();
                break;
            }
            case R.id.customer_id: {
                this.expandInput();
                break;
            }
            case R.id.plans: {
                // The activity is used only to build the offline alert.
                final FragmentActivity activityAct = getActivity();
                // Tariff plans need a network connection; without one only an alert with
                // IgnorePlanDialogListener is shown.
                if (AppUtils.isNetworkAvailable()) {
                    try {
                        // At least 10 characters of customer ID are required before plans are
                        // requested, which is stricter than some ranges at recharge: a 9-character
                        // ID passes an operator's 9 to 10 range there but is rejected here.
                        if (this.customerIdEdit.getText().toString().length() < 10) {
                            this.showSnackbar("Please enter valid Customer ID");
                            break;
                        }
                        if (this.operator.equals("")) {
                            this.showSnackbar("Please select operator");
                            break;
                        }
                        final Context con = this.getActivity();
                        try {
                            // replace removes every space from the whole query, so an operator
                            // named "AB CD" is sent as "ABCD" and spaces typed in the customer ID
                            // disappear too.
                            final String url = ("https://www.payments.example/rechargeapp/V3/tariffPlans?operator=" + this.operator + "&rechargeType=DTH&circle=&deviceNumber=" + this.customerIdEdit.getText().toString() + "&mobileApp=true&mobileAppVersion=" + AppUtils.getAppVersion(con) + "&handsetModel=" + Build.MODEL + "&handsetMake=" + Build.MANUFACTURER + "&udf1=test&udf2=test&udf3=test").replace(" ", "");
                            // A missing ApiClient is created before sending; the tag "101100"
                            // routes the reply to the tariff branch of onResult.
                            if (this.requestHelper == null) {
                                this.requestHelper = new ApiClient(this, con);
                                this.requestHelper.sendRequest(url, true, "101100");
                                break;
                            }
                            this.requestHelper.sendRequest(url, true, "101100");
                            break;
                        }
                        catch (Exception e2) {
                            ErrorLogger.logException(e2);
                            break;
                        }
                    }
                    catch (Exception e3) {
                        ErrorLogger.logException(e3);
                        break;
                    }
                }
                else {
                    final AlertDialog.Builder builder2 = new AlertDialog.Builder(activityAct);
                    builder2.setMessage("Please connect to an active internet connection");
                    builder2.setPositiveButton("OK", new IgnorePlanDialogListener(this));
                    builder2.setCancelable(true);
                    builder2.show();
                    break;
                }
            }
            case R.id.network_operator: {
                // API 21 and up get a bottom sheet and older versions a popup dialog; if the sheet
                // branch throws, it breaks without trying the popup.
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        final Dialog dialog = new Dialog(this.getActivity(), R.style.MaterialDialogSheet);
                        // The sheet takes 80% of the screen height, so 1536 px on a 1920 px
                        // display.
                        final int feedback = (int)(this.getResources().getDisplayMetrics().heightPixels * 0.8);
                        dialog.setCancelable(true);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, feedback);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        // The title feature must be requested before setContentView or the call
                        // throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.add_operator);
                        final ListView lv = (ListView)dialog.findViewById(R.id.listView);
                        final TextView title = (TextView)dialog.findViewById(R.id.dialogtitle);
                        title.setText("Select Operator");
                        lv.setAdapter(new RechargeTypeAdapter(this.context, this.operators));
                        dialog.show();
                        // The item listener is set after show; a pick goes to
                        // ProviderItemClickListener, which receives the dialog.
                        lv.setOnItemClickListener(new ProviderItemClickListener(this, dialog));
                        break;
                    }
                    catch (Exception e4) {
                        e4.printStackTrace();
                        break;
                    }
                }
                try {
                    final Dialog dialog2 = new Dialog(this.getActivity(), R.style.PopupDialog);
                    final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
                    // w holds 60% of the screen height and h the full screen width, and setLayout
                    // takes width then height, so on a 1080 x 1920 screen the popup is 1080 px
                    // wide and 1152 px tall.
                    final int w = (int)(0.6 * metrics.heightPixels);
                    final int h = metrics.widthPixels;
                    dialog2.setCancelable(true);
                    dialog2.getWindow().setLayout(h, w);
                    dialog2.getWindow().setGravity(Gravity.BOTTOM);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.add_operator);
                    final ListView lv = (ListView)dialog2.findViewById(R.id.listView);
                    final TextView title = (TextView)dialog2.findViewById(R.id.dialogtitle);
                    title.setText("Select Operator");
                    lv.setAdapter(new RechargeTypeAdapter(this.context, this.operators));
                    dialog2.show();
                    // Older versions route picks to ProviderPickerItemClickListener rather than
                    // the listener used by the sheet.
                    lv.setOnItemClickListener(new ProviderPickerItemClickListener(this, dialog2));
                    break;
                }
                catch (Exception e4) {
                    try {
                        e4.printStackTrace();
                        break;
                    }
                    catch (Exception e5) {
                        e5.printStackTrace();
                        break;
                    }
                }
            }
            case R.id.recharge_button: {
                // Checks run in this order: an empty customer ID, then a mobile number starting
                // with "0", then an empty operator. An empty mobile number passes, since
                // "".startsWith("0") is false.
                if (this.customerIdEdit.getText().toString().equals("")) {
                    this.showSnackbar("Please enter valid Customer ID");
                    break;
                }
                if (this.mobileNumberInput.getText().toString().startsWith("0")) {
                    this.showSnackbar("Please enter a valid mobile number");
                    break;
                }
                if (this.networkOperatorView.getText().toString().equals("")) {
                    this.showSnackbar("Please select operator");
                    break;
                }
                // Each listed operator has an inclusive customer ID length range followed by the
                // same amount checks; a 12-character ID passes the 11 to 12 range here but fails
                // the 10 to 11 range in the next branch.
                if (this.networkOperatorView.getText().toString().equalsIgnoreCase("RELIANCE BIGTV")) {
                    if (this.customerIdEdit.getText().toString().length() < 11 || this.customerIdEdit.getText().toString().length() > 12) {
                        this.showSnackbar("Please enter valid Customer ID");
                        break;
                    }
                    if (this.amountEdit.getText().toString().equals("")) {
                        this.showSnackbar("Please enter amount");
                        break;
                    }
                    // A leading zero rejects both "0" and "050"; text that is not a number is not
                    // rejected by any of these checks.
                    if (this.amountEdit.getText().toString().startsWith("0")) {
                        this.showSnackbar("Please enter valid amount");
                        break;
                    }
                    this.showConfirmDialog();
                    break;
                }
                else if (this.networkOperatorView.getText().toString().equalsIgnoreCase("SUN TV")) {
                    if (this.customerIdEdit.getText().toString().length() < 10 || this.customerIdEdit.getText().toString().length() > 11) {
                        this.showSnackbar("Please enter valid Customer ID");
                        break;
                    }
                    if (this.amountEdit.getText().toString().equals("")) {
                        this.showSnackbar("Please enter amount");
                        break;
                    }
                    if (this.amountEdit.getText().toString().startsWith("0")) {
                        this.showSnackbar("Please enter valid amount");
                        break;
                    }
                    this.showConfirmDialog();
                    break;
                }
                else if (this.networkOperatorView.getText().toString().equalsIgnoreCase("TATASKY")) {
                    if (this.customerIdEdit.getText().toString().length() < 9 || this.customerIdEdit.getText().toString().length() > 10) {
                        this.showSnackbar("Please enter valid Customer ID");
                        break;
                    }
                    if (this.amountEdit.getText().toString().equals("")) {
                        this.showSnackbar("Please enter amount");
                        break;
                    }
                    if (this.amountEdit.getText().toString().startsWith("0")) {
                        this.showSnackbar("Please enter valid amount");
                        break;
                    }
                    this.showConfirmDialog();
                    break;
                }
                else if (this.networkOperatorView.getText().toString().equalsIgnoreCase("DISH TV")) {
                    if (this.customerIdEdit.getText().toString().length() < 10 || this.customerIdEdit.getText().toString().length() > 11) {
                        this.showSnackbar("Please enter valid Customer ID");
                        break;
                    }
                    if (this.amountEdit.getText().toString().equals("")) {
                        this.showSnackbar("Please enter amount");
                        break;
                    }
                    if (this.amountEdit.getText().toString().startsWith("0")) {
                        this.showSnackbar("Please enter valid amount");
                        break;
                    }
                    this.showConfirmDialog();
                    break;
                }
                else if (this.networkOperatorView.getText().toString().equalsIgnoreCase("AIRTEL TV")) {
                    if (this.customerIdEdit.getText().toString().length() < 9 || this.customerIdEdit.getText().toString().length() > 10) {
                        this.showSnackbar("Please enter valid Customer ID");
                        break;
                    }
                    if (this.amountEdit.getText().toString().equals("")) {
                        this.showSnackbar("Please enter amount");
                        break;
                    }
                    if (this.amountEdit.getText().toString().startsWith("0")) {
                        this.showSnackbar("Please enter valid amount");
                        break;
                    }
                    this.showConfirmDialog();
                    break;
                }
                else if (this.networkOperatorView.getText().toString().equalsIgnoreCase("VIDEOCON D2H")) {
                    // This branch has the widest range, accepting 4 to 14 characters.
                    if (this.customerIdEdit.getText().toString().length() < 4 || this.customerIdEdit.getText().toString().length() > 14) {
                        this.showSnackbar("Please enter valid Customer ID");
                        break;
                    }
                    if (this.amountEdit.getText().toString().equals("")) {
                        this.showSnackbar("Please enter amount");
                        break;
                    }
                    if (this.amountEdit.getText().toString().startsWith("0")) {
                        this.showSnackbar("Please enter valid amount");
                        break;
                    }
                    this.showConfirmDialog();
                    break;
                }
                else {
                    // Operator text outside the listed names skips both the ID length and the
                    // amount checks and goes straight to confirmation.
                    this.showConfirmDialog();
                    break;
                }
            }
        }
    }
    
    public final void showSnackbar(final String message) {
        // The host must be ActivityMain, because the snackbar anchors to its snackbarAnchor; any
        // other host throws ClassCastException at this cast.
        final Snackbar snackbar = Snackbar.make(((ActivityMain)this.getActivity()).snackbarAnchor, message, Snackbar.LENGTH_LONG);
        // Only the literal message "-111" gets a Retry action, handled by SubmitClickListener.
        if (message.equals("-111")) {
            snackbar.setAction("Retry", new SubmitClickListener(this));
        }
        try {
            snackbar.show();
        }
        catch (Exception ex) {}
    }
    
    final void showConfirmDialog() {
        // The four inputs are copied into the shared fields before the dialog is built, so the
        // copy stands even if building the dialog fails.
        this.customerId = this.customerIdEdit.getText().toString();
        this.amount = this.amountEdit.getText().toString();
        this.operator = this.networkOperatorView.getText().toString();
        this.mobileNumber = this.mobileNumberInput.getText().toString();
        final String number = this.customerId;
        final String amt = this.amount;
        try {
            final Dialog dialog = new Dialog(this.getActivity(), R.style.ConfirmDialog);
            dialog.setCancelable(true);
            // The title feature again has to be removed before setContentView.
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_recharge_dialog);
            final TextView phoneNumber = (TextView)dialog.findViewById(R.id.mobile_number);
            final TextView amountTitle = (TextView)dialog.findViewById(R.id.recharge_money);
            final TextView cancel = (TextView)dialog.findViewById(R.id.btn_cancel);
            final TextView confirm = (TextView)dialog.findViewById(R.id.btn_confirm);
            // The dialog shows the customer ID as its number line.
            phoneNumber.setText(number);
            // Builds "Confirm to pay " in the normal text colour, followed by the Rs string and
            // the amount in green; with amount "250" the line is the prefix, then the currency
            // string, then 250.
            final SpannableStringBuilder cs = new SpannableStringBuilder();
            final SpannableString str1 = new SpannableString("Confirm to pay ");
            str1.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_color)), 0, str1.length(), 0);
            cs.append(str1);
            final String s = this.getResources().getString(R.string.Rs) + amt;
            final SpannableString str2 = new SpannableString(s);
            str2.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.newFreebGreen)), 0, str2.length(), 0);
            cs.append(str2);
            amountTitle.setText(cs, TextView.BufferType.SPANNABLE);
            // Both listeners receive the dialog so they can close it; confirm also receives the ID
            // and amount as they were when the dialog opened.
            cancel.setOnClickListener(new DialogHideClickListener2(this, dialog));
            confirm.setOnClickListener(new PaymentConfirmClickListener(this, dialog, number, amt));
            dialog.show();
        }
        catch (Exception ex) {
            try {
                ex.printStackTrace();
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
    
    /**
     * Keys are put more than once and HashMap keeps the last value, so "udf6" is sent as the
     * package name and "mobileNumber" as the customer ID. The customer ID, operator and amount come from
     * the fields that showConfirmDialog fills, so this must run after that dialog. CS is passed
     * through unchanged as "cs".
     */
    final HashMap<String, String> buildRechargeParams(final String CS) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", this.context.getPackageName());
        params.put("mobileNumber", this.customerId);
        params.put("operator", this.operator);
        params.put("amount", this.amount);
        params.put("circle", "");
        params.put("productType", "DTH");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(this.context));
        // If any of the three location lookups throws, for example when there is no last location,
        // all three keys are overwritten with "0", so latitude, longitude and accuracy are either
        // all real or all "0".
        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(this.context).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(this.context).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        }
        catch (Exception ex) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }
        // "Android" is joined to the release string with no space, such as "Android9".
        params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
        params.put("pin", "");
        params.put("udf1", AppUtils.getUdf1(this.context));
        params.put("udf2", this.mobileNumber);
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        params.put("udf6", this.context.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(this.context));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(this.context));
        params.put("mobileNumber", this.customerId);
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(this.context));
        params.put("cellId", AppUtils.getCellId(this.context));
        // The token comes from the "tokenId" preference and is empty when none is stored.
        params.put(AppConstants.tokenKey, PreferenceManager.getDefaultSharedPreferences(this.context).getString("tokenId", ""));
        // Sent as "true" or "false" from the stored "ROOTED" flag, which defaults to false.
        params.put("vm", String.valueOf(sp.getBoolean("ROOTED", false)));
        params.put("cs", CS);
        return params;
    }
    
    @Override
    public final void onResult(final String result, final String requestTag) {
        // A reply containing "NETWORK_UNAVAILABLE" skips all parsing and shows the connection
        // alert at the end.
        if (!result.contains("NETWORK_UNAVAILABLE")) {
            String str = "", message="",code="";
            try {
                final JSONObject jsonObject = new JSONObject(result);
                // status is required while message and errorcode are optional; if parsing fails or
                // status is missing, str stays "" and a recharge reply falls through to the
                // generic alert with an empty message.
                str = jsonObject.getString("status");
                message = jsonObject.optString("message");
                code = jsonObject.optString("errorcode");
            }
            catch (JSONException e) {
                e.printStackTrace();
                code = "";
            }
            if (requestTag.equals(AppConstants.dthRechargeEndpoint)) {
                try {
                    // The recharge outcome is packed from the fields showConfirmDialog captured,
                    // plus the raw reply and the current time in milliseconds.
                    final DealRechargeDataObject d = new DealRechargeDataObject(this.customerId, this.operator, this.amount, this.rechargeType, AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(this.context), result, "DTH", "", this.mobileNumber);
                    d.setMobileNumber(this.mobileNumber);
                    // "ok" opens DealsActivityRecharge with the object under
                    // PARCELABLE_OBJECT_TAG. "fail" with errorcode DO001, in any case, opens the
                    // payment dialog. BP03 and every other outcome show message in an OK alert;
                    // the two alerts differ only in their button listener.
                    if (str.equals("ok")) {
                        final Intent newIntent = new Intent(this.context, DealsActivityRecharge.class);
                        newIntent.putExtra("PARCELABLE_OBJECT_TAG", d);
                        newIntent.putExtra("rechargeSource", "");
                        this.startActivity(newIntent);
                    }
                    else if (str.equals("fail") && code.equalsIgnoreCase("DO001")) {
                        final AppUtils appStats = new AppUtils();
                        appStats.showPaymentDialog(this.context, false, d);
                    }
                    else if(str.equals("fail") && code.equalsIgnoreCase("BP03")){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DismissDialogListener(this));
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    }
                    else {
                        final AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                        builder2.setMessage(message);
                        builder2.setPositiveButton("OK", new DismissAlertListener(this));
                        builder2.setCancelable(true);
                        builder2.create();
                        builder2.show();
                    }
                }
                catch (Exception e3) {
                    // Any exception while building or showing the outcome falls back to one
                    // generic alert.
                    AppUtils.showAlertMessage(this.context, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
                }
            }
            else if (requestTag.equals("-111")) {
                try {
                    this.showSnackbar("Please try after some time");
                }
                catch (Exception ex4) {
                    ex4.printStackTrace();
                }
            }
            else if (requestTag.equals("101100")) {
                try {
                    // The tariff reply is parsed again here, and message is required this time, so
                    // a reply without it throws and is only printed.
                    final JSONObject jsonObject2 = new JSONObject(result);
                    final String status = jsonObject2.getString("status");
                    final String msg = jsonObject2.getString("message");
                    if (status.equals("fail")) {
                        AppUtils.showAlertMessage(this.context, msg);
                    }
                    else if (status.equals("ok")) {
                        // An "ok" reply opens the plans screen only when payload has entries,
                        // passing the raw JSON; the chosen amount comes back through request 1001.
                        // An empty payload shows message instead, and any other status does
                        // nothing.
                        if (new JSONObject(result).getJSONArray("payload").length() > 0) {
                            final Intent intent2 = new Intent(this.context, ActivityTariffPlans.class);
                            intent2.putExtra("TYPE", "DTH");
                            intent2.putExtra("jsondata", result);
                            this.startActivityForResult(intent2, 1001);
                        }
                        else {
                            AppUtils.showAlertMessage(this.context, msg);
                        }
                    }
                }
                catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        else {
            AppUtils.showAlertMessage(this.context, this.getString(R.string.please_check_connection));
        }
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // Request 100 fills the mobile number field. If resultCode is not RESULT_OK,
            // control falls into the 1001 case, whose own check also fails, so nothing is changed.
            case 100:
                // Reads the first row of the picked contact: display_name is read and discarded,
                // and data1 becomes the number. Any exception, such as a null intent or cursor, is
                // swallowed, and the finally block still runs with an empty number.
                if (resultCode == Activity.RESULT_OK) {
                    String phoneNumber = "";
                    final List<String> contactNumbers = new ArrayList<>();
                    try {
                        final Uri result = data.getData();
                        // query the picked contact
                        final Cursor cursor = this.context.getContentResolver().query(result, null, null, null, null);
                        try {
                            if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndex("display_name"));
                                phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
                                contactNumbers.add(phoneNumber);
                            }else{
                                phoneNumber = "";
                            }
                        }
                        finally {
                            cursor.close();
                        }
                    }
                    catch (Exception e3) {
                    }
                    finally {
                        final CharSequence[] array = (CharSequence[])contactNumbers.toArray(new String[contactNumbers.size()]);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setTitle("Choose a number");
                        builder.setItems(array, new MobileNumberPickListener(this, array));
                        final AlertDialog alert = builder.create();
                        if (contactNumbers.size() > 1) {
                            alert.show();
                        }
                        else {
                            // The number is normalised by removing dashes and spaces and keeping
                            // only the last 10 characters: "0 12345-67890" becomes "01234567890"
                            // (11 characters) and then "1234567890".
                            String picked = phoneNumber.toString();
                            picked = picked.replace("-", "");
                            picked = picked.replace(" ", "");
                            if (picked.length() > 10) {
                                picked = picked.substring(picked.length() - 10);
                            }
                            AppUtils.getRegisteredMobileNumber(this.context);
                            this.mobileNumberInput.setText(picked);
                        }
                        // An empty number still clears the mobile field above and then shows the
                        // "No Mobile number found" alert.
                        if (phoneNumber.length() == 0) {
                            final AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                            builder2.setMessage("No Mobile number found");
                            builder2.setPositiveButton("OK", new IgnoreOperatorDialogListener(this));
                            builder2.setCancelable(true);
                            try {
                                builder2.show();
                            }
                            catch (Exception e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                    break;
                }
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // The amount picked on the tariff screen replaces the field, and the cursor
                    // moves to the end of it.
                    this.amountEdit.setText(data.getExtras().getString("selectedAmount"));
                    this.amountEdit.setSelection(this.amountEdit.length());
                }
                break;
            case 101:
                // Uses the same contact handling as request 100, but the normalised number fills
                // the customer ID field and the chooser uses ContactNumberPickListener.
                if (resultCode == Activity.RESULT_OK) {
                    String phoneNumber = "";
                    final List<String> contactNumbers = new ArrayList<>();
                    try {
                        final Uri selectedContact = data.getData();
                        // query the picked contact
                        final Cursor cursor = this.context.getContentResolver().query(selectedContact, null, null, null, null);
                        try {
                            if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndex("display_name"));
                                phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
                                contactNumbers.add(phoneNumber);
                            }else{
                                phoneNumber = "";
                            }
                        }
                        finally {
                            cursor.close();
                        }
                    }
                    catch (Exception ex) {
                    }
                    finally {
                        final CharSequence[] array = (CharSequence[])contactNumbers.toArray(new String[contactNumbers.size()]);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setTitle("Choose a number");
                        builder.setItems(array, new ContactNumberPickListener(this, array));
                        final AlertDialog alert = builder.create();
                        if (contactNumbers.size() > 1) {
                            alert.show();
                        }
                        else {
                            String picked = phoneNumber.toString();
                            picked = picked.replace("-", "");
                            picked = picked.replace(" ", "");
                            if (picked.length() > 10) {
                                picked = picked.substring(picked.length() - 10);
                            }
                            AppUtils.getRegisteredMobileNumber(this.context);
                            this.customerIdEdit.setText(picked);
                        }
                        if (phoneNumber.length() == 0) {
                            final AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                            builder2.setMessage("No Mobile number found");
                            // The empty-number alert here uses IgnoreRechargeDialogListener
                            // instead of the listener used for request 100.
                            builder2.setPositiveButton("OK", new IgnoreRechargeDialogListener(this));
                            builder2.setCancelable(true);
                            try {
                                builder2.show();
                            }
                            catch (Exception e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // super runs for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The root view has to be focusable in touch mode and hold focus to receive key events,
        // which go to BackKeyResetListener; this is set again on every resume.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new BackKeyResetListener(this));
    }
    
    /**
     * Operators that use the same kind of ID share a hint string; a name outside the six listed
     * leaves the current hint unchanged.
     */
    final void setCustomerIdHint(final String operator) {
        if (operator.toString().equalsIgnoreCase("AIRTEL TV")) {
            this.customerIdEdit.setHint(this.getResources().getString(R.string.customer_id));
        }else if (operator.toString().equalsIgnoreCase("DISH TV")) {
            this.customerIdEdit.setHint(this.getResources().getString(R.string.card_number));
        }else if (operator.toString().equalsIgnoreCase("RELIANCE BIGTV")) {
            this.customerIdEdit.setHint(this.getResources().getString(R.string.card_number));
        }else if (operator.toString().equalsIgnoreCase("SUN TV")) {
            this.customerIdEdit.setHint(this.getResources().getString(R.string.card_number));
        }else if (operator.toString().equalsIgnoreCase("TATASKY")) {
            this.customerIdEdit.setHint(this.getResources().getString(R.string.subscriber_id));
        }else if (operator.toString().equalsIgnoreCase("VIDEOCON D2H")) {
            this.customerIdEdit.setHint(this.getResources().getString(R.string.customer_id));
        }
    }
    
    private void expandInput() {
        this.isEditing = true;
        // Both layouts slide to slideOffset over 500 ms, and only the selectedLayout animation
        // carries SlideInAnimatorListener. animate() returns the same animator for a view each
        // time, so that listener stays attached for later animations of selectedLayout.
        this.editLayout.animate().translationX(this.slideOffset).setDuration(500L);
        this.selectedLayout.animate().setListener(new SlideInAnimatorListener(this)).translationX(this.slideOffset).setDuration(500L);
        this.customerIdEdit.requestFocus();
        // The cursor goes to the end of the current ID before the keyboard is shown.
        this.customerIdEdit.setSelection(this.customerIdEdit.length());
        // The keyboard opens on the customer ID field after focus is requested.
        final InputMethodManager mgr = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(this.customerIdEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
