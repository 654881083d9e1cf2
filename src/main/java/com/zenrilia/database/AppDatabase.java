/*
 * Stores and reads the app's local SQLite data in a set of tables: logged service URL requests,
 * app offers, push notifications, recharge suggestions, two in-app notification tables and
 * contacts. The class has one helper, and nearly every data method fetches the writable database
 * from that helper on each call, so the field set by open() is not needed for them to work.
 * Lookups filtered by package name or notification id loop over every matching row and keep the
 * last value, returning "" or null when nothing matches. Most failures are caught and either
 * printed or passed to ErrorLogger, so callers usually get an empty list, "" or 0 instead of an
 * exception. Several tables reuse generic udf columns for unrelated data, so each method's
 * column-to-parameter mapping matters when reading rows back.
 */
package com.zenrilia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DrawerItem;
import com.fenbelia.dataobjects.GcmNotification;
import com.zenrilia.dataobjects.InterestOffer;
import com.zenrilia.dataobjects.RechargeSuggestion;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance wraps one helper built from the supplied Context. All state is per instance apart
 * from the database file the helper manages.
 */
public final class AppDatabase {
	
	/**
	 * Used to resolve colour and drawable resources when notification rows are turned into
	 * GcmNotification objects.
	 */
	Context context;
	/**
	 * Created once in the constructor. The query and update methods call getWritableDatabase() on
	 * it for every operation instead of keeping a handle of their own.
	 */
	private OfferDatabaseHelper dbHelper;
	/**
	 * Assigned only by open(). The methods below work through local handles from the helper rather
	 * than through this field.
	 */
	SQLiteDatabase database;
	/**
	 * Shared scratch map. Several insert and update methods reassign it to a new ContentValues
	 * before filling it, so it holds whatever the last such call put in. Other methods use a local
	 * ContentValues instead.
	 */
	private ContentValues values = null;

	
	
	public AppDatabase(Context context) {
		this.context = context;
		// Passes both this wrapper and the context to the helper.
		dbHelper = new OfferDatabaseHelper(this, context);
	}
	
