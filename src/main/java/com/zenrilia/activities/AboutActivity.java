/*
 * Builds the about screen: a toolbar with a back arrow, the wallet balance and a second value in
 * the toolbar, several text views turned into links or tappable items, the app version, and click
 * listeners on the logo, wallet area, coins area and like image. The balance comes from the shared
 * LaddooApplication.selectedValue when it is already set; otherwise refreshBalance sends a request
 * tagged "10002" through ApiClient, and onResult parses the reply, stores the balance back in that
 * shared field and updates the toolbar.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.plus.PlusOneButton;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements ResultCallback {

    private TextView walletBalanceText;
    private TextView appNameText;
    private ProgressBar walletProgress;
    private LinearLayout walletView;
    private TextView coinBalanceText;
    private ProgressBar coinProgress;
    private PlusOneButton plusOneButton;
    private CharSequence linkText;
    /**
     * Loaded from an asset in onCreate; stays null if loading fails.
     */
    private Typeface rupeeTypeface;
    CoordinatorLayout snackbarLayout;
    /**
     * Created in onCreate with this activity as both context and result callback; refreshBalance
     * builds a new one if it is null.
     */
    ApiClient apiCaller;
    View.OnClickListener aboutClickListener;
    private Toolbar toolbar;
    private ImageView facebookLikeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_spice_ladoo);
        AppUtils.initialize(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        apiCaller = new ApiClient(this, this);
        snackbarLayout = (CoordinatorLayout) findViewById(R.id.snackbar);
        facebookLikeView = (ImageView) findViewById(R.id.facebook_like_view);
        aboutClickListener= new AboutLinkClickListener(this);
        getSupportActionBar().setTitle(getString(R.string.title_activity_about_us));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);

        // A missing or unreadable font is only printed, leaving rupeeTypeface null for every later
        // setTypeface call.
        try {
            rupeeTypeface = Typeface.createFromAsset(this.getAssets(), "Rupee_Foradian.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getRootView returns the top of the window's view hierarchy, so the lookups below find
        // the balance, progress and title views inside the toolbar's layout.
        View actionBar = toolbar.getRootView();
        walletBalanceText = (TextView) actionBar.findViewById(R.id.tv_wallet_balance);
        walletProgress = (ProgressBar) actionBar.findViewById(R.id.progressBarWallet);
        appNameText = (TextView) actionBar.findViewById(R.id.tv_app_name);
        appNameText.setVisibility(View.VISIBLE);
        appNameText.setText(getString(R.string.about_us));
        walletBalanceText.setTypeface(rupeeTypeface);

        coinBalanceText = (TextView) actionBar.findViewById(R.id.tv_coin_balance);
        coinProgress = (ProgressBar) actionBar.findViewById(R.id.progressBarCoin);

        // An empty cached balance means none has been fetched yet, so a request is sent and the
        // progress bars keep showing until onResult. Otherwise the cached values are shown at
        // once: a cached "250" displays as the rs string followed by "250".
        if (LaddooApplication.selectedValue.equals(""))
            refreshBalance();
        else {
            walletProgress.setVisibility(View.GONE);
            walletBalanceText.setVisibility(View.VISIBLE);
            walletBalanceText.setText(this.getResources().getString(R.string.rs) + LaddooApplication.selectedValue);
            coinProgress.setVisibility(View.GONE);
            coinBalanceText.setVisibility(View.VISIBLE);
            coinBalanceText.setText(LaddooApplication.phoneNumber);
        }

        // Runs on both branches, so while a request is pending the wallet text already shows the
        // rs prefix followed by whatever is cached, which is nothing when the cache is empty.
        walletBalanceText.setText(this.getResources().getString(R.string.rs) + LaddooApplication.selectedValue);

// Each link block sits in its own try, so a missing view or resource only skips that block and the
// rest of the screen still gets set up.
try
{

    TextView spiceSafarUrlTxt;
     spiceSafarUrlTxt = (TextView) findViewById(R.id.spiceSafarUrlTxt);
    // The aboutlink resource is rendered as HTML, but taps go to AboutLinkClickListener rather
    // than through a movement method.
    spiceSafarUrlTxt.setText(Html.fromHtml(this.getResources().getString(R.string.aboutlink)));

    spiceSafarUrlTxt.setOnClickListener(
            new AboutLinkClickListener(this)
    );
    } catch (Exception e)
{

}
        try

        {
            TextView sendRequest = (TextView) findViewById(R.id.sendFeedbackTextView);

            // The anchor has an empty href and this view gets no movement method, so the markup
            // only gives the link look; the tap is handled by AboutFeedbackClickListener.
            CharSequence text = Html.fromHtml(
                    "<a href=''><u><font  color='#fba902'>Send Feedback<font></u></a>"
            );

            sendRequest.setText(text);

            sendRequest.setOnClickListener(new AboutFeedbackClickListener(this));
        } catch(Exception e)

        {

        }

        try

        {

            TextView openSource = (TextView) findViewById(R.id.openSourceTextView);

            // The target comes from the terms string resource, and LinkMovementMethod below makes
            // the anchor clickable, so a tap opens that address through the system.
            linkText = Html.fromHtml(
                    "<a href='" + getResources().getString(R.string.terms) + "'><u ><font  color='#fba902'>Terms & Conditions<font></u></a>"
            );

            openSource.setText(linkText);
            openSource.setMovementMethod(LinkMovementMethod.getInstance());
        }

        catch(Resources.NotFoundException e){}

        catch(Exception e){}

        try

        {

            TextView privacyTextView = (TextView) findViewById(R.id.privacyTextView);

            linkText = Html.fromHtml(
                    "<a href='" + getResources().getString(R.string.policy) + "'><u ><font  color='#fba902'>Privacy Policy<font></u></a>"
            );

            privacyTextView.setText(linkText);
            privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        catch(Resources.NotFoundException e){}

        catch(Exception e)

        {

        }

        try

        {

            // Reads this app's own version name; if the lookup fails, the version view keeps
            // whatever text the layout gives it.
            String versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;

            TextView versionTextView = (TextView) findViewById(R.id.version);
            versionTextView.setText("Version " + versionName + "\n\u00A9 2016 " + getString(R.string.app_name));
        }

        catch(PackageManager.NameNotFoundException e)

        {

        }

        catch(Exception e)

        {

        }

        findViewById(R.id.spiceLogoImg).

                setOnClickListener(

        new AboutLinkClickListener(this)

        );

        walletView = (LinearLayout)

                actionBar.

                        findViewById(R.id.walletView);

        walletView.

                setOnClickListener(

        new AboutHistoryClickListener(this)

        );

        findViewById(R.id.coinsView).

                setOnClickListener(

        new AboutCoinsHistoryClickListener(this)

        );

        // If the view is missing or of another type, plusOneButton stays null, so initialize in
        // onResume throws and that exception is logged instead.
        try

        {

            //Google Plus Button
            plusOneButton = (PlusOneButton) findViewById(R.id.google_plus_one_button);
        }

        catch(Exception e)
        {
            try
            {
                Crashlytics.logException(e);

            } catch (Exception e1)
            {
                Crashlytics.logException(e1);
            }
        }

        facebookLikeView.

                setOnClickListener(new AboutFacebookClickListener(this));

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Refresh the state of the +1 button each time the activity receives focus.

        try {
            plusOneButton.initialize(AppConstants.PLUS_ONE_URL, 0);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is routed to onBackPressed, so
        // it plays the same return animation as the back key.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() has finished the activity, so the given animations
        // apply to the transition out of this screen.
        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
    }

    /**
     * Asks for the balance with the device parameters from RequestParams, a false flag and request
     * id "10002", which onResult matches on. A failure to send is only printed, so the progress
     * bars keep showing.
     */
    final void refreshBalance() {

        try {
            if (apiCaller == null) {
                apiCaller = new ApiClient(this, this);
                apiCaller.sendRequest("https://www.wallet.example/app/V3/getBalance?", false, RequestParams.getDeviceParams(this), "10002");
            } else {
                apiCaller.sendRequest("https://www.wallet.example/app/V3/getBalance?", false, RequestParams.getDeviceParams(this), "10002");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply containing "NETWORK_UNAVAILABLE" only shows a toast, whatever its request id.
     * Otherwise the id picks the branch, and ids other than "10002" and "-100" are ignored.
     */
    @Override
    public final void onResult(String result, String requestID) {

        if (!result.contains("NETWORK_UNAVAILABLE")) {

            if (requestID.equals("10002")) {

                // An empty reply, or one containing "fail" anywhere, leaves the toolbar untouched.
                if (!AppUtils.isNullOrEmpty(result)) {

                    if (!result.contains("fail")) {

                        try {

                            walletProgress.setVisibility(View.GONE);
                            walletBalanceText.setVisibility(View.VISIBLE);
                            walletBalanceText.setTypeface(rupeeTypeface);
                            // Expects the balance under payload.balance: a reply of
                            // {"payload":{"balance":"75"}} stores "75" in the shared cache and
                            // shows it after the rs prefix. A missing payload or balance throws
                            // inside this try after the wallet progress bar is already hidden.
                            JSONObject reply = new JSONObject(result);

                            LaddooApplication.selectedValue = reply.optJSONObject("payload").getString("balance");

                            walletBalanceText.setTextColor(Color.WHITE);
                            walletBalanceText.setText(this.getResources().getString(R.string.rs) + LaddooApplication.selectedValue);

                            coinProgress.setVisibility(View.GONE);
                            coinBalanceText.setVisibility(View.VISIBLE);
                            coinBalanceText.setText(LaddooApplication.phoneNumber);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestID.equals("-100")) {
                try {

                    Snackbar snackbar = Snackbar
                            .make(snackbarLayout,
                                    "Can't connnect right now", Snackbar.LENGTH_LONG
                            )
                            .setAction("Retry", new AboutActionClickListener(this));

                    try {
                        snackbar.show();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "No network available!", Toast.LENGTH_SHORT).show();
        }
    }
}
