/*
 * Grid adapter that draws each CoreDataObject offer into a list_item_shortcut cell: the image
 * through the ImageLoader singleton, the title, the category and an HTML price that can switch to
 * a rupee font. Cells are recycled through a ViewHolder kept as the view tag, and each bind
 * attaches a fresh OfferClickListener. Static helpers send share text to a fixed package and open
 * one of five history pages in OpenURLInWebViewActivity.
 */
package com.zenrilia.shortcuts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

import java.util.ArrayList;

/**
 * Keeps the caller's list reference, so getCount and getItem reflect later changes to that list;
 * getItemId is 0 for every row.
 */
public final class ShortcutOfferAdapter extends BaseAdapter {
	
	Activity activity;
	
	ArrayList<CoreDataObject> offers;
	
	private DisplayImageOptions displayOptions = null;
	
	private Typeface rupeeTypeface;
	
	/**
	 * The configured image URL only decides whether the fixed content URI is attached; the URL
	 * itself never goes into the intent. Both catch blocks show the same toast, so any failure
	 * reads as not installed.
	 */
	static void shareOnWhatsApp(final Context context, final String shareBody) {
		PackageManager pm = context.getPackageManager();
		try {
			String shareImageUrl = PreferenceManager.getDefaultSharedPreferences(context)
					.getString("watsAppShareImageUrl", "");
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			// Throws NameNotFoundException when WhatsApp is not installed
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			waIntent.setPackage("com.whatsapp");
			waIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			// Attach the share image only when an image URL is configured
			if (!shareImageUrl.equals("") && shareImageUrl.length() > 0) {
				waIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://in.freebapp.provider/watsAppShareImage.png"));
				waIntent.setType("image/*");
			} else {
				waIntent.setType("text/plain");
			}
			// Lets the receiving app read the attached content URI.
			waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(waIntent);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
	}
	
	public ShortcutOfferAdapter(
			final Activity activity,
			final ArrayList<CoreDataObject> offers) {
		
		this.activity = activity;
		this.offers = offers;
		
		try {
			// Shows no_image while loading, on failure and for an empty URI, and caches images in
			// memory; stays null if building throws.
			displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(
					R.drawable.no_image).showImageOnFail(R.drawable.no_image)
					.showImageOnLoading(R.drawable.no_image).cacheInMemory().build();
		} catch (Exception e) {
		}
		
		try {
			// If the font asset is missing, rupeeTypeface stays null and the exception is reported
			// through Crashlytics.logException.
			rupeeTypeface = Typeface.createFromAsset(this.activity.getAssets(),
					"Rupee_Foradian.ttf");
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	
	@Override
	public final int getCount() {
		return offers.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return offers.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A cell is inflated only when none is offered for reuse; otherwise the holder saved by
		// setTag is read back.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.list_item_shortcut, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageViewOffer);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textViewOfferTitle);
			holder.categoryView = (TextView) convertView
					.findViewById(R.id.textViewOfferCategory);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.offerPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Defaults for an empty list: a blank image URL and empty title, category and price.
		CoreDataObject coreDataObject = null;
		String imageUrl = "";
		String price = "";
		String offerTitle = "";
		String category = "";
		
		if ((offers != null) && (offers.size() > 0)) {
			coreDataObject = offers.get(position);
			imageUrl = coreDataObject.getImageUrl();
			price = coreDataObject.getPrice();
			coreDataObject.getOfferId();
			category = coreDataObject.getCategory();
			offerTitle = coreDataObject.getTitle();
			
			// BANNER rows return here, before any image, text or click listener is bound.
			if (coreDataObject.getType().equals("BANNER")) {
				return convertView;
			}
		}
		
		try {
			ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
					displayOptions);
		} catch (Exception e) {
		}
		
		holder.titleView.setText(offerTitle);
		holder.categoryView.setText(category);
		
		try {
			// The rupee font and the rs prefix apply only when getShowRupeeSymbol equals "true" in
			// any case; for example, price "99" becomes the rs string followed by 99, parsed as
			// HTML. LinkMovementMethod makes links in the price clickable.
			if ((coreDataObject.getShowRupeeSymbol() != null)
					&& (coreDataObject.getShowRupeeSymbol().equalsIgnoreCase("true"))) {
				holder.priceView.setTypeface(rupeeTypeface);
				holder.priceView.setText(Html.fromHtml(activity.getResources()
						.getString(R.string.rs) + price));
				holder.priceView.setMovementMethod(LinkMovementMethod
						.getInstance());
			} else {
				// Resetting to the default font undoes the rupee font a recycled cell may carry.
				holder.priceView.setTypeface(Typeface.DEFAULT);
				holder.priceView.setText(Html.fromHtml(price));
				holder.priceView.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		} catch (Exception e) {
		}
		
		// Both the cell and the price view get the listener, because setMovementMethod makes the
		// price view clickable and it would otherwise take taps on it.
		final View.OnClickListener clickListener = new OfferClickListener(this,
				holder, position);
		try {
			convertView.setOnClickListener(clickListener);
			holder.priceView.setOnClickListener(clickListener);
		} catch (final Exception e) {
		}
		
		return convertView;
	}
	
	/**
	 * historyType picks the page: 0 fetch, 1 recharge, 2 deals, 3 offers, 4 dedication history.
	 * Type 1 also passes its url as history_url, and any other value still starts the activity
	 * with no extras. Failures are logged to Crashlytics.
	 */
	static void openTransactionHistory(final ShortcutOfferAdapter adapter, final int historyType) {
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
			adapter.activity.startActivity(intent);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
}
