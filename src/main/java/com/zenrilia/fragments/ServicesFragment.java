/*
 * Shows a list of service entries fetched from the server, loading it once the tab is both visible
 * and attached. onCreateView builds the RecyclerView with an empty adapter, loadServices sends the
 * request through a lazily created ApiClient with this fragment as callback, and onResult parses
 * the reply into items and installs a new ServicesAdapter. The loaded flag stops reloads after a
 * successful reply, except from onComplete, which does not check it.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.dataobjects.ContentDataObject;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.DoneCallback;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServicesFragment extends Fragment implements DoneCallback, ResultCallback {

    private Context context;
    private TextView headerView;
    private ProgressBar progressBar;
    private ApiClient request;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ArrayList<ContentDataObject> items;
    private ServicesAdapter adapter;
    private boolean loaded = false;

    public ServicesFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is never cleared, and setUserVisibleHint treats a non-null context as the sign
        // that loading can start.
        this.context = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_of_services, container, false);
        items = new ArrayList<>();
        headerView = (TextView) v.findViewById(R.id.textViewHeader);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBarServices);
        recyclerView = (RecyclerView) v.findViewById(R.id.listOfServices);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first adapter wraps the empty list; onResult later swaps in a new adapter rather
        // than filling this one.
        adapter = new ServicesAdapter(this, context, items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A tab shown before it was attached had no context to load with: load it now.
        if (getUserVisibleHint() && !loaded) loadServices();
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadServices() {
        // With no network nothing is sent and loaded stays false, so the next time the tab becomes
        // visible it tries again.
        if (AppUtils.isNetworkAvailable()) {
            try {
                if (request == null) {
                    request = new ApiClient(this, context);
                    request.sendRequest("https://api.example/mobile/V3/konsaPhoneKharidu?", false, RequestParams.getDeviceParams(context), "");
                } else {
                    request.sendRequest("https://api.example/mobile/V3/konsaPhoneKharidu?", false, RequestParams.getDeviceParams(context), "");
                }
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.please_check_connection), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public final void onResult(String statusCode, String result) {
        try{
            items = new ArrayList<>();
            // The first argument is parsed as the JSON reply; result is not read.
            JSONObject response = new JSONObject(statusCode);
            String status = response.optString("status");
            String errorcode = response.optString("errorcode");
            JSONObject payload = response.optJSONObject("payload");
            // optional header row: "title|textColor"
            String udf1 = response.optString("udf1");
            if (!udf1.equals("") && udf1.length() > 0) {
                try {
                    // For example "Top picks|#ffffff" makes a header titled "Top picks" with text
                    // colour #ffffff on the fixed #2196f3 background; without a | the arr[1] read
                    // throws and no header is added.
                    String[] arr = udf1.split("\\|");
                    ContentDataObject item = new ContentDataObject(arr[0], "", "", "", "");
                    item.setTag(arr[1]);
                    item.setNote("#2196f3");
                    items.add(item);
                } catch (Exception e) {

                }
            }
            // Both checks ignore case; any other reply leaves loaded false and the adapter
            // unchanged, so the list keeps its previous content.
            if (status.equalsIgnoreCase("ok") && errorcode.equalsIgnoreCase("0000")) {
                // loaded is set and the progress bar hidden before the entries are parsed, so a
                // parse failure below still counts as loaded.
                loaded = true;
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A missing payload throws here and a missing lists array throws at the loop; both
                // are caught below.
                JSONArray lists = payload.optJSONArray("lists");
                for (int i = 0; i < lists.length(); i++) {
                    JSONObject object = lists.optJSONObject(i);
                    String imageUrl = object.optString("imageUrl");
                    // Each name must hold two |-separated parts, for example "A|B"; a name without
                    // | throws on nameParts[1], ending the loop before the adapter is replaced.
                    String[] nameParts = object.optString("name").split("\\|");
                    String category = object.optString("action");
                    String link = object.optString("dynamicText");
                    ContentDataObject item = new ContentDataObject(nameParts[0], nameParts[1], imageUrl, category, link);
                    items.add(item);
                }
                // A new adapter is needed because items now refers to a fresh list that the old
                // adapter does not hold.
                adapter = new ServicesAdapter(this, context, items);
                recyclerView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onAttach context is null, so the load waits for onCreateView instead.
        if (isVisibleToUser && !loaded && context != null) {
            loadServices();
            try {
                EasyTracker easyTracker = EasyTracker.getInstance(context);
                // The screen name is set on the tracker before the app view hit is sent, so the
                // hit carries it.
                easyTracker.set("&cd", "Konsa Phone Kharidu Screen");
                easyTracker.send(MapBuilder.createAppView().build());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onComplete() {
        try{
            // This reload ignores loaded, so each onComplete call sends another request.
            loadServices();
        }catch (Exception e){

        }
    }
}
