/*
 * Opens a bottom-anchored list dialog of operators when tapped. On Lollipop and later it uses the
 * material sheet style at full width and 80% of screen height. Earlier versions use the popup
 * style at screen width and 60% height, and first reload fragment.operators from the operator
 * array resource. Both fill the add_operator layout through a RechargeTypeAdapter and pass the
 * dialog to the row listener so it can close it; any exception during setup is printed and
 * swallowed.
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

final class OperatorPickerClickListener implements View.OnClickListener {
    final DatacardRechargeFragment2 fragment;

    OperatorPickerClickListener(DatacardRechargeFragment2 fragment)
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


                // Example: on a 1920-pixel-tall screen this is (int) 1536.0 = 1536 pixels.
                int height = (int) (fragment.getResources().getDisplayMetrics().heightPixels * 0.80);


                dialog.setCancelable(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);

                dialog.getWindow().setGravity(Gravity.BOTTOM);

                // The feature request must come before setContentView, or the framework throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_operator);
                ListView listView = (ListView) dialog
                        .findViewById(R.id.listView);
                TextView title = (TextView) dialog
                        .findViewById(R.id.dialogtitle);
                title.setText("Select Operator");
                // This branch uses fragment.operators as it already is; only the older branch
                // reloads it from resources.
                RechargeTypeAdapter adapter = new RechargeTypeAdapter(fragment.context,
                        fragment.operators);
                listView.setAdapter(adapter);
                dialog.show();

                // Setting the listener after show() is fine, because row taps are handled on the
                // UI thread only after this method returns.
                listView.setOnItemClickListener(new OperatorPickListener(fragment, dialog));


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                final Dialog dialog = new Dialog(
                        fragment.getActivity(),
                        R.style.PopupDialog);

                DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                // Example: an 800-pixel-tall screen gives (int) 480.0 = 480 pixels.
                int height = (int) (metrics.heightPixels * 0.60);
                int width = metrics.widthPixels;

                dialog.setCancelable(true);
                dialog.getWindow().setLayout(width, height);

                dialog.getWindow().setGravity(Gravity.BOTTOM);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_operator);

                fragment.operators = fragment.context.getResources().getStringArray(R.array.operator);

                ListView listView = (ListView) dialog
                        .findViewById(R.id.listView);

                TextView title = (TextView) dialog
                        .findViewById(R.id.dialogtitle);
                title.setText("Select Operator");
                RechargeTypeAdapter adapter = new RechargeTypeAdapter(fragment.context,
                        fragment.operators);
                listView.setAdapter(adapter);


                dialog.show();
                // Older devices get a different row listener from the newer branch.
                listView.setOnItemClickListener(new OperatorPickDialogListener(fragment, dialog));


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
