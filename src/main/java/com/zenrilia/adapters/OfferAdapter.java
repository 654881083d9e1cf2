/*
 * Shows a list of CoreDataObject offers as RecyclerView rows and carries out menu-style actions
 * that switch tabs, open screens, share text or hand off to other apps. The constructor reads the
 * hosting Activity's theme, creates an ApiClient with the adapter as its callback, loads the rupee
 * font and opens a private preferences file. onCreateViewHolder inflates one row layout;
 * onBindViewHolder fills it from the offer at that position and attaches one OfferClickListener to
 * several child views. handleMenuAction looks up a tab index in ActivityMain.menuNames and then
 * either moves ActivityMain's static viewPager or starts an intent, with private helpers handling
 * offer detail, sharing and the info dialog. ActivityMain's static menuNames, viewPager and
 * newsTabPosition are shared state read here and must be set up before actions run.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.activities.ActivityFaceBookLike;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.AddPayeeActivity;
import com.zenrilia.activities.OfferAudioView;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AlertUtils;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for offers, which also serves as the ResultCallback handed to its own ApiClient.
 */
public final class OfferAdapter extends RecyclerView.Adapter implements ResultCallback
{
	public String sharedText = "";
	Activity activity;
	ArrayList<CoreDataObject> offers;
	Typeface rupeeTypeface;
	AlertUtils alertHelper = new AlertUtils();
	ApiClient appHelper;
	/**
	 * Static, so every adapter instance shares one reference, and each new adapter overwrites it
	 * with its own activity's "MyPref" file.
	 */
	private static SharedPreferences preferences;
	private int selectedPosition = -1;
	/**
	 * Holds the sub text of the offer from the last TWITTERTWEET or TWITTERFOLLOW action; each of
	 * those actions overwrites it.
	 */
	private String tweetText;
	/**
	 * Drawable resource resolved from the theme's selectableItemBackground; onCreateViewHolder
	 * applies it to every row.
	 */
	private int backgroundResId;
	static String twitterOauthKey = "twitter_oauth";
	LayoutInflater inflater;

	public OfferAdapter(Activity activity, ArrayList<CoreDataObject> offers)
	{
		this.activity = activity;
		this.offers = offers;
		TypedValue outValue = new TypedValue();
		// The last argument, true, resolves references, so outValue.resourceId holds the
		// drawable's id rather than an attribute reference.
		activity.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
		backgroundResId = outValue.resourceId;
		// The adapter is passed as the ResultCallback, so ApiClient results arrive in onResult
		// below.
		appHelper = new ApiClient(this, this.activity);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// A blank primary or secondary key, after trimming, only shows an alert; construction
		// still continues.
		if ((AppConstants.primaryKey.trim().length() == 0) || (AppConstants.secondaryKey.trim().length() == 0) ) {
			AlertUtils.showAlert(activity, "Twitter oAuth tokens", "Please set your twitter oauth tokens first!");
		}
		preferences = activity.getSharedPreferences("MyPref", android.content.Context.MODE_PRIVATE);
		// If the font asset fails to load, rupeeTypeface stays null and the exception is logged to
		// Crashlytics.
		try {
			rupeeTypeface = Typeface.createFromAsset(this.activity.getAssets(), "Rupee_Foradian.ttf");
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
			new StringBuilder("> ").append(e.getMessage());
		}
		
		inflater = activity.getLayoutInflater();
	}

