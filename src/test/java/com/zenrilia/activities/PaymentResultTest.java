package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.fragments.MobileRechargeTest;
import com.zenrilia.utils.AppUtils;

import java.io.InputStream;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** Issue 9, jobs 2-4: the payment page in the app, the transaction result screens, the favourite name. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest extends AppTestBase {
    static final String ME = "9876543210";
    static final String NUMBER = "9123456789";

    @Before
    public void signedIn() throws Exception {
        signIn(ME);
    }

    static DealRechargeDataObject recharge(String amount) {
        return new DealRechargeDataObject(NUMBER, "AIRTEL", amount, "TOPUP", AppUtils.getDeviceId(), "", "",
                String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(context()), "", "Prepaid", "", "");
    }

    /** The recharge call the deals screen makes, and the page its reply opens (as AppUtils.handleRechargeResponse opens it). */
    static OpenURLInWebViewActivity payRecharge(DealRechargeDataObject r, String dealsList) throws Exception {
        JSONObject reply = new JSONObject(post("prepaidRechargeDeals", "registeredMobileNo", ME, "deviceNumber", NUMBER,
                "operator", "AIRTEL", "amount", r.getAmount(), "productType", "Prepaid", "dealsList", dealsList,
                "cs", AppUtils.generateChecksum(ME, NUMBER, r.getAmount())));
        assertEquals("OpenWebView", reply.getString("errorcode"));
        return page(new Intent().putExtra("url", reply.getString("message")).putExtra("TYPE", "RECHARGE")
                .putExtra("historyIntentTag", "rechargeTranxHistory?").putExtra("isFromProductDetail", true)
                .putExtra("rechargeDetails", r));
    }

    static OpenURLInWebViewActivity page(Intent intent) {
        return Robolectric.buildActivity(OpenURLInWebViewActivity.class,
                intent.setClass(context(), OpenURLInWebViewActivity.class)).setup().get();
    }

    /** What the renderer does with the page: fetch it (GET, or POST the form) and hand its title to the chrome client. */
    public static void render(OpenURLInWebViewActivity a, String url, boolean submit) throws Exception {
        render(a, url, submit ? "pay" : null);
    }

    /** The same, the form sent with the button pressed (pay or decline), or fetched when that is null. */
    static void render(OpenURLInWebViewActivity a, String url, String button) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (button != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(("transactionId=" + url.replaceAll(".*transactionId=", "") + "&decision=" + button).getBytes("UTF-8"));
        }
        String html;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            html = s.useDelimiter("\\A").next();
        }
        String title = html.replaceAll("(?s).*<title>(.*?)</title>.*", "$1")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, title);
    }

    /** RECHARGE tab → prepaid number and amount → deals skipped → the page the reply opens, its form sent with the button (if any) → the result screen. */
    static ActivityTransactionMessage rechargeFromTheTab(String number, String amount, String button) throws Exception {
        View form = MobileRechargeTest.openPrepaidForm(number, "AIRTEL").getView();
        ((EditText) form.findViewById(R.id.amount_edit)).setText(amount);
        form.findViewById(R.id.recharge_button).performClick();
        DealsActivityRecharge deals = Robolectric.buildActivity(DealsActivityRecharge.class, MobileRechargeTest.confirmAndFollow()).setup().get();
        deals.findViewById(R.id.relativeLayout_PriceTotal).performClick();
        OpenURLInWebViewActivity page = Robolectric.buildActivity(OpenURLInWebViewActivity.class, nextStarted(deals, 5000)).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        render(page, url, false);
        if (button != null) render(page, url, button);
        return Robolectric.buildActivity(ActivityTransactionMessage.class, nextStarted(page, 5000)).setup().get();
    }

    @Test
    public void declinedPaymentShowsTransactionFailedAndTheWalletStaysWhole() throws Exception {
        double before = wallet();
        ActivityTransactionMessage screen = rechargeFromTheTab("9123400001", String.valueOf((int) before + 50), "decline");
        assertTrue(texts(screen), texts(screen).contains("Transaction Failed"));
        assertEquals(R.drawable.unsucessfull, icon(screen, R.id.imageViewRechargeStatus));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardViewRetry).getVisibility());
        assertTrue(texts(screen).contains("The payment was declined; nothing was charged. Wallet balance: Rs " + money(before)));
        assertEquals(before, wallet(), 0.001);
        String id = ((TextView) screen.findViewById(R.id.textViewOrderId)).getText().toString().replace("Transaction Id: ", "");
        assertTrue(post("rechargeTranxHistoryPage", "registeredMobileNo", ME)
                .matches("(?s).*<td>" + id + "</td><td>Prepaid recharge of 9123400001 \\(AIRTEL\\)</td><td>[^<]*</td><td>FAILED</td>.*"));
        assertTrue(post("rechargeStatus", "transactionId", id).contains("Transaction Failed"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void firstSuccessfulRechargeOfANumberShowsTheInviteDialog() throws Exception {
        ActivityTransactionMessage first = rechargeFromTheTab("9123400002", "10", null);
        Intent invite = shadowOf(first).getNextStartedActivity();
        assertEquals(RechargeInviteActivity.class.getName(), invite.getComponent().getClassName());
        Robolectric.buildActivity(RechargeInviteActivity.class, invite).setup();
        assertEquals("First recharge of 9123400002 done!\nInvite your friends to FreeB: free recharges, deals and coins for them too.\n"
                + "Share your invite link now\n", dialogText());
        ActivityTransactionMessage second = rechargeFromTheTab("9123400002", "10", null);
        assertTrue(texts(second).contains("Transaction Id: "));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    static double wallet() throws Exception {
        return new JSONObject(post("getBalance", "registeredMobileNo", ME)).getJSONObject("payload").getDouble("balance");
    }

    static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gatewayPageShowsTheRecordedTransaction() throws Exception {
        double before = wallet();
        OpenURLInWebViewActivity a = payRecharge(recharge(String.valueOf((int) before)), "[R102-1-Movie Hub]");
        String url = shadowOf(a.webView).getLastLoadedUrl();
        assertTrue(url.contains("/gatewayPay?transactionId="));
        render(a, url, false);
        assertNull(shadowOf(a).getNextStartedActivity());
        render(a, url, true);

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityTransactionMessage.class.getName(), result.getComponent().getClassName());
        assertTrue(a.isFinishing());
        ActivityTransactionMessage screen = Robolectric.buildActivity(ActivityTransactionMessage.class, result).setup().get();
        String id = url.replaceAll(".*transactionId=", "");
        assertTrue(texts(screen).contains("Transaction Id: " + id));
        assertTrue(texts(screen).contains("Paid Rs " + money(before + 10) + "\n" + money(before + 10) + "\n"));
        assertTrue(texts(screen).contains("Deals purchased\nMovie ticket Rs 150 off\n10\n"));
        assertTrue(texts(screen).contains("AIRTEL\n" + NUMBER));
        assertEquals(R.drawable.done_recharge, icon(screen, R.id.imageViewRechargeStatus));
        assertEquals(R.drawable.airtel, icon(screen, R.id.imageViewOperater));
        assertTrue(post("rechargeTranxHistoryPage", "registeredMobileNo", ME).contains(id));
    }

    static String money(double v) {
        return new java.math.BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    @Test
    public void walletIsDebitedOnlyWhenThePaymentIsMade() throws Exception {
        double before = wallet();
        post("getDealsOffers", "operator", "AIRTEL", "amount", "20", "productType", "Prepaid", "registeredMobileNo", ME,
                "cs", AppUtils.generateChecksum(ME, NUMBER, "20"));
        assertEquals(before, wallet(), 0.001);
        OpenURLInWebViewActivity covered = payRecharge(recharge("20"), "");
        assertEquals(before - 20, wallet(), 0.001);
        render(covered, shadowOf(covered.webView).getLastLoadedUrl(), false);
        Intent result = shadowOf(covered).getNextStartedActivity();
        assertEquals("Success", result.getStringExtra(ActivityTransactionMessage.rechargeStateKey));

        OpenURLInWebViewActivity gateway = payRecharge(recharge(String.valueOf((int) before)), "");
        assertEquals(before - 20, wallet(), 0.001);
        String url = shadowOf(gateway.webView).getLastLoadedUrl();
        assertTrue(post("rechargeStatus", "transactionId", url.replaceAll(".*transactionId=", "")).contains("transaction in process"));
    }

    @Test
    public void titleRoutesWalletTopUpAndFailures() throws Exception {
        String device = AppUtils.getChecksumKey(context());
        String url = AppUtils.buildUrl(context(), "walletRecharge?") + "&amount=50&cs=" + AppUtils.generateChecksum(ME, device, "50");
        OpenURLInWebViewActivity topUp = page(new Intent().putExtra("url", url).putExtra("historyIntentTag", "walletRecharge?")
                .putExtra("TYPE", "RECHARGE").putExtra("isFromProductDetail", true));
        assertTrue(shadowOf(topUp.webView).getLastAdditionalHttpHeaders().size() > 0);
        double before = wallet();
        String pay = ApiUrl.of(url).replace("walletRecharge", "gatewayPay");
        render(topUp, ApiUrl.of(url), false);
        // the form posts to gatewayPay with the transaction the page recorded
        render(topUp, pay + "?transactionId=" + lastTransaction(), true);
        assertEquals(before + 50, wallet(), 0.001);
        Intent status = shadowOf(topUp).getNextStartedActivity();
        assertEquals(ActivityTransactionStatusDeals.class.getName(), status.getComponent().getClassName());
        ActivityTransactionStatusDeals screen = Robolectric.buildActivity(ActivityTransactionStatusDeals.class, status).setup().get();
        assertTrue(texts(screen).contains("Success\nTransaction id " + lastTransaction()));
        assertTrue(texts(screen).contains("Paid\n50\n"));

        OpenURLInWebViewActivity bad = page(new Intent().putExtra("url", url.replaceAll("cs=.*", "cs=0"))
                .putExtra("historyIntentTag", "walletRecharge?"));
        render(bad, ApiUrl.of(url.replaceAll("cs=.*", "cs=0")), false);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Checksum mismatch, please sign in again", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(bad::isFinishing, 1000));
    }

    static String lastTransaction() throws Exception {
        String history = post("fetchTranxHistoryPage", "registeredMobileNo", ME);
        return history.replaceAll("(?s).*?<tr><td>(FB\\d+)</td>.*", "$1");
    }

    /** The app's URL as the stand-in answers it. */
    static final class ApiUrl {
        static String of(String url) {
            return com.zenrilia.utils.ApiClient.resolveUrl(url);
        }
    }

    @Test
    public void linksRouteAsTheClientSays() throws Exception {
        OpenURLInWebViewActivity a = page(new Intent().putExtra("url", AppUtils.buildUrl(context(), "fetchTranxHistoryPage?")));
        WebView web = a.webView;
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "tel:1800123");
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(web, "market://details?id=x.y");
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        String sameHost = AppUtils.buildUrl(context(), "coinsTranxHistoryPage?");
        client.shouldOverrideUrlLoading(web, sameHost);
        assertEquals(sameHost, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().size() > 0);
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        assertEquals("https://elsewhere.example/page", shadowOf(web).getLastLoadedUrl());

        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.shouldOverrideUrlLoading(web, sameHost);
        assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void resultScreensShowPendingAndFailedStates() throws Exception {
        OpenURLInWebViewActivity a = page(new Intent().putExtra("url", "http://127.0.0.1/").putExtra("rechargeDetails", recharge("30")));
        JSONObject title = new JSONObject().put("status", "ok").put("message", "m").put("message2", "Recharge failed")
                .put("rechargeState", "Transaction Failed").put("transactionId", "T9").put("paidAmount", "30")
                .put("flagDialogShow", "true").put("postRechargeDialogDetails", "Invite|Tell friends|Rs 10");
        shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, title.toString());
        ActivityTransactionMessage failed = Robolectric.buildActivity(ActivityTransactionMessage.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // a failed transaction opens no invite, whatever the flag says
        assertNull(shadowOf(failed).getNextStartedActivity());

        OpenURLInWebViewActivity b = page(new Intent().putExtra("url", "http://127.0.0.1/"));
        shadowOf(b.webView).getWebChromeClient().onReceivedTitle(b.webView,
                title.put("rechargeState", "transaction in process").toString());
        ActivityTransactionMessage pending = Robolectric.buildActivity(ActivityTransactionMessage.class,
                shadowOf(b).getNextStartedActivity()).setup().get();
        assertEquals(R.drawable.pending_new, icon(pending, R.id.imageViewRechargeStatus));
        Intent invite = shadowOf(pending).getNextStartedActivity();
        assertEquals(RechargeInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("Invite|Tell friends|Rs 10", invite.getStringExtra("dialogDetails"));

        pending.onBackPressed();
        Intent home = shadowOf(pending).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("shouldShowRatingPopUp", false));
    }

    @Test
    public void favouriteNameIsSavedAndShownAgain() throws Exception {
        Intent intent = new Intent(context(), ActivityTransactionMessage.class).putExtra("rechargeDetails", recharge("30"))
                .putExtra("jsonResponse", "{}").putExtra(ActivityTransactionMessage.rechargeStateKey, "Success");
        ActivityTransactionMessage first = Robolectric.buildActivity(ActivityTransactionMessage.class, intent).setup().get();
        EditText name = (EditText) first.findViewById(R.id.editTextFavName);
        first.findViewById(R.id.buttonSave).performClick();
        assertEquals("Please enter name", String.valueOf(name.getError()));
        name.setText("Mom");
        first.findViewById(R.id.buttonSave).performClick();
        assertEquals("Name added for this contact.", ShadowToast.getTextOfLatestToast());
        ActivityTransactionMessage again = Robolectric.buildActivity(ActivityTransactionMessage.class, intent).setup().get();
        assertEquals("Mom", ((EditText) again.findViewById(R.id.editTextFavName)).getText().toString());

        Intent status = new Intent(context(), ActivityTransactionStatusDeals.class).putExtra("rechargeDetails", recharge("30"))
                .putExtra("flagFav", true).putExtra(ActivityTransactionStatusDeals.paidAmountKey, "30")
                .putExtra(ActivityTransactionStatusDeals.rechargeStateKey, "Success").putExtra("jsonResponse", "{\"deals\":[]}");
        ActivityTransactionStatusDeals deals = Robolectric.buildActivity(ActivityTransactionStatusDeals.class, status).setup().get();
        assertEquals("Mom", ((TextView) deals.findViewById(R.id.label_fav)).getText().toString());
        deals.findViewById(R.id.fav_layout).performClick();
        Intent ask = shadowOf(deals).getNextStartedActivityForResult().intent;
        assertEquals("Mom", ask.getStringExtra("fav_name"));
        ActivityFavouriteDialog dialog = Robolectric.buildActivity(ActivityFavouriteDialog.class, ask).setup().get();
        dialog.favouriteNameField.setText("Dad");
        dialog.saveButton.performClick();
        shadowOf(deals).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("Dad", ((TextView) deals.findViewById(R.id.label_fav)).getText().toString());
        ActivityTransactionStatusDeals reopened = Robolectric.buildActivity(ActivityTransactionStatusDeals.class, status).setup().get();
        assertEquals("Dad", ((TextView) reopened.findViewById(R.id.label_fav)).getText().toString());
    }
}
