/*
 * Screen that shows the deals offered with a recharge or bill payment, keeps a running total, and
 * submits the payment. onCreate reads the deal from the intent and shows its amount as the
 * starting total. If the deal has no deals JSON it submits at once; otherwise it hands that JSON
 * to a single DealsFragment page. Fragments call updateTotalPrice as deals change, and the
 * price-total bar calls submitRecharge. submitRecharge builds the request parameters, merges the
 * shared SelectedDeals list and sends the request. The reply arrives in onResult, which relies on
 * pendingDeal and pendingStatus set by submitRecharge and clears both afterwards.
 */
package com.zenrilia.deals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.BaseActivity;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealsActivityRecharge extends BaseActivity implements
		OnPageChangeListener, ResultCallback {

	private CoordinatorLayout snackbarContainer;
	private String payloadKey = "payload";
	private String dealsKey = "deals";
	private String dealCategoryKey = "dealCategory";
	private String className = this.getClass().getCanonicalName();
	/**
	 * A deals JSON that contains this text is treated as having no deals, so the empty view is
	 * shown instead of the pager.
	 */
	private String noDealsMarker = "DO001";
	/**
	 * Amount of the incoming deal; updateTotalPrice compares each new total against it to choose
	 * the label text.
	 */
	private float originalAmount;
	TextView totalPriceLabel;
	RelativeLayout priceTotalLayout;
	TextView totalPriceResult;
	private Typeface rupeeTypeface;
	private Toolbar toolbar;

	private ViewPager dealsPager;
	/**
	 * Handed by reference to the pager adapter; onCreate adds at most one fragment to it.
	 */
	private List<DealsFragment> fragments = new ArrayList<DealsFragment>();
	private DealsPagerAdapter dealsPagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deals);
		snackbarContainer = (CoordinatorLayout) findViewById(R.id.snackbar);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		toolbar.setNavigationIcon(R.drawable.back_icon);
		// Any exception from initialization is ignored, and onCreate carries on.
		try{
		AppUtils.initialize(this);
		}catch (Exception e) {
		}
		Intent intent = getIntent();
		Parcelable parcelable = intent
				.getParcelableExtra("PARCELABLE_OBJECT_TAG");
		// Read before the deal is handled, because an immediate submitRecharge for a Postpaid deal
		// reads this flag.
		landlineMode = intent.getBooleanExtra("paymentModeLandline",false);
		// A missing extra leaves deal null, which skips the pricing block and leaves dealsJson
		// empty.
		final DealRechargeDataObject deal = (DealRechargeDataObject) parcelable;
		// If the font asset can't be loaded, the stack trace is printed and rupeeTypeface stays
		// null.
		try {
			rupeeTypeface = Typeface.createFromAsset(getAssets(),
					"Rupee_Foradian.ttf");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		totalPriceLabel = (TextView) findViewById(R.id.textView_totalPrice);
		totalPriceLabel.setTypeface(rupeeTypeface);
		priceTotalLayout = (RelativeLayout) findViewById(R.id.relativeLayout_PriceTotal);
		priceTotalLayout.setOnClickListener(new PriceTotalClickListener(this, deal));
		totalPriceResult = (TextView) findViewById(R.id.textView_totalPriceResult);
		totalPriceResult.setTypeface(rupeeTypeface,Typeface.BOLD);
		String dealsJson="";
		
		if (deal != null) {
			dealsJson = deal.getDealsJson();
			// A non-empty udf1 in the deals JSON is shown as a long toast; any parse failure here
			// is ignored.
			try{
				JSONObject jso=new JSONObject(dealsJson);
				String udf1=jso.optString("udf1");
				if(!udf1.equals("")){
					Toast.makeText(this, udf1, Toast.LENGTH_LONG).show();
					Toast.makeText(this, udf1, Toast.LENGTH_LONG).show();
				}
			}catch (Exception e) {
			}
			// The amount must parse as a float; for example "199" gives 199.0, which becomes the
			// starting total.
			originalAmount = Float.valueOf(deal.getAmount());
			totalPriceLabel.setText(getResources().getString(R.string.skip_deals) + " "
					+ getResources().getString(R.string.rs));
			totalPriceResult.setText(String.valueOf(originalAmount));
			// The total text is set before this call because submitRecharge reads its amount from
			// that view; with no deals JSON there is nothing to choose, so the recharge goes out
			// straight away.
			if(AppUtils.isNullOrEmpty(dealsJson)){
				submitRecharge(deal);
			} 
		}
		dealsPager = (ViewPager) findViewById(R.id.deals_pager);
				
		dealsPager.addOnPageChangeListener(this);
		
		// The pager is shown only when the JSON is non-empty and lacks the no-deals marker;
		// otherwise the empty view replaces it.
		if (!(AppUtils.isNullOrEmpty(dealsJson)) && !(dealsJson.contains(noDealsMarker))) {
			Bundle args = new Bundle();
			args.putString("DEAL_FRAGMENT_BUNDLE_TAG", dealsJson);
			fragments.add(DealsFragment.newInstance(args));
			dealsPagerAdapter = new DealsPagerAdapter(this,getSupportFragmentManager(),
					fragments);
			dealsPager.setAdapter(dealsPagerAdapter);
			dealsPagerAdapter.notifyDataSetChanged();
			
		} else {
			dealsPager.setVisibility(View.GONE);
			findViewById(R.id.no_deals_available).setVisibility(View.VISIBLE);
		} 
		
		
	}

	/**
	 * Home closes the screen; any other item goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			returnVal = super.onOptionsItemSelected(item);
		}
		return returnVal;
	}

	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Clears the shared selection so that a later deals screen starts with nothing picked.
	 */
	protected void onDestroy() {
		super.onDestroy();
		SelectedDeals.selectedDeals.clear();
	}

	public void onBackPressed() {
		
		finish();
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps the action bar's navigation item in step with the visible page.
	 */
	@Override
	public void onPageSelected(int position) {
		getSupportActionBar().setSelectedNavigationItem(position);
		
		
	}

	
	/**
	 * Called by DealsFragment with the new total as text and the number of selected deals. The
	 * label reads proceed when the total exceeds originalAmount or any deal is selected, and skip
	 * otherwise. For example, with originalAmount 100, a total of "100.0" with 0 selected gives
	 * skip, while "120.0" gives proceed.
	 */
	public final void updateTotalPrice(String totalPrice, int selectedDealsCount) {
		TextView totalPriceResult = (TextView) findViewById(R.id.textView_totalPriceResult);
		totalPriceResult.setTypeface(rupeeTypeface,Typeface.BOLD);
		totalPriceLabel.setTypeface(rupeeTypeface,Typeface.BOLD);
		// totalPrice must parse as a float, or this throws before the views are updated.
		float price = Float.parseFloat(totalPrice);
		if (price > originalAmount) {
			totalPriceLabel.setText(getResources().getString(R.string.proceed_tag) + " "
					+ getResources().getString(R.string.rs));
		} else {
			if (selectedDealsCount > 0) {
				totalPriceLabel.setText(getResources().getString(R.string.proceed_tag) + " "
						+ getResources().getString(R.string.rs));
			} else {
				totalPriceLabel.setText(getResources().getString(R.string.skip_deals) + " "
						+ getResources().getString(R.string.rs));
			}
		}
		totalPriceResult.setText(totalPrice);
	}

	/**
	 * Set by submitRecharge just before a request is sent and cleared in onResult's finally block;
	 * onResult passes a reply on only while this is set and pendingStatus is "ok".
	 */
	private DealRechargeDataObject	pendingDeal;
	private String pendingStatus;

	/**
	 * Handles only replies tagged "123", the tag that submitRecharge sends. An empty reply, one
	 * mentioning NETWORK_UNAVAILABLE, or one with no pending request shows the retry snackbar only
	 * when AppUtils.isNetworkAvailable is false. Otherwise the reply, the shown amount and the
	 * pending deal go to AppUtils.handleRechargeResponse.
	 */
	@Override
	public final void onResult(final String message, final String tag){
		if(tag.equals("123")){
			
			final String amount = this.totalPriceResult.getText().toString().trim();
			
			try{
				if((AppUtils.isNullOrEmpty(message) || message.contains("NETWORK_UNAVAILABLE") || pendingDeal==null || !pendingStatus.equalsIgnoreCase("ok"))){
					if (!AppUtils.isNetworkAvailable()) {
						showRetrySnackbar();
					}
				}else{
					try { 
						JSONObject obj = new JSONObject(message);
						String messagee = obj.optString("message");
						String errorcode = obj.optString("errorcode");
						if(!(AppUtils.isNullOrEmpty(messagee))){
							// A reply with a message and errorcode OpenWebView gets a short toast
							// before it is handled.
							if(errorcode.equals("OpenWebView")){
								Toast.makeText(this, "Redirecting to the payment gateway", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The amount is normalised through Float; for example "120" is passed as
					// "120.0".
					AppUtils.handleRechargeResponse(message, this, String.valueOf(Float.valueOf(amount)), pendingDeal,"true");
				}
			}catch(NumberFormatException ne){
				
			}catch(Exception e){
				
			}finally{
				// Clearing here, whatever the outcome, means a second callback for the same tag
				// finds no pending deal and takes the network-check branch.
				try{
				pendingStatus = "";
				pendingDeal = null;}catch(Exception e){}
			}
		}
	}

	/**
	 * Long snackbar in the coordinator layout with a Retry action; any exception thrown by show is
	 * ignored.
	 */
	private void showRetrySnackbar() {
		
		Snackbar snackbar = Snackbar
				.make(snackbarContainer ,
						"Can't connnect right now", Snackbar.LENGTH_LONG);
		snackbar.setAction("Retry", new RetryClickListener(this));

		try{
		snackbar.show();
		}catch(Exception e){}
	}
	/**
	 * Collects fields from the deal, the device, the location and the preferences into a new map;
	 * submitRecharge then adds the endpoint-specific fields. If reading the last location throws,
	 * latitude, longitude and accuracy are all sent as "0". registeredMobileNo and mobileNumber
	 * carry the same value, and cs carries the checksum from submitRecharge.
	 */
	private HashMap<String, String> prepareRechargeRequestParamters(final DealRechargeDataObject deal, String customerService) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("udf6", getPackageName());
		data.put("deviceNumber", deal.getDeviceNumber());
		data.put("operator", deal.getOperator());
		data.put("plan", deal.getPlan());
		data.put("amount", deal.getAmount());
		data.put("productType", deal.getProductType());
		data.put("deviceId",AppUtils.getDeviceId());
		data.put("mobileApp", "true");
		data.put("handsetMake", Build.MANUFACTURER);
		data.put("handsetModel", Build.MODEL);
		data.put("mobileAppVersion", AppUtils.getAppVersion(this));
		try{
			data.put("latitude", String.valueOf(AppUtils.getLastLocation(this).getLatitude()));
			data.put("longitude", String.valueOf(AppUtils.getLastLocation(this).getLongitude()));
			data.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
		}catch(Exception e){
			data.put("latitude","0");
			data.put("longitude", "0");
			data.put("accuracy", "0");
		}
		data.put("mobileOs", "Android" + Build.VERSION.RELEASE);
		data.put("udf1", AppUtils.getUdf1(this));
		data.put("udf2", deal.getUdf2());
		data.put("udf3", AppUtils.getUdf3());
		data.put("imei", AppUtils.getImei(this));
		data.put("registeredMobileNo",AppUtils.getMobileNumber(this));

		data.put("mobileNumber",AppUtils.getMobileNumber(this));

		data.put("mcc", AppUtils.getMcc());
		data.put("mnc", AppUtils.getMnc(this));
		data.put("cellId", AppUtils.getCellId(this));
		// Trimmed, so the deal must supply a non-null udf4.
		data.put("udf4", deal.getUdf4().trim());
		// Token read from the tokenId preference, or empty when it is absent.
		data.put(AppConstants.tokenKey,PreferenceManager.getDefaultSharedPreferences(DealsActivityRecharge.this).getString("tokenId", ""));
		// "true" or "false" taken from the ROOTED preference, false when it is unset.
		data.put("vm", String.valueOf(sp.getBoolean("ROOTED",false)));
		data.put("cs",customerService);
		return data;
	}
	/**
	 * Boxed flag set from the intent in onCreate and read only for Postpaid deals.
	 */
	Boolean landlineMode;
	
	
	/**
	 * Called by the price-total bar and, for a deal without deals JSON, by onCreate. It takes the
	 * shown total as the amount and picks an endpoint by product type. It adds the deduplicated
	 * selections and the deals amount, then sends the request when the network is up and shows the
	 * retry snackbar when it is not.
	 */
	final void  submitRecharge(final DealRechargeDataObject deal){
		String amount = this.totalPriceResult.getText().toString().trim();

		String productType = deal.getProductType();
		String url = "";
		String cs = "";
		// The checksum is built from the stored OTP mobile number, the device number and the
		// amount; any failure sends an empty cs.
		try {
			cs=PreferenceManager.getDefaultSharedPreferences(this).getString("mobile_number_otp", "");
			cs=AppUtils.generateChecksum(cs,deal.getDeviceNumber(),deal.getAmount());
		} catch (Exception e2) {
			cs="";
		}
		HashMap<String, String> params = prepareRechargeRequestParamters(deal,cs);
		
		String endPoint;

		String spiceUrl = "https://www.payments.example/FreeBapp/V3/";
		// Postpaid uses the same endpoint in both modes, and only isLandline differs; an unmatched
		// product type leaves url empty.
		switch (productType) {
		case "Prepaid":
			url = spiceUrl + "prepaidRechargeDeals";
			break;
		case "Postpaid":
			if (landlineMode) {
				endPoint = "billPaymentDeals";
				params.put("isLandline", "true");
				url = spiceUrl + endPoint;
			} else {
				endPoint = "billPaymentDeals";
				params.put("isLandline", "false");
				url = spiceUrl + endPoint;
			}
			break;
		case "DTH":
			url = spiceUrl + "dthRechargeDeals";
			break;
		case "Datacard":
			url = spiceUrl + "dataCardRechargeDeals";
			break;
		}
		if(!SelectedDeals.selectedDeals.isEmpty()){
			ArrayList<DealDataObjectRecharge> dealsL = new ArrayList<DealDataObjectRecharge>();
			// Latest selections first; a deal id already taken is skipped
			Collections.reverse(SelectedDeals.selectedDeals);
			for(int i=0;i<SelectedDeals.selectedDeals.size();i++){
				boolean rep=false;
				for(int m=0;m<dealsL.size();m++){
					if(dealsL.get(m).getTerms().equalsIgnoreCase(SelectedDeals.selectedDeals.get(i).getTerms())){
						rep=true;
						break;
					}
				}
				if(!rep){
					dealsL.add(SelectedDeals.selectedDeals.get(i));
				}
			}
			
			String dealsList = AppUtils.serializeDeals(dealsL);
			params.put("dealsList", dealsList);
		}
		try {
			// dealsAmount is the total minus the deal's own amount; for example a total of "120.0"
			// with amount "100" sends "20.0". An empty deal amount sends "".
			params.put("dealsAmount",!(AppUtils.isNullOrEmpty(deal.getAmount()))?String.valueOf(Float.valueOf(amount) - Float.valueOf(deal.getAmount().toString())):"");
			params.put("totalAmount",String.valueOf(Float.parseFloat(amount)));

			// The pending fields are set before sending so that onResult can match the reply. Any
			// exception in this block, such as a non-numeric total, ends the method without
			// sending a request.
			if(AppUtils.isNetworkAvailable()){
				pendingDeal = deal;
				pendingStatus = "ok";
				new ApiClient(this,this).sendRequest(url, true, params, "123");
			}else{
				pendingDeal = null;
				pendingStatus = "Internet connection unavailable.";

				showRetrySnackbar();
			}
		} catch (Exception e) {
		}
		
	}

}
