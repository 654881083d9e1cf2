package com.zenrilia.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.NotificationCompat;
import android.support.v7.app.NotificationCompat.Builder;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.services.NetworkChangeCrservice;
import com.zenrilia.services.NetworkChangeIntentService;

import in.freeb.app.R;

import java.util.Calendar;

/**
 * On each connectivity change, may post a Wi-Fi offers notification, then starts or stops the
 * network services for users who accepted terms and are authenticated.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	/**
	 * Static so PeriodicServiceStarter can repost itself on it; each connected broadcast replaces
	 * it with a new Handler.
	 */
	public static Handler handler = null;
	Calendar calendar = Calendar.getInstance();
	SharedPreferences preferences ;
	Context context;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		this.context = context;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		try { preferences = PreferenceManager.getDefaultSharedPreferences(context); } 
		catch (Exception e) { ErrorLogger.log(e);}
		
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("accepted_terms", false))
		{
			NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			try {
	    			calendar.setTimeInMillis(System.currentTimeMillis());
	    			int hour = calendar.get(Calendar.HOUR_OF_DAY);

	    			if (activeNetwork != null) {
	    				if (mWifi.isConnected()) {
    					long currentTime = System.currentTimeMillis();
						// Four hours between Wi-Fi notifications: 4 × 60 × 60 × 1000 = 14,400,000
						// ms.
						long resetTime = 4 * 60 * 60 * 1000;
	    					// With no stored time the default of 0 makes the first Wi-Fi
	    					// connection eligible at once.
	    					if (currentTime > (preferences.getLong("time_wifi_noti",
	    							0) + resetTime))
	    					{
	    						if (preferences.getBoolean("isAuthenticated", false))
	    						{
		    						// Strict bounds, so only hours 9 through 19 qualify.
		    						if (hour < 20 && hour > 8)
		    						{
		    							Intent intent8 = new Intent(context, ActivityMain.class);
		    							intent8.setAction("com.parse.push.intent.OPEN");
		    							intent8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    							intent8.putExtra("notification_message", "Download the Offers listed and Earn Quick cash... Best way to make use of the Speedy Wifi connection!!");
		    							intent8.putExtra("html_message", "Download the Offers listed and Earn Quick cash... Best way to make use of the Speedy Wifi connection!!");
		    							intent8.putExtra("screen_name", "OFFERS");
		    							intent8.putExtra("type", "5");
		    							intent8.putExtra("notification", true);
		    							intent8.putExtra("serial_id", System.currentTimeMillis());
		    							intent8.putExtra("notificationTime", System.currentTimeMillis() + 5000);
		    							// The current time cast to int is the request code, so
		    							// each notification gets its own PendingIntent; the same
		    							// value is its notification id.
		    							PendingIntent pIntent2 = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent8, 0);
		    							
		    							Builder mBuilder = new NotificationCompat.Builder(context);
    									// The later setDefaults(DEFAULT_LIGHTS) replaces
    									// DEFAULT_ALL, so only lights come from the defaults and
    									// the sound is the one set explicitly.
    									mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
		    											.setWhen(System.currentTimeMillis())
		    											.setSmallIcon(R.drawable.notification_icon)
		    											.setLargeIcon(
		    															BitmapFactory
		    																			.decodeResource(
		    																							context.getResources(),
		    																							R.drawable.app_icon))
		    											.setSound(
		    															Uri.parse("android.resource://" + context.getPackageName() + "/2131034113"))
		    											.setContentTitle("Earn Rs 100 in minutes").setContentText("Make use of Speedy Wifi connection to its best. Download apps from FreeB & earn Quick cash!!")
		    											.setStyle( new NotificationCompat.BigTextStyle().bigText("Make use of Speedy Wifi connection to its best. Download apps from FreeB & earn Quick cash!!"))
		    											.setDefaults(Notification.DEFAULT_LIGHTS)
		    											.setContentIntent(pIntent2);
		    							NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		    							notificationManager2.notify((int) System.currentTimeMillis(), mBuilder.build());
		    							// Stored only after a notification is posted, so
		    							// connections outside the hour window don't start a new
		    							// four-hour wait.
		    							preferences.edit().putLong("time_wifi_noti", System.currentTimeMillis()).commit();
		    						}
    					}
    				}
	    			}
	    			}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}

		}
		
		// Runs on every broadcast, including disconnects, whatever happened with the Wi-Fi
		// notification above.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("accepted_terms", false))
		{
			if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAuthenticated", false))
			{
				//if user has a network connection start the IntentService.
				try {
					if(activeNetwork != null && activeNetwork.isConnected()){
						Intent networkService = new Intent(context, NetworkChangeIntentService.class);
						context.startService(networkService);
					}
				} catch(Exception e){
					ErrorLogger.log(e);
				}
				
				try {
	    			if(activeNetwork != null && activeNetwork.isConnected()){
	    				// Starts the service now and reschedules it every minute on this handler; the
	    				// chain of an earlier connection is removed first, so only one runs.
	    				if (handler != null) handler.removeCallbacksAndMessages(null);
	    				handler = new Handler(); 
	    				new PeriodicServiceStarter(this, context).run();
	    			}else{
	    				// Stops the service and the chain that restarts it every minute.
	    				if (handler != null) handler.removeCallbacksAndMessages(null);
	    				Intent serviceIntent = new Intent(context, NetworkChangeCrservice.class);
	    		    	context.stopService(serviceIntent);
	    			}
				} catch (Exception e) { ErrorLogger.log(e); }
			}	
		}
	}
	
}
