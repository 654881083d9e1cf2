package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dalrelia.gcm.MyAndroidFirebaseMsgService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest extends AppTestBase {

    static void push(String serial, String message, String url) {
        Map<String, String> data = new HashMap<>();
        String[] kv = {"message", message, "title", "FreeB", "longDescription", "", "type", "1", "udf1", "OFFERS",
                "udf2", "false", "udf3", "", "udf4", url, "udf5", "", "serial_id", serial, "sound_type", "1", "offerId", ""};
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** Opens the inbox as the main screen's bell does. */
    static ActivityNotification openInbox() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.iv_notification).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNotification.class.getName(), started.getComponent().getClassName());
        ActivityNotification inbox = Robolectric.buildActivity(ActivityNotification.class, started).setup().get();
        layout(inbox.listView, 800);
        return inbox;
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Swipes the row to the start edge as a finger does, and lets its slide-away animation end. */
    static void swipeAway(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 440, y, 0));
        for (int x = 400; x >= 40; x -= 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String row(ActivityNotification inbox, int i) {
        return texts(inbox.listView.getChildAt(i));
    }

    static int unread() {
        AppDatabase db = new AppDatabase(context());
        int n = db.countUnreadGcmNotifications();
        db.close();
        return n;
    }

    @Test
    public void inboxListsOpensDeletesAndClears() throws Exception {
        signIn("9876543210");
        push("s1", "Older offer", "http://example.test/one");
        Thread.sleep(5);
        push("s2", "Newer offer", "http://example.test/two");
        ActivityNotification inbox = openInbox();
        assertEquals(2, inbox.listView.getAdapter().getItemCount());
        assertTrue(row(inbox, 0).startsWith("Newer offer"));

        inbox.listView.getChildAt(0).performClick();
        assertEquals(1, unread());
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.test/two", view.getDataString());

        swipeAway(inbox.listView, 0);
        assertEquals(1, inbox.adapter.getItemCount());
        AppDatabase db = new AppDatabase(context());
        assertEquals(1, db.getGcmNotifications().size());
        ShadowLooper.idleMainLooper();
        inbox.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(2, inbox.adapter.getItemCount());
        assertEquals("Newer offer", db.getGcmNotifications().get(0).getTitle());
        db.close();

        inbox.findViewById(R.id.notification_clear_all).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, inbox.listView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, inbox.emptyView.getVisibility());
        assertEquals(0, unread());
    }

    @Test
    public void switchAsksBeforeKeepingPushesInside() throws Exception {
        signIn("9876543210");
        ActivityNotification inbox = openInbox();
        inbox.notificationSwitch.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("false", PrefsUtils.getString2(inbox, "GCM_NOTIFICATION", "isShowNotification", ""));
        assertTrue(!inbox.notificationSwitch.isChecked());

        inbox.notificationSwitch.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("true", PrefsUtils.getString2(inbox, "GCM_NOTIFICATION", "isShowNotification", ""));

        inbox.notificationSwitch.performClick();
        assertEquals("false", PrefsUtils.getString2(inbox, "GCM_NOTIFICATION", "isShowNotification", ""));
    }

    @Test
    public void threeDayWindowAndReadRows() throws Exception {
        signIn("9876543210");
        AppDatabase db = new AppDatabase(context());
        long old = System.currentTimeMillis() - 4L * 24 * 3600 * 1000;
        db.insertGcmNotification("Stale", "FreeB", "", "1", "OFFERS", "false", "", String.valueOf(old), "", "",
                "UNREAD", "old", "0", "0", "1", "0", "");
        db.close();
        assertEquals(0, unread());
        ActivityNotification empty = openInbox();
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.listView.getVisibility());

        push("s1", "Fresh", "");
        ActivityNotification inbox = openInbox();
        assertEquals(1, inbox.adapter.getItemCount());
        int white = inbox.getResources().getColor(R.color.White);
        assertEquals(white, inbox.notifications.get(0).getBackgroundColor());
        inbox.listView.getChildAt(0).performClick();
        assertEquals(0, unread());
        ActivityNotification again = openInbox();
        assertEquals(inbox.getResources().getColor(R.color.light_grey), again.notifications.get(0).getBackgroundColor());
    }
}
