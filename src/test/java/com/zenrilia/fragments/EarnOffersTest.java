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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The earn-offers tab, offer detail and its actions, install tracking, the offers shortcut. */
@RunWith(RobolectricTestRunner.class)
public class EarnOffersTest extends AppTestBase {

    static ActivityMain main;

    /** Each test starts as a fresh process: no offers cached in the app's statics. */
    @Before
    public void freshProcess() {
        freshOfferStatics();
    }

    /** The main screen with the tab order the stand-in ships, and a click on its OFFERS tab. */
    static OffersFragment openOffersTab() throws Exception {
        serverTabOrder();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        clickTab(main, "OFFERS");
        waitUntil(() -> fragment(main, OffersFragment.class) != null, 5000);
        return fragment(main, OffersFragment.class);
    }

    static ActivityOfferDetail follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityOfferDetail.class.getName(), next.getComponent().getClassName());
        return startActivity(next);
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
            drawFrames(main);
            tap(offers.getView().findViewById(R.id.recycler_view_hint)); // the first touch takes the first-run hint away
            pullToRefresh((SwipeRefreshLayout) offers.getView().findViewById(R.id.swipe_refresh_layout));
            waitUntil(() -> server.received("fetchOffers").size() == before + 2, 5000);
            assertEquals(before + 2, server.received("fetchOffers").size());
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** Pulls the list down past the refresh distance and lets go, as a finger does on the window. */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        View window = swipe.getRootView();
        int[] at = new int[2];
        swipe.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 40, 0));
        for (int y = 50; y <= 500; y += 50) window.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, at[0] + 100, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, at[0] + 100, at[1] + 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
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

    /** The window draws its frames, so that the pager has slid to the tab and the finger lands on the hint over the list. */
    @Test
    public void firstRunHintHiddenOnTouchAndCounted() throws Exception {
        signIn("9876543210");
        OffersFragment offers = openOffersTab();
        shownList(offers);
        drawFrames(main);
        View hint = offers.getView().findViewById(R.id.hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        tap(offers.getView().findViewById(R.id.recycler_view_hint));
        assertEquals(View.GONE, hint.getVisibility());
        // the tap's down and up both pass the hint's touch listener, which counts each
        assertEquals(2, prefs().getInt("OFFER_HINT", 0));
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

    /**
     * The detail's install card runs the action that the stand-in names for the offer, and a banner its own. The shipped
     * catalogue holds only store, profile and recharge offers, so this stand-in's catalogue is a copy whose offers list has
     * one offer per action, and a banner that opens the PORTAL tab.
     */
    @Test
    public void detailActionsByActionType() throws Exception {
        String[] actions = {"WebView", "WebBrowser", "MESSAGE", "EMAIL", "Call|121", "SMS|121|BAL", "ADD_BENEFICIARY", "UserProfile", "Recharge"};
        File data = Files.createTempDirectory("catalogue").toFile();
        for (File f : new File("stubs/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(new File(data, "offers.json").toPath()), "UTF-8"));
        JSONArray offers = new JSONArray();
        for (String action : actions) {
            offers.put(new JSONObject(catalogue.getJSONArray("offers").getJSONObject(2).toString()).put("offerId", "9" + offers.length())
                    .put("appName", "Offer " + action).put("udf3", action).put("offerAction", action).put("linkName", "https://offers.example/page").put("altText", "Join me"));
        }
        offers.put(new JSONObject(catalogue.getJSONArray("offers").getJSONObject(3).toString()).put("offerId", "99").put("offerAction", "PORTAL"));
        Files.write(new File(data, "offers.json").toPath(), catalogue.put("offers", offers).toString().getBytes("UTF-8"));
        System.setProperty("freeb.stub.data", data.getPath());
        try {
            withOwnServer(() -> {
                signIn("9876543210");
                RecyclerView list = shownList(openOffersTab());
                Intent web = runAction(list, "WebView");
                assertEquals(OpenURLInWebViewActivity.class.getName(), web.getComponent().getClassName());
                assertEquals("https://offers.example/page", web.getStringExtra("url"));
                assertEquals(Intent.ACTION_VIEW, runAction(list, "WebBrowser").getAction());
                assertEquals("vnd.android-dir/mms-sms", runAction(list, "MESSAGE").getType());
                assertEquals(Intent.ACTION_CHOOSER, runAction(list, "EMAIL").getAction());
                assertEquals("tel:121", runAction(list, "Call|121").getDataString());
                Intent sms = runAction(list, "SMS|121|BAL");
                assertEquals("smsto:121", sms.getDataString());
                assertEquals("BAL", sms.getStringExtra("sms_body"));
                assertEquals(AddPayeeActivity.class.getName(), runAction(list, "ADD_BENEFICIARY").getComponent().getClassName());
                Intent profile = runAction(list, "UserProfile");
                assertEquals(ActivityMyProfile.class.getName(), profile.getComponent().getClassName());
                assertEquals("PUPDATE", last("appReporting").get("appStatus"));
                runAction(list, "Recharge");
                assertEquals(ActivityMain.tabNames.indexOf("RECHARGE"), ActivityMain.viewPager.getCurrentItem());
                // the banner opens the PORTAL tab wherever the server's order puts it
                layout(list, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(list.getChildAt(i))) == 1) list.getChildAt(i).performClick();
                }
                assertEquals(ActivityMain.tabNames.indexOf("PORTAL"), ActivityMain.viewPager.getCurrentItem());
                return null;
            });
        } finally {
            System.clearProperty("freeb.stub.data");
        }
    }

    /** Clicks the offer's row, waits for the stand-in's detail reply, clicks the install card; what that starts. */
    static Intent runAction(RecyclerView list, String action) throws Exception {
        layout(list, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Offer " + action + "\n")) list.getChildAt(i).performClick();
        }
        ActivityOfferDetail detail = follow(main);
        waitUntil(() -> detail.findViewById(R.id.descriptionProgress).getVisibility() == View.GONE, 5000);
        detail.findViewById(R.id.installTextView).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null || detail.isFinishing(), 5000);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void facebookShareWithoutTheAppGivesTheWebSharerTheLink() throws Exception {
        signIn("9876543210");
        shownList(openOffersTab()).getChildAt(0).performClick();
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

    /** An unconsumed offer flagged udf1 is left out once its app is on the device, not for an app whose name only begins with its. */
    @Test
    public void installedOfferIsLeftOut() throws Exception {
        signIn("9876543210");
        install("com.example.cricketlive");
        install("com.example.quizmaster.lite");
        String shown = texts(shownList(openOffersTab()));
        assertTrue(shown.contains("Quiz Master"));
        assertFalse(shown.contains("Cricket Live"));
    }

    /**
     * A first start through the splash keeps the install reply's switch for the bundled offers; at the next start the
     * server does not answer, and the bundled offers written on first run are shown.
     */
    @Test
    public void localOffersWhenFetchDoesNotAnswer() throws Exception {
        signIn("9876543210");
        launchToMain();
        withServerDown(() -> {
            main = launchToMain();
            clickTab(main, "OFFERS");
            OffersFragment offers = fragment(main, OffersFragment.class);
            assertTrue(main.getFileStreamPath("Offers.txt").length() > 0);
            assertFalse(prefs().getBoolean("ISFIRST_SHOW", true));
            RecyclerView list = offers.getView().findViewById(R.id.recycler_view);
            assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 12000));
            return null;
        });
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
        ShortcutActivity shortcut = startActivity(launch);
        GridView grid = (GridView) shortcut.findViewById(R.id.gridViewShortcut);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 8000);
        layout(grid, 2400);
        assertTrue(texts(grid).contains("Quiz Master"));
        grid.getChildAt(0).performClick();
        assertEquals("101", ((CoreDataObject) follow(shortcut).getIntent().getParcelableExtra("offer_key")).getOfferId());
    }
}
