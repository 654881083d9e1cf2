/*
 * Scans received SMS messages for a one-time password and passes each code found to the profile
 * screen's verifyOtp. Every message is checked, so two matching messages in one batch call
 * verifyOtp twice.
 */
package com.zenrilia.activities;

import android.telephony.SmsMessage;

final class OtpSmsParseRunnable implements Runnable {
	final ActivityMyProfile profile;
	final SmsMessage[] messages;

	OtpSmsParseRunnable(ActivityMyProfile activityMyProfile,
			SmsMessage[] messages) {
		profile = activityMyProfile;
		this.messages = messages;
	}

	@Override
	public final void run() {
		SmsMessage[] smsMessages = messages;
		int count = smsMessages.length;

		for (int i = 0; i < count; ++i) {
			SmsMessage smsMessage = smsMessages[i];
			String messageBody = smsMessage.getMessageBody();

			// Failures are caught per message, so a null body or bad text skips only that message;
			// matching on "Your OTP" is case-sensitive.
			try {

				if (messageBody.contains("Your OTP")) {

					// The OTP is the first word after the first ':' ("Your OTP: 482913 is" gives "482913").
					int index = messageBody.indexOf(":");
					String otp = messageBody.substring(index + 1).trim().split(" ")[0];
					profile.verifyOtp(otp);
				}
			} catch (Exception ignored) {
			}
		}
	}
}
