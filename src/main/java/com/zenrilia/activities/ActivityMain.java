package com.zenrilia.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.adapters.ExpandableMenuAdapter;
import com.zenrilia.adapters.TabPagerAdapter;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.dataobjects.MenuGroup;
import com.zenrilia.dataobjects.RechargeSuggestion;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.fragments.InviteFragment;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import in.freeb.app.R;

/**
 * The main screen: a toolbar with the wallet and coins balance and the notification badge, the
 * tabs in one pager (names, titles and URLs from the TABORDER pref), the navigation drawer, the
 * floating recharge menu with the recent recharges, the tab banners, and the dialogs that pushes,
 * ratings and updates open.
 */
public class ActivityMain extends AppCompatActivity implements ResultCallback, View.OnClickListener {

    public static ActivityMain instance;
    public static Context appContext;
    public static boolean isActive;
    public static boolean isLive;

    /**
     * Tab keys (HOME, OFFERS, RECHARGE…) in pager order; tabTitles and tabUrls are keyed by the
     * same index. menuNames holds the titles in the same order.
     */
    public static List<String> tabNames = new ArrayList<String>();
    public static List<String> menuNames = new ArrayList<String>();
    public static HashMap<Integer, String> tabTitles = new HashMap<Integer, String>();
    public static HashMap<Integer, String> tabUrls = new HashMap<Integer, String>();

    /**
     * One banner config a tab, "visible|text|color|link": HOME 0, OFFERS 1, IN PROGRESS 2,
     * INVITE 3, CONTEST 4, DEALS 5, SPL. OFFERS 6, PORTAL 7, JOKES 8, RECHARGE 9.
     */
    public static String[] configStrings;
    public static String defaultUrl = "";
    public static String defaultWebUrl = "";
    public static String progressUrl = "";
    public static String portalUrl = "";
    public static String jokesUrl = "";
    public static String contestUrl = "";

    /** The NEWS tab's index; every name below holds the same value. */
    public static int newsTabIndex;
    public static int newsTab;
    public static int newsIndex;
    public static int newsSection;
    public static int newsTabPosition;
    public static String newsTag = "NEWS";

    /** The one tab pager, under each name its callers use. */
    public static MainViewPager viewPager;
    public static MainViewPager pager;
    public static MainViewPager mainTabs;
    public static MainViewPager navigator;
    public static MainViewPager tabController;
    public static MainViewPager tabNavigator;
    public static MainViewPager tabPager;

    public Context context;
    public Context activityContext;
    public Context analyticsContext;
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    public boolean isLoggedIn;
    public boolean isSplashFinished;
    public boolean isScrolling;
    public boolean isDrawerOpen;
    public int previousPageState;
    public int unreadNotificationCount;
    public int bannerPadding;
    public int sidePadding;
    public int bottomPadding;
    public float drawerOffset;
    public String isBannerVisible = "false";
    public String bannerText = "";
    public String bannerColor = "";
    public String bannerLink = "";
    public String rechargeAmount = "";
    public ApiClient apiClient;
    public Dialog adDialog;
    public Dialog updateDialog;
    public Bitmap adBitmap;

    public View bannerView;
    public View bannerLayout;
    public View contactUploadBar;
    public View mainContainer;
    public View headerView;
    public ImageView bannerImageView;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public TextView notificationBadge;
    TextView bannerTextView;
    TextView walletBalanceView;
    TextView coinsBalanceView;
    ProgressBar balanceProgress;

    /** The one coordinator layout: the scroll target of the app bar and every snackbar's anchor. */
    public CoordinatorLayout scrollTarget;
    public CoordinatorLayout rootLayout;
    public CoordinatorLayout snackbarContainer;
    public CoordinatorLayout snackbarAnchor;
    public CoordinatorLayout snackbarParent;
    public CoordinatorLayout snackbarRootView;

