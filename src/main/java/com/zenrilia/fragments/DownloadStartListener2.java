/*
 * Hands any download the WebView starts to another app by firing an ACTION_VIEW intent for the
 * download URL. If starting it throws, a long toast says no app can handle it, but only while the
 * fragment is still attached to an activity.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

final class DownloadStartListener2 implements  DownloadListener
{
		private final WebPageFragment fragment;

		DownloadStartListener2(final WebPageFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public final void onDownloadStart(String url, String arg1, String contentDisposition, String mimetype, long size)
		{
			try
			{
				Uri webpage = Uri.parse(url);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
				fragment.startActivity(myIntent);
			}
			catch (Exception e)
			{
				// A detached fragment has no activity to build the toast from.
				if (fragment.getActivity() != null)
				{
					Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
				}
			}
		}
}
