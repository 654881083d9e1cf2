/*
 * Runs a paged product tour in which image views, held in a container outside the pages, are moved
 * by code as the user swipes. onCreate measures the screen and fits a content box to it. It
 * converts every design-frame coordinate and size field to pixels in place, creates the images,
 * then wires the pager, its adapter, the page indicator and a page-change listener. The pager
 * calls transformPage for each nearby page on every scroll step, and that method moves the shared
 * images between the converted points according to the page's tag and offset. A static flag set
 * through onLoadingChanged decides whether back closes the activity.
 */
package com.zenrilia.take_a_tour;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.listeners.LoadingListener;
import com.zenrilia.views.CirclePageIndicator;

import in.freeb.app.R;

/**
 * Activity that is also the pager's page transformer, the click listener for both buttons and a
 * LoadingListener. All animated state lives in its fields, and transformPage reads the coordinate
 * fields as pixels, so they must have been converted in onCreate first.
 */
public class FreeeBTakeTour extends AppCompatActivity implements ViewPager.PageTransformer, View.OnClickListener, LoadingListener{
    private TourStatePagerAdapter adapter;
    private ViewPager pager;
    private CoordinatorLayout coordinatorLayout;
    private CirclePageIndicator indicator;

    /**
     * Static, so its value is shared by every instance of this activity and outlives any one of
     * them; onCreate resets it to false so a true left by an earlier instance cannot block back.
     */
    private static boolean exitBlocked = false;
    TextView getStartedButton;
    TextView skipButton;
    Context context;
    /**
     * These image views are created in code, not inflated, and some play more than one role:
     * transformPage swaps the drawable and size of rupee30Image and rupee100Image from page to
     * page.
     */
    ImageView rs30Image;
    ImageView offerImage;
    ImageView rupee30Image;
    ImageView rupee100Image;
    ImageView rupee115Image;
    ImageView rupee265Image;
    ImageView rupee235Image;
    ImageView rupee50GreenImage;
    ImageView mobileNumberImage;
    ImageView accountImage;
    ImageView downloadImage;
    private RelativeLayout onBoardingContainer;
    /**
     * Display size in pixels from onCreate; transformPage adds these to park images past the right
     * and bottom edges.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Size of the box the design frame is scaled into, kept at a height-to-width ratio of about
     * 1.188223.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Scratch values written by transformPage on each step and read only within the same step.
     */
    private float currentX;
    private float offerCurrentX;
    private float currentY;


    /**
     * Sizes below start in design-frame units and are overwritten with pixel sizes in onCreate by
     * multiplying with changeX and changeY.
     */
    private int rs30Width = 128;
    private int rs30Height = 128;

    private int offerWidth = 136;
    private int offerHeight = 136;

    private int mobileWidth = 320;
    private int mobileHeight = 76;

    private int accountWidth =360;
    private int accountHeight = 76;

    private int downloadWidth =136;
    private int downloadHeight = 136;

    /**
     * Shared by rupee100Image and the 115, 235 and 265 images.
     */
    private int rupeeSmallWidth = 96;
    private int rupeeSmallHeight = 74;

    private int rupee30Width =74;
    private int rupee30Height =74;

    private int rupee50GreenWidth = 112;
    private int rupee50GreenHeight = 96;

    /**
     * Start, mid and end points below start in design-frame units and are rewritten in place to
     * screen pixels in onCreate; each must be converted exactly once before transformPage reads
     * it.
     */
    private float rs30StartX = 1060;
    private float rs30StartY =1180;

    private float rupee30StartY = 767;
    private float rupee30StartX = 1090;


    private float offerStartX = 316;

    private float rs30EndX = 1060;
    private float offerEndX = 650;
    private float rs30EndY =745;

    private float rupee30EndX = 1070.9f;
    private float rupee30EndY = 460;

    private float downloadStartX = 669;
    private float downloadStartY = 756;

    /**
     * rupee30Mid and rupee50Mid are the two ends of rupee30Image's path while the page tagged 2
     * moves off to the left; rupee30Mid also parks rupee30Image off-screen in case 0.
     */
    private float rupee30MidX = 1070.9f;
    private float rupee30MidY = 460;

    private float rupee50MidX = 455;
    private float rupee50MidY = 1050;

    private float rupee50GreenStartX = 948;
    private float rupee50GreenStartY = 779;

    private float mobileStartX = 335;
    private float mobileStartY = 940;

    private float mobileEndX = 422;
    private float mobileEndY = 1005;

    private float accountStartX = 325;
    private float accountStartY = 1156;

    private float accountEndX = 319;
    private float accountEndY = 1199;

    private float rupee50StartX= 452;
    private float rupee50StartY = 1050;

    private float rupee50EndX= 1079;
    private float rupee50EndY = 1030;

