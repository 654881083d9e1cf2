/*
 * WebViewClient for ContestShortcutActivity that toggles its progress views around page loads and
 * routes each link. URLs matching a saved prefix list open externally; special schemes start
 * sharing, a store viewer, the dialer or tab selection in ActivityMain; other http links load in
 * place. Tab routing looks the link name up in ActivityMain.tabTitles, with two aliases translated
 * both ways. Errors such as 404, timeout, connect failure or no network load a bundled error page.
 */
package com.zenrilia.shortcuts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.utils.AppUtils;

final class ShortcutWebViewClient extends WebViewClient {
	
	final ContestShortcutActivity activity;
	
	private ShortcutWebViewClient(
			final ContestShortcutActivity activity) {
		
		this.activity = activity;
	}
	
	ShortcutWebViewClient(
			final ContestShortcutActivity activity, final byte ignored) {
		
		this(activity);
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			activity.progressBar.setVisibility(View.GONE);
			activity.processingLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			activity.progressBar.setVisibility(View.GONE);
			activity.processingLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		try {
			// Only the progress bar is shown here; processingLayout is hidden on finish but not
			// shown by this class.
			activity.progressBar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		new StringBuilder().append(url);
		
		try {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(activity.context);
			String stringOfURL = pref.getString("web_urls", "");
			String[] urlList = stringOfURL.split("\\|");
			for (int i = 0; i < urlList.length; i++) {
				if (urlList[i].length() > 0 && url.startsWith(urlList[i])) {
					Intent httpIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					view.getContext().startActivity(httpIntent);
					return true;
				}
			}
		} catch (Exception e) {
		}
		
		try {
			int mid = 0;
			new StringBuilder(">>>").append(url).append(">>>").append(url);
			
			// The aliases become their tab titles for the index search, then are mapped back so
			// the startsWith branches below match them. For example "InProgressOffer" is looked up
			// as "IN PROGRESS".
			if (url.equalsIgnoreCase("GoodDeals"))
				url = "SPL. OFFERS";
			else if (url.equalsIgnoreCase("InProgressOffer"))
				url = "IN PROGRESS";
			
			// mid stays 0 when no title equals the whole url, so an unmatched tab link selects the
			// first tab.
			for (int i = 0; i < ActivityMain.tabTitles.size(); i++)
				if (url.equalsIgnoreCase(ActivityMain.tabTitles.get(i))) {
					mid = i;
					break;
				}
			
			if (url.equalsIgnoreCase("SPL. OFFERS"))
				url = "GoodDeals";
			else if (url.equalsIgnoreCase("IN PROGRESS"))
				url = "InProgressOffer";
			
			// Prefixes are tested in order and the first match wins.
			if (url.startsWith("whatsapp")) {
				
				String shareBody = url.substring(url.indexOf("://") + 3);
				
				PackageManager pm = activity.getPackageManager();
				try {
					
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					
					pm.getPackageInfo("com.whatsapp",
							PackageManager.GET_META_DATA);
					//Check if package exists or not. If not then code
					//in catch block will be called
					waIntent.setPackage("com.whatsapp");
					waIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					activity.startActivity(waIntent);
					
				} catch (NameNotFoundException e) {
					Toast.makeText(activity.context,
							"WhatsApp not Installed", Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					Toast.makeText(activity.context,
							"WhatsApp not Installed", Toast.LENGTH_SHORT)
							.show();
				}
				
				return true;
				
			} else if (url.startsWith("twitter")) {
				
				try {
					
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					activity.startActivity(intent2);
					
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity.context,
							"Twitter not Installed", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(activity.context,
							"Twitter not Installed", Toast.LENGTH_SHORT).show();
				}
				
				return true;
				
			} else if (url.startsWith("market")
					|| url.contains("https://play.google.com")
					|| url.contains("http://play.google.com")) {
				
				try {
					
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					activity.startActivity(intent);
					
				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							activity.context,
							"No application found to perform this action",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(
							activity.context,
							"No application found to perform this action",
							Toast.LENGTH_LONG).show();
				}
				
				return true;
				
			} else if (url.startsWith("recharge")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("invite")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("home")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("offers")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("contest")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("deals")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("portal")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("jokes")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("news")) {
				
				// News ignores mid and selects newsTabIndex, but shows a retry toast while the tab
				// adapter reports exactly 10 tabs.
				try {
					if(ActivityMain.instance.getTabAdapter().getCount()==10){
						Toast.makeText(activity.context, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
					}else {
						ActivityMain.instance.selectTab(ActivityMain.newsTabIndex);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
				
				return true;
				
			} else if (url.startsWith("dynamic")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("InProgressOffer")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("GoodDeals")) {
				
				ActivityMain.instance.selectTab(mid);
				
				return true;
				
			} else if (url.startsWith("tel:")) {
				
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
				
				return true;
				
			} else {
				
				// A url containing "http" loads here, or the error page is loaded when offline;
				// any other url is taken as a tab name and selects mid.
				if (url.contains("http")) {
					try {
						if (!AppUtils.isNetworkAvailable()) {
							activity.webView
									.loadUrl("file:///android_asset/error.html");
							return true;
						}
						view.loadUrl(url);
					} catch (Exception e) {
						if (e.getMessage() != null) {
							e.getMessage();
						}
					}
				} else
					ActivityMain.instance.selectTab(mid);
				
				return true;
				
			}
			
		} catch (Exception e) {
			return true;
		}
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
		// Other error codes leave the WebView showing whatever it has.
		if ((errorCode == 404) || (!AppUtils.isNetworkAvailable())
				|| (errorCode == ERROR_TIMEOUT)
				|| (errorCode == ERROR_CONNECT))
			activity.webView.loadUrl("file:///android_asset/error.html");
	}
	
}
