package com.zenrilia.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrilia.database.AppDatabase;
import com.zenrilia.database.OfferDatabaseHelper;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.services.CRService;
import com.zenrilia.services.InAppLocalNotificationService;
import com.zenrilia.services.InvokeOtherAPIService;
import com.zenrilia.services.NetworkChangeCrservice;
import com.zenrilia.services.ReferralIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.freeb.app.AppTestBase;

/** The receivers the manifest registers, each from its broadcast, and the services they start up to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppTestBase {

    static final List<Intent> last = new ArrayList<>();

    /** Sends the broadcast as the system does and returns the classes of the services it started. */
    static List<String> broadcast(Intent intent) throws Exception {
        sendBroadcast(intent);
        return startedServices();
    }

    static List<String> startedServices() {
        last.clear();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
            last.add(i);
        }
        return started;
    }

    /** Runs the service of that class that the last broadcast started, as the system would. */
    static void run(Class<?> cls) {
        for (Intent i : last) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                startService(i);
                return;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static String flagOf(int urlId) {
        AppDatabase db = new AppDatabase(context());
        List<java.util.HashMap<String, String>> rows = db.getServiceUrlsById(urlId);
        db.close();
        return rows.isEmpty() ? null : rows.get(0).get("request_flag");
    }

    /** A signed-in user's phone boots: the service URLs that the stand-in lists are stored, not yet called. */
    static List<String> bootAndFetchTheServiceUrls() throws Exception {
        signIn("9876543210");
        List<String> started = broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run(InvokeOtherAPIService.class);
        String device = AppUtils.getDeviceId(context());
        assertTrue(waitUntil(() -> server.received("fetchServiceUrls").stream().anyMatch(c -> device.equals(c.get("deviceId"))), 5000));
        assertTrue(waitUntil(() -> "false".equals(flagOf(501)), 5000));
        return started;
    }

    @Test
    public void bootStoresTheServiceUrlsAndTheirAlarmCallsThem() throws Exception {
        assertTrue(broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)).isEmpty());
        List<String> started = bootAndFetchTheServiceUrls();
        assertTrue(started.contains(AppOpenService.class.getName()));
        assertTrue(started.contains(InAppLocalNotificationService.class.getName()));
        // the URL's alarm goes off: the receiver hands it to CRService once, which calls it and marks it done
        Intent fired = fireAlarm(BackgroundServiceReceiver.class);
        assertEquals("501", fired.getStringExtra("urlId"));
        assertEquals(1, startedServices().size());
        int beats = server.received("heartBeat").size();
        run(CRService.class);
        assertTrue(waitUntil(() -> server.received("heartBeat").size() > beats, 5000));
        assertTrue(waitUntil(() -> "true".equals(flagOf(501)), 5000));
    }

    @Test
    public void networkUpRunsTheOverdueUrlsEveryMinute() throws Exception {
        bootAndFetchTheServiceUrls();
        // its time passes unanswered (the alarm went off while the phone was offline): the app reads the real clock, which
        // Robolectric's does not move, so the URL's stored time goes back
        ContentValues overdue = new ContentValues();
        overdue.put("request_timestamp", String.valueOf(System.currentTimeMillis() - 1000));
        OfferDatabaseHelper helper = new OfferDatabaseHelper(null, context());
        assertEquals(1, helper.getWritableDatabase().update("service_url", overdue, "request_url_id = ?", new String[]{"501"}));
        helper.close();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).contains(NetworkChangeCrservice.class.getName()));
        run(NetworkChangeCrservice.class);
        // an IntentService: its work runs on its own thread
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000));
        Intent cr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("501", cr.getStringExtra("urlId"));
        int beats = server.received("heartBeat").size();
        startService(cr);
        assertTrue(waitUntil(() -> server.received("heartBeat").size() > beats, 5000));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(NetworkChangeCrservice.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void referrerIsKeptAndReported() throws Exception {
        int reports = server.received("installReporting").size();
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
        run(ReferralIntentService.class);
        assertTrue(waitUntil(() -> server.received("installReporting").size() > reports, 5000));
        assertEquals("utm_source=friend", prefs().getString("REFERRAL", ""));
    }
}
