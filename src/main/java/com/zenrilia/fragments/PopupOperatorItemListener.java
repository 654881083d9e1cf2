package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the picked operator, shows it in the static operatorField, closes the dialog and updates
 * the hint.
 */
final class PopupOperatorItemListener
  implements AdapterView.OnItemClickListener
{
  final DthRechargeFragment2 fragment;
  final Dialog dialog;
  
  PopupOperatorItemListener(DthRechargeFragment2 fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.mobileOperator = this.fragment.dthOperators[position];
    DthRechargeFragment2.operatorField.setText(this.fragment.dthOperators[position]);
    this.dialog.dismiss();
    DthRechargeFragment2.updateHint(this.fragment.dthOperators[position]);
  }
}
