package com.zenrilia.take_a_tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zenrilia.activities.SplashActivity;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.AppStartTest;
import in.freeb.app.AppTestBase;
import in.freeb.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The tour and its number page: skip, registerMobile, the OTP by SMS and validateOTP, the page's checks. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTestBase {
    FreeeBTakeTour tour;
    MobileNumberFragment page;

    /** A new user from the launcher: the intro, the terms agreed to, the tour skipped to its number page. */
    @Before
    public void openNumberPage() throws Exception {
        AppUtils.initialize(context());
        tour = tourFromLauncher();
        tour.findViewById(R.id.skipButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = fragment(tour, MobileNumberFragment.class);
    }

    void submit(String number) throws Exception {
        page.mobileNumberField.setText(number);
        page.mobileNumberField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "Waiting for OTP".equals(String.valueOf(page.mobileNumberField.getHint())), 5000);
    }

    /** The text of the snackbar the page shows in the tour's coordinator. */
    String snackbarText() {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup coordinator = (android.view.ViewGroup) tour.findViewById(R.id.coordinatorLayout);
        for (int i = coordinator.getChildCount() - 1; i >= 0; i--) {
            android.view.View v = coordinator.getChildAt(i);
            if (v instanceof android.support.design.widget.Snackbar.SnackbarLayout) {
                return ((android.widget.TextView) v.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void skipOpensTheNumberPage() {
        assertEquals(5, ((ViewPager) tour.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(page.isVisible());
    }

    @Test
    public void numberAndSmsOtpSignInAndOpenTheSplash() throws Exception {
        submit("9800011122");
        assertEquals(1, server.received("registerMobile").stream().filter(c -> "9800011122".equals(c.get("mobileNumber"))).count());
        // the SMS reads "Your OTP: <otp> is valid…", with a space after the colon
        String otp = server.otpFor("9800011122");
        AppStartTest.deliverOtpSms(" " + otp);
        assertTrue(waitUntil(() -> prefs().getBoolean("isAuthenticated", false), 5000));
        assertEquals(otp, last("validateOTP").get("otp"));
        assertEquals("9800011122", prefs().getString("authenticated_phone_number", ""));
        assertFalse(AppUtils.decodeToken(prefs().getString("token", "")).isEmpty());
        Intent next = shadowOf(tour).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongOtpShowsTheServersTextAndRestoresTheNumber() throws Exception {
        submit("9800011133");
        String otp = server.otpFor("9800011133");
        AppStartTest.deliverOtpSms(otp.equals("0000") ? "1111" : "0000");
        assertTrue(waitUntil(() -> "9800011133".equals(page.mobileNumberField.getText().toString()), 5000));
        assertTrue(snackbarText().startsWith("We could not verify your number"));
        assertFalse(prefs().getBoolean("isAuthenticated", false));
    }

    /** A second OTP asked for: the page counts it down again, and the expired bar is gone. */
    void resent(String number) throws Exception {
        assertTrue(waitUntil(() -> server.received("registerMobile").stream().filter(c -> number.equals(c.get("mobileNumber"))).count() == 2
                && !"RESEND".equals(page.timeText.getText().toString()), 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", snackbarText());
    }

    @Test
    public void resendAfterExpiryThenAWrongOtpThenTheRightOneSignsIn() throws Exception {
        submit("9800011144");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("RESEND", page.timeText.getText().toString());
        tour.findViewById(R.id.frame_next_textViewTime).performClick();
        resent("9800011144");
        String otp = server.otpFor("9800011144");
        AppStartTest.deliverOtpSms(otp.equals("0000") ? "1111" : "0000");
        assertTrue(waitUntil(() -> "9800011144".equals(page.mobileNumberField.getText().toString()), 5000));
        submit("9800011144");
        AppStartTest.deliverOtpSms(server.otpFor("9800011144"));
        assertTrue(waitUntil(() -> prefs().getBoolean("isAuthenticated", false), 5000));
    }

    /** The page counts down the OTP's life that the stand-in gives; at its end the bar's RESEND asks for a new OTP, which signs in. */
    @Test
    public void barsResendAfterExpiryAsksForANewOtpThatLeadsToTheMainScreen() throws Exception {
        submit("9800011166");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertNotEquals("RESEND", page.timeText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Your OTP has expired", snackbarText());
        tour.findViewById(R.id.coordinatorLayout).findViewById(android.support.design.R.id.snackbar_action).performClick();
        resent("9800011166");
        AppStartTest.deliverOtpSms(server.otpFor("9800011166"));
        assertTrue(waitUntil(() -> prefs().getBoolean("isAuthenticated", false), 5000));
        Intent splash = shadowOf(tour).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Intent main = nextStarted(startActivity(splash), 6000, 100);
        assertEquals(com.zenrilia.activities.ActivityMain.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void shortNumberIsRefusedBeforeAnyRequest() throws Exception {
        int sent = server.received("registerMobile").size();
        page.mobileNumberField.setText("98765");
        tour.findViewById(R.id.frame_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter valid mobile number", snackbarText());
        assertEquals(sent, server.received("registerMobile").size());
    }

    /** A registration reply whose OTP wait (udf1) is this text: values the stand-in never gives. */
    static String waitReply(String udf1) {
        return "{\"status\":\"ok\",\"errorcode\":\"0000\",\"payload\":{\"udf1\":\"" + udf1 + "\",\"udf2\":\"\"}}";
    }

    @Test
    public void otpLifetimeIsCappedAtTwoMinutesAndDefaultsTo45Seconds() throws Exception {
        withReply(waitReply("600000"), () -> {
            submit("9800011155");
            return null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertNotEquals("RESEND", page.timeText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("RESEND", page.timeText.getText().toString());

        // resent, the reply's wait is no number
        withReply(waitReply("soon"), () -> {
            tour.findViewById(R.id.frame_next_textViewTime).performClick();
            assertTrue(waitUntil(() -> !"RESEND".equals(page.timeText.getText().toString()), 5000));
            return null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertNotEquals("RESEND", page.timeText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("RESEND", page.timeText.getText().toString());
    }
}
