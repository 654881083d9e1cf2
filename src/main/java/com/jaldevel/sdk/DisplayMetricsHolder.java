/*
 * Caches screen size, density and a derived text size unit in static fields that the custom views
 * read, so loadDisplayMetrics must run before those fields are used.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

final class DisplayMetricsHolder
{
   public static int screenHeight;
   public static int screenWidth;
   public static int sizeUnit;
   private static int density;
   public static Typeface typeface;

   /**
    * Builds RelativeLayout params of the given size with zero left and top margins.
    */
   public static RelativeLayout.LayoutParams createLayoutParams(int width, int height)
   {
      RelativeLayout.LayoutParams layoutparams = 
         new RelativeLayout.LayoutParams(width, height);

      layoutparams.leftMargin = 0;
      layoutparams.topMargin = 0;
      return layoutparams;
   }

   /**
    * The context must be an Activity, because it is cast to reach the window manager.
    */
   public static void loadDisplayMetrics(Context context)
   {
      DisplayMetrics displaymetrics = new DisplayMetrics();
      ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
      screenWidth = displaymetrics.widthPixels;
      screenHeight = displaymetrics.heightPixels;
      ((Activity)context).getWindowManager().getDefaultDisplay().getRotation();
      density = ((Activity)context).getResources().getDisplayMetrics().densityDpi;

      // sizeUnit is the shorter side in whole inches times 5, using integer division: 1080 px at
      // 420 dpi gives 2, so sizeUnit is 10, and a side under one inch gives 0.
      if (screenWidth > screenHeight)
      {
         sizeUnit = (screenHeight / density) * 5;
      } else
      {

         sizeUnit = (screenWidth / density) * 5;
      }

      if (Build.VERSION.SDK_INT >= 11)
      {

      }
      else
      {

      }
      if(typeface == null)
         context.getAssets();
   }
}
