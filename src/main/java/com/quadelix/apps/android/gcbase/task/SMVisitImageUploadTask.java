/*
 * Handles one photo's upload reply and tracks how many times the same photo has been tried, giving
 * up after more than ten tries. The retry count and the current photo are static, so consecutive
 * tasks share them: building a task for the same file name as the previous one counts as a retry.
 * GetTask's background step returns the protected buff field. onPostExecute decodes and parses
 * that reply, marks the photo's metadata as sent on a matching success, and always reports true to
 * the activity.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.ImageMetadateUploadResult;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.parser.ImageMetadataUploadResultParser;

public class SMVisitImageUploadTask 
{
	public static final String TAG = "SMVisitImageUploadTask";

	
	/**
	 * Counts task creations for the same file name, not failed replies. It resets only when a new
	 * file name arrives or a give-up branch runs.
	 */
	private static int retry=0;
	private static Photo _photo;

	private BaseActivity context = null;
	String token;
	private String baseURL = "";
	GetTask contentTask;
	protected StringBuffer buff = null;
	private boolean doNotDeleteImage = false;
	
   
    public SMVisitImageUploadTask(
    		String baseURL, 
    		BaseActivity context, 
    		String token, 
    		Photo newPhoto,
    		boolean doNotDeleteImage)
    {
    	this.doNotDeleteImage = doNotDeleteImage;
    	initiateTask(baseURL, context, token, newPhoto);
    	
    }
    public void initiateTask(
    		String baseURL, 
    		BaseActivity context, 
    		String token, 
    		Photo newPhoto)
    {
    	this.context = context;
    	// same photo as the previous task counts as a retry
    	if( _photo != null )
    	{
    		// When the name matches, the earlier Photo object is kept and newPhoto is not stored,
    		// so later updates go to the older instance.
    		if( _photo.get_fileName().equals( newPhoto.get_fileName() ) )
        		retry++;
    		else
    		{
    			_photo = newPhoto;
        		retry=0;
    		}
    	}
    	else
    	{
			_photo = newPhoto;
    		retry=0;
    	}
    	
    	this.token = token;	
    	this.baseURL = baseURL;
    	
    }

    
    public void startTask() { doRequest(); }

    
    private void doRequest()
    {
	   		contentTask = new GetTask();
	   		contentTask.execute();
    }

    private class GetTask extends AsyncTask<String, Integer, StringBuffer> 
    {
        @Override
        protected StringBuffer doInBackground(String... params) 
        {
        	StringBuffer resultBuff = null;
        	
        	// For example, the first task for a file sets retry to 0, and the eleventh task built
        	// after it for that name raises retry to 11. This branch then sets both sent flags,
        	// saves the photo and returns null.
        	if( retry > 10 )
        	{
        		Log.e(TAG, "Reached max retries " + _photo.get_fileName());
				_photo.set_sentToServer(true);
				_photo.set_metadataSentToServer(true);
				context.updatePhotoInDB(_photo);
        			return resultBuff;
        	}
        	
   	     	String filePath = Environment.getExternalStoragePublicDirectory(
   	    			Environment.DIRECTORY_PICTURES + "/GC" + "/photos/") + "/";
   	     	Log.d(TAG, "doInBackground");

   			try 
   			{
   				if( _photo != null )
   					if( !_photo.is_sentToServer() )
   					{
   		   					Log.d(TAG, "uploading photos photoID +  fileName = " + _photo.get_photoID() + " " +  _photo.get_fileName() );
   		   					Log.d(TAG, "retry = " + retry);
   					}
   				
   			}catch (Exception e) {
   				Log.e(TAG, "Error ImageUploadTask: "+e.toString());
   				}
   			// Returns whatever the protected buff field holds at this point; the block above only
   			// logs.
   			resultBuff = buff;
   			return resultBuff;
   		}
        
        @Override
        protected void onPostExecute(StringBuffer buff) 
        {
        	if( buff != null )
        	{	
		    	ImageMetadataUploadResultParser parser = new ImageMetadataUploadResultParser();
		    	String buffStr = buff.toString().replaceAll("&lt;", "<");
		    	buffStr = buffStr.replaceAll("&gt;", ">");
		    	// &amp; is decoded after &lt; and &gt;. That way "&amp;lt;" becomes "&lt;" and is
		    	// not decoded a second time into "<".
		    	buffStr = buffStr.replaceAll("&amp;", "&");
		    	buffStr = buffStr.replaceAll("CallOutStatus", "callOutStatus");
				Log.d(TAG, "handleOperationResult: buffStr = " + buffStr );
				ImageMetadateUploadResult imy = null;
				try {
					imy = parser.parseContent(buffStr, "login_result");
				} catch (Exception e) { e.printStackTrace(); }
				// A missing parse result or a non-200 code counts toward giving up only when retry
				// is already over 10. Otherwise the photo is left unchanged.
				if( imy ==null ||imy.get_result() != 200 )
				{
					if( retry > 10 )
					{
	   					retry = 0;
						try {
							_photo.set_metadataSentToServer(true);
							context.updatePhotoInDB(_photo);
						} catch (Exception e) { e.printStackTrace();}
						Log.e(TAG, "Error uploading photo: " + _photo.get_fileName() );
						
					}
				}
				else if( imy.get_image_id() == _photo.get_photoID() && imy.get_upload_result() == 1 )
				{
					_photo.set_metadataSentToServer(true);
    				context.updatePhotoInDB(_photo);
    				retry = 0;	
    				Log.d(TAG, "photo.set_metadataSentToServer(true); = " + imy.get_image_id() );
				}

        	}
        	else
        	{
				// After the give-up in doInBackground, this branch also runs: it resets retry to 0
				// and saves the photo a second time.
				if( retry > 10 )
				{
   					retry = 0;
					try {
						_photo.set_metadataSentToServer(true);
						context.updatePhotoInDB(_photo);
					} catch (Exception e) { e.printStackTrace();}
					Log.e(TAG, "Error uploading photo: " + _photo.get_fileName() );
					
				}
			}
        	// Always passes true, whatever happened above.
        	context.onImageUploadResultReceived(true );
        }
    }
}
