/*
 * Opens a bottom-anchored operator picker when its view is clicked: a dialog sized to 30% of the
 * screen height lists owner.operators through RechargeTypeAdapter, and a tapped row goes to an
 * item listener that also receives the dialog. API 21 and above use the sheet style with a
 * full-width layout and OperatorItemClickListener. Older versions use the popup style with an
 * explicit pixel width and OperatorItemClickListener2. An exception while building the dialog is
 * printed, not rethrown.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilia.adapters.RechargeTypeAdapter;

import in.freeb.app.R;

final class OperatorDialogClickListener implements View.OnClickListener {

    final LandlineRechargeFragment2 owner;

    OperatorDialogClickListener(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            try {
                final Dialog d = new Dialog(owner.getActivity(), R.style.MaterialDialogSheet);
                // For example a 1920 px tall display gives a 576 px dialog; the cast truncates any
                // fraction.
                int height = (int) (owner.getResources().getDisplayMetrics().heightPixels * 0.30);
                d.setCancelable(true);
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
                d.getWindow().setGravity(Gravity.BOTTOM);
                // requestWindowFeature has to come before setContentView, which this order keeps.
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.add_operator);
                // The add_operator layout must contain listView and dialogtitle, or the cast and
                // setText throw and land in the catch.
                ListView listView = (ListView) d.findViewById(R.id.listView);
                ((TextView) d.findViewById(R.id.dialogtitle)).setText("Select Operator");
                RechargeTypeAdapter arrayadapter = new RechargeTypeAdapter(owner.context, owner.operators);
                listView.setAdapter(arrayadapter);
                d.show();
                listView.setOnItemClickListener(new OperatorItemClickListener(owner, d));
                d.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                final Dialog d = new Dialog(owner.getActivity(), R.style.PopupDialog);
                DisplayMetrics metrics = owner.getResources().getDisplayMetrics();
                int height = (int) (metrics.heightPixels * 0.30);
                // Older versions get an explicit pixel width equal to the screen width instead of
                // MATCH_PARENT.
                int width = metrics.widthPixels;
                d.setCancelable(true);
                d.getWindow().setLayout(width, height);
                d.getWindow().setGravity(Gravity.BOTTOM);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.add_operator);
                ListView listView = (ListView) d.findViewById(R.id.listView);
                ((TextView) d.findViewById(R.id.dialogtitle)).setText("Select Operator");
                RechargeTypeAdapter arrayadapter = new RechargeTypeAdapter(owner.context, owner.operators);
                listView.setAdapter(arrayadapter);
                d.show();
                listView.setOnItemClickListener(new OperatorItemClickListener2(owner, d));
                d.show();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
