/*
 * Handles a click in the recharge dialog in two stages. First it switches to the preset-amount
 * layout, styles the first of three operator labels as selected and the other two as unselected,
 * and copies the amount from the first label's text into the activity's shared rechargeAmount
 * field. Then it checks which layout is visible. With the preset layout, a non-empty amount
 * dismisses the dialog and hands the RechargeSuggestion and amount to activity.proceedRecharge.
 * Otherwise the amount is read from the input field and must pass activity.isValidAmount. A
 * rejected amount shakes the visible layout instead, and errors in either stage are sent to
 * Crashlytics.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.dataobjects.RechargeSuggestion;

import in.freeb.app.R;

final class OperatorSelectClickListener implements View.OnClickListener
{
    final ActivityMain activity;
    final LinearLayout layoutToShow;
    final LinearLayout layoutToHide;
    final TextView firstOperatorText;
    final TextView secondOperatorText;
    final TextView thirdOperatorText;
    /**
     * Free-text amount field, read only when the preset layout is not visible at the proceed step.
     */
    final EditText inputField;
    /**
     * Passed unchanged to proceedRecharge together with the chosen amount.
     */
    final RechargeSuggestion rechargeItem;
    final Dialog dialog;

    OperatorSelectClickListener(ActivityMain activity, LinearLayout layoutToShow, LinearLayout layoutToHide,
                                TextView firstOperatorText, TextView secondOperatorText, TextView thirdOperatorText,
                                Dialog dialog, RechargeSuggestion rechargeItem, EditText inputField)
    {
        this.activity = activity;
        this.layoutToShow = layoutToShow;
        this.layoutToHide = layoutToHide;
        this.firstOperatorText = firstOperatorText;
        this.secondOperatorText = secondOperatorText;
        this.thirdOperatorText = thirdOperatorText;
        this.dialog = dialog;
        this.rechargeItem = rechargeItem;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View v)
    {
        // Code for coloring operator selector buttons after click
        try
        {
            layoutToShow.setVisibility(View.VISIBLE);
            layoutToHide.setVisibility(View.GONE);

            // Color first operator button as selected
            firstOperatorText
                    .setBackgroundResource(R.drawable.recharge_square_green);
            firstOperatorText.setTextColor(activity.getResources().getColor(
                    R.color.white));

            // Color second operator button as unselected
            secondOperatorText
                    .setBackgroundResource(R.drawable.recharge_square_background);
            secondOperatorText.setTextColor(activity.getResources().getColor(
                    R.color.text_color));

            // Color third operator button as unselected
            thirdOperatorText
                    .setBackgroundResource(R.drawable.recharge_square_background);
            thirdOperatorText.setTextColor(activity.getResources().getColor(
                    R.color.text_color));
            // For a label reading "Plan 199", splitting on single spaces gives ["Plan", "199"],
            // and index 1 yields "199". A label with no space makes index 1 out of range, and the
            // catch below leaves rechargeAmount unchanged. A double space gives an empty element,
            // which trims to "" and leads to the shake.
            String[] operatorDetail = firstOperatorText.getText().toString()
                    .split(" ");
            activity.rechargeAmount = operatorDetail[1].trim();
            // Code for coloring operator selector buttons after click ends here.
        }
        catch (Exception e1)
        {
            // A styling or parsing failure is reported and the click still goes on to the proceed
            // step; only a failure inside the report itself ends the click early.
            try
            {
                Crashlytics.logException(e1);
            }
            catch (Exception ee)
            {
                // Give up on the click if even the error report fails
                return;
            }
        }
        // Any exception while proceeding is reported and the picker is shown again.
        try
        {
            // The branch follows whichever layout is visible now, so when the switch above
            // succeeds, the preset branch is the one taken.
            if (layoutToShow.getVisibility() == View.VISIBLE)
            {
                // Only null and empty are rejected here; the preset amount is not passed through
                // isValidAmount.
                if (activity.rechargeAmount != null && !activity.rechargeAmount.equalsIgnoreCase(""))
                {
                    // The dialog is dismissed before proceedRecharge runs, so if proceeding
                    // throws, the catch below brings the dialog back.
                    dialog.dismiss();
                    activity.proceedRecharge(rechargeItem, activity.rechargeAmount);
                }
                else
                {
                    Animation shake = AnimationUtils.loadAnimation(activity.activityContext, R.anim.shake);
                    layoutToShow.startAnimation(shake); // starts animation
                }
            }
            else
            {
                // The raw input overwrites the shared field before validation, so a rejected value
                // still stays in rechargeAmount.
                activity.rechargeAmount = inputField.getText().toString();
                if (activity.isValidAmount(activity.rechargeAmount))
                {
                    dialog.dismiss();
                    activity.proceedRecharge(rechargeItem, activity.rechargeAmount);
                }
                else
                {
                    Animation shake = AnimationUtils.loadAnimation(activity.activityContext, R.anim.shake);
                    layoutToHide.startAnimation(shake); // starts animation
                }
            }
        }
        catch (Exception e1)
        {
            // The dialog is shown before reporting, so it comes back even if the Crashlytics call
            // fails, and that failure is then swallowed.
            dialog.show();
            try
            {
                Crashlytics.logException(e1);
            }
            catch (Exception ee)
            {
            }
        }
    }
}
