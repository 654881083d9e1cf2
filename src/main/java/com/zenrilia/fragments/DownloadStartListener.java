package com.zenrilia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * Hands each download URL to any app handling ACTION_VIEW. If starting it throws, a message says
 * that no app can handle it.
 */
final class DownloadStartListener implements DownloadListener {
	final WebViewFragment2 fragment;

	DownloadStartListener(WebViewFragment2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			fragment.startActivity(intent);
		} catch (Exception e) {
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
			}
		}
	}

}
