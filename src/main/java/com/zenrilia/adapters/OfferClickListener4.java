/*
 * Handles a tap on one row of an offer list, and the row kind given at construction decides what
 * the tap does. For kind 0 it reads the offer at the stored position from the owning adapter's
 * list. An empty redirect string opens the offer detail screen, with a shared-element transition
 * on newer platforms. Any other redirect is split on '|', and its second part picks a destination:
 * an in-app web view, the browser, the store, a video screen, a share action, a history screen or
 * a tab of the main activity. For kind 1 the offer's banner action goes to the adapter's
 * performAction.
 */
package com.zenrilia.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.AddPayeeActivity;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AesUtils;
import com.zenrilia.utils.AppUtils;

/****************************
 * Listener to open new activity of clicked item
 ***************/
final class OfferClickListener4 implements View.OnClickListener {
    /**
     * Row kind: 0 takes the offer-row path and 1 the banner path. Any other value makes onClick do
     * nothing.
     */
    final int kind;
    final OfferAdapter2 owner;
    /**
     * Index into owner.offers, read when the tap happens rather than when the row is bound. If the
     * list changed in between, a different entry is used, or an out-of-range error follows.
     */
    final int position;
    /**
     * Supplies the icon, name and amount frame views that act as shared elements in the
     * detail-screen transition.
     */
    final OffersViewHolder holder;

    OfferClickListener4(OfferAdapter2 adapter2, int type,
                               OffersViewHolder holder, int pos) {
        owner = adapter2;
        kind = type;
        this.holder = holder;
        position = pos;
    }

