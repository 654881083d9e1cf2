package com.zenrilia.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Turns each raw PDU in the broadcast into an SmsMessage and passes the whole batch to the
 * listener given at construction.
 */
public class SmsReceiver extends BroadcastReceiver {

    public SmsReceiver(SmsListener listener) {
        this.listener = listener;
    }

    private SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        // Expects a "pdus" extra; an intent without extras or without that key throws here.
        final Object[] pdusArray = (Object[]) bundle.get("pdus");

        SmsMessage[] smsMessages = new SmsMessage[pdusArray.length];

        for (int i = 0; i < pdusArray.length; i++) {
            smsMessages[i] =  SmsMessage.createFromPdu((byte[]) pdusArray[i]);
        }
        listener.onSmsReceived(smsMessages);
    }
}
