package com.zenrilia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.TransactionSummaryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest extends AppTestBase {
    public static ActivityMain main;

    /** Signs in, keeps the tab order as the splash screen stores it, and opens the MONEY_TRANSFER tab. */
    public static MoneyTransferFragment openTab(String number) throws Exception {
        signIn(number);
        serverTabOrder();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        clickTab(main, "MONEY_TRANSFER");
        waitUntil(() -> fragment(main, MoneyTransferFragment.class) != null, 5000);
        return fragment(main, MoneyTransferFragment.class);
    }

    /** A beneficiary the sender paid before (the stand-in records it with a first transfer). */
    static void paidBefore(String number, String name, String account, String ifsc) throws Exception {
        signIn(number);
        post("moneyTransfer", "remitterMobile", number, "beneName", name, "beneAccountNo", account,
                "bankIfsc", ifsc, "remitAmount", "1", "remitMode", "NEFT");
    }

    static boolean beneShown(MoneyTransferFragment f) {
        return f.beneCard.getVisibility() == View.VISIBLE && f.beneNameText.getText().length() > 0;
    }

    /** Types the amount, presses Send and confirms; returns the summary started, or null. */
    static Intent send(MoneyTransferFragment f, String amount) throws Exception {
        int before = server.received("moneyTransfer").size();
        f.amountInput.setText(amount);
        f.sendButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> server.received("moneyTransfer").size() > before, 5000);
        return nextStarted(main, 2000);
    }

    @Test
    public void transferToBeneficiaryEndsOnSummary() throws Exception {
        paidBefore("9800000001", "Asha Rao", "50100012345", "HDFC0001234");
        MoneyTransferFragment f = openTab("9800000001");
        assertTrue(waitUntil(() -> beneShown(f), 5000));
        String card = texts(f.getView());
        assertTrue(card, card.contains("Asha Rao") && card.contains("50100012345") && card.contains("HDFC0001234")
                && card.contains("Rs. 99") && card.contains("No charges"));
        // The stand-in presets the mode last used (the first transfer went by NEFT).
        assertEquals("NEFT", f.remitMode);

        Intent summary = send(f, "25");
        assertEquals(TransactionSummaryActivity.class.getName(), summary.getComponent().getClassName());
        String id = new JSONObject(summary.getStringExtra("data")).getJSONObject("payload").getString("transId");
        TransactionSummaryActivity screen = startActivity(summary);
        String rows = texts(screen);
        assertTrue(rows, rows.contains("Transfer successful") && rows.contains(id) && rows.contains("NEFT")
                && rows.contains("SUCCESS") && rows.contains("25"));
    }

    @Test
    public void tabShowsTheNewBalanceBackFromTheSummary() throws Exception {
        paidBefore("9800000006", "Asha Rao", "50100012345", "HDFC0001234");
        serverTabOrder();
        org.robolectric.android.controller.ActivityController<ActivityMain> screen = Robolectric.buildActivity(ActivityMain.class).setup();
        main = screen.get();
        clickTab(main, "MONEY_TRANSFER");
        MoneyTransferFragment f = fragment(main, MoneyTransferFragment.class);
        assertTrue(waitUntil(() -> beneShown(f) && f.walletBalanceText.getText().toString().endsWith("99"), 5000));
        Intent summary = send(f, "25");
        screen.pause().stop();
        startActivity(summary).findViewById(R.id.summary_done).performClick();
        screen.restart().resume();
        assertTrue(waitUntil(() -> beneShown(f) && f.walletBalanceText.getText().toString().endsWith("74"), 5000));
    }

    @Test
    public void amountMustBeGivenAndNotStartWithZero() throws Exception {
        paidBefore("9800000002", "Ravi", "40100012345", "ICIC0001234");
        MoneyTransferFragment f = openTab("9800000002");
        waitUntil(() -> beneShown(f), 5000);
        Dialog before = ShadowDialog.getLatestDialog();
        f.amountInput.setText("");
        f.sendButton.performClick();
        assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        f.amountInput.setText("050");
        f.amountInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        ShadowToast.reset();
        f.amountInput.setText("50");
        f.amountInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(dialogText().contains("Rs. 50"));
    }

    @Test
    public void modeRefusedByBankIsF001SummaryAndNeftIsSent() throws Exception {
        // The stand-in's Punjab National Bank takes NEFT only: IMPS fails with F001, nothing debited.
        paidBefore("9800000003", "Meena", "30100012345", "PUNB0301000");
        MoneyTransferFragment f = openTab("9800000003");
        waitUntil(() -> beneShown(f), 5000);
        f.impsButton.performClick();
        Intent failed = send(f, "10");
        JSONObject reply = new JSONObject(failed.getStringExtra("data"));
        assertEquals("F001", reply.getString("responseCode"));
        assertTrue(texts(startActivity(failed)).contains("FAILED"));

        f.neftButton.performClick();
        Intent sent = send(f, "10");
        assertEquals("NEFT", last("moneyTransfer").get("remitMode"));
        assertEquals("SU", new JSONObject(sent.getStringExtra("data")).getString("responseStatus"));
    }

    @Test
    public void otherFailureShowsServerMessage() throws Exception {
        paidBefore("9800000004", "Kiran", "20100012345", "SBIN0001234");
        MoneyTransferFragment f = openTab("9800000004");
        waitUntil(() -> beneShown(f), 5000);
        assertNull(send(f, "500"));
        waitUntil(() -> dialogText().contains("Insufficient balance"), 5000);
        String alert = dialogText();
        assertTrue(alert, alert.contains("Insufficient balance: you have Rs 99"));
    }

    @Test
    public void noConnectionShowsRetryThenTermsCard() throws Exception {
        signIn("9800000005");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MoneyTransferFragment f = openTab("9800000005");
        View retry = f.getView().findViewById(R.id.layoutNoInternet);
        assertTrue(waitUntil(() -> retry.getVisibility() == View.VISIBLE, 3000));
        shadowOf(cm).setActiveNetworkInfo(online);
        f.getView().findViewById(R.id.refreshButton).performClick();
        // No beneficiary yet: the stand-in answers FL 391 and the terms card with "Add beneficiary" shows.
        assertTrue(waitUntil(() -> retry.getVisibility() == View.GONE && f.termsCard.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, f.beneCard.getVisibility());
    }
}
