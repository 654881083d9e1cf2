/*
 * Opens the Facebook page when the view is clicked, preferring the Facebook app and falling back
 * to the web page. Whether the app package is installed decides which of the two AppUtils
 * addresses is used.
 */
package com.zenrilia.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrilia.utils.AppUtils;

// helper class for opening the Facebook page, in the app if installed
final class AboutFacebookClickListener implements View.OnClickListener {
	final /* synthetic */ AboutActivity activity;

	AboutFacebookClickListener(AboutActivity aboutactivity) {
		activity = aboutactivity;
	}

	@Override
	public final void onClick(View view) {

		try {
			AboutActivity _act = activity;
			Context _ctx = activity;
			try {
				// getPackageInfo throws when the package is absent, so control jumps to the catch
				// below. That catch also handles a failure to start the app address, and opens the
				// web address in either case.
				_ctx.getPackageManager().getPackageInfo("com.facebook.katana",
						0);
				_act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(AppUtils.facebookAppUrl)));
			} catch (Exception e) {
				_act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(AppUtils.facebookWebUrl)));
			}
		} catch (Exception e) {
		}
	}
}
