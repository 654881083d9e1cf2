/*
 * Click handler for one plan row: it copies that row's amount and plan type into PlansFragment's
 * static fields and returns them to the calling activity as a RESULT_OK intent. It then finishes
 * the activity with a return animation.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.freeb.app.R;

final class PlanClickListener2
  implements View.OnClickListener
{
  final PlansAdapter adapter;
  /**
   * The adapter position captured at bind time, used as an index into the fragment's parallel
   * lists.
   */
  final int position;
  
  PlanClickListener2(PlansAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View v)
  {
    // The static fields keep the choice readable after the activity finishes.
    PlansFragment.selectedAmount = this.adapter.fragment.denominationList.get(this.position);
    PlansFragment.selectedPlan = this.adapter.fragment.planTypeList.get(this.position);
    Intent localIntent = new Intent();
    localIntent.putExtra("selectedAmount", PlansFragment.selectedAmount);
    localIntent.putExtra("selectedPlan", PlansFragment.selectedPlan);
    // The extras carry "selectedAmount" and "selectedPlan".
    this.adapter.fragment.getActivity().setResult(Activity.RESULT_OK, localIntent);
    this.adapter.fragment.getActivity().finish();
    // Called after finish so the exit uses these animations instead of the default ones.
    this.adapter.fragment.getActivity().overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
  }
}
