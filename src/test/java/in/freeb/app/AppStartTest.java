package in.freeb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.activities.TermsActivity;
import com.zenrilia.take_a_tour.FreeeBTakeTour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: brings up the stand-in server, launches the app from the manifest's launcher
 * intent and walks it as a new user to the main screen (printing each screen and saving a PNG of
 * it), then starts it again as the returning user that run left behind.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {
    static final String NUMBER = "9812345670";
    private static int screen;

    /** The phone's SMS inbox: the one message the stand-in "sent". */
    public static class SmsInbox extends ContentProvider {
        static String sender = "", body = "";
        static long date;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"address", "body", "date"});
            if (date > 0) c.addRow(new Object[]{sender, body, String.valueOf(date)});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The stand-in's OTP arrives as the SMS the app reads: in the inbox, then SMS_RECEIVED. */
    public static void deliverOtpSms(String otp) {
        ProviderInfo info = new ProviderInfo();
        info.authority = "sms";
        Robolectric.buildContentProvider(SmsInbox.class).create(info);
        SmsInbox.sender = "AD-SFREEB";
        SmsInbox.body = "Your OTP:" + otp + " is valid for 2 minutes";
        SmsInbox.date = System.currentTimeMillis() + 1;
        context().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[0]));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the looper's clock and the real clock run until the activity starts another one. */
    static Intent next(Activity from, long millis) throws Exception {
        Intent next = nextStarted(from, millis, 100);
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        return next;
    }

    /** Prints the screen's title and the texts it shows, and saves it as a PNG once it has settled. */
    void show(Activity activity) throws Exception {
        screen++;
        String title = activity.getTitle() == null ? "" : activity.getTitle().toString();
        System.out.println("=== " + screen + ". " + activity.getClass().getName() + " — " + title);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = null;
        try {
            bitmap = settled(decor);
        } catch (Throwable e) {
            System.out.println("(no PNG: " + e + ")");
            layout(decor, 800);
        }
        StringBuilder shown = new StringBuilder();
        onScreen(decor, 0, 0, new RectF(0, 0, 480, 800), shown);
        System.out.println(shown.toString().trim());
        if (bitmap == null) return;
        File dir = new File(System.getProperty("build.dir", "target"), "screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen saved: " + png + ")");
    }

    /** Lays the screen out at 480×800 and draws it, the looper's clock running on, until two frames in a row match. */
    static Bitmap settled(View decor) {
        Bitmap last = null;
        for (int i = 0; i < 50; i++) {
            layout(decor, 800);
            Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(frame));
            if (last != null && frame.sameAs(last)) return frame;
            last = frame;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return last;
    }

    /** The texts of the shown TextViews that lie inside the clip (a pager's pages off the screen left out). */
    static void onScreen(View view, float x, float y, RectF clip, StringBuilder out) {
        RectF box = new RectF(x, y, x + view.getWidth(), y + view.getHeight());
        if (view.getVisibility() != View.VISIBLE || !box.intersect(clip)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View c = group.getChildAt(i);
                onScreen(c, x + c.getLeft() + c.getTranslationX() - view.getScrollX(),
                        y + c.getTop() + c.getTranslationY() - view.getScrollY(), box, out);
            }
        }
    }

    /** One process, one application: the helpers' context is this test's application. */
    @org.junit.Before
    public void useThisApplication() {
        com.zenrilia.utils.AppUtils.initialize(context());
    }

    @Test
    public void newUserWalksFromLauncherToMainScreen() throws Exception {
        Activity intro = startActivity(launcherIntent());
        show(intro);
        Intent toTerms = next(intro, 3000);
        assertEquals(TermsActivity.class.getName(), toTerms.getComponent().getClassName());

        Activity terms = startActivity(toTerms);
        show(terms);
        terms.findViewById(R.id.agreeButton).performClick();
        Intent toTour = next(terms, 3000);
        assertEquals(FreeeBTakeTour.class.getName(), toTour.getComponent().getClassName());

        Activity tour = startActivity(toTour);
        show(tour);
        tour.findViewById(R.id.skipButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText number = (EditText) tour.findViewById(R.id.editTextMobileNumber);
        number.setText(NUMBER);
        show(tour);
        tour.findViewById(R.id.frame_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue("no OTP printed", waitUntil(() -> server.otpFor(NUMBER) != null
                && "Waiting for OTP".equals(String.valueOf(number.getHint())), 5000));
        show(tour);
        deliverOtpSms(server.otpFor(NUMBER));
        Intent toSplash = next(tour, 5000);
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        ActivityMain main = throughSplash(toSplash);
        assertTrue("no balance", waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((TextView) main.findViewById(R.id.tv_wallet_balance)).getText().toString().matches(".*\\d.*");
        }, 5000));
        show(main);
        assertTrue(main.tabLayout.getTabCount() > 0);
    }

    /** The splash that the intent starts, shown, and the main screen that it starts. */
    ActivityMain throughSplash(Intent toSplash) throws Exception {
        Activity splash = startActivity(toSplash);
        show(splash);
        Intent toMain = next(splash, 6000);
        assertEquals(ActivityMain.class.getName(), toMain.getComponent().getClassName());
        return startActivity(toMain);
    }

    @Test
    public void returningUserGoesThroughSplashToMainScreen() throws Exception {
        signIn(NUMBER);
        Activity again = startActivity(launcherIntent());
        Intent splashAgain = next(again, 3000);
        assertEquals(SplashActivity.class.getName(), splashAgain.getComponent().getClassName());
        ActivityMain main = throughSplash(splashAgain);
        TextView wallet = (TextView) main.findViewById(R.id.tv_wallet_balance);
        assertTrue(waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return wallet.getText().toString().matches(".*\\d.*");
        }, 5000));
        show(main);
    }
}
