/*
 * Retry action for the -111 snackbar, with the same errorCode dispatch as RetryClickListener; it
 * reads the code at click time, so it repeats whichever call was last recorded, and nothing if
 * none was.
 */
package com.fenbelia.activities;

import android.view.View;

import com.crashlytics.android.Crashlytics;

final class SnackbarRetryListener implements View.OnClickListener {
	final DealDetailsActivity activity;

	SnackbarRetryListener(DealDetailsActivity activity) {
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
			// Logging is itself guarded so that no exception can escape the click handler.
			try{
				Crashlytics.logException(e);	
			}catch (Exception e2) {
			}
			
		}
		
	}
	
}
