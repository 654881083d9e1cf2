/*
 * Fragment that fetches the offer list from a remote API, filters the entries by type and install
 * state, and shows them in a RecyclerView or in an empty-state layout. Data goes from loadOffers
 * to ApiClient.sendRequest with tag 10001, comes back in onResult, and then passes through
 * parseOffers and addOffer into the static offers list, which is handed to OffersAdapter. After a
 * good list, onResult sends a second request that logs the installed offer id kept in
 * SplashActivity.sOffersSummary. The swipe refresh path and onComplete send the same fetch again.
 * The activity stored in onAttach must be set before onCreateView, which uses it for resources,
 * preferences and the client.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.adapters.OffersAdapter;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.DoneCallback;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.CustomSwipeRefreshLayout;

import in.freeb.app.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OffersFragment2
  extends Fragment
  implements DoneCallback, ResultCallback
{
	/**
	 * Static, so every instance shares one list. onCreateView and each ok response replace it with
	 * a new list.
	 */
	public static ArrayList<CoreDataObject> offers;
	/**
	 * Set only by the two-argument constructor; the revision branch of onResult writes the file
	 * through it.
	 */
	Context context;
	/**
	 * Read by OfferHintTouchListener2; it is assigned in onCreateView before the view is returned,
	 * so it is set before any touch arrives.
	 */
	SharedPreferences prefs;
	/**
	 * Set in onAttach, which runs before onCreateView, so the view setup can rely on it.
	 */
	Activity activity;
	/**
	 * Created in onCreateView with this fragment as both callbacks; loadOffers, onResult and
	 * RefreshFetchRunnable all reuse it.
	 */
	ApiClient offerFetcher;
	ProgressBar progressBar;
	ListView hintList;
	FrameLayout hintLayout;
	RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private OffersAdapter adapter;
	private TextView noOffersText;
	float sentinelFloat = Float.NaN;
	float sentinelFloatTwo = Float.NaN;
	private Button refreshButton;
	private LinearLayout noOfferLayout;
	CustomSwipeRefreshLayout swipeRefresh;
	/**
	 * Gate for loadOffers: while it is true, no fetch goes out. Only an ok response to tag 10001
	 * sets it.
	 */
	Boolean offersLoaded = Boolean.valueOf(false);
	ViewPager viewPager;
	/**
	 * JSON field names used by parseOffers and addOffer; udf1, udf3, udf5 to udf7 and eof are read
	 * by literal instead.
	 */
	private String payloadKey = "payload";
	private String offersKey = "offers";
	private String startDateKey = "startDate";
	private String packageNameKey = "packageName";
	private String alreadyConsumedKey = "alreadyConsumed";
	private String offerActionKey = "offerAction";
	private String iconUrlKey = "iconUrl";
	private String endDateKey = "endDate";
	private String shortDescKey = "shortDesc";
	private String rgbCodeKey = "rgbCode";
	private String uniqueIdKey = "uniqueId";
	private String appNameKey = "appName";
	private String offerTypeKey = "offerType";
	private String timeInSecondsKey = "timeInSeconds";
	private String offerPriceKey = "offerPrice";
	private String longDescKey = "longDesc";
	private String offerCategoryKey = "offerCategory";
	private String altTextKey = "altText";
	private String linkNameKey = "linkName";
	private String offerIdKey = "offerId";
	private String promoImageKey = "promoImage";
	private String udf2Key = "udf2";
	private String udf4Key = "udf4";
	private String failKey = "fail";
	private int pageNumber = 1;
	/**
	 * Holds the eof field of the most recent offer; addOffer overwrites it on each call.
	 */
	private String eofValue = "";
	private String pendingText = "";

	/**
	 * The framework re-creates fragments through this constructor, which leaves context and
	 * viewPager null.
	 */
	public OffersFragment2() {}

	public OffersFragment2(Context contexts, ViewPager viewPager)
	{
		this.context = contexts;
		this.viewPager = viewPager;
	}

	/**
	 * Inflates the layout, binds the views and listeners, sets the empty-state text, creates the
	 * client and preferences, and starts the first fetch. The response arrives later in onResult.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_offers, container, false);

		this.layoutManager = new LinearLayoutManager(getActivity());
		// Resets the shared list so a new view starts empty until a response is parsed.
		offers = new ArrayList<>();
		this.offersLoaded = Boolean.valueOf(false);
		this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBarOffers));
		this.recyclerView = ((RecyclerView)view.findViewById(R.id.recycler_view));
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
		this.hintList = ((ListView)view.findViewById(R.id.recycler_view_hint));
		this.noOffersText = ((TextView)view.findViewById(R.id.no_offers_available));
		this.refreshButton = ((Button)view.findViewById(R.id.refereshButton));
		this.noOfferLayout = ((LinearLayout)view.findViewById(R.id.noOfferLayout));
		this.hintLayout = ((FrameLayout)view.findViewById(R.id.hint));

		// This button restarts the main activity rather than fetching again.
		this.refreshButton.setOnClickListener(new OfferHintClickListener(this));
		this.hintList.setOnTouchListener(new OfferHintTouchListener2(this));

		// A stored no_offers_string takes priority, and a missing key falls back to the resource
		// text. An empty stored value is also replaced by the resource text on the next line.
		String noOffersHint = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("no_offers_string", this.activity.getResources().getString(R.string.no_offers_available));
		if ((noOffersHint != null) && (noOffersHint.isEmpty())) {
			noOffersHint = this.activity.getResources().getString(R.string.no_offers_available);
		}
		this.noOffersText.setText(noOffersHint);

		this.swipeRefresh = ((CustomSwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout));
		// This client exists before loadOffers runs, so loadOffers takes its non-null branch here.
		this.offerFetcher = new ApiClient(this, this.activity);
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);

		try
		{
			// offersLoaded is cleared above along with the list, so a re-created view fetches again.
			loadOffers();
		}
		catch (Exception localException) {}

		// Blue and yellow alternate through the five colors of the refresh spinner.
		int color1 = this.activity.getResources().getColor(R.color.spice_laddooblue);
		int color2 = this.activity.getResources().getColor(R.color.spice_laddooyellow);
		this.swipeRefresh.setColorSchemeColors(new int[] { color1, color2, color1, color2, color1 });
		this.swipeRefresh.setOnRefreshListener(new OffersRefreshListener(this));

		return view;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Paired with deactivate in onPause, so each resume is matched by a pause.
		LaddooApplication.activate();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		LaddooApplication.deactivate();
	}

	/**
	 * Walks payload.offers, keeps at most one installed offer id in SplashActivity.sOffersSummary,
	 * and appends the entries it keeps to offers through addOffer. APP entries are kept unless
	 * alreadyConsumed is 0, udf1 is true and the package is installed. BANNER entries are always
	 * kept, and other types are dropped.
	 */
	private void parseOffers(JSONObject responseJSON)
	{
		// Cleared first so the summary reflects only this response.
		SplashActivity.sOffersSummary = "";

		JSONArray jsonArray = null;
		try
		{
			// A null payload leaves jsonArray null and adds nothing; onResult then shows the empty
			// state.
			if (responseJSON != null) {
				jsonArray = responseJSON.optJSONArray(this.offersKey);
			}
			if (jsonArray != null)
			{
				// One lookup returns the installed packages as a single string, which serves the
				// whole loop.
				String str = AppUtils.getInstalledPackages(this.activity);
				for (int i = 0; i < jsonArray.length(); i++) {
					try
					{
						JSONObject offerJSON = jsonArray.getJSONObject(i);
						CoreDataObject coreDataObject = new CoreDataObject();
						// Once the summary is non-empty this check is skipped, so it holds one id
						// and a trailing comma, for example 42 followed by a comma.
						if (SplashActivity.sOffersSummary.length() <= 0)
						{
							// Empty package names are excluded before the substring test on the
							// installed-package string.
							if (offerJSON.optString(this.packageNameKey).length() > 0 && str.contains(offerJSON.optString(this.packageNameKey))) {
								SplashActivity.sOffersSummary = offerJSON.optString(this.offerIdKey) + ",";
							}
						}
						if (offerJSON.optString(this.offerTypeKey).equals("APP"))
						{
							// Any alreadyConsumed value other than 0 keeps the offer, whatever
							// udf1 says.
							if (offerJSON.optString(this.alreadyConsumedKey).equalsIgnoreCase("0"))
							{
								// Offers flagged with udf1 are hidden once their app is installed
								if (offerJSON.optString("udf1").equals("true"))
								{
									if (!AppUtils.isPackageListed(str, offerJSON.optString(this.packageNameKey))) {
										addOffer(offerJSON, coreDataObject);
									}
								}
								else {
									addOffer(offerJSON, coreDataObject);
								}
							}
							else {
								addOffer(offerJSON, coreDataObject);
							}
						}
						else if (offerJSON.optString(this.offerTypeKey).equals("BANNER")) {
							addOffer(offerJSON, coreDataObject);
						}
					}
					catch (JSONException e)
					{
						// A malformed entry shows the empty state, yet the loop goes on to the next entry.
						this.progressBar.setVisibility(View.GONE);
						this.noOffersText.setVisibility(View.VISIBLE);
						this.noOfferLayout.setVisibility(View.VISIBLE);
					}
					catch (Exception e)
					{
						ErrorLogger.logException(e);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Only failures outside the per-entry catches reach here, such as one from the
			// installed-package lookup.
			this.progressBar.setVisibility(View.GONE);
			this.noOffersText.setVisibility(View.VISIBLE);
			this.noOfferLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies each field as a string into the given object and appends it to offers. optString
	 * returns an empty string for a missing key, so absent fields become empty instead of failing.
	 */
	private void addOffer(JSONObject offerJSON, CoreDataObject coreDataObject)
	{
		try
		{
			// Spaces are percent-encoded, so a b.png becomes a%20b.png.
			coreDataObject.setIconUrl((offerJSON.optString(this.iconUrlKey).replaceAll(" ", "%20")));
			coreDataObject.setStartDate((offerJSON.optString(this.startDateKey)));
			coreDataObject.setPackageName((offerJSON.optString(this.packageNameKey)));
			coreDataObject.setAlreadyConsumed((offerJSON.optString(this.alreadyConsumedKey)));
			coreDataObject.setOfferAction((offerJSON.optString(this.offerActionKey)));
			coreDataObject.setEndDate((offerJSON.optString(this.endDateKey)));
			coreDataObject.setShortDesc((offerJSON.optString(this.shortDescKey)));
			coreDataObject.setRgbCode((offerJSON.optString(this.rgbCodeKey)));
			coreDataObject.setOfferCategory((offerJSON.optString(this.offerCategoryKey)));
			coreDataObject.setUniqueId((offerJSON.optString(this.uniqueIdKey)));
			coreDataObject.setAppName((offerJSON.optString(this.appNameKey)));
			coreDataObject.setTimeInSeconds((offerJSON.optString(this.timeInSecondsKey)));
			coreDataObject.setOfferPrice((offerJSON.optString(this.offerPriceKey)));
			coreDataObject.setPromoImage((offerJSON.optString(this.promoImageKey)));
			coreDataObject.setLongDesc((offerJSON.optString(this.longDescKey)));
			coreDataObject.setAltText((offerJSON.optString(this.altTextKey)));
			coreDataObject.setLinkName((offerJSON.optString(this.linkNameKey)));
			coreDataObject.setOfferId((offerJSON.optString(this.offerIdKey)));
			coreDataObject.setOfferType((offerJSON.optString(this.offerTypeKey)));
			coreDataObject.setUdf2((offerJSON.optString(this.udf2Key)));
			coreDataObject.setUdf3((offerJSON.optString("udf3")));
			// udf4 is set twice, through the key field and then by literal, and both values come
			// from the same JSON field.
			coreDataObject.setUdf4((offerJSON.optString(this.udf4Key)));
			coreDataObject.setRawUdf4((offerJSON.optString("udf4")));
			coreDataObject.setUdf5((offerJSON.optString("udf5")));
			coreDataObject.setUdf6((offerJSON.optString("udf6")));
			coreDataObject.setEof((offerJSON.optString("eof")));
			this.eofValue = (offerJSON.optString("eof"));
			coreDataObject.setUdf7((offerJSON.optString("udf7")));
			// The append is the last step, so an exception in any setter drops the whole entry.
			offers.add(coreDataObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	/**
	 * Sends the fetch-offers request with tag 10001 unless offersLoaded is true; with no network
	 * it only shows a toast. The reply comes back through onResult.
	 */
	private void loadOffers()
	{
		if (!this.offersLoaded.booleanValue())
		{
			try
			{
				if (AppUtils.isNetworkAvailable())
				{
					if (this.offerFetcher == null)
					{
						// If the client is null, it is re-created from getActivity instead of the
						// stored activity.
						this.offerFetcher = new ApiClient(this, this.getActivity());
						this.offerFetcher.sendRequest("https://www.spay.in/FreeBapp/V3/shareFetchOffers?", Boolean.valueOf(false), RequestParams.getDeviceParams(this.activity), "10001");
					}
					else {
						this.offerFetcher.sendRequest("https://www.spay.in/FreeBapp/V3/shareFetchOffers?", Boolean.valueOf(false), RequestParams.getDeviceParams(this.activity), "10001");
					}
				}
				else {
					Toast.makeText(this.activity, this.getResources().getString(R.string.please_check_connection), Toast.LENGTH_LONG).show();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends an Analytics screen view each time the pager makes this page visible. Exceptions are
	 * caught and ignored, so tracking cannot interrupt paging.
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser)
	{
		try
		{
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser)
			{
				try
				{
					EasyTracker easyTracker = EasyTracker.getInstance(this.activity);
					// &cd sets the screen name for the app-view hit sent on the next line.
					easyTracker.set("&cd", "Offers List Screen");
					easyTracker.send(MapBuilder.createAppView().build());
				}
				catch (Exception localException) {}
				boolean mainActive = ActivityMain.isActive;
			}
		}
		catch (Exception localException2) {}
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Kept for resources, preferences, services and the API client throughout the fragment.
		this.activity = activity;
	}

	/**
	 * Dispatches on the tag: 10001 is the offer fetch, logInstalledOffers? is ignored, and
	 * revision writes the raw body to a private file. A body that contains NETWORK_UNAVAILABLE
	 * shows an alert instead, but only while the fragment is attached.
	 */
	@Override
	public final void onResult(String data, String tag)
	{
		// Stays empty if the body is not JSON, so neither ok nor fail matches and the screen stays
		// as it was.
		String str1 = "";
		if (!data.contains("NETWORK_UNAVAILABLE"))
		{
			JSONObject localJSONObject1;
			if (tag.equals("10001"))
			{
				localJSONObject1 = null;
				try
				{
					localJSONObject1 = new JSONObject(data);
					str1 = localJSONObject1.optString("status");
				}
				catch (JSONException e)
				{
					ErrorLogger.logException(e);
				}
				if (str1.equals("ok"))
				{
					// Set before parsing, so loadOffers will not fetch again even if parsing then
					// fails.
					this.offersLoaded = Boolean.valueOf(true);
					try
					{
						// A fresh list for each response means a refresh replaces the offers
						// rather than appending to them.
						offers = new ArrayList<>();
						this.swipeRefresh.setRefreshing(false);
						// A missing payload object passes null, and parseOffers then adds nothing.
						parseOffers(localJSONObject1.optJSONObject(this.payloadKey));
						this.progressBar.setVisibility(View.GONE);
						if (offers != null) {
							if (offers.size() == 0)
							{
								// An empty result also stops AppOpenService.
								this.activity.stopService(new Intent(this.activity, AppOpenService.class));
								this.noOffersText.setVisibility(View.VISIBLE);
								this.noOfferLayout.setVisibility(View.VISIBLE);
							}
							else {
								this.adapter = new OffersAdapter(this.activity, offers, this);
								this.recyclerView.setAdapter(this.adapter);
							}
						}
						// No Offers marks a response that had no installed match.
						if (SplashActivity.sOffersSummary.length() <= 0) {
							SplashActivity.sOffersSummary = "No Offers";
						}
					}
					catch (Exception e)
					{
						// On any failure here the empty state is shown and the method returns, so
						// the install log below is not sent.
						this.progressBar.setVisibility(View.GONE);
						this.noOffersText.setVisibility(View.VISIBLE);
						this.noOfferLayout.setVisibility(View.VISIBLE);
						return;
					}
					try
					{
						// The installed offer ids go out as packageName with the device params
						HashMap<String, String> deviceParamsMap;
						// Both branches build the same log request; this one first creates the
						// client because it is missing.
						if (this.offerFetcher == null)
						{
							this.offerFetcher = new ApiClient(this, this.getActivity());
							deviceParamsMap = new HashMap<>();
							deviceParamsMap = RequestParams.getDeviceParams(this.activity);
							// Trims the trailing comma, so 42 with a comma becomes 42. No Offers
							// has no comma and goes out unchanged.
							int index = SplashActivity.sOffersSummary.lastIndexOf(",");
							if (index >= 0) {
								SplashActivity.sOffersSummary = SplashActivity.sOffersSummary.substring(0, index);
							}
							String value = SplashActivity.sOffersSummary;
							String key = "packageName";
							deviceParamsMap.put(key, value);
							this.offerFetcher.sendRequest("https://www.spay.in/FreeBapp/V3/logInstalledOffers?", Boolean.valueOf(false), deviceParamsMap, "logInstalledOffers?");
						}
						else
						{
							deviceParamsMap = new HashMap<>();
							deviceParamsMap = RequestParams.getDeviceParams(this.activity);
							int index = SplashActivity.sOffersSummary.lastIndexOf(",");
							if (index >= 0) {
								SplashActivity.sOffersSummary = SplashActivity.sOffersSummary.substring(0, index);
							}
							String value = SplashActivity.sOffersSummary;
							String key = "packageName";
							deviceParamsMap.put(key, value);
							this.offerFetcher.sendRequest("https://www.spay.in/FreeBapp/V3/logInstalledOffers?", Boolean.valueOf(false), deviceParamsMap, "logInstalledOffers?");
						}
					}
					catch (Exception localException3) {}
				}
				else if (str1.equals("fail")) {
					// A fail status hides the list, the hints and the swipe layout, shows the
					// server message with the refresh button, and detaches both adapters.
					this.swipeRefresh.setRefreshing(false);
					this.noOffersText.setVisibility(View.VISIBLE);
					// localJSONObject1 is non-null here, since status can only read fail after the
					// body parsed.
					this.noOffersText.setText(localJSONObject1.optString("message"));
					this.refreshButton.setVisibility(View.VISIBLE);
					this.noOfferLayout.setVisibility(View.VISIBLE);
					this.progressBar.setVisibility(View.GONE);
					this.recyclerView.setVisibility(View.GONE);
					this.hintList.setVisibility(View.GONE);
					this.hintLayout.setVisibility(View.GONE);
					this.swipeRefresh.setVisibility(View.GONE);
					this.recyclerView.setAdapter(null);
					this.hintList.setAdapter(null);
				}
			}
			else if (tag.equals("logInstalledOffers?")) {}
			else if (tag.equals("revision")) {
				try
				{
					try
					{
						// Each write replaces the previous Offers.txt.
						FileOutputStream fOut = this.context.openFileOutput("Offers.txt", Context.MODE_PRIVATE);
						// getBytes encodes with the platform default charset.
						fOut.write(data.getBytes());
						fOut.close();
					}
					catch (FileNotFoundException localFileNotFoundException)
					{
						localFileNotFoundException.printStackTrace();
					}
					catch (IOException localIOException)
					{
						localIOException.printStackTrace();
					}
				}
				catch (Exception localException2)
				{
					localException2.printStackTrace();
				}
			}
		}
		else
		{
			try
			{
				// isAdded guards getString, which needs an attached fragment.
				if (isAdded()) {
					AppUtils.showAlertMessage(this.activity, getString(R.string.please_check_connection));
				}
			}
			catch (Exception localException1) {}
		}
	}

	/**
	 * DoneCallback hook that calls loadOffers again; the offersLoaded gate makes it do nothing
	 * once a list has loaded.
	 */
	@Override
	public final void onComplete()
	{
		try
		{
			loadOffers();
		}
		catch (Exception localException) {}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
