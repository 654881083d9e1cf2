/*
 * Dismisses the offers hint on a touch: it hides the hint list and hint layout, shows the main
 * activity's overlay, and counts the dismissal in preferences.
 */
package com.zenrilia.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.zenrilia.activities.ActivityMain;

final class OfferHintTouchListener implements View.OnTouchListener {
	final OffersFragment owner;

	OfferHintTouchListener(OffersFragment offersFragment) {
		this.owner = offersFragment;
	}

	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.owner.hintList.setVisibility(View.GONE);
		((ActivityMain) this.owner.activity).overlayView.setVisibility(View.VISIBLE);
		this.owner.hintLayout.setVisibility(View.GONE);
		// OFFER_HINT counts dismissals. It starts at 0 when absent, so the first touch stores 1
		// and the second stores 2.
		int i = 1 + this.owner.prefs.getInt("OFFER_HINT", 0);
		SharedPreferences.Editor localEditor = this.owner.prefs.edit();
		localEditor.putInt("OFFER_HINT", i);
		localEditor.commit();
		// Returning false leaves the touch unconsumed, so the touched view still receives the
		// event.
		return false;
	}
}
