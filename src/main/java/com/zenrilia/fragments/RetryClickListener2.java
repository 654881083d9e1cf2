/*
 * Retry snackbar action that showSnackbar attaches for the message "-111"; its click returns
 * without acting.
 */
package com.zenrilia.fragments;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener
{
	final LandlineRechargeFragment fragment;
	
	RetryClickListener2(LandlineRechargeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		return;
	}
}
