/*
 * Opens the URL held in the aboutlink_text string resource with a VIEW intent so the system picks
 * a handler; if none can handle it, the exception is caught and the tap does nothing.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.freeb.app.R;

final class AboutLinkClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutLinkClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(activity.getResources()
							.getString(R.string.aboutlink_text)));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.getMessage();
		}

	}
}
