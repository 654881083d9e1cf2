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

			try {

				// Case-sensitive match; every matching message in the batch calls verifyOtp.
				if (messageBody.contains("Your OTP")) {

					// The OTP sits between the first ':' and the next space.
					int index = messageBody.indexOf(":");
					int lastIndex = messageBody.indexOf(" ",
							index);
					// "Your OTP:482913 is" gives "482913". A space right after ':' gives "". With
					// no later space, substring throws and the message is skipped.
					String otp = messageBody.substring(index + 1, lastIndex);
					profile.verifyOtp(otp);
				}
			} catch (Exception ignored) {
			}
		}
	}
}
