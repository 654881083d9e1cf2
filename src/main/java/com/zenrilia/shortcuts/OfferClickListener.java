package com.zenrilia.shortcuts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityOfferDetail;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.dataobjects.CoreDataObject;

/**
 * Click on a shortcut offer cell. An offer without action data ("<prefix>|<action type>|<target>")
 * opens its detail screen, which runs the offer's own action; otherwise the action runs here, as
 * in the offer lists: a web page, the browser, the store, a WhatsApp share or one of the history
 * pages. Any other action opens the detail screen too.
 */
final class OfferClickListener implements View.OnClickListener {
	final ShortcutOfferAdapter adapter;
	final ViewHolder holder;
	final int position;

	OfferClickListener(ShortcutOfferAdapter adapter, ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		try {
			if ((adapter.offers == null) || (adapter.offers.size() <= position)) {
				return;
			}
			CoreDataObject offer = adapter.offers.get(position);
			String[] actionParts = offer.getActionData() == null ? new String[0] : offer.getActionData().split("\\|");
			String action = actionParts.length > 2 ? actionParts[1] : "";
			if (action.equals("WebView")) {
				Intent webViewIntent = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
				webViewIntent.putExtra("url", actionParts[2]);
				webViewIntent.putExtra("isFromProductDetail", true);
				adapter.activity.startActivity(webViewIntent);
			} else if (action.equals("WebBrowser")) {
				adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionParts[2])));
			} else if (action.equals("GooglePlay")) {
				try {
					adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + actionParts[2])));
				} catch (ActivityNotFoundException e) {
					adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + actionParts[2])));
				}
			} else if (action.equalsIgnoreCase("WHATSAPP_APP_SHARE") || action.equals("SHARE_VIA_WHATSAPP")) {
				ShortcutOfferAdapter.shareOnWhatsApp(adapter.activity, actionParts[2]);
			} else if (action.equals("WALLET_HISTORY")) {
				ShortcutOfferAdapter.openTransactionHistory(adapter, 0);
			} else if (action.equals("RECHARGE_HISTORY")) {
				ShortcutOfferAdapter.openTransactionHistory(adapter, 1);
			} else if (action.equals("DEALS_HISTORY")) {
				ShortcutOfferAdapter.openTransactionHistory(adapter, 2);
			} else if (action.equals("OFFERS_HISTORY")) {
				ShortcutOfferAdapter.openTransactionHistory(adapter, 3);
			} else if (action.equalsIgnoreCase("DEDICATION_HISTORY")) {
				ShortcutOfferAdapter.openTransactionHistory(adapter, 4);
			} else {
				Intent detailIntent = new Intent(adapter.activity, ActivityOfferDetail.class);
				detailIntent.putExtra("offer_key", offer);
				adapter.activity.startActivity(detailIntent);
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
}
