/*
 * Base activity that only overrides the persistable-state onCreate overload, which needs API 21
 * (hence the lint suppression), and passes it straight to the superclass.
 */
package com.zenrilia.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.ActionBarActivity;

public class BaseActivity extends ActionBarActivity {

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
