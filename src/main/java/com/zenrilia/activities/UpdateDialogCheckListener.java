/*
 * Stores isShowUpdateAppDialog as No in the default preferences, through the application context,
 * when the box is checked. Unchecking writes nothing, so the stored No stays even if the box is
 * later unchecked.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class UpdateDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityMain activity;

    UpdateDialogCheckListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.context.getApplicationContext()).edit();
            editor.putString("isShowUpdateAppDialog", "No");
            editor.commit();
        }
    }
}
