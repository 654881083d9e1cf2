package com.zenrilia.fragments;

import static com.zenrilia.fragments.MobileRechargeTest.assertDeals;
import static com.zenrilia.fragments.MobileRechargeTest.confirmAndFollow;
import static com.zenrilia.fragments.MobileRechargeTest.find;
import static com.zenrilia.fragments.MobileRechargeTest.lastDealsCall;
import static com.zenrilia.fragments.MobileRechargeTest.mainScreen;
import static com.zenrilia.fragments.MobileRechargeTest.openRechargeTab;
import static com.zenrilia.fragments.MobileRechargeTest.pick;
import static com.zenrilia.fragments.MobileRechargeTest.snackbarAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenrilia.utils.AppUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** DTH, datacard and landline recharge. */
@RunWith(RobolectricTestRunner.class)
public class BillRechargeTest extends AppTestBase {

    /** DTH tile → operator and customer id typed; returns the Proceed button. */
    static View dthProceed(String operator, String customerId) throws Exception {
        openRechargeTab().getView().findViewById(R.id.dth_layout).performClick();
        MobileRechargeTest.waitFor(DthRechargeFragment2.class);
        DthRechargeFragment2.operatorField.performClick();
        pick(operator);
        DthRechargeFragment2.customerIdField.setText(customerId);
        return find(DthRechargeFragment2.class).getView().findViewById(R.id.proceed);
    }

    /**
     * The number screen that the tile opens, on a new main screen: the recharge just made is in its recent list, on screen; its
     * newest row's amount opens a new confirm, and confirming opens the deals screen for the number. The request it sent.
     */
    static Map<String, String> rechargeRecentRow(int tile, Class<? extends android.support.v4.app.Fragment> screen, int rows,
            String number, String productType) throws Exception {
        Dialog formConfirm = ShadowDialog.getLatestDialog();
        openRechargeTab().getView().findViewById(tile).performClick();
        View recent = MobileRechargeTest.waitFor(screen).getView().findViewById(R.id.card_recent);
        assertTrue(shownInWindow(recent));
        assertTrue(texts(recent), texts(recent).contains(number));
        recent.findViewById(rows).findViewById(R.id.first_recharge).performClick();
        assertNotSame(formConfirm, ShadowDialog.getLatestDialog());
        assertDeals(confirmAndFollow(), number, productType);
        return lastDealsCall();
    }

    @Test
    public void dth() throws Exception {
        dthProceed("DISH TV", "1234567890").performClick();
        View v = MobileRechargeTest.waitFor(DthRechargeFragment.class).getView();
        ((EditText) v.findViewById(R.id.mobileNumberInstantAutoCompleteView_dth)).setText("9000000001");
        ((EditText) v.findViewById(R.id.amount_edit)).setText("200");
        v.findViewById(R.id.recharge_button).performClick();
        assertDeals(confirmAndFollow(), "1234567890", "DTH");
        Map<String, String> sent = lastDealsCall();
        assertEquals("1234567890|DISH TV|DTH|9000000001|", sent.get("mobileNumber") + "|" + sent.get("operator") + "|"
                + sent.get("productType") + "|" + sent.get("udf2") + "|" + sent.get("pin"));
        assertEquals(null, sent.get("plan"));
        assertEquals(AppUtils.generateChecksum("9876543210", "1234567890", "200"), sent.get("cs"));
        // the recent row recharges the same customer id again
        sent = rechargeRecentRow(R.id.dth_layout, DthRechargeFragment2.class, R.id.lincontainer_dth, "1234567890", "DTH");
        assertEquals("1234567890|DISH TV|200", sent.get("mobileNumber") + "|" + sent.get("operator") + "|" + sent.get("amount"));
    }

    @Test
    public void dthCustomerIdLengthPerOperatorAndAmount() throws Exception {
        int sent = server.received("getDealsOffers").size();
        View proceed = dthProceed("TATASKY", "12345678");
        assertEquals("Please enter valid Customer ID", snackbarAfter(proceed, "Please enter valid Customer ID"));
        assertNull(find(DthRechargeFragment.class));
        DthRechargeFragment2.customerIdField.setText("012345678");
        assertEquals("Please enter a valid Customer ID", snackbarAfter(proceed, "Please enter a valid Customer ID"));
        DthRechargeFragment2.customerIdField.setText("123456789");
        proceed.performClick();
        View v = MobileRechargeTest.waitFor(DthRechargeFragment.class).getView();
        assertEquals("Please enter amount", snackbarAfter(v.findViewById(R.id.recharge_button), "Please enter amount"));
        ((EditText) v.findViewById(R.id.amount_edit)).setText("050");
        assertEquals("Please enter valid amount", snackbarAfter(v.findViewById(R.id.recharge_button), "Please enter valid amount"));
        assertEquals(sent, server.received("getDealsOffers").size());
    }

