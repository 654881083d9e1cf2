/*
 * Shows a datacard recharge screen: it loads saved datacard recharges from AppDatabase, lists up
 * to ten of them newest first as cards with amount shortcuts, and offers the registered number as
 * a one-tap choice. Picking the registered number, or a saved recharge reminder of type Datacard,
 * adds DatacardRechargeFragment2 over this screen with that number. Each recent card gets
 * listeners built with the fragment and the card's row index, and they call back into static
 * helpers such as confirmRecharge and trackRecentNumberPick. confirmRecharge, buildRechargeParams
 * and onResult all read the row at selectedIndex, so that index must point into recentRecharges
 * before they run; onResult then routes the server reply by its status and error code.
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

import org.json.JSONException;
import org.json.JSONObject;

public final class DatacardRechargeFragment
  extends Fragment
  implements View.OnClickListener, ResultCallback
{
  /**
   * Static so the listener classes can reach the field without the fragment; it is reassigned
   * every time the view is created and cleared when the view is destroyed.
   */
  public static InstantAutoComplete numberField;
  /**
   * Set from getActivity() in onCreateView and used for the database, preferences, dialogs and
   * analytics.
   */
  Context context;
  /**
   * Saved DATACARD rows, reversed in place after loading, so each index matches the card position
   * on screen; null if loading threw.
   */
  ArrayList<RechargeSuggestion> recentRecharges;
  /**
   * Becomes true when the registered-number row is tapped.
   */
  boolean ownNumberSelected;
  LinearLayout ownNumberLayout;
  TextView ownNumberView;
  /**
   * Row in recentRecharges whose number and operator are used for confirmation, the request
   * parameters and the deal object; it must be a valid index when those run.
   */
  int selectedIndex;
  ApiClient helper;
  CardView recentCard;
  TextView noRecentView;
  private ViewGroup recentContainer;
  /**
   * Number of cards built, the smaller of 10 and the list size.
   */
  private int visibleRecentCount;
  /**
   * Registered mobile number, empty until onCreateView reads it.
   */
  String ownNumber = "";
  String pendingNumber = "";
  String selectedNumber = "";
  String typedNumber = "";
  /**
   * Amount that passed confirmRecharge's checks; it is sent as "amount" and stored in the deal
   * object.
   */
  String rechargeAmount = "";
  Object extraValueA = null;
  Object extraValueB = null;
  int lastPosition = -1;
  private String pendingTag = "";
  String errorMessage = "";
  
  /**
   * Sends an analytics event for a number picked from the recent list; any exception is swallowed
   * so tracking never blocks the pick.
   */
  static void trackRecentNumberPick(DatacardRechargeFragment fragment)
  {
    try
    {
      EasyTracker.getInstance(fragment.context)
        .send(MapBuilder.createEvent("Recent Datacard recharge", "Press",
        "Number for recharge picked from recent recharges", null).build());
    }
    catch (Exception e) {}
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Layout is inflated without attaching, because the fragment manager attaches the returned
    // view.
    View view = inflater.inflate(R.layout.datacard_number_new, container, false);
    this.context = getActivity();
    try
    {
      // If opening or querying the database throws, the error is logged and recentRecharges stays
      // as it was, which the empty check below treats like no history when it is null.
      AppDatabase database = new AppDatabase(this.context);
      this.recentRecharges = database.getRechargeSuggestionsByType("DATACARD");
      database.close();
    }
    catch (Exception e)
    {
      ErrorLogger.logException(e);
    }
    try
    {
      // Static field, so it is replaced on every view creation and points at the current view's
      // field.
      numberField = (InstantAutoComplete)view.findViewById(R.id.mobileNumberInstantAutoCompleteView_datacard);
      this.ownNumberLayout = ((LinearLayout)view.findViewById(R.id.own_number_layout));
      this.recentCard = ((CardView)view.findViewById(R.id.card_recent));
      this.ownNumberView = ((TextView)view.findViewById(R.id.own_number));
      this.noRecentView = ((TextView)view.findViewById(R.id.no_recent));
      this.ownNumberLayout.setOnClickListener(this);
      this.ownNumberView.setOnClickListener(this);
      this.recentContainer = ((ViewGroup)view.findViewById(R.id.lincontainer_datacard));
      numberField.setOnEditorActionListener(new MobileNumberEditorActionListener3(this));
      // No history, whether null or empty, hides the recent card and shows the no-recent label
      // instead.
      if ((this.recentRecharges == null) || (this.recentRecharges.size() <= 0))
      {
        this.recentCard.setVisibility(View.GONE);
        this.noRecentView.setVisibility(View.VISIBLE);
      }
      else
      {
        // Reversing puts the rows the database returned last at the top.
        Collections.reverse(this.recentRecharges);
        // Caps the list at ten cards: 14 saved rows give 10 cards, 3 rows give 3.
        if (this.recentRecharges.size() > 10) {
          this.visibleRecentCount = 10;
        } else {
          this.visibleRecentCount = this.recentRecharges.size();
        }
        int i = 0;
        while (i < this.visibleRecentCount)
        {
          // Each card is inflated unattached and added explicitly at index i below, so cards keep
          // list order.
          ViewGroup item = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.recent_recharge_item, this.recentContainer, false);
          ImageView iconView = null;
          View overlayView = null;
          TextView numberView = null;
          TextView networkView = null;
          TextView firstRechargeView = null;
          TextView secondRechargeView = null;
          TextView newRechargeView = null;
          EditText amountField = null;
          TextView doneView = null;
          try
          {
            iconView = (ImageView)item.findViewById(R.id.recharge_icon);
            numberView = (TextView)item.findViewById(R.id.mobile_number);
            networkView = (TextView)item.findViewById(R.id.mobile_network);
            firstRechargeView = (TextView)item.findViewById(R.id.first_recharge);
            secondRechargeView = (TextView)item.findViewById(R.id.second_recharge);
            newRechargeView = (TextView)item.findViewById(R.id.new_recharge);
            amountField = (EditText)item.findViewById(R.id.amount);
            doneView = (TextView)item.findViewById(R.id.done);
            LinearLayout amountLayout = (LinearLayout)item.findViewById(R.id.amount_layout);
            LinearLayout doneLayout = (LinearLayout)item.findViewById(R.id.done_layout);
            overlayView = item.findViewById(R.id.overlay);
            // The new-recharge view carries the row's amount layout, amount field and done layout
            // as tags, and the done view carries the amount field, so the shared listener classes
            // can reach that row's widgets from the clicked view.
            newRechargeView.setTag(R.id.amount_layout, amountLayout);
            newRechargeView.setTag(R.id.amount, amountField);
            newRechargeView.setTag(R.id.done_layout, doneLayout);
            doneView.setTag(R.id.amount, amountField);
          }
          catch (Exception e)
          {
            e.toString();
          }
          // If a lookup above failed, the null views throw here and the card is still added with
          // whatever was filled in.
          try
          {
            // The last card hides its overlay view.
            if (i == this.visibleRecentCount - 1) {
              overlayView.setVisibility(View.GONE);
            }
            String firstAmount = this.recentRecharges.get(i).getFirstRechargeAmount();
            String secondAmount;
            // The second amount chip is shown only when that amount is non-null and non-empty.
            if ((this.recentRecharges.get(i).getSecondRechargeAmount() != null) && (!this.recentRecharges.get(i).getSecondRechargeAmount().equals("")))
            {
              secondAmount = this.recentRecharges.get(i).getSecondRechargeAmount();
            }
            else
            {
              secondRechargeView.setVisibility(View.GONE);
              secondAmount = "";
            }
            iconView.setImageResource(R.drawable.datacard_recherge);
            // A saved display name wins; otherwise the raw number is shown.
            if ((this.recentRecharges.get(i).getDisplayName() != null) && (this.recentRecharges.get(i).getDisplayName().length() != 0) && (!this.recentRecharges.get(i).getDisplayName().equals(""))) {
              numberView.setText(this.recentRecharges.get(i).getDisplayName());
            } else {
              numberView.setText(this.recentRecharges.get(i).getNumber());
            }
            networkView.setText(this.recentRecharges.get(i).getOperator());
            secondRechargeView.setText(secondAmount);
            if ((firstAmount != null) && (!firstAmount.equals(""))) {
              firstRechargeView.setText(firstAmount);
            } else {
              firstRechargeView.setVisibility(View.GONE);
            }
            iconView.setImageResource(R.drawable.datacard_recherge);
            // Every listener gets this fragment and the row index i, so a tap on any chip or
            // button knows which saved recharge it belongs to.
            amountField.setOnEditorActionListener(new EditorActionListener2(this, i));
            newRechargeView.setOnClickListener(new AmountEditClickListener2(this));
            doneView.setOnClickListener(new AmountClickListener3(this, i));
            firstRechargeView.setOnClickListener(new TabClickListener(this, i));
            secondRechargeView.setOnClickListener(new FilterClickListener(this, i));
          }
          catch (Exception e)
          {
            e.toString();
          }
          this.recentContainer.addView(item, i);
          i += 1;
        }
      }
      try
      {
        // The registered number is shown with a +91- prefix; if reading it throws, the label keeps
        // its layout text.
        this.ownNumber = AppUtils.getRegisteredMobileNumber(this.context);
        this.ownNumberView.setText("+91-" + this.ownNumber);
      }
      catch (Exception e)
      {
        this.selectedNumber = "";
      }
    }
    catch (Exception e) {}
    try
    {
      // Records a screen view; tracking failures are ignored.
      EasyTracker tracker = EasyTracker.getInstance(this.context);
      tracker.set("&cd", "DataCard Recharge Screen");
      tracker.send(MapBuilder.createAppView().build());
    }
    catch (Exception e) {}
    try
    {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      // A reminder for a Datacard recharge (type matched case-insensitively) opens
      // DatacardRechargeFragment2 with the reminder number right away, on the same back stack
      // entry name the own-number tap uses.
      if ((prefs.getBoolean(AppConstants.rechargeReminderKey, false))
        && (prefs.getString("reminder_recharge_type", "") != null)
        && (!prefs.getString("reminder_recharge_type", "").equalsIgnoreCase(""))
        && (prefs.getString("reminder_recharge_type", "").equalsIgnoreCase("Datacard")))
      {
        Bundle args = new Bundle();
        args.putString("MOBILE_NUMBER", prefs.getString("reminder_recharge_number", ""));
        Fragment fragment = new DatacardRechargeFragment2();
        fragment.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_main, fragment);
        transaction.addToBackStack("my_fragment1");
        transaction.commit();
      }
    }
    catch (Exception e) {}
    // The field is cleared before the watcher is attached, so the reset does not reach it.
    numberField.setText("");
    numberField.setHintTextColor(getResources().getColor(R.color.hint_text_color));
    numberField.setOnTouchListener(new ContactIconTouchListener(this));
    numberField.addTextChangedListener(new MobileNumberWatcher3(this));
    return view;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Both the registered-number row and its label disable manual entry and open
    // DatacardRechargeFragment2 with ownNumber; other ids do nothing.
    switch (view.getId())
    {
    case R.id.own_number_layout:
    case R.id.own_number:
      numberField.setEnabled(false);
      this.ownNumberSelected = true;
      this.selectedNumber = this.typedNumber;
      Bundle args = new Bundle();
      args.putString("MOBILE_NUMBER", this.ownNumber);
      Fragment fragment = new DatacardRechargeFragment2();
      fragment.setArguments(args);
      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.container_main, fragment);
      transaction.addToBackStack("my_fragment1");
      transaction.commit();
      break;
    default:
      break;
    }
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // The root view must be focusable and hold focus so its key listener receives the back key.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new BackKeyListener7(this));
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing the static field stops it from holding the destroyed view.
    numberField = null;
  }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    switch (requestCode)
    {
    // Request 100 handles a contact pick. Other requests and cancelled results go straight to
    // super.
    case 100:
      if (resultCode == Activity.RESULT_OK)
      {
        String number = "";
        List<String> numbers = new ArrayList<>();
        Cursor cursor = null;
        try
        {
          // Reads the first row of the picked contact URI and takes its data1 column as the
          // number; a failed query leaves number empty and numbers empty.
          Uri data = intent.getData();
          cursor = this.context.getContentResolver().query(data, null, null, null, null);
          if (cursor.moveToFirst())
          {
            cursor.getString(cursor.getColumnIndex("display_name"));
            number = cursor.getString(cursor.getColumnIndex("data1"));
            numbers.add(number);
          }
          else
          {
            number = "";
          }
        }
        catch (Exception e) {}
        finally
        {
          // The cursor is closed and the dialog or field update below runs whether or not the
          // query threw.
          if (cursor != null) {
            cursor.close();
          }
          CharSequence[] choices = (CharSequence[])numbers.toArray(new String[numbers.size()]);
          AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
          builder.setTitle("Choose a number");
          builder.setItems(choices, new NumberPickListener(this, choices));
          AlertDialog dialog = builder.create();
          if (numbers.size() > 1)
          {
            dialog.show();
          }
          else
          {
            // Dashes and spaces are removed, then only the last ten characters are kept: "+91
            // 12345-67890" becomes "+911234567890" (13 characters) and then "1234567890".
            String cleaned = number.toString().replace("-", "").replace(" ", "");
            // keep only the last 10 digits, dropping any country prefix
            String lastDigits = cleaned.length() > 10 ? cleaned.substring(cleaned.length() - 10) : cleaned;
            AppUtils.getRegisteredMobileNumber(this.context);
            numberField.setText(lastDigits);
          }
          // An empty number shows a dismissable "No Mobile number found" alert after the field has
          // been set to an empty string.
          if (number.length() == 0)
          {
            AlertDialog.Builder notFoundBuilder = new AlertDialog.Builder(this.context);
            notFoundBuilder.setMessage("No Mobile number found");
            notFoundBuilder.setPositiveButton("OK", new EmptyDialogClickListener3(this));
            notFoundBuilder.setCancelable(true);
            try
            {
              notFoundBuilder.show();
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
      }
      break;
    default:
      break;
    }
    // super always receives the result, whatever the request code.
    super.onActivityResult(requestCode, resultCode, intent);
  }
  
  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
  }
  
  /**
   * Builds the parameter map for a datacard recharge request: number and operator come from the
   * row at selectedIndex, the amount from rechargeAmount, and the checksum argument goes under
   * "cs".
   */
  final HashMap<String, String> buildRechargeParams(String checksum)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    HashMap<String, String> params = new HashMap<>();
    
    params.put("udf6", this.context.getPackageName());
    params.put("mobileNumber", this.recentRecharges.get(this.selectedIndex).getNumber());
    params.put("operator", this.recentRecharges.get(this.selectedIndex).getOperator());
    params.put("plan", "TOPUP");
    params.put("amount", this.rechargeAmount);
    params.put("circle", "");
    params.put("productType", "Datacard");
    params.put("deviceId", AppUtils.getDeviceId());
    params.put("mobileApp", "true");
    params.put("handsetMake", Build.MANUFACTURER);
    params.put("handsetModel", Build.MODEL);
    params.put("mobileAppVersion", AppUtils.getAppVersion(this.context));
    // If reading the last location throws, all three location entries are set to "0", even when
    // latitude was already put.
    try
    {
      params.put("latitude", String.valueOf(AppUtils.getLastLocation(this.context).getLatitude()));
      params.put("longitude", String.valueOf(AppUtils.getLastLocation(this.context).getLongitude()));
      params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
    }
    catch (Exception e)
    {
      params.put("latitude", "0");
      params.put("longitude", "0");
      params.put("accuracy", "0");
    }
    params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
    params.put("pin", "");
    params.put("isLandline", "false");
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
    params.put("mobileNumber", this.recentRecharges.get(this.selectedIndex).getNumber());
    params.put("mcc", AppUtils.getMcc());
    params.put("mnc", AppUtils.getMnc(this.context));
    params.put("cellId", AppUtils.getCellId(this.context));
    // Token saved under "tokenId" in default preferences, or an empty string when none is saved.
    params.put(AppConstants.tokenKey, PreferenceManager.getDefaultSharedPreferences(this.context).getString("tokenId", ""));
    // "true" or "false", from the ROOTED preference, false when unset.
    params.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));
    params.put("cs", checksum);
    return params;
  }
  
  @Override
  public final void onResult(String response, String requestTag)
  {
    String message = "";
    String errorCode = "";
    // Any response containing NETWORK_UNAVAILABLE only shows the check-connection alert, whatever
    // the tag.
    if (!response.contains("NETWORK_UNAVAILABLE"))
    {
      if (requestTag.equals(AppConstants.dataCardRechargeEndpoint))
      {
        String status;
        try
        {
          // Malformed JSON leaves status empty, which falls through to the plain message dialog
          // with an empty message.
          JSONObject json = new JSONObject(response);
          message = json.optString("message");
          errorCode = json.optString("errorcode");
          status = json.optString("status");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          status = "";
        }
        try
        {
          // The deal object is built before branching so the success screen and the payment dialog
          // both carry the number, operator, amount, a millisecond timestamp and the raw response.
          DealRechargeDataObject dealRecharge = new DealRechargeDataObject(this.recentRecharges.get(this.selectedIndex).getNumber(),
            this.recentRecharges.get(this.selectedIndex).getOperator(), this.rechargeAmount, "",
            AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()),
            AppUtils.getAppVersion(this.context), response, "Datacard", "", "");
          // Status "ok" opens DealsActivityRecharge; "fail" with DO001 opens the payment dialog;
          // "fail" with BP03 or any other outcome shows the server message in an OK dialog.
          if (status.equals("ok"))
          {
            Intent intent = new Intent(this.context, DealsActivityRecharge.class);
            intent.putExtra("PARCELABLE_OBJECT_TAG", dealRecharge);
            intent.putExtra("rechargeSource", "");
            this.context.startActivity(intent);
          }
          else if ((status.equals("fail")) && (errorCode.equalsIgnoreCase("DO001")))
          {
            new AppUtils().showPaymentDialog(this.context, Boolean.valueOf(false), dealRecharge);
          }
          else if ((status.equals("fail")) && (errorCode.equalsIgnoreCase("BP03")))
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DismissClickListener(this));
            builder.setCancelable(true);
            builder.create();
            builder.show();
          }
          else
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DismissDialogListener3(this));
            builder.setCancelable(true);
            builder.create();
            builder.show();
          }
        }
        catch (Exception e)
        {
          // Any exception here, such as selectedIndex outside recentRecharges, ends in a generic
          // retry-later alert.
          AppUtils.showAlertMessage(this.context,
            "Oops, it seems something went wrong while fetching the data. Pls try again after some time. ");
        }
      }
      else if (requestTag.equals("-111"))
      {
        try
        {
          showMessage("Please try after some time");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {
      AppUtils.showAlertMessage(this.context, this.context.getString(R.string.please_check_connection));
    }
  }
  
  public final void showMessage(String message)
  {
    // The cast needs ActivityMain as host, since the snackbar is anchored on its snackbarAnchor
    // view.
    Snackbar snackbar = Snackbar.make(((ActivityMain)getActivity()).snackbarAnchor, message, Snackbar.LENGTH_LONG);
    // A Retry action is added only when the message text itself is "-111".
    if (message.equals("-111")) {
      snackbar.setAction("Retry", new PlaceholderClickListener(this));
    }
    try
    {
      snackbar.show();
    }
    catch (Exception e) {}
  }
  
  /**
   * Checks the typed amount, then shows a confirmation dialog for the number at selectedIndex; an
   * empty amount and one outside 1 to 10000 each get their own snackbar, so "0" and "10001" are
   * rejected while "10000" passes.
   */
  static void confirmRecharge(DatacardRechargeFragment fragment, String amount)
  {
    if (amount.equals(""))
    {
      fragment.showMessage("Please enter amount");
    }
    else if (Integer.parseInt(amount) <= 0)
    {
      fragment.showMessage("Please enter valid amount");
    }
    else if (Integer.parseInt(amount) > 10000)
    {
      fragment.showMessage("Please enter valid Amount less than Rs 10000");
    }
    else
    {
      fragment.rechargeAmount = amount;
      String number = fragment.recentRecharges.get(fragment.selectedIndex).getNumber();
      fragment.rechargeAmount = amount;
      try
      {
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.ConfirmDialog);
        dialog.setCancelable(true);
        // The title feature must be requested before setContentView.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_recharge_dialog);
        TextView numberView = (TextView)dialog.findViewById(R.id.mobile_number);
        TextView amountView = (TextView)dialog.findViewById(R.id.recharge_money);
        TextView cancelButton = (TextView)dialog.findViewById(R.id.btn_cancel);
        TextView confirmButton = (TextView)dialog.findViewById(R.id.btn_confirm);
        numberView.setText("+91-" + number);
        // The text reads "Confirm to pay " in the normal text colour followed by the Rs string and
        // the amount in green, so "250" shows the Rs string then "250".
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString prompt = new SpannableString("Confirm to pay ");
        prompt.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.text_color)), 0,
          prompt.length(), 0);
        builder.append(prompt);
        String amountText = fragment.getResources().getString(R.string.Rs) + amount;
        SpannableString amountSpan = new SpannableString(amountText);
        amountSpan.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.newFreebGreen)), 0,
          amountSpan.length(), 0);
        builder.append(amountSpan);
        amountView.setText(builder, TextView.BufferType.SPANNABLE);
        // Cancel only hides the dialog; confirm receives the dialog, number and amount to go on
        // with the recharge.
        cancelButton.setOnClickListener(new DialogHideClickListener3(fragment, dialog));
        confirmButton.setOnClickListener(new DataCardConfirmListener(fragment, dialog, number, amount));
        dialog.show();
      }
      catch (Exception e)
      {
        try
        {
          e.printStackTrace();
        }
        catch (Exception e2)
        {
          e2.printStackTrace();
        }
      }
    }
  }
}
