/*
 * Builds one tour page. newInstance packs the section index into the arguments, together with a
 * background drawable, title and caption chosen by that index; onCreate reads them back.
 * onCreateView inflates the layout, fills the texts and sizes the image from the screen
 * dimensions. Arguments survive fragment recreation, so the fields are rebuilt from them rather
 * than passed to a constructor. Indexes outside 0 to 4 get only the section id.
 */
package com.zenrilia.take_a_tour;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.freeb.app.R;

public final class TourScreenFragment extends Fragment {

  private int backgroundRes;
  private int sectionId;
  private String title;
  private String text;
  private ImageView imageView;
  private TextView titleView;
  private TextView textView;
  private int screenWidth;
  private int screenHeight;

  public static TourScreenFragment newInstance(final int sectionNumber) {
    TourScreenFragment fragment = new TourScreenFragment();
    Bundle args = new Bundle();
    args.putInt("section_id", sectionNumber);
    switch (sectionNumber) {
      case 0:
        args.putInt("background_res", R.drawable.screen1);
        args.putString("title", "Exciting Offers");
        args.putString("text", "Choose any offer, complete tasks and earn money");
        break;
      case 1:
        args.putInt("background_res", R.drawable.screen2);
        args.putString("title", "Offer Detail");
        args.putString("text", "Go through the offer details and complete the task");
        break;
      case 2:
        args.putInt("background_res", R.drawable.screen3);
        args.putString("title", "Real Cash");
        args.putString("text", "Once the task is done, money will be added in your FreeB wallet");
        break;
      case 3:
        args.putInt("background_res", R.drawable.screen5);
        args.putString("title", "Recharge & Bill Pay");
        args.putString("text", "Use wallet money to Recharge or Pay Bills");
        break;
      case 4:
        args.putInt("background_res", R.drawable.screen6);
        args.putString("title", "Simple & Convenient");
        args.putString("text", "Why to pay for a mobile recharge when you can get it for Free");
        break;
    }
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public final  void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // Without arguments the fields stay 0 and null, so setImageResource receives 0 and both
      // texts are set to null.
      if (getArguments() != null) {
        backgroundRes = getArguments().getInt("background_res");
        sectionId = getArguments().getInt("section_id");
        title = getArguments().getString("title");
        text = getArguments().getString("text");
      }
    } catch (Exception e) {
    }
  }

  @Override
  public final  View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_tour_screen,
        container, false);
    // The section id becomes the root view's tag, so code holding only the view can tell which
    // page it is.
    rootView.setTag(this.sectionId);
    imageView = (ImageView)
        rootView.findViewById(R.id.image);
    titleView = (TextView)
        rootView.findViewById(R.id.titleText);
    textView = (TextView)
        rootView.findViewById(R.id.textText);
    // Decoding a large background can run out of memory; catching the error lets the page still
    // show its texts.
    try {
      imageView.setImageResource(this.backgroundRes);
    } catch (OutOfMemoryError e) {
    } catch (Exception e) {
    }
    RelativeLayout.LayoutParams relativeParams;
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    screenWidth = size.x;
    screenHeight = size.y;
    final float factor = 1.23f;
    // Fit the image by height, capped at 88% of the screen width
    int logoWidth = Math.round(screenHeight / factor);
    int logoHeight;
    // On a 1080 by 1920 screen, 1920/1.23 rounds to 1561, which is above 950 (88% of 1080), so the
    // width becomes 950 and the height round(950*1.23) = 1169. On a 1920 by 1080 screen, 1080/1.23
    // rounds to 878, which is under 1689, so the width stays 878 and the height is
    // round(1080*0.815) = 880.
    if (logoWidth > (int) (screenWidth * 0.88)) {
      logoWidth = (int) (screenWidth * 0.88);
      logoHeight = Math.round(logoWidth * factor);
    } else {
      // This branch takes a fixed 81.5% of screen height, independent of logoWidth.
      logoHeight = Math.round(screenHeight * 0.815f);
    }
    // The cast requires the image's parent in the layout to be a RelativeLayout.
    relativeParams = ((RelativeLayout.LayoutParams) imageView
        .getLayoutParams());
    relativeParams.width = logoWidth;
    relativeParams.height = logoHeight;
    imageView.setLayoutParams(relativeParams);
    titleView.setText(title);
    textView.setText(text);
    return rootView;
  }

  @Override
  public final  void onAttach(final Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public final  void onDetach() {
    super.onDetach();
  }
}
