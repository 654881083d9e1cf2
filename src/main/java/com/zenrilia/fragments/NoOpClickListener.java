/*
 * Click listener whose onClick does nothing; its DthRechargeFragment2 reference is unused.
 */
package com.zenrilia.fragments;

import android.view.View;

final class NoOpClickListener
  implements View.OnClickListener
{
  final DthRechargeFragment2 fragment;
  
  NoOpClickListener(DthRechargeFragment2 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {}
}
