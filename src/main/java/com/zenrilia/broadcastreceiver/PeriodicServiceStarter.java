package com.zenrilia.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import com.zenrilia.services.NetworkChangeCrservice;

/**
 * Starts NetworkChangeCrservice now and reposts itself every minute (60,000 ms) on
 * NetworkChangeReceiver.handler.
 */
final class PeriodicServiceStarter implements Runnable {
	final NetworkChangeReceiver receiver;
	final Context context;
	PeriodicServiceStarter(NetworkChangeReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}
	@Override
	public final void run() {
		try {
			context.startService(new Intent(context, NetworkChangeCrservice.class));
            // If handler is null this throws, and the repetition ends without notice.
            receiver.handler.postDelayed(this, 1 * 60 * 1000);
        } 
		catch (Exception e) { } 
	}
}
