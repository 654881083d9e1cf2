/*
 * Opens a bottom dialog listing DthRechargeFragment2's dthOperators through a RechargeTypeAdapter
 * so an operator can be picked. API 21 and up get a MaterialDialogSheet window that fills the
 * width and takes 80% of the screen height; older versions get a PopupDialog sized to the full
 * pixel width and 60% of the height. The item listener attached after show records the chosen
 * operator on the fragment, writes it into the fragment's static operatorField, dismisses the
 * dialog and updates the hint. Any exception while building the dialog is printed and no dialog
 * appears.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilia.adapters.RechargeTypeAdapter;

import in.freeb.app.R;

final class OperatorDialogOpener
  implements View.OnClickListener
{
  final DthRechargeFragment2 fragment;
  
  OperatorDialogOpener(DthRechargeFragment2 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    DthRechargeFragment2 fragment = this.fragment;
    // The two branches differ only in dialog style, size and item listener class.
    if (Build.VERSION.SDK_INT >= 21) {
      try
      {
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.MaterialDialogSheet);
        // On a 1920 px tall screen the sheet is 1536 px.
        int height = (int)(fragment.getResources().getDisplayMetrics().heightPixels * 0.8D);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The no-title feature has to be requested before setContentView is called.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_operator);
        ListView listView = (ListView)dialog.findViewById(R.id.listView);
        ((TextView)dialog.findViewById(R.id.dialogtitle)).setText("Select Operator");
        listView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.dthOperators));
        dialog.show();
        // The item listener keeps this dialog so it can dismiss it after a pick.
        listView.setOnItemClickListener(new SheetOperatorItemListener(fragment, dialog));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } else {
      try
      {
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.PopupDialog);
        DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
        // At 60%, a 1280 px tall screen gives a 768 px dialog.
        int height = (int)(displayMetrics.heightPixels * 0.6D);
        int width = displayMetrics.widthPixels;
        dialog.setCancelable(true);
        // Width is the raw screen width in pixels rather than MATCH_PARENT.
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_operator);
        ListView listView = (ListView)dialog.findViewById(R.id.listView);
        ((TextView)dialog.findViewById(R.id.dialogtitle)).setText("Select Operator");
        listView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.dthOperators));
        dialog.show();
        // The listener stores the picked operator, shows it, dismisses this dialog and updates the
        // hint.
        listView.setOnItemClickListener(new PopupOperatorItemListener(fragment, dialog));
      }
      catch (Exception e)
      {
        try
        {
          e.printStackTrace();
        }
        catch (Exception e2)
        {
          e2.printStackTrace();
        }
      }
    }
  }
}
