/*
 * Supplies one PlansFragment per entry of the planTypes list in ActivityTariffPlans, each given
 * the shared tariff JSON and its own plan type as arguments.
 */
package com.zenrilia.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenrilia.fragments.PlansFragment;

public final class TariffPagerAdapter extends FragmentPagerAdapter {

    private final String[] tabTitles = new String[]{"Home", "Earn Rs 20", "Offers", "Greetz", "In progress",
            "Contest", "Deals", "Special offers", "Portal", "Jokes", "Recharge", "Twitter",
            "Top Videos"};

    final ActivityTariffPlans plans;

    public TariffPagerAdapter(ActivityTariffPlans plans, FragmentManager fm) {
        super(fm);
        this.plans = plans;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles and count both come from planTypes, so pager positions match list indices.
        return this.plans.planTypes.get(position);
    }

    @Override
    public final int getCount() {
        return this.plans.planTypes.size();
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so later
     * changes to tariffPlansJson do not reach fragments already created.
     */
    @Override
    public final Fragment getItem(int position) {

        Bundle args = new Bundle();
        args.putString("tariff_plans_json", this.plans.tariffPlansJson);
        args.putString("plan_type", this.plans.planTypes.get(position));
        PlansFragment homeFragment = new PlansFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

}
