/*
 * Holds the child views of one deals row. They are looked up once when the row is inflated and
 * kept in the row's tag, so recycled rows skip findViewById.
 */
package com.zenrilia.deals;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    public TextView titleView;
    public TextView categoryView;
    public TextView amountView;
    public RelativeLayout fullView;
    public FrameLayout amountFrame;
    public ImageView selectIcon;
    public ImageView promoImage;
    public ImageView maskImage;
    public ImageView categoryIcon;
    public LinearLayout selectLayout;
    public TextView tcView;
}
