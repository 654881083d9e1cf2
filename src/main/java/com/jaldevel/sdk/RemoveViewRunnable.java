/*
 * Removes the activity's root layout from its parent, then, if required, dismisses the upload
 * dialog and finishes the activity.
 */
package com.jaldevel.sdk;

import android.view.ViewGroup;

import java.io.PrintStream;

final class RemoveViewRunnable implements Runnable {
    private RemoveViewAnimationListener owner;
    
    RemoveViewRunnable(RemoveViewAnimationListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        PrintStream out = System.out;
        ((ViewGroup)this.owner.activity.rootLayout.getParent()).removeView(this.owner.activity.rootLayout);
        // Closes when show_upload_popup is missing or "no" in any case, or when the listener was
        // built with finishOnEnd; otherwise the activity stays open.
        if (this.owner.activity.prefs.getString("show_upload_popup", "no").equalsIgnoreCase("no") || this.owner.finishOnEnd) {
            this.owner.activity.uploadDialog.dismiss();
            this.owner.activity.finish();
        }

    }
}
