/*
 * Stand-in for the Google Analytics v3 SDK's install-referrer receiver: the utm_* campaign
 * values of the "referrer" extra are set on the tracker, so they go with every later hit.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    private static final String[][] CAMPAIGN_KEYS = {
            {"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
            {"utm_term", "&ck"}, {"utm_content", "&cc"}};

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer == null || referrer.length() == 0) {
            return;
        }
        Uri uri = Uri.parse("?" + Uri.decode(referrer));
        EasyTracker tracker = EasyTracker.getInstance(context);
        for (String[] key : CAMPAIGN_KEYS) {
            String value = uri.getQueryParameter(key[0]);
            if (value != null) {
                tracker.set(key[1], value);
            }
        }
    }
}
