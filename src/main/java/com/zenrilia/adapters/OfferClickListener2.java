/*
 * Handles a tap on one offer row, choosing what to open from the offer at the row's position in
 * the adapter's list. With action type 0 it reads the offer's action string. An empty string opens
 * the offer detail screen. Otherwise the string is split on "|": its second field picks an
 * external intent, a share, or a section of the main screen, and its third field is the argument.
 * With action type 1 it hands the offer to the adapter's own performAction, and tab switches go
 * through the main activity's static tab names and tab controller.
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

final class OfferClickListener2 implements View.OnClickListener
{
  /**
   * Adapter whose offers list, activity and static helpers the branches below read.
   */
  final OffersAdapter owner;
  /**
   * 0 runs the offer's own action and 1 delegates to the adapter's performAction; any other value
   * makes a click do nothing.
   */
  final int actionType;
  /**
   * Index into owner.offers, fixed when the listener is created for a bound row.
   */
  final int position;
  /**
   * Row whose icon, name and amount views become the shared elements of the detail transition.
   */
  final OfferViewHolder2 holder;
  
  OfferClickListener2(OffersAdapter owner, int actionType, int position, OfferViewHolder2 holder)
  {
    this.owner = owner;
    this.actionType = actionType;
    this.position = position;
    this.holder = holder; 
  }

  @Override
  public final void onClick(View view)
  {
    String[] actionParts;
    if (this.actionType == 0)
    {
      // Nothing to open while the list is null or empty.
      if ((owner.offers == null) || (owner.offers.size() <= 0))
        return ;
      CoreDataObject offer = owner.offers.get(position);
      // An empty action string opens the detail screen, with the offer passed under "offer_key".
      if (offer.getAction().equals(""))
      {
        View iconView = holder.appIcon;
        View nameView = holder.appName;
        View amountView = holder.amountFrame;
        Intent detailIntent = new Intent(owner.activity, ActivityShareAppsDetail.class);
        detailIntent.putExtra("offer_key", offer);
        // From API 22 up, each of the three views gets a transition name and is paired with it so
        // the detail screen can animate them in; older versions start the screen with a plain
        // slide animation instead.
        if (Build.VERSION.SDK_INT >= 22)
        {
          nameView.setTransitionName("OFFERVIEW");
          amountView.setTransitionName("AMOUNTVIEW");
          iconView.setTransitionName("IMAGEVIEW");
          Pair<View, String> iconPair = Pair.create(iconView, iconView.getTransitionName());
          Pair<View, String> namePair = Pair.create(nameView, nameView.getTransitionName());
          Pair<View, String> amountPair = Pair.create(amountView, amountView.getTransitionName());
          ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.activity, iconPair, namePair, amountPair);
          // Request code 6 identifies this screen's result when it comes back to the activity's
          // onActivityResult.
          owner.activity.startActivityForResult(detailIntent, 6, options.toBundle());
        }
        else
        {
          owner.activity.startActivityForResult(detailIntent, 6);
          owner.activity.overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
        }
      }
      else
      {
        // Splits on a literal pipe, escaped because split takes a regex: for "x|YouTube|abc",
        // field 1 is "YouTube" and field 2 is "abc". Field 1 selects the branch, so the action
        // needs at least three fields.
        actionParts = offer.getAction().split("\\|");
        // Opens field 2 as a URL inside the app's own web view screen.
        if (actionParts[1].equals("WebView"))
        {
          Intent webViewIntent = new Intent(owner.activity, OpenURLInWebViewActivity.class);
          webViewIntent.putExtra("url", actionParts[2]);
          webViewIntent.putExtra("isFromProductDetail", true);
          owner.activity.startActivity(webViewIntent);
        }
        else if (actionParts[1].equals("WebBrowser"))
        {
          // Hands the URL to any app that handles a VIEW of that URI.
          Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(actionParts[2]));
          owner.activity.startActivity(browserIntent);
        }
        else if (actionParts[1].equals("GooglePlay"))
        {
          // Field 2 is a package id. The market scheme is tried first, and if no app on the device
          // handles it, the same listing opens as a Play Store web page.
          try
          {
            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + actionParts[2]));
            owner.activity.startActivity(marketIntent);
          }
          catch (ActivityNotFoundException e)
          {
            Intent playWebIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + actionParts[2]));
            owner.activity.startActivity(playWebIntent);
          }
        }
        else if (actionParts[1].equals("YouTube"))
        {
          try
          {
            // Passes the video code, the offer, and the current time in milliseconds as
            // referenceId to the video screen.
            Intent intent = new Intent(owner.activity, YoutubeAPI.class).putExtra("video_code", actionParts[2]).putExtra("offer_key", offer).putExtra("referenceId", System.currentTimeMillis());
            owner.activity.startActivity(intent);
          }
          catch (Exception e)
          {
            ErrorLogger.logException(e);
          }
        }
        else if (actionParts[1].equals("FACEBOOK_POST"))
        {
          try
          {
            // Only the part before the first "$" is shared, so for "text$extra" the post is
            // "text".
            String[] postParts = actionParts[2].split("\\$");
            new AppUtils();
            AppUtils.shareOnFacebook(owner.activity, postParts[0]);
          }
          catch (Exception e)
          {
            ErrorLogger.logException(e);
          }
        }
        else if (actionParts[1].equalsIgnoreCase("FACEBOOK_APP_SHARE"))
        {
          try
          {
            new AppUtils();
            AppUtils.shareOnFacebook(owner.activity, actionParts[2]);
          }
          catch (Exception e)
          {
            ErrorLogger.logException(e);
          }
        }
        else if (actionParts[1].equalsIgnoreCase("WHATSAPP_APP_SHARE"))
        {
          try
          {
            // Failures are logged, and even a failure of logging itself is swallowed, so this
            // branch does not throw.
            OffersAdapter.shareToWhatsApp(owner.activity, actionParts[2]);
          }
          catch (Exception e)
          {
            try
            {
              ErrorLogger.logException(e);
            }
            catch (Exception ignored)
            {
            }
            
          }
        }
        else if (actionParts[1].equalsIgnoreCase("MESSAGE"))
        {
          try
          {
            String messageText = actionParts[2];
            // A VIEW intent with the sms/mms type and an sms_body extra opens a messaging app with
            // the text prefilled; if none can take it, a toast tells the user.
            Intent smsIntent = new Intent("android.intent.action.VIEW");
            smsIntent.putExtra("sms_body", messageText);
            smsIntent.setType("vnd.android-dir/mms-sms");
            owner.activity.startActivity(smsIntent);
          }
          catch (Exception e)
          {
            try
            {
              Toast.makeText(owner.activity, "No application found to perform this action", Toast.LENGTH_LONG).show();
            }
            catch (Exception ignored)
            {
            }
          }
        }
        else if (actionParts[1].equalsIgnoreCase("EMAIL"))
        {
          try
          {
            // A mailto URI with an empty address lets the user pick the recipient, with field 2 as
            // the body and a fixed subject, sent through a chooser.
            Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "", null));
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Subject");
            emailIntent.putExtra("android.intent.extra.TEXT", actionParts[2]);
            Intent chooserIntent = Intent.createChooser(emailIntent, "Send email...");
            owner.activity.startActivity(chooserIntent);
          }
          catch (Exception e)
          {
            try
            {
              Toast.makeText(owner.activity, "No application found to perform this action", Toast.LENGTH_LONG).show();
            }
            catch (Exception ignored)
            {
            }
          }
        }
        else if (actionParts[1].equalsIgnoreCase("SHAREAPPS"))
        {
          try
          {
            // Shares field 2 through the adapter's generic share helper, showing a toast if that
            // throws.
            OffersAdapter.shareToApps(owner.activity, actionParts[2]);
          }
          catch (Exception e)
          {
            try
            {
              Toast.makeText(owner.activity, "No application found to perform this action", Toast.LENGTH_LONG).show();
            }
            catch (Exception ignored)
            {
            }
          }
        }
        else if (actionParts[1].equals("SHARE_VIA_WHATSAPP"))
        {
          OffersAdapter.shareToWhatsApp(owner.activity, actionParts[2]);
        }
        else
        {
          // Any other kind names a section of the main screen. Its name is first mapped to the tab
          // label used in ActivityMain.tabNames, for example "offer" to "OFFERS", so the matching
          // tab's index can be found.
          String tabName = actionParts[1];
          int tabIndex = 0;
          try
          {
            if (tabName.equalsIgnoreCase("OFFER"))
            {
              tabName = "OFFERS";
            }
            else if (tabName.equalsIgnoreCase("IN_PROGRESS"))
            {
              tabName = "IN PROGRESS";
            }
            else if (tabName.equalsIgnoreCase("GOODS_DEALS"))
            {
              tabName = "SPL. OFFERS";
            }
            // find the tab showing this section; falls back to the first tab
            int index = 0;
            while (index < ActivityMain.tabNames.size())
            {
              if (tabName.equalsIgnoreCase(ActivityMain.tabNames.get(index)))
              {
                tabIndex = index;
                break;
              }
              index++;
            }
            try
            {
              // Reverse mapping: a mapped name is restored to its upper-case action form, so
              // "offer" ends up as "OFFER", while unmapped names keep their original case.
              if (tabName.equalsIgnoreCase("OFFERS")) {
                tabName = "OFFER";
              } else if (tabName.equalsIgnoreCase("IN PROGRESS")) {
                tabName = "IN_PROGRESS";
              } else if (tabName.equalsIgnoreCase("SPL. OFFERS")) {
                tabName = "GOODS_DEALS";
              }
            }
            catch (Exception ignored)
            {
            }
          }
          catch (Exception e)
          {
            // If the lookup throws, the first tab is used.
            tabIndex = 0;
          }
          
          if (tabName != null)
          {
            // FEEDBACK, OFFER, DEALS and several others are compared case-sensitively and the rest
            // ignoring case. A name that matches nothing still opens the tab found above, which is
            // 0 when no label matched.
            if (tabName.equals("FEEDBACK"))
            {
              try
              {
                Intent feedbackIntent = new Intent(owner.activity, OpenURLInWebViewActivity.class);
                feedbackIntent.putExtra("historyIntentTag", "Feedback");
                // The web view opens on the URL AppUtils builds from the "feedback?" path, tagged
                // "Feedback" in its history extra.
                feedbackIntent.putExtra("url", AppUtils.buildUrl(owner.activity, "feedback?"));
                feedbackIntent.putExtra("isFromProductDetail", true);
                owner.activity.startActivity(feedbackIntent);
              }
              catch (Exception ignored)
              {
              }
            }
            else if (tabName.equals("OFFER"))
            {
              ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
            }
            else if (tabName.equals("DEALS"))
            {
              try
              {
                // Deals go through their own controller method, given the looked-up index;
                // failures are logged as text.
                ActivityMain.tabController.openDeals(tabIndex); // switch to POSITION
              }
              catch (Exception e)
              {
                ErrorLogger.log(e.toString());
              }
            }
            else
            {
              if (tabName.equals("INVITE"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equalsIgnoreCase("SHARE_APPS"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equals("RECHARGE"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equals("CONTEST"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equals("JOKES"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equals("NEWS"))
              {
                try
                {
                  // With exactly 10 pages in the pager the user is asked to retry instead.
                  // Otherwise the tab opens at ActivityMain.newsTab, not at the looked-up index.
                  int tabCount = ActivityMain.tabController.getPagerAdapter().getCount();
                  new StringBuilder().append(tabCount);
                  if (tabCount == 10) {
                    Toast.makeText(owner.activity, "Please try after few seconds...", Toast.LENGTH_SHORT).show();
                  } else {
                    ActivityMain.tabController.openTab(ActivityMain.newsTab); // switch to POSITION
                  }
                }
                catch (Exception e)
                {
                  ErrorLogger.logException(e);
                }
              }
              else if (tabName.equals("IN_PROGRESS"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equals("GOODS_DEALS"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equals("WALLET_HISTORY"))
              {
                // The history branches differ only in the index passed to openTransactionHistory:
                // wallet 0, recharge 1, deals 2, offers 3, dedication 4.
                OffersAdapter.openTransactionHistory(owner, 0);
              }
              else if (tabName.equals("RECHARGE_HISTORY"))
              {
                OffersAdapter.openTransactionHistory(owner, 1);
              }
              else if (tabName.equals("DEALS_HISTORY"))
              {
                OffersAdapter.openTransactionHistory(owner, 2);
              }
              else if (tabName.equals("OFFERS_HISTORY"))
              {
                OffersAdapter.openTransactionHistory(owner, 3);
              }
              else if (tabName.equalsIgnoreCase("DEDICATION_HISTORY"))
              {
                OffersAdapter.openTransactionHistory(owner, 4);
              }
              else if (tabName.equalsIgnoreCase("YOUTUBE"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else if (tabName.equalsIgnoreCase("ADD_BENEFICIARY"))
              {
                try
                {
                  // Adding a beneficiary opens its own screen rather than a tab.
                  Intent addPayeeIntent = new Intent(owner.activity, AddPayeeActivity.class);
                  owner.activity.startActivity(addPayeeIntent);
                }
                catch (Exception e)
                {
                  ErrorLogger.logException(e);
                }
              }
              else if (tabName.equalsIgnoreCase("MONEY_TRANSFER"))
              {
                ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
              }
              else
              {
                try
                {
                  ActivityMain.tabController.openTab(tabIndex); // switch to POSITION
                }
                catch (Exception ignored) {}
              }
            }
          }
        }
      }
    }
    else if ((this.actionType == 1) && (this.owner.offers.size() > 0))
    {
      try
      {
        CoreDataObject clickedOffer = this.owner.offers.get(this.position);
        this.owner.performAction(this.owner.activity, this.owner.offers.get(this.position).getTitle(), this.owner.offers.get(this.position).getSource(), clickedOffer);
      }
      catch (Exception e)
      {
        ErrorLogger.logException(e);
      }
    }
  }
}
