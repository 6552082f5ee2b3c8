package com.quadelix.apps.android.gcbase.database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.PoleSite;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;
import java.util.ArrayList;
import java.util.Date;

/**
 * Helper for the photo, site and pole-site tables. Readers take columns by position from "SELECT
 * *", so a change to a table's column order must be matched here. Flags are stored as 1 or 0.
 */
public class DatabaseHandler extends SQLiteOpenHelper{

	//	Photo section:

	public ArrayList<Photo> getAllPhotosListFromTable(String databaseTable){
		ArrayList<Photo> photoList = new ArrayList<>();
		//	Select all photos List:
		String selectQuery = "SELECT  * FROM " + databaseTable;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor photoCursor = db.rawQuery(selectQuery, null);
		// 	Looping through all rows and adding to list.
		if (photoCursor.moveToFirst()){
			// Photo columns by position: 0 ID, 1 call-out ID, 2 file name, 3 lat, 4 long, 5 GPS
			// time in seconds, 6 notes, 7 sent flag, 8 metadata-sent flag, 9 reed bed number.
			do{
				Photo photo = new Photo();
				photo.set_photoID(Integer.parseInt(photoCursor.getString(0)));
				photo.set_callOutID(photoCursor.getString(1));
				photo.set_fileName(photoCursor.getString(2));
				photo.set_lat(Double.parseDouble(photoCursor.getString(3)));
				photo.set_long(Double.parseDouble(photoCursor.getString(4)));
				// The stored time is in seconds and Date wants milliseconds. For example,
				// 1500000000 becomes 1500000000000. The product is a long, so it does not
				// overflow.
				photo.set_gpsTime(new Date(Long.parseLong(photoCursor.getString(5)) * 1000));
				photo.set_notes(photoCursor.getString(6));

				//	Convert sqlite values to boolean values.
				if(Integer.parseInt(photoCursor.getString(7)) == 1)
					photo.set_sentToServer(true);
				else
					photo.set_sentToServer(false);

				if(Integer.parseInt(photoCursor.getString(8)) == 1)
					photo.set_metadataSentToServer(true);
				else
					photo.set_metadataSentToServer(false);

				// An unparsable reed bed number becomes 0 here. getPhotosListFromTableByQuery
				// leaves the Photo's own value instead, and getPhotoFromTable throws.
				try {
					photo.set_reedBedNumber(Integer.parseInt(photoCursor.getString(9)));
				} catch (NumberFormatException e) {
					photo.set_reedBedNumber(0);
				}

				photoList.add(photo);										// Adding Photo to list.
			} while (photoCursor.moveToNext());
		}
		photoCursor.close();
		return photoList;
	}

	public ArrayList<Photo> getPhotosList(String callOutID){
		return getPhotosListFromTable("Photos", callOutID);
	}

	public ArrayList<Photo> getPhotosList(String callOutID, int currentReedBed){
		return getPhotosListFromTable("Photos", callOutID, currentReedBed);
	}

	public ArrayList<Photo> getExtraWorksPhotosList(String callOutID){
		return getPhotosListFromTable("ExtraWorksPhotos", callOutID);
	}

	/**
	 * The table name goes into the SQL as is, so it must be a real table name. The call-out ID is
	 * escaped. A null call-out ID becomes the text "null" through String.valueOf. The reed bed
	 * number is compared as a quoted literal.
	 */
	public ArrayList<Photo> getPhotosListFromTable(String databaseTable, String callOutID, int currentReedBed){
		//	Select all photos List for current CallOutID:
		String selectQuery =
			"SELECT  * FROM " + databaseTable +
            " WHERE _callOutID = " + DatabaseUtils.sqlEscapeString(String.valueOf(callOutID)) + " AND " +
                "_reedBedNumber = " + "'" + Integer.toString(currentReedBed) + "'";
		return getPhotosListFromTableByQuery(selectQuery);
	}

