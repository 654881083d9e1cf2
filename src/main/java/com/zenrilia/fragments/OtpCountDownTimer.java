/*
 * Drives the OTP screen's countdown. Each tick shows the remaining time as a seekbar position and
 * as mm:ss text, and polls the SMS inbox through checkInboxForOtp. When time runs out it marks the
 * fragment timed out and shows the failure state with the HTML help message and manual OTP entry.
 * It also sets the retry button to pop the back stack. Errors are logged rather than thrown.
 */
package com.zenrilia.fragments;

import android.content.res.Resources;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.utils.CountdownTimer;

import in.freeb.app.R;

final class OtpCountDownTimer extends CountdownTimer {

    final NumberVerificationFragment fragment;

    OtpCountDownTimer(final NumberVerificationFragment fragment, final long timeoutMillis) {
        super(timeoutMillis);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long l) {
        try {
            // Example: 75000 ms left gives 75 seconds, progress 75 and the text "01:15".
            int seconds = (int) (l / 1000);
            fragment.progressBar.setProgress(seconds);
            int minuites, remainingSecs;
            minuites = seconds / 60;
            remainingSecs = seconds % 60;
            fragment.timerText.setText(String.format("%02d:%02d", minuites, remainingSecs));
            NumberVerificationFragment.checkInboxForOtp(fragment);

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

    @Override
    public final void onFinish() {
        try {

            System.out.println("timer finish................");
            // timedOut lets the back key leave the screen.
            fragment.timedOut = true;
            fragment.timerText.setText("00:00");
            fragment.progressBar.setVisibility(View.GONE);
            fragment.timerText.setVisibility(View.GONE);
            fragment.statusText.setText("Verification Failed");
            fragment.statusText.setTextColor(fragment.context.getResources().getColor(R.color
                    .spice_laddooblue));
            fragment.numberText.setVisibility(View.INVISIBLE);
            fragment.manualLayout.setVisibility(View.VISIBLE);
            fragment.messageText.setVisibility(View.VISIBLE);
            fragment.messageText.setText(Html.fromHtml(NumberVerificationFragment.htmlMessage));
            // LinkMovementMethod makes the links in the HTML message respond to taps.
            fragment.messageText.setMovementMethod(LinkMovementMethod.getInstance());
            fragment.retryButton.setVisibility(View.VISIBLE);
            fragment.retryButton.setOnClickListener(new RetryPopBackListener(this));

        } catch (Resources.NotFoundException e) {

            ErrorLogger.logError(e);

        } catch (Exception e) { ErrorLogger.logError(e); }

    }
}
