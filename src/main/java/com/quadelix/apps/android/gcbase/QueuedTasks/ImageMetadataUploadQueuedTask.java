/*
 * Sends an image-metadata request off the UI thread and, when the server reports success, marks
 * the matching photo row as having its metadata sent. performOperation makes the HTTP call and
 * keeps the raw response in buff, or sets wasOutOfMemory. handleOperationResult must run after it,
 * since it reads that state, unescapes entities, parses the reply and updates the photo. Each
 * database helper gets a DatabaseHandler, runs one operation, closes it, and prints any exception
 * rather than throwing it.
 */
package com.quadelix.apps.android.gcbase.QueuedTasks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.ImageMetadateUploadResult;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.ImageMetadataUploadResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ImageMetadataUploadQueuedTask implements AsyncQueueableObject {

	protected static final String TAG = "ImageMetadataUploadQueuedTask";

	protected Context context;
	protected CallOutReport cor;
	protected String baseURL;
	protected String requestID;
	protected StringPairSet[] stringPairSet;


	protected boolean wasGarbageCollected = false;
	protected boolean wasOutOfMemory = false;

	/**
	 * Holds the raw response from performOperation; it stays null if the request threw, which
	 * handleOperationResult checks before parsing.
	 */
	protected StringBuffer buff = null;

	/**
	 * Constructor.
	 * @param context Android context
	 * @param baseURL base URL of the service
	 * @param requestID ID of the service request
	 * @param stringPairSet request parameters
	 * @param cor call out report
	 */
	public ImageMetadataUploadQueuedTask(Context context, String baseURL, 
			String requestID, StringPairSet[] stringPairSet,
			CallOutReport cor) {
		this.context = context;
		this.cor = cor;

		this.baseURL =  baseURL;
		this.requestID =  requestID;
		this.stringPairSet =  stringPairSet;

	}

	@Override
	public void performOperation() {
		Log.d(TAG, "performOperation");
		writeToLogFile(TAG, "performOperation");

		try {
			// send the image metadata request
			buff = ServiceRequest.httpRequest( baseURL,  requestID, stringPairSet);

		} catch (Exception e) {
			Log.e(TAG, "Error getting content: " + e.toString());

		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch; the flag
			// makes handleOperationResult skip the response.
			Log.e(TAG, "Out of memory while getting drawable");
			wasOutOfMemory = true;
		}
	}

	@Override
	public void handleOperationResult() {
		Log.d(TAG, "handleOperationResult");

		// The results aren't usable if memory ran out or a garbage collection
		// happened during the request.
		if ((wasOutOfMemory == false) && (wasGarbageCollected == false)) {

			if (buff == null) {	
				Log.d(TAG, "buff = null");
			} else {
				ImageMetadataUploadResultParser parser = new ImageMetadataUploadResultParser();

				String buffStr = buff.toString();

				// unescape HTML entities
				buffStr = buffStr.replaceAll("&lt;", "<");
				buffStr = buffStr.replaceAll("&gt;", ">");
				// &amp; is unescaped last so that doubly escaped text comes out escaped once:
				// "&amp;lt;" ends as "&lt;", not "<".
				buffStr = buffStr.replaceAll("&amp;", "&");

				// Case-sensitive and applied to every occurrence, so "<CallOutStatus>" becomes
				// "<callOutStatus>" before the parser sees it.
				buffStr = buffStr.replaceAll("CallOutStatus", "callOutStatus");


				Log.d(TAG, "handleOperationResult: buffStr = " + buffStr);

				writeToLogFile(TAG, buffStr);

				//do the work
				try {
					// A parse failure throws into the catch below, and a null result fails the
					// check under it; either way the photo is left unchanged.
					ImageMetadateUploadResult result = parser.parseContent(buffStr, "login_result");

					// Only a result code of 200 together with an upload_result of 1 marks the
					// photo; any other pair, such as 500, leaves it as it was.
					if(result != null && result.get_result() == 200){

						//if successful set isMetadataSentToServer to true
						if (result.get_upload_result() == 1){

							updatePhotoInDB(context, result.get_image_id(), true);

							String notification = "photo.set_metadataSentToServer(true); = " + result.get_image_id();
							Log.d(TAG, notification);
							writeToLogFile(TAG, notification);
							
							// Re-reads the photo only to log the stored flag; if no row matches,
							// ph is null and the NullPointerException lands in the catch below.
							Photo ph = getPhotoFromDB(result.get_image_id());
							notification = " getPhotoFromDB ph.is_metadataSentToServer() = "+ Boolean.toString(ph.is_metadataSentToServer());
							Log.d(TAG, notification);
							writeToLogFile(TAG, notification);

						} // end if result successful 

					} // end of result check

				} catch (Exception e) {
					e.printStackTrace();
				}



			}
		}
	}

	public Photo getPhotoFromDB(int photoID){
		Photo photo = null;

		DatabaseHandler db = null;

		try{
			// This helper builds its handler with the constructor, while the other helpers call
			// getInstance.
			db = new DatabaseHandler(context);

			//get the photo
			photo = db.getPhoto(photoID);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}

		return photo;

	}

	public void updatePhotoInDB(Photo photo){

		DatabaseHandler db = null;

		try{
			db = DatabaseHandler.getInstance(context);

			db.updatePhoto(photo);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}
	}
	/**
	 * Uses the context argument, not the field, to reach the database, and updates the row by id,
	 * so no Photo object has to be loaded first.
	 */
	public void updatePhotoInDB(Context context,int photoID, Boolean isMetadataUploaded){

		DatabaseHandler db = null;

		try{
			db = DatabaseHandler.getInstance(context);

			db.updatePhoto(photoID, isMetadataUploaded);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}
	}

	/**
	 * Passes the table, key column name and id straight to deleteEntry; failures are printed, not
	 * reported to the caller.
	 */
	public void deleteRowFromTable(String table, String key_row_id, long id){
		DatabaseHandler db = null;


		try{
			db = DatabaseHandler.getInstance(context);

			//delete the row
			db.deleteEntry(table, key_row_id, id);


			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("deleteRowFromTable Caught  IOException: " + e.getMessage());
		}
	}

	private static void writeToLogFile(String activityTag, String data){
	}


	/**
	 * A null root falls back to GC/photos under external storage; each line is re-joined with
	 * '\n', so "a\r\nb" reads back as "a\nb\n", and an IOException returns whatever text was read
	 * so far.
	 */
	private static String readFile(File root, String fileName){
		if(root == null)
			root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");
		File file = new File(root, fileName);
		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/**
	 * FileWriter is opened without append, so an existing file is overwritten; mkdirs first
	 * creates any missing directories on the path.
	 */
	private static void writeFile(File root, String sFileName, String sBody) {
		try {
			if(root == null)
				root = new File(
						Environment.getExternalStorageDirectory(), "/GC/photos/");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, sFileName);
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
