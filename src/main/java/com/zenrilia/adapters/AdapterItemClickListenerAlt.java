/*
 * Maps a tap on an offer row to an action, reading the offer at a fixed position in the
 * OffersAdapter list. When actionType is 0 and the offer's action info is empty, the detail screen
 * opens for a result, animated through three shared views on newer API levels. A non-empty action
 * info is a pipe-separated string: its second field chooses among browser, store, video, share,
 * SMS, mail and in-app navigation handlers, and its third field is their argument. When actionType
 * is 1, the adapter's performAction does the work from the offer's action key and value. The
 * adapter, mode, position and holder are final, so one instance is tied to one row.
 */
package com.zenrilia.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityShareAppsDetail;
import com.zenrilia.activities.AddPayeeActivity;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

final class AdapterItemClickListenerAlt implements View.OnClickListener {
    /**
     * Provides both the offers list and the activity used to start intents and show toasts.
     */
    final OffersAdapter adapter;
    /**
     * Only 0 and 1 lead to any action; other values leave onClick doing nothing.
     */
    final int actionType;
    /**
     * Row index fixed at construction, with no re-check against the list's current size.
     */
    final int position;
    /**
     * Holder whose imageView, offerView and amountView are passed as transition elements.
     */
    final OfferViewHolder2 holder;

