/*
 * Hands each download the WebView starts to another app by opening its URL with a view intent,
 * instead of downloading inside the app.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

final class WebViewDownloadListener2 implements DownloadListener {
	final OpenUrlFragment owner;

	WebViewDownloadListener2(OpenUrlFragment openUrlFragment) {
		this.owner = openUrlFragment;
	}

	public final void onDownloadStart(String paramString1,
			String paramString2, String paramString3, String paramString4,
			long paramLong) {
		try {
			Uri uri = Uri.parse(paramString1);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			this.owner.startActivity(intent);
		} catch (Exception localException) {
			// If no app can open the URL, a toast explains this. The null check skips the toast
			// once the fragment has no activity.
			if (this.owner.getActivity() != null) {
				Toast.makeText(this.owner.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
			}
		}
	}
}
