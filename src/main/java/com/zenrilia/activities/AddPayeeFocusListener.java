package com.zenrilia.activities;

import android.view.View;

final class AddPayeeFocusListener implements View.OnFocusChangeListener {

    final AddPayeeActivity activity;

    AddPayeeFocusListener(AddPayeeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View arg0, boolean hasFocus) {
        // Only gaining focus triggers populateBankNames. Losing focus does nothing, and any exception
        // goes to Crashlytics.
        if (hasFocus) {

            try {
                AddPayeeActivity.populateBankNames(this.activity);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }
}