    /** The one floating recharge menu, under each name its callers use. */
    public FloatingActionMenu fabMenu;
    public FloatingActionMenu bottomNavigation;
    public FloatingActionMenu menuDrawer;
    public FloatingActionMenu mainLayout;
    public View bottomBar;
    public View bottomView;
    public View actionView;
    public View overlayView;
    public FloatingActionButton newRechargeButton;
    public FloatingActionButton firstRecentButton;
    public FloatingActionButton secondRecentButton;
    public FloatingActionButton thirdRecentButton;
    public FloatingActionButton fourthRecentButton;

    /** The recent recharges the floating menu shows, newest first once it has opened. */
    public ArrayList<RechargeSuggestion> recentRecharges = new ArrayList<RechargeSuggestion>();

    public DrawerLayout drawerLayout;
    public DrawerArrowDrawable drawerAnimator;
    public ExpandableMenuAdapter listAdapter;
    ExpandableListView drawerList;

    MainNotificationReceiver notificationReceiver;
    BalanceCountDownTimer balanceTimer;
    RechargeSuggestion pendingRecharge;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        appContext = getApplicationContext();
        context = this;
        activityContext = this;
        analyticsContext = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences = preferences;
        isLoggedIn = preferences.getBoolean("isAuthenticated", false);
        setContentView(R.layout.activity_main);

        float density = getResources().getDisplayMetrics().density;
        bannerPadding = (int) (16 * density);
        sidePadding = bannerPadding;
        bottomPadding = (int) (72 * density);

        loadTabs();
        bindViews();
        setupToolbar();
        setupPager();
        setupDrawer();
        setupFloatingMenu();

        Timer splashTimer = new Timer();
        splashTimer.schedule(new SplashTimerTask(this, splashTimer), 3000);

