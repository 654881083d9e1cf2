/*
 * Application subclass that sets up process-wide services at startup. In onCreate it records a
 * rooted-device flag in the default SharedPreferences, initialises the Universal Image Loader,
 * starts Crashlytics through Fabric and stores the HTTP user agent. It also holds static state
 * shared across the app, such as selected values, phone number, operator, a core data list and an
 * active flag. It lazily owns one Volley RequestQueue that requests are added to. The static
 * instance is set either by onCreate or by getInstance, and getAppContext depends on it being set
 * first.
 */
package com.zenrilia.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import io.fabric.sdk.android.Fabric;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AppUtils;

import java.util.ArrayList;

/**
 * Custom Application class which extends {@link android.app.Application}. Use
 * this as an entry point to a application.
 *
 */
public class LaddooApplication extends Application {
    static public String lastResponse;

    /**
     * Canonical name of android.app.Application itself, not of this subclass.
     */
    private static final String applicationClassName = Application.class.getCanonicalName();// android.app.Application

    /**
     * Starts false; activate and deactivate are the only writers in this class.
     */
    private static boolean isActive;

    public static String selectedValue = "";
    public static String phoneNumber = "";
    public static String selectedOperator = "";

    /**
     * Not reassigned in this class, so callers share and change this one list.
     */
    public static ArrayList<CoreDataObject> coreDataList = new ArrayList<CoreDataObject>();

    public static boolean rooted = false;
    public static String deviceInfo = "";
    /**
     * Assigned in onCreate from the default shared preferences.
     */
    SharedPreferences preferences;
    public static String operatorName = "";

    public static void activate() {
        isActive = true;
    }

    public static void deactivate() {
        isActive = false;
    }

    /**
     * Used when Android creates the application; the object serves as its own context, and the
     * request queue stays null until first needed.
     */
    public LaddooApplication() {
        context = this;
    }

    /**
     * Wraps a given context and builds the Volley queue at once from that context's application
     * context.
     */
    public LaddooApplication(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();
    }

    private static LaddooApplication instance;
    private final Context context;

    /**
     * Reads the static instance, so calling this before onCreate or getInstance has set it throws
     * a NullPointerException.
     */
    public static Context getAppContext() {
        return LaddooApplication.instance.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one object; later calls ignore their
     * context and return the existing instance, including one stored by onCreate.
     */
    public static synchronized LaddooApplication getInstance(Context context) {
        if (instance == null) {
            instance = new LaddooApplication(context);
        }
        return instance;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A false ROOTED value is written first, so the key exists even if the root check
            // further down throws.
            boolean rt = false;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ROOTED", rt);
            // commit writes synchronously, so the value is stored before startup continues.
            editor.commit();
        } catch (Exception e) {
        }
        try {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
        }
        // Not inside a try block, so a failure starting Crashlytics propagates out of onCreate.
        Fabric.with(this, new Crashlytics());
        try {
            // The real check replaces the earlier false; if isDeviceRooted throws, the stored
            // false remains.
            boolean rt = AppUtils.isDeviceRooted();
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ROOTED", rt);
            editor.commit();
        } catch (Exception e) {
        }

        // From here on, getAppContext resolves through this Android-created object.
        instance = this;
        ApplicationInfo appInfo = getApplicationInfo();

        String packageName = getPackageName();
        new StringBuilder("    Package name: ").append(packageName);

        String processName = appInfo.processName;
        int pid = android.os.Process.myPid();
        new StringBuilder("    Process name: ").append(processName)
                .append(" (PID: ").append(pid).append(")");

        String packageCodePath = getPackageCodePath();
        new StringBuilder("    Package code path: ").append(packageCodePath);

        String dataDir = appInfo.dataDir;
        new StringBuilder("    Private data directory: ").append(dataDir);

        String sourceDir = appInfo.sourceDir;
        new StringBuilder("    Source directory: ").append(sourceDir);

        int targetSdk = appInfo.targetSdkVersion;
        new StringBuilder("    Target SDK version: ").append(targetSdk);

        String manufacturerName = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;

        Runtime runtime = Runtime.getRuntime();
        new StringBuilder("    Max memory:   ").append(runtime.maxMemory());
        new StringBuilder("    Free memory:  ").append(runtime.freeMemory());
        new StringBuilder("    Total memory: ").append(runtime.totalMemory());

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        new StringBuilder("    Memory class:       ").append(memClass);

        try {
            // Saves the system http.agent property under the key userAgent on every start.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                    .putString("userAgent", System.getProperty("http.agent")).commit();
        } catch (Exception e) {
        }
    }

    /**
     * Global request queue for Volley
     */
    private RequestQueue requestQueue;

    /**
     * Creates the queue on first use and returns the same queue on later calls.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            requestQueue = Volley
                    .newRequestQueue(context.getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * Goes through getRequestQueue, so the first request also creates the queue.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        } catch (Exception e) {
        }
    }
}
