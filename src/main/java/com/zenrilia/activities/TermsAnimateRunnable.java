/*
 * Reveals the terms text, the activity's title view and two buttons, then fades all four in with
 * the activity's fade-in animation. The views are made visible before animating so the fade can be
 * seen. Any exception is ignored.
 */
package com.zenrilia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

// helper sub-class to animate views
final class TermsAnimateRunnable implements Runnable {
	final /* synthetic */ TermsActivity activity;
	final TextView textView;
	final Button firstButton;
	final Button secondButton;

	TermsAnimateRunnable(TermsActivity cancelActivity, TextView textView,
			Button firstButton, Button secondButton) {
		this.activity = cancelActivity;
		this.textView = textView;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public final void run() {
		try {
			textView.setVisibility(View.VISIBLE);
			activity.termsTitleView.setVisibility(View.VISIBLE);
			firstButton.setVisibility(View.VISIBLE);
			secondButton.setVisibility(View.VISIBLE);

			// One Animation instance is started on all four views, so they share its timing and
			// fade in together.
			activity.termsTitleView.startAnimation(activity.fadeInAnimation);
			textView.startAnimation(activity.fadeInAnimation);
			firstButton.startAnimation(activity.fadeInAnimation);
			secondButton.startAnimation(activity.fadeInAnimation);
		}

		catch (Exception e) {
		}
	}
}
