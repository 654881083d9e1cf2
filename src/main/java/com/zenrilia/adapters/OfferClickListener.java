/*
 * Turns a tap on an offer row into the action the offer asks for. The listener is built with the
 * adapter, a row position and a holder. At click time it reads `adapter.offers` at that position.
 * For an action type of 0, empty action data opens the offer detail screen with a shared-element
 * transition. Other action data is split on "|" and its second part picks a web view, the browser,
 * the store, a video screen, a Facebook share or the add-payee screen. An action type of 1 hands
 * the offer to the adapter's menu handler.
 */
package com.zenrilia.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.AddPayeeActivity;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

final class OfferClickListener implements View.OnClickListener {
	/**
	 * 0 means the row itself was tapped and 1 means the menu action; any other value makes
	 * `onClick` do nothing.
	 */
	final int actionType;
	final OfferViewHolder holder;
	/**
	 * Captured when the listener is bound, but the offer is looked up again on each click, so it
	 * indexes whatever list the adapter holds at that moment.
	 */
	final int position;
	final OfferAdapter adapter;

	OfferClickListener(OfferAdapter offerAdapter, int actionType, OfferViewHolder offerViewHolder,
			int position) {
		adapter = offerAdapter;
		this.actionType = actionType;
		holder = offerViewHolder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (actionType == 0) {
			try {
				// An empty or null list ends the click before `get(position)` can throw.
				if ((adapter.offers == null) || (adapter.offers.size() <= 0))
					return;
				View iconView = holder.appIcon;
				View nameView = holder.appName;
				View amountView = holder.amountFrame;
				CoreDataObject offer = adapter.offers.get(position);
				// Only an empty, non-null action data string leads to the detail screen; anything
				// else falls through to the parsing below.
				if ((offer != null) && (offer.getActionData() != null)
						&& (offer.getActionData().equals(""))) {
					Intent detailIntent = new Intent(adapter.activity, ActivityOfferDetail.class);
					if (Build.VERSION.SDK_INT >= 22) {
						// The names are set before the pairs are built because each pair reads its
						// name back from the view; they link these views to views of the same
						// names in the started activity.
						amountView.setTransitionName("AMOUNTVIEW");
						nameView.setTransitionName("OFFERVIEW");
						iconView.setTransitionName("IMAGEVIEW");
						Pair<View, String> iconPair = Pair.create(iconView, iconView.getTransitionName());
						Pair<View, String> amountPair = Pair.create(amountView, amountView.getTransitionName());
						Pair<View, String> namePair = Pair.create(nameView, nameView.getTransitionName());
						ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
								adapter.activity, iconPair, amountPair, namePair);
						detailIntent.putExtra("offer_key", offer);
						// Request code 5 brings the detail screen's result back to the activity's
						// `onActivityResult`.
						adapter.activity.startActivityForResult(detailIntent, 5, options.toBundle());
						return;
					}
					detailIntent.putExtra("offer_key", offer);
					adapter.activity.startActivityForResult(detailIntent, 5);
					// Below API 22 there is no shared-element animation, so a custom slide pair is
					// used after starting the activity.
					adapter.activity.overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
					return;
				}
				// action data has the form "<prefix>|<action type>|<target>"
				String[] actionParts = offer.getActionData().split("\\|");
				if (actionParts[1].equals("WebView")) {
					Intent webViewIntent = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
					webViewIntent.putExtra("url", actionParts[2]);
					webViewIntent.putExtra("isFromProductDetail", true);
					adapter.activity.startActivity(webViewIntent);
					return;
				}
				if (actionParts[1].equals("WebBrowser")) {
					Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(actionParts[2]));
					adapter.activity.startActivity(browserIntent);
					return;
				}
				if (actionParts[1].equals("GooglePlay")) {
					try {
						adapter.activity.startActivity(new Intent("android.intent.action.VIEW",
								Uri.parse("market://details?id=" + actionParts[2])));
						return;
					}
					catch (ActivityNotFoundException notFoundException) {
						adapter.activity.startActivity(new Intent("android.intent.action.VIEW",
								Uri.parse("https://play.google.com/store/apps/details?id=" + actionParts[2])));
						return;
					}
				}
				if (actionParts[1].equals("YouTube")) {
					try {
						adapter.activity.startActivity(new Intent(adapter.activity, YoutubeAPI.class)
								.putExtra("video_code", actionParts[2])
								.putExtra("offer_key", offer)
								.putExtra("referenceId", System.currentTimeMillis()));
						return;
					}
					catch (Exception youtubeException) {
						ErrorLogger.logException(youtubeException);
						return;
					}
				}
				if (actionParts[1].equals("FACEBOOK_POST")) {
					// Only the text before the first "$" is shared, so "Hi$x" shares "Hi".
					String[] postParts = actionParts[2].split("\\$");
					new AppUtils();
					AppUtils.shareOnFacebook(adapter.activity, postParts[0]);
					return;
				}
				if (actionParts[1].equals("ADD_BENEFICIARY")) {
					try {
						adapter.activity.startActivity(new Intent(adapter.activity, AddPayeeActivity.class));
						return;
					}
					catch (Exception payeeException) {
						payeeException.printStackTrace();
						return;
					}
				}
			}
			catch (Exception offerException) {
				// Covers index errors from malformed action data and failures to start any of the
				// activities above.
				ErrorLogger.logException(offerException);
			}
			// An action name matching none of the branches leaves the tap with no effect.
			return;
		}

		if (actionType == 1 && adapter.offers.size() > 0) {
			try {
				CoreDataObject offer = adapter.offers.get(position);
				// The offer is passed both whole and as its id and name, as `handleMenuAction`
				// takes them.
				adapter.handleMenuAction(adapter.activity, adapter.offers.get(position).getOfferId(),
						adapter.offers.get(position).getOfferName(), offer);
			} catch (Exception ignored) {
			}
		}
	}
}
