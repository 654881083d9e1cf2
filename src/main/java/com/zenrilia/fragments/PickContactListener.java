package com.zenrilia.fragments;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens the phone contact picker when a touch is released over the field's right compound
 * drawable.
 */
final class PickContactListener implements View.OnTouchListener {
    final PostpaidNumberFragment fragment;

    PickContactListener(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
        // drawable.
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the drawable's width measured back from the field's right edge,
            // compared against the touch X within the field.
            if (event.getX() >= (PostpaidNumberFragment.mobileNumberField.getWidth() - PostpaidNumberFragment.mobileNumberField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // the right drawable opens the phone contact picker
                try {
                    Intent contactPickerIntent =
                            new Intent(Intent.ACTION_PICK);
                    contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    // Started on the fragment so the result comes back to its onActivityResult
                    // under code 100.
                    fragment.startActivityForResult(contactPickerIntent, 100);
                } catch (Exception e) {
                }
                // Consuming the release keeps the field from also handling this tap.
                return true;
            }
        }
        return false;
    }
}