	/**
	 * Returns this so that construction and opening can be chained, as in new
	 * AppDatabase(ctx).open().
	 */
	public AppDatabase open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Closing the helper closes the database it opened. Any exception is printed and swallowed, so
	 * close() does not throw.
	 */
	public void close() {
		try {
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Table Name : SERVICE URL
	public void insertServiceUrl(String url_id, String request_timestamp, String service,String request_flag) {

		// All four values are stored as strings. The row id returned by insert is discarded, so a
		// failed insert goes unnoticed by the caller.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("request_url_id", url_id);
		values.put("request_url_service", service);
		values.put("request_timestamp", request_timestamp);
		values.put("request_flag", request_flag);
		db.insert("service_url", null, values);

	}
	
	
	
	//get all service urls
    public ArrayList<HashMap<String, String>> getServiceUrls()
    {
            // Returns null if any exception occurs while reading, and an empty list if the table
            // has no rows. Callers must tell these two results apart.
            ArrayList<HashMap<String, String>> wordList = null;
            Cursor cursor = null;
            try{
                wordList = new ArrayList<HashMap<String, String>>();
                String selectQuery = "SELECT  * FROM " + "service_url";
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                cursor = database.rawQuery(selectQuery, null);

                // rawQuery returns a cursor positioned before the first row. moveToFirst() is
                // false for an empty table, which leaves the list empty.
                if (cursor != null ){
                        if (cursor.moveToFirst()){
                            cursor.moveToFirst();
                            do {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    // Each row becomes a map keyed by its column name.
                                    // getColumnIndexOrThrow throws if a column is missing, and the
                                    // catch below turns that into a null result.
                                    map.put("request_url_id", cursor.getString(cursor.getColumnIndexOrThrow("request_url_id")));
                                    map.put("request_flag", cursor.getString(cursor.getColumnIndexOrThrow("request_flag")));
                                    map.put("request_url_service", cursor.getString(cursor.getColumnIndexOrThrow("request_url_service")));
                                    map.put("request_timestamp", cursor.getString(cursor.getColumnIndexOrThrow("request_timestamp")));
                                    wordList.add(map);
                            } while (cursor.moveToNext());
                        }
                }
            }catch(Exception e){
                            wordList = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return wordList;
    }
    
    //get service url by id
    public ArrayList<HashMap<String, String>> getServiceUrlsById(int id)
    {
            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
            // The int id is appended straight into the SQL text. Because the value is an int, only
            // digits and a possible minus sign can reach the query.
            String selectQuery = "SELECT  * FROM " + "service_url" + " WHERE request_url_id = " + id;
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            // This method has no catch, so any SQLite error propagates to the caller, unlike
            // getServiceUrls.
            if (cursor.moveToFirst()){
                    do {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("request_flag", cursor.getString(cursor.getColumnIndexOrThrow("request_flag")));
                            map.put("request_url_service", cursor.getString(cursor.getColumnIndexOrThrow("request_url_service")));
                            map.put("request_timestamp", cursor.getString(cursor.getColumnIndexOrThrow("request_timestamp")));
                            map.put("request_url_id", cursor.getString(cursor.getColumnIndexOrThrow("request_url_id")));
                            
                            wordList.add(map);
                    } while (cursor.moveToNext());
            }
            // Closes both the cursor and the database handle. A later getWritableDatabase() call
            // on the helper opens the database again.
            cursor.close();
            database.close();
            return wordList;
    }
    
    //Returns the value of udf2 for a particular recharge number.
    public String getRechargeUdf2(String rechargeNumber) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = {"udf2" };
		String udf2 = "";
		String whereClause = "recharge_number =?";
		String[] whereArgs = new String[] { rechargeNumber };

		Cursor curs = null;
		try {
			// A failed query is swallowed and leaves curs null, so the method falls through and
			// returns "".
			curs = database.query("recharge_suggestions", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if(curs != null){
			try{
				// If several rows share the number, each pass overwrites udf2, so the last row
				// read wins.
				while (curs.moveToNext()) {
						udf2 = curs.getString(curs.getColumnIndex("udf2"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}

		if (curs != null) {
            curs.close();
        }
		return udf2;
	}

    //updates the service url flag
    public void updateServiceUrlFlag(String url_id, String request_flag) {

		// Changes every service_url row with this request_url_id. If no row matches, the update
		// does nothing and the caller is not told.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("request_flag", request_flag);
		String selection = "request_url_id =?";
		String[] selectionArgs = { url_id };
		db.update("service_url", values, selection, selectionArgs);

	}

	// Table Offer Information

	public long insertOfferInfo(String appName, String packageName,
			String appStatus, String timeInSeconds, String offerId,
			String offerPrice, String offerAction, String offerType,
			String alreadyConsumed, String appCategory, String appUrl,
			String udf1, long udf2, String udf3) {


		// Returns the new row id. SQLiteDatabase.insert returns -1 when the insert fails.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("app_name", appName);
		values.put("package_name", packageName);
		values.put("app_status", appStatus);
		values.put("time_in_seconds", timeInSeconds);
		values.put("offer_id", offerId);
		values.put("offer_price", offerPrice);
		values.put("offer_action", offerAction);
		values.put("offer_type", offerType);
		values.put("already_consumed", alreadyConsumed);
		values.put("app_category", appCategory);
		values.put("app_url", appUrl);
		values.put("udf1", udf1);
		// udf2 is stored as a long. getInterestOffers reads it back as epoch milliseconds and
		// measures its 19-hour display window from it.
		values.put("udf2", udf2);
		values.put("udf3", udf3);
		return db.insert("offerInfo", null, values);

	}

	/**
	 * Matches rows by offer_id and returns the number of rows changed (an int widened to long). It
	 * writes the same columns as insertOfferInfo but has no udf3 parameter.
	 */
	public long updateOfferInfo(String appName, String packageName,
			String appStatus, String timeInSeconds, String offerId,
			String offerPrice, String offerAction, String offerType,
			String alreadyConsumed, String appCategory, String appUrl,
			String udf1, long udf2) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("app_name", appName); 
		values.put("package_name", packageName);
		values.put("app_status", appStatus);
		values.put("time_in_seconds", timeInSeconds);
		values.put("offer_id", offerId);
		values.put("offer_price", offerPrice);
		values.put("offer_action", offerAction);
		values.put("offer_type", offerType);
		values.put("already_consumed", alreadyConsumed);
		values.put("app_category", appCategory);
		values.put("app_url", appUrl);
		values.put("udf1", udf1);
		values.put("udf2", udf2);
		// Clears udf3 on every update. A row updated here therefore stops matching
		// getUninstalledPackages, which needs udf3 = 'false', and reads back as "" through
		// getOfferUdf3.
		values.put("udf3", (String) null);
		String selection = "offer_id =?";
		String[] selectionArgs = { offerId };
		return db.update("offerInfo", values, selection, selectionArgs);

	}
	
	/**
	 * Returns package_name from every offerInfo row, in whatever order SQLite returns them.
	 * Duplicates are kept, and the list is empty if the query fails.
	 */
	public ArrayList<String> getOfferPackageNames() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "package_name" };		
		String whereClause = null;
		String[] whereArgs = null;
		ArrayList<String> packages = new ArrayList<String>();
		
		
		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if(curs != null){
			try {
				while (curs.moveToNext()) {
					
						packages.add(curs.getString(curs.getColumnIndex("package_name")));
				}
			} catch(Exception e){
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}
		
		
		if (curs != null) {
            curs.close();
        }
		return packages;
	}
	

	/**
	 * Returns the app_name of the last row with this package name, or "" if none matches or the
	 * query fails.
	 */
	public String getOfferAppName(String appPackage) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "app_name" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] {appPackage};
		String appName = "";
		ArrayList<String> packages = new ArrayList<String>();
		
		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if(curs != null){
			try {
				while (curs.moveToNext()) {
						appName = curs.getString(curs.getColumnIndex("app_name"));
						packages.add(appName);
				}
			} catch(Exception e){
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}
		
		
		if (curs != null) {
            curs.close();
        }

		return appName;
	}

	/**
	 * Same lookup pattern as getOfferAppName, returning offer_id. A package with several rows
	 * yields the offer id of the last row read.
	 */
	public String getOfferId(String appPackage) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "offer_id" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] { appPackage };
		String offerId = "";

		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if(curs != null){
			try{
				while (curs.moveToNext()) {
						offerId = curs.getString(curs.getColumnIndex("offer_id"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}

		if (curs != null) {
            curs.close();
        }
		return offerId;
	}

	/**
	 * Returns app_status, such as the 'INTEREST' and 'UNINSTALL' values that other queries here
	 * filter on. It returns "" when the package is unknown.
	 */
	public String getOfferStatus(String appPackage) {
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		String[] columns = { "app_status" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] {appPackage};


		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		
		String appStatus = "";
		if(curs != null){
			try {
				while (curs.moveToNext()) {

					appStatus = curs.getString(curs.getColumnIndex("app_status"));

				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}
				
		if (curs != null) {
            curs.close();
        }
		return  appStatus;

	}
	
	
	
	/**
	 * Builds at most five offers. SQL selects app-type rows in status INTEREST, sorted by price,
	 * and the Java loop then drops expired rows, the offer with id "174" and repeated app names.
	 * The limit is applied before this filtering, so fewer than five offers can come back even
	 * when more eligible rows exist.
	 */
	public ArrayList<InterestOffer> getInterestOffers(){

		ArrayList<InterestOffer> offersList = new ArrayList<InterestOffer>();
		// Comma-terminated list of app names already added, used to skip repeated app names. For
		// example, after "Foo" is added it holds "Foo,".
		String appInfo = "";
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = {"udf2", "offer_price", "app_name", "offer_id" };
		String whereClause = "app_status = 'INTEREST' AND offer_type = 'APP'";
		String[] whereArgs = new String[] { "INTEREST" };
		Cursor cursor = null;
		
		try {
			// The price is cast to INTEGER so the sort is numeric. For example, "100" ranks above
			// "90", whereas a text sort would put "90" first. The last argument, "5", limits the
			// query to five rows.
			cursor = database.query("offerInfo", columns, whereClause, null, null, null, "cast(offer_price as INTEGER) DESC", "5");
			
		} catch(Exception e) {
		}
		
		if(cursor != null){
			try{
					while (cursor.moveToNext()) {
						// Column indexes are looked up again for each row. getColumnIndex returns
						// -1 for a missing column, and the getString call that follows then throws
						// into the catch below.
						int columnIndexAppName = cursor.getColumnIndex("app_name");
						int columnIndexUdf2 = cursor.getColumnIndex("udf2");
						int columnIndexOfferPrice = cursor.getColumnIndex("offer_price");
						int columnIndexOfferId = cursor.getColumnIndex("offer_id");
						String offerPrice = cursor.getString(columnIndexOfferPrice);
						// Interest offers are shown only for 19 hours from the time stored in udf2.
						if(System.currentTimeMillis() <= cursor.getLong(columnIndexUdf2) + 19*3600*1000 
								&& !cursor.getString(columnIndexOfferId).equalsIgnoreCase("174")	&& !("," + appInfo).contains("," + cursor.getString(columnIndexAppName) + ",")) {
							// Continuing the example, once appInfo is "Foo," the check builds
							// ",Foo," and finds ",Foo,", so a second Foo row is skipped. The
							// window uses 19*3600*1000 = 68,400,000 ms, which fits in an int
							// before it is added to the long udf2.
							String appName = cursor.getString(columnIndexAppName);
							offersList.add(new InterestOffer(appName, offerPrice, cursor.getString(columnIndexOfferId)));
							appInfo = appInfo + appName + ",";
						}
					}
			} catch(Exception e) {
					e.printStackTrace();
			} finally {
					if (cursor != null) {
			            cursor.close();
			        }
			}
		}

			if (cursor != null) {
				cursor.close();
			}
		return offersList;
	}
	
	/**
	 * Returns app_category for the package, from the last matching row, or "".
	 */
	public String getOfferCategory(String appPackage) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "app_category" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] { appPackage };
		
		
		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		String appCategory = "";
		if(curs != null){
			try {
				while (curs.moveToNext()) {
						appCategory = curs.getString(curs.getColumnIndex("app_category"));
				}
			} catch(Exception e){
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}
		
		
		if (curs != null) {
            curs.close();
        }
		return appCategory;
	}

	/**
	 * Returns app_url for the package, or "" when there is no row. A stored NULL comes back as
	 * null.
	 */
	public String getOfferUrl(String appPackage) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "app_url" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] { appPackage };
		
		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		String appUrl = "";
		if(curs != null){
			try{
					while (curs.moveToNext()) {
							appUrl = curs.getString(curs.getColumnIndex("app_url"));
					}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}

		if (curs != null) {
            curs.close();
        }
		
		return appUrl;
	}

	/**
	 * Returns time_in_seconds exactly as the text stored by insertOfferInfo or updateOfferInfo. It
	 * does no numeric parsing.
	 */
	public String getOfferTimeInSeconds(String appPackage) {

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "time_in_seconds" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] { appPackage };

		String timeInSeconds = "";
		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if(curs != null){
			try {
					while (curs.moveToNext()) {
						timeInSeconds = curs.getString(curs.getColumnIndex("time_in_seconds"));
					}
			} catch(Exception e) {
					e.printStackTrace();
			} finally {
					if (curs != null) {
			            curs.close();
			        }
			}
		}
		if (curs != null) {
            curs.close();
        }
		return timeInSeconds;
	}

	/**
	 * Returns udf1 for the package. Unlike getOfferUdf3, a stored NULL is returned as null, not
	 * "".
	 */
	public String getOfferUdf1(String appPackage) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "udf1" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] { appPackage };

		String udf1 = "";
		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if(curs != null){
			try {
					while (curs.moveToNext()) {
						udf1 = curs.getString(curs.getColumnIndex("udf1"));
					}
			} catch(Exception e) {
					e.printStackTrace();
			} finally {
					if (curs != null) {
			            curs.close();
			        }
			}
		}
		if (curs != null) {
            curs.close();
        }
		return udf1;
	}
	
	/**
	 * Sets app_status on every row with this package name and returns the count changed, which is
	 * 0 for an unknown package. Writing 'UNINSTALL' or 'INTEREST' here moves the row into or out
	 * of getUninstalledPackages and getInterestOffers.
	 */
	public int updateOfferStatus(String appPackage, String status) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] {appPackage};
		values.put("app_status", status);
		return db.update("offerInfo", values, whereClause, whereArgs);
	}
	
	/**
	 * getUninstalledPackages selects rows only where udf3 is exactly 'false'. Storing any other
	 * value here, including "true", removes the row from that list.
	 */
	public int updateOfferUdf3(String appPackage, String udf3) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] {appPackage};
		values.put("udf3", udf3);
		return db.update("offerInfo", values, whereClause, whereArgs);
	}
	
