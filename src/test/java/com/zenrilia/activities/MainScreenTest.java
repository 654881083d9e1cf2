package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.fragments.OffersFragment;
import com.zenrilia.fragments.PrepaidRechargeFragment;
import com.zenrilia.fragments.RechargeFragment2;
import com.zenrilia.fragments.RechargeNumberFragment;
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
import java.util.List;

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

    /** The main screen of a returning user, with the tab order the stand-in ships. */
    static ActivityMain open() throws Exception {
        serverTabOrder();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static String next(ActivityMain main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
    }

    /** The fragment of that class that the pager shows. */
    static Fragment shown(ActivityMain main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) return f;
        }
        return null;
    }

    @Test
    public void tabsFollowTheServersOrderAndOpenTheirFragments() throws Exception {
        ActivityMain main = launchToMain();
        String[] order = new JSONObject(post("installReporting", "deviceId", AppUtils.getDeviceId(context())))
                .getJSONObject("payload").getString("udf33").split(",");
        assertEquals(order.length, main.tabLayout.getTabCount());
        for (int i = 0; i < order.length; i++) {
            String[] entry = order[i].split("\\|", -1);
            String title = main.tabLayout.getTabAt(i).getText().toString();
            assertEquals(entry[0], ActivityMain.tabNames.get(i));
            assertTrue(title, entry.length > 1 && entry[1].length() > 0 ? title.equals(entry[1])
                    : title.equalsIgnoreCase(entry[0].replace('_', ' ')) && !title.equals(entry[0]));
            assertEquals(entry.length > 2 ? entry[2] : "", ActivityMain.tabUrls.get(i));
        }
        clickTab(main, "RECHARGE");
        assertNotNull(shown(main, RootFragment.class));
        clickTab(main, "OFFERS");
        assertNotNull(shown(main, OffersFragment.class));
        clickTab(main, "HOME");
        assertNotNull(shown(main, WebViewFragment.class));
    }

    /** Opens the drawer with the toolbar's button, lets it slide open, touches the row or the part of it that shows the label. */
    static void drawerRow(ActivityMain main, String label) {
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) main.toolbar.getChildAt(i).performClick();
        }
        drawFrames(main);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = showing(list.getChildAt(i), label);
            if (shown != null) {
                tap(shown);
                drawFrames(main); // the touched row acts, and the drawer slides shut
                return;
            }
        }
        throw new AssertionError("no drawer row " + label + " in " + texts(list));
    }

    /** The shown view, or the first shown view under it, whose texts are the label. */
    static View showing(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (texts(v).trim().equals(label)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = showing(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        ActivityMain main = open();
        drawerRow(main, "My Profile");
        assertEquals(ActivityMyProfile.class.getName(), next(main));
        drawerRow(main, "Help");
        assertEquals(ActivityHelp.class.getName(), next(main));
        drawerRow(main, "About");
        assertEquals(AboutActivity.class.getName(), next(main));
        drawerRow(main, "Feedback");
        String feedback = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        // the page's address carries the user, for the stand-in to know whose feedback it is
        assertTrue(feedback, feedback.contains("feedback?deviceId=" + AppUtils.getDeviceId(context()) + "&")
                && feedback.contains("&mobileNumber=" + NUMBER + "&"));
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

    /** A prepaid recharge made on the RECHARGE tab (number, operator, amount, confirmed) is the menu's recent one. */
    @Test
    public void floatingMenuOpensTheRechargeTabAndRechargesARecentNumber() throws Exception {
        ActivityMain main = open();
        clickTab(main, "OFFERS");
        tapMenu(main);
        main.newRechargeButton.performClick();
        assertEquals("RECHARGE", ActivityMain.tabNames.get(main.viewPager.getCurrentItem()));

        waitFor(main, RechargeFragment2.class).getView().findViewById(R.id.prepaid_layout).performClick();
        waitFor(main, PrepaidRechargeFragment.class);
        PrepaidRechargeFragment.mobileNumberInput.setText("9876512345");
        View form = waitFor(main, RechargeNumberFragment.class).getView();
        form.findViewById(R.id.network_opt_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView operators = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        tap(showing(operators, "AIRTEL"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((EditText) form.findViewById(R.id.amount_edit)).setText("149");
        form.findViewById(R.id.recharge_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(DealsActivityRecharge.class.getName(), nextStarted(main, 5000).getComponent().getClassName());
        int deals = server.received("getDealsOffers").size();

        clickTab(main, "OFFERS");
        tapMenu(main);
        assertEquals(View.VISIBLE, main.firstRecentButton.getVisibility());
        TextView label = (TextView) main.firstRecentButton.getTag(com.github.clans.fab.R.id.fab_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(main.recentRecharges.get(0).getLabel(), label.getText().toString());
        assertTrue(label.getText().toString(), label.getText().toString().contains("9876512345"));
        main.firstRecentButton.performClick();
        Dialog amounts = ShadowDialog.getLatestDialog();
        TextView first = (TextView) amounts.findViewById(R.id.amount_option_first);
        assertEquals("Rs. 149", first.getText().toString().replace("Rs ", "Rs. ").replace("Rs.. ", "Rs. "));
        first.performClick();
        assertTrue(waitUntil(() -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(DealsActivityRecharge.class.getName());
        }, 5000));
        assertEquals(deals + 1, server.received("getDealsOffers").size());
        assertEquals("149", last("getDealsOffers").get("amount"));
    }

    /** Back on the screen through the intent the YouTube tab's Home starts (CLEAR_TOP: a new main screen): one more fetch. */
    @Test
    public void balanceFromGetBalanceShowsAndRefreshesOnReturn() throws Exception {
        int before = server.received("getBalance").size();
        ActivityMain main = open();
        TextView wallet = (TextView) main.findViewById(R.id.tv_wallet_balance);
        assertTrue(waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return server.received("getBalance").size() > before && wallet.getText().toString().matches(".* \\d+(\\.\\d+)?");
        }, 5000));
        int calls = server.received("getBalance").size();
        clickTab(main, "YOUTUBE");
        main.findViewById(R.id.home_button).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
        controller = deliverTo(controller, home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitUntil(() -> server.received("getBalance").size() == calls + 1, 5000));
        waitUntil(() -> server.received("getBalance").size() > calls + 1, 300);
        assertEquals(calls + 1, server.received("getBalance").size());
    }

    /** Coins earned meanwhile (an install the stand-in credits) show once the drawer's refresh is touched. */
    @Test
    public void drawerRefreshShowsTheNewBalanceInTheToolbar() throws Exception {
        ActivityMain main = open();
        TextView coins = (TextView) main.findViewById(R.id.tv_coin_balance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitUntil(() -> coins.getText().toString().matches("\\d+"), 5000));
        String before = coins.getText().toString();
        post("appReporting", "deviceId", AppUtils.getDeviceId(context()), "mobileNumber", NUMBER, "appId", "101", "appStatus", "INSTALL");
        drawerRow(main, "Refresh");
        assertTrue(waitUntil(() -> !coins.getText().toString().equals(before), 5000));
    }

    /** The shipped banner config (INVITE: "true|text|color|link") shows over the pager's bottom, inside the window. */
    @Test
    public void tabBannerShowsItsConfigAndOpensItsLink() throws Exception {
        String[] config = context().getResources().getStringArray(R.array.tab_banner_config)[3].split("\\|");
        ActivityMain main = open();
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
        tap(main.bannerView);
        assertEquals(config[3], shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    static String[] offerPush(String serial, String message, String url, String pkg) {
        return new String[]{"message", message, "title", "FreeB", "longDescription", "", "type", "1", "udf1", "OFFERS",
                "udf2", "false", "udf3", "", "udf4", url, "udf5", pkg, "serial_id", serial, "sound_type", "0", "offerId", ""};
    }

    /** The newest notification's tap, handed to the open main screen as the system does: the screen that shows it. */
    static ActivityMain tapNewestNotification() throws Exception {
        List<Notification> posted = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        controller = deliverTo(controller, shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent());
        return controller.get();
    }

    @Test
    public void pushesCountOnTheBadgeAndTheirTapOpensWhatTheyName() throws Exception {
        ActivityMain main = open();
        deliverPush(offerPush("n0", "Offer 0", "https://offers.example/old", ""));
        deliverPush(offerPush("n1", "New offers", "https://offers.example/new", ""));
        assertEquals("2", main.notificationBadge.getText().toString());
        assertEquals(View.VISIBLE, main.notificationBadge.getVisibility());

        main = tapNewestNotification();
        assertEquals("OFFERS", ActivityMain.tabNames.get(main.viewPager.getCurrentItem()));
        assertEquals("1", main.notificationBadge.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(link), String.valueOf(link.getStringExtra("url")).equals("https://offers.example/new")
                || "https://offers.example/new".equals(link.getDataString()));

        // This app's own package: the update dialog, whose "update" goes to the store.
        deliverPush(offerPush("n2", "Update available", "", context().getPackageName()));
        main = tapNewestNotification();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Update available", ((TextView) update.findViewById(R.id.update_message)).getText().toString());
        update.findViewById(R.id.update_now).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains(context().getPackageName()));
    }

    @Test
    public void ratingDialogSendsLowRatingsToFeedbackAndHighOnesToTheStore() throws Exception {
        shadowOf(context().getPackageManager()).installPackage(packageInfo("com.android.vending"));
        ActivityMain main = open();
        for (float stars : new float[]{2f, 5f}) {
            drawerRow(main, "Rate Us");
            Dialog rating = ShadowDialog.getLatestDialog();
            ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
            rating.findViewById(R.id.rateusButton).performClick();
            Intent i = shadowOf(main).getNextStartedActivity();
            if (stars <= 3) {
                assertTrue(i.getStringExtra("url").contains("feedback?"));
            } else {
                assertEquals("market://details?id=" + context().getPackageName(), i.getDataString());
            }
        }
    }

    static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = name;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = name;
        return p;
    }
}
