package com.zenrilia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityTransactionMessage;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.PaymentResultTest;
import com.zenrilia.fragments.DatacardRechargeFragment;
import com.zenrilia.fragments.DatacardRechargeFragment2;
import com.zenrilia.fragments.DthRechargeFragment;
import com.zenrilia.fragments.DthRechargeFragment2;
import com.zenrilia.fragments.LandlineRechargeFragment;
import com.zenrilia.fragments.LandlineRechargeFragment2;
import com.zenrilia.fragments.MobileRechargeTest;
import com.zenrilia.fragments.PostpaidNumberFragment;
import com.zenrilia.fragments.PrepaidRechargeFragment;
import com.zenrilia.fragments.RechargeFragment;
import com.zenrilia.fragments.RechargeNumberFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The deals screen a recharge form opens, the picked deals, the recharge sent with them. */
@RunWith(RobolectricTestRunner.class)
public class RechargeDealsTest extends AppTestBase {
    static final String ME = "9876543210";
    static ActivityMain main;

    @Before
    public void signedIn() throws Exception {
        signIn(ME);
        SelectedDeals.selectedDeals.clear();
    }

    /** RECHARGE tab → prepaid number, AIRTEL and the amount → Recharge → Confirm: the deals screen the reply opens. */
    public static DealsActivityRecharge dealsFromTheTab(String number, String amount) throws Exception {
        View form = MobileRechargeTest.openPrepaidForm(number, "AIRTEL").getView();
        ((EditText) form.findViewById(R.id.amount_edit)).setText(amount);
        form.findViewById(R.id.recharge_button).performClick();
        return deals(MobileRechargeTest.confirmAndFollow());
    }

    static DealsActivityRecharge deals(Intent started) throws Exception {
        assertEquals(DealsActivityRecharge.class.getName(), started.getComponent().getClassName());
        return startActivity(started);
    }

    /** The deals screen's total bar tapped: the payment page that the reply opens in the app. */
    public static OpenURLInWebViewActivity pay(DealsActivityRecharge deals) throws Exception {
        deals.findViewById(R.id.relativeLayout_PriceTotal).performClick();
        Intent page = nextStarted(deals, 5000);
        assertEquals(OpenURLInWebViewActivity.class.getName(), page.getComponent().getClassName());
        return startActivity(page);
    }

