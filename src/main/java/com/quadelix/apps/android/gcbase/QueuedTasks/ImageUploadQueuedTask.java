/*
 * Holds the data for one photo upload tied to a call-out report (the report, a directory path, an
 * image file name and a photo id) and offers helpers around it. Each database helper fetches the
 * shared DatabaseHandler, does one read or write, and closes the handler on both the success and
 * the failure path. Failures are printed rather than thrown, so callers never see an exception
 * from these helpers. The static file helpers read and write whole text files, falling back to a
 * photos folder on external storage when no directory is given.
 */
package com.quadelix.apps.android.gcbase.QueuedTasks;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.Photo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ImageUploadQueuedTask implements AsyncQueueableObject 
{
	protected static final String TAG = "ImageUploadQueuedTask";

	protected Context context;
	protected CallOutReport cor;
	protected String path;
	protected String imageFilename;
	protected int photo_id;
	protected boolean wasGarbageCollected  = false;
	protected boolean wasOutOfMemory    = false;
	protected StringBuffer buff          = null;
	// Constructor
	public ImageUploadQueuedTask(Context context, CallOutReport cor, String path, String imageFilename, int photo_id)
	{
		super();
		this.context = context;
		this.cor = cor;
		this.path = path;
		this.imageFilename = imageFilename;
		this.photo_id = photo_id;
	}
	@Override
	public void performOperation() 
	{
	}
	@Override
	public void handleOperationResult()
	{
	}
	/**
	 * Deletes the row whose key column key_row_id equals id from the named table. If getInstance
	 * itself throws, db is still null, so nothing is closed and only the message is printed; the
	 * caller gets no signal either way.
	 */
	public void deleteRowFromTable(String table, String key_row_id, long id)
	{
		DatabaseHandler db = null;
		try 
		{
            db = DatabaseHandler.getInstance(context);
            db.deleteEntry(table, key_row_id, id);
            // Closing here and again in the catch leaves the handler closed whether deleteEntry
            // succeeds or throws.
            if (db != null) 
            {
            	db.close();
            }
        } 
		catch (Exception e) 
		{
			if (db != null) 
            {
            	db.close();	
            }
			System.err.println("deleteRowFromTable Caught  IOException: " +  e.getMessage());
		}
	}
	/**
	 * Returns whatever getPhoto gave for photoID, or null when the lookup throws, since photo
	 * keeps its initial null in that case. The handler is closed after the read on both paths.
	 */
	public Photo getPhotoFromDB(int photoID)
	{
		Photo photo = null;
		DatabaseHandler db = null;
		try 
		{
            db = DatabaseHandler.getInstance(context);
            photo = db.getPhoto(photoID);
            Log.d(TAG, "getPhotoFromDB: item: " + photoID);

            if (db != null) 
            {
            	db.close();	
            }
        } 
		catch (Exception e) 
		{
			if (db != null) 
            {
            	db.close();	
            }
			System.err.println("getPhotoFromDB Caught  IOException: " +  e.getMessage());
		}
		return photo;
	}
	/**
	 * Writes the given Photo back through the shared handler. Errors are printed, not rethrown, so
	 * a failed update is silent to the caller.
	 */
	public void updatePhotoInDB(Photo photo)
	{
		DatabaseHandler db = null;
		try 
		{
            db = DatabaseHandler.getInstance(context);
            db.updatePhoto(photo);
            if (db != null) 
            {
            	db.close();	
            }
        } 
		catch (Exception e) 
		{
			if (db != null) 
            {
            	db.close();	
            }
			System.err.println("updatePhotoInDB Caught  IOException: " +  e.getMessage());
		}
	}
	/**
	 * Reads the device id from the telephony service and substitutes a fixed placeholder string
	 * when getDeviceId returns null, so the result is never null.
	 */
	private String getIMEI()
	{
		TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
        String str_IMEI = mTelephonyMgr.getDeviceId();
        if(str_IMEI == null)
        {
        	str_IMEI = "N//A";
        }
        return str_IMEI;
	}
	private static void writeToLogFile(String activityTag, String data) {}
    /**
     * Joins the file's lines into one string and ends every line with a newline, so a file holding
     * the lines "a" and "b" yields "a\nb\n". A null root falls back to GC/photos under external
     * storage. On an IOException the trace is printed and the text read so far is returned, which
     * is empty if the file could not be opened.
     */
    private static String readFile(File root, String fileName) {
        if (root == null) {
            root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");
        }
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
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return text.toString();
    }
    /**
     * Writes sBody as the whole contents of sFileName and replaces any existing file, because the
     * FileWriter is opened without append mode. A null root falls back to the same photos folder,
     * and missing directories are created first so the writer can open the file; IO errors are
     * only printed.
     */
    private static void writeFile(File root, String sFileName, String sBody) {
        try {
            if (root == null)
                root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
