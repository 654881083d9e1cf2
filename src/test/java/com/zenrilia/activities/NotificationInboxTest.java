package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zenrilia.database.AppDatabase;
import com.zenrilia.database.OfferDatabaseHelper;
import com.zenrilia.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest extends AppTestBase {

    /** An offer push, delivered through the messaging service that the manifest declares. */
    static void push(String serial, String message, String url) {
        deliverPush("message", message, "title", "FreeB", "longDescription", "", "type", "1", "udf1", "OFFERS",
                "udf2", "false", "udf3", "", "udf4", url, "udf5", "", "serial_id", serial, "sound_type", "1", "offerId", "");
    }

    /** Opens the inbox as the main screen's bell does. */
    static ActivityNotification openInbox() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.iv_notification).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNotification.class.getName(), started.getComponent().getClassName());
        ActivityNotification inbox = startActivity(started);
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
        // a push now is kept for the inbox only
        push("s3", "Inside the app only", "");
        assertEquals(1, unread());
        assertTrue(shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // turning them off again asks nothing
        inbox.notificationSwitch.performClick();
        assertEquals("false", PrefsUtils.getString2(inbox, "GCM_NOTIFICATION", "isShowNotification", ""));
        assertFalse(inbox.notificationSwitch.isChecked());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void threeDayWindowAndReadRows() throws Exception {
        signIn("9876543210");
        push("old", "Stale", "");
        // four days pass: the app reads the real clock, which Robolectric's does not move, so the push's stored time goes back
        ContentValues fourDaysAgo = new ContentValues();
        fourDaysAgo.put("udf4", String.valueOf(System.currentTimeMillis() - 4L * 24 * 3600 * 1000));
        OfferDatabaseHelper helper = new OfferDatabaseHelper(null, context());
        assertEquals(1, helper.getWritableDatabase().update("gcm_notification", fourDaysAgo, "udf8 = ?", new String[]{"old"}));
        helper.close();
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
