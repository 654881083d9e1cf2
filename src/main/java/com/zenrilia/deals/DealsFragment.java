/*
 * One page of the deals pager. It parses the deals JSON from its arguments into
 * DealDataObjectRecharge items and lists them through DealsAdapter. When a started activity
 * returns RESULT_OK with a deal, onActivityResult swaps that deal into the list by id.
 * applyDealToTotal then moves the activity's total through updateTotalPrice. The selection count
 * it reports comes from the shared SelectedDeals list, which onDestroy clears.
 */
package com.zenrilia.deals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DealsFragment extends Fragment{
	
	private ListView dealsList;
	private RelativeLayout priceTotalLayout;
	/**
	 * Built in onCreateView and handed to the adapter; onActivityResult replaces entries in place
	 * and then notifies the adapter.
	 */
	private ArrayList<DealDataObjectRecharge> deals;
	boolean refreshPending=false;
	DealsAdapter adapter;
	private Bitmap placeholderBitmap;
	TextView totalPriceView; 
	private final String dealsKey="deals";
	private final String dealCategoryKey = "dealCategory";
	private final String dealIdKey = "dealId";
	private final String descriptionKey = "description";
	private final String dealNameKey = "dealName";
	private final String payloadKey = "payload";
	private final String actualPriceKey = "actualPrice";
	private final String dealerNameKey = "dealerName";
	private final String imageUrlKey = "imageUrl";
	private final String multipleQuantityKey = "multiplequantity";
	private final String saveValueKey = "savevalue";
	private final String expiryDateKey = "expirydate";
	private int count = 0;
	
	/**
	 * Empty public constructor; arguments go in through newInstance so the framework can recreate
	 * the fragment with them.
	 */
	public DealsFragment(){
		
	}
	public static DealsFragment newInstance(Bundle args) {
        DealsFragment fragment = new DealsFragment();
        fragment.setArguments(args);
        return fragment;
    }
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_deals_recharge, container, false);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner_place_holder);
		dealsList = (ListView) view.findViewById(R.id.listView_deals);
		priceTotalLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_PriceTotal);
		Bundle args = getArguments();
		String jsonStr = args.getString("DEAL_FRAGMENT_BUNDLE_TAG");
		deals = new ArrayList<DealDataObjectRecharge>();
		
		if(!AppUtils.isNullOrEmpty(jsonStr)){
			try {
				JSONObject jsonDeals = new JSONObject(jsonStr);
				// Expects {"payload":{"deals":[...]}}. A missing payload makes getJSONObject
				// throw a JSONException, which the catch below handles. A bad entry keeps the
				// deals parsed before it.
				JSONArray dealsArray = jsonDeals.getJSONObject(payloadKey).getJSONArray(dealsKey);
				
				for(int i=0;i<dealsArray.length();i++){
					JSONObject deal = dealsArray.getJSONObject(i);
					// JSON fields map onto differently named setters: dealId to terms, dealerName
					// to name, dealName to offerType, actualPrice to subtitle, multiplequantity to
					// flagged, netWorth to amount and udf1 to shareText.
					DealDataObjectRecharge dealObject = new DealDataObjectRecharge();
					dealObject.setDescription(deal.optString(descriptionKey));
					dealObject.setTerms(deal.optString(dealIdKey));
					dealObject.setImageUrl(deal.optString(imageUrlKey));
					dealObject.setName(deal.optString(dealerNameKey));
					dealObject.setOfferType(deal.optString(dealNameKey));
					dealObject.setSubtitle(deal.optString(actualPriceKey));
					dealObject.setFlagged(deal.optBoolean(multipleQuantityKey));
					dealObject.setSaveValue(deal.optString(saveValueKey));
					dealObject.setAmount(deal.optString("netWorth"));
					dealObject.setShareText(deal.optString("udf1"));
					
					// expirydate is read as yyyy-MM-dd HH:mm:ss and shown as dd MMM yyyy; a
					// missing or malformed date leaves validTill empty.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String expiryDateStr = "";

					try {
						Date expiryDate = df.parse(deal.optString(expiryDateKey));
						DateFormat df1 = new SimpleDateFormat("dd MMM yyyy");
						expiryDateStr=df1.format(expiryDate);
					} catch (Exception ex) {
					    ex.printStackTrace();
						
					}
					
					dealObject.setValidTill(expiryDateStr);
					deals.add(dealObject);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Set even when parsing produced no deals, so the list always has an adapter.
		adapter = new DealsAdapter(this,getActivity(), deals);
		dealsList.setAdapter(adapter);
		
		return view;
		
		
	}
	
	
	/**
	 * Clears the shared selection as well, just as the activity does.
	 */
	public final void onDestroy() {
		super.onDestroy();
		SelectedDeals.selectedDeals.clear();
	}
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Null when this page's layout has no total view; refreshTotalPrice checks for that case.
		totalPriceView = (TextView) getView().findViewById(R.id.textView_totalPriceResult);
		
	}
	
	/**
	 * Picked and claimed adds actualPrice. Unpicked and redeemed subtracts the discount. Anything
	 * else subtracts actualPrice. For example, 100.0 with actualPrice "20" picked and claimed
	 * gives 120.0. An empty total or actualPrice counts as 0.
	 */
	void applyDealToTotal(DealDataObjectRecharge deal) {
		// Does nothing when the fragment is hosted by any other activity.
		if(getActivity() instanceof DealsActivityRecharge){
			DealsActivityRecharge dealsActivity = (DealsActivityRecharge) getActivity();
			TextView totalPriceView = (TextView) dealsActivity.findViewById(R.id.textView_totalPriceResult);
			// The starting figure is the activity's total view, not this page's own view.
			String priceFromTxt = totalPriceView.getText().toString();
			float priceFromTxtFloat = 0f;
			if(!AppUtils.isNullOrEmpty(priceFromTxt)){
				priceFromTxtFloat = Float.parseFloat(priceFromTxt);
			}
			float price = 0;
			if(deal.getPicked() && deal.getClaimed()){
				price = priceFromTxtFloat + (AppUtils.isNullOrEmpty(deal.getSubtitle()) ? 0f : Float.parseFloat(deal.getSubtitle()));
			}else if(!deal.getPicked() && deal.getRedeemed()){
				price = priceFromTxtFloat - deal.getDiscount();
			}else{
				price = priceFromTxtFloat - (AppUtils.isNullOrEmpty(deal.getSubtitle()) ? 0f : Float.parseFloat(deal.getSubtitle()));
			}
			// updateTotalPrice chooses its label from the shared selection size as it stands when
			// this runs.
			dealsActivity.updateTotalPrice(String.valueOf(price), SelectedDeals.selectedDeals.size());
		}
		
	}
	
	/**
	 * Shows the activity's current total in this page's own total view, when the page has one.
	 */
	void refreshTotalPrice() {
		if (totalPriceView != null && getActivity() instanceof DealsActivityRecharge) {
			totalPriceView.setText(((DealsActivityRecharge) getActivity()).totalPriceResult.getText());
		}
	}

	/**
	 * On RESULT_OK, the returned deal replaces every entry whose id matches, ignoring case, and
	 * each replacement adjusts the total once.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
			Intent intent = data;
			DealDataObjectRecharge receivedDeal = (DealDataObjectRecharge) intent.getParcelableExtra("PARCELABLE_OBJECT_TAG");
			for(int i=0;i<deals.size();i++){
				DealDataObjectRecharge deal = deals.get(i);
				if(receivedDeal.getTerms().equalsIgnoreCase(deal.getTerms())){
					deals.set(i, receivedDeal);
					applyDealToTotal(receivedDeal);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
}
