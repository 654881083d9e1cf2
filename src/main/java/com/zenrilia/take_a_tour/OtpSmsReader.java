package com.zenrilia.take_a_tour;

import android.telephony.SmsMessage;
import android.view.View;

import com.reporting.errors.ErrorLogger;

import in.freeb.app.R;

/**
 * Scans received messages. Each one from a matching sender that contains "Your OTP" fills the
 * field and starts verification.
 */
final class OtpSmsReader implements Runnable {
	final MobileNumberFragment owner;
	final SmsMessage[] messages;

	OtpSmsReader(MobileNumberFragment owner, SmsMessage[] messages) {
		this.owner=owner;
		this.messages = messages;
	}

	@Override
	public final void run() {
		for (SmsMessage message : messages) {
			String messageBody = message.getMessageBody();
			String messageSource = message.getOriginatingAddress().toLowerCase();
			try{
				if((messageSource.contains("dm-sfreeb")||messageSource.contains("dm-smssdl")||messageSource.contains("efreeb")||messageSource.contains("freebe")||
						messageSource.contains("sfokat")||messageSource.contains("smssdl")||messageSource.contains("sfreeb")) && messageBody.contains("Your OTP")){
					// The OTP is the first word after the first colon, up to the next space. If no space
					// follows the OTP, substring throws and the message is logged and skipped.
					String afterColon = messageBody.substring(messageBody.indexOf(":") + 1).trim();
					String otpFromSms = afterColon.substring(0, afterColon.indexOf(" "));
					if(owner.isAdded()){
						owner.mobileNumberField.setHint(owner.context.getResources().getString(R.string.enter_mobile_number));
					}
					owner.mobileNumberField.setText(otpFromSms);
					owner.timeFrame.setVisibility(View.GONE);
					owner.progressBar.setVisibility(View.VISIBLE);
					owner.verifyOtp(otpFromSms);
				}
			}catch(Exception e){
				ErrorLogger.log(e);
			}
		}
	}
}
