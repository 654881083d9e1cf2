package com.zenrilia.activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's tab pager. ActivityMain hands this one pager out under every name its callers
 * use (viewPager, pager, mainTabs, navigator, tabController, tabNavigator, tabPager); the tab
 * verbs they call all select a page, and the adapter getters all return the pager's adapter.
 */
public class MainViewPager extends ViewPager {

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectTab(int position) {
        setCurrentItem(position);
    }

    public void openTab(int position) {
        setCurrentItem(position);
    }

    public void openSection(int position) {
        setCurrentItem(position);
    }

    public void openDeals(int position) {
        setCurrentItem(position);
    }

    public int getSelectedTab() {
        return getCurrentItem();
    }

    public int getCurrentTab() {
        return getCurrentItem();
    }

    public PagerAdapter getTabAdapter() {
        return getAdapter();
    }

    public PagerAdapter getPagerAdapter() {
        return getAdapter();
    }

    public PagerAdapter getSectionAdapter() {
        return getAdapter();
    }
}
