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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.fenbelia.dataobjects.GcmNotification;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.services.HeartBeatService;
import com.zenrilia.services.InAppLocalNotificationService;
import com.zenrilia.services.NetworkChangeIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppTestBase {

    @Before
    public void clearPending() {
        MyAndroidFirebaseMsgService.pendingMessages.clear();
    }

    /** The data of an offer push with this serial and message, as key/value pairs. */
    static String[] offerPush(String serial, String message) {
        return new String[]{"message", message, "title", "FreeB", "longDescription", "Details of " + message, "type", "1",
                "udf1", "OFFERS", "udf2", "false", "udf3", "", "udf4", "http://example.test/offer", "udf5", "",
                "serial_id", serial, "sound_type", "2", "offerId", ""};
    }

    static List<Notification> posted() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: the system sends its content intent; returns the screen's intent that this started. */
    static Intent tap(Notification n) throws Exception {
        n.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The network comes up: the receiver's services report what is pending. */
    static void networkUp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(NetworkChangeIntentService.class.getName())) startService(i);
        }
    }

    static boolean reported(String serial, String status) throws Exception {
        return waitUntil(() -> server.received("notificationStatus").stream()
                .anyMatch(c -> serial.equals(c.get("notificationId")) && status.equals(c.get("status"))), 5000);
    }

    @Test
    public void pushIsStoredPostedCountedTappedAndReported() throws Exception {
        signIn("9876543210");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        deliverPush(offerPush("s1", "Grab 50 coins"));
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
        Intent tap = tap(n);
        assertEquals(ActivityMain.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.parse.push.intent.OPEN", tap.getAction());
        assertEquals("OFFERS", tap.getStringExtra("screen_name"));
        assertEquals("Details of Grab 50 coins", tap.getStringExtra("html_message"));
        assertEquals("http://example.test/offer", tap.getStringExtra("url"));
        assertEquals("s1", tap.getStringExtra("serial_id"));
        assertTrue(tap.getBooleanExtra("notification", false));

        ActivityMain opened = startActivity(tap);
        assertEquals("0", opened.notificationBadge.getText().toString());
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Open"));

        // once the network is up, the push is reported received and clicked
        networkUp();
        assertTrue(reported("s1", "RECEIVED"));
        assertTrue(reported("s1", "CLICKED"));
    }

    @Test
    public void noPushIsKeptBeforeSignIn() throws Exception {
        deliverPush(offerPush("s1", "Before the terms"));
        tourFromLauncher();
        assertTrue(prefs().getBoolean("accepted_terms", false));
        deliverPush(offerPush("s2", "Terms agreed, not signed in"));
        AppDatabase db = new AppDatabase(context());
        assertEquals(0, db.getGcmNotifications().size());
        db.close();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void oneIsBigTextMoreAreInboxWithTheirSound() throws Exception {
        signIn("9876543210");
        deliverPush(offerPush("s1", "First"));
        Notification one = posted().get(0);
        assertNotNull(one.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertEquals("android.resource://in.freeb.app/2131034115", one.sound.toString());
        assertEquals("notification_sound_two", context().getResources().getResourceEntryName(2131034115));

        String[] second = offerPush("s2", "Second");
        second[second.length - 3] = "0";
        deliverPush(second);
        List<Notification> all = posted();
        assertEquals(1, all.size());
        Notification inbox = all.get(0);
        assertEquals("2 new messages", inbox.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        CharSequence[] lines = inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("First", lines[0].toString());
        assertEquals("Second", lines[1].toString());
        assertNull(inbox.sound);

        second[second.length - 3] = "7";
        deliverPush(second);
        assertEquals("android.resource://in.freeb.app/2131034113", posted().get(0).sound.toString());
    }

    @Test
    public void tapExtrasByType() throws Exception {
        signIn("9876543210");
        String[] seven = offerPush("s7", "Seven");
        seven[7] = "7";
        deliverPush(seven);
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals("s7", tap.getStringExtra("serial_id"));
        assertNull(tap.getAction());
        assertFalse(tap.hasExtra("notification_message"));

        String[] eight = offerPush("s8", "Eight");
        eight[7] = "8";
        deliverPush(eight);
        tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals("Eight", tap.getStringExtra("notification_message"));
        assertFalse(tap.hasExtra("offerId"));
        assertEquals("Details of Eight", prefs().getString("connectionTimeOutMsg", ""));
    }

    @Test
    public void heartBeatPushStartsTheServiceOnly() throws Exception {
        signIn("9876543210");
        deliverPush("type", "9", "udf1", "HEART_BEAT", "udf3", "", "message", "");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
        AppDatabase db = new AppDatabase(context());
        assertEquals(0, db.getGcmNotifications().size());
        db.close();
        assertTrue(posted().isEmpty());
        int before = server.received("heartBeat").size();
        startService(started);
        assertTrue(waitUntil(() -> server.received("heartBeat").size() > before, 5000));
    }

    @Test
    public void tokenRefreshIsKeptAndSent() throws Exception {
        signIn("9876543210");
        startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getString("parseInstallationID", ""));
        waitUntil(() -> !server.received("updateGCM").isEmpty(), 5000);
        Map<String, String> sent = server.received("updateGCM").get(0);
        assertEquals(token, sent.get("gcmId"));
        assertEquals("in.freeb.app", sent.get("udf6"));
    }

    /** The notification ids of the in-app notification alarms set for InAppLocalNotificationService, each in the future. */
    static List<String> inAppAlarms() {
        List<String> ids = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(InAppLocalNotificationService.class.getName())) {
                assertTrue(a.triggerAtTime > System.currentTimeMillis());
                ids.add(i.getStringExtra("notificationId"));
            }
        }
        return ids;
    }

    /** The stored in-app notification's message, or null when none is stored with that id. */
    static String storedMessage(String id) {
        AppDatabase db = new AppDatabase(context());
        try {
            return db.getInAppNotification(id) == null ? null : db.getInAppNotification(id).getMessage();
        } finally {
            db.close();
        }
    }

    @Test
    public void inAppNotificationsAreScheduledAtBootAndShownAtTheirTime() throws Exception {
        signIn("9876543210");
        startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(InAppLocalNotificationService.class.getName())) startService(i);
        }
        assertTrue(waitUntil(() -> !inAppAlarms().isEmpty(), 5000));
        assertEquals("Recharge now and grab a deal", storedMessage("n1"));
        assertTrue(posted().isEmpty());

        assertEquals("n1", fireAlarm(InAppLocalNotificationService.class).getStringExtra("notificationId"));
        // the service that shows it asks for the list again: a new text that mentions a failure is kept and scheduled too
        String reply = "{\"status\":\"ok\",\"message\":\"Token saved\",\"payload\":{\"udf1\":true,\"notifications\":[{\"id\":\"n2\","
                + "\"time\":\"" + (System.currentTimeMillis() + 60000) + "\",\"title\":\"Recharge reminder\",\"message\":\"Recharge failed? Try again\","
                + "\"longDescription\":\"Pick any recharge to see today's deals.\",\"type\":\"1\",\"landingPage\":\"RECHARGE\",\"soundType\":\"1\"}]}}";
        withReply(reply, () -> {
            startService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            assertTrue(waitUntil(() -> storedMessage("n2") != null, 5000));
            return null;
        });
        assertEquals("Recharge failed? Try again", storedMessage("n2"));
        assertTrue(inAppAlarms().contains("n2"));
        assertTrue(waitUntil(() -> !posted().isEmpty(), 5000));
        Notification shown = posted().get(0);
        assertEquals("Recharge reminder", shown.extras.getString(Notification.EXTRA_TITLE));

        // tapped with the main screen open: one main screen, on its tab, with its text
        serverTabOrder();
        ActivityController<ActivityMain> open = Robolectric.buildActivity(ActivityMain.class).setup();
        deliverTo(open, shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(open.get().isDestroyed());
        assertEquals("RECHARGE", ActivityMain.tabNames.get(ActivityMain.viewPager.getCurrentItem()));
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.adTextView);
        assertEquals("Pick any recharge to see today's deals.", text.getText().toString());
    }

    @Test
    public void imagePushIsABigPicture() throws Exception {
        signIn("9876543210");
        String[] picture = offerPush("s5", "See the new phone");
        picture[13] = "http://127.0.0.1:" + server.port() + "/survey_images/survey_tea.png";
        deliverPush(picture);
        assertTrue(waitUntil(() -> !posted().isEmpty(), 5000));
        Notification n = posted().get(0);
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("See the new phone", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }
}
