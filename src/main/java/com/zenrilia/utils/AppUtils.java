package com.zenrilia.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelia.dataobjects.DealDataObject;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.fenbelia.dataobjects.DrawerItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.plus.PlusShare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.ActivityTransactionMessage;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.broadcastreceiver.ServiceStarter;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.deals.DealDataObjectRecharge;
import com.zenrilia.deals.DealsActivityRecharge;
import com.zenrilia.services.InAppLocalNotificationService;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.freeb.app.R;

/**
 * Shared helpers of the app: device identity and the parameters every request carries, the
 * request checksum, URLs of the app server's pages, messages and dialogs, sharing, analytics,
 * notifications and alarms. Static, except the recharge-result handlers, which the recharge
 * screens call on an instance.
 */
public class AppUtils {

    /** Host and path of the app server's pages and calls. */
    static final String SERVER_BASE_URL = "https://api.rewards.example/app/V3/";

    public static final String facebookWebUrl = "https://www.facebook.com/freebapp";
    public static final String facebookAppUrl = "fb://facewebmodal/f?href=" + facebookWebUrl;

    /** Built by displayInAppNotification and BigPictureNotificationListener for the image notification. */
    public static NotificationCompat.Builder notificationBuilder;
    /** What the in-app notification opens when tapped. */
    public static PendingIntent pendingIntent;

    private static Context appContext;
    private static double lastAccuracy;
    private static boolean advertisingIdRequested;

    public AppUtils() {
    }

    // ---- context ------------------------------------------------------------------------------

