/*
 * Loads a list of deals from a server into a RecyclerView, keeps a running price total as deals
 * come back from a detail screen, and sends a purchase request for the deals held in
 * DealListHolder.deals. Becoming visible calls fetchDeals, which sends a request through
 * ApiClient. The reply arrives in onResult with the same tag, fills dealList in place and
 * refreshes the adapter that shares that list. onActivityResult swaps in the returned deal and
 * adjusts the total. buyDeal posts the held deals, and a success reply opens
 * ActivityTransactionMessage and finishes the host activity. dataLoaded stops repeat fetches, the
 * static holder is cleared in onDestroy, and banner clicks switch main-activity tabs or fire
 * intents.
 */
package com.fenbelia.deals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.fenbelia.dataobjects.DealDataObject;
import com.fenbelia.deals2.DealListHolder;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.ActivityTransactionMessage;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.DoneCallback;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment to show the deals
 */
public final class DealsFragment extends Fragment implements View.OnClickListener, DoneCallback, ResultCallback {

	/**
	 * JSON field names read by onResult when turning each element of the deals array into a
	 * DealDataObject.
	 */
	private final String		dealsKey			= "deals";
	private final String		dealIdKey			= "dealId";
	private final String		descriptionKey		= "description";
	private final String		dealNameKey			= "dealName";
	private final String		payloadKey			= "payload";
	private final String		actualPriceKey		= "actualPrice";
	private final String		dealerNameKey		= "dealerName";
	private final String			imageUrlKey			= "imageUrl";
	private final String		multipleQuantityKey	= "multiplequantity";
	private final String		saveValueKey		= "savevalue";
	private final String		endDateKey			= "endDate";
	private final String		udf2Key				= "udf2";
	/**
	 * Static, so one value is shared by every instance of this fragment; it is written once in
	 * onCreateView.
	 */
	private static int				firstVisibleItem;
	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView. ApiClient and the
	 * bottom-bar animations depend on it.
	 */
	Context context;

	/**
	 * Created in onCreateView and re-created lazily by fetchDeals or buyDeal if still null; it
	 * reports back through onResult.
	 */
	ApiClient	request;

