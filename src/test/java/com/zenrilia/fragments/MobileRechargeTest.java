package com.zenrilia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityTariffPlans;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The recharge tab, prepaid, postpaid, the number form, wallet top-up and tariff plans. */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargeTest extends AppTestBase {

    static ActivityMain main;
    public static ActivityController<ActivityMain> mainScreen;

    /** Signs in, starts the main screen and selects its RECHARGE tab; returns the recharge home. */
    static RechargeFragment2 openRechargeTab() throws Exception {
        signIn("9876543210");
        mainScreen = Robolectric.buildActivity(ActivityMain.class).setup();
        main = mainScreen.get();
        return rechargeHome(main);
    }

    /** The shown fragment of that class, in the main screen or any fragment's children. */
    static <T extends Fragment> T find(Class<T> cls) {
        return fragment(main, cls);
    }

    static <T extends Fragment> T waitFor(Class<T> cls) throws Exception {
        return waitFor(main, cls);
    }

    /** Prepaid tile → number typed → the number form, with the operator picked from its sheet when given. */
    public static RechargeNumberFragment openPrepaidForm(String number, String operator) throws Exception {
        openRechargeTab().getView().findViewById(R.id.prepaid_layout).performClick();
        waitFor(PrepaidRechargeFragment.class);
        PrepaidRechargeFragment.mobileNumberInput.setText(number);
        RechargeNumberFragment form = waitFor(RechargeNumberFragment.class);
        if (operator != null) {
            form.getView().findViewById(R.id.network_opt_lay).performClick();
            pick(operator);
        }
        return form;
    }

    /** Picks the row with the given text from the latest bottom-sheet list dialog. */
    static void pick(String text) throws Exception {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).trim().equals(text)) {
                shadowOf(list).performItemClick(i);
                waitUntil(() -> false, 100);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Confirms the latest confirm dialog and returns the screen the reply starts. */
    public static Intent confirmAndFollow() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        return nextStarted(main, 5000);
    }

    /**
     * Clicks the button once no snackbar is up, so that its message shows at once (one queued behind another is held
     * only weakly, and a garbage collection while it waits drops it); returns the snackbar's text once it shows the
     * expected one, after which that snackbar is let time out and go.
     */
    static String snackbarAfter(View button, String expected) throws Exception {
        assertTrue("a snackbar stays up: " + shownSnackbar(), snackbarGone());
        button.performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shownSnackbar().contains(expected);
        }, 10000);
        String shown = shownSnackbar();
        snackbarGone();
        return shown;
    }

    /** Runs the clock until no snackbar is on the main screen. */
    static boolean snackbarGone() throws Exception {
        return waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shownSnackbar().isEmpty();
        }, 10000);
    }

    /** The text of the newest snackbar shown on the main screen, or "". */
    static String shownSnackbar() {
        return snackbarIn(main.getWindow().getDecorView());
    }

    static String snackbarIn(View v) {
        if (v.getId() == android.support.design.R.id.snackbar_text) return texts(v).trim();
        String found = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String in = snackbarIn(((ViewGroup) v).getChildAt(i));
            if (!in.isEmpty()) found = in;
        }
        return found;
    }

    static Map<String, String> lastDealsCall() {
        return last("getDealsOffers");
    }

    /** The deals screen opened with the recharge and the stand-in's reply. */
    public static DealRechargeDataObject assertDeals(Intent next, String number, String productType) {
        assertEquals(DealsActivityRecharge.class.getName(), next.getComponent().getClassName());
        DealRechargeDataObject deal = next.getParcelableExtra("PARCELABLE_OBJECT_TAG");
        assertEquals(number, deal.getDeviceNumber());
        assertEquals(productType, deal.getProductType());
        assertTrue(deal.getDealsJson(), deal.getDealsJson().contains("\"status\":\"ok\""));
        assertTrue(deal.getDealsJson(), deal.getDealsJson().contains("\"dealId\":\"R101\""));
        return deal;
    }

    @Test
    public void prepaid() throws Exception {
        RechargeNumberFragment form = openPrepaidForm("9123456780", "TATA DOCOMO");
        ((EditText) form.getView().findViewById(R.id.amount_edit)).setText("100");
        form.getView().findViewById(R.id.recharge_button).performClick();
        assertDeals(confirmAndFollow(), "9123456780", "Prepaid");
        Map<String, String> sent = lastDealsCall();
        assertEquals("Flexi", sent.get("plan"));
        assertEquals("TATA DOCOMO", sent.get("operator"));
        assertEquals("9876543210", sent.get("registeredMobileNo"));
        assertEquals("9123456780", sent.get("mobileNumber"));
        assertEquals(AppUtils.generateChecksum("9876543210", "9123456780", "100"), sent.get("cs"));
    }

    @Test
    public void postpaid() throws Exception {
        openRechargeTab().getView().findViewById(R.id.postpaid_layout).performClick();
        waitFor(PostpaidNumberFragment.class);
        PostpaidNumberFragment.mobileNumberField.setText("9988776655");
        RechargeFragment form = waitFor(RechargeFragment.class);
        form.getView().findViewById(R.id.network_opt).performClick();
        pick("AIRTEL");
        ((EditText) form.getView().findViewById(R.id.amount_edit)).setText("20000");
        form.getView().findViewById(R.id.recharge_button).performClick();
        Intent next = confirmAndFollow();
        assertDeals(next, "9988776655", "Postpaid");
        assertEquals(false, next.getBooleanExtra("paymentModeLandline", true));
        assertEquals("Postpaid", lastDealsCall().get("productType"));
        assertEquals("9988776655", lastDealsCall().get("mobileNumber"));
        assertEquals(AppUtils.generateChecksum("9876543210", "9988776655", "20000"), lastDealsCall().get("cs"));
        assertEquals("9988776655", BillRechargeTest.rechargeRecentRow(R.id.postpaid_layout, PostpaidNumberFragment.class, R.id.card_recent,
                "9988776655", "Postpaid").get("mobileNumber"));
    }

    @Test
    public void walletTopUp() throws Exception {
        openRechargeTab().getView().findViewById(R.id.wallet_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = (EditText) dialog.findViewById(R.id.rechargeAmount);
        amount.setText("12345678901");
        assertEquals("12345", amount.getText().toString());
        amount.setText("250");
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenURLInWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("walletRecharge?") && url.endsWith("&amount=250&cs="
                + AppUtils.generateChecksum("9876543210", AppUtils.getChecksumKey(main), "250")));
        assertTrue(page(ApiClient.resolveUrl(url)).contains("Pay Rs 250"));
    }

    @Test
    public void walletTopUpPageComesFromTheStandIn() throws Exception {
        openRechargeTab().getView().findViewById(R.id.wallet_layout).performClick();
        EditText amount = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rechargeAmount);
        amount.setText("60");
        amount.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        OpenURLInWebViewActivity page = startActivity(shadowOf(main).getNextStartedActivity());
        String loaded = com.zenrilia.activities.PaymentResultTest.loadedUrl(page);
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:" + server.port() + "/app/V3/walletRecharge?"));
    }

    @Test
    public void tariffPlanReturnsToTheForm() throws Exception {
        RechargeNumberFragment form = openPrepaidForm("9123456780", "AIRTEL");
        form.getView().findViewById(R.id.plans).performClick();
        Intent request = nextStarted(main, 5000);
        assertEquals("AIRTEL", server.received("tariffPlans").get(0).get("operator"));
        ActivityTariffPlans plans = startActivity(request);
        TabLayout tabs = (TabLayout) plans.findViewById(R.id.tariff_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("TOPUP", tabs.getTabAt(0).getText().toString());
        int topups = ((RecyclerView) plans.getSupportFragmentManager().getFragments().get(0).getView()).getAdapter().getItemCount();
        // to the third tab and back: the TOPUP page is built again, with its plans listed once
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        strip.getChildAt(2).performClick();
        drawFrames(plans);
        strip.getChildAt(0).performClick();
        drawFrames(plans);
        RecyclerView list = (RecyclerView) plans.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(topups, list.getAdapter().getItemCount());
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(plans.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("100", ((EditText) form.getView().findViewById(R.id.amount_edit)).getText().toString());
    }

    @Test
    public void recentRechargesNewestFirstAtMostTenAndAChipRecharges() throws Exception {
        // twelve numbers recharged from the form, then the last one again with another amount
        RechargeNumberFragment form = openPrepaidForm("9800000010", "AIRTEL");
        EditText number = form.getView().findViewById(R.id.mobileNumberInstantAutoCompleteView_recharge);
        EditText amount = form.getView().findViewById(R.id.amount_edit);
        for (int i = 10; i <= 22; i++) {
            number.setText("98000000" + Math.min(i, 21));
            amount.setText(i == 22 ? "150" : String.valueOf(i));
            form.getView().findViewById(R.id.recharge_button).performClick();
            assertDeals(confirmAndFollow(), number.getText().toString(), "Prepaid");
        }
        RechargeFragment2 home = openRechargeTab();
        ViewGroup rows = home.getView().findViewById(R.id.lincontainer_rec);
        assertEquals(10, rows.getChildCount());
        View newest = rows.getChildAt(0);
        assertTrue(texts(newest), texts(newest).startsWith("9800000021\nAIRTEL\n150\n21"));
        assertTrue(texts(rows.getChildAt(9)), texts(rows.getChildAt(9)).startsWith("9800000012\n"));
        // the prepaid tile's list recharges its newest row too; Back then returns to the home
        home.getView().findViewById(R.id.prepaid_layout).performClick();
        ViewGroup prepaidRows = waitFor(PrepaidRechargeFragment.class).getView().findViewById(R.id.lincontainer);
        prepaidRows.getChildAt(0).findViewById(R.id.first_recharge).performClick();
        assertDeals(confirmAndFollow(), "9800000021", "Prepaid");
        assertEquals("9800000021", lastDealsCall().get("mobileNumber"));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(waitUntil(() -> find(PrepaidRechargeFragment.class) == null, 3000));
        Dialog formConfirm = ShadowDialog.getLatestDialog();
        newest.findViewById(R.id.first_recharge).performClick();
        assertNotSame(formConfirm, ShadowDialog.getLatestDialog());
        assertDeals(confirmAndFollow(), "9800000021", "Prepaid");
        assertEquals("150|9800000021", lastDealsCall().get("amount") + "|" + lastDealsCall().get("mobileNumber"));
    }

    @Test
    public void rotationKeepsOneRechargeHome() throws Exception {
        openRechargeTab();
        mainScreen.recreate();
        main = mainScreen.get();
        FragmentManager root = waitFor(RechargeFragment2.class).getParentFragment().getChildFragmentManager();
        int homes = 0;
        for (Fragment f : root.getFragments()) {
            if (f instanceof RechargeFragment2) homes++;
        }
        assertEquals(1, homes);
        assertEquals(1, root.getBackStackEntryCount());
    }

    @Test
    public void formChecks() throws Exception {
        int sent = server.received("getDealsOffers").size();
        RechargeNumberFragment form = openPrepaidForm("9123450000", null);
        EditText number = form.getView().findViewById(R.id.mobileNumberInstantAutoCompleteView_recharge);
        EditText amount = form.getView().findViewById(R.id.amount_edit);
        View submit = form.getView().findViewById(R.id.recharge_button);
        String[][] cases = {{"9123450000", "100", "Please select operator"}, {"91234", "100", "Please enter valid mobile number"},
                {"0123456789", "100", "Please enter valid mobile number"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            amount.setText(c[1]);
            String shown = snackbarAfter(submit, c[2]);
            assertTrue(shown, shown.contains(c[2]));
        }
        number.setText("9123450000");
        form.getView().findViewById(R.id.network_opt_lay).performClick();
        pick("AIRTEL");
        String[][] amounts = {{"", "Please enter amount"}, {"0", "Please enter valid amount"},
                {"10001", "Please enter valid Amount less than Rs 10000"}, {"99.5", "Please enter valid amount"}};
        for (String[] c : amounts) {
            amount.setText(c[0]);
            String shown = snackbarAfter(submit, c[1]);
            assertTrue(c[0] + ": " + shown, shown.contains(c[1]));
        }
        assertEquals(sent, server.received("getDealsOffers").size());
    }

    @Test
    public void noDealsReplyOffersToPayWithoutDeals() throws Exception {
        RechargeNumberFragment form = openPrepaidForm("9123456780", "AIRTEL");
        ((EditText) form.getView().findViewById(R.id.amount_edit)).setText("5");
        form.getView().findViewById(R.id.recharge_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // the "Please wait" progress dialog is an AlertDialog too: wait for the reply's alert
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog), 5000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString(), shadowOf(alert).getMessage().toString().startsWith("No deals for this recharge"));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(main, 2000);
        assertEquals(DealsActivityRecharge.class.getName(), next.getComponent().getClassName());
        assertEquals("5", ((DealRechargeDataObject) next.getParcelableExtra("PARCELABLE_OBJECT_TAG")).getAmount());
    }
}
