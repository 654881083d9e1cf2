/*
 * Caches the four text views of one payment summary row for reuse.
 */
package com.zenrilia.adapters;

import android.widget.TextView;

final class PaymentSummaryHolder
{
	TextView amountView ;
	TextView statusView ;
	TextView accountNumberView ;
	TextView transferTypeView ;

	PaymentSummaryHolder()
	{
	}
}
