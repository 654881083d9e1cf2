package com.zenrilia.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zenrilia.activities.ActivityMyProfile;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.services.AppInstallIntentService;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.services.CRService;
import com.zenrilia.services.HeartBeatService;
import com.zenrilia.services.InAppLocalNotificationService;
import com.zenrilia.services.InvokeOtherAPIService;
import com.zenrilia.services.NetworkChangeCrservice;
import com.zenrilia.services.NetworkChangeIntentService;
import com.zenrilia.services.ReferralIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The receivers the manifest registers, each from its broadcast, and the services they start up to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppTestBase {

    /** Sends the broadcast as the system does and returns the classes of the services it started. */
    static List<String> broadcast(Intent intent) throws Exception {
        sendBroadcast(intent);
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
            last.add(i);
        }
        return started;
    }

    static final List<Intent> last = new ArrayList<>();

    /** Runs a started service as the system would. */
    @SuppressWarnings("unchecked")
    static void run(Intent started) throws Exception {
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
        Robolectric.buildService(cls, started).create().startCommand(0, 1);
    }

    static Intent startedOf(Class<?> cls) {
        for (Intent i : last) if (i.getComponent().getClassName().equals(cls.getName())) return i;
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static Map<String, String> arrived(String endpoint) throws InterruptedException {
        assertTrue(endpoint + " not reached", waitUntil(() -> !server.received(endpoint).isEmpty(), 5000));
        return last(endpoint);
    }

    @Test
    public void bootStartsTheServicesThatReport() throws Exception {
        last.clear();
        assertTrue(broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)).isEmpty());
        signIn("9876543210");
        List<String> started = broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(started.contains(AppOpenService.class.getName()));
        assertTrue(started.contains(InAppLocalNotificationService.class.getName()));
        run(startedOf(InvokeOtherAPIService.class));
        assertEquals(AppUtils.getDeviceId(context()), arrived("fetchServiceUrls").get("deviceId"));
        waitUntil(() -> { AppDatabase db = new AppDatabase(context()); boolean has = !db.getServiceUrls().isEmpty(); db.close(); return has; }, 5000);
        AppDatabase db = new AppDatabase(context());
        assertEquals("501", db.getServiceUrls().get(0).get("request_url_id"));
        db.close();
        run(startedOf(InAppLocalNotificationService.class));
        arrived("updateGCM");
    }

    @Test
    public void alarmOfAServiceUrlCallsItAndMarksItDone() throws Exception {
        last.clear();
        signIn("9876543210");
        AppDatabase db = new AppDatabase(context());
        db.insertServiceUrl("7", String.valueOf(System.currentTimeMillis() + 60000), "https://api.rewards.example/app/V3/heartBeat?", "false");
        db.close();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        Intent fired = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(BackgroundServiceReceiver.class.getName())) fired = i;
        }
        last.clear();
        assertEquals("7", fired.getStringExtra("urlId"));
        assertEquals(1, broadcast(fired).size());
        run(startedOf(CRService.class));
        arrived("heartBeat");
        assertTrue(waitUntil(() -> {
            AppDatabase d = new AppDatabase(context());
            boolean done = "true".equals(d.getServiceUrlsById(7).get(0).get("request_flag"));
            d.close();
            return done;
        }, 5000));
    }

    @Test
    public void connectivityReportsPushStatusAndStartsTheUrlChecks() throws Exception {
        last.clear();
        signIn("9876543210");
        AppDatabase db = new AppDatabase(context());
        db.insertGcmNotification("Hello", "FreeB", "", "1", "OFFERS", "false", "", String.valueOf(System.currentTimeMillis()),
                "", "", "UNREAD", "s9", "0", "0", "1", "0", "");
        db.close();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        List<String> started = broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(started.contains(NetworkChangeCrservice.class.getName()));
        run(startedOf(NetworkChangeIntentService.class));
        Map<String, String> sent = arrived("notificationStatus");
        assertEquals("s9", sent.get("notificationId"));
        assertEquals("RECEIVED", sent.get("status"));
    }

    @Test
    public void packageAddedReportsTheOfferInstall() throws Exception {
        last.clear();
        signIn("9876543210");
        AppDatabase db = new AppDatabase(context());
        db.insertOfferInfo("Game", "com.example.game", "INTEREST", "30", "o1", "10", "INSTALL", "APP", "false", "Games",
                "", "", System.currentTimeMillis(), "");
        db.close();
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        run(startedOf(AppInstallIntentService.class));
        Map<String, String> sent = arrived("appReporting");
        assertEquals("INSTALL", sent.get("appStatus"));
        assertEquals("com.example.game", sent.get("packageName"));
    }

    @Test
    public void referrerIsKeptAndReported() throws Exception {
        last.clear();
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
        run(startedOf(ReferralIntentService.class));
        arrived("installReporting");
        assertEquals("utm_source=friend", android.preference.PreferenceManager.getDefaultSharedPreferences(context()).getString("REFERRAL", ""));
    }

    @Test
    public void heartBeatReports() throws Exception {
        signIn("9876543210");
        int before = server.received("heartBeat").size();
        run(new Intent(context(), HeartBeatService.class));
        assertTrue(waitUntil(() -> server.received("heartBeat").size() > before, 5000));
    }

    /** An SMS-DELIVER PDU as the radio hands it over: numeric sender, UCS-2 body. */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0);
        o.write(0x04);
        o.write(from.length());
        o.write(0x91);
        String d = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < d.length(); i += 2) o.write(Character.digit(d.charAt(i + 1), 16) << 4 | Character.digit(d.charAt(i), 16));
        o.write(0);
        o.write(0x08);
        o.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x00, 0x00}, 0, 7);
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    @Test
    public void smsReceivedOnTheProfileTakesTheOtpFromItsBody() throws Exception {
        signIn("9876543210");
        ActivityMyProfile profile = Robolectric.buildActivity(ActivityMyProfile.class).setup().get();
        android.widget.EditText phone = (android.widget.EditText) profile.findViewById(R.id.edt_phone_number);
        waitUntil(() -> phone.getText().length() > 0, 8000);
        ((android.widget.EditText) profile.findViewById(R.id.edt_name)).setText("Asha");
        ((android.widget.EditText) profile.findViewById(R.id.edt_my_profile_email)).setText("asha@example.com");
        ((android.widget.RadioGroup) profile.findViewById(R.id.radioGrp)).check(R.id.radioF);
        phone.setText("9123456781");
        profile.findViewById(R.id.update_button).performClick();
        assertTrue(waitUntil(() -> "9123456781".equals(last("registerMobile").get("mobileNumber")), 5000));
        String otp = server.otpFor("9123456781");
        // two messages in one broadcast: only the one that says "Your OTP" is read
        context().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{
                pdu("919800000001", "Offer: 5 percent back"), pdu("919800000002", "Your OTP: " + otp + " is valid for 2 minutes")}));
        ShadowLooper.idleMainLooper();
        // signIn's own validateOTP came first: wait for the app's
        assertTrue(waitUntil(() -> otp.equals(last("validateOTP").get("otp")), 5000));
        assertEquals("9123456781", arrived("updateProfile").get("mobileNumber"));
    }

    @Test
    public void periodicStarterRunsTheOverdueUrlsEveryMinute() throws Exception {
        last.clear();
        signIn("9876543210");
        AppDatabase db = new AppDatabase(context());
        db.insertServiceUrl("8", String.valueOf(System.currentTimeMillis() - 1000), "https://api.rewards.example/app/V3/heartBeat?", "false");
        db.close();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(startedOf(NetworkChangeCrservice.class));
        // an IntentService: its work runs on its own thread
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000));
        Intent cr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("8", cr.getStringExtra("urlId"));
        run(cr);
        arrived("heartBeat");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(NetworkChangeCrservice.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