    @Test
    public void datacard() throws Exception {
        openRechargeTab().getView().findViewById(R.id.datacard_layout).performClick();
        MobileRechargeTest.waitFor(DatacardRechargeFragment.class);
        DatacardRechargeFragment.numberField.setText("9111222333");
        DatacardRechargeFragment2 form = MobileRechargeTest.waitFor(DatacardRechargeFragment2.class);
        View v = form.getView();
        assertEquals("Please select Operator", snackbarAfter(v.findViewById(R.id.recharge_button), "Please select Operator"));
        v.findViewById(R.id.network_opt).performClick();
        pick("VODAFONE");
        ((EditText) v.findViewById(R.id.amount_edit)).setText("300");
        v.findViewById(R.id.recharge_button).performClick();
        assertDeals(confirmAndFollow(), "9111222333", "Datacard");
        Map<String, String> sent = lastDealsCall();
        assertEquals("9111222333|VODAFONE|TOPUP|false", sent.get("mobileNumber") + "|" + sent.get("operator") + "|"
                + sent.get("plan") + "|" + sent.get("isLandline"));
        assertEquals(AppUtils.generateChecksum("9876543210", "9111222333", "300"), sent.get("cs"));
        // the main screen closes with the form still open over the number screen
        mainScreen.pause().stop().destroy();
        // the recent row recharges the same datacard again
        sent = rechargeRecentRow(R.id.datacard_layout, DatacardRechargeFragment.class, R.id.lincontainer_datacard, "9111222333", "Datacard");
        assertEquals("9111222333|VODAFONE|300", sent.get("mobileNumber") + "|" + sent.get("operator") + "|" + sent.get("amount"));
    }

    @Test
    public void landline() throws Exception {
        openRechargeTab().getView().findViewById(R.id.landline_layout).performClick();
        MobileRechargeTest.waitFor(LandlineRechargeFragment.class);
        LandlineRechargeFragment.numberInput.setText("0112345678");
        assertNull(find(LandlineRechargeFragment2.class));
        LandlineRechargeFragment.numberInput.setText("01123456789");
        LandlineRechargeFragment2 form = MobileRechargeTest.waitFor(LandlineRechargeFragment2.class);
        View v = form.getView();
        assertEquals(View.GONE, v.findViewById(R.id.mAccountEditText).getVisibility());
        v.findViewById(R.id.network_operator).performClick();
        pick("MTNL DELHI LANDLINE");
        ((EditText) v.findViewById(R.id.mAccountEditText)).setText("2001234567");
        ((EditText) v.findViewById(R.id.amount_edit)).setText("450");
        // the number cleared in one step is refused
        EditText number = (EditText) v.findViewById(R.id.mobileNumberInstantAutoCompleteView_landline);
        number.setText("");
        assertEquals("Please enter valid landline number", snackbarAfter(v.findViewById(R.id.recharge_button), "Please enter valid landline number"));
        number.setText("01123456789");
        v.findViewById(R.id.recharge_button).performClick();
        Intent next = confirmAndFollow();
        assertDeals(next, "01123456789", "Postpaid");
        assertTrue(next.getBooleanExtra("paymentModeLandline", false));
        Map<String, String> sent = lastDealsCall();
        assertEquals("01123456789|MTNL_DELHI_LANDLINE|true|2001234567|landline|TOPUP", sent.get("mobileNumber") + "|"
                + sent.get("operator") + "|" + sent.get("isLandline") + "|" + sent.get("udf4") + "|" + sent.get("udf2") + "|"
                + sent.get("plan"));
        // the recent row recharges the same bill again
        sent = rechargeRecentRow(R.id.landline_layout, LandlineRechargeFragment.class, R.id.lincontainer_landline, "01123456789", "Postpaid");
        assertEquals("01123456789|MTNL_DELHI_LANDLINE|450|2001234567", sent.get("mobileNumber") + "|" + sent.get("operator") + "|"
                + sent.get("amount") + "|" + sent.get("udf4"));
    }
}
