/*
 * Binds a list of offer records to a RecyclerView as either offer cards or banner images, and
 * turns tap actions into tab changes, activity launches, shares, web pages and store links.
 * onCreateViewHolder inflates a layout for the type that getItemViewType picks, and
 * onBindViewHolder fills it from the offer at that position, then attaches one OfferClickListener4
 * to several views of the row. performAction maps an action type and value onto the main screen's
 * pager or onto an intent. It reads ActivityMain's static tabTitles, viewPager and newsTabIndex,
 * so the main activity must have set them before any action runs. Most steps catch their own
 * exceptions, logging them to Crashlytics or dropping them, so one failing step leaves the rest of
 * a row or action running.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.AddPayeeActivity;
import com.zenrilia.activities.OfferAudioView;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AesUtils;
import com.zenrilia.utils.AlertUtils;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResultCallback so the adapter can be handed to ApiClient as its callback in the
 * constructor; onResult leaves every result unhandled.
 */
public final class OfferAdapter2 extends RecyclerView.Adapter implements ResultCallback {

    public String label = "";
    AlertUtils dialogHelper = new AlertUtils();
    ApiClient shareHelper;
    /**
     * Holds the list passed to the constructor, not a copy. Binding, view types and the
     * offer-detail lookup all read it by position or id, and getItemCount calls size() on it
     * without a null check, so it must be non-null.
     */
    ArrayList < CoreDataObject > offers;
    Activity activity;
    LayoutInflater inflater;
    private int selectedIndex = -1;
    /**
     * Resource id of the theme's selectable item background, resolved once in the constructor and
     * applied to every inflated row.
     */
    private int backgroundResId;
    static String TWITTER_OAUTH = "twitter_oauth";
    private String tweetText;
    Fragment fragment;
    /**
     * Static, so each new adapter replaces the value that earlier instances stored.
     */
    private static SharedPreferences prefs;
    /**
     * Stays null if the font asset fails to load, because that failure is swallowed in the
     * constructor.
     */
    Typeface rupeeTypeface;
    /**
     * Banner rows show the banner placeholder while loading, on failure and for an empty URL;
     * offer icons use noImageOptions the same way with the no-image drawable.
     */
    private DisplayImageOptions bannerOptions;
    private DisplayImageOptions noImageOptions;

