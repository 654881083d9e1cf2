/*
 * Rebuilds the recent-recharge list each time the fragment back stack changes. It reads
 * suggestions fresh from the database into the fragment's rechargeItems, then redraws up to ten
 * rows.
 */
package com.zenrilia.fragments;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zenrilia.database.AppDatabase;

import java.util.Collections;

final class BackStackChangedListener implements FragmentManager.OnBackStackChangedListener {
   final RechargeFragment2 fragment;

   BackStackChangedListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onBackStackChanged() {
      try {
         AppDatabase db = new AppDatabase(this.fragment.mContext);
         this.fragment.rechargeItems = db.getAllRechargeSuggestions();
         // The database is closed right after the read; from here on the list is used only in
         // memory.
         db.close();
         if(this.fragment.rechargeItems != null && this.fragment.rechargeItems.size() > 0) {
            this.fragment.recentCard.setVisibility(View.GONE);
            this.fragment.noRecentText.setVisibility(View.GONE);
            // Reverses the database order in place before any row is drawn, so row i comes from
            // the reversed list.
            Collections.reverse(this.fragment.rechargeItems);
            this.fragment.recContainer.removeAllViews();
            // Caps the rows at ten. With 14 saved suggestions, visibleCount is 10 and
            // addRecentItem runs for positions 0 to 9.
            if(this.fragment.rechargeItems.size() > 10) {
               this.fragment.visibleCount = 10;
            } else {
               this.fragment.visibleCount = this.fragment.rechargeItems.size();
            }

            this.fragment.recentCard.setVisibility(View.VISIBLE);

            for(int i = 0; i < this.fragment.visibleCount; ++i) {
               this.fragment.addRecentItem(i);
            }
         } else {
            // A null or empty result hides the card and shows the no-recent text; any exception
            // leaves the views as they were.
            this.fragment.recentCard.setVisibility(View.GONE);
            this.fragment.noRecentText.setVisibility(View.VISIBLE);
         }
      } catch (Exception e) {
      }

   }
}
