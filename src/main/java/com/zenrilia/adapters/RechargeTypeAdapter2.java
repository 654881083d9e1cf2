/*
 * Shows a list of strings in a ListView, one add_recharge_type row per item, with the text in
 * item_text. New rows are inflated with the Activity's inflater and get a RechargeTypeHolder in
 * their tag. Recycled rows reuse that holder.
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

import java.util.ArrayList;

/**
 * Adapter showing a list of strings, one text row per item
 */

public final class RechargeTypeAdapter2 extends BaseAdapter {

    Context context;
    ArrayList<String> items;

    public RechargeTypeAdapter2(Context context,
                                ArrayList<String> myList) {
        this.context = context;
        this.items = myList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string, so callers read items directly for the
        // text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeTypeHolder holder = null;
        try {
            if (convertView == null) {
                // The context must be an Activity. Otherwise the cast throws, the error is logged
                // and the incoming view, possibly null, is returned.
                LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
                convertView = mInflater.inflate(R.layout.add_recharge_type,
                        parent, false);
                holder = new RechargeTypeHolder();
                holder.label = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (RechargeTypeHolder) convertView.getTag();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            return convertView;
        }

        try {
            // A failed lookup or setText is logged, and the row is returned unchanged.
            String s = items.get(position);
            holder.label.setText(s);
        } catch (Exception e) {
            try {
                Crashlytics.logException(e);
            } catch (Exception e1) {
                Crashlytics.logException(e1);
            }
        }

        return convertView;
    }

}
