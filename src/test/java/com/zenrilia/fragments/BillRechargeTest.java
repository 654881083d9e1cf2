package com.zenrilia.fragments;

import static com.zenrilia.fragments.MobileRechargeTest.assertDeals;
import static com.zenrilia.fragments.MobileRechargeTest.confirmAndFollow;
import static com.zenrilia.fragments.MobileRechargeTest.find;
import static com.zenrilia.fragments.MobileRechargeTest.lastDealsCall;
import static com.zenrilia.fragments.MobileRechargeTest.openRechargeTab;
import static com.zenrilia.fragments.MobileRechargeTest.pick;
import static com.zenrilia.fragments.MobileRechargeTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** Issue 8: DTH, datacard and landline recharge, and a pending reminder. */
@RunWith(RobolectricTestRunner.class)
public class BillRechargeTest extends AppTestBase {

    /** DTH tile → operator and customer id → Proceed; returns the DTH form or null when refused. */
    static DthRechargeFragment openDthForm(String operator, String customerId) throws Exception {
        openRechargeTab().getView().findViewById(R.id.dth_layout).performClick();
        MobileRechargeTest.waitFor(DthRechargeFragment2.class);
        DthRechargeFragment2.operatorField.performClick();
        pick(operator);
        DthRechargeFragment2.customerIdField.setText(customerId);
        find(DthRechargeFragment2.class).getView().findViewById(R.id.proceed).performClick();
        return MobileRechargeTest.waitFor(DthRechargeFragment.class);
    }

    /** The number screen that the tile opens, on a new main screen: the recharge just made is in its recent list, on screen. */
    static void assertRecentShown(int tile, Class<? extends android.support.v4.app.Fragment> screen, String number) throws Exception {
        openRechargeTab().getView().findViewById(tile).performClick();
        View recent = MobileRechargeTest.waitFor(screen).getView().findViewById(R.id.card_recent);
        assertTrue(shownInWindow(recent));
        assertTrue(texts(recent), texts(recent).contains(number));
    }

    @Test
    public void dth() throws Exception {
        DthRechargeFragment form = openDthForm("DISH TV", "1234567890");
        View v = form.getView();
        ((EditText) v.findViewById(R.id.mobileNumberInstantAutoCompleteView_dth)).setText("9000000001");
        ((EditText) v.findViewById(R.id.amount_edit)).setText("200");
        v.findViewById(R.id.recharge_button).performClick();
        assertDeals(confirmAndFollow(), "1234567890", "DTH");
        Map<String, String> sent = lastDealsCall();
        assertEquals("DISH TV|DTH|9000000001|", sent.get("operator") + "|" + sent.get("productType") + "|" + sent.get("udf2")
                + "|" + sent.get("pin"));
        assertEquals(null, sent.get("plan"));
        assertEquals(AppUtils.generateChecksum("9876543210", "1234567890", "200"), sent.get("cs"));
        assertRecentShown(R.id.dth_layout, DthRechargeFragment2.class, "1234567890");
    }

    @Test
    public void dthCustomerIdLengthPerOperatorAndAmount() throws Exception {
        int sent = server.received("getDealsOffers").size();
        assertNull(openDthForm("TATASKY", "12345678"));
        assertEquals("Please enter valid Customer ID", snackbar("Please enter valid Customer ID"));
        DthRechargeFragment2.customerIdField.setText("012345678");
        find(DthRechargeFragment2.class).getView().findViewById(R.id.proceed).performClick();
        assertEquals("Please enter a valid Customer ID", snackbar("Please enter a valid Customer ID"));
        DthRechargeFragment2.customerIdField.setText("123456789");
        find(DthRechargeFragment2.class).getView().findViewById(R.id.proceed).performClick();
        View v = MobileRechargeTest.waitFor(DthRechargeFragment.class).getView();
        v.findViewById(R.id.recharge_button).performClick();
        assertEquals("Please enter amount", snackbar("Please enter amount"));
        ((EditText) v.findViewById(R.id.amount_edit)).setText("050");
        v.findViewById(R.id.recharge_button).performClick();
        assertEquals("Please enter valid amount", snackbar("Please enter valid amount"));
        assertEquals(sent, server.received("getDealsOffers").size());
    }

