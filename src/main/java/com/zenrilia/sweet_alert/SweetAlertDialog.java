package com.zenrilia.sweet_alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import in.freeb.app.R;

/**
 * A plain alert dialog: a message, a confirm button and an optional cancel button. The confirm
 * listener is given the dialog; without one the confirm button dismisses it.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	private final TextView contentView;
	private final Button confirmButton;
	private final Button cancelButton;
	private SweetAlertClickListener confirmClickListener;

	public SweetAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sweet_alert_dialog);
		contentView = (TextView) findViewById(R.id.content_text);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public SweetAlertDialog setContentText(String text) {
		contentView.setText(text);
		return this;
	}

	/**
	 * The app's colours: white card, message in the text colour, confirm button in the brand
	 * colour with white text.
	 */
	public SweetAlertDialog applyDefaultStyle() {
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.White)));
		}
		confirmButton.setBackgroundColor(getContext().getResources().getColor(R.color.newFreeBColor));
		confirmButton.setTextColor(getContext().getResources().getColor(R.color.White));
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmButton.setText(text);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(SweetAlertClickListener listener) {
		confirmClickListener = listener;
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton && confirmClickListener != null) {
			confirmClickListener.onClick(this);
		} else {
			dismiss();
		}
	}
}
