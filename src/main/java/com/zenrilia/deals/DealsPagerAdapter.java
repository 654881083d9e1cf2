/*
 * Feeds the deals pager from the list the activity builds, serving fragments by position and
 * counting them from that list. The list is kept by reference, so the activity's additions show
 * after notifyDataSetChanged. destroyItem has an empty body, so pages are not detached when they
 * leave the pager.
 */
package com.zenrilia.deals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

final class DealsPagerAdapter extends FragmentPagerAdapter {
	  final DealsActivityRecharge activity;
	  private List<DealsFragment> fragments;
	 
	  public DealsPagerAdapter(
	    @SuppressWarnings("hiding") final DealsActivityRecharge activity,
	    FragmentManager fm,
	    List <DealsFragment> fragments) {
	    super(fm);
	    this.activity = activity;
	    this.fragments = fragments;
	  }
	  public final void destroyItem(ViewGroup container, int position, Object object){}
	  public final Fragment getItem(int position) {
	    return fragments.get(position);
	  }
	 
	  @Override
	  public final int getCount() {
	    return fragments.size();
	  }


	}
