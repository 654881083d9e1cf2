/*
 * Keeps the selectedPlanType of ActivityTariffPlans in step with the page the ViewPager shows.
 */
package com.zenrilia.activities;

import android.support.v4.view.ViewPager;

final class TariffPageChangeListener implements
        ViewPager.OnPageChangeListener {

    final ActivityTariffPlans plans;

    TariffPageChangeListener(ActivityTariffPlans plans) {
        super();
        this.plans = plans;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // The page index maps directly into planTypes, the list TariffPagerAdapter uses for its
        // pages, so page 2 selects planTypes.get(2).
        this.plans.selectedPlanType = this.plans.planTypes.get(arg0);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
