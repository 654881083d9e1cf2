/*
 * Shows a remitter's transaction ledger as a paged list, filtered by a from and to date that the
 * user picks in date dialogs. onCreate wires the views and an ApiClient that reports back through
 * onResult, then asks for the first page. loadLedger builds the request from device data and the
 * two date fields. onResult turns each returned row into a map and appends it to ledgerItems, the
 * list the TransactionAdapter reads, advancing recordOffset as it goes. onClick records in
 * datePickerTarget which field a dialog is for, so onDateSet can check the range and restart
 * loading from offset 0.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.adapters.TransactionAdapter;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sender Ledger Activity
 * 
 * Activity to show the sender's transaction history.
 */
public class SenderLedgerActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback
{
	/**
	 * Which field the open date picker fills: 0 for none, 1 for the from-date, 2 for the to-date.
	 * onClick sets it before showing a dialog, and onDateSet resets it to 0 before using the
	 * picked date.
	 */
	int datePickerTarget = 0;

    EditText fromDateEditText, toDateEditText;
    ListView transactionList;
	ProgressBar progressBar;
	SharedPreferences sharedPrefs;
	TextView emptyView;
	View rootView;
    private Toolbar toolbar;

	/**
	 * Client for the transaction history API calls.
	 */
	ApiClient requestTask;


	/**
	 * Rows shown by the list; this same list instance is handed to TransactionAdapter, so edits
	 * made here appear once notifyDataSetChanged is called.
	 */
	ArrayList<HashMap<String, String>> ledgerItems;

    /**
     * Count of rows received since the last load from offset 0; onResult adds one per parsed row,
     * and loadLedger resets it to 0 when asked for offset 0.
     */
    int recordOffset = 0;
	TransactionAdapter historyAdapter;
	/**
	 * Starts true and is only ever set to false, in onResult.
	 */
	boolean hasMoreRecords = true;

