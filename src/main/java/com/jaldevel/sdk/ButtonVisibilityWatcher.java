/*
 * Text watcher that shows the submit button inside a given view only while the watched text field
 * is non-empty.
 */
package com.jaldevel.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ButtonVisibilityWatcher implements TextWatcher {

   private View view;

   ButtonVisibilityWatcher(View view) {
      this.view = view;
   }

   public final void beforeTextChanged(CharSequence charsequence, int start, int before, int count) {

   }

   public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {

   }

   public final void afterTextChanged(Editable edittext) {

      // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as text
      // is typed or cleared.
      if (edittext.length() > 0) {

         ((Button) view.findViewById(ResourceIds2.submitButton)).setVisibility(View.VISIBLE);
      } else {

         ((Button) view.findViewById(ResourceIds2.submitButton)).setVisibility(View.INVISIBLE);
      }
   }
}
