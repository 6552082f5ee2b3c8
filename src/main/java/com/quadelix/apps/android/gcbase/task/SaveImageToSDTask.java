/*
 * Writes a byte array to a given file on a background thread and tells the activity through
 * onSaveImageToSDFinished whether the write succeeded. A single-thread scheduler starts alongside
 * the write with a five-second callable that only logs. The scheduler is shut down once the write
 * finishes or fails.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// saves the image to Local Storage
public class SaveImageToSDTask 
{
	public static final String TAG = "SaveImageToSDTask";

	private BaseActivity context;

	GetTask task;
	
	ScheduledExecutorService timer;

	byte[] data=null;
	File pictureFile;
	
    public SaveImageToSDTask( 
    		BaseActivity context,
    		File pictureFile,
    		byte[] data
    		) 
    {
     	this.context = context;
     	this.pictureFile = pictureFile;
     	this.data = data;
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
   			try 
   			{
   				
   				// Scheduler
   	  		    timer = Executors.newSingleThreadScheduledExecutor();
   	  		    // Nothing reads the callable's false result, and the callable does not touch the
   	  		    // write. It only logs if the write is still running after five seconds.
   	  		    timer.schedule(new Callable<Boolean>() {
   	  		        public Boolean call() {
   	  		        	Log.d(TAG, "Timer expired");
					return false;
   	  		        }
   	  		    }, 5, TimeUnit.SECONDS);
   			}catch (Exception e) {
   				Log.e(TAG, "Error getting content: "+e.toString());
   			}
   			try {
   		    	FileOutputStream fos = new FileOutputStream(pictureFile);
   		    	Log.d(TAG, " pictureFile: " + pictureFile.getName());
   		    	fos.write(data);
   		    	fos.close();
   		    	// Both references are cleared after use, so the task no longer holds the image
   		    	// data and cannot write it again.
   		    	data = null;
   				pictureFile = null;
   				returnResponse = true;
   		    	Log.d(TAG, "saveImageToSD - Done");
   				} catch (Exception error) {
   					Log.e(TAG, "saveImageToSD: " + error.getMessage());
   			    	data = null;
   					pictureFile = null;
	   			}
   				
   			
   			if( timer != null )
   				timer.shutdownNow();
   			System.gc();
   			return returnResponse;
   		}
   		
   		@Override
   		protected void onPostExecute(Boolean result) 
   		{
   			context.onSaveImageToSDFinished(result);
   		}

   	}

}
