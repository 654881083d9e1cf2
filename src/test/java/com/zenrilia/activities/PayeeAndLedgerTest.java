package com.zenrilia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenrilia.fragments.MoneyTransferFragment;
import com.zenrilia.fragments.MoneyTransferTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

@RunWith(RobolectricTestRunner.class)
public class PayeeAndLedgerTest extends AppTestBase {

    /** A sender with no payee yet: the MONEY_TRANSFER tab's next button opens the add-payee form. */
    static AddPayeeActivity openFromTheTab(String number) throws Exception {
        MoneyTransferFragment tab = MoneyTransferTest.openTab(number);
        View next = tab.getView().findViewById(R.id.next_button);
        assertTrue(waitUntil(() -> next.isShown(), 5000));
        next.performClick();
        Intent open = shadowOf(MoneyTransferTest.main).getNextStartedActivity();
        assertEquals(AddPayeeActivity.class.getName(), open.getComponent().getClassName());
        return startActivity(open);
    }

    /** Fills the form as a user does: tapping the bank field loads the bank list, tapping IFSC fills it. */
    static void fill(AddPayeeActivity a, String name, String bank, String account, String amount) {
        ((EditText) a.findViewById(R.id.beneficiaryNameEditText)).setText(name);
        a.bankNameInput.requestFocus();
        a.bankNameInput.setText(bank);
        ((EditText) a.findViewById(R.id.beneficiaryAccountNumberEditText)).setText(account);
        a.findViewById(R.id.amountEditText).requestFocus();
        a.ifscInput.requestFocus();
        ((EditText) a.findViewById(R.id.amountEditText)).setText(amount);
    }

