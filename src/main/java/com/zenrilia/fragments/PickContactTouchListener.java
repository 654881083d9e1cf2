package com.zenrilia.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class PickContactTouchListener implements View.OnTouchListener {
    final LandlineRechargeFragment fragment;

    PickContactTouchListener(LandlineRechargeFragment landlineRechargeFragment) {
        this.fragment = landlineRechargeFragment;
    }

    // Opens the contact picker when the right-hand drawable of the input is tapped
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only a release within the width of the right compound drawable
        // (index 2) from the input's right edge opens the picker. Other touches return false and
        // fall through.
        if (event.getAction() != MotionEvent.ACTION_UP || event.getX() < ((float) (LandlineRechargeFragment.numberInput.getWidth() - LandlineRechargeFragment.numberInput.getCompoundDrawables()[2].getBounds().width()))) {
            return false;
        }
        try {
            // Request code 100 must match onActivityResult. The type limits picking to phone
            // entries.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("vnd.android.cursor.dir/phone_v2");
            this.fragment.startActivityForResult(intent, 100);
        } catch (Exception e) {
        }
        return true;
    }
}
