/*
 * Touch handler on the hint list that hides the hint list and its frame, then adds one to the
 * OFFER_HINT count in default shared preferences for each touch event it receives.
 */
package com.zenrilia.fragments;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

final class OfferHintTouchListener2 implements View.OnTouchListener
{
	final OffersFragment2 fragment;

	OfferHintTouchListener2(OffersFragment2 paramOffersFragment)
	{
		this.fragment = paramOffersFragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		this.fragment.hintList.setVisibility(View.GONE);
		this.fragment.hintLayout.setVisibility(View.GONE);
		// A missing key reads as 0, so the first touch stores 1.
		int i = this.fragment.prefs.getInt("OFFER_HINT", 0) + 1;
		SharedPreferences.Editor localEditor = this.fragment.prefs.edit();
		localEditor.putInt("OFFER_HINT", i);
		localEditor.commit();
		// Returning false leaves the event unconsumed, so the list still gets the touch.
		return false;
	}
}
