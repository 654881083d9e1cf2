/*
 * Shows the activity_game layout and adds no behaviour beyond inflating it.
 */
package com.zenrilia.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.freeb.app.R;

public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
    }
}
