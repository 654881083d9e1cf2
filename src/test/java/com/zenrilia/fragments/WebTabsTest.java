package com.zenrilia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrilia.activities.ActivityMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The web tabs, INVITE, the services tab and the number verification entry, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest extends AppTestBase {

    ActivityMain main;

    static String base() {
        return "http://127.0.0.1:" + server.port() + "/app/V3/";
    }

    @Before
    public void start() throws Exception {
        // Robolectric's default networks carry no type name; a device's say WIFI / MOBILE.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        signIn("9876543210");
        serverTabOrder();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T open(String name, Class<T> cls) throws Exception {
        clickTab(main, name);
        final Fragment[] f = new Fragment[1];
        waitUntil(() -> {
            for (Fragment g : main.getSupportFragmentManager().getFragments())
                if (cls.isInstance(g) && g.getView() != null && g.getUserVisibleHint()) f[0] = g;
            return f[0] != null;
        }, 5000);
        assertNotNull(name, f[0]);
        return (T) f[0];
    }

    /** What the renderer hands the chrome client for a loaded page: its <title>. */
    static String title(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return android.text.Html.fromHtml(html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"))).toString();
        }
    }

    static String loaded(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    static WebViewClient client(WebView w) {
        return shadowOf(w).getWebViewClient();
    }

    Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void everyTabShowsAndEachWebTabLoadsItsPageAndHomeTitleDrivesTopBarAndShare() throws Exception {
        // every tab that ActivityMain and TabPagerAdapter know, in the order the stand-in ships
        assertEquals(java.util.Arrays.asList("HOME", "RECHARGE", "OFFERS", "DEALS", "MONEY_TRANSFER", "SHARE_APPS", "SPL. OFFERS",
                "YOUTUBE", "NEWS", "JOKES", "CONTEST", "PORTAL", "IN PROGRESS", "KONSA PHONE KHARIDU", "INVITE", "JALDEVEL_SURVEY"),
                ActivityMain.tabNames);
        assertEquals(16, main.tabLayout.getTabCount());
        WebViewFragment home = open("HOME", WebViewFragment.class);
        assertEquals(base() + "home", loaded(home.webView));
        Object[][] pages = {{"NEWS", WebViewFragment.class, "news", "News"}, {"JOKES", WebViewFragment2.class, "jokes", "Jokes"},
                {"CONTEST", WebViewFragment3.class, "contest", "Contest"}, {"PORTAL", WebPageFragment.class, "portal", "Portal"},
                {"IN PROGRESS", OpenUrlFragment.class, "inprogress", "In progress"}};
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked")
            Fragment tab = open((String) p[0], (Class<Fragment>) p[1]);
            String url = loaded(ReflectionHelpers.<WebView>getField(tab, "webView"));
            assertEquals(base() + p[2], url);
            assertEquals(p[3], new org.json.JSONObject(title(url)).getString("title"));
        }

        shadowOf(home.webView).getWebChromeClient().onReceivedTitle(home.webView, title(loaded(home.webView)));
        assertEquals(View.VISIBLE, home.topBar.getVisibility());
        assertEquals("Home", home.titleView.getText().toString());
        assertEquals(View.VISIBLE, home.shareButton.getVisibility());
        home.shareButton.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Recharge and earn rewards " + base() + "home", share.getStringExtra(Intent.EXTRA_TEXT));

    }

    @Test
    public void linksRouteAsEachClientSays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("web_urls", "https://outside.example/|x").commit();
        install("com.whatsapp");
        WebView[] views = {open("HOME", WebViewFragment.class).webView, open("JOKES", WebViewFragment2.class).webView,
                open("CONTEST", WebViewFragment3.class).webView, open("PORTAL", WebPageFragment.class).webView,
                open("IN PROGRESS", OpenUrlFragment.class).webView};
        for (WebView w : views) {
            WebViewClient c = client(w);
            String who = c.getClass().getSimpleName();
            next();
            assertTrue(c.shouldOverrideUrlLoading(w, "https://outside.example/page"));
            assertEquals(who, "https://outside.example/page", String.valueOf(shadowOf(main.getApplication()).getNextStartedActivity().getData()));
            c.shouldOverrideUrlLoading(w, "https://play.google.com/store/apps/details?id=x");
            Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
            assertEquals(who, Intent.ACTION_VIEW, store.getAction());
            c.shouldOverrideUrlLoading(w, "whatsapp://send?text=Hi");
            Intent wa = shadowOf(main.getApplication()).getNextStartedActivity();
            assertEquals(who, "com.whatsapp", wa.getPackage());
            c.shouldOverrideUrlLoading(w, "tel:18001234567");
            Intent dial = shadowOf(main.getApplication()).getNextStartedActivity();
            assertEquals(who, Intent.ACTION_DIAL, dial.getAction());
            c.shouldOverrideUrlLoading(w, "invite");
            assertEquals(who, ActivityMain.tabNames.indexOf("INVITE"), ActivityMain.viewPager.getCurrentItem());
            c.shouldOverrideUrlLoading(w, base() + "news");
            assertEquals(who, base() + "news", loaded(w));
        }
    }

    @Test
    public void offlineShowsErrorPageBackGoesBackDownloadsOpenOutside() throws Exception {
        WebViewFragment2 jokes = open("JOKES", WebViewFragment2.class);
        WebView w = jokes.webView;
        client(w).shouldOverrideUrlLoading(w, base() + "news");
        shadowOf(w).pushEntryToHistory(base() + "jokes");
        shadowOf(w).pushEntryToHistory(base() + "news");
        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(w, "getListenerInfo"), "mOnKeyListener");
        assertTrue(back.onKey(w, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertFalse(back.onKey(w, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(null);
        client(w).shouldOverrideUrlLoading(w, base() + "home");
        assertEquals("file:///android_asset/error.html", loaded(w));
        WebViewFragment3 contest = open("CONTEST", WebViewFragment3.class);
        assertEquals("file:///android_asset/error.html", loaded(contest.webView));
        shadowOf(contest.webView).getDownloadListener().onDownloadStart(base() + "file.apk", "", "", "application/octet-stream", 10);
        assertEquals(base() + "file.apk", String.valueOf(next().getData()));
    }

    @Test
    public void inviteSharesTheReferralTexts() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("invite_message", "<b>Invite and earn</b>")
                .putString("invite_description", "Invite friends, earn coins")
                .putString("REFERRAL_URL_EMAIL", "Mail: https://r.example/E1")
                .putString("REFERRAL_URL_WHATSAPP", "Join me on FreeB: https://r.example/W1")
                .putString("REFERRAL_URL_SMS", "Join me: https://r.example/S1").commit();
        InviteFragment invite = open("INVITE", InviteFragment.class);
        assertTrue(texts(invite.getView()).contains("Invite friends, earn coins"));
        install("com.whatsapp");
        invite.getView().findViewById(R.id.rl_watsappBtn).performClick();
        Intent wa = next();
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("Join me on FreeB: https://r.example/W1", wa.getStringExtra(Intent.EXTRA_TEXT));
        // the share image that ActivityMain saved goes along through the app's provider
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("watsAppShareImageUrl", "https://media.example/share.png").commit();
        java.io.File image = new java.io.File(context().getCacheDir(), "watsAppShareImage.png");
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(com.zenrilia.provider.ImageProvider.class, "in.freebapp.provider");
        invite.getView().findViewById(R.id.rl_watsappBtn).performClick();
        android.net.Uri stream = next().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(3, main.getContentResolver().openInputStream(stream).read(new byte[8]));
        android.content.pm.ResolveInfo sms = new android.content.pm.ResolveInfo();
        sms.activityInfo = new android.content.pm.ActivityInfo();
        sms.activityInfo.packageName = "com.android.mms";
        sms.activityInfo.name = "com.android.mms.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sms);
        invite.getView().findViewById(R.id.rl_shareOthersBtn).performClick();
        Intent chooser = next();
        assertEquals("Mail: https://r.example/E1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        android.os.Parcelable[] perApp = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("Join me: https://r.example/S1", ((Intent) perApp[0]).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void inviteTabShowsTheUsersTextsFromTheBalanceReplyAndSharesItsLink() throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(waitUntil(() -> !PreferenceManager.getDefaultSharedPreferences(context()).getString("invite_message", "").isEmpty(), 5000));
        clickTab(main, "INVITE");
        InviteFragment invite = fragment(main, InviteFragment.class);
        String shown = texts(invite.getView());
        assertTrue(shown, shown.matches("(?s).*Your referral code: (FB\\w+)\n.*"));
        String code = shown.replaceAll("(?s).*Your referral code: (FB\\w+)\n.*", "$1");
        assertTrue(shown, shown.contains("referrer=" + code));
        install("com.whatsapp");
        invite.getView().findViewById(R.id.rl_watsappBtn).performClick();
        assertTrue(next().getStringExtra(Intent.EXTRA_TEXT).contains("&referrer=" + code));
    }

    @Test
    public void servicesTabListsThePhonesAndRowsAct() throws Exception {
        ServicesFragment services = open("KONSA PHONE KHARIDU", ServicesFragment.class);
        RecyclerView list = services.getView().findViewById(R.id.listOfServices);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 8000);
        layout(list, 3000);
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Which phone should I buy?\nBudget phones\nBest phones under Rs 10,000"));
        list.getChildAt(1).performClick();
        Intent web = next();
        assertEquals("https://phones.example/budget", web.getStringExtra("url"));
        list.getChildAt(2).performClick();
        assertEquals("https://phones.example/camera", String.valueOf(next().getData()));
        list.getChildAt(4).performClick();
        assertEquals("Find your next phone: https://phones.example", next().getStringExtra(Intent.EXTRA_TEXT));
    }

    static android.text.style.ClickableSpan link(android.widget.TextView text, String part) {
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        for (android.text.style.ClickableSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class))
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(part)) return span;
        throw new AssertionError(part);
    }

    InviteFragment inviteWithLinks() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("invite_message", "<b>Invite and earn</b>")
                .putString("bottom_invite_text", "<a href=\"https://youtu.be/yKxHwwlKD5Q\">Watch</a> or "
                        + "<a href=\"https://freeb.example/play_audio\">Listen</a>").commit();
        return open("INVITE", InviteFragment.class);
    }

    @Test
    public void inviteSharesOnFacebookAndGooglePlusAndPlaysItsVideoLink() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("REFERRAL_URL_FACEBOOK", "https://r.example/F1$Join me")
                .putString("REFERRAL_URL_GOOGLEPLUS", "Join me on G+: https://r.example/G1").commit();
        InviteFragment invite = inviteWithLinks();
        View page = invite.getView();
        page.findViewById(R.id.rl_facebookBtn).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https://r.example/F1", String.valueOf(next().getData()));
        android.content.pm.ResolveInfo fb = new android.content.pm.ResolveInfo();
        fb.activityInfo = new android.content.pm.ActivityInfo();
        fb.activityInfo.packageName = "com.facebook.katana";
        fb.activityInfo.name = "com.facebook.composer.Share";
        fb.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        fb.activityInfo.applicationInfo.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), fb);
        page.findViewById(R.id.rl_facebookBtn).performClick();
        Intent share = next();
        assertEquals("com.facebook.composer.Share", share.getComponent().getClassName());
        assertEquals("https://r.example/F1", share.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.rl_googleBtn).performClick();
        assertEquals("Join me on G+: https://r.example/G1", next().getStringExtra(Intent.EXTRA_TEXT));

        android.widget.TextView text = page.findViewById(R.id.referLink);
        assertEquals("Watch or Listen", text.getText().toString());
        link(text, "Watch").onClick(text);
        com.zenrilia.activities.YoutubeAPI player = Robolectric.buildActivity(com.zenrilia.activities.YoutubeAPI.class, next()).setup().get();
        com.google.android.youtube.player.d video = ReflectionHelpers.getField(player.findViewById(R.id.youtube_player_view), "player");
        assertEquals("yKxHwwlKD5Q", video.getVideoId());
        video.play();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(12));
        video.end();
        waitUntil(() -> !server.received("appReporting").isEmpty(), 8000);
        java.util.Map<String, String> report = server.received("appReporting").get(0);
        assertEquals("INVITE_YOUTUBE", report.get("appName"));
        assertTrue(report.toString(), report.containsValue("12000"));
    }

    @Test
    public void audioHelpFromTheInviteLinkPlaysTheBundledSound() throws Exception {
        // the device's decoder: any sound given is 3 s long
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        android.widget.TextView text = inviteWithLinks().getView().findViewById(R.id.referLink);
        link(text, "Listen").onClick(text);
        Intent start = next();
        com.zenrilia.activities.OfferAudioView audio = Robolectric.buildActivity(com.zenrilia.activities.OfferAudioView.class, start).setup().get();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.media.MediaPlayer player = ReflectionHelpers.getField(audio, "mediaPlayer");
        waitUntil(player::isPlaying, 2000);
        assertTrue("plays on show", player.isPlaying());
        android.widget.ImageView play = dialog.findViewById(R.id.audioPlayImageView);
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.audio_offer_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(player.isPlaying());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.audio_offer_replay, shadowOf(play.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.imageViewClose).performClick();
        assertTrue(audio.isFinishing());
    }
}
