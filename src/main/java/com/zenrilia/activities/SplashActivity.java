package com.zenrilia.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.freeb.app.R;

/**
 * Splash screen activity
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener,ResultCallback{
    /**
     * This delay in milliseconds is used unchanged only outside the date window. Inside the window
     * it is recomputed from PREF_TIMER_COUNT.
     */
    private int splashDelay = 2000;
    private int delayUnit = 1000;
    private Timer splashTimer,idleTimer;
    private String timerCount;
    private TimerTask splashTask;
    private String splashImagePath,showSplash;
    ImageView splashImageView;
    LinearLayout splashInnerLayout;
    private String startDate, endDate;
    private long startMillis = 0, endMillis = 0;
    private static final String CURRENT_VERSION = "CURRENT_VERSION";
    private ApiClient apiClient;
    private static final String SERVICE_URL_INSTALL_REPORTING = "https://api.offers.example/app/v3/installReporting?";
    private static final String SERVICE_URL_FETCH_OFFER = "https://api.offers.example/app/v3/fetchOffers?";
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
    private String splashClickLink = "";
    /**
     * These are static, so they outlive this activity and hold the result of the latest offers
     * fetch.
     */
    public static String sOffersSummary = "";
    public static String sOffersStatus = "";
    public static String sOffersMessage = "";
    public static Boolean sIsActive = false;
    boolean clickHandled = false;
    private String lastStatus = "";
    private String udf33Key = "udf33";
    private String udf34Key = "udf34";
    private String udf35key = "udf35";
    private String udf41 = "udf41";
    private String udf42Key = "udf42";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Content is drawn behind a transparent status bar on API 21 and above. Failures are
            // ignored so the splash still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }catch (Exception e){
        }
        setContentView(R.layout.activity_splash);

        apiClient = new ApiClient(this, this);
        // Reset on every launch. parseOffers only appends, so offers from an earlier launch would
        // otherwise remain.
        LaddooApplication.coreDataList = new ArrayList<>();
        getSupportActionBar().hide();
        splashImageView = (ImageView) findViewById(R.id.splashImageView);
        splashInnerLayout = (LinearLayout) findViewById(R.id.splashInnerLayout);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = null;
        try {
            editor = sharedPref.edit();
            // Rewritten on every launch, so it always holds the running app's version.
            editor.putString(CURRENT_VERSION, AppUtils.getAppVersion(this));
            editor.commit();
        }catch (Exception e){
        }

        // Install reporting is sent on every launch until the stored flag reads exactly "true"
        // (written when the server has recorded the install).
        if (!sharedPref.getString("is_install_reporting_hit", "false").equals("true")) {
            try {
                if(apiClient == null){
                    apiClient = new ApiClient(this,this);
                    apiClient.sendRequest(SERVICE_URL_INSTALL_REPORTING, false,
                            buildInstallParams(this), "10005" );
                }else{
                    apiClient.sendRequest(SERVICE_URL_INSTALL_REPORTING, false,
                            buildInstallParams(this), "10005" );
                }

            }catch (Exception e){
            }
        }


        timerCount = sharedPref.getString("PREF_TIMER_COUNT", "");
        splashImagePath = sharedPref.getString("PREF_SPLASH_IMAGE_PATH", "");
        startDate = sharedPref.getString("PREF_START_DATE", "");
        endDate = sharedPref.getString("PREF_END_DATE", "");
        showSplash = sharedPref.getString("PREF_SHOW_SPLASH", "");
        splashClickLink = sharedPref.getString("splash_click_link", "");
        // Click handling is attached only when a link is stored. Its expected form is TYPE|target.
        if(splashClickLink != null && splashClickLink.length() > 0){
            splashImageView.setOnClickListener(SplashActivity.this);
            splashInnerLayout.setOnClickListener(SplashActivity.this);
        }
        // The pattern is day, month, four-digit year, '#', then hour and minute. It is parsed in
        // the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy#HHmm");
        try {
            Date date = simpleDateFormat.parse(startDate);
            startMillis = date.getTime();
            date = simpleDateFormat.parse(endDate);
            endMillis = date.getTime();
        } catch (ParseException | java.text.ParseException e) {
        }

        long millis = System.currentTimeMillis();

        // Any stored value other than "true" or empty skips the splash and opens ActivityMain at
        // once. An empty value counts as "show". onCreate keeps running after finish(), so the
        // offers request below is still sent.
        if (!showSplash.equals("true") && !showSplash.equals("")) {
            startActivity(new Intent(SplashActivity.this, ActivityMain.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (millis >= startMillis && millis <= endMillis) {
            // PREF_TIMER_COUNT is in seconds and capped at 10. For example, "3" gives 3000 ms,
            // "25" gives 10000 ms, and "0" or an empty value gives no delay.
            if(!timerCount.isEmpty() && timerCount != null){
                if(Integer.parseInt(timerCount) > 10){
                    splashDelay = delayUnit * 10;
                }else if (Integer.parseInt(timerCount) == 0){
                    splashDelay = 0;
                }else{
                    splashDelay = Integer.parseInt(timerCount) * 1000;
                }
            }else{
                splashDelay = 0;
            }

            // The image loads asynchronously through the listener, and the redirect timer starts
            // without waiting for it. If setting up the load throws, the bundled logo is used
            // instead.
            if (splashImagePath.length() > 0) {
                try {
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().build();
                    ImageLoader.getInstance().loadImage(splashImagePath, options, new SplashLogoImageListener(this));
                    startSplashTimer();
                } catch (Exception e) {
                    splashImageView.setBackgroundResource(R.drawable.logo_intro);
                    startSplashTimer();
                }
            } else {
                splashImageView.setBackgroundResource(R.drawable.logo_intro);
                startSplashTimer();
            }
        } else {
            splashImageView.setBackgroundResource(R.drawable.logo_intro);
            startSplashTimer();
        }
        // sOffersStatus is set to "pending" only after the request is handed to the client, and
        // onResult replaces it. If sending throws, onCreate returns before the tracking event.
        try {
            if(AppUtils.canFetchOffers()){
                if(apiClient == null){
                    apiClient = new ApiClient(this,this);
                    apiClient.sendRequest(SERVICE_URL_FETCH_OFFER, false,
                            RequestParams.getDeviceParams(this), "10001" );
                    sOffersStatus = "pending";
                }else {
                    apiClient.sendRequest(SERVICE_URL_FETCH_OFFER, false,
                            RequestParams.getDeviceParams(this), "10001");
                    sOffersStatus = "pending";
                }
            }
        }catch (Exception e){
             com.crashlytics.android.Crashlytics.logException(e);
             return;
        }
        try {
            AppUtils.trackEvent(this, "Fetch Offer Service", "Request", "");
        }catch (Exception e){
        }
    }

    /**
     * Builds the install-reporting fields. Location fields fall back to "0" if any lookup throws.
     * "version" is the versionCode, or "Not Found".
     */
    private HashMap<String, String> buildInstallParams(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("udf6",context.getPackageName());
        paramMap.put("deviceId", AppUtils.getDeviceId());
        paramMap.put("emailId", AppUtils.getEmailId(context));
        paramMap.put("handsetMake", Build.MANUFACTURER);
        paramMap.put("handsetModel", Build.MODEL);
        paramMap.put("imei", AppUtils.getImei(context));
        paramMap.put("isMobileApp", "true");
        try {
            paramMap.put("latitude", String.valueOf(AppUtils.getLastLocation(context).getLatitude()));
            paramMap.put("longitude", String.valueOf(AppUtils.getLastLocation(context).getLongitude()));
            paramMap.put("accuracy", String.valueOf(AppUtils.getLocationAccuracy()));
        }catch (Exception e){
            paramMap.put("latitude", "0");
            paramMap.put("longitude", "0");
            paramMap.put("accuracy", "0");
        }
        paramMap.put("mobileAppVersion",AppUtils.getAppVersion(context));
        paramMap.put("mobileOs", "Android" + Build.VERSION.RELEASE);
        paramMap.put("mobileNumber", AppUtils.getMobileNumber(context));
        paramMap.put("mcc", AppUtils.getMcc());
        paramMap.put("mnc", AppUtils.getMnc(context));
        paramMap.put("celld", AppUtils.getCellId(context));
        paramMap.put("udf2", AppUtils.getUdf2(context));
        paramMap.put("udf3", AppUtils.getUdf3());
        paramMap.put("udf4", AppUtils.getUdf4(context));
        // Falls back to LaddooApplication.lastResponse when no parseInstallationID is stored.
        paramMap.put("udf7", PreferenceManager.getDefaultSharedPreferences(this).getString("parseInstallationID", LaddooApplication.lastResponse));
        paramMap.put("packageName", context.getPackageName());
        paramMap.put("appName",context.getString(R.string.app_name));
        paramMap.put("referenceId", PreferenceManager.getDefaultSharedPreferences(context).getString("REFERRAL",""));
        paramMap.put("vm",String.valueOf(sharedPref.getBoolean("ROOTED",false)));

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            paramMap.put("version", String.valueOf(pInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
            paramMap.put("version", "Not Found");
        }

        // Sent as udf13, but read from the preference stored under "udf5".
        paramMap.put("udf13", PreferenceManager.getDefaultSharedPreferences(context).getString("udf5", ""));
        return paramMap;
    }

    /**
     * Both timers are cancelled so the redirect task cannot fire after the user leaves.
     */
    @Override
    public void onBackPressed() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        if (idleTimer!=null)
        {
            idleTimer.cancel();
        }
        this.finish();
    }

    /**
     * Called from SplashRedirectTask once the task has been sent to the back after a handled
     * splash click: the splash is no longer the active screen.
     */
    void onMovedToBackground() {
        sIsActive = false;
    }

    /**
     * Schedules the splash task after the splash delay
     */
    private void startSplashTimer() {
        // A new Timer and task are created on each call. Each path through onCreate that shows the
        // splash calls this once.
        splashTask = new SplashRedirectTask(SplashActivity.this);
        splashTimer = new Timer();
        splashTimer.schedule(splashTask, splashDelay);
    }

    /**
     * Rebuilds sOffersSummary as comma-separated offerIds of offers whose package appears in the
     * installed-packages string, for example "12,34,". This happens whatever the offer type. A
     * malformed entry is skipped and the rest are still read.
     */
    private void parseOffers(JSONObject dataObject) {
        sOffersSummary = "";
        try {
            JSONArray offerArray = null;
            if (dataObject != null)
                offerArray = dataObject.optJSONArray(offersKey);

            if (offerArray != null) {
                JSONObject tempObject;
                CoreDataObject coreDataObject;
                String installedPackageStr = AppUtils.getInstalledPackages(this);

                for (int index = 0; index < offerArray.length(); index++) {
                    try {
                        tempObject = offerArray.getJSONObject(index);
                        coreDataObject = new CoreDataObject();
                        if (tempObject.optString(packageNameKey).length() > 0 && installedPackageStr.contains(tempObject.optString(packageNameKey))) {
                            sOffersSummary = sOffersSummary + tempObject.optString(offerIdKey) + ",";
                        }
                        // APP and OTHERS offers are kept, except an unconsumed ("0") offer with
                        // udf1 "true" whose package is already installed. BANNER offers are always
                        // kept, and every other type is dropped.
                        if (tempObject.optString(offerTypeKey).equals("APP")
                                || tempObject.optString(offerTypeKey).equals("OTHERS")) {
                            if (tempObject.optString(alreadyConsumedKey)
                                    .equalsIgnoreCase("0")) {
                                if (tempObject.optString("udf1").equals("true")) {
                                    if (!AppUtils.isPackageListed(installedPackageStr, tempObject.optString(packageNameKey))) {
                                        addOffer(tempObject, coreDataObject);
                                    }
                                } else {
                                    addOffer(tempObject, coreDataObject);
                                }
                            } else {
                                addOffer(tempObject, coreDataObject);
                            }
                        } else if (tempObject.optString(offerTypeKey).equals("BANNER")) {
                            addOffer(tempObject, coreDataObject);
                        }
                    } catch (JSONException e) {
                        // Left blank
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the offer fields and appends the result to the shared list. Missing keys become empty
     * strings through optString.
     */
    private void addOffer(JSONObject tempObject, CoreDataObject coreDataObject){
        try {
            coreDataObject.setIconUrl(tempObject.optString(iconUrlKey));
            coreDataObject.setStartDate(tempObject.optString(startDateKey));
            coreDataObject.setPackageName(tempObject.optString(packageNameKey));
            coreDataObject.setAlreadyConsumed(tempObject.optString(alreadyConsumedKey));
            coreDataObject.setOfferAction(tempObject.optString(offerActionKey));
            coreDataObject.setEndDate(tempObject.optString(endDateKey));
            coreDataObject.setShortDesc(tempObject.optString(shortDescKey));
            coreDataObject.setRgbCode(tempObject.optString(rgbCodeKey));
            coreDataObject.setOfferCategory(tempObject.optString(offerCategoryKey));
            coreDataObject.setUniqueId(tempObject.optString(uniqueIdKey));
            coreDataObject.setAppName(tempObject.optString(appNameKey));
            coreDataObject.setTimeInSeconds(tempObject.optString(timeInSecondsKey));
            coreDataObject.setOfferPrice(tempObject.optString(offerPriceKey));
            coreDataObject.setPromoImage(tempObject.optString(promoImageKey));
            coreDataObject.setLongDesc(tempObject.optString(longDescKey));
            coreDataObject.setAltText(tempObject.optString(altTextKey));
            coreDataObject.setLinkName(tempObject.optString(linkNameKey));
            coreDataObject.setOfferId(tempObject.optString(offerIdKey));
            coreDataObject.setOfferType(tempObject.optString(offerTypeKey));
            coreDataObject.setUdf2(tempObject.optString(udf2Key));
            coreDataObject.setUdf3(tempObject.optString("udf3"));
            coreDataObject.setUdf4(tempObject.optString(udf4Key));
            coreDataObject.setUdf4Secondary(tempObject.optString("udf4"));
            coreDataObject.setUdf5(tempObject.optString("udf5"));
            coreDataObject.setUdf6(tempObject.optString("udf6"));
            coreDataObject.setUdf7(tempObject.optString("udf7"));

            LaddooApplication.coreDataList.add(coreDataObject);
        }catch (Exception e){
        }
    }

    /**
     * splashClickLink must be "TYPE|target". Without a '|', the index lookup throws, the outer
     * catch absorbs it, and the click does nothing. Unknown types are ignored.
     */
    @Override
    public void onClick(View v) {
        clickHandled = true;
        try{
             String linkType = splashClickLink.split("\\|")[0];
             String linkName = splashClickLink.split("\\|")[1];
             if(linkType.equals("WEBVIEW")){
                  try{
                      Intent webViewIntent = new Intent(SplashActivity.this,OpenURLInWebViewActivity.class);
                      webViewIntent.putExtra("url",linkName);
                      webViewIntent.putExtra("isFromProductDetail",true);
                      startActivity(webViewIntent);
                  }catch (Exception e){
                      com.crashlytics.android.Crashlytics.logException(e);
                  }
             }else if(linkType.equals("WEBBROWSER")){
                      try{
                          // The splash task is sent to the back before the external browser opens.
                          moveTaskToBack(true);
                          Intent webBrowser = new Intent(Intent.ACTION_VIEW,Uri.parse(linkName));
                          startActivity(webBrowser);
                      }catch (Exception e){
                          com.crashlytics.android.Crashlytics.logException(e);
                     }
           }else if(linkType.equals("GOOGLE_PLAY")) {
                 try {
                     Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + linkName));
                     startActivity(playStoreIntent);
                 } catch (ActivityNotFoundException e) {
                     startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + linkName)));
                 }
           }
        }catch (Exception e){

        }

    }

    /**
     * Dispatches on request id: "10001" is the offers fetch, "10005" is install reporting, and
     * "-111" re-broadcasts the current list with status "pending".
     */
    @Override
    public final void onResult(String serverData, String uniqueId) {

        if (uniqueId.equals("10001")){
            try {
                FileOutputStream fos = null;
                try {
                    // The raw response is saved before parsing, even when it is not valid JSON.
                    fos = openFileOutput("OffersNotification.txt", Context.MODE_PRIVATE);
                    fos.write(serverData.getBytes());
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){

                }

            }catch (Exception e){

            }
            JSONObject oJsonObject = null;

            try {
                oJsonObject = new JSONObject(serverData);
                sOffersStatus = oJsonObject.optString("status");
                sOffersMessage = oJsonObject.optString("message");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If the JSON fails to parse, sOffersStatus keeps its previous value, normally
            // "pending", so neither branch runs and nothing is broadcast.
            if (sOffersStatus.equals("ok")) {
                try {
                    // Replaced before parsing so the broadcast carries only this response's
                    // offers.
                    LaddooApplication.coreDataList = new ArrayList<CoreDataObject>();
                    parseOffers(oJsonObject.optJSONObject(payloadKey));
                    try {
                        Intent fetchOfferIntent = new Intent("OFFERS");
                        fetchOfferIntent.putExtra("OFFERS_DATA", LaddooApplication.coreDataList);
                        fetchOfferIntent.putExtra("OFFERS_STATUS", sOffersStatus);
                        fetchOfferIntent.putExtra("OFFERS_MESSAGE", sOffersMessage);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(fetchOfferIntent);
                    } catch (Exception e) {
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                    // "No Offers" marks a successful fetch in which no offered package is
                    // installed.
                    if (sOffersSummary.length() <= 0) {
                        sOffersSummary = "No Offers";
                    }
                }catch (Exception e){

                }
            } else if (sOffersStatus.equals("fail")) {
                try {
                    Intent fetchOfferIntent = new Intent("OFFERS");
                    // On failure the list is not rebuilt, so it holds whatever is already there,
                    // normally the empty list from onCreate.
                    fetchOfferIntent.putExtra("OFFERS_DATA", LaddooApplication.coreDataList);
                    fetchOfferIntent.putExtra("OFFERS_STATUS", sOffersStatus);
                    fetchOfferIntent.putExtra("OFFERS_MESSAGE", sOffersMessage);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(fetchOfferIntent);
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            }

            try {
                AppUtils.trackEvent(this, "Fetch Offer Service", "Response", "");
            }catch (Exception e){
            }

        }else if(uniqueId.equalsIgnoreCase("10005")){

            JSONObject object = null;
            JSONObject tabObject = null;
            String[] welcomeData = null;
            try{
                object = new JSONObject(serverData);
                // A non-ok status stores nothing from this response.
                if(!object.optString("status").equals("ok")){
                    return;
                }else{
                    try{
                        tabObject = object.getJSONObject("payload");
                        String taborder = tabObject.optString(udf33Key);
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("TABORDER",taborder);
                        editor.putBoolean("isShowInAppNotification",tabObject.optBoolean(udf34Key));
                        editor.putString("is_install_reporting_hit", "true");
                        editor.commit();
                        try{
                            // The second '|' field becomes welcomeNote. With fewer than two fields
                            // the lookup throws and the method returns, so udf41 and udf42 are not
                            // stored.
                            welcomeData = tabObject.optString(udf35key).split("\\|");
                        }catch(Exception e){

                        }
                        if(welcomeData == null){
                            return;
                        }else{
                            SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            // A stored false is left as false. The flag is written true only when
                            // it is already true or absent.
                            if(sharedPreferences1.getBoolean("welcomeFlag", true)){
                                editor1.putBoolean("welcomeFlag", true);
                            }
                            editor1.putString("welcomeNote",welcomeData[1]);
                            editor1.commit();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            try{
                // Stored as false when udf41 is missing.
                Boolean isEnabled = tabObject.optBoolean(udf41);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isShowLocalOffers", isEnabled).commit();
            }catch (Exception e){

            }
            try{
                // LOCAL_OFFERS is true only when the server revision exceeds the stored one, which
                // defaults to 1; the new revision is then stored. For example, stored 1 and server
                // 2 gives true and stores 2. A missing value reads as 0, which gives false.
                int revisionCode = tabObject.optInt(udf42Key);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                int localRevisionCode = PreferenceManager.getDefaultSharedPreferences(this).getInt("revision_code", 1);
                if(revisionCode > localRevisionCode){
                    editor.putInt("revision_code",revisionCode);
                    editor.putBoolean("LOCAL_OFFERS",true);
                    editor.commit();
                }else{
                    editor.putBoolean("LOCAL_OFFERS",false);
                    editor.commit();
                }
            }catch (Exception e){

            }
        }else if (uniqueId.equalsIgnoreCase("-111")){
            try {
                Intent fetchOfferIntent = new Intent("OFFERS");
                fetchOfferIntent.putExtra("OFFERS_DATA", LaddooApplication.coreDataList);
                fetchOfferIntent.putExtra("OFFERS_STATUS", "pending");
                fetchOfferIntent.putExtra("OFFERS_MESSAGE", sOffersMessage);
                LocalBroadcastManager.getInstance(this).sendBroadcast(fetchOfferIntent);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }

    }


}
