/*
 * Keeps the main screen consistent with the ViewPager's current page. Both the scroll-state and
 * selection callbacks first pop the whole fragment back stack, so fragments pushed inside a tab
 * are cleared when the page changes. Scroll-state changes maintain activity.isScrolling, which
 * onPageSelected reads to decide whether a logged-out user gets a restarted ActivityMain.
 * Selection then syncs the tab indicator, expands the app bar, shows the bottom navigation only on
 * OFFERS and applies that tab's banner settings from ActivityMain.configStrings. Each step sits in
 * its own try block, so one failure does not skip the steps after it.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.reporting.errors.ErrorLogger;

import in.freeb.app.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityMain activity;

    TabPageChangeListener(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * Tracks scroll-state transitions. Going from state 1 to 2 sets isScrolling and going from 2
     * to 0 clears it, so the flag is true from the moment a drag starts settling until the pager
     * comes to rest.
     */
    public final void onPageScrollStateChanged(int state) {
        try {
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            // popBackStackImmediate pops synchronously, so the count drops on each pass, and the
            // loop empties the back stack before the state logic runs.
            while (fragmentManager.getBackStackEntryCount() != 0) {
                fragmentManager.popBackStackImmediate();
            }
            // For a swipe reported as 1, then 2, then 0, the 1→2 call sets the flag and the 2→0
            // call clears it. A change that goes straight from 0 to 2 matches neither pair and
            // leaves the flag unchanged.
            if (this.activity.previousPageState == 1 && state == 2) {
                this.activity.isScrolling = true;
            } else if (this.activity.previousPageState == 2 && state == 0) {
                this.activity.isScrolling = false;
            }
            // previousPageState is updated on every call, including ones that change no flag, so
            // the next call compares against the latest state.
            this.activity.previousPageState = state;
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        try {
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            // Clears the back stack the same way as on scroll-state changes, so the selected tab
            // starts at its root fragment; failures here are ignored.
            while (fragmentManager.getBackStackEntryCount() != 0) {
                fragmentManager.popBackStackImmediate();
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        // Offline status is reported on every selection, before any other work, and the remaining
        // steps still run afterwards.
        if (!com.zenrilia.utils.AppUtils.isNetworkAvailable()) {
            this.activity.handleNoConnection();
        }
        try {
            // Only a logged-out user, after the splash has finished, and while isScrolling is
            // true, triggers the restart. The inner network check repeats the outer one, so the
            // handleNoConnection branch runs only if connectivity drops between the two calls.
            if (this.activity.isSplashFinished && com.zenrilia.utils.AppUtils.isNetworkAvailable() && !this.activity.isLoggedIn && this.activity.isScrolling) {
                if (!com.zenrilia.utils.AppUtils.isNetworkAvailable()) {
                    this.activity.handleNoConnection();
                } else {
                    Intent intent = new Intent(this.activity.context, ActivityMain.class);
                    // Uses the same fixed flag value that RefreshClickListener uses when it
                    // restarts ActivityMain.
                    intent.setFlags(335544320);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        try {
            // Keeps the TabLayout indicator in step when the page changes by swipe. getTabAt
            // returns null for a position with no tab, and the catch absorbs the resulting
            // exception.
            this.activity.tabLayout.getTabAt(position).select();
        }
        catch (Exception exception) {
            // empty catch block
        }
        try {
            // Sends a fake fling with a negative vertical velocity and consumed set to true
            // through the app bar's behavior, which moves the app bar back toward its expanded
            // position on each tab change. A layout whose behavior is not an AppBarLayout.Behavior
            // fails the cast, and the empty catch ignores it.
            AppBarLayout appBarLayout = (AppBarLayout)this.activity.findViewById(R.id.appBarLayout);
            ((AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).getBehavior()).onNestedFling(this.activity.scrollTarget, appBarLayout, null, 0.0f, -1000.0f, true);
        }
        catch (Exception exception) {
            // empty catch block
        }
        try {
            // The bottom navigation is visible only on the OFFERS tab, where it is first collapsed
            // with close(true). Every other tab sets it to GONE.
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("OFFERS")) {
                try {
                    this.activity.bottomNavigation.close(true);
                }
                catch (Exception exception) {
                    // empty catch block
                }
                this.activity.bottomNavigation.setVisibility(View.VISIBLE);
            } else {
                this.activity.bottomNavigation.setVisibility(View.GONE);
            }
        }
        catch (Exception exception) {
            ErrorLogger.logException(exception);
        }
        try {
            // The contact upload bar is hidden on every selection; the INVITE branch below only
            // ever sets it to GONE again.
            this.activity.contactUploadBar.setVisibility(View.GONE);
        }
        catch (Exception exception) {
            // empty catch block
        }
        // Each tab's banner settings are stored as pipe-separated values: visible|text|color|link
        try {
            // Each tab name picks a fixed configStrings index: HOME 0, OFFERS 1, IN PROGRESS 2,
            // INVITE 3, CONTEST 4, DEALS 5, SPL. OFFERS 6, PORTAL 7, JOKES 8, RECHARGE 9. Names
            // match ignoring case, and each branch returns, so only the first match applies.
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("OFFERS")) {
                try {
                    // Index 1 is read directly: a null configStrings or one with fewer than two
                    // entries throws into the inner catch, leaving banner state and padding as
                    // they were. The value "true|Hi|#00AA00|x" splits into four parts; a value
                    // with fewer parts throws after the earlier fields have already been
                    // overwritten.
                    String[] bannerConfig = ActivityMain.configStrings[1].split("\\|");
                    this.activity.isBannerVisible = bannerConfig[0];
                    this.activity.bannerText = bannerConfig[1];
                    this.activity.bannerColor = bannerConfig[2];
                    this.activity.bannerLink = bannerConfig[3];
                    // Only the exact lowercase text true shows the banner; any other value, such
                    // as TRUE, takes the hide path.
                    if (this.activity.isBannerVisible.equals("true")) {
                        this.activity.showBanner();
                        // OFFERS resets the pager's bottom padding to zero even while the banner
                        // shows.
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                    } else {
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        // When hidden, bannerPadding goes on the bottom navigation's left, right
                        // and bottom edges, with zero at the top.
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("DEALS")) {
                try {
                    // The guard covers null and empty arrays only. With one to five entries, index
                    // 5 is out of range, and the inner catch leaves the banner unchanged.
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[5].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        // DEALS resets the pager padding to zero before showing the banner, so no
                        // space is reserved below the page.
                        if (this.activity.isBannerVisible.equals("true")) {
                            ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                            this.activity.showBanner();
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("HOME")) {
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[0].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            // HOME shows the banner without setting pager padding, so the bottom
                            // padding left by the previous tab stays in place.
                            this.activity.showBanner();
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("IN PROGRESS")) {
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[2].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            this.activity.showBanner();
                            // From IN PROGRESS onward, a shown banner pads the pager bottom by
                            // getBannerHeight.
                            ActivityMain.viewPager.setPadding(0, 0, 0, this.activity.getBannerHeight());
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("INVITE")) {
                try {
                    // INVITE hides the upload bar again when isUploadContact is false or unset; it
                    // was already hidden earlier in this method.
                    if (!this.activity.sharedPreferences.getBoolean("isUploadContact", false)) {
                        this.activity.contactUploadBar.setVisibility(View.GONE);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[3].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            this.activity.showBanner();
                            ActivityMain.viewPager.setPadding(0, 0, 0, this.activity.getBannerHeight());
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("CONTEST")) {
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[4].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            // CONTEST sets the pager padding before calling showBanner, the
                            // reverse of the order used in the IN PROGRESS, INVITE and later
                            // branches.
                            ActivityMain.viewPager.setPadding(0, 0, 0, this.activity.getBannerHeight());
                            this.activity.showBanner();
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("SPL. OFFERS")) {
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[6].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            this.activity.showBanner();
                            ActivityMain.viewPager.setPadding(0, 0, 0, this.activity.getBannerHeight());
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("PORTAL")) {
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[7].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            this.activity.showBanner();
                            ActivityMain.viewPager.setPadding(0, 0, 0, this.activity.getBannerHeight());
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("JOKES")) {
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[8].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            this.activity.showBanner();
                            ActivityMain.viewPager.setPadding(0, 0, 0, this.activity.getBannerHeight());
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            if (ActivityMain.tabNames.get(position).equalsIgnoreCase("RECHARGE")) {
                try {
                    if (ActivityMain.configStrings != null && ActivityMain.configStrings.length > 0) {
                        String[] bannerConfig = ActivityMain.configStrings[9].split("\\|");
                        this.activity.isBannerVisible = bannerConfig[0];
                        this.activity.bannerText = bannerConfig[1];
                        this.activity.bannerColor = bannerConfig[2];
                        this.activity.bannerLink = bannerConfig[3];
                        if (this.activity.isBannerVisible.equals("true")) {
                            this.activity.showBanner();
                            ActivityMain.viewPager.setPadding(0, 0, 0, this.activity.getBannerHeight());
                            return;
                        }
                        this.activity.bannerView.setVisibility(View.GONE);
                        ActivityMain.viewPager.setPadding(0, 0, 0, 0);
                        this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
                    }
                }
                catch (Exception exception) {
                    // Only this branch prints its stack trace; the other banner branches ignore
                    // their failures without output.
                    exception.printStackTrace();
                }
                return;
            }
            // Tabs with no banner mapping hide the banner and reset padding, the same as a mapped
            // tab whose visible flag is not true.
            this.activity.bannerView.setVisibility(View.GONE);
            ActivityMain.viewPager.setPadding(0, 0, 0, 0);
            this.activity.bottomNavigation.setPadding(this.activity.bannerPadding, 0, this.activity.bannerPadding, this.activity.bannerPadding);
        }
        catch (Exception exception) {
            // Exceptions outside the inner blocks are logged here, such as a position that has no
            // entry in tabNames.
            ErrorLogger.logException(exception);
        }
    }
}
