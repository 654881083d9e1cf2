/*
 * Shows the tariff plans of one plan type. It reads a JSON string and a plan type from its
 * arguments, keeps only the payload entries whose plantype matches, and fills parallel lists that
 * PlansAdapter reads by row index. PlanClickListener2 writes the static selectedAmount and
 * selectedPlan when a row is picked.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.freeb.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlansFragment
  extends Fragment
{
  /**
   * Static, so the last pick is shared by every instance and outlives the activity.
   */
  public static String selectedAmount = "";
  public static String selectedPlan = "";
  ArrayList<String> validityList = new ArrayList<>();
  ArrayList<String> talktimeList = new ArrayList<>();
  
  private ArrayList<String> rechargeTypeList = new ArrayList<>();
  ArrayList<String> planDetailsList = new ArrayList<>();
  private ArrayList<String> operatorList = new ArrayList<>();
  ArrayList<String> denominationList = new ArrayList<>();
  ArrayList<String> planTypeList = new ArrayList<>();
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    RecyclerView localRecyclerView = (RecyclerView)inflater.inflate(R.layout.fragment_view_plans, container, false);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(localRecyclerView.getContext()));
    // The adapter reads the lists only when rows bind during layout, so filling them after
    // setAdapter still shows the data.
    PlansAdapter adapter = new PlansAdapter(this);
    localRecyclerView.setAdapter(adapter);
    
    // The arguments must be set by whoever creates the fragment; tariff_plans_json is an object
    // whose payload is an array of plan objects.
    String tariffPlansJson = getArguments().getString("tariff_plans_json");
    String planType = getArguments().getString("plan_type");
    // Clearing the lists first means a re-created view does not show duplicate rows.
    this.validityList.clear();
    this.talktimeList.clear();
    this.rechargeTypeList.clear();
    this.planDetailsList.clear();
    this.operatorList.clear();
    this.denominationList.clear();
    this.planTypeList.clear();
    try
    {
      // getString throws on any missing field. The catch then ends the loop and keeps the values
      // already added.
      JSONArray jsonArray = new JSONObject(tariffPlansJson).getJSONArray("payload");
      for (int i = 0; i < jsonArray.length(); i++)
      {
        JSONObject planObject = jsonArray.getJSONObject(i);
        // The plan type must match exactly, including case.
        if (planObject.getString("plantype").equals(planType))
        {
          this.validityList.add(planObject.getString("validity"));
          this.talktimeList.add(planObject.getString("talktime"));
          this.rechargeTypeList.add(planObject.getString("rechargetype"));
          this.planDetailsList.add(planObject.getString("plandetails"));
          this.operatorList.add(planObject.getString("operator"));
          this.denominationList.add(planObject.getString("denomination"));
          this.planTypeList.add(planObject.getString("plantype"));
        }
      }
    }
    catch (Exception localException) {}
    return localRecyclerView;
  }
}
