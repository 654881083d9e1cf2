/*
 * Dialog button listener with an empty onClick, used for the OK button in AlertUtils.
 */
package com.zenrilia.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
