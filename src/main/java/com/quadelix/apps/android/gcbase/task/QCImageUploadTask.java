/*
 * Uploads a list of photo records one at a time on a background thread, each as a POST of the
 * image file plus eight metadata fields, and removes the local file and its Photos row once the
 * server confirms it. startTask creates an AsyncTask: doInBackground walks the list, and
 * onPostExecute passes one overall Boolean back to the activity through
 * onImageUploadResultReceived. Files are looked up by name under the GC/photos folder of the
 * shared Pictures directory.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.ImageMetadateUploadResult;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.ImageMetadataUploadResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class QCImageUploadTask 
{
	public static final String TAG = "QCImageUploadTask";
	
	/**
	 * Built once in the constructor. Each photo's file name is appended to it directly, so it must
	 * end with a slash.
	 */
	private String filenamePath = "";
	private BaseActivity context = null;
	private String baseURL = "";
	private String token;
	private ArrayList<Photo> photos;
	private GetTask contentTask;


	
    public QCImageUploadTask( String baseURL, BaseActivity context, String token, ArrayList<Photo> photos )
    {
     	this.context = context;
    	this.photos = photos;
    	this.token = token;	
    	this.baseURL = baseURL;
    	filenamePath = Environment.getExternalStoragePublicDirectory(
    			Environment.DIRECTORY_PICTURES).getPath() +  "/GC" + "/photos/";
    }
    
    /**
     * Each call creates and executes a new GetTask over the same photo list and context.
     */
    public void startTask() { doRequest(); }
    
    private void doRequest()
    {
	   		contentTask = new GetTask();
	   		contentTask.execute();
    }
    
    private class GetTask extends AsyncTask<String, Integer, Boolean> 
    {
   		protected Boolean doInBackground(String... params) 
   		{
   			// Starts true and turns false only on a parse failure, a non-200 result or an
   			// exception. A null or empty list, or an empty response, leaves it true.
   			boolean returnResponse = true;
   			Log.d(TAG, "doInBackground");
   			if( photos!= null && photos.size() > 0 )
   			{
				for( int i=0 ; i < photos.size() ; i++)
				{
				   	Photo photo = photos.get(i);
			   		// This value is only logged. Integer division runs before Math.round, so with
			   		// 3 photos the values are 0, 33 and 66.
			   		int progress = Math.round(i * 100 / photos.size());
			   		Log.d(TAG, "progress in % = " + progress);
				 	File photoFile =  new File(filenamePath + photo._fileName);
				 	// The try sits inside the loop, so an exception for one photo sets the result
				 	// to false and the loop moves on to the next photo.
				 	try
				 	{
				   		context.getSiteFromDB(photo.get_callOutID());
				   		Log.d(TAG, "uploading photos Metadata photoID +  fileName = " + photo.get_photoID() + " " + photo.get_fileName() );
				 	     StringPairSet[] stringPairSet = new StringPairSet[8];
						for(int idx = 0; idx < stringPairSet.length; idx++ )
						{
							// Every slot is allocated before the setters below are called on it.
							stringPairSet[idx] = new StringPairSet();
						}
						stringPairSet[0].setString1("token"); stringPairSet[0].setString2(token);
						stringPairSet[1].setString1("siteID"); stringPairSet[1].setString2(photo.get_callOutID());
						stringPairSet[2].setString1("image_id"); stringPairSet[2].setString2(Integer.toString(photo.get_photoID()));
						stringPairSet[3].setString1("fileName"); stringPairSet[3].setString2(photo.get_fileName());
						stringPairSet[4].setString1("latitude"); stringPairSet[4].setString2(Double.toString(photo.get_lat()));
						stringPairSet[5].setString1("longitude"); stringPairSet[5].setString2(Double.toString(photo.get_long()));
						stringPairSet[6].setString1("gps_time"); stringPairSet[6].setString2(Double.toString(photo.get_gpsTime().getTime()/1000));
						stringPairSet[7].setString1("notes"); stringPairSet[7].setString2(photo.get_notes());
						String requestID = "photo_upload_request";
						// use the url to fetch the content
						String response = null;
						HttpResponse resp = null;
						if( photoFile != null )
						{
							try
							{
								resp = ServiceRequest.httpPostImage( 
										context, baseURL, requestID, stringPairSet, photoFile );
								if( resp != null )
								{
									HttpEntity resEntity = resp.getEntity();
									response = EntityUtils.toString(resEntity);
								}
							}catch (Exception e) {e.printStackTrace();}
							// If the POST failed, the error is only printed and response stays
							// null, so this photo is skipped without changing the result.
							if( response != null && !response.isEmpty() )
							{
								// convert html chars to normal:
								response = response.replaceAll("&lt;", "<");
								response = response.replaceAll("&gt;", ">");
								// The regex <\\/ matches a literal <\/, so escaped closing tags
								// such as <\/a> become </a> before parsing.
								response = response.replaceAll("<\\\\/", "</");
								Log.d(TAG, "response: " +response);
								ImageMetadateUploadResult imy = null;
								try {
									// parse the response and see if images exists on server or not
									ImageMetadataUploadResultParser imyuplParser = new ImageMetadataUploadResultParser();
									// The parser is given login_result as the element name, the
									// same one the visit upload task uses for its replies.
									imy = imyuplParser.parseContent(response, "login_result");

								} catch (Exception e) { e.printStackTrace(); }
									if (imy != null) {
										if( imy.get_result() == 200 )
										{	// check file name
											// A 200 reply that names a different file only logs.
											// The file and row are kept and the result stays true.
											if( imy._filename.equals( photo._fileName ) )
											{
												// The local file is deleted first, then the Photos
												// row keyed by this photo's ID.
												photoFile.delete();
												// delete this entry from db
												context.deleteRowFromTable("Photos", "ID", photo.get_photoID());
											}
											else
												Log.e(TAG, "File name does not exist");

										} else {
											Log.e(TAG, "Error uploading image");
											returnResponse = false;
										}
									} else 
									{
										Log.e(TAG, "Server Error");
										returnResponse = false;
									}
								}
				   			}
			   			} catch (Exception e) {
			   				Log.e(TAG, "Exception");
				   			e.printStackTrace();
			   				returnResponse= false;
			   			}
   			}
   		}
   		return returnResponse;
   	}
	
	/**
	 * Runs on the UI thread with the combined result for all photos.
	 */
	protected void onPostExecute(Boolean result) {
		context.onImageUploadResultReceived(result);
		}
    }
}
