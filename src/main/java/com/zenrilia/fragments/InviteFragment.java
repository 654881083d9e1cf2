/*
 * Builds an invite screen whose texts, button label and per-channel referral messages all come
 * from the default shared preferences, and lets the user share a referral through WhatsApp,
 * Facebook, Google+ or a chooser of other apps. onCreateView binds the views and fills them from
 * preferences, and setUserVisibleHint reloads the same keys each time the page's visibility hint
 * changes, so values written after creation still reach the screen. onClick dispatches by view id
 * to one sharing routine per row, or to handleBannerAction for banner clicks. handleBannerAction
 * turns an action keyword plus a data string into a tab switch through the static
 * ActivityMain.tabNavigator, an intent, or a dialog.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.plus.PlusShare;
import com.zenrilia.activities.ActivityFaceBookLike;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;
import com.zenrilia.views.RobotoTextView;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own share rows and SMS button, and implements
 * ResultCallback with an empty onResult.
 */
public final class InviteFragment extends Fragment implements View.OnClickListener, ResultCallback {

    /**
     * Shows the invite_message HTML with JavaScript enabled, loaded with an empty base URL, and is
     * reloaded whenever the page becomes visible.
     */
    private WebView inviteWebView;
    /**
     * Label for inviteSmsButton, read from the "facebook" key; an empty value hides the button
     * instead of labelling it.
     */
    private String facebookText;
    /**
     * Read from facebook_message together with facebookText, both in onCreateView and in
     * setUserVisibleHint.
     */
    private String facebookMessage;
    private LinearLayout inviteLinearLayout;
    private TextView referLink;
    /**
     * Share rows; each one's click reaches onClick, which branches on its view id.
     */
    RelativeLayout whatsAppLayout, facebookLayout, googleLayout, shareOthersLayout;
    Button inviteContactsButton;
    /**
     * Overwritten with the activity name of each share target the chooser loop visits, so after
     * the loop it holds the name of the last target processed.
     */
    String shareActivityName;
    /**
     * Assigned in onAttach; the Facebook and Google+ branches of onClick use it instead of
     * getActivity().
     */
    Context context;
    private Button inviteSmsButton;
    private TextView descriptionTextView;
    /**
     * Static, so every instance shares one reference, and each onCreateView reassigns it to the
     * private "MyPref" file.
     */
    private static SharedPreferences prefs;
    private ImageView facebookLikeView, watsAppButton, shareButton, faceBookButton;
    /**
     * referralUrl holds the generic REFERRAL_URL text used for share targets without a key of
     * their own; watsAppImageUrl is only tested for emptiness to decide whether the WhatsApp share
     * carries an image.
     */
    private String referralUrl, watsAppImageUrl;
    /**
     * Stays visible until a non-empty invite_message is loaded, at which point it is hidden and
     * scrollView is shown in its place.
     */
    private ProgressBar markerProgress;
    private NestedScrollView scrollView;

    //Banner
    private RelativeLayout bannerView;
    /**
     * Banner views are looked up in onCreateView; onClick hides bannerView when bannerClose is
     * tapped.
     */
    private ImageView bannerImage, bannerClose;
    private TextView bannerText;

