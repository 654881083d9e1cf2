package com.zenrilia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final String[] reply = new String[2];
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(String response, String tag) {
            reply[0] = response;
            reply[1] = tag;
        }
    };
    private ApiServer server;

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.API_URL_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    private void awaitReply() throws InterruptedException {
        for (int i = 0; i < 500 && reply[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void postReachesServerAndReplyComesBackUnderItsTag() throws Exception {
        server = new ApiServer(0);
        server.start();
        System.setProperty(ApiClient.API_URL_PROPERTY, "http://127.0.0.1:" + server.port());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobileNumber", "9876543210");
        params.put("resendFlag", null);
        String tag = new String("!8!$%6*");

        new ApiClient(callback, RuntimeEnvironment.getApplication())
                .sendRequest("https://api.server.example/app/V3/registerMobile", false, params, tag);
        awaitReply();

        assertSame(tag, reply[1]);
        assertTrue(reply[0], reply[0].contains("OTP sent to 9876543210"));
        assertEquals("9876543210", server.received("registerMobile").get(0).get("mobileNumber"));
        assertEquals("", server.received("registerMobile").get(0).get("resendFlag"));
    }

    @Test
    public void refusedConnectionComesBackAsFailureTag() throws Exception {
        ApiServer closed = new ApiServer(0);
        int port = closed.port();
        closed.stop();
        System.setProperty(ApiClient.API_URL_PROPERTY, "http://127.0.0.1:" + port);

        new ApiClient(callback, RuntimeEnvironment.getApplication())
                .sendRequest("https://api.rewards.example/app/V3/getBalance?", false, new HashMap<String, String>(), "10002");
        awaitReply();

        assertEquals("-111", reply[1]);
    }

    @Test
    public void offlineAnswersNetworkUnavailableAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        new ApiClient(callback, context).sendRequest("https://api.rewards.example/app/V3/fetchOffers?", true, "10001");

        assertEquals("NETWORK_UNAVAILABLE", reply[0]);
        assertEquals("404", reply[1]);
    }
}