        notificationReceiver = new MainNotificationReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter("NotificationReceived"));
        updateNotificationBadge();
        showWelcomeNote();
        handleIntent(getIntent());
    }

    /**
     * Reads the tab order from the TABORDER pref (what the server's tab config sent), or the
     * default order when none was stored. Entries are separated by ',' and each is
     * "NAME|Title|url"; title and url may be left out.
     */
    void loadTabs() {
        tabNames = new ArrayList<String>();
        menuNames = new ArrayList<String>();
        tabTitles = new HashMap<Integer, String>();
        tabUrls = new HashMap<Integer, String>();
        defaultUrl = getString(R.string.default_tab_url);
        defaultWebUrl = defaultUrl;
        progressUrl = "";
        portalUrl = "";
        jokesUrl = "";
        contestUrl = "";
        String order = preferences.getString("TABORDER", "");
        if (order.trim().length() == 0) {
            order = getString(R.string.default_tab_order);
        }
        int newsPosition = 0;
        for (String entry : order.split(",")) {
            String[] parts = entry.split("\\|", -1);
            String name = parts[0].trim().toUpperCase();
            if (name.length() == 0) {
                continue;
            }
            String title = parts.length > 1 && parts[1].trim().length() > 0 ? parts[1].trim() : titleOf(name);
            String url = parts.length > 2 ? parts[2].trim() : "";
            int index = tabNames.size();
            tabNames.add(name);
            menuNames.add(title);
            tabTitles.put(index, title);
            tabUrls.put(index, url);
            if (name.equals("IN PROGRESS")) {
                progressUrl = url;
            } else if (name.equals("PORTAL")) {
                portalUrl = url;
            } else if (name.equals("JOKES")) {
                jokesUrl = url;
            } else if (name.equals("CONTEST")) {
                contestUrl = url;
            } else if (name.equals(newsTag)) {
                newsPosition = index;
            }
        }
        newsTabIndex = newsPosition;
        newsTab = newsPosition;
        newsIndex = newsPosition;
        newsSection = newsPosition;
        newsTabPosition = newsPosition;
        configStrings = getResources().getStringArray(R.array.tab_banner_config);
    }

    static String titleOf(String name) {
        StringBuilder title = new StringBuilder();
        for (String word : name.replace('_', ' ').toLowerCase().split(" ")) {
            if (word.length() > 0) {
                title.append(title.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return title.toString();
    }

    void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rootLayout = (CoordinatorLayout) findViewById(R.id.main_coordinator);
        scrollTarget = rootLayout;
        snackbarContainer = rootLayout;
        snackbarAnchor = rootLayout;
        snackbarParent = rootLayout;
        snackbarRootView = rootLayout;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mainContainer = findViewById(R.id.main_pager_container);
        headerView = mainContainer;
        contactUploadBar = findViewById(R.id.contact_upload_bar);
        bannerView = findViewById(R.id.main_banner_view);
        bannerTextView = (TextView) findViewById(R.id.main_banner_text);
        bannerLayout = findViewById(R.id.main_banner_image_layout);
        bannerImageView = (ImageView) findViewById(R.id.main_banner_image);
        notificationBadge = (TextView) findViewById(R.id.tv_notification_badge);
        walletBalanceView = (TextView) findViewById(R.id.tv_wallet_balance);
        coinsBalanceView = (TextView) findViewById(R.id.tv_coin_balance);
        balanceProgress = (ProgressBar) findViewById(R.id.progressBarWallet);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        bottomNavigation = fabMenu;
        menuDrawer = fabMenu;
        mainLayout = fabMenu;
        bottomBar = fabMenu;
        bottomView = fabMenu;
        actionView = fabMenu;
        overlayView = fabMenu;
        newRechargeButton = (FloatingActionButton) findViewById(R.id.fab_new_recharge);
        firstRecentButton = (FloatingActionButton) findViewById(R.id.fab_recent_first);
        secondRecentButton = (FloatingActionButton) findViewById(R.id.fab_recent_second);
        thirdRecentButton = (FloatingActionButton) findViewById(R.id.fab_recent_third);
        fourthRecentButton = (FloatingActionButton) findViewById(R.id.fab_recent_fourth);
        drawerList = (ExpandableListView) findViewById(R.id.drawer_list);
    }

    void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        drawerAnimator = new DrawerArrowDrawable(this);
        drawerAnimator.setColor(Color.WHITE);
        toolbar.setNavigationIcon(drawerAnimator);
        toolbar.setNavigationOnClickListener(new DrawerToggleClickListener(this));
        findViewById(R.id.walletView).setOnClickListener(new TransactionHistoryClickListener(this));
        findViewById(R.id.coinsView).setOnClickListener(new CoinsHistoryClickListener(this));
        findViewById(R.id.iv_notification).setOnClickListener(new NotificationTabsClickListener(this));
        findViewById(R.id.iv_refresh).setOnClickListener(new RefreshClickListener(this));
        showCachedBalance();
    }

    void setupPager() {
        viewPager = (MainViewPager) findViewById(R.id.viewPager);
        pager = viewPager;
        mainTabs = viewPager;
        navigator = viewPager;
        tabController = viewPager;
        tabNavigator = viewPager;
        tabPager = viewPager;
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this, viewPager));
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        getSupportFragmentManager().addOnBackStackChangedListener(new android.support.v4.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mainContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        new TabPageChangeListener(this).onPageSelected(0);
    }

    /**
     * Drawer groups: 0 the title, 1 the quick links (wallet, recharge, offers, deals,
     * transactions), 2..8 the screens, 9 the social row. No group has children (the adapter
     * counts none).
     */
    void setupDrawer() {
        List<MenuGroup> groups = new ArrayList<MenuGroup>();
        String number = preferences.getString("authenticated_phone_number", "");
        groups.add(new MenuGroup(number.length() > 0 ? number : getString(R.string.app_name), 0));
        groups.add(new MenuGroup("", 0));
        String[] items = getResources().getStringArray(R.array.main_drawer_items);
        for (String item : items) {
            groups.add(new MenuGroup(item, R.drawable.offer));
        }
        groups.add(new MenuGroup("", 0));
        listAdapter = new ExpandableMenuAdapter(this, groups, new HashMap<MenuGroup, List<String>>());
        drawerList.setAdapter(listAdapter);
        drawerList.setOnGroupClickListener(new GroupClickListener(this));
        drawerList.setOnChildClickListener(new ChildClickListener(this));
        drawerLayout.addDrawerListener(new DrawerListener(this));
    }

    void setupFloatingMenu() {
        fabMenu.setClosedOnTouchOutside(true);
        fabMenu.setOnMenuToggleListener(new FabMenuToggleListener(this));
        firstRecentButton.setVisibility(View.GONE);
        secondRecentButton.setVisibility(View.GONE);
        thirdRecentButton.setVisibility(View.GONE);
        fourthRecentButton.setVisibility(View.GONE);
        newRechargeButton.setLabelText("New Recharge");
        newRechargeButton.setOnClickListener(new RechargeTabClickListener2(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        isLive = true;
        isLoggedIn = preferences.getBoolean("isAuthenticated", false);
        restartBalanceTimer();
        updateNotificationBadge();
    }

    /** Fetches the balance once the timer's second has passed; an earlier pending fetch is dropped. */
    void restartBalanceTimer() {
        if (balanceTimer != null) {
            balanceTimer.cancel();
        }
        balanceTimer = new BalanceCountDownTimer(this);
        balanceTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        isLive = false;
        if (balanceTimer != null) {
            balanceTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        handler.postDelayed(new DeferredRefreshRunnable(this), 500);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(3)) {
            drawerLayout.closeDrawer(3);
        } else if (fabMenu != null && fabMenu.isOpened()) {
            fabMenu.close(true);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            mainContainer.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    // ---- tabs -------------------------------------------------------------------------------

    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    public void openTab(int position) {
        viewPager.setCurrentItem(position);
    }

    public void openDeals(int position) {
        viewPager.setCurrentItem(position);
    }

    public void openDealsTab(int position) {
        viewPager.setCurrentItem(position);
    }

    /** Selects the tab whose key or title is the given name; an unknown name changes nothing. */
    public void showSection(String name) {
        for (int i = 0; i < tabNames.size(); i++) {
            if (tabNames.get(i).equalsIgnoreCase(name) || menuNames.get(i).equalsIgnoreCase(name)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    public void openSection(String name) {
        showSection(name);
    }

    public PagerAdapter getTabAdapter() {
        return viewPager.getAdapter();
    }

    public PagerAdapter getPagerAdapter() {
        return viewPager.getAdapter();
    }

    public PagerAdapter getNewsHelper() {
        return viewPager.getAdapter();
    }

    /** Rebuilds the current pages (after a push or a return to the screen) and fetches the balance. */
    public void runDeferredRefresh() {
        try {
            viewPager.getAdapter().notifyDataSetChanged();
            restartBalanceTimer();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    // ---- banners ----------------------------------------------------------------------------

    /**
     * Shows the banner held in isBannerVisible/bannerText/bannerColor/bannerLink. A text that is
     * an image URL loads the image banner instead of the text one.
     */
    public void showBanner() {
        try {
            if (bannerText.trim().startsWith("http")) {
                bannerView.setVisibility(View.GONE);
                ImageLoader.getInstance().loadImage(bannerText.trim(), new AdBitmapShowListener(this));
            } else {
                bannerTextView.setText(bannerText);
                if (bannerColor.trim().length() > 0) {
                    bannerView.setBackgroundColor(Color.parseColor(bannerColor.trim()));
                }
                bannerView.setVisibility(View.VISIBLE);
                bottomNavigation.setPadding(bannerPadding, 0, bannerPadding, getBannerHeight() + bannerPadding);
            }
            View.OnClickListener linkListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(bannerLink);
                }
            };
            bannerView.setOnClickListener(linkListener);
            bannerLayout.setOnClickListener(linkListener);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public int getBannerHeight() {
        int height = bannerView.getHeight();
        if (height <= 0) {
            bannerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = bannerView.getMeasuredHeight();
        }
        return height;
    }

    void openLink(String link) {
        if (link == null || link.trim().length() == 0) {
            return;
        }
        Intent intent = new Intent(this, OpenURLInWebViewActivity.class);
        intent.putExtra("url", link.trim());
        intent.putExtra("isFromProductDetail", true);
        startActivity(intent);
    }

    // ---- drawer -----------------------------------------------------------------------------

    /** Groups 2..8 open, in order: profile, notifications, rate us, share, feedback, help, about. */
    public void handleMenuGroupClick(int groupPosition) {
        Intent intent = null;
        switch (groupPosition) {
            case 2:
                intent = new Intent(this, ActivityMyProfile.class);
                break;
            case 3:
                new NotificationTabsClickListener(this).onClick(null);
                break;
            case 4:
                showRatingDialog();
                break;
            case 5:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.main_share_text) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                intent = Intent.createChooser(share, getString(R.string.main_share_title));
                break;
            case 6:
                intent = new Intent(this, OpenURLInWebViewActivity.class);
                intent.putExtra("historyIntentTag", "Feedback");
                intent.putExtra("url", AppUtils.buildUrl(this, "feedback?"));
                intent.putExtra("isFromProductDetail", true);
                break;
            case 7:
                intent = new Intent(this, ActivityHelp.class);
                break;
            case 8:
                intent = new Intent(this, AboutActivity.class);
                break;
            default:
                return;
        }
        drawerLayout.closeDrawer(3);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /** ChildClickListener's action for a child of group 1; the drawer shows no children, so none comes. */
    public void handleMenuChildClick(int childPosition) {
    }

    // ---- floating menu: recent recharges ----------------------------------------------------

    public void openProduct(RechargeSuggestion item) {
        openRechargeItem(item);
    }

    /**
     * The amount dialog of a recent recharge: its last amounts to pick, or another amount typed
     * in. A valid pick goes on to proceedRecharge.
     */
    public void openRechargeItem(final RechargeSuggestion item) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.main_recharge_amount_dialog);
            ((TextView) dialog.findViewById(R.id.recharge_dialog_title)).setText(item.getLabel());
            LinearLayout optionsLayout = (LinearLayout) dialog.findViewById(R.id.amount_options_layout);
            LinearLayout inputLayout = (LinearLayout) dialog.findViewById(R.id.amount_input_layout);
            TextView first = (TextView) dialog.findViewById(R.id.amount_option_first);
            TextView second = (TextView) dialog.findViewById(R.id.amount_option_second);
            TextView third = (TextView) dialog.findViewById(R.id.amount_option_third);
            final EditText input = (EditText) dialog.findViewById(R.id.amount_input);
            rechargeAmount = "";
            first.setText(getString(R.string.rs) + " " + item.getFirstAmount());
            first.setOnClickListener(new OperatorSelectClickListener(this, optionsLayout, inputLayout, first, second, third, dialog, item, input));
            String secondAmount = item.getSecondAmount();
            if (secondAmount == null || secondAmount.trim().length() == 0) {
                second.setVisibility(View.GONE);
            } else {
                second.setText(getString(R.string.rs) + " " + secondAmount);
                second.setOnClickListener(new OperatorSelectFallbackClickListener(this, optionsLayout, inputLayout, second, first, third, dialog, item, input));
            }
            third.setOnClickListener(new LayoutToggleClickListener(this, optionsLayout, inputLayout));
            dialog.findViewById(R.id.amount_input_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeAmount = input.getText().toString().trim();
                    if (isValidAmount(rechargeAmount)) {
                        dialog.dismiss();
                        proceedRecharge(item, rechargeAmount);
                    } else {
                        input.setError(getString(R.string.main_invalid_amount));
                    }
                }
            });
            dialog.findViewById(R.id.amount_dialog_cancel).setOnClickListener(new DialogDismissClickListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public boolean isValidAmount(String amount) {
        try {
            return amount != null && amount.trim().length() > 0 && Integer.parseInt(amount.trim()) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the recharge of a recent number with the chosen amount to the endpoint of its type;
     * the reply comes back in onResult under that endpoint. A wallet entry opens the recharge tab.
     */
    public void proceedRecharge(RechargeSuggestion item, String amount) {
        String type = item.getType() == null ? "" : item.getType().toUpperCase();
        String endpoint;
        String productType;
        if (type.equals("PREPAID")) {
            endpoint = AppConstants.prepaidRechargeEndpoint;
            productType = "Prepaid";
        } else if (type.equals("POSTPAID")) {
            endpoint = AppConstants.billPaymentEndpoint;
            productType = "Postpaid";
        } else if (type.equals("DTH")) {
            endpoint = AppConstants.dthRechargeEndpoint;
            productType = "DTH";
        } else if (type.equals("DATACARD")) {
            endpoint = AppConstants.dataCardRechargeEndpoint;
            productType = "Datacard";
        } else if (type.equals("LANDLINE")) {
            endpoint = AppConstants.landlineBillPaymentEndpoint;
            productType = "Landline";
        } else {
            showSection("RECHARGE");
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            handleNoConnection();
            return;
        }
        pendingRecharge = item;
        rechargeAmount = amount;
        HashMap<String, String> params = RequestParams.getDeviceParams(this);
        params.put("mobileNumber", item.getMobileNumber());
        params.put("operator", item.getOperator());
        params.put("plan", item.getPlan() == null ? "" : item.getPlan());
        params.put("amount", amount);
        params.put("circle", "");
        params.put("productType", productType);
        params.put("registeredMobileNo", preferences.getString("mobile_number_otp", ""));
        params.put("tokenId", preferences.getString("tokenId", ""));
        params.put("vm", String.valueOf(preferences.getBoolean("ROOTED", false)));
        params.put("cs", AppUtils.generateChecksum(preferences.getString("mobile_number_otp", ""), AppUtils.getChecksumKey(this), amount));
        if (apiClient == null) {
            apiClient = new ApiClient(this, this);
        }
        apiClient.sendRequest(endpoint, true, params, endpoint);
    }

    // ---- server replies ---------------------------------------------------------------------

    @Override
    public void onResult(String result, String tag) {
        if (result == null) {
            result = "";
        }
        if (tag.equals("10002")) {
            onBalance(result);
        } else if (pendingRecharge != null && (tag.equals(AppConstants.prepaidRechargeEndpoint)
                || tag.equals(AppConstants.billPaymentEndpoint) || tag.equals(AppConstants.dthRechargeEndpoint)
                || tag.equals(AppConstants.dataCardRechargeEndpoint) || tag.equals(AppConstants.landlineBillPaymentEndpoint))) {
            onRechargeReply(result);
        } else if (tag.equals("-111") || result.contains("NETWORK_UNAVAILABLE")) {
            if (balanceProgress != null) {
                balanceProgress.setVisibility(View.GONE);
            }
            handleNoConnection();
        }
    }

    void onBalance(String result) {
        try {
            balanceProgress.setVisibility(View.GONE);
            JSONObject json = new JSONObject(result);
            if (!json.optString("status").equals("ok")) {
                return;
            }
            JSONObject payload = json.optJSONObject("payload");
            LaddooApplication.selectedValue = payload.getString("balance");
            LaddooApplication.phoneNumber = payload.optString("udf2");
            showCachedBalance();
            // The invite tab's texts, the share texts with the user's referral links and the web
            // views' outside-link prefixes are kept from the balance reply that carries them, under
            // the names they are read by.
            SharedPreferences.Editor invite = preferences.edit();
            for (String key : new String[]{"invite_message", "invite_description", "bottom_invite_text", "facebook",
                    "REFERRAL_URL", "REFERRAL_URL_SMS", "REFERRAL_URL_EMAIL", "REFERRAL_URL_WHATSAPP",
                    "REFERRAL_URL_FACEBOOK", "REFERRAL_URL_GOOGLEPLUS", "web_urls"}) {
                if (payload.has(key)) {
                    invite.putString(key, payload.getString(key));
                }
            }
            invite.commit();
            // An invite tab created before this reply takes the stored values as it does when shown.
            for (Fragment tab : getSupportFragmentManager().getFragments()) {
                if (tab instanceof InviteFragment) {
                    tab.setUserVisibleHint(tab.getUserVisibleHint());
                }
            }
            String shareImage = payload.optString("udf44");
            if (shareImage.length() > 0 && !shareImage.equals(preferences.getString("watsAppShareImageUrl", ""))) {
                ImageLoader.getInstance().loadImage(shareImage, new WhatsAppShareImageListener(this, preferences.edit(), payload));
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    void showCachedBalance() {
        walletBalanceView.setText(getString(R.string.rs) + " " + LaddooApplication.selectedValue);
        coinsBalanceView.setText(LaddooApplication.phoneNumber);
    }

    void onRechargeReply(String result) {
        RechargeSuggestion item = pendingRecharge;
        pendingRecharge = null;
        if (result.contains("NETWORK_UNAVAILABLE")) {
            handleNoConnection();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String message = json.optString("message");
            if (json.optString("status").equals("ok")) {
                DealRechargeDataObject rechargeObject = new DealRechargeDataObject(item.getMobileNumber(), item.getOperator(), rechargeAmount,
                        item.getPlan() == null ? "" : item.getPlan(), AppUtils.getDeviceId(), "", "", String.valueOf(System.currentTimeMillis()),
                        AppUtils.getAppVersion(this), result, item.getType(), "", "");
                Intent intent = new Intent(this, DealsActivityRecharge.class);
                intent.putExtra("PARCELABLE_OBJECT_TAG", rechargeObject);
                intent.putExtra("rechargeSource", "");
                startActivity(intent);
            } else {
                new AlertDialog.Builder(this).setMessage(message.length() > 0 ? message : getString(R.string.main_recharge_failed))
                        .setPositiveButton("OK", new MessageDismissListener(this)).show();
            }
        } catch (Exception e) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.main_recharge_failed))
                    .setPositiveButton("OK", new ErrorDismissListener(this)).show();
        }
    }

    // ---- messages and dialogs ---------------------------------------------------------------

    public void handleNoConnection() {
        try {
            Snackbar.make(rootLayout, getString(R.string.no_internet_message), Snackbar.LENGTH_LONG)
                    .setAction("Retry", new RefreshClickListener(this)).show();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /** A snackbar whose action launches the package just installed (LaddooApplication.deviceInfo). */
    public void showActionMessage(String message, String action) {
        try {
            Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG)
                    .setAction(action, new LaunchPackageClickListener(this)).show();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void showRatingDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.main_rating_dialog);
            ((TextView) dialog.findViewById(R.id.ratingtext)).setText("We hope you enjoyed "
                    + getString(R.string.app_name) + ", please take a moment to rate us!");
            RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, ratingBar));
            ((Button) dialog.findViewById(R.id.rateusButton)).setOnClickListener(new RateSubmitClickListener(this, ratingBar, preferences, dialog));
            ((Button) dialog.findViewById(R.id.cancelButton)).setOnClickListener(new RateLaterClickListener(this, dialog));
            ((Button) dialog.findViewById(R.id.neverButton)).setOnClickListener(new RatingLaterClickListener(this, preferences, dialog));
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    void showUpdateDialog(String message) {
        if (preferences.getString("isShowUpdateAppDialog", "").equals("No")) {
            return;
        }
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.main_update_dialog);
        if (message != null && message.length() > 0) {
            ((TextView) updateDialog.findViewById(R.id.update_message)).setText(message);
        }
        ((CheckBox) updateDialog.findViewById(R.id.update_dont_show)).setOnCheckedChangeListener(new UpdateDialogCheckListener(this));
        updateDialog.findViewById(R.id.update_later).setOnClickListener(new DismissDialogClickListener(this));
        updateDialog.findViewById(R.id.update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                new MarketLinkClickListener(ActivityMain.this).onClick(updateDialog, 0);
            }
        });
        updateDialog.show();
    }

    /** The server's welcome note, shown once while welcomeFlag is set. */
    void showWelcomeNote() {
        String note = preferences.getString("welcomeNote", "");
        if (note.length() > 0 && preferences.getBoolean("welcomeFlag", false)) {
            preferences.edit().putBoolean("welcomeFlag", false).commit();
            new AlertDialog.Builder(this).setMessage(note).setPositiveButton("OK", new InfoDismissListener(this)).show();
        }
    }

    void updateNotificationBadge() {
        try {
            AppDatabase db = new AppDatabase(this);
            unreadNotificationCount = db.countUnreadGcmNotifications();
            db.close();
            notificationBadge.setText(String.valueOf(unreadNotificationCount));
            notificationBadge.setVisibility(unreadNotificationCount > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * The extras of a push (or of a screen that returns here): the rating popup, the tab named by
     * screen_name, an offer by offerId, then one dialog: a link (url), an app (package_name; this
     * app's own package is the update dialog), the rating prompt (shouldRateUs), or the message.
     */
    void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("shouldShowRatingPopUp", false)
                && preferences.getBoolean("isRatingDialogShow", true) && !preferences.getBoolean("shouldAskToRateUs", false)) {
            showRatingDialog();
        }
        if (!intent.getBooleanExtra("notification", false)) {
            return;
        }
        try {
            String serialId = intent.getStringExtra("serial_id");
            if (serialId != null && serialId.length() > 0) {
                AppDatabase db = new AppDatabase(this);
                db.setGcmNotificationUdf7(serialId, "READ");
                // NetworkChangeIntentService reports it CLICKED once the network is up.
                db.updateGcmNotificationStatus(serialId, "1", "1");
                db.close();
                updateNotificationBadge();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        String screen = intent.getStringExtra("screen_name");
        if (screen != null && screen.length() > 0) {
            showSection(screen);
        }
        String offerId = intent.getStringExtra("offerId");
        if (offerId != null && offerId.length() > 0) {
            for (CoreDataObject offer : LaddooApplication.coreDataList) {
                if (offerId.equals(offer.getOfferId())) {
                    Intent offerIntent = new Intent(this, ActivityOfferDetail.class);
                    offerIntent.putExtra("offer_key", offer);
                    startActivity(offerIntent);
                    return;
                }
            }
        }
        String message = intent.getStringExtra("notification_message");
        String html = intent.getStringExtra("html_message");
        String url = intent.getStringExtra("url");
        String packageName = intent.getStringExtra("package_name");
        if (message == null) {
            message = "";
        }
        if (url != null && url.length() > 0) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton("Open", new UrlLinkClickListener(this))
                    .setNegativeButton("Cancel", new ChoiceDismissListener(this)).show();
        } else if (packageName != null && packageName.equals(getPackageName())) {
            showUpdateDialog(message);
        } else if (packageName != null && packageName.length() > 0 && !AppUtils.isPackageInstalled(packageName, this)) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton("Install", new MarketLinkClickListener(this))
                    .setNegativeButton("Cancel", new ConfirmDismissListener(this)).show();
        } else if (intent.getBooleanExtra("shouldRateUs", false)) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton("Rate us", new RatingDialogClickListener(this))
                    .setNegativeButton("Later", new PromptDismissListener(this)).show();
        } else if (html != null && html.trim().length() > 0) {
            if (html.trim().startsWith("http")) {
                adBitmap = null;
                ImageLoader.getInstance().loadImage(html.trim(), new AdBitmapLoadListener(this));
                handler.postDelayed(new AdDialogRunnable(this, html), 2000);
            } else {
                handler.post(new AdDialogRunnable(this, html));
            }
        }
    }

    /** The ad dialog's image and OK button: close it; the image also opens the push's url. */
    @Override
    public void onClick(View view) {
        try {
            if (adDialog != null) {
                adDialog.dismiss();
            }
            if (view != null && view.getId() == R.id.adImageView) {
                openLink(getIntent().getStringExtra("url"));
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
