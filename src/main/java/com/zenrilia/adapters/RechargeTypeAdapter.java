/*
 * Shows recharge type names in an adapter view, one add_recharge_type row per string, and reuses
 * recycled rows through a RechargeTypeViewHolder tag.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import in.freeb.app.R;

public final class RechargeTypeAdapter extends BaseAdapter {

    Context context;
    String[] items;

    public RechargeTypeAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the string at that position in items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RechargeTypeViewHolder holder = null;

        try {

            if (convertView == null) {

                // context must be an Activity for this cast to succeed.
                LayoutInflater vi = ((Activity) context).getLayoutInflater();
                convertView = vi.inflate(R.layout.add_recharge_type, parent, false);

                holder = new RechargeTypeViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.item_text);

                convertView.setTag(holder);
            }
            else {
                holder = (RechargeTypeViewHolder) convertView.getTag();
            }
        }
        catch (Exception e) {
            Crashlytics.logException(e);
            // If inflation or the tag lookup fails, the given convertView, which may be null, is
            // returned without any binding.
            return convertView;
        }

        try {
            // An out-of-range position or a missing text view is logged instead of thrown.
            holder.text.setText(items[position]);
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        return convertView;
    }

}
