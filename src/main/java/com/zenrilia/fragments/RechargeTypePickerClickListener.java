/*
 * Opens a bottom-anchored dialog that lists prepaidPostpaidTypes under the title "Recharge Type".
 * On Lollipop and later it uses the material sheet style at full width; earlier versions use the
 * popup style at screen width; both take 30% of screen height. The older branch also reloads
 * fragment.operators from the operator array resource, which the operator picker's adapter reads.
 * Each branch attaches its own row listener, which records the pick and closes the dialog;
 * exceptions are printed and swallowed.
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

final class RechargeTypePickerClickListener implements View.OnClickListener {
    final DatacardRechargeFragment2 fragment;

    RechargeTypePickerClickListener(DatacardRechargeFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {


                final Dialog dialog = new Dialog(
                        fragment.getActivity(),
                        R.style.MaterialDialogSheet);


                // Example: a 2000-pixel-tall screen gives (int) 600.0 = 600 pixels of sheet
                // height.
                int height = (int) (fragment.getResources().getDisplayMetrics().heightPixels * 0.30);


                dialog.setCancelable(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);

                dialog.getWindow().setGravity(Gravity.BOTTOM);

                // This must precede setContentView, or the framework throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_operator);
                ListView listView = (ListView) dialog
                        .findViewById(R.id.listView);
                TextView title = (TextView) dialog
                        .findViewById(R.id.dialogtitle);
                title.setText("Recharge Type");
                // Row positions match indices into prepaidPostpaidTypes, which the row listener
                // relies on.
                RechargeTypeAdapter adapter = new RechargeTypeAdapter(fragment.context,
                        fragment.prepaidPostpaidTypes);
                listView.setAdapter(adapter);
                dialog.show();
                // The dialog is passed so the listener can dismiss it after a pick.
                listView.setOnItemClickListener(new RechargeTypeClickListener(fragment, dialog));

                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                final Dialog dialog = new Dialog(
                        fragment.getActivity(),
                        R.style.PopupDialog);

                DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                // The height is truncated after scaling, so a 1281-pixel-tall screen gives (int)
                // 384.3 = 384 pixels.
                int height = (int) (metrics.heightPixels * 0.30);
                int width = metrics.widthPixels;

                dialog.setCancelable(true);
                // Width is set in pixels from the display metrics here, not with MATCH_PARENT.
                dialog.getWindow().setLayout(width, height);

                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_operator);
                fragment.operators = fragment.context.getResources().getStringArray(R.array.operator);

                ListView listView = (ListView) dialog
                        .findViewById(R.id.listView);
                TextView title = (TextView) dialog
                        .findViewById(R.id.dialogtitle);
                title.setText("Recharge Type");
                RechargeTypeAdapter adapter = new RechargeTypeAdapter(fragment.context,
                        fragment.prepaidPostpaidTypes);
                listView.setAdapter(adapter);
                dialog.show();
                // The legacy listener does the same work as the one in the newer branch.
                listView.setOnItemClickListener(new RechargeTypeLegacyClickListener(fragment, dialog));
                dialog.show();

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }
}