    AdapterItemClickListenerAlt(final OffersAdapter adapter, final int actionType, final int position, final OfferViewHolder2 holder) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Results are side effects only: an activity start, a tab switch or a toast. The WebView,
     * WebBrowser and SHARE_VIA_WHATSAPP branches have no catch, unlike most others.
     */
    @Override
    public final void onClick(final View view) {
        if (this.actionType == 0) {
        // Requires a non-null, non-empty list, and position must be a valid index into it.
        if(adapter.offers != null && adapter.offers.size() >0) {
            final CoreDataObject coreDataObject = adapter.offers.get(this.position);
            // An empty string opens the detail screen; any other action info is parsed in the else
            // branch.
            if (coreDataObject.getActionInfo().equals("")) {
                final View v = this.holder.imageView;
                final View v2 = this.holder.offerView;
                final View v3 = this.holder.amountView;
                final Intent intent = new Intent(adapter.activity, ActivityShareAppsDetail.class);
                // The offer is attached once before the API check, so both launch paths carry it
                // under offer_key.
                intent.putExtra("offer_key", coreDataObject);
                // Transition names are set just before the pairs are built, because each pair
                // takes its name from getTransitionName.
                if (Build.VERSION.SDK_INT >= 22) {
                    v2.setTransitionName("OFFERVIEW");
                    v3.setTransitionName("AMOUNTVIEW");
                    v.setTransitionName("IMAGEVIEW");
                    final Pair<View, String> create = Pair.create(v, v.getTransitionName());
                    final Pair<View, String> create2 = Pair.create(v2, v2.getTransitionName());
                    final Pair<View, String> create3 = Pair.create(v3, v3.getTransitionName());
                    // Request code 6 is what adapter.activity sees in onActivityResult for this
                    // launch.
                    adapter.activity.startActivityForResult(intent, 6, ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.activity, create, create2, create3).toBundle());
                } else {
                    adapter.activity.startActivityForResult(intent, 6);
                    // Must come right after the start call, or the custom slide animations are not
                    // applied.
                    adapter.activity.overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
                }
            } else {
                // The escaped pipe is a literal separator: "p|EMAIL|hello" yields ["p", "EMAIL",
                // "hello"]. Index 1 picks the branch and index 2 is read by every branch, so a
                // string with fewer than three non-trailing fields fails here.
                final String[] split = coreDataObject.getActionInfo().split("\\|");
                if (split[1].equals("WebView")) {
                    final Intent intent2 = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
                    intent2.putExtra("url", split[2]);
                    intent2.putExtra("isFromProductDetail", true);
                    adapter.activity.startActivity(intent2);
                } else if (split[1].equals("WebBrowser")) {
                    adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(split[2])));
                } else if (split[1].equals("GooglePlay")) {
                    try {
                        // Without an app for the market scheme, the catch retries with the https
                        // store page for the same id.
                        adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + split[2])));
                    } catch (ActivityNotFoundException ex2) {
                        adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + split[2])));
                    }
                } else if (split[1].equals("YouTube")) {
                    try {
                        adapter.activity.startActivity(new Intent(adapter.activity, YoutubeAPI.class).putExtra("video_code", split[2]).putExtra("offer_key", coreDataObject).putExtra("referenceId", System.currentTimeMillis()));
                    } catch (Exception ex) {
                        ErrorLogger.logException(ex);
                    }
                } else if (split[1].equals("FACEBOOK_POST")) {
                    try {
                        new AppUtils();
                        // Splitting on the escaped '$' keeps only the leading part, so "Join
                        // now$7" posts "Join now".
                        AppUtils.shareOnFacebook(adapter.activity, split[2].split("\\$")[0]);
                    } catch (Exception ex3) {
                        ErrorLogger.logException(ex3);
                        Toast.makeText(adapter.activity,
                                "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (split[1].equalsIgnoreCase("FACEBOOK_APP_SHARE")) {
                    try {
                        new AppUtils();
                        // Field 2 is posted as is, with no '$' trimming.
                        AppUtils.shareOnFacebook(adapter.activity, split[2]);
                    } catch (Exception ex) {
                        ErrorLogger.logException(ex);
                        Toast.makeText(adapter.activity,
                                "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (split[1].equalsIgnoreCase("WHATSAPP_APP_SHARE")) {
                    try {
                        // A failure is logged and nothing is shown to the user.
                        OffersAdapter.shareToWhatsApp(adapter.activity, split[2]);
                    } catch (Exception ex) {
                        try {
                            ErrorLogger.logException(ex);
                        } catch (Exception e1) {
                        }
                    }
                } else if (split[1].equalsIgnoreCase("MESSAGE")) {
                    try {
                        String data = split[2];
                        // Opens the messaging app through the mms-sms MIME type, with field 2 as
                        // the draft body.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.putExtra("sms_body", data);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        adapter.activity.startActivity(sendIntent);
                    } catch (Exception es) {
                        try {
                            Toast.makeText(adapter.activity,
                                    "No application found to perform this action",
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e1) {
                        }
                    }
                } else if (split[1].equalsIgnoreCase("EMAIL")) {
                    try {
                        // mailto with an empty address restricts the chooser to mail apps; the
                        // subject is fixed to Subject and field 2 is the text.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                Uri.fromParts("mailto", "", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, split[2]);
                        adapter.activity.startActivity(Intent.createChooser(
                                emailIntent, "Send email..."));
                    } catch (Exception es) {
                        try {
                            Toast.makeText(adapter.activity,
                                    "No application found to perform this action",
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                        }
                    }
                } else if (split[1].equalsIgnoreCase("SHAREAPPS")) {
                    try {
                        OffersAdapter.shareToApps(adapter.activity, split[2]);
                    } catch (Exception es) {
                        try {
                            Toast.makeText(adapter.activity,
                                    "No application found to perform this action",
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                        }
                    }
                } else if (split[1].equals("SHARE_VIA_WHATSAPP")) {
                    // Same share call as WHATSAPP_APP_SHARE, but it has no try and the label is
                    // case-sensitive.
                    OffersAdapter.shareToWhatsApp(adapter.activity, split[2]);
                } else {
                    String s2 = split[1];
                    // Tab index for navigation labels; it defaults to 0 when the lookup below
                    // finds no matching title.
                    int n = 0;
                    try {
                        // OFFER, IN_PROGRESS and GOODS_DEALS are renamed to their tab titles for
                        // the lookup and renamed back afterward. For example, "in_progress" looks
                        // up "IN PROGRESS" and then becomes "IN_PROGRESS", which the exact checks
                        // below accept.
                        if (s2.equalsIgnoreCase("OFFER")) {
                            s2 = "OFFERS";
                        } else if (s2.equalsIgnoreCase("IN_PROGRESS")) {
                            s2 = "IN PROGRESS";
                        } else if (s2.equalsIgnoreCase("GOODS_DEALS")) {
                            s2 = "SPL. OFFERS";
                        }
                        // Linear, case-insensitive scan that stops at the first matching title.
                        for (int i = 0; i < ActivityMain.tabTitles.size(); ++i) {
                            if (s2.equalsIgnoreCase(ActivityMain.tabTitles.get(i))) {
                                n = i;
                                break;
                            }
                        }
                        // map the tab title back to its action name
                        try {
                            if (s2.equalsIgnoreCase("OFFERS")) {
                                s2 = "OFFER";
                            } else if (s2.equalsIgnoreCase("IN PROGRESS")) {
                                s2 = "IN_PROGRESS";
                            } else if (s2.equalsIgnoreCase("SPL. OFFERS")) {
                                s2 = "GOODS_DEALS";
                            }
                        } catch (Exception ex) {
                        }
                    } catch (Exception ex) {
                    }
                    if (s2 != null) {
                        // FEEDBACK, OFFER, DEALS and the other plain labels need exact case here;
                        // unmatched labels fall to the final else and open tab n.
                        if (s2.equals("FEEDBACK")) {
                            try {
                                final Intent intent3 = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
                                intent3.putExtra("historyIntentTag", "Feedback");
                                // Any exception while building or starting the feedback page is
                                // swallowed.
                                intent3.putExtra("url", AppUtils.buildUrl(adapter.activity, "feedback?"));
                                intent3.putExtra("isFromProductDetail", true);
                                adapter.activity.startActivity(intent3);
                            } catch (Exception ex) {
                            }
                        } else if (s2.equals("OFFER")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("DEALS")) {
                            try {
                                // Logged as the exception's toString rather than through
                                // logException.
                                ActivityMain.instance.openDealsTab(n);
                            } catch (Exception ex4) {
                                ErrorLogger.logMessage(ex4.toString());
                            }
                        } else if (s2.equals("INVITE")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equalsIgnoreCase("SHARE_APPS")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("RECHARGE")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("CONTEST")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("JOKES")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("NEWS")) {
                            try {
                                // NEWS goes to ActivityMain.newsTabIndex, not n; a pager count of
                                // exactly 10 gives a retry toast instead.
                                final int count = ActivityMain.instance.getPagerAdapter().getCount();
                                if (count == 10) {
                                    Toast.makeText(adapter.activity, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                                } else {
                                    ActivityMain.instance.openTab(ActivityMain.newsTabIndex);
                                }
                            } catch (Exception e2) {
                                ErrorLogger.logException(e2);
                            }
                        } else if (s2.equals("IN_PROGRESS")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("GOODS_DEALS")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("WALLET_HISTORY")) {
                            // Each history label passes a fixed index from 0 to 4 to
                            // openTransactionHistory, in the order wallet, recharge, deals,
                            // offers, dedication.
                            OffersAdapter.openTransactionHistory(adapter, 0);
                        } else if (s2.equals("RECHARGE_HISTORY")) {
                            OffersAdapter.openTransactionHistory(adapter, 1);
                        } else if (s2.equals("DEALS_HISTORY")) {
                            OffersAdapter.openTransactionHistory(adapter, 2);
                        } else if (s2.equals("OFFERS_HISTORY")) {
                            OffersAdapter.openTransactionHistory(adapter, 3);
                        } else if (s2.equalsIgnoreCase("DEDICATION_HISTORY")) {
                            OffersAdapter.openTransactionHistory(adapter, 4);
                        } else if (s2.equalsIgnoreCase("YOUTUBE")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equalsIgnoreCase("ADD_BENEFICIARY")) {
                            try {
                                adapter.activity.startActivity(new Intent(adapter.activity, AddPayeeActivity.class));
                            } catch (Exception ex6) {
                                ErrorLogger.logException(ex6);
                            }
                        } else if (s2.equalsIgnoreCase("MONEY_TRANSFER")) {
                            ActivityMain.instance.openTab(n);
                        } else {
                            try {
                                // Fallback still opens tab n, dropping any exception.
                                ActivityMain.instance.openTab(n);
                            } catch (Exception ex) {

                            }
                        }
                    }
                }
            }
        }
        } else if (this.actionType == 1) {
            // Mode 1 tests only for a non-empty list; errors from get or performAction are logged.
            if(adapter.offers.size() >0) {
                try {
                    CoreDataObject coreDataObject;
                    coreDataObject = adapter.offers.get(this.position);
                    adapter.performAction(adapter.activity, adapter.offers.get(this.position).getActionKey(), adapter.offers.get(this.position).getActionValue(), coreDataObject);
                } catch (Exception ex) {
                    ErrorLogger.logException(ex);
                }
            }
        }
    }
}
