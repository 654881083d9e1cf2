package com.zenrilia.adapters;

import android.widget.TextView;

/**
 * View Holder helper class to show items
 */

final class RechargeTypeHolder {
    /**
     * Looked up once per inflated row, so a recycled row skips findViewById.
     */
    TextView label;
}
