/*
 * Submit handler for a postpaid bill payment. On click, it hides the confirmation dialog and
 * stores the fragment's number, amount, operator and plan as a POSTPAID recharge suggestion in the
 * local database. It then builds a checksum from the mobile_number_otp preference and the two
 * strings given at construction, and sends the postpaid parameters through the fragment's
 * ApiClient. Each step has its own try block, so a failure in one does not stop the next.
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

final class PostpaidSubmitListener implements android.view.View.OnClickListener {

	final RechargeNumberFragment fragment;
	final Dialog dialog;
	final String keyOne;
	final String keyTwo;
	
	PostpaidSubmitListener(RechargeNumberFragment rechargefragment3,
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
					"POSTPAID", null, null, "false",
					System.currentTimeMillis());
			
			
		} catch (Exception ex) {
			ErrorLogger.logException(ex);
		} finally {
			// appDB stays null if the constructor throws, so close runs only on a database that
			// was opened.
			if (appDB != null) {
				appDB.close();
			}
		}
		try {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(fragment.context);
			// A missing preference yields an empty string, which still goes into the checksum.
			String pinString = sharedPrefs.getString("mobile_number_otp", "");
            // If this throws, the exception is dropped and pendingPlan keeps its earlier value,
            // which is then sent below.
            fragment.pendingPlan = AppUtils.generateChecksum(pinString, keyOne, keyTwo);
		} catch (Exception e) {
		} 
		try {
			 // The ApiClient is created on first use with the fragment as its first argument and
			 // reused on later submits. Both branches send the same request.
			 if(fragment.requestHelper == null) {
		       		 fragment.requestHelper = new ApiClient(fragment,fragment.context);
		       		 // The last argument passes the bill payment endpoint constant with the
		       		 // postpaid parameters.
		       		 fragment.requestHelper.sendRequest("https://www.service.example/app/V3/getDealsOffers", true, fragment.buildPostpaidParams(fragment.pendingPlan),
							AppConstants.billPaymentEndpoint);
			  }
		       	 else {
		       		 fragment.requestHelper.sendRequest("https://www.service.example/app/V3/getDealsOffers", true, fragment.buildPostpaidParams(fragment.pendingPlan),
								AppConstants.billPaymentEndpoint);
		       	 }
		}
		catch(Exception e)
		{
			ErrorLogger.logException(e);
		}
	}

}
