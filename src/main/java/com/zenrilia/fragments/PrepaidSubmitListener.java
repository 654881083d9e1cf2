/*
 * Submit handler for a prepaid recharge. On click, it hides the confirmation dialog and stores the
 * fragment's number, amount, operator and plan as a PREPAID recharge suggestion in the local
 * database. It then builds a checksum from the mobile_number_otp preference and the two strings
 * given at construction, and sends the prepaid parameters through the fragment's ApiClient. Each
 * step sits in its own try block, so a failed step does not stop the later ones.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;

final class PrepaidSubmitListener implements android.view.View.OnClickListener {

	final RechargeNumberFragment fragment;
	final Dialog dialog;
	final String keyOne;
	final String keyTwo;
	
	PrepaidSubmitListener(RechargeNumberFragment rechargefragment3,
			Dialog dialog2, String s, String s1) {
		super();
		fragment = rechargefragment3;
		dialog = dialog2;
		keyOne = s;
		keyTwo = s1;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.hide();
		PreferenceManager
    			.getDefaultSharedPreferences(fragment.context).edit();
		AppDatabase appDB = null;
		try {
			appDB = new AppDatabase(fragment.context);
			appDB.insertOrUpdateRechargeSuggestion(fragment.mobileNumber, fragment.amount,
					fragment.operator, fragment.plan, "",
					"PREPAID", null, null, "false",
					System.currentTimeMillis());
			
			
		} catch (Exception ex) {
			ErrorLogger.logException(ex);
		} finally {
			// appDB is still null if the constructor threw, so close is only called on an opened
			// database.
			if (appDB != null) {
				appDB.close();
			}
		}
		try {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(fragment.context);
			// An absent preference gives an empty string, which is still used for the checksum.
			String pinString = sharedPrefs.getString("mobile_number_otp", "");
            // An exception here is discarded, leaving pendingPlan at whatever value it held
            // before, and that value is sent.
            fragment.pendingPlan = AppUtils.generateChecksum(pinString, keyOne, keyTwo);
		} catch (Exception e) {
		} 
		try {
			 // The ApiClient is built lazily on the first submit and shared with later ones. Both
			 // branches issue the same call.
			 if(fragment.requestHelper == null) {
				 fragment.requestHelper = new ApiClient(fragment,fragment.context);
		       		 // The prepaid recharge endpoint constant goes with the prepaid parameters.
		       		 fragment.requestHelper.sendRequest("https://www.service.example/app/V3/getDealsOffers", true, fragment.buildPrepaidParams(fragment.pendingPlan),
							AppConstants.prepaidRechargeEndpoint);
			  }
			 else {
		    		 fragment.requestHelper.sendRequest("https://www.service.example/app/V3/getDealsOffers", true, fragment.buildPrepaidParams(fragment.pendingPlan),
							AppConstants.prepaidRechargeEndpoint);
		       }
		}
		catch(Exception e)
		{
			ErrorLogger.logException(e);
		}
	}

}
