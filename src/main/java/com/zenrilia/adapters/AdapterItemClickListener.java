/*
 * Turns a tap on one offer row into a navigation or share action, using the offer that
 * OffersAdapter holds at the stored position. In mode 0, an empty action info string opens the
 * offer's detail screen with a shared-element transition. Otherwise the pipe-separated action info
 * is split, its second field picks a handler and its third field supplies the argument. Handlers
 * open a web page, the store, a share sheet, a message or mail composer, or a tab or screen of
 * ActivityMain. In mode 1, the offer's action key and value go to the adapter's performAction. All
 * four fields are fixed by the constructor, so each listener serves one row in one mode.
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

final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Owning adapter; its offers list supplies the data and its activity starts every intent and
     * toast here.
     */
    final OffersAdapter adapter;
    /**
     * 0 dispatches on the action info string, 1 delegates to performAction, and any other value
     * makes the tap a no-op.
     */
    final int actionType;
    /**
     * Captured once at construction and used directly as the index into adapter.offers when the
     * tap happens.
     */
    final int position;
    /**
     * Supplies the image, offer and amount views that become shared elements for the detail
     * screen.
     */
    final OfferViewHolder2 holder;

    AdapterItemClickListener(final OffersAdapter adapter, final int actionType, final int position, final OfferViewHolder2 holder) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Exceptions are caught and logged or dropped in most branches, but WebView, WebBrowser and
     * SHARE_VIA_WHATSAPP have no try, so errors there propagate out of onClick.
     */
    @Override
    public final void onClick(final View view) {
        if (this.actionType == 0) {
        // Mode 0 needs offers to be non-null and non-empty, and position must still lie inside the
        // list for get to succeed.
        if(adapter.offers != null && adapter.offers.size() >0) {
            final CoreDataObject coreDataObject = adapter.offers.get(this.position);
            if (coreDataObject.getActionInfo().equals("")) {
                final View v = this.holder.imageView;
                final View v2 = this.holder.offerView;
                final View v3 = this.holder.amountView;
                // Started for a result with request code 6, so the outcome comes back to
                // adapter.activity's onActivityResult under that code.
                final Intent intent = new Intent(adapter.activity, ActivityShareAppsDetail.class);
                // On API 22 and up the three views get fixed transition names, and each Pair reads
                // the name back from its view, so every pair carries the name just assigned.
                if (Build.VERSION.SDK_INT >= 22) {
                    intent.putExtra("offer_key", coreDataObject);
                    v2.setTransitionName("OFFERVIEW");
                    v3.setTransitionName("AMOUNTVIEW");
                    v.setTransitionName("IMAGEVIEW");
                    final Pair<View, String> create = Pair.create(v, v.getTransitionName());
                    final Pair<View, String> create2 = Pair.create(v2, v2.getTransitionName());
                    final Pair<View, String> create3 = Pair.create(v3, v3.getTransitionName());
                    adapter.activity.startActivityForResult(intent, 6, ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.activity, create, create2, create3).toBundle());
                } else {
                    intent.putExtra("offer_key", coreDataObject);
                    adapter.activity.startActivityForResult(intent, 6);
                    // overridePendingTransition must directly follow the start call for these
                    // enter and exit animations to apply to this launch.
                    adapter.activity.overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
                }
            } else {
                // split takes a regex, so the pipe is escaped; "x|GooglePlay|com.sample.app"
                // yields ["x", "GooglePlay", "com.sample.app"]. Field 0 is never read, so three
                // fields are needed, and split drops trailing empty fields, so "x|WebView|" has
                // only two.
                final String[] split = coreDataObject.getActionInfo().split("\\|");
                // WebView, WebBrowser, GooglePlay, YouTube, FACEBOOK_POST and SHARE_VIA_WHATSAPP
                // must match case exactly; the other labels in this chain ignore case.
                if (split[1].equals("WebView")) {
                    final Intent intent2 = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
                    intent2.putExtra("url", split[2]);
                    intent2.putExtra("isFromProductDetail", true);
                    adapter.activity.startActivity(intent2);
                } else if (split[1].equals("WebBrowser")) {
                    adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(split[2])));
                } else if (split[1].equals("GooglePlay")) {
                    try {
                        // The market scheme is tried first; if no app handles it,
                        // ActivityNotFoundException switches to the https store page for the same
                        // package id.
                        adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + split[2])));
                    } catch (ActivityNotFoundException ex2) {
                        adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + split[2])));
                    }
                } else if (split[1].equals("YouTube")) {
                    try {
                        // YoutubeAPI receives the video code, the whole offer and the current time
                        // in milliseconds as referenceId.
                        adapter.activity.startActivity(new Intent(adapter.activity, YoutubeAPI.class).putExtra("video_code", split[2]).putExtra("offer_key", coreDataObject).putExtra("referenceId", System.currentTimeMillis()));
                    } catch (Exception ex) {
                        ErrorLogger.logException(ex);
                    }
                } else if (split[1].equals("FACEBOOK_POST")) {
                    try {
                        new AppUtils();
                        // Only the text before the first '$' is shared, so "Try this$42" shares
                        // "Try this"; a field without '$' is shared whole.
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
                        AppUtils.shareOnFacebook(adapter.activity, split[2]);
                    } catch (Exception ex) {
                        ErrorLogger.logException(ex);
                        Toast.makeText(adapter.activity,
                                "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (split[1].equalsIgnoreCase("WHATSAPP_APP_SHARE")) {
                    try {
                        // A failure is only logged, with no toast, and even the logging call is
                        // wrapped so it cannot escape.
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
                        // An ACTION_VIEW intent typed vnd.android-dir/mms-sms with an sms_body
                        // extra opens a messaging app with field 2 prefilled.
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
                        // SENDTO with an empty mailto URI limits handlers to mail apps and leaves
                        // the recipient blank; the subject is the fixed word Subject and field 2
                        // is the body.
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
                    OffersAdapter.shareToWhatsApp(adapter.activity, split[2]);
                } else {
                    // Any other label is treated as an in-app target, such as a tab, history
                    // screen or payee form.
                    String s2 = split[1];
                    // Stays 0 when no tab title matches, so such labels open tab 0.
                    int n = 0;
                    try {
                        // Three labels are swapped for their tab titles before the lookup. With
                        // tabTitles [HOME, OFFERS], "offer" becomes "OFFERS", matches index 1, is
                        // mapped back to "OFFER" and opens tab 1. The mapping back also
                        // upper-cases these three labels for the exact checks below.
                        if (s2.equalsIgnoreCase("OFFER")) {
                            s2 = "OFFERS";
                        } else if (s2.equalsIgnoreCase("IN_PROGRESS")) {
                            s2 = "IN PROGRESS";
                        } else if (s2.equalsIgnoreCase("GOODS_DEALS")) {
                            s2 = "SPL. OFFERS";
                        }
                        // Title comparison ignores case, and the first match wins.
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
                        // Below, matching is exact except for SHARE_APPS, DEDICATION_HISTORY,
                        // YOUTUBE, ADD_BENEFICIARY and MONEY_TRANSFER; a label matching nothing
                        // reaches the final else, which also opens tab n.
                        if (s2.equals("FEEDBACK")) {
                            try {
                                final Intent intent3 = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
                                intent3.putExtra("historyIntentTag", "Feedback");
                                // AppUtils.buildUrl builds the page address from the fragment
                                // "feedback?", and any failure on this path is silently dropped.
                                intent3.putExtra("url", AppUtils.buildUrl(adapter.activity, "feedback?"));
                                intent3.putExtra("isFromProductDetail", true);
                                adapter.activity.startActivity(intent3);
                            } catch (Exception ex) {
                            }
                        } else if (s2.equals("OFFER")) {
                            ActivityMain.instance.openTab(n);
                        } else if (s2.equals("DEALS")) {
                            try {
                                // Failures are logged only as the exception's string form.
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
                                // NEWS ignores n and opens ActivityMain.newsTabIndex, except when
                                // the pager adapter reports exactly 10 pages, where it shows a
                                // retry toast instead.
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
                            // openTransactionHistory gets a fixed index per history kind: 0 wallet, 1
                            // recharge, 2 deals, 3 offers, 4 dedication.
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
                                ActivityMain.instance.openTab(n);
                            } catch (Exception ex) {

                            }
                        }
                    }
                }
            }
        }
        } else if (this.actionType == 1) {
            // Mode 1 only checks that offers is non-empty; any exception from reading the element
            // or from performAction is logged.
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
