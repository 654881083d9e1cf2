package com.zenrilia.activities;

import android.graphics.Bitmap;

final class AdBitmapLoadListener extends com.d.a.b.f.c {
	final ActivityMain activity;

	AdBitmapLoadListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void a(Bitmap bitmap) {
		// A null bitmap keeps any ad bitmap stored earlier.
		if (bitmap != null) {
			activity.adBitmap = bitmap;
		}
	}
}
