/*
 * Starts the number verification flow. After setting up the toolbar with the app icon, it shows
 * MobileNumberFragment when the default preferences lack isAuthenticated, and otherwise moves on
 * to SplashActivity. Separately from that choice, it runs HitServerTask whenever the is_server_hit
 * flag under ONE_TIME_SERVER_HIT_PREFRENCES is not set.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrilia.activities.SplashActivity;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.PrefsUtils;

import in.freeb.app.R;

public class FragmentActivityNumberVerification extends ActionBarActivity {
    Context context;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.number_verification_activity);
        context = this;
        AppUtils.initialize(this);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.getRootView().findViewById(R.id.app_icon).
                setVisibility(View.VISIBLE);
        // -2 is WRAP_CONTENT for both width and height, and the left margin of 50 is in pixels.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams.setMargins(50, 0, 0, 0);
        toolbar.getRootView().findViewById(R.id.app_icon).setLayoutParams(localLayoutParams);
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAuthenticated", false)) {
            // The fragment is only added on a first creation. After recreation the fragment
            // manager restores the fragment already added, and adding it again would stack a
            // second one.
            if (bundle == null)
                getSupportFragmentManager().beginTransaction().add(R.id.container, new MobileNumberFragment()).commit();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        // finish() only schedules closing, so this check also runs for authenticated users.
        if (!PrefsUtils.getFlag(getApplicationContext(), "ONE_TIME_SERVER_HIT_PREFRENCES", "is_server_hit"))
            try {
                HitServerTask localHitServerTask = new HitServerTask(this);
                Void[] arrayOfVoid = new Void[3];
                arrayOfVoid[0] = null;
                arrayOfVoid[1] = null;
                arrayOfVoid[2] = null;
                localHitServerTask.execute(arrayOfVoid);
            }
            catch (Exception localException)
            {
            }
    }
}
