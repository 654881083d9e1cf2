/*
 * Runs the countdown shown while the mobile number fragment waits for an OTP. On each tick it
 * writes the remaining time into the fragment's time text and asks the fragment to poll the inbox
 * for the code. When time runs out it stops the loading state, offers a resend prompt and restores
 * the number entry form. Every step reaches the UI through the owning fragment's fields, so those
 * views must exist before the timer is started.
 */
package com.zenrilia.take_a_tour;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.utils.CountdownTimer;
import com.zenrilia.views.TextDrawable;

import in.freeb.app.R;

final class OtpCountDownTimer extends CountdownTimer{
	final MobileNumberFragment owner;

	OtpCountDownTimer(MobileNumberFragment owner, long millis) {
		super(millis);
		this.owner = owner;

	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division drops the partial second: 125000 ms left gives 125 s, which becomes 2
		// minutes and 5 seconds and is shown as 02:05.
		int seconds = (int) (millisUntilFinished / 1000);
		int minutes = seconds / 60;
		seconds = seconds % 60;
		try{
			owner.timeText.setText(String.format("%02d:%02d", minutes, seconds));
			// The inbox is polled once per tick, so the code is looked for at the timer's tick
			// interval until the countdown ends.
			owner.readOtpFromInbox();
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}

	@Override
	public final void onFinish() {
		try{
			owner.tourController.onLoadingChanged(false);
		}catch(Exception exception){
		}
		try{
			String message="Haven't received OTP?";
			// A stored error message replaces the default prompt only when it is non-null and
			// non-empty.
			if(owner.otpErrorMessage!=null&&owner.otpErrorMessage.length()>0) {
				message = owner.otpErrorMessage;
			}
			try{
				owner.showSnackbar(message,"Resend");
			}catch(Exception e){
				// If the snackbar cannot be shown, the same message is shown as a long Toast
				// instead.
				Toast.makeText(owner.context,message,Toast.LENGTH_LONG).show();
			}
			try{
				String countryCode;
				// Resources are read through the fragment only while it is attached, because a
				// detached fragment throws on getResources.
				if(owner.isAdded()){
					countryCode = owner.getResources().getString(R.string.country_code);
					TextDrawable iconToTheLeft = new TextDrawable(countryCode,owner.context);
					owner.mobileNumberField.setCompoundDrawablesWithIntrinsicBounds(iconToTheLeft, null, null, null);
					owner.mobileNumberField.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, owner.context.getResources().getDisplayMetrics()));
				}
				owner.mobileNumberField.setEnabled(true);
				if(owner.isAdded()){
					owner.mobileNumberField.setHint(owner.context.getResources().getString(R.string.enter_mobile_number));
				}
			}catch(Exception e){
			}
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner.context);
			// Restores the last saved number from default preferences, or an empty string if none
			// is stored, and puts the cursor after its last character.
			owner.mobileNumberField.setText(sharedPreferences.getString("phone", ""));
			owner.mobileNumberField.setSelection(sharedPreferences.getString("phone", "").length());
			owner.nextButton.setEnabled(true);
			owner.timeFrame.setVisibility(View.GONE);
			System.out.println("timer finish................");
		}catch(Resources.NotFoundException e){
			ErrorLogger.log(e);
		}catch (Exception e){
			ErrorLogger.log(e);
		}
	}
}
