/*
 * Handles the keyboard Done action on a per-item amount field. It records which recharge item the
 * field belongs to, then passes the typed amount to RechargeFragment2's confirm method for that
 * item's recharge type. Types are compared case-insensitively with PREPAID, POSTPAID, DTH,
 * LANDLINE and DATACARD; any other type calls nothing.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class RechargeEditorActionListener2 implements
		TextView.OnEditorActionListener {

	final RechargeFragment2 fragment;
	final int position;

	RechargeEditorActionListener2(RechargeFragment2 fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		boolean result = false;

		// Only IME_ACTION_DONE is handled here. Any other action returns false, so the editor's
		// default handling still runs.
		if (arg1 == EditorInfo.IME_ACTION_DONE) {
			try {
				// Set before dispatch because SubmitRechargeClickListener reads the chosen item
				// through selectedPosition; position 2, for example, makes rechargeItems.get(2)
				// the current item.
				fragment.selectedPosition = position;
				if (fragment.rechargeItems.get(fragment.selectedPosition).getRechargeType()
						.equalsIgnoreCase("PREPAID"))
					RechargeFragment2.confirmPrepaidAmount(fragment, ((EditText) arg0).getText()
							.toString());
				else if (fragment.rechargeItems
						.get(fragment.selectedPosition).getRechargeType()
						.equalsIgnoreCase("POSTPAID"))
					RechargeFragment2.confirmPostpaidAmount(fragment, ((EditText) arg0).getText()
							.toString());
				else if (fragment.rechargeItems
						.get(fragment.selectedPosition).getRechargeType()
						.equalsIgnoreCase("DTH"))
					RechargeFragment2.confirmDthAmount(fragment, ((EditText) arg0).getText()
							.toString());
				else if (fragment.rechargeItems
						.get(fragment.selectedPosition).getRechargeType()
						.equalsIgnoreCase("LANDLINE"))
					RechargeFragment2.confirmLandlineAmount(fragment, ((EditText) arg0).getText()
							.toString());
				else if (fragment.rechargeItems
						.get(fragment.selectedPosition).getRechargeType()
						.equalsIgnoreCase("DATACARD"))
					RechargeFragment2.confirmDatacardAmount(fragment, ((EditText) arg0).getText()
							.toString());
			} catch (Exception e) {
			}
			// Done is reported as handled even when the lookup or the confirm call throws, so the
			// editor's default Done behaviour never runs.
			return true;
		}

		return result;
	}
}
