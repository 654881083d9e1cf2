/*
 * Click listener that does nothing when its view is clicked.
 */
package com.jaldevel.sdk;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

   public final void onClick(View view) {

     // nothing
   }
}
