package com.zenrilia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.API_URL_PROPERTY);
    }

    @Test
    public void checksumIsSha256OfTheThreeValuesAndFollowsEach() {
        assertEquals("913ab889d891f597b8fd35b34560304f9ddf521557a2794d20911c63f3afb468",
                AppUtils.generateChecksum("9876543210", "9123456789", "100"));
        assertNotEquals(AppUtils.generateChecksum("9876543210", "9123456789", "100"),
                AppUtils.generateChecksum("9876543210", "9123456789", "101"));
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

    @Test
    public void pageUrlCarriesTheRegisteredUserForCallersToExtend() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("authenticated_phone_number", "9000000000")
                .putString("mobile_number_otp", "9876543210").commit();

        String url = AppUtils.buildUrl(context, "walletRecharge?") + "&amount=50";

        assertTrue(url, url.startsWith("https://api.rewards.example/app/V3/walletRecharge?deviceId="
                + AppUtils.getDeviceId(context) + "&"));
        assertTrue(url, url.contains("&mobileNumber=9876543210&") && url.endsWith("&amount=50"));
        assertEquals("https://api.rewards.example/app/V3/", AppUtils.buildUrl(context, ""));
    }

    @Test
    public void registeredNumberFallsBackToTheAuthenticatedOne() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("authenticated_phone_number", "9000000000").commit();
        assertEquals("9000000000", AppUtils.getRegisteredMobileNumber(context));
    }

    @Test
    public void storedTokenDecodesBackToTheServerToken() {
        assertEquals("tok-123", AppUtils.decodeToken(AppUtils.encodeToken("tok-123")));
        assertEquals("", AppUtils.decodeToken(""));
    }
}
