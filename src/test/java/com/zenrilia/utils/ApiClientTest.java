package com.zenrilia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenrilia.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

/**
 * The request rule the jobs rest on: a request that gets no reply (no network: NETWORK_UNAVAILABLE with tag 404;
 * a server that refuses: tag -111) comes back as a failure, which the screen tells the user of.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends AppTestBase {

    /** The main screen asks for the balance a second after it opens; with no reply it says so and offers a retry. */
    static void balanceFailureIsShown() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String message = main.getString(R.string.no_internet_message);
        assertTrue(texts(main), waitUntil(() -> texts(main).contains(message + "\nRetry\n"), 5000));
        // the message times out and goes, so that the next one shows at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void noNetworkOrARefusingServerTellsTheUserWithARetry() throws Exception {
        signIn("9876543210");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        balanceFailureIsShown();

        shadowOf(cm).setActiveNetworkInfo(network);
        int before = server.received("getBalance").size();
        System.setProperty(ApiClient.API_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            balanceFailureIsShown();
        } finally {
            System.setProperty(ApiClient.API_URL_PROPERTY, "http://127.0.0.1:" + server.port());
        }
        assertEquals(before, server.received("getBalance").size());
    }
}
