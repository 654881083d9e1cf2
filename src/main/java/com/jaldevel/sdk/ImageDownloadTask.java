/*
 * Downloads every name in the loader's image list into its image directory on a background thread,
 * skipping files already on disk, then reports to the loader on the main thread. The loader's
 * failed flag is the only link between the two steps: any error sets it and stops the loop, and
 * onPostExecute picks onSuccess or onFailure from it.
 */
package com.jaldevel.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import com.zenrilia.utils.ApiClient;

final class ImageDownloadTask extends AsyncTask<Void, Void, Void> {
	private ImageLoader loader;
	
	ImageDownloadTask(ImageLoader loader){
		this.loader = loader;
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	private Void downloadImages(){
		// Files saved before a failure stay on disk, so a later run skips them through the exists
		// check below.
		for(int i=0;i<loader.imageNames.size();i++){
			String fileName = (String) loader.imageNames.get(i);
			String fileUrl = "https://www.jaldevel.com/survey_images" + File.separator + fileName;
			
			try {
				File imageFile = new File(loader.imageDir, fileName);
				
				// images already on disk are not downloaded again
				if (!imageFile.exists()) {
					InputStream inputStream = new URL(ApiClient.resolveUrl(fileUrl)).openStream();
					Bitmap bitmap;
					try {
						// decodeStream returns null for data it cannot decode; the compress call
						// below then throws, and the outer catch records the failure.
						bitmap = BitmapFactory.decodeStream(inputStream);
					} catch (OutOfMemoryError e) {
						loader.failed = true;
						e.printStackTrace();
						// break leaves the whole loop, so no later image is attempted, though the
						// finally block still closes the stream first.
						break;
					} catch (Exception e) {
						loader.failed = true;
						e.printStackTrace();
						break;
					} finally {
						inputStream.close();
					}
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Whatever format was downloaded is re-encoded as PNG, which is lossless and
					// ignores the quality value.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					try {
						imageFile.createNewFile();
					} catch (IOException e) {
						loader.failed = true;
						e.printStackTrace();
						break;
					}
					FileOutputStream fo;
					try {
						fo = new FileOutputStream(imageFile);
					} catch (FileNotFoundException e1) {
						loader.failed = true;
						e1.printStackTrace();
						break;
					}
					try {
						fo.write(stream.toByteArray());
						fo.close();
					} catch (IOException e) {
						loader.failed = true;
						e.printStackTrace();
						break;
					}
				}
				
			} catch (Exception e) {
				loader.failed = true;
				e.printStackTrace();
				break;
			}
		}
		
		return null;
		
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return downloadImages();
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the main thread once doInBackground has returned.
		if(!loader.failed){
			loader.onSuccess(loader.folderName);
		}else{
			loader.onFailure();
		}
	}
}
