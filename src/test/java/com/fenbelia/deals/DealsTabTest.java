package com.fenbelia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbelia.activities.DealDetailsActivity;
import com.fenbelia.dataobjects.DealDataObject;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityTransactionStatusDeals;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.application.LaddooApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/** The deals tab, a deal's detail and buying it, from the main screen with the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class DealsTabTest extends AppTestBase {

    // Rows of stubs/data/deals.json "tab", in order.
    static final int FREE_COFFEE = 0, COINS_MOVIE = 1, RUPEES_PIZZA = 2, CONTENT_TUNES = 3, WEBVIEW_SHOP = 4,
            BANNER = 5, APP_QUIZ = 6;

    ActivityMain main;
    DealsFragment tab;

    /** Signs in, starts the main screen (its balance included), selects the DEALS tab and waits for the deals. */
    void openDealsTab(String number) throws Exception {
        signIn(number);
        serverTabOrder();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> ActivityMain.tabNames.contains("DEALS") && LaddooApplication.selectedValue.length() > 0, 5000);
        clickTab(main, "DEALS");
        waitUntil(() -> (tab = fragment(main, DealsFragment.class)) != null && tab.adapter.getItemCount() > 0, 5000);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
    }

    View row(int position) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayout_deal_row_root);
    }

    /** Taps the deal's row and opens the detail screen it starts. */
    DealDetailsActivity openDeal(int position) throws Exception {
        row(position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DealDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return startActivity(intent);
    }

    /** Taps buy; returns the confirm dialog's text after confirming it. */
    static String buyAndConfirm(DealDetailsActivity detail) {
        detail.findViewById(R.id.pickDealButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String text = texts(confirm.getWindow().getDecorView());
        confirm.findViewById(R.id.btn_confirm).performClick();
        return text;
    }

    static Activity statusScreen(Activity from, long millis) throws Exception {
        Intent next = nextStarted(from, millis);
        assertEquals(ActivityTransactionStatusDeals.class.getName(), next.getComponent().getClassName());
        return startActivity(next);
    }

    static String alertText() throws Exception {
        // The loading dialog ("Please wait") is an alert too; the reply's alert comes after it.
        java.util.function.Supplier<String> latest = () -> ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        waitUntil(() -> !latest.get().isEmpty() && !latest.get().equals("Please wait"), 5000);
        return latest.get();
    }

    @Test
    public void dealsListedAndRefreshed() throws Exception {
        int fetched = server.received("fetchDeals").size();
        openDealsTab("9811100001");
        String shown = texts(tab.getView());
        assertTrue(shown, shown.contains("Cafe Brew\n") && shown.contains("Free coffee with any snack\n"));
        assertTrue(shown, shown.contains("FREE\n") && shown.contains("50 Coins\n") && shown.contains("Rs 99\n"));
        assertEquals(View.GONE, row(BANNER).getVisibility());
        assertFalse(shown, shown.contains("Deals week"));
        assertEquals(fetched + 1, server.received("fetchDeals").size());

        main.findViewById(R.id.iv_refresh).performClick();
        View loading = tab.getView().findViewById(R.id.descriptionProgress);
        assertTrue(waitUntil(() -> server.received("fetchDeals").size() == fetched + 2 && loading.getVisibility() == View.GONE, 5000));
        assertEquals(7, tab.adapter.getItemCount());
    }

    @Test
    public void rowOpensDetailOrItsUrl() throws Exception {
        openDealsTab("9811100002");
        DealDetailsActivity detail = openDeal(COINS_MOVIE);
        assertEquals("D202", ((DealDataObject) detail.getIntent().getParcelableExtra("PARCELABLE_OBJECT_TAG")).getDealName());

        row(WEBVIEW_SHOP).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenURLInWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/offer", web.getStringExtra("url"));
    }

    @Test
    public void buyDealShowsTheServersTransaction() throws Exception {
        openDealsTab("9811100003");
        DealDetailsActivity detail = openDeal(COINS_MOVIE);
        String header = texts(detail);
        assertTrue(header, header.startsWith("Movie Hub\nRs.100\n50\n"));
        detail.findViewById(R.id.coinsView).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url").contains("coinsTranxHistoryPage?"));

        assertEquals("Confirm\nConfirm to pay 50 Coins to buy selected deal\nCancel\nConfirm\n", buyAndConfirm(detail));
        Activity status = statusScreen(detail, 5000);
        assertEquals("[D202-1-]", last("buyDeal").get("dealsList"));
        String result = texts(status);
        assertTrue(result, result.matches("(?s).*Transaction ID:  FB\\d+\n.*") && result.contains("Paid 50 Coins\n")
                && result.contains("Success\n"));
        assertTrue(detail.isFinishing());
        assertTrue(post("getBalance", "mobileNumber", "9811100003"), post("getBalance", "mobileNumber", "9811100003").contains("\"udf2\":\"0\""));
    }

    @Test
    public void buyContentShowsAlertThenOpensLink() throws Exception {
        openDealsTab("9811100004");
        DealDetailsActivity detail = openDeal(CONTENT_TUNES);
        buyAndConfirm(detail);
        assertEquals("Ringtone pack is ready. Tap OK to open it.", alertText());
        assertEquals("[D204-1-]", last("buyContent").get("dealsList"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> detail.isFinishing(), 1000);
        assertTrue(detail.isFinishing());
        assertEquals("https://media.example/content/ringtones.zip", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void appDealLaunchesTheAppAndSendsNothing() throws Exception {
        openDealsTab("9811100005");
        int bought = server.received("buyDeal").size();
        DealDetailsActivity detail = openDeal(APP_QUIZ);
        detail.findViewById(R.id.pickDealButton).performClick();
        Intent launched = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.example.quiztime/.PassActivity", launched.getComponent().flattenToShortString());
        assertFalse(waitUntil(() -> server.received("buyDeal").size() > bought, 1000));
    }

    @Test
    public void confirmOnlyForCoinsOrRupees() throws Exception {
        openDealsTab("9811100006");
        DealDetailsActivity pizza = openDeal(RUPEES_PIZZA);
        pizza.findViewById(R.id.pickDealButton).performClick();
        assertTrue(dialogText().contains("Confirm to pay Rs. 99 to buy selected deal"));

        DealDetailsActivity free = openDeal(FREE_COFFEE);
        assertTrue(texts(free).contains("FREE\n"));
        free.findViewById(R.id.pickDealButton).performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Activity status = statusScreen(free, 5000);
        assertTrue(texts(status).contains("FREE\n"));
        assertEquals("[D201-1-]", last("buyDeal").get("dealsList"));
    }

    /** A server that answers every request with a fail, or with an ok that holds no payload: the tab shows that it has no deals. */
    @Test
    public void failReplyShowsNoDeals() throws Exception {
        signIn("9811100007");
        serverTabOrder();
        for (String reply : new String[]{"{\"status\":\"fail\",\"message\":\"No deals\"}", "{\"status\":\"ok\",\"message\":\"No deals\"}"}) {
            withReply(reply, () -> {
                main = Robolectric.buildActivity(ActivityMain.class).setup().get();
                clickTab(main, "DEALS");
                assertTrue(reply, waitUntil(() -> (tab = fragment(main, DealsFragment.class)) != null
                        && tab.getView().findViewById(R.id.no_deals_available).getVisibility() == View.VISIBLE, 5000));
                assertEquals(View.GONE, tab.getView().findViewById(R.id.recyclerview).getVisibility());
                return null;
            });
        }
    }

    @Test
    public void buyRefusedForWantOfBalanceOrConnection() throws Exception {
        openDealsTab("9811100008");
        DealDetailsActivity first = openDeal(RUPEES_PIZZA);
        buyAndConfirm(first);
        statusScreen(first, 5000);
        DealDetailsActivity again = openDeal(RUPEES_PIZZA);
        buyAndConfirm(again);
        assertEquals("Not enough wallet balance: you have Rs 1, this needs Rs 99", alertText());
        assertFalse(again.isFinishing());

        withServerDown(() -> {
            buyAndConfirm(again);
            assertTrue(waitUntil(() -> texts(again).contains("Can't connnect right now\nRetry\n"), 5000));
            return null;
        });
    }
}
