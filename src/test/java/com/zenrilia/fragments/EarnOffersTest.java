package com.zenrilia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityMyProfile;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.AddPayeeActivity;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.services.AppInstallIntentService;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.shortcuts.ShortcutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** Issue 10: the earn-offers tab, offer detail and its actions, install tracking, the offers shortcut. */
@RunWith(RobolectricTestRunner.class)
public class EarnOffersTest extends AppTestBase {

    static ActivityMain main;

    /** Each test starts as a fresh process: no offers cached in the app's statics. */
    @Before
    public void freshProcess() {
        freshOfferStatics();
    }

    static OffersFragment openOffersTab() throws Exception {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        clickTab(main, "OFFERS");
        waitUntil(() -> fragment(main, OffersFragment.class) != null, 5000);
        return fragment(main, OffersFragment.class);
    }

    static ActivityOfferDetail follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityOfferDetail.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityOfferDetail.class, next).setup().get();
    }

    /** The window draws its frames here, so the pull's spinner animation ends in the refresh listener, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offersListFromFetch() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        try {
            signIn("9876543210");
            int before = server.received("fetchOffers").size();
            OffersFragment offers = openOffersTab();
            String shown = texts(shownList(offers));
            assertTrue(shown, shown.contains("Quiz Master") && shown.contains("Cricket Live") && shown.contains("Rs.15"));
            assertEquals(before + 1, server.received("fetchOffers").size());
            assertTrue(main.getFileStreamPath("OffersNotification.txt").length() > 0);
            pullToRefresh((SwipeRefreshLayout) offers.getView().findViewById(R.id.swipe_refresh_layout));
            waitUntil(() -> server.received("fetchOffers").size() == before + 2, 5000);
            assertEquals(before + 2, server.received("fetchOffers").size());
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** Pulls the list down past the refresh distance and lets go, as a finger does. */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        for (int y = 50; y <= 500; y += 50) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void failedFetchShowsMessageAndRefresh() throws Exception {
        // authenticated on the device, but the number never reached the server
        prefs().edit().putBoolean("accepted_terms", true).putBoolean("new_intro_screen", true)
                .putBoolean("isAuthenticated", true).commit();
        withOwnServer(() -> {
            OffersFragment offers = openOffersTab();
            View refresh = offers.getView().findViewById(R.id.refereshButton);
            waitUntil(() -> refresh.getVisibility() == View.VISIBLE, 5000);
            assertTrue(texts(offers.getView()).contains("Mobile number not registered"));
            refresh.performClick();
            assertEquals(ActivityMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            return null;
        });
    }

    @Test
    public void emptyListShowsNoOffersView() throws Exception {
        withOwnServer(() -> {
            signIn("9876543210");
            for (String id : new String[]{"101", "102", "103", "104"}) {
                post("appReporting", "deviceId", com.zenrilia.utils.AppUtils.getDeviceId(),
                        "mobileNumber", "9876543210", "appId", id, "appStatus", "INSTALL");
            }
            OffersFragment offers = openOffersTab();
            View empty = offers.getView().findViewById(R.id.noOfferLayout);
            waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
            assertTrue(texts(empty), texts(empty).contains(main.getString(R.string.no_offers_available)));
            assertEquals(AppOpenService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
            return null;
        });
    }

    @Test
    public void firstRunHintHiddenOnTouchAndCounted() throws Exception {
        signIn("9876543210");
        OffersFragment offers = openOffersTab();
        shownList(offers);
        View hint = offers.getView().findViewById(R.id.hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        offers.getView().findViewById(R.id.recycler_view_hint)
                .dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(1, prefs().getInt("OFFER_HINT", 0));
        // counted: the next opening shows no hint
        OffersFragment again = openOffersTab();
        shownList(again);
        assertEquals(View.GONE, again.getView().findViewById(R.id.hint).getVisibility());
    }

    /** Store install: INTEREST report, database row, AppOpenService, then the store redirect; then the install broadcast. */
    @Test
    public void installOfferAndTrackInstall() throws Exception {
        withOwnServer(() -> {
            signIn("9876543210");
            RecyclerView list = shownList(openOffersTab());
            list.getChildAt(0).performClick();
            ActivityOfferDetail detail = follow(main);
            waitUntil(() -> !server.received("individualOffers").isEmpty(), 5000);
            assertTrue(texts(detail).contains("Quiz Master"));
            // the install button is on screen; the first touch goes through the first-run hint to it
            assertTrue(shownInWindow(detail.findViewById(R.id.installTextView)));
            tap(detail.findViewById(R.id.installTextView));
            waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 8000);
            assertEquals(AppOpenService.class.getName(), shadowOf(detail).getNextStartedService().getComponent().getClassName());
            Intent store = shadowOf(detail).getNextStartedActivity();
            assertEquals("market://details?id=com.example.quizmaster", store.getDataString().replaceAll("&.*", ""));
            assertEquals("INTEREST", server.received("appReporting").get(0).get("appStatus"));
            AppDatabase db = new AppDatabase(context());
            assertEquals("INTEREST", db.getOfferStatus("com.example.quizmaster"));

            // the app is installed: the receiver hands the broadcast to the service
            sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.quizmaster")));
            Intent service = shadowOf((android.app.Application) context()).getNextStartedService();
            assertEquals(AppInstallIntentService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildIntentService(AppInstallIntentService.class, service).create().startCommand(0, 1);
            waitUntil(() -> "INSTALL".equals(db.getOfferStatus("com.example.quizmaster")), 5000);
            assertEquals("INSTALL", db.getOfferStatus("com.example.quizmaster"));
            waitUntil(() -> server.received("appReporting").size() == 2, 5000);
            Map<String, String> report = server.received("appReporting").get(1);
            assertEquals("INSTALL", report.get("appStatus"));
            waitUntil(() -> texts(main).contains("Quiz Master is installed"), 3000);
            assertTrue(texts(main), texts(main).contains("Quiz Master is installed"));
            return null;
        });
    }

    /** The detail's install card runs the offer's own action when the server names none. */
    @Test
    public void detailActionsByActionType() throws Exception {
        signIn("9876543210");
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        int before = server.received("appReporting").size();
        assertEquals(OpenURLInWebViewActivity.class.getName(), runAction("WebView").getComponent().getClassName());
        assertEquals("https://offers.example/page", runAction("WebView").getStringExtra("url"));
        assertEquals(Intent.ACTION_VIEW, runAction("WebBrowser").getAction());
        assertEquals("vnd.android-dir/mms-sms", runAction("MESSAGE").getType());
        assertEquals(Intent.ACTION_CHOOSER, runAction("EMAIL").getAction());
        assertEquals("tel:121", runAction("Call|121").getDataString());
        Intent sms = runAction("SMS|121|BAL");
        assertEquals("smsto:121", sms.getDataString());
        assertEquals("BAL", sms.getStringExtra("sms_body"));
        assertEquals(AddPayeeActivity.class.getName(), runAction("ADD_BENEFICIARY").getComponent().getClassName());
        Intent profile = runAction("UserProfile");
        assertEquals(ActivityMyProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("PUPDATE", server.received("appReporting").get(before).get("appStatus"));
        runAction("Recharge");
        assertEquals(ActivityMain.tabNames.indexOf("RECHARGE"), ActivityMain.viewPager.getCurrentItem());
    }

    static Intent runAction(String action) throws Exception {
        CoreDataObject offer = new CoreDataObject();
        offer.setOfferId("999");
        offer.setAppName("Test offer");
        offer.setUdf3(action);
        offer.setLinkName("https://offers.example/page");
        offer.setAltText("Join me");
        ActivityOfferDetail detail = Robolectric.buildActivity(ActivityOfferDetail.class,
                new Intent(context(), ActivityOfferDetail.class).putExtra("offer_key", offer)).setup().get();
        waitUntil(() -> false, 300);
        detail.findViewById(R.id.installTextView).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null || detail.isFinishing(), 5000);
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Signs in with the stand-in's shipped tab order and clicks the tab from HOME. */
    static <T extends android.support.v4.app.Fragment> T clickShippedTab(String name, Class<T> cls) throws Exception {
        signIn("9876543210");
        serverTabOrder();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        clickTab(main, name);
        waitUntil(() -> fragment(main, cls) != null, 5000);
        return fragment(main, cls);
    }

    @Test
    public void splOffersTabClickedFromHomeListsItsItems() throws Exception {
        assertTrue(texts(shownList(clickShippedTab("SPL. OFFERS", ShoppingListFragment.class))).contains("Bluetooth earphones"));
    }

    @Test
    public void facebookShareWithoutTheAppGivesTheWebSharerTheLink() throws Exception {
        shownList(clickShippedTab("OFFERS", OffersFragment.class)).getChildAt(0).performClick();
        ActivityOfferDetail detail = follow(main);
        detail.findViewById(R.id.facebookImageView).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode("https://play.google.com/store/apps/details?id=in.freeb.app"),
                shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** A device refuses the offer detail's Call action and hides the installed apps without these. */
    @Test
    public void callAndInstalledAppsPermissionsAreDeclared() throws Exception {
        List<String> asked = java.util.Arrays.asList(context().getPackageManager()
                .getPackageInfo(context().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(asked.contains(android.Manifest.permission.CALL_PHONE));
        assertTrue(asked.contains(android.Manifest.permission.QUERY_ALL_PACKAGES));
    }

    /** An unconsumed offer flagged udf1 is left out once its app is on the device. */
    @Test
    public void installedOfferIsLeftOut() throws Exception {
        signIn("9876543210");
        install("com.example.cricketlive");
        String shown = texts(shownList(openOffersTab()));
        assertTrue(shown.contains("Quiz Master"));
        assertFalse(shown.contains("Cricket Live"));
    }

    /** With no answer in time, the bundled offers written on first run are shown. */
    @Test
    public void localOffersWhenFetchDoesNotAnswer() throws Exception {
        signIn("9876543210");
        prefs().edit().putBoolean("isShowLocalOffers", true).commit();
        System.setProperty("freeb.api.url", "http://127.0.0.1:1");
        try {
            OffersFragment offers = openOffersTab();
            assertTrue(main.getFileStreamPath("Offers.txt").length() > 0);
            assertFalse(prefs().getBoolean("ISFIRST_SHOW", true));
            RecyclerView list = offers.getView().findViewById(R.id.recycler_view);
            assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 12000));
        } finally {
            System.setProperty("freeb.api.url", "http://127.0.0.1:" + server.port());
        }
    }

    @Test
    public void shortcutMadeOnceAndOpensOffers() throws Exception {
        signIn("9876543210");
        shownList(openOffersTab());
        List<Intent> sent = shadowOf((android.app.Application) context()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
        assertTrue(prefs().getBoolean("isIconCreated", false));
        Intent launch = sent.stream().filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .findFirst().get().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class, launch).setup().get();
        GridView grid = (GridView) shortcut.findViewById(R.id.gridViewShortcut);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 8000);
        layout(grid, 2400);
        assertTrue(texts(grid).contains("Quiz Master"));
        grid.getChildAt(0).performClick();
        assertEquals("101", ((CoreDataObject) follow(shortcut).getIntent().getParcelableExtra("offer_key")).getOfferId());
    }
}