    /**
     * bannerAction and bannerData are passed to handleBannerAction when the banner image or text
     * is tapped. With the empty default action, the switch falls to its default case and selects
     * tab 0, unless some tab title is itself empty.
     */
    String bannerLabel = "", bannerTag = "", bannerData = "", bannerAction = "";
    /**
     * Kept as the string "true" or "false"; closing the banner sets it to "false".
     */
    private String bannerShown = "true";
    /**
     * Its margins are reset to zero when the banner is closed, so the hidden banner leaves no gap.
     */
    private LinearLayout.LayoutParams bannerLayoutParams;
    /**
     * Order matters here: the root is inflated first, every view is found before it is filled from
     * preferences, and listeners are attached only after that. A view missing from the layout
     * would throw when it is first used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View infRootcView = inflater.inflate(R.layout.fragment_invite_new, container, false);

        // Lifts every StrictMode thread restriction for the current thread, the UI thread, and not
        // only for this fragment.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = getActivity().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);

        // Read once here and refreshed on every setUserVisibleHint call; the "other apps" chooser
        // hands it to any target without a dedicated key.
        referralUrl = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL", "");

        scrollView = (NestedScrollView) infRootcView.findViewById(R.id.nestedScrollView);
        whatsAppLayout = (RelativeLayout) infRootcView.findViewById(R.id.rl_watsappBtn);
        facebookLayout = (RelativeLayout) infRootcView.findViewById(R.id.rl_facebookBtn);
        googleLayout = (RelativeLayout) infRootcView.findViewById(R.id.rl_googleBtn);
        shareOthersLayout = (RelativeLayout) infRootcView.findViewById(R.id.rl_shareOthersBtn);
        inviteContactsButton = (Button) infRootcView.findViewById(R.id.invite_contacts);
        // Hidden unconditionally; no later code in this class makes it visible again.
        inviteContactsButton.setVisibility(View.GONE);
        facebookLikeView = (ImageView) infRootcView.findViewById(R.id.facebook_like_view);
        // The like image gets its own ActionClickListener bound to this fragment, rather than
        // going through onClick.
        facebookLikeView.setOnClickListener(new ActionClickListener(InviteFragment.this));
        watsAppButton = (ImageView) infRootcView.findViewById(R.id.watsAppButton);
        shareButton = (ImageView) infRootcView.findViewById(R.id.shareButton);
        faceBookButton = (ImageView) infRootcView.findViewById(R.id.faceBookButton);
        inviteSmsButton = (Button) infRootcView.findViewById(R.id.inviteSMSButton);
        inviteSmsButton.setOnClickListener(this);
        markerProgress = (ProgressBar) infRootcView.findViewById(R.id.marker_progress);
        inviteLinearLayout = (LinearLayout) infRootcView.findViewById(R.id.inviteLinearLayout);
        referLink = (TextView) infRootcView.findViewById(R.id.referLink);

        // The value is trimmed before the emptiness test, so text made only of whitespace leaves
        // referLink untouched. When there is text, it is set twice: first as parsed HTML, then by
        // setLinkedText with rewritten link spans, so the second version is what is shown.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("bottom_invite_text", "").trim().equals("")) {
            referLink.setVisibility(View.VISIBLE);
            referLink.setText(Html.fromHtml((PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                    .getString("bottom_invite_text", ""))));
            referLink.setMovementMethod(LinkMovementMethod.getInstance());
            setLinkedText(referLink, PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("bottom_invite_text", ""));
        }

        facebookText = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("facebook", "");
        facebookMessage = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("facebook_message", "");

        // Any non-empty value both shows the button and becomes its label, so a single preference
        // controls both.
        if (facebookText.equals("")) {
            inviteSmsButton.setVisibility(View.GONE);
        } else {
            inviteSmsButton.setVisibility(View.VISIBLE);
            inviteSmsButton.setText(facebookText);
        }
        descriptionTextView = (RobotoTextView) infRootcView.findViewById(R.id.descriptionTextView);
        inviteWebView = (WebView) infRootcView.findViewById(R.id.inviteText);
        // Same trimmed-emptiness rule as bottom_invite_text; the description keeps its original
        // URL spans, and LinkMovementMethod makes them tappable.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("invite_description", "").trim().equals("")) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(Html.fromHtml((PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("invite_description", ""))));
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        }
        String inviteMessage = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("invite_message", "");
        // An empty message still loads a blank page, but then the progress bar stays up and the
        // scroll view stays hidden.
        inviteWebView.getSettings().setJavaScriptEnabled(true);
        inviteWebView.loadDataWithBaseURL("", inviteMessage, "text/html",
                "UTF-8", "");
        if (!inviteMessage.equalsIgnoreCase("")) {
            markerProgress.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
        // All four rows share this fragment as their listener; onClick tells them apart by view
        // id.
        facebookLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        shareOthersLayout.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);

        // A failure while reporting the screen view is swallowed, so analytics problems never stop
        // the view from being created.
        try {
            EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
            easyTracker.set("&cd", "Invite Screen"); // Pass the Screen Name
            easyTracker.send(MapBuilder.createAppView().build());
        } catch (Exception ignored) {
        }

        bannerView = (RelativeLayout) infRootcView.findViewById(R.id.bannerView);
        bannerImage = (ImageView) infRootcView.findViewById(R.id.bannerImage);
        bannerText = (TextView) infRootcView.findViewById(R.id.bannerText);
        bannerClose = (ImageView) infRootcView.findViewById(R.id.bannerClose);

        return infRootcView;
    }

    /**
     * Checks whether the Facebook app package is installed: getPackageInfo throws
     * NameNotFoundException when it is not, and the catch then opens the web URL instead. A
     * failure of the first startActivity also lands in the catch, while an exception from the
     * fallback call reaches the caller.
     */
    public static void openFacebook(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.facebookAppUrl)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.facebookWebUrl)));
        }
    }

    /**
     * Stores the host activity as the context used by the Facebook and Google+ sharing branches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }


    /**
     * Required by ResultCallback; it has no body, so results delivered here change nothing.
     */
    @Override
    public void onResult(String result, String aWesecond) {

    }

    /**
     * The Google+ share is started with request code 0 and returns here, where only the superclass
     * handling runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Parses the HTML, copies it into a SpannableStringBuilder, and swaps each URLSpan for a
     * LinkClickableSpan that covers the same range with the same flags. For example, "<a
     * href='u'>Join</a> now" has one span over 0..4, which is replaced by a LinkClickableSpan over
     * 0..4. The loop iterates over the array getSpans returned, so removing spans while looping is
     * allowed.
     */
    private void setLinkedText(TextView textView, String html) {
        final CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            // The new span is added before the old one is removed, using the start, end and flags
            // recorded from it, so the link keeps its exact position.
            strBuilder.setSpan(new LinkClickableSpan(InviteFragment.this, span), start, end, flags);
            strBuilder.removeSpan(span);
        }
        textView.setText(strBuilder);

    }

    /**
     * The whole body runs inside one try, so if it runs before the views exist or while detached,
     * the resulting exception is swallowed and the remaining refreshes are skipped. It repeats
     * onCreateView's loading so that preference values written later still reach the screen.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {

        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // The web view, description and bottom link are reloaded only when the page
                // becomes visible. The checks are the same as in onCreateView, including the trim
                // on description and bottom text.
                String inviteMessage = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("invite_message", "");
                inviteWebView.getSettings().setJavaScriptEnabled(true);
                inviteWebView.loadDataWithBaseURL("", inviteMessage, "text/html",
                        "UTF-8", "");

                if (!inviteMessage.equalsIgnoreCase("")) {
                    markerProgress.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }

                if (!PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("invite_description", "").trim().equals("")) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(Html.fromHtml(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).
                            getString("invite_description", "")));
                    descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (!PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("bottom_invite_text", "").trim().equals("")) {
                    referLink.setVisibility(View.VISIBLE);
                    referLink.setText(Html.fromHtml((PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                            .getString("bottom_invite_text", ""))));
                    referLink.setMovementMethod(LinkMovementMethod.getInstance());
                    setLinkedText(referLink, PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("bottom_invite_text", ""));
                }
            }

            // The button label and the general referral link are refreshed on every call, whether
            // the page is visible or not.
            referralUrl = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL", "");
            facebookText = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("facebook", "");
            facebookMessage = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("facebook_message", "");

            // Same visibility-and-label rule as in onCreateView, applied again so that a changed
            // "facebook" value takes effect.
            if (facebookText.equals("")) {
                inviteSmsButton.setVisibility(View.GONE);
            } else {
                inviteSmsButton.setVisibility(View.VISIBLE);
                inviteSmsButton.setText(facebookText);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Branches on the clicked view's id; ids with no branch fall through every comparison and do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_watsappBtn) {
            // The WhatsApp package is probed with getPackageInfo. When it is absent, the
            // NameNotFoundException lands in the generic catch, so the user sees the same "not
            // installed" toast for that as for any other failure.
            final PackageManager pm = getActivity().getPackageManager();
            try {
                // Only whether this preference is empty matters: the attached image always comes
                // from the fixed content URI below, never from this value.
                watsAppImageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("watsAppShareImageUrl", "");
                String referralUrlWhatsApp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL_WHATSAPP", "");
                Intent watsAppIntent = new Intent(Intent.ACTION_SEND);
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                watsAppIntent.setPackage("com.whatsapp");
                watsAppIntent.putExtra(Intent.EXTRA_TEXT, referralUrlWhatsApp);
                if (!watsAppImageUrl.equals("") && watsAppImageUrl.length() > 0) {
                    Uri uri = Uri.parse("content://in.freebapp.provider/watsAppShareImage.png");
                    watsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    watsAppIntent.setType("image/*");
                } else watsAppIntent.setType("text/plain");
                // Grants the receiving app read access to the content URI; for a text-only share,
                // the flag has nothing to grant.
                watsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(watsAppIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "WhatsApp not Installed",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "WhatsApp not Installed",
                        Toast.LENGTH_SHORT).show();
            }
            // Sent after the share try block, so the event is recorded even when the share failed.
            try {
                EasyTracker.getInstance(getActivity()).send(MapBuilder.createEvent("Invite", "Press", "Share Via WhatsApp", null).build());
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.rl_shareOthersBtn) {
            try {

                // Each channel has its own referral key, so the same invite can carry different
                // text for SMS, email, WhatsApp and Facebook.
                String referralUrlOthers = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL_SMS", "");
                String referralUrlEmail = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL_EMAIL", "");
                String referralUrlWhatsApp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL_WHATSAPP", "");
                String referralUrlFacebook = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL_FACEBOOK", "");

                getResources();

                // Base intent for the chooser. Its "Subject email" subject is replaced with an
                // empty one once an email package is found during the loop below.
                Intent emailIntent = new Intent();
                emailIntent.setAction(Intent.ACTION_SEND);

                emailIntent.putExtra(Intent.EXTRA_TEXT, referralUrlEmail);

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject email");
                emailIntent.setType("text/plain");

                final PackageManager pm = getActivity().getPackageManager();
                // Used only to query which activities accept a text/plain ACTION_SEND; it is never
                // started itself.
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");


                // The chooser wraps emailIntent, or one of the other targets when no email client
                // is found. Every other share target is added as an extra initial intent, so each
                // app gets the referral text stored for it.
                Intent openInChooser = Intent.createChooser(emailIntent, "Share using");
                // Every text/plain share handler is visited once and sorted into the email intent,
                // a tailored intent, or a generic one.
                List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
                List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                for (int i = 0; i < resInfo.size(); i++) {
                    // Repackage each share target in a LabeledIntent with its label and icon
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;

                    // Packages containing "android.email" are folded into emailIntent itself, with
                    // the message/rfc822 type, and are not added to the list. If several match,
                    // each setPackage call overwrites the last, so the last one visited wins.
                    if (packageName.contains("android.email")) {
                        emailIntent.setPackage(packageName);
                        this.shareActivityName = ri.activityInfo.name;
                        emailIntent.putExtra(Intent.EXTRA_TEXT, referralUrlEmail);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.setType("message/rfc822");
                    } else if (packageName.contains("twitter") || packageName.contains("facebook") ||
                            packageName.contains("mms") || packageName.contains("android.gm") ||
                            packageName.contains("whatsapp")) {
                        // Named apps get an explicit intent. The inner chain picks the text from
                        // the first substring match, in the order facebook, android.gm,
                        // android.apps, whatsapp, com.android.mms. For example,
                        // "com.google.android.gm" gets the email text and type, and
                        // "com.android.mms" passes the outer "mms" test and gets the SMS text.
                        Intent intent2 = new Intent();
                        intent2.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent2.setAction(Intent.ACTION_SEND);
                        intent2.setType("text/plain");
                        if (packageName.contains("facebook")) {
                            this.shareActivityName = ri.activityInfo.name;
                            intent2.putExtra(Intent.EXTRA_TEXT, referralUrlFacebook);

                        } else if (packageName.contains("android.gm")) {
                            this.shareActivityName = ri.activityInfo.name;
                            intent2.putExtra(Intent.EXTRA_TEXT, referralUrlEmail);
                            intent2.putExtra(Intent.EXTRA_SUBJECT, "");
                            intent2.setType("message/rfc822");

                        } else if (packageName.contains("android.apps")) {
                            this.shareActivityName = ri.activityInfo.name;
                            intent2.putExtra(Intent.EXTRA_TEXT, referralUrlEmail);
                            intent2.putExtra(Intent.EXTRA_SUBJECT, "");
                            intent2.setType("message/rfc822");

                        } else if (packageName.contains("whatsapp")) {
                            this.shareActivityName = ri.activityInfo.name;
                            intent2.putExtra(Intent.EXTRA_TEXT, referralUrlWhatsApp);
                        } else if (packageName.contains("com.android.mms")) {
                            this.shareActivityName = ri.activityInfo.name;
                            intent2.putExtra(Intent.EXTRA_TEXT, referralUrlOthers);
                        } else {
                            this.shareActivityName = ri.activityInfo.name;
                            intent2.putExtra(Intent.EXTRA_TEXT, referralUrl);
                            intent2.setType("text/plain");
                        }

                        // Wraps the tailored intent with the app's own label and icon resource,
                        // resolved in packageName, so the chooser shows it like a normal target.
                        LabeledIntent labeledIntent = new LabeledIntent(intent2, packageName, ri.loadLabel(pm), ri.icon);
                        intentList.add(labeledIntent);

                    } else {
                        // Any other share target receives the generic referralUrl as plain text.
                        Intent intent3 = new Intent();
                        this.shareActivityName = ri.activityInfo.name;
                        intent3.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent3.setAction(Intent.ACTION_SEND);
                        intent3.putExtra(Intent.EXTRA_TEXT, this.referralUrl);
                        intent3.setType("text/plain");


                        LabeledIntent labeledIntent = new LabeledIntent(intent3, packageName, ri.loadLabel(pm), ri.icon);
                        intentList.add(labeledIntent);
                    }

                }
                // convert intentList to array
                if (emailIntent.getPackage() == null && !intentList.isEmpty()) {
                    // With no email package, emailIntent is unpinned, so the chooser is rebuilt
                    // around the last labeled intent, which is removed from the list so it is not
                    // offered twice. For example, with targets A, B and C and no email app, C
                    // wraps the chooser and A and B become extra intents. If the list is empty,
                    // the unpinned emailIntent stays.
                    openInChooser = Intent.createChooser(intentList.remove(intentList.size() - 1), "Share using");
                }

                LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

                // The labeled intents are offered in the chooser as extra initial entries,
                // alongside the targets it resolves for its base intent.
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                startActivity(openInChooser);

            } catch (Exception e) {
                Toast.makeText(getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();

            }
            try {
                EasyTracker.getInstance(getActivity()).send(MapBuilder.createEvent("Invite", "Press", "Share Via Other Apps", null).build());
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.rl_facebookBtn) {
            try {

                // Only the part before the first "$" is shared: "link$rest" gives "link", and text
                // with no "$" is shared whole. split does not throw on a non-null string, so the
                // catch is only a fallback.
                String referralUrlFacebook = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL_FACEBOOK", "");
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                try {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, referralUrlFacebook.split("\\$")[0]);
                } catch (Exception e) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, referralUrlFacebook);
                }

                // Resolves through the context stored in onAttach, not through getActivity().
                PackageManager pm = context.getPackageManager();

                List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);
                boolean found = false;
                for (ResolveInfo info : matches) {

                    // The package name is lower-cased, and the first resolved activity whose
                    // package starts with the Facebook app's package receives the share; the loop
                    // stops there.
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {

                        ActivityInfo activity = info.activityInfo;

                        ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);

                        // The flags are replaced rather than added to, and the launch goes through
                        // the stored context with a new task.
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.setComponent(componentName);
                        context.startActivity(shareIntent);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // Facebook app not available: share through the web sharer instead
                    String urlToShare;
                    try {
                        // The web sharer receives the same "$"-trimmed text, URL-encoded as its u
                        // parameter.
                        urlToShare = "https://www.facebook.com/sharer/sharer.php?u=" +
                                Uri.encode(referralUrlFacebook.split("\\$")[0]);
                    } catch (Exception e) {
                        urlToShare = "https://www.facebook.com/sharer/sharer.php?u=" +
                                Uri.encode(referralUrlFacebook);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToShare));
                    startActivity(intent);

                }
            } catch (Exception e) {

            }

        } else if (view.getId() == R.id.rl_googleBtn) {
            try {

                // Builds the Google+ share intent with the PlusShare builder library, then starts
                // it for a result with request code 0. A failure shows a toast instead of being
                // swallowed silently.
                String referralUrlGoogle = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("REFERRAL_URL_GOOGLEPLUS", "");

                Intent shareGoogleIntent = new PlusShare.Builder(context)
                        .setType("text/plain")
                        .setText(referralUrlGoogle)
                        .getIntent();

                startActivityForResult(shareGoogleIntent, 0);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.bannerImage || view.getId() == R.id.bannerText) {
            // The banner's image and text both forward the stored action and data; neither opens
            // anything by itself.
            handleBannerAction(bannerAction, bannerData);
        } else if (view.getId() == R.id.bannerClose) {
            // Hides the banner, zeroes its margins so no space is left behind, and records the
            // closed state.
            bannerView.setVisibility(View.GONE);
            bannerLayoutParams.setMargins(0, 0, 0, 0);
            bannerShown = "false";
        }
    }

    /**
     * action must be non-null, because equalsIgnoreCase is called on it before any try block. Two
     * keywords are first mapped to tab titles, and the title list is searched case-insensitively
     * for the tab index, with 0 when nothing matches. The two titles are then mapped back, and the
     * switch, which is case-sensitive, picks the behaviour.
     */
    private void handleBannerAction(String action, String data) {
        FragmentActivity activity = getActivity();
        new StringBuilder(">>>").append(action).append(">>>").append(data);

        // Map action names to their tab titles to find the tab index
        if (action.equalsIgnoreCase("GOODDEALS")) {
            // "gooddeals" in any case becomes "SPL. OFFERS" for the search and comes back as
            // "GOODDEALS" in upper case, so its switch case matches. Other keywords keep their
            // case: "offers" in lower case finds the tab but skips the OFFERS case and reaches
            // default, which still selects that tab.
            action = "SPL. OFFERS";
        } else if (action.equalsIgnoreCase("INPROGRESSOFFER")) {
            action = "IN PROGRESS";
        }
        int tabIndex = 0;
        // Linear search of ActivityMain.tabTitles. If the loop runs off the end of the list, the
        // index is reset to 0, so an unknown action targets the first tab.
        while (true) {
            if (tabIndex >= ActivityMain.tabTitles.size()) {
                tabIndex = 0;
                break;
            }
            if (action.equalsIgnoreCase(ActivityMain.tabTitles.get(tabIndex))) {
                break;
            }
            tabIndex++;
        }
        if (action.equalsIgnoreCase("SPL. OFFERS")) {
            action = "GOODDEALS";
        } else if (action.equalsIgnoreCase("IN PROGRESS")) {
            action = "INPROGRESSOFFER";
        }

        // Tab cases share one pattern: if the target tab is already selected, show a toast and
        // break out of the switch from inside the try; otherwise select it. Any exception is
        // logged.
        switch (action) {
            case "OFFERS":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on offers screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "OFFER_DETAIL":
                openOfferDetail(activity, data);
                break;
            case "DEALS":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on deals screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "SHARE_APPS":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already Share Apps invite screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "CONTEST":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on contest screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            // Does not use the searched index: a tab-adapter count of exactly 10 shows a wait
            // toast, and any other count selects ActivityMain.newsTabIndex.
            case "NEWS":
                try {
                    if (ActivityMain.tabNavigator.getTabAdapter().getCount() == 10) {
                        Toast.makeText(getActivity(), "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(ActivityMain.newsTabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "JOKES":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on jokes screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "PORTAL":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on portal screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "RECHARGE":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on recharge screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            // Unlike the other tab cases, it selects the tab even when that tab is already
            // selected.
            case "DYNAMIC_TAB":
                try {
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "INVITE":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on invite screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            // Shares the banner data as WhatsApp text. A missing package throws
            // NameNotFoundException from getPackageInfo, and the toast is the same as for any
            // other failure.
            case "SHARE_VIA_WHATSAPP": {
                PackageManager pm = getActivity().getPackageManager();
                try {
                    Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                    whatsAppIntent.setType("text/plain");
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    whatsAppIntent.setPackage("com.whatsapp");
                    whatsAppIntent.putExtra(Intent.EXTRA_TEXT, data);
                    startActivity(whatsAppIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Starts the implicit send intent directly, without a chooser; when no app handles it,
            // the ActivityNotFoundException is caught and a toast is shown.
            case "SHARE_VIA_APPS":
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setType("text/plain");
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, data);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "No application found to perform this action", Toast.LENGTH_LONG).show();
                }
                break;
            case "INFO_DIALOG":
                try {
                    AppUtils.showInfoDialog(activity, data);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "RATING": {
                // Builds a rating dialog without a title; the rating bar and buttons get listeners
                // bound to this fragment. Cancelling and outside touches are turned off, so only
                // the dialog's buttons can close it.
                Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_rating_bar);
                ((TextView) dialog.findViewById(R.id.ratingtext))
                        .setText("We hope you enjoyed " + getResources().getString(R.string.app_name)
                                + ", please take a moment to rate us!");
                RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
                ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener(this, ratingBar));
                ((Button) dialog.findViewById(R.id.rateusButton)).setOnClickListener(new InviteRateClickListener(this, ratingBar, dialog));
                ((Button) dialog.findViewById(R.id.cancelButton)).setOnClickListener(new DialogCancelListener(this, dialog));
                try {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    dialog.show();
                } catch (Exception e) {

                }
                break;
            }
            case "FEEDBACK":
                try {
                    // Opens the in-app web view on the URL AppUtils builds from "feedback?",
                    // tagged "Feedback" in its history.
                    Intent feedbackIntent = new Intent(activity, OpenURLInWebViewActivity.class);
                    feedbackIntent.putExtra("historyIntentTag", "Feedback");
                    feedbackIntent.putExtra("url", AppUtils.buildUrl(activity, "feedback?"));
                    feedbackIntent.putExtra("isFromProductDetail", true);
                    startActivity(feedbackIntent);
                } catch (Exception e) {

                }
                break;
            case "HELP":
                try {
                    // HELP and FAQ open URLs stored as string resources in an external viewer;
                    // failures are logged.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.help_link))));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "FAQ":
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.faq))));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "WEBVIEW":
                try {
                    // WEBVIEW opens data inside the app's own web view activity, while WEBBROWSER
                    // hands it to whatever app handles ACTION_VIEW.
                    Intent webViewIntent = new Intent(activity, OpenURLInWebViewActivity.class);
                    webViewIntent.putExtra("url", data);
                    webViewIntent.putExtra("isFromProductDetail", true);
                    startActivity(webViewIntent);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "WEBBROWSER":
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "OpenActivity": {
                // data is "packageName|className"
                String packageName = "";
                String className = "";
                try {
                    // "com.a|com.a.Main" gives package "com.a" and class "com.a.Main". Data
                    // without "|" throws on parts[1], leaving the class name empty, and the launch
                    // attempt that follows fails silently.
                    String[] parts = data.split("\\|");
                    packageName = parts[0];
                    className = parts[1];
                } catch (Exception e) {

                }
                try {
                    Intent openIntent = new Intent();
                    openIntent.setClassName(packageName, className);
                    startActivity(openIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            }
            case "UninstallApp":
                try {
                    // Asks the system to uninstall the package whose name is in data, through an
                    // ACTION_DELETE intent with a "package:" URI.
                    Uri packageUri = Uri.parse("package:" + data);
                    startActivity(new Intent(Intent.ACTION_DELETE, packageUri));
                } catch (Exception e) {

                }
                break;
            case "INPROGRESSOFFER":
                // Reached only after the reverse mapping from "IN PROGRESS"; GOODDEALS below
                // reaches its case the same way from "SPL. OFFERS".
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on in progress screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "GOODDEALS":
                try {
                    if (ActivityMain.tabNavigator.getSelectedTab() == tabIndex) {
                        Toast.makeText(activity, "You are already on good deals screen", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "TWITTER":
                try {
                    // Tries the Twitter app's URI first and falls back to the web profile; an
                    // exception from the fallback is not caught and reaches the caller.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?screen_name=" + data)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + data)));
                }
                break;
            case "FACEBOOK":
                try {
                    // Same pattern as TWITTER: the app's page URI first, then the web page, with
                    // no catch around the fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + data)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + data)));
                }
                break;
            case "YOUTUBE":
                try {
                    // data is "offerId$title$videoCode"
                    String[] parts = data.split("\\$");
                    // Fewer than three "$"-separated parts throw ArrayIndexOutOfBoundsException,
                    // which is logged, and nothing starts. referenceId is the current time in
                    // milliseconds.
                    CoreDataObject offer = new CoreDataObject();
                    offer.setOfferId(parts[0]);
                    offer.setOfferTitle(parts[1]);
                    startActivity(new Intent(getActivity(), YoutubeAPI.class).putExtra("video_code", parts[2])
                            .putExtra("offer_key", offer).putExtra("referenceId", System.currentTimeMillis()));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
            case "FACEBOOK_LIKE":
                try {
                    // Passes data to the like screen as the post id, under facebook_text_postId.
                    Intent likeIntent = new Intent(activity, ActivityFaceBookLike.class);
                    likeIntent.putExtra("facebook_text_postId", data);
                    startActivity(likeIntent);
                } catch (Exception e) {

                }
                break;
            default:
                try {
                    // Any other action selects the searched tab index, which is 0 when no title
                    // matched.
                    ActivityMain.tabNavigator.selectTab(tabIndex);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                break;
        }
    }

    /**
     * Looks up the offer by id in LaddooApplication.coreDataList. When the list is null or empty, a
     * wait toast is shown. When the list has entries but no match, "Offer not available" is shown.
     */
    private static void openOfferDetail(Context context, String offerId) {
        // A null offer id, or any other exception in this method, is logged rather than thrown.
        try {
            boolean found = false;
            ArrayList<CoreDataObject> offers = LaddooApplication.coreDataList;
            if (offers != null && offers.size() > 0) {
                for (int i = 0; i < offers.size(); i++) {
                    // The stored id is on the left of equals, so an offer whose id is null throws,
                    // and the exception is logged.
                    if (!offers.get(i).getOfferId().equals(offerId)) {
                        continue;
                    }
                    CoreDataObject offer = offers.get(i);
                    Intent intent = new Intent(context, ActivityOfferDetail.class);
                    intent.putExtra("offer_key", offer);
                    // The detail screen starts before the cast to Activity; with a non-Activity
                    // context, the screen still opens and the resulting ClassCastException is only
                    // logged.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
                    found = true;
                    break;
                }
                if (!found) {
                    Toast.makeText(context, "Offer not available", Toast.LENGTH_SHORT).show();
                }
                // Returning here means the wait toast is shown only when the list is null or
                // empty.
                return;
            }
            Toast.makeText(context, "Please wait... ", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * activate here and deactivate in onPause bracket the time this fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        LaddooApplication.activate();

        try {
            // Unlike the other description checks, this one does not trim, so whitespace-only text
            // shows the layout while descriptionTextView stays hidden. The layout is never hidden
            // here once shown.
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("invite_description", "").equals("")) {
                inviteLinearLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Counterpart of activate in onResume; the superclass runs first.
        LaddooApplication.deactivate();
    }
}