    /**
     * Fills a holder from offers[position]. When the list is null or empty, currentOffer stays
     * null, so the type-0 branch throws at getHidden(); the outer catch logs it and the holder
     * keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OffersViewHolder viewHolder = (OffersViewHolder) holder;
        int viewType = getItemViewType(position);
        String iconUrl = "";
        String amount = "";
        String description = "";
        String category = "";
        String name = "";
        CoreDataObject currentOffer = null;

        if (offers != null && offers.size() > 0) {
            currentOffer = offers.get(position);
            iconUrl = currentOffer.getIconUrl();
            amount = currentOffer.getAmount();
            description = currentOffer.getDescription();
            category = currentOffer.getCategory();
            name = currentOffer.getName();
        }

        try {
            // Type 0 covers APP and OTHERS offers and any unknown type. A hidden flag of exactly
            // "1" collapses the card, but itemView itself is still made visible below.
            if (viewType == 0) {
                if (currentOffer.getHidden().equals("1")) {
                    viewHolder.card.setVisibility(View.GONE);
                } else {
                    viewHolder.card.setVisibility(View.VISIBLE);
                }

                viewHolder.itemView.setVisibility(View.VISIBLE);

                try {
                    ImageLoader.getInstance().displayImage(iconUrl, viewHolder.icon, noImageOptions);
                } catch (Exception e) {
                }

                viewHolder.name.setText(name);

                try {
                    String stats[] = currentOffer.getExtraInfo().split("\\|");
                } catch (Exception e) {}
                // Stats are pipe-separated, with the rating first. For "4.5|1200" the rating shows
                // "4.5"; when getStats() returns null, split throws and the rating shows "0".
                try {
                    String stats[] = currentOffer.getStats().split("\\|");
                    viewHolder.rating.setText(stats[0]);
                } catch (Exception e) {
                    viewHolder.rating.setText("0");
                }
                try {
                    // With no second field, downloads shows 0.
                    String stats[] = currentOffer.getStats().split("\\|");
                    viewHolder.downloads.setText(stats[1]);
                } catch (Exception e) {
                    viewHolder.downloads.setText("0");
                }
                try {
                    // Only an isRupee value of "true", in any case, gets the rupee font and the
                    // R.string.rs prefix. Both branches parse the amount as HTML and set
                    // LinkMovementMethod so any links in it can be tapped.
                    if (currentOffer.isRupee() != null && currentOffer.isRupee().equalsIgnoreCase("true")) {
                        viewHolder.amount.setTypeface(rupeeTypeface);
                        viewHolder.amount.setText(Html.fromHtml(activity.getResources().getString(R.string.rs) + amount));
                        viewHolder.amount.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        viewHolder.amount.setTypeface(Typeface.DEFAULT_BOLD);
                        viewHolder.amount.setText(Html.fromHtml(amount));
                        viewHolder.amount.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } catch (Exception e) {
                }
                try {
                    // Turns "(" into "," and drops ")", then wraps the result. For example "Games
                    // (Action)" becomes "Games ,Action", which is shown as "(Games ,Action)". A
                    // null category throws here, and because description shares this try block,
                    // the description is then left untouched too.
                    category = category.replace("(", ",");
                    category = category.replace(")", "");
                    String cate = "(" + category + ")";
                    viewHolder.category.setText(cate);

                    // A null or empty description hides the description view, so the row takes no
                    // space for it.
                    if (description != null && description.length() > 0) {
                        viewHolder.description.setText(description);
                        viewHolder.description.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.description.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
            else if (viewType == 1) {
                // Banner rows only load the banner image; none of the card fields are touched.
                try {
                    ImageLoader.getInstance().displayImage(currentOffer.getBannerUrl(), viewHolder.bannerImage, bannerOptions);
                } catch (Exception e) {}
            }

            // One listener instance serves every clickable view of the row. Each binding has its
            // own try block, so if one view is null for this layout, only that binding is skipped.
            final OfferClickListener4 listener = new OfferClickListener4(this, viewType, viewHolder, position);
            try {
                viewHolder.itemView.setOnClickListener(listener);
            } catch (Exception e) {}
            try {
                viewHolder.card.setOnClickListener(listener);
            } catch (Exception e) {}
            try {
                viewHolder.amountFrame.setOnClickListener(listener);
            } catch (Exception e) {}
            try {
                viewHolder.amount.setOnClickListener(listener);
            } catch (Exception e) {}
            try {
                viewHolder.rupeeBg.setOnClickListener(listener);
            } catch (Exception e) {}
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onResult(String resultTag, String result) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_app_offer_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);
        }

        view.setBackgroundResource(backgroundResId);

        return new OffersViewHolder(view, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        OffersViewHolder viewholder = ((OffersViewHolder) holder);
        super.onViewDetachedFromWindow(viewholder);
        viewholder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return this.offers.size();
    }

    /**
     * Stores the caller's list and fragment, resolves the row background from the theme, and
     * builds the helpers used later. Each optional resource (font, image options) is created in
     * its own try block, so one failure leaves only that field null.
     */
    public OfferAdapter2(Activity activity, ArrayList < CoreDataObject > offers, Fragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
        this.offers = offers;
        TypedValue outValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        backgroundResId = outValue.resourceId;
        shareHelper = new ApiClient(this, this.activity);

        // Sets a permit-all StrictMode thread policy on the calling thread, which switches off
        // StrictMode's checks for that thread from then on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                                         .build();
        StrictMode.setThreadPolicy(policy);

        // Shows an alert when either AppConstants key is blank after trimming. Construction
        // carries on whether or not the alert is shown.
        if (AppConstants.primaryKey.trim().length() == 0 || AppConstants.secondaryKey.trim().length() == 0) {
            dialogHelper.showAlert(activity, "Twitter oAuth tokens",
                "Please set your twitter oauth tokens first!");
        }
        // Opens the private "MyPref" file into the static prefs field.
        prefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        try {
        rupeeTypeface = Typeface.createFromAsset(activity.getAssets(),  
                "Rupee_Foradian.ttf");
        } catch (Exception e) {}
        inflater = activity.getLayoutInflater();

        try {
            bannerOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.banner_place_holder)
                .showImageOnFail(R.drawable.banner_place_holder)
                .showImageOnLoading(R.drawable.banner_place_holder)
                .cacheInMemory()
                .build();
        } catch (Exception e) {}

