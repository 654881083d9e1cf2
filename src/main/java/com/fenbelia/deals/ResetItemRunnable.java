package com.fenbelia.deals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.freeb.app.R;

final class ResetItemRunnable implements Runnable {
    final DealsFragment fragment;
    final ImageView imageView;
    final TextView textView;

    ResetItemRunnable(final DealsFragment fragment1, final TextView textView1, final ImageView imageView) {
        super();
        fragment = fragment1;
        this.textView = textView1;
        this.imageView = imageView;
    }

    /**
     * Restores the text to the White color and hides the image. INVISIBLE keeps its layout space,
     * so the row does not shift.
     */
    public final void run() {
        this.textView.setTextColor(fragment.getResources().getColor(R.color.White));
        this.imageView.setVisibility(View.INVISIBLE);
    }
}