	private RecyclerView	dealsRecycler;
	DealsAdapter			adapter;
	/**
	 * This is the same list object the adapter holds, so onResult and onActivityResult change it
	 * in place and then notify the adapter rather than replacing it.
	 */
	private ArrayList<DealDataObject>	dealList;
	private RelativeLayout				bannerView;
	LinearLayoutManager					layoutManager;
	private ImageView					bannerImage;
	private TextView					bannerText;
	private ImageView					bannerClose;
	TextView								totalPriceView;
	TextView								totalPriceDisplay;
	Button									proceedButton;
	private RelativeLayout					totalPriceLayout;
	private TextView								noDealsText;
	/**
	 * The banner fields start empty. With an empty bannerType, a banner click falls through to the
	 * default branch of onClick.
	 */
	String								shareText			= "";
	String								bannerSubtitle		= "";
	String								bannerAction		= "";
	String								bannerType			= "";
	int										pendingIndex;
	ProgressBar								progressBar;
	private LinearLayout.LayoutParams	bannerParams;
	/**
	 * Any response text containing this substring is treated as a failure in onResult.
	 */
	private String						failMarker			= "fail";
	/**
	 * Set to true once a fetch reply gets past the empty and failure checks, even if JSON parsing
	 * then fails. After that, setUserVisibleHint sends no more fetches.
	 */
	private boolean						dataLoaded			= false;
	/**
	 * Set to "false" when the banner close icon is tapped.
	 */
	private String						bannerVisibleFlag	= "true";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_deals, container, false);
		// Uses the activity stored by onAttach, with this fragment as the result callback.
		request = new ApiClient(this, context);
		progressBar = (ProgressBar) v.findViewById(R.id.descriptionProgress);
		progressBar.setVisibility(View.VISIBLE);
		bannerView = (RelativeLayout) v.findViewById(R.id.bannerView);
		bannerImage = (ImageView) v.findViewById(R.id.bannerImage);
		bannerText = (TextView) v.findViewById(R.id.bannerText);
		bannerClose = (ImageView) v.findViewById(R.id.bannerClose);
		totalPriceLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout_PriceTotal);

		dealsRecycler = (RecyclerView) v.findViewById(R.id.recyclerview);
		// Built from the RecyclerView's own context.
		layoutManager = new LinearLayoutManager(dealsRecycler.getContext());
		dealsRecycler.setLayoutManager(layoutManager);

		// Nothing is laid out yet at this point, so LinearLayoutManager returns
		// RecyclerView.NO_POSITION (-1) here.
		firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
		try {
			// The listener gets the fragment itself. A failure to attach it is logged, and the
			// view is still returned.
			dealsRecycler.setOnScrollListener(new ToolbarScrollListener(DealsFragment.this));

		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		noDealsText = (TextView) v.findViewById(R.id.no_deals_available);
		totalPriceDisplay = (TextView) v.findViewById(R.id.textView_totalPriceResult);
		proceedButton = (Button) v.findViewById(R.id.button_processDeal);
		getActivity().getResources().getColor(R.color.spice_laddooblue);
		// The proceed button's clicks go to a listener that wraps this fragment, not to onClick.
		proceedButton.setOnClickListener(new ToggleClickListener(this));

		// Starts empty. Rows appear only after a fetch reply is parsed in onResult.
		dealList = new ArrayList<DealDataObject>();
		adapter = new DealsAdapter(this, getActivity(), dealList);
		dealsRecycler.setAdapter(adapter);
		try {
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			adapter.notifyDataSetChanged();

			Crashlytics.logException(e);
		}
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		totalPriceView = (TextView) getView().findViewById(R.id.textView_totalPriceResult);
		// A tab shown first hands its hint over before the fragment is attached, when the fetch can't run.
		if (getUserVisibleHint() && !dataLoaded) setUserVisibleHint(true);

	}

	/**
	 * When the flag is false, the banner image is shown and loaded with placeholder images for
	 * empty, failing and in-progress loads, cached on disc and in memory. When it is true, a
	 * ResetItemRunnable is posted to run after 100 ms. A null flag fails on unboxing inside the
	 * try, and the trace is printed.
	 */
	final void loadBannerImage(Boolean dealsBannerFlag, ImageView dealsBannerImage, String dealsBannerImageUrl,TextView dealsBannerText) {
		Handler handler = new Handler();

		try {
			if (!dealsBannerFlag) {
				dealsBannerImage.setVisibility(View.VISIBLE);

				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).showImageOnLoading(R.drawable.no_image)
						.cacheOnDisc().cacheInMemory().build();
				ImageLoader.getInstance().displayImage(dealsBannerImageUrl, dealsBannerImage, options);

			} else if (dealsBannerFlag) {
				handler.postDelayed(new ResetItemRunnable(this, dealsBannerText, dealsBannerImage), 100);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResult(String result, String requestType) {
		try {
			// The progress bar may not exist yet, so hiding it is allowed to fail silently.
			progressBar.setVisibility(View.GONE);
		} catch (Exception ignore) {
		}
		// A network-unavailable reply skips both branches and only shows the connection alert.
		if (!result.contains("NETWORK_UNAVAILABLE")) {

			// This is the tag that fetchDeals sends.
			if (requestType.equals("2#$2!52")) {
				if (AppUtils.isNullOrEmpty(result) || result.contains(failMarker)) {
					dealsRecycler.setVisibility(View.GONE);
					noDealsText.setVisibility(View.VISIBLE);
				} else {
					// Set before parsing, so a reply that passes the checks but holds malformed
					// JSON still counts as loaded and hides the list.
					dataLoaded = true;
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject payloadobject = jsonObject.getJSONObject(payloadKey);

						JSONArray dealsArray = payloadobject.getJSONArray(dealsKey);
						// A refresh replaces the rows already present.
						dealList.clear();
						for (int i = 0; i < dealsArray.length(); i++) {
							// Each DealDataObject field is filled with optString/optBoolean. A
							// missing key gives "" or false and does not throw. Several setters
							// take a key whose name differs from the setter, for example the deal
							// name comes from dealId and the deal id from dealerName.
							JSONObject firstChild = dealsArray.getJSONObject(i);
							DealDataObject dealDataObject = new DealDataObject();
							dealDataObject.setCategory(firstChild.optString(descriptionKey));
							dealDataObject.setDealName(firstChild.optString(dealIdKey));
							dealDataObject.setImageUrl(firstChild.optString(imageUrlKey));
							dealDataObject.setDealId(firstChild.optString(dealerNameKey));
							dealDataObject.setBrand(firstChild.optString(dealNameKey));
							dealDataObject.setPrice(firstChild.optString(actualPriceKey));
							dealDataObject.setSelected(firstChild.optBoolean(multipleQuantityKey));
							dealDataObject.setDescription(firstChild.optString(saveValueKey));
							dealDataObject.setStartDate(firstChild.optString(udf2Key));
							dealDataObject.setEndDate(firstChild.optString("udf6"));
							dealDataObject.setValidity(firstChild.optString("udf7"));
							dealDataObject.setTermsText(firstChild.optString("udf8"));
							dealDataObject.setTermsUrl(firstChild.optString("netWorth"));
							dealDataObject.setVerifyCode(firstChild.optString("udf3"));
							dealDataObject.setCtaLabel(firstChild.optString("udf4"));
							dealDataObject.setShareText(firstChild.optString("udf5"));
							dealDataObject.setRedirectUrl(firstChild.optString("udf9"));

							// The end date is read in "yyyy-MM-dd HH:mm:ss" form and rewritten as
							// "dd MMM yyyy" for the subtitle. A missing or unparsable value leaves
							// the subtitle empty and prints the trace.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String expireDateString = "";
							try {
								Date date = format.parse(firstChild.optString("endDate"));
								expireDateString = new SimpleDateFormat("dd MMM yyyy").format(date);
							} catch (Exception e) {

								e.printStackTrace();
							}
							dealDataObject.setSubtitle(expireDateString);
							dealList.add(dealDataObject);
						}
					} catch (JSONException e) {
						dealsRecycler.setVisibility(View.GONE);
						noDealsText.setVisibility(View.VISIBLE);
					}
					// Runs on success and on the JSON-failure path. In the failure case the list
					// may hold rows added before the error, but the RecyclerView is hidden.
					adapter.notifyDataSetChanged();

				}

			} else if (requestType.equals("22!$%53")) {

				// This is the tag that buyDeal sends. The message is read before the success check
				// so that it can also be shown on failure.
				String messagetext = "";
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);
					messagetext = jsonObject.optString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// An empty, non-JSON or failing response shows the server message if there is one,
				// else a generic one.
				if (AppUtils.isNullOrEmpty(result) || result.contains(failMarker) || jsonObject == null) {
					if (!AppUtils.isNullOrEmpty(messagetext)) {
						AppUtils.showAlertMessage(getActivity(), messagetext);
					} else {
						AppUtils.showAlertMessage(getActivity(), "Something went wrong, please try again!");
					}

				} else {
					Intent intent = new Intent(getActivity(), ActivityTransactionMessage.class);
					// The paid amount is whatever the total view shows at the time the reply
					// arrives.
					intent.putExtra(ActivityTransactionMessage.paidAmountKey, totalPriceView.getText().toString().trim());
					intent.putExtra(ActivityTransactionMessage.transactionIdKey, jsonObject.optString("udf1"));
					intent.putExtra(ActivityTransactionMessage.messageKey, messagetext);
					intent.putExtra(ActivityTransactionMessage.message1Key, jsonObject.optString("message1"));
					intent.putExtra(ActivityTransactionMessage.message2Key, jsonObject.optString("message2"));
					intent.putExtra("historyIntentTag", "dealsTranxHistory?");
					intent.putExtra(ActivityTransactionMessage.rechargeStateKey, jsonObject.optString("rechargeState"));
					startActivity(intent);
					// Finishing the host activity closes the screen behind the transaction
					// message.
					getActivity().finish();
				}
			}
		} else {
			AppUtils.showAlertMessage(getActivity(), getString(R.string.please_check_connection));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and then data must carry the deal under
		// "PARCELABLE_OBJECT_TAG". Every row whose deal name matches it, ignoring case, is
		// replaced, and each match adjusts the total once.
		if (resultCode == Activity.RESULT_OK) {
			DealDataObject dealParcel = data.getParcelableExtra("PARCELABLE_OBJECT_TAG");
			for (int index = 0; index < dealList.size(); index++) {
				DealDataObject dealDataObject = dealList.get(index);
				if (dealParcel.getDealName().equalsIgnoreCase(dealDataObject.getDealName())) {
					dealList.set(index, dealParcel);
					String totalPrice = totalPriceDisplay.getText().toString().trim();
					// An empty total counts as 0. Any other text must parse as a float.
					float price = AppUtils.isNullOrEmpty(totalPrice) ? 0.0F : Float.parseFloat(totalPrice);

					float mainvalue;
					// Worked example: total "100.0" and a valid single-quantity deal priced "40"
					// give 140.0. A deal that is not valid and has multiple quantity subtracts its
					// rating. Every other case subtracts its price.
					if (dealParcel.isValid() && dealParcel.isSingleQuantity()) {
						mainvalue = (price + Float.parseFloat(dealParcel.getPrice()));

					} else if (!dealParcel.isValid() && dealParcel.isMultipleQuantity()) {
						mainvalue = (price - dealParcel.getRating());
					} else {
						mainvalue = (price - Float.parseFloat(dealParcel.getPrice()));
					}

					// String.valueOf on a float always keeps a decimal part, so 140 is shown as
					// "140.0".
					totalPrice = String.valueOf(mainvalue);

					// The price bar's visibility follows the shared DealListHolder.deals list, not
					// dealList.
					if (DealListHolder.deals.size() > 0) {
						totalPriceLayout.setVisibility(View.VISIBLE);
						proceedButton.setText(getResources().getString(R.string.proceed_tag));
					} else {
						totalPriceLayout.setVisibility(View.GONE);
					}
					totalPriceDisplay.setText(totalPrice);
				}

			}
			try {
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				adapter.notifyDataSetChanged();

				Crashlytics.logException(e);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the static holder so that held deals do not carry over into a later instance.
		DealListHolder.deals.clear();
	}

	/*
	 * Builds the request parameters for the given request tag.
	 */
	private HashMap<String, String> buildRequestParams(String requestType) {

		// The package name is sent with every request. Then the per-tag keys are added, then the
		// mobileOs and udf1 to udf5 keys shared by all requests. A tag that matches no case gets
		// only the shared keys.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("udf6", getActivity().getPackageName());
		switch (requestType) {
		case "22!$%53":
			params.put("mobileNumber", AppUtils.getMobileNumber(getActivity()));
			params.put("deviceId", AppUtils.getDeviceId());
			// The amount sent is the text currently in the total view.
			params.put("dealsAmount", totalPriceView.getText().toString().trim());
			params.put("handsetMake", Build.MANUFACTURER);
			params.put("mobileApp", "true");
			params.put("handsetModel", Build.MODEL);
			params.put("mobileAppVersion", AppUtils.getAppVersion(getActivity()));
			params.put("emailId", AppUtils.getEmailId(getActivity()));
			// If reading the location or its accuracy throws, all three values are sent as "0".
			try {
				params.put("latitude", String.valueOf(AppUtils.getLastLocation(getActivity()).getLatitude()));
				params.put("longitude", String.valueOf(AppUtils.getLastLocation(getActivity()).getLongitude()));
				params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
			} catch (Exception e) {
				params.put("latitude", "0");
				params.put("longitude", "0");
				params.put("accuracy", "0");
			}

			params.put("imei", AppUtils.getImei(getActivity()));
			// With no held deals, the dealsList key is left out entirely.
			if (!DealListHolder.deals.isEmpty()) {
				DealDataObject dataObj;
				ArrayList<DealDataObject> tempList = new ArrayList<DealDataObject>();
				// Reverses the shared DealListHolder.deals in place for the pass below, then
				// restores its order. With the keep-first pass below, the latest added entry for each
				// uniqueId wins. For example, added A1, B, A2 becomes A2, B, A1, and A2, B is
				// sent.
				Collections.reverse(DealListHolder.deals);
				// keep only the first entry of each deal
				for (int i = 0; i < DealListHolder.deals.size(); i++) {
					boolean isOffeerThere = false;
					for (int j = 0; j < tempList.size(); j++) {
						if (tempList.get(j).getDealName().equalsIgnoreCase(DealListHolder.deals.get(i).getDealName())) {
							isOffeerThere = true;
							break;
						}
					}
					if (!isOffeerThere) {
						dataObj = DealListHolder.deals.get(i);
						tempList.add(dataObj);
					}
				}

				Collections.reverse(DealListHolder.deals);
				// tempList keeps the order of the reversed pass, so the latest-added unique deals
				// are sent first.
				params.put("dealsList", AppUtils.dealsToJson(tempList));
			}
			break;

		case "2#$2!52":
			params.put("deviceId", AppUtils.getDeviceId());
			// The fetch request always sends the fixed amount "10" and empty productType and
			// circle values.
			params.put("amount", "10");
			params.put("mcc", AppUtils.getMcc());
			params.put("mnc", AppUtils.getMnc(getActivity()));
			params.put("celld", AppUtils.getCellId(getActivity()));
			params.put("operator", AppUtils.getOperatorName());
			params.put("productType", "");
			params.put("circle", "");
			params.put("mobileApp", "true");
			params.put("handsetMake", Build.MANUFACTURER);
			params.put("handsetModel", Build.MODEL);
			params.put("mobileAppVersion", AppUtils.getAppVersion(getActivity()));
			try {
				params.put("latitude", String.valueOf(AppUtils.getLastLocation(getActivity()).getLatitude()));
				params.put("longitude", String.valueOf(AppUtils.getLastLocation(getActivity()).getLongitude()));
				params.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
			} catch (Exception e) {
				params.put("latitude", "0");
				params.put("longitude", "0");
				params.put("accuracy", "0");
			}
			break;
		}

		params.put("mobileOs", "Android" + Build.VERSION.RELEASE);
		params.put("udf1", AppUtils.getUdf1(getActivity()));
		params.put("udf2", AppUtils.getUdf2());
		params.put("udf3", AppUtils.getUdf3());
		params.put("udf4", "");
		params.put("udf5", "");
		return params;
	}

	@Override
	public void onResume() {
		super.onResume();

		LaddooApplication.activate();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming hidden does nothing. Becoming visible logs a screen view and fetches, unless a
		// reply has already been loaded.
		if (isVisibleToUser) {
			try {
				if (dataLoaded) {
					return;
				}
				try {
					// Get tracker.
					EasyTracker t = EasyTracker.getInstance(getActivity());

					// Set screen name.
					t.set("&cd", "Deals List Screen");

					// Send a screen view.
					t.send(MapBuilder.createAppView().build());

				} catch (Exception ignore) {
				}
				try {
					// The fetch reply arrives later in onResult.
					fetchDeals();
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Sends the fetch tag through ApiClient, creating the client first if it is null, and then
	 * shows the progress bar. If the view is not built yet, progressBar is null, and the exception
	 * is swallowed after the request has already gone out.
	 */
	private void fetchDeals() {
		try {

			if (request == null) {
				request = new ApiClient(this, context);
				request.sendRequest("https://api.deals-service.example/app/V3/fetchDeals?", false, buildRequestParams("2#$2!52"),
						"2#$2!52");
				progressBar.setVisibility(View.VISIBLE);
			} else {
				request.sendRequest("https://api.deals-service.example/app/V3/fetchDeals?", false, buildRequestParams("2#$2!52"),
						"2#$2!52");
				progressBar.setVisibility(View.VISIBLE);
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Sends the purchase request, built from the current total and DealListHolder.deals, creating
	 * ApiClient first if needed. The reply is handled by the purchase branch of onResult. Any
	 * exception is swallowed.
	 */
	void  buyDeal() {
		 try {

		 if (request == null) {
		 request = new ApiClient(this, context);
		 request.sendRequest("https://api.deals-service.example/app/V3/buyDeal?", false, buildRequestParams("22!$%53"), "22!$%53");
		 } else {
		 request.sendRequest("https://api.deals-service.example/app/V3/buyDeal?", false, buildRequestParams("22!$%53"), "22!$%53");
		 }
		 } catch (Exception ignore) {
		 }
	}

	@Override
	public void onPause() {
		super.onPause();

		LaddooApplication.deactivate();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		

		case R.id.bannerClose:
			bannerView.setVisibility(View.GONE);
			// Clears the margins of bannerParams as well as hiding the banner.
			bannerParams.setMargins(0, 0, 0, 0);
			bannerVisibleFlag = "false";
			break;
		case R.id.bannerImage:
		case R.id.bannerText:

			FragmentActivity fragmentActivity = getActivity();
			// bannerType is mapped to the tab label so that its position can be found in
			// ActivityMain.tabNames, then mapped back for the switch below. For example,
			// "GOODDEALS" is looked up as "SPL. OFFERS" and switched on as "GOODDEALS". A label
			// that is not found leaves indexPosition at 0.
			String tabName = bannerType;
			if (tabName.equalsIgnoreCase("GOODDEALS")) {
				tabName = "SPL. OFFERS";
			} else if (tabName.equalsIgnoreCase("INPROGRESSOFFER")) {
				tabName = "IN PROGRESS";
			}

			int indexPosition = 0;
			for (int i_1 = 0; i_1 < ActivityMain.tabNames.size(); i_1++) {

				if (tabName.equalsIgnoreCase(ActivityMain.tabNames.get(i_1))) {

					indexPosition = i_1;

					break;
				}
			}

			if (tabName.equalsIgnoreCase("SPL. OFFERS")) {
				tabName = "GOODDEALS";
			} else if (tabName.equalsIgnoreCase("IN PROGRESS")) {
				tabName = "INPROGRESSOFFER";
			}

			switch (tabName) {
			case "DEALS":
				try {
					// Each tab case in this switch shows a toast if that tab is already current,
					// and otherwise selects it. Failures are logged.
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on deals screen", Toast.LENGTH_SHORT)
								.show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "INPROGRESSOFFER":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on in progress screen",
								Toast.LENGTH_SHORT).show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "CONTEST":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on contest screen", Toast.LENGTH_SHORT)
								.show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "JOKES":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on jokes screen", Toast.LENGTH_SHORT).show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "PORTAL":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on portal screen", Toast.LENGTH_SHORT)
								.show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "INVITE":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on invite screen", Toast.LENGTH_SHORT)
								.show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "RECHARGE":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on recharge screen", Toast.LENGTH_SHORT)
								.show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "FACEBOOK":
				try {
					// Tries the app's own URI scheme first. If starting it throws, for example
					// because no app handles the scheme, it opens the web page for the same
					// bannerAction.
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("fb://page/" + bannerAction)));
				} catch (Exception e) {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
							.parse("https://www.facebook.com/" + bannerAction)));
				}

				break;

			case "TWITTER":
				try {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="
							+ bannerAction)));
				} catch (Exception e) {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
							.parse("https://twitter.com/" + bannerAction)));
				}

				break;

			case "OFFERS":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on offers screen", Toast.LENGTH_SHORT)
								.show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "NEWS":
				try {
					int count = ActivityMain.tabPager.getTabAdapter().getCount();
					// A tab count of exactly 10 shows a wait message. Any other count selects
					// ActivityMain.newsTabIndex instead of the looked-up position.
					if (count == 10) {
						Toast.makeText(getActivity(), "Please try after few seconds...", Toast.LENGTH_SHORT).show();
					} else {
						ActivityMain.tabPager.selectTab(ActivityMain.newsTabIndex);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}

				break;

			case "DYNAMIC_TAB":
				try {
					// Selects the looked-up position without checking whether that tab is already
					// current.
					ActivityMain.tabPager.selectTab(indexPosition);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "GOODDEALS":
				try {
					if (ActivityMain.tabPager.getCurrentTab() == indexPosition) {
						Toast.makeText(fragmentActivity, "You are already on good deals screen", Toast.LENGTH_SHORT)
								.show();
					} else {
						ActivityMain.tabPager.selectTab(indexPosition);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "HELP":
				try {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getResources().getString(
							R.string.help_link))));
				} catch (Exception e) {
					Crashlytics.logException(e);
				}

				break;

			case "FAQ":
				try {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getResources().getString(
							R.string.faq))));
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "FEEDBACK":

				try {
					Intent i = new Intent(fragmentActivity, OpenURLInWebViewActivity.class);
					i.putExtra("historyIntentTag", "Feedback");
					i.putExtra("url", AppUtils.buildUrl(fragmentActivity, "feedback?"));
					i.putExtra("isFromProductDetail", true);
					startActivity(i);

				} catch (Exception ignore) {
				}
				break;

			case "RATING":
				AppUtils.openRatingPage(getActivity());
				break;

			case "INFO_DIALOG":
				try {
					AppUtils.showAlertMessage(fragmentActivity, bannerAction);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "SHARE_VIA_APPS":

				try {
					Intent sendIntent = new Intent();
					sendIntent.setType("text/plain");
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, bannerAction);
					startActivity(sendIntent);
				} catch (Exception e) {
					Toast.makeText(fragmentActivity, "No application found to perform this action", Toast.LENGTH_LONG)
							.show();
				}
				break;

			case "SHARE_VIA_WHATSAPP":
				PackageManager packageManager = getActivity().getPackageManager();
				try {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					// getPackageInfo throws NameNotFoundException when the package is missing, so
					// the share intent is never started and the toast is shown instead.
					packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
					share.setPackage("com.whatsapp");
					share.putExtra(Intent.EXTRA_TEXT, bannerAction);
					startActivity(share);
				} catch (PackageManager.NameNotFoundException ame) {
					Toast.makeText(fragmentActivity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(fragmentActivity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
				}
				break;

			case "OFFER_DETAIL":
				openOfferDetail(fragmentActivity, bannerAction);
				break;

			case "WEBBROWSER":
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerAction));
					startActivity(browserIntent);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;

			case "WEBVIEW":
				try {
					Intent i = new Intent(fragmentActivity, OpenURLInWebViewActivity.class);
					i.putExtra("url", bannerAction);
					i.putExtra("isFromProductDetail", true);
					startActivity(i);

				} catch (Exception e) {
					Crashlytics.logException(e);
				}

				break;

			case "UninstallApp":
				try {
					Uri packageUri = Uri.parse("package:" + bannerAction);
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
					startActivity(uninstallIntent);
				} catch (Exception ignore) {
				}
				break;

			case "OpenActivity":
				String packageName = "";
				String activityName = "";
				try {
					// bannerAction is expected as "package|activity", split on the pipe character.
					// With fewer than two parts the names stay empty, and starting the intent
					// fails silently.
					String[] params = bannerAction.split("\\|");
					packageName = params[0];
					activityName = params[1];
				} catch (Exception ignore) {
				}

				try {
					Intent intent = new Intent();
					intent.setClassName(packageName, activityName);
					startActivity(intent);
				} catch (Exception e) {
					e.getMessage();
				}

				break;

			default:
				try {
					// Types with no case of their own select the looked-up position, which is 0
					// when nothing matched.
					ActivityMain.tabPager.selectTab(indexPosition);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Searches LaddooApplication.coreDataList for the first offer whose key equals offerKey,
	 * ignoring nothing, and opens ActivityOfferDetail with that object. A null or empty list shows
	 * a wait toast, and no match shows "Offer not available". The transition call casts context to
	 * Activity, so the caller passes the host activity.
	 */
	private static void openOfferDetail(final Context context, final String offerKey) {
		try {
			ArrayList<CoreDataObject> offersList = LaddooApplication.coreDataList;
			boolean isOfferAvailable = false;
			if (offersList != null && offersList.size() > 0) {
				for (int i_10 = 0; i_10 < offersList.size(); i_10++) {

					if (offersList.get(i_10).getOfferKey().equals(offerKey)) {

						CoreDataObject dataObj = offersList.get(i_10);

						Intent i = new Intent(context, ActivityOfferDetail.class);
						i.putExtra("offer_key", dataObj);
						context.startActivity(i);
						((Activity) context).overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);

						isOfferAvailable = true;
						break;
					}
				}
				if (!isOfferAvailable) {
					Toast.makeText(context, "Offer not available", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "Please wait... ", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onComplete() {

		try {
			fetchDeals();
		} catch (Exception e) {
		}
	}

	// slides the main activity's bottom bar out of view
	static void hideBottomBar(DealsFragment fragment) {
		// Moves the bar down by its own height plus 100 pixels over 180 ms. The cast needs the
		// attached activity to be ActivityMain. If it is not, or the context is null, the failure
		// is logged.
		try {
			((ActivityMain) fragment.context).bottomBar.animate()
					.translationY(((ActivityMain) fragment.context).bottomBar.getHeight() + 100)
					.setInterpolator(new LinearInterpolator()).setDuration(180).setListener(new AnimationEndListener(fragment));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	// slides the main activity's bottom bar back into view
	static void showBottomBar(DealsFragment fragment) {
		// Moves the bar back to translation 0 over the same 180 ms, with a listener that wraps the
		// fragment.
		try {
			((ActivityMain) fragment.context).bottomBar.animate().translationY(0.0F).setInterpolator(new LinearInterpolator())
					.setDuration(180).setListener(new AnimationStartListener(fragment));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
}
