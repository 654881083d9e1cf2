/*
 * Hosts a WebView under a toolbar. The WebView loads a URL from the intent with request headers
 * from AppUtils, or a bundled error page when there is no network. The toolbar title is picked
 * from the "historyIntentTag" extra. onCreate creates the WebView in code inside a container,
 * builds a loader dialog that cannot be cancelled, tints the toolbar progress bar, and can show a
 * rating prompt. A swipe-to-refresh layout reloads the same url and is only enabled while the page
 * is scrolled to the top. Back confirms, finishes, or returns to the main screen, depending on the
 * intent extras.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;

import in.freeb.app.R;

public class OpenURLInWebViewActivity extends BaseActivity{

	private Toolbar toolbar;
	private LinearLayout webViewContainer;
	ProgressBar progressBar;
	WebView webView;
	private boolean fromProductDetail;
	boolean isReady = true;
	boolean isRetrying = false;
	Handler handler;
	Runnable runnable;
	String url;
	String type;
	Dialog railLoaderDialog;
	TextView upperLabel;
	ImageView loaderImage;
	ImageView railProgressImage;

	SwipeRefreshLayout swipeRefresh;
	String historyTag;
	Context context;

	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes first.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_url_in_webview_activity);
		context = this;

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		com.zenrilia.utils.AppUtils.initialize(OpenURLInWebViewActivity.this);

		try {
			historyTag = this.getIntent().getStringExtra("historyIntentTag");
		}
		catch (Exception e) {

		}

		type = this.getIntent().getStringExtra("TYPE");

		// Turning a missing tag into "" keeps the equals chain below from throwing, and an empty
		// tag falls through to the app-name title.
		if (historyTag == null) {
			historyTag = "";
		}

		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.back_icon);
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_CUSTOM);

			View v = toolbar.getRootView();
			TextView appname = (TextView)v.findViewById(R.id.tv_app_name);
			appname.setVisibility(View.VISIBLE);

			// Tags must match exactly, including the trailing question mark some of them carry;
			// any unknown tag shows the app name.
			if (historyTag.equals("fetchTranxHistory?")) {
				appname.setText("Wallet History");
			}
			else if (historyTag.equals( "dealsTranxHistory?")) {
				appname.setText("Deals History");
			}
			else if (historyTag.equals("offersTranxHistory?")) {
				appname.setText( "Offers History");
			}
			else if (historyTag.equals("rechargeTranxHistory?")) {
				appname.setText( "Recharge History");
			}
			else if (historyTag.equals("claim")) {
				appname.setText("Claim Invite Reward");
			}	
			else if (historyTag.equals("coinsTranxHistoryPage?")) {
				appname.setText(getResources().getString(R.string.app_name)+" Coins Wallet History");
			}	
			else if (historyTag.equals("dealsDetail")) {
				appname.setText( "Deals Detail");
			}
			else if (historyTag.equals("privacy")) {
				appname.setText( "Privacy Policy");
			}
			else if (historyTag.equals("faq")) {
				appname.setText( "Frequently Asked Questions");
			}

			else if (historyTag.equals("help")) {
				appname.setText("Help");
			}
			else if (historyTag.equals("fetchDedicationHistoryAction?")) {
				appname.setText("Dedication History");
			}
			else {
				appname.setText(getString(R.string.app_name));
			}

			prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			webViewContainer = (LinearLayout) findViewById(R.id.linearLayoutWebView);

			// The WebView is created in code and added to the container rather than inflated, and
			// onDestroy destroys this same instance.
			webView = new WebView(this);
			webView.setLayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
			webViewContainer.addView(webView);
			webViewContainer.setPadding(0, 0, 0, 0);
			webView.setWebViewClient(new OpenURLWebViewClient(this, (byte) 0));
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			// The software layer type makes this view render without hardware acceleration.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			// The loader dialog is only built here, not shown; back and outside touches cannot
			// dismiss it. If building it fails, the error is swallowed and its view fields stay
			// null.
			try {
				railLoaderDialog = new Dialog(OpenURLInWebViewActivity.this);
				railLoaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				railLoaderDialog
				.setCancelable(false);
				railLoaderDialog
				.setCanceledOnTouchOutside(false);
				railLoaderDialog
				.setContentView(R.layout.dialog_railloader);

				upperLabel = (TextView)railLoaderDialog
						.findViewById(R.id.txt_upperlabel);
				upperLabel.setText("Processing Your Request");
				loaderImage = (ImageView) railLoaderDialog
						.findViewById(R.id.imgs);

				railProgressImage = (ImageView)railLoaderDialog
						.findViewById(R.id.image_railprogressdilaog);
			} catch (Exception e) {
			}

			progressBar = (ProgressBar)v.findViewById(R.id.progressBarHorizontal);
			try {
				progressBar.getIndeterminateDrawable().setColorFilter(
						getResources().getColor(R.color.newFreeBColor),
						PorterDuff.Mode.SRC_IN);
			} catch (Exception ob1) {
				ErrorLogger.logException(ob1);
			}

			url = this.getIntent().getStringExtra("url");

			try {
				String tempUrl = this.getIntent().getDataString();
				if (tempUrl.substring(8, 11).equalsIgnoreCase("url")) {
					url = tempUrl.substring(12);
				}
			} catch (Exception e) {
			}

			fromProductDetail = this.getIntent().getBooleanExtra("isFromProductDetail",false);
			// Offline, the bundled error.html is shown, but url is still kept so that a later
			// refresh can load it.
			if (!com.zenrilia.utils.AppUtils.isNetworkAvailable()){
				webView.loadUrl("file:///android_asset/error.html");
			}
			else {
				webView.loadUrl(url, com.zenrilia.utils.AppUtils.getRequestHeaders(context));

			}
			webView.setWebChromeClient(new OpenURLWebChromeClient(OpenURLInWebViewActivity.this));

			// On a fresh install where neither key is stored, the defaults give true and !false,
			// so the rating dialog shows whenever the intent asks for it.
			if (getIntent().getBooleanExtra("shouldShowRatingPopUp", false)) {
				SharedPreferences ratepreferences = PreferenceManager.getDefaultSharedPreferences(this);
				boolean shouldAskToRateUs = ratepreferences.getBoolean("shouldAskToRateUs",false);
				boolean isRatingDialogShow = ratepreferences.getBoolean("isRatingDialogShow",true);

				if (isRatingDialogShow  && !shouldAskToRateUs) {
					com.zenrilia.utils.AppUtils.showRatingDialog(context);
				}
			}

		} catch (Exception e) {
			ErrorLogger.logException(e);
		}

		// This runs outside the big try, so the refresh layout is set up even if the WebView setup
		// above failed.
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

		int color1 = getResources().getColor(R.color.spice_laddooblue);
		int color2 = getResources().getColor(R.color.spice_laddooyellow);
		swipeRefresh.setColorSchemeColors(color1, color2,
				color1, color2,
				color1);

		try {
			webView.getViewTreeObserver().addOnScrollChangedListener(new OnScrollChangedListener() {

				@Override
				public void onScrollChanged() {
					// Refresh is enabled only at scroll offset zero, so pulling down in the middle
					// of a page scrolls the page instead of reloading it.
					if (webView.getScrollY() == 0)
						swipeRefresh.setEnabled(true);
					else
						swipeRefresh.setEnabled(false);

				}
			});
		} catch (Exception e) {

		}

		swipeRefresh.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// webView is null if setup failed before it was created, or after onDestroy; in
				// that case the spinner is stopped and nothing loads.
				if (webView == null) {
					swipeRefresh.setRefreshing(false);
					return;
				}
				if (!com.zenrilia.utils.AppUtils.isNetworkAvailable()){
					webView.loadUrl("file:///android_asset/error.html");
				}
				else {
					// Reloads the stored url with freshly built headers and clears the spinner at
					// once, without waiting for the page to finish.
					webView.loadUrl(url,
							com.zenrilia.utils.AppUtils.getRequestHeaders(context));
					swipeRefresh.setRefreshing(false);
				}

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		} 
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		try {

			// Three outcomes. From a product detail with TYPE "RECHARGE" in any case, a Yes/No
			// confirmation opens. From a product detail with any other TYPE, or none, the activity
			// just finishes. Otherwise the main activity starts with CLEAR_TOP, which removes any
			// activities above an existing instance of it, and this one finishes.
			if (fromProductDetail) { 				
				if (type != null && type.equalsIgnoreCase("RECHARGE")) {

					try {
						AlertDialog.Builder alert = new AlertDialog.Builder(this);

						alert.setMessage("Do you want to cancel this request and go back?");
						alert.setPositiveButton("Yes", new OpenURLErrorDialogListener(OpenURLInWebViewActivity.this));
						alert.setNegativeButton("No", new OpenURLDismissDialogListener(OpenURLInWebViewActivity.this));
						alert.create().show();

					} catch (Exception e) {
						// If the confirmation cannot be built or shown, the default back handling
						// runs instead.
						super.onBackPressed();
					}
				}
				else {			
					finish();
				}
			}
			else {
				Intent intent = new Intent(this.getApplicationContext(),ActivityMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			super.onBackPressed();
		}

	}

	@Override
	public void onDestroy() {

		// The WebView's children are removed and the WebView destroyed before super.onDestroy.
		// Nulling the field makes the refresh listener's null check skip any late reload.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		webView = null;
		super.onDestroy();
	}
}
