/*
 * Shows one offer's detail screen, keeps the header wallet balance current and runs the offer's
 * action when the user taps install or the deal card. onCreate builds the toolbar header and takes
 * the balance from the static cache in LaddooApplication, or requests it. It then runs bindViews,
 * which reads the offer from the launching intent and fills the views, and requestOfferDetails,
 * which asks the server for the full description. Every ApiClient response comes back through
 * onResult with the request tag it was sent with, and the tag decides which screen state is
 * updated. onInstallClick chooses an action type, preferring the server's offerAction over the
 * intent's, and dispatches on it to reporting URLs, local offer records, intents or tab switches
 * in ActivityMain. bindViews must run before requestOfferDetails, because the request reads
 * offerData and shortDescriptionProgress.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.zenrilia.adapters.OfferAdapter;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.utils.AesUtils;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import in.freeb.app.R;

/**
 * Acts as its own click listener for the install text, the top deal card, the description image
 * and the ad image. It is also the ApiClient callback, so every server reply arrives in onResult
 * along with the string tag its request was sent with.
 */
public class ActivityOfferDetail extends AppCompatActivity implements View.OnClickListener, ResultCallback {

    /**
     * Rebuilt from scratch by every showAdDialog call. The previous instance is simply dropped.
     */
    Dialog adDialog = null;
    private CoreDataObject offerData;
    private TextView offerTitleText;
    private TextView installText;
    private TextView installHint;
    private TextView dealNameText, offerTypeText;
    private ImageView dealImage;
    private WebView descriptionWebView, shortDescWebView;
    ImageView dealDescriptionImage;
    /**
     * Both are reassigned on each onInstallClick. referenceId is read again later: by the GSHARE
     * record in onActivityResult and by the PUPDATE reply, which passes it to ActivityMyProfile.
     */
    private String actionType, referenceId;
    private ImageView shareImage;
    /**
     * Static, so it holds the package name of whichever detail screen ran bindViews last, across
     * all instances of this activity.
     */
    public static String offerPackageName = "";
    private LinearLayout topDealView;
    FrameLayout amountLayout;
    TextView amountText;
    CardView descImageCard, shortDescCard;

    private Typeface rupeeTypeface;
    TextView appNameText;
    private TextView walletBalanceText;
    private LinearLayout walletView;
    private ProgressBar walletProgress;
    /**
     * offerAction, bannerAction and description are filled only by the 100010 reply. A non-empty
     * offerAction replaces the intent's action type on the next install click. bannerAction is
     * read as "action|data" when the description image is tapped.
     */
    private String offerAction, bannerAction, description;
    /**
     * accuracy, latitude and longitude are refreshed on every install click and appended to each
     * reporting URL. All three fall back to 0 when the location lookup throws.
     */
    private Double accuracy;
    private double latitude = 0;
    private double longitude = 0;

    FrameLayout hintLayout;
    public boolean enabled = false;

    ProgressDialog progressDialog;
    Bitmap bitmap = null;
    private TextView coinBalanceText;
    private ProgressBar coinProgress;
    /**
     * Any server reply whose text contains this word counts as a failure in every onResult branch.
     * That includes a successful payload whose description merely contains "fail".
     */
    private CharSequence failureText = "fail";
    /**
     * Filled in bindViews from the global offer list. It is only shown once the 100010 reply
     * arrives.
     */
    ArrayList<CoreDataObject> relatedOffers;
    private TextView relatedOfferText;
    RecyclerView relatedOffersList;
    ProgressBar descriptionImageProgress, shortDescriptionProgress;
    /**
     * Set together by showAdDialog. onClick passes them to performAction when the ad image is
     * tapped.
     */
    private String adAction = "";
    private String adActionData = "";
    ImageView adImage;
    CoordinatorLayout snackbarLayout;
    /**
     * Last path segment of the ad image URL. It is sent as the analytics label when the ad is
     * clicked.
     */
    String imageName;
    View.OnClickListener clickListener;
    private static final List<String> publishPermissions = Arrays.asList("publish_actions");
    private Toolbar toolbar;
    /**
     * Read once in onCreate and appended as the udf5 parameter to every reporting URL built in
     * onInstallClick.
     */
    private String udf5;
    public String sharedText;

    ApiClient apiClient;
    /**
     * Both end up pointing at the default shared preferences, one obtained through the activity
     * and one through the application context.
     */
    SharedPreferences preferences, defaultPreferences;
    ActivityOfferDetail activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the toolbar as the action bar with an up arrow. The up press is handled in
        // onOptionsItemSelected.
        setContentView(R.layout.activity_offer_detail_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_icon);