    private boolean isServerUrl(Uri target) {
        try {
            // String.valueOf turns a null result into the text "null". That parses to a Uri with
            // no host, so the check returns false instead of throwing.
            Uri server = Uri.parse(String.valueOf(AppUtils.buildUrl(owner.activity, "feedback?")));
            return server.getHost() != null
                    && server.getHost().equalsIgnoreCase(target.getHost())
                    && server.getScheme() != null
                    && server.getScheme().equalsIgnoreCase(target.getScheme());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // Any exception in this branch, including a redirect with fewer than three parts, is
            // logged and the tap does nothing.
            try {
                // With a null or empty list the tap is ignored.
                if (owner.offers != null && owner.offers.size() > 0) {
                    View sharedIconView = holder.icon;
                    View sharedTextView = holder.name;
                    View sharedAmountView = holder.amountFrame;
                    CoreDataObject dataObject = owner.offers.get(position);
                    // Only an exactly empty redirect string opens the detail screen. Anything else
                    // is treated as a '|'-separated action below.
                    if (dataObject != null && dataObject.getRedirectInfo() != null && dataObject.getRedirectInfo().equals("")) {
                        Intent intent = new Intent(owner.activity, ActivityOfferDetail.class);
                        // On API 22 and above the three row views get fixed transition names. The
                        // scene transition pairs each view with the view carrying the same name in
                        // the started screen. Below API 22 the screen opens without the animation.
                        if (Build.VERSION.SDK_INT >= 22) {
                            sharedAmountView.setTransitionName("AMOUNTVIEW");
                            sharedTextView.setTransitionName("OFFERVIEW");
                            sharedIconView.setTransitionName("IMAGEVIEW");
                            Pair p1 = Pair.create(sharedIconView,
                                    sharedIconView.getTransitionName());
                            Pair p2 = Pair.create(sharedAmountView,
                                    sharedAmountView.getTransitionName());
                            Pair p3 = Pair.create(sharedTextView,
                                    sharedTextView.getTransitionName());
                            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                                    .makeSceneTransitionAnimation(
                                            owner.activity, p1, p2, p3);
                            // The whole offer travels under offer_key in both branches, so
                            // CoreDataObject has to be an Intent-storable type.
                            intent.putExtra("offer_key", dataObject);
                            // Request code 5 lets the owning activity recognise this result in
                            // onActivityResult.
                            owner.activity
                                    .startActivityForResult(
                                            intent,
                                            5,
                                            optionsCompat
                                                    .toBundle());
                        } else {
                            intent.putExtra("offer_key", dataObject);
                            owner.activity.startActivityForResult(intent, 5);
                        }
                    } else {
                        String actionType = dataObject.getRedirectInfo();
                        // split takes a regex, so the pipe is escaped. Trailing empty parts are
                        // dropped, so "x|WebView|" yields only two parts.
                        String splitActionType[] = actionType.split("\\|");
                        if (splitActionType[1].equals("WebView")) {
                            Intent intent = new Intent(owner.activity, OpenURLInWebViewActivity.class);
                            intent.putExtra("url", splitActionType[2]);
                            intent.putExtra("isFromProductDetail", true);
                            (owner.activity).startActivity(intent);
                        } else if (splitActionType[1].equals("WebBrowser")) {
                            // The built intent carries extra headers only when the link points at
                            // the app's own host and scheme. Links to other sites open with no
                            // token or authorization values.
                            Uri target = Uri.parse(splitActionType[2]);
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, target);
                            if (isServerUrl(target)) {
                            // Each key-value pair in a Browser.EXTRA_HEADERS bundle is sent as an
                            // HTTP request header by browsers that honour the extra.
                            Bundle b = new Bundle();
                            try {
                                // The saved token comes from the default shared preferences, with
                                // an empty string when none is stored.
                                String token = PreferenceManager
                                        .getDefaultSharedPreferences(owner.activity)
                                        .getString(
                                                "token",
                                                "");
                                // The token is decoded, decrypted with the fixed key and sent as
                                // the "sd" header. If any of these steps throws, only that header
                                // is left out.
                                token = AppUtils.decodeToken(token);
                                b.putString(
                                        "sd",
                                        AesUtils.decrypt(token,
                                                "ENCRYPTION_KEY_PLACEHOLDER"));
                            } catch (Exception ignored) {
                            }
                            // The Authorization value is "Basic " followed by the encryption of
                            // user id, a fixed string and device id, joined in that order. A
                            // failure here leaves this header out without touching "sd".
                            try {
                                b.putString(
                                        "Authorization",
                                        "Basic "
                                                + AesUtils
                                                .encrypt(AppUtils.getUserId()
                                                                + "AUTH_SALT_PLACEHOLDER"
                                                                + AppUtils
                                                                .getDeviceId(owner.activity),
                                                        "ENCRYPTION_KEY_PLACEHOLDER"));
                            } catch (Exception ignored) {
                            }
                            // The header bundle is attached inside the server check only. Other
                            // links open as plain ACTION_VIEW intents.
                            intent.putExtra(Browser.EXTRA_HEADERS, b);
                            }
                            // If no app can view the URI, ActivityNotFoundException reaches the
                            // outer catch and is logged.
                            owner.activity.startActivity(intent);
                        } else if (splitActionType[1].equals("GooglePlay")) {
                            // Tries the market: scheme first. When no store app handles it, the
                            // same package id is opened on the store's web page instead.
                            try {
                                owner.activity.startActivity(new Intent(
                                        Intent.ACTION_VIEW)
                                        .setData(Uri
                                                .parse("market://details?id="
                                                        + splitActionType[2])));
                            } catch (ActivityNotFoundException anfe) {
                                owner.activity.startActivity(new Intent(
                                        Intent.ACTION_VIEW)
                                        .setData(Uri
                                                .parse("https://play.google.com/store/apps/details?id="
                                                        + splitActionType[2])));
                            }
                        } else if (splitActionType[1].equals("YouTube")) {
                            try {
                                // The video screen receives the video code, the full offer and the
                                // current time in milliseconds as referenceId.
                                owner.activity
                                        .startActivity(new Intent(
                                                owner.activity,
                                                YoutubeAPI.class)
                                                .putExtra("video_code",
                                                        splitActionType[2])
                                                .putExtra("offer_key",
                                                        dataObject)
                                                .putExtra("referenceId",
                                                        System.currentTimeMillis()));
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }
                        } else if (splitActionType[1]
                                .equals("FACEBOOK_POST")) {
                            // The argument is split on '$', escaped because split takes a regex,
                            // and only the first part is shared. For example "link$rest" shares
                            // "link".
                            String url1[];
                            url1 = splitActionType[2].split("\\$");

                            new AppUtils();
                            AppUtils.shareOnFacebook(owner.activity, url1[0]);

                        } else if (splitActionType[1]
                                .equals("ADD_BENEFICIARY")) {
                            try {
                                owner.activity.startActivity(new Intent(
                                        (owner.activity),
                                        AddPayeeActivity.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (splitActionType[1]
                                .equals("SHARE_VIA_WHATSAPP")) {
                            // The argument goes unchanged to the adapter's static WhatsApp share
                            // helper.
                            OfferAdapter2.shareViaWhatsApp(owner.activity, splitActionType[2]);

                        } else {
                            // Tab index used by the branches below. It stays 0 when no tab title
                            // matches, so those actions open the first tab.
                            int temp = 0;
                            String actionValue = splitActionType[1];
                            // map the action to its tab title, find the tab index, then map back
                            try {
                                // For example OFFER becomes "OFFERS" and is looked up in
                                // ActivityMain.tabTitles. If that title sits at index 2, temp
                                // becomes 2, and the code maps back to "OFFER" so the OFFER branch
                                // opens tab 2. Other names, such as "NEWS", are matched to titles
                                // as they are, ignoring case.
                                if (actionValue.equalsIgnoreCase("OFFER")) {
                                    actionValue = "OFFERS";
                                } else if (actionValue
                                        .equalsIgnoreCase("IN_PROGRESS")) {
                                    actionValue = "IN PROGRESS";
                                } else if (actionValue
                                        .equalsIgnoreCase("GOODS_DEALS")) {
                                    actionValue = "SPL. OFFERS";
                                }
                                // The first title that matches wins, so duplicate titles resolve
                                // to the lower index.
                                for (int i = 0; i < ActivityMain.tabTitles
                                        .size(); i++) {
                                    if (actionValue.equalsIgnoreCase(ActivityMain.tabTitles
                                            .get(i))) {
                                        temp = i;
                                        break;
                                    }
                                }
                                // The mapping back is needed because the branches below compare
                                // action codes, not tab titles.
                                if (actionValue.equalsIgnoreCase("OFFERS"))

                                    actionValue = "OFFER";
                                else if (actionValue
                                        .equalsIgnoreCase("IN PROGRESS"))
                                    actionValue = "IN_PROGRESS";

                                else if (actionValue
                                        .equalsIgnoreCase("SPL. OFFERS"))
                                    actionValue = "GOODS_DEALS";

                            } catch (Exception e) {
                            }

                            if (actionValue != null) {
                                // FEEDBACK and most branches below compare case-sensitively.
                                // SHARE_APPS, DEDICATION_HISTORY, YOUTUBE, ADD_BENEFICIARY and
                                // MONEY_TRANSFER ignore case.
                                if (actionValue.equals("FEEDBACK")) {

                                    Intent intent = new Intent(
                                            owner.activity,
                                            OpenURLInWebViewActivity.class);
                                    intent.putExtra("historyIntentTag",
                                            "Feedback");
                                    intent.putExtra(
                                            "url",
                                            AppUtils.buildUrl(
                                                    owner.activity,
                                                    "feedback?"));
                                    intent.putExtra(
                                            "isFromProductDetail",
                                            true);
                                    (owner.activity)
                                            .startActivity(intent);

                                } else if (actionValue.equals("OFFER")) {
                                    try {
                                        // Tabs open through the static ActivityMain.instance. Any
                                        // exception, including one from a missing instance, is
                                        // swallowed and the tap does nothing.
                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue
                                        .equals("DEALS")) {
                                    try {

                                        // DEALS passes the found index to openDeals instead of
                                        // openTab, and logs failures instead of dropping them.
                                        ActivityMain.instance.openDeals(temp);
                                    } catch (Exception e) {
                                        Crashlytics.log(e.toString());
                                    }

                                } else if (actionValue
                                        .equals("INVITE")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue.equalsIgnoreCase("SHARE_APPS")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue.equals("RECHARGE")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);

                                    } catch (Exception e) {
                                    }

                                } else if (actionValue
                                        .equals("CONTEST")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue.equals("JOKES")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue.equals("NEWS")) {

                                    // ("" + newsLoadcount).equals("10") is the same test as
                                    // newsLoadcount == 10. That count shows a retry toast. Any
                                    // other count opens ActivityMain.newsTabIndex rather than the
                                    // title-matched index.
                                    int newsLoadcount = 10;
                                    try {
                                        newsLoadcount = ActivityMain.instance.getNewsHelper()
                                                .getCount();
                                        if (("" + newsLoadcount)
                                                .equals("10")) {
                                            Toast.makeText(owner.activity,
                                                    "Please try after few seconds...",
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            ActivityMain.instance.openTab(ActivityMain.newsTabIndex);
                                        }
                                    } catch (Exception e) {
                                        Crashlytics.logException(e);
                                    }
                                } else if (actionValue
                                        .equals("IN_PROGRESS")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue
                                        .equals("GOODS_DEALS")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue
                                        .equals("WALLET_HISTORY")) {
                                    // The history actions map to fixed openHistory indexes: WALLET
                                    // 0, RECHARGE 1, DEALS 2, OFFERS 3 and DEDICATION 4.
                                    OfferAdapter2.openHistory(owner, 0);
                                } else if (actionValue
                                        .equals("RECHARGE_HISTORY")) {
                                    OfferAdapter2.openHistory(owner, 1);
                                } else if (actionValue
                                        .equals("DEALS_HISTORY")) {
                                    OfferAdapter2.openHistory(owner, 2);
                                } else if (actionValue
                                        .equals("OFFERS_HISTORY")) {
                                    OfferAdapter2.openHistory(owner, 3);
                                } else if (actionValue
                                        .equalsIgnoreCase("DEDICATION_HISTORY")) {
                                    OfferAdapter2.openHistory(owner, 4);
                                } else if (actionValue
                                        .equalsIgnoreCase("YOUTUBE")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                } else if (actionValue
                                        .equalsIgnoreCase("ADD_BENEFICIARY")) {
                                    try {
                                        owner.activity.startActivity(new Intent(
                                                (owner.activity),
                                                AddPayeeActivity.class));
                                    } catch (Exception e) {
                                        Crashlytics.logException(e);
                                    }
                                } else if (actionValue.equalsIgnoreCase("MONEY_TRANSFER")) {
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // Any action not named above opens tab temp, which is 0 when
                                    // no title matched.
                                    try {

                                        ActivityMain.instance.openTab(temp);
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } else if (kind == 1
                && owner.offers.size() > 0) {
            try {
                CoreDataObject dataObject = null;

                dataObject = owner.offers.get(position);
                // A banner row forwards its action type, action data and the whole offer to the
                // adapter. Exceptions here are dropped without logging.
                owner.performAction(owner.activity, owner.offers.get(position)
                        .getBannerActionType(), owner.offers.get(position).getBannerActionData(), dataObject);

            } catch (Exception e) {
            }
        }
    }
}
