/*
 * Web view client that decides where each tapped link goes and keeps the loading indicators in
 * step with page loads. shouldOverrideUrlLoading first sends URLs matching a saved prefix list to
 * an outside app. It then maps section keywords to a tab index from ActivityMain.tabTitles, hands
 * share, store and dial links to other apps, loads http links in place and switches tabs for
 * everything else. It returns true on every path, so the web view never loads a URL by itself.
 * onPageStarted shows the progress bar, onPageFinished hides it and stops the refresh spinner, and
 * onReceivedError swaps in a bundled error page.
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

/**
 * {@link WebViewClient} override for modifying the behaviour of Webview
 */
final class UrlOverrideClient extends WebViewClient {
	final WebViewFragment3 fragment;

	UrlOverrideClient(WebViewFragment3 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			PackageManager packageManager;

			StringBuilder suf = new StringBuilder();
			suf.append(url);

			try {
				// The "web_urls" preference holds prefixes separated by "|", and a link that
				// starts with any non-empty prefix opens in an outside app. Example: "a|b" splits
				// into "a" and "b"; an empty preference yields one empty entry, which the length
				// check skips.
				String savedUrls = fragment.preferences.getString("web_urls", "");
				String[] actualUrls = savedUrls.split("\\|");
				for (String actualUrl : actualUrls) {
					if (actualUrl.length() > 0 && url.startsWith(actualUrl)) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						view.getContext().startActivity(intent);
						return true;
					}
				}
			} catch (Exception ignored) {
			}

			try {
				// Map section names to a tab position and route the URL accordingly
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(">>>").append(url).append(">>>")
						.append(url);
				// Two section keywords are briefly swapped for their tab titles so the title
				// search below can match them. Example: "GoodDeals" becomes "SPL. OFFERS" and
				// matches, say, index 3, then is swapped back so the prefix checks see the keyword
				// again.
				if (url.equalsIgnoreCase("GoodDeals")) {
					url = "SPL. OFFERS";
				} else if (url.equalsIgnoreCase("InProgressOffer")) {
					url = "IN PROGRESS";
				}

				// Stays at the first tab when no title matches the URL, ignoring case.
				int pos = 0;
				for (int i = 0; i < ActivityMain.tabTitles.size(); i++) {
					if (url.equalsIgnoreCase(ActivityMain.tabTitles.get(i))) {
						pos = i;
						break;
					}
				}

				if (url.equalsIgnoreCase("SPL. OFFERS")) {
					url = "GoodDeals";
				} else if (url.equalsIgnoreCase("IN PROGRESS")) {
					url = "InProgressOffer";
				}

				if (url.startsWith("whatsapp")) {
					String msg = url.substring(url.indexOf("://") + 3);
					packageManager = fragment.getActivity().getPackageManager();
					try {

						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// Throws NameNotFoundException when the package is not installed, which
						// leads to the toast instead of the send.
						packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
						sendIntent.setPackage("com.whatsapp");
						sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
						fragment.startActivity(sendIntent);

					} catch (PackageManager.NameNotFoundException nameNotFoundException) {
						Toast.makeText(fragment.getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

					} catch (Exception ex) {
						Toast.makeText(fragment.getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

					}
					return true;
				}

				if (url.startsWith("twitter")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						fragment.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(fragment.getActivity(), "Twitter not Installed", Toast.LENGTH_SHORT).show();
					} catch (Exception ex) {
						Toast.makeText(fragment.getActivity(), "Twitter not Installed", Toast.LENGTH_SHORT).show();
					}
					return true;
				}

				// Store links go to whichever app resolves them, and the web view loads nothing.
				if (url.startsWith("market") || url.contains("https://play.google.com") || url.contains("http://play.google.com")) {
					try {
						fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException anfe) {
						try {
							Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
						} catch (Exception ignored) {

						}
					} catch (Exception e) {
						try {
							Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
						} catch (Exception ignored) {

						}
					}
					return true;
				}


				if (url.startsWith("recharge")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("invite")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("home")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("offers")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("contest")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("deals")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("portal")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("jokes")) {
					ActivityMain.instance.selectTab(pos);
				} else if (url.startsWith("news")) {
					try {

						// When the pager already holds ten pages, a toast asks the user to wait
						// instead of showing the news section.
						int count = ActivityMain.instance.getPagerAdapter().getCount();
						if (count == 10) {
							Toast.makeText(fragment.getActivity(), "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                        } else {
							String tag = ActivityMain.newsTag;
							ActivityMain.instance.showSection(tag);
						}
					} catch (Exception e) {
						ErrorLogger.logException(e);
					}
				}
				else if (url.startsWith("dynamic")) {
					ActivityMain.instance.selectTab(pos);
 				} else if (url.startsWith("InProgressOffer")) {
                    ActivityMain.instance.selectTab(pos);
                } else if (url.startsWith("GoodDeals")) {
                    ActivityMain.instance.selectTab(pos);

                } else if (url.startsWith("tel:")) {
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse(url));
					fragment.startActivity(callIntent);
				} else if (url.contains("http")) {
					try {
						if(!AppUtils.isNetworkAvailable()) {
							fragment.webView.loadUrl("file:///android_asset/error.html");
                        } else {
							view.loadUrl(url);
                        }
					} catch (Exception ex) {
						if (ex.getMessage() != null) {
							ex.getMessage();
						}
					}
					return true;
				} else {
					// Unrecognized URLs fall back to selecting the tab found above, which is tab 0
					// if no title matched.
					ActivityMain.instance.selectTab(pos);
				}
			} catch (Exception ignored) {

			}
			return true;
		} catch (Exception ignored) {

		}
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		try {
			// Once loading completes, shows the page, hides the progress bar and ends any
			// pull-to-refresh spinner; any failure here is ignored.
			fragment.webView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.refreshLayout.setRefreshing(false);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
		try {
			fragment.progressBar.setVisibility(View.VISIBLE);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		// Apart from 404 and the two listed negative codes, an error swaps in the bundled error
		// page only when the network is down; other errors leave the failed page as it is.
		if (errorCode == 404 || !AppUtils.isNetworkAvailable() || errorCode == -8 || errorCode == -6) {
			fragment.webView.loadUrl("file:///android_asset/error.html");
        }
	}
}
