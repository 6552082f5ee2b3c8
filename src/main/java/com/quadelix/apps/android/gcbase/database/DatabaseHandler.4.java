package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.WeatherCondition;
import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass for the app's local database. The part here adds columns on upgrade
 * and reads and writes WeatherConditions rows keyed by _callOutID.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Every ALTER runs whatever oldVersion and newVersion are, so the full list replays on each
     * upgrade. SQLite rejects ADD COLUMN for a column that already exists, and each statement's
     * own catch lets the rest still run. New columns go at the end as another try block. onCreate
     * runs last, after all the ALTERs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Each ALTER has its own try so that a failure, such as the column already being present,
    	// skips only that one column.
    	try
    	{
   	    	db.execSQL("ALTER TABLE Operatives ADD COLUMN _COSS INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE TM_visits_reports ADD COLUMN _COSS TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Poles_sites_reports ADD COLUMN _dangerSign INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN typeOfWorks TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN jobDescription TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN valueToTeam TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN requiredDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN extraWorksAccepted TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN plannedDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN reedBeds INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN reedBedsReported INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE Photos ADD COLUMN _reedBedNumber INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _lastAuditDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _lastAuditRate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _lastVisitDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN _conductivityTesting INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN recommendations TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN _reedBedType TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN _waterOnTop TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_reed_bed_visits_reports ADD COLUMN sqm INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}  	 	
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestWaterVolume TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestMethodOfApplication TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestWindSpeed TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestLocationOfSite TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestGroundConditions TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN didNotSprayReason TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN pesticideReportRequired INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	
       	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN promptSiteInstructions INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _siteContractsManager INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();} 

       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visit_reports ADD COLUMN signature_over18 TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visit_reports ADD COLUMN signature_name TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_bottles ADD COLUMN _status INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_bottles ADD COLUMN bottle_size TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE CallOuts ADD COLUMN _orderValue INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	 try
     	{
    	    	db.execSQL("ALTER TABLE CallOuts ADD COLUMN _floatingSite INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	 
    	try
     	{
    	    	db.execSQL("ALTER TABLE ServiceAreas ADD COLUMN _groupID INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE SiteServiceAreas ADD COLUMN _groupID INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractManagerName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractSupervisorName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCSupervisorName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCRailAssuranceManagerName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EnvironmentAgencyName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN BritishTransportPoliceName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN LNEControlName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EastMidlandsControlName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN AssetManagementControlCentreName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN SignalBoxName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN ECOName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractManagerContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractSupervisorContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCSupervisorContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCRailAssuranceManagerContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EnvironmentAgencyContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN BritishTransportPoliceContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN LNEControlContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EastMidlandsControlContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN AssetManagementControlCentreContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN SignalBoxContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN ECOContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Shapes ADD COLUMN colour INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN isExtraWork INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN operationsNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN siteNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN siteNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN siteNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN completed INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN eta TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN ExtraNotesRequired INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN PermitRequired INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN RequiredCompletionDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_VR_Operatives ADD COLUMN _isExtraWork TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN beforePhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN afterPhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN beforePhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN afterPhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE PowerWorks_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	// These ten ALTERs share one try, so the first one that fails skips every later one in the
    	// block. A table that already has Notif_01 gets none of Notif_02 to Notif_10 added here.
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_01 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_02 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_03 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_04 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_05 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_06 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_07 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_08 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_09 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_10 INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	// Same shared-try rule as the block above: one failing ALTER skips the remaining Notif
    	// columns for this table.
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_01 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_02 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_03 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_04 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_05 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_06 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_07 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_08 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_09 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_10 INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	// Both columns share one try, so if beforePhotos already exists, afterPhotos is not added
    	// by this block.
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN beforePhotos INTEGER");
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN afterPhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visit_reports ADD COLUMN photos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
        // Create tables again
        onCreate(db);
    }
    
	/**
	 * Returns null, not an empty list, when the callout has no rows, so callers must check for
	 * null. Columns are read by position: 0 gives the DB id that updateWeatherCondition matches
	 * on, 1 the condition id, 3 the name and 4 the selected flag. Changing the table's column
	 * order breaks this mapping.
	 */
	public ArrayList<WeatherCondition> getWeatherConditions(String callOutID)
	{
		ArrayList<WeatherCondition> weatherConditions = null;
		
		String selectQuery = "SELECT  * FROM WeatherConditions WHERE _callOutID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null callOutID into the text "null", so the query then looks for
		// that text rather than for NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(callOutID) });
		if(cursor.moveToFirst())
		{
			weatherConditions = new ArrayList<WeatherCondition>();
			do
			{
				WeatherCondition wc = new WeatherCondition();
				// Columns 0, 1 and 4 must hold integer text; a NULL or non-numeric value makes
				// parseInt throw.
				wc.set_weatherConditionDBId(Integer.parseInt(cursor.getString(0)));
				wc.set_weatherConditionId(Integer.parseInt(cursor.getString(1)));
				wc.set_weatherConditionName(cursor.getString(3));
				// Only the exact value 1 counts as selected; 0 or any other integer reads as
				// unselected.
				if (Integer.parseInt(cursor.getString(4)) == 1)
					wc.set_selected(true);
				else
					wc.set_selected(false);
				
				// Adding weather condition to list
				weatherConditions.add(wc);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return weatherConditions;
	}
	
	/**
	 * Uses the same column layout and null-when-empty rule as getWeatherConditions, limited to
	 * rows whose _selected is 1. A null result means nothing is selected for this callout.
	 */
	public ArrayList<WeatherCondition> getSelectedWeatherConditions(String callOutID)
	{
		ArrayList<WeatherCondition> weatherConditions = null;
		
		String selectQuery = "SELECT  * FROM WeatherConditions WHERE _callOutID = ? AND _selected = 1" ;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(callOutID) });
		if(cursor.moveToFirst())
		{
			weatherConditions = new ArrayList<WeatherCondition>();
			do
			{
				WeatherCondition wc = new WeatherCondition();
				wc.set_weatherConditionDBId(Integer.parseInt(cursor.getString(0)));
				wc.set_weatherConditionId(Integer.parseInt(cursor.getString(1)));
				wc.set_weatherConditionName(cursor.getString(3));
				if (Integer.parseInt(cursor.getString(4)) == 1)
					wc.set_selected(true);
				else
					wc.set_selected(false);
				// Adding weather condition to list
				weatherConditions.add(wc);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return weatherConditions;
	}
	
	/**
	 * Inserts one new row per item and does not check for rows this callout already has. The rows
	 * are not wrapped in a transaction, so a failure part way keeps the rows already written. A
	 * null list throws; an empty list writes nothing.
	 */
	public void insertWeatherConditions(String callOutID, ArrayList<WeatherCondition> weatherConditions)
	{
    	SQLiteDatabase db = this.getWritableDatabase();
    	
    	for (int i = 0; i < weatherConditions.size(); i++)
    	{
    		WeatherCondition wc = new WeatherCondition(weatherConditions.get(i));
    		
    		ContentValues values = new ContentValues();
    		values.put("_weatherConditionId", wc.get_weatherConditionId());
    		values.put("_callOutID", callOutID);
    		values.put("_weatherConditionName", wc.get_weatherConditionName());
    		// Stored as 1 or 0 to match the == 1 read and the _selected = 1 filter in the getters.
    		if (wc.get_selected())
    			values.put("_selected", 1);
    		else
    			values.put("_selected", 0);
    		
    		// Inserting Row
    		long result = db.insert("WeatherConditions", null, values);
    		// insert returns the new row id, or -1 on failure; the result is only logged, and no
    		// error reaches the caller.
    		Log.d("DatabaseHandler", " insertWeatherConditions result = " + result );
    	}
	}
	
	/**
	 * Matches each row by its DB id, so items must carry the id read back by getWeatherConditions.
	 * All four columns are rewritten, including _callOutID, so passing a different callOutID moves
	 * the rows to that callout. No row is inserted when no id matches. A null list throws; an
	 * empty list changes nothing.
	 */
	public void updateWeatherCondition(String callOutID, ArrayList<WeatherCondition> wcs)
    {
    	// Updating Rows
    	SQLiteDatabase db = this.getWritableDatabase();
		
		for (int i = 0; i < wcs.size(); i++)
		{
			ContentValues values = new ContentValues();
			values.put("_weatherConditionId", wcs.get(i).get_weatherConditionId());
			values.put("_callOutID", callOutID);
			values.put("_weatherConditionName", wcs.get(i).get_weatherConditionName());
			if (wcs.get(i).get_selected())
				values.put("_selected", 1);
			else
				values.put("_selected", 0);
			
			int result = db.update("WeatherConditions", values, "ID = ?",
	        		new String[]
	        		{
						String.valueOf(wcs.get(i).get_weatherConditionDBId())
					});
			// result is the number of rows changed; 0 means no row had that ID.
			Log.d("DatabaseHandler", " updateWeatherCondition result = " + result );
		}
    }
}
