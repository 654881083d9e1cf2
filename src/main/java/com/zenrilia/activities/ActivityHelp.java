/*
 * Sets up the help screen's action bar with a custom layout that shows the cached wallet balance,
 * hides the app icon and titles the bar with the help string. The balance is read from
 * LaddooApplication.selectedValue as it stands and is not requested here. A tap on the wallet area
 * goes to HelpClickListener.
 */
package com.zenrilia.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilia.application.LaddooApplication;

import in.freeb.app.R;

public class ActivityHelp extends BaseActivity {

    private TextView walletBalanceText;
    private ProgressBar walletProgress;
    private Typeface rupeeTypeface;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        actionBar = this.getSupportActionBar();

        actionBar.setCustomView(R.layout.custom_action_bar);

        // Shows the home area, the up arrow and the custom view together.
        actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_HOME
                | android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP | android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);

        try {
            rupeeTypeface = Typeface.createFromAsset(this.getAssets(), "Rupee_Foradian.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The custom view only exists after setCustomView above, so the lookups must come after
        // it.
        View actionBarView = actionBar.getCustomView();

        walletBalanceText = (TextView) actionBarView.findViewById(R.id.tv_wallet_balance);

        walletProgress = (ProgressBar) actionBarView.findViewById(R.id.progressBarWallet);
        walletProgress.setVisibility(View.GONE);
        walletBalanceText.setVisibility(View.VISIBLE);
        walletBalanceText.setTypeface(rupeeTypeface);
        // An empty cached balance shows just the rs prefix.
        walletBalanceText.setText(this.getResources().getString(R.string.rs) + LaddooApplication.selectedValue);

        View icon = actionBarView.findViewById(R.id.app_icon);
        icon.setVisibility(View.GONE);

        TextView appNameText = (TextView)actionBarView.findViewById(R.id.tv_app_name);
        appNameText.setText(this.getResources().getString(R.string.help));

        appNameText.setVisibility(View.VISIBLE);

        RelativeLayout walletLayout = (RelativeLayout) actionBarView.findViewById(R.id.walletView);

        walletLayout.setOnClickListener(new HelpClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and is treated like the back key.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
