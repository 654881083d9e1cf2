/*
 * Limits checked boxes to three, with listeners that share one counter through a one-element int
 * array. Each change moves the counter and swaps the box's drawable; a check that pushes the
 * counter past three shows a toast and is unchecked. The action button is shown only while the
 * counter equals three, and hidden otherwise.
 */
package com.jaldevel.sdk;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

final class SelectionLimitListener implements CompoundButton.OnCheckedChangeListener {
    private JaldevelActivity activity;
    /**
     * Kept as a one-element array so listeners built with the same array read and change one
     * shared count.
     */
    private int[] selectedCount;
    private View checkBox;
    
    SelectionLimitListener(JaldevelActivity activity, int[] selectedCount, View checkBox) {
        this.activity = activity;
        this.selectedCount = selectedCount;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            ++this.selectedCount[0];
            button.setButtonDrawable(DrawableIds.actionHandler);
        } else {
            --this.selectedCount[0];
            button.setButtonDrawable(DrawableIds.pendingUndo);
        }

        if (this.selectedCount[0] > 3) {
            Toast.makeText(this.activity.hostActivity, "Maximum selection should be 3", Toast.LENGTH_SHORT).show();
            if (isChecked) {
                button.setChecked(false);
                button.setButtonDrawable(DrawableIds.pendingUndo);
            }

            --this.selectedCount[0];
        }

        if (this.selectedCount[0] == 3) {
            ((Button)this.checkBox.findViewById(ResourceIds2.actionButtonId)).setVisibility(View.VISIBLE);
        } else {
            ((Button)this.checkBox.findViewById(ResourceIds2.actionButtonId)).setVisibility(View.GONE);
        }
    }
}
