package com.zenrilia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URL setting that every request of the app rests on (ApiClient.resolveUrl, the one place that reads it). */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.API_URL_PROPERTY);
    }

    @Test
    public void resolveUrlSwapsSchemeHostAndPortOnlyWhenSet() {
        String url = "https://api.rewards.example/app/V3/getBalance?x=1";
        assertEquals(url, ApiClient.resolveUrl(url));

        System.setProperty(ApiClient.API_URL_PROPERTY, "http://127.0.0.1:8099/");
        assertEquals("http://127.0.0.1:8099/app/V3/getBalance?x=1", ApiClient.resolveUrl(url));
        assertEquals("http://127.0.0.1:8099?q=1", ApiClient.resolveUrl("https://m.tourapp.example?q=1"));
        assertEquals("market://details?id=x", ApiClient.resolveUrl("market://details?id=x"));
    }
}
