package com.zenrilia.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens the contact picker from a form's contact icon. Request code 100 is the case each form's
 * onActivityResult reads the picked number from; the type limits picking to phone entries.
 */
final class ContactLayoutClickListener implements View.OnClickListener {
    final Fragment fragment;

    ContactLayoutClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/phone_v2");
            this.fragment.startActivityForResult(intent, 100);
        } catch (Exception e) {
        }
    }
}
