/*
 * Feeds a navigation drawer's expandable list with three kinds of group rows. Position 0 is a
 * title header and position 1 a panel of section shortcuts with click listeners. Every later
 * position is a titled row with an icon, except position 9, which shows three menu buttons
 * instead. Each row's subviews are found once at inflation and cached in a SectionViews tag for
 * reuse. setSelectedPosition stores a selected group and child, which decide which rows get their
 * group icon, and then notifies the list. Child rows come from a map keyed by group, although
 * getChildrenCount reports none.
 */
package com.zenrilia.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.SenderLedgerActivity;
import com.zenrilia.dataobjects.MenuGroup;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.AppVariant;

import in.freeb.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * A bridge adapter for navigation drawer item list
 */
@SuppressWarnings("ALL")
public final class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    /**
     * Points at the expand icon of the most recently inflated single-row header; each new
     * inflation of that layout overwrites it.
     */
    ImageView arrowIcon;
    Context context;
    /**
     * groups drives the row count and order. childrenMap is keyed by the MenuGroup objects
     * themselves, so getChild needs the same instances that are in groups.
     */
    private List<MenuGroup> groups;
    private HashMap<MenuGroup, List<String>> childrenMap;
    /**
     * A value of -1 in selectedGroup or selectedChild means nothing is selected; within this class
     * only setSelectedPosition changes them.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;
    private int grayColor = Color.parseColor("#676767");

    public ExpandableMenuAdapter(Context context, List<MenuGroup> groups, HashMap<MenuGroup, List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = children;
    }

    /**
     * Looks up the group's list in childrenMap and then the child. A group missing from the map
     * makes the first get return null, and the call then throws.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.childrenMap.get(this.groups.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_single_view, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.textViewList);

        convertView.findViewById(R.id.image);

        if (selectedGroup == -1 || selectedChild == -1 || groupPosition != selectedGroup || selectedChild != childPosition) { // every child except the currently selected one

            setGroupIcon(txtListChild, null);

        }

        txtListChild.setText(childText);
        return convertView;

    }

    /**
     * Reports no children for any group, so the list asks for no child rows, and getGroupView
     * hides the expand icon.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups != null ? this.groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Position 0 maps to type 0, position 1 to type 1, and every other position, including 9, to
     * type 2. Values must stay below getGroupTypeCount so that recycled views match the layout
     * inflated for their type.
     */
    @Override
    public int getGroupType(int groupPosition) {

        int viewType = 0;

        if (groupPosition == 0) {
            viewType = 0;
        } else if (groupPosition == 1) {
            viewType = 1;
        } else {
            viewType = 2;
        }

        return viewType;

    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * The fields are set before notifying so the redraw reads the new selection. If
     * notifyDataSetInvalidated throws, notifyDataSetChanged is tried and the exception is logged.
     */
    public void setSelectedPosition(int groupPosition, int childPosition) {
        this.selectedGroup = groupPosition;
        this.selectedChild = childPosition;

        try {
            notifyDataSetInvalidated();
        } catch (Exception e) {
            notifyDataSetChanged();
            ErrorLogger.logException(e);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The type picks both the layout to inflate and which SectionViews fields are filled. Type
        // 0 fills only titleView; type 1 fills the section layouts and the arrow; type 2 fills the
        // title, the icon, the divider and the three menu views.
        int type = getGroupType(groupPosition);

        final MenuGroup group = (MenuGroup) getGroup(groupPosition);

        SectionViews views;

        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            views = new SectionViews();

            if (type == 0) {
                // first section header
                convertView = layoutInflater.inflate(R.layout.navigation_drawer_first_row, parent, false);
                views.titleView = (TextView) convertView.findViewById(R.id.tv_drawer_first_row);
                views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                convertView.setTag(views);

            } else if (type == 1) {
                // second section header
                convertView = layoutInflater.inflate(R.layout.second_row_slide_drawer, parent, false);
                views.walletLayout = (LinearLayout) convertView.findViewById(R.id.wallet_layout);
                views.rechargeLayout = (LinearLayout) convertView.findViewById(R.id.recharge_layout);
                views.offerLayout = (LinearLayout) convertView.findViewById(R.id.offer_layout);
                views.dealsLayout = (LinearLayout) convertView.findViewById(R.id.deals_layout);
                views.transactionLayout = (LinearLayout) convertView.findViewById(R.id.transection_layout);
                views.moreLayout = (LinearLayout) convertView.findViewById(R.id.more_layout);
                views.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_below);
                views.arrowView = (ImageView) convertView.findViewById(R.id.more_recharge);
                convertView.setTag(views);

            } else {
                // other section headers
                convertView = layoutInflater.inflate(R.layout.navigation_drawer_single_row, parent, false);
                views.titleView = (TextView) convertView.findViewById(R.id.tv_drawer_itemname);
                views.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
                views.dividerLayout = (LinearLayout) convertView.findViewById(R.id.divider_layout);
                views.expandIcon = (ImageView) convertView.findViewById(R.id.iv_drawer_expandable_icon);
                this.arrowIcon = views.expandIcon;
                views.facebookMenu = (LinearLayout) convertView.findViewById(R.id.facebook_menu);
                views.twitterMenu = (LinearLayout) convertView.findViewById(R.id.twitter_menu);
                views.googlePlusMenu = (LinearLayout) convertView.findViewById(R.id.google_plus_menu);
                convertView.setTag(views);

            }
        } else {

            // A recycled view keeps the SectionViews tag set when it was inflated, which avoids
            // repeated findViewById calls; this relies on the list offering a view of the same
            // type.
            views = (SectionViews) convertView.getTag();
        }

        // Group 9 is type 2, so it uses the single-row layout but hides mainLayout and shows the
        // divider row with its three menu listeners. It still falls through to the type-2 title
        // and icon code below.
        if (groupPosition == 9) {
            views.dividerLayout.setVisibility(View.VISIBLE);
            views.mainLayout.setVisibility(View.GONE);
            views.facebookMenu.setOnClickListener(new ParentRefreshClickListener(this));
            views.twitterMenu.setOnClickListener(new ContactClickListener(this));
            views.googlePlusMenu.setOnClickListener(new ShareAppClickListener(this));
        } else if (type == 2) {
            // Other type-2 rows undo group 9's setup, because a recycled view may last have shown
            // group 9.
            views.dividerLayout.setVisibility(View.GONE);
            views.mainLayout.setVisibility(View.VISIBLE);
            views.facebookMenu.setOnClickListener(null);
            views.twitterMenu.setOnClickListener(null);
            views.googlePlusMenu.setOnClickListener(null);
        }

        if (type == 0) {
            views.titleView.setText(group.getTitle());
        } else if (type == 1) {

            // New listener objects are attached on every bind, each given this adapter; the more
            // toggle also gets this row's views.
            views.walletLayout.setOnClickListener(new SectionZeroClickListener(this));
            views.rechargeLayout.setOnClickListener(new SectionOneClickListener(this));
            views.offerLayout.setOnClickListener(new SectionFourClickListener(this));
            views.moreLayout.setOnClickListener(new ExpandToggleClickListener(this, views));
            views.dealsLayout.setOnClickListener(new SectionTwoClickListener(this));
            views.transactionLayout.setOnClickListener(new SectionFiveClickListener(this));

            if (AppConstants.flavor == AppVariant.FOKAT) {
                views.transactionLayout.setVisibility(View.GONE);
            } else {
                views.transactionLayout.setVisibility(View.VISIBLE);
            }

        } else {

            views.titleView.setText(group.getTitle());

            // getChildrenCount always returns 0, so this always hides the icon, and nothing here
            // makes it visible again.
            if (getChildrenCount(groupPosition) <= 0) {
                views.expandIcon.setVisibility(View.GONE);
            }

            // A selectedGroup of 1 counts as no selection here, since group 1 is the type-1 row.
            // For example, with selectedGroup 4, groups 2, 3 and 5 onward get their icon and group
            // 4 does not.
            if (selectedGroup == -1 || selectedGroup == 1 || groupPosition != selectedGroup) { // every group except the currently selected one

                setGroupIcon(views.titleView, group);

            }

        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when groups change, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sets the group's icon resource as the left compound drawable at its intrinsic size; a null
     * group leaves the view unchanged.
     */
    private static void setGroupIcon(TextView group, MenuGroup menuGroup) {
        if (menuGroup != null) {
            group.setCompoundDrawablesWithIntrinsicBounds(menuGroup.getIconResId(), 0, 0, 0);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    // to refresh data manually
    public void refreshData() {

        // Exceptions from AppUtils.refreshData are logged rather than passed to the caller.
        try {
            AppUtils.refreshData(context);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    // rotates the arrow icon between the given angles
    protected static void rotateArrow(ImageView arrowIcon, float from, float to) {

        // The rotation pivots on the view's center, at 0.5 of its width and height. fillAfter
        // keeps the end angle once the 300 ms run ends, so rotateArrow(icon, 0, 180) leaves the
        // arrow turned over.
        RotateAnimation rotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        rotate.setFillEnabled(true);
        rotate.setDuration(300); // in millis

        arrowIcon.setAnimation(rotate);
        arrowIcon.startAnimation(rotate);

    }

    // opens the history page or the ledger for the tapped drawer section
    static void openHistory(ExpandableMenuAdapter adapter, int section) {

        // One intent to the web view activity serves sections 0, 1, 2 and 4, each with its own
        // history tag and a page URL from AppUtils.buildUrl; section 1 also copies the URL into
        // history_url. Section 5 starts the ledger activity with its own intent, and section 3 or
        // any other value does nothing.
        try {
            Intent intent = new Intent(adapter.context, OpenURLInWebViewActivity.class);
            switch (section) {
                case 0:
                    intent.putExtra("historyIntentTag", "fetchTranxHistory?");
                    intent.putExtra("url", AppUtils.buildUrl(adapter.context, "fetchTranxHistoryPage?"));
                    intent.putExtra("isFromProductDetail", true);
                    adapter.context.startActivity(intent);
                    break;
                case 1:
                    intent.putExtra("historyIntentTag", "rechargeTranxHistory?");
                    String historyUrl = AppUtils.buildUrl(adapter.context, "rechargeTranxHistoryPage?");
                    intent.putExtra("url", historyUrl);
                    intent.putExtra("isFromProductDetail", true);
                    intent.putExtra("history_url", historyUrl);
                    adapter.context.startActivity(intent);
                    break;
                case 2:
                    // Under the INDO flavor, section 2 gets the same offers extras as section 4;
                    // other flavors get the deals history.
                    if (AppConstants.flavor == AppVariant.INDO) {
                        intent.putExtra("historyIntentTag", "offersTranxHistory?");
                        intent.putExtra("url", AppUtils.buildUrl(adapter.context, "offersTranxHistoryPage?"));
                        intent.putExtra("isFromProductDetail", true);
                        adapter.context.startActivity(intent);
                    } else {
                        intent.putExtra("historyIntentTag", "dealsTranxHistory?");
                        intent.putExtra("url", AppUtils.buildUrl(adapter.context, "dealsTranxHistoryPage?"));
                        intent.putExtra("isFromProductDetail", true);
                        adapter.context.startActivity(intent);
                    }
                    break;
                case 4:
                    intent.putExtra("historyIntentTag", "offersTranxHistory?");
                    intent.putExtra("url", AppUtils.buildUrl(adapter.context, "offersTranxHistoryPage?"));
                    intent.putExtra("isFromProductDetail", true);
                    adapter.context.startActivity(intent);
                    break;
                case 5:
                    adapter.context.startActivity(new Intent(adapter.context, SenderLedgerActivity.class));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
