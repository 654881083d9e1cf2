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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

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
    public void introRoutesByWhatTheUserHasDone() throws Exception {
        // a new user: the intro shows a moment, then the terms
        Activity fresh = startFromLauncher();
        assertNull(shadowOf(fresh).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ShadowActivity.IntentForResult toTerms = shadowOf(fresh).getNextStartedActivityForResult();
        assertEquals(101, toTerms.requestCode);
        // agreeing stores the terms and opens the tour
        TermsActivity terms = startActivity(toTerms.intent);
        terms.findViewById(R.id.agreeButton).performClick();
        assertTrue(prefs().getBoolean("accepted_terms", false));
        assertTrue(prefs().getBoolean("new_intro_screen", false));
        assertEquals(FreeeBTakeTour.class.getName(), target(shadowOf(terms).getNextStartedActivityForResult().intent));
        // started again before signing up: straight to the terms
        assertEquals(TermsActivity.class.getName(), target(shadowOf(startFromLauncher()).getNextStartedActivity()));
        // a signed-in user: to the splash
        signIn("9811122233");
        assertEquals(SplashActivity.class.getName(), target(shadowOf(startFromLauncher()).getNextStartedActivity()));
    }

    @Test
    public void decliningExitsTheChain() throws Exception {
        Activity intro = startFromLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent toTerms = shadowOf(intro).getNextStartedActivityForResult().intent;
        TermsActivity terms = startActivity(toTerms);
        terms.findViewById(R.id.rejectButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertFalse(prefs().getBoolean("accepted_terms", false));
        shadowOf(intro).receiveResult(toTerms, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void splashReportsTheInstallOnceAndHandsTheOffersOn() throws Exception {
        signIn("9811122233");
        SplashActivity splash = startActivity(shadowOf(startFromLauncher()).getNextStartedActivity());
        assertTrue(waitUntil(() -> "ok".equals(SplashActivity.sOffersStatus)
                && prefs().getString("is_install_reporting_hit", "").equals("true"), 5000));
        Intent toMain = started(splash, 4000);
        assertEquals(ActivityMain.class.getName(), target(toMain));
        assertEquals("Quiz Master", LaddooApplication.coreDataList.get(0).getAppName());

        // the next start shows the logo for its two seconds and reports no install again
        SplashActivity again = startActivity(shadowOf(startFromLauncher()).getNextStartedActivity());
        assertNull(started(again, 1000));
        assertNotNull(started(again, 3000));
        waitUntil(() -> server.received("fetchOffers").size() == 2, 5000);
        assertEquals(1, server.received("installReporting").size());

        // The offers tab shows the splash's offers without fetching them again.
        ActivityMain main = startActivity(toMain);
        clickTab(main, "OFFERS");
        assertTrue(waitUntil(() -> texts(main).contains("Cricket Live"), 5000));
        assertEquals(2, server.received("fetchOffers").stream().filter(c -> !"HARDCODED".equals(c.get("udf4"))).count());
    }
}
