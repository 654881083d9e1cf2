/*
 * Builds a share chooser for the referral text, starts it, closes the invite dialog and logs an
 * analytics event. The chooser's main target is an email send carrying the REFERRAL_URL_EMAIL
 * text. Every other app that accepts a text/plain send is wrapped as a LabeledIntent and added as
 * an initial intent, with its message picked from the stored referral strings by package name. If
 * building or starting the chooser throws, a toast is shown and the dialog stays open; the
 * analytics event is sent in either case.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReferralShareClickListener implements
		View.OnClickListener {
	final /* synthetic */ RechargeInviteActivity activity;
	final /* synthetic */ Dialog dialog;

	ReferralShareClickListener(RechargeInviteActivity rechargeinviteactivity,
			Dialog dialog2) {
		activity = rechargeinviteactivity;
		dialog = dialog2;
	}

	@Override
	public final void onClick(View view) {
		try {
			// Each referral string comes from default shared preferences and is empty when its key
			// was never stored. In that case the matching share targets get empty text.
			String smsstr = PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString(
					"REFERRAL_URL_SMS", "");
			String emailstr = PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString(
					"REFERRAL_URL_EMAIL", "");
			String whatsAppstr = PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString(
					"REFERRAL_URL_WHATSAPP", "");
			String facebookstr = PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString(
					"REFERRAL_URL_FACEBOOK", "");

			activity.getResources();

			//---------------email----------------
			
			final Intent emailIntent = new Intent();
			// This email intent is the chooser's base target. It starts as a text/plain send with
			// a fixed subject and may be narrowed in the loop below.
			emailIntent.setAction(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_TEXT, emailstr);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject email");
			emailIntent.setType("text/plain");

			//---------------multiple----------------
				
			PackageManager pm = activity.getPackageManager();
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			// The chooser wraps emailIntent as its main target. The per-app intents are attached
			// later through EXTRA_INITIAL_INTENTS.
			final Intent chooserIntent = Intent.createChooser(emailIntent,
					"Share using");
			// Every activity that handles a text/plain ACTION_SEND is listed; flag 0 adds no extra
			// filtering.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);

			List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
			for (int i = 0; i < resInfo.size(); i++) {
				// Repackage each share target in a LabeledIntent
				ResolveInfo ri = resInfo.get(i);
				String packageName = ri.activityInfo.packageName;

				// A package containing "android.email" gets no entry of its own. Instead it
				// becomes the package of the base email intent, whose type switches to
				// message/rfc822 and whose subject becomes empty. If several packages match, the
				// last one in the list is kept.
				if (packageName.contains("android.email")) {
					emailIntent.setPackage(packageName);
					final String className = ri.activityInfo.name;
					emailIntent.putExtra(Intent.EXTRA_TEXT, emailstr);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"");
					emailIntent.setType("message/rfc822");
				} else if (!packageName.contains("twitter")
						&& !packageName.contains("facebook")
						&& !packageName.contains("mms")
						&& !packageName.contains("android.gm")
						&& !packageName.contains("whatsapp")) {
					// Packages matching none of the special names get an explicit-component send
					// carrying the general REFERRAL_URL text.
					Intent intent = new Intent();
					final String className = ri.activityInfo.name;
					intent.setComponent(new ComponentName(packageName,
							ri.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					String strShareUrl = PreferenceManager
							.getDefaultSharedPreferences(
									activity.getApplicationContext())
							.getString(
									"REFERRAL_URL",
									"");
					intent.putExtra(Intent.EXTRA_TEXT, strShareUrl);
					intent.setType("text/plain");

					// Add combo to list
					intentList.add(new LabeledIntent(intent, packageName, ri
							.loadLabel(pm), ri.icon));
				} else {
					// Packages whose name contains twitter, facebook, mms, android.gm or whatsapp
					// reach this branch, each targeted directly by component. The checks below run
					// in order, so the first matching name picks the text.
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName,
							ri.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");

					if (packageName.contains("facebook")) {

						final String className = ri.activityInfo.name;
						// For example, any package containing "facebook" gets the
						// REFERRAL_URL_FACEBOOK text.
						intent.putExtra(Intent.EXTRA_TEXT, facebookstr);

					} else if (packageName.contains("android.gm")) {

						final String className = ri.activityInfo.name;
						// Packages containing "android.gm" get the email text, an empty subject
						// and the message/rfc822 type.
						intent.putExtra(Intent.EXTRA_TEXT, emailstr);
						intent.putExtra(Intent.EXTRA_SUBJECT,
								"");
						intent.setType("message/rfc822");

					} else if (packageName.contains("android.apps")) {

						final String className = ri.activityInfo.name;
						intent.putExtra(Intent.EXTRA_TEXT, emailstr);
						intent.putExtra(Intent.EXTRA_SUBJECT,
								"");
						intent.setType("message/rfc822");

					} else if (packageName.contains("whatsapp")) {

						final String className = ri.activityInfo.name;
						// Packages containing "whatsapp" get the REFERRAL_URL_WHATSAPP text.
						intent.putExtra(Intent.EXTRA_TEXT, whatsAppstr);

					} else if (packageName.contains("com.android.mms")) {

						final String className = ri.activityInfo.name;
						// Only names containing "com.android.mms" get the SMS text. Other names
						// containing "mms" fall through to the general text below.
						intent.putExtra(Intent.EXTRA_TEXT, smsstr);

					} else {

						// This fallback reads REFERRAL_URL again for each package. A twitter
						// package ends up here, for example.
						String getUri = PreferenceManager
								.getDefaultSharedPreferences(
										activity.getApplicationContext())
								.getString(
										"REFERRAL_URL",
										"");

						final String className = ri.activityInfo.name;
						intent.putExtra(Intent.EXTRA_TEXT, getUri);
						intent.setType("text/plain");

					}

					// Add combo to list
					intentList.add(new LabeledIntent(intent, packageName, ri
							.loadLabel(pm), ri.icon));
				}
			}

			// Convert intentList to array
			LabeledIntent[] extraIntents = intentList
					.toArray(new LabeledIntent[intentList.size()]);

			// The labelled intents appear in the chooser alongside the email target. An empty list
			// still starts the chooser with only that target.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
			activity.startActivity(chooserIntent);

			// The dialog is dismissed only after the chooser has been started. If anything above
			// throws, the catch shows the toast and leaves the dialog open.
			dialog.dismiss();

		} catch (Exception e) {
			// Any exception above produces this message, not only a missing app.
			Toast.makeText(activity,
					"No application found to perform this action",
					Toast.LENGTH_LONG).show();
		}

		try {
			// The analytics event is sent after the share attempt, whether it succeeded or failed,
			// and any error while sending it is ignored.
			final Map<String, String> analyticsparams = MapBuilder
					.createEvent("Invite dialog", "Press", "Share Via Post recharge dialog",
							null).build();
			EasyTracker.getInstance(activity).send(analyticsparams);
		} catch (Exception e) {
		}
		
		
	}
}
