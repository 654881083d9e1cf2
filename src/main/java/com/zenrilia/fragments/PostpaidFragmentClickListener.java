/*
 * Opens the postpaid number screen on click. It hides the host activity's main container, then
 * adds a new PostpaidNumberFragment to container_main and records it on the back stack. Any
 * exception is logged through ErrorLogger, including a failed cast when the fragment's context is
 * not ActivityMain.
 */
package com.zenrilia.fragments;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;

import in.freeb.app.R;

final class PostpaidFragmentClickListener implements View.OnClickListener {

	final RechargeFragment2 fragment;

	PostpaidFragmentClickListener(RechargeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			((ActivityMain) fragment.mContext).mainContainer
					.setVisibility(View.GONE);
			PostpaidNumberFragment fragment1 = new PostpaidNumberFragment();
			FragmentTransaction t = fragment.getActivity().getSupportFragmentManager()
					.beginTransaction();
			t.add(R.id.container_main, fragment1);
			t.addToBackStack("my_fragment");
			t.commit();
		} catch (Exception c) {
			ErrorLogger.logException(c);
		}
	}
}
