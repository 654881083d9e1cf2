/*
 * Records an impression image once it loads, by appending the URL, action and dynamic text of one
 * entry to three pipe-separated preferences. The entry is chosen by position in the shared array,
 * so position must be a valid index. Current values are read from the default preferences and the
 * new ones written through the given editor.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

final class ImpressionImagesListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ActivityMain activity;
	final SharedPreferences.Editor editor;
	final String[] impressionEntries;
	final int position;

	ImpressionImagesListener(ActivityMain activityMain, SharedPreferences.Editor editor,
			String[] impImgsUrls, int position) {
		activity = activityMain;
		this.editor = editor;
		impressionEntries = impImgsUrls;
		this.position = position;
	}

	// Each entry is "url|action|dynamicText"; every part is appended to its own pipe-separated preference.
	@Override
	public final void onLoadingComplete(String imageUri, android.view.View view, Bitmap bitmap) {
		// Entries that fail to load, or have fewer than three non-trailing-empty parts, are
		// skipped and nothing is written.
		if (bitmap != null && impressionEntries[position].split("\\|").length > 2) {
			// An empty preference gets the part alone so no leading separator appears; otherwise
			// "|" joins it, e.g. stored "u1" and entry "u2|open|Hi" give "u1|u2".
			if (PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString(
					"impression_images_url", "").equals("")) {
				// Each entry needs three parts; split drops trailing empty strings, so "a|x|" has
				// only two and is skipped above.
				editor.putString("impression_images_url",
						impressionEntries[position].split("\\|")[0]);
			} else {
				// Each successful load adds one part to each of the three values, so while no part
				// is empty the k-th item in each list belongs to the same entry.
				editor.putString(
						"impression_images_url",
						PreferenceManager.getDefaultSharedPreferences(
								activity.getApplicationContext()).getString(
								"impression_images_url", "")
								+ "|" + impressionEntries[position].split("\\|")[0]);
			}
			if (PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString(
					"impression_images_action", "").equals("")) {
				editor.putString("impression_images_action",
						impressionEntries[position].split("\\|")[1]);
			} else {
				editor.putString(
						"impression_images_action",
						PreferenceManager.getDefaultSharedPreferences(
								activity.getApplicationContext()).getString(
								"impression_images_action", "")
								+ "|" + impressionEntries[position].split("\\|")[1]);
			}
			if (PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString(
					"impression_images_dynamicText", "").equals("")) {
				editor.putString(
						"impression_images_dynamicText",
						impressionEntries[position].split("\\|")[2]);
			} else {
				editor.putString(
						"impression_images_dynamicText",
						PreferenceManager.getDefaultSharedPreferences(
								activity.getApplicationContext()).getString(
								"impression_images_dynamicText", "")
								+ "|"
								+ impressionEntries[position].split("\\|")[2]);
			}
			// commit writes all three values together and returns only once they are stored,
			// before the next load reads them.
			editor.commit();
		}
	}
}
