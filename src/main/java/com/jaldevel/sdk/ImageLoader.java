/*
 * Holds the state a download shares with its task, plus the two callbacks the task reports to.
 */
package com.jaldevel.sdk;

import java.io.File;
import java.util.ArrayList;

abstract class ImageLoader {
	boolean failed;
	File imageDir;
	String surveyName;
	ArrayList imageNames;
	String folderName;

	public ImageLoader(ArrayList<String> imageNames, String folderName) {
		
		this.imageNames = imageNames;
		// An empty name becomes "defaultLocation"; a null name throws here.
		if(folderName.equalsIgnoreCase("")){
			this.folderName = "defaultLocation";
		}else{
			this.folderName = folderName;
		}
	}
	
	
	abstract void onFailure();
	abstract void onSuccess(String folderName);
}
