/*
 * Holds the five text views of one tariff plan row. They are found once when the row is created,
 * so PlansAdapter can fill them on each bind without searching the view tree again.
 */
package com.zenrilia.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.freeb.app.R;

public final class PlanViewHolder
  extends RecyclerView.ViewHolder
{
  final PlansAdapter adapter;
  TextView amountText;
  /**
   * Hides the inherited itemView field but holds the same view; PlansAdapter sets the row's click
   * listener through it.
   */
  public final View itemView;
  TextView planDetailsText;
  TextView planTypeText;
  TextView talktimeText;
  TextView validityText;
  
  public PlanViewHolder(PlansAdapter adapter, View itemView)
  {
    super(itemView);
    this.adapter = adapter;
    this.itemView = itemView;
    amountText = (TextView)this.itemView.findViewById(R.id.tv_amount);
    validityText = (TextView)this.itemView.findViewById(R.id.tv_validity);
    planTypeText = (TextView)this.itemView.findViewById(R.id.tv_plantype);
    talktimeText = (TextView)this.itemView.findViewById(R.id.tv_talktime);
    planDetailsText = (TextView)this.itemView.findViewById(R.id.tv_plandetails);
  }
}
