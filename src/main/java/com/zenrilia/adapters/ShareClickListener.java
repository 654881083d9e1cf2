/*
 * Handles taps on rows of the share and offers list. It reads the tapped offer from
 * `adapter.offers` and acts on its action data. Empty action data opens the share detail screen.
 * Otherwise the data is split on "|" and its second part selects a web view, the browser or the
 * store. Other values start a video screen, a Facebook, WhatsApp, SMS or email share, or an app
 * chooser. Any other name is treated as a destination inside the main screen. That destination is
 * resolved against the static tab titles and navigator of `ActivityMain`, or opens feedback,
 * add-payee or a transaction history page. An action type of 1 passes the offer to the adapter's
 * `performAction`.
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

final class ShareClickListener implements View.OnClickListener {
	/**
	 * 0 is a tap on the row and 1 is the menu action; other values do nothing.
	 */
	final int actionType;
	final OfferViewHolder2 holder;
	final int position;
	final OffersAdapter adapter;

	ShareClickListener(OffersAdapter offersAdapter, int actionType,
			int position, OfferViewHolder2 offerViewHolder) {
		adapter = offersAdapter;
		this.actionType = actionType;
		this.position = position;
		holder = offerViewHolder;
	}

	@Override
	public final void onClick(View view) {

		if (actionType == 0) {
			// An empty or null list ignores the tap.
			if ((adapter.offers != null) && (adapter.offers.size() > 0)) {
				CoreDataObject offer = adapter.offers
						.get(position);

				// Unlike the offer listener, this does not check for null: a null action data
				// throws here.
				if (offer.getActionData().equals("")) {

					// share details
					View iconView = holder.appIcon;


					View nameView = holder.appName;
					View amountView = holder.amountFrame;


					Intent detailIntent = new Intent(adapter.activity,
							ActivityShareAppsDetail.class);
					// From API 22 the icon, name and amount animate into the detail screen;
					// request code 6 brings its result back to the activity.
					if (Build.VERSION.SDK_INT >= 22) {
						nameView.setTransitionName("OFFERVIEW");
						amountView.setTransitionName("AMOUNTVIEW");
						iconView.setTransitionName("IMAGEVIEW");
						Pair<View, String> iconPair = Pair.create(iconView,iconView.getTransitionName());
						Pair<View, String> namePair = Pair.create(nameView,nameView.getTransitionName());
						Pair<View, String> amountPair = Pair.create(amountView,amountView.getTransitionName());
						ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.activity, iconPair, namePair, amountPair);
						detailIntent.putExtra("offer_key", offer);
						adapter.activity.startActivityForResult(detailIntent,6, options.toBundle());
					} else {

						detailIntent.putExtra("offer_key", offer);
						adapter.activity.startActivityForResult(detailIntent,6);
						// Older versions get a plain start followed by a custom slide animation.
						adapter.activity.overridePendingTransition(R.anim.lefttorightanim,R.anim.righttoleftanim);
					}

				} else {
					// action data has the form "<prefix>|<action type>|<target>"
					String[] actionParts = offer.getActionData().split("\\|");
					if (actionParts[1].equals("WebView")) {
						Intent webViewIntent = new Intent(adapter.activity, OpenURLInWebViewActivity.class);
						webViewIntent.putExtra("url", actionParts[2]);
						webViewIntent.putExtra("isFromProductDetail", true);
						adapter.activity.startActivity(webViewIntent);
					} else if (actionParts[1].equals("WebBrowser")) {
						Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(actionParts[2]));
						adapter.activity.startActivity(browserIntent);

					} else if (actionParts[1].equals("GooglePlay")) {
						try {
							// The market scheme is tried first and the web store page is used when
							// no app can take it.
							adapter.activity.startActivity(new Intent("android.intent.action.VIEW",
											Uri.parse("market://details?id="+ actionParts[2])));
						} catch (ActivityNotFoundException notFoundException) {
							adapter.activity
									.startActivity(new Intent(
											"android.intent.action.VIEW",
											Uri.parse("https://play.google.com/store/apps/details?id="
													+ actionParts[2])));
						}
					} else if (actionParts[1].equals("YouTube")) {
						try {
							adapter.activity.startActivity(
									new Intent(adapter.activity, YoutubeAPI.class).
											putExtra("video_code", actionParts[2]).
											putExtra("offer_key", offer).
											putExtra("referenceId", System.currentTimeMillis()));
						} catch (Exception youtubeException) {
							ErrorLogger.logException(youtubeException);
						}
					} else if (actionParts[1].equals("FACEBOOK_POST")) {

						try {
							// Only the text before the first "$" is posted.
							String[] postParts = actionParts[2]
									.split("\\$");
							new AppUtils();
							AppUtils.shareOnFacebook(adapter.activity, postParts[0]);
						} catch (Exception facebookPostException) {
							ErrorLogger.logException(facebookPostException);
						}

					} else if (actionParts[1]
							.equalsIgnoreCase("FACEBOOK_APP_SHARE")) {

						try {
							String shareText = actionParts[2];
							new AppUtils();
							AppUtils.shareOnFacebook(adapter.activity, shareText);

						}

						catch (Exception facebookShareException) {
							ErrorLogger.logException(facebookShareException);
						}

					} else if (actionParts[1]
							.equalsIgnoreCase("WHATSAPP_APP_SHARE")) {

						try {
							String shareText = actionParts[2];
							OffersAdapter.shareToWhatsApp(adapter.activity,shareText);
						} catch (Exception whatsAppException) {
							try {
								ErrorLogger.logException(whatsAppException);
							}

							catch (Exception loggingException) {

							}
						}

					} else if (actionParts[1].equalsIgnoreCase("MESSAGE")) {

						try {

							String messageText = actionParts[2];
							// `ACTION_VIEW` with this SMS type and a "sms_body" extra opens the
							// messaging app with the text filled in.
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.putExtra("sms_body", messageText);
							i.setType("vnd.android-dir/mms-sms");
							adapter.activity.startActivity(i);

						} catch (Exception e2) {
							try {
								Toast.makeText(adapter.activity,
												"No application found to perform this action",Toast.LENGTH_LONG).show();
							} catch (Exception toastException) {
							}
						}

					} else if (actionParts[1].equalsIgnoreCase("EMAIL")) {

						try {
							// `fromParts("mailto", "", null)` gives the bare URI "mailto:", which
							// leaves the recipient open; the chooser lets the user pick a mail
							// app.
							Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","", null));
							i.putExtra(Intent.EXTRA_SUBJECT, "Subject");
							i.putExtra(Intent.EXTRA_TEXT, actionParts[2]);
							adapter.activity.startActivity(Intent.createChooser(i, "Send email..."));
						} catch (Exception e2) {
							try {
								Toast.makeText(adapter.activity,"No application found to perform this action",Toast.LENGTH_LONG).show();

							} catch (Exception toastException) {

							}
						}

					} else if (actionParts[1].equalsIgnoreCase("SHAREAPPS")) {

						try {
							OffersAdapter.shareToApps(adapter.activity,actionParts[2]);
						} catch (Exception e2) {
							try {
								Toast.makeText(adapter.activity,"No application found to perform this action",Toast.LENGTH_LONG).show();
							} catch (Exception toastException) {
							}
						}

					} else if (actionParts[1]
							.equals("SHARE_VIA_WHATSAPP")) {
						// This spelling calls the same WhatsApp share as "WHATSAPP_APP_SHARE", but
						// without a catch around it.
						OffersAdapter.shareToWhatsApp(adapter.activity,actionParts[2]);
					}

					else {

						// Any other name is a destination in the main screen; `i` is the tab index
						// to select and stays 0 when no title matches.
						String text = actionParts[1];
						int i = 0;
						try {
							// Three action names are spelled differently from their tab titles, so
							// they are turned into the title form before the search and back
							// afterwards. For example, "IN_PROGRESS" becomes "IN PROGRESS"; if
							// that is title 2, `i` becomes 2 and the text returns to
							// "IN_PROGRESS", which selects tab 2.
							if (text.equalsIgnoreCase("OFFER"))
								text = "OFFERS";
							else if (text.equalsIgnoreCase("IN_PROGRESS"))
								text = "IN PROGRESS";
							else if (text.equalsIgnoreCase("GOODS_DEALS"))
								text = "SPL. OFFERS";

							for (int x = 0; x < ActivityMain.tabTitles.size(); x++) {

								// Titles are compared ignoring case and the first match wins.
								if (text.equalsIgnoreCase(ActivityMain.tabTitles
										.get(x))) {
									i = x;
									break;
								}
							}

							if (text.equalsIgnoreCase("OFFERS"))
								text = "OFFER";
							else if (text.equalsIgnoreCase("IN PROGRESS"))
								text = "IN_PROGRESS";
							else if (text.equalsIgnoreCase("SPL. OFFERS"))
								text = "GOODS_DEALS";

						} catch (Exception e) {
						}

						if (text != null) {
							if (text.equals("FEEDBACK")) {
								try {
									Intent feedbackIntent = new Intent(
											adapter.activity,
											OpenURLInWebViewActivity.class);
									feedbackIntent
											.putExtra("historyIntentTag",
													"Feedback");
									// The feedback page address is built by `AppUtils.buildUrl`
									// from "feedback?".
									feedbackIntent.putExtra(
											"url",
											AppUtils.buildUrl(adapter.activity,
													"feedback?"));
									feedbackIntent.putExtra("isFromProductDetail", true);
									adapter.activity.startActivity(feedbackIntent);
								} catch (Exception feedbackException) {
								}
							}

							else if (text.equals("OFFER")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equals("DEALS")) {
								try {
									// Deals open through `openDeals` with the resolved index
									// rather than through `selectTab`.
									ActivityMain.navigator.openDeals(i);
								} catch (Exception dealsException) {
									ErrorLogger.logMessage(dealsException.toString());
								}
							}

							else if (text.equals("INVITE")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equalsIgnoreCase("SHARE_APPS")) {
								ActivityMain.navigator.selectTab(i);

							} else if (text.equals("RECHARGE")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equals("CONTEST")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equals("JOKES")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equals("NEWS")) {

								try {
									int count = ActivityMain.navigator.getPagerAdapter()
											.getCount();
									StringBuilder countBuilder = new StringBuilder();
									countBuilder.append(count);
									// When the pager reports exactly 10 pages, a short toast asks
									// the user to retry instead of selecting the news tab, whose
									// index comes from `ActivityMain.newsTabIndex`.
									if (count != 10) {
										ActivityMain.navigator
												.selectTab(ActivityMain.newsTabIndex);
									} else
										Toast.makeText(
												adapter.activity, "Please try after few seconds...",
												Toast.LENGTH_SHORT).show();
								} catch (Exception newsException) {

									ErrorLogger.logException(newsException);
								}

							} else if (text.equals("IN_PROGRESS")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equals("GOODS_DEALS")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equals("WALLET_HISTORY")) {

								// The history screens are opened by index: 0 wallet, 1 recharge, 2
								// deals, 3 offers and 4 dedication.
								OffersAdapter
										.openTransactionHistory(adapter, 0);
							} else if (text.equals("RECHARGE_HISTORY")) {

								OffersAdapter
										.openTransactionHistory(adapter, 1);
							} else if (text.equals("DEALS_HISTORY")) {

								OffersAdapter
										.openTransactionHistory(adapter, 2);
							} else if (text.equals("OFFERS_HISTORY")) {

								OffersAdapter
										.openTransactionHistory(adapter, 3);
							} else if (text
									.equalsIgnoreCase("DEDICATION_HISTORY")) {
								OffersAdapter.openTransactionHistory(
										adapter, 4);
							} else if (text.equalsIgnoreCase("YOUTUBE")) {

								ActivityMain.navigator.selectTab(i);
							} else if (text.equalsIgnoreCase("ADD_BENEFICIARY")) {

								try {

									Intent payeeIntent = new Intent(
											adapter.activity,
											AddPayeeActivity.class);
									adapter.activity
											.startActivity(payeeIntent);
								} catch (Exception payeeException) {
									ErrorLogger.logException(payeeException);
								}
							}

							else if (text.equalsIgnoreCase("MONEY_TRANSFER")) {

								ActivityMain.navigator.selectTab(i);
							}

							else {

								try {
									// Unlisted names still select the resolved tab, which is tab 0
									// when nothing matched; a failure here is swallowed.
									ActivityMain.navigator.selectTab(i);
								} catch (Exception tabException) {

								}

							}

						}

					}
				}
			}
		} else if (actionType == 1 && adapter.offers.size() > 0) {
			try {
				CoreDataObject offer = adapter.offers
						.get(position);
				// The whole offer is passed along with its id and name, and any failure is logged.
				adapter.performAction(
						adapter.activity,
						adapter.offers
								.get(position).getOfferId(),
						adapter.offers
								.get(position).getOfferName(),
						offer);
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}
		}

	}
}
