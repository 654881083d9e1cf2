/*
 * Dismisses the dialog whose button was pressed; the held DthRechargeFragment2 reference plays no
 * part.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final DthRechargeFragment2 fragment;
  
  DialogDismissListener(DthRechargeFragment2 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
