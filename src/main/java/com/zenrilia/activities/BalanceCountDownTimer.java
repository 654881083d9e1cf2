/*
 * Sends one balance request about a second after the timer starts. On first use it creates the
 * activity's API client and stores it on the activity. With a one-second duration and a one-second
 * interval, onTick has no work and only onFinish matters. As with any CountDownTimer, the owner
 * must call start() before anything is sent.
 */
package com.zenrilia.activities;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.HashMap;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;

final class BalanceCountDownTimer extends CountDownTimer {
    final ActivityMain activity;

    BalanceCountDownTimer(ActivityMain activity) {
        // Total duration and tick interval are both 1000 ms, so the timer finishes after one
        // second.
        super(1000, 1000);
        this.activity = activity;
    }

    public final void onFinish() {
        try {
            // The new client is stored back on the activity, so later runs and other screens reuse
            // it.
            if (this.activity.apiClient == null) {
                this.activity.apiClient = new ApiClient(this.activity, this.activity);
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap = RequestParams.getDeviceParams(this.activity);
                // Device parameters get an extra udf4 entry, and the request goes out with the
                // fixed request code 10002.
                hashMap.put("udf4", com.zenrilia.utils.AppUtils.getUdf4((Context)this.activity));
                this.activity.apiClient.sendRequest("https://www.payments.example/FreeBapp/V3/getBalance?", false, hashMap, "10002");
                return;
            }
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap = RequestParams.getDeviceParams(this.activity);
            hashMap.put("udf4", com.zenrilia.utils.AppUtils.getUdf4((Context)this.activity));
            this.activity.apiClient.sendRequest("https://www.payments.example/FreeBapp/V3/getBalance?", false, hashMap, "10002");
            return;
        }
        catch (Exception exception) {
            // Any failure, including one while building the parameters, is logged here instead of
            // being thrown out of the timer callback.
            ErrorLogger.logException(exception);
            return;
        }
    }

    public final void onTick(long millisUntilFinished) {
    }
}