    private float rupee100StartX= 1070.9f;
    private float rupee100StartY = 460;

    private float rupee100EndX = 962;
    private float rupee100EndY = 1148;

    private float rupee265StartX= 962;
    private float rupee265StartY = 1148;

    private float rupee265EndX = 1070;
    private float rupee265EndY = 1219;

    /**
     * rupee235Start is used in transformPage as the start of downloadImage's path, not of
     * rupee235Image.
     */
    private float rupee235StartX = 650;
    private float rupee235StartY = 745;


    private float downloadEndX= 655;
    private float downloadEndY = 1255;

    /**
     * The rupee115 point, plus the screen size, is where rupee100Image is parked while pages 0 to
     * 2 are handled.
     */
    private float rupee115X = 1070;
    private float rupee115Y = 460;

    private float rupee235X = 1070;
    private float rupee235Y = 460;

    private float rupee265X = 1070;
    private float rupee265Y = 460;

    /**
     * Sends a Google Analytics event through EasyTracker with category "Product Tour", the given
     * action, an empty label and a value of 1. Any exception is caught and dropped, so a tracking
     * failure never reaches the caller.
     */
    public static void trackTourEvent(Context context, String action) {
        try {
            EasyTracker.getInstance(context).send(MapBuilder.createEvent("Product Tour", action, "", Long.valueOf(1L)).build());
        }
        catch(Exception e) {
            return;
        }
    }

