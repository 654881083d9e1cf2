/*
 * Click handler that passes the owning InviteFragment's context to InviteFragment.openFacebook on
 * every tap.
 */
package com.zenrilia.fragments;

import android.view.View;

final class ActionClickListener implements View.OnClickListener { 
	
	final InviteFragment fragment;
	
	ActionClickListener(InviteFragment invitefragment)
	{
		fragment = invitefragment;
	}

	@Override
	public void onClick(View paramView) {

		InviteFragment.openFacebook(this.fragment.context);
	}
	}
