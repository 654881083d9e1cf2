/*
 * Supplies a fixed set of six pager pages, built on demand by position. Position 5 is the mobile
 * number step, created with the coordinator layout passed in. Every other position is a tour
 * screen built from its index.
 */
package com.zenrilia.take_a_tour;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public final class TourStatePagerAdapter extends FragmentStatePagerAdapter {
	Context context;
	CoordinatorLayout coordinator;
	public TourStatePagerAdapter(Context context, FragmentManager fragmentManager,CoordinatorLayout coordinator) {
		super(fragmentManager);
		this.context = context;
		this.coordinator=coordinator;
	}


	@Override
	public final Fragment getItem(int position) {
		if(position==5){
			return MobileNumberFragment.newInstance(position,coordinator);
		}else{
			return TourScreenFragment.newInstance(position);
		}

	}

	/**
	 * The body is empty, so the superclass's removal of fragments that scroll out of range is
	 * skipped for every page.
	 */
	@Override
	public final void destroyItem(ViewGroup collection, int position, Object view) {
	}

	@Override
	public final int getCount() {
		return 6;
	}
	
}