    /**
     * Order matters here: every coordinate and size field is converted to pixels before the images
     * are created and before this activity is attached as the page transformer, since
     * transformPage reads those fields directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freee_btake_tour);
        context = this;
        // Reset because the flag is static and may still hold true from a previous instance.
        exitBlocked = false;

        skipButton = (TextView)findViewById(R.id.skipButton);
        getStartedButton = (TextView)findViewById(R.id.getStarted);
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        // Hides the status bar for the tour.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getSize gives the display's size in pixels; all later layout math works from it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // First try 70% of the screen height, with width derived from the 1.188223 ratio; if that
        // width exceeds 80% of the screen width, width is capped there and height is derived from
        // it instead. Example: 1080x1920 gives width round(1344/1.188223) = 1131, above 864, so
        // width 864 and height round(864*1.188223) = 1027; 1600x1200 gives 707, not above 1280, so
        // height 840.
        contentWidth = Math.round(screenHeight*0.70f/1.188223F);
        if(contentWidth>(int)(0.80*screenWidth))
        {
            contentWidth = (int)(0.80*screenWidth);
            contentHeight = Math.round(contentWidth*1.188223F);
        }
        else {
            contentHeight =  Math.round(screenHeight*0.70f);
        }
        // deltaX centers the box horizontally, e.g. (1080-864)/2 = 108. deltaY is a top margin of
        // 30 dp, rounded to whole pixels by the cast, so 90 at density 3.
        float deltaX = (float)(screenWidth-contentWidth)/2;
        float deltaY = (int) (30 *   getResources().getDisplayMetrics().density + 0.5f);
        // Scale factors from the 1007x1196 design frame to the content area
        float changeX = (float)contentWidth/(397+610);
        float changeY = (float)contentHeight/1196;

        // Each point maps as delta + content size * (design value - offset) / frame size, with
        // offset 216.5 over 1007 for X and 175 over 1196 for Y, then rounds to whole pixels. In
        // the 1080x1920 example rs30StartX becomes round(108 + 864*843.5/1007) = 832 and
        // rs30StartY round(90 + 1027*1005/1196) = 953. The X lines that multiply before dividing
        // give the same value up to float rounding.
        rs30StartX = Math.round(deltaX+contentWidth*((rs30StartX-216.5F)/1007F));
        rs30StartY = Math.round(deltaY+contentHeight*((rs30StartY-175)/1196));
        rs30EndX = Math.round(deltaX+contentWidth*(rs30EndX-216.5F)/1007F);
        rs30EndY = Math.round(deltaY+contentHeight*((rs30EndY-175)/1196));

        offerStartX = Math.round(deltaX+contentWidth*((offerStartX-216.5F)/1007F));
        offerEndX = Math.round(deltaX+contentWidth*(offerEndX-216.5F)/1007F);

        rupee30EndX = Math.round(deltaX+contentWidth*(rupee30EndX-216.5F)/1007F);
        rupee30StartX = Math.round(deltaX+contentWidth*(rupee30StartX-216.5F)/1007F);
        rupee30EndY = Math.round(deltaY+contentHeight*((rupee30EndY-175)/1196));
        rupee30StartY = Math.round(deltaY+contentHeight*((rupee30StartY-175)/1196));

        downloadStartX = Math.round(deltaX+contentWidth*(downloadStartX-216.5F)/1007F);
        downloadStartY = Math.round(deltaY+contentHeight*((downloadStartY-175)/1196));

        rupee30MidX = Math.round(deltaX+contentWidth*(rupee30MidX-216.5F)/1007F);
        rupee30MidY = Math.round(deltaY+contentHeight*((rupee30MidY-175)/1196));

        rupee50MidX = Math.round(deltaX+contentWidth*(rupee50MidX-216.5F)/1007F);
        rupee50MidY = Math.round(deltaY+contentHeight*((rupee50MidY-175)/1196));


        rupee100StartX = Math.round(deltaX+contentWidth*(rupee100StartX-216.5F)/1007F);
        rupee100StartY = Math.round(deltaY+contentHeight*((rupee100StartY-175)/1196));

        rupee100EndX = Math.round(deltaX+contentWidth*(rupee100EndX-216.5F)/1007F);
        rupee100EndY = Math.round(deltaY+contentHeight*((rupee100EndY-175)/1196));

        rupee265StartX = Math.round(deltaX+contentWidth*(rupee265StartX-216.5F)/1007F);
        rupee265StartY = Math.round(deltaY+contentHeight*((rupee265StartY-175)/1196));

        rupee265EndX = Math.round(deltaX+contentWidth*(rupee265EndX-216.5F)/1007F);
        rupee265EndY = Math.round(deltaY+contentHeight*((rupee265EndY-175)/1196));



        mobileStartX = Math.round(deltaX+contentWidth*(mobileStartX-216.5F)/1007F);
        mobileStartY = Math.round(deltaY+contentHeight*((mobileStartY-175)/1196));
        mobileEndX = Math.round(deltaX+contentWidth*(mobileEndX-216.5F)/1007F);
        mobileEndY = Math.round(deltaY+contentHeight*((mobileEndY-175)/1196));


        rupee50GreenStartX = Math.round(deltaX+contentWidth*(rupee50GreenStartX-216.5F)/1007F);
        rupee50GreenStartY = Math.round(deltaY+contentHeight*((rupee50GreenStartY-175)/1196));

        accountStartX = Math.round(deltaX+contentWidth*(accountStartX-216.5F)/1007F);
        accountStartY = Math.round(deltaY+contentHeight*((accountStartY-175)/1196));

        accountEndX = Math.round(deltaX+contentWidth*(accountEndX-216.5F)/1007F);
        accountEndY = Math.round(deltaY+contentHeight*((accountEndY-175)/1196));

        rupee50StartX = Math.round(deltaX+contentWidth*(rupee50StartX-216.5F)/1007F);
        rupee50StartY = Math.round(deltaY+contentHeight*((rupee50StartY-175)/1196));

        rupee50EndX = Math.round(deltaX+contentWidth*(rupee50EndX-216.5F)/1007F);
        rupee50EndY = Math.round(deltaY+contentHeight*((rupee50EndY-175)/1196));

        rupee235StartX = Math.round(deltaX+contentWidth*(rupee235StartX-216.5F)/1007F);
        rupee235StartY = Math.round(deltaY+contentHeight*((rupee235StartY-175)/1196));

        downloadEndX = Math.round(deltaX+contentWidth*(downloadEndX-216.5F)/1007F);
        downloadEndY = Math.round(deltaY+contentHeight*((downloadEndY-175)/1196));

        rupee115X = Math.round(deltaX+contentWidth*(rupee115X -216.5F)/1007F);
        rupee115Y = Math.round(deltaY+contentHeight*((rupee115Y-175)/1196));

        rupee235X = Math.round(deltaX+contentWidth*(rupee235X -216.5F)/1007F);
        rupee235Y = Math.round(deltaY+contentHeight*((rupee235Y-175)/1196));

        rupee265X = Math.round(deltaX+contentWidth*(rupee265X -216.5F)/1007F);
        rupee265Y = Math.round(deltaY+contentHeight*((rupee265Y-175)/1196));


        // Width and height scale separately by changeX and changeY; in the 1080x1920 example 128
        // design units become about 110 pixels each way.
        rs30Width = Math.round(rs30Width*changeX);
        rs30Height = Math.round(rs30Height*changeY);

        offerWidth = Math.round(offerWidth*changeX);
        offerHeight = Math.round(offerHeight*changeY);

        mobileWidth = Math.round(mobileWidth*changeX);
        mobileHeight = Math.round(mobileHeight*changeY);

        accountWidth = Math.round(accountWidth*changeX);
        accountHeight = Math.round(accountHeight*changeY);

        downloadWidth = Math.round(downloadWidth*changeX);
        downloadHeight = Math.round(downloadHeight*changeY);

        rupee30Width = Math.round(rupee30Width*changeX);
        rupee30Height = Math.round(rupee30Height*changeY);

        rupeeSmallWidth = Math.round(rupeeSmallWidth*changeX);
        rupeeSmallHeight = Math.round(rupeeSmallHeight*changeY);

        rupee50GreenWidth = Math.round(rupee50GreenWidth*changeX);
        rupee50GreenHeight = Math.round(rupee50GreenHeight*changeY);


        // Any exception while building the images is swallowed, so the pager setup below still
        // runs with whichever image fields were assigned before the failure.
        try {
            onBoardingContainer = (RelativeLayout) findViewById(R.id.on_boarding_container);
            // Each image gets its pixel size through new layout params and is added with no layout
            // rules, so its place comes only from setX/setY below and the translations set in
            // transformPage.
            rs30Image = new ImageView(this);//displays Rs 30 on screen
            rs30Image.setImageResource(R.drawable.rs_30);
            RelativeLayout.LayoutParams rs30ImageLayoutParams = new RelativeLayout.LayoutParams(rs30Width, rs30Height);
            rs30Image.setLayoutParams(rs30ImageLayoutParams);
            onBoardingContainer.addView(rs30Image);


            offerImage = new ImageView(this);//displays offer on screen
            offerImage.setImageResource(R.drawable.offer_image);
            RelativeLayout.LayoutParams offerImageLayoutParams = new RelativeLayout.LayoutParams(offerWidth, offerHeight);
            offerImage.setLayoutParams(offerImageLayoutParams);
            onBoardingContainer.addView(offerImage);


            downloadImage = new ImageView(this);//displays download_1 on screen
            downloadImage.setImageResource(R.drawable.download_1);
            RelativeLayout.LayoutParams downloadImageLayoutParams = new RelativeLayout.LayoutParams(downloadWidth, downloadHeight);
            downloadImage.setLayoutParams(downloadImageLayoutParams);
            onBoardingContainer.addView(downloadImage);

            rupee30Image = new ImageView(this);//displays Rs 30 on screen
            rupee30Image.setImageResource(R.drawable.rupee30);

            RelativeLayout.LayoutParams rupee30ImageLayoutParams = new RelativeLayout.LayoutParams(rupee30Width, rupee30Height);
            rupee30Image.setLayoutParams(rupee30ImageLayoutParams);
            onBoardingContainer.addView(rupee30Image);

            rupee50GreenImage = new ImageView(this);//displays Rs 50 on screen
            rupee50GreenImage.setImageResource(R.drawable.rupee50_green);

            RelativeLayout.LayoutParams rupee50GreenImageLayoutParams = new RelativeLayout.LayoutParams(rupee50GreenWidth, rupee50GreenHeight);
            rupee50GreenImage.setLayoutParams(rupee50GreenImageLayoutParams);
            onBoardingContainer.addView(rupee50GreenImage);


            rupee100Image = new ImageView(this);//displays Rs 100 on screen
            rupee100Image.setImageResource(R.drawable.rupee100);

            RelativeLayout.LayoutParams rupee100ImageLayoutParams = new RelativeLayout.LayoutParams(rupeeSmallWidth, rupeeSmallHeight);
            rupee100Image.setLayoutParams(rupee100ImageLayoutParams);
            onBoardingContainer.addView(rupee100Image);

            rupee235Image = new ImageView(this);//displays Rs 235 on screen
            rupee235Image.setImageResource(R.drawable.rupee235);

            RelativeLayout.LayoutParams rupee235ImageLayoutParams = new RelativeLayout.LayoutParams(rupeeSmallWidth, rupeeSmallHeight);
            rupee235Image.setLayoutParams(rupee235ImageLayoutParams);
            onBoardingContainer.addView(rupee235Image);

            rupee115Image = new ImageView(this);//displays Rs 115 on screen
            rupee115Image.setImageResource(R.drawable.rupee115);

            RelativeLayout.LayoutParams rupee115ImageLayoutParams = new RelativeLayout.LayoutParams(rupeeSmallWidth, rupeeSmallHeight);
            rupee115Image.setLayoutParams(rupee115ImageLayoutParams);
            onBoardingContainer.addView(rupee115Image);


            rupee265Image = new ImageView(this);//displays Rs 265 on screen
            rupee265Image.setImageResource(R.drawable.rupee265);

            RelativeLayout.LayoutParams rupee265ImageLayoutParams = new RelativeLayout.LayoutParams(rupeeSmallWidth, rupeeSmallHeight);
            rupee265Image.setLayoutParams(rupee265ImageLayoutParams);
            onBoardingContainer.addView(rupee265Image);


            mobileNumberImage = new ImageView(this);
            mobileNumberImage.setImageResource(R.drawable.mobile_number_sample);
            RelativeLayout.LayoutParams mobileImageLayoutParams = new RelativeLayout.LayoutParams(mobileWidth, mobileHeight);
            mobileNumberImage.setLayoutParams(mobileImageLayoutParams);
            onBoardingContainer.addView(mobileNumberImage);


            accountImage = new ImageView(this);
            accountImage.setImageResource(R.drawable.account);
            RelativeLayout.LayoutParams accountImageLayoutParams = new RelativeLayout.LayoutParams(accountWidth, accountHeight);
            accountImage.setLayoutParams(accountImageLayoutParams);
            onBoardingContainer.addView(accountImage);



            // Adding screenWidth to X puts these images past the right edge, so they start
            // off-screen until transformPage moves them.
            rs30Image.setX(rs30StartX+screenWidth);
            rs30Image.setY(rs30StartY);
            offerImage.setX(offerStartX+screenWidth);
            offerImage.setY(rs30StartY);

            rupee30Image.setX(rupee30StartX+screenWidth);
            rupee30Image.setY(rupee30StartY);

            rupee100Image.setX(rupee115X+screenWidth);
            rupee100Image.setY(rupee115Y);

            // downloadImage starts on-screen, but case 0 of transformPage moves it off by the
            // screen size whenever that page is centered or moving left.
            downloadImage.setX(downloadStartX);
            downloadImage.setY(downloadStartY);

            mobileNumberImage.setX(mobileStartX);
            mobileNumberImage.setY(mobileStartY);
            // These start GONE and take no layout space.
            mobileNumberImage.setVisibility(View.GONE);

            rupee50GreenImage.setX(rupee50GreenStartX);
            rupee50GreenImage.setY(rupee50GreenStartY);
            rupee50GreenImage.setVisibility(View.GONE);

            accountImage.setX(accountStartX);
            accountImage.setY(accountStartY);
            accountImage.setVisibility(View.GONE);

            rupee115Image.setX(rupee115X);
            rupee115Image.setY(rupee115Y);
            rupee115Image.setVisibility(View.GONE);

            rupee235Image.setX(rupee235X);
            rupee235Image.setY(rupee235Y);
            rupee235Image.setVisibility(View.VISIBLE);

            rupee265Image.setX(rupee265X);
            rupee265Image.setY(rupee265Y);
            rupee265Image.setVisibility(View.GONE);

        }
        catch (Exception e)
        {

        }
        try
        {
            // Because this activity is the transformer, transformPage runs for every attached page
            // on each scroll step; the adapter receives the coordinator layout along with the
            // fragment manager.
            pager =  (ViewPager) findViewById(R.id.pager);
            adapter = new TourStatePagerAdapter(this,getSupportFragmentManager(),coordinatorLayout);
            pager.setPageTransformer(false, this);
            pager.setAdapter(adapter);

            indicator = (CirclePageIndicator) findViewById(R.id.indicator);
            // A failure in this inner block ends only the indicator setup, not the outer block or
            // the rest of onCreate.
            try {
                indicator.setViewPager(pager);
                indicator.setSelectedColor(getResources().getColor(R.color.newFreeBColor));
                indicator.applySelectedColor();
                indicator.setUnselectedColor(getResources().getColor(R.color.castle_grey));
                indicator.applyUnselectedColor();
            }
            catch(Resources.NotFoundException exception)
            {  }
            catch(Exception e){}
        }
        catch(Exception e)
        {

        }
        try
        {
            // Kept in its own try; if pager was never assigned, the call throws and the exception
            // is swallowed here.
            pager.addOnPageChangeListener(new TourPageChangeListener(this));
        }
        catch (Exception e)
        {

        }
        // Both buttons route to onClick, which acts only on the skip button's id.
        getStartedButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        try{
            // A boolean extra under key "404" set to true opens the tour at index 5 instead of the
            // first page.
            if((getIntent().getExtras()!=null))
            {
                Bundle bundle = getIntent().getExtras();
                boolean showSignup = bundle.getBoolean("404",false);
                if(showSignup)
                    pager.setCurrentItem(5);
            }
        }catch (Exception e){}

    }

    /**
     * Called by the ViewPager for each attached page as it scrolls, with position 0 for the
     * centered page, -1 for one a full width to the left and 1 for one a full width to the right.
     * The page is identified by its view tag, and each case moves the shared image views by
     * translation, mostly as start + (end - start) * |position|. Several pages are transformed
     * during one swipe and all write the same image fields, so a change to one case can alter what
     * another case has just set.
     */
    @Override
    public final void transformPage(View view, float position) {
        // A missing or non-numeric tag makes parseInt throw; pageIndex then stays 0 and the page
        // is handled as the first one.
        int pageIndex = 0;
        try {
            pageIndex = Integer.parseInt(String.valueOf(view.getTag()));
        }catch (Exception e)
        {}
        try
        {
            // Pages with position below -1 or at 1 and beyond are skipped; exactly -1 still
            // passes, which the check in case 2 depends on.
            if (!(position >= -1.0F && position < 1.0F))
            {
                return;
            }

            // Tag 4 and tags above 5 have no case, so those pages move nothing.
            switch(pageIndex)
            {
                case 0:
                    // Only while page 0 is centered or sliding left. In the 1080x1920 example, at
                    // position -0.25 rs30Image's Y is 953 + (579 - 953) * 0.25 = 859.5.
                    if(position<=0.0)
                    {
                        currentX = rs30StartX+(rs30EndX-rs30StartX)* Math.abs(position);
                        rs30Image.setTranslationX(currentX);
                        currentY = rs30StartY+(rs30EndY-rs30StartY)* Math.abs(position);
                        rs30Image.setTranslationY(currentY);
                        rs30Image.setImageResource(R.drawable.rs_30);
                        rs30Image.setVisibility(View.VISIBLE);


                        // offerImage shares rs30Image's vertical path; only its X differs.
                        offerCurrentX = offerStartX+(offerEndX-offerStartX)* Math.abs(position);
                        offerImage.setTranslationX(offerCurrentX);
                        currentY = rs30StartY+(rs30EndY-rs30StartY)* Math.abs(position);
                        offerImage.setTranslationY(currentY);

                        offerImage.setVisibility(View.VISIBLE);

                        // Images for later pages are held past the right and bottom edges while
                        // page 0 leads, and their drawables and size are reset because later cases
                        // swap them.
                        rupee30Image.setImageResource(R.drawable.rupee30);
                        rupee30Image.setTranslationX(rupee30MidX+screenWidth);
                        rupee30Image.setTranslationY(rupee30MidY+screenHeight);
                        RelativeLayout.LayoutParams rupee30ImageLayoutParams = new RelativeLayout.LayoutParams(rupee30Width, rupee30Height);
                        rupee30Image.setLayoutParams(rupee30ImageLayoutParams);

                        rupee100Image.setImageResource(R.drawable.rupee100);
                        rupee100Image.setTranslationX(rupee115X+screenWidth);
                        rupee100Image.setTranslationY(rupee115Y+screenHeight);

                        // downloadImage is parked from rupee235Start, the same point case 1 uses
                        // as the start of its path.
                        downloadImage.setTranslationX(rupee235StartX+screenWidth);
                        downloadImage.setTranslationY(rupee235StartY+screenHeight);
                        downloadImage.setImageResource(R.drawable.download_1);
                    }
                    break;
                case 1:
                    // Runs for every in-range position of page 1, before the position-specific
                    // branches.
                    downloadImage.setVisibility(View.VISIBLE);
                    rupee30Image.setVisibility(View.VISIBLE);
                    rs30Image.setVisibility(View.VISIBLE);
                    // Page 1 is to the right and moving toward center: rupee30Image comes in
                    // diagonally, offset by the screen size times position, so at 0.5 it sits half
                    // a screen right of and below its start point.
                    if(position>0.0)
                    {
                        currentX = rupee30StartX+screenWidth*position;
                        rupee30Image.setTranslationX(currentX);
                        currentY = rupee30StartY+screenHeight*position;
                        rupee30Image.setTranslationY(currentY);
                        rupee30Image.setImageResource(R.drawable.rupee30);
                        downloadImage.setImageResource(R.drawable.offer_image);
                        RelativeLayout.LayoutParams rupee30ImageLayoutParams = new RelativeLayout.LayoutParams(rupee30Width, rupee30Height);
                        rupee30Image.setLayoutParams(rupee30ImageLayoutParams);
                    }
                    // Page 1 centered or leaving to the left: rs30Image, now showing bck, and
                    // offerImage slide off left at full page speed from their end points, while
                    // rupee30Image and downloadImage move along their own paths.
                    if(position<=0.0)
                    {
                        currentX = rs30EndX+screenWidth*position;
                        rs30Image.setTranslationX(currentX);
                        rs30Image.setImageResource(R.drawable.bck);

                        currentX = offerEndX+screenWidth*position;
                        offerImage.setTranslationX(currentX);
                        rs30Image.setTranslationY(rs30EndY);
                        offerImage.setTranslationY(rs30EndY);

                        currentX = rupee30StartX+(rupee30EndX - rupee30StartX)* Math.abs(position);
                        rupee30Image.setTranslationX(currentX);
                        currentY = rupee30StartY+(rupee30EndY - rupee30StartY)* Math.abs(position);
                        rupee30Image.setTranslationY(currentY);


                        currentX = rupee235StartX +(downloadEndX - rupee235StartX)* Math.abs(position);
                        downloadImage.setTranslationX(currentX);
                        currentY = rupee235StartY+(downloadEndY - rupee235StartY)* Math.abs(position);
                        downloadImage.setTranslationY(currentY);
                        downloadImage.setImageResource(R.drawable.download_1);

                        rupee100Image.setImageResource(R.drawable.rupee100);
                        rupee100Image.setTranslationX(rupee115X+screenWidth);
                        rupee100Image.setTranslationY(rupee115Y+screenHeight);
                    }
                    // Checked after the branch above, so at rest the offer drawable replaces the
                    // download_1 set there.
                    if(position==0.0)
                        downloadImage.setImageResource(R.drawable.offer_image);
                    break;
                case 2:
                    rupee30Image.setVisibility(View.VISIBLE);

                    // At rest on page 2, rupee30Image shows the 265 drawable at the small rupee
                    // size, and rupee100Image is parked off-screen.
                    if(position==0.0)
                    {
                        rupee30Image.setImageResource(R.drawable.rupee265);
                        RelativeLayout.LayoutParams rupee265ImageLayoutParams = new RelativeLayout.LayoutParams(rupeeSmallWidth, rupeeSmallHeight);
                        rupee30Image.setLayoutParams(rupee265ImageLayoutParams);
                        rupee100Image.setImageResource(R.drawable.rupee100);
                        rupee100Image.setTranslationX(rupee115X+screenWidth);
                        rupee100Image.setTranslationY(rupee115Y+screenHeight);
                    }
                    // While page 2 approaches from the right, rupee30Image returns to its own
                    // drawable and size.
                    if(position>0)
                    {
                        rupee30Image.setImageResource(R.drawable.rupee30);
                        RelativeLayout.LayoutParams rupee30ImageLayoutParams = new RelativeLayout.LayoutParams(rupee30Width, rupee30Height);
                        rupee30Image.setLayoutParams(rupee30ImageLayoutParams);
                        rupee100Image.setImageResource(R.drawable.rupee100);
                        rupee100Image.setTranslationX(rupee115X+screenWidth);
                        rupee100Image.setTranslationY(rupee115Y+screenHeight);
                    }
                    // Page 2 leaving left: downloadImage slides off from its end point,
                    // rupee30Image moves from the rupee30 mid point to the rupee50 mid point
                    // showing the 50 drawable, and rupee100Image moves from its start point to its
                    // end point.
                    if(position<0)
                    {
                        currentX = downloadEndX+position*screenWidth;
                        downloadImage.setTranslationX(currentX);
                        downloadImage.setTranslationY(downloadEndY);
                        downloadImage.setImageResource(R.drawable.download_1);

                        currentX = rupee30MidX+(rupee50MidX - rupee30MidX)* Math.abs(position);
                        rupee30Image.setTranslationX(currentX);
                        currentY = rupee30MidY+(rupee50MidY - rupee30MidY)* Math.abs(position);
                        rupee30Image.setTranslationY(currentY);

                        rupee30Image.setVisibility(View.VISIBLE);
                        rupee30Image.setImageResource(R.drawable.rupee50);
                        RelativeLayout.LayoutParams rupee30ImageLayoutParams = new RelativeLayout.LayoutParams(rupee30Width, rupee30Height);
                        rupee30Image.setLayoutParams(rupee30ImageLayoutParams);


                        currentX = rupee100StartX+(rupee100EndX - rupee100StartX)* Math.abs(position);
                        rupee100Image.setTranslationX(currentX);
                        currentY = rupee100StartY+(rupee100EndY - rupee100StartY)* Math.abs(position);
                        rupee100Image.setTranslationY(currentY);


                        rupee100Image.setImageResource(R.drawable.rupee100);
                        rupee100Image.setVisibility(View.VISIBLE);

                    }
                    // Reached only at exactly -1, the one left-hand position not filtered out
                    // above; it sets the same drawables as the branch before it.
                    if(position==-1.0)
                    {
                        rupee30Image.setImageResource(R.drawable.rupee50);
                        RelativeLayout.LayoutParams rupee30ImageLayoutParams = new RelativeLayout.LayoutParams(rupee30Width, rupee30Height);
                        rupee30Image.setLayoutParams(rupee30ImageLayoutParams);
                        rupee100Image.setImageResource(R.drawable.rupee100);
                    }


                    break;
                case 3:
                    rupee30Image.setVisibility(View.VISIBLE);
                    // At or right of center the shared images show the 50 and 100 drawables; at
                    // position 0 this and the next branch both run.
                    if(position>=0)
                    {
                        rupee30Image.setImageResource(R.drawable.rupee50);
                        RelativeLayout.LayoutParams rupee30ImageLayoutParams = new RelativeLayout.LayoutParams(rupee30Width, rupee30Height);
                        rupee30Image.setLayoutParams(rupee30ImageLayoutParams);
                        rupee100Image.setImageResource(R.drawable.rupee100);
                    }

                    // At or left of center the mobile, account, rupee30 and rupee100 images move
                    // along their paths by |position|.
                    if(position<=0)
                    {
                        currentX = mobileStartX+(mobileEndX- mobileStartX)* Math.abs(position);
                        mobileNumberImage.setTranslationX(currentX);
                        currentY = mobileStartY+(mobileEndY- mobileStartY)*Math.abs(position);
                        mobileNumberImage.setTranslationY(currentY);

                        currentX = accountStartX+(accountEndX- accountStartX)* Math.abs(position);
                        accountImage.setTranslationX(currentX);
                        currentY = accountStartY+(accountEndY- accountStartY)*Math.abs(position);
                        accountImage.setTranslationY(currentY);

                        currentX = rupee50StartX+(rupee50EndX- rupee50StartX)* Math.abs(position);
                        rupee30Image.setTranslationX(currentX);
                        currentY = rupee50StartY+(rupee50EndY- rupee50StartY)* Math.abs(position);
                        rupee30Image.setTranslationY(currentY);

                        rupee30Image.setImageResource(R.drawable.rupee50);
                        rupee30Image.setLayoutParams(new RelativeLayout.LayoutParams(rupee30Width, rupee30Height));

                        currentX = rupee265StartX +(rupee265EndX - rupee265StartX)* Math.abs(position);
                        rupee100Image.setTranslationX(currentX);
                        currentY = rupee265StartY+(rupee265EndY - rupee265StartY)* Math.abs(position);
                        rupee100Image.setTranslationY(currentY);

                        rupee100Image.setImageResource(R.drawable.rupee100);
                        // rupee100Image takes its new position and is then set GONE, so it moves
                        // while hidden.
                        rupee100Image.setVisibility(View.GONE);
                    }
                    break;
                // Follows the same paths as case 3, for the page tagged 5 arriving from the right:
                // at position 0 the images sit at their start points and they approach the end
                // points as position nears 1. Unlike case 3 it changes no visibility.
                case 5:

                    if(position>=0)
                    {
                        currentX = rupee50StartX+(rupee50EndX- rupee50StartX)* Math.abs(position);
                        rupee30Image.setTranslationX(currentX);
                        currentY = rupee50StartY+(rupee50EndY- rupee50StartY)* Math.abs(position);
                        rupee30Image.setTranslationY(currentY);
                        rupee30Image.setImageResource(R.drawable.rupee50);
                        rupee30Image.setLayoutParams(new RelativeLayout.LayoutParams(rupee30Width, rupee30Height));
                        currentX = rupee265StartX+(rupee265EndX- rupee265StartX)* Math.abs(position);
                        rupee100Image.setTranslationX(currentX);
                        currentY = rupee265StartY+(rupee265EndY- rupee265StartY)* Math.abs(position);
                        rupee100Image.setTranslationY(currentY);
                        rupee100Image.setImageResource(R.drawable.rupee100);

                        currentX = mobileStartX+(mobileEndX- mobileStartX)* Math.abs(position);
                        mobileNumberImage.setTranslationX(currentX);
                        currentY = mobileStartY+(mobileEndY- mobileStartY)* Math.abs(position);
                        mobileNumberImage.setTranslationY(currentY);

                        currentX = accountStartX+(accountEndX- accountStartX)* Math.abs(position);
                        accountImage.setTranslationX(currentX);
                        currentY = accountStartY+(accountEndY- accountStartY)* Math.abs(position);
                        accountImage.setTranslationY(currentY);
                    }

                    break;
            }
        }catch (Exception e)
        {
        }
    }

    /***
     * Jumps to the last tour page when the skip button is clicked
     */
    @Override
    public void onClick(View v) {
        // getStartedButton also sends clicks here but has no case, so its clicks do nothing in
        // this method.
        switch (v.getId()){
            case R.id.skipButton:
                // Index 5 is the same page the "404" extra opens.
                pager.setCurrentItem(5);
                break;
        }
    }


    /***
     * Sets the result to OK when the back key is pressed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // RESULT_OK is set for any back key press, whether or not exitBlocked is true; the key is
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }

        return super.onKeyDown(keyCode, event);
    }


    /***
     * Invoked on pressing back button
     */

    @Override
    public void onBackPressed() {
        // While exitBlocked is true the press is consumed without finishing or calling super, so
        // the activity stays open.
        if(!exitBlocked)
        {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // Writes the static flag, so the last reported loading state governs back handling for any
        // instance of this activity until the next onCreate resets it.
        FreeeBTakeTour.exitBlocked = loading;
    }
}
