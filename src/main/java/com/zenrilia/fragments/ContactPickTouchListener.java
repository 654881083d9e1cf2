package com.zenrilia.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class ContactPickTouchListener implements View.OnTouchListener {
    final DthRechargeFragment fragment;

    ContactPickTouchListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Events other than a release go to the field. The field needs a right compound drawable,
        // or index 2 is null.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // only a touch on the right-hand drawable opens the contact picker
        if (event.getX() < ((float) (this.fragment.mobileNumberInput.getWidth() - this.fragment.mobileNumberInput.getCompoundDrawables()[2].getBounds().width()))) {
            return false;
        }
        // Opens a list of phone-number rows. The choice comes back with request code 100.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("vnd.android.cursor.dir/phone_v2");
        this.fragment.startActivityForResult(intent, 100);
        return true;
    }
}
