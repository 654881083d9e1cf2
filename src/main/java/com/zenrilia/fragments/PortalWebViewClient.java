/*
 * Routes every link the portal WebView tries to open, and keeps the fragment's loading views in
 * step with page loads. shouldOverrideUrlLoading first hands URLs matching a prefix from the
 * "web_urls" preference to an outside app. Otherwise it looks the URL up in ActivityMain.tabTitles
 * to get a tab index, then acts by prefix: a share, view or dial intent, a tab switch on
 * ActivityMain.viewPager, or an in-place load of http links. Every path returns true, so the
 * WebView never loads a URL on its own. The page callbacks show the progress bar, hide it again,
 * and swap in the bundled error page.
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
import com.zenrilia.utils.NetworkUtils;

final class PortalWebViewClient extends WebViewClient {

	private final WebPageFragment fragment;


	PortalWebViewClient(final WebPageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, String url)
	{
		String[] trustedUrls = null;
		
		// Any exception here, such as preferences still being null before onCreateView, is ignored
		// and routing continues below.
		try
		{
			// The preference holds prefixes separated by '|'. split takes a regex, hence the
			// escape, and the length check below skips empty pieces.
			trustedUrls = fragment.preferences.getString("web_urls", "").split("\\|");
			
			for (int i = 0; i < trustedUrls.length; i++)
			{
				if (trustedUrls[i].length() > 0 && url.startsWith(trustedUrls[i]))
				{
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
			}
		}
		catch (final Exception ex)
		{

		}

		try
		{
			new StringBuilder(">>>").append(url).append(">>>").append(url);
			
			// Two link names differ from their tab titles, so they are swapped for the title
			// before the lookup. They are swapped back afterwards so the prefix checks see the
			// link name again.
			if (url.equalsIgnoreCase("GoodDeals"))
			{
				url = "SPL. OFFERS";
			}
			else if (url.equalsIgnoreCase("InProgressOffer"))
			{
				url = "IN PROGRESS";
			}

			// Falls back to the first tab when no title matches
			int position = 0;
			// Case-insensitive linear search of the tab titles. For example, with titles [HOME,
			// SPL. OFFERS] the link GoodDeals gives position 1.
			while (true)
			{
				if (position >= ActivityMain.tabTitles.size())
				{
					position = 0;
					break;
				}

				if (url.equalsIgnoreCase(ActivityMain.tabTitles.get(position)))
				{
					break;
				}

				position++;
			}

			if (url.equalsIgnoreCase("SPL. OFFERS"))
			{
				url = "GoodDeals";
			}
			else if (url.equalsIgnoreCase("IN PROGRESS"))
			{
				url = "InProgressOffer";
			}

			if (url.startsWith("whatsapp"))
			{
				// Everything after "://" becomes the shared text. With no "://", indexOf gives -1,
				// so the text starts at index 2.
				final String whatsapp = url.substring(url.indexOf("://") + 3);
				final PackageManager pm = fragment.getActivity().getPackageManager();
				try
				{
					final Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");

					// Throws NameNotFoundException when that package is not installed, which leads
					// to the toast below.
					pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
					waIntent.setPackage("com.whatsapp");
					waIntent.putExtra(Intent.EXTRA_TEXT, whatsapp);
					fragment.startActivity(waIntent);
				}
				catch (final PackageManager.NameNotFoundException e)
				{
					Toast.makeText(fragment.getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

					return true;
				}
				catch (final Exception e)
				{
					Toast.makeText(fragment.getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
					return true;
				}
			}
			else if (url.startsWith("twitter"))
			{
				try
				{
					fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				catch (final ActivityNotFoundException exception)
				{
					Toast.makeText(fragment.getActivity(), "Twitter not Installed", Toast.LENGTH_SHORT).show();
					return true;
				}
				catch (final Exception e)
				{
					Toast.makeText(fragment.getActivity(), "Twitter not Installed", Toast.LENGTH_SHORT).show();
					return true;
				}

			}
			else if (url.startsWith("market") || url.contains("https://play.google.com") || url.contains("http://play.google.com"))
			{
				try
				{
					fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				catch (final ActivityNotFoundException exception)
				{
					try {
						fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					catch (Exception e)
					{
						Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();

					}

				}
				catch (final Exception e)
				{
					try {
						Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
					}
					catch (Exception k)
					{

					}
				}

				return true;
			}
			else if (url.startsWith("recharge"))
			{
				// These prefixes only switch the pager to the position found above, so a link
				// matching no title lands on tab 0.
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("invite"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("home"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("offers"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("contest"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("deals"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("portal"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("jokes"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;

			}
			else if (url.startsWith("news"))
			{
				try
				{
					// When the adapter reports exactly 10 pages, the user is asked to retry and no
					// switch happens. Otherwise the pager jumps to ActivityMain.newsTab, not to
					// the looked-up position.
					if (ActivityMain.viewPager.getAdapter().getCount() == 10)
					{
						Toast.makeText(fragment.getActivity(), "Please try after few seconds...", Toast.LENGTH_SHORT).show();

						return true;
					}
					ActivityMain.viewPager.setCurrentItem(ActivityMain.newsTab);
				}
				catch (final Exception e)
				{
					ErrorLogger.log(e);
				}
				return true;

			}
			else if (url.startsWith("dynamic"))
			{
				ActivityMain.viewPager.setCurrentItem(position);
				return true;
			}
			else if (url.startsWith("tel:"))
			{
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				final Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				fragment.startActivity(intent);
				return true;
			}
			else if (url.contains("http"))
			{
				try
				{
					// Any URL containing "http" anywhere is loaded in this same WebView, or the
					// error asset is loaded when offline.
					if (!NetworkUtils.isNetworkAvailable(view.getContext()))
					{
						fragment.webView.loadUrl("file:///android_asset/error.html");
						return true;
					}

					view.loadUrl(url);

					return true; // true means do not proceed further
					// with opening url
				}
				catch (final Exception e)
				{
					if (e.getMessage() != null)
					{
						e.getMessage();
					}
					return true;
				}
			}
			else
			{
				// Any other link goes to the looked-up tab.
				ActivityMain.viewPager.setCurrentItem(position);
				return true;
			}
		}
		catch (Exception e)
		{
			// Covers failures outside the inner tries, such as getActivity() being null in the
			// share branch.
			return true;
		}

		// Reached after a share or view intent in the first two branches starts without error.
		return true;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		try
		{
			// Any exception here, for example from a view field still being null, is ignored.
			fragment.webView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.swipeRefresh.setRefreshing(false);
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Not guarded, so progressBar must already be set, which onCreateView does before any
		// load.
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
	{
		// Shows the error page for 404, when offline, or for WebViewClient codes -8
		// (ERROR_TIMEOUT) and -6 (ERROR_CONNECT). Other errors leave the page as it is.
		if (errorCode == 404 || !NetworkUtils.isNetworkAvailable(view.getContext()) || errorCode == -8 || errorCode == -6)
		{

			fragment.webView.loadUrl("file:///android_asset/error.html");

		}
	}
}
