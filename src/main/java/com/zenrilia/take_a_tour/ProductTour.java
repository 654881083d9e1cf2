/*
 * Shows a full-screen onboarding tour in which a set of ImageViews glides between fixed spots on a
 * centred artwork panel as the user swipes a ViewPager. onCreate measures the screen, fits the
 * panel into it, and rewrites every artwork coordinate and size field into screen pixels. It then
 * builds the images, parks each one at its starting spot and wires the pager, the page indicator
 * and the page-change listener. After that, transformPage reads each page's tag and scroll offset
 * to move, swap and show or hide the shared images. Because transformPage interpolates between the
 * converted fields, it relies on onCreate having rewritten them first.
 */
package com.zenrilia.take_a_tour;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.views.CirclePageIndicator;

import in.freeb.app.R;

/**
 * The activity is its own page transformer. The same few ImageViews are reused across all pages,
 * with drawables and layout sizes swapped as the user scrolls.
 */
public class ProductTour extends AppCompatActivity implements View.OnClickListener, ViewPager.PageTransformer {

	ImageView accountImage;
	private ImageView offerImage;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private TextView skipButton;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Holds several pictures over the tour: rupee30 on the first pages, rupee265 when page 2 is
	 * centred and rupee50 after it, resized each time to suit the drawable.
	 */
	private ImageView rupee30Image;
	private ImageView download1Image;
	private ImageView rs30Image;
	private ImageView rupee100Image;
	ImageView mobileNumberImage;
	Context context;
	ImageView rupee50GreenImage;
	ImageView rupee235Image;
	ImageView rupee265Base;
	ImageView rupee115Image;

	/**
	 * The width and height fields start in artwork pixels of the 1007x1196 panel. onCreate
	 * overwrites each one with a screen-pixel size, so they are only valid as view sizes after it
	 * runs.
	 */
	private int rs30Width = 128;
	private int rs30Height = 128;
	private int offerWidth = 136;
	private int offerHeight = 136;
	private int mobileWidth = 320;
	private int mobileHeight = 76;
	private int accountWidth = 360;
	private int accountHeight = 76;
	private int downloadWidth = 136;
	private int downloadHeight = 136;
	private int rupee100Width = 96;
	private int rupee100Height = 74;
	private int rupee30Width = 74;
	private int rupee30Height = 74;
	private int rupee50GreenWidth = 112;
	private int rupee50GreenHeight = 96;

	/**
	 * Position fields start as artwork coordinates and are converted in place by onCreate. A Base
	 * or Start value is where an image sits when a transition begins, and an End or Target value
	 * is where it lands when the page has scrolled a full width.
	 */
	private float rs30BaseX = 1060;
	private float rs30BaseY = 1180;
	private float rupee30BaseY = 767;
	private float rupee30BaseX = 1090;
	private float offerBaseX = 316;
	private float rs30EndX = 1060;
	private float offerEndX = 650;
	private float rs30EndY = 745;
	private float rupee30EndX = 1070.9f;
	private float rupee30EndY = 460f;
	private float downloadBaseX = 669;
	private float downloadBaseY = 756;
	private float rupee30TargetX = 1070.9f;
	private float rupee30TargetY = 460f;
	private float rupee50TargetX = 455;
	private float rupee50TargetY = 1050;
	private float rupee50GreenBaseX = 948;
	private float rupee50GreenBaseY = 779;

	private float mobileBaseX = 335;
	private float mobileBaseY = 940;
	private float mobileEndX = 422;
	private float mobileEndY = 1005;

	private float accountBaseX = 325f;
	private float accountBaseY = 1156f;
	private float accountEndX = 319f;
	private float accountEndY = 1199f;

	private float rupee50BaseX = 452f;
	private float rupee50BaseY = 1050f;
	private float rupee50EndX = 1079f;
	private float rupee50EndY = 1030f;

	private float rupee100StartX = 1070.9f;
	private float rupee100StartY = 460f;
	private float rupee100EndX = 962f;
	private float rupee100EndY = 1148f;

	private float rupee235StartX = 962f;
	private float rupee235StartY = 1148f;
	private float rupee235EndX = 1070f;
	private float rupee235EndY = 1219f;

