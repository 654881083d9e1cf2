/*
 * Opens the recharge screen that matches a stored reminder. It reads the default shared
 * preferences and acts only when the flag under AppConstants.rechargeReminderKey is true and
 * reminder_recharge_type is not empty. The type is compared, ignoring case, with Postpaid,
 * Prepaid, DTH, Datacard and Landline. Each branch hides the host activity's main container and
 * adds the matching fragment to container_main on the back stack, the same steps the per-type
 * click listeners take. An unmatched type does nothing. A failure inside a branch is logged, while
 * the outer catch drops anything else.
 */
package com.zenrilia.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.utils.AppConstants;

import in.freeb.app.R;

final class ReminderRechargeRunnable implements Runnable {

	final RechargeFragment2 fragment;

	ReminderRechargeRunnable(RechargeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(fragment.mContext);
			// A missing key reads back as the default "", which the empty check rejects, so no
			// screen opens until a type has been saved.
			if (prefs.getBoolean(AppConstants.rechargeReminderKey, false)
					&& prefs.getString("reminder_recharge_type", "") != null
					&& !prefs.getString("reminder_recharge_type", "")
							.equalsIgnoreCase("")) {
				// Matching ignores case, so a stored "postpaid" and a stored "POSTPAID" both open
				// PostpaidNumberFragment.
				if (prefs.getString("reminder_recharge_type", "")
						.equalsIgnoreCase("Postpaid")) {
					try {
						((ActivityMain) fragment.mContext).mainContainer
								.setVisibility(View.GONE);
						PostpaidNumberFragment fragment1 = new PostpaidNumberFragment();
						FragmentTransaction t = fragment.getActivity().getSupportFragmentManager()
								.beginTransaction();
						t.add(R.id.container_main, fragment1);
						// Recording the transaction on the back stack lets Back remove the added
						// screen again.
						t.addToBackStack("my_fragment");
						t.commit();
					} catch (Exception c) {
						ErrorLogger.logException(c);
					}
				} else if (prefs.getString("reminder_recharge_type", "")
						.equalsIgnoreCase("Prepaid")) {
					try {
						((ActivityMain) fragment.mContext).mainContainer
								.setVisibility(View.GONE);
						new Bundle().putString(AppConstants.rechargeTypeKey,
								"PREPAID");
						// A Prepaid reminder opens PrepaidRechargeFragment, added without any
						// arguments set on it.
						PrepaidRechargeFragment fragment1 = new PrepaidRechargeFragment();
						FragmentTransaction t = fragment.getActivity().getSupportFragmentManager()
								.beginTransaction();
						t.add(R.id.container_main, fragment1);
						t.addToBackStack("my_fragment");
						t.commit();
					} catch (Exception c) {
						ErrorLogger.logException(c);
					}
				} else if (prefs.getString("reminder_recharge_type", "")
						.equalsIgnoreCase("DTH")) {
					try {
						((ActivityMain) fragment.mContext).mainContainer
								.setVisibility(View.GONE);
						// A DTH reminder opens DthRechargeFragment2, the same screen
						// DthFragmentClickListener opens.
						DthRechargeFragment2 fragment1 = new DthRechargeFragment2();
						FragmentTransaction t = fragment.getActivity().getSupportFragmentManager()
								.beginTransaction();
						t.add(R.id.container_main, fragment1);
						t.addToBackStack("my_fragment");
						t.commit();
					} catch (Exception c) {
						ErrorLogger.logException(c);
					}
				} else if (prefs.getString("reminder_recharge_type", "")
						.equalsIgnoreCase("Datacard")) {
					try {
						((ActivityMain) fragment.mContext).mainContainer
								.setVisibility(View.GONE);
						// A Datacard reminder opens DatacardRechargeFragment, the same screen
						// DatacardFragmentClickListener opens.
						DatacardRechargeFragment fragment1 = new DatacardRechargeFragment();
						FragmentTransaction t = fragment.getActivity().getSupportFragmentManager()
								.beginTransaction();
						t.add(R.id.container_main, fragment1);
						t.addToBackStack("my_fragment");
						t.commit();
					} catch (Exception c) {
						ErrorLogger.logException(c);
					}
				} else if (prefs.getString("reminder_recharge_type", "")
						.equalsIgnoreCase("Landline")) {
					try {
						((ActivityMain) fragment.mContext).mainContainer
								.setVisibility(View.GONE);
						// A Landline reminder opens LandlineRechargeFragment, the same screen
						// LandlineFragmentClickListener opens.
						LandlineRechargeFragment landlineRechargeFragment = new LandlineRechargeFragment();
						FragmentTransaction t = fragment.getActivity().getSupportFragmentManager()
								.beginTransaction();
						t.add(R.id.container_main, landlineRechargeFragment);
						t.addToBackStack("my_fragment");
						t.commit();
					} catch (Exception c) {
						ErrorLogger.logException(c);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
