/*
 * Collects a mobile number, operator, plan and amount for a prepaid or postpaid recharge, checks
 * them, asks for confirmation in a dialog and then routes the server's JSON reply to the next
 * screen or to an alert. onCreateView fills the form from one-time reminder values in the default
 * shared preferences, or from the MOBILE_NUMBER argument, then binds the views and sets the labels
 * that depend on the operator. Clicks reach onClick, which opens edit mode, asks for tariff plans,
 * or runs submitPrepaid or submitPostpaid. The parameter builders read the fields that those
 * methods leave behind. ApiClient replies come back through onResult, keyed by request id, and
 * picked contacts and chosen plans come back through onActivityResult. The fields are the state
 * shared across these steps, so the order in which they are assigned matters.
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
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityTariffPlans;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the number, edit, plans and recharge views. It is also the
 * ResultCallback that ApiClient calls with each response body and the request id that request was
 * sent with.
 */
public final class RechargeNumberFragment extends Fragment implements View.OnClickListener, ResultCallback {
   /**
    * These are the left and right choices in rechargeTypeGroup. showOperatorOptions rewrites their
    * text for each operator, and onClick copies the checked button's text into plan when the
    * recharge button is pressed.
    */
   private RadioButton topUpButton;
   private RadioButton specialButton;
   Button plansButton;
   LinearLayout prePostLayout;
   LinearLayout networkOptLayout;
   RadioGroup rechargeTypeGroup;
    RelativeLayout contactLayout;
    TextView mobileNumberView;
   /**
    * Holds the number being recharged. It starts as "", is set from the MOBILE_NUMBER argument,
    * and is overwritten from mobileNumberEdit on each submit. The parameter builders and onResult
    * then read it.
    */
   String mobileNumber;
    LinearLayout numberRechargeLayout;
    CardView numberCard;
    Button rechargeButton;
    TextView networkOperatorView;
    /**
     * Holds the operator name that is shown and sent. Both "" and "Select Operator" (matched
     * ignoring case) mean none is chosen, and the plans and submit paths reject both before any
     * request or dialog.
     */
    String operator;
    TextView prepaidPostpaidView;
    /**
     * Holds the plan label sent with a recharge. onClick sets it from the checked radio text, or
     * to "" when the group is hidden. In the reminder path of onCreateView it comes from the
     * stored reminder plan.
     */
    String plan;
    /**
     * Starts as "Prepaid". bindViews uses it to decide whether the plans button is shown, and the
     * recharge button uses it to pick submitPrepaid or submitPostpaid.
     */
    String productType;
   RelativeLayout editNumberLayout;
   EditText amountEdit;
   EditText mobileNumberEdit;
   RelativeLayout selectedLayout;
   LinearLayout editLayout;
   /**
    * Holds the distance the edit and selected layouts slide left in showEditMode. It starts at 0,
    * and with 0 neither layout moves.
    */
   int slideDistance;
   boolean isEditMode;
    String selectedPlan;
   /**
    * Loaded from R.array.operator in onCreateView. selectOperatorIndex searches it by name,
    * ignoring case.
    */
   String[] operators;
   String[] prepaidPostpaidTypes;
   /**
    * Holds 101, the same request code that the tariff branch of onResult passes to
    * startActivityForResult and that onActivityResult handles.
    */
   final int tariffRequestCode = 101;
   /**
    * Assigned from getActivity in onCreateView and again on each plans click. Dialogs,
    * preferences, toasts and both parameter builders use it.
    */
   Context context;
    String pendingText;
    /**
     * Holds the position of operator within operators, or 0 when the name is not found.
     */
    int selectedOperatorIndex;

