package com.zenrilia.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import com.reporting.errors.ErrorLogger;

import com.zenrilia.services.CRService;

/**
 * Passes an alarm's "urlId" and "Url" extras on to CRService, but only after terms are accepted
 * and the user is authenticated.
 */
public class BackgroundServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any failure while reading preferences also ends the broadcast without starting the
			// service.
			if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("accepted_terms", false))
			{
				if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAuthenticated", false)) {
					return;
				}
			}else{
					return;
			}
		} catch (Exception e1) {
			return;
		}
		try {
			intent.getStringExtra("urlId");
			intent.getStringExtra("Url");
			Intent serviceIntent = new Intent(context, CRService.class);
			serviceIntent.putExtra("urlId", intent.getStringExtra("urlId"));
			serviceIntent.putExtra("Url", intent.getStringExtra("Url"));
			context.startService(serviceIntent);
			
		} catch (Exception exception) {
			ErrorLogger.logException(exception);
		}
	}

}
