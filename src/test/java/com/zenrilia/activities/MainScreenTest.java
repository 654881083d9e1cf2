package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilia.adapters.TabPagerAdapter;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.fragments.OffersFragment;
import com.zenrilia.fragments.RootFragment;
import com.zenrilia.fragments.WebViewFragment;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The main screen's own jobs, as a signed-in user drives them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {
    static final String NUMBER = "9876500011";

    @Before
    public void signedIn() throws Exception {
        AppUtils.initialize(context());
        signIn(NUMBER);
    }

    static ActivityController<ActivityMain> controller;

    static ActivityMain open(Intent intent) {
        controller = Robolectric.buildActivity(ActivityMain.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static String next(ActivityMain main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
    }

    @Test
    public void tabsFollowTheServersOrderAndOpenTheirFragments() throws Exception {
        String[] order = new JSONObject(post("installReporting", "deviceId", AppUtils.getDeviceId(context())))
                .getJSONObject("payload").getString("udf33").split(",");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityMain main = open(nextStarted(splash, 6000, 100));
        assertEquals(order.length, main.tabLayout.getTabCount());
        for (int i = 0; i < order.length; i++) {
            String[] entry = order[i].split("\\|", -1);
            String title = main.tabLayout.getTabAt(i).getText().toString();
            assertEquals(entry[0], ActivityMain.tabNames.get(i));
            assertTrue(title, entry.length > 1 && entry[1].length() > 0 ? title.equals(entry[1])
                    : title.equalsIgnoreCase(entry[0].replace('_', ' ')) && !title.equals(entry[0]));
            assertEquals(entry.length > 2 ? entry[2] : "", ActivityMain.tabUrls.get(i));
        }
        TabPagerAdapter adapter = (TabPagerAdapter) main.getTabAdapter();
        assertTrue(adapter.getItem(ActivityMain.tabNames.indexOf("RECHARGE")) instanceof RootFragment);
        assertTrue(adapter.getItem(ActivityMain.tabNames.indexOf("OFFERS")) instanceof OffersFragment);
        assertTrue(adapter.getItem(ActivityMain.tabNames.indexOf("HOME")) instanceof WebViewFragment);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        ActivityMain main = open(null);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.drawer_list);
        list.performItemClick(null, 2, 2);
        assertEquals(ActivityMyProfile.class.getName(), next(main));
        list.performItemClick(null, 7, 7);
        assertEquals(ActivityHelp.class.getName(), next(main));
        list.performItemClick(null, 8, 8);
        assertEquals(AboutActivity.class.getName(), next(main));
        list.performItemClick(null, 6, 6);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertTrue(feedback.getStringExtra("url").contains("feedback?"));
    }

    /** Taps the floating menu's own button (the child the menu adds without an id) and lets it open. */
    static void tapMenu(ActivityMain main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < main.fabMenu.getChildCount(); i++) {
            View child = main.fabMenu.getChildAt(i);
            if (child instanceof com.github.clans.fab.FloatingActionButton && child.getId() == View.NO_ID) child.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.fabMenu.isOpened());
    }

    @Test
    public void floatingMenuOpensTheRechargeTabAndRechargesARecentNumber() throws Exception {
        AppDatabase db = new AppDatabase(context());
        db.insertOrUpdateRechargeSuggestion("9876512345", "149", "Airtel", "TOPUP", "", "PREPAID", "99", "", "true",
                System.currentTimeMillis());
        db.close();
        ActivityMain main = open(null);
        clickTab(main, "OFFERS");
        tapMenu(main);
        main.newRechargeButton.performClick();
        assertEquals("RECHARGE", ActivityMain.tabNames.get(main.viewPager.getCurrentItem()));

        clickTab(main, "OFFERS");
        tapMenu(main);
        assertEquals(View.VISIBLE, main.firstRecentButton.getVisibility());
        TextView label = (TextView) main.firstRecentButton.getTag(com.github.clans.fab.R.id.fab_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(main.recentRecharges.get(0).getLabel(), label.getText().toString());
        main.firstRecentButton.performClick();
        Dialog amounts = ShadowDialog.getLatestDialog();
        TextView first = (TextView) amounts.findViewById(R.id.amount_option_first);
        assertEquals("Rs. 149", first.getText().toString().replace("Rs ", "Rs. ").replace("Rs.. ", "Rs. "));
        first.performClick();
        assertTrue(waitUntil(() -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(DealsActivityRecharge.class.getName());
        }, 5000));
        assertEquals("149", server.received("getDealsOffers").get(0).get("amount"));
    }

    @Test
    public void balanceFromGetBalanceShowsAndRefreshesOnTheTimer() throws Exception {
        int before = server.received("getBalance").size();
        ActivityMain main = open(null);
        TextView wallet = (TextView) main.findViewById(R.id.tv_wallet_balance);
        assertTrue(waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return server.received("getBalance").size() > before && wallet.getText().toString().matches(".* \\d+(\\.\\d+)?");
        }, 5000));
        int calls = server.received("getBalance").size();
        // Back on the screen with a new intent: the deferred refresh restarts the balance timer, one fetch in all.
        controller.newIntent(new Intent(context(), ActivityMain.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitUntil(() -> server.received("getBalance").size() == calls + 1, 5000));
        waitUntil(() -> false, 300);
        assertEquals(calls + 1, server.received("getBalance").size());
    }

    /** The shipped banner config (INVITE: "true|text|color|link") shows over the pager's bottom, inside the window. */
    @Test
    public void drawerRefreshShowsTheNewBalanceInTheToolbar() throws Exception {
        ActivityMain main = open(null);
        TextView coins = (TextView) main.findViewById(R.id.tv_coin_balance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitUntil(() -> coins.getText().toString().matches("\\d+"), 5000));
        String before = coins.getText().toString();
        post("appReporting", "deviceId", AppUtils.getDeviceId(context()), "mobileNumber", NUMBER, "appId", "101", "appStatus", "INSTALL");
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.drawer_list);
        layout(list, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View divider = list.getChildAt(i).findViewById(R.id.divider_layout);
            if (divider != null && divider.getVisibility() == View.VISIBLE) divider.findViewById(R.id.facebook_menu).performClick();
        }
        assertTrue(waitUntil(() -> !coins.getText().toString().equals(before), 5000));
    }

    @Test
    public void tabBannerShowsItsConfigAndOpensItsLink() {
        String[] config = context().getResources().getStringArray(R.array.tab_banner_config)[3].split("\\|");
        ActivityMain main = open(null);
        clickTab(main, "INVITE");
        assertEquals(View.VISIBLE, main.bannerView.getVisibility());
        assertEquals(config[1], ((TextView) main.findViewById(R.id.main_banner_text)).getText().toString());
        View decor = main.getWindow().getDecorView();
        layout(decor, 800);
        int top = 0;
        for (View v = main.bannerView; v != decor; v = (View) v.getParent()) top += v.getTop();
        int height = main.bannerView.getHeight();
        assertTrue(top + "+" + height, height > 0 && top > main.tabLayout.getBottom() && top + height <= 800);
        assertEquals(height, ActivityMain.viewPager.getPaddingBottom());
        main.bannerView.performClick();
        assertEquals(config[3], shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void badgeCountsUnreadNotifications() {
        ActivityMain main = open(null);
        NotificationInboxTest.push("n0", "Offer 0", "https://x.example/");
        NotificationInboxTest.push("n1", "Offer 1", "https://x.example/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", main.notificationBadge.getText().toString());
        assertEquals(View.VISIBLE, main.notificationBadge.getVisibility());
    }

    @Test
    public void ratingDialogSendsLowRatingsToFeedbackAndHighOnesToTheStore() {
        shadowOf(context().getPackageManager()).installPackage(packageInfo("com.android.vending"));
        for (float stars : new float[]{2f, 5f}) {
            ActivityMain main = open(new Intent().putExtra("shouldShowRatingPopUp", true));
            Dialog rating = ShadowDialog.getLatestDialog();
            ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
            rating.findViewById(R.id.rateusButton).performClick();
            Intent i = shadowOf(main).getNextStartedActivity();
            if (stars <= 3) {
                assertTrue(i.getStringExtra("url").contains("feedback?"));
            } else {
                assertEquals("market://details?id=" + context().getPackageName(), i.getDataString());
            }
            PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("shouldAskToRateUs", false).commit();
        }
    }

    static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = name;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = name;
        return p;
    }

    @Test
    public void pushExtrasOpenWhatTheyName() {
        ActivityMain main = open(new Intent().putExtra("notification", true).putExtra("screen_name", "OFFERS")
                .putExtra("notification_message", "New offers").putExtra("url", "https://offers.example/new"));
        assertEquals("OFFERS", ActivityMain.tabNames.get(main.viewPager.getCurrentItem()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(link), String.valueOf(link.getStringExtra("url")).equals("https://offers.example/new")
                || "https://offers.example/new".equals(link.getDataString()));

        // This app's own package: the update dialog, whose "update" goes to the store.
        ActivityMain again = open(new Intent().putExtra("notification", true)
                .putExtra("package_name", context().getPackageName()).putExtra("notification_message", "Update available"));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Update available", ((TextView) update.findViewById(R.id.update_message)).getText().toString());
        update.findViewById(R.id.update_now).performClick();
        assertTrue(shadowOf(again).getNextStartedActivity().getDataString().contains(context().getPackageName()));
    }
}
