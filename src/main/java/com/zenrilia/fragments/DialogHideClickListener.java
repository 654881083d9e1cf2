/*
 * View click listener that hides, rather than dismisses, the given Dialog; it never reads its
 * stored DthRechargeFragment2.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class DialogHideClickListener
  implements View.OnClickListener
{
  final DthRechargeFragment2 fragment;
  final Dialog dialog;
  
  DialogHideClickListener(DthRechargeFragment2 fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.hide();
  }
}
