/*
 * Retry action attached to the -122 snackbar through the activity's retryListener field. It
 * repeats buyContent for errorCode "-122" or buyDeal for "-123"; a null or other code does
 * nothing.
 */
package com.fenbelia.activities;

import android.view.View;

import com.crashlytics.android.Crashlytics;

final class RetryClickListener implements View.OnClickListener {
	final DealDetailsActivity activity;

	RetryClickListener(DealDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try{ 

			if( activity.errorCode != null &&  activity.errorCode.equals("-122")){
				activity.buyContent();
			}else if(activity.errorCode != null &&  activity.errorCode.equals("-123")){
				activity.buyDeal();
			}
			
		}catch(Exception e){
			Crashlytics.logException(e);
		}
		
	}

}
