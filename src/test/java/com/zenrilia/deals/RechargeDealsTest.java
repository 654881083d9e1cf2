package com.zenrilia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityTransactionMessage;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.PaymentResultTest;
import com.zenrilia.fragments.MobileRechargeTest;
import com.zenrilia.utils.AppUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** Issue 9, job 1: the deals screen a recharge form opens, the picked deals, the recharge sent with them. */
@RunWith(RobolectricTestRunner.class)
public class RechargeDealsTest extends AppTestBase {
    static final String ME = "9876543210";

    @Before
    public void signedIn() throws Exception {
        signIn(ME);
        SelectedDeals.selectedDeals.clear();
    }

    /** The getDealsOffers reply for the form's parameters, wrapped as the form wraps it for the deals screen. */
    static DealRechargeDataObject offer(String type, String number, String amount) throws Exception {
        String reply = post("getDealsOffers", "operator", "AIRTEL", "amount", amount, "plan", "TOPUP", "productType", type,
                "registeredMobileNo", ME, "mobileNumber", ME, "deviceId", AppUtils.getDeviceId(context()),
                "cs", AppUtils.generateChecksum(ME, number, amount));
        return recharge(type, number, amount, reply);
    }

    static DealRechargeDataObject recharge(String type, String number, String amount, String dealsJson) {
        return new DealRechargeDataObject(number, "AIRTEL", amount, "TOPUP", AppUtils.getDeviceId(), "", "",
                String.valueOf(System.currentTimeMillis()), AppUtils.getAppVersion(context()), dealsJson, type, "", "");
    }

    static DealsActivityRecharge open(DealRechargeDataObject recharge, boolean landline) {
        Intent intent = new Intent(context(), DealsActivityRecharge.class).putExtra("PARCELABLE_OBJECT_TAG", recharge)
                .putExtra("paymentModeLandline", landline).putExtra("rechargeSource", "");
        return Robolectric.buildActivity(DealsActivityRecharge.class, intent).setup().get();
    }

    static View row(DealsActivityRecharge a, int i, int id) throws Exception {
        waitUntil(() -> false, 150);
        return ((ListView) a.findViewById(R.id.listView_deals)).getChildAt(i).findViewById(id);
    }

