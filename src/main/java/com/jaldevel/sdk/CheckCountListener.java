/*
 * Tracks how many checkboxes are checked, swaps each box's drawable to match its state, and shows
 * the submit button only while at least one box is checked.
 */
package com.jaldevel.sdk;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

final class CheckCountListener implements CompoundButton.OnCheckedChangeListener
{
   private View container;
   /**
    * A one-element array, so every listener built with the same array updates one shared count;
    * for example, checking two boxes and then clearing one leaves 1, and the button stays visible.
    */
   private int[] checkedCount;

   CheckCountListener(int[] a, View container)
   {
      checkedCount = a;
      this.container = container;
   }

   public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
   {
      if (flag)
      {
         checkedCount[0] = 1 + checkedCount[0];
         compoundbutton.setButtonDrawable(DrawableIds.checkboxChecked);
      }
      else
      {
         checkedCount[0] = -1 + checkedCount[0];
         compoundbutton.setButtonDrawable(DrawableIds.checkboxUnchecked);
      }

      if (checkedCount[0] > 0)
         ((Button)container.findViewById(ResourceIds2.submitButton)).setVisibility(View.VISIBLE);
      else
         ((Button)container.findViewById(ResourceIds2.submitButton)).setVisibility(View.INVISIBLE);
   }
}