        activity = this;

        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The activity is passed both as the context and as the result callback, so replies come
        // back to onResult.
        apiClient = new ApiClient(this,this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        AppUtils.initialize(activity);

        try {
            rupeeTypeface = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The header views are looked up from the toolbar's root view. That is the window root, so
        // any view in the whole layout can be found from it.
        View root = toolbar.getRootView();
        walletBalanceText = (TextView) root.findViewById(R.id.tv_wallet_balance);
        walletProgress = (ProgressBar) root.findViewById(R.id.progressBarWallet);
        coinBalanceText = (TextView) root.findViewById(R.id.tv_coin_balance);
        coinProgress = (ProgressBar) root.findViewById(R.id.progressBarCoin);

        walletBalanceText.setTypeface(rupeeTypeface);

        // Both cached values are non-empty only after an earlier balance reply in this process has
        // stored them (see onResult, tag 10002). In that case the header is filled without a
        // network call. Otherwise the spinners stay until requestBalance answers.
        if (!LaddooApplication.selectedValue.equals("") && !LaddooApplication.phoneNumber.equals("")) {

            walletProgress.setVisibility(View.GONE);
            walletBalanceText.setVisibility(View.VISIBLE);
            walletBalanceText.setText(getResources().getString(R.string.rs)+LaddooApplication.selectedValue);

            coinProgress.setVisibility(View.GONE);
            coinBalanceText.setVisibility(View.VISIBLE);
            coinBalanceText.setText(LaddooApplication.phoneNumber);

        } else {
            requestBalance();
        }

        appNameText = (TextView) root.findViewById(R.id.tv_app_name);
        appNameText.setVisibility(View.VISIBLE);

        walletView = (LinearLayout) root.findViewById(R.id.walletView);
        // The wallet and coin areas each get a listener object constructed with this activity.
        walletView.setOnClickListener(new OfferHistoryClickListener(this));

        findViewById(R.id.coinsView).setOnClickListener(new OfferCoinsHistoryClickListener(this));

        // Populating views
        try {
            // Must come before requestOfferDetails, which reads offerData and
            // shortDescriptionProgress. A failure here is logged to Crashlytics. Without those
            // fields, the detail request then throws and is silently ignored.
            bindViews();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            requestOfferDetails(this);
        } catch (Exception e) {
        }

        try {
            // Sends a screen-view hit to Google Analytics, with the screen name set through the
            // &cd field.
            EasyTracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.set("&cd", "Offer Detail Screen");
            easyTracker.send(com.google.analytics.tracking.android.MapBuilder.createAppView()
                    .build());
        } catch (Exception e) {
        }


        // Read last because only onInstallClick uses it, and that runs after creation has
        // finished.
        udf5 = PreferenceManager.getDefaultSharedPreferences(this).getString("udf5", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    void requestOfferDetails(final Context context) {
        try {

            // Both branches send the same form: offer id, device id, IMEI and mobile number. The
            // null branch only recreates the client first. The 100010 tag routes the reply to the
            // detail branch of onResult, and that branch hides the progress bar made visible here.
            if (apiClient == null) {
                apiClient = new ApiClient(this, this);
                HashMap<String, String> map = new HashMap<>();
                map.put("offerId", offerData.getOfferId());
                map.put("deviceId", AppUtils.getDeviceId());
                map.put("imei", AppUtils.getImei(context));
                map.put("mobileNumber", AppUtils.getMobileNumber(context));
                shortDescriptionProgress.setVisibility(View.VISIBLE);
                apiClient.sendRequest("https://www.offers-wallet.example/FreeBapp/V3/individualOffers", false, map, "100010");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("offerId", offerData.getOfferId());
                map.put("deviceId", AppUtils.getDeviceId());
                map.put("imei", AppUtils.getImei(context));
                map.put("mobileNumber", AppUtils.getMobileNumber(context));
                shortDescriptionProgress.setVisibility(View.VISIBLE);
                apiClient.sendRequest("https://www.offers-wallet.example/FreeBapp/V3/individualOffers", false, map, "100010");
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Repeats the balance request whenever either cached value is still empty. On first
            // launch with an empty cache, both onCreate and this method send it, because the cache
            // fills only when a reply arrives.
            if (LaddooApplication.selectedValue.equals("") || LaddooApplication.phoneNumber.equals(""))
                requestBalance();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void requestBalance() {
        try {

            // Sends the device parameters to the balance endpoint with tag 10002. onResult uses
            // that tag to fill the wallet and coin header. Errors are only printed.
            if (apiClient == null) {
                apiClient = new ApiClient(this, this);
                apiClient.sendRequest("https://www.offers-wallet.example/FreeBapp/V3/getBalance?", false, RequestParams.getDeviceParams(this), "10002");
            } else {
                apiClient.sendRequest("https://www.offers-wallet.example/FreeBapp/V3/getBalance?", false, RequestParams.getDeviceParams(this), "10002");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initializing the variables
     */
    private void bindViews() {
        // The offer arrives as a parcelable under "offer_key". If that extra is missing, offerData
        // is null and the calls below throw, and onCreate catches and logs that.
        offerData = (CoreDataObject) getIntent().getParcelableExtra("offer_key");


        installText = (TextView) findViewById(R.id.installTextView);
        installHint = (TextView) findViewById(R.id.installTextHint);
        shareImage = (ImageView) findViewById(R.id.installShareImage);

        descImageCard = (CardView) findViewById(R.id.cardview_descImage);
        shortDescCard = (CardView) findViewById(R.id.cardview_shortDesc);
        relatedOfferText = (TextView) findViewById(R.id.related_offer_text);
        descriptionImageProgress = (ProgressBar) findViewById(R.id.descriptionImageProgress);
        shortDescriptionProgress = (ProgressBar) findViewById(R.id.shortDescriptionProgress);
        // The description cards, the related-offers row and the third divider stay hidden until
        // the 100010 reply decides what to show.
        shortDescCard.setVisibility(View.GONE);
        descImageCard.setVisibility(View.GONE);
        snackbarLayout = (CoordinatorLayout) findViewById(R.id.snackbar);
        relatedOffersList = (RecyclerView) findViewById(R.id.recyclerViewoffers);
        relatedOffersList.setHasFixedSize(true);
        relatedOffersList.setHorizontalScrollBarEnabled(true);
        // Related offers scroll sideways in a single row.
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedOffersList.setLayoutManager(linearLayout);
        relatedOfferText.setVisibility(View.INVISIBLE);
        relatedOffersList.setVisibility(View.INVISIBLE);
        findViewById(R.id.lineViewThird).setVisibility(View.GONE);



        String category = "", categorySuffix = "";
        // related offers share the category prefix before "("
        try {
            // Splits the category at its first "(". For example, "Games (Top)" splits into "Games
            // " and "Top)", which gives category "Games" and suffix "(Top)". With several
            // brackets, only the text between the first and second "(" becomes the suffix.
            if (offerData.getCategory().contains("(") && offerData.getCategory().length() > 0) {
                try {

                    String[] cat = offerData.getCategory().split("\\(");
                    category = cat[0].trim();
                    categorySuffix = cat.length > 1 ? "(" + cat[1].trim() : "";
                } catch (Exception e) {
                    e.toString();
                    categorySuffix = "";
                }
            } else {
                category = offerData.getCategory().trim();
                categorySuffix = "";
            }

            relatedOffers = new ArrayList<CoreDataObject>();

            // Keeps every non-banner entry of the global offer list whose toString contains the
            // category, whose offer id differs from this offer's, and whose status is not "1". An
            // empty category matches every entry, because contains("") is always true.
            for (int i = 0, size = LaddooApplication.coreDataList.size(); i < size; i++) {
                CoreDataObject data = LaddooApplication.coreDataList.get(i);


                if (!data.getDisplayType().equalsIgnoreCase("BANNER")) {
                    String categ = data.toString();

                    if (categ.contains(category) && !data.getOfferId().equalsIgnoreCase(offerData.getOfferId()) && !data.getStatus().equalsIgnoreCase("1")) {
                        relatedOffers.add(data);
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        clickListener = new OfferRefreshClickListener(this);

        try {
            // Web and share actions show the share icon, GooglePlay keeps the layout's default
            // image, and any other action type hides the icon.
            if (offerData.getActionType().equals("ShareApps")) {
                shareImage.setImageResource(R.drawable.share);
            } else if (offerData.getActionType().equals("GooglePlay")) {

            } else if (offerData.getActionType().equals("SPAY_WebBrowser") || offerData.getActionType().equals("WebBrowser") || offerData.getActionType().equals("SPAY_WebView") || offerData.getActionType().equals("WebView")) {
                shareImage.setImageResource(R.drawable.share);
            } else {
                shareImage.setVisibility(View.GONE);
            }
        } catch (Exception e3) {
        }
        dealDescriptionImage = (ImageView) findViewById(R.id.dealDescriptionImageView);
        try {
            descriptionWebView = (WebView) findViewById(R.id.descriptionWebView);
            shortDescWebView = (WebView) findViewById(R.id.shortDescWebView);
        } catch (Exception e) {
        }

        offerTitleText = (TextView) findViewById(R.id.offerTitleTextView);
        dealImage = (ImageView) findViewById(R.id.dealImageView);
        dealNameText = (TextView) findViewById(R.id.dealNameTextView);
        offerTypeText = (TextView) findViewById(R.id.offerTypeTextView);

        amountLayout = (FrameLayout) findViewById(R.id.frameLayoutAmount);
        amountText = (TextView) findViewById(R.id.tv_amount);

        hintLayout = (FrameLayout) findViewById(R.id.hint);

        topDealView = (LinearLayout) findViewById(R.id.topViewDealDisplay);
        topDealView.setOnClickListener(this);
        offerPackageName = offerData.getPackageName();
        if (offerData != null) {
            // The same no_image drawable is shown while loading, for an empty URL and on failure.
            // Loaded images are kept in the memory cache.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(
                    R.drawable.no_image).showImageOnFail(
                    R.drawable.no_image).showImageOnLoading(
                    R.drawable.no_image).cacheInMemory(true)
                    .build();
            ImageLoader.getInstance().displayImage(offerData.getImageUrl(), dealImage, options);

        }

        try {
            // Button text is "first|second", and only the part after the first pipe is displayed.
            // For example, "x|Install Now" shows "Install Now". Text without a pipe throws here,
            // which also skips the amount, the app name and the hint below, since they share this
            // try block.
            String installText1 = offerData.getButtonText();
            installText1 = installText1.split("\\|")[1];
            installText.setText(installText1);
            installHint.setText(installText1);
            // The amount is prefixed with the R.string.Rs resource and parsed through
            // Html.fromHtml, so that resource may carry HTML markup or entities.
            String s = activity.getResources().getString(R.string.Rs) + offerData.getAmount();
            amountText.setText(Html.fromHtml(s));
            appNameText.setText(offerData.getAppName());

            // A stored DISPLAY_HINT count of zero or less, including a missing key, shows the hint
            // overlay over the install button.
            int count = preferences.getInt("DISPLAY_HINT", 0);
            if (count <= 0) {
                hintLayout.setVisibility(View.VISIBLE);
                installHint.setText(installText1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        installText.setOnClickListener(this);

        hintLayout.setOnTouchListener(new DisplayHintTouchListener(this));

        installHint.setOnTouchListener(new DisplayHintSecondTouchListener(this));

        // Shows the app name followed by the bracketed suffix found above. For example, "MyApp
        // (Top)", or "MyApp " when there is no bracket.
        dealNameText.setText(offerData.getAppName() + " " + categorySuffix);

        offerTypeText.setText(offerData.getOfferType());


        // On API 22 and later, the three views get fixed transition names so that a shared-element
        // transition can pair them by name.
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                dealNameText.setTransitionName("OFFERVIEW");
                amountLayout.setTransitionName("AMOUNTVIEW");
                dealImage.setTransitionName("IMAGEVIEW");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The three social image views each get a listener object constructed with this activity.
        findViewById(R.id.facebookImageView).setOnClickListener(new OfferDownloadClickListener(this));

        findViewById(R.id.twitterImageView).setOnClickListener(new OfferFirstActionListener(this));

        findViewById(R.id.googlePlusImageView).setOnClickListener(new OfferSecondActionListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void showAdDialog(String url, String action, String text) {

        // Saved first so that a tap on the ad image, handled in onClick, can hand the same action
        // and data to performAction.
        adAction = action;
        adActionData = text;
        try {
            // The dialog is built without a title and does not close on outside touches. Only the
            // close icon's listener handles dismissal. This method never calls show itself; it
            // only starts the image load.
            adDialog = new Dialog(this);
            adDialog.setCanceledOnTouchOutside(false);
            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adDialog.setContentView(R.layout.custom_dialog_close);
            adImage = (ImageView) adDialog.findViewById(R.id.adImageView);
            ImageView img = (ImageView) adDialog.findViewById(R.id.imageView_close);
            img.setOnClickListener(new OfferDialogCancelListener(this));
            adImage.setOnClickListener(this);
        } catch (Exception e3) {
            e3.getMessage();
        }

        try {
            // For a URL whose last segment is banner.png, imageName becomes "banner.png". An empty
            // URL gives an empty name and is not loaded.
            imageName = url.substring(url.lastIndexOf("/") + 1);
            if (url.trim().startsWith("http") || url.trim().startsWith("https")) {
                // A "http" prefix test already covers https. Any other scheme, or an empty string,
                // leaves the dialog image unloaded.
                ImageLoader.getInstance().displayImage(url, adImage, new OfferImageListener(this));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Make request to third party app
     */

    private void onInstallClick() {

        try {
            // If there is no last known location, the getter call throws. The catch then reports
            // coordinates and accuracy as 0.
            Location location = AppUtils.getLastLocation(this);
            latitude = location.getLatitude();

            longitude = location.getLongitude();

            accuracy = AppUtils.getLocationAccuracy();
        } catch (Exception e) {
            latitude = 0;
            longitude = 0;

            accuracy = (double) 0;
        }
        // A fresh reference id for each tap. The same value goes into the local offer record and
        // the reporting URL, and is reused by later results.
        referenceId = AppUtils.generateReferenceId();
        actionType = offerData.getActionType();
        // Once the detail reply has supplied a non-empty offerAction, it takes priority over the
        // action type carried in the intent.
        if (offerAction != null && offerAction.length() > 0) {
            actionType = offerAction;
        }

        int moveTo = 0;
        try {
            // Finds the first tab whose name equals the action type, ignoring case. For example,
            // with tabs HOME, DEALS, NEWS, action "Deals" gives moveTo 1. When nothing matches, or
            // the tab list throws, moveTo is 0.
            for (int i = 0, size = ActivityMain.tabNames.size(); i < size; i++) {

                String offerActionValue = ActivityMain.tabNames.get(i);

                if (actionType.equalsIgnoreCase(offerActionValue)) {
                    moveTo = i;
                    break;
                }

            }
        } catch (Exception e1) {
            moveTo = 0;
        }

        try {
            if (actionType.equals("GooglePlay")) {

                try {
                    // Three preference strings are pipe-separated lists that match up by position:
                    // image URLs, actions and texts. A random index is drawn over the URL count.
                    // If the other lists are shorter, the lookup throws and no ad is prepared.
                    // Empty preferences yield an index of 0 and an empty URL, which loads nothing.
                    SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(activity);
                    String urls = sharedPreference.getString("impression_images_url", "");
                    String actions = sharedPreference.getString("impression_images_action", "");
                    String texts = sharedPreference.getString("impression_images_dynamicText", "");
                    Random random = new Random();
                    String[] imageUrls = urls.split("\\|");
                    String[] imageAction = actions.split("\\|");
                    String[] imageDynamicText = texts.split("\\|");
                    int index = random.nextInt(imageUrls.length);
                    showAdDialog(imageUrls[index], imageAction[index], imageDynamicText[index]);
                } catch (Exception e1) {
                }


                // The reporting URL carries device, location, offer and network fields, with
                // appStatus=INTEREST. It also carries the ROOTED flag from preferences as vm.
                String urlString = "https://www.offers-wallet.example/FreeBapp/V3/appReporting?deviceId="
                        + AppUtils.getDeviceId() + "&mobileNumber="
                        + AppUtils.getMobileNumber(activity) + "&mobileApp=true"
                        + "&handsetMake=" + Build.MANUFACTURER
                        + "&handsetModel=" + Build.MODEL + "&mobileAppVersion="
                        + AppUtils.getAppVersion(activity) + "&emailId="
                        + AppUtils.getEmailId(activity) + "&latitude="
                        + latitude + "&longitude=" + longitude
                        + "&mobileOs=Android" + Build.VERSION.RELEASE
                        + "&udf1=" + AppUtils.getUdf1(activity)
                        + "&udf2=" + AppUtils.getUdf2(this) + "&udf3="
                        + AppUtils.getUdf3() + "&udf4=&imei="
                        + AppUtils.getImei(activity)
                        + "&referenceId=" + referenceId
                        + "&appName=" + offerData.getAppName()
                        + "&version=&packageName="
                        + offerData.getPackageName() + "&appId="
                        + offerData.getOfferId() + "&appCategory="
                        + offerData.getCategory() + "&appUrl="
                        + offerData.getAppUrl() + "&appStatus=INTEREST"
                        + "&mcc=" + AppUtils.getMcc() + "&mnc="
                        + AppUtils.getMnc(activity) + "&celId="
                        + AppUtils.getCellId(activity) + "&accuracy=" + accuracy + "&udf6=" + activity.getPackageName() + "&serverReferenceID=" + offerData.getServerReferenceId() + "&vm=" + defaultPreferences.getBoolean("ROOTED", false) + "&udf5=" + udf5;

                // Upsert keyed by package name. If the offer id stored for this package equals
                // this offer's id, the row is updated; otherwise a new row is inserted with a
                // trailing "false" flag. Both record INTEREST, type APP, this click's reference id
                // and the current time.
                AppDatabase mDatabase = new AppDatabase(activity);

                if (mDatabase.getOfferId(offerData.getPackageName()).equals(offerData.getOfferId()))
                    mDatabase.updateOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                            "INTEREST", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis());
                else
                    mDatabase.insertOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                            "INTEREST", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis(), "false");
                mDatabase.close();
                // The reporting URL goes to RedirectResolveTask only after the local record is
                // written and the database is closed.
                RedirectResolveTask resolveTask = new RedirectResolveTask(this);
                resolveTask.execute(urlString);
            }

            else if (actionType.equals("NewGooglePlay")) {

                try {
                    SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(activity);
                    String urls = sharedPreference.getString("impression_images_url", "");
                    String actions = sharedPreference.getString("impression_images_action", "");
                    String texts = sharedPreference.getString("impression_images_dynamicText", "");
                    Random random = new Random();
                    String[] imageUrls = urls.split("\\|");
                    String[] imageAction = actions.split("\\|");
                    String[] imageDynamicText = texts.split("\\|");
                    int index = random.nextInt(imageUrls.length);
                    showAdDialog(imageUrls[index], imageAction[index], imageDynamicText[index]);
                } catch (Exception e1) {
                }


                String urlString = "https://www.offers-wallet.example/FreeBapp/V3/appReporting?deviceId="
                        + AppUtils.getDeviceId() + "&mobileNumber="
                        + AppUtils.getMobileNumber(activity) + "&mobileApp=true"
                        + "&handsetMake=" + Build.MANUFACTURER
                        + "&handsetModel=" + Build.MODEL + "&mobileAppVersion="
                        + AppUtils.getAppVersion(activity) + "&emailId="
                        + AppUtils.getEmailId(activity) + "&latitude="
                        + latitude + "&longitude=" + longitude
                        + "&mobileOs=Android" + Build.VERSION.RELEASE
                        + "&udf1=" + AppUtils.getUdf1(activity)
                        + "&udf2=" + AppUtils.getUdf2(this) + "&udf3="
                        + AppUtils.getUdf3() + "&udf4=&imei="
                        + AppUtils.getImei(activity)
                        + "&referenceId=" + referenceId
                        + "&appName=" + offerData.getAppName()
                        + "&version=&packageName="
                        + offerData.getPackageName() + "&appId="
                        + offerData.getOfferId() + "&appCategory="
                        + offerData.getCategory() + "&appUrl="
                        + offerData.getAppUrl() + "&appStatus=INTEREST"
                        + "&mcc=" + AppUtils.getMcc() + "&mnc="
                        + AppUtils.getMnc(activity) + "&celId="
                        + AppUtils.getCellId(activity) + "&accuracy=" + accuracy + "&udf6=" + activity.getPackageName() + "&serverReferenceID=" + offerData.getServerReferenceId() + "&vm=" + defaultPreferences.getBoolean("ROOTED", false) + "&udf5=" + udf5;

                AppDatabase mDatabase = new AppDatabase(activity);

                if (mDatabase.getOfferId(offerData.getPackageName()).equals(offerData.getOfferId()))
                    mDatabase.updateOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                            "INTEREST", offerData.getServerReferenceId(), offerData.getOfferId(), offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis());
                else
                    mDatabase.insertOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                            "INTEREST", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis(), "false");
                mDatabase.close();

                try {
                    // A URL that is not a store link is opened in a hidden WebView, with
                    // JavaScript and DOM storage on and request headers from AppUtils, while a
                    // progress dialog is shown. progressDialog must be created before
                    // showPlayStoreDialog, because that method only configures and shows the
                    // existing instance.
                    if (!urlString.startsWith("market") && !urlString.startsWith("https://play.google.com")
                            && !urlString.startsWith("market://details") && !urlString.startsWith("http://play.google.com")) {
                        // resolve the redirect in a hidden web view while showing a progress dialog
                        progressDialog = new ProgressDialog(activity);
                        try {
                            showPlayStoreDialog(true);
                        } catch (Exception e1) {
                        }
                        // This WebView is never added to the layout. Only OfferWebViewClient,
                        // which gets this activity as both arguments, sees where the page
                        // navigates.
                        WebView webView = new WebView(this);
                        WebSettings settings = webView.getSettings();
                        settings.setLoadWithOverviewMode(true);
                        settings.setUseWideViewPort(true);
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);
                        webView.setWebViewClient(new OfferWebViewClient(this, this));
                        webView.loadUrl(urlString, AppUtils.getRequestHeaders(this));
                    } else {
                        try {
                            // Takes everything after "?id=", or after "&id=" when there is no
                            // "?id=". For example, text containing "?id=com.example.app" gives
                            // "com.example.app". The market scheme is tried first, and the web
                            // store page is opened only if no activity handles it.
                            int indexOf = urlString.indexOf("?id=");
                            String appPackage;
                            if (indexOf == -1) {
                                appPackage = urlString.substring(urlString.indexOf("&id=") + 4);
                            } else {
                                appPackage = urlString.substring(indexOf + 4);
                            }
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appPackage)));
                            } catch (ActivityNotFoundException e1) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                            } catch (Exception e1) {
                                Toast.makeText(this, "No application found to perform this action", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e1) {
                            Crashlytics.logException(e1);
                        }
                    }
                } catch (Exception e1) {
                }
            }


            else if (actionType.equals("WebView")) {
                // Opens the offer's own app URL in the in-app web view. No local record or
                // reporting URL is made for this type.
                Intent intent = new Intent(activity, OpenURLInWebViewActivity.class);
                intent.putExtra("url", offerData.getAppUrl());
                intent.putExtra("isFromProductDetail", true);
                startActivity(intent);
            }


            else if (actionType.equals("SPAY_WebView")) {
                // Creating an URL For Web View

                String url = "https://www.offers-wallet.example/FreeBapp/V3/appReporting?deviceId="
                        + AppUtils.getDeviceId() + "&mobileNumber="
                        + AppUtils.getMobileNumber(activity) + "&mobileApp=true"
                        + "&handsetMake=" + Build.MANUFACTURER
                        + "&handsetModel=" + Build.MODEL + "&mobileAppVersion="
                        + AppUtils.getAppVersion(activity) + "&emailId="
                        + AppUtils.getEmailId(activity) + "&latitude="
                        + latitude + "&longitude=" + longitude
                        + "&mobileOs=Android" + Build.VERSION.RELEASE
                        + "&udf1=" + AppUtils.getUdf1(activity)
                        + "&udf2=" + AppUtils.getUdf2(this) + "&udf3="
                        + AppUtils.getUdf3() + "&udf4=&imei="
                        + AppUtils.getImei(activity)
                        + "&referenceId=" + referenceId
                        + "&appName=" + offerData.getAppName()
                        + "&version=&packageName="
                        + offerData.getPackageName() + "&appId="
                        + offerData.getOfferId() + "&appCategory="
                        + offerData.getCategory() + "&appUrl="
                        + offerData.getAppUrl() + "&appStatus=INTEREST"
                        + "&mcc=" + AppUtils.getMcc() + "&mnc="
                        + AppUtils.getMnc(activity) + "&celId="
                        + AppUtils.getCellId(activity) + "&accuracy=" + accuracy + "&udf6=" + activity.getPackageName() + "&serverReferenceID=" + offerData.getServerReferenceId() + "&vm=" + defaultPreferences.getBoolean("ROOTED", false) + "&udf5=" + udf5;

                // Unlike the GooglePlay path, this one only opens the reporting URL in the in-app
                // web view and writes no local record.
                try {
                    Intent intent = new Intent(this, OpenURLInWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("isFromProductDetail", true);
                    startActivity(intent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }


            else if (actionType.equalsIgnoreCase("MESSAGE")) {
                try {
                    String message = offerData.getShareText();
                    // Uses the legacy SMS/MMS content type with the share text as body. A missing
                    // handler shows the toast.
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                    i.putExtra("sms_body", message);
                    i.setType("vnd.android-dir/mms-sms");
                    startActivity(i);

                } catch (Exception e1) {
                    Toast.makeText(activity, "No application found to perform this action", Toast.LENGTH_LONG).show();
                }

            } else if (actionType.equalsIgnoreCase("EMAIL")) {
                try {
                    // A mailto with an empty address, so the user picks the recipient. A chooser
                    // is always shown.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "", null));
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, offerData.getShareText());
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (Exception e) {
                    Toast.makeText(activity, "No application found to perform this action", Toast.LENGTH_LONG).show();
                }


            } else if (actionType.equalsIgnoreCase("FACEBOOK")) {

                try {
                    // Tries the app's page scheme first. Any exception, not only a missing
                    // handler, falls back to the web page for the same id.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://page/"
                                    + offerData.getShareText())));
                } catch (Exception e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/"
                                    + offerData.getShareText())));
                }
            } else if (actionType.equalsIgnoreCase("WebBrowser")) {

                try {

                    // Opens the raw app URL in an external browser, with no reporting or record.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(offerData.getAppUrl())));
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }


            else if (actionType.equals("SPAY_WebBrowser")) {
                String url = "https://www.offers-wallet.example/FreeBapp/V3/appReporting?deviceId="
                        + AppUtils.getDeviceId() + "&mobileNumber="
                        + AppUtils.getMobileNumber(activity) + "&mobileApp=true"
                        + "&handsetMake=" + Build.MANUFACTURER
                        + "&handsetModel=" + Build.MODEL + "&mobileAppVersion="
                        + AppUtils.getAppVersion(activity) + "&emailId="
                        + AppUtils.getEmailId(activity) + "&latitude="
                        + latitude + "&longitude=" + longitude
                        + "&mobileOs=Android" + Build.VERSION.RELEASE
                        + "&udf1=" + AppUtils.getUdf1(activity)
                        + "&udf2=" + AppUtils.getUdf2(this) + "&udf3="
                        + AppUtils.getUdf3() + "&udf4=&imei="
                        + AppUtils.getImei(activity)
                        + "&referenceId=" + referenceId
                        + "&appName=" + offerData.getAppName()
                        + "&version=&packageName="
                        + offerData.getPackageName() + "&appId="
                        + offerData.getOfferId() + "&appCategory="
                        + offerData.getCategory() + "&appUrl="
                        + offerData.getAppUrl() + "&appStatus=INTEREST"
                        + "&mcc=" + AppUtils.getMcc() + "&mnc="
                        + AppUtils.getMnc(activity) + "&celId="
                        + AppUtils.getCellId(activity) + "&accuracy=" + accuracy + "&udf6=" + activity.getPackageName() + "&serverReferenceID=" + offerData.getServerReferenceId() + "&vm=" + defaultPreferences.getBoolean("ROOTED", false) + "&udf5=" + udf5;


                try {
                    // The reporting URL is opened externally, with extra headers passed through
                    // Browser.EXTRA_HEADERS. Each header is built in its own try block, so a
                    // failure drops only that header.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    Bundle headers = new Bundle();
                    try {
                        // The "sd" header is the stored "token" preference after
                        // AppUtils.decodeToken and AES decryption.
                        String s = AppUtils.decodeToken(PreferenceManager.getDefaultSharedPreferences(activity).getString("token", ""));
                        headers.putString("sd", AesUtils.decrypt(s, "YOUR_ENCRYPTION_KEY"));
                    } catch (Exception e) {
                    }

                    try {
                        // The Authorization header is "Basic " followed by the AES-encrypted
                        // device id and IMEI, joined by the literal separator.
                        String s2 = AppUtils.getDeviceId() + "#AUTH_SALT#" + AppUtils.getImei(activity);
                        headers.putString("Authorization", "Basic " + AesUtils.encrypt(s2, "YOUR_ENCRYPTION_KEY"));
                    } catch (Exception e) {
                    }
                    intent.putExtra(Browser.EXTRA_HEADERS, headers);
                    startActivity(intent);
                } catch (Exception e) {
                }

                try {

                    // The interest record is written after the browser is launched, so it is saved
                    // even if no browser could be started.
                    AppDatabase mDatabase = new AppDatabase(activity);

                    if (mDatabase.getOfferId(offerData.getPackageName()).equals(offerData.getOfferId()))
                        mDatabase.updateOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                "INTEREST", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis());
                    else
                        mDatabase.insertOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                "INTEREST", offerData.getServerReferenceId(), offerData.getOfferId(),offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis(), "false");

                    mDatabase.close();

                } catch (Exception e3) {
                }
            } else if (actionType.equals("ShareApps")) {

                try {

                    // A plain-text ACTION_SEND without a chooser. A missing handler both shows a
                    // toast and is logged.
                    Intent sharingIntent = new Intent();
                    sharingIntent.setType("text/plain");
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, offerData.getShareText());
                    startActivity(sharingIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "No application found to perform this action", Toast.LENGTH_LONG).show();
                    Crashlytics.logException(e);
                }

            } else if (actionType.equals("UserProfile")) {

                AppDatabase mDatabase = null;
                try {

                    mDatabase = new AppDatabase(activity);


                    // Records PUPDATE as both status and type, then sends the report built from
                    // the database under tag PUPDATE. A successful reply opens ActivityMyProfile
                    // in onResult.
                    if (mDatabase.getOfferId(offerData.getPackageName()).equals(offerData.getOfferId()))
                        mDatabase.updateOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                "PUPDATE", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "PUPDATE", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis());
                    else
                        mDatabase.insertOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                "PUPDATE", offerData.getServerReferenceId(), offerData.getOfferId(),offerData.getAmount(), "PUPDATE", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis(), null);
                    if (apiClient == null) {
                        apiClient = new ApiClient(this, this);
                    }
                    // The parameter map is built while the database is still open; it is closed
                    // only after this call.
                    apiClient.sendRequest("https://www.offers-wallet.example/FreeBapp/V3/appReporting?", false, RequestParams.getAppParamsMap(this, mDatabase, offerData.getPackageName(), "PUPDATE"), "PUPDATE");

                    mDatabase.close();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                } finally {
                    mDatabase = null;
                }
            } else if (actionType.equals("GShare")) {

                try {
                    // Request code 1 brings the share result back to the first case of
                    // onActivityResult.
                    startActivityForResult(buildPlusShareIntent(), 1);
                } catch (Exception e) {
                    Toast.makeText(this, "Please Install Google Plus to continue", Toast.LENGTH_LONG).show();
                    Crashlytics.logException(e);

                }
            } else if (actionType.equals("GLike")) {
                try {


                    // Builds a vertical layout holding a standard +1 button with no annotation,
                    // centred with 20-pixel margins, inside an alert dialog.
                    final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);

                    final LinearLayout layout = new LinearLayout(this);
                    PlusOneButton mPlusOneButton = new PlusOneButton(this);

                    layout.setOrientation(LinearLayout.VERTICAL);
                    mAlertDialog.setView(layout);
                    mAlertDialog.setTitle("Click g+1 button to like");

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.setMargins(20, 20, 20, 20);
                    mPlusOneButton.setLayoutParams(layoutParams);

                    mPlusOneButton.setSize(PlusOneButton.SIZE_STANDARD);
                    mPlusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);

                    // getLayoutParams returns the same object set two lines above, so changing its
                    // gravity changes the button's layout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPlusOneButton.getLayoutParams();
                    //  set gravity of the button
                    params.gravity = Gravity.CENTER;
                    final String plusOneUrl = AppConstants.playStoreUrl;
                    // Initialised with the app's store URL and activity request code 0.
                    mPlusOneButton.initialize(plusOneUrl, 0);
                    layout.addView(mPlusOneButton);


                    // Skipped while the activity is finishing, so no dialog is attached to a
                    // window that is closing.
                    if (!isFinishing())
                        mAlertDialog.show();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            else if (actionType.equals("Open")) {
                try {
                    // When the package is not installed, getLaunchIntentForPackage returns null
                    // and startActivity throws. The catch then runs the same INTEREST record and
                    // redirect steps as GooglePlay.
                    Intent toExecute = getPackageManager()
                            .getLaunchIntentForPackage(
                                    offerData.getPackageName());
                    startActivity(toExecute);
                } catch (Exception e4) {

                    String urlString = "https://www.offers-wallet.example/FreeBapp/V3/appReporting?deviceId="
                            + AppUtils.getDeviceId() + "&mobileNumber="
                            + AppUtils.getMobileNumber(activity) + "&mobileApp=true"
                            + "&handsetMake=" + Build.MANUFACTURER
                            + "&handsetModel=" + Build.MODEL + "&mobileAppVersion="
                            + AppUtils.getAppVersion(activity) + "&emailId="
                            + AppUtils.getEmailId(activity) + "&latitude="
                            + latitude + "&longitude=" + longitude
                            + "&mobileOs=Android" + Build.VERSION.RELEASE
                            + "&udf1=" + AppUtils.getUdf1(activity)
                            + "&udf2=" + AppUtils.getUdf2(this) + "&udf3="
                            + AppUtils.getUdf3() + "&udf4=&imei="
                            + AppUtils.getImei(activity)
                            + "&referenceId=" + referenceId
                            + "&appName=" + offerData.getAppName()
                            + "&version=&packageName="
                            + offerData.getPackageName() + "&appId="
                            + offerData.getOfferId() + "&appCategory="
                            + offerData.getCategory() + "&appUrl="
                            + offerData.getAppUrl() + "&appStatus=INTEREST"
                            + "&mcc=" + AppUtils.getMcc() + "&mnc="
                            + AppUtils.getMnc(activity) + "&celId="
                            + AppUtils.getCellId(activity) + "&accuracy=" + accuracy + "&udf6=" + activity.getPackageName() + "&serverReferenceID=" + offerData.getServerReferenceId() + "&vm=" + defaultPreferences.getBoolean("ROOTED", false) + "&udf5=" + udf5;

                    AppDatabase mDatabase = new AppDatabase(activity);

                    if (mDatabase.getOfferId(offerData.getPackageName()).equals(offerData.getOfferId()))
                        mDatabase.updateOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                "INTEREST", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis());
                    else
                        mDatabase.insertOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                "INTEREST", offerData.getServerReferenceId(), offerData.getOfferId(),offerData.getAmount(), "APP", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis(), "false");
                    mDatabase.close();

                    RedirectResolveTask resolveTask = new RedirectResolveTask(this);
                    resolveTask.execute(urlString);
                }
            } else if (actionType.equals("Dialog")) {
                // Hands the offer's dialog data to AppUtils to show as an info dialog.
                AppUtils.showInfoDialog(this, offerData.getDialogData());

            } else if (actionType.equals("Feedback")) {


                try {
                    // Opens the feedback page built by AppUtils.buildUrl in the in-app web view,
                    // tagged "Feedback" for history.
                    Intent intent = new Intent(this, OpenURLInWebViewActivity.class);
                    intent.putExtra("historyIntentTag", "Feedback");

                    intent.putExtra("url", AppUtils.buildUrl(this, "feedback?"));
                    intent.putExtra("isFromProductDetail", true);
                    startActivity(intent);
                } catch (Exception e) {
                }


            }
            else if (actionType.equalsIgnoreCase("Deals")) {
                // Tab actions close this screen, then select the moveTo tab on the static
                // ActivityMain instance. If that instance is null, the outer catch logs the error.
                finish();
                ActivityMain.instance.selectTab(moveTo);
            } else if (actionType.equalsIgnoreCase("Invite")) {
                finish();
                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equalsIgnoreCase("Contest")) {
                finish();
                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equalsIgnoreCase("Jokes")) {
                finish();
                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equalsIgnoreCase("ADD_BENEFICIARY")) {
                try {
                    finish();
                    startActivity(new Intent(this, AddPayeeActivity.class));
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }


            } else if (actionType.equalsIgnoreCase("MONEY_TRANSFER")) {

                try {
                    finish();
                    ActivityMain.instance.selectTab(moveTo);

                } catch (Exception e2) {
                    Crashlytics.logException(e2);

                }

            } else if (actionType.equalsIgnoreCase("News")) {
                finish();

                try {
                    // When the main tab adapter reports exactly 10 tabs, a retry toast is shown
                    // instead of selecting the news tab.
                    if (ActivityMain.instance.getTabAdapter().getCount()==10){
                        Toast.makeText(this, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                    }else {
                        ActivityMain.instance.selectTab(ActivityMain.newsTabIndex);
                    }

                } catch (Exception e1) {
                    Crashlytics.logException(e1);
                }

            } else if (actionType.equals("WebViewTab")) {
                finish();
                ActivityMain.instance.selectTab(moveTo);
            } else if (actionType.equalsIgnoreCase("Portal")) {

                finish();
                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equalsIgnoreCase("Recharge")) {

                finish();
                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.contains("Call")) {

                try {
                    // The number travels inside the action type itself. For example, "Call|12345"
                    // dials 12345. Placing the call needs the platform's call permission, and any
                    // failure is ignored.
                    String phoneNo = actionType.split("\\|")[1];
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(callIntent);

                } catch (Exception e1) {
                }

            } else if (actionType.contains("SMS")) {

                try {
                    // Format "SMS|number|message". For example, "SMS|12345|Hello" opens an SMS to
                    // 12345 with body "Hello". A missing part throws and is ignored.
                    String phoneNo = actionType.split("\\|")[1];
                    String message = actionType.split("\\|")[2];
                    Uri smsUri = Uri.parse("smsto:" + phoneNo);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", message);
                    startActivity(intent);
                } catch (Exception e2) {
                }

            } else if (actionType.contains("OpenActivity")) {
                String packageName1 = "";
                String className = "";
                try {
                    // The package field holds "package|class". For example,
                    // "com.example|com.example.Main" starts that exact activity. A missing part
                    // leaves an empty string, so the launch fails and is logged.
                    String packageDetails = offerData.getPackageName();
                    packageName1 = packageDetails.split("\\|")[0];
                    className = packageDetails.split("\\|")[1];
                } catch (Exception e2) {
                }
                try {
                    Intent i = new Intent();
                    i.setClassName(packageName1, className);
                    startActivity(i);
                } catch (Exception e4) {
                    try {
                        e4.getMessage();
                        Crashlytics.logException(e4);

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            } else if (actionType.contains("UninstallApp")) {

                try {
                    String packageName = offerData.getPackageName();
                    // Asks the system uninstaller to remove the package named by the offer.
                    Uri packageUri = Uri.parse("package:" + packageName);
                    Intent uninstallIntent = new Intent(
                            Intent.ACTION_DELETE, packageUri);
                    startActivity(uninstallIntent);
                } catch (Exception e3) {
                    Crashlytics.logException(e3);

                }
            } else if (actionType.equals("In Progress")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equalsIgnoreCase("SPL. OFFERS")) {
                finish();
                ActivityMain.instance.selectTab(moveTo);

            } else {
                // Any unmatched action type closes this screen and selects tab moveTo. That is tab
                // 0 when no tab name matched either.
                try {
                    finish();
                    ActivityMain.instance.selectTab(moveTo);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        // Sent after every branch, including those that already called finish. It is outside the
        // try block, so a tracker error propagates to onClick, which catches it there.
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent(

                "Offer", // category
                "CLick", // Action
                "Offer Install Button", // label
                null).build());// send event
    }

    @Override
    public void onClick(View v) {

        // Install text and deal card share one path. The service start and the install action sit
        // in separate try blocks, so a failed service start does not block the action.
        if (v.getId() == R.id.installTextView || v.getId() == R.id.topViewDealDisplay) {

            try {
                startService(new Intent(this, AppOpenService.class));
            } catch (Exception e) {
            }

            try {
                onInstallClick();
            } catch (Exception e) {

            }

        } else if (v.getId() == R.id.dealDescriptionImageView) {
            try {
                // bannerAction is "action|data". For example, "WEBVIEW|page" calls
                // performAction("WEBVIEW", "page"). The image only gets this listener once a promo
                // image has arrived, so bannerAction is normally set by then.
                String actionValue = bannerAction.split("\\|")[0];
                String actionName = bannerAction.split("\\|")[1];
                performAction(actionValue, actionName);
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.adImageView) {
            // Runs the ad's stored action, then records a click event labelled with the ad image
            // name and value 0.
            performAction(adAction, adActionData);
            EasyTracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent(

                    "Image Impression", // category
                    "Clicked", // Action
                    imageName, // label
                    Long.valueOf(0L)).build());// send event
        }

    }


    private void performAction(String actionType, String text) {


        try {
            new StringBuilder(">>>").append(actionType).append(">>>").append(text);
            int moveTo = 0;
            // Aliases are mapped to tab names only to find moveTo, then mapped back. For example,
            // "Offer" becomes "OFFERS", finds that tab's index, and returns to "Offer". No branch
            // below matches "Offer", so it reaches the final else and selects that tab.
            if (actionType.equalsIgnoreCase("Offer")) {
                actionType = "OFFERS";
            } else if (actionType.equalsIgnoreCase("InProgressOffer")) {
                actionType = "IN PROGRESS";
            } else if (actionType.equalsIgnoreCase("GoodDeals")) {
                actionType = "SPL. OFFERS";
            }


            // Tab names are compared ignoring case, while most branches below use exact matches. A
            // lowercase "deals" therefore reaches the else branch, yet still selects the tab found
            // here.
            for (int i = 0, size = ActivityMain.tabNames.size(); i < size; i++) {

                String offerActionValue = ActivityMain.tabNames.get(i);

                if (actionType.equalsIgnoreCase(offerActionValue)) {
                    moveTo = i;
                    break;
                }

            }

            if (actionType.equalsIgnoreCase("OFFERS")) {
                actionType = "Offer";
            } else if (actionType.equalsIgnoreCase("IN PROGRESS")) {
                actionType = "InProgressOffer";
            } else if (actionType.equalsIgnoreCase("SPL. OFFERS")) {
                actionType = "GoodDeals";
            }


            // The first two branches ignore case. Every later branch is case-sensitive.
            if (actionType.equalsIgnoreCase("WEBBROWSER")) {

                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(text)));
                } catch (Exception e) {
                }

            } else if (actionType.equalsIgnoreCase("WEBVIEW")) {
                try {
                    Intent intent = new Intent(activity, OpenURLInWebViewActivity.class);
                    intent.putExtra("url", text);
                    intent.putExtra("isFromProductDetail", true);
                    startActivity(intent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            } else if (actionType.equals("SHARE_VIA_WATSAPP")) {
                // The target package is looked up first. If it is not installed, a
                // NameNotFoundException shows the toast before any intent is sent.
                PackageManager pm = getPackageManager();
                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");

                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    PackageInfo info = pm.getPackageInfo("com.whatsapp",
                            PackageManager.GET_META_DATA);
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(waIntent);


                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (actionType.equals("SHARE_VIA_APPS")) {
                try {

                    Intent sharingIntent = new Intent();
                    sharingIntent.setType("text/plain");
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(sharingIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "No application found to perform this action", Toast.LENGTH_LONG).show();
                }
            } else if (actionType.equals("INVITE")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("HOME")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("CONTEST")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("DEALS")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("PORATL")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("RECHARGE")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("JOKES")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("NEWS")) {
                finish();

                try {
                    // The same ten-tab retry check as the News action in onInstallClick.
                    int count = ActivityMain.instance.getTabAdapter().getCount();
                    new StringBuilder().append(count);
                    if (count==10){
                        Toast.makeText(this, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                    }else {
                        ActivityMain.instance.selectTab(ActivityMain.newsTabIndex);
                    }

                } catch (Exception e1) {
                    Crashlytics.logException(e1);
                }

            } else if (actionType.equals("InProgressOffer")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("GoodDeals")) {
                finish();

                ActivityMain.instance.selectTab(moveTo);

            } else if (actionType.equals("TWITTER")) {

                try {
                    // Tries the app's user scheme with the text as screen name. On any exception
                    // it falls back to the web profile.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?screen_name="
                                    + text)));
                } catch (Exception e) {

                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/"
                                    + text)));
                }
            } else if (actionType.equals("FACEBOOK")) {

                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://page/"
                                    + text)));
                } catch (Exception e) {

                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/"
                                    + text)));
                }
            } else if (actionType.equals("YOUTUBE")) {

                try {


                    // Text is "imageUrl$amount$videoCode". For example, "i.png$5$abc" gives image
                    // "i.png", amount "5" and video code "abc". These fill a minimal offer for the
                    // video screen, with the current time in milliseconds as reference id.
                    String[] split = text.split("\\$");
                    CoreDataObject object = new CoreDataObject();

                    object.setImageUrl(split[0]);
                    object.setAmount(split[1]);
                    Intent in = new Intent(this, YoutubeAPI.class).putExtra("video_code", split[2]).putExtra("offer_key", object).putExtra("referenceId", System.currentTimeMillis());
                    startActivity(in);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            } else if (actionType.equals("FACEBOOK_LIKE")) {

                String pageId = "";
                try {
                    // Uses the first "$" field as the page id. split on a non-null string always
                    // returns at least one element, so only a null text reaches the fixed page id
                    // in the catch.
                    String[] split = text.split("\\$");
                    pageId = split[0];
                } catch (Exception e) {
                    pageId = "YOUR_FACEBOOK_PAGE_ID";
                }
                AppUtils.likeFacebookPage(activity, pageId);
            } else if (actionType.equals("FACEBOOK_POST")) {

                try {
                    // Only the first "$" field is passed to AppUtils.shareOnFacebook.
                    String[] split = text.split("\\$");


                    AppUtils appUtils = new AppUtils();


                    appUtils.shareOnFacebook(this, split[0]);
                } catch (Exception e) {
                }
            } else {
                try {
                    finish();
                    ActivityMain.instance.selectTab(moveTo);
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }


    }

    private Intent buildPlusShareIntent() {
        PlusShare.Builder shareBuilder = null;
        try {
            String urlToShare = getString(R.string.plus_example_deep_link_url) + "/?view=true";
            Uri.parse(urlToShare);
            new StringBuilder().append(getString(R.string.plus_example_deep_link_id)).append("/?view=true");
            // The share carries the offer's app URL as content and its share text as body. GShare
            // launches the resulting intent with request code 1.
            shareBuilder = new PlusShare.Builder(this);
            shareBuilder.setType("text/plain");
            shareBuilder.setContentUrl(Uri.parse(offerData.getAppUrl()));
            shareBuilder.setText(offerData.getShareText());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return shareBuilder.getIntent();
    }

    /**
     * Code 1 records and reports GSHARE, code 2 finishes unless the result is OK, and code 5
     * passes OK on to the caller and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        // On a successful share, a GSHARE record is upserted the same way as the
                        // INTEREST records. The report is then sent under tag GSHARE, and its
                        // reply shows the server message in onResult.
                        AppDatabase mDatabase = new AppDatabase(activity);
                        if (mDatabase.getOfferId(offerData.getPackageName()).equals(offerData.getOfferId()))
                            mDatabase.updateOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                    "GSHARE", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "GSHARE", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis());
                        else
                            mDatabase.insertOfferInfo(offerData.getAppName(), offerData.getPackageName(),
                                    "GSHARE", offerData.getServerReferenceId(),offerData.getOfferId(), offerData.getAmount(), "GSHARE", offerData.getDisplayType(), offerData.getStatus(), offerData.getCategory(), offerData.getAppUrl(), referenceId, System.currentTimeMillis(), "false");
                        mDatabase.close();
                        if (apiClient == null) {
                            apiClient = new ApiClient(this, this);
                            apiClient.sendRequest("https://www.offers-wallet.example/FreeBapp/V3/appReporting?", false, RequestParams.getAppParamsMap(this, mDatabase, offerData.getPackageName(), "GSHARE"), "GSHARE");
                        } else {
                            apiClient.sendRequest("https://www.offers-wallet.example/FreeBapp/V3/appReporting?", false, RequestParams.getAppParamsMap(this, mDatabase, offerData.getPackageName(), "GSHARE"), "GSHARE");
                        }
                        return;
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    }
                }
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    return;
                }
                finish();
                return;
            case 5:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                return;
            default:
                return;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it follows the same API-dependent exit
            // path. If that throws, it falls back to finish.
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // From API 22, the framework back handling runs, and a failure there falls back to finish
        // with the return animations. Below 22, the activity just finishes.
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                finish();
                overridePendingTransition(R.anim.righttoleftanimreturn,R.anim.lefttorightanimreturn);
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onResult(String result, String requestNumber) {
        // The network marker is checked before the tag. Any reply containing it shows only the
        // toast, whatever request it answers.
        if (!result.contains("NETWORK_UNAVAILABLE")) {
            if (requestNumber.equals("10002")) {
                if (!(AppUtils.isNullOrEmpty(result) || result
                        .contains(failureText))) {
                    try {

                        // Visibility is switched before parsing. If the payload lacks "balance",
                        // getString throws after the spinner is already hidden, and the old text
                        // stays shown.
                        walletProgress.setVisibility(View.GONE);
                        walletBalanceText.setVisibility(View.VISIBLE);
                        walletBalanceText.setTypeface(rupeeTypeface);
                        JSONObject object = new JSONObject(result).optJSONObject("payload");
                        String value = object.getString("balance");
                        // optString returns "" when udf2 is absent. An empty cached value keeps
                        // the cache incomplete, so onResume asks for the balance again.
                        String phoneNumber = object.optString("udf2");
                        // Writes the balance into the static cache that onCreate reads on the next
                        // open.
                        value = LaddooApplication.selectedValue = value;
                        LaddooApplication.phoneNumber = phoneNumber;
                        walletBalanceText.setTextColor(getResources().getColor(android.R.color.white));
                        walletBalanceText.setText(getResources().getString(R.string.rs)+value);

                        coinProgress.setVisibility(View.GONE);
                        coinBalanceText.setVisibility(View.VISIBLE);
                        coinBalanceText.setText(phoneNumber);


                    } catch (Exception e) {
                        new StringBuilder("exception = ").append(e);
                        e.printStackTrace();
                    }
                }
            } else if (requestNumber.equals("PUPDATE")) {
                if (!(AppUtils.isNullOrEmpty(result) || result
                        .contains(failureText))) {
                    // A successful profile report opens the profile screen with this click's
                    // reference id.
                    Intent myprofile = new Intent(activity, ActivityMyProfile.class);
                    myprofile.putExtra("referID", referenceId);

                    startActivity(myprofile);
                    activity.overridePendingTransition(R.anim.lefttorightanim,
                            R.anim.righttoleftanim);
                }
            } else if (requestNumber.equals("FSHARE")) {
                if (!(AppUtils.isNullOrEmpty(result) || result
                        .contains(failureText))) {
                    try {
                        JSONObject json = new JSONObject(result);
                        Toast.makeText(this, json.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A share reply closes the screen whether or not it succeeded. Only a successful
                // one shows the server message first.
                finish();
            } else if (requestNumber.equals("GSHARE")) {
                if (!(AppUtils.isNullOrEmpty(result) || result
                        .contains(failureText))) {
                    try {
                        JSONObject json = new JSONObject(result);
                        Toast.makeText(this, json.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            else if (requestNumber.equals("-111")) {


            }

            else if (requestNumber.equals("100010")) {


                if (!(AppUtils.isNullOrEmpty(result) || result
                        .contains(failureText))) {
                    try {

                        try {

                            // optString yields "" for any missing field, so an absent promo image
                            // or action does not throw. A missing payload makes payloadObj null,
                            // and the outer catch absorbs the resulting exception.
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject payloadObj = jsonObject.optJSONObject("payload");
                            description = payloadObj.optString("description");
                            String promoImage = payloadObj.optString("promoImage");
                            offerAction = payloadObj.optString("offerAction");
                            bannerAction = payloadObj.optString("bannerAction");
                            String instructions = payloadObj.optString("instruction");


                            descriptionWebView.getSettings().setJavaScriptEnabled(true);
                            // Both fragments load with an empty base URL as HTML in UTF-8, with
                            // JavaScript enabled.
                            descriptionWebView.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
                            shortDescWebView.getSettings().setJavaScriptEnabled(true);
                            shortDescWebView.loadDataWithBaseURL("", instructions, "text/html", "UTF-8", "");
                            shortDescWebView.setVisibility(View.VISIBLE);
                            findViewById(R.id.lineViewSecond).setVisibility(View.GONE);
                            findViewById(R.id.lineViewThird).setVisibility(View.VISIBLE);

                            findViewById(R.id.descriptionProgress).setVisibility(View.GONE);

                            findViewById(R.id.shortDescriptionProgress).setVisibility(View.GONE);
                            // The end state shows the instructions card and the description image
                            // view, hides the description web view, and hides all progress bars.
                            shortDescCard.setVisibility(View.VISIBLE);
                            shortDescriptionProgress.setVisibility(View.GONE);
                            descriptionImageProgress.setVisibility(View.GONE);
                            descriptionWebView.setVisibility(View.GONE);
                            dealDescriptionImage.setVisibility(View.VISIBLE);
                            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                                    .build();
                            // The promo image loads asynchronously into OfferImageLoadListener,
                            // which is constructed with this activity rather than bound to a view.
                            ImageLoader.getInstance().loadImage(promoImage,
                                    options, new OfferImageLoadListener(this));

                            // The related row and its title become visible only when at least one
                            // related offer was found in bindViews.
                            if (relatedOffers.size() > 0) {
                                OfferAdapter offerAdapter = new OfferAdapter(activity, relatedOffers);
                                relatedOffersList.setAdapter(offerAdapter);
                                relatedOfferText.setVisibility(View.VISIBLE);
                                relatedOffersList.setVisibility(View.VISIBLE);
                                findViewById(R.id.lineViewThird).setVisibility(View.GONE);
                            } else {
                                relatedOfferText.setVisibility(View.GONE);
                                relatedOffersList.setVisibility(View.GONE);
                                findViewById(R.id.lineViewThird).setVisibility(View.GONE);
                            }

                            // A tap on the description image is handled only when a promo image
                            // URL came back. That tap follows bannerAction.
                            if (promoImage != null && promoImage.length() > 0)
                                dealDescriptionImage.setOnClickListener(this);


                        } catch (JSONException e) {
                        }

                    } catch (Exception e) {
                    }
                }

            }
        } else {
            Toast.makeText(this, "No network available!", Toast.LENGTH_LONG).show();
        }

    }

    public final void showPlayStoreDialog(Boolean isToDisplay) {
        try {
            // Reconfigures the shared progressDialog on every call. It must already exist, because
            // the NewGooglePlay path creates it just before calling this method. A null dialog or
            // a null argument throws, and the exception is silently ignored.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Opening " + offerData.getAppName() + " in PlayStore");
            progressDialog.setMessage("We are redirecting you to the Google Play Store. Once you INSTALL the app, the amount will be added in your " + this.getResources().getString(R.string.app_name) + " wallet in 30 minutes to 1 hour.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new OfferDetailDismissListener(this));

            // true shows the dialog and false dismisses it. The cancel button's listener is
            // constructed with this activity.
            if (isToDisplay) {

                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
        }
    }


}
