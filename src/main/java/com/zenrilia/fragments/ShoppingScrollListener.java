/*
 * Scroll listener for the shopping RecyclerView that hands the layout manager and swipe layout to
 * EndlessScrollListener; it overrides nothing and only keeps the fragment reference.
 */
package com.zenrilia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.zenrilia.listeners.EndlessScrollListener;

final class ShoppingScrollListener extends EndlessScrollListener
	{
		final ShoppingListFragment fragment;

		ShoppingScrollListener(ShoppingListFragment shoppinglistfragment,
				LinearLayoutManager layoutmanager,
				SwipeRefreshLayout swiperefreshlayout) {
			super(layoutmanager, swiperefreshlayout);
			fragment = shoppinglistfragment;
		}
	}