	@Override
	public void onResult(String packageName, String status)
	{
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false, so RecyclerView adds the row itself while the parent still
		// supplies the layout params.
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.similar_type_offer_item, parent, false);
		v.setBackgroundResource(this.backgroundResId);
		// viewType is the value returned by getItemViewType for this position.
		return new OfferViewHolder(v, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast requires every holder to come from onCreateViewHolder above.
		OfferViewHolder viewHolder = (OfferViewHolder) holder;
		CoreDataObject offer = null;
		int viewType = getItemViewType(position);
		String imageUrl = "";
		String amount = "";
		String subText = "";
		String info = "";
		String title = "";
		// With a null or empty list, offer stays null and the strings stay empty. In that case,
		// branch 0 throws at offer.getStatus(), and the outer catch logs the exception and
		// returns.
		if (offers != null && offers.size() > 0) {
			offer = offers.get(position);
			imageUrl = offer.getImageUrl();
			amount = offer.getAmount();
			subText = offer.getSubText();
			info = offer.getInfo();
			title = offer.getTitle();
		}
		if (viewType == 0) {
			try {
				// Status "1" hides the status view and any other value shows it; a null status
				// throws and ends the bind through the outer catch.
				if (offer.getStatus().equals("1")) {
					viewHolder.statusView.setVisibility(View.GONE);
				} else {
					viewHolder.statusView.setVisibility(View.VISIBLE);
				}
				viewHolder.container.setVisibility(View.VISIBLE);
				try {
					// One no_image placeholder covers an empty URI, a failed load and loading in
					// progress. Images are cached in memory.
					DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).showImageOnLoading(R.drawable.no_image)
							.cacheInMemory().build();
					ImageLoader.getInstance().displayImage(imageUrl, viewHolder.offerImage, options);
				} catch (Exception e) {}
				viewHolder.titleText.setText(title);
				try {
					offer.getTags().split("\\|");
				} catch (Exception e) {}
				// Counts arrive as "first|second". For "12|5" the views show 12 and 5. For "12"
				// the second lookup throws, and secondCountText shows 0.
				try {
					String[] counts = offer.getCounts().split("\\|");
					viewHolder.countText.setText(counts[0]);
				} catch (Exception e) {
					viewHolder.countText.setText("0");
				}
				try {
					String[] counts = offer.getCounts().split("\\|");
					viewHolder.secondCountText.setText(counts[1]);
				} catch (Exception e) {
					viewHolder.secondCountText.setText("0");
				}
				try {
					// amounts flagged as currency get the rupee symbol and font
					if (offer.getShowRupeeSymbol() != null && offer.getShowRupeeSymbol().equalsIgnoreCase("true")) {
						viewHolder.amountText.setTypeface(rupeeTypeface);
						// The R.string.rs prefix is joined to the amount before HTML parsing, and
						// LinkMovementMethod makes any links in the amount clickable.
						viewHolder.amountText.setText(Html.fromHtml(this.activity.getResources().getString(R.string.rs) + amount));
						viewHolder.amountText.setMovementMethod(LinkMovementMethod.getInstance());
					} else {
						viewHolder.amountText.setTypeface(Typeface.DEFAULT_BOLD);
						viewHolder.amountText.setText(Html.fromHtml(amount));
						viewHolder.amountText.setMovementMethod(LinkMovementMethod.getInstance());
					}
				} catch (Exception e) {}
				try {
					// Opening brackets become commas and closing ones are dropped before the text
					// is wrapped again. For example, "10 (max 5)" becomes "10 ,max 5" and is shown
					// as "(10 ,max 5)".
					String infoValue = info.replace("(", ",").replace(")", "");
					viewHolder.infoText.setText("(" + infoValue + ")");
					// The divider is shown or hidden together with the sub text, so it appears
					// only when there is sub text.
					if (subText != null && subText.length() > 0) {
						viewHolder.subTextView.setText(subText);
						viewHolder.subTextDivider.setVisibility(View.VISIBLE);
						viewHolder.subTextView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.subTextView.setVisibility(View.GONE);
						viewHolder.subTextDivider.setVisibility(View.GONE);
					}
				} catch (Exception e) {}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
				return;
			}
		} else if (viewType == 1) {
			// Banner rows use their own placeholder. A null offer throws here and is ignored, and
			// the listener setup still runs.
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_place_holder).showImageOnFail(R.drawable.banner_place_holder)
						.showImageOnLoading(R.drawable.banner_place_holder).cacheInMemory().build();
				ImageLoader.getInstance().displayImage(offer.getBannerUrl(), viewHolder.bannerImage, options);
			} catch (Exception e) {}
		}
		OfferClickListener listener;
		try {
			// A single listener instance receives the adapter, view type, holder and position and
			// is shared by every view below.
			listener = new OfferClickListener(this, viewType, viewHolder, position);
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
			return;
		}
		// Each view gets its own try, so a missing container does not stop the action view from
		// getting the listener. amountText and detailsView share one try, so a failure on
		// amountText skips detailsView.
		try {
			viewHolder.container.setOnClickListener(listener);
		} catch (Exception e) {}
		try {
			viewHolder.actionView.setOnClickListener(listener);
		} catch (Exception e) {}
		try {
			viewHolder.amountText.setOnClickListener(listener);
			viewHolder.detailsView.setOnClickListener(listener);
		} catch (Exception e) {}
	}

	@Override
	public int getItemCount() {
		// Requires offers to be non-null; the constructor does not check it.
		return offers.size();
	}

	@Override
	public int getItemViewType(int position) {
		// every item currently uses the offer layout
		int type = 0;
		try {
			// Any exception here, such as a position past the end or a null type, is logged, and
			// the starting value 0 is returned.
			if (offers != null && offers.get(position).getType().equals("APP") || offers == null || !offers.get(position).getType().equals("BANNER") ) {
				type = 0;
			}
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
		}

		return type;
	}

	/**
	 * Resolves menuName to a tab index, then runs the case for that name. intentValue carries the
	 * case's argument (URL, id, screen name or share text), and mCoreDataObject is read only by
	 * the YOUTUBE, TWITTERTWEET and TWITTERFOLLOW cases.
	 */
	public void handleMenuAction(Activity activity, String menuName, String intentValue, CoreDataObject mCoreDataObject)
	{
		new StringBuilder(">>>").append(menuName).append(">>>").append(intentValue);
		// Internal names are first turned into the tab labels stored in menuNames, so the index
		// lookup can match them. For example, "GOODDEALS" becomes "SPL. OFFERS" for the search and
		// is turned back into "GOODDEALS" below for the switch.
		if (menuName.equalsIgnoreCase("GOODDEALS")) {
			menuName = "SPL. OFFERS";
		} else if (menuName.equalsIgnoreCase("INPROGRESSOFFER")) {
			menuName = "IN PROGRESS";
		} 

		int menuSize = ActivityMain.menuNames.size();
		int menufetchId = 0;
		// The first case-insensitive match wins. With no match, menufetchId stays 0, so any tab
		// move goes to the first page.
		for (int i = 0; i < menuSize; i++) {
			String prjName = ActivityMain.menuNames.get(i);
			if (menuName.equalsIgnoreCase(prjName)) {
				menufetchId = i;
				break;
			}
		}

		// Both the spaced and unspaced labels map back to GOODDEALS.
		if (menuName.equalsIgnoreCase("SPL. OFFERS") || menuName.equalsIgnoreCase("SPL.OFFERS")) {
			menuName = "GOODDEALS";
		} else if (menuName.equalsIgnoreCase("IN PROGRESS")) {
			menuName = "INPROGRESSOFFER";
		}

		// A switch on a String is case-sensitive, so these two names are upper-cased here. Other
		// names must already be upper case to reach their case, or they fall to default.
		if (menuName.equalsIgnoreCase("TWITTERTWEET")) {
			menuName = "TWITTERTWEET";
		}
		if (menuName.equalsIgnoreCase("TWITTERFOLLOW")) {
			menuName = "TWITTERFOLLOW";
		}
		switch (menuName) {
		// Any unmatched name just moves the pager to the index found above.
		default:
			try {
				ActivityMain.viewPager.setCurrentItem(menufetchId);
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		// Each tab case compares the pager's current page with the looked-up index and shows a
		// toast instead of moving when they are equal.
		case "HOME":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					// It is shown instead of reselecting the current page.
					Toast.makeText(activity, "You are already on home screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "DEALS":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on deals screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "CONTEST":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on contest screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "SHARE_APPS":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on Share Apps screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "NEWS":
			try {
				// NEWS ignores menufetchId. When the pager adapter holds exactly 10 pages it asks
				// the user to wait; otherwise it jumps to ActivityMain.newsTabPosition.
				if (ActivityMain.viewPager.getAdapter().getCount() == 10) {
					Toast.makeText(activity, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(ActivityMain.newsTabPosition);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "JOKES":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on jokes screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "INVITE":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on invite screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "PORTAL":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on portal screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "RECHARGE":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on recharge screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "INPROGRESSOFFER":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on in progress screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "GOODDEALS":
			try {
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on good deals screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "OFFER_DETAIL":
			// intentValue is treated as an offer id and looked up in this adapter's own list.
			openOfferDetail(activity, intentValue);
			break;
		case "SHARE_VIA_WHATSAPP":
			shareViaWhatsapp(activity, intentValue);
			break;
		case "SHARE_VIA_APPS":
			shareViaInstallApp(activity, intentValue);
			break;
		case "INFO_DIALOG":
			try {
				infoDailog(activity, intentValue);
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "RATING":
			AppUtils.openRatingPage(activity);
			break;
		case "FEEDBACK":
			try {
				Intent openInWebView = new Intent(activity, OpenURLInWebViewActivity.class);
				openInWebView.putExtra("historyIntentTag", "Feedback");
				// The feedback page URL is built by AppUtils.buildUrl from the "feedback?" path.
				openInWebView.putExtra("url", AppUtils.buildUrl(activity, "feedback?"));
				openInWebView.putExtra("isFromProductDetail", true);
				activity.startActivity(openInWebView);
			} catch (Exception localException) {}
			break;
		case "HELP":
			try {
				String url = activity.getResources().getString(R.string.help_link);
				Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
				activity.startActivity(i);
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "FAQ":
			try {
				String url = activity.getResources().getString(R.string.faq);
				Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
				activity.startActivity(i);
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "WEBVIEW":
			try {
				Intent openInWebView = new Intent(activity, OpenURLInWebViewActivity.class);
				openInWebView.putExtra("url", intentValue);
				openInWebView.putExtra("isFromProductDetail", true);
				activity.startActivity(openInWebView);
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "WEBBROWSER":
			try {
				Intent callIntent = new Intent("android.intent.action.VIEW", Uri.parse(intentValue));
				activity.startActivity(callIntent);
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "YOUTUBE":
			try {
				Intent intent = new Intent(activity, YoutubeAPI.class);
				// The extras are the video code, the whole offer object and the current time in
				// milliseconds as referenceId.
				intent.putExtra("video_code", intentValue).putExtra("offer_key", mCoreDataObject).putExtra("referenceId", System.currentTimeMillis());
				activity.startActivity(intent);
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "TWITTER":
			// The app scheme is tried first. If starting it throws, the web profile is opened
			// instead; that fallback is outside any try, so its own failure leaves
			// handleMenuAction.
			try {
				String screen_name = intentValue;
				String url = "twitter://user?screen_name=" + screen_name;
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			} catch (Exception el) {
				String url = "https://twitter.com/" + intentValue;
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			}
			break;
		case "TWITTERTWEET":
			try {
				// The tweet text comes from the offer's sub text, not intentValue. A null
				// mCoreDataObject throws, and the exception is logged.
				tweetText = mCoreDataObject.getSubText();
				Intent share = new Intent("android.intent.action.SEND");
				
				share.putExtra("android.intent.extra.TEXT", "");
				share.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + tweetText));

				boolean twitterAppFound = false;
				// The first resolved activity whose package starts with the Twitter app prefix is
				// pinned with setClassName. If there is none, the same web tweet URL is opened
				// with a VIEW intent.
				List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

				for (ResolveInfo info : matches) {
					if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
						share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
						twitterAppFound = true;
						break;
					}
				}
				if (twitterAppFound) {
					activity.startActivity(share);
				} else {
					Intent intent = new Intent();
					intent.putExtra("android.intent.extra.TEXT", "");
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + tweetText));
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "TWITTERFOLLOW":
			try {
				try {
					// The sub text is used as the screen name. Only ActivityNotFoundException
					// leads to the web profile; other exceptions are logged by the outer catch.
					tweetText = mCoreDataObject.getSubText();
					activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=" + tweetText)));
				} catch (ActivityNotFoundException e) {
					activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/#!/" + tweetText)));
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "FACEBOOK":
			try {
				// Same pattern as TWITTER: the app scheme first, then the web page, with the
				// fallback outside any try.
				String url = "fb://page/" + intentValue;
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			} catch (Exception localException1) {
				String url = "https://www.facebook.com/" + intentValue;
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			}
			break;
		case "FACEBOOK_LIKE":
			try {
				Intent facebookIntent = new Intent(activity, ActivityFaceBookLike.class);
				facebookIntent.putExtra("facebook_text_postId", intentValue);
				activity.startActivity(facebookIntent);
			} catch (Exception localException2) {}
			break;
		case "AUDIO_PLAY":
			try {
				Intent openInWebView = new Intent(activity, OfferAudioView.class);
				activity.startActivity(openInWebView);
			} catch (Exception localException3) {}
			break;
		case "FACEBOOK_POST":
			try {
				// The split takes '$' literally, and only the part before the first '$' is shared.
				// "Great deal$extra" shares "Great deal", and text without '$' is shared whole.
				String[] postData = intentValue.split("\\$");
				new AppUtils();
				AppUtils.shareOnFacebook(activity, postData[0]);
			} catch (Exception localException4) {}
			break;
		case "ADD_BENEFICIARY":
			try {
				activity.startActivity(new Intent(activity, AddPayeeActivity.class));
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;
		case "MONEY_TRANSFER":
			try {
				// Same tab pattern as HOME, using the index looked up for MONEY_TRANSFER.
				if (ActivityMain.viewPager.getCurrentItem() == menufetchId) {
					Toast.makeText(activity, "You are already on transfer to bank screen", Toast.LENGTH_SHORT).show();
				} else {
					ActivityMain.viewPager.setCurrentItem(menufetchId);
				}
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}
			break;}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		// The cast expects this adapter's holder type. Clearing the container's animation stops a
		// detached row from carrying a running animation into reuse.
		OfferViewHolder vh = (OfferViewHolder)holder;
		super.onViewDetachedFromWindow(vh);
		vh.container.clearAnimation();
	}

	/**
	 * Searches the list for the offer whose id equals offerKey and opens the first match in
	 * ActivityOfferDetail. An empty or null list shows "Please wait...", and no match shows "Offer
	 * not available".
	 */
	private void openOfferDetail(Context activity, String offerKey)
	{
		try {
			Boolean flag = false;

			if ((offers != null) && (offers.size() > 0)) {
				for (int i = 0; i < offers.size(); i++) {
					// A null offer id throws, and the catch below logs it without showing any
					// toast.
					if (!offers.get(i).getOfferId().equals(offerKey))
						continue;
					flag = true;
					CoreDataObject offer = offers.get(i);
					Intent offerIntent = new Intent(activity, ActivityOfferDetail.class);
					offerIntent.putExtra("offer_key", offer);
					activity.startActivity(offerIntent);
					((Activity)activity).overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
					break;
				}
				if (!flag)
					Toast.makeText(activity, "Offer not available", Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(activity, "Please wait... ", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}

	/**
	 * Sends plain text to any app that handles SEND. When no app can handle it, the exception is
	 * caught and a toast is shown instead.
	 */
	private void shareViaInstallApp(Activity activity, String textShare)
	{
		try {
			Intent i = new Intent();
			i.setType("text/plain");
			i.setAction("android.intent.action.SEND");
			i.putExtra("android.intent.extra.TEXT", textShare);
			activity.startActivity(i);
		} catch (Exception e) {
			Toast toast = Toast.makeText(activity, "No application found to perform this action", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	private void shareViaWhatsapp(Activity activity, String imageData)
	{
		PackageManager pm = activity.getPackageManager();
		try {
			// Only whether this preference is empty matters. The stream attached below always
			// points at one fixed content URI, not at this value.
			String imageURL = PreferenceManager.getDefaultSharedPreferences(activity).getString("watsAppShareImageUrl", "");
			Intent waIntent = new Intent("android.intent.action.SEND");

			// throws NameNotFoundException when WhatsApp is not installed
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			waIntent.setPackage("com.whatsapp");
			waIntent.putExtra("android.intent.extra.TEXT", imageData);
			// Both checks mean an empty string, so an empty value sends text only and any other
			// value adds the image stream.
			if ((imageURL.equals("")) || (imageURL.length() <= 0)) {
				waIntent.setType("text/plain");
			} else {
				waIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://in.freebapp.provider/watsAppShareImage.png"));
				waIntent.setType("image/*");
			}

			// The read grant lets the receiving app open the content URI attached as the stream.
			waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(waIntent);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Passes the text to AppUtils.showInfoDialog. Exceptions reach the INFO_DIALOG case, which
	 * logs them.
	 */
	private void infoDailog(Activity activity, String value){
		AppUtils.showInfoDialog(activity, value);
	}
}
