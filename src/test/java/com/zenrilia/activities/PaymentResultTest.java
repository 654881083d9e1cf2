package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.deals.RechargeDealsTest;
import com.zenrilia.fragments.MobileRechargeTest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The payment page in the app, the transaction result screens, the favourite name. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest extends AppTestBase {
    static final String ME = "9876543210";

    @Before
    public void signedIn() throws Exception {
        signIn(ME);
    }

    /** What the renderer does with the page: fetch it (or send its form with "Pay") and hand its title to the chrome client. */
    public static void render(OpenURLInWebViewActivity a, String url, boolean submit) throws Exception {
        render(a, url, submit ? "pay" : null);
    }

    /**
     * The same, with the page's form sent with the button pressed (pay or decline) when one is given: the page is
     * fetched with the headers the web view was given, the form posted to its action with its hidden fields.
     */
    static void render(OpenURLInWebViewActivity a, String url, String button) throws Exception {
        String html = fetch(a, url, null);
        title(a, html);
        if (button != null) {
            String action = html.replaceAll("(?s).*<form method='post' action='([^']*)'.*", "$1");
            String id = html.replaceAll("(?s).*name='transactionId' value='([^']*)'.*", "$1");
            title(a, fetch(a, new URL(new URL(url), action).toString(), "transactionId=" + id + "&decision=" + button));
        }
    }

    static String fetch(OpenURLInWebViewActivity a, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        Map<String, String> headers = shadowOf(a.webView).getLastAdditionalHttpHeaders();
        if (headers != null) headers.forEach(c::setRequestProperty);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    static void title(OpenURLInWebViewActivity a, String html) {
        String title = html.replaceAll("(?s).*<title>(.*?)</title>.*", "$1")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, title);
    }

    /** The URL the page's web view was last told to load. */
    public static String loadedUrl(OpenURLInWebViewActivity page) {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    /** The page rendered, its form sent with the button (if any): the result screen that the page starts. */
    static ActivityTransactionMessage result(OpenURLInWebViewActivity page, String button) throws Exception {
        render(page, loadedUrl(page), button);
        Intent started = nextStarted(page, 5000);
        assertEquals(ActivityTransactionMessage.class.getName(), started.getComponent().getClassName());
        return startActivity(started);
    }

    /** RECHARGE tab → prepaid number and amount → deals skipped → the page the reply opens → its result screen. */
    static ActivityTransactionMessage rechargeFromTheTab(String number, String amount, String button) throws Exception {
        return result(RechargeDealsTest.pay(RechargeDealsTest.dealsFromTheTab(number, amount)), button);
    }

    /** The back key, as the system delivers it to the activity. */
    static Intent pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    static double wallet() throws Exception {
        return new JSONObject(post("getBalance", "registeredMobileNo", ME)).getJSONObject("payload").getDouble("balance");
    }

    static String money(double v) {
        return new java.math.BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    @Test
    public void declinedPaymentShowsTransactionFailedAndTheWalletStaysWhole() throws Exception {
        double before = wallet();
        OpenURLInWebViewActivity page = RechargeDealsTest.pay(RechargeDealsTest.dealsFromTheTab("9123400001",
                String.valueOf((int) before + 50)));
        String id = loadedUrl(page).replaceAll(".*transactionId=", "");
        // more than the wallet holds: nothing is taken while the payment waits on the gateway's page
        assertEquals(before, wallet(), 0.001);
        assertTrue(post("rechargeStatus", "transactionId", id).contains("transaction in process"));

        ActivityTransactionMessage screen = result(page, "decline");
        assertTrue(texts(screen), texts(screen).contains("Transaction Failed"));
        assertEquals(R.drawable.unsucessfull, icon(screen, R.id.imageViewRechargeStatus));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardViewRetry).getVisibility());
        assertTrue(texts(screen).contains("The payment was declined; nothing was charged. Wallet balance: Rs " + money(before)));
        assertEquals(before, wallet(), 0.001);
        assertEquals("Transaction Id: " + id, ((TextView) screen.findViewById(R.id.textViewOrderId)).getText().toString());
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.textViewAmount)).getText().toString()); // nothing paid
        assertTrue(post("rechargeTranxHistoryPage", "registeredMobileNo", ME)
                .matches("(?s).*<td>" + id + "</td><td>Prepaid recharge of 9123400001 \\(AIRTEL\\)</td><td>[^<]*</td><td>FAILED</td>.*"));
        assertTrue(post("rechargeStatus", "transactionId", id).contains("Transaction Failed"));
        // no invite for a failed recharge, and back home without the rating prompt
        assertNull(shadowOf(screen).getNextStartedActivity());
        Intent home = pressBack(screen);
        assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getBooleanExtra("shouldShowRatingPopUp", true));
    }

    /** A recharge the wallet covers is paid at once; its result invites after the number's first one and keeps a name for it. */
    @Test
    public void walletCoveredRechargeIsPaidAtOnceAndTheFirstOfANumberInvites() throws Exception {
        double before = wallet();
        DealsActivityRecharge deals = RechargeDealsTest.dealsFromTheTab("9123400002", "10");
        assertEquals(before, wallet(), 0.001); // the deals offered take nothing
        OpenURLInWebViewActivity page = RechargeDealsTest.pay(deals);
        assertEquals(before - 10, wallet(), 0.001);
        ActivityTransactionMessage first = result(page, null);
        assertEquals("Success", first.getIntent().getStringExtra(ActivityTransactionMessage.rechargeStateKey));
        assertEquals(R.drawable.done_recharge, icon(first, R.id.imageViewRechargeStatus));
        Intent invite = shadowOf(first).getNextStartedActivity();
        assertEquals(RechargeInviteActivity.class.getName(), invite.getComponent().getClassName());
        Robolectric.buildActivity(RechargeInviteActivity.class, invite).setup();
        assertEquals("First recharge of 9123400002 done!\nInvite your friends to FreeB: free recharges, deals and coins for them too.\n"
                + "Share your invite link now\n", dialogText());

        EditText name = (EditText) first.findViewById(R.id.editTextFavName);
        first.findViewById(R.id.buttonSave).performClick();
        assertEquals("Please enter name", String.valueOf(name.getError()));
        name.setText("Mom");
        first.findViewById(R.id.buttonSave).performClick();
        assertEquals("Name added for this contact.", ShadowToast.getTextOfLatestToast());
        Intent home = pressBack(first);
        assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("shouldShowRatingPopUp", false));
        // back on the main screen, its RECHARGE home lists the recharge under the name given
        ActivityMain back = deliverTo(MobileRechargeTest.mainScreen, home).get();
        String recents = texts(rechargeHome(back).getView());
        assertTrue(recents, recents.contains("Recent recharges\nMom\nAIRTEL\n10\n"));

        ActivityTransactionMessage second = rechargeFromTheTab("9123400002", "10", null);
        assertTrue(texts(second).contains("Transaction Id: "));
        assertEquals("Mom", ((EditText) second.findViewById(R.id.editTextFavName)).getText().toString());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** RECHARGE tab → wallet → amount → Confirm → the top-up page paid → the status screen. */
    @Test
    public void walletTopUpPaidOnItsPageShowsTheStatusScreen() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        rechargeHome(main).getView().findViewById(R.id.wallet_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rechargeAmount)).setText("50");
        dialog.findViewById(R.id.btn_confirm).performClick();
        OpenURLInWebViewActivity topUp = startActivity(nextStarted(main, 2000));
        assertTrue(shadowOf(topUp.webView).getLastAdditionalHttpHeaders().size() > 0);

        double before = wallet();
        render(topUp, loadedUrl(topUp), true);
        assertEquals(before + 50, wallet(), 0.001);
        Intent status = nextStarted(topUp, 2000);
        assertEquals(ActivityTransactionStatusDeals.class.getName(), status.getComponent().getClassName());
        ActivityTransactionStatusDeals screen = startActivity(status);
        assertTrue(texts(screen), texts(screen).contains("Success\nTransaction id " + lastTransaction()));
        assertTrue(texts(screen).contains("Paid\n50\n"));
    }

    static String lastTransaction() throws Exception {
        String history = post("fetchTranxHistoryPage", "registeredMobileNo", ME);
        return history.replaceAll("(?s).*?<tr><td>(FB\\d+)</td>.*", "$1");
    }

    /** The toolbar's wallet opens the wallet history in the app, with the app's headers; offline, the error page. */
    @Test
    public void walletHistoryFromTheToolbar() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.walletView).performClick();
        OpenURLInWebViewActivity history = startActivity(nextStarted(main, 2000));
        String url = loadedUrl(history);
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/app/V3/fetchTranxHistoryPage?"));
        assertTrue(shadowOf(history.webView).getLastAdditionalHttpHeaders().size() > 0);
        assertTrue(texts(history), texts(history).contains("Wallet History"));
        render(history, url, false);
        assertNull(shadowOf(history).getNextStartedActivity());

        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.walletView).performClick();
        OpenURLInWebViewActivity offline = startActivity(nextStarted(main, 2000));
        assertEquals("file:///android_asset/error.html", loadedUrl(offline));
    }
}