	private float downloadEndX = 650;
	private float downloadEndY = 745;
	private float downloadTargetX = 655;
	private float downloadTargetY = 1255;
	/**
	 * Used as the X position of both the rupee100 and rupee115 images, paired with rupee115BaseY
	 * as their Y.
	 */
	private float rupee100BaseOffset = 1070f;
	private float rupee115BaseY = 460f;
	private float rupee235BaseX = 1070f;
	private float rupee235BaseY = 460f;
	private float rupee265BaseX = 1070f;
	private float rupee265BaseY = 460f;

	/**
	 * The fitted panel size in screen pixels, set once in onCreate and used as the divisor base
	 * for all coordinate and size scaling.
	 */
	private int layoutWidth;
	private int layoutHeight;
	/**
	 * Scratch values that transformPage overwrites on every call. They only carry the most recent
	 * computed translation and keep no state between pages.
	 */
	private float tempTranslationX;
	private float secondTranslationX;
	private float tempTranslationY;
	private RelativeLayout onBoardingContainer;
	TextView getStartedButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before any findViewById below, or each lookup returns null.
		setContentView(R.layout.activity_freee_btake_tour);
		context = this;

		skipButton = (TextView) findViewById(R.id.skipButton);
		skipButton.setVisibility(View.GONE);
		getStartedButton = (TextView) findViewById(R.id.getStarted);
		// Hides the status bar so the measured display size is the area the tour draws into.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// Fit the 1007x1196 artwork into 70% of the screen height, or 80% of its width if narrower
		float aspectRatio = 1.188223f;
		// Example on a 1080x1920 screen: 1920*0.7/1.188223 gives 1131, which exceeds 0.8*1080=864.
		// So the width is capped at 864 and the height becomes round(864*1.188223)=1027. On a
		// narrower-ratio screen where the first value fits, the height is simply 70% of the
		// screen.
		layoutWidth = Math.round(screenHeight*0.7f/aspectRatio);
		if(layoutWidth>(int)(screenWidth*0.8)){
			layoutWidth = (int)(screenWidth*0.8);
			layoutHeight = Math.round(layoutWidth*aspectRatio);
		}else{
			layoutHeight = Math.round(screenHeight*0.7f);
		}

