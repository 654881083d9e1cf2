/*
 * Feeds a `ListView` with money transactions, one string map per row. `getView` inflates the row
 * layout once and keeps a `TransactionViewHolder` in the view's tag, so recycled rows skip the
 * lookups. It then fills the texts from fixed map keys, shows or hides the IFSC block depending on
 * the remarks, and colours the row as debit or credit.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransactionAdapter extends BaseAdapter
{
  Context context;
  /**
   * One map per transaction. The keys read are "senderMobile", "bankIfsc", "beneAccNo", "transId",
   * "remittMode", "date", "time", "transAmount", "remarks", "runningBal" and "transType".
   */
  ArrayList<HashMap<String, String>> items;
  
  public TransactionAdapter(Context context, ArrayList<HashMap<String, String>> items)
  {
    this.context = context;
    this.items = items;
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  public final long getItemId(int position)
  {
    // Every row reports id 0, so stable ids cannot be used to tell rows apart.
    return 0L;
  }
  
  @Override
  public final View getView(int index, View convertView, ViewGroup parent) {

    View layout = convertView;

    TransactionViewHolder holder = null;

    try {
      if (layout != null) {
        // A recycled view already carries the holder set when it was first inflated.
        holder = (TransactionViewHolder) layout.getTag();
      }
      else {

        // The context must be an `Activity` to reach its inflater. Any other context throws here,
        // the catch logs it, and `getView` returns null.
        layout = ((Activity)this.context).getLayoutInflater().inflate(R.layout.transaction_list_item, parent, false);
        holder = new TransactionViewHolder();


        holder.mobileView = (TextView)layout.findViewById(R.id.mobile);
        holder.ifscView = (TextView)layout.findViewById(R.id.accnt_ifsc);
        holder.transactionIdView = (TextView)layout.findViewById(R.id.trsns_id);
        holder.dateTimeView = (TextView)layout.findViewById(R.id.date_time);
        holder.amountView = (TextView)layout.findViewById(R.id.amount);
        holder.runningBalanceView = (TextView)layout.findViewById(R.id.running_balance);
        holder.remarksView = (TextView)layout.findViewById(R.id.remarks);
        holder.accountNoView = (TextView)layout.findViewById(R.id.accnt_no);
        holder.ifscOverlay = (LinearLayout)layout.findViewById(R.id.accnt_ifsc_overlay);

        holder.creditDebitView = (TextView)layout.findViewById(R.id.credit_debt_text);
        holder.colourBackground = (FrameLayout)layout.findViewById(R.id.colour_back_cred_debt);

        layout.setTag(holder);
      }


      holder.mobileView.setText(this.items.get(index).get("senderMobile"));
      holder.ifscView.setText(this.items.get(index).get("bankIfsc"));
      // A trailing comma is added, so "1234" shows as "1234,"; a missing key shows as "null,".
      holder.accountNoView.setText(this.items.get(index).get("beneAccNo") + ",");
      // With "T1" and "IMPS" this reads "Trans ID: T1 (IMPS)".
      holder.transactionIdView.setText("Trans ID: " + this.items.get(index).get("transId") + " ("
              + this.items.get(index).get("remittMode") + ")");
      holder.dateTimeView.setText(this.items.get(index).get("date") + " at "
              + this.items.get(index).get("time"));
      holder.amountView.setText(this.context.getResources().getString(R.string.Rs) + this.items.get(index).get("transAmount"));
      holder.remarksView.setText(this.items.get(index).get("remarks"));
      try
      {
        // These four remarks hide the account IFSC block; any other remark shows it. Both cases
        // set visibility because a recycled row would otherwise keep its old state. A null remark
        // throws, is logged, and leaves the visibility as it was.
        String remarks = this.items.get(index).get("remarks");
        if ((remarks.equalsIgnoreCase("WALLET LOADING")) || (remarks.equalsIgnoreCase("REFUND MONEY TRANSFER CHARGES")) || (remarks.equalsIgnoreCase("MONEY TRANSFER CHARGES")) || (remarks.equalsIgnoreCase("MONEY TRANSFER CHARGES REVERSAL")))
        {
          holder.ifscOverlay.setVisibility(View.GONE);
        }
        else
        {
          holder.ifscOverlay.setVisibility(View.VISIBLE);
        }
      }
      catch (Exception remarksException)
      {
        ErrorLogger.logException(remarksException);
      }

      holder.runningBalanceView.setText(this.context.getResources().getString(R.string.Rs) + this.items.get(index).get("runningBal"));


      //perform action for debit or credit
      String transType = this.items.get(index).get("transType");
      // Only "DEBIT", in any case, counts as a debit; every other value, including an empty one,
      // is shown as credit. A null value throws into the outer catch and leaves the colour and
      // label of a recycled row unchanged.
      if(transType.equalsIgnoreCase("DEBIT")) {

        holder.colourBackground.setBackgroundResource(R.drawable.debit_backgroun);

        holder.creditDebitView.setText("Debit");
      }
      else {                    //credit
        holder.colourBackground.setBackgroundResource(R.drawable.credit_background);

        holder.creditDebitView.setText("Credit");

      }


    }
    catch (Exception e) {

      // Any failure while binding is logged and the row is still returned, possibly half filled.
      ErrorLogger.logException(e);
    }
    return layout;
  }
  
}
