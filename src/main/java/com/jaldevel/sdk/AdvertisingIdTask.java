/*
 * Reads the Google Play advertising ID off the main thread and saves it under "google_ad_id" in
 * the preferences a PreferencesHolder carries. doInBackground fetches it and onPostExecute, which
 * runs on the main thread, writes it, so the holder's preferences must be set before the task
 * completes.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdTask extends AsyncTask
{
   private Activity activity;
   private PreferencesHolder callback;

   AdvertisingIdTask(PreferencesHolder callback, Activity activity)
   {
      this.callback = callback;
      this.activity = activity;
   }

   /**
    * If Play services is unavailable or needs repair, or an IOException occurs, info stays null;
    * getId then throws a NullPointerException that the second catch absorbs, so null is returned.
    */
   private String fetchAdvertisingId()
   {
      String id = null;
      AdvertisingIdClient.Info info = null;
      
      try
      {
         info = AdvertisingIdClient.getAdvertisingIdInfo(activity);
      }
      catch (GooglePlayServicesNotAvailableException exception)
      {
         exception.printStackTrace();
      }
      catch (GooglePlayServicesRepairableException exception)
      {
         exception.printStackTrace();
      }
      catch (IOException ioexception)
      {
         ioexception.printStackTrace();
      }

      try
      {
         id = info.getId();
      }
      catch (NullPointerException exception)
      {
         exception.printStackTrace();
      }

      return id;
   }

   protected final Object doInBackground(Object aobj[])
   {
      String s = fetchAdvertisingId();
      return s;
   }

   protected final void onPostExecute(Object obj)
   {
      String s = (String)obj;
      SharedPreferences.Editor editor = callback.preferences.edit();
      // A null ID is written too, which SharedPreferences treats as removing the key.
      editor.putString("google_ad_id", s);
      editor.commit();
   }
}
