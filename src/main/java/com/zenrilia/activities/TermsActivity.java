package com.zenrilia.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilia.take_a_tour.FreeeBTakeTour;

import in.freeb.app.R;

public class TermsActivity extends AppCompatActivity
{
	private ImageView logoImageView;
    TextView termsTitleView;
    Animation fadeInAnimation;
	/**
	 * A 500 ms bounds transition for the shared "logo" element.
	 */
	private static Transition createBoundsTransition()
    {
    	ChangeBounds imageBounds = new ChangeBounds();
    	try{
    		imageBounds.setDuration(500);
    	}catch(Exception ex){
    		
    	}
       
        return imageBounds;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shared-element transitions are set only on API 22 and above, matching the transition
        // name set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Transition t = createBoundsTransition();
            getWindow().setSharedElementEnterTransition(t);
        }
		boolean accepted = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("accepted_terms", false);

        // finish() does not return from onCreate, so the layout and listeners below are still set
        // up even when the terms were already accepted.
        if (accepted == true) {
			try {
				startActivity(new Intent(TermsActivity .this,
						FreeeBTakeTour.class));
				finish();
			} catch (Exception ex) {

			}
		}

		setContentView(R.layout.terms_screen);

		logoImageView = (ImageView) findViewById(R.id.freeLogoImageView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			logoImageView.setTransitionName("logo");
		}


		TextView termsView = (TextView) findViewById(R.id.termsText);
		termsTitleView = (TextView) findViewById(R.id.termsTextView1);
		
		Button agreeButton = (Button) findViewById(R.id.agreeButton);
		Button rejectButton = (Button) findViewById(R.id.rejectButton);

        // The terms text and both buttons are animated 300 ms after creation.
        new Handler().postDelayed(new TermsAnimateRunnable(TermsActivity.this,termsView,agreeButton,rejectButton),300);
		fadeInAnimation=  AnimationUtils.loadAnimation(this,R.anim.fade_in);
		
		termsTitleView.setText("EULA");
		
        termsView.setText(Html.fromHtml("We ask permission to access your personal information such as email ID, Device ID, IMEI, Phone Number, App Installed/Uninstalled by you via "
                + getResources().getString(R.string.app_name)
                + ", Check if the app installed via "
                + getResources().getString(R.string.app_name)
                + " is running, Read SMS (for OTP authentication) and Location & Network Information (whether you are on 2G/3G/WIFI). This is important to allow us give you a seamless experience and offer efficient services."));
		// The text is passed through Html.fromHtml, and links in it become clickable with this
		// movement method.
		termsView.setMovementMethod(LinkMovementMethod.getInstance());
		
		agreeButton.setOnClickListener(new TermsAcceptClickListener(this));
		rejectButton.setOnClickListener(new TermsDeclineClickListener(this));
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}
	
	 
		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
			super.onActivityResult(requestCode, resultCode, data);
			// An OK result from a screen launched here is passed on to this activity's caller, and
			// this screen closes.
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK);
				
				this.finish();
			}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets RESULT_OK before default handling calls onBackPressed, so the caller
		// sees OK even when the user backs out.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(RESULT_OK);
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