	public ArrayList<Photo> getPhotosListFromTable(String databaseTable, String callOutID){
		//	Select all photos List for current CallOutID:
		String selectQuery =
			"SELECT  * FROM " + databaseTable +
					" WHERE _callOutID = " + DatabaseUtils.sqlEscapeString(String.valueOf(callOutID));
		return getPhotosListFromTableByQuery(selectQuery);
	}
	/**
	 * Returns an empty list, never null, when nothing matches.
	 */
	private ArrayList<Photo> getPhotosListFromTableByQuery(String selectQuery){
		ArrayList<Photo> photoList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor photoCursor = db	.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (photoCursor.moveToFirst()){
			do{
				Photo photo = new Photo();
				photo.set_photoID(Integer.parseInt(photoCursor.getString(0)));
				photo.set_callOutID(photoCursor.getString(1));
				photo.set_fileName(photoCursor.getString(2));
				photo.set_lat(Double.parseDouble(photoCursor.getString(3)));
				photo.set_long(Double.parseDouble(photoCursor.getString(4)));
				photo.set_gpsTime(new Date(Long.parseLong(photoCursor.getString(5)) * 1000));
				photo.set_notes(photoCursor.getString(6));

				//	Convert sqlite values to boolean values.
				if(Integer.parseInt(photoCursor.getString(7))==1)
					photo.set_sentToServer(true);
				else
					photo.set_sentToServer(false);

				if(Integer.parseInt(photoCursor.getString(8))==1)
					photo.set_metadataSentToServer(true);
				else
					photo.set_metadataSentToServer(false);

				// A bad reed bed value is only printed. The photo is still added with whatever
				// reed bed number Photo starts with.
				try {
					photo.set_reedBedNumber(Integer.parseInt(photoCursor.getString(9)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				photoList.add(photo);									    // Adding Photo to list.
			} while (photoCursor.moveToNext());
		}
		photoCursor.close();
		return photoList;
	}
	
	public Photo getPhoto(int photoID){
		return getPhotoFromTable("Photos", photoID);
	}

	public Photo getExtraWorksPhoto(int photoID){
		return getPhotoFromTable("ExtraWorksPhotos", photoID);
	}

	/**
	 * Returns null when no row has this ID.
	 */
	public Photo getPhotoFromTable(String databaseTable, int photoID){
		Photo photo = null;
		// Select Photo query:
		String selectQuery =
			"SELECT  * FROM " + databaseTable +
			" WHERE ID = " + Integer.toString(photoID);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor photoCursor = db.rawQuery(selectQuery, null);
		if (photoCursor.moveToFirst()) {
			photo = new Photo();
			photo.set_photoID(Integer.parseInt(photoCursor.getString(0)));
			photo.set_callOutID(photoCursor.getString(1));
			photo.set_fileName(photoCursor.getString(2));
			photo.set_lat(Double.parseDouble(photoCursor.getString(3)));
			photo.set_long(Double.parseDouble(photoCursor.getString(4)));
			photo.set_gpsTime(new Date(Long.parseLong(photoCursor.getString(5)) * 1000));
			photo.set_notes(photoCursor.getString(6));

			// Convert sqlite values to boolean values:
			if(Integer.parseInt(photoCursor.getString(7))==1)
				photo.set_sentToServer(true);
			else
				photo.set_sentToServer(false);

			if(Integer.parseInt(photoCursor.getString(8))==1)
				photo.set_metadataSentToServer(true);
			else
				photo.set_metadataSentToServer(false);

			// Unlike the list readers, a non-numeric reed bed value throws here.
			photo.set_reedBedNumber(Integer.parseInt(photoCursor.getString(9)));
		}
		photoCursor.close();
		return photo;
	}

	public long insertPhoto(Photo photo){
		return insertPhotoToTable("Photos", photo);
	}

	public long insertExtraWorksPhoto(Photo photo){
		return insertPhotoToTable("ExtraWorksPhotos", photo);
	}
	// Insert the new photo to database:
	public long insertPhotoToTable(String databaseTable, Photo photo){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_callOutID", photo.get_callOutID());
		contentValues.put("_fileName", photo.get_fileName());
		contentValues.put("_lat", photo.get_lat());
		contentValues.put("_long", photo.get_long());
		// Milliseconds are cut to whole seconds, so a round trip loses the fraction. For example,
		// 1234567 ms is stored as 1234 and read back as 1234000 ms.
		contentValues.put("_gpsTime", photo.get_gpsTime().getTime() / 1000);
		contentValues.put("_notes", photo.get_notes());

		// Convert boolean values to sqlite values:
		if(photo.is_sentToServer())
			contentValues.put("_sentToServer", 1);
		else
			contentValues.put("_sentToServer", 0);

		if(photo.is_metadataSentToServer())
			contentValues.put("_metadataSentToServer", 1);
		else
			contentValues.put("_metadataSentToServer", 0);

		contentValues.put("_reedBedNumber", photo.get_reedBedNumber());
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert failed. The ID column
		// is not set here, so the database assigns it.
		long result = db.insert(databaseTable, null, contentValues);
		return result;
	}

	public int updatePhoto(Photo photo){
		return updatePhotoInTable("Photos", photo);
	}

	public int updatePhoto(String tableName, Photo photo){
		return updatePhotoInTable(tableName, photo);
	}

	public int updateExtraWorksPhoto(Photo photo){
		return updatePhotoInTable("ExtraWorksPhotos", photo);
	}

	// Update Exist database record
	public int updatePhotoInTable(String databaseTable, Photo photo){
		//	Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_callOutID", photo.get_callOutID());
		contentValues.put("_fileName", photo.get_fileName());
		contentValues.put("_lat", photo.get_lat());
		contentValues.put("_long", photo.get_long());
		contentValues.put("_gpsTime", photo.get_gpsTime().getTime() / 1000);
		contentValues.put("_notes", photo.get_notes());

		//	Convert boolean values to sqlite values:
		if(photo.is_sentToServer())
			contentValues.put("_sentToServer", 1);
		else
			contentValues.put("_sentToServer", 0);

		if(photo.is_metadataSentToServer())
			contentValues.put("_metadataSentToServer", 1);
		else
			contentValues.put("_metadataSentToServer", 0);

		contentValues.put("_reedBedNumber", photo.get_reedBedNumber());
		// Matches on the photo's ID and rewrites every other column. Returns the number of rows
		// changed, which is 0 when the ID is not in the table.
		int result = db.update(databaseTable, contentValues, "ID = ?",new String[] { String.valueOf(photo.get_photoID()) });
		return result;
	}

	public int updatePhoto(int photoID, Boolean isMetadataUploaded){
		return updatePhotoInTable("Photos", photoID, isMetadataUploaded);
	}

	public int updateExtraWorksPhoto(int photoID, Boolean isMetadataUploaded){
		return updatePhotoInTable("ExtraWorksPhotos", photoID, isMetadataUploaded);
	}

	/**
	 * Changes only the metadata flag. A null isMetadataUploaded throws when it is unboxed.
	 */
	public int updatePhotoInTable(String databaseTable, int photoID, Boolean isMetadataUploaded){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		// Convert boolean values to sqlite values:
		if(isMetadataUploaded)
			contentValues.put("_metadataSentToServer", 1);
		else
			contentValues.put("_metadataSentToServer", 0);

		int result = db.update(databaseTable, contentValues, "ID = ?",new String[] { String.valueOf(photoID) });
		return result;
	}

	public void deleteEntry(String table, String key_row_id, long rowNum){
		SQLiteDatabase delReedBedRow = this.getWritableDatabase();
		// The key column name is inserted verbatim, and the row number is appended as a number.
		delReedBedRow.delete(table, key_row_id + "=" + rowNum, null);
	}

	public void deleteEntry(String table, String key_row_id, String rowNum){
		SQLiteDatabase delReedBedRow = this.getWritableDatabase();
		// Same delete as above, but the value is bound as a parameter instead of written into the
		// SQL.
		delReedBedRow.delete(table, key_row_id + "= ?", new String[] { String.valueOf(rowNum) });
	}

	public void deleteRow(String tableName, String key_row_description) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The description is used as the whole WHERE clause. If it is null, every row in the table
		// is deleted.
		db.delete(tableName, key_row_description, null);

	}

	//	Sites/Poles table and the loading of the site's Array List section:

	public ArrayList<Site> getSites(String token, Boolean sortDistances, int rowLimit){
		// Returns null, not an empty list, when no site has this token.
		ArrayList<Site> siteList = null;
		String	selectQuery = "SELECT * FROM Sites" +
								" WHERE _token = ? " +
								"ORDER BY _siteDistance ASC ";
		// A rowLimit of 0 or less means no LIMIT, so all matching sites are returned nearest
		// first.
		if(rowLimit>0)
			selectQuery = "SELECT * FROM Sites" +
					" WHERE _token = ? " +
								"ORDER BY _siteDistance ASC " +
								"LIMIT " + Integer.toString(rowLimit);
		SQLiteDatabase db = this.getWritableDatabase();
		// get Site List Cursor:
		Cursor siteCursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		// Looping through all rows and adding to list.
		if (siteCursor.moveToFirst()){
			siteList = new ArrayList<Site>();
			do{
				Site site = new Site();
				Client client = new Client();
				SiteAddress siteAddress = new SiteAddress();
				
				site.set_siteID(siteCursor.getString(0));
				// Integer.parseInt throws on a null or non-numeric client ID. Double.parseDouble,
				// used for lat and long, throws on null as well.
				client.set_clientID(Integer.parseInt(siteCursor.getString(1)));
				client.set_clientName(siteCursor.getString(2));
				site.set_client(client);
				site.set_contractID(Integer.parseInt(siteCursor.getString(3)));
				site.set_siteName(siteCursor.getString(4));
				site.set_siteCode(siteCursor.getString(5));
				site.set_siteLat(Double.parseDouble(siteCursor.getString(6)));
				site.set_siteLong(Double.parseDouble(siteCursor.getString(7)));
				site.set_siteComments(siteCursor.getString(8));
				siteAddress.set_addressLine1(siteCursor.getString(9));
				siteAddress.set_addressLine2(siteCursor.getString(10));
				siteAddress.set_addressLine3(siteCursor.getString(11));
				siteAddress.set_addressLine4(siteCursor.getString(12));
				siteAddress.set_addressLine5(siteCursor.getString(13));
				siteAddress.set_postcode(siteCursor.getString(14));
				site.set_siteAddress(siteAddress);
				
				if(Integer.parseInt(siteCursor.getString(15))==1)
					site.set_proActiveSnowClearanceSite(true);
				else
					site.set_proActiveSnowClearanceSite(false);

				site.set_siteSnowClearanceTeamName(siteCursor.getString(16));
				site.set_siteSnowClearanceTeamContactDetails(siteCursor.getString(17));
				site.set_siteSnowClearanceTeamNotes(siteCursor.getString(18));
				site.set_siteSnowClearanceTeamEmail(siteCursor.getString(19));
				// The distance is read as a double directly, so the ORDER BY above and this value
				// both use the stored number.
				site.set_siteDistance(siteCursor.getDouble(20));
				site.set_contractManagerID(siteCursor.getString(21));

				// Column 22 is not read. Columns 23 to 26 are taken by position.
				site.set_lastAuditDate(siteCursor.getString(23));
				site.set_lastAuditRate(siteCursor.getString(24));
				site.set_lastVisitDate(siteCursor.getString(25));
				// If reading column 26 throws, the contracts manager is set to an empty string
				// instead.
				try {
					site.set_siteContractsManager(siteCursor.getString(26));
				} catch (Exception e) {
					site.set_siteContractsManager("");
				}
				siteList.add(site);
			} while (siteCursor.moveToNext());
		}
		siteCursor.close();
		return siteList;
	}

	public Site getSite(String siteID){
		Site site = null;
		// Select Site query:
		String selectQuery =
			"SELECT  * FROM Sites" + 
			" WHERE _siteID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor siteCursor = db.rawQuery(selectQuery, new String[] { String.valueOf(siteID) });
		// Returns null when the site ID is not found. Only the first matching row is used.
		if (siteCursor.moveToFirst()) {
				site = new Site();
				Client client = new Client();
				SiteAddress siteAddress = new SiteAddress();
				
				site.set_siteID(siteCursor.getString(0));
				client.set_clientID(Integer.parseInt(siteCursor.getString(1)));
				client.set_clientName(siteCursor.getString(2));
				site.set_client(client);
				site.set_contractID(Integer.parseInt(siteCursor.getString(3)));
				site.set_siteName(siteCursor.getString(4));
				site.set_siteCode(siteCursor.getString(5));
				site.set_siteLat(Double.parseDouble(siteCursor.getString(6)));
				site.set_siteLong(Double.parseDouble(siteCursor.getString(7)));
				site.set_siteComments(siteCursor.getString(8));
				siteAddress.set_addressLine1(siteCursor.getString(9));
				siteAddress.set_addressLine2(siteCursor.getString(10));
				siteAddress.set_addressLine3(siteCursor.getString(11));
				siteAddress.set_addressLine4(siteCursor.getString(12));
				siteAddress.set_addressLine5(siteCursor.getString(13));
				siteAddress.set_postcode(siteCursor.getString(14));
				site.set_siteAddress(siteAddress);
				
				if(Integer.parseInt(siteCursor.getString(15))==1)
					site.set_proActiveSnowClearanceSite(true);
				else
					site.set_proActiveSnowClearanceSite(false);
				
				site.set_siteSnowClearanceTeamName(siteCursor.getString(16));
				site.set_siteSnowClearanceTeamContactDetails(siteCursor.getString(17));
				site.set_siteSnowClearanceTeamNotes(siteCursor.getString(18));
				site.set_siteSnowClearanceTeamEmail(siteCursor.getString(19));
				site.set_siteDistance(siteCursor.getDouble(20));
				site.set_contractManagerID(siteCursor.getString(21));
				site.set_lastAuditDate(siteCursor.getString(23));
				site.set_lastAuditRate(siteCursor.getString(24));
				site.set_lastVisitDate(siteCursor.getString(25));				
				try {
					site.set_siteContractsManager(siteCursor.getString(26));
				} catch (Exception e) {
					site.set_siteContractsManager("");
				}
		}
		siteCursor.close();
		return site;
	}
	// Insert the new site record
	public void insertSite(String token, Site site) {
		// A null site is ignored.
		if(site!=null){
			ArrayList<Site> sites = new ArrayList<Site>();
			sites.add(site);
			insertSites(token, sites);
		}
	}
	// Write Sites data into the table:
	public void insertSites(String token, ArrayList<Site> sites) {
		//	Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		// 	Write the sites data to the table:
		for(int siteCount=0; siteCount<sites.size(); siteCount++){
			// Each site is inserted on its own with no transaction. A failed insert is logged with
			// -1, and the loop goes on.
			Site site = sites.get(siteCount);
			ContentValues contentValues = new ContentValues();
			contentValues.put("_siteID", site.get_siteID());
			// A site without a client or an address throws here and stops the loop. Sites already
			// inserted stay in the table.
			contentValues.put("_clientID", site.get_client().get_clientID());
			contentValues.put("_clientName", site.get_client().get_clientName());
			contentValues.put("_contractID", site.get_contractID());
			contentValues.put("_siteName", site.get_siteName());
			contentValues.put("_siteCode", site.get_siteCode());
			contentValues.put("_siteLat", site.get_siteLat());
			contentValues.put("_siteLong", site.get_siteLong());
			contentValues.put("_siteComments", site.get_siteComments());
			contentValues.put("_addressLine1", site.get_siteAddress().get_addressLine1());
			contentValues.put("_addressLine2", site.get_siteAddress().get_addressLine2());
			contentValues.put("_addressLine3", site.get_siteAddress().get_addressLine3());
			contentValues.put("_addressLine4", site.get_siteAddress().get_addressLine4());
			contentValues.put("_addressLine5", site.get_siteAddress().get_addressLine5());
			contentValues.put("_postcode", site.get_siteAddress().get_postcode());

			//	Convert boolean value to sqlite value:
			if(site.is_proActiveSnowClearanceSite())
				contentValues.put("_proActiveSnowClearanceSite", 1);
			else
				contentValues.put("_proActiveSnowClearanceSite", 0);

			contentValues.put("_siteSnowClearanceTeamName", site.get_siteSnowClearanceTeamName());
			contentValues.put("_siteSnowClearanceTeamContactDetails", site.get_siteSnowClearanceTeamContactDetails());
			contentValues.put("_siteSnowClearanceTeamNotes", site.get_siteSnowClearanceTeamNotes());
			contentValues.put("_siteSnowClearanceTeamEmail", site.get_siteSnowClearanceTeamEmail());
			contentValues.put("_siteDistance", site.get_siteDistance());
			// A null manager ID is left out of the row, so the column takes its table default. The
			// site object is given "0" instead.
			if(site.get_contractManagerID() == null)
				site.set_contractManagerID("0");
			else
				contentValues.put("_contractManagerID", site.get_contractManagerID());
			try {
				contentValues.put("_token", token);
				contentValues.put("_lastVisitDate", site.get_lastVisitDate());
				contentValues.put("_lastAuditDate", site.get_lastAuditDate());
				contentValues.put("_lastAuditRate", site.get_lastAuditRate());
				contentValues.put("_siteContractsManager", site.get_siteContractsManager());
			} catch (Exception e) {
				Log.i("DatabaseHandler", "New fields");
			}

			// Insert is not replace. Whether a repeated site ID fails or adds a second row depends
			// on the table's constraints.
			long result = db.insert("Sites", null, contentValues);
			Log.d("DatabaseHandler","insertSite result = " + result );
		}
	}

	public void insertPolesSite(String token, PoleSite site){

		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_siteID", site.get_siteID());
		contentValues.put("_clientName", site.get_clientName());
		contentValues.put("_siteName", site.get_siteName());
		contentValues.put("_siteCode", site.get_siteCode());
		contentValues.put("_siteLat", site.get_siteLat());
		contentValues.put("_siteLong", site.get_siteLong());
		contentValues.put("_token", token);
		contentValues.put("_siteDistance", site.get_siteDistance());

		//	Survey done field:
		if(site.is_SurveyDone())
			contentValues.put("_surveyDone", 1);
		else
			contentValues.put("_surveyDone", 0);

		// A failed insert is only logged. Callers get no result back.
		long result = db.insert("Poles_sites", null, contentValues);
		Log.d("DatabaseHandler","insertPolesSite result = " + result );
	}

	public void insertPolesSites(String token, ArrayList<PoleSite> polesSites) {
		// Sites are inserted one by one and nothing is rolled back if one fails.
		for(int siteCount=0; siteCount<polesSites.size(); siteCount++){
			PoleSite site = polesSites.get(siteCount);
			insertPolesSite(token, site);
		}
	}

	public int updatePoleSite(String token, PoleSite site){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_siteID", site.get_siteID());
		contentValues.put("_clientName", site.get_clientName());
		contentValues.put("_siteName", site.get_siteName());
		contentValues.put("_siteCode", site.get_siteCode());
		contentValues.put("_siteLat", site.get_siteLat());
		contentValues.put("_siteLong", site.get_siteLong());
		contentValues.put("_token", token);
		contentValues.put("_siteDistance", site.get_siteDistance());

		//	Survey done field:
		if(site.is_SurveyDone())
			contentValues.put("_surveyDone", 1);
		else
			contentValues.put("_surveyDone", 0);

		// Matches on site ID and also moves the row to the given token. Returns the number of rows
		// changed, which is 0 when the site is not present.
		int result = db.update("Poles_sites", contentValues, "_siteID = ?", new String[] { String.valueOf(site.get_siteID()) });
		Log.d("DatabaseHandler","updatePoleSite result = " + result );

		return  result;
	}

	// Delete the sites data from the table:
	public int deleteAllSites(){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every site for every token.
		int result = db.delete("Sites", null, null);
		return result;
	}
	
	public int deleteAllSites(String token){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes only the sites saved under this token. A null token becomes the text "null"
		// through String.valueOf.
		int result = db.delete("Sites", "_token = ?", new String[] { String.valueOf(token) });
		return result;
	}
}