	/**
	 * Returns the package names of rows with app_status 'UNINSTALL' and udf3 'false'. A row whose
	 * udf3 is NULL, as updateOfferInfo leaves it, does not match, because NULL = 'false' is not
	 * true in SQL.
	 */
	public ArrayList<String> getUninstalledPackages() {
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "app_status", "udf3", "package_name" };	
		Cursor cursor = null;
		ArrayList<String> packages = new ArrayList<String>();
		
		String whereClause = "app_status='UNINSTALL' AND udf3='false'";
		try {
			cursor = database.query("offerInfo", columns, whereClause, null , null, null, null);
		
			int count = cursor.getCount();
			
			if(cursor != null){
						while (cursor.moveToNext()) {
					       packages.add(cursor.getString(cursor.getColumnIndex("package_name")));
					}	
			}
		} catch(Exception e){
		}finally {
		   cursor.close();
		}

		return packages;
		
	}
	

	/**
	 * Returns udf3 for the package, with both "no row" and a NULL value returned as "".
	 */
	public String getOfferUdf3(String appPackage) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		String[] columns = { "udf3" };
		String whereClause = "package_name =?";
		String[] whereArgs = new String[] { appPackage };

		String udf3 = "";
		Cursor curs = null;
		try {
			curs = database.query("offerInfo", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if(curs != null){
			try {
				while (curs.moveToNext()) {
					udf3 = curs.getString(curs.getColumnIndex("udf3"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (curs != null) {
		            curs.close();
		        }
			}
		}
		
		if (curs != null) {
            curs.close();
        }
		// Turns a stored NULL into "" so callers can compare the result with strings without
		// checking for null.
		if (udf3 == null) udf3 = "" ;
		return udf3;
	}
	
	
	
	//Insert GCM Notification
	public long insertGcmNotification(String message, String title,
			String long_description, String type, String iconUrl,
			String landingPage, String timestamp, String external, String bigImage,
			String bigImageUrl, String isActioned, String notificationId,
			String notificationReceivedSentStatus,
			String notificationClickedSentStatus, String received, String clicked, String icon) {

		// The generic columns carry specific fields. udf1 holds the icon URL, udf2 the landing
		// page, udf3 the timestamp, udf4 the external value, udf7 the read state and udf8 the
		// notification id. Later reads cast udf4 to an integer time for the three-day window and
		// use udf8 as the lookup key.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("message", message);
		values.put("title", title);
		values.put("long_description", long_description);
		values.put("type", type);
		values.put("udf1", iconUrl);
		values.put("udf2", landingPage);
		values.put("udf3", timestamp);
		values.put("udf4", external);
		values.put("udf5", bigImage);
		values.put("udf6", bigImageUrl);
		values.put("udf7", isActioned);
		values.put("udf8", notificationId);
		values.put("udf9", icon);
		// udf10 is always NULL on insert, so the notification time that readers take from it
		// starts out null.
		values.put("udf10", (String) null);
		values.put("notificationReceived", received);
		values.put("notificationClicked", clicked);
		values.put("notificationReceivedSentStatus", notificationReceivedSentStatus);
		values.put("notificationClickedSentStatus", notificationClickedSentStatus);
		return db.insert("gcm_notification", null, values);
	}
	
	/**
	 * Get the GCM notifications whose udf4 time lies within the last three days, newest first.
	 */

	public ArrayList<GcmNotification> getGcmNotifications() {
		// If the query fails, the error is logged and an empty list is returned.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "_id", "message", "title", "type", "udf1", "udf2",
				"udf3", "udf4", "udf5", "udf6", "udf7", "udf8", "udf9", "udf10", "long_description"};
		
		ArrayList<GcmNotification> gcmNotificationList = new ArrayList<GcmNotification>();
		
		Cursor cursor = null;
		try {
			
			// 259,200,000 ms is 3 × 24 × 3600 × 1000, three days. The cutoff is computed once per
			// call and written into the SQL as a literal.
			cursor = db.query("gcm_notification", columns, "cast(udf4 as INTEGER) >= " + (System.currentTimeMillis() - 259200000L ) , null, null, null, "udf4 DESC");
		} catch(Exception e) {
			
			ErrorLogger.log(e);
		}
		
		try{if (cursor != null) {
			while (cursor.moveToNext()) {
				// The _id is read as a short, so ids above 32,767 do not keep their value.
				short id = cursor.getShort(cursor.getColumnIndex("_id"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String fullScreenText = cursor.getString(cursor.getColumnIndex("long_description"));
				String iconUrl = cursor.getString(cursor.getColumnIndex("udf1"));
				String landingPage = cursor.getString(cursor.getColumnIndex("udf2"));
				String timestamp = cursor.getString(cursor.getColumnIndex("udf3"));
				String external = cursor.getString(cursor.getColumnIndex("udf4")); 
				String bigImage = cursor.getString(cursor.getColumnIndex("udf5"));
				String bigImageURL = cursor.getString(cursor.getColumnIndex("udf6"));
				String operatorId = cursor.getString(cursor.getColumnIndex("udf7"));
				String notificationId = cursor.getString(cursor.getColumnIndex("udf8"));
				String iconId = cursor.getString(cursor.getColumnIndex("udf9"));
				String notificationTime = cursor.getString(cursor.getColumnIndex("udf10"));
				
				
				// Rows whose udf7 is "READ" get the light_grey colour, and every other value,
				// including "UNREAD", gets White. A NULL udf7 makes equals throw, which is logged
				// and ends the loop with the rows read so far.
				if(operatorId.equals("READ")) {
					gcmNotificationList.add(new GcmNotification(id, message, fullScreenText, title, type, iconUrl, 
							landingPage, timestamp, external, bigImage, bigImageURL, operatorId, notificationId, iconId, notificationTime, context.getResources().getColor(R.color.light_grey)));
				} else {
					gcmNotificationList.add(new GcmNotification(id, message, fullScreenText, title, type, iconUrl, 
							landingPage, timestamp, external, bigImage, bigImageURL, operatorId, notificationId, iconId, notificationTime, context.getResources().getColor(R.color.White)));
				}
				
				
			}
		}} catch(Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (cursor != null) {
	            cursor.close();
	        }
		}
		
		
		if (cursor != null) {
            cursor.close();
        }
		
		return gcmNotificationList;
	}
	
	//Delete expired notifications
	public long deleteExpiredGcmNotifications() {
		// Removes rows whose udf4 time is at or before now minus three days, and returns the
		// number deleted, or 0 if the delete throws. A row exactly at the cutoff is both deleted
		// here and included by the >= filter in getGcmNotifications.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long deleteResult = 0;
		try {
			
			deleteResult = db.delete("gcm_notification", "cast(udf4 as INTEGER) <= " + (System.currentTimeMillis() - 259200000L) , null);
		} catch(Exception e) {
			
			ErrorLogger.log(e);
		}
		
		return deleteResult;
	}
	
	/**
	 * Gets a single Gcm Notification from the database whose udf8 matches the notification id passed.
	 * @param notificationId
	 */
	
	public GcmNotification getGcmNotification(String notificationId) {
		// Returns the last row whose udf8 equals the id, or null when none matches or the query
		// fails. It does not apply the three-day filter.
		GcmNotification notification = null;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "_id", "message", "title", "type", "udf1", "udf2",
				"udf3", "udf4", "udf5", "udf6", "udf7", "udf8", "udf9", "udf10", "long_description"};
		String[] whereArgs = new String[] { notificationId };
		Cursor cursor = null;
		try {
			cursor = db.query("gcm_notification", columns, "udf8 =?", whereArgs, null, null, null);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
				
		try{if (cursor != null) {
			while (cursor.moveToNext()) {
				short id = cursor.getShort(cursor.getColumnIndex("_id"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String fullScreenText = cursor.getString(cursor.getColumnIndex("long_description"));
				String iconUrl = cursor.getString(cursor.getColumnIndex("udf1"));
				String landingPage = cursor.getString(cursor.getColumnIndex("udf2"));
				String timestamp = cursor.getString(cursor.getColumnIndex("udf3"));
				String external = cursor.getString(cursor.getColumnIndex("udf4")); 
				String bigImage = cursor.getString(cursor.getColumnIndex("udf5"));
				String bigImageURL = cursor.getString(cursor.getColumnIndex("udf6"));
				String operatorId = cursor.getString(cursor.getColumnIndex("udf7"));
				String notificationId1 = cursor.getString(cursor.getColumnIndex("udf8"));
				String icon = cursor.getString(cursor.getColumnIndex("udf9"));
				String notificationTime = cursor.getString(cursor.getColumnIndex("udf10"));
				
				// Looks up the "unread_icon" drawable by name. getIdentifier returns 0 when no
				// such resource exists. This id goes in the argument position where
				// getGcmNotifications passes a colour.
				int defaultResource = context.getResources().getIdentifier("unread_icon", "drawable", context.getPackageName());
				notification = new GcmNotification(id, message, fullScreenText, title, type, iconUrl, 
						landingPage, timestamp, external, bigImage, bigImageURL, operatorId, notificationId1, icon, notificationTime, defaultResource);
				
			}
		}} catch(Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (cursor != null) {
	            cursor.close();
	        }
		}
		
		
		if (cursor != null) {
            cursor.close();
        }
		
		return notification;
	}
	
	//Used to store READ status of the notification
	public int setGcmNotificationUdf7(String applicationPackageName, String notification) {
		// The first argument is matched against udf8, the notification id, and the second is
		// written to udf7. getGcmNotifications compares udf7 with "READ", and
		// countUnreadGcmNotifications compares it with "UNREAD".
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String whereClause = "udf8 =?";
		String[] whereArgs = new String[] { applicationPackageName };
		values.put("udf7", notification);
		return db.update("gcm_notification", values, whereClause, whereArgs);
	}
	
	//Delete single Notification
	public void deleteGcmNotification(String notificationId) {
		
		// Deletes every row with this udf8. If the id is unknown, nothing is deleted, and errors
		// are logged rather than thrown.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
		db.delete("gcm_notification", "udf8" + "=?", new String[] { notificationId });
		}catch(Exception e) {
			ErrorLogger.log(e);
		}
		
	}
	
	//Delete all Notifications
	public void deleteAllGcmNotifications() {
		
		// Passing null as the where clause deletes every row in gcm_notification, whatever its
		// age.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
		db.delete("gcm_notification", null , null);
		}catch(Exception e) {
			ErrorLogger.log(e);
		}
		
	}
	
	public int countUnreadGcmNotifications() {
		// Counts rows with udf7 "UNREAD" inside the same three-day window as getGcmNotifications.
		// It loads the matching values and returns the list size, which is 0 if the query fails.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "udf7" };
		String whereClause = "udf7= ? AND cast(udf4 as INTEGER) >= " + (System.currentTimeMillis() - 259200000L);
		String[] whereArgs = new String[] { "UNREAD" };
		ArrayList<String> data = new ArrayList<String>();
		Cursor cur = null;
		try {
			cur = db.query("gcm_notification", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					data.add(cur.getString(cur.getColumnIndex("udf7")));
				}
			} catch(Exception e) {
				ErrorLogger.log(e);
			} finally {
				cur.close();
			}
		}
		
	    return data.size();
	}

	/**
	 * Works as an upsert keyed by recharge_number. If a row exists, it is updated and the number
	 * of changed rows is returned. Otherwise a new row is inserted and its id is returned, or 0 if
	 * the insert throws.
	 */
	public long insertOrUpdateRechargeSuggestion(String recharge_number, String recharge_amount,
			String recharge_operator, String recharge_plan, String recharge_account_number,
			String recharge_type, String udf1, String udf2, String recharge_confirmed, long interestTime) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();

		values.put("recharge_number", recharge_number);
		values.put("recharge_amount", recharge_amount);
		values.put("recharge_operator", recharge_operator);
		values.put("recharge_plan", recharge_plan);
		values.put("recharge_account_number", recharge_account_number);
		values.put("recharge_type", recharge_type);
		values.put("udf1", udf1);
		// Defaults to "" so that a new row, or an update with an unchanged amount, clears any
		// earlier previous amount.
		values.put("previous_amount", "");
		values.put("recharge_confirmed", recharge_confirmed);
		values.put("interest_time_recharge", interestTime); // time at which an interest was generated

		// When udf2 is empty, the value stored for this number is kept. On the insert path no row
		// exists yet, so this falls back to "".
		if(udf2 != null && udf2.length() > 0) {
			values.put("udf2", udf2);
		} else {
			values.put("udf2", getRechargeUdf2(recharge_number));
		}

		Cursor cursor = null;
		try {
			//Checks whether entry already exists
			cursor = db.query("recharge_suggestions", new String[] {"recharge_number", "recharge_amount"}, "recharge_number=?", new String[] { recharge_number }, null, null, null);

			if(cursor != null) {
				// The query already filters on the number, so the first row read matches and its
				// update returns at once. The finally block still closes the cursor on that
				// return.
				if(cursor.moveToFirst()) {
					do {
						String testNumber = cursor.getString(cursor.getColumnIndex("recharge_number"));
						if(testNumber.equals(recharge_number)) {
							String previousAmount = cursor.getString(cursor.getColumnIndex("recharge_amount"));
							// For example, if the stored amount is "199" and the new amount is
							// "299", previous_amount becomes "199". If the new amount is also
							// "199", previous_amount stays "" and the old value is overwritten.
							if(!recharge_amount.equalsIgnoreCase(previousAmount)) {
								values.put("previous_amount", previousAmount);
							}
							if(udf2 != null && udf2.length() > 0) {
								values.put("udf2", udf2);
							} else {
								values.put("udf2", getRechargeUdf2(recharge_number));
							}
							String selection = "recharge_number =?";
							String[] selectionArgs = { recharge_number };
							return db.update("recharge_suggestions", values, selection, selectionArgs);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch(Exception e) {
			// Any exception while checking or updating is printed and the method falls through to
			// the insert below.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		long rowId = 0;
		try {
			rowId = db.insert("recharge_suggestions", null, values);
		} catch (Exception e) {
		}

		return rowId;
	}

	// Saves a favourite name for a recharged number: the same row as above, its arguments in the
	// order the transaction status screen has them.
	public long saveFavourite(String number, String operatorCode, String operatorName, String circle,
			String circleId, String type, String amount, String name, String confirmed, long time) {
		// Maps its arguments onto the recharge row. operatorName goes to recharge_operator, circle
		// to recharge_plan, circleId to recharge_account_number, operatorCode to udf1 and name to
		// udf2. An empty name therefore keeps the udf2 already stored for the number.
		return insertOrUpdateRechargeSuggestion(number, amount, operatorName, circle, circleId, type,
				operatorCode, name, confirmed, time);
	}

	/**
	 * There is no try/catch here, so query errors propagate. String.valueOf turns a null type into
	 * the text "null", which matches only rows stored with that literal.
	 */
	public ArrayList<RechargeSuggestion> getRechargeSuggestionsByType(String type) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ArrayList<RechargeSuggestion> rechargeSuggestions = new ArrayList<RechargeSuggestion>();

		Cursor cursor = db.query("recharge_suggestions", null, "recharge_type=?", new String[] { String.valueOf(type) }, null, null, null);
		if(cursor != null){
			while(cursor.moveToNext()) {
				String rechargeNumber = cursor.getString(cursor.getColumnIndex("recharge_number"));
				String rechargeAmount = cursor.getString(cursor.getColumnIndex("recharge_amount"));
				String rechargeOpr = cursor.getString(cursor.getColumnIndex("recharge_operator"));
				String rechargePlan = cursor.getString(cursor.getColumnIndex("recharge_plan"));
				String rechargeAccountNumber = cursor.getString(cursor.getColumnIndex("recharge_account_number"));
				String rechargeType = cursor.getString(cursor.getColumnIndex("recharge_type"));
				String rechargeUdf2 = cursor.getString(cursor.getColumnIndex("udf2"));
				String rechargeUdf1 = "";
				// A NULL previous_amount is passed to the constructor as "". The udf1 and udf2
				// columns are then handed to setUdf1 and setUdf2.
				if(cursor.getString(cursor.getColumnIndex("previous_amount")) != null) {
					rechargeUdf1 = cursor.getString(cursor.getColumnIndex("previous_amount"));
				}
				RechargeSuggestion rs = new RechargeSuggestion(rechargeNumber, rechargeAmount,
						rechargeOpr, rechargePlan, rechargeAccountNumber, rechargeType, rechargeUdf1, rechargeUdf2);
				String detailsString = cursor.getString(cursor.getColumnIndex("udf1"));
				rs.setUdf1(detailsString);
				rs.setUdf2(cursor.getString(cursor.getColumnIndex("udf2")));
				rechargeSuggestions.add(rs);
			}
			cursor.close();
		}

		return rechargeSuggestions;
	}

	/**
	 * Builds objects the same way as getRechargeSuggestionsByType but over every row, with no
	 * filter or ordering.
	 */
	public ArrayList<RechargeSuggestion> getAllRechargeSuggestions() {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ArrayList<RechargeSuggestion> rechargeSuggestions = new ArrayList<RechargeSuggestion>();

		Cursor cursor = db.query("recharge_suggestions", null, null, null, null, null, null);
		if(cursor != null){
			while(cursor.moveToNext()) {
				String rechargeNumber = cursor.getString(cursor.getColumnIndex("recharge_number"));
				String rechargeAmount = cursor.getString(cursor.getColumnIndex("recharge_amount"));
				String rechargeOpr = cursor.getString(cursor.getColumnIndex("recharge_operator"));
				String rechargePlan = cursor.getString(cursor.getColumnIndex("recharge_plan"));
				String rechargeAccountNumber = cursor.getString(cursor.getColumnIndex("recharge_account_number"));
				String rechargeType = cursor.getString(cursor.getColumnIndex("recharge_type"));
				String rechargeUdf2 = cursor.getString(cursor.getColumnIndex("udf2"));
				String rechargeUdf1 = "";
				if(cursor.getString(cursor.getColumnIndex("previous_amount")) != null) {
					rechargeUdf1 = cursor.getString(cursor.getColumnIndex("previous_amount"));
				}
				RechargeSuggestion rs = new RechargeSuggestion(rechargeNumber, rechargeAmount,
						rechargeOpr, rechargePlan, rechargeAccountNumber, rechargeType, rechargeUdf1, rechargeUdf2);
				String detailsString = cursor.getString(cursor.getColumnIndex("udf1"));
				rs.setUdf1(detailsString);
				rs.setUdf2(cursor.getString(cursor.getColumnIndex("udf2")));
				rechargeSuggestions.add(rs);
			}
			cursor.close();
		}

		return rechargeSuggestions;
	}

	// Change recharge_confirmed details of all recharges
	public int confirmAllRecharges() {
		// Marks every row with recharge_confirmed 'false' as 'true' and returns the count, or 0 on
		// any error. Afterwards, getPendingRecharge finds nothing until new unconfirmed rows
		// arrive.
		int updatedCount = 0;
		try{

		SQLiteDatabase db = dbHelper.getWritableDatabase(); // database instance
		ContentValues values = new ContentValues();
		values.put("recharge_confirmed", "true");
		String whereClause =  "recharge_confirmed = ?";
		updatedCount = db.update("recharge_suggestions", values, whereClause, new String[] {String.valueOf("false")});

		}catch (Exception e){

		}
		return updatedCount;
	}

	/**
	 * Scans unconfirmed rows, newest interest time first, and returns the first one inside the
	 * 30-to-60-minute window. It returns null if no row qualifies or an exception occurs.
	 */
	public RechargeSuggestion getPendingRecharge() {

		RechargeSuggestion rechargeSuggestion = null;
		String whereClause = "recharge_confirmed = 'false'";
		Cursor cursor = null;

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.query("recharge_suggestions", null, whereClause, null, null, null, "interest_time_recharge DESC" );
			if (cursor != null) {
				while (cursor.moveToNext()) {

					String rechargeNumber = cursor.getString(cursor.getColumnIndex("recharge_number"));
					String rechargeAmount = cursor.getString(cursor.getColumnIndex("recharge_amount"));
					String rechargeOpr = cursor.getString(cursor.getColumnIndex("recharge_operator"));
					String rechargePlan = cursor.getString(cursor.getColumnIndex("recharge_plan"));
					String rechargeAccountNumber = cursor.getString(cursor.getColumnIndex("recharge_account_number"));
					String rechargeType = cursor.getString(cursor.getColumnIndex("recharge_type"));
					String rechargeUdf2 = cursor.getString(cursor.getColumnIndex("udf2"));
					// interest_time_recharge is the interestTime stored by
					// insertOrUpdateRechargeSuggestion, and this window is measured from it.
					long rechargeInterestTime = cursor.getLong(cursor.getColumnIndex("interest_time_recharge"));
					String rechargeUdf1 = "";
					if (cursor.getString(cursor.getColumnIndex("previous_amount")) != null) {
						rechargeUdf1 = cursor.getString(cursor.getColumnIndex("previous_amount"));
					}
					// Check that at least 30 minutes but less than an hour have passed since the interestTime of this recharge
					if (System.currentTimeMillis() >= rechargeInterestTime + 1800000
							&& System.currentTimeMillis() < rechargeInterestTime + 3600000) {

						// For example, with interest time T, the row is returned at T+45 min. It
						// is skipped at T+20 min, and from T+60 min onward, because 3,600,000 ms
						// is an exclusive upper bound.
						rechargeSuggestion = new RechargeSuggestion(rechargeNumber, rechargeAmount,
								rechargeOpr, rechargePlan, rechargeAccountNumber, rechargeType, rechargeUdf1, rechargeUdf2);
						String detailsString = cursor.getString(cursor.getColumnIndex("udf1"));
						rechargeSuggestion.setUdf1(detailsString);
						rechargeSuggestion.setUdf2(cursor.getString(cursor.getColumnIndex("udf2")));
						return rechargeSuggestion;
					}
				}
			}

		} catch (Exception e) {
			e.toString();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	
	
	//Insert Local InApp Notification
	public long insertLocalInAppNotification(int id, String message,
			String title, String long_description, String type,
			String landingPage, String timestamp, String notificationId, String image,
			String url, String packageName, String packageNameStatus,
			String offerId, String iconId, String notificationTime) {

		// The caller supplies _id explicitly. packageNameStatus is stored in inAppSoundType,
		// iconId in udf1 and notificationTime in udf2, and the read methods take them from the
		// same columns.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("_id", id);
		values.put("message", message);
		values.put("title", title);
		values.put("long_description", long_description);
		values.put("type", type);
		values.put("inAppLandingPage", landingPage);
		values.put("inAppTime", timestamp);
		values.put("inAppNotificationId", notificationId);
		values.put("inAppBitmap", image);
		values.put("inAppurl", url);
		values.put("inAppPackageName", packageName);
		values.put("inAppSoundType", packageNameStatus);
		values.put("inAppOfferId", offerId);
		values.put("udf1", iconId);
		values.put("udf2", notificationTime);
		return db.insert("local_inapp_notification", null, values);
	}

	/**
	 * Gets a single Local InApp Notification from the database corresponding to the notification id passed.
	 * @param notification_id
	 */
	public DrawerItem getLocalInAppNotification(String notification_id) {
		// Returns a DrawerItem for the last row with this inAppNotificationId, or null if none
		// matches or the query fails.
		DrawerItem inAppNotification = null;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "_id", "message", "title", "type", "inAppBitmap",
				"inAppLandingPage", "inAppNotificationId", "inAppOfferId", "inAppPackageName", "inAppSoundType",
				"inAppTime", "inAppurl", "udf1", "udf2", "long_description"};
		String whereClause = "inAppNotificationId=?";
		Cursor cursor = null;
		try {
			cursor = db.query("local_inapp_notification", columns, whereClause, new String[] { notification_id }, null, null, null);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		
		try{if (cursor != null) {
			while (cursor.moveToNext()) {
				short id = cursor.getShort(cursor.getColumnIndex("_id"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String fullScreenText = cursor.getString(cursor.getColumnIndex("long_description"));
				String bitmap = cursor.getString(cursor.getColumnIndex("inAppBitmap"));
				String landingPage = cursor.getString(cursor.getColumnIndex("inAppLandingPage"));
				String notificationId = cursor.getString(cursor.getColumnIndex("inAppNotificationId"));
				String offerId = cursor.getString(cursor.getColumnIndex("inAppOfferId"));
				String packageName = cursor.getString(cursor.getColumnIndex("inAppPackageName"));
				String packageNameStatus = cursor.getString(cursor.getColumnIndex("inAppSoundType"));
				String time = cursor.getString(cursor.getColumnIndex("inAppTime"));
				String url = cursor.getString(cursor.getColumnIndex("inAppurl"));
				String iconId = cursor.getString(cursor.getColumnIndex("udf1"));
				String notificationTime = cursor.getString(cursor.getColumnIndex("udf2"));
				inAppNotification = new DrawerItem(id, message, title, fullScreenText, type, landingPage,
						time, notificationId, bitmap, url, packageName, packageNameStatus, offerId, iconId, notificationTime);
			}
		}} catch(Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (cursor != null) {
	            cursor.close();
	        }
		}
		
		if (cursor != null) {
            cursor.close();
        }
		
		return inAppNotification;
	}
	
	/**
	 * Get all local InApp notifications stored in the database
	 */

	public ArrayList<DrawerItem> getAllLocalInAppNotifications() {
		// Returns every row in local_inapp_notification with no ordering clause, so the order is
		// whatever SQLite returns. The list is empty on failure.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "_id", "message", "title", "type", "inAppBitmap",
				"inAppLandingPage", "inAppNotificationId", "inAppOfferId", "inAppPackageName", "inAppSoundType",
				"inAppTime", "inAppurl", "udf1", "udf2", "long_description"};
		
		ArrayList<DrawerItem> inAppNotificationList = new ArrayList<DrawerItem>();
		
		Cursor cursor = null;
		try {
			cursor = db.query("local_inapp_notification", columns, null, null, null, null, null);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		
		try{
			if (cursor != null) {
				while (cursor.moveToNext()) {
					short id = cursor.getShort(cursor.getColumnIndex("_id"));
					String message = cursor.getString(cursor.getColumnIndex("message"));
					String type = cursor.getString(cursor.getColumnIndex("type"));
					String title = cursor.getString(cursor.getColumnIndex("title"));
					String fullScreenText = cursor.getString(cursor.getColumnIndex("long_description"));
					String bitmap = cursor.getString(cursor.getColumnIndex("inAppBitmap"));
					String landingPage = cursor.getString(cursor.getColumnIndex("inAppLandingPage"));
					String notificationId = cursor.getString(cursor.getColumnIndex("inAppNotificationId"));
					String offerId = cursor.getString(cursor.getColumnIndex("inAppOfferId"));
					String packageName = cursor.getString(cursor.getColumnIndex("inAppPackageName"));
					String packageNameStatus = cursor.getString(cursor.getColumnIndex("inAppSoundType"));
					String time = cursor.getString(cursor.getColumnIndex("inAppTime"));
					String url = cursor.getString(cursor.getColumnIndex("inAppurl"));
					String iconId = cursor.getString(cursor.getColumnIndex("udf1"));
					String notificationTime = cursor.getString(cursor.getColumnIndex("udf2"));
					inAppNotificationList.add(new DrawerItem(id, message, title, fullScreenText, type, landingPage,
							time, notificationId, bitmap, url, packageName, packageNameStatus, offerId, iconId, notificationTime));
					
				}
			}
		} catch(Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (cursor != null) {
	            cursor.close();
	        }
		}
		
		if (cursor != null) {
            cursor.close();
        }
		
		return inAppNotificationList;
	}
	
	/**
	 * Returns inAppTime from the last matching local row, or "" if none matches or the query
	 * fails.
	 */
	public String getLocalInAppNotificationTime(String notificationId) {
		String[] columns = { "inAppNotificationId", "inAppTime" };
		String whereClause = "inAppNotificationId=?";
		Cursor cursor = null;
		
		try {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			cursor = database.query("local_inapp_notification", columns, whereClause, new String[] { notificationId }, null, null, null);
		} catch(Exception e) {
		}
		
		String time = "";
		if(cursor != null){
			try{
				while (cursor.moveToNext()) {
					time = cursor.getString(cursor.getColumnIndex("inAppTime"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
		            cursor.close();
		        }
			}
		}

		if (cursor != null) {
            cursor.close();
        }
		return time;
	}
	
	
	//Insert InApp Notification
	public long insertInAppNotification(int id, String message,
			String title, String long_description, String type,
			String landingPage, String timestamp, String notificationId, String image,
			String url, String packageName, String packageNameStatus,
			String offerId, String iconId, String notificationTime) {

		// Uses the same column layout as insertLocalInAppNotification but writes to the separate
		// inapp_notification table.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("_id", id);
		values.put("message", message);
		values.put("title", title);
		values.put("long_description", long_description);
		values.put("type", type);
		values.put("inAppLandingPage", landingPage);
		values.put("inAppTime", timestamp);
		values.put("inAppNotificationId", notificationId);
		values.put("inAppBitmap", image);
		values.put("inAppurl", url);
		values.put("inAppPackageName", packageName);
		values.put("inAppSoundType", packageNameStatus);
		values.put("inAppOfferId", offerId);
		values.put("udf1", iconId);
		values.put("udf2", notificationTime);
		return db.insert("inapp_notification", null, values);
	}

	/**
	 * Gets a single InApp Notification from the database corresponding to the notification id passed.
	 * @param notification_id
	 */
	public DrawerItem getInAppNotification(String notification_id) {
		// Reads only inapp_notification. Rows stored by insertLocalInAppNotification are not found
		// here.
		DrawerItem inAppNotification = null;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "_id", "message", "title", "type", "inAppBitmap",
				"inAppLandingPage", "inAppNotificationId", "inAppOfferId", "inAppPackageName", "inAppSoundType",
				"inAppTime", "inAppurl", "udf1", "udf2", "long_description"};
		String whereClause = "inAppNotificationId=?";
		Cursor cursor = null;
		try {
			cursor = db.query("inapp_notification", columns, whereClause, new String[] { notification_id }, null, null, null);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		
		try{
			if (cursor != null) {
				while (cursor.moveToNext()) {
					short id = cursor.getShort(cursor.getColumnIndex("_id"));
					String message = cursor.getString(cursor.getColumnIndex("message"));
					String type = cursor.getString(cursor.getColumnIndex("type"));
					String title = cursor.getString(cursor.getColumnIndex("title"));
					String fullScreenText = cursor.getString(cursor.getColumnIndex("long_description"));
					String bitmap = cursor.getString(cursor.getColumnIndex("inAppBitmap"));
					String landingPage = cursor.getString(cursor.getColumnIndex("inAppLandingPage"));
					String notificationId = cursor.getString(cursor.getColumnIndex("inAppNotificationId"));
					String offerId = cursor.getString(cursor.getColumnIndex("inAppOfferId"));
					String packageName = cursor.getString(cursor.getColumnIndex("inAppPackageName"));
					String packageNameStatus = cursor.getString(cursor.getColumnIndex("inAppSoundType"));
					String time = cursor.getString(cursor.getColumnIndex("inAppTime"));
					String url = cursor.getString(cursor.getColumnIndex("inAppurl"));
					String iconId = cursor.getString(cursor.getColumnIndex("udf1"));
					String notificationTime = cursor.getString(cursor.getColumnIndex("udf2"));
					inAppNotification = new DrawerItem(id, message, title, fullScreenText, type, landingPage,
							time, notificationId, bitmap, url, packageName, packageNameStatus, offerId, iconId, notificationTime);
				}
			}
		} catch(Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (cursor != null) {
	            cursor.close();
	        }
		}
		
		if (cursor != null) {
            cursor.close();
        }
		
		return inAppNotification;
	}
	
	/**
	 * Returns inAppTime from inapp_notification for the id, or "" when there is no row.
	 */
	public String getInAppNotificationTime(String notificationId) {
		String[] columns = { "inAppNotificationId", "inAppTime" };
		String whereClause = "inAppNotificationId=?";
		Cursor cursor = null;
		
		try {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			cursor = database.query("inapp_notification", columns, whereClause, new String[] { notificationId }, null, null, null);
		} catch(Exception e) {
		}
		
		String time = "";
		if(cursor != null){
			try{
				while (cursor.moveToNext()) {
					time = cursor.getString(cursor.getColumnIndex("inAppTime"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
		            cursor.close();
		        }
			}
		}

		if (cursor != null) {
            cursor.close();
        }
		return time;
	}
	
	//Delete all InApp Notifications
	public long deleteAllInAppNotifications() {
		
		// Clears only inapp_notification, not local_inapp_notification. It returns the number of
		// rows deleted, or 0 if the delete throws.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long deleteResult = 0;
		try {
			
			deleteResult = db.delete("inapp_notification", null , null);
		} catch(Exception e) {
			
			ErrorLogger.log(e);
		}
		
		return deleteResult;
	}
	
	public ArrayList<String> getUnsentReceivedNotificationIds() {
		// The flags are stored as strings and compared with the text '0' and '1'. Rows inserted
		// with other spellings are not selected.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "udf8" };
		String whereClause = "notificationReceivedSentStatus='0' AND notificationReceived = '1'";
		ArrayList<String> data = new ArrayList<String>();
		Cursor cur = null;
		try {
			cur = db.query("gcm_notification", columns, whereClause, null, null, null, null);
		} catch(Exception e) {
		}
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					data.add(cur.getString(cur.getColumnIndex("udf8")));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(cur != null) {
					cur.close();
				}
			}
		}
		
		if (cur != null) {
            cur.close();
        }

		return data;
	}
	
	/**
	 * Mirrors the received query but uses the clicked pair of columns. The result is an empty list
	 * when nothing matches or the query fails.
	 */
	public ArrayList<String> getUnsentClickedNotificationIds() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "udf8" };
		String whereClause = "notificationClickedSentStatus='0' AND notificationClicked= '1'";
		ArrayList<String> data = new ArrayList<String>();
		Cursor cur = null;
		try {
			cur = db.query("gcm_notification", columns, whereClause, null, null, null, null);
		} catch(Exception e) {
		}
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					data.add(cur.getString(cur.getColumnIndex("udf8")));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if( cur != null) {
					cur.close();
				}
			}
		}
		
		if (cur != null) {
            cur.close();
        }

		return data;
	}
	
	/**
	 * Overwrites both the received and clicked flags together, so a caller changing one must pass
	 * the current value of the other. It returns the number of rows with this udf8 that were
	 * changed.
	 */
	public int updateGcmNotificationStatus(
			String gcmNotificationId, String received, String clicked) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String whereClause = "udf8 =?";
		String[] whereArgs = new String[] { gcmNotificationId };
		values.put("notificationReceived", received);
		values.put("notificationClicked", clicked);
		return db.update("gcm_notification", values, whereClause, whereArgs);
	}
	
	/**
	 * Returns the stored received-sent flag for the notification, or "" when the id is unknown.
	 */
	public String getReceivedSentStatus(String gcmNotificationId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "notificationReceivedSentStatus" };
		String whereClause = "udf8 =?";
		String[] whereArgs = new String[] { gcmNotificationId };
		String receivedSentStatus = "";
		Cursor cur = null;
		try {
			cur = db.query("gcm_notification", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					receivedSentStatus = cur.getString(cur.getColumnIndex("notificationReceivedSentStatus"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(cur != null) {
					cur.close();
				}
			}
			
		}

		if (cur != null) {
            cur.close();
        }
		return receivedSentStatus;
	}
	
	/**
	 * Returns the stored clicked-sent flag, with the same "" default as getReceivedSentStatus.
	 */
	public String getClickedSentStatus(String gcmNotificationId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] columns = { "notificationClickedSentStatus" };
		String whereClause = "udf8 =?";
		String[] whereArgs = new String[] { gcmNotificationId };
		String clickedSentStatus = "";
		Cursor cur = null;
		try {
			cur = db.query("gcm_notification", columns, whereClause, whereArgs, null, null, null);
		} catch(Exception e) {
		}
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					clickedSentStatus = cur.getString(cur.getColumnIndex("notificationClickedSentStatus"));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(cur != null) {
					cur.close();
				}
			}
			
		}

		if (cur != null) {
            cur.close();
        }
		return clickedSentStatus;
	}

	/**
	 * Insert contacts into the database
	 */
	public long insertContact(String contactId,String contactName,String contactNumber,String contactEmail,
							  String udf1, String udf2, String udf3, String udf4, String udf5) {
		// Returns the new row id. It returns -1 if anything in the block throws, and
		// SQLiteDatabase.insert also returns -1 when the insert itself fails.
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			values = new ContentValues();
			values.put("contactId", contactId);
			values.put("contactName", contactName);
			values.put("contactNumber", contactNumber);
			values.put("contactEmail", contactEmail);
			values.put("udf1", udf1);
			values.put("udf2", udf2);
			values.put("udf3", udf3);
			values.put("udf4", udf4);
			values.put("udf5", udf5);
			return db.insert("contacts", null, values);
		} catch (Exception e) {
 		}
		return -1;

	}
}
