/*
 * Opens a bottom-anchored dialog listing RechargeFragment.operators so the user can pick an
 * operator. On API 21 and newer it uses the MaterialDialogSheet style at full width and 80% of the
 * screen height, with OperatorItemClickListener3 handling taps. Older versions use PopupDialog at
 * the display width and 60% height, reload operators from R.array.operator first, and use
 * OperatorDialogItemClickListener. Both paths fill the add_operator layout's list through
 * RechargeTypeAdapter, and the tap handler reads the tapped index back from the same operators
 * array. Exceptions are caught and printed.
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

final class OperatorPickerClickListener2 implements View.OnClickListener {
    final RechargeFragment fragment;

    OperatorPickerClickListener2(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View paramView) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Dialog dialog1 = new Dialog(fragment.getActivity(), R.style.MaterialDialogSheet);
                // On a 1920-pixel-tall display this is 1920 * 0.8 = 1536 pixels, and the int cast
                // drops any fraction.
                int i = (int) (fragment.getResources().getDisplayMetrics().heightPixels * 0.8D);
                dialog1.setCancelable(true);
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, i);
                dialog1.getWindow().setGravity(Gravity.BOTTOM);
                // requestWindowFeature must come before setContentView, or it throws.
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.add_operator);
                ListView listView = (ListView) dialog1.findViewById(R.id.listView);
                ((TextView) dialog1.findViewById(R.id.dialogtitle)).setText(" Select Operator");
                // This branch does not reload operators, so it lists whatever array the fragment
                // already holds.
                listView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.operators));
                dialog1.show();
                // Setting the listener after show loses no taps, because this handler runs on the
                // UI thread and input is processed after it returns.
                listView.setOnItemClickListener(new OperatorItemClickListener3(fragment, dialog1));
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                Dialog dialog1 = new Dialog(fragment.getActivity(), R.style.PopupDialog);
                DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
                // On a 1280x720 display this gives a window 768 pixels high (1280 * 0.6) and 720
                // pixels wide.
                int i = (int) (displayMetrics.heightPixels * 0.6D);
                int j = displayMetrics.widthPixels;
                dialog1.setCancelable(true);
                dialog1.getWindow().setLayout(j, i);
                dialog1.getWindow().setGravity(Gravity.BOTTOM);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.add_operator);
                // Reloading replaces any operators array set earlier, and
                // OperatorDialogItemClickListener indexes this new array.
                fragment.operators = fragment.context.getResources().getStringArray(R.array.operator);
                ListView listView = (ListView) dialog1.findViewById(R.id.listView);
                ((TextView) dialog1.findViewById(R.id.dialogtitle)).setText(" Select Operator");
                listView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.operators));
                dialog1.show();
                listView.setOnItemClickListener(new OperatorDialogItemClickListener(fragment, dialog1));
            } catch (Exception exception2) {
                // The inner try only guards the printing of the first exception.
                try {
                    exception2.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
