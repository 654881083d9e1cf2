/*
 * Holds the views of one services row and turns a tap on the row into an action. On click it reads
 * the row's item from the adapter by layout position, sends an analytics event with the item's
 * title, category and link, then picks an intent by the category string: a web view screen, a
 * phone call, a share sheet, a share to the app package checked with getPackageInfo, an external
 * browser or an SMS composer. The item's link is the payload for each action. Unknown categories
 * do nothing, and exceptions are caught by the outer try.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.activities.OpenURLInWebViewActivity;

import in.freeb.app.R;

public final class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView name;
    TextView description;
    ImageView image;
    CardView card;
    LinearLayout layout;
    final ServicesAdapter adapter;

    public ServiceViewHolder(ServicesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The lookups expect list_item_services ids; a missing id leaves the field null and later
        // binding calls throw inside the adapter's catch.
        image = (ImageView) itemView.findViewById(R.id.serviceImage);
        name = (TextView) itemView.findViewById(R.id.serviceName);
        description=(TextView)itemView.findViewById(R.id.serviceDescription);
        card = (CardView) itemView.findViewById(R.id.card_view);
        layout = (LinearLayout) itemView.findViewById(R.id.serviceLayout);
        // The whole row is the click target, so onClick fires for taps anywhere in the item view.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        try{
            int position=getLayoutPosition();
            String category = adapter.items.get(position).getCategory();
            try {
                // Tracking failures are swallowed separately so they cannot block the action
                // below.
                EasyTracker easyTracker = EasyTracker.getInstance(adapter.fragment.getActivity());
                easyTracker.send(MapBuilder.createEvent("Konsa Phone Kharidu , Category : " + adapter.items.get(position).getTitle(), category, adapter.items.get(position).getLink(), null).build());
            } catch (Exception e) {}
            // A null category makes the switch throw, caught by the outer catch; categories match
            // case-sensitively.
            switch (category) {
                case "WEBVIEW":
                    try {
                        Intent i = new Intent(adapter.context, OpenURLInWebViewActivity.class);
                        i.putExtra("url", adapter.items.get(position).getLink());
                        // startActivity goes through the fragment, which throws if the fragment is
                        // no longer attached; the catch then ignores the tap.
                        adapter.fragment.startActivity(i);
                    } catch (Exception e) {}
                    break;
                case "CALL":
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.items.get(position).getLink()));
                        // ACTION_CALL dials straight away and needs the call permission; without
                        // it this throws and the tap is ignored; request code 100 returns to the
                        // fragment's onActivityResult.
                        adapter.fragment.startActivityForResult(callIntent, 100);
                    } catch (Exception e) {}
                    break;
                case "SHARE":
                    try {
                        Intent share = new Intent();
                        share.setType("text/plain");
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, adapter.items.get(position).getLink());
                        adapter.fragment.startActivity(share);
                    } catch (Exception e) {
                        // Any failure, not only a lack of a target app, produces this message.
                        Toast.makeText(adapter.context, "No application found to perform this action", Toast.LENGTH_LONG).show();
                    }
                    break;
                case "WATSAPP":
                    PackageManager pm = adapter.context.getPackageManager();
                    try {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        // throws NameNotFoundException when WhatsApp is missing
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_TEXT, adapter.items.get(position).getLink());
                        adapter.fragment.startActivity(waIntent);
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(this.adapter.context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(this.adapter.context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "WEBBROWSER":
                    try {
                        // Uri.parse does not validate the link; if no app can handle it,
                        // ActivityNotFoundException is thrown and swallowed.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(position).getLink()));
                        adapter.fragment.startActivity(myIntent);
                    } catch (Exception e) {}
                    break;
                case "SMS":
                    try {
                        // link is "address|body"
                        String[] smsParts = adapter.items.get(position).getLink().split("\\|");
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // For example a link "12345|Hello" gives address "12345" and body "Hello";
                        // a link without | throws on smsParts[1] and shows the failure toast.
                        sendIntent.putExtra("sms_body", smsParts[1]);
                        sendIntent.putExtra("address", smsParts[0]);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        adapter.fragment.startActivity(sendIntent);
                    } catch (Exception e) {
                        Toast.makeText(adapter.context, "SMS failed, please try again later!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    break;
            }
        }catch (Exception e){}
    }
}