    /**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_history);
		AppUtils.initialize(SenderLedgerActivity.this);
		try
		{
			progressBar = (ProgressBar) findViewById(R.id.progress);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationIcon(R.drawable.back_icon);

            rootView = toolbar.getRootView();
            TextView toolBarTitle = rootView.findViewById(R.id.tv_app_name);

            toolBarTitle.setVisibility(View.VISIBLE);
            toolBarTitle.setText("Transaction History");
            emptyView = (TextView) findViewById(R.id.empty);
			

			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SenderLedgerActivity.this);
					
			// The activity serves as both context and ResultCallback, so every response from this
			// client arrives in onResult.
			requestTask = new ApiClient(this, this);
			
			fromDateEditText = (EditText) findViewById(R.id.from_date_edit_text);
			fromDateEditText.setOnClickListener(this);

			toDateEditText = (EditText) findViewById(R.id.to_date_edit_text);
			toDateEditText.setOnClickListener(this);

			ledgerItems = new ArrayList<HashMap<String, String>>();					
			transactionList = (ListView) findViewById(R.id.transaction_list);			
			historyAdapter = new TransactionAdapter(this,ledgerItems);

					
			// Replaces the progress bar found in the layout with a freshly inflated one used as
			// the list footer; loadLedger and onResult show and hide this footer.
			progressBar = (ProgressBar) LayoutInflater.from(
				SenderLedgerActivity.this).inflate(R.layout.progress_bar, null);
			
			// The footer is added before setAdapter, the order that older ListView versions
			// require.
			transactionList.addFooterView(progressBar);
			transactionList.setAdapter(historyAdapter);
			transactionList.setOnScrollListener(new LedgerScrollListener(SenderLedgerActivity.this));
					
			// The first request goes out while both date fields are still empty, so fromDate and
			// toDate are sent as empty strings.
			this.loadLedger(this.recordOffset, false);
			
		}
		catch (Exception e)
		{
			// Any failure during setup is only logged, which can leave the screen partly wired.
			ErrorLogger.logException(e);
		}
	}

	@Override
	protected void onStart()
	{
	    super.onStart();
	    try
	    {
	      // Sends a screen view for this activity to Google Analytics each time it starts.
	      EasyTracker easyTracker = EasyTracker.getInstance(this);
	      easyTracker.set("&cd", "Transaction History Activity");
	      easyTracker.send(MapBuilder.createAppView().build());
	    }
	    catch (Exception localException)
	    {
	        ErrorLogger.logException(localException);
	    }
	}
		
	/**
	 * Loads the transaction history using an API call.
	 * @param offset Record offset for pagination.
	 */
	public final void loadLedger(int offset, boolean isLoadMoreAPKS)
	{
		try
		{
			// The request carries the device identifiers, blank optional fields, and the two dates
			// exactly as the fields show them: yyyy/MM/dd after a pick, or empty.
			HashMap<String, String> parameters = new HashMap<String, String>();

			parameters.put("deviceId",AppUtils.getDeviceId());

			parameters.put("imei",AppUtils.getImei(this));

			parameters.put("mobileNumber",AppUtils.getMobileNumber(this));
			
			parameters.put("udf1", "");

			parameters.put("udf2", "");
			parameters.put("udf3", "");
			parameters.put("udf4", "");
			parameters.put("udf5", "");

			parameters.put("agentCity", "");
			parameters.put("agentId", "");
			parameters.put("agentState", "");
			parameters.put("Remarks", "");
			parameters.put("fromDate", fromDateEditText.getText().toString());
			parameters.put("toDate", toDateEditText.getText().toString());

				
			// Offset of the first record wanted; 0 starts from the beginning, and the count of
			// received rows starts over with it.
			if (offset == 0) recordOffset = 0;
			// recordNo carries the offset as text; for example, an offset of 20 is sent as "20".
			parameters.put("recordNo", String.valueOf(offset));
			
			// The flag chooses the boolean passed to sendRequest. For later pages it also shows
			// the footer progress bar while the request runs. Both branches use the same tag, so
			// onResult handles their responses alike.
			if (!isLoadMoreAPKS)
			{
				parameters.put("remitterMobile", AppUtils.getMobileNumber(this));

				requestTask.sendRequest("https://remit.example/app/V3/history", true, parameters, "ahdyadbkaduabdu");
			}
			else
			{
				this.progressBar.setVisibility(View.VISIBLE);

				parameters.put("remitterMobile", AppUtils.getMobileNumber(this));

				requestTask.sendRequest("https://remit.example/app/V3/history", false, parameters, "ahdyadbkaduabdu");
			}

		}
		catch (Exception e)
		{
			ErrorLogger.logException(e);
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The Up arrow closes the activity; with no break the switch simply ends, and the
                // superclass call still runs.
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
	 * Event listener for the date field clicks.
	 */
	@Override
	public void onClick(View v)
	{		
		try
		{ 
            if(v == fromDateEditText) {


            /* Showing Date Picker Dialog on date field click */
                datePickerTarget = 1;
                LedgerDatePickerListener fromDateListener = new LedgerDatePickerListener(
                        SenderLedgerActivity.this);

                // The dialog opens on today's date each time, not on the date already in the
                // field.
                Calendar calendar = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        SenderLedgerActivity.this, fromDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));

                datePickerDialog.show();
            }

            if(v == toDateEditText){

                // The to field is marked the same way for the second picker.
                datePickerTarget = 2;
                LedgerDatePickerListenerAlt toDateListener = new LedgerDatePickerListenerAlt(
                        SenderLedgerActivity.this);

                Calendar calendar = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        SenderLedgerActivity.this, toDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));

                datePickerDialog.show();
            }
		} 
		catch (Exception e) 
		{
			ErrorLogger.logException(e);
		}
	}

		
	/**
	 * Called when date is set on the Date Picker Dialog.
	 * @param year Selected year
	 * @param month Selected month
	 * @param day Selected day
	 */
	protected final void onDateSet(int year, int month, int day)
	{
		try
        {
            String selectedDate = null;
            Date tmpDate = null;

            if (datePickerTarget == 1) {

                datePickerTarget = 0;
                // Calendar months are zero-based, so 1 is added; for example, month index 2
                // becomes "3".
                selectedDate = year + "/" + (month + 1) + "/" + day;


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    // Parsing and then formatting turns the text into zero-padded yyyy/MM/dd, so
                    // "3" for the month becomes "03" and both fields keep one layout for comparing
                    // and sending.
                    tmpDate = simpleDateFormat.parse(selectedDate);
                    selectedDate = simpleDateFormat.format(tmpDate);
                } catch (Exception ex) {
                    ErrorLogger.logException(ex);
                }

                // With no to-date yet, the from-date is only stored and nothing loads. With a
                // to-date, a from-date later than it is rejected with a toast, and the old value
                // stays.
                if(toDateEditText.getText().toString().length() != 0) {
                    SimpleDateFormat tmpSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    try {
                        Date toDate = tmpSimpleDateFormat.parse(toDateEditText.getText().toString());
                        if (tmpDate.after(toDate)) {
                            Toast.makeText(this, "From date can't be after To date", Toast.LENGTH_LONG).show();
                        } else {
                            fromDateEditText.setText(selectedDate);
                            if(toDateEditText.getText().toString().length() != 0) {
                                // Clearing the rows and loading from offset 0 restarts the ledger
                                // for the new range.
                                ledgerItems.clear();
                                historyAdapter.notifyDataSetChanged();
                                loadLedger(0, false);
                            }
                        }
                    } catch (Exception ex) {
                        ErrorLogger.logException(ex);
                    }
                } else {
                    fromDateEditText.setText(selectedDate);
                }

            } else if (datePickerTarget == 2) {

                datePickerTarget = 0;
                selectedDate = year + "/" + (month + 1) + "/" + day;


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    tmpDate = simpleDateFormat.parse(selectedDate);
                    selectedDate = simpleDateFormat.format(tmpDate);
                } catch (Exception ex) {
                    ErrorLogger.logException(ex);
                }

                // A to-date can only be set after a from-date and must not fall before it; an
                // equal date is accepted because before() returns false for it.
                if(fromDateEditText.getText().toString().length() != 0) {

                    SimpleDateFormat tmpSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    try {
                        Date fromDate = tmpSimpleDateFormat.parse(fromDateEditText.getText().toString());
                        if (tmpDate.before(fromDate)) {
                            Toast.makeText(this, "To date can't be before From date", Toast.LENGTH_LONG).show();
                        } else {
                            toDateEditText.setText(selectedDate);
                            // Same restart as for the from-date: the old rows are dropped and
                            // offset 0 is requested.
                            ledgerItems.clear();
                            historyAdapter.notifyDataSetChanged();
                            loadLedger(0, false);

                        }
                    } catch (Exception ex) {
                        ErrorLogger.logException(ex);
                    }
                } else {
                    Toast.makeText(this, "Please select from date first", Toast.LENGTH_LONG).show();
                }

            }
		}
				
		catch (Exception e)
		{
			ErrorLogger.logException(e);
		}
	}
		

	/**
	 * Callback for Transaction history API
	 * @param result Result JSON
	 * @param tag Tag of the API call.
	 */
	@Override
	public final void onResult(String result, String tag)
	{
		try
		{
			// This first block runs even when result is null, so a ledger response always hides
			// the footer and attaches the empty view, whether or not it succeeded.
			if (tag == "ahdyadbkaduabdu")
			{
				transactionList.setEmptyView(emptyView);
				progressBar.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.logException(e);
		}
		
		try
	    {
	      if (result != null)
	      {
	        if (tag == "ahdyadbkaduabdu")
	        {
	          progressBar.setVisibility(View.GONE);
	          
	          int historyBeforeSize = ledgerItems.size();
	          
	          JSONObject jsonResult = new JSONObject(result);
	          
	          String resultStatus = jsonResult.optString("responseStatus");
	          String responseText = jsonResult.optString("responseDesc");
	          jsonResult.optString("responseCode");

				// Any status other than "FL" counts as success, including a missing status, which
				// optString reads as empty.
				if (!resultStatus.equalsIgnoreCase("FL"))
				{
					ArrayList<HashMap<String, String>> dateList = new ArrayList<HashMap<String, String>>();

					JSONObject payloadJsonObject = jsonResult.optJSONObject("payload");

					// If payload or transLedger is absent, the resulting exception is caught by
					// the outer handler and logged, and no rows are appended.
					JSONArray ledgerListArray = payloadJsonObject.optJSONArray("transLedger");

					HashMap<String, String> map = new HashMap<String, String>();

					// Each JSON entry becomes a map of 13 string fields; optString yields "" for
					// any key that is missing.
					for (int index = 0; index < ledgerListArray.length(); index++)
					{
						JSONObject ledgerJsonObject = ledgerListArray.optJSONObject(index);

						map = new HashMap<String, String>();

						map.put("date", ledgerJsonObject.optString("date"));
						map.put("time", ledgerJsonObject.optString("time"));
						map.put("transTime", ledgerJsonObject.optString("transTime"));
						map.put("senderMobile", ledgerJsonObject.optString("senderMobile"));
						map.put("transId", ledgerJsonObject.optString("transId"));
						map.put("remittMode", ledgerJsonObject.optString("remittMode"));
						map.put("beneAccNo", ledgerJsonObject.optString("beneAccNo"));
						map.put("bankIfsc", ledgerJsonObject.optString("bankIfsc"));
						map.put("transAmount", ledgerJsonObject.optString("transAmount"));
						map.put("transType", ledgerJsonObject.optString("transType"));
						map.put("runningBal", ledgerJsonObject.optString("runningBal"));
						map.put("bankRrn", ledgerJsonObject.optString("bankRrn"));
						map.put("remarks", ledgerJsonObject.optString("remarks"));

						dateList.add(map);
						ledgerItems.add(map);
						// For example, starting from offset 0 with 10 rows in a response,
						// recordOffset ends at 10.
						recordOffset = recordOffset + 1;
					}

					historyAdapter.notifyDataSetChanged();


					String successRecord = payloadJsonObject.optString("isEof");

					if (ledgerItems.size() != historyBeforeSize &&
							successRecord.equalsIgnoreCase("false")) {
						this.hasMoreRecords = false;
					}
				}
				else
				{
					try
					{
						// On "FL" the list is emptied and a new adapter is bound to the same
						// ledgerItems. The server's responseDesc is then shown in an alert whose
						// OK button goes to LedgerNoOpDialogListener.
						this.ledgerItems.clear();
						this.historyAdapter = new TransactionAdapter(SenderLedgerActivity.this, this.ledgerItems);
						this.transactionList.setAdapter(this.historyAdapter);
						new AlertDialog.Builder(this)
								.setMessage(responseText)
								.setPositiveButton(android.R.string.ok, new LedgerNoOpDialogListener(SenderLedgerActivity.this)).show();
					}
					catch (Exception e)
					{
						ErrorLogger.logException(e);
					}
				}
	        }
	      }
	    } catch (Exception e) {
	      ErrorLogger.logException(e);
	    }
	}	
}
