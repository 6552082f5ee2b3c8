/*
 * Inserts a list of sites into the local database on a background thread, one site at a time, and
 * reports progress and completion to the activity. The second constructor's flag chooses how
 * progress is reported. With the flag set, each saved site goes straight to the activity together
 * with its percentage. Otherwise only the percentage is sent, through AsyncTask's normal progress
 * path on the UI thread. onSaveSitesToDBTaskFinished is called once the loop ends or fails.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.Site;

import java.util.ArrayList;

public class SaveSitesToDBTask 
{
	public static final String TAG = "SaveSitesToDBTask";

	private BaseActivity context;
	GetTask contentTask;
	ArrayList<Site> _siteList = null;
	Boolean _returnSite = false;
	String token;
	
    public SaveSitesToDBTask( 
    		BaseActivity context, 
    		String token,
    		ArrayList<Site> siteList ) 
    {
     	this.context = context;
     	this.token = token;
    	_siteList = siteList;
    	_returnSite = false;
    }
    public SaveSitesToDBTask( 
    		BaseActivity context, 
    		String token,
    		ArrayList<Site> siteList,
    		Boolean returnSite ) 
    {
     	this.context = context;
     	this.token = token;
    	_siteList = siteList;
    	_returnSite = returnSite;
    }
    public void startTask() { doRequest(); }

    private void doRequest()
    {
	   		contentTask = new GetTask();
	   		contentTask.execute();
    }

    
    /**
     * Gets the shared DatabaseHandler and closes it after every single insert, whether the insert
     * succeeds or throws.
     */
    public void insertSiteIntoDB( String token, Site site) 
   	{
   			DatabaseHandler dbc = null;

   			try
   			{
   				dbc = DatabaseHandler.getInstance(context); 
   				// TODO: consider mutlithreading when getting and saving to DB:
   				dbc.insertSite( token, site );
   			
   				if(dbc!=null)
   					dbc.close();
   			}
   			catch(Exception e)
   			{
   				System.err.println("updatePoleSiteInDB Caught  IOException: "
   						+ e.getMessage());
   				if(dbc!=null)
   					dbc.close();
   			}
   	}
    
    
    // Uses AsyncTask to save the sites away from the main UI thread.
    // AsyncTask<Param, Progress, Result>
    private class GetTask extends AsyncTask<String, Integer, Void> 
    {
   		@Override
     		protected Void doInBackground(String... params) 
   		{
   			Log.d(TAG, "doInBackground");
   			
   	    	try 
   			{
   				// Insert errors are caught inside insertSiteIntoDB, so the loop carries on past
   				// them. A null list throws here and is logged, and onPostExecute still runs.
   				for(int i=0; i<_siteList.size(); i++ )
   				{
   				Site site = _siteList.get(i)  ;
					insertSiteIntoDB( token, site );
					// Progress is computed before the current site is counted, so with 4 sites the
					// values are 0, 25, 50 and 75, and 100 is never sent.
					int progress = Math.round((float) ((i) * 100) / _siteList.size());
	    			if( _returnSite )
						publishProgress( progress, site );
					else
						publishProgress(progress);
   				}
   	   		
   			} catch (Exception e) 
   			{
   				Log.e(TAG, "Error: "+e.toString());
   			}
   			return null;
   		}
        
        
        // reports progress together with the saved site directly, on the background thread
        private void publishProgress(int progress, Site site ) {
			context.setSaveSitesToDBTaskProgressPercent(progress, site );
			
		}
  		protected void onProgressUpdate(Integer... progress) {// update UI from this method only.
  	        // Only the first value is used. publishProgress(progress) routes here on the UI
  	        // thread.
  	        context.setSaveSitesToDBTaskProgressPercent(progress[0] );
  	    }
        @Override
        protected void onPostExecute(Void v) 
        {
        	Log.d(TAG, "onPostExecute" );
    		context.onSaveSitesToDBTaskFinished();

        }

    }
}
