/*
 * Shares the stored referral link from the invite screen through AppUtils.shareReferralLink,
 * reading it from default shared preferences.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class RechargeInviteShareListener implements
        View.OnClickListener {

    final RechargeInviteActivity activity;

    RechargeInviteShareListener(RechargeInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Any failure, including one in the fallback share, is ignored.
        try {
            final SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(
                            activity.getApplicationContext());

            // Getting facebook referral url
            String referralLink = sharedPreferences.getString(
                    "REFERRAL_URL_FACEBOOK", "");

            // Create a new instance of AppUtils
            AppUtils appUtils = new AppUtils();
            try {
                // The stored value may hold several links separated by $, and only the first is
                // shared; for example, a$b shares a. If splitting or sharing fails, the whole
                // stored string is shared instead.
                String firstLink = referralLink.split("\\$")[0];
                appUtils
                        .shareReferralLink(activity, firstLink);
            } catch (Exception e) {
                appUtils
                        .shareReferralLink(activity,
                                referralLink);
            }
        } catch (Exception e1) {

        }
    }
}
