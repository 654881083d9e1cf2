/*
 * Shows the result of a recharge: onCreate reads a JSON server response and a parcelable
 * DealRechargeDataObject from the launching Intent, then fills in the status, amount, transaction
 * id, operator icon, auto-debit card and a list of purchased deals. Intent extras keyed by the
 * public static names override several values parsed from the JSON, so what the screen shows
 * follows the caller's extras. The recharged number is stored in AppDatabase as a recharge
 * suggestion when the screen opens, and stored again with a user-chosen name when Save is tapped.
 * Almost every step has its own try block, so a failure skips the rest of that block while later
 * blocks still run.
 */
package com.zenrilia.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealRechargeDataObject;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTransactionMessage extends BaseActivity implements View.OnClickListener {

    /**
     * Extra names the caller uses; onCreate reads the state, amount, id and message lines under
     * these keys, and they take precedence over the same fields parsed from the JSON response.
     */
    public static String paidAmountKey = "paidAmount";
    public static String transactionIdKey = "transactionId";
    public static String messageKey = "message";
    public static String message1Key = "message1";
    public static String message2Key = "message2";
    public static String rechargeStateKey = "rechargeState";
    /**
     * Parsed copy of jsonResponse; it stays null if parsing fails, and then loadDeals throws on
     * first access and its catch leaves the deal section hidden.
     */
    private JSONObject responseObject;
    private Toolbar toolbar;
    private ImageView statusImage;
    private TextView statusText;
    private TextView amountView;
    private TextView mobileNumberView;
    private TextView orderIdView;
    private TextView operatorView;
    private ImageView operatorImage;
    private EditText favNameEdit;
    private TextView howItWorksView;
    private TextView confirmView;
    private TextView setFavView;
    private TextView saveButton;
    /**
     * Recharge this screen describes; null when the extra is absent, which skips the database
     * write, the number and operator display, and saving a name.
     */
    private DealRechargeDataObject rechargeDetails;
    private Context context;
    private LinearLayout dealLayout;
    private CardView retryCard;
    private TextView failReasonView;
    private TextView retryView;
    String jsonResponse = null;
    String lastMessage = null;
    private String favName;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Opened once in onCreate and reused by onClick; if opening fails, later calls through it
     * throw and are swallowed by their catch blocks.
     */
    AppDatabase contactNameStore;

    private String autoTransId = "";
    private String autoDebitMessage = "";
    private String cashbackText = "";
    private Boolean autoDebit = false;
    private Boolean showCashback = false;
    private String rechargeType;
    /**
     * Overwritten from the Intent in onCreate; it picks the status icon and is forwarded as the
     * rating extra on one of the back-navigation routes.
     */
    private String rechargeState = "";
    /**
     * Set true for pending or successful states and left false for failures; passed to
     * ActivityMain on the default back route.
     */
    private boolean showRating = false;
    private String transactionId = "";
    private String totalAmount = "";
    private String paidAmount = "";
    private String message1 = "";
    private String message2 = "";
    private String message = "";
    private String defaultCode = "7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_message_activity_new);
        setTitle("Transaction Summary");

        // Kept so the deal rows built in loadDeals and the toast in onClick have a Context.
        context = this;

        // If toolbar setup fails, the error is ignored and the summary still renders without an
        // action bar.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationIcon(R.drawable.back_icon);
            getSupportActionBar().setTitle(getString(R.string.app_name));

            // Replaces the app-name title set just above with white-coloured text.
            getSupportActionBar().setTitle(
                    Html.fromHtml("<font color='#ffffff'>Transaction Summary</font>"));
        } catch (Exception e) {
        }

        try {
            rechargeDetails = getIntent().getParcelableExtra("rechargeDetails");
        } catch (Exception e) {
        }

        // Views and click listeners are bound before the JSON is parsed, so they stay wired even
        // when the response is malformed and the parse below throws.
        try {
            jsonResponse = getIntent().getStringExtra("jsonResponse");

            statusImage = (ImageView) findViewById(R.id.imageViewRechargeStatus);
            statusText = (TextView) findViewById(R.id.textViewRechargeStatus);
            amountView = (TextView) findViewById(R.id.textViewAmount);
            mobileNumberView = (TextView) findViewById(R.id.textViewMobileNumber);
            orderIdView = (TextView) findViewById(R.id.textViewOrderId);
            operatorView = (TextView) findViewById(R.id.textViewOperator);
            operatorImage = (ImageView) findViewById(R.id.imageViewOperater);
            favNameEdit = (EditText) findViewById(R.id.editTextFavName);
            howItWorksView = (TextView) findViewById(R.id.textViewHowItWork);
            confirmView = (TextView) findViewById(R.id.textViewConfirm);
            setFavView = (TextView) findViewById(R.id.textViewSetFav);
            dealLayout = (LinearLayout) findViewById(R.id.dealDynamicLayout);
            saveButton = (TextView) findViewById(R.id.buttonSave);
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
            retryCard = (CardView) findViewById(R.id.cardViewRetry);
            failReasonView = (TextView) findViewById(R.id.textViewWhyFail);
            retryView = (TextView) findViewById(R.id.textViewRetry);
            saveButton.setOnClickListener(this);
            howItWorksView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            retryView.setOnClickListener(this);

            responseObject = new JSONObject(jsonResponse);

            // The opt getters return an empty string or false for absent keys, so a response
            // missing any of these fields keeps the defaults instead of throwing.
            autoTransId = responseObject.optString("autoTransId");
            autoDebit = responseObject.optBoolean("autoDebit");
            autoDebitMessage = responseObject.optString("autoDebitMessage");
            showCashback = responseObject.optBoolean("flagShowCashback");
            cashbackText = responseObject.optString("showCashbackText");
            rechargeState = responseObject.optString("rechargeState");
            transactionId = responseObject.optString("transactionId");
            totalAmount = responseObject.optString("totalAmount");
            paidAmount = responseObject.optString("paidAmount");
            message1 = responseObject.optString("message1");
            message2 = responseObject.optString("message2");
            message = responseObject.optString("message");

        } catch (JSONException e) {
            ErrorLogger.logException(e);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        // Parses the response again. When flagDialogShow is the string true in any case and the
        // Intent's state is not a failure, opens RechargeInviteActivity with the dialog payload. A
        // missing flag, payload or state extra throws here and the dialog is skipped.
        try {

            JSONObject object = new JSONObject(jsonResponse);
            String status = getIntent().getStringExtra(rechargeStateKey);
            if (object.getString("flagDialogShow").equalsIgnoreCase("true")) {
                if (!status.equalsIgnoreCase("Transaction Failed")) {
                    Intent intent = new Intent(this, RechargeInviteActivity.class);
                    intent.putExtra("dialogDetails", object.getString("postRechargeDialogDetails"));
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //To enter the details into datTable

        try {
            // The store must be open before the suggestion write below and before the name lookup
            // and save later on.
            contactNameStore = new AppDatabase(this);
            contactNameStore.open();
        } catch (Exception ex) {

        }

        try {

            // Normalises the recharge type for storage. For example, type postpaid with operator
            // AIRTEL LANDLINE becomes LANDLINE, the same type with AIRTEL becomes POSTPAID, and
            // any unrecognised type also falls back to POSTPAID. The LANDLINE test is a
            // case-sensitive contains.
            if (rechargeDetails.getRechargeType().equalsIgnoreCase("Datacard")) {
                rechargeType = "DATACARD";
            } else if (rechargeDetails.getRechargeType().equalsIgnoreCase("DTH")) {
                rechargeType = "DTH";
            } else if (rechargeDetails.getRechargeType().equalsIgnoreCase("Prepaid")) {
                rechargeType = "PREPAID";
            } else if (rechargeDetails.getRechargeType().equalsIgnoreCase("Postpaid")) {
                if (rechargeDetails.getOperatorName().contains("LANDLINE")) {
                    rechargeType = "LANDLINE";
                } else {
                    rechargeType = "POSTPAID";
                }
            } else {
                rechargeType = "POSTPAID";
            }

            // Records the number as a suggestion with a null name and the current time; a null
            // rechargeDetails or an unopened store throws here and nothing is saved.
            contactNameStore.insertOrUpdateRechargeSuggestion(rechargeDetails.getMobileNumber(),
                    rechargeDetails.getAmount(),
                    rechargeDetails.getOperatorName(),
                    rechargeDetails.getCircle(),
                    rechargeDetails.getCircleId(),
                    rechargeType,
                    rechargeDetails.getOperatorCode(),
                    null,
                    "true",
                    System.currentTimeMillis());
        } catch (Exception ex) {
        }

        try {
            // Intent extras replace the parsed JSON values. A missing state extra makes the
            // equalsIgnoreCase call below throw, which jumps to the outer catch and skips
            // everything after it, including the operator icon and loadDeals.
            rechargeState = getIntent().getStringExtra(rechargeStateKey);
            totalAmount = getIntent().getStringExtra(paidAmountKey);
            transactionId = getIntent().getStringExtra(transactionIdKey);
            message2 = getIntent().getStringExtra(message1Key);
            message1 = getIntent().getStringExtra(message2Key);

            // Pending is matched case-insensitively; its blank status text is replaced a few lines
            // later by message2.
            if (rechargeState.equalsIgnoreCase("transaction in process")) {
                showRating = true;
                statusImage.setImageResource(R.drawable.pending_new);
                statusText.setText("");

            } else if (rechargeState.equalsIgnoreCase("Transaction Failed")) {
                statusImage.setImageResource(R.drawable.unsucessfull);
                retryCard.setVisibility(View.VISIBLE);
                failReasonView.setText(message);

            } else {
                showRating = true;
                statusImage.setImageResource(R.drawable.done_recharge);
            }

            // Has its own try so that a null message line only leaves the status, amount and id
            // unfilled and does not abort the rest of the layout.
            try {
                statusText.setText(Html.fromHtml(message2));
                statusText.setMovementMethod(LinkMovementMethod.getInstance());
                amountView.setText(totalAmount);
                orderIdView.setText("Transaction Id: " + transactionId);

            } catch (Exception e) {

            }

            if (rechargeDetails != null) {

                operatorView.setText(rechargeDetails.getOperatorName());
                mobileNumberView.setText(rechargeDetails.getMobileNumber());
            }

            findViewById(R.id.layoutAutoDebit);
            CardView card = (CardView) findViewById(R.id.cardView2);

            // autodebit visibility
            if (autoDebit) {
                card.setVisibility(View.VISIBLE);
            } else {
                card.setVisibility(View.GONE);
            }

            if (rechargeDetails != null) {
                try {
                    String mobileNumberHtml = "Add a name to <b>" + rechargeDetails.getMobileNumber() + "</b>";
                    setFavView.setText(Html.fromHtml(mobileNumberHtml));
                    // Prefills any name already stored for this number, so saving again updates
                    // that entry.
                    favName = contactNameStore.getRechargeUdf2(rechargeDetails.getMobileNumber());
                    favNameEdit.setText(Html.fromHtml(favName));


                    String operatorName = rechargeDetails.getOperatorName();
                    ImageView operatorImageIcon = operatorImage;
                    // Operator names are matched case-insensitively in full, except TELENOR, which
                    // uses a case-sensitive contains: TELENOR UP matches, but Telenor in mixed
                    // case falls through to no_image.
                    if (operatorName.equalsIgnoreCase("VODAFONE")) {
                        operatorImageIcon.setImageResource(R.drawable.vodafone);
                    } else if (operatorName.equalsIgnoreCase("AIRCEL")) {
                        operatorImageIcon.setImageResource(R.drawable.aircel);
                    } else if (operatorName.equalsIgnoreCase("AIRTEL") || operatorName.equalsIgnoreCase("AIRTEL LANDLINE")) {
                        operatorImageIcon.setImageResource(R.drawable.airtel);
                    } else if (operatorName.equalsIgnoreCase("AIRTEL TV")) {
                        operatorImageIcon.setImageResource(R.drawable.airtel_tv);
                    } else if (operatorName.equalsIgnoreCase("BSNL")) {
                        operatorImageIcon.setImageResource(R.drawable.bsnl);
                    } else if (operatorName.equalsIgnoreCase("DISH TV") || operatorName.equalsIgnoreCase("DISH TV")) {
                        operatorImageIcon.setImageResource(R.drawable.dishtv);
                    } else if (operatorName.equalsIgnoreCase("TATA DOCOMO")) {
                        operatorImageIcon.setImageResource(R.drawable.docomo);
                    } else if (operatorName.equalsIgnoreCase("IDEA")) {
                        operatorImageIcon.setImageResource(R.drawable.idea);
                    } else if (operatorName.equalsIgnoreCase("MTNL DELHI") || operatorName.equalsIgnoreCase("MTNL MUMBAI") || operatorName.equalsIgnoreCase("MTNL DELHI LANDLINE")) {
                        operatorImageIcon.setImageResource(R.drawable.mtnl);
                    } else if (operatorName.equalsIgnoreCase("MTS")) {
                        operatorImageIcon.setImageResource(R.drawable.mts);
                    } else if (operatorName.equalsIgnoreCase("RELIANCE CDMA")) {
                        operatorImageIcon.setImageResource(R.drawable.reliance_cdma);
                    } else if (operatorName.equalsIgnoreCase("RELIANCE GSM")) {
                        operatorImageIcon.setImageResource(R.drawable.reliance);
                    } else if (operatorName.equalsIgnoreCase("RELIANCE BIGTV")) {
                        operatorImageIcon.setImageResource(R.drawable.reliance_bigtv);
                    } else if (operatorName.equalsIgnoreCase("VIDEOCON")) {
                        operatorImageIcon.setImageResource(R.drawable.videocon);
                    } else if (operatorName.equalsIgnoreCase("TATASKY")) {
                        operatorImageIcon.setImageResource(R.drawable.tata_sky);
                    } else if (operatorName.contains("TELENOR")) {
                        operatorImageIcon.setImageResource(R.drawable.telenor);
                    } else if (operatorName.equalsIgnoreCase("SUN") || operatorName.equalsIgnoreCase("SUN TV")) {
                        operatorImageIcon.setImageResource(R.drawable.sun_direct);
                    } else if (operatorName.equalsIgnoreCase("VIDEOCON D2H")) {
                        operatorImageIcon.setImageResource(R.drawable.videocon_d2h);
                    } else if (operatorName.equalsIgnoreCase("TATA CDMA")) {
                        operatorImageIcon.setImageResource(R.drawable.tata_cdma);
                    } else {
                        operatorImageIcon.setImageResource(R.drawable.no_image);
                    }
                } catch (Exception ex) {
                }
            }

            // Runs last because it needs responseObject and dealLayout set above; it is skipped
            // whenever an earlier line in this try throws.
            loadDeals();


        } catch (Exception ex) {
        }

    }

    /**
     * Appends one horizontal row for each entry of the response's deals array, with the name at
     * weight 0.70 on the left and the amount at 0.30 on the right, and reveals the deal heading
     * and dividers once there is at least one entry. Rows are added to dealLayout without clearing
     * it, so calling this twice would duplicate them.
     */
    private void loadDeals() {
        try {
            JSONArray dealsArray = responseObject.optJSONArray("deals");

            if (dealsArray != null && dealsArray.length() > 0) {

                for (int i = 0; i < dealsArray.length(); i++) {

                    // A non-object entry yields null and throws on optString, which ends the loop;
                    // rows already added stay visible.
                    JSONObject dealObject = dealsArray.optJSONObject(i);
                    // Running this on every iteration is harmless, since setting visibility again
                    // has no further effect.
                    findViewById(R.id.dealPurchasedTextView).setVisibility(View.VISIBLE);

                    findViewById(R.id.viewDeals).setVisibility(View.VISIBLE);
                    findViewById(R.id.viewDeals1).setVisibility(View.VISIBLE);
                    dealLayout.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setLayoutParams(rowLP);
                    rowLayout.setWeightSum(1);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // Padding values here are raw pixels, not density-independent units.
                    rowLayout.setPadding(0, 8, 0, 8);

                    LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    title.weight = (float) .70;
                    title.gravity = Gravity.LEFT;

                    // The amount column starts at a fixed 150 pixels, and the weights then share
                    // out any leftover row width.
                    LinearLayout.LayoutParams amount = new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.WRAP_CONTENT);
                    amount.gravity = Gravity.RIGHT;
                    amount.weight = (float) .30;

                    TextView dealNameTextView = new TextView(context);
                    dealNameTextView.setTextSize(12);
                    dealNameTextView.setLayoutParams(title);
                    dealNameTextView.setTextColor(getResources().getColor(R.color.text_color));
                    // optString gives empty text for a deal without a name, so the row still
                    // appears.
                    dealNameTextView.setText((CharSequence) dealObject.optString("name"));
                    dealNameTextView.setGravity(Gravity.LEFT);
                    dealNameTextView.setPadding(0, 0, 20, 0);

                    TextView dealAmountTextView = new TextView(context);
                    dealAmountTextView.setTextSize(12);
                    dealAmountTextView.setLayoutParams(amount);
                    dealAmountTextView.setTextColor(getResources().getColor(R.color.text_color));
                    // Amount is shown as the raw string from the response, without formatting.
                    dealAmountTextView.setText(dealObject.optString("amount"));
                    dealAmountTextView.setGravity(Gravity.RIGHT);

                    rowLayout.addView(dealNameTextView);
                    rowLayout.addView(dealAmountTextView);

                    dealLayout.addView(rowLayout);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }
    }

    @Override
    public void onClick(View v) {
        // Save path: validates the typed name and writes it against the current number.
        if (v == saveButton) {
            String finalName = favNameEdit.getText().toString().trim();
            // An empty or whitespace-only name shows an inline error and nothing is written.
            if (finalName.length() == 0) {
                favNameEdit.setError("Please enter name");
            } else if (rechargeDetails != null) {
                // Same type mapping as in onCreate; both copies must stay in step so the save
                // updates the same suggestion entry.
                String rechargeType = "";
                if (rechargeDetails.getRechargeType().equalsIgnoreCase("Datacard")) {
                    rechargeType = "DATACARD";
                } else if (rechargeDetails.getRechargeType().equalsIgnoreCase("DTH")) {
                    rechargeType = "DTH";
                } else if (rechargeDetails.getRechargeType().equalsIgnoreCase("Prepaid")) {
                    rechargeType = "PREPAID";
                } else if (rechargeDetails.getRechargeType().equalsIgnoreCase("Postpaid")) {
                    if (rechargeDetails.getOperatorName().contains("LANDLINE")) {
                        rechargeType = "LANDLINE";
                    } else {
                        rechargeType = "POSTPAID";
                    }
                } else {
                    rechargeType = "POSTPAID";
                }

                try {
                    // Writes the typed name for this number; only a positive returned id shows the
                    // confirmation, so a zero or negative result and any exception pass silently.
                    long id = contactNameStore.insertOrUpdateRechargeSuggestion(rechargeDetails.getMobileNumber(),
                            rechargeDetails.getAmount(),
                            rechargeDetails.getOperatorName(),
                            rechargeDetails.getCircle(),
                            rechargeDetails.getCircleId(),
                            rechargeType,
                            rechargeDetails.getOperatorCode(),
                            favNameEdit.getText().toString(),
                            "true",
                            System.currentTimeMillis());

                    if (id > 0) {
                        Toast.makeText(context, "Name added for this contact.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                }
            }
        } else if (v == retryView) {
            // Retry only closes this screen, returning to whatever is beneath it on the back
            // stack; ActivityMain is opened only if finish throws.
            try {
                finish();

            } catch (Exception e) {
                Intent viewIntent = new Intent(context, ActivityMain.class);
                startActivity(viewIntent);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {

            // The toolbar up arrow goes through onBackPressed so it follows the same routing as
            // the hardware back key.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                // Other menu items are handled by the superclass and its result is returned.
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * Chooses the next screen from the historyIntentTag extra. The deals history tag returns to
     * ActivityMain with the rechargeState string as the rating extra. The dedication history tag
     * reopens that history page in OpenURLInWebViewActivity with the rating flag set true. Any
     * other or missing tag returns to ActivityMain with showRating. Tags are compared exactly,
     * including the trailing question mark.
     */
    @Override
    public void onBackPressed() {
        try {
            String tag = null;
            try {
                tag = getIntent().getStringExtra("historyIntentTag");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Intent viewIntent;
            if (tag != null && tag.equals("dealsTranxHistory?")) {
                viewIntent = new Intent(this, ActivityMain.class);
                viewIntent.putExtra("shouldShowRatingPopUp", rechargeState);
                // CLEAR_TOP brings back an ActivityMain already on the stack and removes the
                // activities above it, instead of stacking a new copy.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(viewIntent);
                overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
                finish();
            } else if (tag != null && tag.equals("fetchDedicationHistoryAction?")) {
                viewIntent = new Intent(this, OpenURLInWebViewActivity.class);
                // The page address is built by AppUtils from the same action string that served as
                // the tag.
                viewIntent.putExtra("url", AppUtils.buildUrl(this, "fetchDedicationHistoryAction?"));
                viewIntent.putExtra("shouldShowRatingPopUp", true);
                // Passes the tag on to the web view screen along with the URL and the rating flag.
                viewIntent.putExtra("historyIntentTag", "fetchDedicationHistoryAction?");
                startActivity(viewIntent);
                finish();
            } else {
                viewIntent = new Intent(this, ActivityMain.class);
                viewIntent.putExtra("shouldShowRatingPopUp", showRating);
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(viewIntent);
                finish();
                overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
            }

        } catch (Exception ex) {
            // If routing throws, the screen simply closes with the same return animation.
            finish();
            overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
        }
    }
}
