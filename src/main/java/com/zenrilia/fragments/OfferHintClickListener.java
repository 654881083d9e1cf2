/*
 * Handles the refresh button on the offers screen: it starts the main activity again over a
 * cleared top, then finishes the activity that hosts the fragment, so the main screen is rebuilt.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.view.View;

import com.zenrilia.activities.ActivityMain;

final class OfferHintClickListener implements View.OnClickListener
{
	final OffersFragment2 fragment;

	OfferHintClickListener(OffersFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		Intent localIntent = new Intent(this.fragment.activity, ActivityMain.class);
		// FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
		localIntent.setFlags(335544320);
		this.fragment.startActivity(localIntent);
		this.fragment.activity.finish();
	}
}
