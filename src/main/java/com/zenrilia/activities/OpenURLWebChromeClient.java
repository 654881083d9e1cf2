/*
 * Watches the page in OpenURLInWebViewActivity: load progress drives the window progress bar, and
 * each page title is read as a JSON result. A title with status ok opens a transaction result
 * screen, passing the JSON fields and the activity's rechargeDetails, and then finishes this
 * activity. Any other status shows the message in an alert whose OK button also finishes the
 * activity. Titles that are not JSON, or that lack status or message, are ignored, so ordinary
 * pages load unaffected.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenURLWebChromeClient extends WebChromeClient {

    final OpenURLInWebViewActivity activity;

    OpenURLWebChromeClient(final OpenURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {

        // WebView progress of 0 to 100 is scaled to the window's 0 to 10000 range.
        activity.setProgress(progress * 100);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        try {
            JSONObject resultJson = new JSONObject(title);
            // getString requires both status and message. For example,
            // {"status":"ok","message":"done"} passes, but a title missing either key throws and
            // is skipped, even though message is used only on failure.
            String statusMessage = resultJson.getString("status");
            String message = resultJson.getString("message");
            if(statusMessage.equals("ok")) {
                // The walletRecharge? history tag, compared without regard to case, picks
                // ActivityTransactionStatusDeals. Every other tag goes to
                // ActivityTransactionMessage.
                if (activity.historyTag.equalsIgnoreCase("walletRecharge?")){
                    Intent i = new Intent(activity.getApplicationContext(),
                            ActivityTransactionStatusDeals.class);
                    i.putExtra("jsonResponse",
                            title);
                    // optString returns an empty string for a missing key, so absent fields arrive
                    // as empty extras instead of failing.
                    i.putExtra(
                            ActivityTransactionStatusDeals.paidAmountKey,
                            resultJson
                                    .optString("paidAmount"));
                    i.putExtra(ActivityTransactionStatusDeals.transactionIdKey,
                            resultJson.optString("transactionId"));

                    // The rechargeDetails parcel from the opening intent is passed on, and flagFav
                    // is set only when that parcel exists.
                    i.putExtra(
                            "rechargeDetails", (Parcelable) activity.getIntent()
                                    .getParcelableExtra(
                                            "rechargeDetails"));
                    if(activity.getIntent()
                            .getParcelableExtra(
                                    "rechargeDetails") != null){
                        i.putExtra("flagFav", true);
                    }
                    i.putExtra(ActivityTransactionStatusDeals.messageKey,
                            resultJson.optString("message"));
                    i.putExtra(ActivityTransactionStatusDeals.message1Key,
                            resultJson.optString("message1"));
                    i.putExtra(ActivityTransactionStatusDeals.message2Key,
                            resultJson.optString("message2"));
                    i.putExtra(ActivityTransactionStatusDeals.rechargeStateKey,
                            resultJson
                                    .optString("rechargeState"));
                    // Finishing after starting the result screen removes the payment page from the
                    // back stack.
                    activity.startActivity(i);
                    activity.finish();
                }else{
                    Intent i = new Intent(activity.getApplicationContext(),
                            ActivityTransactionMessage.class);
                    i.putExtra("jsonResponse",
                            title);
                    i.putExtra(
                            ActivityTransactionMessage.paidAmountKey,
                            resultJson
                                    .optString("paidAmount"));
                    i.putExtra(ActivityTransactionMessage.transactionIdKey,
                            resultJson.optString("transactionId"));

                    i.putExtra(
                            "rechargeDetails", (Parcelable) activity.getIntent()
                                    .getParcelableExtra(
                                            "rechargeDetails"));
                    if(activity.getIntent()
                            .getParcelableExtra(
                                    "rechargeDetails") != null){
                        i.putExtra("flagFav", true);
                    }
                    // This screen's keys take fields one step later than the branch above:
                    // messageKey gets message1, message1Key gets message2 and message2Key gets
                    // message3. The top-level message reaches it only inside jsonResponse.
                    i.putExtra(ActivityTransactionMessage.messageKey,
                            resultJson.optString("message1"));
                    i.putExtra(ActivityTransactionMessage.message1Key,
                            resultJson.optString("message2"));
                    i.putExtra(ActivityTransactionMessage.message2Key,
                            resultJson.optString("message3"));
                    i.putExtra(ActivityTransactionMessage.rechargeStateKey,
                            resultJson
                                    .optString("rechargeState"));
                    activity.startActivity(i);
                    activity.finish();
                }
            }else {
                // For a non-ok status the server message is shown. The dialog is cancelable, and
                // only its OK button finishes the activity.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                alertDialog.setMessage(message);

                alertDialog.setPositiveButton("OK",
                        new OpenURLDialogOkListener(this)
                );

                alertDialog.setCancelable(true);
                alertDialog.create();
                alertDialog.show();
            }

        }catch (JSONException e){

        }catch (Exception e){

        }
    }

}
