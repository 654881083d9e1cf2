/*
 * Routes every link tapped in OpenUrlFragment's WebView and shows or hides page progress.
 * shouldOverrideUrlLoading first sends links that match a saved prefix to an outside viewer. It
 * then dispatches on how the link starts: share text to WhatsApp, open Twitter or Play Store
 * links, switch ActivityMain's pager tab, open the dialer, or load http links in place. It always
 * returns true, so the WebView never follows a link by itself. onPageStarted and onPageFinished
 * toggle the owner's progress bar and refresh spinner, and onReceivedError swaps in the bundled
 * error page.
 */
package com.zenrilia.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.utils.AppUtils;

final class UrlOverrideWebViewClient extends WebViewClient {
	final OpenUrlFragment owner;

	private UrlOverrideWebViewClient(OpenUrlFragment paramOpenUrlFragment) {
		this.owner = paramOpenUrlFragment;
	}

	/**
	 * The byte argument is not read; both callers in OpenUrlFragment pass 0.
	 */
	UrlOverrideWebViewClient(OpenUrlFragment paramOpenUrlFragment, byte ignored) {
		this(paramOpenUrlFragment);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public final boolean shouldOverrideUrlLoading(WebView view, String paramString) {
		// links starting with a prefix listed in "web_urls" are opened outside the app
		try {
			// "web_urls" holds prefixes separated by "|". Empty entries, such as those from a
			// missing key or "a||b", are skipped by the length check.
			String[] urls = this.owner.preferences.getString("web_urls", "").split("\\|");
			for (int i = 0; i < urls.length; i++) {
				if (urls[i].length() > 0 && paramString.startsWith(urls[i])) {
					// If starting the outside viewer throws, the catch below lets the link
					// continue through the dispatch that follows.
					view.getContext().startActivity(
							new Intent("android.intent.action.VIEW", Uri
									.parse(paramString)));
					return true;
				}
			}
		} catch (Exception e1) {
		}

		try {
			int i = 0;
            String url = paramString;
			new StringBuilder(">>>").append(url).append(">>>").append(url);
			// The deep-link names are mapped to their tab titles for the lookup below and mapped
			// back afterwards. For example, "GoodDeals" is looked up as "SPL. OFFERS"; if that
			// title is at index 3, the GoodDeals branch switches to tab 3.
			if (url.equalsIgnoreCase("GoodDeals"))
				url = "SPL. OFFERS";
			else if (url.equalsIgnoreCase("InProgressOffer"))
				url = "IN PROGRESS";
			// index of the tab whose title matches the link, 0 if none does
			for (int j = 0; j < ActivityMain.tabTitles.size(); j++) {
				// The whole link is compared, ignoring case. "home" matches a "HOME" title, but
				// "home?x" matches nothing and leaves i at 0.
				if (url.equalsIgnoreCase(ActivityMain.tabTitles.get(j))) {
					i = j;
					break;
				}
			}
			if (url.equalsIgnoreCase("SPL. OFFERS"))
				url = "GoodDeals";
			else if (url.equalsIgnoreCase("IN PROGRESS"))
				url = "InProgressOffer";
			if (url.startsWith("whatsapp")) {
				String str4 = url;
				int m = str4.indexOf("://");
				String str5 = str4.substring(m + 3);
				PackageManager localPackageManager2 = this.owner.getActivity()
						.getPackageManager();
				try {
					Intent localIntent3;
					if ((localIntent3 = new Intent("android.intent.action.SEND"))
							.setType("text/plain") != null) {
						// setType returns the same Intent, so this block always runs.
						// getPackageInfo throws NameNotFoundException when WhatsApp is absent,
						// which leads to the toast below.
						localPackageManager2.getPackageInfo("com.whatsapp", 128);
						localIntent3.setPackage("com.whatsapp");
					}
					localIntent3.putExtra("android.intent.extra.TEXT", str5);
					this.owner.startActivity(localIntent3);
					return true;
				} catch (android.content.pm.PackageManager.NameNotFoundException localNameNotFoundException2) {
					Toast.makeText(this.owner.getActivity(), "WhatsApp not Installed",
							Toast.LENGTH_SHORT).show();
					return true;
				} catch (Exception localException104) {
					Toast.makeText(this.owner.getActivity(), "WhatsApp not Installed",
							Toast.LENGTH_SHORT).show();
					return true;
				}
			} else if (url.startsWith("twitter")) {
				try {
					Intent localIntent2 = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					this.owner.startActivity(localIntent2);
				} catch (ActivityNotFoundException localActivityNotFoundException) {
					Toast.makeText(this.owner.getActivity(), "Twitter not Installed",
							Toast.LENGTH_SHORT).show();
				} catch (Exception localException105) {
					Toast.makeText(this.owner.getActivity(), "Twitter not Installed",
							Toast.LENGTH_SHORT).show();
				}

			} else if ((url.startsWith("market"))
					|| (url.contains("https://play.google.com"))
					|| (url.contains("http://play.google.com")))
				try {
					Intent localIntent1 = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					this.owner.startActivity(localIntent1);
				} catch (ActivityNotFoundException localActivityNotFoundException) {
					// Tries the same view intent once more; if that fails too, the user gets a
					// toast.
					try {
						Intent localIntent = new Intent("android.intent.action.VIEW",
								Uri.parse(url));
						this.owner.startActivity(localIntent);
					} catch (Exception localException4) {
						Toast.makeText(this.owner.getActivity(),
								"No application found to perform this action", Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception localException106) {
					try {
						Toast.makeText(this.owner.getActivity(),
								"No application found to perform this action", Toast.LENGTH_LONG)
								.show();
					} catch (Exception localException3) {
					}
				}
			else if (url.startsWith("recharge")) {
				// Each tab-name prefix switches to index i found by the title lookup above, so an
				// unmatched link such as "offers?id=1" goes to tab 0.
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("invite")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("home")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("offers")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("contest")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("deals")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("portal")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("jokes")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("news")) {
				try {
					// When the adapter holds exactly 10 pages, the user gets a wait toast.
					// Otherwise the pager jumps to ActivityMain.newsTabIndex, not to i.
					if (ActivityMain.viewPager.getAdapter().getCount() == 10) {
						Toast.makeText(
								 this.owner.getActivity(),
								"Please try after few seconds...", Toast.LENGTH_SHORT).show();
					} else {
						ActivityMain.viewPager.setCurrentItem(ActivityMain.newsTabIndex);
					}
				} catch (Exception localException5) {
					ErrorLogger.logException(localException5);
				}
				return true;
			} else if (url.startsWith("dynamic")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("InProgressOffer")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("GoodDeals")) {
				ActivityMain.viewPager.setCurrentItem(i);
				return true;
			} else if (url.startsWith("tel:")) {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Intent String1 = new Intent("android.intent.action.DIAL");
				String1.setData(Uri.parse(url));
				this.owner.startActivity(String1);
				return true;
			} else if (url.contains("http")) {
				try {
					if (!AppUtils.isNetworkAvailable()) {
						this.owner.webView
								.loadUrl("file:///android_asset/error.html");
						return true;
					}
					view.loadUrl(url);
					return true;
				} catch (Exception localException2) {
					if (localException2.getMessage() != null)
						localException2.getMessage();
				}
			} else {
				// Links matching no prefix switch to tab i, which is 0 when no title matched.
				ActivityMain.viewPager.setCurrentItem(i);
			}
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * Shows the WebView, hides the progress bar and stops the spinner that RefreshReloadListener
	 * started.
	 */
	public final void onPageFinished(WebView view, String url) {
		try {
			this.owner.webView.setVisibility(View.VISIBLE);
			this.owner.progressBar.setVisibility(View.GONE);
			this.owner.refreshLayout.setRefreshing(false);
		} catch (Exception localException) {
		}
	}

	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramFavicon) {
		super.onPageStarted(paramWebView, paramString, paramFavicon);
		try {
			this.owner.progressBar.setVisibility(View.VISIBLE);
		} catch (Exception localException) {
		}
	}

	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		// -8 and -6 match WebViewClient.ERROR_TIMEOUT and ERROR_CONNECT. Any error while offline
		// also loads the bundled error page.
		if ((paramInt == 404) || (!AppUtils.isNetworkAvailable()) || (paramInt == -8)
				|| (paramInt == -6))
			this.owner.webView.loadUrl("file:///android_asset/error.html");
	}
}
