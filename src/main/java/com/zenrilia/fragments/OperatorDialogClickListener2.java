/*
 * Opens an operator picker as a dialog with no window title, anchored to the bottom of the screen.
 * It lists fragment.operators. From Lollipop on, it uses the MaterialDialogSheet style at full
 * width and 80% of the screen height, and ItemClickSelectListener handles the pick. On older
 * releases, it uses PopupDialog at the screen's pixel width and 60% of the height. It first
 * reloads the operator list from the operator string array resource, and
 * ItemClickSelectListenerCopy handles the pick. Any exception during setup is printed, and no
 * dialog appears.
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

final class OperatorDialogClickListener2 implements android.view.View.OnClickListener {

	final RechargeNumberFragment fragment;
	
	OperatorDialogClickListener2(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void onClick(View arg0) {
		// Bottom sheet style dialog from Lollipop on, plain popup dialog before
	       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               try {
                   Dialog dialog = new Dialog(fragment.getActivity(), R.style.MaterialDialogSheet);
                   // The cast truncates: on a 1920-pixel-high screen, 1920 * 0.8 = 1536.0, which
                   // gives 1536 pixels.
                   int height = (int) ((fragment.getResources().getDisplayMetrics().heightPixels) * 0.8);
                   dialog.setCancelable(true);
                   // The width fills the parent, while the height stays at the computed pixel
                   // value.
                   dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
                   dialog.getWindow().setGravity(Gravity.BOTTOM);
                   // requestWindowFeature must come before setContentView, or Android throws, and
                   // the catch below would swallow that.
                   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                   dialog.setContentView(R.layout.add_operator);

                   ListView operatorView = (ListView) dialog.findViewById(R.id.listView);
                   TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogtitle);;
                   dialogTitle.setText("Select Operator");
                   // This branch uses fragment.operators as it already stands and does not reload
                   // it from resources.
                   operatorView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.operators));
                   dialog.show();
                   // The item listener receives both the fragment and this dialog.
                   operatorView.setOnItemClickListener(new ItemClickSelectListener(fragment, dialog));

               } catch (Exception e) {
                   // Failures such as a view missing from add_operator end here, and the user sees
                   // no picker.
                   e.printStackTrace();
               }
           } else {
               try {

                   Dialog dialog = new Dialog(fragment.getActivity(), R.style.PopupDialog);
                   DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                   // On a 1280-pixel-high screen, this gives 768 pixels.
                   int height = (int) ((metrics.heightPixels) * 0.6);
                   int width = metrics.widthPixels;
                   dialog.setCancelable(true);
                   // This branch sets the width as an explicit pixel count instead of
                   // MATCH_PARENT.
                   dialog.getWindow().setLayout(width, height);
                   dialog.getWindow().setGravity(Gravity.BOTTOM);
                   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                   dialog.setContentView(R.layout.add_operator);
                   // This overwrites the fragment's operator array, so later reads of
                   // fragment.operators see the resource list.
                   fragment.operators = fragment.context.getResources().getStringArray(R.array.operator);
                   ListView operatorView = (ListView) dialog
                           .findViewById(R.id.listView);

                   TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogtitle);;
                   dialogTitle.setText("Select Operator");
                   operatorView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.operators));
                   dialog.show();
                   operatorView.setOnItemClickListener(new ItemClickSelectListenerCopy(fragment, dialog));


               } catch (Exception e) {

                   try {
                       e.printStackTrace();
                   } catch (Exception s) {
                       s.printStackTrace();
                   }

               }
           }
	}

}
