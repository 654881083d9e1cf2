/*
 * Button of the success alert after a buyContent response: dismisses the alert, finishes the
 * activity, then opens url with ACTION_VIEW. Launch failures, such as no app handling the URI, are
 * logged to Crashlytics.
 */
package com.fenbelia.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

final class OpenUriDialogListener implements DialogInterface.OnClickListener {
	final DealDetailsActivity activity;
	final String url;

	OpenUriDialogListener(DealDetailsActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		try{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(i);
		}catch(Exception e){
			Crashlytics.logException(e);
		}
	}
	

}
