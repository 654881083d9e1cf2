/*
 * Shows a list of offer entries in a RecyclerView, where each item is drawn either as an offer
 * card or as a banner image depending on its type string. The same offers list drives the item
 * count, the view type, the binding and the offer-key lookup in showOfferDetail, so all of them
 * see the caller's list as it changes. performAction turns a logic name plus a data string into
 * one of two kinds of action. It either switches a tab in ActivityMain's pager, or it launches an
 * intent: a social page, the store, a web page, a share sheet, SMS, email or an in-app screen. The
 * static helpers build the share intents, giving each target app its own copy of the message with
 * its own referral code. The constructor must run with a live Activity, because it resolves the
 * row background, the currency font and the preferences from it.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityShareAppsDetail;
import com.zenrilia.activities.OfferAudioView;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AlertUtils;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class OffersAdapter extends RecyclerView.Adapter implements ResultCallback
{
    public String label = "";
    /**
     * Loaded from a font asset in the constructor; stays null if loading fails. Only applied to
     * cashback text when the item's showRupee flag is "true".
     */
    Typeface rupeeTypeface;
    static String twitterOauthName = "twitter_oauth";
    AlertUtils dialogHelper = new AlertUtils();
    LayoutInflater inflater;
    /**
     * Static, so each new adapter overwrites it for every instance; it holds the private "MyPref"
     * store, not the default preferences that shareToWhatsApp reads.
     */
    private static SharedPreferences prefs;
    Activity activity;
    /**
     * The constructor stores the caller's list reference, so later changes to that list show up
     * here once the adapter is notified.
     */
    ArrayList<CoreDataObject> offers;
    /**
     * Constructed with this adapter as its ResultCallback, so its results arrive in onResult.
     */
    ApiClient viewHelper;
    /**
     * Set from the item description in the two tweet/follow cases, then appended to the Twitter
     * URI.
     */
    private String tweetText;
    /**
     * Starts at -1 so the first bind (position 0 > -1) picks the up_from_bottom animation.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Resource id of the theme's selectableItemBackground, applied to every inflated row so rows
     * show the theme's touch feedback.
     */
    private int backgroundResId;
    Fragment fragment;

    /**
     * Reads the item's fields, fills the card (type 0) or the banner (type 1), attaches four click
     * listeners and then plays an entry animation. Any exception during binding is logged to
     * Crashlytics and stops the rest of the binding, but the animation block runs in its own try,
     * so it still plays.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        OfferViewHolder2 offerViewHolder;
        int viewType;

        String imageUrl = "";
        String Cashback = "";
        String OfferCodeDescription = "";
        String categoryName = "";
        String merchantNameR = "";
        CoreDataObject coreDataObject = null;
        // Safe only because onCreateViewHolder builds an OfferViewHolder2 for every view type.
        offerViewHolder = (OfferViewHolder2) holder;
        try
        {
            // 0 means an "APP" card and 1 means a "BANNER"; see getItemViewType for the fallback
            // to 0.
            viewType = getItemViewType(position);
            if ((offers != null) && (offers.size() > 0))
            {
                coreDataObject = offers.get(position);
                imageUrl = coreDataObject.getImageUrl();
                Cashback = coreDataObject.getCashback();
                OfferCodeDescription = coreDataObject.getDescription();
                categoryName = coreDataObject.getTitle();
                merchantNameR = coreDataObject.getMerchantName();
            }
            else
            {
                Cashback = "";
                OfferCodeDescription = "";
                categoryName = "";
            }
            if (viewType == 0)
            {
                // Only the exact string "1" hides the tag; any other value shows it again, which
                // matters when a recycled holder hid it for an earlier item.
                if (coreDataObject.getHideFlag().equals("1"))
                {
                    offerViewHolder.tagView.setVisibility(View.GONE);
                }
                else
                {
                    float myFontSize = 7;
                    offerViewHolder.tagView.setVisibility(View.VISIBLE);
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, myFontSize, activity.getResources().getDisplayMetrics());
                }
                // Set back to visible on every bind because holders are recycled between items.
                offerViewHolder.cardView.setVisibility(View.VISIBLE);
                // The same no_image drawable stands in while loading, for an empty URI and on
                // failure, and decoded images are kept in memory.
                DisplayImageOptions options11 = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.no_image)
                        .showImageOnFail(R.drawable.no_image)
                        .showImageOnLoading(R.drawable.no_image)
                        .cacheInMemory()
                        .build();
                ImageLoader.getInstance().displayImage(imageUrl, offerViewHolder.offerImage, options11);
                offerViewHolder.merchantNameText.setText(merchantNameR);
                coreDataObject.getInstructions().split("\\|");
                try
                {
                    // Details are pipe-separated, so "Install|Open" puts "Install" here and "Open"
                    // in the second line. split always returns at least one element for a non-null
                    // string, so "0" only appears when getDetails itself throws or returns null.
                    String[] details = coreDataObject.getDetails().split("\\|");
                    offerViewHolder.detailFirstText.setText(details[0]);
                }
                catch (Exception e)
                {
                    offerViewHolder.detailFirstText.setText("0");
                    Crashlytics.logException(e);
                }
                try
                {
                    // If the second detail is missing, the text is cleared, so a recycled holder
                    // does not keep whatever it showed before.
                    String[] details = coreDataObject.getDetails().split("\\|");
                    offerViewHolder.detailSecondText.setText(details[1]);
                }
                catch (Exception e)
                {
                    offerViewHolder.detailSecondText.setText("");
                    Crashlytics.logException(e);
                }

                DecimalFormat format = new DecimalFormat("###.#") ;
                // Cashback that does not parse as a number keeps its original text. Values of 1000 and
                // above are shortened with at most one decimal. For example, 2500 becomes "2.5K",
                // 1000 becomes "1K" and 12345 becomes "12.3K". Values below 1000 keep their
                // original text.
                try {
                    if(Double.parseDouble(Cashback) >= 1000) {
                        String temp = format.format(Double.parseDouble(Cashback) / 1000);
                        Cashback = temp + "K";
                    }
                } catch (NumberFormatException e) {
                    Crashlytics.logException(e);
                }
                // A null or non-"true" flag selects the default bold face. Both branches set the
                // typeface, so a recycled holder does not keep the rupee font. The text is parsed
                // as HTML and given LinkMovementMethod, so links inside the cashback string can be
                // tapped.
                if(coreDataObject.getShowRupee() != null && coreDataObject.getShowRupee().equalsIgnoreCase("true")) {
                    offerViewHolder.cashbackText.setTypeface(rupeeTypeface);
                    // Prefixes the rs string resource to the already shortened value, for example
                    // the resource text followed by "2.5K".
                    offerViewHolder.cashbackText.setText(Html.fromHtml(activity.getResources().getString(R.string.rs) + Cashback));
                    offerViewHolder.cashbackText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    offerViewHolder.cashbackText.setTypeface(Typeface.DEFAULT_BOLD);
                    offerViewHolder.cashbackText.setText(Html.fromHtml(Cashback));
                    offerViewHolder.cashbackText.setMovementMethod(LinkMovementMethod.getInstance());
                }

                try {
                    offerViewHolder.titleText.setText(categoryName);
                    // The description and its divider are shown or hidden together; an empty or
                    // null description hides both.
                    if ((OfferCodeDescription != null)
                    && (OfferCodeDescription.length() > 0)) {
                        offerViewHolder.descriptionText.setText(OfferCodeDescription);
                        offerViewHolder.descriptionDivider.setVisibility(View.VISIBLE);
                        offerViewHolder.descriptionText.setVisibility(View.VISIBLE);
                    } else {
                        offerViewHolder.descriptionText.setVisibility(View.GONE);
                        offerViewHolder.descriptionDivider.setVisibility(View.GONE);
                    }
                } catch (Exception e)
                {
                    Crashlytics.logException(e);
                }
            }

            else if (viewType == 1)
            {
                // Banners use a separate placeholder drawable for the loading, empty and failed
                // states.
                DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.banner_place_holder)
                        .showImageOnFail(R.drawable.banner_place_holder)
                        .showImageOnLoading(R.drawable.banner_place_holder)
                        .cacheInMemory()
                        .build();
                ImageLoader.getInstance().displayImage(coreDataObject.getBannerUrl(), offerViewHolder.bannerImage, options2);
            }
            // The listeners are rebuilt on every bind so each one carries the current position,
            // view type and holder.
            ShareClickListener s = new ShareClickListener(this,viewType, position, offerViewHolder);
            offerViewHolder.actionView.setOnClickListener(new AdapterItemClickListener(this,viewType, position, offerViewHolder));
            offerViewHolder.cashbackText.setOnClickListener(new AdapterItemClickListenerAlt(this,viewType, position, offerViewHolder));
            offerViewHolder.offerView.setOnClickListener(new OfferClickListener2(this,viewType, position, offerViewHolder));
            offerViewHolder.cardView.setOnClickListener(s);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }

        // animations
        try
        {
            // The direction depends only on the order of binds. For example, binding 5 after 4
            // uses up_from_bottom, and binding 3 after 5 uses down_from_up.
            if (offerViewHolder.cardView != null)
            {
                Animation animation
                        = AnimationUtils.loadAnimation(activity
                        , (position > lastAnimatedPosition)
                                ? R.anim.up_from_bottom
                                : R.anim.down_from_up
                );
                offerViewHolder.cardView.startAnimation(animation);
                // Remembered for the next bind's direction choice.
                lastAnimatedPosition = position;
            }
        }
        catch (Resources.NotFoundException n)
        {
            Crashlytics.logException(n);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    /**
     * Type 0 inflates the card layout, and any other type inflates the banner layout. Both layouts
     * are wrapped in OfferViewHolder2 together with their type.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final View view;
        if (viewType == 0)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_app_material, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);

        view.setBackgroundResource(backgroundResId);
        return new OfferViewHolder2(view,viewType);
    }

    /**
     * Clears the running animation so a holder that scrolls off mid-animation does not carry it
     * into its next bind.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        final OfferViewHolder2 holder2 = (OfferViewHolder2) holder;
        super.onViewDetachedFromWindow(holder2);
        holder2.cardView.clearAnimation();
    }

    /**
     * The activity must be non-null: the theme, the assets, the preferences and the inflater all
     * come from it. The list and the fragment are stored as references.
     */
    public OffersAdapter(Activity activity, ArrayList<CoreDataObject> offers,Fragment fragment)
    {
        this.fragment = fragment;
        this.activity = activity;
        this.offers = offers;

        TypedValue value = new TypedValue();
        // resolveRefs is true, so resourceId holds the drawable id rather than an attribute
        // reference.
        activity.getTheme().resolveAttribute(
                R.attr.selectableItemBackground,
                value,
                true
        );
        backgroundResId = value.resourceId;


        // The adapter passes itself as the callback, which ties the client's results to onResult
        // below.
        viewHelper = new ApiClient(this, this.activity);

        // relax strict mode for this thread
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll turns off every StrictMode thread check for the thread running this
        // constructor. The policy stays in force after the constructor returns.
        StrictMode.setThreadPolicy(policy);

        // warn when the twitter oauth tokens are missing
        if ((AppConstants.primaryKey.trim().length() == 0) || (AppConstants.secondaryKey.trim().length() == 0))
            AlertUtils.showAlert(activity, "Twitter oAuth tokens", "Please set your twitter oauth tokens first!");
        // Opened in private mode and shared through the static field described above.
        prefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        try
        {
            // If the asset cannot be read, the exception is logged and construction continues with
            // no rupee typeface.
            rupeeTypeface = Typeface.createFromAsset(this.activity.getAssets(), "Rupee_Foradian.ttf");
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
            String errorMessage
                    = "> "+e.getMessage()
                    ;
        }
        inflater = activity.getLayoutInflater();
    }

    /**
     * The body is empty, so results delivered by viewHelper are not processed here.
     */
    @Override
    public final void onResult(String id, String jsonInputString)
    {
    }

    /**
     * Unlike the null checks elsewhere, this needs a non-null list; a null list throws here.
     */
    @Override
    public final int getItemCount()
    {
        return offers.size();
    }

    /**
     * The match is exact and case-sensitive: "APP" gives 0 and "BANNER" gives 1. A null list also
     * gives 0, as does an unknown type such as "banner". A null type gives 0 too, after its
     * exception is logged.
     */
    @Override
    public final int getItemViewType(int position)
    {
        try {
            if ((offers != null) && (offers.get(position).getType().equals("APP")))
                return 0;
            else if ((offers != null) && (offers.get(position).getType().equals("BANNER")))
                return 1;
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }
        return 0;
    }

    /**
     * nativelogics must be non-null, since equalsIgnoreCase is called on it outside any try. Names
     * for tabs are first mapped to their tab titles to find tabNo, then mapped back to the switch
     * constants. The switch itself is case-sensitive, and only the four names normalised below
     * accept any case. Failed launches are handled case by case: some log to Crashlytics, some
     * show a toast, some are dropped silently, and a few fallbacks are not caught at all.
     */
    public final void performAction(
            Activity activity,
            String nativelogics,
            String filtersValuejson,
            CoreDataObject coreDataObject)
    {
        String logicName = nativelogics;
        String logicData = filtersValuejson;

        new StringBuilder(">>>").append(logicName).append(">>>").append(logicData);

        // Two logic names differ from their tab titles, so they are renamed before the title
        // lookup.
        if(logicName.equalsIgnoreCase("GOODDEALS")) {
            logicName = "SPL. OFFERS";
        } else if (logicName.equalsIgnoreCase("INPROGRESSOFFER")) {
            logicName = "IN PROGRESS";
        }

        int tabNo = 0;

        // Matching ignores case and the first match wins. With no match tabNo stays 0, so a name
        // that matches no tab still ends up on tab 0 in the tab cases and in the default branch.
        for(int i=0; i < ActivityMain.tabTitles.size(); i++){
            if(logicName.equalsIgnoreCase(ActivityMain.tabTitles.get(i))) {
                tabNo = i;
                break;
            }
        }

        // Restores the switch constant. For example, "gooddeals" becomes "SPL. OFFERS" for the
        // lookup and then "GOODDEALS", which the switch matches.
        if(logicName.equalsIgnoreCase("SPL. OFFERS")) {
            logicName = "GOODDEALS";
        } else if (logicName.equalsIgnoreCase("IN PROGRESS")) {
            logicName = "INPROGRESSOFFER";
        }

        // Rewrites any casing to the upper-case constant, for example "TwitterTweet" becomes
        // "TWITTERTWEET", so the case-sensitive switch still matches.
        if(logicName.equalsIgnoreCase("TWITTERTWEET"))
            logicName = "TWITTERTWEET";
        if(logicName.equalsIgnoreCase("TWITTERFOLLOW"))
            logicName = "TWITTERFOLLOW";


        switch (logicName) {

            // Every tab case except NEWS follows this pattern. A toast is shown if the pager is
            // already on tabNo; otherwise tabNo is selected. Exceptions, including a missing
            // pager, are logged.
            case "GOODDEALS": {

                try {

                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on good deals screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }


                } catch (Exception e) {

                    Crashlytics.logException(e);
                }


                break;
            }

            case "HOME": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on home screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }

                } catch (Exception e) {

                    Crashlytics.logException(e);
                }
                break;
            }

            case "PORTAL": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on portal screen", Toast.LENGTH_SHORT).show();
                    } else {
                        // The "already there" check and the switch both use tabNo.
                        ActivityMain.tabPager.selectTab(tabNo);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            }

            case "INPROGRESSOFFER": {
                try {

                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on in progress screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }

                } catch (Exception e) {

                    Crashlytics.logException(e);
                }

                break;
            }

            case "CONTEST": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on contest screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;
            }

            case "INVITE": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on invite screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;
            }
            case "RECHARGE": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on recharge screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            }
            case "DEALS": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on deals screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }
                } catch (Exception e) {

                    Crashlytics.logException(e);
                }
                break;
            }
            case "JOKES": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on jokes screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            }

            case "NEWS": {
                try {
                    // NEWS does not use tabNo. A tab adapter count of exactly 10 only shows the
                    // wait toast; any other count selects ActivityMain.newsTabIndex.
                    if ((ActivityMain.tabPager.getTabAdapter().getCount() == 10)) {
                        Toast.makeText(activity, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(ActivityMain.newsTabIndex);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            }

            case "SHARE_APPS": {
                try {
                    if(ActivityMain.tabPager.getCurrentTab() == tabNo) {
                        Toast.makeText(activity, "You are already on Share Apps screen", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityMain.tabPager.selectTab(tabNo);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            }

            case "TWITTERTWEET":

                try {

                    // The item's description becomes the tweet text carried in the URL's text
                    // parameter; EXTRA_TEXT is left empty.
                    tweetText = coreDataObject.getDescription();

                    Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                    tweetIntent.putExtra(Intent.EXTRA_TEXT, "");tweetIntent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + tweetText));
                    boolean twitterAppFound = false;
                    // The first activity able to handle this send whose package starts with the
                    // Twitter app's prefix is targeted explicitly. If none is found, the same
                    // tweet URL is opened with ACTION_VIEW instead.
                    List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo info : matches) {
                        if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                            tweetIntent.setClassName(
                                    info.activityInfo.packageName,
                                    info.activityInfo.name);
                            twitterAppFound = true;
                            break;

                        }

                    }
                    if (twitterAppFound) {
                        activity.startActivity(tweetIntent);
                    } else {
                        Intent i = new Intent();
                        i.putExtra(Intent.EXTRA_TEXT, "");
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + tweetText));
                        activity.startActivity(i);
                    }


                } catch (Exception e)
                {
                    Crashlytics.logException(e);
                }


                break;


            case "TWITTERFOLLOW":
                try {

                    tweetText = coreDataObject.getDescription();

                    try {

                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?screen_name=" + tweetText)));


                    } catch (android.content.ActivityNotFoundException e) {

                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/#!/" + tweetText)));
                    }
                } catch (Exception e)
                {
                    Crashlytics.logException(e);
                }

                break;


            case "FEEDBACK":

                try {

                    // Opens the in-app web view on a URL built by AppUtils.buildUrl; any failure
                    // is swallowed without logging.
                    Intent intent = new Intent(activity, OpenURLInWebViewActivity.class);
                    intent.putExtra("historyIntentTag", "Feedback");
                    intent.putExtra("url", AppUtils.buildUrl(activity, "feedback?"));
                    intent.putExtra("isFromProductDetail", true);
                    activity.startActivity(intent);
                } catch (Exception e) {

                }
                break;

            case "FACEBOOK_LIKE":

                // logicData is "$"-separated and its first part is the page id. A non-null string
                // always yields a first element, so the preset value survives only when the split
                // throws.
                String screennameFacebook = "YOUR_FACEBOOK_PAGE_ID";
                try {
                    screennameFacebook = logicData.split("\\$")[0];
                } catch (Exception e) {
                    // keep the default page id
                }

                try {
                    AppUtils.likeFacebookPage(activity, screennameFacebook);
                } catch (Exception e) {

                }
                break;

            case "FACEBOOK_APP_SHARE":

                try {
                    // Splits on "|" while FACEBOOK_POST below splits on "$"; both share only the
                    // first part, for example "text|x" shares "text".
                    String[] detailsArray = logicData.split("\\|");
                    AppUtils appUtils = new AppUtils();
                    appUtils.shareOnFacebook(activity, detailsArray[0]);
                } catch (Exception e) {

                }

                break;

            case "FACEBOOK_POST":

                try {
                    String[] detailsArray = logicData.split("\\$");

                    AppUtils appUtils = new AppUtils();
                    appUtils.shareOnFacebook(activity, detailsArray[0]);
                } catch (Exception e) {

                }

                break;

            case "AUDIO_PLAY":

                try {
                    // Starts the audio screen with no extras, so logicData and the item are not
                    // passed.
                    Intent in = new Intent(activity, OfferAudioView.class);
                    activity.startActivity(in);

                } catch (Exception e) {

                }

                break;

            case "TWITTER":

                try {
                    // Any exception from the app URI falls back to the web profile. The fallback
                    // is outside the try, so if it also fails the exception reaches the caller.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?screen_name=" + logicData)));
                } catch (Exception e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/" + logicData)));
                }
                break;

            case "FACEBOOK":

                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("fb://page/" + logicData)));
                } catch (Exception e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/" + logicData)));

                }


                break;

            case "GooglePlay":

                try {
                    // Only ActivityNotFoundException triggers the web store fallback; other
                    // exceptions propagate to the caller.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + logicData)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + logicData)));
                }
                break;

            case "YOUTUBE":

                try {

                    // Passes the video code, the whole item and a millisecond timestamp as
                    // referenceId.
                    Intent intent = new Intent(activity, YoutubeAPI.class);
                    intent.putExtra("video_code", logicData);
                    intent.putExtra("offer_key", coreDataObject);
                    intent.putExtra("referenceId", System
                            .currentTimeMillis());

                    activity.startActivity(intent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            case "HELP":

                try {
                    // HELP and FAQ open URLs stored as string resources in whatever app handles
                    // ACTION_VIEW.
                    Intent webCall = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.help_link)));
                    activity.startActivity(webCall);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;

            case "FAQ":

                try {
                    Intent webCall = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.faq)));
                    activity.startActivity(webCall);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;

            case "WEBBROWSER":

                try {
                    // WEBBROWSER hands logicData to an external app, while WEBVIEW below opens it
                    // inside OpenURLInWebViewActivity.
                    Intent webCall = new Intent(Intent.ACTION_VIEW, Uri.parse(logicData));
                    activity.startActivity(webCall);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;

            case "WEBVIEW":

                try {
                    Intent in = new Intent(activity, OpenURLInWebViewActivity.class);
                    in.putExtra("url", logicData);
                    in.putExtra("isFromProductDetail", true);

                    activity.startActivity(in);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }


                break;

            case "SHARE_VIA_APPS":

                try {

                    // Sends logicData as plain text through an implicit ACTION_SEND; if no app can
                    // take it, a toast is shown.
                    Intent intent = new Intent();
                    intent.setType("text/plain");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, logicData);
                    activity.startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(activity, "No application found to perform this action",
                            Toast.LENGTH_LONG).show();
                }

                break;

            case "SHARE_VIA_WHATSAPP":

                // shareToWhatsApp catches its own exceptions, so no try is needed here.
                shareToWhatsApp(activity, logicData);

                break;

            case "OFFER_DETAIL": {

                // logicData is the offer key looked up in the current list.
                showOfferDetail(activity, logicData);


                break;
            }

            case "MESSAGE": {

                try {

                    // Puts the message body in the "sms_body" extra and uses the MMS-SMS type,
                    // with no recipient set.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.putExtra("sms_body", logicData);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    activity.startActivity(sendIntent);

                } catch (Exception e) {

                    Toast.makeText(activity, "No application found to perform this action",
                            Toast.LENGTH_LONG).show();
                }

                break;
            }

            case "WHATSAPP_APP_SHARE": {

                try {

                    shareToWhatsApp(activity, logicData);
                } catch (Exception e) {

                    Crashlytics.logException(e);
                }
                break;
            }

            case "EMAIL": {
                try {


                    // mailto with an empty recipient, a fixed "Subject" and logicData as the body,
                    // offered through a chooser titled "Send email...".
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, logicData);
                    activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (Exception e) {

                    Toast.makeText(activity, "No application found to perform this action",
                            Toast.LENGTH_LONG).show();
                }

                break;

            }


            case "SHAREAPPS": {

                try {
                    // logicData follows the "message|referralCode|subject" format that shareToApps
                    // parses.
                    shareToApps(activity, logicData);
                } catch (Exception e) {

                    Toast.makeText(activity, "No application found to perform this action",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }

            case "INFO_DIALOG":

                try {

                    AppUtils.showInfoDialog(activity, logicData);

                } catch (Exception e)
                {
                    Crashlytics.logException(e);
                }

                break;


            case "RATING":

                // Called outside a try, so any exception reaches the caller.
                AppUtils.openRatingPage(activity);

                break;

            // Any other name selects tabNo. For example, "home" misses the case-sensitive "HOME"
            // case but still selects the tab whose title matches it ignoring case, or tab 0 if no
            // title matches.
            default:

                try {
                    ActivityMain.tabPager.selectTab(tabNo);
                } catch (Exception e) {

                    Crashlytics.logException(e);
                }

                break;
        }
    }

    /**
     * Linear search for the first item whose offer key equals offerKey; a null key on an item
     * throws and is logged. The context is cast to Activity for the slide transition, so callers
     * must pass an Activity. No match shows "Offer not available", and an empty or null list shows
     * a wait toast.
     */
    private void showOfferDetail(Context context, String offerKey) {
        try {

            boolean isOfferAvailable = false;

            if ((offers != null) && (offers.size() > 0)) {

                for (int i = 0; i < offers.size(); i++) {

                    if (offers.get(i).getOfferKey().equals(offerKey)) {
                        CoreDataObject coreDataObject = offers.get(i);

                        Intent ProductDetail = new Intent(context, ActivityShareAppsDetail.class);
                        ProductDetail.putExtra("offer_key", coreDataObject);
                        context.startActivity(ProductDetail);
                        ((Activity) context).overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
                        isOfferAvailable = true;

                        break;

                    }

                }

                if (!isOfferAvailable)
                    Toast.makeText(context, "Offer not available", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(context, "Please wait... ", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            Crashlytics.logException(e);
        }
    }



    /**
     * Builds a chooser of every app that accepts plain-text ACTION_SEND and gives each app an
     * explicit intent with its own text. The message's referral code is rewritten per channel by
     * inserting a letter (W, F, E or S) plus AppUtils.getReferralSuffix() after the third dot
     * part. Any failure, including a malformed shareText, shows a toast and is logged.
     */
    static void shareToApps(Context context, String shareText)
    {
        try {

            String ga = AppUtils.getReferralSuffix();
            String messageFacebook = "";
            String messageWhatsapp = "";
            String messageMms = "";
            String messageEmail = "";
            // shareText is read as "message|referralCode|subject". split never yields null
            // elements, so a missing referral part throws here instead of failing a null check.
            // The subject lookups below check the array length.
            String[] detailsArray = shareText.split("\\|");
            if (detailsArray[1] != null) {

                String modReferralCodeWhatsapp = "";
                String modReferralCodeFB = "";
                String modReferralCodeEmail = "";
                String modReferralCodeMMS = "";
                String[] splittedArr = detailsArray[1].split("\\.");

                // each target app gets the message with its own referral code
                if (splittedArr[2] != null) {
                    // The code needs at least six dot parts. With code "a.b.c.d.e.f" and suffix
                    // "X", the WhatsApp version is "a.b.c.WX.d.e.f". Fewer parts throw
                    // ArrayIndexOutOfBoundsException, which the outer catch turns into the toast.
                    // replaceAll reads the original code as a regular expression, so each dot in
                    // it matches any character.
                    modReferralCodeWhatsapp = splittedArr[0]+"."+splittedArr[1]+"."+splittedArr[2]+".W"+ga+"."+splittedArr[3]+"."+splittedArr[4]+"."+splittedArr[5];
                    messageWhatsapp =  detailsArray[0].replaceAll(detailsArray[1], modReferralCodeWhatsapp);

                    modReferralCodeFB = splittedArr[0]+"."+splittedArr[1]+"."+splittedArr[2]+".F"+ga+"."+splittedArr[3]+"."+splittedArr[4]+"."+splittedArr[5];
                    messageFacebook =  detailsArray[0].replaceAll(detailsArray[1], modReferralCodeFB);

                    modReferralCodeEmail = splittedArr[0]+"."+splittedArr[1]+"."+splittedArr[2]+".E"+ga+"."+splittedArr[3]+"."+splittedArr[4]+"."+splittedArr[5];
                    messageEmail =  detailsArray[0].replaceAll(detailsArray[1], modReferralCodeEmail);

                    modReferralCodeMMS = splittedArr[0]+"."+splittedArr[1]+"."+splittedArr[2]+".S"+ga+"."+splittedArr[3]+"."+splittedArr[4]+"."+splittedArr[5];
                    messageMms =  detailsArray[0].replaceAll(detailsArray[1], modReferralCodeMMS);
                }
            }
            Resources resources = context.getResources();

            // The chooser's base intent starts with the raw shareText, pipes included. It keeps
            // that text unless an "android.email" package is found below, which retargets it to
            // that package with the email text and subject.
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.setType("text/plain");
            final PackageManager pm = context.getPackageManager();
            // Used only to query which activities accept plain-text sends; it is never launched.
            final Intent main = new Intent(Intent.ACTION_SEND);
            main.setType("text/plain") ;

            final Intent launchIntent = Intent.createChooser(emailIntent, "Share using");
            final List<ResolveInfo> appsList = pm.queryIntentActivities(main, 0);

            final List<LabeledIntent> labeledIntents = new ArrayList<LabeledIntent>();
            // Each matched app is placed in one of three groups. An email package changes the base
            // intent. A package named in the second check gets its channel-specific text. Every
            // other app gets the raw shareText.
            for (int i = 0; i < appsList.size(); i++)
            {
                ResolveInfo packageInfo = appsList.get(i);
                String packageName = packageInfo.activityInfo.packageName;

                if (packageName.contains("android.email")) {
                    emailIntent.setPackage(packageName);

                    String aI = packageInfo.activityInfo.name;

                    emailIntent.putExtra(Intent.EXTRA_TEXT, messageEmail);

                    if(detailsArray.length > 2){
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, detailsArray[2]);
                    } else {
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    }

                    emailIntent.setType("message/rfc822");
                } else if(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp" )|| packageName.contains("android.gm")) {

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, packageInfo.activityInfo.name));

                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    String aI = packageInfo.activityInfo.name;

                    // The order of checks decides which text an app gets. Facebook is checked
                    // first, then "android.gm", "android.apps", "whatsapp" and "com.android.mms".
                    // A twitter package, or an "mms" package outside com.android.mms, falls to the
                    // last branch and receives the raw shareText.
                    if(packageName.contains("facebook")) {
                        intent.putExtra(Intent.EXTRA_TEXT, messageFacebook);
                    } else if(packageName.contains("android.gm")) {
                        intent.putExtra(Intent.EXTRA_TEXT, messageEmail);

                        if(detailsArray.length > 2) {
                            intent.putExtra(Intent.EXTRA_SUBJECT, detailsArray[2]);
                        } else {
                            intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        }

                        intent.setType("message/rfc822");
                    }
                    else if(packageName.contains("android.apps")) {
                        intent.putExtra(Intent.EXTRA_TEXT, messageEmail);

                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent.setType("message/rfc822");
                    }
                    else if(packageName.contains("whatsapp")){
                        intent.putExtra(Intent.EXTRA_TEXT, messageWhatsapp);
                    } else if(packageName.contains("com.android.mms")) {
                        intent.putExtra(Intent.EXTRA_TEXT, messageMms );
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);

                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent.setType("text/plain");
                    }

                    // Uses the package name as the label source together with the app's own label
                    // and icon, so each entry looks like the app in the chooser.
                    final LabeledIntent labeledInt = new LabeledIntent(intent, packageName, packageInfo.loadLabel(pm), packageInfo.icon);

                    labeledIntents.add(labeledInt);

                } else {

                    Intent intent = new Intent();
                    String aI = packageInfo.activityInfo.name;
                    intent.setComponent(new ComponentName(packageName, packageInfo.activityInfo.name));

                    intent.setAction(Intent.ACTION_SEND);

                    intent.setType("text/plain");

                    intent.putExtra(Intent.EXTRA_TEXT, shareText);

                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.setType("text/plain");
                    final LabeledIntent labeledInt = new LabeledIntent(intent, packageName, packageInfo.loadLabel(pm), packageInfo.icon);

                    labeledIntents.add(labeledInt);
                }
            }
            // convert intent list to array
            LabeledIntent[] extraIntents = labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]);

            // These explicit intents are added to the chooser alongside the activities that match
            // emailIntent.
            launchIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);


            context.startActivity(launchIntent);


        } catch (Exception e) {
            Toast.makeText(context, "No application found to perform this action", Toast.LENGTH_LONG).show();
            Crashlytics.logException(e);

        }

    }



    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which leads to the
     * "not installed" toast. Every other exception shows the same toast and neither is logged.
     */
    static void shareToWhatsApp(Context context, String shareText) {
        PackageManager pm = context.getPackageManager();
        try {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Read from the default preferences, not the static "MyPref" store. Only whether the
            // value is non-empty is used; the URL itself is never read.
            String shareImageURL = prefs.getString("watsAppShareImageUrl", "");


            Intent waIntent = new Intent(Intent.ACTION_SEND);


            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            // When set, the image is attached from a fixed content URI with an image type. The
            // read-permission flag below lets the receiving app open that URI.
            if(!shareImageURL.equals("") && shareImageURL.length() > 0) {
                Uri myUri = Uri.parse("content://in.freebapp.provider/watsAppShareImage.png");
                waIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                waIntent.setType("image/*");
            } else {
                waIntent.setType("text/plain");
            }

            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(waIntent);

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        } catch( Exception ex) { Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();}

    }

    // opens the transaction history page for the given history type in the web view
    static void openTransactionHistory(OffersAdapter adapter, int historyType) {
        // historyType 0 to 4 picks the tag and page passed to the web view; for example, 2 opens
        // the deals history. Any other value still starts the web view, just without extras. The
        // adapter must have been constructed, since its activity both builds the URL and launches
        // the screen.
        try {
            Intent intent = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
            switch (historyType) {
                case 0: {
                    intent.putExtra("historyIntentTag", "fetchTranxHistory?");
                    intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "fetchTranxHistoryPage?"));
                    intent.putExtra("isFromProductDetail", true);
                    break;
                }
                case 1: {
                    intent.putExtra("historyIntentTag", "rechargeTranxHistory?");
                    String historyUrl = AppUtils.buildUrl(adapter.activity, "rechargeTranxHistoryPage?");
                    intent.putExtra("url", historyUrl);
                    intent.putExtra("isFromProductDetail", true);
                    // Only the recharge history passes its URL a second time, under "history_url".
                    intent.putExtra("history_url", historyUrl);
                    break;
                }
                case 2: {
                    intent.putExtra("historyIntentTag", "dealsTranxHistory?");
                    intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "dealsTranxHistoryPage?"));
                    intent.putExtra("isFromProductDetail", true);
                    break;
                }
                case 3: {
                    intent.putExtra("historyIntentTag", "offersTranxHistory?");
                    intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "offersTranxHistoryPage?"));
                    intent.putExtra("isFromProductDetail", true);
                    break;
                }
                case 4: {
                    intent.putExtra("historyIntentTag", "fetchDedicationHistoryAction?");
                    intent.putExtra("url", AppUtils.buildUrl(adapter.activity, "fetchDedicationHistoryAction?"));
                    intent.putExtra("isFromProductDetail", true);
                    break;
                }
                default:
                    break;
            }
            // Runs for every historyType, including values with no matching case.
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

}
