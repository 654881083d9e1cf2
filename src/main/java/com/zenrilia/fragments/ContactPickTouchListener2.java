/*
 * Touch listener for the shared mobile number field. When a finger lifts over the field's
 * right-hand drawable, it opens a picker for a contact's phone number.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class ContactPickTouchListener2 implements View.OnTouchListener {

    final PrepaidRechargeFragment owner;

    ContactPickTouchListener2(PrepaidRechargeFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Compound drawable index 2 is the right-hand one.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A tap released on the right-hand drawable opens the contact picker
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() >= PrepaidRechargeFragment.mobileNumberInput.getWidth() - PrepaidRechargeFragment.mobileNumberInput.getCompoundDrawables()[2].getBounds().width()) {
            try {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("vnd.android.cursor.dir/phone_v2");
                // Request code 100 is the case that PrepaidRechargeFragment.onActivityResult
                // handles to read the picked number.
                owner.startActivityForResult(intent, 100);
            } catch (Exception e) {
            }
            // Returning true consumes the lift even if the launch threw. Touches elsewhere return
            // false, so the field's own editing still gets them.
            return true;
        }
        return false;
    }
}