        try {
            noImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .showImageOnLoading(R.drawable.no_image)
                .cacheInMemory()
                .build();
        } catch (Exception e) {}
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if ((this.offers != null && this.offers.get(position).getType().equals("APP")) || (this.offers != null && this.offers.get(position).getType().equals("OTHERS")))
                return 0;
            else if ((this.offers != null && this.offers.get(position).getType().equals("BANNER"))) {
                return 1;
            }
            else
                return 0;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    /**
     * Dispatches one action. The type is first rewritten to a tab title and looked up
     * case-insensitively in ActivityMain.tabTitles, then rewritten back to a switch key. When no
     * tab title matches, itemSelectedPosition stays 0, so tab cases and the default fall back to
     * the first tab.
     */
    public void performAction(Activity activity, String type, String value,
                              CoreDataObject ofr) {
        Boolean appLaunched = false;
        new StringBuilder(">>>").append(type).append(">>>").append(value);

        // Action types are matched against the main pager's tab titles
        if (type.equalsIgnoreCase("GOODDEALS")) {
            type  = "SPL. OFFERS"; 
        } else if (type.equalsIgnoreCase("INPROGRESSOFFER")) {
            type = "IN PROGRESS";
        }

        int itemSelectedPosition = 0;

        for (int i = 0; i < ActivityMain.tabTitles.size(); i++) {
            if (type.equalsIgnoreCase(ActivityMain.tabTitles.get(i))) {
                itemSelectedPosition = i;
                break;
            }
        }

        // The form without the space, "SPL.OFFERS", also maps back to GOODDEALS.
        if (type.equalsIgnoreCase("SPL. OFFERS") || type.equalsIgnoreCase("SPL.OFFERS")) {
            type = "GOODDEALS";
        } else if (type.equalsIgnoreCase("IN PROGRESS")) {
            type = "INPROGRESSOFFER";
        }

        // Only these two types are upper-cased for any input casing. The switch labels are
        // case-sensitive, so a value such as "home" falls to the default branch, which still
        // selects the matched tab but shows no already-there toast.
        if (type.equalsIgnoreCase("TWITTERTWEET")) {
            type = "TWITTERTWEET";
        }

        if (type.equalsIgnoreCase("TWITTERFOLLOW")) {
            type = "TWITTERFOLLOW";
        }

        switch (type) {
        // Tab actions show a toast when the pager already shows the matched tab; otherwise they
        // switch the pager to it. The same pattern repeats for each tab case below.
        case "HOME":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on home screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;
            
        case "DEALS":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on deals screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "CONTEST":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on contest screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "SHARE_APPS":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on Share Apps screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "NEWS":
            // A pager adapter holding exactly 10 pages gets a retry toast. Any other count jumps
            // to ActivityMain.newsTabIndex instead of the looked-up position.
            try {
                if (ActivityMain.viewPager.getAdapter().getCount() == 10) {
                    Toast.makeText(activity, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                }
                else {
                    ActivityMain.viewPager.setCurrentItem(ActivityMain.newsTabIndex);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "JOKES":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on jokes screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "INVITE":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on invite screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "PORTAL":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on portal screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
                    
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "RECHARGE":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on recharge screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "INPROGRESSOFFER":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on in progress screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "GOODDEALS":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on good deals screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "OFFER_DETAIL":
            // The value is the offer id, matched against this adapter's own list.
            openOfferDetail(activity, value);
            break;

        case "SHARE_VIA_WHATSAPP":
            shareViaWhatsApp(activity, value);
            break;

        case "SHARE_VIA_APPS":
            // Sends the value as plain text with an implicit ACTION_SEND and no chooser. When
            // nothing can handle it, startActivity throws and the user sees a toast.
            try {
                Intent whatsappIntent = new Intent();
                whatsappIntent.setType("text/plain");
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, value);
                activity.startActivity(whatsappIntent);
            } catch (Exception e) {
                Toast.makeText(activity, "No application found to perform this action", Toast.LENGTH_LONG).show();
            }
            break;

        case "INFO_DIALOG":
            try {
                // The value is passed straight to AppUtils as the dialog content.
                AppUtils.showInfoDialog(activity, value);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "RATING":
            AppUtils.openRatingPage(activity);
            break;

        case "FEEDBACK":
            // Opens the feedback page built by AppUtils.buildUrl in the in-app web view, tagged
            // "Feedback" for its history. Any failure is dropped without logging.
            try {
                Intent i = new Intent(activity, OpenURLInWebViewActivity.class);
                i.putExtra("historyIntentTag", "Feedback");
                i.putExtra("url", AppUtils.buildUrl(activity, "feedback?"));
                i.putExtra("isFromProductDetail", true);
                activity.startActivity(i);
            } catch (Exception e) {}
            break;

        case "HELP":
            // The help and FAQ addresses come from string resources and open with an ACTION_VIEW
            // intent.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW,
                                      Uri.parse(activity.getResources()
                                                .getString(R.string.help_link)));
                activity.startActivity(i);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "FAQ":
            try {
                Intent i = new Intent(Intent.ACTION_VIEW,
                                      Uri.parse(activity.getResources()
                                                .getString(R.string.faq)));
                activity.startActivity(i);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "WEBVIEW":
            try {
                // The value is used as the URL for the in-app web view.
                Intent i = new Intent(activity, OpenURLInWebViewActivity.class);
                i.putExtra("url", value);
                i.putExtra("isFromProductDetail", true);
                activity.startActivity(i);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "WEBBROWSER":
            // Opens the value in an external app through ACTION_VIEW. Extra headers are attached
            // only when isAppServerUrl finds the same scheme and host as the app server's base
            // URL, so other sites get no token headers.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(value));
                Bundle b = new Bundle();

                if (isAppServerUrl(activity, intent.getData())) {
                try {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The stored "token" preference is decoded and then decrypted into the "sd"
                    // header. If either step fails, only that header is left out.
                    String encToken = AppUtils.decodeToken(prefs.getString("token", ""));

                    try {
                        String decToken = AesUtils.decrypt(encToken, "YOUR_ENCRYPTION_KEY");
                        b.putString("sd", decToken);
                    } catch (Exception e) {}
                } catch (Exception e) {
                }

                try {
                    // The Authorization header is "Basic " plus the encrypted user id, a fixed
                    // string and the device id, joined together. If encryption fails, only this
                    // header is dropped.
                    String token = AesUtils.encrypt(AppUtils.getUserId() + "YOUR_AUTH_SALT" + AppUtils.getDeviceId(activity), "YOUR_ENCRYPTION_KEY");
                    b.putString("Authorization", "Basic " + token);
                } catch (Exception e) {}

                // extra headers sent by the browser with the request
                intent.putExtra(Browser.EXTRA_HEADERS, b);
                }

                activity.startActivity(intent);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "YOUTUBE":
            try {
                // The launch time in milliseconds goes to the video screen as referenceId, along
                // with the video code and the whole offer.
                final long referenceId = System.currentTimeMillis();
                activity.startActivity(new Intent(activity, YoutubeAPI.class)
                           .putExtra("video_code", value)
                           .putExtra("offer_key", ofr)
                           .putExtra("referenceId", referenceId));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            break;

        case "TWITTER":
            // Tries the Twitter app's profile URI first. Any exception, such as no app to handle
            // it, falls back to the web profile for the same screen name.
            try {
                activity.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                               Uri.parse("twitter://user?screen_name=" + value)));
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                                           Uri.parse("https://twitter.com/" + value));
                activity.startActivity(intent);
            }
            break;

        case "TWITTERTWEET":
            try {
                // The tweet text is taken from the offer's description, not from value, and is
                // stored in the tweetText field.
                tweetText = ofr.getDescription();

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(android.content.Intent.EXTRA_TEXT, "");

                appLaunched = false;

                share.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + tweetText));

                PackageManager packManager = activity.getPackageManager();
                // Lists the activities that accept this SEND intent. The first whose package
                // starts with com.twitter.android is targeted explicitly; if there is none, the
                // tweet intent URL opens through ACTION_VIEW instead.
                List <android.content.pm.ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(share,
                                     PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resolveInfo: resolvedInfoList) {
                    if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                        share.setClassName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                        appLaunched = true;

                        break;

                    }
                }

                if (appLaunched) {
                    activity.startActivity(share);
                } else {
                    Intent i = new Intent();
                    i.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(
                                  "https://twitter.com/intent/tweet?text=" + tweetText));
                    activity.startActivity(i);
                }

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "TWITTERFOLLOW":
            try {
                try {
                    // The screen name also comes from the offer's description rather than value.
                    // Only ActivityNotFoundException triggers the web fallback; other errors are
                    // logged.
                    tweetText = ofr.getDescription();
                    Intent i = new Intent(Intent.ACTION_VIEW,
                                          Uri.parse("twitter://user?screen_name=" + tweetText));
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                                          Uri.parse("https://twitter.com/#!/" + tweetText));
                    activity.startActivity(i);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;

        case "FACEBOOK":
            try {
                // Tries the Facebook app's page URI, and on any exception opens the page on the
                // website using the same value.
                activity.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                               Uri.parse("fb://page/" + value)));
            } catch (Exception e) {
                activity.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                               Uri.parse("https://www.facebook.com/" + value)));
            }
            break;

        case "FACEBOOK_LIKE":
            String pageId = "YOUR_FACEBOOK_PAGE_ID";

            try {
                // The value is "$"-separated and its first field is the page id. For example
                // "12345$x" gives "12345", and a value with no "$" is used whole. A null value
                // throws and the preset id is kept.
                String arr[] = value.split("\\$");
                pageId = arr[0];
            } catch (Exception e) {}

            try {
                AppUtils.likeFacebookPage(activity, pageId);
            } catch (Exception e) {}

            break;

        case "AUDIO_PLAY":
            try {
                // Opens the audio screen; value and offer are not passed on.
                activity.startActivity(new Intent(activity, OfferAudioView.class));
            } catch (Exception e) {}

            break;

        case "FACEBOOK_POST":
            try {
                // The text to share is the first "$"-separated field of the value.
                String arr[] = value.split("\\$");

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                try {
                     shareIntent.putExtra(Intent.EXTRA_TEXT, arr[0]);
                } catch (Exception e) {
                   shareIntent.putExtra(Intent.EXTRA_TEXT, arr);
                }

                // look for an installed Facebook app that can take the share
                List <android.content.pm.ResolveInfo> targetedShareIntents = activity.getPackageManager().queryIntentActivities(shareIntent, 0);

                Boolean facebookFound = false;

                for (android.content.pm.ResolveInfo app: targetedShareIntents) {

                    if (app.activityInfo.name.contains("facebook")) {
                        ActivityInfo a = app.activityInfo;
                        ComponentName com = new ComponentName(a.applicationInfo.packageName, a.name);
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(com);
                        activity.startActivity(shareIntent);
                        facebookFound = true;
                        break;
                    }
                }

                if (!facebookFound) {
                    // no Facebook app: fall back to the web sharer
                    String sharerUrl = "";

                    try {
                    // Without a matching app, the first field is appended to the web sharer URL
                    // and opened with ACTION_VIEW. Every failure in this case is dropped silently.
                    sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + arr[0];
                    } catch (Exception e) {
                        sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + arr;
                    }

                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sharerUrl)));

                }
            } catch (Exception e) {}

            break;

        case "ADD_BENEFICIARY":
            try {
                // Opens the add-payee screen; the value is not used.
                activity.startActivity(new Intent(activity, AddPayeeActivity.class));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            break;

        case "MONEY_TRANSFER":
            try {
                if (ActivityMain.viewPager.getCurrentItem() == itemSelectedPosition)
                    Toast.makeText(activity, "You are already on transfer to bank screen", Toast.LENGTH_SHORT).show();
                else
                    ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;
            
        case "GooglePlay":
                // The label is case-sensitive, and neither normalisation step above changes it.
                // The value is a package id. The market URI is tried first, and if no store app
                // handles it, the web listing opens instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + value)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                   Uri.parse(
                                       "https://play.google.com/store/apps/details?id=" + value)));
                }

            break;

        default:
            // Any unmatched type just selects the looked-up tab, which is the first tab when no
            // title matched.
            try {
                ActivityMain.viewPager.setCurrentItem(itemSelectedPosition);
            
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            break;
        }
    }

    /**
     * True only when both hosts are non-null and equal ignoring case and the schemes match
     * ignoring case. For example, the same host over a different scheme gives false. A null uri, a
     * null host or a failure building the base URL also returns false.
     */
    private static boolean isAppServerUrl(Activity activity, Uri uri) {
        try {
            Uri base = Uri.parse(AppUtils.buildUrl(activity, ""));
            return uri != null && uri.getHost() != null && base.getHost() != null
                   && uri.getHost().equalsIgnoreCase(base.getHost())
                   && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(base.getScheme());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Searches the list in order and opens the detail screen for the first offer whose id equals
     * offerId. The context is cast to Activity for the slide transition, so callers must pass an
     * Activity. A null or empty list shows a wait toast, and an id with no match shows "Offer not
     * available".
     */
    private void openOfferDetail(Context activity, String offerId) {
        try {
            Boolean offerExists = false;

            if (offers != null && offers.size() > 0) {
                for (int i = 0; i < offers.size(); i++) {
                    if (offers.get(i).getId().equals(offerId)) {
                        offerExists = true;

                        CoreDataObject offer = offers.get(i);

                        Intent showDetail = new Intent(activity,
                                ActivityOfferDetail.class);
                        showDetail.putExtra("offer_key", offer);
                        activity.startActivity(showDetail);
                        ((Activity) activity).overridePendingTransition(
                            R.anim.lefttorightanim,
                            R.anim.righttoleftanim);

                        break;
                    }
                }

                if (!offerExists) {
                    Toast.makeText(activity, "Offer not available",
                                   Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Please wait... ",
                               Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Uses getPackageInfo as an installed check: it throws NameNotFoundException when WhatsApp is
     * absent, which leads to the toast. Every other exception shows the same toast.
     */
    static void shareViaWhatsApp(Context context, String message) {
        PackageManager pm = context.getPackageManager();

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String watsAppShareImageUrl = prefs.getString("watsAppShareImageUrl", "");
            Intent waIntent = new Intent(Intent.ACTION_SEND);

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, message);

            if (!watsAppShareImageUrl.equals("") && watsAppShareImageUrl.length() > 0) {
                waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://in.freebapp.provider/watsAppShareImage.png"));
                waIntent.setType("image/*");
            }else {
                waIntent.setType("text/plain");
            }

            // Grants the receiving app read access to the attached content URI.
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(waIntent);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                        .show();
        } catch (Exception e) {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                        .show();
        }
    }

    // Opens the selected transaction history page in the in-app web view
    static void openHistory(OfferAdapter2 adapter, int historyType) {
        try {
            Intent intent = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
            // Types 0 to 4 pick a history tag and page URL, and type 1 also passes the same URL as
            // history_url. Any other value still starts the web view, but with no extras.
            switch (historyType) {
            case 0:
                intent.putExtra("historyIntentTag", "fetchTranxHistory?");
                intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "fetchTranxHistoryPage?"));
                intent.putExtra("isFromProductDetail", true);
                break;

            case 1: {
                intent.putExtra("historyIntentTag", "rechargeTranxHistory?");
                String historyUrl = AppUtils.buildUrl(adapter.activity, "rechargeTranxHistoryPage?");
                intent.putExtra("url", historyUrl);
                intent.putExtra("isFromProductDetail", true);
                intent.putExtra("history_url", historyUrl);
                break;
            }

            case 2:
                intent.putExtra("historyIntentTag", "dealsTranxHistory?");
                intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "dealsTranxHistoryPage?"));
                intent.putExtra("isFromProductDetail", true);
                break;

            case 3:
                intent.putExtra("historyIntentTag", "offersTranxHistory?");
                intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "offersTranxHistoryPage?"));
                intent.putExtra("isFromProductDetail", true);
                break;

            case 4:
                intent.putExtra("historyIntentTag", "fetchDedicationHistoryAction?");
                intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "fetchDedicationHistoryAction?"));
                intent.putExtra("isFromProductDetail", true);
                break;

            default:
                break;
            }
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