		// Centres the panel horizontally. In the example, (1080-864)/2 gives a left edge of 108
		// px.
		float tabLeft = (screenWidth-layoutWidth)/2f;
		// The panel's top sits 30 dp below the screen top, converted to pixels and rounded. At
		// density 3 this is 90 px.
		float tabTop = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);

		// These ratios convert artwork sizes to screen sizes; in the example, 864/1007 is about
		// 0.858.
		float widthScalePercentage = layoutWidth/1007f;
		float heightScalePercentage = layoutHeight/1196f;

		//Set values according to device screen//
		rs30BaseX=Math.round(tabLeft+(rs30BaseX-216.5f)/1007f*layoutWidth);
		// Each coordinate is mapped as tabLeft + (x-216.5)/1007*layoutWidth and tabTop +
		// (y-175)/1196*layoutHeight, so artwork point (216.5, 175) lands on the panel's top-left
		// corner. Example: rs30 base (1060, 1180) becomes X 108+843.5/1007*864, about 832, and Y
		// 90+1005/1196*1027, about 953. The later lines multiply before dividing, which gives the
		// same result up to float rounding.
		rs30BaseY =Math.round(tabTop+(rs30BaseY -175)/1196f*layoutHeight);
		rs30EndX =Math.round(tabLeft+(rs30EndX -216.5f)*layoutWidth/1007f);
		rs30EndY =Math.round(tabTop+(rs30EndY -175)/1196f*layoutHeight);
		offerBaseX =Math.round(tabLeft+(offerBaseX-216.5f)/1007f*layoutWidth);
		offerEndX =Math.round(tabLeft+(offerEndX-216.5f)*layoutWidth/1007f);
		rupee30EndX =Math.round(tabLeft+(rupee30EndX-216.5f)*layoutWidth/1007f);
		rupee30BaseX =Math.round(tabLeft+(rupee30BaseX-216.5f)*layoutWidth/1007f);
		rupee30EndY =Math.round(tabTop+(rupee30EndY -175)/1196f*layoutHeight);
		rupee30BaseY =Math.round(tabTop+(rupee30BaseY -175)/1196f*layoutHeight);

		downloadBaseX =Math.round(tabLeft+(downloadBaseX -216.5f)*layoutWidth/1007f);
		downloadBaseY =Math.round(tabTop+(downloadBaseY -175)/1196f*layoutHeight);
		rupee30TargetX =Math.round(tabLeft+(rupee30TargetX -216.5f)*layoutWidth/1007f);
		rupee30TargetY =Math.round(tabTop+(rupee30TargetY -175)/1196f*layoutHeight);
		rupee50TargetX =Math.round(tabLeft+(rupee50TargetX -216.5f)*layoutWidth/1007f);
		rupee50TargetY =Math.round(tabTop+(rupee50TargetY -175)/1196f*layoutHeight);

		rupee100StartX =Math.round(tabLeft+(rupee100StartX -216.5f)*layoutWidth/1007f);
		rupee100StartY =Math.round(tabTop+(rupee100StartY -175)/1196f*layoutHeight);
		rupee100EndX =Math.round(tabLeft+(rupee100EndX -216.5f)*layoutWidth/1007f);
		rupee100EndY =Math.round(tabTop+(rupee100EndY -175)/1196f*layoutHeight);

		rupee235StartX =Math.round(tabLeft+(rupee235StartX -216.5f)*layoutWidth/1007f);
		rupee235StartY =Math.round(tabTop+(rupee235StartY -175)/1196f*layoutHeight);
		rupee235EndX =Math.round(tabLeft+(rupee235EndX -216.5f)*layoutWidth/1007f);
		rupee235EndY =Math.round(tabTop+(rupee235EndY -175)/1196f*layoutHeight);


		mobileBaseX =Math.round(tabLeft+(mobileBaseX -216.5f)*layoutWidth/1007f);
		mobileBaseY =Math.round(tabTop+(mobileBaseY -175)/1196f*layoutHeight);
		mobileEndX =Math.round(tabLeft+(mobileEndX -216.5f)*layoutWidth/1007f);
		mobileEndY =Math.round(tabTop+(mobileEndY -175)/1196f*layoutHeight);

		rupee50GreenBaseX=Math.round(tabLeft+(rupee50GreenBaseX-216.5f)*layoutWidth/1007f);
		rupee50GreenBaseY=Math.round(tabTop+(rupee50GreenBaseY-175)/1196f*layoutHeight);
		accountBaseX =Math.round(tabLeft+(accountBaseX -216.5f)*layoutWidth/1007f);
		accountBaseY =Math.round(tabTop+(accountBaseY -175)/1196f*layoutHeight);
		accountEndX =Math.round(tabLeft+(accountEndX -216.5f)*layoutWidth/1007f);
		accountEndY =Math.round(tabTop+(accountEndY -175)/1196f*layoutHeight);

		rupee50BaseX =Math.round(tabLeft+(rupee50BaseX -216.5f)*layoutWidth/1007f);
		rupee50BaseY =Math.round(tabTop+(rupee50BaseY -175)/1196f*layoutHeight);
		rupee50EndX =Math.round(tabLeft+(rupee50EndX -216.5f)*layoutWidth/1007f);
		rupee50EndY =Math.round(tabTop+(rupee50EndY -175)/1196f*layoutHeight);

		downloadEndX =Math.round(tabLeft+(downloadEndX -216.5f)*layoutWidth/1007f);
		downloadEndY =Math.round(tabTop+(downloadEndY -175)/1196f*layoutHeight);
		downloadTargetX =Math.round(tabLeft+(downloadTargetX -216.5f)*layoutWidth/1007f);
		downloadTargetY =Math.round(tabTop+(downloadTargetY -175)/1196f*layoutHeight);


		// The same X mapping is applied here even though this field is later used as a position
		// for the rupee100 and rupee115 images.
		rupee100BaseOffset =Math.round(tabLeft+(rupee100BaseOffset -216.5f)*layoutWidth/1007f);
		rupee115BaseY =Math.round(tabTop+(rupee115BaseY -175)/1196f*layoutHeight);
		rupee235BaseX =Math.round(tabLeft+(rupee235BaseX -216.5f)*layoutWidth/1007f);
		rupee235BaseY =Math.round(tabTop+(rupee235BaseY -175)/1196f*layoutHeight);
		rupee265BaseX =Math.round(tabLeft+(rupee265BaseX -216.5f)*layoutWidth/1007f);
		rupee265BaseY =Math.round(tabTop+(rupee265BaseY -175)/1196f*layoutHeight);


		// Sizes scale by the panel ratios, not by density. Example: a width of 128 becomes
		// round(128*864/1007)=110.
		rs30Width=Math.round(rs30Width*widthScalePercentage);
		rs30Height=Math.round(rs30Height*heightScalePercentage);
		offerWidth=Math.round(offerWidth*widthScalePercentage);
		offerHeight=Math.round(offerHeight*heightScalePercentage);
		mobileWidth=Math.round(mobileWidth*widthScalePercentage);
		mobileHeight=Math.round(mobileHeight*heightScalePercentage);
		accountWidth=Math.round(accountWidth*widthScalePercentage);
		accountHeight=Math.round(accountHeight*heightScalePercentage);
		downloadWidth=Math.round(downloadWidth*widthScalePercentage);
		downloadHeight=Math.round(downloadHeight*heightScalePercentage);
		rupee30Width=Math.round(rupee30Width*widthScalePercentage);
		rupee30Height=Math.round(rupee30Height*heightScalePercentage);
		rupee50GreenWidth=Math.round(rupee50GreenWidth*widthScalePercentage);
		rupee50GreenHeight=Math.round(rupee50GreenHeight*heightScalePercentage);
		rupee100Width=Math.round(rupee100Width*widthScalePercentage);
		rupee100Height=Math.round(rupee100Height*heightScalePercentage);


		// If anything here throws, the remaining images stay null. The pager transforms then fail
		// inside transformPage's own catch, so the tour still opens without the animation.
		try{
			onBoardingContainer = (RelativeLayout)findViewById(R.id.on_boarding_container);
			// Images are added to the container in this order, and RelativeLayout draws later
			// children on top. The mobile number and account images therefore overlay the rest.
			rs30Image = new ImageView(this);
			rs30Image.setImageResource(R.drawable.rs_30);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rs30Width,rs30Height);
			rs30Image.setLayoutParams(params);
			onBoardingContainer.addView(rs30Image);
			offerImage = new ImageView(this);
			offerImage.setImageResource(R.drawable.offer_image);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(offerWidth,offerHeight);
			offerImage.setLayoutParams(params1);
			onBoardingContainer.addView(offerImage);
			download1Image = new ImageView(this);
			download1Image.setImageResource(R.drawable.download_1);
			RelativeLayout.LayoutParams downloadParams = new RelativeLayout.LayoutParams(downloadWidth,downloadHeight);
			download1Image.setLayoutParams(downloadParams);
			onBoardingContainer.addView(download1Image);
			rupee30Image = new ImageView(this);
			rupee30Image.setImageResource(R.drawable.rupee30);
			RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
			rupee30Image.setLayoutParams(rupee30Params);
			onBoardingContainer.addView(rupee30Image);
			rupee100Image = new ImageView(this);
			rupee100Image.setImageResource(R.drawable.rupee100);
			RelativeLayout.LayoutParams rupee100Params = new RelativeLayout.LayoutParams(rupee100Width,rupee100Height);
			rupee100Image.setLayoutParams(rupee100Params);
			onBoardingContainer.addView(rupee100Image);
			rupee50GreenImage = new ImageView(this);
			rupee50GreenImage.setImageResource(R.drawable.rupee50_green);
			RelativeLayout.LayoutParams rupee50GreenParams = new RelativeLayout.LayoutParams(rupee50GreenWidth,rupee50GreenHeight);
			rupee50GreenImage.setLayoutParams(rupee50GreenParams);
			onBoardingContainer.addView(rupee50GreenImage);
			rupee235Image=new ImageView(this);
			rupee235Image.setImageResource(R.drawable.rupee235);
			// The rupee235, rupee115 and rupee265 images reuse the rupee100 size rather than
			// having their own.
			RelativeLayout.LayoutParams rupee235Params = new RelativeLayout.LayoutParams(rupee100Width,rupee100Height);
			rupee235Image.setLayoutParams(rupee235Params);
			onBoardingContainer.addView(rupee235Image);
			rupee115Image=new ImageView(this);
			rupee115Image.setImageResource(R.drawable.rupee115);
			RelativeLayout.LayoutParams rupee115Params = new RelativeLayout.LayoutParams(rupee100Width,rupee100Height);
			rupee115Image.setLayoutParams(rupee115Params);
			onBoardingContainer.addView(rupee115Image);
			rupee265Base = new ImageView(this);
			rupee265Base.setImageResource(R.drawable.rupee265);
			RelativeLayout.LayoutParams rupee265Params = new RelativeLayout.LayoutParams(rupee100Width,rupee100Height);
			rupee265Base.setLayoutParams(rupee265Params);
			onBoardingContainer.addView(rupee265Base);
			mobileNumberImage = new ImageView(this);
			mobileNumberImage.setImageResource(R.drawable.mobile_number_sample);
			RelativeLayout.LayoutParams mobileParams = new RelativeLayout.LayoutParams(mobileWidth,mobileHeight);
			mobileNumberImage.setLayoutParams(mobileParams);
			onBoardingContainer.addView(mobileNumberImage);
			accountImage = new ImageView(this);
			accountImage.setImageResource(R.drawable.account);
			RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(accountWidth,accountHeight);
			accountImage.setLayoutParams(accountParams);
			onBoardingContainer.addView(accountImage);

			// Images first needed on later pages start one full screen width to the right of their
			// spot, which keeps them off-screen until a transform moves them in.
			rs30Image.setX(rs30BaseX + screenWidth);
			rs30Image.setY(rs30BaseY);
			offerImage.setX(offerBaseX+ screenWidth);
			offerImage.setY(rs30BaseY);

			rupee30Image.setX(rupee30BaseX + screenWidth);
			rupee30Image.setY(rupee30BaseY);
			rupee100Image.setX(rupee100BaseOffset+screenWidth);
			rupee100Image.setY(rupee115BaseY);

			// The download image starts at its on-screen base spot and is visible from the start.
			download1Image.setX(downloadBaseX);
			download1Image.setY(downloadBaseY);
			mobileNumberImage.setX(mobileBaseX);
			mobileNumberImage.setY(mobileBaseY);
			// The mobile number, green rupee50, account, rupee115 and rupee265 images start
			// hidden, while the rupee235 image is left visible at its base spot.
			mobileNumberImage.setVisibility(View.GONE);

			rupee50GreenImage.setX(rupee50GreenBaseX);
			rupee50GreenImage.setY(rupee50GreenBaseY);
			rupee50GreenImage.setVisibility(View.GONE);

			accountImage.setX(accountBaseX);
			accountImage.setY(accountBaseY);
			accountImage.setVisibility(View.GONE);

			rupee115Image.setX(rupee100BaseOffset);
			rupee115Image.setY(rupee115BaseY);
			rupee115Image.setVisibility(View.GONE);

			rupee235Image.setX(rupee235BaseX);
			rupee235Image.setY(rupee235BaseY);
			rupee235Image.setVisibility(View.VISIBLE);

			rupee265Base.setX(rupee265BaseX);
			rupee265Base.setY(rupee265BaseY);
			rupee265Base.setVisibility(View.GONE);

		}catch(Exception e){
		}
		try{
			// Passing false keeps the pager's normal child drawing order. The transformer must be
			// set before the adapter so the first pages are laid out through transformPage.
			viewPager = (ViewPager) findViewById(R.id.pager);
			TourPagerAdapter adapter = new TourPagerAdapter(this,getSupportFragmentManager());
			viewPager.setPageTransformer(false, this);
			viewPager.setAdapter(adapter);
			pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		}catch(Exception e) {
		}
		try{
			// Kept in its own block, so a failed indicator setup does not stop the page-change
			// listener from being attached below.
			pageIndicator.setViewPager(viewPager);
			pageIndicator.setActiveColor(getResources().getColor(R.color.newFreeBColor));
			pageIndicator.setInactiveColor(getResources().getColor(R.color.castle_grey));
			pageIndicator.refresh();
		}catch(Resources.NotFoundException e){
		}catch (Exception e) {
		}
		try{
			// Page changes are reported to a listener that is given this activity.
			viewPager.addOnPageChangeListener(new ProductTourPageChangeListener(this));
		}catch(Exception e){
		}
		// Both buttons share one handler, and onClick reacts only to the getStarted id, so clicks
		// on the hidden skip button do nothing.
		getStartedButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	/**
	 * Sends one analytics event with category "Product Tour", the given label as its action, an
	 * empty label and a value of 1. Any failure while sending is swallowed.
	 */
	public static void trackScreenEvent(Context context, String label) {
		try {
			EasyTracker easyTracker = EasyTracker.getInstance(context);
			easyTracker.send(MapBuilder.createEvent("Product Tour", label, "", 1L).build());
		} catch (Exception e) {
		}
	}


	/**
	 * The pager calls this for each attached page on every scroll step. position is 0 when a page
	 * is centred, negative once it moves left and positive while it waits to the right. The page
	 * index comes from the view's tag, and a tag that does not parse as an int throws and is
	 * ignored by the catch below.
	 */
	@Override
	public final void transformPage(View view, float position) {
		try{
			int pos = Integer.parseInt(String.valueOf(view.getTag()));
			// Only pages within one width of the centre act. -1 is included and 1 is excluded, so
			// a page exactly one width to the right changes nothing.
			if(position >= -1 && position < 1) {
				// As page 0 is swiped away, the fraction grows from 0 to 1. Example: at -0.5 the
				// rs30 Y moves halfway from about 953 to about 579, to about 766, while its X
				// stays near 832 because its base and end X map to the same point.
				if (pos == 0) {
					if (position <= 0) {
						float fraction = Math.abs(position);
						tempTranslationX = rs30BaseX + (rs30EndX- rs30BaseX)*fraction;
						rs30Image.setTranslationX(tempTranslationX);
						tempTranslationY = rs30BaseY + (rs30EndY- rs30BaseY)*fraction;
						rs30Image.setTranslationY(tempTranslationY);
						// Drawables and sizes are reset here because later pages swap them.
						// Scrolling back to page 0 must restore the first-page pictures.
						rs30Image.setImageResource(R.drawable.rs_30);
						rs30Image.setVisibility(View.VISIBLE);
						secondTranslationX = offerBaseX + (offerEndX-offerBaseX)*fraction;
						offerImage.setTranslationX(secondTranslationX);
						tempTranslationY = rs30BaseY + (rs30EndY- rs30BaseY)*fraction;
						offerImage.setTranslationY(tempTranslationY);
						offerImage.setVisibility(View.VISIBLE);
						rupee30Image.setImageResource(R.drawable.rupee30);
						// rupee30 is pushed a screen width to the right of its target, hiding it
						// again when the user returns to page 0.
						rupee30Image.setX(rupee30TargetX +screenWidth);
						rupee30Image.setY(rupee30TargetY);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
						rupee30Image.setLayoutParams(rupee30Params);

						rupee100Image.setImageResource(R.drawable.rupee100);
						// The rupee100 and download images are parked a screen width right and a
						// screen height down, so they are out of view on this page.
						rupee100Image.setTranslationX(rupee100BaseOffset + screenWidth);
						rupee100Image.setTranslationY(rupee115BaseY+screenHeight);
						download1Image.setTranslationX(downloadEndX + screenWidth);
						download1Image.setTranslationY(downloadEndY+screenHeight);
						download1Image.setImageResource(R.drawable.download_1);
					}
				} else if (pos == 1) {
					// Page 1 makes the download and rupee30 images visible, and each branch below
					// positions them for the page's current side.
					download1Image.setVisibility(View.VISIBLE);
					rupee30Image.setVisibility(View.VISIBLE);
					if(position>0){
						// While page 1 comes in from the right, rupee30 is offset by a full screen
						// per unit of position, so it slides diagonally into its base spot as the
						// page reaches the centre.
						tempTranslationX = rupee30BaseX + screenWidth*position;
						rupee30Image.setTranslationX(tempTranslationX);
						tempTranslationY = rupee30BaseY + screenHeight*position;
						rupee30Image.setTranslationY(tempTranslationY);
						rupee30Image.setImageResource(R.drawable.rupee30);
						// While page 1 is still arriving, the download image shows the offer
						// picture. It switches back to the download picture once the page passes
						// the centre.
						download1Image.setImageResource(R.drawable.offer_image);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
						rupee30Image.setLayoutParams(rupee30Params);
					}

					if (position <= 0) {
						// Once page 1 starts leaving, rs30 and the offer image ride left with the
						// page from their end spots, and rs30 takes the bck drawable.
						tempTranslationX = rs30EndX + screenWidth*position;
						rs30Image.setTranslationX(tempTranslationX);
						rs30Image.setImageResource(R.drawable.bck);
						tempTranslationX = offerEndX+screenWidth*position;
						offerImage.setTranslationX(tempTranslationX);
						rs30Image.setTranslationY(rs30EndY);
						offerImage.setTranslationY(rs30EndY);


						// Example with the 1080x1920 fit: rupee30 base X of about 857 and end X of
						// about 841 give about 849 at position -0.5.
						float fraction = Math.abs(position);
						tempTranslationX = rupee30BaseX + (rupee30EndX - rupee30BaseX)*fraction;
						rupee30Image.setTranslationX(tempTranslationX);
						tempTranslationY = rupee30BaseY + (rupee30EndY - rupee30BaseY)*fraction;
						rupee30Image.setTranslationY(tempTranslationY);

						tempTranslationX = downloadEndX + (downloadTargetX - downloadEndX)*fraction;
						download1Image.setTranslationX(tempTranslationX);
						tempTranslationY = downloadEndY + (downloadTargetY - downloadEndY)*fraction;
						download1Image.setTranslationY(tempTranslationY);
						download1Image.setImageResource(R.drawable.download_1);

						rupee100Image.setImageResource(R.drawable.rupee100);
						rupee100Image.setTranslationX(rupee100BaseOffset + screenWidth);
						rupee100Image.setTranslationY(rupee115BaseY+screenHeight);
					}
					// When page 1 is exactly centred, the download image shows the offer picture,
					// overriding the download drawable set just above.
					if (position == 0) {
						download1Image.setImageResource(R.drawable.offer_image);
					}
				} else if (pos == 2) {
					rupee30Image.setVisibility(View.VISIBLE);
					// Only when page 2 is exactly centred does rupee30 show the rupee265 picture,
					// enlarged to the rupee100 size.
					if(position==0f){
						rupee30Image.setImageResource(R.drawable.rupee265);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee100Width,rupee100Height);
						rupee30Image.setLayoutParams(rupee30Params);
						rupee100Image.setImageResource(R.drawable.rupee100);
						rupee100Image.setTranslationX(rupee100BaseOffset+screenWidth);
						rupee100Image.setTranslationY(rupee115BaseY+screenHeight);
					}
					// While page 2 is still to the right, rupee30 goes back to its own picture and
					// size, and rupee100 stays parked out of view.
					if(position>0){
						rupee30Image.setImageResource(R.drawable.rupee30);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
						rupee30Image.setLayoutParams(rupee30Params);
						rupee100Image.setImageResource(R.drawable.rupee100);
						rupee100Image.setTranslationX(rupee100BaseOffset + screenWidth);
						rupee100Image.setTranslationY(rupee115BaseY+screenHeight);
					}
					if (position < 0) {
						// As page 2 leaves, the download image rides left from its target spot.
						// Meanwhile rupee30, now showing rupee50, moves from the rupee30 target
						// toward the rupee50 target. Example: X of about 841 to about 313 gives
						// about 709 at position -0.25.
						tempTranslationX = downloadTargetX + screenWidth*position;
						download1Image.setTranslationX(tempTranslationX);
						download1Image.setTranslationY(downloadTargetY);
						download1Image.setImageResource(R.drawable.download_1);
						float fraction = Math.abs(position);
						tempTranslationX = rupee30TargetX + (rupee50TargetX - rupee30TargetX)*fraction;
						rupee30Image.setTranslationX(tempTranslationX);
						tempTranslationY = rupee30TargetY + (rupee50TargetY - rupee30TargetY)*fraction;
						rupee30Image.setTranslationY(tempTranslationY);

						rupee30Image.setVisibility(View.VISIBLE);
						rupee30Image.setImageResource(R.drawable.rupee50);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
						rupee30Image.setLayoutParams(rupee30Params);

						// rupee100 becomes visible and travels along its start-to-end path by the
						// same fraction.
						tempTranslationX = rupee100StartX + (rupee100EndX - rupee100StartX)*fraction;
						rupee100Image.setTranslationX(tempTranslationX);
						tempTranslationY = rupee100StartY + (rupee100EndY - rupee100StartY)*fraction;
						rupee100Image.setTranslationY(tempTranslationY);
						rupee100Image.setImageResource(R.drawable.rupee100);
						rupee100Image.setVisibility(View.VISIBLE);
					}
					// At exactly -1 the page is one full width left. The rupee50 picture and its
					// size are set again so rupee30 keeps them at the edge of the range.
					if (position == -1) {
						rupee30Image.setImageResource(R.drawable.rupee50);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
						rupee30Image.setLayoutParams(rupee30Params);
						rupee100Image.setImageResource(R.drawable.rupee100);
					}
				} else if (pos == 3) {
					rupee30Image.setVisibility(View.VISIBLE);
					// When page 3 is centred or to the right, rupee30 keeps the rupee50 picture at
					// the rupee30 size.
					if(position>=0){
						rupee30Image.setImageResource(R.drawable.rupee50);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
						rupee30Image.setLayoutParams(rupee30Params);
						rupee100Image.setImageResource(R.drawable.rupee100);
					}
					// As page 3 leaves, the mobile number, account and rupee30 images each move
					// from their base spots toward their end spots by the same fraction.
					if (position <= 0) {
						float fraction = Math.abs(position);
						tempTranslationX = mobileBaseX + (mobileEndX-mobileBaseX)*fraction;
						mobileNumberImage.setTranslationX(tempTranslationX);
						tempTranslationY = mobileBaseY + (mobileEndY-mobileBaseY)*fraction;
						mobileNumberImage.setTranslationY(tempTranslationY);

						tempTranslationX = accountBaseX + (accountEndX-accountBaseX)*fraction;
						accountImage.setTranslationX(tempTranslationX);
						tempTranslationY = accountBaseY + (accountEndY-accountBaseY)*fraction;
						accountImage.setTranslationY(tempTranslationY);
						fraction = Math.abs(fraction);
						tempTranslationX = rupee50BaseX + (rupee50EndX-rupee50BaseX)*fraction;
						rupee30Image.setTranslationX(tempTranslationX);
						tempTranslationY = rupee50BaseY + (rupee50EndY-rupee50BaseY)*fraction;
						rupee30Image.setTranslationY(tempTranslationY);
						rupee30Image.setImageResource(R.drawable.rupee50);
						RelativeLayout.LayoutParams rupee30Params = new RelativeLayout.LayoutParams(rupee30Width,rupee30Height);
						rupee30Image.setLayoutParams(rupee30Params);

						// rupee100 is still moved along the rupee235 path but is set to GONE, so
						// it takes no space and is not drawn on this page.
						tempTranslationX = rupee235StartX + (rupee235EndX-rupee235StartX)*fraction;
						rupee100Image.setTranslationX(tempTranslationX);
						tempTranslationY = rupee235StartY + (rupee235EndY-rupee235StartY)*fraction;
						rupee100Image.setTranslationY(tempTranslationY);
						rupee100Image.setImageResource(R.drawable.rupee100);
						rupee100Image.setVisibility(View.GONE);
					}
				}
			}
		} catch(Exception e){
		}
	}

	@Override
	public void onClick(View view) {
		// Finishing the tour goes through the normal back handling of the activity.
		if(view.getId()==R.id.getStarted){
			onBackPressed();
		}
	}
}
