/*
 * Shows a list of offers in a RecyclerView, filled from a JSON file stored on the device and from
 * server responses that ApiClient delivers to onResult, keyed by request id. onCreateView wires
 * the views, writes the bundled JSON to Offers.txt on first launch, and may send a "revision"
 * request whose response overwrites that file. When the app-wide LaddooApplication.coreDataList is
 * empty, it schedules two timer tasks and may fetch offers at once. parseOffers filters the
 * "offers" array, and fillOffer appends each kept offer to both the static offers list and
 * coreDataList, so the two lists hold the same objects. A successful "10001" response rebuilds the
 * adapter, may create a launcher shortcut or hint overlay, and opens any offer id stored in shared
 * preferences for deep linking. onResume registers offersReceiver for the "OFFERS" local broadcast
 * and onPause unregisters it.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.ActivityTariffPlans;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.adapters.OfferAdapter2;
import com.zenrilia.adapters.OffersAdapter3;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.shortcuts.ShortcutActivity;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.DoneCallback;
import com.zenrilia.utils.NetworkUtils2;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.CustomSwipeRefreshLayout;

import in.freeb.app.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as ApiClient's ResultCallback, so server replies arrive in onResult, and as a DoneCallback,
 * whose onComplete only calls refreshOffers.
 */
public final class OffersFragment extends Fragment implements DoneCallback,
		ResultCallback {
	/**
	 * Static, so every instance shares one list; onCreateView and an "ok" response replace it, and
	 * fillOffer appends to it.
	 */
	public static ArrayList<CoreDataObject> offers;
	/**
	 * Set in onAttach; nearly every Context call below goes through it, so it is null until the
	 * fragment is attached.
	 */
	Activity activity;
	private LinearLayoutManager layoutManager;
	CustomSwipeRefreshLayout swipeRefreshLayout;
	ProgressBar progressBar;
	Button refreshButton;
	TextView noOffersText;
	LinearLayout noOfferLayout;
	RecyclerView recyclerView;
	ApiClient offerFetcher;
	OfferAdapter2 adapter;
	/**
	 * Captured once in onCreateView, before any layout pass has run.
	 */
	int firstVisiblePosition;
	/**
	 * Holds the delayed LocalOffersTask; onDestroyView cancels it.
	 */
	private Timer timer;
	/**
	 * Holds the delayed RefreshTimerTask; onDestroyView cancels it.
	 */
	private Timer refreshTimer;
	SharedPreferences deepLinkPrefs;
	/**
	 * The list that openDeepLinkOffer searches; onResume and onResult set it just before calling
	 * it.
	 */
	ArrayList<CoreDataObject> pendingOffers;
	FrameLayout hintLayout;
	// Hint against ListView
	ListView hintList;
	OffersAdapter3 hintAdapter;
	/**
	 * Request code passed to startActivityForResult when the tariff plan screen is opened from the
	 * "420" response.
	 */
	final int requestCode = 101;
	float touchX = Float.NaN;
	float touchY = Float.NaN;
	/**
	 * Becomes true on the first "ok" offers response; refreshOffers and onResume then skip
	 * fetching and rebroadcasting.
	 */
	Boolean offersLoaded = false;
	/**
	 * Key of the object that holds the "offers" array, both in server responses and in Offers.txt.
	 */
	String payloadKey = "payload";
	private String failStatus = "fail";
	private int counter = 1;
	/**
	 * fillOffer overwrites this on every offer, so it ends up holding the "eof" value of the last
	 * offer filled, or "" when that key is absent.
	 */
	private String eofMarker = "";
	/**
	 * Filled in onCreateView and written to Offers.txt only on first launch.
	 */
	private String sampleJson2 = "";
	String offersStatus = "";
	String offersMessage = "";
	String offersSummary = "";
	String offersCount = "";
	String inboxId = "";
	String notificationTime = "";
	Calendar calendar = Calendar.getInstance();
	private boolean isForegroundNow = false;
	SharedPreferences prefs;
	private int revisionCode;

	// BroadCast for offer receiver
	public BroadcastReceiver offersReceiver = new OffersReceiver(this);

	/**
	 * Parses Offers.txt and passes its "payload" object to parseOffers, which appends to the
	 * current lists without clearing them. If the file is missing, readOffersFile returns "", new
	 * JSONObject("") throws, and the JSONException is only printed, so nothing is added. The
	 * method is static and takes the fragment as a parameter, so helper classes can call it.
	 */
	static void loadLocalOffers(OffersFragment fragment) {
		String localOffers = fragment.readOffersFile();
		try {
			// optJSONObject returns null when "payload" is missing or not an object; parseOffers
			// treats null as an empty offer list.
			fragment.parseOffers(new JSONObject(localOffers)
					.optJSONObject(fragment.payloadKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creating shortcut for offers list button
	 */
	@SuppressWarnings("deprecation")
	final void createShortcut() {
		// One intent is sent twice: first with the uninstall action, then with the install action.
		// Removing any existing shortcut before adding one keeps the launcher from ending up with
		// two. Any exception is logged, and the caller still marks the icon as created.
		try {
			Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
					.fromContext(activity, R.drawable.offer_app_icon);
			Intent intent = new Intent();

			Intent launchIntent = new Intent(activity,
					ShortcutActivity.class);
			// The shortcut launches ShortcutActivity, not this fragment's host activity.
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Offers");
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			intent.putExtra("duplicate", false);
			// uninstall already installed shortcut
			intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
			// The application context sends the broadcast, so the broadcast does not depend on the
			// activity's own lifecycle.
			activity.getApplicationContext().sendBroadcast(intent);

			// now install one
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			activity.getApplicationContext().sendBroadcast(intent);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_offers, container,
				false);

		// Exceptions from view lookup and setup in this block are swallowed, and the method
		// carries on with whatever fields were set.
		try {
			layoutManager = new LinearLayoutManager(getActivity());
			// A fresh empty list replaces the static one, so offers from an earlier view of this
			// fragment are dropped.
			offers = new ArrayList<CoreDataObject>();
			progressBar = (ProgressBar) rootView
					.findViewById(R.id.progressBarOffers);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

            recyclerView.setLayoutManager(layoutManager);

            // Nothing has been laid out yet, so LinearLayoutManager reports
            // RecyclerView.NO_POSITION (-1) here.
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
			hintList = (ListView) rootView.findViewById(R.id.recycler_view_hint);
			noOffersText = (TextView) rootView
					.findViewById(R.id.no_offers_available);
			refreshButton = (Button) rootView
					.findViewById(R.id.refereshButton);
			noOfferLayout = (LinearLayout) rootView
					.findViewById(R.id.noOfferLayout);
			hintLayout = (FrameLayout) rootView.findViewById(R.id.hint);

			refreshButton
					.setOnClickListener(new OpenMainClickListener(this));

			// The scroll listener has its own try, so a failure here is logged and the rest of the
			// view setup still runs.
			try {
				recyclerView.setOnScrollListener(new OffersScrollListener(this));
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}

			// for hint list
			hintList.setOnTouchListener(new OfferHintTouchListener(this));

			// A server-provided "no_offers_string" overrides the empty-state text. The resource
			// string is used when the key is missing, and also when the stored value is empty. For
			// example, a stored "" falls through to R.string.no_offers_available.
			SharedPreferences prefs2 = PreferenceManager
					.getDefaultSharedPreferences(activity);
			String offerMessage = prefs2.getString("no_offers_string",
					activity.getResources().getString(R.string.no_offers_available));

			if (offerMessage != null) {
				if (offerMessage.isEmpty()) {
					offerMessage = activity.getResources().getString(R.string.no_offers_available);
				}
			}

			noOffersText.setText(offerMessage);
			swipeRefreshLayout = (CustomSwipeRefreshLayout) rootView
					.findViewById(R.id.swipe_refresh_layout);
		} catch (Exception e) {

		}
		// The fragment is passed as the callback, so every request sent through offerFetcher
		// answers in onResult.
		offerFetcher = new ApiClient(this, activity);

		// Kept in a field because onResult reads "OFFER_HINT" from it later.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Stays 0 when no revision code has been stored.
		revisionCode = prefs.getInt("revision_code", 0);

		// The bundled JSON has the same shape as a server reply (status, errorcode, message, and
		// payload.offers), with the fields that fillOffer reads, so loadLocalOffers can parse it
		// the same way.
		sampleJson2 = "{\n" +
				"    \"status\": \"ok\",\n" +
				"    \"errorcode\": \"0000\",\n" +
				"    \"message\": \"Success\",\n" +
				"    \"payload\": {\n" +
				"        \"offers\": [\n" +
				"            {\n" +
				"                \"startDate\": \"2015-03-10 00:00:00.0\",\n" +
				"                \"packageName\": \"com.jabong.android\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/shop icon.jpg\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2019-03-23 18:08:14.0\",\n" +
				"                \"shortDesc\": \"India's Best online Shopping Mobile app!\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Shopping (5.4MB)\",\n" +
				"                \"uniqueId\": \"12419\",\n" +
				"                \"udf2\": \"Earn Cash|INSTALL\",\n" +
				"                \"appName\": \"ShopMart App\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"3.9|50L-1Cr\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"112\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<!doctype><html><head></head><body><ol><li>Choose from 1200+ brands offering 1,30,000 + products across wide range of categories.</li><li>Add more than one product of your choice to the cart.</li><li>Your money will be credited only after adding product to the cart.</li><li>Offer valid on first installation only.<br><br></li></ol><p><font color=\\\"#ff0000\\\">Get Rs 100 bonus!</font></p><p><font color=\\\"#ff0000\\\">1. Order any product of your choice on ShopMart app installed from RewardApp.<br>2. Share ShopMart order confirmation sms screenshot on email id: gift@rewards.example.<br>3. Screenshot has to shared the same day of receiving the confirmation sms.<br>4. Lucky 5 users will get Rs 100 cash in RewardApp wallet.<br>5. Money will be credited within 48&nbsp;hours post order validation from ShopMart.</font></p><p><br></p></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"http://clicks.example/?AID=715822&MID=304697&PID=12647&CID=4375690&WID=56266\",\n" +
				"                \"offerId\": \"271\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"startDate\": \"2015-06-08 00:00:00.0\",\n" +
				"                \"packageName\": \"app.desidime\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/deals.png\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2019-08-20 08:46:14.0\",\n" +
				"                \"shortDesc\": \"Install, Register with DealSaver to get Rs 2 instantly and bonus Rs 8 after 10 days\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Lifestyle (3.7MB)\",\n" +
				"                \"uniqueId\": \"12478\",\n" +
				"                \"udf2\": \"Earn Cash| INSTALL\",\n" +
				"                \"appName\": \"DealSaver\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"4.2|1L-5L\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"10\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<!doctype><html><head></head><body><p>1. Click on \\\"Sign up\\\" button or \\\"login through Facebook/Google\\\" to get your 50 dimes for free.<br>2. Do not skip Login.<br>3. One stop destination to get amazing deals, coupons and offers from over 500 online shopping websites.<br>4. By using this app, you can Save Big on Online Shopping.<br>5. Offer valid on first registration only.</p></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"http://partner.example/aff_c?offer_id=18&aff_id=40&aff_sub=\",\n" +
				"                \"offerId\": \"661\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"startDate\": \"2015-07-22 18:50:34.0\",\n" +
				"                \"packageName\": \"com.oyo.consumer\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/roomsnew.png\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2016-08-28 23:00:35.0\",\n" +
				"                \"shortDesc\": \"Search and book comfortable Hotel and Guestrooms with assured amenities\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Travel and Local (4.8MB)\",\n" +
				"                \"uniqueId\": \"12480\",\n" +
				"                \"udf2\": \"Earn Cash| INSTALL\",\n" +
				"                \"appName\": \"StayEasy\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"4.3|5L-10L\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"6\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<!doctype><html><head></head><body><p>1. Download the app for a comfortable and less costly stay.<br>2. The app lets you search comfortable, budget rooms to stay along with all the services.<br>3. Your money will be credited within 30 mins of receiving the confirmation from the advertiser.<br>4. Offer valid on first installation only.<br>5. RewardApp Exclusive: Keep the app for 10 days to get additional Rs 4&nbsp;and 10 RewardApp coins.</p></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"http://tracking.example/aff_c?offer_id=17778&aff_id=20412 \",\n" +
				"                \"offerId\": \"1064\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"startDate\": \"2015-06-24 00:00:00.0\",\n" +
				"                \"packageName\": \"in.spicesafar\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/travellogo.png\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2016-08-13 19:00:31.0\",\n" +
				"                \"shortDesc\": \"Activate the app to get Rs 2 instantly and bonus Rs 3 after 10 days\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Rail Recharges (3.09MB)\",\n" +
				"                \"uniqueId\": \"1238\",\n" +
				"                \"udf2\": \"Earn Cash|INSTALL\",\n" +
				"                \"appName\": \"TravelGo\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"4|2K\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"15\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<html><head></head><body>1. Fastest Railway booking, bus booking and recharge app<br/>2. Earn CASHBACKS : Flat Rs 100 cashback on your first bus booking, joining bonus of Rs 10 in free gift section.<br/><font color=\\\"#ff0000\\\">3. Rs 2 will be credited within 30 mins after successful registration on TravelGo.</font><br/>4. Offer valid for first time install only.<br/><font color=\\\"#ff0000\\\">5. RewardApp Exclusive: Keep the app for 10 days to get additional Rs 3 and 10 RewardApp coins.</font></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"https://play.google.com/store/apps/details?id=in.spicesafar&referrer=\",\n" +
				"                \"offerId\": \"786\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"startDate\": \"2015-08-23 18:45:40.0\",\n" +
				"                \"packageName\": \"in.spicelabs.antrail\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/anTrail12.png\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2019-12-31 23:59:59.0\",\n" +
				"                \"shortDesc\": \"Make a Trail of meaningful words and Help the Ants to Reach their colony\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Game (17MB)\",\n" +
				"                \"uniqueId\": \"12480\",\n" +
				"                \"udf2\": \"Earn Cash| INSTALL\",\n" +
				"                \"appName\": \"anTrail\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"4.6|1K-5K\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"10\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<!doctype><html><head></head><body><ol><li>A Simple and Superb, word search game with new Twists.</li><br><li>Play the Game and complete&nbsp;level 15.</li><br><li>Capture&nbsp;the screenshot when you complete&nbsp;level 15.</li><br><li>Share the screenshot at gift@rewards.example</li><br><li>Lucky 10 users will get Rs 10 bonus in RewardApp wallet.</li><br><li>Money will be credited within 48&nbsp;hours post validation of the screenshot.</li><br><li>Offer valid for first time installation only.</li><br><br><br><br><br></ol></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"https://play.google.com/store/apps/details?id=in.spicelabs.antrail\",\n" +
				"                \"offerId\": \"1330\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"startDate\": \"2015-08-20 15:22:36.0\",\n" +
				"                \"packageName\": \"in.puzzle.tetrys\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/Tetrys.png\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2019-12-31 23:59:59.0\",\n" +
				"                \"shortDesc\": \"Get hooked with this Classic Block Game and get a chance to win Rs 20\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Game (8.9MB)\",\n" +
				"                \"uniqueId\": \"12480\",\n" +
				"                \"udf2\": \"Earn Cash| INSTALL\",\n" +
				"                \"appName\": \"Tetrys\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"5.0|0\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"20\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<!doctype><html><head></head><body><ol><li>Download and get hooked with this Classic Block game for hours.</li><br><li>Play the Game and complete&nbsp;level 15.</li><br><li>Capture&nbsp;the screenshot when you complete&nbsp;level 15.</li><br><li>Share the screenshot at gift@rewards.example</li><br><li>Lucky 10 users will get Rs 20 bonus in RewardApp wallet.</li><br><li>Money will be credited within 48&nbsp;hours post validation of the screenshot.</li><br><li>Offer valid for first time installation only.</li><br><br><br><br><br><br><br></ol></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"https://play.google.com/store/apps/details?id=in.puzzle.tetrys\",\n" +
				"                \"offerId\": \"1316\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"startDate\": \"2015-08-06 18:52:55.0\",\n" +
				"                \"packageName\": \"in.spicelabs.loopcarrace\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/loop car race.png\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2019-12-31 23:59:59.0\",\n" +
				"                \"shortDesc\": \"Install, play the game and win Rs 20 once you cross level 10\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Games (9.5MB)\",\n" +
				"                \"uniqueId\": \"12480\",\n" +
				"                \"udf2\": \"Earn Cash| INSTALL\",\n" +
				"                \"appName\": \"Loop Car Race\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"5.0|1K-5K\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"20\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<!doctype><html><head></head><body><ol><li>Speed up and go far with your car without colliding.&nbsp;</li><li>Play the Game and reach level 10.</li><li>Capture&nbsp;the screenshot when you reach level 10.</li><li>Share the screenshot at gift@rewards.example</li><li>Lucky 10 users will get Rs 20 bonus in RewardApp wallet.</li><li>Money will be credited within 48&nbsp;hours post validation of the screenshot.</li><li>Offer valid for first time installation only.</li><br><br><br><br><br><br></ol></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"https://play.google.com/store/apps/details?id=in.spicelabs.loopcarrace\",\n" +
				"                \"offerId\": \"1232\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"startDate\": \"2015-08-06 18:32:58.0\",\n" +
				"                \"packageName\": \"in.spicelabs.justget10\",\n" +
				"                \"alreadyConsumed\": \"0\",\n" +
				"                \"offerAction\": \"App_Page\",\n" +
				"                \"iconUrl\": \"https://media.example/app/dealimages/just-get-10.png\",\n" +
				"                \"udf7\": \"TOP\",\n" +
				"                \"endDate\": \"2019-12-31 23:59:59.0\",\n" +
				"                \"shortDesc\": \"Install, play the game and win Rs 20 once you cross level 11\",\n" +
				"                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
				"                \"offerCategory\": \"Games (6.8MB)\",\n" +
				"                \"uniqueId\": \"12480\",\n" +
				"                \"udf2\": \"Earn Cash| INSTALL\",\n" +
				"                \"appName\": \"Just Get 10\",\n" +
				"                \"udf1\": \"true\",\n" +
				"                \"offerType\": \"APP\",\n" +
				"                \"timeInSeconds\": \"30\",\n" +
				"                \"udf6\": \"3.9|1K-5K\",\n" +
				"                \"udf5\": \"\",\n" +
				"                \"udf4\": \"true\",\n" +
				"                \"udf3\": \"GooglePlay\",\n" +
				"                \"offerPrice\": \"20\",\n" +
				"                \"promoImage\": \"https://media.example/app/dealimages/refer_friend2.png\",\n" +
				"                \"longDesc\": \"<!doctype><html><head></head><body><ol><li>Enjoy new puzzle game with much intresting levels.&nbsp;</li><li>Play the Game and cross&nbsp;level 11.</li><li>Capture&nbsp;the screenshot when you cross level 11.</li><li>Share the screenshot at gift@rewards.example</li><li>Lucky 10 users will get Rs 20 bonus in RewardApp wallet.</li><li>Money will be credited within 48&nbsp;hours post validation of the screenshot.</li><li>Offer valid for first time installation only.</li><br><br><br><br><br><br><br><br><br><br></ol></body></html>\",\n" +
				"                \"altText\": \"\",\n" +
				"                \"linkName\": \"https://play.google.com/store/apps/details?id=in.spicelabs.justget10\",\n" +
				"                \"offerId\": \"1231\"\n" +
				"            }\n" +
				"        ]\n" +
				"    }\n" +
				"}";

		// Store the bundled offers on first launch
		if (prefs.getBoolean("ISFIRST_SHOW", true)) {

			// The flag is committed before the file is written, so this block runs at most once,
			// even if saveOffersFile fails.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("ISFIRST_SHOW", false);
			editor.commit();

			// Seeds Offers.txt so local offers can be shown before any server reply; a later
			// "revision" response replaces it.
			saveOffersFile(sampleJson2);
		}

		// When "LOCAL_OFFERS" is true (the default is false), a "revision" request is sent, and
		// its raw response overwrites Offers.txt in onResult.
		SharedPreferences local55 = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		Boolean isLocal55 = local55.getBoolean("LOCAL_OFFERS", false);

		if (isLocal55) {

			try {
				// offerFetcher was assigned just above, so the null branch only matters if that
				// construction did not happen. Both branches send the same request; the null
				// branch first creates a client with getActivity().
				if (offerFetcher == null) {
					offerFetcher = new ApiClient(this, getActivity());
					offerFetcher.sendRequest("https://api.example/app/V3/fetchOffers?",
							false, RequestParams.getDeviceParamsWithUdf4(activity, "HARDCODED"), "revision");

				} else {
					offerFetcher.sendRequest("https://api.example/app/V3/fetchOffers?",
							false, RequestParams.getDeviceParamsWithUdf4(activity, "HARDCODED"), "revision");
				}
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}
		}

		// The fragment schedules its own loading only when no other screen has filled the app-wide
		// list. Otherwise onResume rebroadcasts the existing list instead.
		if (LaddooApplication.coreDataList.size() <= 0) {

			try {
				// offers status already known: not coming from notification
				if (!SplashActivity.sOffersStatus
						.equalsIgnoreCase("")
						&& !SplashActivity.sOffersStatus
								.equalsIgnoreCase("fail")
						&& !SplashActivity.sOffersStatus
								.equalsIgnoreCase("pending")) {
					// A known final status (anything other than "", "fail" or "pending") means
					// offers were already requested elsewhere, so only a delayed refresh is
					// scheduled. For example, "ok" schedules the task, while "" or "pending" calls
					// refreshOffers immediately.
					RefreshTimerTask task;
					task = new RefreshTimerTask(this);
					Timer timer1 = refreshTimer = new Timer();

					// The delay is in milliseconds: 10 s with a network, 15 s without.
					if (NetworkUtils2.isNetworkAvailable(activity))
						timer1.schedule(task, 10000);
					else
						timer1.schedule(task, 15000);

				} else {
					// An unknown, failed or pending status triggers an immediate fetch.
					refreshOffers(); // If Offer Coming from notification
				}

				// Local offers are parsed after a delay
				LocalOffersTask task2;
				// The local file is parsed 7 s later with a network or 12 s without, so in both
				// cases it runs before the refresh task (7 < 10, 12 < 15).
				task2 = new LocalOffersTask(this);
				// Stored in a field so onDestroyView can cancel it; Timer tasks run on the timer's
				// own background thread.
				timer = new Timer();

				if (NetworkUtils2.isNetworkAvailable(activity))
					timer.schedule(task2, 7000);
				else
					timer.schedule(task2, 12000);

			} catch (Exception e) {
			}

		}

		// Two brand colors alternate in the five-slot color scheme of the pull-to-refresh spinner.
		int color1 = activity.getResources().getColor(R.color.spice_laddooblue);
		int color2 = activity.getResources().getColor(R.color.spice_laddooyellow);

		swipeRefreshLayout.setColorSchemeColors(color1, color2, color1, color2, color1);
		// Pull-to-refresh is handled by SwipeRefreshListener2, which gets this fragment.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener2(this));
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Both timers are created only on some paths, hence the null checks. cancel() drops any
		// task that has not run yet, so no task fires after the view is gone.
		if (timer != null) {
			timer.cancel();
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
	}

	/**
	 * MODE_PRIVATE truncates the file, so each call replaces Offers.txt completely. I/O errors are
	 * printed, and other exceptions are ignored.
	 */
	private void saveOffersFile(String result) {
		try {
			FileOutputStream fos = activity.openFileOutput("Offers.txt",
					Context.MODE_PRIVATE);
			// Bytes use the platform default charset, the same one the InputStreamReader in
			// readOffersFile decodes with.
			fos.write(result.getBytes());
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
	}

	/**
	 * Reads Offers.txt line by line and appends "\n" after every line, so one-line content "{…}"
	 * comes back as "{…}\n". The trailing whitespace does not bother JSONObject. Any IOException,
	 * including FileNotFoundException when the file was never written, makes it return "".
	 */
	final String readOffersFile() {
		String temp = "";

		StringBuffer stringBuffer = new StringBuffer();
		BufferedReader inputReader = null;

		try {
			inputReader = new BufferedReader(
					new InputStreamReader(
							activity.openFileInput("Offers.txt")));

			String line;
			while ((line = inputReader.readLine()) != null) {
				stringBuffer.append(line + "\n");
			}
			// The return happens inside try, and the finally block still closes the reader.
			return stringBuffer.toString();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (inputReader != null) {
				try {
					inputReader.close();
				} catch (IOException e) {
				}
			}
		}

		// Reached only after an IOException.
		return temp;

	}

	/**
	 * Getting offer id for deep linking
	 * Keys:
	 * INBOX
	 * DEEP_LINK_OFFER
	 * OFFERID
	 * */
	@Override
	public final void onResume() {
		// LaddooApplication.activate() and deactivate() in onPause bracket the time this fragment
		// is resumed.
		super.onResume();
		LaddooApplication.activate();

		try {
			// Registered in onResume and removed in onPause, so "OFFERS" broadcasts reach this
			// fragment only while it is resumed.
			LocalBroadcastManager.getInstance(activity).registerReceiver(
					offersReceiver, new IntentFilter("OFFERS"));
		} catch (Exception e) {

		}

		// When another screen has already loaded offers but this fragment has not, the app-wide
		// list and the Splash status and message are broadcast on "OFFERS". The receiver is
		// registered just above, and it must be registered before this send or the broadcast would
		// be missed.
		if (!offersLoaded && LaddooApplication.coreDataList.size() > 0) {
			try {
				Intent i1 = new Intent("OFFERS");
				i1.putExtra("OFFERS_DATA", LaddooApplication.coreDataList);
				i1.putExtra("OFFERS_STATUS",
								SplashActivity.sOffersStatus);
				i1.putExtra("OFFERS_MESSAGE",
						SplashActivity.sOffersMessage);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(i1);
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}

		}

		// Getting offer id for deep link offer opening from inbox
		try {
			// "INBOX" and "DEEP_LINK_OFFER" both default to true, so this branch also runs when
			// neither key is stored. "INBOX" is committed false right away, so the branch runs
			// once until something sets it again.
			deepLinkPrefs = PreferenceManager
					.getDefaultSharedPreferences(activity);
			boolean isNotifyFromInbox = deepLinkPrefs.getBoolean(
					"INBOX", true);
			boolean isDeepLink = deepLinkPrefs.getBoolean(
					"DEEP_LINK_OFFER", true);
			if (isNotifyFromInbox && isDeepLink) {
				deepLinkPrefs.edit().putBoolean("INBOX", false).commit();
				// Take offers from app's data list
				pendingOffers = LaddooApplication.coreDataList;

				if (pendingOffers != null
						&& pendingOffers.size() == 0)
					pendingOffers = offers;

				String id = deepLinkPrefs.getString(
						"OFFERID", "");
				// An empty or missing "OFFERID" means no offer is opened.
				if (id != null && !id.equals("")) {
					openDeepLinkOffer(id);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		LaddooApplication.deactivate();

		try {

			// Pairs with the registration in onResume; any exception from unregistering is
			// ignored.
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(
					offersReceiver);
		} catch (Exception e) {

		}
	}

	/**
	 * Appends to offers and coreDataList without clearing them, so callers must reset the lists
	 * first. It also resets SplashActivity.sOffersSummary. "APP" and "OTHERS" offers pass an
	 * install filter, "BANNER" offers are always kept, and any other type is skipped. If an
	 * element fails, the empty-state views are shown, but later elements are still processed.
	 */
	private void parseOffers(JSONObject jobj) {

		SplashActivity.sOffersSummary = "";
		JSONArray offerObj = null;

		try {

			if (jobj != null) {
				offerObj = jobj.optJSONArray("offers");
			}

			if (offerObj != null) {
				// The installed-package list is fetched once before the loop, not once per offer.
				final String installedApps = AppUtils.getInstalledPackages(activity);

				for (int i = 0; i < offerObj.length(); i++) {
					try {

						// getJSONObject throws when an element is not an object; the inner catch
						// then shows the empty state and the loop moves on to the next element.
						JSONObject jsonobject = offerObj.getJSONObject(i);

						CoreDataObject coreDataObject = new CoreDataObject();

						if (jsonobject.optString("offerType").equals("APP")
								|| jsonobject.optString("offerType").equals(
										"OTHERS")) {

							// optString returns "" for a missing key, so an offer without
							// "alreadyConsumed" counts as consumed and is kept without the install
							// check. For example, "alreadyConsumed":"0" with "udf1":"true" is kept
							// only if its packageName is not installed.
							if (jsonobject.optString("alreadyConsumed")
									.equalsIgnoreCase("0")) {
								// skip offers whose app is already installed
								if (jsonobject.optString("udf1").equals("true")) {
									// The package name must appear as a whole name in the returned
									// list. Only unconsumed offers with udf1 "true" are filtered
									// this way.
									if (!AppUtils.isPackageListed(installedApps, jsonobject
											.optString("packageName"))) {
										fillOffer(jsonobject, coreDataObject);
									}

								} else {
									fillOffer(jsonobject, coreDataObject);
								}
							} else {
								fillOffer(jsonobject, coreDataObject);
							}

						}

						else if (jsonobject.optString("offerType").equals(
								"BANNER")) {

							fillOffer(jsonobject, coreDataObject);

						}

					} catch (JSONException e) {
						// The empty-state views become visible even though other offers may
						// already have been added or may still follow.
						this.progressBar.setVisibility(View.GONE);
						noOffersText.setVisibility(View.VISIBLE);
						noOfferLayout.setVisibility(View.VISIBLE);

					} catch (Exception e) {
						ErrorLogger.logException(e);
					}
				}

			}

		} catch (Exception e) {
			// Reached only by failures outside the per-element try, such as getting the
			// installed-package list.
			this.progressBar.setVisibility(View.GONE);
			noOffersText.setVisibility(View.VISIBLE);
			noOfferLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Copies each field with optString, so missing keys become "". Spaces in iconUrl become "%20";
	 * for example, "shop icon.jpg" becomes "shop%20icon.jpg". The same object is then appended to
	 * both the fragment list and the app-wide list, so a change made through one list shows in the
	 * other.
	 */
	private void fillOffer(JSONObject jsonobject,
			CoreDataObject coreDataObject) {

		try {

			coreDataObject.setIconUrl(jsonobject.optString("iconUrl").replaceAll(
					" ", "%20"));
			coreDataObject.setStartDate(jsonobject.optString("startDate"));
			coreDataObject.setPackageName(jsonobject
					.optString("packageName"));
			coreDataObject.setAlreadyConsumed(jsonobject
					.optString("alreadyConsumed"));
			coreDataObject.setOfferAction(jsonobject.optString("offerAction"));
			coreDataObject.setEndDate(jsonobject.optString("endDate"));
			coreDataObject.setShortDesc(jsonobject.optString("shortDesc"));
			coreDataObject.setRgbCode(jsonobject.optString("rgbCode"));
			coreDataObject.setOfferCategory(jsonobject
					.optString("offerCategory"));
			coreDataObject.setUniqueId(jsonobject.optString("uniqueId"));
			coreDataObject.setAppName(jsonobject.optString("appName"));
			coreDataObject.setTimeInSeconds(jsonobject
					.optString("timeInSeconds"));
			coreDataObject.setOfferPrice(jsonobject.optString("offerPrice"));
			coreDataObject.setPromoImage(jsonobject
					.optString("promoImage"));
			coreDataObject.setLongDesc(jsonobject.optString("longDesc"));
			coreDataObject.setAltText(jsonobject.optString("altText"));
			coreDataObject.setLinkName(jsonobject.optString("linkName"));
			coreDataObject.setOfferId(jsonobject.optString("offerId"));
			coreDataObject.setOfferType(jsonobject.optString("offerType"));

			coreDataObject.setUdf2(jsonobject.optString("udf2"));
			coreDataObject.setUdf3(jsonobject.optString("udf3"));

			coreDataObject.setUdf4(jsonobject.optString("udf4"));
			// "udf4" is stored twice: as the raw value and through the flag setter.
			coreDataObject.setUdf4Flag(jsonobject.optString("udf4"));
			coreDataObject.setUdf5(jsonobject.optString("udf5"));
			coreDataObject.setUdf6(jsonobject.optString("udf6"));
			coreDataObject.setEof(jsonobject.optString("eof"));
			// Records the last offer's "eof" value at fragment level, as "" when absent.
			eofMarker = "" + jsonobject.optString("eof");

			coreDataObject.setUdf7(jsonobject.optString("udf7"));

			// The fragment list gets the object first, then the app-wide list, so both hold the
			// same objects in the same order.
			offers.add(coreDataObject);

			LaddooApplication.coreDataList.add(coreDataObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onStart() {
		// When the offer last opened in the detail screen is recorded as "INSTALL" or "RUN" in
		// AppDatabase, offers are fetched again so the list reflects its progress.
		super.onStart();

		try {
			AppDatabase db = new AppDatabase(activity);
			String packageName = ActivityOfferDetail.offerPackageName;
			// refresh offers if the last opened offer is in progress
			if (db.getOfferStatus(packageName).equals("INSTALL")
					|| db.getOfferStatus(packageName).equals("RUN")) {
				fetchOffers();
				try {
					logFetchRequest();
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			}
			// Closes the database helper opened above on the normal path.
			db.close();
			// The static package name is cleared, so the same opened offer does not trigger
			// another fetch on the next onStart.
			ActivityOfferDetail.offerPackageName = "";
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}

	}

	/**
	 * Send request to get offers from server
	 */
	public final void refreshOffers() {
		// Fetches only until the first "ok" response sets offersLoaded; after that, calls from
		// onCreateView, timers or onComplete do nothing.
		if (!offersLoaded) {
			fetchOffers();
			try {
				// Each fetch is paired with a "Request" analytics event; onResult logs the
				// matching "Response".
				logFetchRequest();
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}

		}
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {

		// When the page becomes visible, the analytics tracker's "&cd" field is set to the
		// screen's name and an app-view hit is sent; tracker errors are ignored.
		try {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {

				try {
					EasyTracker easyTracker = EasyTracker
							.getInstance(activity);
					easyTracker
							.set("&cd",
									"Offers List Screen");
					easyTracker.send(MapBuilder
							.createAppView().build());
				} catch (Exception e) {

				}

				boolean isLive1 = ActivityMain.isLive;
			}
		} catch (Exception fail) {

		}

	}

	/**
	 * Uses request id "10001", so the reply is routed to the offer-list branch of onResult. The
	 * "revision" request instead uses getDeviceParamsWithUdf4.
	 */
	final void fetchOffers() {
		try {
			if (offerFetcher == null) {

				// Creates a client with getActivity() only when none exists yet, then sends the
				// same request as the other branch.
				offerFetcher = new ApiClient(this, getActivity());
				offerFetcher.sendRequest("https://api.example/app/V3/fetchOffers?",
						false, RequestParams.getDeviceParams(activity), "10001");

			}
			else {
				offerFetcher.sendRequest("https://api.example/app/V3/fetchOffers?",
						false, RequestParams.getDeviceParams(activity), "10001");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the host activity for the Context calls made throughout the fragment.
		this.activity = activity;
	}

	@Override
	public final void onResult(String result, String requestId) {

		String status = "";

		if (requestId.equals("10001")) {

			try {
				// The raw reply is saved to OffersNotification.txt before parsing, so it is
				// written even when it is not valid JSON.
				final FileOutputStream fos = activity.openFileOutput("OffersNotification.txt",
						Context.MODE_PRIVATE);
				fos.write(result.getBytes());
				fos.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}

			JSONObject jobj = null;

			// If parsing fails, jobj stays null and status stays "", so neither status branch
			// below runs; only the "Response" event is tracked.
			try {
				jobj = new JSONObject(result);
				status = jobj.optString("status");
			} catch (JSONException e) {
				ErrorLogger.logException(e);
			}

			// Shared through SplashActivity; onCreateView checks this value to choose between a
			// delayed refresh and an immediate fetch.
			SplashActivity.sOffersStatus = status;

			if (status.equals("ok")) {

				// Set before parsing, so even a reply that yields zero offers stops refreshOffers
				// from fetching again.
				offersLoaded = true;

				try {

					// Both lists are replaced before parseOffers appends, so a repeated "ok" reply
					// does not duplicate offers. Anything still holding the old lists keeps the
					// old contents.
					offers = new ArrayList<CoreDataObject>();
					LaddooApplication.coreDataList = new ArrayList<CoreDataObject>();

					swipeRefreshLayout.setRefreshing(false);
					parseOffers(jobj.optJSONObject(payloadKey));
					this.progressBar.setVisibility(View.GONE);
					refreshButton.setVisibility(View.GONE);
					noOfferLayout.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);

					if (offers != null) {
						// An empty result stops AppOpenService and shows the empty-state message.
						if (offers.size() == 0) {
							// stop service
							activity.stopService(new Intent(
									activity, AppOpenService.class));
							noOffersText.setVisibility(View.VISIBLE);
							noOfferLayout.setVisibility(View.VISIBLE);
						} else {
							// A new adapter is built for each successful reply and given the
							// fragment as its third argument.
							adapter = new OfferAdapter2(activity,
									offers, OffersFragment.this);
							recyclerView.setAdapter(adapter);

							adapter.notifyDataSetChanged();
							// Checking shortcut created or not
							try {
								// The shortcut is created at most once: "isIconCreated" defaults
								// to false and "offer_shortcut" to true, and isIconCreated is
								// committed true right after createShortcut.
								boolean isIconCreated = PreferenceManager
										.getDefaultSharedPreferences(activity)
										.getBoolean("isIconCreated", false);
								boolean isShortCut = PreferenceManager
										.getDefaultSharedPreferences(
												activity)
										.getBoolean("offer_shortcut", true);

								if (!isIconCreated && isShortCut) {
									createShortcut();
									PreferenceManager
											.getDefaultSharedPreferences(
													activity)
											.edit()
											.putBoolean(
													"isIconCreated",
													true).commit();
								}
							} catch (Exception e) {
								ErrorLogger.logException(e);
							}

							// Already stored inbox data
							try {
								deepLinkPrefs = PreferenceManager
										.getDefaultSharedPreferences(activity);
								// Unlike onResume, "DEEP_LINK_OFFER" defaults to false here, so
								// only an explicitly stored true opens an offer.
								boolean isDeepLink = deepLinkPrefs
										.getBoolean(
												"DEEP_LINK_OFFER",
												false);
								if (isDeepLink) {

									String id = deepLinkPrefs
											.getString(
													"OFFERID",
													"");
									if (id != null
											&& !id.equals("")) {

										// The freshly parsed list becomes the search list, so the
										// stored id is matched against the new offers.
										pendingOffers = offers;
										openDeepLinkOffer(id);
									}

								}
							} catch (Exception e) {
							}
							// While "OFFER_HINT" is 0 or less, the hint overlay is shown over its
							// own list. The cast requires the host to be ActivityMain; a
							// ClassCastException would land in the catch below and show the empty
							// state.
							final int offerHint = prefs.getInt(
									"OFFER_HINT", 0);

							if (offerHint <= 0) {

								hintLayout.setVisibility(View.VISIBLE);

								((ActivityMain) activity).actionView.setVisibility(View.GONE);
								hintAdapter = new OffersAdapter3(activity, offers, hintList); // for hint
								hintList.setAdapter(hintAdapter);

							}

						}
					}

				} catch (Exception e) {

					// Any failure while rendering a successful reply falls back to the empty-state
					// views.
					this.progressBar.setVisibility(View.GONE);
					noOffersText.setVisibility(View.VISIBLE);
					noOfferLayout.setVisibility(View.VISIBLE);
				}
			} else if (status.equals("fail")) {

				// A "fail" reply shows the server's message and the refresh button, and hides the
				// list, the hint and the swipe layout. Setting the adapters to null releases the
				// old offer views.
				swipeRefreshLayout.setRefreshing(false);
				noOffersText.setVisibility(View.VISIBLE);
				noOffersText.setText(jobj.optString("message"));
				refreshButton.setVisibility(View.VISIBLE);
				noOfferLayout.setVisibility(View.VISIBLE);
				this.progressBar.setVisibility(View.GONE);

				// Recycler view visibility to gone
				recyclerView.setVisibility(View.GONE);
				hintList.setVisibility(View.GONE);
				hintLayout.setVisibility(View.GONE);
				// With the swipe layout hidden, pull-to-refresh is not available; the refresh
				// button is the visible way out of this state.
				swipeRefreshLayout.setVisibility(View.GONE);

				recyclerView.setAdapter(null);
				hintList.setAdapter(null);
			}

			try {
				// Tracked for every "10001" reply, whatever its status.
				AppUtils.trackEvent(activity, "Fetch Offer Service", "Response", "");
			} catch (Exception e) {
			}
		} else if (requestId.equals("revision")) {

			try {
				// The raw reply is stored without any check, and the next loadLocalOffers call
				// parses whatever was saved.
				saveOffersFile(result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestId.equals("420")) {

			try {

				// getString throws if "status" or "message" is missing, so such a reply is only
				// printed.
				JSONObject jobj3 = new JSONObject(result);
				String prstatus = jobj3.getString("status");
				String prmessage = jobj3.getString("message");
				if (prstatus.equals("fail"))
				{
					AppUtils.showAlertMessage(activity,
							prmessage);
				}
				else if (prstatus.equals("ok")) {

					JSONObject jobj2 = new JSONObject(result);
					// On "ok", "payload" must be an array here, unlike the object used by offer
					// replies. A non-empty array opens the plan screen; an empty one shows the
					// message.
					JSONArray jArrPlans = jobj2.getJSONArray("payload");

					if (jArrPlans.length() > 0) {
						Intent planSelect = new Intent(activity,
								ActivityTariffPlans.class);
						planSelect.putExtra("TYPE", "PREPAID");
						planSelect.putExtra("jsondata", result);
						// Started from the fragment with requestCode 101; the result arrives in
						// onActivityResult below, which only calls super.
						startActivityForResult(planSelect, requestCode);
					} else {
						AppUtils.showAlertMessage(activity,
								prmessage);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public final void onComplete() {
		try {
			// refreshOffers is subject to the offersLoaded guard, so this does nothing after a
			// successful load.
			refreshOffers();
		} catch (Exception e) {
		}

	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Open offer using id
	 *
	 * @param id Offer's unique id
	 * */
	public final void openDeepLinkOffer(String id) {

		// Linear search by uniqueId, where the first match wins, so duplicate ids open the
		// earliest offer. deepLinkPrefs must already be set; both callers assign it first. When
		// the list is null or empty, the stored id is kept for a later call. Otherwise it is
		// cleared whether or not it matched; for example, an id absent from the list opens nothing
		// but is still erased.
		if (pendingOffers != null && pendingOffers.size() > 0) {
			for (int i = 0; i < pendingOffers.size(); i++) {

				if (pendingOffers.get(i).getUniqueId()
						.equals(id)) {

					// The stored id is consumed before the detail screen starts, so returning to
					// this fragment does not reopen it.
					SharedPreferences.Editor de = deepLinkPrefs.edit();
					de.putBoolean(
							"DEEP_LINK_OFFER",
							false);
					de.putString("OFFERID", "");
					de.commit();

					CoreDataObject coredata = pendingOffers.get(i);

					Intent j = new Intent(activity,
							ActivityOfferDetail.class);
					// The matched object itself is passed to the detail screen under "offer_key".
					j.putExtra("offer_key", coredata);

					activity.startActivity(j);
					activity.overridePendingTransition(R.anim.lefttorightanim,
							R.anim.righttoleftanim);
					break;
				}
			}

			// Runs after every search of a non-empty list, so an unmatched id does not linger for
			// the next onResume.
			SharedPreferences.Editor de = deepLinkPrefs.edit();
			de.putBoolean("DEEP_LINK_OFFER",
					false);
			de.putString("OFFERID", "");
			de.commit();
		}
	}

	final void logFetchRequest() {
		try {
			// Analytics errors are ignored, so tracking never blocks a fetch.
			AppUtils.trackEvent(activity, "Fetch Offer Service", "Request", "");
		} catch (Exception e) {
		}
	}

	/**
	 * Slides ActivityMain's bottom bar down by its height plus 100 px over 180 ms at a linear
	 * rate; for example, a 150 px bar moves to translationY 250. The host must be ActivityMain,
	 * and any failure is logged.
	 */
	static void hideBottomBar(OffersFragment fragment) {
		try {
			((ActivityMain) fragment.activity).bottomBar.animate()
					.translationY(((ActivityMain) fragment.activity).bottomBar.getHeight() + 100)
					.setInterpolator(new LinearInterpolator()).setDuration(180L)
					.setListener(new OfferAnimationEndListener(fragment));
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * Moves the bar back to translationY 0 with the same 180 ms linear timing; failures are
	 * logged.
	 */
	static void showBottomBar(OffersFragment fragment) {
		try {
			((ActivityMain) fragment.activity).bottomBar.animate().translationY(0.0F)
					.setInterpolator(new LinearInterpolator()).setDuration(180L)
					.setListener(new OfferAnimationStartListener(fragment));
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

}
