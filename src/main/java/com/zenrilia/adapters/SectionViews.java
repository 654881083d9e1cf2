/*
 * Holds the view references for one menu row, so they are looked up once and shared with that
 * row's click listeners. Its fields cover several row layouts, grouped as the comments below
 * describe. ExpandToggleClickListener reads arrowView and contentLayout to turn the arrow and
 * animate the section open or closed.
 */
package com.zenrilia.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SectionViews {

    TextView titleView;
    ImageView iconView;
    ImageView arrowView;

    LinearLayout section0Layout;
    LinearLayout section1Layout;
    LinearLayout section2Layout;
    LinearLayout section3Layout;
    LinearLayout section4Layout;
    LinearLayout section5Layout;
    LinearLayout section6Layout;
    LinearLayout section7Layout;
    LinearLayout section8Layout;
    LinearLayout section9Layout;
    LinearLayout section10Layout;

    /**
     * The part that ExpandToggleClickListener shows and hides; its measured height sets how long
     * the animation runs.
     */
    LinearLayout contentLayout;

    // second_row_slide_drawer: one layout per drawer entry
    LinearLayout walletLayout;
    LinearLayout rechargeLayout;
    LinearLayout offerLayout;
    LinearLayout dealsLayout;
    LinearLayout transactionLayout;
    LinearLayout moreLayout;

    // navigation_drawer_single_row: the row, the divider row and its social menus
    LinearLayout mainLayout;
    LinearLayout dividerLayout;
    ImageView expandIcon;
    LinearLayout facebookMenu;
    LinearLayout twitterMenu;
    LinearLayout googlePlusMenu;
}
