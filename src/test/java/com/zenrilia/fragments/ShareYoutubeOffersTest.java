package com.zenrilia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubePlayer;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityShareAppsDetail;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** Share-apps offers, the shopping list, YouTube offers and the video player. */
@RunWith(RobolectricTestRunner.class)
public class ShareYoutubeOffersTest extends AppTestBase {

    static ActivityMain main;

    @Before
    public void freshProcess() {
        freshOfferStatics();
    }

    /** The main screen with the tab order the stand-in ships, and a click on the tab. */
    static <T extends Fragment> T openTab(String name, Class<T> cls) throws Exception {
        serverTabOrder();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        clickTab(main, name);
        waitUntil(() -> fragment(main, cls) != null, 5000);
        return fragment(main, cls);
    }

    static void shareTarget(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Share";
        ri.nonLocalizedLabel = pkg;
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), ri);
    }

    @Test
    public void shareAppsListAndInstalledLog() throws Exception {
        signIn("9876543210");
        // no offer's app on the device yet
        int none = server.received("logInstalledOffers").size();
        openTab("SHARE_APPS", OffersFragment2.class);
        assertTrue(waitUntil(() -> server.received("logInstalledOffers").size() > none, 5000));
        assertEquals("No Offers", server.received("logInstalledOffers").get(none).get("packageName"));

        install("com.example.photoframes");
        freshOfferStatics();
        int logs = server.received("logInstalledOffers").size();
        OffersFragment2 share = openTab("SHARE_APPS", OffersFragment2.class);
        assertTrue(texts(shownList(share)).contains("Photo Frames"));
        waitUntil(() -> server.received("logInstalledOffers").size() > logs, 5000);
        assertEquals("201", server.received("logInstalledOffers").get(logs).get("packageName"));
    }

    @Test
    public void shareAppsOffline() throws Exception {
        signIn("9876543210");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        openTab("SHARE_APPS", OffersFragment2.class);
        assertEquals(context().getString(R.string.please_check_connection), ShadowToast.getTextOfLatestToast());
    }

    /** The chooser gives each app its own text with the referral code rewritten for it. */
    @Test
    public void shareAppsDetailShares() throws Exception {
        signIn("9876543210");
        shareTarget("com.whatsapp");
        shareTarget("com.android.mms");
        RecyclerView list = shownList(openTab("SHARE_APPS", OffersFragment2.class));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityShareAppsDetail detail = startActivity(next);
        assertTrue(shownInWindow(detail.findViewById(R.id.installTextView)));
        tap(detail.findViewById(R.id.installTextView));
        Intent chooser = nextStarted(detail, 5000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Parcelable[] perApp = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, perApp.length);
        for (Parcelable p : perApp) {
            Intent app = (Intent) p;
            String mark = app.getComponent().getPackageName().equals("com.whatsapp") ? ".W" : ".S";
            String text = app.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.matches("Try Photo Frames: .*referrer=in.freeb.app\\" + mark + "\\d+\\.201\\.share\\.v1"));
        }
    }

    /** The SPL. OFFERS tab clicked straight from HOME lists its products; a product opens its page. */
    @Test
    public void shoppingListOpensProduct() throws Exception {
        signIn("9876543210");
        ShoppingListFragment shop = openTab("SPL. OFFERS", ShoppingListFragment.class);
        RecyclerView list = shownList(shop);
        assertTrue(texts(list).contains("Bluetooth earphones"));
        list.getChildAt(1).findViewById(R.id.app_offer_frameLayout).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenURLInWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/earphones", web.getStringExtra("url"));
    }

    /** The YOUTUBE tab's list once its offers have come, laid out. */
    static ListView shownVideos(YoutubeOffersFragment yt) throws Exception {
        ListView list = yt.getView().findViewById(R.id.youtube_offers_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 8000);
        layout(list, 2400);
        return list;
    }

    @Test
    public void youtubeOffersAndHome() throws Exception {
        signIn("9876543210");
        YoutubeOffersFragment yt = openTab("YOUTUBE", YoutubeOffersFragment.class);
        ListView list = shownVideos(yt);
        assertTrue(texts(list).contains("How to recharge in 10 seconds"));
        yt.getView().findViewById(R.id.home_button).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Play time counts only while playing, and is reported once. */
    @Test
    public void videoPlayTimeReportedOnce() throws Exception {
        signIn("9876543210");
        YoutubeOffersFragment yt = openTab("YOUTUBE", YoutubeOffersFragment.class);
        ListView list = shownVideos(yt);
        list.getChildAt(0).performClick();
        YoutubeAPI player = startActivity(shadowOf(main).getNextStartedActivity());
        YouTubePlayer video = youtubePlayer(player);
        assertEquals("dQw4w9WgXcQ", video.getVideoId());
        int reports = server.received("appReporting").size();
        video.play();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        video.pause();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        video.play();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        video.end();
        waitUntil(() -> server.received("appReporting").size() > reports, 5000);
        video.play();
        video.end();
        // a second end reports nothing more
        waitUntil(() -> server.received("appReporting").size() > reports + 1, 1000);
        List<Map<String, String>> sent = server.received("appReporting");
        assertEquals(reports + 1, sent.size());
        assertTrue(sent.get(reports).containsValue("35000"));
        player.findViewById(R.id.youtube_close).performClick();
        assertTrue(player.isFinishing());
    }
}
