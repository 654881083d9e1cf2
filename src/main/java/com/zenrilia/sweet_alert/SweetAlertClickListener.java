package com.zenrilia.sweet_alert;

/**
 * Called when a button of a SweetAlertDialog is tapped, with the dialog itself.
 */
public interface SweetAlertClickListener {
	void onClick(SweetAlertDialog dialog);
}
