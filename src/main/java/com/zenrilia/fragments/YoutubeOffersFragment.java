package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.adapters.OffersAdapter2;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.DoneCallback;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * YouTube offers tab. Fetches the video offers into a ListView (OffersAdapter2), keeps APP and
 * BANNER offers, and switches between the list, an empty state and a failure state. Pull to
 * refresh works only while the list is at its top.
 */
public final class YoutubeOffersFragment extends Fragment implements DoneCallback, ResultCallback {

	Context context;
	ViewPager viewPager;
	ListView offersListView;
	SwipeRefreshLayout swipeRefreshLayout;
	ApiClient offersApi;
	private ArrayList<CoreDataObject> offers = new ArrayList<CoreDataObject>();
	private ProgressBar progressBar;
	private TextView noOffersText;
	private LinearLayout noOfferLayout;
	private Button homeButton;
	private boolean offersLoaded = false;
	private OffersSwipeRefreshListener refreshListener;

	/** The framework re-creates fragments through this constructor; context is then set in onAttach. */
	public YoutubeOffersFragment() {}

	public YoutubeOffersFragment(Context context, ViewPager viewPager) {
		this.context = context;
		this.viewPager = viewPager;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		if (context == null) {
			context = activity;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_youtube_offers, container, false);
		offersListView = (ListView) view.findViewById(R.id.youtube_offers_list);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBarOffers);
		noOffersText = (TextView) view.findViewById(R.id.no_offers_available);
		noOfferLayout = (LinearLayout) view.findViewById(R.id.noOfferLayout);
		homeButton = (Button) view.findViewById(R.id.home_button);

		homeButton.setOnClickListener(new HomeNavigationClickListener(this));
		offersListView.setOnScrollListener(new ScrollTopEnabler(this));
		int color1 = context.getResources().getColor(R.color.spice_laddooblue);
		int color2 = context.getResources().getColor(R.color.spice_laddooyellow);
		swipeRefreshLayout.setColorSchemeColors(color1, color2, color1, color2, color1);
		refreshListener = new OffersSwipeRefreshListener(this);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		offersApi = new ApiClient(this, context);
		loadOffers();
		return view;
	}

	/** Fetches until a reply with status "ok" has arrived; pull-to-refresh fetches regardless. */
	private void loadOffers() {
		if (offersLoaded) {
			return;
		}
		if (AppUtils.isNetworkAvailable()) {
			progressBar.setVisibility(View.VISIBLE);
			new YoutubeOffersFetcher(refreshListener).run();
		} else {
			showFailure(getString(R.string.please_check_connection));
		}
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && context != null) {
			try {
				EasyTracker easyTracker = EasyTracker.getInstance(context);
				easyTracker.set("&cd", "Youtube Offers Screen");
				easyTracker.send(MapBuilder.createAppView().build());
			} catch (Exception ignored) {
			}
		}
	}

	/** "10001" is the offer fetch; a body with NETWORK_UNAVAILABLE or a "-111" tag is a connection failure. */
	@Override
	public final void onResult(String data, String tag) {
		if (!isAdded() || offersListView == null) {
			return;
		}
		swipeRefreshLayout.setRefreshing(false);
		progressBar.setVisibility(View.GONE);
		if (data == null || data.contains("NETWORK_UNAVAILABLE") || "-111".equals(tag)) {
			showFailure(getString(R.string.please_check_connection));
			return;
		}
		if (!"10001".equals(tag)) {
			return;
		}
		JSONObject reply;
		try {
			reply = new JSONObject(data);
		} catch (JSONException e) {
			ErrorLogger.logException(e);
			showFailure(getString(R.string.please_check_connection));
			return;
		}
		if (reply.optString("status").equals("ok")) {
			offersLoaded = true;
			offers = new ArrayList<CoreDataObject>();
			parseOffers(reply.optJSONObject("payload"));
			if (offers.size() == 0) {
				offersListView.setAdapter(null);
				noOffersText.setText(R.string.no_offers_available);
				noOffersText.setVisibility(View.VISIBLE);
				noOfferLayout.setVisibility(View.VISIBLE);
				homeButton.setVisibility(View.GONE);
			} else {
				noOfferLayout.setVisibility(View.GONE);
				offersListView.setAdapter(new OffersAdapter2(context, offers, offersListView));
			}
		} else {
			showFailure(reply.optString("message"));
		}
	}

	private void showFailure(String message) {
		progressBar.setVisibility(View.GONE);
		noOffersText.setText(message);
		noOffersText.setVisibility(View.VISIBLE);
		homeButton.setVisibility(View.VISIBLE);
		noOfferLayout.setVisibility(View.VISIBLE);
	}

	/** Keeps the APP and BANNER entries of payload.offers, as the other offer tabs do. */
	private void parseOffers(JSONObject payload) {
		JSONArray list = payload == null ? null : payload.optJSONArray("offers");
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject offer = list.optJSONObject(i);
			if (offer == null) {
				continue;
			}
			String type = offer.optString("offerType");
			if (!type.equals("APP") && !type.equals("BANNER")) {
				continue;
			}
			CoreDataObject item = new CoreDataObject();
			item.setIconUrl(offer.optString("iconUrl").replaceAll(" ", "%20"));
			item.setStartDate(offer.optString("startDate"));
			item.setPackageName(offer.optString("packageName"));
			item.setAlreadyConsumed(offer.optString("alreadyConsumed"));
			item.setOfferAction(offer.optString("offerAction"));
			item.setEndDate(offer.optString("endDate"));
			item.setShortDesc(offer.optString("shortDesc"));
			item.setRgbCode(offer.optString("rgbCode"));
			item.setOfferCategory(offer.optString("offerCategory"));
			item.setUniqueId(offer.optString("uniqueId"));
			item.setAppName(offer.optString("appName"));
			item.setTimeInSeconds(offer.optString("timeInSeconds"));
			item.setOfferPrice(offer.optString("offerPrice"));
			item.setPromoImage(offer.optString("promoImage"));
			item.setLongDesc(offer.optString("longDesc"));
			item.setAltText(offer.optString("altText"));
			item.setLinkName(offer.optString("linkName"));
			item.setOfferId(offer.optString("offerId"));
			item.setOfferType(type);
			item.setUdf2(offer.optString("udf2"));
			item.setUdf3(offer.optString("udf3"));
			item.setUdf4(offer.optString("udf4"));
			item.setUdf5(offer.optString("udf5"));
			item.setUdf6(offer.optString("udf6"));
			item.setUdf7(offer.optString("udf7"));
			item.setEof(offer.optString("eof"));
			offers.add(item);
		}
	}

	/** DoneCallback: the main screen's refresh fetches again if nothing has loaded yet. */
	@Override
	public final void onComplete() {
		try {
			loadOffers();
		} catch (Exception ignored) {
		}
	}
}
