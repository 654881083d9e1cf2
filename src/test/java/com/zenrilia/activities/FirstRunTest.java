package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zenrilia.application.LaddooApplication;
import com.zenrilia.take_a_tour.FreeeBTakeTour;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The first run before sign-up: the intro's routing, the terms, and the splash's reports and routing. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest extends AppTestBase {

    /** One process, one application: the helpers' context is this test's application. */
    @Before
    public void useThisApplication() {
        AppUtils.initialize(context());
    }

    static Intent started(Activity a, long millis) throws Exception {
        return nextStarted(a, millis, 50);
    }

    static String target(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void introRoutesByThePrefs() throws Exception {
        ActivityIntro fresh = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        assertNull(shadowOf(fresh).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(101, shadowOf(fresh).getNextStartedActivityForResult().requestCode);

        prefs().edit().putBoolean("new_intro_screen", true).commit();
        assertEquals(TermsActivity.class.getName(),
                target(shadowOf(Robolectric.buildActivity(ActivityIntro.class).setup().get()).getNextStartedActivity()));

        prefs().edit().putBoolean("isAuthenticated", true).commit();
        assertEquals(SplashActivity.class.getName(),
                target(shadowOf(Robolectric.buildActivity(ActivityIntro.class).setup().get()).getNextStartedActivity()));
    }

    @Test
    public void agreeingStoresTheTermsAndOpensTheTour() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.agreeButton).performClick();
        assertTrue(prefs().getBoolean("accepted_terms", false));
        assertTrue(prefs().getBoolean("new_intro_screen", false));
        assertEquals(FreeeBTakeTour.class.getName(), target(shadowOf(terms).getNextStartedActivityForResult().intent));
    }

    @Test
    public void decliningExitsTheChain() {
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent toTerms = shadowOf(intro).getNextStartedActivityForResult().intent;
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, toTerms).setup().get();
        terms.findViewById(R.id.rejectButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertFalse(prefs().getBoolean("accepted_terms", false));
        shadowOf(intro).receiveResult(toTerms, Activity.RESULT_OK, null);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void splashReportsTheInstallOnceAndHandsTheOffersOn() throws Exception {
        signIn("9811122233");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitUntil(() -> "ok".equals(SplashActivity.sOffersStatus)
                && prefs().getString("is_install_reporting_hit", "").equals("true"), 5000));
        assertEquals(ActivityMain.class.getName(), target(started(splash, 4000)));
        assertEquals("Quiz Master", LaddooApplication.coreDataList.get(0).getAppName());

        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> server.received("fetchOffers").size() == 2, 5000);
        assertEquals(1, server.received("installReporting").size());

        // The offers tab shows the splash's offers without fetching them again.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        clickTab(main, "OFFERS");
        assertTrue(waitUntil(() -> texts(main).contains("Cricket Live"), 5000));
        assertEquals(2, server.received("fetchOffers").stream().filter(c -> !"HARDCODED".equals(c.get("udf4"))).count());
    }

    @Test
    public void splashWaitsByItsDateWindow() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("ddMMyyyy#HHmm");
        long now = System.currentTimeMillis();
        prefs().edit().putString("is_install_reporting_hit", "true")
                .putString("PREF_TIMER_COUNT", "0")
                .putString("PREF_START_DATE", f.format(new Date(now - 3600000)))
                .putString("PREF_END_DATE", f.format(new Date(now + 3600000))).commit();
        // Inside the window the server's count (0 s) replaces the 2 s logo.
        assertNotNull(started(Robolectric.buildActivity(SplashActivity.class).setup().get(), 1000));

        prefs().edit().putString("PREF_END_DATE", f.format(new Date(now - 1800000))).commit();
        SplashActivity outside = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(started(outside, 1000));
        assertNotNull(started(outside, 3000));

        prefs().edit().putString("PREF_SHOW_SPLASH", "false").commit();
        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(skipped.isFinishing());
        assertEquals(ActivityMain.class.getName(), target(shadowOf(skipped).getNextStartedActivity()));
    }
}
