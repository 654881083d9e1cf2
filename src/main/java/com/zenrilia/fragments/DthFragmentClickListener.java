/*
 * Opens the DTH recharge screen on click. It hides the host activity's main container, then adds a
 * new DthRechargeFragment2 to container_main on the back stack. Any exception is logged through
 * ErrorLogger, including the cast failing when the fragment's context is not ActivityMain.
 */
package com.zenrilia.fragments;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;

import in.freeb.app.R;

final class DthFragmentClickListener implements View.OnClickListener {

	final RechargeFragment2 fragment;

	DthFragmentClickListener(RechargeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			((ActivityMain) fragment.mContext).mainContainer
					.setVisibility(View.GONE);
			DthRechargeFragment2 fragment1 = new DthRechargeFragment2();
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