    /**
     * Called as a screen, receiver or service starts: keeps the application context for the
     * helpers that take none, and asks once per run for the advertising id (read by getUdf4).
     */
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!advertisingIdRequested) {
            advertisingIdRequested = true;
            try {
                new AdvertisingIdTask(appContext).execute();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    static Context context() {
        try {
            return LaddooApplication.getAppContext();
        } catch (Exception ignored) {
            return appContext;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    // ---- device identity ----------------------------------------------------------------------

    public static String getDeviceId() {
        return getDeviceId(context());
    }

    /** The device's Android id; a generated id kept in the preferences where it has none. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (id == null || id.length() == 0) {
            SharedPreferences preferences = prefs(context);
            id = preferences.getString("generated_device_id", "");
            if (id.length() == 0) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                preferences.edit().putString("generated_device_id", id).commit();
            }
        }
        return id;
    }

    /** The registered mobile number, which identifies the user to the server. */
    public static String getUserId() {
        Context context = context();
        return context == null ? "" : getRegisteredMobileNumber(context);
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        return getImei(context());
    }

    /** The phone's IMEI where the platform still gives it, else the device id. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        String imei = null;
        try {
            imei = telephony(context).getDeviceId();
        } catch (Exception ignored) {
        }
        return imei == null || imei.length() == 0 ? getDeviceId(context) : imei;
    }

    public static String getImsi() {
        try {
            return value(telephony(context()).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /** The first Google account on the device, else "". */
    public static String getEmailId(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            if (accounts.length > 0) {
                return accounts[0].name;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The SIM's own number, else the number registered in the app. */
    public static String getMobileNumber(Context context) {
        String number = null;
        try {
            number = telephony(context).getLine1Number();
        } catch (Exception ignored) {
        }
        if (number == null || number.length() == 0) {
            return getRegisteredMobileNumber(context);
        }
        number = number.replace("+91", "").replace(" ", "").replace("-", "");
        return number.length() > 10 ? number.substring(number.length() - 10) : number;
    }

    /** The number verified by OTP. */
    public static String getRegisteredMobileNumber(Context context) {
        SharedPreferences preferences = prefs(context);
        String number = preferences.getString("mobile_number_otp", "");
        return number.length() > 0 ? number : preferences.getString("authenticated_phone_number", "");
    }

    public static String getAppVersion(Context context) {
        try {
            return value(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    private static String networkOperator(Context context) {
        try {
            return value(telephony(context).getNetworkOperator());
        } catch (Exception e) {
            return "";
        }
    }

    /** Mobile country code of the network, the first three digits of its operator code. */
    public static String getMcc() {
        String operator = networkOperator(context());
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** Mobile network code, the digits after the country code. */
    public static String getMnc(Context context) {
        String operator = networkOperator(context);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    @SuppressWarnings("deprecation")
    public static String getCellId(Context context) {
        try {
            GsmCellLocation location = (GsmCellLocation) telephony(context).getCellLocation();
            return location == null ? "" : String.valueOf(location.getCid());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperatorName() {
        try {
            return value(telephony(context()).getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The most recent location any provider knows, or null; its accuracy is kept for
     * getLocationAccuracy.
     */
    public static Location getLastLocation(Context context) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (Exception ignored) {
        }
        lastAccuracy = best == null ? 0 : best.getAccuracy();
        return best;
    }

    /** Accuracy in metres of the location last read. */
    public static double getLocationAccuracy() {
        return lastAccuracy;
    }

    /** udf1: the kind of connection the request goes out on (WIFI, MOBILE...). */
    public static String getUdf1(Context context) {
        try {
            NetworkInfo info = NetworkUtils2.activeNetwork(context);
            return info == null ? "" : value(info.getTypeName());
        } catch (Exception e) {
            return "";
        }
    }

    /** udf2: the SIM's operator. */
    public static String getUdf2() {
        return getUdf2(context());
    }

    public static String getUdf2(Context context) {
        try {
            return value(telephony(context).getSimOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /** udf3: the device's language. */
    public static String getUdf3() {
        return Locale.getDefault().getLanguage();
    }

    /** udf4: the advertising id, once AdvertisingIdTask has stored it. */
    public static String getUdf4(Context context) {
        return prefs(context).getString("udf5", "");
    }

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/app/Superuser.apk", "/system/xbin/su", "/system/bin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // ---- checks -------------------------------------------------------------------------------

    /** True when a network is connected (the context is the one kept by initialize). */
    public static boolean isNetworkAvailable() {
        Context context = context();
        return context != null && NetworkUtils2.isNetworkAvailable(context);
    }

    /** True when the splash may ask for offers: a registered user with a connection. */
    public static boolean canFetchOffers() {
        Context context = context();
        return context != null && prefs(context).getBoolean("isAuthenticated", false) && isNetworkAvailable();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Package names of the installed apps, comma separated. */
    public static String getInstalledPackages(Activity activity) {
        List<String> names = new ArrayList<String>();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return TextUtils.join(",", names);
    }

    /** Whether the list from getInstalledPackages names this package whole, not as the start of a longer name. */
    public static boolean isPackageListed(String packageNames, String packageName) {
        return ("," + packageNames + ",").contains("," + packageName + ",");
    }

    // ---- request helpers ----------------------------------------------------------------------

    /**
     * The request checksum "cs": SHA-256 in hex of the three values joined by "|", e.g. of
     * registered number, recharged number and amount.
     */
    public static String generateChecksum(String first, String second, String third) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((value(first) + "|" + value(second) + "|" + value(third)).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Second value of the wallet top-up checksum. */
    public static String getChecksumKey(Context context) {
        return getDeviceId(context);
    }

    /** The server token as kept in the "token" preference. */
    public static String encodeToken(String token) {
        try {
            return Base64.encodeToString(value(token).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The server token back from the "token" preference; "" when it holds none. */
    public static String decodeToken(String stored) {
        try {
            return new String(Base64.decode(value(stored), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(value(s), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * URL of an app-server page or call: action is e.g. "fetchTranxHistoryPage?"; the user's
     * identity follows as the query, so callers can append "&key=value". An empty action gives
     * the server's base URL. The freeb.api.url setting applies, as to the app's requests.
     */
    public static String buildUrl(Context context, String action) {
        if (isNullOrEmpty(action)) {
            return SERVER_BASE_URL;
        }
        StringBuilder url = new StringBuilder(SERVER_BASE_URL).append(action);
        if (!action.endsWith("?") && !action.endsWith("&")) {
            url.append(action.contains("?") ? "&" : "?");
        }
        url.append("deviceId=").append(urlEncode(getDeviceId(context)))
                .append("&imei=").append(urlEncode(getImei(context)))
                .append("&mobileNumber=").append(urlEncode(getRegisteredMobileNumber(context)))
                .append("&mobileAppVersion=").append(urlEncode(getAppVersion(context)))
                .append("&tokenId=").append(urlEncode(prefs(context).getString(AppConstants.tokenKey, "")));
        return ApiClient.resolveUrl(url.toString());
    }

    /** Headers the app server expects with its pages: the same as its API requests carry. */
    public static Map<String, String> getRequestHeaders(Context context) {
        return new CachingRequest(context, 0, "", null, null).getHeaders();
    }

    /** Device parameters every request carries. */
    public static HashMap<String, String> getCommonParams(Context context) {
        return RequestParams.getDeviceParams(context);
    }

    /** Picked deals as the server's dealsList: "[dealId-quantity-title,...]". */
    public static String dealsToJson(ArrayList<DealDataObject> deals) {
        List<String> items = new ArrayList<String>();
        for (DealDataObject deal : deals) {
            items.add(deal.getDealName() + "-" + Math.max(1, deal.getQuantity()) + "-" + deal.getTitle());
        }
        return "[" + TextUtils.join(",", items) + "]";
    }

    /** Deals picked with a recharge, as dealsList (the deal id is held in terms). */
    public static String serializeDeals(ArrayList<DealDataObjectRecharge> deals) {
        List<String> items = new ArrayList<String>();
        for (DealDataObjectRecharge deal : deals) {
            items.add(deal.getTerms() + "-1-" + deal.getName());
        }
        return "[" + TextUtils.join(",", items) + "]";
    }

    /** A reference for an offer action reported to the server. */
    public static String generateReferenceId() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Part of the per-app referral codes: this version without its dots. */
    public static String getReferralSuffix() {
        Context context = context();
        return context == null ? "" : getAppVersion(context).replace(".", "");
    }

    // ---- analytics ----------------------------------------------------------------------------

    public static void trackEvent(Context context, String category, String action, String label) {
        try {
            EasyTracker.getInstance(context).send(MapBuilder.createEvent(category, action, label, null).build());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public static void trackScreen(Context context, String screenName) {
        try {
            EasyTracker tracker = EasyTracker.getInstance(context);
            tracker.set("&cd", screenName);
            tracker.send(MapBuilder.createAppView().build());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    // ---- messages -----------------------------------------------------------------------------

    /** An alert with the message and OK; a toast where there is no screen to hold it. */
    public static void showAlertMessage(Context context, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showToast(context, message);
            return;
        }
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("OK", new DismissDialogListener()).setCancelable(true).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** An offer's information dialog: "title|message" or a message, either may be HTML. */
    public static void showInfoDialog(Activity activity, String data) {
        String text = value(data);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int bar = text.indexOf('|');
        if (bar >= 0) {
            builder.setTitle(Html.fromHtml(text.substring(0, bar)));
            text = text.substring(bar + 1);
        }
        builder.setMessage(Html.fromHtml(text)).setPositiveButton("OK", new NoOpClickListener2()).show();
    }

    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * The rating prompt: three stars or fewer open the feedback page, more the store listing;
     * "Later" counts the postponements (RATEUS), "Never" stops the prompt.
     */
    public static void showRatingDialog(final Context context) {
        final SharedPreferences preferences = prefs(context);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.main_rating_dialog);
        ((TextView) dialog.findViewById(R.id.ratingtext)).setText("We hope you enjoyed "
                + context.getString(R.string.app_name) + ", please take a moment to rate us!");
        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBarListener(ratingBar));
        ((Button) dialog.findViewById(R.id.cancelButton)).setOnClickListener(new RateUsClickListener(dialog, preferences));
        ((Button) dialog.findViewById(R.id.neverButton)).setOnClickListener(new RatingDismissListener(preferences, dialog));
        ((Button) dialog.findViewById(R.id.rateusButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBar.getRating() == 0) {
                    showToast(context, context.getString(R.string.rate_validation));
                    return;
                }
                preferences.edit().putBoolean("shouldAskToRateUs", true).commit();
                dialog.cancel();
                if (ratingBar.getRating() <= 3) {
                    context.startActivity(new Intent(context, OpenURLInWebViewActivity.class)
                            .putExtra("historyIntentTag", "Feedback")
                            .putExtra("url", buildUrl(context, "feedback?"))
                            .putExtra("isFromProductDetail", true));
                } else if (context instanceof Activity) {
                    openRatingPage((Activity) context);
                }
            }
        });
        dialog.show();
    }

    // ---- sharing and store --------------------------------------------------------------------

    /** The app's store listing, in the store app where there is one. */
    public static void openRatingPage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Shares the text in the Facebook app, or through Facebook's web sharer. */
    public static void shareOnFacebook(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(share, 0)) {
            if (info.activityInfo.packageName.startsWith("com.facebook.katana")) {
                share.setPackage(info.activityInfo.packageName);
                activity.startActivity(share);
                return;
            }
        }
        // The web sharer takes a link: the first one in the text, or the text when it holds none.
        Matcher link = Pattern.compile("https?://\\S+").matcher(text);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + urlEncode(link.find() ? link.group() : text))));
    }

    /** Opens a Facebook page in the Facebook app, or on the web. */
    public static void likeFacebookPage(Activity activity, String pageId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId)));
        }
    }

    /** Shares a referral link through the apps the user picks. */
    public void shareReferralLink(Activity activity, String link) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.main_share_title)));
    }

    /** Shares the app's store link through the apps the user picks. */
    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.main_share_text) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.main_share_title))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** An e-mail to the app's team, with the app and version in the subject. */
    public static void contactUs(Context context) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + getAppVersion(context)
                        + " - " + getRegisteredMobileNumber(context));
        context.startActivity(Intent.createChooser(mail, "Contact us").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The offer detail screens' share buttons: Facebook, Twitter and Google+, with the offer's
    // share text, or its name, amount and the app's store link.

    public static void performDownload(Activity offerDetail) {
        shareOffer(offerDetail, 0);
    }

    public static void performFirstAction(Activity offerDetail) {
        shareOffer(offerDetail, 1);
    }

    public static void performSecondAction(Activity offerDetail) {
        shareOffer(offerDetail, 2);
    }

    public static void handleShareAction(Activity shareAppsDetail) {
        shareOffer(shareAppsDetail, 0);
    }

    public static void handleOpenAction(Activity shareAppsDetail) {
        shareOffer(shareAppsDetail, 1);
    }

    public static void handleNotifyAction(Activity shareAppsDetail) {
        shareOffer(shareAppsDetail, 2);
    }

    private static void shareOffer(Activity activity, int channel) {
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        CoreDataObject offer = activity.getIntent().getParcelableExtra("offer_key");
        String text = activity.getString(R.string.main_share_text) + " " + storeUrl;
        if (offer != null) {
            text = offer.getShareText().length() > 0 ? offer.getShareText().split("\\|")[0]
                    : offer.getAppName() + ": Rs " + offer.getAmount() + ". " + text;
        }
        if (channel == 0) {
            shareOnFacebook(activity, text);
        } else if (channel == 1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(text))));
        } else {
            activity.startActivity(new PlusShare.Builder(activity).setType("text/plain").setText(text)
                    .setContentUrl(Uri.parse(storeUrl)).getIntent());
        }
    }

    /**
     * A contact picked for the number field: its number, without spaces and dashes and cut to
     * the last ten digits; a contact with several numbers lets the user choose.
     */
    public static void handleActivityResult(EditText numberField, Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || numberField == null) {
            return;
        }
        List<String> numbers = new ArrayList<String>();
        Cursor cursor = null;
        try {
            String contactId = data.getData().getLastPathSegment();
            cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            while (cursor != null && cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        CharSequence[] items = numbers.toArray(new CharSequence[numbers.size()]);
        if (items.length == 1) {
            new PhoneNumberChoiceListener(items, numberField).onClick(null, 0);
        } else if (items.length > 1) {
            new AlertDialog.Builder(activity).setTitle("Choose a number")
                    .setItems(items, new PhoneNumberChoiceListener(items, numberField)).show();
        }
    }

    /**
     * Fetches the wallet balance again for the main screen (its drawer's Refresh), which keeps the
     * reply and shows it in its toolbar at once.
     */
    public static void refreshData(Context context) {
        new ApiClient((ActivityMain) context, context).sendRequest(SERVER_BASE_URL + "getBalance?", false,
                RequestParams.getDeviceParams(context), "10002");
    }

    // ---- recharge results ---------------------------------------------------------------------

    /**
     * The reply to a recharge sent from the deals screen: "OpenWebView" opens the payment page
     * (message is its URL) in the app, "OpenWebBrowser" in the browser; status "ok" opens the
     * transaction summary; anything else shows the server's message, whose OK closes the screen.
     */
    public static void handleRechargeResponse(String reply, Activity activity, String amount,
                                              DealRechargeDataObject recharge, String fromDeals) {
        JSONObject json;
        try {
            json = new JSONObject(reply);
        } catch (Exception e) {
            json = new JSONObject();
        }
        String status = json.optString("status");
        String message = json.optString("message");
        String errorCode = json.optString("errorcode");
        if (!isNullOrEmpty(message) && errorCode.equals("OpenWebView")) {
            activity.startActivity(new Intent(activity, OpenURLInWebViewActivity.class)
                    .putExtra("url", message)
                    .putExtra("TYPE", "RECHARGE")
                    .putExtra("historyIntentTag", "rechargeTranxHistory?")
                    .putExtra("isFromProductDetail", Boolean.parseBoolean(fromDeals))
                    .putExtra("rechargeDetails", recharge));
            activity.finish();
        } else if (!isNullOrEmpty(message) && errorCode.equals("OpenWebBrowser")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
        } else if (status.equalsIgnoreCase("ok")) {
            activity.startActivity(new Intent(activity, ActivityTransactionMessage.class)
                    .putExtra("jsonResponse", reply)
                    .putExtra("rechargeDetails", recharge)
                    .putExtra("flagFav", recharge != null)
                    .putExtra("historyIntentTag", "rechargeTranxHistory?")
                    .putExtra(ActivityTransactionMessage.paidAmountKey, amount)
                    .putExtra(ActivityTransactionMessage.transactionIdKey, json.optString("transactionId"))
                    .putExtra(ActivityTransactionMessage.messageKey, message)
                    .putExtra(ActivityTransactionMessage.message1Key, json.optString("message1"))
                    .putExtra(ActivityTransactionMessage.message2Key, json.optString("message2"))
                    .putExtra(ActivityTransactionMessage.rechargeStateKey, json.optString("rechargeState", status)));
            activity.finish();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(isNullOrEmpty(message) ? "Something went wrong, please try again!" : message)
                    .setPositiveButton("OK", new FinishActivityListener(activity)).setCancelable(false).show();
        }
    }

    /**
     * The recharge-init reply "fail" with DO001: no deals come with this recharge. Shows the
     * server's message and, on Proceed, goes on to the deals screen, where the recharge is paid
     * without deals.
     */
    public void showPaymentDialog(final Context context, final boolean landline, final DealRechargeDataObject recharge) {
        String message = "";
        try {
            message = new JSONObject(recharge.getDealsJson()).optString("message");
        } catch (Exception ignored) {
        }
        if (isNullOrEmpty(message)) {
            message = "No deals are available with this recharge right now.";
        }
        new AlertDialog.Builder(context)
                .setMessage(message + "\nProceed to pay Rs " + recharge.getAmount() + "?")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.startActivity(new Intent(context, DealsActivityRecharge.class)
                                .putExtra("PARCELABLE_OBJECT_TAG", recharge)
                                .putExtra("paymentModeLandline", landline)
                                .putExtra("rechargeSource", ""));
                    }
                })
                .setNegativeButton("Cancel", new DismissDialogListener()).show();
    }

    // ---- background work ----------------------------------------------------------------------

    /** At boot: the context for the helpers. */
    public static void initializeOnStart(Context context) {
        initialize(context);
    }

    /** At boot: alarms don't survive it, so the local in-app notifications still ahead are armed again. */
    public static void restoreOnStart(Context context) {
        AppDatabase database = new AppDatabase(context);
        try {
            for (DrawerItem item : database.getAllLocalInAppNotifications()) {
                try {
                    if (Long.parseLong(item.getTime()) > System.currentTimeMillis()) {
                        scheduleInAppNotification(context, item.getId(), item.getTime());
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        } finally {
            database.close();
        }
    }

    /** At boot: the periodic run of the start-up work (ServiceStarter). */
    public static void scheduleOnStart(Context context) {
        scheduleExecution(context, true, prefs(context).getLong("first_execution_time", AlarmManager.INTERVAL_HOUR * 6));
    }

    /** Before the cached offers are read outside a screen (e.g. in a receiver). */
    public static void prepareOffers(Context context) {
        initialize(context);
    }

    /**
     * Runs ServiceStarter (services, alarms of pending service URLs) after intervalMillis, and
     * again every intervalMillis when repeating.
     */
    public static void scheduleExecution(Context context, boolean repeating, long intervalMillis) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, new Intent(context, ServiceStarter.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long first = System.currentTimeMillis() + intervalMillis;
        if (repeating) {
            alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, first, intervalMillis, operation);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, first, operation);
        }
    }

    /** Shows the stored in-app notification with this id at timeMillis (epoch ms). */
    public static void scheduleInAppNotification(Context context, String notificationId, String timeMillis) {
        Intent show = new Intent(context, InAppLocalNotificationService.class).putExtra("notificationId", notificationId);
        PendingIntent operation = PendingIntent.getService(context, value(notificationId).hashCode(), show,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, Long.parseLong(timeMillis.trim()), operation);
    }

    /**
     * Posts an in-app notification that opens the main screen with the same extras and CLEAR_TOP a
     * push carries; with an image URL the picture is loaded first (BigPictureNotificationListener).
     */
    public static void displayInAppNotification(Context context, String message, String title, String longDescription,
                                                String type, String landingPage, String time, String notificationId,
                                                String imageUrl, String url, String packageName, String soundType,
                                                String offerId) {
        Intent open = new Intent(context, ActivityMain.class)
                .putExtra("notification_message", message)
                .putExtra("html_message", longDescription)
                .putExtra("screen_name", landingPage)
                .putExtra("type", type)
                .putExtra("notification", true)
                .putExtra("url", url)
                .putExtra("package_name", packageName)
                .putExtra("serial_id", notificationId)
                .putExtra("notificationTime", time)
                .putExtra("offerId", offerId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pendingIntent = PendingIntent.getActivity(context, value(notificationId).hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (!isNullOrEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, new BigPictureNotificationListener(context, title, message, soundType));
            return;
        }
        notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.notification_icon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(isNullOrEmpty(longDescription)
                        ? message : Html.fromHtml(longDescription)))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if ("0".equals(soundType)) {
            notificationBuilder.setSound(null);
        } else {
            notificationBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId(soundType)));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(value(notificationId).hashCode(), notificationBuilder.build());
    }

    /** Sound option "1"..."4" of a notification; any other plays the first. */
    private static int soundId(String soundType) {
        if ("2".equals(soundType)) {
            return R.raw.notification_sound_two;
        } else if ("3".equals(soundType)) {
            return R.raw.notification_sound_three;
        } else if ("4".equals(soundType)) {
            return R.raw.notification_sound_four;
        }
        return R.raw.notification_sound_one;
    }
}
