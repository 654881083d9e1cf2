/*
 * Shows a list of payment summary rows, each built from a map of strings with the keys "id",
 * "transType", "status" and "amount". Rows are inflated once and reuse a holder stored in the
 * view's tag.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PaymentSummaryAdapter extends BaseAdapter {
	/**
	 * May be replaced by null through the constructor; getCount treats null as empty.
	 */
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	Context context;

	public PaymentSummaryAdapter(Context context,
			ArrayList<HashMap<String, String>> items) {
		try {
			this.context = context;
			this.items = items;
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		PaymentSummaryHolder holder;
		try {
			if (convertView == null) {
				// The context must be an Activity, since its layout inflater is reached through a
				// cast.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				view = inflater.inflate(R.layout.payment_summary_list_item,
						parent, false);
				holder = new PaymentSummaryHolder();
				holder.amountView = (TextView) view
						.findViewById(R.id.firstAmountTextView);
				holder.statusView = (TextView) view
						.findViewById(R.id.firstTransactionStatusTextView);
				holder.transferTypeView = (TextView) view
						.findViewById(R.id.transferType);
				holder.accountNumberView = (TextView) view
						.findViewById(R.id.accountNumberTextView);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (PaymentSummaryHolder) view.getTag();
			}
		} catch (Exception e) {
			// If inflating or the tag lookup fails, the error is logged and whatever view was
			// reached is returned, which is null when inflation itself failed.
			ErrorLogger.logException(e);
			return view;
		}
		try {
			holder.accountNumberView.setText(items.get(position).get("id"));
			try {
				holder.transferTypeView.setText(items.get(position).get(
						"transType"));
			} catch (Exception e1) {
				holder.transferTypeView.setText(items.get(position).get(
						"transType"));
			}
			holder.statusView.setText(items.get(position).get("status"));
			// The amount is shown after the currency string resource, so a map value of "250"
			// appears as that prefix followed by 250.
			holder.amountView.setText(context.getResources().getString(
					R.string.Rs)
					+ items.get(position).get("amount"));

		} catch (Exception e) {
			// Binding errors are logged, and the row is returned as far as it was filled.
			try {
				ErrorLogger.logException(e);
			} catch (Exception e1) {
				ErrorLogger.logException(e1);
			}

		}

		return view;
	}

}
