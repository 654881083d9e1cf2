/*
 * Shows one recharge deal, passed in through the launching Intent, and lets the user pick it.
 * onCreate sets up the toolbar with the wallet value and phone number held in LaddooApplication,
 * then fills the views from the Parcelable deal. Picking marks the deal picked and claimed, tags
 * it with a random color and records it in the shared SelectedDeals list. It then returns the deal
 * to the caller as the result. For a deal that is already picked, the button just closes the
 * screen.
 */
package com.zenrilia.deals;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.activities.BaseActivity;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

import java.util.Random;

/**
 * This class is used to display the details of the deal to the user
 */
public class DealDetailsActivityRecharge extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView dealImage;
    private TextView dealName, offerTypeText, dealDescription, amountText, saveText, expiryText;
    private TextView pickButton;
    private EditText amountInput;
    private TextView walletBalanceText, coinBalanceText, appNameText;
    private ProgressBar walletProgress, coinProgress;
    private DealDataObjectRecharge deal;
    /**
     * These are color resource ids; one is drawn at random and stored in the deal's quantity field
     * when the deal is picked.
     */
    private int[] colorPalette = {R.color.one, R.color.two, R.color.three, R.color.four, R.color.five};
    private Typeface rupeeTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_detail_new);
        try {
            // A failed font load is only logged, which leaves rupeeTypeface null for the
            // setTypeface calls below.
            rupeeTypeface = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_icon);

        // The balance and title views are looked up from the toolbar's root view, so they need not
        // be children of the toolbar itself.
        View toolbarView = toolbar.getRootView();
        appNameText = (TextView) toolbarView.findViewById(R.id.tv_app_name);
        appNameText.setVisibility(View.VISIBLE);
        walletBalanceText = (TextView) toolbarView.findViewById(R.id.tv_wallet_balance);
        walletProgress = (ProgressBar) toolbarView.findViewById(R.id.progressBarWallet);
        coinBalanceText = (TextView) toolbarView.findViewById(R.id.tv_coin_balance);
        coinProgress = (ProgressBar) toolbarView.findViewById(R.id.progressBarCoin);

        walletProgress.setVisibility(View.GONE);
        walletBalanceText.setVisibility(View.VISIBLE);
        walletBalanceText.setTypeface(rupeeTypeface);
        // Shows the currency string followed by LaddooApplication.selectedValue; the coin slot
        // shows the phone number instead of a coin count.
        walletBalanceText.setText(this.getResources().getString(R.string.rs) + LaddooApplication.selectedValue);
        coinProgress.setVisibility(View.GONE);
        coinBalanceText.setVisibility(View.VISIBLE);
        coinBalanceText.setText(LaddooApplication.phoneNumber);
        try {
            // Any failure from AppUtils.initialize is swallowed, so the screen still opens.
            AppUtils.initialize(this);

        } catch (Exception w) {

        }

        dealImage = (ImageView) findViewById(R.id.dealImageView);
        dealName = (TextView) findViewById(R.id.dealNameTextView);
        offerTypeText = (TextView) findViewById(R.id.offerTypeTextView);
        dealDescription = (TextView) findViewById(R.id.dealDescriptionTextView);
        amountText = (TextView) findViewById(R.id.amountTextView);

        amountText.setTypeface(rupeeTypeface);
        saveText = (TextView) findViewById(R.id.dealSaveValue);
        expiryText = (TextView) findViewById(R.id.dealexpiryVal);
        pickButton = (TextView) findViewById(R.id.pickDealButton);
        pickButton.setTypeface(rupeeTypeface);
        pickButton.setOnClickListener(this);
        Intent intent = getIntent();
        // The caller must put the deal under this key; nothing below checks the result for null
        // before using it.
        deal = (DealDataObjectRecharge) intent.getParcelableExtra("PARCELABLE_OBJECT_TAG");
        dealName.setText(deal.getName());
        offerTypeText.setText(deal.getOfferType());
        appNameText.setText(deal.getName());
        // One placeholder covers empty URLs, load failures and loading in progress, and loaded
        // images are cached in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_place_holder)
                .showImageOnFail(R.drawable.banner_place_holder)
                .showImageOnLoading(R.drawable.banner_place_holder).cacheInMemory().build();

        ImageLoader.getInstance().displayImage(deal.getImageUrl(), dealImage, options);
        dealDescription.setText(Html.fromHtml(deal.getDescription()));
        dealDescription.setTextColor(getResources().getColor(R.color.lower_text_color));
        // This first text is always replaced below. An amount of "0" (in any case) shows FREE; any
        // other amount shows the raw amount with no currency prefix.
        amountText.setText(this.getResources().getString(R.string.rs) + deal.getAmount());
        if (deal.getAmount().equalsIgnoreCase("0")) {
            amountText.setText("FREE");
        } else {
            amountText.setText(deal.getAmount());
        }

        // Builds "You Save : ", then the rupees string resource, a space and the save value, and
        // renders the whole line as HTML.
        String saving = "You Save : " + this.getResources().getString(R.string.rupees) + " " + deal.getSaveValue();
        saveText.setText(Html.fromHtml(saving));
        expiryText.setText(Html.fromHtml("Valid Till : " + deal.getValidTill()));
        // An already picked deal gets a go-back label, and onClick then only closes the screen.
        if (deal.getPicked()) {
            pickButton.setText(getString(R.string.go_back));
        }
    }

    /**
     * Handle button clicks on the actionbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        boolean status = false;
        // Up navigation closes the screen with the return animation and consumes the event; any
        // other item is passed on to BaseActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
                status = true;
                break;


            default:
                status = super.onOptionsItemSelected(item);
                break;
        }
        return status;
    }

    /**
     * Handle button clicks
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pickDealButton:
                // Only the first pick changes state. Picked stays true afterwards, so later clicks
                // just finish the screen.
                if (!deal.getPicked()) {
                    Intent returnIntent = new Intent();
                    deal.setPicked(true);
                    deal.markClaimed();
                    // quantity carries a random color id from colorPalette; for example, index 2
                    // stores R.color.three.
                    deal.setQuantity(colorPalette[(new Random()).nextInt(colorPalette.length)]);

                    returnIntent.putExtra("PARCELABLE_OBJECT_TAG", deal);
                    // DealDataObjectRecharge does not override equals, so contains matches only
                    // this exact instance. A match is moved to the end of the list instead of
                    // being added twice.
                    if (SelectedDeals.selectedDeals.contains(deal)) {
                        SelectedDeals.selectedDeals.remove(deal);
                        SelectedDeals.selectedDeals.add(deal);
                    } else {
                        SelectedDeals.selectedDeals.add(deal);
                    }
                    // The caller receives RESULT_OK with the updated deal under the same key it
                    // was sent with.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Results for request code 100 are handed to AppUtils together with the
                // amountInput field and this activity; other request codes are ignored.
                AppUtils.handleActivityResult(amountInput, this, resultCode, data);
                break;
            default:
        }
    }

    /**
     * Finish the activity on back press
     */
    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result and without the custom animation used by
        // Up.
        finish();
    }
}
