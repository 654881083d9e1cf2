/*
 * Feeds the tour pages to a ViewPager with a fixed count of five, so only indexes 0 to 4 are
 * requested. Each page is a new screen fragment built from its index, and the state adapter may
 * drop off-screen fragments and rebuild them through getItem.
 */
package com.zenrilia.take_a_tour;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class TourPagerAdapter extends FragmentStatePagerAdapter {
  Context context;

  public TourPagerAdapter(final Context context, final FragmentManager fragmentManager) {
    super(fragmentManager);
    this.context = context;
  }

  @Override
  public final Fragment getItem(int position) {
    return TourScreenFragment.newInstance(position);
  }

  @Override
  public final int getCount() {
    return 5;
  }

}
