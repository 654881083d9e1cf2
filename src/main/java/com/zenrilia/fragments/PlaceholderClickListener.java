/*
 * Click listener that holds a DatacardRechargeFragment but does nothing on click, so any view it
 * is set on ignores taps.
 */
package com.zenrilia.fragments;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener
{
	private final DatacardRechargeFragment target;

	PlaceholderClickListener(final DatacardRechargeFragment target)
	{
		this.target = target;
	}

	@Override
	public final void onClick(final View v)
	{

	}

}
