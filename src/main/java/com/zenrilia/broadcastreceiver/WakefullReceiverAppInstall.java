package com.zenrilia.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityIntro;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.services.AppInstallIntentService;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On package changes, forwards the intent to AppInstallIntentService for users who accepted terms
 * and are authenticated; on installs of apps not taken through offers, may show a notification of
 * the missed reward.
 */
public class WakefullReceiverAppInstall extends WakefulBroadcastReceiver {

	private static final String packageAddedAction = "android.intent.action.PACKAGE_ADDED";
	private static final String packageRemovedAction = "android.intent.action.PACKAGE_REMOVED";
	private String action;
	private String appLabel = "";
	private PendingIntent pendingIntent;
	private ArrayList<CoreDataObject> offers;
	
	/**
	 * Set when the receiver is created, so the hour read below comes from that moment and is not
	 * read again.
	 */
	Calendar calendar = Calendar.getInstance();
	
	
	private String payloadKey = "payload";
	private String offersKey = "offers";
	private String startDateKey = "startDate";
	private String packageNameKey = "packageName";
	private String alreadyConsumedKey = "alreadyConsumed";
	private String offerActionKey = "offerAction";
	private String iconUrlKey = "iconUrl";
	private String endDateKey = "endDate";
	private String shortDescKey = "shortDesc";
	private String rgbCodeKey = "rgbCode";
	private String uniqueIdKey = "uniqueId";
	private String appNameKey = "appName";
	private String offerTypeKey = "offerType";
	private String timeInSecondsKey = "timeInSeconds";
	private String offerPriceKey = "offerPrice";
	private String longDescKey = "longDesc";
	private String offerCategoryKey = "offerCategory";
	private String altTextKey = "altText";
	private String linkNameKey = "linkName";
	private String offerIdKey = "offerId";
	private String promoImageKey = "promoImage";
	private String udf2Key = "udf2";
	private String udf4Key = "udf4";
	
