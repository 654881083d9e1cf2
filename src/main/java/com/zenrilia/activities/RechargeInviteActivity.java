/*
 * Shows a dialog that back and outside touches cannot close, sized to at least 95% of the visible
 * window width. The dialog shows three texts taken from the "dialogDetails" extra and offers a
 * dismiss icon plus three share buttons. The share and dismiss handlers are separate listener
 * objects, each built with this activity, and some of them also receive the dialog.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.freeb.app.R;

public class RechargeInviteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Rect rect = new Rect();
		Window window = getWindow();                         		
		// rect is filled with the window's visible display area. On a frame 1080 pixels wide,
		// layoutWidth is (int)(1080 * 0.95f) = 1026.
		window.getDecorView().getWindowVisibleDisplayFrame(rect);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.activity_post_recharge_dialog, null);
		int layoutWidth = (int)(rect.width() * 0.95f);
		v.setMinimumWidth(layoutWidth);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		ImageView ic_dismiss = (ImageView)dialog.findViewById(R.id.ic_dismiss);

		TextView upperTitle = (TextView)dialog.findViewById(R.id.upper_title);
		try {
			// The pipe is escaped because split takes a regex. "A|B|C" puts A, B and C into the
			// three views. With "A|B", index 2 throws and is caught, so the offer view keeps its
			// layout text, and a missing extra leaves all three unchanged.
			upperTitle.setText(this.getIntent().getStringExtra("dialogDetails").split("\\|")[0]);
		}
		catch (Exception e) {

		}
		TextView dialogTitle = (TextView)dialog.findViewById(R.id.description);
		try {
			dialogTitle.setText(this.getIntent().getStringExtra("dialogDetails").split("\\|")[1]);
		}
		catch (Exception e) {

		}
		TextView offer = (TextView)dialog.findViewById(R.id.offer_text);
		try {
			offer.setText(this.getIntent().getStringExtra("dialogDetails").split("\\|")[2]);
		}
		catch (Exception e) {

		} 

		ic_dismiss.setOnClickListener(new RechargeInviteDismissListener(RechargeInviteActivity.this, dialog));

		ImageView watsAppButton = (ImageView)dialog.findViewById(R.id.watsAppButton);
		ImageView shareButton = (ImageView)dialog.findViewById(R.id.shareButton);
		ImageView facebooksButton = (ImageView)dialog.findViewById(R.id.facebooksButton);

		facebooksButton.setOnClickListener(new RechargeInviteShareListener(RechargeInviteActivity.this));
		shareButton.setOnClickListener(new ReferralShareClickListener(RechargeInviteActivity.this,dialog));
		watsAppButton.setOnClickListener(new WhatsAppShareClickListener(RechargeInviteActivity.this,dialog));

		dialog.setOnDismissListener(new RechargeInviteDismissListener2(RechargeInviteActivity.this));
		try {
			// A failure while showing the dialog is swallowed, leaving the activity open with no
			// dialog.
			dialog.show();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
