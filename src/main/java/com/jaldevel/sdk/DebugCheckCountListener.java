/*
 * Behaves like CheckCountListener: counts checked boxes through a shared one-element array,
 * switches each box's drawable, and shows the submit button only while the count is above zero.
 */
package com.jaldevel.sdk;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

final class DebugCheckCountListener implements CompoundButton.OnCheckedChangeListener
{
   /**
    * Shared with every listener built from the same array; the count is never clamped, so each box
    * must start unchecked for it to stay accurate.
    */
   private int[] checkedCount;
   private View container;

   DebugCheckCountListener(int a[], View container)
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
      {
         ((Button)container.findViewById(ResourceIds2.submitButton)).setVisibility(View.VISIBLE);
      }
      else
      {
         ((Button)container.findViewById(ResourceIds2.submitButton)).setVisibility(View.INVISIBLE);
      }
   }
}
