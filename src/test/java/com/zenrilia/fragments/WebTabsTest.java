package com.zenrilia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.OfferAudioView;
import com.zenrilia.activities.YoutubeAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The web tabs, INVITE and the services tab, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest extends AppTestBase {

    ActivityMain main;
    ActivityController<ActivityMain> mainScreen;

    static String base() {
        return "http://127.0.0.1:" + server.port() + "/app/V3/";
    }

    @Before
    public void start() throws Exception {
        // A device's networks carry type names (WIFI, MOBILE), which the portal tab reads; Robolectric's have none, and
        // its shadow has no setter for them (NetworkInfo's own constructor fails in Robolectric).
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        signIn("9876543210");
        serverTabOrder();
        mainScreen = Robolectric.buildActivity(ActivityMain.class).setup();
        main = mainScreen.get();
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

    /** The web view that the tab shows. */
    static WebView webView(Fragment tab) {
        List<View> views = new ArrayList<>(Arrays.asList(tab.getView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof WebView) return (WebView) views.get(i);
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        throw new AssertionError("no web view in " + tab);
    }

    /** What the renderer hands the chrome client for a loaded page: its <title>. */
    static String title(String url) throws Exception {
        String html = page(url);
        return android.text.Html.fromHtml(html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"))).toString();
    }

    /** The links of the page the web view loaded, as the renderer hands a tapped one to the web view's client. */
    static List<String> links(WebView w) throws Exception {
        List<String> links = new ArrayList<>();
        for (Matcher m = Pattern.compile("href='([^']*)'").matcher(page(loaded(w))); m.find(); ) links.add(m.group(1));
        return links;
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
    public void eachWebTabLoadsItsPageAndHomeTitleDrivesTopBarAndShare() throws Exception {
        WebViewFragment home = open("HOME", WebViewFragment.class);
        assertEquals(base() + "home", loaded(home.webView));
        Object[][] pages = {{"NEWS", WebViewFragment.class, "news", "News"}, {"JOKES", WebViewFragment2.class, "jokes", "Jokes"},
                {"CONTEST", WebViewFragment3.class, "contest", "Contest"}, {"PORTAL", WebPageFragment.class, "portal", "Portal"},
                {"IN PROGRESS", OpenUrlFragment.class, "inprogress", "In progress"}};
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked")
            String url = loaded(webView(open((String) p[0], (Class<Fragment>) p[1])));
            assertEquals(base() + p[2], url);
            assertEquals(p[3], new JSONObject(title(url)).getString("title"));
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
        // each page comes back when the system rebuilds the screen, as on a rotation
        for (Object[] p : pages) {
            open((String) p[0], (Class<Fragment>) p[1]);
            mainScreen.recreate();
            main = mainScreen.get();
            assertEquals(base() + p[2], loaded(webView(open((String) p[0], (Class<Fragment>) p[1]))));
        }
    }

    /** The balance reply (the main screen fetches it a second after it opens) has brought the user's texts and links. */
    void balanceReplied() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitUntil(() -> !prefs().getString("invite_message", "").isEmpty(), 5000));
    }

    /** Every link of each web tab's page, handed to the tab's own client, goes where the client routes it. */
    @Test
    public void linksRouteAsEachClientSays() throws Exception {
        balanceReplied();
        install("com.whatsapp");
        Object[][] tabs = {{"HOME", WebViewFragment.class}, {"JOKES", WebViewFragment2.class}, {"CONTEST", WebViewFragment3.class},
                {"PORTAL", WebPageFragment.class}, {"IN PROGRESS", OpenUrlFragment.class}};
        for (Object[] tab : tabs) {
            @SuppressWarnings("unchecked")
            WebView w = webView(open((String) tab[0], (Class<Fragment>) tab[1]));
            WebViewClient c = client(w);
            String who = c.getClass().getSimpleName();
            List<String> links = links(w);
            assertTrue(who + links, links.size() >= 7);
            for (String link : links) {
                next();
                c.shouldOverrideUrlLoading(w, link);
                Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
                if (link.startsWith(prefs().getString("web_urls", "-"))) {
                    assertEquals(who, link, String.valueOf(started.getData()));
                } else if (link.startsWith("https://play.google.com/")) {
                    assertEquals(who, Intent.ACTION_VIEW, started.getAction());
                } else if (link.startsWith("whatsapp:")) {
                    assertEquals(who, "com.whatsapp", started.getPackage());
                } else if (link.startsWith("tel:")) {
                    assertEquals(who, Intent.ACTION_DIAL, started.getAction());
                } else if (!link.contains(":")) {
                    assertEquals(who + " " + link, ActivityMain.tabNames.indexOf(link.toUpperCase()), ActivityMain.viewPager.getCurrentItem());
                } else {
                    assertEquals(who, link, loaded(w));
                }
            }
        }
    }

    /**
     * The device's back key (down, then up) as it goes while the web view has the focus: to the web view's key listener
     * first, to the screen when that leaves it. On a device the web view's engine hands the key to the listener; the
     * engine of Robolectric's web view takes the key and hands on nothing (and the view has no size to take the focus),
     * so this does the engine's part, as the tests do the renderer's.
     */
    void pressBack(WebView w) {
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(w, "getListenerInfo"), "mOnKeyListener");
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!listener.onKey(w, KeyEvent.KEYCODE_BACK, key)) main.dispatchKeyEvent(key);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsOpenOutsideOfflineShowsErrorPageBackGoesBack() throws Exception {
        WebView w = webView(open("JOKES", WebViewFragment2.class));
        String jokes = loaded(w), help = "https://freeb.example/help", apk = "https://freeb.example/freeb.apk";
        client(w).onPageFinished(w, jokes);
        assertTrue(links(w).containsAll(Arrays.asList(help, apk)));
        // the app link answers with a download: the renderer hands it to the download listener
        client(w).shouldOverrideUrlLoading(w, apk);
        shadowOf(w).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 10);
        assertEquals(apk, String.valueOf(next().getData()));
        client(w).shouldOverrideUrlLoading(w, help);
        assertEquals(help, loaded(w));
        shadowOf(w).pushEntryToHistory(jokes);
        shadowOf(w).pushEntryToHistory(help);

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(null);
        client(w).shouldOverrideUrlLoading(w, help);
        assertEquals("file:///android_asset/error.html", loaded(w));
        WebViewFragment3 contest = open("CONTEST", WebViewFragment3.class);
        assertEquals("file:///android_asset/error.html", loaded(contest.webView));

        open("JOKES", WebViewFragment2.class);
        pressBack(w);
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertFalse(main.isFinishing());
        // nothing more to go back to in the page: back leaves the screen
        pressBack(w);
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertTrue(main.isFinishing());
    }

    /** The stand-in's reply to the balance call the app made: the share texts it gave the user. */
    static JSONObject balanceReply() throws Exception {
        Map<String, String> call = last("getBalance");
        return new JSONObject(post("getBalance", "mobileNumber", call.get("mobileNumber"), "udf6", call.get("udf6"))).getJSONObject("payload");
    }

    static void shareTarget(String pkg, String activity) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = pkg;
        app.activityInfo.name = activity;
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
    }

    /** INVITE opened before the balance reply: it fills once the reply lands, and shares the user's links. */
    @Test
    public void inviteTabShowsTheUsersTextsAndSharesThem() throws Exception {
        InviteFragment invite = open("INVITE", InviteFragment.class);
        assertEquals(View.VISIBLE, invite.getView().findViewById(R.id.marker_progress).getVisibility());
        balanceReplied();
        assertEquals(View.GONE, invite.getView().findViewById(R.id.marker_progress).getVisibility());
        String shown = texts(invite.getView());
        assertTrue(shown, shown.matches("(?s).*Your referral code: (FB\\w+)\n.*"));
        String code = shown.replaceAll("(?s).*Your referral code: (FB\\w+)\n.*", "$1");
        assertTrue(shown, shown.contains("referrer=" + code));
        JSONObject reply = balanceReply();
        install("com.whatsapp");
        invite.getView().findViewById(R.id.rl_watsappBtn).performClick();
        Intent wa = next();
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals(reply.getString("REFERRAL_URL_WHATSAPP"), wa.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(wa.getStringExtra(Intent.EXTRA_TEXT).contains("&referrer=" + code));
        shareTarget("com.android.mms", "com.android.mms.Compose");
        shareTarget("com.example.notes", "com.example.notes.Share");
        invite.getView().findViewById(R.id.rl_shareOthersBtn).performClick();
        Intent chooser = next();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.notes", target.getComponent().getPackageName());
        assertEquals(reply.getString("REFERRAL_URL"), target.getStringExtra(Intent.EXTRA_TEXT));
        Parcelable[] perApp = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, perApp.length);
        assertEquals(reply.getString("REFERRAL_URL_SMS"), ((Intent) perApp[0]).getStringExtra(Intent.EXTRA_TEXT));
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

    /** Touches the words of the text's link, as a finger does: the text's link handling takes the touch. */
    static void tapLink(TextView text, String part) {
        layout(text.getRootView(), 800);
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(part) + 1;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(at);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text is measured as on a device, so that a finger on a link's words lands on that link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteSharesOnFacebookAndGooglePlusAndPlaysItsVideoLink() throws Exception {
        balanceReplied();
        View page = open("INVITE", InviteFragment.class).getView();
        JSONObject reply = balanceReply();
        String facebookLink = reply.getString("REFERRAL_URL_FACEBOOK").replaceAll("\\$.*", "");
        assertTrue(facebookLink, facebookLink.contains("&referrer="));
        page.findViewById(R.id.rl_facebookBtn).performClick();
        Uri sharer = next().getData();
        assertEquals("https://www.facebook.com/sharer/sharer.php", sharer.toString().replaceAll("\\?.*", ""));
        assertEquals(facebookLink, sharer.getQueryParameter("u"));
        shareTarget("com.facebook.katana", "com.facebook.composer.Share");
        page.findViewById(R.id.rl_facebookBtn).performClick();
        Intent share = next();
        assertEquals("com.facebook.composer.Share", share.getComponent().getClassName());
        assertEquals(facebookLink, share.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.rl_googleBtn).performClick();
        assertEquals(reply.getString("REFERRAL_URL_GOOGLEPLUS"), next().getStringExtra(Intent.EXTRA_TEXT));

        TextView text = page.findViewById(R.id.referLink);
        assertTrue(text.getText().toString(), text.getText().toString().endsWith("How it works: Watch or Listen"));
        tapLink(text, "Watch");
        Intent watch = next();
        assertEquals(YoutubeAPI.class.getName(), watch.getComponent().getClassName());
        YoutubeAPI player = startActivity(watch);
        com.google.android.youtube.player.YouTubePlayer video = youtubePlayer(player);
        assertEquals("yKxHwwlKD5Q", video.getVideoId());
        int reports = server.received("appReporting").size();
        video.play();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        video.end();
        waitUntil(() -> server.received("appReporting").size() > reports, 8000);
        Map<String, String> report = server.received("appReporting").get(reports);
        assertEquals("INVITE_YOUTUBE", report.get("appName"));
        assertTrue(report.toString(), report.containsValue("12000"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void audioHelpFromTheInviteLinkPlaysTheBundledSound() throws Exception {
        // the device's decoder: any sound given is 3 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        balanceReplied();
        tapLink(open("INVITE", InviteFragment.class).getView().findViewById(R.id.referLink), "Listen");
        Intent listen = next();
        assertEquals(OfferAudioView.class.getName(), listen.getComponent().getClassName());
        OfferAudioView audio = startActivity(listen);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ImageView play = dialog.findViewById(R.id.audioPlayImageView);
        // playing from the show: the button offers to stop
        assertTrue(waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.audio_offer_stop, 2000));
        play.performClick();
        assertEquals(R.drawable.audio_offer_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.audio_offer_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // played to its end
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(R.drawable.audio_offer_replay, shadowOf(play.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.imageViewClose).performClick();
        assertTrue(audio.isFinishing());
    }
}
