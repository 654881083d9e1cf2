package com.zenrilia.broadcastreceiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.zenrilia.services.ReferralIntentService;

/**
 * Hands the install referrer broadcast to ReferralIntentService under a wake lock, then to the
 * analytics campaign receiver.
 */
public class ReferrerCatcher extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
		ComponentName cn = new ComponentName(context.getPackageName(), ReferralIntentService.class.getName()); 
		new StringBuilder().append("refferal = s").append(intent.getStringExtra("referrer"));
		// setComponent changes this same intent object, so the campaign receiver gets it with the
		// component already set.
		startWakefulService(context, intent.setComponent(cn));
		try {
			new CampaignTrackingReceiver().onReceive(context, intent);
		} catch (Exception e) {

		}
    }

	
}
