/*
 * Builds and shows the main activity's ad dialog, which cannot be closed by touching outside it. A
 * cached ad image is shown with priority; otherwise the message is shown as HTML text with an OK
 * button. Clicks on the image or the OK button go to the activity itself.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.freeb.app.R;

final class AdDialogRunnable implements Runnable {
	final ActivityMain activity;
	final String adMessage;

	AdDialogRunnable(ActivityMain activityMain, String adMessage) {
		activity = activityMain;
		this.adMessage = adMessage;
	}

	@Override
	public final void run() {
		// Any failure, such as a null adMessage or a missing view, abandons the dialog without
		// showing it.
		try {
			// The new dialog replaces the activity's stored reference, which AdDialogCloseListener
			// later cancels.
			activity.adDialog = new Dialog(activity);
			activity.adDialog.setCanceledOnTouchOutside(false);
			// The title feature must be requested before setContentView.
			activity.adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity.adDialog.setContentView(R.layout.custom_dialog_close);
			ImageView adImageView = (ImageView) activity.adDialog.findViewById(R.id.adImageView);
			ImageView closeImageView = (ImageView) activity.adDialog.findViewById(R.id.imageView_close);
			TextView adTextView = (TextView) activity.adDialog.findViewById(R.id.adTextView);
			TextView okButton = (TextView) activity.adDialog.findViewById(R.id.adOkButton);
			closeImageView.setOnClickListener(new AdDialogCloseListener(this));
			// An image loaded earlier by AdBitmapLoadListener wins over the text message, which is
			// then ignored.
			if (activity.adBitmap != null) {
				adImageView.setVisibility(View.VISIBLE);
				adImageView.setImageBitmap(activity.adBitmap);
				activity.adDialog.show();
				adImageView.setOnClickListener(activity);
			} else if (!adMessage.trim().startsWith("http")
					&& !adMessage.trim().startsWith("https")) {
				// Reached only when the trimmed message does not start with "http"; such a message
				// shows no dialog at all.
				adTextView.setVisibility(View.VISIBLE);
				// fromHtml turns the markup into styled text, and LinkMovementMethod makes links
				// in it tappable.
				adTextView.setText(Html.fromHtml(adMessage));
				adTextView.setMovementMethod(LinkMovementMethod.getInstance());
				okButton.setVisibility(View.VISIBLE);
				activity.adDialog.show();
				okButton.setOnClickListener(activity);
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}
}
