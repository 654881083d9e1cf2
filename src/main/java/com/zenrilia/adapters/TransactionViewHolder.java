/*
 * Caches the row views that `TransactionAdapter` finds once per inflated layout and stores in its
 * tag, so recycled rows reuse them.
 */
package com.zenrilia.adapters;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TransactionViewHolder
{
  TextView ifscView;
  TextView mobileView;

  TextView transactionIdView;
  TextView dateTimeView;
  TextView amountView;
  TextView runningBalanceView;
  TextView remarksView;
  TextView accountNoView;
  LinearLayout ifscOverlay;

  TextView creditDebitView;
  FrameLayout colourBackground;

}
