/*
 * Turns a download started inside the web view into an ACTION_VIEW intent for its URL, so another
 * app on the device handles the file; if that fails, a long toast is shown instead.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

final class DownloadStartListener3 implements DownloadListener {
	final WebViewFragment3 fragment;

	DownloadStartListener3(WebViewFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
	                                  String contentDisposition, String mimetype,
	                                  long contentLength) {
		try {
			Uri urls = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, urls);
			fragment.startActivity(intent);
		} catch (Exception e) {
			// The fragment may already be detached, in which case there is no activity to host the
			// toast.
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
			}
		}
	}
}