    static void sendAndConfirm(AddPayeeActivity a) throws Exception {
        int before = server.received("moneyTransfer").size();
        a.sendMoneyButton.performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> server.received("moneyTransfer").size() > before, 5000);
        // The reply either closes the form or shows its message; the request's own "Please wait" is not that message.
        waitUntil(() -> a.isFinishing() || ShadowDialog.getLatestDialog() != confirm
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 3000);
    }

    /** Presses OK on the latest alert (its click reaches the listener through the main looper). */
    static void ok() throws Exception {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true, 100);
    }

    @Test
    public void addPayeeFromTransferTabEndsOnSummary() throws Exception {
        AddPayeeActivity a = openFromTheTab("9800000011");
        // no payee yet: the form still shows the stand-in's charges note and its default mode marked
        assertEquals("No charges on transfers up to Rs 5000.", ((android.widget.TextView) a.findViewById(R.id.note)).getText().toString().trim());
        assertEquals(android.graphics.Color.WHITE, ((android.widget.Button) a.findViewById(R.id.impsButton)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.fade_color), ((android.widget.Button) a.findViewById(R.id.neftButton)).getCurrentTextColor());
        fill(a, "Sunil Das", "HDFC Bank", "12345678901", "30");
        assertEquals("HDFC0001234", a.ifscInput.getText().toString());
        sendAndConfirm(a);
        assertTrue(a.isFinishing());
        Intent summary = shadowOf(a).getNextStartedActivity();
        JSONObject reply = new JSONObject(summary.getStringExtra("data"));
        String rows = texts(startActivity(summary));
        assertTrue(rows, rows.contains(reply.getJSONObject("payload").getString("transId")) && rows.contains("SUCCESS"));
        Map<String, String> sent = server.received("moneyTransfer").get(0);
        assertEquals("Sunil Das|12345678901|HDFC0001234|30|IMPS", sent.get("beneName") + "|" + sent.get("beneAccountNo")
                + "|" + sent.get("bankIfsc") + "|" + sent.get("remitAmount") + "|" + sent.get("remitMode"));
    }

    @Test
    public void ifscComesFromTheBankPrefix() throws Exception {
        AddPayeeActivity a = openFromTheTab("9800000012");
        fill(a, "A", "State Bank of India", "111122223333", "10");
        // Not in the account-digit table: the bank's fixed branch code, for IMPS.
        assertEquals("SBIN0000000", a.ifscInput.getText().toString());
        fill(a, "A", "Punjab National Bank", "9876543210", "10");
        assertEquals("PUNB0987654", a.ifscInput.getText().toString());
        fill(a, "A", "Bank Of Baroda", "5555666677", "10");
        assertTrue(dialogText().contains("BANK OF BARODA"));
        ok();
        assertEquals("BARB0000000", a.ifscInput.getText().toString());
        // An eight-character prefix takes three digits: still 11 characters, which the server takes.
        fill(a, "A", "City Union Bank", "1234567890", "10");
        assertEquals("CIUB0000123", a.ifscInput.getText().toString());
        sendAndConfirm(a);
        assertEquals("CIUB0000123", last("moneyTransfer").get("bankIfsc"));
        assertTrue(a.isFinishing());
        assertEquals(TransactionSummaryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formChecksNameAndZeroAmount() throws Exception {
        AddPayeeActivity a = openFromTheTab("9800000013");
        int sent = server.received("moneyTransfer").size();
        fill(a, "", "HDFC Bank", "12345678901", "10");
        a.sendMoneyButton.performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        fill(a, "B", "HDFC Bank", "12345678901", "0");
        a.sendMoneyButton.performClick();
        assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received("moneyTransfer").size());
    }

    @Test
    public void f002StaysOtherFailuresCloseTheForm() throws Exception {
        AddPayeeActivity a = openFromTheTab("9800000014");
        fill(a, "C", "HDFC Bank", "12345678901", "10");
        a.ifscInput.setText("HDFC12");
        sendAndConfirm(a);
        assertTrue(dialogText().contains("Invalid beneficiary details"));
        ok();
        assertFalse(a.isFinishing());

        a.ifscInput.setText("HDFC0001234");
        ((EditText) a.findViewById(R.id.amountEditText)).setText("500");
        sendAndConfirm(a);
        assertTrue(dialogText().contains("Insufficient balance"));
        ok();
        assertTrue(a.isFinishing());
    }

    static void pick(SenderLedgerActivity l, View field, Calendar day) throws Exception {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true, 100);
    }

    /** Draws the window at 480x800 frame by frame, the clock running on, until the condition holds (slides and animations run as drawn). */
    static boolean framesUntil(android.app.Activity a, java.util.function.BooleanSupplier condition) throws Exception {
        View decor = a.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        return waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            layout(decor, 800);
            decor.draw(canvas);
            return condition.getAsBoolean();
        }, 5000);
    }

    static String lastRecordNo() {
        return last("history").get("recordNo");
    }

    @Test
    public void ledgerFromDrawerPagesAndFiltersByDates() throws Exception {
        String number = "9800000015";
        signIn(number);
        for (int i = 0; i < 12; i++) {
            post("moneyTransfer", "remitterMobile", number, "beneName", "D", "beneAccountNo", "22223333" + (10 + i),
                    "bankIfsc", "ICIC0002222", "remitAmount", "1", "remitMode", "IMPS");
        }
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The toolbar's menu button opens the drawer; its "More" row shows the money-transfer entry, which opens the ledger.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof android.widget.ImageButton) main.toolbar.getChildAt(i).performClick();
        }
        View drawer = main.findViewById(R.id.drawer_list);
        assertTrue(framesUntil(main, () -> main.drawerLayout.isDrawerOpen(drawer)));
        View ledgerEntry = drawer.findViewById(R.id.transection_layout);
        assertFalse(ledgerEntry.isShown());
        drawer.findViewById(R.id.more_layout).performClick();
        View more = drawer.findViewById(R.id.layout_below);
        assertTrue(framesUntil(main, () -> more.getAnimation() == null && shownInWindow(ledgerEntry)));
        ledgerEntry.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SenderLedgerActivity.class.getName(), open.getComponent().getClassName());
        SenderLedgerActivity l = startActivity(open);
        // The first page is 10 rows; the list shows them all, so the next page follows at once.
        assertTrue(waitUntil(() -> l.ledgerItems.size() == 12, 5000));
        assertEquals("10", lastRecordNo());
        String rows = texts(l);
        assertTrue(rows, rows.contains("Debit") && rows.contains("ICIC0002222") && rows.contains("Rs. 88"));

        Calendar today = Calendar.getInstance();
        pick(l, l.fromDateEditText, today);
        pick(l, l.toDateEditText, today);
        String day = new SimpleDateFormat("yyyy/MM/dd").format(today.getTime());
        assertTrue(waitUntil(() -> day.equals(last("history").get("toDate")), 5000));
        // Both pages again: the second starts after this range's first 10 rows, not after all rows shown before.
        assertTrue(waitUntil(() -> l.ledgerItems.size() == 12, 5000));
        assertEquals("10", lastRecordNo());

        Calendar past = Calendar.getInstance();
        past.set(2020, Calendar.JANUARY, 1);
        pick(l, l.fromDateEditText, past);
        past.set(2020, Calendar.JANUARY, 2);
        pick(l, l.toDateEditText, past);
        // the reply's alert, not the request's "Please wait" (a ProgressDialog is an AlertDialog too)
        assertTrue(waitUntil(() -> l.ledgerItems.isEmpty() && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 15000));
        assertTrue(dialogText().contains("No transactions found"));
    }
}
