/*
 * Shows one deal passed in through the Intent and runs its purchase. onCreate fills the toolbar
 * balances and deal views from the DealDataObject, and the pick button in onClick either closes
 * the screen, opens a confirmation dialog, or calls buyContent or buyDeal directly. Both purchase
 * methods send a request through ApiClient with a server tag that also selects the parameters in
 * buildRequestParams. ApiClient reports back to onResult with that tag, which routes to alerts,
 * retry snackbars or the transaction status screen. The errorCode field is the shared state that
 * tells the retry listeners which purchase call to repeat.
 */
package com.fenbelia.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenbelia.dataobjects.DealDataObject;
import com.zenrilia.activities.ActivityTransactionStatusDeals;
import com.zenrilia.activities.BaseActivity;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Show Deal Details
 * deal is fetched as parcelable object from Intent
 *  
 */
public class DealDetailsActivity extends BaseActivity implements View.OnClickListener,ResultCallback{

	/**
	 * Shared RetryClickListener, created once in onCreate and attached to the -122 snackbar.
	 */
	View.OnClickListener retryListener;
	ImageView colorBackView;
	private ImageView dealImageView;
	private TextView dealNameView,dealDescriptionView,amountView,saveValueView,expiryView,
	offerTypeView,appNameView, walletBalanceView, coinBalanceView,pickDealButton;
	CoordinatorLayout coordinatorLayout;
	private LinearLayout walletLayout;
	private ProgressBar walletProgressBar, coinProgressBar;
	/**
	 * Created in onCreate with this activity as the ResultCallback, so responses arrive in
	 * onResult; buyContent and buyDeal recreate it if it is null.
	 */
	ApiClient apiClient;
	/**
	 * Read from the Intent in onCreate; stays null if the extra is absent, which onClick treats
	 * like an already valid deal.
	 */
	DealDataObject deal;
	/**
	 * Last failure code recorded by onResult, "-122" or "-123"; the retry listeners read it at
	 * click time to choose buyContent or buyDeal. It starts null, so a retry before either failure
	 * does nothing.
	 */
	String errorCode;
	/**
	 * Rupee font loaded from assets; stays null if loading fails.
	 */
	private Typeface rupeeTypeface;
	private Toolbar toolbar;




	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deals_detail_front_new);


		// All setup below runs inside one catch that silently ends setup at the first uncaught
		// exception, so each later step depends on the earlier ones succeeding.
		try{
			

			toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);


			AppUtils.initialize(this);
			colorBackView = (ImageView)findViewById(R.id.color_back);
			apiClient = new ApiClient(this, this);
			coordinatorLayout = (CoordinatorLayout)findViewById(R.id.snackbar);
			retryListener = new RetryClickListener(this);

			toolbar.setNavigationIcon(R.drawable.back_icon);
			try{
				rupeeTypeface = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				ActionBar actionBar  = getSupportActionBar();
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME|
						ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);

				// The balance views are looked up from the window's root view, so they need not be
				// children of the toolbar itself.
				View mCustomView = toolbar.getRootView();
				appNameView = (TextView) mCustomView.findViewById(R.id.tv_app_name);
				appNameView.setVisibility(View.VISIBLE);

				walletBalanceView = (TextView)mCustomView.findViewById(R.id.tv_wallet_balance);
				walletProgressBar = (ProgressBar) mCustomView.findViewById(R.id.progressBarWallet);

				coinBalanceView = (TextView)mCustomView.findViewById(R.id.tv_coin_balance);
				coinProgressBar = (ProgressBar) mCustomView.findViewById(R.id.progressBarCoin);


				
				walletProgressBar.setVisibility(View.GONE);
				walletBalanceView.setVisibility(View.VISIBLE);
				walletBalanceView.setTypeface(rupeeTypeface);
				// The wallet slot shows the rs string followed by LaddooApplication.selectedValue,
				// and the coin slot shows LaddooApplication.phoneNumber.
				walletBalanceView.setText(getResources().getString(R.string.rs)+LaddooApplication.selectedValue);
				coinProgressBar.setVisibility(View.GONE);
				coinBalanceView.setVisibility(View.VISIBLE);
				coinBalanceView.setText(LaddooApplication.phoneNumber);


				walletLayout = (LinearLayout) mCustomView.findViewById(R.id.walletView);
			
			}catch(Exception e){
				Crashlytics.logException(e);
			}

			// walletLayout is assigned inside the try above; if that block threw before the
			// assignment, this call throws and the outer catch skips the rest of setup.
			walletLayout.setOnClickListener(new OpenTranxHistoryListener(this));
			findViewById(R.id.coinsView).setOnClickListener(new OpenCoinsHistoryListener(this));
			try{

				dealImageView = (ImageView) findViewById(R.id.dealImageView);
				dealNameView = (TextView)findViewById(R.id.dealNameTextView);
				offerTypeView = (TextView)findViewById(R.id.offerTypeTextView);
				dealDescriptionView = (TextView)findViewById(R.id.dealDescriptionTextView);		
				amountView = (TextView)findViewById(R.id.amountTextView);
				saveValueView = (TextView)findViewById(R.id.dealSaveValue);
				expiryView = (TextView)findViewById(R.id.dealexpiryVal);
				pickDealButton = (TextView)findViewById(R.id.pickDealButton);
				pickDealButton.setOnClickListener(this);

				try{
					// A missing extra leaves deal null; the setText calls below then throw, and
					// the outer catch ends setup silently, leaving the views with their layout
					// defaults.
					deal = (DealDataObject) getIntent().getParcelableExtra("PARCELABLE_OBJECT_TAG");
				}catch(Exception e){

				}

				dealNameView.setText(deal.getDealId());
				offerTypeView.setText(deal.getBrand());

				


			}catch(Exception e){
				Crashlytics.logException(e);
			}
			// The value from getDealId is also used as the toolbar title.
			appNameView.setText(deal.getDealId());
			// getCategory is rendered as HTML, and LinkMovementMethod makes any links in it
			// clickable.
			dealDescriptionView.setText(Html.fromHtml(deal.getCategory()));
			dealDescriptionView.setTextColor(getResources().getColor(R.color.lower_text_color));
			dealDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
			// A price text of exactly "0" is shown as FREE; anything else, e.g. "50 Coins", is
			// shown unchanged.
			if(deal.getTermsUrl().equalsIgnoreCase("0")){
				amountView.setText("FREE");
			}else{
				amountView.setText(deal.getTermsUrl());
			}

			try{
				// no_image is shown while loading, on failure and for an empty URL; loaded images
				// are cached in memory.
				DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image) 
				.showImageOnLoading(R.drawable.no_image).cacheInMemory() .build();
				ImageLoader.getInstance().displayImage(deal.getImageUrl(), dealImageView, mOptions);

			}catch(Exception e){
				Crashlytics.logException(e);
			}
			// Transition names are set only on API 22 and above, the same level at which
			// onBackPressed uses the default back handling.
			if(Build.VERSION.SDK_INT>=22){
				try{
					dealNameView.setTransitionName("OFFERVIEW");
					amountView.setTransitionName("AMOUNTVIEW");
					dealImageView.setTransitionName("IMAGEVIEW");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			colorBackView.setBackgroundColor(getResources().getColor(R.color.black));
			// Alpha 220 of 255 makes the black overlay about 86 percent opaque.
			colorBackView.getBackground().setAlpha(220);
			
			// Example: getDescription of "100" gives "You Save : " plus the rupees string plus "
			// 100", which is then parsed as HTML.
			String saveText  = "You Save : " + getResources().getString(R.string.rupees)+" "+deal.getDescription();
			saveValueView.setText(Html.fromHtml(saveText));
			saveValueView.setMovementMethod(LinkMovementMethod.getInstance());

			expiryView.setText(Html.fromHtml("Valid Till : "+deal.getSubtitle()));
			expiryView.setMovementMethod(LinkMovementMethod.getInstance());
			// For a deal already marked valid the button reads go_back, matching onClick, which
			// then just closes the screen.
			if(deal.isValid() == true){
				pickDealButton.setText(getString(R.string.go_back));
			}
		}catch(Exception e){

		}


		try{
			// Records a view of "Deal Detail Screen" with the analytics tracker; any failure is
			// ignored so it never blocks the screen.
			EasyTracker easyTracker = EasyTracker.getInstance(DealDetailsActivity.this);
			easyTracker.set("&cd", "Deal Detail Screen"); 
			easyTracker.send(MapBuilder.createAppView().build());
		}catch(Exception e){

		}

	}

	/**
	 * Callback from ApiClient; serverTag is the tag given to sendRequest and decides which branch
	 * handles result. Branches are tried in order and each one returns, so only one runs per
	 * response.
	 */
	@Override
	public final void onResult(String result, final String serverTag) {


		try{

			// Checked before any tag, so a connection failure on either request shows the same
			// alert. A null result throws here and the outer catch swallows it.
			if(result.contains("NETWORK_UNAVAILABLE")){
				AppUtils.showAlertMessage(DealDetailsActivity.this,getString(R.string.please_check_connection));
				return;
			}
			// buyContent response: status "ok" shows message with an OK button that opens udf2 as
			// a URI and closes this screen; any other status shows message with a button that only
			// dismisses.
			if(serverTag.equals("22!$%66")){

				try{
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					String status  = jsonObject.optString("status");
					String udf2 = jsonObject.optString("udf2");

					if(status.equals("ok")){
						JSONObject payload = new JSONObject(result);
						payload = payload.optJSONObject("payload");
						String msg = jsonObject.optString("message");
						final String url = jsonObject.optString("udf2");

						AlertDialog.Builder builder = new AlertDialog.Builder(DealDetailsActivity.this);
						builder.setMessage(msg);
						// Not cancelable, so the alert closes only through its button.
						builder.setCancelable(false);
						builder.setPositiveButton(android.R.string.yes, new OpenUriDialogListener(this, url)).setIcon(R.drawable.app_icon);

						try{
							builder.show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(DealDetailsActivity.this);
						builder.setMessage(message);
						builder.setCancelable(false);
						builder.setPositiveButton(android.R.string.yes, new DismissDialogListener(this)).setIcon(R.drawable.app_icon);

						try{
							builder.show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}

				}catch(JSONException e){
					e.printStackTrace();
				}
				return;
			}
			// Connection failure without a new code: errorCode is left unchanged here, so Retry
			// repeats whichever call the last -122 or -123 recorded, or does nothing if neither
			// has happened.
			if(serverTag.equals("-111")){
				Snackbar snackbar;
				try{
					snackbar = Snackbar.make(coordinatorLayout,"Can't connnect right now",Snackbar.LENGTH_LONG);
					snackbar.setAction("Retry",new SnackbarRetryListener(this));
				}catch(Exception e){
					e.printStackTrace();
					return;
				}
				try{
					snackbar.show();
				}catch(Exception e){
				}
				return;
			}
			if(serverTag.equals("-122")){
				// Recorded so the retry listeners call buyContent, which this Retry uses.
				errorCode = "-122";
				Snackbar snackbar;
				try{
					snackbar = Snackbar.make(coordinatorLayout,"Can't connnect right now",Snackbar.LENGTH_LONG);
					snackbar.setAction("Retry",retryListener);
				}catch(Exception e){
					e.printStackTrace();
					return;
				}
				try{
					snackbar.show();
				}catch(Exception e){
				}
				return;
			}

			// buyDeal connection failure: this Retry calls buyDeal directly, while the recorded
			// code also lets the shared retry listeners repeat buyDeal.
			if(serverTag.equals("-123")){
				errorCode = "-123";
				Snackbar snackbar;
				try{
					snackbar = Snackbar.make(coordinatorLayout,"Can't connnect right now",Snackbar.LENGTH_LONG);
					snackbar.setAction("Retry",new BuyDealRetryListener(this));
				}catch(Exception e){
					e.printStackTrace();
					return;
				}
				try{
					snackbar.show();
				}catch(Exception e){
				}
				return;
			}
			
			// Only buyDeal responses go further; any other tag is ignored.
			if(!serverTag.equals("22!$%53")){
				return;
			}
			JSONObject jsonObj = null;
			String message = "";
			// Unparseable JSON leaves jsonObj null and message empty, which falls through to the
			// generic alert below.
			try{
				jsonObj = new JSONObject(result);

				message = jsonObj.optString("message");
			}catch(JSONException e){
				e.printStackTrace();
			}

			// Any non-empty JSON result without "fail" anywhere in it counts as success.
			if(jsonObj != null && !AppUtils.isNullOrEmpty(result) && !result.contains("fail")){

				// The status screen receives the display price from getTermsUrl, not the getPrice
				// value sent as dealsAmount in the request.
				String paidAmount = deal.getTermsUrl();

				JSONObject jsonObject = jsonObj;
				Intent intent = new Intent(DealDetailsActivity.this, ActivityTransactionStatusDeals.class);

				intent.putExtra(ActivityTransactionStatusDeals.paidAmountKey, paidAmount);
				intent.putExtra(ActivityTransactionStatusDeals.transactionIdKey, jsonObject.optString("udf1"));
				intent.putExtra(ActivityTransactionStatusDeals.messageKey, message);
				intent.putExtra(ActivityTransactionStatusDeals.message1Key, jsonObject.optString("message1"));
				intent.putExtra(ActivityTransactionStatusDeals.message2Key, jsonObject.optString("message2"));
				intent.putExtra("historyIntentTag", "dealsTranxHistory?");
				intent.putExtra(ActivityTransactionStatusDeals.rechargeStateKey, jsonObject.optString("rechargeState"));
				// The status screen replaces this one: finish removes the detail screen from the
				// back stack.
				startActivity(intent);
				finish();
			}else if(!AppUtils.isNullOrEmpty(message)){
				AppUtils.showAlertMessage(DealDetailsActivity.this, message);
			}else{
				AppUtils.showAlertMessage(DealDetailsActivity.this, "Something went wrong, please try again!");
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}


	/**
	 * The toolbar up arrow (android.R.id.home) goes through onBackPressed so it takes the same
	 * exit path; other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean boo = false;
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			boo = true;
			break;

		default:
			boo = super.onOptionsItemSelected(item);
			break;
		}
		return boo;
	}

	/**
	 * On API 22 and up the default back handling runs and returns; if it throws, or on older
	 * versions, the activity sets RESULT_OK, finishes and plays the custom return animations.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		if(Build.VERSION.SDK_INT >= 22){
			try{
				super.onBackPressed();
				return;
			}catch(Exception e){
			}
		}

		setResult(Activity.RESULT_OK);
		finish();
		overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
	}

	/**
	 * Handles only the pick button; other views registered here would be ignored.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pickDealButton:

			try{

				// A missing or already valid deal just closes the screen with the return animation
				// and sends nothing.
				if(deal == null || deal.isValid() == true){
					finish();
					overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
					break;
				}
				// Deals whose price text contains "Coins" or "Rs" need confirmation in a dialog
				// first; other deals are bought at once below.
				if(deal.getTermsUrl().contains("Coins") || deal.getTermsUrl().contains("Rs")){

					String priceForCheck = deal.getTermsUrl();

					try{

						final Dialog dialog = new Dialog(DealDetailsActivity.this, R.style.ConfirmDialog);
						dialog.setCancelable(true);
						dialog.getWindow().setGravity(Gravity.CENTER);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

						dialog.setContentView(R.layout.confirm_recharge_dialog);

						TextView mobileNumTextView = (TextView)dialog.findViewById(R.id.mobile_number);
						TextView rechargeMoneyTextView = (TextView)dialog.findViewById(R.id.recharge_money);
						TextView btnCancel = (TextView)dialog.findViewById(R.id.btn_cancel);
						TextView btnConfirm = (TextView)dialog.findViewById(R.id.btn_confirm);

						String phoneNumber ="";

						mobileNumTextView.setText(phoneNumber);

						SpannableStringBuilder builder = new SpannableStringBuilder();	

						String confirmToPayText = "Confirm to pay ";
						SpannableString boldTextSapn = new SpannableString(confirmToPayText);
						boldTextSapn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, boldTextSapn.length(), 0);
						builder.append(boldTextSapn);

						String amount = "";

						// "Coins" is tested first, so a text containing both shows as written; for
						// "Rs" the amount is rebuilt from the Rs string and getPrice, e.g. a price
						// of "99" shows the Rs string followed by 99.
						if(priceForCheck.contains("Coins")){
							amount = priceForCheck;
						}else if(priceForCheck.contains("Rs")){
							amount = getResources().getString(R.string.Rs) + deal.getPrice();
						}
						//show coins or RS as per validation
						SpannableString redSpannable= new SpannableString(amount);
						redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newFreebGreen)), 0, redSpannable.length(), 0);
						builder.append(redSpannable);

						String selectedDeal = " to buy selected deal";
						SpannableString buyDealSpan = new SpannableString(selectedDeal);
						buyDealSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0, buyDealSpan.length(), 0);
						builder.append(buyDealSpan);

						rechargeMoneyTextView.setText(builder, TextView.BufferType.SPANNABLE);

						// Cancel only hides the dialog; Confirm hides it and then buys using the
						// same getStartDate test as below.
						btnCancel.setOnClickListener(new HideDialogListener(this, dialog));
						btnConfirm.setOnClickListener(new ConfirmDialogClickListener(this, dialog));

						dialog.show();


					}catch(Exception e){
						e.printStackTrace();
					}
				}else if(deal.getStartDate().equals("1")){
					buyContent();
				}else{
					buyDeal();
				}
			}catch(Exception e){
				Crashlytics.logException(e);
			}

			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	/**
	 * Sends the buyContent request; its tag selects the parameter set and comes back to onResult,
	 * where it picks the buyContent branch. The client is recreated if null, and both branches
	 * send the same request. Any exception is swallowed, so nothing is shown if sending fails.
	 */
	void buyContent() {
		try {
			if (apiClient == null) {
				apiClient = new ApiClient(this, this);
				apiClient.sendRequest("https://api.example/app/V3/buyContent?", true, buildRequestParams(DealDetailsActivity.this, "22!$%66"), "22!$%66");
			} else {
				apiClient.sendRequest("https://api.example/app/V3/buyContent?", true, buildRequestParams(DealDetailsActivity.this, "22!$%66"), "22!$%66");
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Builds request parameters for a server tag. Every tag gets udf6 with the package name; the
	 * two purchase tags add the same device, account, location and deal keys, and any other tag
	 * gets only udf6. Reads deal, so it must already be set.
	 */
	private HashMap<String, String> buildRequestParams( Context context, String serverTag) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("udf6", context.getPackageName());
		switch(serverTag){
		case "22!$%53":
			params.put("mobileNumber", AppUtils.getMobileNumber(context));
			params.put("deviceId", AppUtils.getDeviceId());

			params.put("dealsAmount", deal.getPrice());
			params.put("handsetMake", Build.MANUFACTURER);
			params.put("mobileApp", "true");
			params.put("handsetModel", Build.MODEL);
			
			params.put("mobileAppVersion", AppUtils.getAppVersion(context));
			
			params.put("emailId", AppUtils.getEmailId(context));
			// If no last location is available or any lookup throws, all three location values are
			// put as "0", overwriting any value stored before the throw.
			try{
				params.put("latitude",String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
				params.put("longitude",String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
				params.put("accuracy",String.valueOf(AppUtils.getLocationAccuracy()));
			}catch(Exception e){
				params.put("latitude","0");
				params.put("longitude","0");
				params.put("accuracy","0");
			}
			params.put("imei",AppUtils.getImei(context));
			// Example: getDealName "D7" and getTitle "T" give "[D7-1-T]"; the "-1" is always
			// inserted between them.
			params.put("dealsList", "["+deal.getDealName()+"-1"+"-"+deal.getTitle()+"]");
			params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
			break;

		case "22!$%66":
			params.put("mobileNumber", AppUtils.getMobileNumber(context));
			params.put("deviceId", AppUtils.getDeviceId());

			params.put("dealsAmount", deal.getPrice());
			params.put("handsetMake", Build.MANUFACTURER);
			params.put("mobileApp", "true");
			params.put("handsetModel", Build.MODEL);
			params.put("mobileOs", "Android"+Build.VERSION.RELEASE);
			params.put("mobileAppVersion", AppUtils.getAppVersion(context));
			
			params.put("emailId", AppUtils.getEmailId(context));
			try{
				params.put("latitude",String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
				params.put("longitude",String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
				params.put("accuracy",String.valueOf(AppUtils.getLocationAccuracy()));
			}catch(Exception e){
				params.put("latitude","0");
				params.put("longitude","0");
				params.put("accuracy","0");
			}
			params.put("imei",AppUtils.getImei(context));
			params.put("dealsList", "["+deal.getDealName()+"-1"+"-"+deal.getTitle()+"]");
			break;

		}
		return params;
	}

	/**
	 * Either launches an activity named in the deal's terms text or sends the buyDeal request; the
	 * first path returns without contacting the server.
	 */
	void buyDeal(){

		try {

			String clsName = "";
			String packageName = "";
			if (deal != null && deal.getTermsText().length() > 0) {
				// terms text holds "package|class" of an activity to launch
				try {
					// Expects "package|class", e.g. "p|p.Main" gives package p and class p.Main.
					// Without a '|' the index 1 read throws, the catch swallows it and clsName
					// stays empty.
					String adsId[] = deal.getTermsText().split("\\|");
					packageName = adsId[0];
					clsName = adsId[1];

				} catch (Exception e) {
				}

				try {
					Intent intent = new Intent();
					intent.setClassName(packageName, clsName);
					ActivityInfo activityInfo = intent.resolveActivityInfo(getPackageManager(), 0);
					// An activity that resolves but is not exported is skipped without feedback;
					// an unresolved one still reaches startActivity, whose failure is logged
					// below.
					if (activityInfo != null && !activityInfo.exported) {
						return;
					}
					startActivity(intent);
					return;
				} catch (Exception ex) {
					ex.getMessage();
					Crashlytics.logException(ex);
				}

				return;
			}

			try {
				// Same lazy client creation as buyContent; the tag routes the response to the
				// final branch of onResult.
				if (apiClient == null) {
					apiClient = new ApiClient(this, this);
					apiClient.sendRequest("https://api.example/app/V3/buyDeal?", true, 
							buildRequestParams(DealDetailsActivity.this, "22!$%53"), "22!$%53");

				} else {
					apiClient.sendRequest("https://api.example/app/V3/buyDeal?", true,
							buildRequestParams(DealDetailsActivity.this, "22!$%53"), "22!$%53");
				}
			} catch (Exception e) {

			}

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
}//end of class