    @Test
    public void datacard() throws Exception {
        openRechargeTab().getView().findViewById(R.id.datacard_layout).performClick();
        MobileRechargeTest.waitFor(DatacardRechargeFragment.class);
        DatacardRechargeFragment.numberField.setText("9111222333");
        DatacardRechargeFragment2 form = MobileRechargeTest.waitFor(DatacardRechargeFragment2.class);
        View v = form.getView();
        v.findViewById(R.id.recharge_button).performClick();
        assertEquals("Please select Operator", snackbar("Please select Operator"));
        v.findViewById(R.id.network_opt).performClick();
        pick("VODAFONE");
        ((EditText) v.findViewById(R.id.amount_edit)).setText("300");
        v.findViewById(R.id.recharge_button).performClick();
        assertDeals(confirmAndFollow(), "9111222333", "Datacard");
        Map<String, String> sent = lastDealsCall();
        assertEquals("VODAFONE|TOPUP|false", sent.get("operator") + "|" + sent.get("plan") + "|" + sent.get("isLandline"));
        assertEquals(AppUtils.generateChecksum("9876543210", "9111222333", "300"), sent.get("cs"));
        assertRecentShown(R.id.datacard_layout, DatacardRechargeFragment.class, "9111222333");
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
        v.findViewById(R.id.recharge_button).performClick();
        Intent next = confirmAndFollow();
        assertDeals(next, "01123456789", "Postpaid");
        assertTrue(next.getBooleanExtra("paymentModeLandline", false));
        Map<String, String> sent = lastDealsCall();
        assertEquals("MTNL_DELHI_LANDLINE|true|2001234567|landline|TOPUP", sent.get("operator") + "|" + sent.get("isLandline")
                + "|" + sent.get("udf4") + "|" + sent.get("udf2") + "|" + sent.get("plan"));
        assertRecentShown(R.id.landline_layout, LandlineRechargeFragment.class, "01123456789");
    }

    @Test
    public void recentLandlineRowRecharges() throws Exception {
        signIn("9876543210");
        AppDatabase db = new AppDatabase(context());
        db.insertOrUpdateRechargeSuggestion("02212345678", "300", "BSNL LANDLINE", "", "4455", "LANDLINE", null, null, "false", 1);
        db.close();
        openRechargeTab().getView().findViewById(R.id.landline_layout).performClick();
        View row = ((android.view.ViewGroup) MobileRechargeTest.waitFor(LandlineRechargeFragment.class).getView()
                .findViewById(R.id.lincontainer_landline)).getChildAt(0);
        row.findViewById(R.id.first_recharge).performClick();
        assertDeals(confirmAndFollow(), "02212345678", "Postpaid");
        assertEquals("BSNL_LANDLINE|300|4455", lastDealsCall().get("operator") + "|" + lastDealsCall().get("amount")
                + "|" + lastDealsCall().get("udf4"));
    }

    @Test
    public void pendingReminderOpensItsFormFilled() throws Exception {
        signIn("9876543210");
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean(AppConstants.rechargeReminderKey, true)
                .putString("reminder_recharge_type", "DTH").putString("reminder_recharge_number", "3012345678")
                .putString("reminder_network_type", "SUN TV").putString("reminder_recharge_amount", "180")
                .putString("reminder_dth_mobile_number", "9000000002").commit();
        openRechargeTab();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View v = MobileRechargeTest.waitFor(DthRechargeFragment.class).getView();
        assertEquals("180", ((TextView) v.findViewById(R.id.amount_edit)).getText().toString());
        assertEquals("9000000002", ((TextView) v.findViewById(R.id.mobileNumberInstantAutoCompleteView_dth)).getText().toString());
        v.findViewById(R.id.recharge_button).performClick();
        assertDeals(confirmAndFollow(), "3012345678", "DTH");
        assertEquals("SUN TV", lastDealsCall().get("operator"));
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(context()).getBoolean(AppConstants.rechargeReminderKey, true));
    }

    @Test
    public void reminderOfAnotherTypeLeavesTheDthFormWorking() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean(AppConstants.rechargeReminderKey, true)
                .putString("reminder_recharge_type", "Electricity").commit();
        View v = openDthForm("AIRTEL TV", "123456789").getView();
        ((EditText) v.findViewById(R.id.amount_edit)).setText("99");
        v.findViewById(R.id.recharge_button).performClick();
        assertDeals(confirmAndFollow(), "123456789", "DTH");
    }
}
