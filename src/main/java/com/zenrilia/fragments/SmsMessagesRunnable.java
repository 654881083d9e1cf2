/*
 * Runs on the UI thread with the message parts delivered by the SMS receiver. It submits an OTP
 * from each part whose sender contains one of the listed ids and whose body contains "Your OTP".
 * Unlike the inbox poll, the sender check here is a case-sensitive substring test.
 */
package com.zenrilia.fragments;

import android.telephony.SmsMessage;

final class SmsMessagesRunnable implements Runnable {

    final NumberVerificationFragment fragment;
    final SmsMessage[] messages;

    SmsMessagesRunnable(final NumberVerificationFragment fragment, final SmsMessage[] messages) {
        this.fragment = fragment;
        this.messages = messages;
    }

    @Override
    public final void run() {
        for (SmsMessage str : messages) {

            String Message = str.getMessageBody();

            String Sender = str.getOriginatingAddress();

            // A null sender or body throws, and that part is skipped.
            try {


                if (Sender.contains("DM-sFreeB") || Sender.contains("DM-smssdl") || Sender.contains
                        ("efreeb") ||Sender.contains("freebe") ||
                        Sender.contains("smssdl") || Sender.contains("sFreeB") || Sender.contains
                        ("sfokat")
                        || Sender.contains("MGAGEX")) {


                    if (Message.contains("Your OTP")) {

                        // The code is the first word after the first colon, as in
                        // checkInboxForOtp.
                        String OTP = Message.substring(Message.indexOf(":")+1).trim().split(" ")[0];

                        fragment.submitOtp(OTP);
                    }
                }
            } catch (Exception e) {
            }


        }
    }
}
