package com.zenrilia.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.adapters.PaymentSummaryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import in.freeb.app.R;

/**
 * The result of a money transfer: the server's reply (extra "data") as its description and one
 * row a transfer (id, transType, status, amount) from payload.transactions, or from the payload
 * (or the reply) itself when it has no list.
 */
public class TransactionSummaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_summary);
        // Back on the money-transfer tab, the balance and the payee card are fetched again.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("update_balancce", true)
                .putBoolean("trans_visibility_check", true).commit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Transaction Summary");
        }
        TextView statusView = (TextView) findViewById(R.id.summary_status);
        ListView listView = (ListView) findViewById(R.id.summary_list);
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        try {
            JSONObject reply = new JSONObject(getIntent().getStringExtra("data"));
            statusView.setText(reply.optString("responseDesc"));
            JSONObject payload = reply.optJSONObject("payload");
            JSONArray transfers = payload != null ? payload.optJSONArray("transactions") : reply.optJSONArray("payload");
            if (transfers == null) {
                transfers = new JSONArray().put(payload != null ? payload : reply);
            }
            for (int i = 0; i < transfers.length(); i++) {
                JSONObject transfer = transfers.getJSONObject(i);
                HashMap<String, String> row = new HashMap<String, String>();
                row.put("id", transfer.optString("id", transfer.optString("transId")));
                row.put("transType", transfer.optString("transType", transfer.optString("remitMode")));
                row.put("status", transfer.optString("status", transfer.optString("responseStatus")));
                row.put("amount", transfer.optString("amount", transfer.optString("remitAmount")));
                rows.add(row);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        listView.setAdapter(new PaymentSummaryAdapter(this, rows));
        findViewById(R.id.summary_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
