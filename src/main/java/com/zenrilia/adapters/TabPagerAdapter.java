/*
 * Supplies the main screen's pager with one fragment per entry in ActivityMain.tabNames, reading
 * titles from ActivityMain.tabTitles and section URLs from other static fields there. getItem
 * picks the fragment type by matching the tab name while ignoring case. URL-backed tabs fall back
 * to ActivityMain.defaultUrl when their own URL is empty, and getItemPosition reports each page as
 * no longer at its position.
 */
package com.zenrilia.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.fenbelia.deals.DealsFragment;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.fragments.InviteFragment;
import com.zenrilia.fragments.MoneyTransferFragment;
import com.zenrilia.fragments.OffersFragment;
import com.zenrilia.fragments.OffersFragment2;
import com.zenrilia.fragments.OpenUrlFragment;
import com.zenrilia.fragments.RootFragment;
import com.zenrilia.fragments.ServicesFragment;
import com.zenrilia.fragments.ShoppingListFragment;
import com.zenrilia.fragments.JaldevelSurveyFragment;
import com.zenrilia.fragments.WebPageFragment;
import com.zenrilia.fragments.WebViewFragment;
import com.zenrilia.fragments.WebViewFragment2;
import com.zenrilia.fragments.WebViewFragment3;
import com.zenrilia.fragments.YoutubeOffersFragment;

public final class TabPagerAdapter extends FragmentStatePagerAdapter
{

  Context context;
  ViewPager viewPager;
  int currentPosition;
  
  public TabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager)
  {
    super(fm);
    this.context = context;
    this.viewPager = viewPager;
  }
  
  public void setCurrentPosition(int currentPosition){
      this.currentPosition = currentPosition;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    // Titles come from a list separate from tabNames, which sets the count, so both lists must
    // have the same size and order.
    return ActivityMain.tabTitles.get(position);
  }

  @Override
  public Fragment getItem(final int index)
  {
    try
    {
      // Makes defaultUrl non-null before it is passed to fragments as a fallback.
      if (ActivityMain.defaultUrl == null)
        ActivityMain.defaultUrl = "";
    }
    catch (Exception ignored)
    {
    }
    // Names with no match fall through to WebViewFragment.newInstance(index). With tabNames
    // ["OFFERS", "DEALS", "NEWS"], index 2 gives "NEWS", which matches nothing and yields that web
    // view fragment. IN PROGRESS, PORTAL, JOKES and CONTEST use their own URL unless it is empty,
    // then the default one.
    return (ActivityMain.tabNames.get(index)).equalsIgnoreCase("INVITE") ? new InviteFragment() :
      (ActivityMain.tabNames.get(index)).equalsIgnoreCase("IN PROGRESS") ? (!ActivityMain.progressUrl.equalsIgnoreCase("") ? new OpenUrlFragment(ActivityMain.progressUrl) : new OpenUrlFragment(ActivityMain.defaultUrl)) :
      (ActivityMain.tabNames.get(index)).equalsIgnoreCase("PORTAL") ? (!ActivityMain.portalUrl.equalsIgnoreCase("") ? new WebPageFragment(ActivityMain.portalUrl) : new WebPageFragment(ActivityMain.defaultUrl)) :
      (ActivityMain.tabNames.get(index)).equalsIgnoreCase("MONEY_TRANSFER") ? new MoneyTransferFragment() : ( (ActivityMain.tabNames.get(index)).equalsIgnoreCase("RECHARGE")?  new RootFragment() : 
      (ActivityMain.tabNames.get(index)).equalsIgnoreCase("JOKES")? (ActivityMain.jokesUrl.equalsIgnoreCase("") ? new WebViewFragment2(ActivityMain.defaultUrl) : new WebViewFragment2(ActivityMain.jokesUrl )):(ActivityMain.tabNames.get(index)).equalsIgnoreCase("OFFERS") ? (new OffersFragment() ) : 
        (ActivityMain.tabNames.get(index)).equalsIgnoreCase("DEALS") ? (new DealsFragment() ) : 
          (ActivityMain.tabNames.get(index)).equalsIgnoreCase("SPL. OFFERS") ? (new ShoppingListFragment() ) : 
              (ActivityMain.tabNames.get(index)).equalsIgnoreCase("CONTEST") ? (ActivityMain.contestUrl.equalsIgnoreCase("") ? new WebViewFragment3(ActivityMain.defaultUrl) : new WebViewFragment3(ActivityMain.contestUrl )):((ActivityMain.tabNames.get(index)).equalsIgnoreCase("YOUTUBE") ? (new YoutubeOffersFragment(context, viewPager)):((ActivityMain.tabNames.get(index)).equalsIgnoreCase("SHARE_APPS") ? (new OffersFragment2(context, viewPager)) :((ActivityMain.tabNames.get(index)).equalsIgnoreCase("KONSA PHONE KHARIDU")?(new  ServicesFragment() ):((ActivityMain.tabNames.get(index)).equalsIgnoreCase("JALDEVEL_SURVEY") ?(new JaldevelSurveyFragment()) : (WebViewFragment.newInstance(index)))))));
    
  }

  @Override
  public int getCount()
  {
    return ActivityMain.tabNames.size();
  }


  /**
   * Left empty, so the base class's removal and state saving for pages leaving the offscreen range
   * does not run.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
  }

  @Override
  public int getItemPosition(Object object)
  {
    return POSITION_NONE;
  }
}
