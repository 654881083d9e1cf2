package com.dalrelia.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.fenbelia.dataobjects.GcmNotification;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.services.HeartBeatService;
import com.zenrilia.services.InAppLocalNotificationService;
import com.zenrilia.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.freeb.app.AppTestBase;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppTestBase {

    @Before
    public void clearPending() {
        MyAndroidFirebaseMsgService.pendingMessages.clear();
    }

    /** Delivers a push built from key/value pairs, as Firebase hands it to the app's service. */
    static void push(String... kv) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    static String[] offerPush(String serial, String message) {
        return new String[]{"message", message, "title", "FreeB", "longDescription", "Details of " + message, "type", "1",
                "udf1", "OFFERS", "udf2", "false", "udf3", "", "udf4", "http://example.test/offer", "udf5", "",
                "serial_id", serial, "sound_type", "2", "offerId", ""};
    }

    static List<Notification> posted() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushIsStoredPostedAndCounted() throws Exception {
        signIn("9876543210");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        push(offerPush("s1", "Grab 50 coins"));
        waitUntil(() -> "1".contentEquals(main.notificationBadge.getText()), 2000);

        AppDatabase db = new AppDatabase(context());
        List<GcmNotification> rows = db.getGcmNotifications();
        assertEquals(1, db.countUnreadGcmNotifications());
        db.close();
        assertEquals("Grab 50 coins", rows.get(0).getTitle());
        assertEquals("UNREAD", rows.get(0).getId());
        assertEquals("s1", rows.get(0).getKey());
        assertEquals("1", main.notificationBadge.getText().toString());

        Notification n = posted().get(0);
        assertEquals("FreeB", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Grab 50 coins", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.parse.push.intent.OPEN", tap.getAction());
        assertEquals("OFFERS", tap.getStringExtra("screen_name"));
        assertEquals("Details of Grab 50 coins", tap.getStringExtra("html_message"));
        assertEquals("http://example.test/offer", tap.getStringExtra("url"));
        assertEquals("s1", tap.getStringExtra("serial_id"));
        assertTrue(tap.getBooleanExtra("notification", false));

        ActivityMain opened = Robolectric.buildActivity(ActivityMain.class, tap).setup().get();
        assertEquals("0", opened.notificationBadge.getText().toString());
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Open"));
    }

    @Test
    public void tappedPushIsReportedClickedOnceTheNetworkIsUp() throws Exception {
        signIn("9876543210");
        push(offerPush("s4", "Tap me"));
        Robolectric.buildActivity(ActivityMain.class, shadowOf(posted().get(0).contentIntent).getSavedIntent()).setup();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        context().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(com.zenrilia.services.NetworkChangeIntentService.class.getName())) {
                Robolectric.buildService(com.zenrilia.services.NetworkChangeIntentService.class, i).create().startCommand(0, 1);
            }
        }
        assertTrue(waitUntil(() -> server.received("notificationStatus").stream()
                .anyMatch(c -> "s4".equals(c.get("notificationId")) && "CLICKED".equals(c.get("status"))), 5000));
    }

    @Test
    public void gateAndSwitch() throws Exception {
        push(offerPush("s1", "Before sign-in"));
        signIn("9876543210");
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("isAuthenticated", false).commit();
        push(offerPush("s2", "Signed out"));
        AppDatabase db = new AppDatabase(context());
        assertEquals(0, db.getGcmNotifications().size());
        assertTrue(posted().isEmpty());

        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("isAuthenticated", true).commit();
        PrefsUtils.setString(context(), "GCM_NOTIFICATION", "isShowNotification", "true");
        push(offerPush("s3", "Inside the app only"));
        assertEquals(1, db.countUnreadGcmNotifications());
        db.close();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void oneIsBigTextMoreAreInboxWithTheirSound() throws Exception {
        signIn("9876543210");
        push(offerPush("s1", "First"));
        Notification one = posted().get(0);
        assertNotNull(one.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertEquals("android.resource://in.freeb.app/2131034115", one.sound.toString());
        assertEquals("notification_sound_two", context().getResources().getResourceEntryName(2131034115));

        String[] second = offerPush("s2", "Second");
        second[second.length - 3] = "0";
        push(second);
        List<Notification> all = posted();
        assertEquals(1, all.size());
        Notification inbox = all.get(0);
        assertEquals("2 new messages", inbox.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        CharSequence[] lines = inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("First", lines[0].toString());
        assertEquals("Second", lines[1].toString());
        assertNull(inbox.sound);

        second[second.length - 3] = "7";
        push(second);
        assertEquals("android.resource://in.freeb.app/2131034113", posted().get(0).sound.toString());
    }

    @Test
    public void tapExtrasByType() throws Exception {
        signIn("9876543210");
        String[] seven = offerPush("s7", "Seven");
        seven[7] = "7";
        push(seven);
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals("s7", tap.getStringExtra("serial_id"));
        assertNull(tap.getAction());
        assertFalse(tap.hasExtra("notification_message"));

        String[] eight = offerPush("s8", "Eight");
        eight[7] = "8";
        push(eight);
        tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals("Eight", tap.getStringExtra("notification_message"));
        assertFalse(tap.hasExtra("offerId"));
        assertEquals("Details of Eight", PreferenceManager.getDefaultSharedPreferences(context()).getString("connectionTimeOutMsg", ""));
    }

    @Test
    public void heartBeatPushStartsTheServiceOnly() throws Exception {
        signIn("9876543210");
        push("type", "9", "udf1", "HEART_BEAT", "udf3", "", "message", "");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
        AppDatabase db = new AppDatabase(context());
        assertEquals(0, db.getGcmNotifications().size());
        db.close();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void tokenRefreshIsKeptAndSent() throws Exception {
        signIn("9876543210");
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.a().c();
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(context()).getString("parseInstallationID", ""));
        waitUntil(() -> !server.received("updateGCM").isEmpty(), 5000);
        Map<String, String> sent = server.received("updateGCM").get(0);
        assertEquals(token, sent.get("gcmId"));
        assertEquals("in.freeb.app", sent.get("udf6"));
    }

    /** The in-app notification alarms set for InAppLocalNotificationService, as their intents. */
    static List<Intent> inAppAlarms() {
        List<Intent> out = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(InAppLocalNotificationService.class.getName())) {
                assertTrue(a.triggerAtTime > System.currentTimeMillis());
                out.add(i);
            }
        }
        return out;
    }

    static void runInAppService(Intent intent) {
        Robolectric.buildService(InAppLocalNotificationService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void inAppNotificationsAreScheduledAndShownAtTheirTime() throws Exception {
        signIn("9876543210");
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService.class).create().startCommand(0, 1);
        runInAppService(new Intent(context(), InAppLocalNotificationService.class));
        assertTrue(waitUntil(() -> !inAppAlarms().isEmpty(), 5000));
        Intent due = inAppAlarms().get(0);
        assertEquals("n1", due.getStringExtra("notificationId"));
        AppDatabase db = new AppDatabase(context());
        assertEquals("Recharge now and grab a deal", db.getInAppNotification("n1").getMessage());
        db.close();

        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("isShowInAppNotification", false).commit();
        runInAppService(due);
        // The update sent after the skipped show brings the server's switch (udf1 true) back.
        assertTrue(waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("isShowInAppNotification", false), 5000));
        assertTrue(posted().isEmpty());

        runInAppService(due);
        assertTrue(waitUntil(() -> !posted().isEmpty(), 5000));
        Notification shown = posted().get(0);
        assertEquals("Recharge reminder", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("RECHARGE", tap.getStringExtra("screen_name"));
        assertEquals("n1", tap.getStringExtra("serial_id"));
    }

    @Test
    public void imagePushIsABigPicture() throws Exception {
        signIn("9876543210");
        String[] picture = offerPush("s5", "See the new phone");
        picture[13] = "http://127.0.0.1:" + server.port() + "/survey_images/survey_tea.png";
        push(picture);
        assertTrue(waitUntil(() -> !posted().isEmpty(), 5000));
        Notification n = posted().get(0);
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("See the new phone", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }
}
