package com.zenrilia.broadcastreceiver;

import android.telephony.SmsMessage;

/**
 * Receives all messages from one SMS broadcast, in the order of their PDUs.
 */
public interface SmsListener {
    void onSmsReceived(SmsMessage[] messages);
}
