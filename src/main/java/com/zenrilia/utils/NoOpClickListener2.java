/*
 * Dialog click handler whose click does nothing at all.
 */
package com.zenrilia.utils;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface argOne, int argNumber) { }
}
