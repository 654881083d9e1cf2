/*
 * Entry screen that picks where to go from default shared preferences. An "isAuthenticated" flag
 * sends the user straight to SplashActivity, a "new_intro_screen" flag sends them to
 * TermsActivity, and otherwise IntroTransitionRunnable runs after a short delay. The first two
 * paths finish this activity at once, and the static instance field lets other code reach the
 * running intro screen.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;

import in.freeb.app.R;

public class ActivityIntro extends Activity
{

	 public static ActivityIntro instance;

	 ImageView logoImage;
	 Context context;
	 int requestCode = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_intro);
		instance = this;
		context = this;
		logoImage = (ImageView) findViewById(R.id.imageViewLogoIntro);

		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAuthenticated", false)){

			Intent intent = new Intent(this,SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		} else {

			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_intro_screen", false)) {

				try {

					Intent it = new Intent(this, TermsActivity.class);
					startActivity(it);
					finish();

				}catch (Exception e){}

			} else {
				// Posts to a Handler on the main thread and fires after 800 ms, keeping the logo
				// on screen that long.
				new Handler().postDelayed(new IntroTransitionRunnable(this), 800);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == RESULT_OK) {
			finish();
		}
	}
}
