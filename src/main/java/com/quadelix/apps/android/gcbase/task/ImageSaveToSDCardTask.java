package com.quadelix.apps.android.gcbase.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.Photo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the JPEG off the main thread to pictureFile, making its folder if needed, then calls
 * BaseActivity.onImageSavedCompleted(ok, photo, state, message) on the main thread. Quality 100
 * (or more) writes the bytes as they are; a lower quality re-encodes the picture at that JPEG
 * quality. On failure ok is false and message says why.
 */
public class ImageSaveToSDCardTask 
{
	public static final String TAG = "ImageSaveToSDCardTask";

	private BaseActivity context;

	GetTask task;

	File pictureFile;
	int quality;
	byte[] data = null;
	Photo photo;
	int state;
	String message = null;

    public ImageSaveToSDCardTask( 
    		BaseActivity context,
    		File pictureFile,
    		int quality,
    		byte[] data,
    		Photo photo,
    		int state
    		) 
    {
     	this.context = context;
     	this.pictureFile = pictureFile;
     	this.quality = quality;
     	this.data = data;
     	this.photo = photo;
     	this.state = state;
    }

    public void startTask() { doRequest(); }

    private void doRequest()
    {
	   		task = new GetTask();
	   		task.execute();
    }

    private class GetTask extends AsyncTask<String, Integer, Boolean> 
    {
   		protected Boolean doInBackground(String... params) 
   		{
   			Boolean returnResponse = false;
   			FileOutputStream fos = null;
   			try 
   			{
   				File folder = pictureFile.getParentFile();
   				if (folder != null) {
   					folder.mkdirs();
   				}
   				fos = new FileOutputStream(pictureFile);
   				if (quality >= 100) {
   					fos.write(data);
   				} else {
   					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
   					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
   				}
   				fos.close();
   				fos = null;
   				returnResponse = true;
   				Log.d(TAG, "saveImageToSD - Done: " + pictureFile.getName());
   			} catch (Exception error) {
   				message = "Failed to save photo " + pictureFile + ": " + error.getMessage();
   				Log.e(TAG, message);
   				if (fos != null) {
   					try {
   						fos.close();
   					} catch (Exception e) {
   						Log.w(TAG, "Error closing file: " + e.toString());
   					}
   				}
   			}
   			// The picture is no longer needed once written.
   			data = null;
   			return returnResponse;
   		}

   		@Override
   		protected void onPostExecute(Boolean result) 
   		{
   			// Runs on the UI thread with the write result; message is null on success.
   			context.onImageSavedCompleted(result, photo, state, message);
   		}

   	}

}
