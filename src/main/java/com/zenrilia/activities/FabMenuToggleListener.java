/*
 * Handles the floating action menu opening and closing. On close it only restores the plain menu
 * icon. On open it sends two analytics hits, shows the cross icon and reloads the recent recharges
 * from the database into a field on the activity. That list is reversed in place and capped at
 * four entries, and each shown entry styles one button by its type and gets a click listener
 * chosen by how many entries are shown. The animation reset, the analytics calls and the database
 * load each sit in their own catch, so a failure in one does not skip the others.
 */
package com.zenrilia.activities;

import android.graphics.Color;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Swaps the recharge FAB menu icon on toggle and, when opened, fills the menu with up to four recent recharges.
 */
final class FabMenuToggleListener implements com.github.clans.fab.FloatingActionMenu.OnMenuToggleListener {
    /**
     * The owning activity. This listener keeps no state of its own. Every view, the
     * recent-recharge list and the analytics context it uses are read from or written to this
     * activity's fields.
     */
    final ActivityMain activity;

    /**
     * Only stores the reference. The menu, its icon view and the five buttons are dereferenced
     * only inside onMenuToggle, so they need to exist by the time the menu is first toggled, not
     * when this object is built.
     */
    FabMenuToggleListener(ActivityMain main) {
        this.activity = main;
    }

