/*
 * Shows a layout whose root hands any tap on it to ShowCaseCloseClickListener.
 */
package com.zenrilia.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import in.freeb.app.R;

public class ShowCaseActivity extends AppCompatActivity {

    RelativeLayout rootLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_case);

        // The found view is cast to RelativeLayout, so the view with this id must be one, or a
        // ClassCastException stops onCreate.
        rootLayout = (RelativeLayout)findViewById(R.id.coordinatorLayout);
        // Taps anywhere on the root layout go to ShowCaseCloseClickListener, which receives this
        // activity.
        rootLayout.setOnClickListener(new ShowCaseCloseClickListener(ShowCaseActivity.this));

    }
}
