/*
 * Retry button handler for ShoppingListFragment that launches ActivityMain with a fresh intent and
 * finishes the current activity, instead of re-requesting offers inside the fragment.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenrilia.activities.ActivityMain;

 final class RetryClickListener implements View.OnClickListener {
	
	final ShoppingListFragment fragment;
	
	RetryClickListener(ShoppingListFragment shoppinglistfragment)
	{
		fragment = shoppinglistfragment;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.fragment.context,
				ActivityMain.class);
		localIntent
				.setFlags(
						1409286144);
		// The cast requires context to be an Activity, which onAttach guarantees by storing the
		// host activity there.
		this.fragment.startActivity(localIntent);
		((Activity) this.fragment.context).finish();
	}
}
