/*
 * Shows one image from a fixed web address using Universal Image Loader, with the no_image
 * drawable while loading, on failure or for an empty URI, and the decoded image cached in memory.
 */
package com.zenrilia.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.freeb.app.R;

public class ImageViewActivity extends ActionBarActivity {

	ImageView imageView;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		imageView=(ImageView)findViewById(R.id.imageView_image);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_image)
				.showImageOnFail(R.drawable.no_image)
				.showImageOnLoading(R.drawable.no_image)
				.cacheInMemory(true)
				.build();
		// ImageLoader.getInstance() must have been configured with init beforehand, or
		// displayImage throws.
		ImageLoader.getInstance().displayImage("http://webneel.com/wallpaper/sites/default/files/images/01-2014/13-flower-wallpaper.jpg",imageView,options);
		
	}
}
