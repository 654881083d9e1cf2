package com.zenrilia.shortcuts;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one offer cell in the shortcut grid, kept in the cell's tag.
 */
final class ViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView categoryView;
	TextView priceView;
}
