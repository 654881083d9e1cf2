package com.zenrilia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands each download URL to any app handling ACTION_VIEW. If starting it throws, the download is
 * silently dropped.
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
		}
	}

}