	/**
	 * Gives every string field a non-null start value, so the equalsIgnoreCase and length checks
	 * later never begin from null. The fields declared below the constructor are assigned here
	 * too, because field declarations without initializers are set up before the constructor body
	 * runs.
	 */
	public RechargeNumberFragment(){
        this.pendingText = "";
        this.selectedOperatorIndex = 0;
        this.mobileNumber = "";
        this.operator = "";
        this.plan = "";
        this.productType = "Prepaid";
        this.selectedPlan = "";
        this.pendingPlan = "";
    }
    /**
     * Created in onCreateView with this fragment as callback, and recreated on a plans click if it
     * is null. Each reply therefore arrives in onResult with the id given to sendRequest.
     */
    ApiClient requestHelper;
    String pendingPlan;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View parentView = inflater.inflate(R.layout.prepaid_recharge_new_number, container, false);
        // The context and both string arrays must be ready before selectOperatorIndex and
        // bindViews run below, because both read them.
        this.context = this.getActivity();
        this.operators = this.context.getResources().getStringArray(R.array.operator);
        this.prepaidPostpaidTypes = this.context.getResources().getStringArray(R.array.prepaid_postpaid);
        this.requestHelper = new ApiClient(this, this.context);
        try {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            // The reminder path runs only when the reminder flag is set and the stored reminder
            // type equals "Prepaid", ignoring case. Any other stored type, including "" or
            // "Postpaid", falls through to the plain path below.
            if (sp.getBoolean(AppConstants.rechargeReminderKey, false) && sp.getString("reminder_recharge_type", "") != null && !sp.getString("reminder_recharge_type", "").equalsIgnoreCase("") && sp.getString("reminder_recharge_type", "").equalsIgnoreCase("Prepaid")) {
                try {
                    this.mobileNumber = this.getArguments().getString("MOBILE_NUMBER");
                    // An empty or missing stored network falls back to the "Select Operator"
                    // placeholder, so the form shows no operator as chosen and submits are blocked
                    // until the user picks one.
                    if (sp.getString("reminder_network_type", "") != null && !sp.getString("reminder_network_type", "").equals("")) {
                        this.operator = sp.getString("reminder_network_type", "");
                    } else {
                        this.operator = "Select Operator";
                    }
                    // operator must be set before bindViews, because bindViews copies it into
                    // networkOperatorView. The setText calls that follow need the views that
                    // bindViews looks up.
                    this.selectOperatorIndex(this.operator);
                    try {
                        this.bindViews(parentView);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                    // Read here but applied only after showOperatorOptions has relabelled the
                    // radio buttons, so the check lands on the right button.
                    this.plan = sp.getString("reminder_recharge_plan", "");
                    this.mobileNumberView.setText(this.mobileNumber);
                    this.mobileNumberEdit.setText(this.mobileNumber);
                    this.amountEdit.setHintTextColor(this.getResources().getColor(R.color.hint_text_color));
                    this.showOperatorOptions(this.operator);
                    this.amountEdit.setText(sp.getString("reminder_recharge_amount", ""));
                    // "top up" or "flexi" checks the left button, and "recharge" or "special"
                    // checks the right one. An empty or unknown plan keeps the left button
                    // checked, as bindViews left it.
                    if (this.plan != null && !this.plan.equalsIgnoreCase("")) {
                        if (this.plan.equalsIgnoreCase("top up") || this.plan.equalsIgnoreCase("flexi")) {
                            this.topUpButton.setChecked(true);
                        } else if (this.plan.equalsIgnoreCase("recharge") || this.plan.equalsIgnoreCase("special")) {
                            this.specialButton.setChecked(true);
                        }
                    }
                    // Every reminder key is blanked and the flag is cleared, so this prefill
                    // happens only once. commit writes synchronously before the view is returned.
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
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            } else {
                // On a first view, operator is still "" from the constructor, so it becomes the
                // placeholder. If the view is rebuilt while the fragment instance lives on, an
                // operator chosen earlier is kept.
                this.mobileNumber = this.getArguments().getString("MOBILE_NUMBER");
                if (this.operator == null || this.operator.equals("")) {
                    this.operator = "Select Operator";
                }
                this.selectOperatorIndex(this.operator);
                try {
                    this.bindViews(parentView);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
                this.mobileNumberView.setText(this.mobileNumber);
                this.mobileNumberEdit.setText(this.mobileNumber);
                this.amountEdit.setHintTextColor(this.getResources().getColor(R.color.hint_text_color));
                this.showOperatorOptions(this.operator);
            }
            // This sits outside both branches, so it needs contactLayout to be bound on either
            // path. Any exception in the outer block is only logged, and the inflated view is
            // still returned.
            this.contactLayout.setOnClickListener(new ContactLayoutClickListener(this));
        } catch (Exception e2) {
            ErrorLogger.log(e2.toString());
        }
        return parentView;
    }

    /**
     * Searches operators in order, ignoring case. A match stops the loop with its index, and each
     * non-matching entry before it resets the index to 0, so a name absent from the array ends at
     * 0. Example: with operators {"A","B","C"}, "b" gives 1 and "Z" gives 0. An empty array leaves
     * the previous value untouched.
     */
    private void selectOperatorIndex(final String operatorName) {
        int i;
        for (i = 0; i < this.operators.length; ++i) {
            if (this.operators[i].equalsIgnoreCase(operatorName)) {
                this.selectedOperatorIndex = i;
                break;
            }
            this.selectedOperatorIndex = 0;
        }
    }

    /**
     * Looks up every view and wires the click, checked-change and editor listeners. It then sets
     * the defaults: the left radio checked, the operator and productType texts shown, and the
     * plans button visible only when productType is "Prepaid", ignoring case.
     */
    private void bindViews(final View parentView) {
        this.numberRechargeLayout = (LinearLayout)parentView.findViewById(R.id.number_recharge);
        this.mobileNumberView = (TextView)parentView.findViewById(R.id.mobile_number_recharge);
        this.rechargeButton = (Button)parentView.findViewById(R.id.recharge_button);
        this.amountEdit = (EditText)parentView.findViewById(R.id.amount_edit);
        this.editNumberLayout = (RelativeLayout)parentView.findViewById(R.id.edit_nunmber_layout);
        this.numberCard = (CardView)parentView.findViewById(R.id.number_layout);
        this.selectedLayout = (RelativeLayout)parentView.findViewById(R.id.selected_layout);
        this.editLayout = (LinearLayout)parentView.findViewById(R.id.edit_layout);
        this.mobileNumberView.setOnClickListener(this);
        this.numberRechargeLayout.setOnClickListener(this);
           this.networkOperatorView = (TextView)parentView.findViewById(R.id.network_opt);
        this.prepaidPostpaidView = (TextView)parentView.findViewById(R.id.prepaid_postpaid);
           this.contactLayout = (RelativeLayout)parentView.findViewById(R.id.get_contect_layout);
        this.mobileNumberView.setOnClickListener(this);
        this.prePostLayout = (LinearLayout)parentView.findViewById(R.id.pre_post_lay);
        this.networkOptLayout = (LinearLayout)parentView.findViewById(R.id.network_opt_lay);
           this.plansButton = (Button)parentView.findViewById(R.id.plans);
        this.plansButton.setOnClickListener(this);
           this.rechargeTypeGroup = (RadioGroup)parentView.findViewById(R.id.radioGroupTopSpecial);
           this.topUpButton = (RadioButton)parentView.findViewById(R.id.topupRadioButton);
           this.specialButton = (RadioButton)parentView.findViewById(R.id.specialRadioButton);
        // Gives the group a checked button from the start, so getCheckedRadioButtonId in onClick
        // finds a button when the group is visible.
        this.topUpButton.setChecked(true);
        this.mobileNumberEdit = (EditText)parentView.findViewById(R.id.mobileNumberInstantAutoCompleteView_recharge);
        this.rechargeButton.setOnClickListener(this);
        this.editNumberLayout.setOnClickListener(this);
        this.selectedLayout.setOnClickListener(this);
        this.networkOperatorView.setText(this.operator);
        this.prepaidPostpaidView.setText(this.productType);
        // With productType still "Prepaid" from the constructor, the plans button starts out
        // visible. Any other value hides it with GONE, which also frees its layout space.
        if (this.productType.equalsIgnoreCase("Prepaid")) {
            this.plansButton.setVisibility(View.VISIBLE);
        } else {
            this.plansButton.setVisibility(View.GONE);
        }
        this.networkOptLayout.setOnClickListener(new OperatorDialogClickListener2(this));
        this.prePostLayout.setOnClickListener(new RechargeTypeDialogClickListener(this));
        this.rechargeTypeGroup.setOnCheckedChangeListener(new OperatorRadioCheckedListener(this));
        this.amountEdit.setOnEditorActionListener(new RechargeSubmitEditorListener(this));
        try {
            // post defers the runnable until selectedLayout has been laid out. A failure to post
            // is ignored, and the rest of the binding stands.
            this.selectedLayout.post(new MeasureWidthRunnable5(this));
        } catch (Exception ex) {}
    }

    /**
     * Shows or hides the top-up/special choice for an operator and relabels its two buttons.
     * A name matching no branch, such as the "Select Operator" placeholder, leaves the group and
     * its labels as they were. The match ignores case, so "airtel" and "AIRTEL" behave alike.
     */
    public final void showOperatorOptions(final String operatorName) {
        try {
            if (operatorName.equalsIgnoreCase("AIRCEL")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            } else if (operatorName.equalsIgnoreCase("AIRTEL")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            } else if (operatorName.equalsIgnoreCase("BSNL")) {
                this.rechargeTypeGroup.setVisibility(View.VISIBLE);
                this.topUpButton.setText("Top up");
                this.specialButton.setText("Recharge");
            } else if (operatorName.equalsIgnoreCase("IDEA")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            } else if (operatorName.equalsIgnoreCase("MTNL")) {
                this.rechargeTypeGroup.setVisibility(View.VISIBLE);
            } else if (operatorName.equalsIgnoreCase("MTNL DELHI")) {
                this.rechargeTypeGroup.setVisibility(View.VISIBLE);
                this.topUpButton.setText("Top up");
                this.specialButton.setText("Recharge");
            } else if (operatorName.equalsIgnoreCase("MTNL MUMBAI")) {
                this.rechargeTypeGroup.setVisibility(View.VISIBLE);
                this.topUpButton.setText("Top up");
                this.specialButton.setText("Recharge");
            } else if (operatorName.equalsIgnoreCase("MTS")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            } else if (operatorName.equalsIgnoreCase("RELIANCE CDMA")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            } else if (operatorName.equalsIgnoreCase("RELIANCE GSM")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            } else if (operatorName.equalsIgnoreCase("TATA CDMA")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            } else if (operatorName.equalsIgnoreCase("TATA DOCOMO")) {
                this.rechargeTypeGroup.setVisibility(View.VISIBLE);
                this.topUpButton.setText("Flexi");
                this.specialButton.setText("Special");
            } else if (operatorName.equalsIgnoreCase("TELENOR")) {
                this.rechargeTypeGroup.setVisibility(View.VISIBLE);
                this.topUpButton.setText("Flexi");
                this.specialButton.setText("Special");
            } else if (operatorName.equalsIgnoreCase("VIDEOCON")) {
                this.rechargeTypeGroup.setVisibility(View.VISIBLE);
                this.topUpButton.setText("Flexi");
                this.specialButton.setText("Special");
            } else if (operatorName.equalsIgnoreCase("VODAFONE")) {
                this.rechargeTypeGroup.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(final View view) {
        // Three views open edit mode. The plans and recharge buttons check input and then send a
        // request or open a confirm dialog. Clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.selected_layout: {
                this.showEditMode();
                break;
            }
            case R.id.mobile_number_recharge: {
                this.showEditMode();
                break;
            }
            case R.id.edit_nunmber_layout: {
                this.showEditMode();
                break;
            }
            case R.id.plans: {
                this.context = this.getActivity();
                // The checks run in order: network, at least 10 characters in the number field,
                // then a real operator. Each failure shows its own message and stops, so "12345"
                // gets the toast even when the operator is also missing.
                if (!AppUtils.isNetworkAvailable()) {
                    new AlertDialog.Builder(this.context).setMessage("Please connect to an active internet connection").setPositiveButton("OK", new NoOpDialogClickListener2(this)).setCancelable(true).show();
                    return;
                }
                if (this.mobileNumberEdit.getText().toString().length() < 10) {
                    Toast.makeText(this.context, "Please enter a valid mobile number", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!this.operator.equalsIgnoreCase("") && !this.operator.equalsIgnoreCase("SELECT OPERATOR")) {
                    try {
                        // The operator and number are placed straight into the query string.
                        // Removing every space afterwards joins a two-word operator name into one
                        // token, and also strips spaces from Build.MODEL and Build.MANUFACTURER.
                        final String url = "https://recharge.example/mobileapp/V3/tariffPlans?operator=" + this.operator + "&rechargeType=MOBILE&circle=&deviceNumber=" + this.mobileNumberEdit.getText().toString() + "&mobileApp=true&mobileAppVersion=" + AppUtils.getAppVersion(this.context) + "&handsetModel=" + Build.MODEL + "&handsetMake=" + Build.MANUFACTURER + "&udf1=test&udf2=test&udf3=test";
                        final String replace = url.replace(" ", "");
                        if (this.requestHelper == null) {
                            this.requestHelper = new ApiClient(this, this.context);
                        }
                        // onResult matches the id "101100" to handle this reply. Success there
                        // opens ActivityTariffPlans, whose choice comes back as request code 101.
                        this.requestHelper.sendRequest(replace, true, "101100");
                        return;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                this.showMessage("Please select operator");
                return;
            }
            case R.id.recharge_button: {
                // The snapshot into plan happens here, before either submit method, so both
                // builders send the label that was checked at the moment of the click.
                if (this.rechargeTypeGroup.getVisibility() == View.VISIBLE) {
                    // The checked radio button's visible label becomes the plan value sent with
                    // the recharge, so the labels set in showOperatorOptions ("Top up"/"Recharge"
                    // or "Flexi"/"Special") are what the server receives. A hidden group sends
                    // an empty plan.
                    this.plan = ((RadioButton)this.rechargeTypeGroup.findViewById(this.rechargeTypeGroup.getCheckedRadioButtonId())).getText().toString();
                }
                else {
                    this.plan = "";
                }
                // Only "Prepaid" and "Postpaid", ignoring case, lead anywhere. Any other
                // productType leaves the button doing nothing beyond setting plan.
                if (this.productType.equalsIgnoreCase("PREPAID")) {
                    this.submitPrepaid();
                    return;
                }
                if (this.productType.equalsIgnoreCase("POSTPAID")) {
                    this.submitPostpaid();
                    break;
                }
                break;
            }
        }
    }

    String amount;

    /**
     * Copies both edit fields into the shared fields, then runs the checks in a fixed order,
     * stopping at the first failure with a snackbar. It then shows the confirm dialog, whose
     * confirm button is given the checked number and amount.
     */
    final void submitPrepaid() {
        this.amount = this.amountEdit.getText().toString();
        this.mobileNumber = this.mobileNumberEdit.getText().toString();
        // Example: "0987654321" fails here and "98765" fails the length check. "98765 43210"
        // passes both, since only the first character and the length are tested.
        if (this.mobileNumber.toString().startsWith("0")) {
            this.showMessage("Please enter valid mobile number");
            return;
        }
        if (this.mobileNumber.length() < 10) {
            this.showMessage("Please enter valid mobile number");
            return;
        }
        if (this.operator.equalsIgnoreCase("") || this.operator.equalsIgnoreCase("SELECT OPERATOR")) {
            this.showMessage("Please select operator");
            return;
        }
        if (this.amount.length() == 0) {
            this.showMessage("Please enter amount");
            return;
        }
        // Example amounts: "" is caught by the check before this one, "12a" and "-5" fail the
        // digit pattern, "0" fails the positive check, "10001" fails the upper bound, and "10000"
        // passes.
        if (!this.amount.matches("\\d+") || Integer.parseInt(this.amount) <= 0) {
            this.showMessage("Please enter valid amount");
            return;
        }
        if (Integer.parseInt(this.amount) > 10000) {
            this.showMessage("Please enter valid Amount less than Rs 10000");
            return;
        }
        if (this.operator.equalsIgnoreCase("") && (this.operator.equalsIgnoreCase("BSNL") || this.operator.equalsIgnoreCase("VIDEOCON") || this.operator.equalsIgnoreCase("MTNL") || this.operator.equalsIgnoreCase("MTNL MUMBAI") || this.operator.equalsIgnoreCase("MTNL DELHI") || this.operator.equalsIgnoreCase("TATA DOCOMO"))) {
            this.showMessage("Please select Operator Plan");
            return;
        }
        // The validated values are copied into final locals, so the confirm listener keeps them
        // even if the fields are reassigned while the dialog is open.
        final String tempNumber = this.mobileNumber;
        final String aTempAmount = this.amount;
        try {
            // The dialog uses the ConfirmDialog style, is centred, can be dismissed with back, and
            // shows no title.
            final Dialog dialog = new Dialog(this.getActivity(), R.style.ConfirmDialog);
            dialog.setCancelable(true);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // requestWindowFeature must come before setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_recharge_dialog);
            final TextView mobileTextView = (TextView)dialog.findViewById(R.id.mobile_number);
            final TextView moneyTextView = (TextView)dialog.findViewById(R.id.recharge_money);
            final TextView cancelButton = (TextView)dialog.findViewById(R.id.btn_cancel);
            final TextView okButton = (TextView)dialog.findViewById(R.id.btn_confirm);
            mobileTextView.setText("+91-" + tempNumber);
            // The amount line is built from two spans: "Confirm to pay " in text_color, then the
            // Rs string followed by the amount in a second colour. For example, an amount of "150"
            // shows as the Rs string followed by "150".
            final SpannableStringBuilder customMessage = new SpannableStringBuilder();
            final SpannableString str = new SpannableString("Confirm to pay ");
            str.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_color)), 0, str.length(), 0);
            customMessage.append(str);
            final String rupee = this.getResources().getString(R.string.Rs);
            final SpannableString str2 = new SpannableString(rupee + aTempAmount);
            str2.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.newFreebGreen)), 0, str2.length(), 0);
            customMessage.append(str2);
            moneyTextView.setText(customMessage, TextView.BufferType.SPANNABLE);
            mobileTextView.setText("+91-" + tempNumber);
            cancelButton.setOnClickListener(new CancelDialogListener2(this, dialog));
            // The confirm listener receives the dialog together with the validated number and
            // amount. The cancel listener receives only the dialog.
            okButton.setOnClickListener(new PrepaidSubmitListener(this, dialog, tempNumber, aTempAmount));
            dialog.show();
        }
        catch (Exception e) {
            try {
                e.printStackTrace();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the request map for a prepaid recharge. It takes mobileNumber, operator, plan and
     * amount as submitPrepaid and onClick left them, and adds device, network, location and stored
     * values. productType is fixed to "Prepaid" whatever the field holds, and the source argument
     * is sent under "cs".
     */
    final HashMap<String, String> buildPrepaidParams(final String source) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", context.getPackageName());
        params.put("mobileNumber", mobileNumber);
        params.put("operator", operator);
        params.put("plan", plan);
        params.put("amount", amount);
        // circle is always sent empty, as it is in the tariff plans query.
        params.put("circle", "");
        params.put("productType", "Prepaid");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(context));
        // If any of the three location reads throws, all three keys become "0", replacing a
        // latitude or longitude that was already put.
        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception ex) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }
        // mobileOs joins "Android" and the release string with no separator.
        params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
        params.put("udf1", AppUtils.getUdf1(context));
        params.put("udf2", AppUtils.getUdf2());
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        params.put("udf6", context.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(context));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(context));
        params.put("mobileNumber", mobileNumber);
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(context));
        params.put("cellId", AppUtils.getCellId(context));
        // tokenId is "" when none is stored. vm is the ROOTED preference written as "true" or
        // "false", and "false" when that preference is absent.
        params.put("tokenId", PreferenceManager.getDefaultSharedPreferences(context).getString("tokenId", ""));
        params.put("vm", String.valueOf(sp.getBoolean("ROOTED", false)));
        params.put("cs", source);
        return params;
    }

    /**
     * Runs the same number, operator and amount checks as submitPrepaid, in the same order and
     * with the same messages. It then shows the same confirm dialog, with "?" after the number and
     * PostpaidSubmitListener on the confirm button.
     */
    final void submitPostpaid() {
        this.mobileNumber = this.mobileNumberEdit.getText().toString();
        this.amount = this.amountEdit.getText().toString();
        if (this.mobileNumber.toString().startsWith("0")) {
            this.showMessage("Please enter valid mobile number");
            return;
        }
        // Example: "9876543" stops here, while "9876543210" goes on to the operator check.
        if (this.mobileNumber.length() < 10) {
            this.showMessage("Please enter valid mobile number");
            return;
        }
        if (this.operator.equalsIgnoreCase("") || this.operator.equalsIgnoreCase("SELECT OPERATOR")) {
            this.showMessage("Please select operator");
            return;
        }
        if (this.amount.length() == 0) {
            this.showMessage("Please enter amount");
            return;
        }
        if (!this.amount.matches("\\d+") || Integer.parseInt(this.amount) <= 0) {
            this.showMessage("Please enter valid amount");
            return;
        }
        // The amount bound is the same as for prepaid: "10000" passes and "10001" is refused.
        if (Integer.parseInt(this.amount) > 10000) {
            this.showMessage("Please enter valid Amount less than Rs 10000");
            return;
        }
        // As in submitPrepaid, the checked values are fixed in finals for the dialog listeners.
        final String tempNumber = this.mobileNumber;
        final String aTempAmount = this.amount;
        try {
            final Dialog dialog = new Dialog(this.getActivity(), R.style.ConfirmDialog);
            dialog.setCancelable(true);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_recharge_dialog);
            final TextView mobileTextView = (TextView)dialog.findViewById(R.id.mobile_number);
            final TextView moneyTextView = (TextView)dialog.findViewById(R.id.recharge_money);
            final TextView cancelButton = (TextView)dialog.findViewById(R.id.btn_cancel);
            final TextView okButton = (TextView)dialog.findViewById(R.id.btn_confirm);
            mobileTextView.setText("+91-" + tempNumber + "?");
            final SpannableStringBuilder customMessage = new SpannableStringBuilder();
            final SpannableString str = new SpannableString("Confirm to pay ");
            str.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_color)), 0, str.length(), 0);
            customMessage.append(str);
            final String rupee = this.getResources().getString(R.string.Rs);
            final SpannableString str2 = new SpannableString(rupee + aTempAmount);
            str2.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.newFreebGreen)), 0, str2.length(), 0);
            customMessage.append(str2);
            moneyTextView.setText(customMessage, TextView.BufferType.SPANNABLE);
            // The cancel listener receives only the dialog. The confirm listener also receives the
            // checked number and amount.
            cancelButton.setOnClickListener(new DismissDialogListener6(this, dialog));
            okButton.setOnClickListener(new PostpaidSubmitListener(this, dialog, tempNumber, aTempAmount));
            dialog.show();
        }
        catch (Exception e) {
            try {
                e.printStackTrace();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the same map as buildPrepaidParams, including the "0" location fallback, with the one
     * difference that productType is fixed to "Postpaid".
     */
    final HashMap<String, String> buildPostpaidParams(final String source) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("udf6", context.getPackageName());
        params.put("mobileNumber", mobileNumber);
        params.put("operator", operator);
        params.put("plan", plan);
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", "Postpaid");
        params.put("deviceId", AppUtils.getDeviceId());
        params.put("mobileApp", "true");
        params.put("handsetMake", Build.MANUFACTURER);
        params.put("handsetModel", Build.MODEL);
        params.put("mobileAppVersion", AppUtils.getAppVersion(context));
        try {
            params.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
            params.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
            params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        } catch (Exception ex) {
            params.put("latitude", "0");
            params.put("longitude", "0");
            params.put("accuracy", "0");
        }
        params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
        params.put("udf1", AppUtils.getUdf1(context));
        params.put("udf2", AppUtils.getUdf2());
        params.put("udf3", AppUtils.getUdf3());
        params.put("udf4", "test");
        params.put("udf5", "test");
        params.put("udf6", context.getPackageName());
        params.put("udf7", "test");
        params.put("udf8", "test");
        params.put("udf9", "test");
        params.put("imei", AppUtils.getImei(context));
        params.put("registeredMobileNo", AppUtils.getRegisteredMobileNumber(context));
        params.put("mobileNumber", mobileNumber);
        params.put("mcc", AppUtils.getMcc());
        params.put("mnc", AppUtils.getMnc(context));
        params.put("cellId", AppUtils.getCellId(context));
        params.put("tokenId", PreferenceManager.getDefaultSharedPreferences(context).getString("tokenId", ""));
        params.put("vm", String.valueOf(sp.getBoolean("ROOTED", false)));
        params.put("cs", source);
        return params;
    }

    @Override
    public final void onResult(final String json, final String reqID) {
        String message = "";
        String errorCode = "";
        // Any body that contains NETWORK_UNAVAILABLE anywhere only shows the connection alert,
        // whatever the request id.
        if (!json.contains("NETWORK_UNAVAILABLE")) {
            if (reqID.equals(AppConstants.prepaidRechargeEndpoint)) {
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    // getString makes both status and message required. If either is missing, the
                    // catch below shows the generic alert instead.
                    final String status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    // errorcode is optional, giving "" when absent, and it is compared ignoring
                    // case, so "do001" matches as well.
                    final String replcaeErrorCode = jsonObject.optString("errorcode");
                    // The data object captures the fields as they stand when the reply arrives,
                    // together with the raw reply json, the device id, a millisecond timestamp and
                    // "Prepaid".
                    final DealRechargeDataObject dealDataObject = new DealRechargeDataObject(this.mobileNumber, this.operator, this.amount, this.plan, AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(this.context), json, "Prepaid", "", "");
                    // Status is compared exactly, in lower case. "ok" opens DealsActivityRecharge
                    // with the data object, and "fail" with DO001 opens the payment dialog. "fail"
                    // with BP03, and every other status, shows message in an alert; these two
                    // cases differ only in their button listener.
                    if (status.equals("ok")) {
                        final Intent intent = new Intent(this.context, DealsActivityRecharge.class);
                        intent.putExtra("PARCELABLE_OBJECT_TAG", dealDataObject);
                        intent.putExtra("rechargeSource", "");
                        this.startActivity(intent);
                    } else if (status.equals("fail") && replcaeErrorCode.equalsIgnoreCase("DO001")) {
                        new AppUtils().showPaymentDialog(this.context, false, dealDataObject);
                    } else if (status.equals("fail") && replcaeErrorCode.equalsIgnoreCase("BP03")) {
                        new AlertDialog.Builder(this.context).setMessage(message).setPositiveButton("OK", new DialogDismissFallbackListener(this)).setCancelable(true).create().show();
                    } else {
                        new AlertDialog.Builder(this.context).setMessage(message).setPositiveButton("OK", new DialogDismissListener4(this)).setCancelable(true).create().show();
                    }
                } catch (Exception e) {
                    AppUtils.showAlertMessage(this.context, "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
                }
            }
            else if (reqID.equals(AppConstants.postpaidRechargeEndpoint)) {
                String status = "";
                try {
                    // message and errorcode are read leniently before status. If parsing fails
                    // part way, any fields already read are kept and status stays "", which leads
                    // to the message and errorcode checks below.
                    final JSONObject jsonObject = new JSONObject(json);
                    // message and errorcode are read before status, so they are still available
                    // when status is missing.
                    message = jsonObject.optString("message");
                    errorCode = jsonObject.optString("errorcode");
                    status = jsonObject.getString("status");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                try {
                    // A non-empty status takes the same four-way route as the prepaid reply.
                    // Without a status, a non-empty message is used as a URL or as text, and with
                    // neither field the generic alert is shown.
                    if (!AppUtils.isNullOrEmpty(status)) {
                        // Spaces in the operator become underscores here, so "AB CD" becomes
                        // "AB_CD". The prepaid data object keeps the spaces.
                        final DealRechargeDataObject dealDataObject2 = new DealRechargeDataObject(this.mobileNumber, this.operator.replaceAll(" ", "_"), this.amount, this.plan, AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(this.context), json, "Postpaid", "", "");
                        if (status.equals("ok")) {
                            final Intent intent = new Intent(this.context, DealsActivityRecharge.class);
                            intent.putExtra("PARCELABLE_OBJECT_TAG", dealDataObject2);
                            // paymentModeLandline is set to false only on this postpaid route. The
                            // prepaid route sends no such extra.
                            intent.putExtra("paymentModeLandline", false);
                            intent.putExtra("rechargeSource", "");
                            this.startActivity(intent);
                        } else if (status.equals("fail") && errorCode.equalsIgnoreCase("DO001")) {
                            new AppUtils().showPaymentDialog(this.context, false, dealDataObject2);
                        } else if (status.equals("fail") && errorCode.equalsIgnoreCase("BP03")) {
                            new AlertDialog.Builder(this.context).setMessage(message).setPositiveButton("OK", new DismissClickListener2(this)).setCancelable(true).create().show();
                        } else {
                            new AlertDialog.Builder(this.context).setMessage(message).setPositiveButton("OK", new DismissCloseClickListener(this)).setCancelable(true).create().show();
                        }
                    } else if (!AppUtils.isNullOrEmpty(message)) {
                        // errorcode is matched exactly, including case. "OpenWebView" opens
                        // message in OpenURLInWebViewActivity, "OpenWebBrowser" hands it to a VIEW
                        // intent, and anything else shows it as alert text.
                        if (errorCode.equals("OpenWebView")) {
                            final Intent intent2 = new Intent(this.context, OpenURLInWebViewActivity.class);
                            intent2.putExtra("url", message);
                            intent2.putExtra("isFromProductDetail", true);
                            this.startActivity(intent2);
                        } else if (errorCode.equals("OpenWebBrowser")) {
                            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(message)));
                        } else {
                            AppUtils.showAlertMessage(this.context, message);
                        }
                    } else {
                        AppUtils.showAlertMessage(this.context, "Something went wrong, please try again!");
                    }
                }
                catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else if (reqID.equals("-111")) {
                try {
                    this.showMessage("Please try after some time");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (reqID.equals("101100")) {
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    final String status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    if (status.equals("fail")) {
                        AppUtils.showAlertMessage(this.context, message);
                    } else if (status.equals("ok")) {
                        // A payload array with at least one entry opens ActivityTariffPlans for
                        // request code 101, with the raw json attached. An empty array shows
                        // message instead. A missing payload throws and is only printed, and a
                        // status other than "ok" or "fail" does nothing.
                        if (new JSONObject(json).getJSONArray("payload").length() > 0) {
                            final Intent intent3 = new Intent(this.context, ActivityTariffPlans.class);
                            intent3.putExtra("TYPE", "PREPAID");
                            intent3.putExtra("jsondata", json);
                            this.startActivityForResult(intent3, 101);
                        } else {
                            AppUtils.showAlertMessage(this.context, message);
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } else {
            AppUtils.showAlertMessage(this.context, this.getString(R.string.please_check_connection));
        }
    }

    private void showMessage(final String message) {
        // The activity must be ActivityMain, because the snackbar is anchored to its
        // snackbarRootView.
        final Snackbar snackbar = Snackbar.make(((ActivityMain)this.getActivity()).snackbarRootView, message, Snackbar.LENGTH_LONG);
        // Only the exact text "-111" gets a Retry action. Every other message is shown as a plain
        // long snackbar.
        if (message.equals("-111")) {
            snackbar.setAction("Retry", new RetryClickListener6(this));
        }
        // A failure while showing is swallowed, so a message can be lost without any trace.
        try {
            snackbar.show();
        }
        catch (Exception ex) {}
    }

    @Override
    public final void onActivityResult(final int reqCode, final int resultCode, final Intent data) {
        switch (reqCode) {
            case 100: {
                // A cancelled pick does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    String numberToShow = "";
                    final List<String> allNumbers = new ArrayList<String>();
                    Cursor cursor = null;
                    try {
                        final Uri result = data.getData();
                        // The whole row of the picked contact URI is queried, and the number is
                        // taken from the "data1" column of the first row.
                        cursor = this.context.getContentResolver().query(result, null, null, null, null);
                        if (cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndex("display_name"));
                            final String number = cursor.getString(cursor.getColumnIndex("data1"));
                            numberToShow = number;
                            allNumbers.add(number);
                        } else {
                            numberToShow = "";
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                        builder.setTitle("Choose a number");
                        builder.setItems(items, new SelectedNumberClickListener(this, items));
                        final AlertDialog alert = builder.create();
                        // With more than one collected number the user picks from a list.
                        // Otherwise the single number, or "", goes into the field directly.
                        if (allNumbers.size() > 1) {
                            alert.show();
                        } else {
                            // Dashes and spaces are removed and only the last 10 characters are
                            // kept. For example, "+91 98765-43210" becomes "+919876543210" and
                            // then "9876543210". A number of 10 characters or fewer is kept whole.
                            final String fullClearNumber = numberToShow.toString().replace("-", "").replace(" ", "");
                            final String shortClearNumber = fullClearNumber.length() > 10 ? fullClearNumber.substring(fullClearNumber.length() - 10) : fullClearNumber;
                            AppUtils.getRegisteredMobileNumber(this.context);
                            this.mobileNumberEdit.setText(shortClearNumber);
                        }
                        // This runs after the field has been updated, so an empty result both
                        // clears the number field and shows the alert.
                        if (numberToShow.length() == 0) {
                            final AlertDialog.Builder failAlert = new AlertDialog.Builder(this.context);
                            failAlert.setMessage("No Mobile number found");
                            failAlert.setPositiveButton("OK", new NoOpDialogClickListener3(this));
                            failAlert.setCancelable(true);
                            try {
                                failAlert.show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                break;
            }
            case 101: {
                // Only RESULT_OK changes anything. The selectedAmount extra fills the amount box
                // with the cursor moved to its end, and the selectedPlan extra is kept in
                // selectedPlan.
                if (resultCode == Activity.RESULT_OK) {
                    this.amountEdit.setText(data.getExtras().getString("selectedAmount"));
                    this.amountEdit.setSelection(this.amountEdit.length());
                    this.selectedPlan = data.getExtras().getString("selectedPlan");
                    break;
                }
                break;
            }
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        PrepaidRechargeFragment.mobileNumberInput.setText("");
        PrepaidRechargeFragment.mobileNumberInput.setEnabled(true);
    }

    /**
     * Sets isEditMode, then slides both layouts left by slideDistance over 500 ms. It attaches
     * SlideAnimationListener to the selectedLayout animation only. Finally it focuses the number
     * box with the cursor at its end and asks for the soft keyboard with SHOW_IMPLICIT, which lets
     * the system decline to show it.
     */
    private void showEditMode() {
        this.isEditMode = true;
        this.editLayout.animate().translationX(-this.slideDistance).setDuration(500L);
        this.selectedLayout.animate().setListener(new SlideAnimationListener(this)).translationX(-this.slideDistance).setDuration(500L);
        this.mobileNumberEdit.requestFocus();
        this.mobileNumberEdit.setSelection(this.mobileNumberEdit.length());
        ((InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.mobileNumberEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
