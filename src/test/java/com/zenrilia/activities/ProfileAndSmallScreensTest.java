package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrilia.fragments.FragmentActivityNumberVerification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The drawer's profile, about and help, and the small screens that deep links and other screens start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSmallScreensTest extends AppTestBase {

    /** Opens the drawer with the toolbar's button and taps its row of that group; returns the screen that this starts. */
    static <T extends Activity> T fromDrawer(int group) throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            View child = main.toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == main.toolbar.getNavigationIcon()) tap(child);
        }
        // the drawer slides in as frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20 && !main.drawerLayout.isDrawerOpen(3); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout(main.getWindow().getDecorView(), 800);
            main.getWindow().getDecorView().draw(frame);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(3));
        tap(((ExpandableListView) main.findViewById(R.id.drawer_list)).getChildAt(group));
        // the list runs its click once the row's pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return startActivity(nextStarted(main, 2000));
    }

    static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /** The drawer's profile, loaded, with a name, an e-mail and a gender chosen as the user does. */
    static ActivityMyProfile profileFilledIn() throws Exception {
        ActivityMyProfile profile = fromDrawer(2);
        waitUntil(() -> field(profile, R.id.edt_phone_number).getText().length() > 0, 8000);
        field(profile, R.id.edt_name).setText("Asha");
        field(profile, R.id.edt_my_profile_email).setText("asha@example.com");
        profile.findViewById(R.id.radioF).performClick();
        return profile;
    }

    /** The profile's number changed and saved: the new number is asked an OTP for before anything is saved. */
    static ActivityMyProfile newNumberSaved(String number) throws Exception {
        signIn("9876543210");
        ActivityMyProfile profile = profileFilledIn();
        field(profile, R.id.edt_phone_number).setText(number);
        tap(profile.findViewById(R.id.update_button));
        assertTrue(waitUntil(() -> last("registerMobile") != null && number.equals(last("registerMobile").get("mobileNumber")), 8000));
        // the reply has come: the screen waits for the OTP sent to the new number
        assertTrue(waitUntil(() -> number.equals(prefs().getString("mobile_number_otp", "")), 8000));
        assertTrue(server.received("updateProfile").stream().noneMatch(c -> number.equals(c.get("mobileNumber"))));
        return profile;
    }

    @Test
    public void profileLoadsEditsAndSaves() throws Exception {
        signIn("9876543210");
        ActivityMyProfile profile = profileFilledIn();
        assertEquals("9876543210", field(profile, R.id.edt_phone_number).getText().toString());
        assertTrue(shownInWindow(profile.findViewById(R.id.update_button)));
        tap(profile.findViewById(R.id.update_button));
        waitUntil(() -> last("updateProfile") != null, 8000);
        assertEquals("Asha", last("updateProfile").get("firstName"));
        ActivityMyProfile again = fromDrawer(2);
        waitUntil(() -> field(again, R.id.edt_name).getText().length() > 0, 8000);
        assertEquals("asha@example.com", field(again, R.id.edt_my_profile_email).getText().toString());
        assertEquals(R.id.radioF, ((RadioGroup) again.findViewById(R.id.radioGrp)).getCheckedRadioButtonId());
    }

    @Test
    public void profileWithNoGenderChosenIsSavedWithAnEmptyOne() throws Exception {
        signIn("9876500001");
        ActivityMyProfile profile = fromDrawer(2);
        waitUntil(() -> field(profile, R.id.edt_phone_number).getText().length() > 0, 8000);
        assertEquals(-1, ((RadioGroup) profile.findViewById(R.id.radioGrp)).getCheckedRadioButtonId());
        field(profile, R.id.edt_name).setText("Asha");
        field(profile, R.id.edt_my_profile_email).setText("asha@example.com");
        tap(profile.findViewById(R.id.update_button));
        assertTrue(waitUntil(() -> last("updateProfile") != null && "9876500001".equals(last("updateProfile").get("mobileNumber")), 8000));
        assertEquals("Asha|", last("updateProfile").get("firstName") + "|" + last("updateProfile").get("gender"));
    }

    @Test
    public void profileChecksComeFirst() throws Exception {
        signIn("9876543210");
        ActivityMyProfile profile = profileFilledIn();
        field(profile, R.id.edt_name).setText("");
        profile.findViewById(R.id.update_button).performClick();
        assertEquals(profile.getString(R.string.myprofile_validate_name), ShadowToast.getTextOfLatestToast());
        field(profile, R.id.edt_name).setText("Asha");
        field(profile, R.id.edt_my_profile_email).setText("asha@");
        profile.findViewById(R.id.update_button).performClick();
        assertEquals(profile.getString(R.string.myprofile_validate_correct_email), ShadowToast.getTextOfLatestToast());
    }

    /** An SMS-DELIVER PDU as the radio hands it over: numeric sender, UCS-2 body. */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0);
        o.write(0x04);
        o.write(from.length());
        o.write(0x91);
        String d = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < d.length(); i += 2) o.write(Character.digit(d.charAt(i + 1), 16) << 4 | Character.digit(d.charAt(i), 16));
        o.write(0);
        o.write(0x08);
        o.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x00, 0x00}, 0, 7);
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    @Test
    public void newNumberIsVerifiedByTheOtpSms() throws Exception {
        newNumberSaved("9123456781");
        String otp = server.otpFor("9123456781");
        // two messages in one broadcast: only the one that says "Your OTP" is read
        context().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{
                pdu("919800000001", "Offer: 5 percent back"), pdu("919800000002", "Your OTP: " + otp + " is valid for 2 minutes")}));
        ShadowLooper.idleMainLooper();
        // signIn's own validateOTP came first: wait for the app's
        assertTrue(waitUntil(() -> otp.equals(last("validateOTP").get("otp")), 5000));
        assertTrue(waitUntil(() -> "9123456781".equals(last("updateProfile").get("mobileNumber")), 5000));
    }

    @Test
    public void newNumberIsVerifiedByTheLinkInTheSms() throws Exception {
        newNumberSaved("9988776655");
        // the user taps the link in the SMS: the system opens the screen that the manifest names for it
        SMSVerifyActivity verify = startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("freeb://verify/otp/" + server.otpFor("9988776655"))));
        assertTrue(waitUntil(() -> "9988776655".equals(prefs().getString("authenticated_phone_number", "")), 8000));
        assertEquals("VerifyViaDeepLinking", last("validateOTP").get("udf2"));
        assertTrue(prefs().getBoolean("isAuthenticated", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutAndHelpFromTheDrawer() throws Exception {
        signIn("9876543210");
        AboutActivity about = fromDrawer(8);
        assertTrue(texts(about).contains("Version "));
        assertTrue(shownInWindow(about.findViewById(R.id.privacyTextView)));
        ActivityHelp help = fromDrawer(7);
        assertTrue(texts(help).contains(help.getString(R.string.help)));
    }

    @Test
    public void numberVerificationEntryRegistersAndRefusesAnOtpTypedAfterItsLife() throws Exception {
        server.clock = android.os.SystemClock::uptimeMillis; // the OTP ages as the screen's timer runs
        FragmentActivityNumberVerification entry = startActivity(new Intent(context(), FragmentActivityNumberVerification.class));
        waitUntil(() -> last("appmdn") != null, 8000);
        assertEquals("in.freeb.app", last("appmdn").get("udf6"));
        ((EditText) entry.findViewById(R.id.mobileNumberOTP)).setText("9011223344");
        entry.findViewById(R.id.nextButton).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> entry.findViewById(R.id.submitBtn) != null, 8000);
        android.view.View submit = entry.findViewById(R.id.submitBtn);
        // no SMS comes: the screen offers to type the OTP once its life is over, and typing it takes a few seconds
        for (int s = 0; s < 130 && !submit.isShown(); s++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(submit.isShown());
        ((EditText) entry.findViewById(R.id.otpEdit)).setText(server.otpFor("9011223344"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        submit.performClick();
        TextView status = (TextView) entry.findViewById(R.id.statusTxt);
        assertTrue(waitUntil(() -> status.getText().toString().equals("The OTP has expired, please request a new one"), 8000));
        assertFalse(prefs().getBoolean("isAuthenticated", false));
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
        FragmentActivityNumberVerification entry = startActivity(new Intent(context(), FragmentActivityNumberVerification.class));
        ((EditText) entry.findViewById(R.id.mobileNumberOTP)).setText("9011225566");
        entry.findViewById(R.id.nextButton).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.otpFor("9011225566") != null, 8000);
        Inbox.body = "Your OTP: " + server.otpFor("9011225566") + " is valid for 2 minutes";
        Robolectric.setupContentProvider(Inbox.class, "sms");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(waitUntil(() -> prefs().getBoolean("isAuthenticated", false), 10000));
        assertEquals("9011225566", prefs().getString("authenticated_phone_number", ""));
    }

    @Test
    public void facebookLikeShowsThePageTextAndOpensThePage() throws Exception {
        ActivityFaceBookLike like = startActivity(new Intent(context(), ActivityFaceBookLike.class).putExtra("facebook_text_postId", "4321$<b>Like</b> our page$FreeB Rewards"));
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
        android.content.SharedPreferences prefs = prefs();
        assertEquals("female|17-23|working|true", prefs.getString("GENDERSTATUS?", "") + "|" + prefs.getString("AGESTATUS?", "")
                + "|" + prefs.getString("WORKINGSTATUS?", "") + "|" + prefs.getString("info_screen1", ""));
        assertEquals("Thanks for sharing the details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestPageLoadsItsUrl() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/app/V3/home";
        OpenInterestURLInWebViewActivity page = startActivity(new Intent(context(), OpenInterestURLInWebViewActivity.class).putExtra("url", url));
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.isFinishing());
    }
}