    static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.textView_totalPrice)).getText() + " "
                + ((TextView) a.findViewById(R.id.textView_totalPriceResult)).getText();
    }

    static Intent next(Activity a) throws Exception {
        return nextStarted(a, 5000);
    }

    @Test
    public void pickedDealIsPaidWithTheRecharge() throws Exception {
        DealsActivityRecharge a = open(offer("Prepaid", "9123456789", "100"), false);
        assertTrue(texts(a).contains("Coffee voucher\nCafe Brew"));
        row(a, 0, R.id.fullViewDeals).performClick();
        assertEquals("Proceed to pay Rs. 101.0", total(a));

        a.findViewById(R.id.relativeLayout_PriceTotal).performClick();
        Intent page = next(a);
        Map<String, String> sent = last("prepaidRechargeDeals");
        assertEquals("9123456789", sent.get("deviceNumber"));
        assertEquals("[R101-1-Cafe Brew]", sent.get("dealsList"));
        assertEquals("1.0", sent.get("dealsAmount"));
        assertEquals("101.0", sent.get("totalAmount"));
        // 101 is more than the opening wallet of 100: the payment page of the gateway opens in the app
        assertEquals(OpenURLInWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/gatewayPay?transactionId="));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickingAndUnpickingKeepTotalAndLabel() throws Exception {
        DealsActivityRecharge a = open(offer("Prepaid", "9123456789", "100"), false);
        assertEquals("Skip deals and pay Rs. 100.0", total(a));
        row(a, 0, R.id.fullViewDeals).performClick();
        row(a, 1, R.id.titleDeals).performClick();
        assertEquals("Proceed to pay Rs. 111.0", total(a));
        row(a, 0, R.id.fullViewDeals).performClick();
        assertEquals("Proceed to pay Rs. 110.0", total(a));
        row(a, 1, R.id.fullViewDeals).performClick();
        assertEquals("Skip deals and pay Rs. 100.0", total(a));
        assertTrue(SelectedDeals.selectedDeals.isEmpty());
    }

    @Test
    public void dealDetailReturnsThePickedDeal() throws Exception {
        DealsActivityRecharge a = open(offer("Prepaid", "9123456789", "100"), false);
        row(a, 1, R.id.amountDeals).performClick();
        Intent shown = shadowOf(a).getNextStartedActivityForResult().intent;
        DealDetailsActivityRecharge detail = Robolectric.buildActivity(DealDetailsActivityRecharge.class, shown).setup().get();
        assertTrue(texts(detail).contains("Movie Hub"));
        detail.findViewById(R.id.pickDealButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(a).receiveResult(shown, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("Proceed to pay Rs. 110.0", total(a));

        a.findViewById(R.id.relativeLayout_PriceTotal).performClick();
        next(a);
        assertEquals("[R102-1-Movie Hub]", last("prepaidRechargeDeals").get("dealsList"));
    }

    @Test
    public void withoutDealsEachTypeIsSentAtOnceToItsEndpoint() throws Exception {
        String[][] cases = {{"Prepaid", "false", "prepaidRechargeDeals", null}, {"Postpaid", "false", "billPaymentDeals", "false"},
                {"Postpaid", "true", "billPaymentDeals", "true"}, {"DTH", "false", "dthRechargeDeals", null},
                {"Datacard", "false", "dataCardRechargeDeals", null}};
        for (String[] c : cases) {
            int before = server.received(c[2]).size();
            DealsActivityRecharge a = open(recharge(c[0], "9123456789", "40", ""), Boolean.parseBoolean(c[1]));
            next(a);
            Map<String, String> sent = server.received(c[2]).get(before);
            assertEquals(c[0], sent.get("productType"));
            assertEquals(c[3], sent.get("isLandline"));
            assertEquals("40.0", sent.get("totalAmount"));
            assertEquals("0.0", sent.get("dealsAmount"));
            assertFalse(sent.containsKey("dealsList"));
        }
    }

    @Test
    public void aFailedRechargeReplyIsShownAndClosesTheScreen() throws Exception {
        DealsActivityRecharge a = open(recharge("Prepaid", "", "40", ""), false);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recharge number and amount are needed", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(a::isFinishing, 1000));
    }

    /** Issue 9's whole path: the RECHARGE tab's prepaid form, a deal picked, the gateway paid, the result, a favourite name. */
    @Test
    public void rechargeFromTheTabEndsOnItsResultAndTheFavouriteSticks() throws Exception {
        View form = MobileRechargeTest.openPrepaidForm("9123456789", "AIRTEL").getView();
        ((EditText) form.findViewById(R.id.amount_edit)).setText("100");
        form.findViewById(R.id.recharge_button).performClick();
        Intent toDeals = MobileRechargeTest.confirmAndFollow();
        MobileRechargeTest.assertDeals(toDeals, "9123456789", "Prepaid");
        DealsActivityRecharge deals = Robolectric.buildActivity(DealsActivityRecharge.class, toDeals).setup().get();
        row(deals, 0, R.id.fullViewDeals).performClick();
        deals.findViewById(R.id.relativeLayout_PriceTotal).performClick();

        OpenURLInWebViewActivity page = Robolectric.buildActivity(OpenURLInWebViewActivity.class, next(deals)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.linearLayoutWebView)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        PaymentResultTest.render(page, url, false);
        PaymentResultTest.render(page, url, true); // "Pay": the page's form posts to gatewayPay
        Intent result = next(page);
        assertEquals(ActivityTransactionMessage.class.getName(), result.getComponent().getClassName());
        ActivityTransactionMessage screen = Robolectric.buildActivity(ActivityTransactionMessage.class, result).setup().get();
        assertTrue(texts(screen), texts(screen).contains("Transaction Id: " + url.replaceAll(".*transactionId=", "")));

        ((EditText) screen.findViewById(R.id.editTextFavName)).setText("Bro");
        screen.findViewById(R.id.buttonSave).performClick();
        assertEquals("Name added for this contact.", ShadowToast.getTextOfLatestToast());
        ActivityTransactionMessage again = Robolectric.buildActivity(ActivityTransactionMessage.class, result).setup().get();
        assertEquals("Bro", ((EditText) again.findViewById(R.id.editTextFavName)).getText().toString());
    }
}