	String rewardAmount = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The forward to the service is independent of the notification logic below, which runs
		// even without consent.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("accepted_terms", false))
		{
			if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAuthenticated", false)) {
				ComponentName cn = new ComponentName(context.getPackageName(), AppInstallIntentService.class.getName());
				startWakefulService(context, intent.setComponent(cn));
			}
		}
		
		
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
    	try {
    		if(intent != null){
    			// A null action makes toString() throw, and the outer catch ends the broadcast.
    			action = intent.getAction().toString();
    		}
    		
    		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    		if(action.equals(packageRemovedAction)){
    			// Records the removal time so that an add within 10 seconds of it, as when an app
    			// is updated by removal and re-adding, is ignored below.
    			preferences.edit().putLong("uninstallTime", System.currentTimeMillis()).commit();
    		}
    		
    		long lastTime = preferences.getLong("uninstallTime", 0);
    		
    		// 10 * 1000 = 10,000 ms since the last removal.
    		if ((System.currentTimeMillis() - lastTime > 10 * 1000) && action.equals(packageAddedAction)) {
    			if(!action.equals("android.intent.action.PACKAGE_REPLACED") && !action.equals(packageRemovedAction)){
    				
    				String packageName = null;
					try {
						Uri uri = intent.getData();
						
						if(uri != null){
							// For "package:com.example.app" this gives "com.example.app".
							packageName = uri.getSchemeSpecificPart();
						}
						
						// Packages already among the stored offer packages end here without a
						// notification.
						Boolean isDownloadedPackage = new AppDatabase(context).getOfferPackageNames().contains(packageName);
						
						if(isDownloadedPackage){
							return;
						} else {
				    		final PackageManager pm = context.getPackageManager();
					        ApplicationInfo ai = null;
					        try {
					            ai = pm.getApplicationInfo(packageName, 0);
					        } catch (final PackageManager.NameNotFoundException e) {
					            ai = null;
					        }
					        // An unknown package gets an empty label, which still appears in the
					        // notification text.
					        appLabel = (String) ((ai != null) ? pm.getApplicationLabel(ai) : "");
						}
					} catch (Exception e2) {
						ErrorLogger.log(e2);
						return;
					}
    		
    				try {
    					// Hours 9 through 20.
    					if(hour < 21 && hour >= 9){
	    					// The reminder setting is a string compared case-insensitively to
	    					// "true", not a boolean.
	    					if(PreferenceManager.getDefaultSharedPreferences(context).getString("reminder_installed", "").equalsIgnoreCase("true")){
	    						// An empty offer_installed_time means no reminder has been shown
	    						// yet, so the first one needs no wait.
	    						if(PreferenceManager.getDefaultSharedPreferences(context).getString("offer_installed_time", "").equalsIgnoreCase("")){
	    							String response = readOffersFile(context);
	    	        				if(response != null){
	    	        					try {
	    		    						// The plain text check skips JSON parsing when the
	    		    						// package is not mentioned at all; a null packageName
	    		    						// throws here and is logged.
	    		    						if(!response.equalsIgnoreCase("") && response.contains(packageName)){
	    		    							parseOffersJson(context, response, packageName);
	    		    							// rewardAmount is set only when a matching offer is
	    		    							// found; otherwise it keeps its earlier value in
	    		    							// this instance, empty at first.
	    		    							if(rewardAmount != null && rewardAmount.length() > 0){
	    		    								String notificationText = "You could have earned Rs " + rewardAmount + " on installing " + appLabel +  " from FreeB. Don’t miss & use FreeB to earn cash for downloading your favourite apps.";
	    		    								showOfferNotification(context, "You missed Rs " + rewardAmount, notificationText , "");
	    		    							}
	    		    						}
	    	        					} catch(Exception e){
	    	        						ErrorLogger.log(e);
	    	        					}
	    	        				}
	    	        				
	    						} else if(PreferenceManager.getDefaultSharedPreferences(context).getString("offer_installed_time", "") != null &&
	    								!PreferenceManager.getDefaultSharedPreferences(context).getString("offer_installed_time", "").equalsIgnoreCase("")){
	    							// Later reminders wait four hours (14,400,000 ms) after the
	    							// last one; a non-numeric stored time throws into the catch.
	    							if(System.currentTimeMillis() >= Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString("offer_installed_time", "")) + 4 * 60 * 60 * 1000){
	    								try {
	    									String response = readOffersFile(context);
	    		        					if(response != null){
	    		        						if(!response.equalsIgnoreCase("") && response.contains(packageName)){
	    		        							parseOffersJson(context, response, packageName);
	    		        							if(rewardAmount != null && rewardAmount.length() > 0){
	    		        								String notificationText =  "You could have earned Rs " + rewardAmount + " on installing " + appLabel +  " from FreeB. Don’t miss & use FreeB to earn cash for downloading your favourite apps.";
	    		        								showOfferNotification(context, "You missed Rs " + rewardAmount, notificationText , "");
	    		        							}
	    		        						}
	    		        					}
	    								} catch(Exception e){
	    									ErrorLogger.log(e);
	    								}
	    							}
	    						}
	    					}
    					}
    				} catch(Exception e){ }
    			}
    		}
    	} catch(Exception e){ }
	}
	
	/**
	 * offer_installed_time is saved before the notification is built, so the four-hour wait starts
	 * even if posting fails.
	 */
	private void showOfferNotification(Context aContext, String aTitle, String aMessage, String offerId) {
		try {
			SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(aContext).edit();
			spe.putString("offer_installed_time", String.valueOf(System.currentTimeMillis()));
			spe.commit();
			Intent notificationIntent;
			// Authenticated users open the main screen; everyone else goes to the intro screen.
			if(PreferenceManager.getDefaultSharedPreferences(aContext).getBoolean("isAuthenticated", false)){
				notificationIntent = new Intent(aContext, ActivityMain.class);
			} else {
				notificationIntent = new Intent(aContext, ActivityIntro.class);
			}
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("notification_message", aMessage);
            notificationIntent.putExtra("shouldRateUs", false);
            notificationIntent.putExtra("html_message", aMessage);
            notificationIntent.putExtra("screen_name", "OFFERS");
            notificationIntent.putExtra("type", "5");
            notificationIntent.putExtra("notification", true);
            notificationIntent.putExtra("package_name", "in.freebapp");
            notificationIntent.putExtra("url", "");
            notificationIntent.putExtra("serial_id", System.currentTimeMillis());
            notificationIntent.putExtra("notification_id", System.currentTimeMillis());
            notificationIntent.putExtra("offerId", offerId);
            // The current time cast to int keeps each request code, and so each PendingIntent,
            // distinct.
            pendingIntent = PendingIntent.getActivity(aContext, (int) System.currentTimeMillis(), notificationIntent, 0);
            
            android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(aContext)
					.setSmallIcon(R.drawable.notification_icon)
					.setContentTitle(aTitle)
					.setContentText(aMessage)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(aMessage))
					.setPriority(NotificationCompat.PRIORITY_MAX);
			builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setDefaults(4);
            builder.setLargeIcon(BitmapFactory.decodeResource(aContext.getResources(), R.drawable.app_icon));
            builder.setSound(Uri.parse("android.resource://" + aContext.getPackageName() + "/2131034113"));
            int serialID = (int) System.currentTimeMillis();
            
            NotificationManager notificationManager = (NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(serialID, builder.build());
            
            AppUtils.trackEvent(aContext, "Install from FreeB reminder Notification", "Received", "");
		} catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Reads the cached offers file; returns "" when it is missing or unreadable, never null.
	 */
	private static String readOffersFile(Context context) {
        String str = "";
        StringBuffer buf = new StringBuffer();
        BufferedReader reader = null;
        try {
			reader = new BufferedReader(
					new InputStreamReader(context.openFileInput("OffersNotification.txt")));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing newline, so a non-empty result always ends with one.
				buf.append(line + "\n");
			}
			return buf.toString();
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        
        return str;
        
    }

	/**
	 * Sets rewardAmount from the offer matching the package; malformed JSON is printed and leaves
	 * it unchanged.
	 */
	private void parseOffersJson(Context aContext, String aResponse, String aPackageNameOfOfferApp) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(aResponse);
			JSONObject payload = jsonObject.optJSONObject(payloadKey);
			addOffers(payload, aContext, aPackageNameOfOfferApp);
		} catch (JSONException e) { e.printStackTrace(); }
		
	}
	
	private void addOffers(JSONObject payload, Context aContext, String aPackageNameOfOfferApp) {
		// Cleared on every parse, even when no offers follow.
		SplashActivity.sOffersSummary = "";
		try {
			JSONArray currentOffers = null;
			if (payload != null) {
				currentOffers = payload.optJSONArray(offersKey);
			}
			if (currentOffers != null) {
				try {
					// If preparing offers fails, no offer is scanned and rewardAmount is left as
					// it was.
					AppUtils.prepareOffers(aContext);
				} catch(Exception e) { return; }
				try {
					for (int i = 0; i < currentOffers.length(); ++i) {
						try {
							JSONObject currentOffer = currentOffers.getJSONObject(i);
							CoreDataObject dataCollectionHolder = new CoreDataObject();
							
							// Only APP and OTHERS offers can match; BANNER offers are only copied.
							if (currentOffer.optString(offerTypeKey).equals("APP") || currentOffer.optString(offerTypeKey).equals("OTHERS")) {
								
								if (currentOffer.optString(alreadyConsumedKey)
										.equalsIgnoreCase("0")) {
									// A match needs alreadyConsumed "0", udf1 "true" and an equal
									// package name ignoring case; the first match sets
									// rewardAmount and ends the scan.
									if (currentOffer.optString("udf1").equals("true")) {
										
										if (aPackageNameOfOfferApp
												.equalsIgnoreCase(currentOffer
														.optString(packageNameKey))) {
											rewardAmount = currentOffer.optString(offerPriceKey);
											return;
										}
									} else {
										fillOffer(currentOffer,dataCollectionHolder);
									}
								} else {
									fillOffer(currentOffer,dataCollectionHolder);
								}
							} else if (currentOffer.optString(offerTypeKey).equals("BANNER")) {
								fillOffer(currentOffer,dataCollectionHolder);
							}
						} catch (JSONException e) {
						} catch(Exception e){
							ErrorLogger.log(e);
						}
					}
				} catch(Exception e){
					return;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Copies the offer fields into the holder, with spaces in iconUrl encoded, then adds it to
	 * offers.
	 */
	private void fillOffer(JSONObject currentOffer, CoreDataObject dataCollectionHolder) {
		try {
			// "a b.png" becomes "a%20b.png".
			dataCollectionHolder.setIconUrl(currentOffer.optString(iconUrlKey).replaceAll(" ", "%20")); 
			dataCollectionHolder.setStartDate(currentOffer.optString(startDateKey)); 
			dataCollectionHolder.setPackageName(currentOffer.optString(packageNameKey)); 
			dataCollectionHolder.setAlreadyConsumed(currentOffer.optString(alreadyConsumedKey)); 
			dataCollectionHolder.setOfferAction(currentOffer.optString(offerActionKey)); 
			dataCollectionHolder.setEndDate(currentOffer.optString(endDateKey)); 
			dataCollectionHolder.setShortDesc(currentOffer.optString(shortDescKey)); 
			dataCollectionHolder.setRgbCode(currentOffer.optString(rgbCodeKey)); 
			dataCollectionHolder.setOfferCategory(currentOffer.optString(offerCategoryKey)); 
			dataCollectionHolder.setUniqueId(currentOffer.optString(uniqueIdKey)); 
			dataCollectionHolder.setAppName(currentOffer.optString(appNameKey));
			dataCollectionHolder.setTimeInSeconds(currentOffer.optString(timeInSecondsKey)); 
			dataCollectionHolder.setOfferPrice(currentOffer.optString(offerPriceKey)); 
			dataCollectionHolder.setPromoImage(currentOffer.optString(promoImageKey));
			dataCollectionHolder.setLongDesc(currentOffer.optString(longDescKey)); 
			dataCollectionHolder.setAltText(currentOffer.optString(altTextKey)); 
			dataCollectionHolder.setLinkName(currentOffer.optString(linkNameKey)); 
			dataCollectionHolder.setOfferId(currentOffer.optString(offerIdKey)); 
			dataCollectionHolder.setOfferType(currentOffer.optString(offerTypeKey)); 
			dataCollectionHolder.setUdf2(currentOffer.optString(udf2Key)); 
			dataCollectionHolder.setUdf3(currentOffer.optString("udf3"));
			// udf4Key is "udf4", so this line and the next store the same value.
			dataCollectionHolder.setExtraUdf4(currentOffer.optString(udf4Key)); 
			dataCollectionHolder.setUdf4(currentOffer.optString("udf4"));
			dataCollectionHolder.setUdf5(currentOffer.optString("udf5")); 
			dataCollectionHolder.setUdf6(currentOffer.optString("udf6"));
			dataCollectionHolder.setEof(currentOffer.optString("eof"));
			dataCollectionHolder.setUdf7(currentOffer.optString("udf7")); 
			offers.add(dataCollectionHolder);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
