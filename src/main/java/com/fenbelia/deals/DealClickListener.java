package com.fenbelia.deals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.activities.DealDetailsActivity;
import com.fenbelia.dataobjects.DealDataObject;
import com.zenrilia.activities.OpenURLInWebViewActivity;

import in.freeb.app.R;

final class DealClickListener implements View.OnClickListener {
    final DealViewHolder holder;
    final DealsAdapter adapter;
    final int position;


    DealClickListener(final DealsAdapter adapter, final int position, final DealViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    public final void onClick(final View view) {
        String btnTextBol = "", btnTextContent = "", btnTextUrl = "";
        try {
            // Terms text is read as "flag|mode|url". A missing part throws and leaves it and the
            // later parts empty, e.g. "true|WebView" opens a WebView with an empty url.
            btnTextBol = adapter.deals.get(position).getTermsText().split("\\|")[0];
            btnTextContent = adapter.deals.get(position).getTermsText().split("\\|")[1];
            btnTextUrl = adapter.deals.get(position).getTermsText().split("\\|")[2];
        } catch (Exception e) {
        }

        // A "true" flag with a mode other than WebView or WebBrowser makes the click do nothing.
        if (btnTextBol.equals("true")) {

            if (btnTextContent.equals("WebView")) {
                Intent intent = new Intent(adapter.fragment.getActivity(), OpenURLInWebViewActivity.class);
                intent.putExtra("historyIntentTag", "dealsDetail");
                intent.putExtra("url", btnTextUrl);
                intent.putExtra("isFromProductDetail", true);
                adapter.fragment.startActivity(intent);
            }
            else if (btnTextContent.equals("WebBrowser")) {

                try {
                    // Failures to open the URL, such as no app to handle it, are logged and not
                    // raised.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btnTextUrl));
                    adapter.fragment.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

        }

        else{

            // Any failure while opening the detail screen is silently ignored.
            try {
                DealDataObject taskList =  adapter.deals.get(position);
                final View imageView = holder.dealerImageView;
                final View textView_dealName = holder.descriptionView;
                final View textView_dealPrice = holder.priceView;
                Intent intent = new Intent(adapter.fragment.getActivity(), DealDetailsActivity.class);
                intent.putExtra("PARCELABLE_OBJECT_TAG", taskList);
                // Passes the fragment's pendingIndex along as "image_colour".
                intent.putExtra("image_colour", adapter.fragment.pendingIndex);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                    // These names tag the three views as shared elements; the detail screen must
                    // use the same names for the transition to connect.
                    textView_dealPrice.setTransitionName("AMOUNTVIEW");
                    textView_dealName.setTransitionName("OFFERVIEW");
                    imageView.setTransitionName("IMAGEVIEW");

                    Pair<View, String> pair1 = Pair.create(imageView, imageView.getTransitionName());
                    Pair<View, String> pair2 = Pair.create(textView_dealPrice, textView_dealPrice.getTransitionName());
                    Pair<View, String> pair3 = Pair.create(textView_dealName, textView_dealName.getTransitionName());

                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(),  pair1, pair2, pair3);

                    adapter.context.startActivity(intent, options.toBundle());

                }
                else{
                    // The plain start casts the context to Activity for the slide animations, so a
                    // context that is not an Activity ends up in the ignored catch.
                    adapter.context.startActivity(intent);
                    ((Activity)adapter.context).overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
