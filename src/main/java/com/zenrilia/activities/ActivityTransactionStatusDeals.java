/*
 * Shows the outcome of a recharge or deal purchase from intent extras: amount, transaction ID,
 * messages, a status icon and a list of purchased deals. Deals come from the "deals" array in the
 * jsonResponse extra. If that JSON fails to parse, the pipe-separated jsonResponsePgRecharge extra
 * fills the same views instead. When the favourite screen returns with request code 420, the
 * recharge is saved as a favourite through AppDatabase. The shouldShowRating flag is set while the
 * status is rendered and later passed to ActivityMain; back navigation is routed by the
 * historyIntentTag extra.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTransactionStatusDeals extends BaseActivity  {
	
	/**
	 * Public keys for the intent extras that callers put and onCreate reads back.
	 */
	public static String paidAmountKey = "paidAmount";
	public static String transactionIdKey = "transactionId";
	public static String messageKey = "message";
	public static String message1Key = "message1";
	public static String message2Key = "message2";
	public static String rechargeStateKey = "rechargeState";
	
	LinearLayout favLayout;
	TextView favLabel;
	ImageView favStar;
	AppDatabase transactionStore;
	
	/**
	 * Set to true only in the JSON rendering path, when the status is "in process" or any status
	 * other than failed. It is forwarded as shouldShowRatingPopUp when leaving the screen.
	 */
	boolean shouldShowRating;
	private Button homeButton1;
	private Button dealsButton;

	private String paidAmount;

	private Toolbar toolbar;
	
	/**
	 * Parcelable recharge taken from the intent. onActivityResult reads its number, operator,
	 * circle, type and amount to save a favourite, so it stays null if the extra is absent.
	 */
	DealRechargeDataObject rechargeDetails;
	/**
	 * jsonResponse holds the deals JSON, and jsonResponsePgRecharge holds the pipe-separated
	 * fallback parsed when that JSON fails.
	 */
	String jsonResponse=null,jsonResponsePgRecharge=null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_message);
		
		transactionStore = new AppDatabase(this);
		
		favLabel = (TextView)findViewById(R.id.label_fav);
		favLabel.setText("Set as Favourite");
		favStar = (ImageView)findViewById(R.id.fav_star);
		favStar.setImageResource(R.drawable.star);
		// The favourite label and star show only when the caller passes flagFav as true; a missing
		// extra defaults to false and hides them.
		if(this.getIntent().getBooleanExtra("flagFav", false)==true){
			favLabel.setVisibility(View.VISIBLE);
			favStar.setVisibility(View.VISIBLE);
		}
		else{
			favLabel.setVisibility(View.GONE);
			favStar.setVisibility(View.GONE);
		}
		AppUtils.initialize(this);
		try{
			jsonResponse = this.getIntent().getStringExtra("jsonResponse");
			jsonResponsePgRecharge = this.getIntent().getStringExtra("jsonResponsePgRecharge");
			rechargeDetails = this.getIntent().getParcelableExtra("rechargeDetails");
			if(rechargeDetails!=null){
			// A non-empty stored label for this number replaces "Set as Favourite". Any failure
			// here is swallowed so the rest of the screen still renders.
			if(transactionStore.getRechargeUdf2(rechargeDetails.getNumber()).length()!=0)
				favLabel.setText(transactionStore.getRechargeUdf2(rechargeDetails.getNumber()));
			}
		}catch(Exception e){
			
		}
		
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		toolbar.setNavigationIcon(R.drawable.back_icon);
		getSupportActionBar().setTitle(getString(R.string.app_name));
		
		// This second call overrides the app-name title just set, so the bar reads "Transaction
		// Summary" in white.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + "Transaction Summary" + "</font>"));

		TextView firstMessageTextView = (TextView) findViewById(R.id.firstMessageTextView);
		TextView secondTextView = (TextView) findViewById(R.id.secondTextView);
		TextView thirdTextView = (TextView) findViewById(R.id.thirdTextView);
		ImageView transactionStatusImageView = (ImageView) findViewById(R.id.transactionStatusImageView);
		TextView orderamountTextView = (TextView) findViewById(R.id.orderamountTextView);
		TextView paidamountTextView = (TextView) findViewById(R.id.paidamountTextView);
		Button homeButton = (Button) findViewById(R.id.home_button);
		TextView transactionStatusTextView = (TextView) findViewById(R.id.transactionStatusTextView);
		// The top home button and the favourite row get listeners that receive this activity; the
		// 420 result handled in onActivityResult comes back from the favourite flow.
		homeButton.setOnClickListener(new DealsRefreshClickListener(this));
		favLayout = (LinearLayout)findViewById(R.id.fav_layout);
		favLayout.setOnClickListener(new FavouriteClickListener(this));
		
		LinearLayout dealsBoxLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
		
		homeButton1 = (Button) findViewById(R.id.home_button1);
		dealsButton = (Button) findViewById(R.id.dealsButton);
		
		// Deal rows are added to dynamicLayout, while dealHomeLayout is the outer box that is made
		// visible once a row exists.
		LinearLayout dealsBoxBigLayout = (LinearLayout) findViewById(R.id.dealHomeLayout);
		try {

			paidAmount = this.getIntent().getStringExtra(paidAmountKey);
			// "0" in any case is shown as "FREE". A missing paidAmount extra skips all message,
			// status and deal rendering below.
			if("0".equalsIgnoreCase(paidAmount))
				paidAmount = "FREE";
			String transactionID = this.getIntent().getStringExtra(transactionIdKey);
			String firstMessage = this.getIntent().getStringExtra(message1Key);
			String secondMessage = this.getIntent().getStringExtra(message2Key);
			String thirdMessage = this.getIntent().getStringExtra(rechargeStateKey);

			if(!AppUtils.isNullOrEmpty(paidAmount)){
				orderamountTextView.setText(paidAmount);
				paidamountTextView.setText(paidAmount);
				
				if(AppUtils.isNullOrEmpty(firstMessage))
					secondTextView.setVisibility(View.GONE);
				
				if(AppUtils.isNullOrEmpty(secondMessage))
					thirdTextView.setVisibility(View.GONE);

				// The ID line is always filled, even when the view was hidden above because
				// firstMessage was empty.
				secondTextView.setText("Transaction ID:  "+transactionID);
				// secondMessage is read as HTML, and LinkMovementMethod makes any links in it
				// tappable.
				thirdTextView.setText(Html.fromHtml(secondMessage == null ? "" : secondMessage));
				thirdTextView.setMovementMethod(LinkMovementMethod.getInstance());
				firstMessageTextView.setText(firstMessage);
				
	
				transactionStatusTextView.setText(thirdMessage);
				// The match ignores case: "transaction in process" gives the pending icon,
				// "Transaction Failed" gives the failure icon with no rating, and any other text
				// gives the success icon.
				if (thirdMessage.equalsIgnoreCase("transaction in process")) {
					shouldShowRating = true;
					transactionStatusImageView.setImageResource(R.drawable.pending_new);
				} else if (thirdMessage
						.equalsIgnoreCase("Transaction Failed")) {
					transactionStatusImageView
							.setImageResource(R.drawable.unsucessfull);
				} else {
					shouldShowRating = true;
					transactionStatusImageView
							.setImageResource(R.drawable.done_recharge);
				
			}
				
			try{
				
				// A JSONException from this parse switches to the pipe-separated fallback in the
				// catch below.
				JSONObject jNew = new JSONObject(jsonResponse);
				
				JSONArray jArray = jNew.optJSONArray("deals");
			    // Each deal becomes one horizontal row: name on the left with weight 0.70, amount
			    // on the right with weight 0.30. For example, {"name":"Pizza","amount":"99"} shows
			    // "Pizza" and "99".
			    for(int i=0;i<jArray.length();i++){
	    			
	    			JSONObject jInner = jArray.optJSONObject(i);		    			
		    		
		    		
		    		// The "deal purchased" heading shows, and home_button1 hides, only once at
		    		// least one deal row is added. With no deals, home_button1 stays visible.
		    		View dealPurchasedtV = findViewById(R.id.dealPurchasedTextView);
		    		dealPurchasedtV.setVisibility(View.VISIBLE);
		    	
	    			
	    			LinearLayout dealLayout = new LinearLayout(this);
	    			dealLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    			dealLayout.setWeightSum((float) 1.0);
	    			dealLayout.setOrientation(LinearLayout.HORIZONTAL);
	    			
	    			dealLayout.setPadding(0, 8, 0, 8);

	    			LinearLayout.LayoutParams dealNameParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    			dealNameParam.weight = (float) 0.70;
	    			dealNameParam.gravity = Gravity.LEFT;
	    			
	    			// The amount column starts at a fixed 150 px width before its 0.30 weight is
	    			// applied.
	    			LinearLayout.LayoutParams dealAmountParam = new LinearLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT);
	    			dealAmountParam.gravity = Gravity.RIGHT;
	    			dealAmountParam.weight = (float) 0.30;
	    			
	    			TextView dealNameTextview = new TextView(this);
	    			dealNameTextview.setLayoutParams(dealNameParam);
	    			dealNameTextview.setTextColor(Color.BLACK);
	     			dealNameTextview.setText(jInner.optString("name"));
	     			dealNameTextview.setGravity(Gravity.LEFT);
	     			dealNameTextview.setPadding(0, 0, 20, 0);
	   
	     			TextView dealAmountTextview = new TextView(this);
	     			dealAmountTextview.setLayoutParams(dealAmountParam);
	     			dealAmountTextview.setTextColor(Color.BLACK);
	     			dealAmountTextview.setText(jInner.optString("amount"));
	     			dealAmountTextview.setGravity(Gravity.RIGHT);
	     			
	     			dealLayout.addView(dealNameTextview);
	     			dealLayout.addView(dealAmountTextview);
	     			
	     			dealsBoxLayout.addView(dealLayout);
	     			dealsBoxBigLayout.setVisibility(View.VISIBLE);
	     			homeButton1.setVisibility(View.GONE);
	     			
				 }
					
				}catch(JSONException je){
					try{
						String jsonPgRecharge = jsonResponsePgRecharge;

						// Pipe-separated: first message, second message, status, order amount,
						// paid amount, transaction id, then one "name$$amount" entry per deal
						String[] jsonPgRechargeLeftSplit = jsonPgRecharge.split("\\|");
						// With the input "Done|Enjoy|Transaction Failed|100|90|T1|Pizza$$50", this
						// shows "Done", ID "T1", second message "Enjoy", amounts 100 and 90, the
						// failure icon and one deal row.
						firstMessageTextView.setText(jsonPgRechargeLeftSplit[0]);
						secondTextView.setText("Transaction ID:  "+jsonPgRechargeLeftSplit[5]);
						thirdTextView.setText(jsonPgRechargeLeftSplit[1]);
						
						// Both amounts are prefixed with the rupees string resource followed by ".
						// ".
						orderamountTextView.setText(this.getResources().getString(R.string.rupees)+". "+jsonPgRechargeLeftSplit[3]);
						paidamountTextView.setText(this.getResources().getString(R.string.rupees)+". "+jsonPgRechargeLeftSplit[4]);
						String currentTransactionStatus = jsonPgRechargeLeftSplit[2];
						transactionStatusTextView.setText(currentTransactionStatus);
						
						// Unlike the JSON path, pending is matched by the substring "process", and
						// shouldShowRating is never set here.
						if(currentTransactionStatus.contains("process")){
							transactionStatusImageView.setImageResource(R.drawable.pending_new);
						}
						else if (currentTransactionStatus.equalsIgnoreCase("Transaction Failed")){
							transactionStatusImageView.setImageResource(R.drawable.unsucessfull);
						}
						else{
							transactionStatusImageView.setImageResource(R.drawable.done_recharge);
						}
						
						int len = jsonPgRechargeLeftSplit.length;
						// Fields from index 6 on are deals. In the example above, a length of 7
						// gives len 1, which reads index 6.
						len = len - 6;
						
						for(int i=0;i<len;i++){
							String dealPrice = jsonPgRechargeLeftSplit[i + 6];
							
							// Pattern.quote is needed because "$" is a regex anchor, so the split
							// happens on the literal "$$". "Pizza$$50" yields "Pizza" and "50".
							String[] dealPriceArray = dealPrice.split(Pattern.quote("$$"));
			    			
			    			LinearLayout dealLayout = new LinearLayout(this);
			    			dealLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			    			dealLayout.setWeightSum((float) 1.0);
			    			dealLayout.setOrientation(LinearLayout.HORIZONTAL);
			    			
			    			dealLayout.setPadding(0, 8, 0, 8);

			    			LinearLayout.LayoutParams dealNameParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    			dealNameParam.weight = (float) 0.70;
			    			dealNameParam.gravity = Gravity.LEFT;
			    			
			    			LinearLayout.LayoutParams dealAmountParam = new LinearLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT);
			    			dealAmountParam.gravity = Gravity.RIGHT;
			    			dealAmountParam.weight = (float) 0.30;
			    			
			    			TextView dealNameTextview = new TextView(this);
			    			dealNameTextview.setLayoutParams(dealNameParam);
			    			dealNameTextview.setTextColor(Color.BLACK);
			     			dealNameTextview.setText(dealPriceArray[0]);
			     			dealNameTextview.setGravity(Gravity.LEFT);
			     			dealNameTextview.setPadding(0, 0, 20, 0);
			   
			     			TextView dealAmountTextview = new TextView(this);
			     			dealAmountTextview.setLayoutParams(dealAmountParam);
			     			dealAmountTextview.setTextColor(Color.BLACK);
			     			dealAmountTextview.setText(dealPriceArray[1]);
			     			dealAmountTextview.setGravity(Gravity.RIGHT);
			     			
			     			dealLayout.addView(dealNameTextview);
			     			dealLayout.addView(dealAmountTextview);
			     			
			     			dealsBoxLayout.addView(dealLayout);
			     			dealsBoxBigLayout.setVisibility(View.VISIBLE);
			     			View dealPurchasedtV = findViewById(R.id.dealPurchasedTextView);
				    		dealPurchasedtV.setVisibility(View.VISIBLE);
		     			
			     			homeButton1.setVisibility(View.GONE);

							
						}
					}catch(Exception jsone){
						
					}
			    	}
			}
			
		}  catch (Exception e) {

		}
		
		
		// These listeners are attached after rendering whatever the result, since every failure
		// above is caught.
		homeButton1.setOnClickListener(new DealsRefreshClickListenerAlt(this));
		dealsButton.setOnClickListener(new DealsHistoryClickListener(this));

		
		try {
			// jsonResponse is parsed again to decide on the invite screen. It opens only when
			// flagDialogShow is "true" in any case and the status extra is not a failure. Missing
			// keys or bad JSON only print a stack trace.
			final JSONObject jsonObject = new JSONObject(jsonResponse);

			String rechargeState = this.getIntent().getStringExtra(ActivityTransactionStatusDeals.rechargeStateKey);
			if (jsonObject.getString("flagDialogShow")
					.equalsIgnoreCase("true")
					&& !rechargeState.equalsIgnoreCase("Transaction Failed")) {
				Intent intent = new Intent(ActivityTransactionStatusDeals.this, RechargeInviteActivity.class);
				intent.putExtra("dialogDetails",
						jsonObject.getString("postRechargeDialogDetails"));
				startActivity(intent);
			}
		} catch (Exception je) {
			je.printStackTrace();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        try{
        // Request code 420 with RESULT_OK means the user named the favourite. The returned
        // "Message" becomes the label and the saved favourite name.
        if (requestCode == 420 && resultCode == RESULT_OK){
        	favLabel.setText(data.getStringExtra("Message"));
        String mode = "POSTPAID";
		  // Recharge types map to a stored mode: Datacard, DTH and Prepaid map directly, and
		  // Postpaid becomes LANDLINE when the operator name contains "LANDLINE". Any other type
		  // keeps POSTPAID.
		  if(rechargeDetails.getRechargeType().equalsIgnoreCase("Datacard"))
			 mode = "DATACARD";
		  else if(rechargeDetails.getRechargeType().equalsIgnoreCase("DTH"))
				 mode = "DTH";
		  else if(rechargeDetails.getRechargeType().equalsIgnoreCase("Prepaid"))
				 mode = "PREPAID";
		  else if(rechargeDetails.getRechargeType().equalsIgnoreCase("Postpaid")){
			  if(rechargeDetails.getOperatorName().contains("LANDLINE"))
				  mode = "LANDLINE";
			  else
			     mode = "POSTPAID";

		  }
		  
			// The favourite is saved with the flag "true" and the current time in milliseconds.
			transactionStore.saveFavourite(rechargeDetails.getNumber(),rechargeDetails.getOperatorCode(),rechargeDetails.getOperatorName(),rechargeDetails.getCircleName(),rechargeDetails.getCircleCode(),
	    			  mode,rechargeDetails.getAmount(),data.getStringExtra("Message"),"true",System.currentTimeMillis());

        }
        
        }catch(Exception e){
       	 // Failures here, such as a null rechargeDetails or null data, are logged and do not close
       	 // the screen.
       	 ErrorLogger.logException(e);
        }
	}
	
	@Override
	public void onBackPressed(){
		String historyIntentTag=null;
		try {
		    historyIntentTag = this.getIntent().getStringExtra("historyIntentTag");
		}catch(Exception je) {
			try{
				je.printStackTrace();
			}catch(Exception e){
				finish();
				overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
				return;
			}
		}
		try{
		// "dealsTranxHistory?" and the default case both return to ActivityMain with CLEAR_TOP and
		// the rating flag. "fetchDedicationHistoryAction?" opens the web view on the URL built for
		// that action, always asking for the rating pop-up.
		if(historyIntentTag!=null && historyIntentTag.equals("dealsTranxHistory?")){
			Intent intent = new Intent(this, ActivityMain.class);
			intent.putExtra("shouldShowRatingPopUp", shouldShowRating);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
			finish();
		}
		else if(historyIntentTag!=null && historyIntentTag.equals("fetchDedicationHistoryAction?")){
			Intent intent = new Intent(this, OpenURLInWebViewActivity.class);
			String url = AppUtils.buildUrl(this, "fetchDedicationHistoryAction?");
			intent.putExtra("url", url);
			intent.putExtra("shouldShowRatingPopUp", true);
			intent.putExtra("historyIntentTag", "fetchDedicationHistoryAction?");
			startActivity(intent);
			finish();
		}
		else{
			Intent intent = new Intent(this, ActivityMain.class);
			intent.putExtra("shouldShowRatingPopUp", shouldShowRating);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
		}
		}catch(Exception je){
			// If routing throws, the screen still closes with the return animation.
			finish();
			overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);

		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // The toolbar's up arrow behaves exactly like the back button.
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	/**
	 * Routes from this screen by the historyIntentTag extra. "dealsTranxHistory?" opens the web
	 * view on the URL built for "dealsTranxHistoryPage?". A null tag becomes "" and a read failure
	 * becomes "else", and both of these go to ActivityMain with CLEAR_TOP.
	 */
	static void openTransactionHistory(ActivityTransactionStatusDeals deals){
		String historyIntentTag;
		try {
			historyIntentTag = deals.getIntent().getStringExtra("historyIntentTag");
		}catch(Exception e) {
			e.printStackTrace();
			historyIntentTag = "else";
		}
		if(historyIntentTag==null)
			historyIntentTag = "";
		if(historyIntentTag.equals("dealsTranxHistory?")){
			Intent intent = new Intent(deals, OpenURLInWebViewActivity.class);
			intent.putExtra("url", AppUtils.buildUrl(deals, "dealsTranxHistoryPage?"));
			intent.putExtra("shouldShowRatingPopUp", true);
			intent.putExtra("historyIntentTag", "dealsTranxHistory?");
			deals.startActivity(intent);
			deals.finish();
		}
		else if(historyIntentTag.equals("else")){
			Intent intent = new Intent(deals, ActivityMain.class);
			intent.putExtra("shouldShowRatingPopUp", deals.shouldShowRating);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			deals.startActivity(intent);
			deals.finish();
		}
		else{
			Intent intent = new Intent(deals, ActivityMain.class);
			intent.putExtra("shouldShowRatingPopUp", deals.shouldShowRating);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			deals.startActivity(intent);
			deals.finish();
		}
	}
	
}
