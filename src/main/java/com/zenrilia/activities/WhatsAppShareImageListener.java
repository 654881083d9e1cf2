/*
 * Once the share image loads, stores the JSON object's "udf44" value under watsAppShareImageUrl
 * and saves the bitmap as a PNG in the app's cache directory. A failed load writes nothing.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

final class WhatsAppShareImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ActivityMain activity;
	final SharedPreferences.Editor editor;
	final JSONObject jsonObject;

	WhatsAppShareImageListener(ActivityMain activityMain, SharedPreferences.Editor editor,
			JSONObject jsonObject) {
		activity = activityMain;
		this.editor = editor;
		this.jsonObject = jsonObject;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null) {
			editor.putString("watsAppShareImageUrl",
					jsonObject.optString("udf44"));
			editor.commit();

			File cDir = activity.getCacheDir();
			// The fixed name means each load overwrites the previous cached image; PNG is
			// lossless, so quality 100 has no effect.
			File tempFile = new File(cDir, "watsAppShareImage.png");
			try {
				// A failure opening or writing the file is printed and skipped; the preference is
				// already committed by then.
				FileOutputStream fos = new FileOutputStream(tempFile);

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
