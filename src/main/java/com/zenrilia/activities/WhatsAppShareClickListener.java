/*
 * Sends the stored WhatsApp referral text straight to WhatsApp as a text/plain share, then closes
 * the invite dialog. If WhatsApp is not installed or cannot take the share, a short toast says so
 * and the dialog stays open. An analytics event is sent afterwards either way.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Map;

// helper sub-class to share the referral link via WhatsApp
final class WhatsAppShareClickListener implements View.OnClickListener {
	final /* synthetic */ RechargeInviteActivity activity;
	final /* synthetic */ Dialog dialog;

	WhatsAppShareClickListener(RechargeInviteActivity rechargeinviteactivity,
			Dialog cdd1) {
		activity = rechargeinviteactivity;
		dialog = cdd1;
	}

	@Override
	public final void onClick(View view) {
		PackageManager pm = activity.getPackageManager();
		try {
			Intent sendIntent;

			// An unset REFERRAL_URL_WHATSAPP gives an empty string, which is still sent.
			String whatsAppstr = PreferenceManager
					.getDefaultSharedPreferences(
							activity.getApplicationContext()).getString(
							"REFERRAL_URL_WHATSAPP", "");
			sendIntent = new Intent(Intent.ACTION_SEND);

			sendIntent.setType("text/plain");
			String url = whatsAppstr;

			// throws if WhatsApp is not installed
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			// Setting the package skips the app chooser and targets WhatsApp directly.
			sendIntent.setPackage("com.whatsapp");
			sendIntent.putExtra(Intent.EXTRA_TEXT, url);
			activity.startActivity(sendIntent);
			// The dialog closes only after startActivity returns without throwing.
			dialog.dismiss();

		}

		catch (ActivityNotFoundException ex) {
			Toast.makeText(activity.getApplicationContext(),
					"WhatsApp not Installed", Toast.LENGTH_SHORT).show();

		}

		catch (Exception ex) {

			// Both catches show the same message. Any failure reads as WhatsApp not installed,
			// including the NameNotFoundException from getPackageInfo.
			Toast.makeText(activity.getApplicationContext(),
					"WhatsApp not Installed", Toast.LENGTH_SHORT).show();

		}
		// analytics tracking
		try {

			// The analytics event is sent after every click, whether the share worked or not;
			// errors in it are ignored.
			final Map<String, String> analyticsparams1 = MapBuilder.createEvent(
					"Invite dialog", "Press",
					"Share Via WhatsApp in post recharge dialog", null).build();
			EasyTracker.getInstance(activity).send(analyticsparams1);

		} catch (Exception e) {
		}

	}

}
