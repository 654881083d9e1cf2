/*
 * Row tag that keeps the text view found once, so recycled rows skip findViewById.
 */
package com.zenrilia.adapters;

import android.widget.TextView;

final class RechargeTypeViewHolder {
    TextView text;
}
