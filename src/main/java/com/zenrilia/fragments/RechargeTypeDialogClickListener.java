/*
 * Opens a bottom-anchored dialog with no window title and the heading Recharge Type, listing
 * fragment.prepaidPostpaidTypes. Both branches size it to 30% of the screen height. From Lollipop
 * on, it uses the MaterialDialogSheet style at match-parent width, with
 * RechargeTypeSelectListener. Older releases use PopupDialog at the screen's pixel width, with
 * RechargeTypeSelectFallbackListener. Exceptions during setup are printed, and no dialog is shown.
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

final class RechargeTypeDialogClickListener implements android.view.View.OnClickListener {

	final RechargeNumberFragment fragment;
	
	RechargeTypeDialogClickListener(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void onClick(View arg0) {
		// Bottom sheet style dialog from Lollipop on, plain popup dialog before
	       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               try {
                   Dialog dialog = new Dialog(fragment.getActivity(), R.style.MaterialDialogSheet);

                   // On a 1920-pixel-high screen, 1920 * 0.3 = 576.0, which truncates to 576
                   // pixels.
                   int height = (int) ((fragment.getResources().getDisplayMetrics().heightPixels) * 0.3);
                   dialog.setCancelable(true);
                   dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
                   dialog.getWindow().setGravity(Gravity.BOTTOM);
                   // This must run before setContentView; otherwise Android throws and the catch
                   // below swallows it.
                   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                   dialog.setContentView(R.layout.add_operator);

                   ListView operatorView = (ListView) dialog.findViewById(R.id.listView);
                   TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogtitle);;
                   dialogTitle.setText("Recharge Type");
                   // The list is built from prepaidPostpaidTypes, and the selection listeners
                   // index that same array by position.
                   operatorView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.prepaidPostpaidTypes));
                   dialog.show();
                   // Selection goes to RechargeTypeSelectListener, which hides rather than
                   // dismisses this dialog after a pick.
                   operatorView.setOnItemClickListener(new RechargeTypeSelectListener(fragment, dialog));

                   dialog.show();

               } catch (Exception e) {

                   // A missing view in add_operator or a failing window call ends here, and the
                   // user sees no picker.
                   e.printStackTrace();

               }
           } else {

               try {

                   Dialog dialog = new Dialog(fragment.getActivity(), R.style.PopupDialog);
                   DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
                   // On an 800-pixel-high screen, this gives 240 pixels.
                   int height = (int) ((metrics.heightPixels) * 0.3);
                   int width = metrics.widthPixels;
                   dialog.setCancelable(true);
                   // Here the width is an explicit pixel count instead of MATCH_PARENT.
                   dialog.getWindow().setLayout(width, height);
                   dialog.getWindow().setGravity(Gravity.BOTTOM);
                   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                   dialog.setContentView(R.layout.add_operator);
                   // Opening this dialog replaces fragment.operators with the resource array,
                   // although this list shows the recharge types.
                   fragment.operators = fragment.context.getResources().getStringArray(R.array.operator);
                   ListView operatorView = (ListView) dialog
                           .findViewById(R.id.listView);

                   TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogtitle);;
                   dialogTitle.setText("Recharge Type");
                   operatorView.setAdapter(new RechargeTypeAdapter(fragment.context, fragment.prepaidPostpaidTypes));
                   dialog.show();
                   // The fallback listener dismisses the dialog after a pick, unlike the Lollipop
                   // listener, which hides it.
                   operatorView.setOnItemClickListener(new RechargeTypeSelectFallbackListener(fragment, dialog));


                   dialog.show();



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
