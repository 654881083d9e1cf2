package in.freeb.app;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilia.utils.AppUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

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

    /** Registers the number with the stand-in, checks the OTP it printed, and leaves the prefs as the first run does. */
    protected static void signIn(String number) throws Exception {
        String device = AppUtils.getDeviceId(context());
        post("registerMobile", "mobileNumber", number, "deviceId", device);
        JSONObject reply = new JSONObject(post("validateOTP", "mobileNumber", number, "deviceId", device,
                "otp", server.otpFor(number)));
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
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
}
