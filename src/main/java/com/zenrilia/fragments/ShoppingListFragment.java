/*
 * Pager page that fetches the shopping list from the server, parses it into CoreDataObject entries
 * in a shared static list, and shows them in a RecyclerView, or shows a no-offers panel with a
 * retry button. loadOffers sends the request when the page becomes visible (setUserVisibleHint, or
 * onCreateView if already visible) and from onComplete. ShoppingRefreshListener resends it on
 * swipe through a RefreshRunnable. ApiClient answers through onResult with tag 10001. offersLoaded
 * stops further automatic fetches once a status ok response arrives, but swipe refresh always
 * refetches. onAttach must run before onCreateView, because context is used throughout it.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.adapters.ProductListAdapter;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.DoneCallback;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.CustomSwipeRefreshLayout;

import in.freeb.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShoppingListFragment extends Fragment implements  DoneCallback, ResultCallback 
{

  /**
   * Shared by every instance; onResult replaces it with a new list before each parse, and
   * parseOffer appends to it.
   */
  public static ArrayList<CoreDataObject> offers;
	
  float lastTouchX = Float.NaN;
  float lastTouchY = Float.NaN;
  /**
   * Host activity stored in onAttach; RetryClickListener casts it back to Activity.
   */
  Context context;

  ProgressBar progressBar;
  
  /**
   * Set to true only by a status ok response; onCreateView, setUserVisibleHint and onComplete
   * fetch only while it is false.
   */
  Boolean offersLoaded = Boolean.valueOf(false);
  /**
   * Package-visible so RefreshRunnable can reuse the same client for swipe refreshes.
   */
  ApiClient offersRequest;

  private LinearLayoutManager layoutManager;
  private ProductListAdapter adapter;
  private RecyclerView recyclerView;
  
  private TextView noOffersText;
  private LinearLayout noOffersLayout;

  private SharedPreferences preferences;

  private Button retryButton;
  /**
   * JSON keys read by parseOffers and parseOffer from the server payload.
   */
  private String payloadKey = "payload";
  private String offersKey = "offers";
  private String logoKey = "logo";
  private String urlKey = "url";
  private String productImageKey = "productImage";
  private String rgbCodeKey = "rgbCode";
  private String nameKey = "name";
  private String typeKey = "type";
  private String descriptionKey = "description";
  private String ratingKey = "rating";
  private String originalPriceKey = "originalPrice";
  private String discountPriceKey = "discountPrice";
  private String actionKey = "action";
  private String idKey = "id";
  private String failKey = "fail";

  private int currentPage = 1;
  
  private String pendingQuery = "";

  /**
   * Package-visible so ShoppingRefreshListener can show the spinner before posting its refresh.
   */
  CustomSwipeRefreshLayout swipeRefresh;

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater,
                           ViewGroup paramViewGroup, Bundle paramBundle) {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_shoping_view,
                                                 paramViewGroup, false);

    progressBar = ((ProgressBar) localView.findViewById(R.id.progressBarOffers));


    recyclerView = (RecyclerView) localView.findViewById(R.id.recycler_view);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    
    noOffersText = (TextView) localView.findViewById(R.id.no_offers_available);
    retryButton = (Button) localView.findViewById(R.id.refereshButton);
    noOffersLayout = (LinearLayout) localView.findViewById(R.id.noOfferLayout);

    retryButton.setOnClickListener(new RetryClickListener(this));
    
    // The stored no_offers_string falls back to the no_offers_available resource; a stored empty
    // string is swapped for the shopping-specific resource below.
    String noOfferString = PreferenceManager.getDefaultSharedPreferences(context).getString("no_offers_string", context.getResources().getString(R.string.no_offers_available));

	if (noOfferString != null && noOfferString.isEmpty()) {
		noOfferString = context
				.getResources()
				.getString(R.string.no_offers_available_shoping);
	}
  

	noOffersText.setText(noOfferString);
    
    
    swipeRefresh = ((CustomSwipeRefreshLayout) localView
				.findViewById(R.id.swipe_refresh_layout));

	// Built here, so later loadOffers calls take the reuse branch rather than building another
	// client.
	offersRequest = new ApiClient(this, context);

	preferences = PreferenceManager.getDefaultSharedPreferences(context);
	

	int x = context.getResources().getColor(R.color.spice_laddooblue);
	int y = context.getResources().getColor(R.color.spice_laddooyellow);
	
    // Five spinner colors alternate between the two resources, starting and ending with the first.
    swipeRefresh.setColorSchemeColors(x, y,
			x,
	y,
	x);
	
	swipeRefresh.setOnRefreshListener(new ShoppingRefreshListener(this));
	
	
	// The scroll listener receives the same layout manager and swipe layout that this view uses.
	recyclerView.setOnScrollListener(new ShoppingScrollListener(this, layoutManager, swipeRefresh));
	
	// A page made already visible was told so before it was attached, when it could not fetch.
	if (getUserVisibleHint() && offersLoaded == false) {
		loadOffers();
	}
	
    return localView;
  }

  
  @Override
  public void onResume()
  {
	  super.onResume();
  }
  
  @Override
  public void onPause()
  {
	  super.onPause();
  }
  
  
  /**
   * Walks payload.offers and passes items of type PRODUCT or BANNER to parseOffer; any other type
   * is skipped. For example, types PRODUCT, COUPON and BANNER yield two entries. A null result or
   * a missing array adds nothing. A JSONException on one item shows the no-offers panel, but the
   * loop goes on with the next item, so entries parsed later can still fill the list.
   */
  private void parseOffers(JSONObject result) 
  {

    try {

      if (result != null) {
       
        JSONArray arrayList = result.optJSONArray(offersKey);
        if (arrayList != null) {
           for (int i = 0; i < arrayList.length(); i++) {
            try {
              JSONObject object = arrayList.getJSONObject(i);
              // A fresh object for each item; it reaches offers only through parseOffer.
              CoreDataObject coreDataObject = new CoreDataObject();
              if (object.optString(typeKey).equals("PRODUCT")) {
                parseOffer(object,coreDataObject);
              }else if (object.optString(typeKey).equals("BANNER")) {
                parseOffer(object,coreDataObject);
                                            }
            } catch (JSONException e) {
            	progressBar.setVisibility(View.GONE);
                noOffersText.setVisibility(View.VISIBLE);
                noOffersLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            	ErrorLogger.logException(e);
            }
           
          }
        }
      }
    } catch (Exception e) {
    	progressBar.setVisibility(View.GONE);
        noOffersText.setVisibility(View.VISIBLE);
        noOffersLayout.setVisibility(View.VISIBLE);
    }
  }
  
  
  /**
   * Every field is copied with optString, so a missing key becomes an empty string rather than an
   * error. offers must already exist, which onResult ensures by creating the list before it calls
   * parseOffers.
   */
  private void parseOffer( JSONObject object,CoreDataObject coreDataObject){
	   try {
		   coreDataObject.setProductImage(object.optString(productImageKey));
		     
           coreDataObject.setLogo(object.optString(logoKey));
           
           coreDataObject.setUrl(object.optString(urlKey));
           
           coreDataObject.setRgbCode(object.optString(rgbCodeKey));
           
           coreDataObject.setName(object.optString(nameKey));
           
           coreDataObject.setRating(object.optString(ratingKey));
           
           coreDataObject.setOriginalPrice(object.optString(originalPriceKey));
           
           coreDataObject.setDiscountPrice(object.optString(discountPriceKey));
           
           coreDataObject.setAction(object.optString(actionKey));
           
           
           coreDataObject.setDescription(object.optString(descriptionKey));
           
           coreDataObject.setType(object.optString(typeKey));
           
         
          coreDataObject.setId (object.optString(idKey));
             offers.add(coreDataObject);
            
            
          } catch (Exception e) {
            e.printStackTrace();
          }
  }
  /**
   * Load offers from server
   * 
   */
  private void loadOffers() {
    // Both branches send the identical request; the null branch covers a call made before
    // onCreateView built the client. Exceptions are swallowed, so a failed send leaves
    // offersLoaded false and a later visibility change or onComplete tries again.
    try {
      if (offersRequest == null) {
        offersRequest = new ApiClient(this, context);
        offersRequest.sendRequest("https://www.shop-api.example/app/V3/fetchShopping?", Boolean.valueOf(false), RequestParams.getDeviceParams(context), "10001");
      
      } else {
    	  offersRequest.sendRequest("https://www.shop-api.example/app/V3/fetchShopping?", Boolean.valueOf(false), RequestParams.getDeviceParams(context), "10001");
     
      }
     
    } catch (Exception e) {
      new StringBuilder().append(e.getStackTrace());
    }
    
  }

 

  @Override
  public void onAttach(Activity paramActivity) {
    super.onAttach(paramActivity);
    // Stored before onCreateView, which needs it for preferences, resources and ApiClient.
    this.context = paramActivity;
  }

 

  @Override
  public void setUserVisibleHint(boolean paramBoolean) {
    try {
      // The pager can call this before the view exists; each time the page becomes visible, a
      // screen view named Shopping List Screen is sent, and any failure is ignored.
      super.setUserVisibleHint(paramBoolean);
      if (paramBoolean) {
        try {
          EasyTracker localEasyTracker = EasyTracker.getInstance(this.context);
          localEasyTracker.set("&cd", "Shopping List Screen");
          localEasyTracker.send(MapBuilder.createAppView().build());
        } catch (Exception localException2) {

        }
        boolean bool = ActivityMain.isActive;
      }
    } catch (Exception localException1) {

    }
    
    try {
        // In a separate try block, so an exception from the step above does not skip the fetch.
        if (offersLoaded == false && paramBoolean == true) {
            loadOffers();
          }
      } catch (Exception localException1) {

      }
    
  }

  @Override
  public void onResult(String s, String p2) 
  {
    // s3 stays empty when the body is not valid JSON, and then neither the ok branch nor the fail
    // branch runs.
    JSONObject jsonobject = null;
    String s3 = "";
    // The connection alert is shown only while the fragment is added, because getString needs an
    // attached fragment; the spinner is stopped either way.
    if(s.contains("NETWORK_UNAVAILABLE"))
	   {

    	try {
			if (isAdded()) {
				AppUtils
						.showAlertMessage(context,
								getString(R.string.please_check_connection));
			}
			swipeRefresh.setRefreshing(false);
		} catch (Exception localException) {
		}
	   }
	   else if(p2.equals("10001"))
	   {
		   
		   try {
		        jsonobject = new JSONObject(s);
		        s3 = jsonobject.optString("status");
		      }catch(JSONException jsonexception) {
		    	  ErrorLogger.logException(jsonexception);
		      }
		      if (s3.equals("ok"))
		      {
		          // Set before parsing, so even a payload that yields no entries stops further
		          // automatic fetches.
		          this.offersLoaded = true;
		       try{
		          // A new list for each ok response, so a refresh replaces the previous results
		          // instead of appending to them.
		          offers = new ArrayList<CoreDataObject>();
		        	
		          
		          swipeRefresh.setRefreshing(false);
		  		parseOffers(jsonobject.optJSONObject(payloadKey));
		         progressBar.setVisibility(View.GONE);
		         if(offers != null){
		        	 // With no entries, AppOpenService is stopped and the no-offers panel is
		        	 // shown; the retry button keeps its current visibility.
		        	 if(offers.size()==0){
		        		 		//No offers
		        		 this.context.stopService(new Intent(this.context,
		        					AppOpenService.class));
		        		
		        		 
		        		 this.noOffersText.setVisibility(View.VISIBLE);
		        		 this.noOffersLayout.setVisibility(View.VISIBLE);
		        	 }
		        	
		        	 else{
		           this.noOffersText.setVisibility(View.GONE);
		           this.noOffersLayout.setVisibility(View.GONE);
		           this.retryButton.setVisibility(View.GONE);
		           // A new adapter is built over the fresh list for each ok response that has
		           // entries.
		           this.adapter = new ProductListAdapter(this.context, offers,recyclerView);
		           this.recyclerView.setAdapter(adapter);
		        	 }
		         }
		        
		       }catch(Exception e)
		        {
		        	progressBar.setVisibility(View.GONE);
		             this.noOffersText.setVisibility(View.VISIBLE);
		             this.noOffersLayout.setVisibility(View.VISIBLE);
		       }
		      }
		      else {
					// On fail, the server's message replaces the no-offers text and the retry
					// button appears; that button restarts ActivityMain.
					if (s3.equals("fail")) {
						swipeRefresh.setRefreshing(false);
						noOffersText.setVisibility(View.VISIBLE);
						noOffersText.setText(jsonobject.optString("message"));
						retryButton.setVisibility(View.VISIBLE);
						noOffersLayout.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				}
	   }
	   else if(p2.equals("logInstalledOffers?"))
	   {
		   // The reply to logInstalledOffers? is parsed, but its payload is not used; a parse
		   // error only prints the stack trace.
		   JSONObject jsonobject1;
			try
			{
			    jsonobject1 = new JSONObject(s);
			     jsonobject1.optJSONObject("payload");
			     return;
			}
			catch(JSONException jsonexception1)
			{
			    jsonexception1.printStackTrace();
			}
	   }
	   else if(p2.equals("logInstalledOffers?"))
	   {
		   JSONObject jsonobject1;
			try
			{
			    jsonobject1 = new JSONObject(s);
			     jsonobject1.optJSONObject("payload");
			     return;
			}
			catch(JSONException jsonexception1)
			{
			    jsonexception1.printStackTrace();
			}
	   }
  }

  
  @Override
  public void onComplete()
  {
	  // ApiClient reaches this through DoneCallback; the fetch is retried only while no ok
	  // response has arrived.
	  try {
	        if (offersLoaded == false ) {
	            loadOffers();
	          }
	      } catch (Exception localException1) {

	      }
  }

  
}