    static View row(DealsActivityRecharge a, int i, int id) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.listView_deals);
        assertTrue(waitUntil(() -> list.getChildCount() > i, 5000));
        return list.getChildAt(i).findViewById(id);
    }

    static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.textView_totalPrice)).getText() + " "
                + ((TextView) a.findViewById(R.id.textView_totalPriceResult)).getText();
    }

    /** The whole path: a deal picked on the deals screen, the recharge sent with it, paid on the gateway's page, its result. */
    @Test
    public void pickedDealIsPaidWithTheRecharge() throws Exception {
        DealsActivityRecharge a = dealsFromTheTab("9123456789", "100");
        assertTrue(texts(a).contains("Coffee voucher\nCafe Brew"));
        row(a, 0, R.id.fullViewDeals).performClick();
        assertEquals("Proceed to pay Rs. 101.0", total(a));

        OpenURLInWebViewActivity page = pay(a);
        Map<String, String> sent = last("prepaidRechargeDeals");
        assertEquals("9123456789", sent.get("deviceNumber"));
        assertEquals("[R101-1-Cafe Brew]", sent.get("dealsList"));
        assertEquals("1.0", sent.get("dealsAmount"));
        assertEquals("101.0", sent.get("totalAmount"));
        // 101 is more than the wallet holds (100 at most): the payment page of the gateway opens in the app
        String url = PaymentResultTest.loadedUrl(page);
        assertTrue(url, url.contains("/gatewayPay?transactionId="));
        assertTrue(a.isFinishing());

        PaymentResultTest.render(page, url, false);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        PaymentResultTest.render(page, url, true); // "Pay": the page's form posts to gatewayPay
        Intent result = nextStarted(page, 5000);
        assertEquals(ActivityTransactionMessage.class.getName(), result.getComponent().getClassName());
        assertTrue(page.isFinishing());
        ActivityTransactionMessage screen = startActivity(result);
        String id = url.replaceAll(".*transactionId=", "");
        String shown = texts(screen);
        assertTrue(shown, shown.contains("Transaction Id: " + id));
        assertTrue(shown, shown.contains("Paid Rs 101\n101\n"));
        assertTrue(shown, shown.contains("Deals purchased\nCoffee voucher\n1\n"));
        assertTrue(shown, shown.contains("AIRTEL\n9123456789"));
        assertEquals(R.drawable.done_recharge, icon(screen, R.id.imageViewRechargeStatus));
        assertEquals(R.drawable.airtel, icon(screen, R.id.imageViewOperater));
        assertTrue(post("rechargeTranxHistoryPage", "registeredMobileNo", ME).contains(id));
    }

    @Test
    public void pickingAndUnpickingKeepTotalAndLabel() throws Exception {
        DealsActivityRecharge a = dealsFromTheTab("9123456789", "100");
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
        DealsActivityRecharge a = dealsFromTheTab("9123456789", "100");
        row(a, 1, R.id.amountDeals).performClick();
        Intent shown = shadowOf(a).getNextStartedActivityForResult().intent;
        DealDetailsActivityRecharge detail = startActivity(shown);
        assertTrue(texts(detail).contains("Movie Hub"));
        detail.findViewById(R.id.pickDealButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(a).receiveResult(shown, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("Proceed to pay Rs. 110.0", total(a));

        pay(a);
        assertEquals("[R102-1-Movie Hub]", last("prepaidRechargeDeals").get("dealsList"));
    }

    /** A deal that the server sends with an empty actual price, picked on its detail screen: the screen comes back, its total unchanged. */
    @Test
    public void dealWithoutPricePickedOnItsDetailKeepsTheTotal() throws Exception {
        View form = MobileRechargeTest.openPrepaidForm("9123456789", "AIRTEL").getView();
        ((EditText) form.findViewById(R.id.amount_edit)).setText("100");
        form.findViewById(R.id.recharge_button).performClick();
        DealsActivityRecharge[] a = new DealsActivityRecharge[1];
        withReply("{\"status\":\"ok\",\"errorcode\":\"0000\",\"message\":\"1 deals available\",\"payload\":{\"deals\":["
                + "{\"dealId\":\"R102\",\"dealerName\":\"Movie Hub\",\"dealName\":\"Movie ticket Rs 150 off\","
                + "\"description\":\"Rs 150 off one movie ticket.\",\"imageUrl\":\"\",\"actualPrice\":\"\",\"netWorth\":\"150\","
                + "\"multiplequantity\":false,\"savevalue\":\"140\",\"udf1\":\"\",\"expirydate\":\"2030-12-31 23:59:59\"}]}}", () -> {
            a[0] = deals(MobileRechargeTest.confirmAndFollow());
            return null;
        });
        row(a[0], 0, R.id.amountDeals).performClick();
        Intent shown = shadowOf(a[0]).getNextStartedActivityForResult().intent;
        DealDetailsActivityRecharge detail = startActivity(shown);
        detail.findViewById(R.id.pickDealButton).performClick();
        shadowOf(a[0]).receiveResult(shown, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("Proceed to pay Rs. 100.0", total(a[0]));
        assertEquals(1, SelectedDeals.selectedDeals.size());
    }

    /** A new main screen's RECHARGE tab with the tile tapped: the view of the screen the tile opens. */
    static View tile(int tile, Class<? extends Fragment> screen) throws Exception {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        rechargeHome(main).getView().findViewById(tile).performClick();
        return shown(screen);
    }

    static View shown(Class<? extends Fragment> screen) throws Exception {
        assertTrue(screen.getName(), waitUntil(() -> fragment(main, screen) != null, 5000));
        return fragment(main, screen).getView();
    }

    /** The operator picked from the sheet that the view opens. */
    static void operator(View opener, String name) {
        opener.performClick();
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        int i = 0;
        while (!texts(sheet.getAdapter().getView(i, null, sheet)).trim().equals(name)) i++;
        shadowOf(sheet).performItemClick(i);
    }

    /** Amount 40 typed, Recharge, Confirm, and on the deals screen the reply opens, "Skip deals and pay": what the endpoint got. */
    static void skipDealsAndPay(View form, String endpoint, String productType, String isLandline) throws Exception {
        ((EditText) form.findViewById(R.id.amount_edit)).setText("40");
        form.findViewById(R.id.recharge_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        DealsActivityRecharge deals = deals(nextStarted(main, 5000));
        assertEquals("Skip deals and pay Rs. 40.0", total(deals));
        int before = server.received(endpoint).size();
        pay(deals);
        Map<String, String> sent = server.received(endpoint).get(before);
        assertEquals(productType, sent.get("productType"));
        assertEquals(isLandline, sent.get("isLandline"));
        assertEquals("40.0", sent.get("totalAmount"));
        assertEquals("0.0", sent.get("dealsAmount"));
        assertFalse(sent.containsKey("dealsList"));
    }

    /** Each recharge type, its deals skipped, is sent to the endpoint of its type, with nothing added to the amount. */
    @Test
    public void eachTypeSkippingDealsIsSentToItsEndpoint() throws Exception {
        tile(R.id.prepaid_layout, PrepaidRechargeFragment.class);
        PrepaidRechargeFragment.mobileNumberInput.setText("9123456789");
        View form = shown(RechargeNumberFragment.class);
        operator(form.findViewById(R.id.network_opt_lay), "AIRTEL");
        skipDealsAndPay(form, "prepaidRechargeDeals", "Prepaid", null);

        tile(R.id.postpaid_layout, PostpaidNumberFragment.class);
        PostpaidNumberFragment.mobileNumberField.setText("9988776655");
        form = shown(RechargeFragment.class);
        operator(form.findViewById(R.id.network_opt), "AIRTEL");
        skipDealsAndPay(form, "billPaymentDeals", "Postpaid", "false");

        tile(R.id.landline_layout, LandlineRechargeFragment.class);
        LandlineRechargeFragment.numberInput.setText("01123456789");
        form = shown(LandlineRechargeFragment2.class);
        operator(form.findViewById(R.id.network_operator), "MTNL DELHI LANDLINE");
        ((EditText) form.findViewById(R.id.mAccountEditText)).setText("2001234567");
        skipDealsAndPay(form, "billPaymentDeals", "Postpaid", "true");

        View dth = tile(R.id.dth_layout, DthRechargeFragment2.class);
        operator(DthRechargeFragment2.operatorField, "DISH TV");
        DthRechargeFragment2.customerIdField.setText("1234567890");
        dth.findViewById(R.id.proceed).performClick();
        form = shown(DthRechargeFragment.class);
        ((EditText) form.findViewById(R.id.mobileNumberInstantAutoCompleteView_dth)).setText("9000000001");
        skipDealsAndPay(form, "dthRechargeDeals", "DTH", null);

        tile(R.id.datacard_layout, DatacardRechargeFragment.class);
        DatacardRechargeFragment.numberField.setText("9111222333");
        form = shown(DatacardRechargeFragment2.class);
        operator(form.findViewById(R.id.network_opt), "VODAFONE");
        skipDealsAndPay(form, "dataCardRechargeDeals", "Datacard", null);
    }
}
