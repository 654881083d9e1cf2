/*
 * Shows the detail screen for one offer and carries out that offer's action when the user taps it.
 * onCreate fills the toolbar balances and binds the offer passed in the intent under "offer_key".
 * It then sends two tagged ApiClient requests, wallet balance ("10002") and offer details
 * ("100010"), whose replies come back through onResult and are routed by tag. onClick turns the
 * offer type, or the server-sent offerAction once it has arrived, into one action: a store
 * redirect with an interest row in AppDatabase, a share chooser, a web page, a phone or SMS
 * intent, or finishing this screen and switching ActivityMain's tab. Banner and ad image taps go
 * through performShareAction, and state is shared through static fields of LaddooApplication,
 * ActivityMain and OffersFragment2.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.fragments.OffersFragment2;
import com.zenrilia.utils.AesUtils;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the install text, top view, promo image and ad image.
 * ApiClient is built with this activity as its first argument, and every reply is dispatched in
 * onResult by the tag string passed to sendRequest. A new request tag therefore needs a matching
 * branch there.
 */
public class ActivityShareAppsDetail extends BaseActivity implements
        View.OnClickListener, ResultCallback {

    private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList(new String[]{"publish_actions"});

    /**
     * Created in onCreate, and created again on demand by any sender that finds it null. All
     * requests go through this one client, so their replies share the single onResult entry point.
     */
    ApiClient apiClient;

    /**
     * Public and not assigned anywhere in this class; the share texts used here come from
     * offer.getShareText() or from the action strings instead.
     */
    public String shareText;
    private Toolbar toolbar;
    private TextView appNameView;
    private TextView walletBalanceView;
    private TextView coinBalanceView;
    private LinearLayout walletLayout;
    private Typeface rupeeTypeface;
    ActivityShareAppsDetail activity;
    SharedPreferences prefs;
    private ProgressBar walletProgressBar;
    private ProgressBar coinProgressBar;
    /**
     * Generated again on every install tap. It goes into the report URL and the database row, and
     * after a successful "PUPDATE" reply it is passed to the profile screen as "referID".
     */
    private String referenceId;
    /**
     * Set on each install tap from the offer's own type, or from offerAction when the server sent
     * a non-empty one. It selects the branch in onClick.
     */
    private String offerType;
    /**
     * Boxed Double that stays null until the first install tap. It is set to 0.0 when the location
     * lookup fails, so the report URL never prints the word null for it.
     */
    private Double accuracy;
    SharedPreferences defaultPrefs;
    Snackbar snackbar;
    View.OnClickListener retryListener;
    CoordinatorLayout snackbarContainer;
    /**
     * Public flag that this class never changes from false.
     */
    public boolean dataLoaded = false;
    private LinearLayout topView;
    /**
     * The offer shown on this screen, read from the intent in bindOfferViews. Nearly every method
     * dereferences it, so it must be set before loadOfferDetails or onClick run.
     */
    private CoreDataObject offer;
    private TextView installTextView;
    private TextView installHintView;
    FrameLayout hintLayout;
    private ImageView dealImageView;
    private TextView dealNameView;
    private ImageView installShareImageView;
    /**
     * Substring test used by onResult: any reply containing "fail" anywhere is treated as
     * unsuccessful, in the same way as a null or empty reply.
     */
    private CharSequence failMarker = "fail";
    private TextView amountView;
    private TextView offerTypeView;
    private TextView titleView;
    FrameLayout amountLayout;

    RecyclerView relatedOffersList;
    /**
     * Non-banner offers from OffersFragment2.offers that share this offer's category prefix, built
     * in bindOfferViews; the list views that would show them are left hidden.
     */
    ArrayList<CoreDataObject> relatedOffers;
    private TextView relatedOfferTextView;
    CardView descriptionCard;
    private WebView descriptionWebView;
    private WebView shortDescWebView;
    /**
     * Zero until an install tap reads the last known location. They are zeroed again when that
     * lookup throws, so the report URLs always carry numeric coordinates.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * HTML description from the "100010" reply, loaded into descriptionWebView.
     */
    private String description;
    ImageView dealDescriptionImageView;
    /**
     * Both are filled from the "100010" reply. A non-empty offerAction overrides the offer's type
     * on later install taps, so a tap made before the reply arrives still uses the type from the
     * intent. bannerAction holds "action|text" and is used when the promo image is tapped.
     */
    private String offerAction,bannerAction;
    /**
     * Start empty and are replaced with one randomly chosen impression action and text when a
     * GooglePlay tap builds the ad dialog. A tap on the ad image then passes them to
     * performShareAction.
     */
    private String adAction = "";
    private String adText = "";

    /**
     * Sets up the toolbar and balances, binds the offer views, requests the offer details and logs
     * a screen view. bindOfferViews must run after appNameView and rupeeTypeface are set, because
     * it writes the app name and may apply the typeface. loadOfferDetails must follow
     * bindOfferViews, because it reads offer.getOfferId().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Kept as a field so that code passing a Context, such as the image loader, AppDatabase
        // and AppUtils calls, can use the activity directly.
        activity = this;
        // defaultPrefs and prefs both read the default shared preferences. defaultPrefs supplies
        // the "ROOTED" flag for report URLs, and prefs supplies "DISPLAY_HINT".
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        apiClient = new ApiClient(ActivityShareAppsDetail.this,
                (android.content.Context) ActivityShareAppsDetail.this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this
                .getApplicationContext());
        AppUtils.initialize(activity);
        // Loads the font used to draw the rupee sign. On failure rupeeTypeface stays null, and
        // setTypeface(null) leaves the views on the default face.
        try {
            rupeeTypeface = Typeface.createFromAsset(getAssets(),
                    "Rupee_Foradian.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The balance views sit in the same window as the toolbar, so they are looked up from its
        // root view.
        View toolbarview = toolbar.getRootView();
        appNameView = (TextView) toolbarview
                .findViewById(R.id.tv_app_name);
        appNameView.setVisibility(View.VISIBLE);
        walletBalanceView = (TextView) toolbarview
                .findViewById(R.id.tv_wallet_balance);
        walletProgressBar = (ProgressBar) toolbarview
                .findViewById(R.id.progressBarWallet);
        coinBalanceView = (TextView) toolbarview
                .findViewById(R.id.tv_coin_balance);
        coinProgressBar = (ProgressBar) toolbarview
                .findViewById(R.id.progressBarCoin);
        walletBalanceView.setTypeface(rupeeTypeface);

        // The balance and coin text are cached in LaddooApplication's static fields. A fresh
        // "10002" request is sent only when either one is empty; otherwise the cached values are
        // shown at once and the progress bars are hidden.
        if (LaddooApplication.selectedValue.equals("")
                || LaddooApplication.phoneNumber.equals("")) {
            loadWalletBalance();

        } else {
            walletProgressBar.setVisibility(View.GONE);
            walletBalanceView.setVisibility(View.VISIBLE);

            // Prefixes the R.string.rs symbol, so a cached value of "150" shows as that symbol
            // followed by 150.
            walletBalanceView.setText(getResources().getString(R.string.rs)
                    + LaddooApplication.selectedValue);

            coinProgressBar.setVisibility(View.GONE);
            coinBalanceView.setVisibility(View.VISIBLE);
            coinBalanceView.setText(LaddooApplication.phoneNumber);
        }

        walletLayout = (LinearLayout) toolbarview
                .findViewById(R.id.walletView);
        // Tapping the wallet area or the coins area opens a listener built with this activity; the
        // listeners are separate objects, so each one holds a reference to this screen.
        walletLayout.setOnClickListener(new TranxHistoryClickListener2(this));


        View coinsView = findViewById(R.id.coinsView);
        coinsView.setOnClickListener(new CoinsHistoryClickListener3(this));

        bindOfferViews();
        loadOfferDetails();

        // Screen-view analytics: the "&cd" field names the screen before the app-view hit is sent.
        // Any failure here is swallowed, so analytics can never stop the screen from opening.
        try {
            // using for google analytics
            EasyTracker gaTracker = EasyTracker.getInstance(this);
            gaTracker.set("&cd", "Offer Detail Screen");
            gaTracker.send(MapBuilder.createAppView().build());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Public static, overwritten with the current offer's package name each time bindOfferViews
     * runs. It is therefore shared by every class that reads it and reflects the most recently
     * opened offer.
     */
    public static String offerPackageName = "";

    /**
     * Asks the server for this offer's full details, sending its id and the device id under tag
     * "100010". The reply fills the description, the instructions, the promo image and the two
     * actions in onResult. Both branches send the same request; the only difference is whether the
     * client has to be created first. Any exception, including one caused by a missing offer, is
     * only logged to Crashlytics.
     */
    final void loadOfferDetails() {
        try {
            if (apiClient == null) {
                apiClient = new ApiClient(ActivityShareAppsDetail.this,
                        (android.content.Context) ActivityShareAppsDetail.this);
                HashMap<String, String> keyValueParams = new HashMap<String, String>();
                keyValueParams.put("offerId", offer.getOfferId());
                keyValueParams.put("deviceId", AppUtils.getDeviceId());
                apiClient.sendRequest("https://api.rewards.example/app/V3/individualOffers", false, keyValueParams, "100010");
            } else {
                HashMap<String, String> keyValueParams = new HashMap<String, String>();
                keyValueParams.put("offerId", offer.getOfferId());
                keyValueParams.put("deviceId", AppUtils.getDeviceId());
                apiClient.sendRequest("https://api.rewards.example/app/V3/individualOffers", false, keyValueParams, "100010");
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * When returning to this screen the balance is fetched only if the cached values are still
     * missing. After one successful "10002" reply, later resumes show the cached values and send
     * nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (LaddooApplication.selectedValue.equals("")
                    || LaddooApplication.phoneNumber.equals("")) {
                loadWalletBalance();

            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Sends the device parameters under tag "10002". The wallet and coin progress bars stay
     * visible until onResult receives a usable reply. Failures are only printed, so on error the
     * bars keep spinning.
     */
    private void loadWalletBalance() {
        try {

            if (apiClient == null) {
                apiClient = new ApiClient(ActivityShareAppsDetail.this,
                        (android.content.Context) ActivityShareAppsDetail.this);
                apiClient.sendRequest("https://api.rewards.example/app/V3/getBalance?", false,
                        RequestParams
                                .getDeviceParams(ActivityShareAppsDetail.this),
                        "10002");

            } else {

                apiClient.sendRequest("https://api.rewards.example/app/V3/getBalance?", false,
                        RequestParams
                                .getDeviceParams(ActivityShareAppsDetail.this),
                        "10002");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the offer from the intent and fills every static part of the screen from it. This
     * includes the amount, the category label, the hint text, the header image and its colours,
     * and the icon on the action button. It also wires the click and touch listeners for the
     * install text, the top view and the hint.
     */
    private void bindOfferViews() {

        // Precondition: the launching Intent must carry a parcelable CoreDataObject under
        // "offer_key". Every step below dereferences offer without a null check.
        offer = getIntent().getParcelableExtra("offer_key");

        installTextView = (TextView) findViewById(R.id.installTextView);
        installHintView = (TextView) findViewById(R.id.installTextHint);
        installShareImageView = (ImageView) findViewById(R.id.installShareImage);
        descriptionCard = (CardView) findViewById(R.id.cardview_descImage);
        // The promo card starts hidden; onResult shows the promo image once the "100010" reply
        // arrives.
        descriptionCard.setVisibility(View.GONE);
        snackbarContainer = (CoordinatorLayout) findViewById(R.id.snackbar);

        // Kept as a field. showConnectionError builds its own listener of the same type for the
        // Snackbar's Retry action.
        retryListener = new ShareRefreshClickListener(this);
        // Share and web offer types show the share icon, and GooglePlay keeps the icon set in the
        // layout. Any other type hides the icon entirely.
        if (offer.getOfferType().equals("ShareApps")) {
            installShareImageView.setImageResource(R.drawable.share);
        } else if (offer.getOfferType().equals("GooglePlay")) {
            // Play Store offers keep the default icon
        } else if (offer.getOfferType().equals("WebBrowser")
                || offer.getOfferType().equals("SPAY_WebBrowser")
                || offer.getOfferType().equals("WebView")
                || offer.getOfferType().equals("SPAY_WebView")) {
            installShareImageView.setImageResource(R.drawable.share);
        } else {
            installShareImageView.setVisibility(View.GONE);
        }
        dealDescriptionImageView = (ImageView) findViewById(R.id.dealDescriptionImageView);
        descriptionWebView = (WebView) findViewById(R.id.descriptionWebView);
        shortDescWebView = (WebView) findViewById(R.id.shortDescWebView);


        amountLayout = (FrameLayout) findViewById(R.id.frameLayoutAmount);
        amountView = (TextView) findViewById(R.id.tv_amount);
        titleView = (TextView) findViewById(R.id.offerTitleTextView);
        dealImageView = (ImageView) findViewById(R.id.dealImageView);
        dealNameView = (TextView) findViewById(R.id.dealNameTextView);
        offerTypeView = (TextView) findViewById(R.id.offerTypeTextView);
        hintLayout = (FrameLayout) findViewById(R.id.hint);
        topView = (LinearLayout) findViewById(R.id.topViewDealDisplay);
        topView.setOnClickListener(this);
        // Published statically right after binding, so other classes see the package of the offer
        // currently on screen.
        offerPackageName = offer.getPackageName();

        relatedOfferTextView = (TextView) findViewById(R.id.related_offer_text);
        relatedOffersList = (RecyclerView) findViewById(R.id.recyclerViewoffers);
        // A horizontal list that starts hidden together with its heading. The third divider is
        // made INVISIBLE rather than GONE so that it still takes up its space until the details
        // reply shows it.
        relatedOffersList.setHasFixedSize(true);
        relatedOffersList.setHorizontalScrollBarEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedOffersList.setLayoutManager(linearLayoutManager);

        relatedOfferTextView.setVisibility(View.GONE);
        relatedOffersList.setVisibility(View.GONE);
        findViewById(R.id.lineViewThird).setVisibility(View.INVISIBLE);

        // appNameView was looked up from the toolbar in onCreate, which is why this method must
        // run after that lookup.
        appNameView.setText(offer.getAppName());
        String amount = offer.getAmount();

        // An empty amount leaves the amount view as the layout set it; any other amount is
        // formatted and shown.
        if (!amount.equalsIgnoreCase("")) {
            try {
                try {
                    // Amounts of 1000 or more are shortened with "###.#". For example, "2500"
                    // gives 2.5 and shows as "2.5K", "1000" gives "1K", and "12345" gives 12.345,
                    // which DecimalFormat's half-even rounding turns into "12.3K". "999" and text
                    // such as "Free" are shown as given.
                    double d = Double.parseDouble(amount);
                    if (d >= 1000) {
                        DecimalFormat df = new DecimalFormat("###.#");
                        amount = df.format(d / 1000) + "K";
                    }
                } catch (NumberFormatException e) {
                    // not a plain number: show the amount as given
                }

                // The rupee typeface and R.string.rs prefix are applied only when the offer's flag
                // equals "true", ignoring case; a null flag counts as false.
                if (offer.getShowRupeeSymbol() != null
                        && offer.getShowRupeeSymbol().equalsIgnoreCase("true")) {
                    amountView.setTypeface(rupeeTypeface);
                    amountView.setText(Html.fromHtml(getResources()
                            .getString(R.string.rs) + amount));
                    amountView.setMovementMethod(LinkMovementMethod
                            .getInstance());
                } else {
                    // The amount goes through Html.fromHtml, so it may carry markup.
                    // LinkMovementMethod makes any links inside it tappable.
                    amountView.setText(Html.fromHtml(amount));
                    amountView.setMovementMethod(LinkMovementMethod
                            .getInstance());
                }

            } catch (Exception e) {

            }
        }

        // typeStr is the category text before the first "(", trimmed, or the whole trimmed
        // category when there is none. For example, "Games (New)" gives "Games".
        String typeStr = "";
        if (offer.getCategory().contains("(")
                && offer.getCategory().length() > 0) {

            try {
                typeStr = offer.getCategory().split("\\(")[0]
                        .trim();
            } catch (Exception e) {
            }
        } else
            typeStr = offer.getCategory().trim();

        // Collects related offers from the list shared by OffersFragment2, skipping any whose
        // display type is "BANNER" in any case, and skipping this offer by id.
        relatedOffers = new ArrayList<CoreDataObject>();
        for (CoreDataObject ob : OffersFragment2.offers) {

            if (!ob.getDisplayType().equalsIgnoreCase(
                    "BANNER")) {

                // Matching is a plain substring test on the other offer's toString(). An empty
                // typeStr therefore matches every non-banner offer except this one.
                if (ob.toString().contains(typeStr)
                        && !ob.getOfferId().equalsIgnoreCase(
                        offer.getOfferId())) {
                    relatedOffers.add(ob);
                }
            }

        }

        try {
            // The button text has the form "label|hint", and the part after the first "|" becomes
            // the install text. For example, "Install|Get Now" shows "Get Now". Text without a "|"
            // throws here, the exception is printed, and the install text and hint keep their
            // layout defaults.
            String hintText = offer.getButtonText().split("\\|")[1];
            installTextView.setText(
                    hintText);
            // The hint overlay is shown while the "DISPLAY_HINT" preference is 0 or less, and 0 is
            // the default when the preference is missing. A positive value keeps the overlay
            // hidden.
            if (prefs.getInt("DISPLAY_HINT", 0) <= 0) {
                hintLayout.setVisibility(View.VISIBLE);
                installHintView.setText(
                        hintText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The install text and the top view both route to onClick, which treats them as the same
        // install tap.
        installTextView.setOnClickListener(this);

        // The hint layout and the hint text each get their own touch listener, built with this
        // activity.
        hintLayout.setOnTouchListener(new HideHintTouchListener(this));
        installHintView.setOnTouchListener(new HideHintTouchListenerAlt(this));

        // The placeholder image is used while loading, for an empty URL and on failure, so the
        // header never stays blank. Decoded images are cached in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image)
                .showImageOnLoading(R.drawable.no_image).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(offer.getImageUrl(), dealImageView, options);
        dealNameView.setText(offer.getAppName());
        titleView.setText(offer.getTitle());
        // The first "|" piece of the offer's text colours is parsed as the colour of the name. For
        // example, "#FF0000|#00FF00" gives red. A missing or unparsable value is ignored, and the
        // layout colour stays.
        try {
            dealNameView.setTextColor(
                    Color.parseColor(offer.getTextColors().split("\\|")[0]));
        } catch (Exception e) {
        }
        offerTypeView.setText(offer.getCategory());
        // Shared-element names are set only on API 22 and above; onBackPressed uses the same
        // threshold to choose the default return transition.
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                dealNameView.setTransitionName("OFFERVIEW");
                dealImageView.setTransitionName("IMAGEVIEW");
                amountLayout.setTransitionName("AMOUNTVIEW");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each social icon gets its own listener object, built with this activity.
        findViewById(R.id.facebookImageView).setOnClickListener(
                new ShareAppsActionClickListener(this));
        findViewById(R.id.twitterImageView).setOnClickListener(
                new ShareAppsOpenClickListener(this));
        findViewById(R.id.googlePlusImageView).setOnClickListener(
                new ShareAppsNotifyClickListener(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * method to handle tap to listeners
     */
    @Override
    public void onClick(View v) {

        // perform install
        if (v.getId() == R.id.installTextView || v.getId() == R.id.topViewDealDisplay) {
            // Install tap on the text or the top view. The last known location is captured first
            // because several branches put the latitude, longitude and accuracy into the report
            // URL. If the lookup throws, for example on a null location, all three become zero so
            // that the URL can still be built.
            Location loc;
            try {
                loc = AppUtils.getLastLocation(ActivityShareAppsDetail.this);
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
                accuracy = AppUtils.getLocationAccuracy();
            } catch (Exception e1) {
                latitude = 0;
                longitude = 0;
                accuracy = 0.0;
            }
            // A new reference id is made for every tap, so repeated taps produce distinct report
            // and database rows.
            referenceId = AppUtils.generateReferenceId();

            offerType = offer.getOfferType();
            // A non-empty offerAction from the details reply replaces the offer's type. The branch
            // taken therefore depends on whether the "100010" reply has arrived yet.
            if (offerAction != null && offerAction.length() > 0) {
                offerType = offerAction;
            }

            // Finds the tab whose title equals offerType, ignoring case. That index is used by the
            // branches that finish this screen and switch tabs. For example, titles
            // ["OFFERS","DEALS"] with type "Deals" give position 1. When nothing matches, or the
            // titles list throws, position stays 0, the first tab.
            int position = 0;
            try {
                for (int idx = 0; idx < ActivityMain.tabTitles.size(); idx++) {
                    if (offerType
                            .equalsIgnoreCase(ActivityMain.tabTitles
                                    .get(idx))) {
                        position = idx;
                        break;
                    }
                }
            } catch (Exception e) {
                position = 0;
            }

            try {
                // Play Store offers first prepare an impression ad dialog, then warn the user and
                // record interest. The report URL is then handed to PlayStoreRedirectTask. The
                // whole ad step is inside its own try, so a failure there never blocks the
                // redirect.
                if (offerType.equals("GooglePlay")) {
                    // pick a random impression image for the ad dialog
                    try {
                        SharedPreferences imagePrefs = PreferenceManager
                                .getDefaultSharedPreferences(activity);
                        // The three preferences are parallel "|" lists, meaning that entry i of
                        // the URLs goes with entry i of the actions and entry i of the texts. If
                        // the actions or texts list is shorter than the URL list, indexing throws
                        // and the ad step is skipped. Missing preferences give [""], and the empty
                        // URL that results is not loaded.
                        String[] imageUrls = imagePrefs.getString(
                                "impression_images_url", "").split("\\|");
                        String[] imageActions = imagePrefs.getString(
                                "impression_images_action", "").split("\\|");
                        String[] imageTexts = imagePrefs.getString(
                                "impression_images_dynamicText", "").split("\\|");
                        // The index is drawn from the URL count. For example, three URLs give an
                        // index in 0..2, which must also be valid in the action and text arrays.
                        int index = new Random().nextInt(imageUrls.length);
                        String imageUrl = imageUrls[index];
                        String imageAction = imageActions[index];
                        String imageText = imageTexts[index];
                        adAction = imageAction;
                        adText = imageText;
                        try {
                            // The dialog cannot be cancelled by touching outside it and has no
                            // title; the close icon dismisses it through its own listener. A tap
                            // on the ad image comes back to onClick, where adAction and adText are
                            // used.
                            adDialog = new Dialog(this);
                            adDialog.setCanceledOnTouchOutside(false);
                            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            adDialog.setContentView(R.layout.custom_dialog_close);
                            adImageView = (ImageView) adDialog
                                    .findViewById(R.id.adImageView);
                            ((ImageView) adDialog.findViewById(R.id.imageView_close))
                                    .setOnClickListener(new ShareDialogDismissClickListener(this));
                            adImageView.setOnClickListener(this);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        try {
                            // Everything after the last "/" is kept for the analytics event label.
                            // For example, "a/b/banner.png" gives "banner.png".
                            adFileName = imageUrl.substring(imageUrl
                                    .lastIndexOf("/") + 1);
                            // Only values that begin with "http" after trimming are loaded.
                            // Display and whatever follows it are left to ShareImageLoadListener.
                            if (imageUrl.trim().startsWith("http")
                                    || imageUrl.trim().startsWith("https")) {
                                ImageLoader.getInstance().displayImage(imageUrl, adImageView,
                                        new ShareImageLoadListener(this));
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    } catch (Exception e) {
                    }

                    // The Play Store notice is shown for every offer except the one whose id is
                    // "174".
                    if (!offer.getOfferId().equals("174")) {
                        Toast.makeText(
                                activity,
                                "We are redirecting you to the Google Play Store. Once you INSTALL the app, the amount will be added in your "
                                        + getResources().getString(R.string.app_name)
                                        + " wallet in 30 minutes to 1 hour.",
                                Toast.LENGTH_LONG).show();
                        Toast.makeText(
                                activity,
                                "We are redirecting you to the Google Play Store. Once you INSTALL the app, the amount will be added in your "
                                        + getResources().getString(R.string.app_name)
                                        + " wallet in 30 minutes to 1 hour.",
                                Toast.LENGTH_LONG).show();
                    }

                    // Interest report URL. Device, location, network and offer details are
                    // concatenated into one query string with appStatus=INTEREST, the fresh
                    // referenceId and the stored "ROOTED" flag as vm. The SPAY and Open branches
                    // build the same URL.
                    String url = "https://api.rewards.example/app/V3/appReporting?deviceId="
                            + AppUtils.getDeviceId() + "&mobileApp=true&handsetMake="
                            + Build.MANUFACTURER + "&handsetModel=" + Build.MODEL
                            + "&mobileAppVersion=" + AppUtils.getAppVersion(activity)
                            + "&emailId=" + AppUtils.getEmailId(activity)
                            + "&latitude=" + latitude + "&longitude=" + longitude
                            + "&mobileOs=Android" + Build.VERSION.RELEASE
                            + "&udf1=" + AppUtils.getUdf1(activity)
                            + "&udf2=" + AppUtils.getUdf2()
                            + "&udf3=" + AppUtils.getUdf3()
                            + "&udf4=&udf5=&imei=" + AppUtils.getImei(activity)
                            + "&referenceId=" + referenceId
                            + "&appName=" + offer.getAppName()
                            + "&version=&packageName=" + offer.getPackageName()
                            + "&appId=" + offer.getOfferId()
                            + "&appCategory=" + offer.getCategory()
                            + "&appUrl=" + offer.getAppUrl()
                            + "&appStatus=INTEREST&mcc=" + AppUtils.getMcc()
                            + "&mnc=" + AppUtils.getMnc(activity)
                            + "&celId=" + AppUtils.getCellId(activity)
                            + "&accuracy=" + accuracy
                            + "&udf6=" + activity.getPackageName()
                            + "&serverReferenceID=" + offer.getServerReferenceId()
                            + "&vm=" + defaultPrefs.getBoolean("ROOTED", false);

                    // Upsert keyed by package name. If the row stored for this package already has
                    // this offer's id, it is updated to INTEREST with the new reference id.
                    // Otherwise a new row is inserted with "false" as the last value.
                    AppDatabase db = new AppDatabase(activity);
                    if (db.getOfferId(offer.getPackageName()).equals(
                            offer.getOfferId())) {
                        db.updateOfferInfo(offer.getAppName(), offer.getPackageName(),
                                "INTEREST", offer.getServerReferenceId(),
                                offer.getOfferId(), offer.getAmount(), "APP",
                                offer.getDisplayType(), offer.getOfferDetails(),
                                offer.getCategory(), offer.getAppUrl(), referenceId,
                                System.currentTimeMillis());
                    } else {
                        db.insertOfferInfo(offer.getAppName(), offer.getPackageName(),
                                "INTEREST", offer.getServerReferenceId(),
                                offer.getOfferId(), offer.getAmount(), "APP",
                                offer.getDisplayType(), offer.getOfferDetails(),
                                offer.getCategory(), offer.getAppUrl(), referenceId,
                                System.currentTimeMillis(), "false");
                    }
                    // The database is closed before the background task starts, because the task
                    // receives only the URL and does not use this connection.
                    db.close();
                    new PlayStoreRedirectTask(ActivityShareAppsDetail.this)
                            .execute(new String[] { url });

                } else if (offerType.equalsIgnoreCase("MESSAGE")) {
                    try {
                        String shareMessage = offer.getShareText();

                        // The offer's share text becomes the SMS body of the messaging view
                        // intent. If no app handles it, the exception is caught and a toast says
                        // so.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.putExtra("sms_body", shareMessage);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        Toast.makeText(
                                activity,
                                "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                    }

                } else if (offerType.equalsIgnoreCase("EMAIL")) {
                    try {
                        // The mailto URI has an empty recipient, so the user picks one. The
                        // subject is the literal "Subject" and the body is the share text, shown
                        // through a chooser.
                        Intent i = new Intent(Intent.ACTION_SENDTO,
                                Uri.fromParts(
                                        "mailto", "", null));
                        i.putExtra(Intent.EXTRA_SUBJECT,
                                "Subject");
                        i.putExtra(Intent.EXTRA_TEXT, offer.getShareText());
                        startActivity(Intent.createChooser(i,
                                "Send email..."));
                    } catch (Exception e) {
                        Toast.makeText(
                                activity,
                                "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                    }

                } else if (offerType.equalsIgnoreCase("FACEBOOK")) {
                    try {
                        // prepare data for sharing
                        String[] storeData = offer.getShareText().split(
                                "\\|");

                        new AppUtils();
                        AppUtils.shareOnFacebook(this,
                                storeData[0]);

                    } catch (Exception e1) {
                    }

                } else if (offerType.equalsIgnoreCase("WHATSAPP")) {
                    try {
                        String shareMessage = offer.getShareText();
                        PackageManager pm = getPackageManager();
                        try {
                            Intent waIntent = new Intent(Intent.ACTION_SEND);
                            // getPackageInfo throws NameNotFoundException when the messenger
                            // package is missing, which turns into the "not Installed" toast
                            // before any intent is sent. Any other failure during the send shows
                            // the same toast.
                            pm.getPackageInfo(
                                    "com.whatsapp",
                                    PackageManager.GET_META_DATA);
                            waIntent.setPackage("com.whatsapp");
                            waIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            waIntent.setType("text/plain");
                            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(waIntent);
                        } catch (PackageManager.NameNotFoundException e) {
                            Toast.makeText(activity,
                                    "WhatsApp not Installed", Toast.LENGTH_SHORT)
                                    .show();
                        } catch (Exception e) {
                            Toast.makeText(activity,
                                    "WhatsApp not Installed", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (Exception e) {
                    }

                } else if (offerType.equals("WebView")) {
                    try {
                        // The offer's own URL opens in the in-app web view, flagged as coming from
                        // a product detail screen.
                        Intent i = new Intent(
                                ActivityShareAppsDetail.this,
                                OpenURLInWebViewActivity.class);
                        i.putExtra("url", offer.getAppUrl());
                        i.putExtra("isFromProductDetail", true);
                        startActivity(i);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                } else if (offerType.equals("SPAY_WebView")) {
                    try {
                        // Builds the same interest report URL as GooglePlay and opens it in the
                        // in-app web view instead of in a redirect task. No database row is
                        // written on this path.
                        String url = "https://api.rewards.example/app/V3/appReporting?deviceId="
                                + AppUtils.getDeviceId() + "&mobileApp=true&handsetMake="
                                + Build.MANUFACTURER + "&handsetModel=" + Build.MODEL
                                + "&mobileAppVersion=" + AppUtils.getAppVersion(activity)
                                + "&emailId=" + AppUtils.getEmailId(activity)
                                + "&latitude=" + latitude + "&longitude=" + longitude
                                + "&mobileOs=Android" + Build.VERSION.RELEASE
                                + "&udf1=" + AppUtils.getUdf1(activity)
                                + "&udf2=" + AppUtils.getUdf2()
                                + "&udf3=" + AppUtils.getUdf3()
                                + "&udf4=&udf5=&imei=" + AppUtils.getImei(activity)
                                + "&referenceId=" + referenceId
                                + "&appName=" + offer.getAppName()
                                + "&version=&packageName=" + offer.getPackageName()
                                + "&appId=" + offer.getOfferId()
                                + "&appCategory=" + offer.getCategory()
                                + "&appUrl=" + offer.getAppUrl()
                                + "&appStatus=INTEREST&mcc=" + AppUtils.getMcc()
                                + "&mnc=" + AppUtils.getMnc(activity)
                                + "&celId=" + AppUtils.getCellId(activity)
                                + "&accuracy=" + accuracy
                                + "&udf6=" + activity.getPackageName()
                                + "&serverReferenceID=" + offer.getServerReferenceId()
                                + "&vm=" + defaultPrefs.getBoolean("ROOTED", false);

                        Intent i = new Intent(
                                ActivityShareAppsDetail.this,
                                OpenURLInWebViewActivity.class);
                        i.putExtra("url", url);
                        i.putExtra("isFromProductDetail", true);
                        startActivity(i);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                } else if (offerType.equalsIgnoreCase("WebBrowser")) {
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse(offer
                                        .getAppUrl())));
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                } else if (offerType.equals("SPAY_WebBrowser")) {
                    // Builds the interest report URL, opens it in an external browser with extra
                    // headers, and then records interest in the database. The database write runs
                    // even if starting the browser failed.
                    String url = "https://api.rewards.example/app/V3/appReporting?deviceId="
                            + AppUtils.getDeviceId() + "&mobileApp=true&handsetMake="
                            + Build.MANUFACTURER + "&handsetModel=" + Build.MODEL
                            + "&mobileAppVersion=" + AppUtils.getAppVersion(activity)
                            + "&emailId=" + AppUtils.getEmailId(activity)
                            + "&latitude=" + latitude + "&longitude=" + longitude
                            + "&mobileOs=Android" + Build.VERSION.RELEASE
                            + "&udf1=" + AppUtils.getUdf1(activity)
                            + "&udf2=" + AppUtils.getUdf2()
                            + "&udf3=" + AppUtils.getUdf3()
                            + "&udf4=&udf5=&imei=" + AppUtils.getImei(activity)
                            + "&referenceId=" + referenceId
                            + "&appName=" + offer.getAppName()
                            + "&version=&packageName=" + offer.getPackageName()
                            + "&appId=" + offer.getOfferId()
                            + "&appCategory=" + offer.getCategory()
                            + "&appUrl=" + offer.getAppUrl()
                            + "&appStatus=INTEREST&mcc=" + AppUtils.getMcc()
                            + "&mnc=" + AppUtils.getMnc(activity)
                            + "&celId=" + AppUtils.getCellId(activity)
                            + "&accuracy=" + accuracy
                            + "&udf6=" + activity.getPackageName()
                            + "&serverReferenceID=" + offer.getServerReferenceId()
                            + "&vm=" + defaultPrefs.getBoolean("ROOTED", false);

                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        // Headers go in a Bundle under the "com.android.browser.headers" extra.
                        // Only browsers that read that extra will send them.
                        Bundle headers = new Bundle();
                        try {
                            // "sd" is the stored "token" preference, decoded by AppUtils and then
                            // AES-decrypted. Any failure, such as a missing token, leaves this
                            // header out.
                            headers.putString("sd",
                                    AesUtils.decrypt(
                                            AppUtils.decodeToken(PreferenceManager
                                                    .getDefaultSharedPreferences(activity)
                                                    .getString(
                                                            "token",
                                                            "")),
                                            "YOUR_ENCRYPTION_KEY"));
                        } catch (Exception e) {

                        }

                        try {
                            // The Authorization value is "Basic " followed by the AES encryption
                            // of the device id and IMEI joined by a fixed marker. If encryption
                            // fails, this header is left out.
                            headers.putString("Authorization",
                                    "Basic "
                                            + AesUtils
                                                    .encrypt(AppUtils
                                                            .getDeviceId()
                                                            + "#AUTH_SECRET#"
                                                            + AppUtils
                                                                    .getImei(activity),
                                                            "YOUR_ENCRYPTION_KEY"));
                        } catch (Exception e) {

                        }
                        i.putExtra(
                                "com.android.browser.headers",
                                headers);
                        startActivity(i);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                    try {
                        // Same upsert as the GooglePlay branch, with status INTEREST and reference
                        // id. Any failure is ignored, and the browser has already been opened by
                        // then.
                        AppDatabase db = new AppDatabase(activity);
                        if (db.getOfferId(offer.getPackageName()).equals(
                                offer.getOfferId())) {
                            db.updateOfferInfo(offer.getAppName(),
                                    offer.getPackageName(),
                                    "INTEREST",
                                    offer.getServerReferenceId(),
                                    offer.getOfferId(),
                                    offer.getAmount(),
                                    "APP",
                                    offer.getDisplayType(),
                                    offer.getOfferDetails(),
                                    offer.getCategory(),
                                    offer.getAppUrl(),
                                    referenceId,
                                    System.currentTimeMillis());
                        } else {
                            db.insertOfferInfo(offer.getAppName(),
                                    offer.getPackageName(),
                                    "INTEREST",
                                    offer.getServerReferenceId(),
                                    offer.getOfferId(),
                                    offer.getAmount(),
                                    "APP",
                                    offer.getDisplayType(),
                                    offer.getOfferDetails(),
                                    offer.getCategory(),
                                    offer.getAppUrl(),
                                    referenceId,
                                    System.currentTimeMillis(), "false");
                        }
                        db.close();

                    } catch (Exception e) {

                    }

                } else if (offerType.equalsIgnoreCase("ShareApps")) {

                    // Four variants of the share text, each carrying a different one-letter tag
                    // and the new reference id. WhatsApp gets W, Facebook gets F, email clients
                    // get E, and the stock messaging app gets S.
                    String btoAppName = "";
                    String fromAppName = "";
                    String etoAppName = "";
                    String stoAppName = "";
                    String[] storeData;
                    try {
                        // The share text has the form "message|code|subject". The code has at
                        // least six dot-separated parts. If the "|" part or the third dot part is
                        // missing, indexing throws into the catch below and nothing is shared. If
                        // there are fewer than six parts, the inner catch leaves the remaining
                        // variants empty.
                        storeData = offer.getShareText().split("\\|");
                        if (storeData[1] != null) {
                            String[] refCodes = storeData[1].split("\\.");
                            if (refCodes[2] != null) {
                                try {
                                    // The tag and reference id are inserted between the third and
                                    // fourth code parts. For example, code "a.b.c.d.e.f" with
                                    // referenceId "123" gives "a.b.c.W123.d.e.f".
                                    btoAppName = refCodes[0] + "."
                                            + refCodes[1] + "." + refCodes[2]
                                            + ".W" + referenceId + "."
                                            + refCodes[3] + "."
                                            + refCodes[4] + "." + refCodes[5];

                                    // The original code inside the message is swapped for the
                                    // tagged one with replaceAll, which reads the code as a
                                    // regular expression. Together with the lines above, this
                                    // gives the full message for the matching share target.
                                    btoAppName = storeData[0].replaceAll(
                                            storeData[1], btoAppName);

                                    fromAppName = refCodes[0] + "."
                                            + refCodes[1] + "." + refCodes[2]
                                            + ".F" + referenceId + "."
                                            + refCodes[3] + "."
                                            + refCodes[4] + "." + refCodes[5];
                                    fromAppName = storeData[0].replaceAll(
                                            storeData[1], fromAppName);

                                    etoAppName = refCodes[0] + "."
                                            + refCodes[1] + "." + refCodes[2]
                                            + ".E" + referenceId + "."
                                            + refCodes[3] + "."
                                            + refCodes[4] + "." + refCodes[5];

                                    etoAppName = storeData[0].replaceAll(
                                            storeData[1], etoAppName);

                                    stoAppName = refCodes[0] + "."
                                            + refCodes[1] + "." + refCodes[2]
                                            + ".S" + referenceId + "."
                                            + refCodes[3] + "."
                                            + refCodes[4] + "." + refCodes[5];
                                    stoAppName = storeData[0].replaceAll(
                                            storeData[1], stoAppName);
                                } catch (Exception e) {
                                }
                            }
                        }

                    } catch (Exception e) {
                        // When the share text cannot be split as expected, the user sees a toast
                        // and the exception is logged. storeData is set to null, so no chooser is
                        // opened.
                        Toast.makeText(
                                this,
                                "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                        Crashlytics.logException(e);
                        storeData = null;
                    }
                    if (storeData != null) {
                        try {
                            getResources();

                            // Base intent of the chooser, holding the plain share text. It is
                            // changed in place below if an email client is found.
                            Intent emailIntent = new Intent();
                            emailIntent.setAction(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_TEXT,
                                    offer.getShareText());
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            emailIntent.setType("text/plain");
                            PackageManager pm = getPackageManager();
                            // A plain-text ACTION_SEND intent used only to ask the PackageManager
                            // which activities can share text.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");

                            Intent openInChooser = Intent.createChooser(
                                    emailIntent, "Share using");

                            // Each resolved share target is turned into a labelled intent with
                            // text tailored to that target, and all of them are offered as extra
                            // choices in the chooser.
                            List<ResolveInfo> resInfo = pm
                                    .queryIntentActivities(sendIntent, 0);
                            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                            for (int i = 0; i < resInfo.size(); i++) {
                                // wrap each share target in a LabeledIntent with its own text
                                ResolveInfo ri = resInfo.get(i);
                                String packageName = ri.activityInfo.packageName;
                                // A package containing "android.email" is not added to the list.
                                // Instead the chooser's base intent is pointed at it, given the E
                                // variant and the third "|" piece as subject (or "" when absent),
                                // and typed as message/rfc822.
                                if (packageName.contains("android.email")) {
                                    emailIntent.setPackage(packageName);
                                    // shareOfferKey is overwritten on every iteration, so after
                                    // the loop it holds the activity name of the last target
                                    // resolved.
                                    shareOfferKey = ri.activityInfo.name;
                                    emailIntent.putExtra(Intent.EXTRA_TEXT,
                                            etoAppName);
                                    if (storeData.length > 2 && storeData[2] != null) {
                                        emailIntent.putExtra(
                                                Intent.EXTRA_SUBJECT,
                                                storeData[2]);
                                    } else {
                                        emailIntent.putExtra(
                                                Intent.EXTRA_SUBJECT, "");
                                    }
                                    emailIntent.setType("message/rfc822");
                                } else if (packageName.contains("twitter")
                                        || packageName.contains("facebook")
                                        || packageName.contains("mms")
                                        || packageName.contains("android.gm")
                                        || packageName.contains("whatsapp")) {
                                    // Each target is bound to its exact component. Checks run in
                                    // order: facebook, android.gm, android.apps, whatsapp,
                                    // com.android.mms. The first match decides the text, and a
                                    // package that matched the outer test but none of these (for
                                    // example twitter) gets the plain share text.
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(
                                            packageName, ri.activityInfo.name));
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    // Facebook gets the F variant.
                                    if (packageName.contains("facebook")) {

                                        shareOfferKey = ri.activityInfo.name;
                                        intent.putExtra(Intent.EXTRA_TEXT,
                                                fromAppName);
                                    } else if (packageName.contains("android.gm")) {
                                        // The mail client gets the E variant and the third "|"
                                        // piece as subject, or "" when there is none, typed as
                                        // message/rfc822.
                                        shareOfferKey = ri.activityInfo.name;
                                        intent.putExtra(Intent.EXTRA_TEXT,
                                                etoAppName);
                                        if (storeData.length > 2 && storeData[2] != null) {
                                            intent.putExtra(
                                                    Intent.EXTRA_SUBJECT,
                                                    storeData[2]);
                                        } else {
                                            intent.putExtra(
                                                    Intent.EXTRA_SUBJECT, "");
                                        }
                                        intent.setType("message/rfc822");

                                    } else if (packageName
                                            .contains("android.apps")) {
                                        // Reached only for packages that also passed the outer
                                        // test, since this check is nested in that branch. Such a
                                        // package gets the E variant with an empty subject.
                                        shareOfferKey = ri.activityInfo.name;
                                        intent.putExtra(Intent.EXTRA_TEXT,
                                                etoAppName);
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                        intent.setType("message/rfc822");
                                    } else if (packageName.contains("whatsapp")) {

                                        // The WhatsApp package gets the B variant, built with the
                                        // W tag.
                                        shareOfferKey = ri.activityInfo.name;
                                        intent.putExtra(Intent.EXTRA_TEXT,
                                                btoAppName);
                                    } else if (packageName
                                            .contains("com.android.mms")) {

                                        // The stock messaging package gets the S variant.
                                        shareOfferKey = ri.activityInfo.name;
                                        intent.putExtra(Intent.EXTRA_TEXT,
                                                stoAppName);
                                    } else {

                                        shareOfferKey = ri.activityInfo.name;
                                        intent.putExtra(Intent.EXTRA_TEXT,
                                                offer.getShareText());
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                        intent.setType("text/plain");
                                    }

                                    intentList
                                            .add(new LabeledIntent(
                                                    intent,
                                                    packageName,
                                                    ri.loadLabel(pm),
                                                    ri.icon));
                                } else {
                                    // Every other share target, bound to its exact component, gets
                                    // the plain share text.
                                    Intent intent = new Intent();
                                    shareOfferKey = ri.activityInfo.name;
                                    intent.setComponent(new ComponentName(
                                            packageName, ri.activityInfo.name));
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT,
                                            offer.getShareText());
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                    intent.setType("text/plain");
                                    intentList
                                            .add(new LabeledIntent(
                                                    intent,
                                                    packageName,
                                                    ri.loadLabel(pm),
                                                    ri.icon));
                                }
                            }

                            // convert intentList to array
                            LabeledIntent[] extraIntents = intentList
                                    .toArray(new LabeledIntent[intentList
                                            .size()]);

                            // The extra choices are shown next to the base intent's own targets.
                            // Passing them as an array is what lets each target receive its own
                            // text.
                            openInChooser.putExtra(
                                    Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                            startActivity(openInChooser);
                        } catch (Exception e) {
                        }
                    }

                } else if (offerType.equals("UserProfile")) {

                    try {
                        // Profile-update offer. A PUPDATE row is written with the same
                        // update-or-insert rule, with null as the last insert value, and then a
                        // "PUPDATE" report is sent. A successful reply opens ActivityMyProfile in
                        // onResult.
                        AppDatabase db = new AppDatabase(activity);
                        if (db.getOfferId(offer.getPackageName()).equals(
                                offer.getOfferId())) {
                            db.updateOfferInfo(offer.getAppName(),
                                    offer.getPackageName(),
                                    "PUPDATE",
                                    offer.getServerReferenceId(), offer.getOfferId(),
                                    offer.getAmount(),
                                    "PUPDATE",
                                    offer.getDisplayType(),
                                    offer.getOfferDetails(), offer.getCategory(),
                                    offer.getAppUrl(), referenceId,
                                    System.currentTimeMillis());
                        } else {
                            db.insertOfferInfo(offer.getAppName(),
                                    offer.getPackageName(),
                                    "PUPDATE",
                                    offer.getServerReferenceId(), offer.getOfferId(),
                                    offer.getAmount(),
                                    "PUPDATE",
                                    offer.getDisplayType(),
                                    offer.getOfferDetails(), offer.getCategory(),
                                    offer.getAppUrl(), referenceId,
                                    System.currentTimeMillis(),
                                    null);
                        }
                        if (apiClient == null) {
                            apiClient = new ApiClient(
                                    ActivityShareAppsDetail.this,
                                    (android.content.Context) ActivityShareAppsDetail.this);
                        }

                        // The report parameters are built from the database for this package while
                        // the connection is still open. The connection is closed only after the
                        // call.
                        apiClient
                                .sendRequest(
                                        "https://api.rewards.example/app/V3/appReporting?",
                                        false,
                                        RequestParams
                                                .getAppParamsMap(
                                                        ActivityShareAppsDetail.this,
                                                        db,
                                                        offer.getPackageName(),
                                                        "PUPDATE"),
                                        "PUPDATE");
                        db.close();
                    } catch (Exception e) {

                        Crashlytics.logException(e);
                    }

                } else if (offerType.equals("GShare")) {
                    try {
                        // Request code 1 ties the share result to case 1 of onActivityResult,
                        // where a successful share is recorded as GSHARE. If the intent cannot be
                        // built or started, the catch asks the user to install the app.
                        startActivityForResult(buildPlusShareIntent(), 1);
                    } catch (Exception e) {
                        Toast.makeText(this,
                                "Please Install Google Plus to continue",
                                Toast.LENGTH_LONG).show();
                        Crashlytics.logException(e);
                    }

                } else if (offerType.equals("GLike")) {
                    try {
                        // Builds a dialog whose only content is a +1 button centred with 20px
                        // margins. The button is initialized with AppConstants.playStoreUrl and
                        // request code 0.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                this);
                        LinearLayout linearLayout = new LinearLayout(
                                this);

                        final PlusOneButton plusOneBtn = new PlusOneButton(
                                this);

                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        builder.setView(linearLayout);
                        builder.setTitle("Click g+1 button to like");

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 20, 20);
                        plusOneBtn.setLayoutParams(params);
                        plusOneBtn.setSize(PlusOneButton.SIZE_STANDARD);
                        plusOneBtn.setAnnotation(PlusOneButton.ANNOTATION_NONE);
                        // The params just set on the button are fetched back as
                        // LinearLayout.LayoutParams, so that the gravity can be changed on the
                        // same object.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) plusOneBtn
                                .getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;

                        plusOneBtn.initialize(AppConstants.playStoreUrl, 0);

                        linearLayout.addView(plusOneBtn);

                        // The dialog is shown only while the activity is not finishing, because
                        // showing a dialog on a finishing activity can throw.
                        if (!isFinishing())
                            builder.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (offerType.equals("Open")) {

                    try {
                        // Starts the installed app's launch intent. If the package has no launch
                        // intent, the call throws and the catch block runs.
                        startActivity(
                                getPackageManager().
                                        getLaunchIntentForPackage(
                                                offer.getPackageName()));

                    } catch (Exception e) {
                        // app not installed: report the interest and redirect to the store
                        try {

                            String url = "https://api.rewards.example/app/V3/appReporting?deviceId="
                                    + AppUtils.getDeviceId() + "&mobileApp=true&handsetMake="
                                    + Build.MANUFACTURER + "&handsetModel=" + Build.MODEL
                                    + "&mobileAppVersion=" + AppUtils.getAppVersion(activity)
                                    + "&emailId=" + AppUtils.getEmailId(activity)
                                    + "&latitude=" + latitude + "&longitude=" + longitude
                                    + "&mobileOs=Android" + Build.VERSION.RELEASE
                                    + "&udf1=" + AppUtils.getUdf1(activity)
                                    + "&udf2=" + AppUtils.getUdf2()
                                    + "&udf3=" + AppUtils.getUdf3()
                                    + "&udf4=&udf5=&imei=" + AppUtils.getImei(activity)
                                    + "&referenceId=" + referenceId
                                    + "&appName=" + offer.getAppName()
                                    + "&version=&packageName=" + offer.getPackageName()
                                    + "&appId=" + offer.getOfferId()
                                    + "&appCategory=" + offer.getCategory()
                                    + "&appUrl=" + offer.getAppUrl()
                                    + "&appStatus=INTEREST&mcc=" + AppUtils.getMcc()
                                    + "&mnc=" + AppUtils.getMnc(activity)
                                    + "&celId=" + AppUtils.getCellId(activity)
                                    + "&accuracy=" + accuracy
                                    + "&udf6=" + activity.getPackageName()
                                    + "&serverReferenceID=" + offer.getServerReferenceId()
                                    + "&vm=" + defaultPrefs.getBoolean("ROOTED", false);
                            AppDatabase db = new AppDatabase(activity);
                            if (db.getOfferId(offer.getPackageName()).equals(
                                    offer.getOfferId())) {
                                db.updateOfferInfo(offer.getAppName(),
                                        offer.getPackageName(),
                                        "INTEREST",
                                        offer.getServerReferenceId(),
                                        offer.getOfferId(),
                                        offer.getAmount(),
                                        "APP",
                                        offer.getDisplayType(),
                                        offer.getOfferDetails(),
                                        offer.getCategory(),
                                        offer.getAppUrl(),
                                        referenceId,
                                        System.currentTimeMillis());
                            } else {
                                db.insertOfferInfo(offer.getAppName(),
                                        offer.getPackageName(),
                                        "INTEREST",
                                        offer.getServerReferenceId(),
                                        offer.getOfferId(),
                                        offer.getAmount(),
                                        "APP",
                                        offer.getDisplayType(),
                                        offer.getOfferDetails(),
                                        offer.getCategory(),
                                        offer.getAppUrl(),
                                        referenceId,
                                        System.currentTimeMillis(), "false");
                            }
                            db.close();
                            new PlayStoreRedirectTask(
                                    ActivityShareAppsDetail.this)
                                    .execute(new String[] { url });
                        } catch (Exception ex) {
                            Crashlytics.logException(ex);
                        }
                    }

                } else if (offerType.equals("Dialog")) {

                    // Shows the offer's dialog text through AppUtils; nothing is recorded or
                    // reported.
                    AppUtils.showAlertMessage(this,
                            offer.getDialogText());

                } else if (offerType.equals("Feedback")) {
                    try {
                        // Opens the feedback page in the in-app web view, with the URL built by
                        // AppUtils from "feedback?" and the "Feedback" history tag.
                        Intent i = new Intent(
                                ActivityShareAppsDetail.this,
                                OpenURLInWebViewActivity.class);
                        i.putExtra("historyIntentTag",
                                "Feedback");
                        i.putExtra(
                                "url",
                                AppUtils.buildUrl(
                                        ActivityShareAppsDetail.this,
                                        "feedback?"));
                        i.putExtra("isFromProductDetail", true);
                        startActivity(i);
                    } catch (Exception e) {

                    }

                } else if (offerType.equalsIgnoreCase("Deals")) {
                    // Tab-type offers close this screen and switch ActivityMain to the tab matched
                    // earlier, or to the first tab when no title matched. The same pattern repeats
                    // for the following types.
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.equalsIgnoreCase("Invite")) {
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.equalsIgnoreCase("Contest")) {
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.equalsIgnoreCase("Jokes")) {
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.equalsIgnoreCase("News")) {
                    // The News tab is chosen by ActivityMain.newsTabIndex instead of by title.
                    // When the tab adapter holds exactly 10 tabs, a wait toast is shown and the
                    // tab is left as it is.
                    this.finish();

                    try {
                        if (ActivityMain.mainTabs.getTabAdapter().getCount() == 10) {
                            Toast.makeText(
                                    this,
                                    "Please try after few seconds...",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            ActivityMain.mainTabs.selectTab(ActivityMain.newsTabIndex);
                        }
                    } catch (Exception e1) {
                        Crashlytics.logException(e1);
                    }

                } else if (offerType.equals("WebViewTab")) {

                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.equalsIgnoreCase("Portal")) {
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.equalsIgnoreCase("Recharge")) {
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.contains("Call")) {
                    try {
                        // Any type containing "Call" that no earlier check matched carries its
                        // number after a "|". For example, "Call|12345" dials 12345. A type
                        // without a "|" throws, and the tap does nothing.
                        String phoneNo = offerType.split("\\|")[1];
                        Intent call = new Intent(
                                Intent.ACTION_CALL, Uri.parse("tel:"
                                        + phoneNo));
                        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(call);

                    } catch (Exception e) {
                    }

                } else if (offerType.contains("SMS")) {
                    try {
                        // Any type containing "SMS" has the form "SMS|number|body". For example,
                        // "SMS|555|hello" opens a message to 555 prefilled with "hello". Fewer
                        // parts throw, and the tap does nothing.
                        String[] data = offerType.split("\\|");
                        Uri smsUri = Uri.parse("smsto:" + data[1]);
                        Intent smsIntent = new Intent(
                                Intent.ACTION_SENDTO, smsUri);
                        smsIntent.putExtra("sms_body", data[2]);
                        startActivity(smsIntent);
                    } catch (Exception e) {
                    }

                } else if (offerType.contains("OpenActivity")) {

                    String className = null;
                    String packageName = null;
                    try {
                        className = "";
                        packageName = "";

                        // For this type the package-name field holds "package|class". For example,
                        // "com.x|com.x.Main" starts that activity. If the split fails, the names
                        // stay "" and the start attempt is logged to Crashlytics.
                        String offerActivityValue = offer.getPackageName();
                        String[] offerActivityValues = offerActivityValue
                                .split("\\|");

                        packageName = offerActivityValues[0];
                        className = offerActivityValues[1];
                    } catch (Exception e) {

                    }
                    try {

                        Intent i = new Intent();
                        i.setClassName(packageName, className);
                        startActivity(i);
                    } catch (Exception e) {
                        e.getMessage();
                        Crashlytics.logException(e);
                    }
                } else if (offerType.contains("UninstallApp")) {
                    try {
                        // Opens the system uninstall prompt for the offer's package.
                        Uri packageUri = Uri.parse("package:" + offer.getPackageName());
                        startActivity(new Intent(Intent.ACTION_DELETE, packageUri));
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                } else if (offerType.equals("In Progress")) {
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else if (offerType.equalsIgnoreCase("SPL. OFFERS")) {
                    this.finish();

                    ActivityMain.mainTabs.selectTab(position);

                } else {
                    // Any type not matched above closes this screen and switches to the matched
                    // tab, or to the first one.
                    try {
                        this.finish();

                        ActivityMain.mainTabs.selectTab(position);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            // Sent after every install tap, whichever branch ran, including the branches that
            // finish this screen.
            EasyTracker.getInstance(this).send(MapBuilder.createEvent("Offer", "CLick", "Offer Install Button", null).build());
        } else if (v.getId() == R.id.dealDescriptionImageView) {

            try {
                // bannerAction has the form "action|text", and its two parts go to
                // performShareAction. A missing or short value throws, and the tap is ignored.
                performShareAction(bannerAction.split("\\|")[0], bannerAction.split("\\|")[1]);
            } catch (Exception ex) {
            }

        } else if (v.getId() == R.id.adImageView) {

            // Runs the randomly chosen impression action and logs an analytics event labelled with
            // the image's file name.
            performShareAction(adAction, adText);
            EasyTracker.getInstance(this).send(MapBuilder.createEvent("Image Impression", "Clicked", adFileName, (long) 0).build());

        }
    }

    // url/deeplink scheme
    private void performShareAction(String button, String shareText) {
        // Maps an action word to either an intent or a tab switch. Aliases are first turned into
        // tab titles to find the tab index, then turned back so that the branches below see the
        // action names. For example, "Offer" becomes "OFFERS", is found at index i, and becomes
        // "Offer" again. No branch equals "Offer", so the final else finishes and selects tab i.
        // position stays 0, so a word with no matching tab falls back to the first tab.
        try {
            int position = 0;
            String btn = button;
            new StringBuilder(">>>").append(btn).append(">>>")
                    .append(shareText);

            int newPosition = 0;
            boolean tabFound = false;
            // Three action names differ from their tab titles and are rewritten so that the title
            // lookup can match them.
            if (button.equalsIgnoreCase("Offer")) {
                btn = "OFFERS";
            } else if (button.equalsIgnoreCase("InProgressOffer")) {
                btn = "IN PROGRESS";
            } else if (button.equalsIgnoreCase("GoodDeals")) {
                btn = "SPL. OFFERS";
            }

            // The first title equal to btn, ignoring case, gives newPosition and sets tabFound.
            for (int count = 0; count < ActivityMain.tabTitles.size(); count++) {
                if (btn.equalsIgnoreCase(ActivityMain.tabTitles.get(count))) {
                    newPosition = count;
                    tabFound = true;
                    break;
                } else {
                    continue;
                }
            }

            // map tab titles back to action names
            if (btn.equalsIgnoreCase("OFFERS")) {
                // The rewrite is undone, so "IN PROGRESS" and "SPL. OFFERS" reach their own
                // branches as "InProgressOffer" and "GoodDeals".
                btn = "Offer";
            } else if (btn.equalsIgnoreCase("IN PROGRESS")) {
                btn = "InProgressOffer";
            } else if (btn.equalsIgnoreCase("SPL. OFFERS")) {
                btn = "GoodDeals";
            }

            // The text is the URL to open in the in-app web view.
            if (btn.equalsIgnoreCase("WEBVIEW")) {
                try {
                    Intent intent = new Intent(activity,
                            OpenURLInWebViewActivity.class);
                    intent.putExtra("url", shareText);
                    intent.putExtra("isFromProductDetail", true);
                    startActivity(intent);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

            } else if (btn.equalsIgnoreCase("WEBBROWSER")) {

                // The text is a URL for an external browser. If no app can open it, the exception
                // is swallowed.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(shareText));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }

            } else if (btn.equals("SHARE_VIA_WATSAPP")) {
                // Shares the text directly with the WhatsApp package. A missing package, or any
                // failure to start, shows the same toast.
                PackageManager pm = getPackageManager();
                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");

                    pm.getPackageInfo("com.whatsapp",
                            PackageManager.GET_META_DATA);

                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT,
                            shareText);
                    startActivity(waIntent);

                } catch (PackageManager.NameNotFoundException e) {

                    Toast.makeText(this, "WhatsApp not Installed",
                            Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp not Installed",
                            Toast.LENGTH_SHORT).show();

                }

            } else if (btn.equals("SHARE_VIA_APPS")) {
                // Sends the text as an implicit plain-text share, letting the system pick the
                // target.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setType("text/plain");
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(sendIntent);

                } catch (Exception e) {
                    Toast.makeText(
                            this,
                            "No application found to perform this action",
                            Toast.LENGTH_LONG).show();

                }

            }

            else if (btn.equals("INVITE")) {
                // Like the tab branches below, this finishes the screen and then selects the
                // matched tab, or the first tab when tabFound is false.
                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            } else if (btn.equals("HOME")) {
                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            }

            else if (btn.equals("CONTEST")) {

                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            } else if (btn.equals("DEALS")) {

                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            } else if (btn.equals("PORATL")) {

                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            } else if (btn.equals("RECHARGE")) {

                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            } else if (btn.equals("JOKES")) {

                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            }

            else if (btn.equals("NEWS")) {

                // The screen is finished before the check. When the adapter holds exactly 10 tabs,
                // the user gets a wait toast, and the return skips selecting the News tab.
                this.finish();
                try {
                    int count = ActivityMain.mainTabs.getTabAdapter().getCount();
                    new StringBuilder().append(count);
                    if (count == 10) {
                        Toast.makeText(
                                this,
                                "Please try after few seconds...",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ActivityMain.mainTabs.selectTab(ActivityMain.newsTabIndex);
                } catch (Exception exception) {
                    Crashlytics.logException(exception);
                }

            }

            else if (btn.equals("InProgressOffer")) {
                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            } else if (btn.equals("GoodDeals")) {

                this.finish();

                if (tabFound) {
                    ActivityMain.mainTabs.selectTab(newPosition);

                } else {

                    ActivityMain.mainTabs.selectTab(position);
                }

            }

            else if (btn.equals("TWITTER")) {
                // Tries the app's own URI scheme with the text as the screen name. If no app
                // handles it, the web profile opens instead. A failure there escapes to the outer
                // catch and is logged.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("twitter://user?screen_name=" + shareText)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://twitter.com/" + shareText)));

                }
            }

            else if (btn.equals("FACEBOOK")) {

                // Same fallback as TWITTER: the page id goes to the app scheme first and to the
                // web page if that fails.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("fb://page/" + shareText)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://www.facebook.com/" + shareText)));
                }

            } else if (btn.equals("YOUTUBE")) {
                try {
                    // The text has the form "title$description$videoId". A shorter text throws,
                    // the failure is logged, and no player opens.
                    String[] values = shareText.split("\\$");

                    CoreDataObject youtubeOffer = new CoreDataObject();

                    youtubeOffer.setVideoTitle(values[0]);
                    youtubeOffer.setVideoDescription(values[1]);

                    String videoId = values[2];
                    Intent i = new Intent(this, YoutubeAPI.class);
                    i.putExtra("video_code", videoId);
                    i.putExtra("offer_key",
                            youtubeOffer);

                    // The current time in milliseconds, sent as a long, serves as this launch's
                    // reference id.
                    i.putExtra("referenceId",
                            System.currentTimeMillis());
                    startActivity(i);
                } catch (Exception e) {
                    Crashlytics.logException(e);

                }
            }

            else if (btn.equals("FACEBOOK_LIKE")) {
                // The page id is the first "$" piece of the text. The fixed fallback id is used
                // only when splitting throws, which happens for a null text.
                String pageId = "";
                try {
                    pageId = shareText.split("\\$")[0];

                } catch (Exception e) {
                    pageId = "FACEBOOK_PAGE_ID";
                }
                AppUtils.likeFacebookPage(activity, pageId);

            }

            else if (btn.equals("FACEBOOK_POST")) {
                try {
                    // Only the first "$" piece is posted.
                    String[] shareData = shareText.split("\\$");
                    new AppUtils();
                    AppUtils.shareOnFacebook(this, shareData[0]);
                } catch (Exception ex) {
                }

            }

            else {
                try {
                    // Unknown words close the screen and select the matched tab, or the first tab.
                    this.finish();

                    if (tabFound) {
                        ActivityMain.mainTabs.selectTab(newPosition);

                    } else {

                        ActivityMain.mainTabs.selectTab(position);
                    }
                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
            Crashlytics.logException(e);

        }
    }

    /**
     * From API 22, where transition names were set in bindOfferViews, the default back handling
     * runs. On older versions the screen returns RESULT_OK, finishes, and plays the custom return
     * animation.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 22) {
            super.onBackPressed();
        } else {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.righttoleftanimreturn,
                    R.anim.lefttorightanimreturn);
        }
    }

    /**
     * The ad dialog, its image and the image file name are set when a GooglePlay tap builds the
     * dialog. The file name is the label of the analytics event for an ad tap.
     */
    Dialog adDialog = null;
    ImageView adImageView;
    String adFileName;

    /**
     * Holds the activity name of the last share target visited while building the ShareApps
     * chooser.
     */
    String shareOfferKey;

    /**
     * Builds the share intent with plain-text type, the offer's URL as content and the share text
     * as body. If the builder cannot be created it stays null, getIntent throws, and the caller's
     * catch shows the install prompt.
     */
    private Intent buildPlusShareIntent() {
        PlusShare.Builder shareBuilder = null;
        try {
            Uri.parse(getString(R.string.plus_example_deep_link_url) + "/?view=true");
            new StringBuilder().append(getString(R.string.plus_example_deep_link_id)).append("/?view=true");
            shareBuilder = new PlusShare.Builder(this);
            shareBuilder.setType("text/plain");
            shareBuilder.setContentUrl(Uri.parse(offer.getAppUrl()));
            shareBuilder.setText(offer.getShareText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareBuilder.getIntent();
    }


    /**
     * Request 1 is the share started by the GShare branch. On success the share is recorded as
     * GSHARE in the database and reported with tag "GSHARE", and the reply's message is shown as a
     * toast in onResult. Request 2 finishes this screen unless the result was OK, and request 6
     * passes an OK result back and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

        case 1:
            if (resultCode == RESULT_OK) {
                if (resultCode == RESULT_OK) {
                    try {
                        // Same update-or-insert rule as the other branches, with status and type
                        // both set to GSHARE.
                        AppDatabase db = new AppDatabase(activity);
                        if (db.getOfferId(offer.getPackageName()).equals(
                                offer.getOfferId())) {
                            db.updateOfferInfo(offer.getAppName(),
                                    offer.getPackageName(),
                                    "GSHARE",
                                    offer.getServerReferenceId(), offer.getOfferId(),
                                    offer.getAmount(),
                                    "GSHARE",
                                    offer.getDisplayType(),
                                    offer.getOfferDetails(), offer.getCategory(),
                                    offer.getAppUrl(), referenceId,
                                    System.currentTimeMillis());
                        } else {
                            db.insertOfferInfo(offer.getAppName(),
                                    offer.getPackageName(),
                                    "GSHARE",
                                    offer.getServerReferenceId(), offer.getOfferId(),
                                    offer.getAmount(),
                                    "GSHARE",
                                    offer.getDisplayType(),
                                    offer.getOfferDetails(), offer.getCategory(),
                                    offer.getAppUrl(), referenceId,
                                    System.currentTimeMillis(),
                                    "false");
                        }
                        db.close();

                        // Either way the request carries the app parameters for this package with
                        // action GSHARE, read through the database object.
                        if (apiClient == null) {
                            apiClient = new ApiClient(this,
                                    (android.content.Context) this);
                            apiClient
                                    .sendRequest(
                                            "https://api.rewards.example/app/V3/appReporting?",
                                            false,
                                            RequestParams
                                                    .getAppParamsMap(
                                                            ActivityShareAppsDetail.this,
                                                            db,
                                                            offer.getPackageName(),
                                                            "GSHARE"),
                                            "GSHARE");
                        } else {
                            apiClient
                                    .sendRequest(
                                            "https://api.rewards.example/app/V3/appReporting?",
                                            false,
                                            RequestParams
                                                    .getAppParamsMap(
                                                            ActivityShareAppsDetail.this,
                                                            db,
                                                            offer.getPackageName(),
                                                            "GSHARE"),
                                            "GSHARE");
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            break;

        case 2:
            if (resultCode != RESULT_OK) {
                finish();
            }
            break;

        case 6:
            if (resultCode == RESULT_OK) {
                this.setResult(RESULT_OK);
                this.finish();
            }
            break;
        default:
            break;
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it follows the same version-dependent
     * transition. Other items fall to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        switch (item.getItemId()) {

        case android.R.id.home:
            onBackPressed();
            break;

        default:
            flag = super.onOptionsItemSelected(item);

        }
        return flag;
    }

    /**
     * Shows a long Snackbar in the coordinator container, with a Retry action wired to a refresh
     * listener for this screen. A failure to show it is ignored.
     */
    public final void showConnectionError() {
        snackbar = Snackbar
                .make(snackbarContainer,
                        "Can't connnect right now",
                        Snackbar.LENGTH_LONG);
        snackbar.setAction("Retry",
                new ShareRefreshClickListener(this));
        try {
            snackbar.show();
        } catch (Exception e) {
        }
    }

    /**
     * Routes every ApiClient reply by tag. A reply containing "NETWORK_UNAVAILABLE" is handled
     * first with a toast, whatever its tag. Most tags also ignore replies that are null, empty or
     * contain "fail".
     */
    @Override
    public final void onResult(String result, String tag) {

        if (result.contains("NETWORK_UNAVAILABLE")) {
            Toast.makeText(this, "No network available!", Toast.LENGTH_LONG)
                    .show();

        } else if (tag.equals("10002")) {
            // Balance reply: "payload.balance" becomes the wallet text and "payload.udf2" the coin
            // text. Both are cached in LaddooApplication statics, so later onCreate and onResume
            // calls skip the request. A reply without a payload throws into the catch, and the
            // coin bar keeps spinning.
            if (!AppUtils.isNullOrEmpty(result)
                    && !result.contains(failMarker)) {
                try {

                    walletProgressBar.setVisibility(View.GONE);
                    walletBalanceView.setVisibility(View.VISIBLE);
                    walletBalanceView.setTypeface(rupeeTypeface);
                    JSONObject jsonObj = new JSONObject(result).optJSONObject("payload");
                    String walletBalance = jsonObj.getString("balance");
                    LaddooApplication.selectedValue = walletBalance;
                    LaddooApplication.phoneNumber = jsonObj.optString("udf2");
                    walletBalanceView.setTextColor(Color.WHITE);
                    // For example, a balance of "42.5" shows as the R.string.rs symbol followed by
                    // 42.5.
                    walletBalanceView.setText(getResources()
                            .getString(R.string.rs)
                            + walletBalance);
                    coinProgressBar.setVisibility(View.GONE);
                    coinBalanceView.setVisibility(View.VISIBLE);
                    coinBalanceView.setText(LaddooApplication.phoneNumber);

                } catch (Exception ex) {
                    new StringBuilder("exception = ").append(ex);
                    ex.printStackTrace();
                }
            }

        }

        else if (tag.equals("PUPDATE")) {
            // A successful profile report opens the profile screen with this tap's referenceId. A
            // failed one does nothing.
            if (AppUtils.isNullOrEmpty(result)
                    || result.contains(failMarker)) {

            } else {

                Intent i = new Intent(activity,
                        ActivityMyProfile.class);
                i.putExtra("referID", referenceId);
                startActivity(i);
                activity.overridePendingTransition(
                        R.anim.lefttorightanim, R.anim.righttoleftanim);
            }
        }

        else if (tag.equals("FSHARE")) {
            // Shows the reply's "message" as a toast when the reply is usable. The screen is
            // finished whether the reply succeeded or not.
            if (!AppUtils.isNullOrEmpty(result)
                    && !result.contains(failMarker)) {
                try {

                    JSONObject responseObj = new JSONObject(result);
                    Toast.makeText(this, responseObj.getString("message"),
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            this.finish();

        } else if (tag.equals("GSHARE")) {
            // Shows the reply's "message" after a recorded share; the screen stays open.
            if (!AppUtils.isNullOrEmpty(result)
                    && !result.contains(failMarker)) {
                try {

                    JSONObject responseObj = new JSONObject(result);
                    Toast.makeText(this, responseObj.getString("message"),
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        else if (tag.equals("-111")) {
            // This tag brings up the connection-error Snackbar with its Retry action.
            try {

                showConnectionError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("100010")) {

            // Offer details reply. Fields are read with optString, so a missing field becomes "".
            // The description and instructions are loaded as HTML, and the progress views and
            // dividers are switched over. The promo image is loaded, and the two action strings
            // used by onClick are stored.
            if (!AppUtils.isNullOrEmpty(result)
                    && !result.contains(failMarker)) {

                try {
                    JSONObject jsonObj = new JSONObject(result).optJSONObject("payload");
                    description = jsonObj.optString("description");
                    String promoImg = jsonObj.optString("promoImage");
                    offerAction = jsonObj.optString("offerAction");
                    bannerAction = jsonObj.optString("bannerAction");
                    String instr = jsonObj.optString("instruction");
                    descriptionWebView.getSettings().setJavaScriptEnabled(true);
                    // The HTML is loaded with an empty base URL, UTF-8 encoding and JavaScript
                    // enabled on both views. Relative links in the content therefore have no base
                    // to resolve against.
                    descriptionWebView.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
                    shortDescWebView.getSettings().setJavaScriptEnabled(true);
                    shortDescWebView.loadDataWithBaseURL("", instr, "text/html", "UTF-8", "");
                    shortDescWebView.setVisibility(View.VISIBLE);
                    findViewById(R.id.lineViewSecond).setVisibility(View.GONE);
                    findViewById(R.id.lineViewThird).setVisibility(View.VISIBLE);
                    findViewById(R.id.descriptionProgress).setVisibility(View.GONE);
                    findViewById(R.id.shortDescriptionProgress).setVisibility(View.GONE);
                    // The long description view is hidden straight after loading, and the promo
                    // image takes its place on screen.
                    descriptionWebView.setVisibility(View.GONE);
                    dealDescriptionImageView.setVisibility(View.VISIBLE);
                    findViewById(R.id.descriptionImageProgress).setVisibility(View.GONE);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .build();
                    // Loads the promo image into memory and hands the bitmap to
                    // ShareImageDisplayListener. Setting it into dealDescriptionImageView is left
                    // to that listener.
                    ImageLoader.getInstance().loadImage(promoImg, options, new ShareImageDisplayListener(this));
                    // The promo image becomes tappable only when a promo URL came back. Its tap
                    // runs bannerAction through performShareAction.
                    if (promoImg != null && promoImg.length() > 0)
                        dealDescriptionImageView.setOnClickListener(this);
                } catch (JSONException e) {
                } catch (Exception exception) {
                }

            }
        }
    }

}
