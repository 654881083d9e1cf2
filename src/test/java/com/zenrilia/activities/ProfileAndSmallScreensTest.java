package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.zenrilia.fragments.FragmentActivityNumberVerification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The drawer's profile, about and help, and the small screens that deep links and other screens start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSmallScreensTest extends AppTestBase {

    /** A click on the drawer's row of that group; returns the screen it starts. */
    static Intent fromDrawer(int group) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        android.widget.ExpandableListView rows = (android.widget.ExpandableListView) main.findViewById(R.id.drawer_list);
        layout(main.getWindow().getDecorView(), 800);
        rows.performItemClick(rows.getChildAt(group), group, rows.getItemIdAtPosition(group));
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void profileLoadsEditsAndSaves() throws Exception {
        signIn("9876543210");
        ActivityMyProfile profile = open(ActivityMyProfile.class, fromDrawer(2));
        EditText name = (EditText) profile.findViewById(R.id.edt_name);
        EditText phone = (EditText) profile.findViewById(R.id.edt_phone_number);
        EditText email = (EditText) profile.findViewById(R.id.edt_my_profile_email);
        waitUntil(() -> phone.getText().length() > 0, 8000);
        assertEquals("9876543210", phone.getText().toString());
        assertTrue(shownInWindow(profile.findViewById(R.id.update_button)));
        name.setText("Asha");
        email.setText("asha@example.com");
        ((android.widget.RadioGroup) profile.findViewById(R.id.radioGrp)).check(R.id.radioF);
        tap(profile.findViewById(R.id.update_button));
        waitUntil(() -> last("updateProfile") != null, 8000);
        assertEquals("Asha", last("updateProfile").get("firstName"));
        ActivityMyProfile again = open(ActivityMyProfile.class, fromDrawer(2));
        waitUntil(() -> ((EditText) again.findViewById(R.id.edt_name)).getText().length() > 0, 8000);
        assertEquals("asha@example.com", ((EditText) again.findViewById(R.id.edt_my_profile_email)).getText().toString());
        assertEquals(R.id.radioF, ((android.widget.RadioGroup) again.findViewById(R.id.radioGrp)).getCheckedRadioButtonId());
    }

    @Test
    public void profileChecksComeFirst() throws Exception {
        signIn("9876543210");
        ActivityMyProfile profile = open(ActivityMyProfile.class, fromDrawer(2));
        EditText name = (EditText) profile.findViewById(R.id.edt_name);
        EditText email = (EditText) profile.findViewById(R.id.edt_my_profile_email);
        waitUntil(() -> ((EditText) profile.findViewById(R.id.edt_phone_number)).getText().length() > 0, 8000);
        name.setText("");
        profile.findViewById(R.id.update_button).performClick();
        assertEquals(profile.getString(R.string.myprofile_validate_name), ShadowToast.getTextOfLatestToast());
        name.setText("Asha");
        email.setText("asha@");
        profile.findViewById(R.id.update_button).performClick();
        assertEquals(profile.getString(R.string.myprofile_validate_correct_email), ShadowToast.getTextOfLatestToast());
        // a new number is verified by OTP first (the OTP comes by SMS: BackgroundJobsTest)
        email.setText("asha@example.com");
        ((EditText) profile.findViewById(R.id.edt_phone_number)).setText("9123456780");
        ((android.widget.RadioGroup) profile.findViewById(R.id.radioGrp)).check(R.id.radioM);
        profile.findViewById(R.id.update_button).performClick();
        assertTrue(waitUntil(() -> last("registerMobile") != null && "9123456780".equals(last("registerMobile").get("mobileNumber")), 8000));
        assertTrue(server.received("updateProfile").stream().noneMatch(c -> "9123456780".equals(c.get("mobileNumber"))));
    }

    @Test
    public void aboutAndHelpFromTheDrawer() throws Exception {
        signIn("9876543210");
        AboutActivity about = open(AboutActivity.class, fromDrawer(8));
        assertTrue(texts(about).contains("Version "));
        assertTrue(shownInWindow(about.findViewById(R.id.privacyTextView)));
        ActivityHelp help = open(ActivityHelp.class, fromDrawer(7));
        assertTrue(texts(help).contains(help.getString(R.string.help)));
    }

    @Test
    public void smsDeepLinkValidatesTheOtpInIt() throws Exception {
        String device = com.zenrilia.utils.AppUtils.getDeviceId(context());
        post("registerMobile", "mobileNumber", "9988776655", "deviceId", device);
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("mobile_number_otp", "9988776655").commit();
        SMSVerifyActivity verify = open(SMSVerifyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("freeb://verify/otp/" + server.otpFor("9988776655"))));
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("isAuthenticated", false), 8000);
        assertEquals("9988776655", PreferenceManager.getDefaultSharedPreferences(context()).getString("authenticated_phone_number", ""));
        assertEquals(SplashActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberVerificationEntryRegistersAndTakesATypedOtp() throws Exception {
        server.clock = android.os.SystemClock::uptimeMillis; // the OTP ages as the screen's timer runs
        FragmentActivityNumberVerification entry = open(FragmentActivityNumberVerification.class, new Intent());
        waitUntil(() -> last("appmdn") != null, 8000);
        assertEquals("in.freeb.app", last("appmdn").get("udf6"));
        ((EditText) entry.findViewById(R.id.mobileNumberOTP)).setText("9011223344");
        entry.findViewById(R.id.nextButton).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> entry.findViewById(R.id.submitBtn) != null, 8000);
        android.view.View submit = entry.findViewById(R.id.submitBtn);
        // no SMS comes: the screen offers to type the OTP once its wait is over, and typing it takes a few seconds
        for (int s = 0; s < 130 && !submit.isShown(); s++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(submit.isShown());
        ((EditText) entry.findViewById(R.id.otpEdit)).setText(server.otpFor("9011223344"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        submit.performClick();
        assertTrue(waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("isAuthenticated", false), 8000));
        assertEquals("9011223344", PreferenceManager.getDefaultSharedPreferences(context()).getString("authenticated_phone_number", ""));
    }

    /** The phone's SMS inbox as the verification screen reads it: one OTP message, just received. */
    public static class Inbox extends android.content.ContentProvider {
        static String body;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"address", "body", "date"});
            c.addRow(new Object[]{"DM-sFreeB", body, String.valueOf(System.currentTimeMillis())});
            return c;
        }
    }

    @Test
    public void otpIsReadFromTheSmsEvenWithASpaceAfterTheColon() throws Exception {
        FragmentActivityNumberVerification entry = open(FragmentActivityNumberVerification.class, new Intent());
        ((EditText) entry.findViewById(R.id.mobileNumberOTP)).setText("9011225566");
        entry.findViewById(R.id.nextButton).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.otpFor("9011225566") != null, 8000);
        Inbox.body = "Your OTP: " + server.otpFor("9011225566") + " is valid for 2 minutes";
        Robolectric.setupContentProvider(Inbox.class, "sms");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("isAuthenticated", false), 10000));
        assertEquals("9011225566", PreferenceManager.getDefaultSharedPreferences(context()).getString("authenticated_phone_number", ""));
    }

    @Test
    public void facebookLikeShowsThePageTextAndOpensThePage() throws Exception {
        ActivityFaceBookLike like = open(ActivityFaceBookLike.class, new Intent().putExtra("facebook_text_postId", "4321$<b>Like</b> our page$FreeB Rewards"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("FreeB Rewards", ((android.widget.TextView) dialog.findViewById(R.id.actiobBarText)).getText().toString());
        assertEquals("Like our page", ((android.widget.TextView) dialog.findViewById(R.id.faceBookLikeTextView)).getText().toString());
        dialog.findViewById(R.id.facebook_like_view).performClick();
        assertEquals("https://www.facebook.com/pages/FreeB/4321", String.valueOf(shadowOf(like).getNextStartedActivity().getData()));
        dialog.findViewById(R.id.imageViewClose).performClick();
        assertTrue(like.isFinishing());
    }

    @Test
    public void demographicsAnswersGoIntoThePrefs() throws Exception {
        signIn("9876543210");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        com.zenrilia.fragments.DetailsDialogFragment details = new com.zenrilia.fragments.DetailsDialogFragment();
        details.show(main.getSupportFragmentManager(), "details");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View v = details.getView();
        assertEquals(android.view.View.GONE, v.findViewById(R.id.medium_layout).getVisibility());
        v.findViewById(R.id.female_layout).performClick();
        v.findViewById(R.id.age_17_23_layout).performClick();
        assertEquals(android.view.View.GONE, v.findViewById(R.id.submitButton).getVisibility());
        v.findViewById(R.id.working_layout).performClick();
        details.getDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 4));
        details.getDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, 4));
        assertTrue("back is swallowed", details.getDialog().isShowing());
        v.findViewById(R.id.submitButton).performClick();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        assertEquals("female|17-23|working|true", prefs.getString("GENDERSTATUS?", "") + "|" + prefs.getString("AGESTATUS?", "")
                + "|" + prefs.getString("WORKINGSTATUS?", "") + "|" + prefs.getString("info_screen1", ""));
        assertEquals("Thanks for sharing the details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestPageLoadsItsUrl() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/app/V3/home";
        OpenInterestURLInWebViewActivity page = open(OpenInterestURLInWebViewActivity.class, new Intent().putExtra("url", url));
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        page.onBackPressed();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.isFinishing());
    }
}
