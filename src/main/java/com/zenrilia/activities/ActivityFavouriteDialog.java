/*
 * Presents a dialog over an otherwise empty activity for naming a favourite, with the name field
 * prefilled from the "fav_name" intent extra. The save and skip buttons get listener objects that
 * receive both this activity and the dialog, and a separate listener handles the dialog being
 * dismissed.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import in.freeb.app.R;

public class ActivityFavouriteDialog extends Activity{

    EditText favouriteNameField;
    FrameLayout saveButton;
    FrameLayout skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.favourite_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        favouriteNameField = (EditText) dialog.findViewById(R.id.favorite_text_field);
        favouriteNameField.setText(getIntent() .getStringExtra("fav_name"));

        saveButton = (FrameLayout) dialog.findViewById(R.id.save);
        skipButton = (FrameLayout) dialog.findViewById(R.id.skip);

        saveButton.setOnClickListener(new FavouriteConfirmClickListener(this,dialog));
        skipButton.setOnClickListener(new FavouriteCancelClickListener(this,dialog));
        dialog.setOnDismissListener(new FavouriteDismissListener(this));
        dialog.show();
    }
}
