/*
 * Shows reward offers as a grid of shortcuts, with a wallet balance in the toolbar. onCreate sends
 * users who are not authenticated to the intro screen. Otherwise it stores a built-in offers
 * document in Offers.txt on the first show and schedules a LocalOffersTask on a Timer. It then
 * fetches offers and the balance through one shared ApiClient. Every response returns to onResult
 * tagged with a request code. Offer responses pass through parseOffers and fillOffer into the
 * shared offers list, which a new ShortcutOfferAdapter wraps. The balance is cached in
 * LaddooApplication static fields, and onDestroy cancels the Timer.
 */
package com.zenrilia.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityIntro;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.NetworkUtils2;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;

import in.freeb.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shortcuts Activity class to show the offers as shortcuts
 *
 */
public class ShortcutActivity extends AppCompatActivity implements
        ResultCallback {
    /*------------------------------ Variables -----------------------------------------*/
    // Context
    Context context;

    // Widgets
    private LinearLayout walletView;
    /**
     * Toolbar wallet widgets, looked up from rootView by setupWallet and updated by the 10002
     * branch of onResult; they stay null if setupWallet fails before reaching them.
     */
    private TextView walletBalanceView;
    private ProgressBar walletProgressBar;
    /**
     * Holds the offers adapter; onResult shows it on success and hides it whenever the error
     * layout is shown.
     */
    GridView offersGrid;

    /**
     * Found through the toolbar's root view in onCreate; if any lookup in that block throws, the
     * fields after it stay null.
     */
    private ImageView appIconView;
    private Toolbar toolbar;
    private TextView appNameView, errorMessageView;
    /**
     * The processing layout with its spinning icon and the error layout with its retry button are
     * toggled so that at most one of them is meant to be visible at a time.
     */
    private RelativeLayout processingLayout;
    private ImageView processingIcon;
    private LinearLayout errorLayout;
    private TextView retryButton;

    // Objects
    private View rootView;

    /**
     * Created lazily by whichever of onCreate, setupWallet or loadOffers sends first, then reused.
     * The activity is both context and callback, so every reply arrives in onResult with the code
     * passed to sendRequest.
     */
    private ApiClient apiRequest;

    // Lists
    ArrayList<CoreDataObject> offers;

    /**
     * Replaced with a new adapter over the freshly parsed list on every successful offers
     * response.
     */
    ShortcutOfferAdapter offersAdapter;

    // Preferences
    private SharedPreferences preferences;

    private int revisionCode;
    /**
     * Filled in onCreate with the built-in offers document that is written to Offers.txt on the
     * first show.
     */
    private String offersJson;

    // JSON keys
    String payloadKey = "payload";
    /**
     * JSON field names read from each offer object in parseOffers and fillOffer; changing one
     * changes which server field feeds the matching CoreDataObject setter.
     */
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
    /**
     * Matched as a plain substring of the whole balance response, not as a JSON field, in
     * onResult.
     */
    private String failKey = "fail";

    /**
     * Loaded in setupWallet and reapplied when a balance arrives; it stays null if the asset
     * cannot be loaded.
     */
    private Typeface rupeeTypeface;

    /**
     * Non-null only once onCreate reaches the authenticated branch and schedules the task;
     * onDestroy relies on that null check.
     */
    private Timer timer;

    /**
     * Parses the offers saved in Offers.txt into the offers list.
     */
    static void loadSavedOffers(ShortcutActivity activity) {
        // Returns an empty string when the file is missing or unreadable. new JSONObject("") then
        // throws, the exception is printed, and the offers list is left as it was.
        String savedOffers = activity.readSavedOffers();
        try {
            // parseOffers appends to activity.offers without clearing it, so whatever the list
            // already holds stays ahead of the saved offers. A missing payload gives null, which
            // parseOffers treats as having no offers.
            activity.parseOffers(new JSONObject(savedOffers).optJSONObject(activity.payloadKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);

        // Stored so the helper methods and the static loader can reach the activity as a Context.
        context = ShortcutActivity.this;

        // Any exception here silently skips the rest of the toolbar setup, including
        // setSupportActionBar and the offline toast. Later code that uses rootView then fails
        // inside its own try blocks.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundResource(R.drawable.curved_corners_primary_color);
            // rootView is reused by setupWallet to find the wallet and coins views.
            rootView = toolbar.getRootView();
            appNameView = (TextView) rootView.findViewById(R.id.tv_app_name);
            appIconView = (ImageView) rootView.findViewById(R.id.app_icon);
            appIconView.setVisibility(View.VISIBLE);
            // Converts 24 dp to pixels for the icon's left padding; on a screen with density 2.0
            // this gives 48 px.
            int actionBarButtonBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            appIconView.setPadding(actionBarButtonBottomPadding, 0, 0, 0);
            appNameView.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            // Only a warning: offer and balance requests are still sent below when offline, and
            // their failures are handled in onResult.
            if (!AppUtils.isNetworkAvailable()) {
                String errorMessage = getResources().getString(R.string.no_internet_title);
                Toast.makeText(ShortcutActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {/* Do nothing */}

        // Error and progress views are wired before loading starts, so loadOffers and onResult can
        // toggle them.
        try {
            errorMessageView = (TextView) findViewById(R.id.somethingWentWrongMessage);
            processingLayout = (RelativeLayout) findViewById(R.id.processingLayout);
            processingIcon = (ImageView) findViewById(R.id.image_railprogressdilaog);
            errorLayout = (LinearLayout) findViewById(R.id.somethingWentWrong);
            retryButton = (TextView) findViewById(R.id.retryBtn);
            errorLayout.setVisibility(View.GONE);
            // The retry listener receives this activity so it can act on it when the user taps
            // retry.
            retryButton.setOnClickListener(new ShortcutClickListener(this));
            // The spinner runs from creation; loadOffers restarts the same animation when it shows
            // the processing layout.
            startSpinner(processingIcon);
        } catch (Exception ex) {/* Do nothing */}

        // Initialised before the authentication check, so offers is non-null even on the path that
        // finishes the activity.
        offers = new ArrayList<>();
        offersGrid = (GridView) findViewById(R.id.gridViewShortcut);

        // Read from the default preferences with false as the default, so a fresh install is
        // treated as not authenticated.
        boolean isAuthenticated = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isAuthenticated", false);
        if (!isAuthenticated) {
            try {
                Intent intent = new Intent(ShortcutActivity.this, ActivityIntro.class);
                // CLEAR_TOP with finish() keeps this screen from staying on the back stack beneath
                // the intro screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } catch (Exception ex) {/* Do nothing */}
        }else{
            try {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Read from the "revision_code" preference with 0 as the default.
                revisionCode = preferences.getInt("revision_code",0);
                // Built-in response with a status, an error code, a message and a payload holding
                // an offers array in the shape parseOffers expects. It is only ever written to
                // Offers.txt here.
                offersJson = "{\n" +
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
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/shopkart icon.jpg\",\n" +
                        "                \"udf7\": \"TOP\",\n" +
                        "                \"endDate\": \"2019-03-23 18:08:14.0\",\n" +
                        "                \"shortDesc\": \"India's Best online Shopping Mobile app!\",\n" +
                        "                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
                        "                \"offerCategory\": \"Shopping (5.4MB)\",\n" +
                        "                \"uniqueId\": \"12419\",\n" +
                        "                \"udf2\": \"Earn Cash|INSTALL\",\n" +
                        "                \"appName\": \"ShopKart App\",\n" +
                        "                \"udf1\": \"true\",\n" +
                        "                \"offerType\": \"APP\",\n" +
                        "                \"timeInSeconds\": \"30\",\n" +
                        "                \"udf6\": \"3.9|50L-1Cr\",\n" +
                        "                \"udf5\": \"\",\n" +
                        "                \"udf4\": \"true\",\n" +
                        "                \"udf3\": \"GooglePlay\",\n" +
                        "                \"offerPrice\": \"112\",\n" +
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
                        "                \"longDesc\": \"<!doctype><html><head></head><body><ol><li>Choose from 1200+ brands offering 1,30,000 + products across wide range of categories.</li><li>Add more than one product of your choice to the cart.</li><li>Your money will be credited only after adding product to the cart.</li><li>Offer valid on first installation only.<br><br></li></ol><p><font color=\\\"#ff0000\\\">Get Rs 100 bonus!</font></p><p><font color=\\\"#ff0000\\\">1. Order any product of your choice on ShopKart app installed from RewardApp.<br>2. Share ShopKart order confirmation sms screenshot on email id: gift@rewards.example.<br>3. Screenshot has to shared the same day of receiving the confirmation sms.<br>4. Lucky 5 users will get Rs 100 cash in RewardApp wallet.<br>5. Money will be credited within 48&nbsp;hours post order validation from ShopKart.</font></p><p><br></p></body></html>\",\n" +
                        "                \"altText\": \"\",\n" +
                        "                \"linkName\": \"http://clicks.example/?AID=AFFILIATE_ID&MID=MERCHANT_ID&PID=PUBLISHER_ID&CID=CAMPAIGN_ID&WID=WEBSITE_ID\",\n" +
                        "                \"offerId\": \"271\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"startDate\": \"2015-06-08 00:00:00.0\",\n" +
                        "                \"packageName\": \"app.desidime\",\n" +
                        "                \"alreadyConsumed\": \"0\",\n" +
                        "                \"offerAction\": \"App_Page\",\n" +
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/dealspot.png\",\n" +
                        "                \"udf7\": \"TOP\",\n" +
                        "                \"endDate\": \"2019-08-20 08:46:14.0\",\n" +
                        "                \"shortDesc\": \"Install, Register with DealSpot to get Rs 2 instantly and bonus Rs 8 after 10 days\",\n" +
                        "                \"rgbCode\": \"#FF9800|#808080|#000000|#FF9800|#FFFFFF\",\n" +
                        "                \"offerCategory\": \"Lifestyle (3.7MB)\",\n" +
                        "                \"uniqueId\": \"12478\",\n" +
                        "                \"udf2\": \"Earn Cash| INSTALL\",\n" +
                        "                \"appName\": \"DealSpot\",\n" +
                        "                \"udf1\": \"true\",\n" +
                        "                \"offerType\": \"APP\",\n" +
                        "                \"timeInSeconds\": \"30\",\n" +
                        "                \"udf6\": \"4.2|1L-5L\",\n" +
                        "                \"udf5\": \"\",\n" +
                        "                \"udf4\": \"true\",\n" +
                        "                \"udf3\": \"GooglePlay\",\n" +
                        "                \"offerPrice\": \"10\",\n" +
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
                        "                \"longDesc\": \"<!doctype><html><head></head><body><p>1. Click on \\\"Sign up\\\" button or \\\"login through Facebook/Google\\\" to get your 50 dimes for free.<br>2. Do not skip Login.<br>3. One stop destination to get amazing deals, coupons and offers from over 500 online shopping websites.<br>4. By using this app, you can Save Big on Online Shopping.<br>5. Offer valid on first registration only.</p></body></html>\",\n" +
                        "                \"altText\": \"\",\n" +
                        "                \"linkName\": \"http://network.example/aff_c?offer_id=18&aff_id=AFFILIATE_ID&aff_sub=\",\n" +
                        "                \"offerId\": \"661\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"startDate\": \"2015-07-22 18:50:34.0\",\n" +
                        "                \"packageName\": \"com.oyo.consumer\",\n" +
                        "                \"alreadyConsumed\": \"0\",\n" +
                        "                \"offerAction\": \"App_Page\",\n" +
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/stayeasy.png\",\n" +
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
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
                        "                \"longDesc\": \"<!doctype><html><head></head><body><p>1. Download the app for a comfortable and less costly stay.<br>2. The app lets you search comfortable, budget rooms to stay along with all the services.<br>3. Your money will be credited within 30 mins of receiving the confirmation from the advertiser.<br>4. Offer valid on first installation only.<br>5. RewardApp Exclusive: Keep the app for 10 days to get additional Rs 4&nbsp;and 10 RewardApp coins.</p></body></html>\",\n" +
                        "                \"altText\": \"\",\n" +
                        "                \"linkName\": \"http://tracking.applift.com/aff_c?offer_id=17778&aff_id=AFFILIATE_ID \",\n" +
                        "                \"offerId\": \"1064\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"startDate\": \"2015-06-24 00:00:00.0\",\n" +
                        "                \"packageName\": \"in.spicesafar\",\n" +
                        "                \"alreadyConsumed\": \"0\",\n" +
                        "                \"offerAction\": \"App_Page\",\n" +
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/TGlogo.png\",\n" +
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
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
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
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/anTrail12.png\",\n" +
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
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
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
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/Tetrys.png\",\n" +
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
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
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
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/loop car race.png\",\n" +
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
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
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
                        "                \"iconUrl\": \"https://cdn.rewards.example/app/dealimages/just-get-10.png\",\n" +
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
                        "                \"promoImage\": \"https://cdn.rewards.example/app/dealimages/refer_friend2.png\",\n" +
                        "                \"longDesc\": \"<!doctype><html><head></head><body><ol><li>Enjoy new puzzle game with much intresting levels.&nbsp;</li><li>Play the Game and cross&nbsp;level 11.</li><li>Capture&nbsp;the screenshot when you cross level 11.</li><li>Share the screenshot at gift@rewards.example</li><li>Lucky 10 users will get Rs 20 bonus in RewardApp wallet.</li><li>Money will be credited within 48&nbsp;hours post validation of the screenshot.</li><li>Offer valid for first time installation only.</li><br><br><br><br><br><br><br><br><br><br></ol></body></html>\",\n" +
                        "                \"altText\": \"\",\n" +
                        "                \"linkName\": \"https://play.google.com/store/apps/details?id=in.spicelabs.justget10\",\n" +
                        "                \"offerId\": \"1231\"\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    }\n" +
                        "}";
                // ISFIRST_SHOW defaults to true, so the file is written on the first authenticated
                // open only.
                if (preferences.getBoolean("ISFIRST_SHOW", true)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("ISFIRST_SHOW", false);
                    // The flag is committed before the file is written, so a failed write is not
                    // retried on a later open.
                    editor.commit();
                    String text = offersJson;
                    try {
                        // MODE_PRIVATE replaces any existing Offers.txt in the app's private files
                        // directory.
                        FileOutputStream fOut = context.openFileOutput("Offers.txt",
                                Context.MODE_PRIVATE);
                        // getBytes uses the platform default charset; readSavedOffers reads the
                        // file back with the same default.
                        fOut.write(text.getBytes());
                        fOut.close();
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                }

                // LOCAL_OFFERS defaults to false, so the extra fetch below runs only once that
                // preference has been set to true.
                Boolean localOffers = PreferenceManager.getDefaultSharedPreferences(ShortcutActivity.this).getBoolean("LOCAL_OFFERS", false);
                if (localOffers == true) {
                    try {
                        if (apiRequest == null) {
                            apiRequest = new ApiClient(this, this);
                            // Sent with the request code "revision". onResult has no branch for
                            // that code, so this reply passes through it without effect.
                            apiRequest.sendRequest("https://api.rewards.example/app/V3/fetchOffers?", false, RequestParams.getDeviceParamsWithUdf4(context, "HARDCODED"), "revision");
                        } else {
                            apiRequest.sendRequest("https://api.rewards.example/app/V3/fetchOffers?", false, RequestParams.getDeviceParamsWithUdf4(context, "HARDCODED"), "revision");
                        }
                    } catch (Exception e) {
                        // Failures of this optional request are logged, and the rest of the block
                        // continues.
                        ErrorLogger.logException(e);
                    }
                }
                // The task is built with the activity so that it can work with this instance when
                // the timer fires.
                LocalOffersTask localOffersTask = new LocalOffersTask(this);
                timer = new Timer();
                // The delay depends on network speed: 7000 ms on a fast network, 12000 ms
                // otherwise. java.util.Timer runs the task on its own background thread, not the
                // UI thread.
                if (NetworkUtils2.isFastNetwork(context)) {
                    timer.schedule(localOffersTask, 7000);
                } else {
                    timer.schedule(localOffersTask, 12000);
                }
            }catch (Exception e){}

            // Fetch offers from the server
            try {
                // Sends the request with code 10001; its reply fills the grid in onResult.
                loadOffers();
            } catch (Exception e) {/* Do nothing */}

            // Wallet balance on the toolbar
            try {
                // Shows the cached balance or requests it with code 10002.
                setupWallet();
            } catch (Exception e) {/* Do nothing */}

        }

        // Runs on both branches, including just after finish() for users who are not
        // authenticated.
        AppUtils.trackScreen(context, "Offers Shortcut");
    }

    @Override
    protected void onDestroy() {
        // timer is null when the user was not authenticated or when setup failed before
        // scheduling.
        if (timer != null) {
            // Cancelling drops the scheduled task if it has not run yet, so it cannot fire after
            // the activity is gone.
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * readSavedOffers method reads the offers saved in Offers.txt.
     */
    final String readSavedOffers() {
        // Stays empty when the file cannot be opened; openFileInput reports a missing file as
        // FileNotFoundException, an IOException caught below.
        String ret = "";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            InputStream inputStream = context.openFileInput("Offers.txt");

            if (inputStream != null) {
                // The reader uses the platform default charset, which matches the write in
                // onCreate.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String inputString;

                while ((inputString = bufferedReader.readLine()) != null) {
                    // A newline is added after every line, so the result always ends with one;
                    // JSON parsing ignores that trailing whitespace.
                    stringBuffer.append(inputString + "\n");
                }
                ret = stringBuffer.toString();
                // The stream is closed only after a full read; if readLine throws, the catch runs
                // and the partial text is discarded.
                inputStream.close();
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        // Returns the whole file as one string, or an empty string on failure.
        return ret;
    }

    // setup wallet method is responsible for wallet setup on toolbar header view
    final void setupWallet() {
        // rootView comes from onCreate; if it is null these lookups throw, and the caller's catch
        // skips wallet setup entirely.
        walletView = (LinearLayout) rootView.findViewById(R.id.walletView);
        walletBalanceView = (TextView) rootView.findViewById(R.id.tv_wallet_balance);
        walletProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBarWallet);

        // Coins view is hidden here
        LinearLayout coinsView = (LinearLayout) rootView.findViewById(R.id.coinsView);
        // If the coins view is missing, this throws before the click listener at the end is
        // attached.
        coinsView.setVisibility(View.GONE);

        try {
            // A failed font load leaves rupeeTypeface null; the wallet text is still set, in
            // whatever typeface the view then uses.
            rupeeTypeface = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        walletBalanceView.setTypeface(rupeeTypeface);
        // Both cached values must be non-empty to skip the network, since the 10002 handler fills
        // both. For example, a cached balance with an empty phone number still triggers a new
        // request.
        if ((!LaddooApplication.selectedValue.equals("") && !LaddooApplication.phoneNumber.equals(""))) {
            walletProgressBar.setVisibility(View.GONE);
            walletBalanceView.setVisibility(View.VISIBLE);
            // The rupee prefix from resources is joined directly to the cached balance string.
            walletBalanceView.setText(getResources().getString(R.string.rs) + LaddooApplication.selectedValue);
        } else {
            try {
                if (apiRequest == null) {
                    apiRequest = new ApiClient(this, this);
                    // The progress bar stays visible until a 10002 reply without "fail" hides it
                    // in onResult.
                    apiRequest.sendRequest("https://api.rewards.example/app/V3/getBalance?", false, RequestParams.getDeviceParams(ShortcutActivity.this), "10002");
                } else {
                    apiRequest.sendRequest("https://api.rewards.example/app/V3/getBalance?", false, RequestParams.getDeviceParams(ShortcutActivity.this), "10002");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Attached in both branches, so the wallet is clickable before the balance loads; the
        // listener gets this activity.
        walletView.setOnClickListener(new TransactionHistoryClickListener(this));

    }

    // loadOffers method is responsible for calling server api to fetch offers
    final void loadOffers() {
        // Sets up the loading state before the request, so a quick reply cannot be hidden again by
        // this method.
        try {
            processingLayout.setVisibility(View.VISIBLE);
            startSpinner(processingIcon);
            errorLayout.setVisibility(View.GONE);
            if (apiRequest == null) {
                apiRequest = new ApiClient(this, this);
                // Request code 10001 routes the reply to the offer-parsing branch of onResult.
                apiRequest.sendRequest("https://api.rewards.example/app/V3/fetchOffers?", false, RequestParams.getDeviceParams(context), "10001");
            } else {
                apiRequest.sendRequest("https://api.rewards.example/app/V3/fetchOffers?", false, RequestParams.getDeviceParams(context), "10001");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Analytics for the request are sent separately, so a tracking failure cannot stop the
            // fetch.
            AppUtils.trackEvent(context, "Fetch Offer Service", "Request", "");
        } catch (Exception e) {/* Do nothing */}
    }

    @Override
    public final void onResult(String response, String requestCode) {
        // If the response is not valid JSON, jsonObject stays null and strResult stays "". Neither
        // status branch runs, so the processing layout remains visible.
        JSONObject jsonObject = null;
        String strResult = "";

        if (requestCode.equals("10001")) {
            try {
                jsonObject = new JSONObject(response);
                strResult = jsonObject.optString("status");
            } catch (JSONException jsone) {
                ErrorLogger.logException(jsone);
            }

            // Only the exact status "ok" shows offers; "fail" shows the error layout; any other
            // status leaves the screen unchanged.
            if (strResult.equals("ok")) {
                try {
                    // A new list replaces the old one, so offers from an earlier reply or the
                    // saved file are dropped before this reply is parsed.
                    offers = new ArrayList<>();
                    JSONObject payloadObject = jsonObject.optJSONObject(payloadKey);
                    // A null payload leaves the list empty, and the zero-offer path below runs.
                    parseOffers(payloadObject);

                    if (offers != null) {
                        // Both cases hide the processing layout and show the grid.
                        // With zero offers, AppOpenService is also stopped.
                        if (offers.size() == 0) {
                            // An empty result also stops AppOpenService; the grid is still shown,
                            // with an empty adapter.
                            context.stopService(new Intent(context, AppOpenService.class));
                            offersGrid.setVisibility(View.VISIBLE);
                            processingLayout.setVisibility(View.GONE);
                            offersAdapter = new ShortcutOfferAdapter(ShortcutActivity.this, offers);
                            offersGrid.setAdapter(offersAdapter);
                        } else {
                            offersGrid.setVisibility(View.VISIBLE);
                            processingLayout.setVisibility(View.GONE);
                            offersAdapter = new ShortcutOfferAdapter(ShortcutActivity.this, offers);
                            offersGrid.setAdapter(offersAdapter);
                        }
                    }
                } catch (Exception ex) {/* Do nothing */}
            } else if (strResult.equals("fail")) {
                // Hides both the spinner and the grid and shows the retry layout; the default
                // error message text is kept.
                try {
                    processingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    offersGrid.setVisibility(View.GONE);
                } catch (Exception ex) {/* Do nothing */}
            }

            /*Click Dialog*/
            try {
                // OPEN_APP counts offer responses, starting at 1. While it is at most 4 it is
                // increased by one per response. Above 4, every multiple of 5 schedules the
                // welcome dialog and leaves the counter unchanged here.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                int openApp = preferences.getInt("OPEN_APP", 1);

                if (openApp > 4) {
                    // Trace: stored values 1 to 4 each step up by one. At 5 the dialog task is
                    // scheduled and 5 is not increased here; the task receives the preferences.
                    // Values from 6 to 9 step up again until 10.
                    if (openApp % 5 == 0) {
                        Handler handler = new Handler();
                        // The Handler binds to the Looper of the thread running onResult and runs
                        // the task 3000 ms later.
                        handler.postDelayed(new WelcomeDialogTask(ShortcutActivity.this, preferences), 3000);
                    } else {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("OPEN_APP", preferences.getInt("OPEN_APP", 1) + 1);
                        editor.commit();
                    }
                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("OPEN_APP", preferences.getInt("OPEN_APP", 1) + 1);
                    editor.commit();
                }

            } catch (Exception ex) {/*Do nothing*/}

            /** #################### Hit and Analytics ****************/
            try {
                // The response event is tracked after every 10001 reply, whatever its status.
                AppUtils.trackEvent(context, "Fetch Offer Service", "Response", "");
            } catch (Exception e) {/* Do nothing */}
        } else if (requestCode.equals("10002")) {
            // Null or empty replies leave the progress bar spinning and the balance hidden.
            if (!AppUtils.isNullOrEmpty(response)) {
                // Any reply that contains the text "fail" anywhere is ignored, even when it is
                // inside a field value.
                if (response.contains(failKey)) {
                    // Do nothing
                } else {
                    try {
                        // The views switch to visible before parsing, so a parse failure below
                        // leaves them showing whatever text they had.
                        walletProgressBar.setVisibility(View.GONE);
                        walletBalanceView.setVisibility(View.VISIBLE);
                        walletBalanceView.setTypeface(rupeeTypeface);
                        JSONObject json = new JSONObject(response);
                        JSONObject object = json.optJSONObject("payload");
                        // getString throws when "balance" is missing, which skips the cache and
                        // text updates below; a missing payload throws as well.
                        LaddooApplication.selectedValue = object.getString("balance");
                        // Stored with the balance so that setupWallet can reuse both values
                        // instead of sending the request again.
                        LaddooApplication.phoneNumber = object.optString("udf2");
                        walletBalanceView.setTextColor(Color.WHITE);
                        walletBalanceView.setText(getResources().getString(R.string.rs) + LaddooApplication.selectedValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (requestCode.equalsIgnoreCase("-111")) {
            // Shows the retry layout with its default message and hides the grid and the spinner.
            errorLayout.setVisibility(View.VISIBLE);
            offersGrid.setVisibility(View.GONE);
            processingLayout.setVisibility(View.GONE);
        } else if (requestCode.equalsIgnoreCase("404")) {
            try {
                // Same layout as the "-111" case, but the message is replaced with the no-internet
                // text.
                processingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                offersGrid.setVisibility(View.GONE);
                errorMessageView.setText(context.getString(R.string.no_internet_message));
            } catch (Exception ex) {/* DO Nothing*/}

        }

    }

    /**
     * parseOffers method parses the offers that can be shown, skipping consumed offers
     * and, where udf1 is "true", offers whose app is already installed.
     */
    private void parseOffers(JSONObject payloadObject) {
        JSONArray jsonArray = null;
        // The summary is reset on every call, and nothing in this method builds it again.
        SplashActivity.sOffersSummary = "";

        try {

            try {
                if (payloadObject != null) {
                    // optJSONArray gives null when "offers" is missing or is not an array, and
                    // nothing is parsed then.
                    jsonArray = payloadObject.optJSONArray(offersKey);
                }
            } catch (Exception e) {/* DO Nothing */}

            /*Parsing of each offer*/
            if (jsonArray != null) {
                // Installed packages are fetched once per call and checked for each offer.
                String packageNames = AppUtils.getInstalledPackages(ShortcutActivity.this);

                // Each element is handled on its own, so one bad offer does not stop the rest from
                // loading.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject offerObject = null;
                    try {
                        // A non-object element throws JSONException, which is skipped without
                        // logging; other exceptions are logged.
                        offerObject = jsonArray.getJSONObject(i);
                        CoreDataObject item = new CoreDataObject();

                        // offerType must be exactly "APP" or "OTHERS", case-sensitive, and
                        // alreadyConsumed must be "0". For example, type "app" or a consumed value
                        // of "1" drops the offer.
                        if ((offerObject.optString(offerTypeKey).equals("APP") || offerObject.optString(offerTypeKey).equals("OTHERS"))
                                && offerObject.optString(alreadyConsumedKey).equalsIgnoreCase("0")) {

                            // udf1 must be exactly "true" to turn on the installed-app check; any
                            // other value, or a missing udf1, adds the offer without it.
                            if (offerObject.optString("udf1").equals("true")) {
                                // The package name must appear as a whole name in the value
                                // returned by getInstalledPackages. When udf1 is "true", an offer
                                // is left out whenever its package name is listed there.
                                if (AppUtils.isPackageListed(packageNames, offerObject.optString(packageNameKey))) {
                                    // Do nothing
                                } else {
                                    fillOffer(offerObject, item);
                                }
                            } else {
                                fillOffer(offerObject, item);
                            }
                        }
                    } catch (JSONException exception) {
                        // Do nothing
                    } catch (Exception ex) {
                        ErrorLogger.logException(ex);
                    }
                }
            }
        } catch (Exception ex) {/* Do nothing */}
    }

    /**
     * fillOffer method is responsible for filling offer.
     */

    private void fillOffer(JSONObject offerObject, CoreDataObject item) {
        try {
            // Only literal spaces are escaped, so a name like "my icon.png" becomes
            // "my%20icon.png".
            item.setIconUrl(offerObject.optString(iconUrlKey).replaceAll(" ", "%20"));
            // optString returns an empty string for any missing key, so every field is set, even
            // when the offer object leaves it out.
            item.setStartDate(offerObject.optString(startDateKey));
            item.setPackageName(offerObject.optString(packageNameKey));
            item.setAlreadyConsumed(offerObject.optString(alreadyConsumedKey));
            item.setOfferAction(offerObject.optString(offerActionKey));
            item.setEndDate(offerObject.optString(endDateKey));
            item.setShortDesc(offerObject.optString(shortDescKey));
            item.setRgbCode(offerObject.optString(rgbCodeKey));
            item.setOfferCategory(offerObject.optString(offerCategoryKey));
            item.setUniqueId(offerObject.optString(uniqueIdKey));
            item.setAppName(offerObject.optString(appNameKey));
            item.setTimeInSeconds(offerObject.optString(timeInSecondsKey));
            item.setOfferPrice(offerObject.optString(offerPriceKey));
            item.setPromoImage(offerObject.optString(promoImageKey));
            item.setLongDesc(offerObject.optString(longDescKey));
            item.setAltText(offerObject.optString(altTextKey));
            item.setLinkName(offerObject.optString(linkNameKey));
            item.setOfferId(offerObject.optString(offerIdKey));
            item.setOfferType(offerObject.optString(offerTypeKey));
            item.setUdf2(offerObject.optString(udf2Key));
            item.setUdf3(offerObject.optString("udf3"));
            item.setUdf4(offerObject.optString(udf4Key));
            // The same udf4 value is stored a second time through setExtraUdf4.
            item.setExtraUdf4(offerObject.optString("udf4"));
            item.setUdf5(offerObject.optString("udf5"));
            item.setUdf6(offerObject.optString("udf6"));
            item.setEof(offerObject.optString("eof"));
            String str = (offerObject.optString("eof"));
            item.setUdf7(offerObject.optString("udf7"));
            // The item is added last, so if any earlier step throws, the offer is left out and the
            // exception is only printed.
            offers.add(item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * startSpinner method is responsible for spinner animation to wait until its working.
     */


    private static void startSpinner(ImageView processingIcon) {
        try {
            // One full turn around the view's centre, because 0.5 relative to the view itself sets
            // the pivot.
            RotateAnimation mSpinner = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .50f, Animation.RELATIVE_TO_SELF, .50f);
            mSpinner.setInterpolator(new LinearInterpolator());
            // INFINITE repeats with a linear interpolator keep the speed constant with no pause
            // between turns; one turn lasts 2000 ms.
            mSpinner.setRepeatCount(Animation.INFINITE);
            mSpinner.setDuration(2000);
            // setAnimation attaches the animation and startAnimation starts it right away. Calling
            // this again replaces the previous spinner on the same icon.
            processingIcon.setAnimation(mSpinner);
            processingIcon.startAnimation(mSpinner);
        }catch (Exception e){
            ErrorLogger.logException(e);
        }
    }
}
