/*
 * Handles a tap on a rating label: it shows the action button, stores the chosen rating in that
 * button's tag array, and recolours labels so only the tapped one has the darker selected shade.
 */
package com.jaldevel.sdk;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

final class RateClickListener implements View.OnClickListener {
    private View rootView;
    
    RateClickListener(View view) {
        this.rootView = view;
    }
    
    @Override
    public final void onClick(View view) {
        TextView clickedView = (TextView) view;
        String rating = clickedView.getText().toString();
        View actionButton = this.rootView.findViewById(ResourceIds2.actionButtonId);
        actionButton.setVisibility(View.VISIBLE);
        // The tag is a two-element String array: [0] holds the rating text, [1] the rating minus
        // one; tapping "4" stores "4" and "3".
        String[] selection = (String[]) actionButton.getTag();

        // Restore the colour of the previously selected rating, if there is one
        try {
            // With no earlier rating, a null tag or a non-numeric value, the exception is caught
            // and no label is reset.
            int previousRating = Integer.parseInt(selection[0]);
            ((GradientDrawable) ((TextView) this.rootView.findViewWithTag("rate_image_" + previousRating)).getBackground().getCurrent()).setColor(Color.parseColor("#D63903"));
        } catch (Exception e) {
        }

        if (selection != null) {
            selection[0] = rating;
            selection[1] = "" + (Integer.parseInt(rating) - 1);
        }

        ((GradientDrawable) clickedView.getBackground().getCurrent()).setColor(Color.parseColor("#872301"));
    }
}
