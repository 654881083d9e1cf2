/*
 * WebViewClient for WebViewFragment that decides where each link goes and keeps the fragment's
 * progress bar, swipe spinner and web view visibility in step with page loads.
 * shouldOverrideUrlLoading first sends URLs that match a prefix from the web_urls preference to an
 * external viewer. It then treats known link names as tab switches on ActivityMain.viewPager,
 * hands whatsapp, twitter, market or Play Store, and tel: links to other apps, and loads anything
 * else in the web view, or the bundled error page when offline. Every path returns true, so the
 * WebView never navigates on its own.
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

final class UrlLoadingWebViewClient extends WebViewClient { final WebViewFragment fragment;

	private UrlLoadingWebViewClient(WebViewFragment webviewfragment) {
		this.fragment = webviewfragment;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	UrlLoadingWebViewClient(WebViewFragment webviewfragment, byte unused) {
		this(webviewfragment);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView wv, String s)
    {
		
		try {
			String ss;
			// web_urls holds pipe-separated prefixes; for example, A|B splits into A and B. Empty
			// entries, such as those from doubled pipes, are skipped by the length check.
			ss = this.fragment.preferences.getString("web_urls", "");
			String urls[] = ss.split("\\|");

			for (int i = 0; i < urls.length; i++) {
				if (urls[i].length() > 0 && s.startsWith(urls[i])) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(s));

					// open in an external browser
					wv.getContext().startActivity(browserIntent);
					return true;
				}
			}
		} catch (Exception e) {
		}

		try {
			// Stays 0 when no tab title matches, so an unmatched named link switches to the first
			// tab.
			int fragmentNo = 0;
			new StringBuilder(">>>").append(s).append(">>>").append(s)
					.toString();

			// map link names to tab titles to find the tab, then back again
			if (s.equalsIgnoreCase("GoodDeals")) {
				s = "SPL. OFFERS";
			} else if (s.equalsIgnoreCase("InProgressOffer")) {
				s = "IN PROGRESS";
			}
			// Matches the whole link against each title, ignoring case, and the first match wins.
			// For example, GoodDeals becomes SPL. OFFERS, matches a title at index 3, and is
			// renamed back so that the GoodDeals branch below switches to tab 3.
			for (int i = 0; i < ActivityMain.tabTitles
					.size(); i++) {
				if (s.equalsIgnoreCase(ActivityMain.tabTitles.get(i))) {
					fragmentNo = i;
					break;
				}

			}
			if (s.equalsIgnoreCase("SPL. OFFERS")) {
				s = "GoodDeals";
			} else if (s.equalsIgnoreCase("IN PROGRESS")) {
				s = "InProgressOffer";
			}

			if (s.startsWith("whatsapp")) {
				// The text after the first :// becomes the shared message; with no ://, indexOf
				// returns -1, so the substring starts at index 2.
				String shareBody = s.substring(s.indexOf("://") + 3);
				PackageManager pm = this.fragment.getActivity()
						.getPackageManager();
				try {
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					// getPackageInfo throws NameNotFoundException when WhatsApp is absent, which
					// leads to the not-installed toast before any send is attempted.
					pm.getPackageInfo("com.whatsapp",
							PackageManager.GET_META_DATA);
					waIntent.setPackage("com.whatsapp");
					waIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					this.fragment.startActivity(waIntent);

				}  catch (PackageManager.NameNotFoundException e1) {
					
					Toast.makeText(this.fragment.getActivity(), "WhatsApp not Installed",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e2) {
					Toast.makeText(this.fragment.getActivity(), "WhatsApp not Installed",
							Toast.LENGTH_SHORT).show();
				}

			} else if (s.startsWith("twitter")) {
				this.fragment.getActivity()
						.getPackageManager();
				try {
					this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(s)));
				} catch (ActivityNotFoundException localActivityNotFoundException) {
					Toast.makeText(this.fragment.getActivity(), "Twitter not Installed",
							Toast.LENGTH_SHORT).show();
				} catch (Exception pmm) {
					Toast.makeText(this.fragment.getActivity(), "Twitter not Installed",
							Toast.LENGTH_SHORT).show();
				}

			} else if (s.startsWith("market") || s.contains("https://play.google.com") || s.contains("http://play.google.com")) {

				try {
					// Market and Play Store links go to whatever app handles the VIEW intent; when
					// none exists, a toast is shown instead.
					this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(s)));
				} catch (ActivityNotFoundException localActivityNotFoundException2) {
					try {
						Toast.makeText(this.fragment.getActivity(),
								"No application found to perform this action",
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
					}
				} catch (Exception e) {
					try {
						Toast.makeText(this.fragment.getActivity(),
								"No application found to perform this action",
								Toast.LENGTH_LONG).show();
					} catch (Exception e2) {
					}
				}

			}
else if (s.startsWith("recharge")) {
				
				// This and the named branches below switch the main pager to the index found by
				// the title match.
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("invite")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("share_apps")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("home")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("offers")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("contest")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("deals")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("portal")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("jokes")) {
				
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
				
			}
			else if (s.startsWith("news")) {
				
				try {
					// When the pager has exactly 10 pages, a wait toast is shown instead of
					// switching; otherwise news uses newsTabIndex, not the title match.
					if(ActivityMain.viewPager.getAdapter().getCount() == 10) {
						Toast.makeText(this.fragment.getActivity(), "Please try after few seconds...", Toast.LENGTH_SHORT).show();
						return true;
					}
					
					ActivityMain.viewPager.setCurrentItem(ActivityMain.newsTabIndex );
					
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
				
			}
			else if (s.startsWith("dynamic")) {
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
			}
			else if (s.startsWith("InProgressOffer")) {
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
			}

			else if (s.startsWith("GoodDeals")) {
				ActivityMain.viewPager.setCurrentItem(fragmentNo);
			}
			else {
				
				if (s.startsWith("tel:")) {
					
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    
                    callIntent.setData(Uri.parse(s));
                    this.fragment.startActivity(callIntent);
                    return true;
				}
				try {

					// When offline, the fragment's own web view gets the bundled error page
					// instead of the requested URL.
					if (AppUtils.isNetworkAvailable() != true) {

						this.fragment.webView
								.loadUrl("file:///android_asset/error.html");
						return true;
					}
					
					// Other links load in the same WebView; the true returned afterwards cancels
					// the original navigation, which this loadUrl replaces.
					wv.loadUrl(s);
				} catch (Exception ex) {
					if(ex.getMessage()!=null)
					
					return true;

				}

			}
		} catch (Exception e2) {
		}

		return true;
    }

	    @Override
	public void onPageFinished(WebView wv, String s)
	    {
	        try
	        {
	        	// Reveals the web view and hides both loading indicators once a page finishes;
	        	// exceptions are ignored.
	        	this.fragment.webView.setVisibility(View.VISIBLE);
	        	this.fragment.progressBar.setVisibility(View.GONE);
	        	this.fragment.swipeRefresh.setRefreshing(false);
	  
	        }
	        catch(Exception ex) { }
	    }

	    @Override
	public void onPageStarted(WebView wv, String s, Bitmap bitmap)
	    {
	    	
	        super.onPageStarted(wv, s, bitmap);
	        	 try
	        	  {
			        // The progress bar is shown for every page start, including the bundled error
			        // page.
			        this.fragment.progressBar.setVisibility(View.VISIBLE);
	        	  }
			        catch(Exception e)
	        	  {
	        			ErrorLogger.logException(e);
	        	  }
	       
	    }
	    @Override
	public void onReceivedError(WebView wv, int i, String s, String s1)
	    {
	        try
	        {
	           
	            // Error code 404, -8 or -6, or no network, loads the bundled error page; other
	            // errors are left to the WebView's default handling.
	            if((i == 404 || AppUtils.isNetworkAvailable() != true)||i == -8|| i == -6)
	            {
	            	if(this.fragment.webView != null)
	            	this.fragment.webView.loadUrl("file:///android_asset/error.html");

	            }
	        }
	        catch(Exception ex) { }
	       
	    }

}
