package in.freeb.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrelia.gcm.MyAndroidFirebaseMsgService;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.fragments.RechargeFragment2;
import com.zenrilia.utils.AppUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import standin.server.ApiServer;

/** Shared set-up of the Robolectric tests: the stand-in API server in-process, a signed-in user, the main looper. */
public abstract class AppTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = new ApiServer(0);
        server.start();
        System.setProperty("freeb.api.url", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("freeb.api.url");
    }

    /**
     * A fresh snackbar queue for each test, as in a new process: the support library keeps it in a static, and a
     * snackbar left showing by the previous test (whose timeout died with that test's looper) would hold back every
     * later one.
     */
    @Before
    public void freshSnackbarQueue() throws Exception {
        Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** No offers cached in the app's statics, as in a fresh process. */
    protected static void freshOfferStatics() {
        LaddooApplication.coreDataList = new ArrayList<CoreDataObject>();
        LaddooApplication.selectedValue = "";
        SplashActivity.sOffersStatus = "";
        SplashActivity.sOffersSummary = "";
    }

    /** The page that the server serves at the URL, as the renderer fetches it. */
    protected static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Registers the number with the stand-in, checks the OTP it printed, and leaves the prefs as the first run does. */
    protected static void signIn(String number) throws Exception {
        String device = AppUtils.getDeviceId(context());
        post("registerMobile", "mobileNumber", number, "deviceId", device);
        JSONObject reply = new JSONObject(post("validateOTP", "mobileNumber", number, "deviceId", device,
                "otp", server.otpFor(number)));
        prefs().edit()
                .putBoolean("accepted_terms", true)
                .putBoolean("new_intro_screen", true)
                .putBoolean("isAuthenticated", true)
                .putString("authenticated_phone_number", number)
                .putString("mobile_number_otp", number)
                .putString("token", AppUtils.encodeToken(reply.getJSONObject("payload").optString("token")))
                .commit();
    }

    /** A form POST straight to the stand-in, as the app's requests reach it. */
    protected static String post(String endpoint, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app/V3/" + endpoint)
                .openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toString("UTF-8");
    }

    /** The newest call the stand-in took at this endpoint, or null before any. */
    protected static Map<String, String> last(String endpoint) {
        List<Map<String, String>> calls = server.received(endpoint);
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    /** Keeps the tab order that the stand-in reports at install, as the splash screen stores it. */
    protected static void serverTabOrder() throws Exception {
        JSONObject install = new JSONObject(post("installReporting", "deviceId", AppUtils.getDeviceId(context())));
        prefs().edit().putString("TABORDER", install.getJSONObject("payload").getString("udf33")).commit();
    }

    /** Clicks the main screen's tab whose key (e.g. MONEY_TRANSFER) or title is the name, as the user does. */
    protected static void clickTab(ActivityMain main, String name) {
        ViewGroup strip = (ViewGroup) main.tabLayout.getChildAt(0);
        for (int i = 0; i < ActivityMain.tabNames.size(); i++) {
            if (ActivityMain.tabNames.get(i).equalsIgnoreCase(name) || ActivityMain.menuNames.get(i).equalsIgnoreCase(name)) {
                strip.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no tab " + name + " in " + ActivityMain.tabNames);
    }

    /**
     * Sends the broadcast through the context as the system does. A manifest receiver whose filter names a data scheme
     * (PACKAGE_ADDED), which Robolectric's registry leaves out, gets it from the package manager's resolution.
     */
    protected static void sendBroadcast(Intent intent) throws Exception {
        context().sendBroadcast(intent);
        List<String> reached = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().match(context().getContentResolver(), intent, false, "test") >= 0) {
                reached.add(w.getBroadcastReceiver().getClass().getName());
            }
        }
        for (ResolveInfo r : context().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            if (!reached.contains(r.activityInfo.name)) {
                ((BroadcastReceiver) Class.forName(r.activityInfo.name).getConstructor().newInstance()).onReceive(context(), intent);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs a job against a stand-in of its own (state no other test has touched). */
    protected static void withOwnServer(Callable<Void> job) throws Exception {
        ApiServer shared = server;
        server = new ApiServer(0);
        server.start();
        System.setProperty("freeb.api.url", "http://127.0.0.1:" + server.port());
        try {
            job.call();
        } finally {
            server.stop();
            server = shared;
            System.setProperty("freeb.api.url", "http://127.0.0.1:" + server.port());
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; network replies arrive meanwhile. */
    protected static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Waits for the activity to start another one; returns its intent, or null when none came in time. */
    protected static Intent nextStarted(Activity from, long millis) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, millis);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The same while the looper's clock also runs ahead by the step at each look (screens that wait on a timer). */
    protected static Intent nextStarted(Activity from, long millis, long clockStepMillis) throws InterruptedException {
        Intent[] out = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMillis));
            return (out[0] = shadowOf(from).getNextStartedActivity()) != null;
        }, millis);
        return out[0];
    }

    /** The main screen's RECHARGE tab, clicked once the server's tab order has it: the recharge home it shows. */
    protected static RechargeFragment2 rechargeHome(ActivityMain main) throws Exception {
        if (!waitUntil(() -> ActivityMain.tabNames.contains("RECHARGE"), 5000)) throw new AssertionError("no RECHARGE tab");
        clickTab(main, "RECHARGE");
        if (!waitUntil(() -> fragment(main, RechargeFragment2.class) != null, 5000)) throw new AssertionError("no recharge home");
        return fragment(main, RechargeFragment2.class);
    }

    /** The first fragment of that class that has its view, once it is there (or null after 3 s). */
    protected static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> cls) throws Exception {
        waitUntil(() -> fragment(activity, cls) != null, 3000);
        return fragment(activity, cls);
    }

    /** The first fragment of that class that has its view, in the activity or any fragment's children. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return fragment(cls, activity.getSupportFragmentManager().getFragments());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Class<T> cls, List<Fragment> list) {
        for (Fragment f : list == null ? Collections.<Fragment>emptyList() : list) {
            if (cls.isInstance(f) && f.getView() != null) return (T) f;
            T child = f != null && f.isAdded() ? fragment(cls, f.getChildFragmentManager().getFragments()) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The fragment's recycler_view once its adapter has rows, laid out. */
    protected static RecyclerView shownList(Fragment f) throws Exception {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000);
        layout(list, 2400);
        return list;
    }

    /** Measures and lays out the view at 480 pixels wide and the given height. */
    protected static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    /** Lays the view's window out at 480×800; true when the view is shown there, wholly inside it. */
    protected static boolean shownInWindow(View v) {
        int[] at = placed(v);
        return v.isShown() && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= 480 && at[1] + v.getHeight() <= 800;
    }

    /** Touches the middle of the view through its window, as a finger does: what lies on top gets the touch first. */
    protected static void tap(View v) {
        int[] at = placed(v);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Where the view sits once its window is laid out at 480×800. */
    private static int[] placed(View v) {
        layout(v.getRootView(), 800);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }

    /** The resource that the image view's drawable was made from. */
    protected static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Puts the package on the device. */
    protected static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** The texts of the latest dialog. */
    protected static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The texts of the shown TextViews (buttons included) under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The intent of the manifest's launcher activity, as the home screen starts it. */
    protected static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().resolveActivity(main, 0);
        if (info == null) throw new AssertionError("no launcher activity in the manifest");
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** A signed-in user's start from the launcher: its first screen, the splash that one starts, the main screen the splash starts. */
    protected static ActivityMain launchToMain() throws Exception {
        Intent splash = nextStarted(startFromLauncher(), 3000, 100);
        return startActivity(nextStarted(startActivity(splash), 6000, 100));
    }

    /** The player that the screen's YouTube view hands to whoever initialises it (the SDK's play controls drive it). */
    protected static com.google.android.youtube.player.YouTubePlayer youtubePlayer(Activity screen) {
        com.google.android.youtube.player.YouTubePlayer[] player = new com.google.android.youtube.player.YouTubePlayer[1];
        ((com.google.android.youtube.player.YouTubePlayerView) screen.findViewById(R.id.youtube_player_view)).initialize("", (provider, p, restored) -> player[0] = p);
        return player[0];
    }

    /** Draws the window at 480×800 frame by frame while the clock runs, so that a pager's or a drawer's slide ends as on screen. */
    protected static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 30; i++) {
            layout(decor, 800);
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Builds the activity that the intent starts (the one the manifest resolves it to when it names none), as the system does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startActivity(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo r = context().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Hands the intent to the open screen of its class as the system does: a single-top screen (by the manifest or the
     * intent's flag) takes it as a new intent; else a new one starts with it, over that screen, which CLEAR_TOP closes.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> deliverTo(ActivityController<T> open, Intent intent) throws Exception {
        int mode = context().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        ActivityController<T> shown = open;
        if (mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            open.newIntent(intent);
        } else {
            open.pause();
            shown = Robolectric.buildActivity((Class<T>) open.get().getClass(), intent).setup();
            open.stop();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) open.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** Starts the app as its icon on the home screen does. */
    protected static Activity startFromLauncher() throws Exception {
        return startActivity(launcherIntent());
    }

    /** A new user's way from the launcher to the tour: the intro passes on to the terms, which the user agrees to. */
    protected static <T extends Activity> T tourFromLauncher() throws Exception {
        Activity terms = startActivity(nextStarted(startFromLauncher(), 3000, 100));
        terms.findViewById(R.id.agreeButton).performClick();
        return startActivity(nextStarted(terms, 3000, 100));
    }

    /** Starts the service that the intent names, or the one the manifest declares for its action, as the system does. */
    @SuppressWarnings("unchecked")
    protected static void startService(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo r = context().getPackageManager().resolveService(intent.setPackage(context().getPackageName()), 0);
            intent.setClassName(r.serviceInfo.packageName, r.serviceInfo.name);
        }
        try {
            Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A push with this data (key, value, ...), as Firebase hands it to the messaging service that the manifest declares. */
    protected static void deliverPush(String... keyValues) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keyValues.length; i += 2) event.putExtra(keyValues[i], keyValues[i + 1]);
        startService(event);
        if (!event.getComponent().getClassName().equals(MyAndroidFirebaseMsgService.class.getName())) {
            throw new AssertionError("the manifest hands pushes to " + event.getComponent());
        }
        ShadowLooper.idleMainLooper();
    }

    /** The alarm set for that class goes off, as the system fires it at its time; returns its intent. */
    protected static Intent fireAlarm(Class<?> target) {
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                shadowOf(alarms).fireAlarm(a);
                ShadowLooper.idleMainLooper();
                return i;
            }
        }
        throw new AssertionError("no alarm for " + target.getSimpleName());
    }

    /** Runs a job while the app's server setting names an address where nothing answers. */
    protected static void withServerDown(Callable<Void> job) throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("freeb.api.url", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            job.call();
        } finally {
            System.setProperty("freeb.api.url", "http://127.0.0.1:" + server.port());
        }
    }

    /** Runs a job while the app's server is one that gives every request this reply (a reply the stand-in never gives). */
    protected static void withReply(String reply, Callable<Void> job) throws Exception {
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        own.start();
        System.setProperty("freeb.api.url", "http://127.0.0.1:" + own.getAddress().getPort());
        try {
            job.call();
        } finally {
            own.stop(0);
            System.setProperty("freeb.api.url", "http://127.0.0.1:" + server.port());
        }
    }
}
