/*
 * Decides how each link clicked in the fragment's WebView is handled, instead of letting the
 * WebView load it directly. URLs matching a prefix stored in the "web_urls" preference open in an
 * outside app. App-style names are matched against ActivityMain tab titles and switch
 * ActivityMain.pager to that tab. Links for whatsapp, twitter, market or the Play Store, and tel:
 * links, start other apps, while http links load in place, or load the bundled error page when
 * offline. Page start and finish toggle the fragment's progress bar, WebView and refresh spinner,
 * and some load errors swap in the error page.
 */
package com.zenrilia.fragments;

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

final class FragmentWebViewClient extends WebViewClient {
	final WebViewFragment2 fragment;

	FragmentWebViewClient(WebViewFragment2 fragment) {
		this.fragment = fragment;
	}

	/**
	 * Every path returns true, so the WebView never loads the clicked URL on its own; any page
	 * shown is loaded here explicitly.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		StringBuilder builder = new StringBuilder();
		builder.append(url);

		try {
			String url_withot = fragment.prefs.getString("web_urls", "");
			String split[] = url_withot.split("\\|");
			for (int i = 0; i < split.length; i++) {
				if (split[i].length() > 0 && url.startsWith(split[i])) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					view.getContext().startActivity(intent);
					return true;
				}
			}
		} catch (Exception e) {
		}
		/*
		 * check for internal URL conversion
		 */

		try {
			builder = new StringBuilder(">>>");
			builder.append(url);
			builder.append(">>>");
			builder.append(url);

			// Two link names differ from their tab titles, so they are renamed to the title for
			// the lookup. They are renamed back afterwards so the prefix checks below still see
			// the link name.
			if (url.equalsIgnoreCase("GoodDeals")) {

				url = "SPL. OFFERS";
			} else if (url.equalsIgnoreCase("InProgressOffer")) {

				url = "IN PROGRESS";
			}
			// Stays 0 when no tab title matches, so an unmatched name lands on the first tab.
			int index = 0;
			for (int i = 0; i < ActivityMain.tabTitles.size(); i++)
				if (url.equalsIgnoreCase(ActivityMain.tabTitles.get(i))) {

					index = i;
					break;
				}

			if (url.equalsIgnoreCase("SPL. OFFERS")) {
				url = "GoodDeals";
			} else if (url.equalsIgnoreCase("IN PROGRESS")) {
				url = "InProgressOffer";
			}

			/*
			 * Start WhatsApp app
			 */
			if (url.startsWith("whatsapp")) {

				String whatsAppMessage = url.substring(url.indexOf("://")
						+ "://".length());
				PackageManager packageManager = fragment.getActivity()
						.getPackageManager();
				try {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					String whatsappPkgName = "com.whatsapp";
					// Throws NameNotFoundException when the package is absent, which shows the
					// not-installed toast instead of sending.
					packageManager.getPackageInfo(
							whatsappPkgName, PackageManager.GET_META_DATA);
					i.setPackage(whatsappPkgName);
					i.putExtra(Intent.EXTRA_TEXT, whatsAppMessage);
					fragment.startActivity(i);
					return true;
				}
				catch (PackageManager.NameNotFoundException e) {
					Toast.makeText(fragment.getActivity(),
							"WhatsApp not Installed", Toast.LENGTH_SHORT)
							.show();
					return true;
				} catch (Exception e) {
					Toast.makeText(fragment.getActivity(),
							"WhatsApp not Installed", Toast.LENGTH_SHORT)
							.show();
					return true;
				}

			} else if (url.startsWith("twitter")) {

				/*
				 * Start TWITTER app
				 */
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					fragment.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException localException) {
					Toast.makeText(fragment.getActivity(),
							"Twitter not Installed", Toast.LENGTH_SHORT)
							.show();
					return true;
				}

				catch (Exception e) {
					Toast.makeText(fragment.getActivity(),
							"Twitter not Installed", Toast.LENGTH_SHORT)
							.show();
					return true;
				}

			} else if (url.startsWith("market")
					|| url.contains("https://play.google.com")
					|| url.contains("http://play.google.com")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					fragment.startActivity(intent);

					return true;
				} catch (ActivityNotFoundException localException) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						fragment.startActivity(intent);

					} catch (Exception e) {
						Toast.makeText(fragment.getActivity(),
								"No application found to perform this action",
								Toast.LENGTH_LONG).show();
					}
					return true;

				} catch (Exception e) {
					try {
						Toast.makeText(fragment.getActivity(),
								"No application found to perform this action",
								Toast.LENGTH_LONG).show();
					} catch (Exception localException1) {
					}
				}

				return true;
			}

			// Each of these named links only switches the pager to the tab index found above.
			if (url.startsWith("recharge")) {

				// Get Fragment at particular index
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("invite")) {

				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("home")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("offers")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("contest")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("deals")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("portal")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("jokes")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			// News goes to ActivityMain.newsIndex rather than the looked-up index, unless the
			// adapter reports exactly 10 pages, in which case a wait message is shown instead.
			if (url.startsWith("news")) {

				try {
					int jokesCount = ActivityMain.pager.getAdapter().getCount();
					if (jokesCount == 10) {
						Toast.makeText(fragment.getActivity(),
								"Please try after few seconds...",
								Toast.LENGTH_SHORT).show();
						return true;
					} else {
						ActivityMain.pager.setCurrentItem(ActivityMain.newsIndex);
						return true;
					}
				} catch (Exception e) {
					ErrorLogger.logException(e);
					return true;
				}
			}

			if (url.startsWith("dynamic")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("InProgressOffer")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}
			if (url.startsWith("GoodDeals")) {
				ActivityMain.pager.setCurrentItem(index);

				return true;
			}

			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				fragment.startActivity(intent);
				return true;
			}

			// Reached only after every named prefix above failed to match. The link loads in this
			// WebView, or the bundled error page loads when there is no network.
			if (url.contains("http")) {
				try {

					if (!AppUtils.isNetworkAvailable()) {
						fragment.webView
								.loadUrl("file:///android_asset/error.html");
						return true;
					} else {

						view.loadUrl(url);
						return true;
					}
				} catch (Exception e) {

					if (e.getMessage() != null)
						e.getMessage();

					return true;
				}
			}
			// Anything else falls back to the tab lookup, so an unknown name with no matching
			// title goes to tab 0.
			ActivityMain.pager.setCurrentItem(index);

		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Once loading ends, shows the WebView and stops both the progress bar and the pull-to-refresh
	 * spinner; exceptions, such as from views not yet set, are dropped.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {

		try {
			fragment.webView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.swipeRefresh.setRefreshing(false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		try {

			// Runs for every load, including the bundled error page.
			fragment.progressBar.setVisibility(View.VISIBLE);

		} catch (Exception e) {
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		// An error code of 404, a timeout, a failed connection or no network replaces the page
		// with the bundled error page; other errors leave the WebView as it is.
		if (errorCode == 404 || !AppUtils.isNetworkAvailable()
				|| errorCode == WebViewClient.ERROR_TIMEOUT
				|| errorCode == WebViewClient.ERROR_CONNECT) {

			fragment.webView.loadUrl("file:///android_asset/error.html");
		}
	}

}
