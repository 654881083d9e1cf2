/*
 * Hides the main activity's header and opens a PrepaidRechargeFragment, carrying the PREPAID type,
 * over the current screen.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.utils.AppConstants;

import in.freeb.app.R;

final class OpenRechargeClickListener implements View.OnClickListener {
   final RechargeFragment2 fragment;

   OpenRechargeClickListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      try {
         ((ActivityMain)this.fragment.mContext).headerView.setVisibility(View.GONE);
         Bundle args = new Bundle();
         args.putString(AppConstants.rechargeTypeKey, "PREPAID");
         PrepaidRechargeFragment rechargeFragment = new PrepaidRechargeFragment();
         rechargeFragment.setArguments(args);
         FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.container_main, rechargeFragment);
         // The fragment is added rather than replaced and put on the back stack, so Back returns
         // to this screen.
         transaction.addToBackStack("my_fragment");
         transaction.commit();
      } catch (Exception e) {
         ErrorLogger.logException(e);
      }

   }
}
