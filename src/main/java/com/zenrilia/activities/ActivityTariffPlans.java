package com.zenrilia.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.reporting.errors.ErrorLogger;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The operator's tariff plans (extra "jsondata", the plans reply; extra "TYPE" PREPAID or DTH):
 * one tab per plan type found in payload[].plantype, in the order first met. Tapping a plan
 * (PlansFragment, PlanClickListener2) returns RESULT_OK with "selectedAmount" and
 * "selectedPlan".
 */
public class ActivityTariffPlans extends AppCompatActivity {

    List<String> planTypes = new ArrayList<String>();
    String selectedPlanType = "";
    String tariffPlansJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_plans);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String type = getIntent().getStringExtra("TYPE");
        getSupportActionBar().setTitle("DTH".equalsIgnoreCase(type) ? "DTH Plans" : "Tariff Plans");

        tariffPlansJson = getIntent().getStringExtra("jsondata");
        try {
            JSONArray plans = new JSONObject(tariffPlansJson).getJSONArray("payload");
            for (int index = 0; index < plans.length(); index++) {
                String planType = plans.getJSONObject(index).optString("plantype");
                if (!planTypes.contains(planType)) {
                    planTypes.add(planType);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        if (planTypes.size() > 0) {
            selectedPlanType = planTypes.get(0);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.tariff_pager);
        viewPager.setAdapter(new TariffPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TariffPageChangeListener(this));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tariff_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // No plan picked: the caller gets RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
    }
}