    /**
     * The menu calls this with opened true when it expands and false when it collapses. Nothing is
     * returned. The result is the icon drawable, the button labels, icons, colours and listeners,
     * and the activity's recentRecharges field, all set as side effects.
     */
    @Override
    public final void onMenuToggle(boolean opened) {
        // Clears any running animation on the menu icon before the drawable is swapped, on both
        // open and close. If getting the icon view throws, the error is dropped here and the
        // method carries on.
        try {
            this.activity.fabMenu.getMenuIconView().clearAnimation();
        } catch (Exception ignored) {

        }
        // Only the open path reads the database and fills buttons. The close path in the else
        // branch just switches the icon back.
        if (opened) {
            // The screen-view hit sits in its own catch, so an analytics failure cannot stop the
            // icon change or the button refresh that follow.
            try {
                // EasyTracker.getInstance returns one shared tracker per process. It is given the
                // static application context rather than this activity.
                EasyTracker tracker = EasyTracker.getInstance(ActivityMain.appContext);
                // Sets the screen-name field before the app-view hit is built so the hit carries
                // it. Because set() stores the field on the shared tracker, later hits from that
                // tracker also carry this name until it is set again.
                tracker.set("&cd", "FAB button clicked");
                tracker.send(MapBuilder.createAppView().build());
            } catch (Exception ignored) {

            }
            // The cross icon is set before the database is read, so it appears even if loading or
            // filling the buttons fails. This call is outside any try, so an exception here leaves
            // onMenuToggle and skips everything below.
            this.activity.fabMenu.getMenuIconView().setImageResource(R.drawable.recherge_icon_cross);
            // This outer try covers the load, the non-empty path and the empty path. Anything
            // thrown outside the inner try, such as a database error, is dropped without logging,
            // unlike the inner try, which logs through ErrorLogger.
            try {
                // The field is reset to an empty list before the database is touched. If the
                // AppDatabase constructor or the query throws, the activity then holds an empty
                // list rather than the entries from the previous open.
                this.activity.recentRecharges = new ArrayList<>();
                // A new AppDatabase is created on every menu open and closed right after the
                // single query. The returned list is only used after close() in this method.
                AppDatabase database = new AppDatabase(this.activity);
                // Replaces the empty list with the query result. If the query returned null, the
                // size() call below would throw a NullPointerException, and the outer catch would
                // drop it silently.
                this.activity.recentRecharges = database.getAllRechargeSuggestions();
                database.close();

                // Any non-empty list goes to the button-filling path. An empty list only prepares
                // New Recharge and fills no recent button.
                if(this.activity.recentRecharges.size() > 0) {

                    // An exception while filling buttons, such as a null type string or a bad
                    // colour string, is logged and stops all later button updates. Buttons already
                    // styled keep their new settings, and the rest keep whatever they showed
                    // before.
                    try {
                        // The number of recent buttons to fill, always 1 to 4 here, because the
                        // list has at least one entry and is capped at four.
                        int count;
                        // This path gives New Recharge the RechargeTabClickListener2 listener and
                        // does not call hideProgress() on it. The empty path calls hideProgress() first and uses
                        // the same RechargeTabClickListener2.
                        this.activity.newRechargeButton.setLabelText("New Recharge");
                        // New Recharge uses the same drawable and blue as a PREPAID entry.
                        this.activity.newRechargeButton.setImageResource(R.drawable.prepaid_slider);
                        // A "#rrggbb" string gives a fully opaque colour. Color.parseColor throws
                        // IllegalArgumentException on a malformed string, which here would land in
                        // the inner catch.
                        this.activity.newRechargeButton.setColorNormal(Color.parseColor("#2196f3"));
                        this.activity.newRechargeButton.setColorPressed(Color.parseColor("#2196f3"));
                        this.activity.newRechargeButton.setColorRipple(Color.parseColor("#2196f3"));
                        // A new RechargeTabClickListener2 is created on every open and replaces
                        // the previous listener.
                        this.activity.newRechargeButton.setOnClickListener(new RechargeTabClickListener2(this.activity));
                        // At most four recent recharges are shown, newest first
                        if(this.activity.recentRecharges.size() >= 5) {
                            // Example: 7 entries give count 4, and after the reverse the four
                            // buttons show what were indices 6, 5, 4 and 3 of the query result. A
                            // list of exactly 4 takes the else branch but still yields count 4, so
                            // both branches cap the count at four.
                            count = 4;
                            // Collections.reverse flips the whole list in place, not only the
                            // shown part. The activity field keeps this reversed order after the
                            // method returns, so index i of the field matches the i-th recent
                            // button.
                            Collections.reverse(this.activity.recentRecharges);
                        } else {
                            // Lists of 1 to 4 entries use their full size. Example: 3 entries give
                            // count 3, and the reverse moves the former index 2 to index 0.
                            count = this.activity.recentRecharges.size();
                            // Both branches reverse, so index 0 is always the last row the query
                            // returned, whatever the count.
                            Collections.reverse(this.activity.recentRecharges);
                        }

                        // The count blocks are not exclusive. The count >= 2 block runs for 2, 3
                        // and 4, and the count 3 and count 4 blocks then restyle the first and
                        // second buttons again. The last setOnClickListener on a button wins.
                        if(count == 1) {
                            // Buttons are made visible here but never hidden anywhere in this
                            // method. A button beyond count keeps whatever visibility and content
                            // it had from an earlier open.
                            this.activity.firstRecentButton.setVisibility(View.VISIBLE);
                            // Clears any progress indicator the button is showing before it is
                            // restyled.
                            this.activity.firstRecentButton.hideProgress();
                            // The label is set before the type is checked. An entry whose type
                            // matches no branch still gets its label, but its icon and colours are
                            // left from whatever the button showed before.
                            this.activity.firstRecentButton.setLabelText(this.activity.recentRecharges.get(0).getLabel());
                            // equalsIgnoreCase lets "prepaid" or "Prepaid" match too. If getType()
                            // returns null, this call throws a NullPointerException, which the
                            // inner catch logs.
                            if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("PREPAID")) {
                                // Normal, pressed and ripple colours are all set to the same
                                // value, so the button does not change shade when tapped.
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DTH")) {
                                // DTH, LANDLINE, DATACARD and WALLET each have their own drawable
                                // and colour. Only the two phone types share one.
                                this.activity.firstRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // With exactly one entry, the first button's final listener is
                            // FirstProductClickListener and no other recent button is touched.
                            this.activity.firstRecentButton.setOnClickListener(new FirstProductClickListener(this.activity));
                        }

                        // Runs for counts 2, 3 and 4. The listeners set here are final only when
                        // count is 2, because the count 3 and count 4 blocks replace both.
                        if(count >= 2) {
                            this.activity.firstRecentButton.setVisibility(View.VISIBLE);
                            this.activity.firstRecentButton.hideProgress();
                            this.activity.firstRecentButton.setLabelText(this.activity.recentRecharges.get(0).getLabel());
                            // This is the second of ten copies of the same type-to-style chain in
                            // this method. A change to the mapping has to be made in all ten, or a
                            // button's look will depend on how many entries are shown.
                            if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DTH")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // FirstProductTapListener stays on the first button only when count is
                            // 2.
                            this.activity.firstRecentButton.setOnClickListener(new FirstProductTapListener(this.activity));
                            // Shows index 1, the second entry after the reverse. count >= 2
                            // guarantees the list has at least two entries, so get(1) cannot go
                            // out of range.
                            this.activity.secondRecentButton.setVisibility(View.VISIBLE);
                            this.activity.secondRecentButton.hideProgress();
                            this.activity.secondRecentButton.setLabelText(this.activity.recentRecharges.get(1).getLabel());
                            // Same mapping applied to the second button's entry at index 1.
                            if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("DTH")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // SecondProductClickListener stays on the second button only when
                            // count is 2.
                            this.activity.secondRecentButton.setOnClickListener(new SecondProductClickListener(this.activity));
                        }

                        // Tests for exactly 3, not 3 or more. With four entries this block is
                        // skipped, and the count 4 block styles the third button itself.
                        if(count == 3) {
                            // Shows index 2, which exists because count 3 means the list has three
                            // entries.
                            this.activity.thirdRecentButton.setVisibility(View.VISIBLE);
                            this.activity.thirdRecentButton.hideProgress();
                            this.activity.thirdRecentButton.setLabelText(this.activity.recentRecharges.get(2).getLabel());
                            // The same chain again, for index 2.
                            if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("DTH")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // ThirdProductClickListener is the third button's final listener when
                            // count is 3.
                            this.activity.thirdRecentButton.setOnClickListener(new ThirdProductClickListener(this.activity));
                            // The first button is restyled a second time with the same index 0
                            // entry it just got. Only its listener ends up different.
                            this.activity.firstRecentButton.setVisibility(View.VISIBLE);
                            this.activity.firstRecentButton.hideProgress();
                            this.activity.firstRecentButton.setLabelText(this.activity.recentRecharges.get(0).getLabel());
                            // Same style as the first pass, since the entry and mapping are
                            // unchanged.
                            if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DTH")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // FirstProductOpenListener replaces FirstProductTapListener and is
                            // final for count 3.
                            this.activity.firstRecentButton.setOnClickListener(new FirstProductOpenListener(this.activity));
                            // The second button is also restyled again from index 1.
                            this.activity.secondRecentButton.setVisibility(View.VISIBLE);
                            this.activity.secondRecentButton.hideProgress();
                            this.activity.secondRecentButton.setLabelText(this.activity.recentRecharges.get(1).getLabel());
                            // Same chain for index 1 again.
                            if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("DTH")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // MainTabOneClickListener replaces SecondProductClickListener and is
                            // final for count 3.
                            this.activity.secondRecentButton.setOnClickListener(new MainTabOneClickListener(this.activity));
                        }

                        // The count 4 block styles the fourth, third, first and second buttons in
                        // that order. Every listener it sets is the final one for that button.
                        if(count == 4) {
                            // Shows index 3, reachable only when count is 4, which means the list
                            // holds at least four entries.
                            this.activity.fourthRecentButton.setVisibility(View.VISIBLE);
                            this.activity.fourthRecentButton.hideProgress();
                            this.activity.fourthRecentButton.setLabelText(this.activity.recentRecharges.get(3).getLabel());
                            // Same chain for index 3.
                            if(this.activity.recentRecharges.get(3).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.fourthRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.fourthRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.fourthRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.fourthRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(3).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.fourthRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.fourthRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.fourthRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.fourthRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(3).getType().equalsIgnoreCase("DTH")) {
                                this.activity.fourthRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.fourthRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.fourthRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.fourthRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(3).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.fourthRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.fourthRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.fourthRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.fourthRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(3).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.fourthRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.fourthRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.fourthRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.fourthRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(3).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.fourthRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.fourthRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.fourthRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.fourthRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // MainTabThreeClickListener is the fourth button's only listener in
                            // this method.
                            this.activity.fourthRecentButton.setOnClickListener(new MainTabThreeClickListener(this.activity));
                            // The third button is set here because the count 3 block did not run
                            // for four entries.
                            this.activity.thirdRecentButton.setVisibility(View.VISIBLE);
                            this.activity.thirdRecentButton.hideProgress();
                            this.activity.thirdRecentButton.setLabelText(this.activity.recentRecharges.get(2).getLabel());
                            // Same chain for index 2.
                            if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("DTH")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(2).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.thirdRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.thirdRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.thirdRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.thirdRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // MainTabTwoClickListener is the third button's final listener for
                            // count 4.
                            this.activity.thirdRecentButton.setOnClickListener(new MainTabTwoClickListener(this.activity));
                            // The first button was already styled by the count >= 2 block. This is
                            // its second and last pass for count 4.
                            this.activity.firstRecentButton.setVisibility(View.VISIBLE);
                            this.activity.firstRecentButton.hideProgress();
                            this.activity.firstRecentButton.setLabelText(this.activity.recentRecharges.get(0).getLabel());
                            // Same chain for index 0.
                            if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DTH")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(0).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.firstRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.firstRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.firstRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // MainTabZeroClickListener replaces FirstProductTapListener and is
                            // final for count 4.
                            this.activity.firstRecentButton.setOnClickListener(new MainTabZeroClickListener(this.activity));
                            // The second button's second and last pass for count 4.
                            this.activity.secondRecentButton.setVisibility(View.VISIBLE);
                            this.activity.secondRecentButton.hideProgress();
                            this.activity.secondRecentButton.setLabelText(this.activity.recentRecharges.get(1).getLabel());
                            // The tenth copy of the type mapping, for index 1.
                            if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("PREPAID")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("POSTPAID")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.prepaid_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#2196f3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#2196f3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("DTH")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.dth_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#ff9590"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#ff9590"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#ff9590"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("LANDLINE")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.landline_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#8bcdf3"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#8bcdf3"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#8bcdf3"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("DATACARD")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.datacard_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#fed569"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#fed569"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#fed569"));
                            } else if(this.activity.recentRecharges.get(1).getType().equalsIgnoreCase("WALLET")) {
                                this.activity.secondRecentButton.setImageResource(R.drawable.wallet_slider);
                                this.activity.secondRecentButton.setColorNormal(Color.parseColor("#fae152"));
                                this.activity.secondRecentButton.setColorPressed(Color.parseColor("#fae152"));
                                this.activity.secondRecentButton.setColorRipple(Color.parseColor("#fae152"));
                            }

                            // MainTabOneAltClickListener replaces SecondProductClickListener and
                            // is final for count 4.
                            this.activity.secondRecentButton.setOnClickListener(new MainTabOneAltClickListener(this.activity));
                        }
                    } catch (Exception ex) {
                        // Logs the exception and ends button filling. Control then skips the outer
                        // catch and goes on to the event hit below.
                        ErrorLogger.log(ex);
                    }
                } else {
                    // This is the empty-list path. Only New Recharge is prepared, with hideProgress() called
                    // first and RechargeTabClickListener2 as its listener.
                    this.activity.newRechargeButton.hideProgress();
                    // Same label, drawable and colours as the non-empty path, so New Recharge
                    // looks the same whether or not any history exists.
                    this.activity.newRechargeButton.setLabelText("New Recharge");
                    this.activity.newRechargeButton.setImageResource(R.drawable.prepaid_slider);
                    this.activity.newRechargeButton.setColorNormal(Color.parseColor("#2196f3"));
                    this.activity.newRechargeButton.setColorPressed(Color.parseColor("#2196f3"));
                    this.activity.newRechargeButton.setColorRipple(Color.parseColor("#2196f3"));
                    // The same listener class as on the non-empty path. A fresh instance is
                    // created each time.
                    this.activity.newRechargeButton.setOnClickListener(new RechargeTabClickListener2(this.activity));
                }
            } catch (Exception ignored) {

            }

            // Runs after the database work whatever its outcome, because both inner failures are
            // caught before this point. It uses the activity's analyticsContext field rather than
            // the static appContext used for the screen hit.
            try {
                AppUtils.trackEvent(this.activity.analyticsContext, "Fab Button", "Clicked", "");
            } catch (Exception ignored) {

            }
        } else {
            // On close only the icon is switched back. The recent buttons and the recentRecharges
            // list are left as they are until the next open rebuilds them.
            this.activity.fabMenu.getMenuIconView().setImageResource(R.drawable.recherge_icon);
        }

    }
}
