package com.zenrilia.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class ContactIconTouchListener implements View.OnTouchListener {
    final DatacardRechargeFragment fragment;

    ContactIconTouchListener(DatacardRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The static numberField must have a right compound drawable, or
        // index 2 is null.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // only a touch on the right-hand drawable opens the contact picker
        if (event.getX() < ((float) (DatacardRechargeFragment.numberField.getWidth() - DatacardRechargeFragment.numberField.getCompoundDrawables()[2].getBounds().width()))) {
            return false;
        }
        // If no app can handle the pick intent, the exception is caught and the touch is still
        // consumed.
        try {
            Intent i = new Intent("android.intent.action.PICK");
            i.setType("vnd.android.cursor.dir/phone_v2");
            this.fragment.startActivityForResult(i, 100);
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
