/*
 * Opens a bottom-anchored dialog listing RechargeFragment.prepaidPostpaidOptions so the user can
 * pick a recharge type. Both API paths size the dialog to 30% of the screen height and use the
 * add_operator layout with the title "Recharge Type". API 21 and newer use the MaterialDialogSheet
 * style at full width with RechargeTypeItemClickListener; older versions use PopupDialog at the
 * display width with RechargeTypeDialogItemClickListener. The older path also reloads
 * RechargeFragment.operators from R.array.operator, though this dialog lists only the type
 * options. Exceptions are caught and printed.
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

final class RechargeTypePickerClickListener2 implements View.OnClickListener {
    final RechargeFragment fragment;

    RechargeTypePickerClickListener2(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View paramView) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Dialog dialog = new Dialog(fragment.getActivity(), R.style.MaterialDialogSheet);
                // On a 2000-pixel-tall screen this is 2000 * 0.3 = 600 pixels, and 1281 pixels
                // gives 384.3, cut to 384.
                int i = (int) (fragment.getResources().getDisplayMetrics().heightPixels * 0.3D);
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, i);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // requestWindowFeature must come before setContentView, or it throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_operator);
                ListView listView = (ListView) dialog.findViewById(R.id.listView);
                ((TextView) dialog.findViewById(R.id.dialogtitle)).setText("Recharge Type");
                // RechargeTypeItemClickListener reads taps from this same array, so the adapter
                // and listener must share it.
                listView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.prepaidPostpaidOptions));
                dialog.show();
                // This listener dismisses the dialog on a tap, while the older path's listener
                // only hides it.
                listView.setOnItemClickListener(new RechargeTypeItemClickListener(fragment, dialog));
                // show is called a second time on a dialog that is already showing, which adds
                // nothing visible.
                dialog.show();
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                Dialog dialog = new Dialog(fragment.getActivity(), R.style.PopupDialog);
                DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
                // Older devices get the same 30% height, but with an explicit pixel width taken
                // from the display metrics.
                int i = (int) (displayMetrics.heightPixels * 0.3D);
                int j = displayMetrics.widthPixels;
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(j, i);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_operator);
                // operators is refreshed even though this dialog shows prepaidPostpaidOptions, so
                // later reads of operators see the resource array.
                fragment.operators = fragment.context.getResources().getStringArray(R.array.operator);
                ListView listView = (ListView) dialog.findViewById(R.id.listView);
                ((TextView) dialog.findViewById(R.id.dialogtitle)).setText("Recharge Type");
                listView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.prepaidPostpaidOptions));
                dialog.show();
                // RechargeTypeDialogItemClickListener hides rather than dismisses the dialog after
                // a tap.
                listView.setOnItemClickListener(new RechargeTypeDialogItemClickListener(fragment, dialog));
                dialog.show();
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
