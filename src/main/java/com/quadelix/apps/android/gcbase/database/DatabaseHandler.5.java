package com.quadelix.apps.android.gcbase.database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;
import com.quadelix.apps.android.gcbase.object.SnowClearanceEquipment;
import java.util.ArrayList;

/**
 * Reads and writes the SnowClearanceEquipment and CallOuts tables. Every read maps cursor columns
 * by position, so the column order of each table is part of this class's contract.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets SnowClearanceEquipment from database for this CallOut.
	 * 
	 * @return ArrayList<SnowClearanceEquipment>
	 */
	public ArrayList<SnowClearanceEquipment> getSnowClearanceEquipment( String callOutID ) {
		
		// Returns an empty list when no row carries this call-out ID. A null ID becomes the text
		// "null" through String.valueOf, so it only matches rows stored with that text.
		ArrayList<SnowClearanceEquipment> snowClearanceEquipmentList = new ArrayList<SnowClearanceEquipment>();

		// Select All Query (quotes in the ID are doubled so it stays a single SQL literal)
		String selectQuery = "SELECT  * FROM SnowClearanceEquipment WHERE _callOutID = '" + String.valueOf( callOutID ).replace( "'", "''" ) + "'" ;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {

				SnowClearanceEquipment sce = new SnowClearanceEquipment();

				// Columns are read by index: 0 is the row ID, 1 the equipment ID, 3 the name, 4
				// the quantity and 5 the hours. Index 2 is not read.
				sce.set_snowClearanceEquipmentDBId( Integer.parseInt( cursor.getString(0) ) ); 
				sce.set_snowClearanceEquipmentId( Integer.parseInt( cursor.getString(1) ) );

				sce.set_snowClearanceEquipmentName( cursor.getString(3) ); 
				// These parses have no fallback, so a null or non-numeric value in columns 0, 1, 4
				// or 5 throws out of the method.
				sce.set_quantity( Integer.parseInt( cursor.getString(4) ) );
				sce.set_hours( Double.parseDouble( cursor.getString(5) ) );

				// Adding snowClearanceEquipment to list
				snowClearanceEquipmentList.add(sce);					

			} while ( cursor.moveToNext() );

		}
		Log.d( "DatabaseHandler", "getSnowClearanceEquipmentListFromDB items: " + snowClearanceEquipmentList.size() );

		cursor.close();
		
		return snowClearanceEquipmentList;
	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Adds SnowClearanceEquipment to database for this CallOutID.
	 */
	public void insertSnowClearanceEquipmentList( String callOutID, ArrayList<SnowClearanceEquipment> snowClearanceEquipmentList ) {
		
		// Each item becomes a new row tagged with the given call-out ID. The item's own row ID is
		// not written, so calling this twice for the same list stores duplicate rows. An empty
		// list writes nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		
		for ( int i = 0; i < snowClearanceEquipmentList.size(); i++ ) {

			// Values are read from a copy made with the copy constructor, not from the list
			// element itself.
			SnowClearanceEquipment sce = new SnowClearanceEquipment( snowClearanceEquipmentList.get(i) );

			ContentValues values = new ContentValues();
			values.put( "_snowClearanceEquipmentId", sce.get_snowClearanceEquipmentId() );
			values.put( "_callOutID", callOutID );
			values.put( "_snowClearanceEquipmentName", sce.get_snowClearanceEquipmentName() );
			values.put( "_quantity", sce.get_quantity() );
			values.put( "_hours", sce.get_hours() );

			// Inserting Snow Clearance Equipment Row
			long result = db.insert( "SnowClearanceEquipment", null, values );
			// SQLiteDatabase.insert returns -1 on failure rather than throwing. That result is
			// only logged, and the remaining items are still inserted.
			Log.d( "DatabaseHandler", " addSnowClearanceEquipmentListToDB result = " + result );

		}

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Updates SnowClearanceEquipment in database for this CallOutID.
	 */
	public void updateSnowClearanceEquipmentList( String callOutID, ArrayList<SnowClearanceEquipment> sces ) {
		
		// Rows are matched by each item's stored row ID. The call-out ID column is overwritten
		// with the given value. An item whose row ID matches nothing changes no row and is not
		// inserted.
		SQLiteDatabase db = this.getWritableDatabase();
		
		Log.d( "DatabaseHandler", " updateSnowClearanceEquipmentList" );

		for ( int i = 0; i < sces.size(); i++ ) {

			ContentValues values = new ContentValues();
			values.put( "_snowClearanceEquipmentId", sces.get(i).get_snowClearanceEquipmentId() );
			values.put( "_callOutID", callOutID );
			values.put( "_snowClearanceEquipmentName", sces.get(i).get_snowClearanceEquipmentName() );
			values.put( "_quantity", sces.get(i).get_quantity() );
			values.put( "_hours", sces.get(i).get_hours() );

			// The result is the number of rows changed: 0 means no row had this ID.
			int result = db.update( "SnowClearanceEquipment", values, "ID = ?", new String[] { String.valueOf( sces.get(i).get_snowClearanceEquipmentDBId() ) } );
			Log.d( "DatabaseHandler", " updateSnowClearanceEquipmentList result = " + result );

		}

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets all CallOuts from database.
	 * 
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts() {
	
		// Returns every call-out in the table, ordered by _orderValue ascending, with no filter on
		// sub type or token.
		ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

		// Select All Query
		String selectQuery = "SELECT  * FROM CallOuts ORDER BY _orderValue ASC ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {

				CallOut co = new CallOut();
				Site s = new Site();
				SiteAddress sa = new SiteAddress();
				Client cl = new Client();
				
				co.set_callOutID( cursor.getString(0) );

				// Status codes: 0, 1, 2, 3 and 9 map to named states. Any other number becomes
				// error instead of throwing.
				switch ( Integer.parseInt( cursor.getString(1) ) ) {
					case 0 : co.set_callOutStatus( CallOutStatus.notStarted );
						break;	
					case 1 : co.set_callOutStatus( CallOutStatus.inProgress );
						break;
					case 2 : co.set_callOutStatus( CallOutStatus.completedNotReported );
						break;
					case 3 : co.set_callOutStatus( CallOutStatus.completedAndReported );
						break;
					case 9 : co.set_callOutStatus( CallOutStatus.acknowledged );
						break;
					default: co.set_callOutStatus( CallOutStatus.error );
						break;	
				}

				// Only 0 means proActive. Every other number is read as reActive.
				if ( Integer.parseInt( cursor.getString(2) ) == 0 ) {
					co.set_callOutType( CallOutType.proActive );
				} else {
					co.set_callOutType( CallOutType.reActive );
				}

				// 0 is gritting and 1 is snow clearance. Any other number falls through to
				// PDA_generated, matching code 2 used by the query methods.
				if ( Integer.parseInt( cursor.getString(3) ) == 0 ) {
					co.set_callOutSubType( CallOutSubType.gritting );
				} else if ( Integer.parseInt( cursor.getString(3) ) == 1 ) {
					co.set_callOutSubType( CallOutSubType.snow_clearance );
				} else {
					co.set_callOutSubType( CallOutSubType.PDA_generated );
				}

				cl.set_clientID( Integer.parseInt( cursor.getString(4) ) );
				cl.set_clientName( cursor.getString(5) );
				co.set_client( cl );

				s.set_siteID( cursor.getString(6) );
				s.set_siteName( cursor.getString(7) );
				s.set_siteCode( cursor.getString(8) );
				s.set_siteLat( Double.parseDouble( cursor.getString(9) ) );
				s.set_siteLong( Double.parseDouble( cursor.getString(10) ) );
				s.set_siteComments( cursor.getString(11) );

				sa.set_addressLine1( cursor.getString(12) );
				sa.set_addressLine2( cursor.getString(13) );
				sa.set_addressLine3( cursor.getString(14) );
				sa.set_addressLine4( cursor.getString(15) );
				sa.set_addressLine5( cursor.getString(16) );
				sa.set_postcode( cursor.getString(17) );
				s.set_siteAddress( sa );

				if ( Integer.parseInt( cursor.getString(18) ) == 1 ) {
					s.set_proActiveSnowClearanceSite( true );
				} else {
					s.set_proActiveSnowClearanceSite( false );
				}

				s.set_siteSnowClearanceTeamName( cursor.getString(19) );
				s.set_siteSnowClearanceTeamContactDetails( cursor.getString(20) );
				s.set_siteSnowClearanceTeamNotes( cursor.getString(21) );

				s.set_siteSnowClearanceTeamEmail( cursor.getString(22) );

				co.set_site(s);

				co.set_suggestedBagsOfSalt( Integer.parseInt( cursor.getString(23) ) );

				if ( Integer.parseInt( cursor.getString(24) ) == 1 ) {
					co.set_doubleSaltRequired( true );
				} else {
					co.set_doubleSaltRequired( false );
				}

				co.set_callOutDescription( cursor.getString( 25 ) );
				co.set_callOutGeneratedDate( cursor.getString( 26 ) );
				co.set_callOutGeneratedTime( cursor.getString( 27 ) );

				if ( Integer.parseInt( cursor.getString(28) ) == 1 ) {
					co.set_snowReportedOnSite( true );
				} else {
					co.set_snowReportedOnSite( false );
				}

				co.set_token(  cursor.getString(29) );

				// Unlike the other numeric columns, a null or non-numeric order value falls back
				// to 0 instead of aborting the whole read. Integer.parseInt(null) also throws
				// NumberFormatException, so null is covered too.
				try {
					co.set_orderValue( Integer.parseInt( cursor.getString(30) ) );
				} catch ( NumberFormatException nfe ) {
					co.set_orderValue( 0 );
				}
				
				// A missing or non-numeric floating-site flag reads as false. Any number other
				// than 1 is also false.
				try {
					if ( Integer.parseInt( cursor.getString(31) ) == 1 ) {
						co.set_floatingSite( true );
					} else {
						co.set_floatingSite( false );
					}
				} catch ( NumberFormatException nfe ) {
					co.set_floatingSite( false );
				}
				
				// Adding CallOut to list
				callOutList.add(co);

			} while ( cursor.moveToNext() );

		}

		// Close cursor
		cursor.close();
		
		// return CallOut list
		return callOutList;

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets "nearest" CallOuts from database.
	 * @param CallOutSubType callOutSubType - type of CallOut (gritting or snow clearance etc.)
	 * @param String token - the user's token
	 * @param LatLng p - the current device position
	 * @param double radius - maximum latitude and longitude difference from current device position
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getNearestCallOuts( CallOutSubType callOutSubType, String token, LatLng p, double radius ) {

		// The sub type must not be null, because a switch on a null enum throws
		// NullPointerException. The codes 0, 1 and 2 are the same ones the readers decode in
		// column 3.
		int nSubType;
		switch (callOutSubType) {			
			case gritting : nSubType = 0;
				break;
			case snow_clearance : nSubType = 1;
				break;
			case PDA_generated : nSubType = 2;
				break;
			default: nSubType = 0;
				break;
		}

		// Select All Query (quotes in the token are doubled so it stays a single SQL literal)
		String selectQuery = "SELECT  * FROM CallOuts"
			+ " WHERE _callOutSubType = "
			+ Integer.toString( nSubType )
			+ " AND _token = '" + String.valueOf( token ).replace( "'", "''" ) + "'"
			+ " AND  ( ABS ( _siteLat - " + p.latitude + " ) < " + Double.toString( radius ) + " ) "
			+ " AND  ( ABS ( _siteLong - " + p.longitude + " ) < " + Double.toString( radius ) + " ) "
			+ " ORDER BY "
			+ "_orderValue ASC ";
		Log.d( "DatabaseHandler", "getNearestCallOuts " + selectQuery );
		
		// The match is a box in degrees, not a distance. For example, p = (51.5, -0.12) with
		// radius 0.05 keeps sites with latitude strictly between 51.45 and 51.55 and longitude
		// strictly between -0.17 and -0.07. A degree of longitude spans less ground away from the
		// equator, so the box is narrower east to west than north to south.
		return getCallOuts( selectQuery );
		
	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets CallOut from database by CallOutSubType and token.
	 * @param CallOutSubType callOutSubType - type of CallOut (gritting or snow clearance etc.)
	 * @param String token
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts( CallOutSubType callOutSubType, String token ) {

		// Filters on both sub type and token, ordered by _orderValue. A null token becomes the
		// text "null" and only matches rows stored with that text.
		int nSubType;
		switch (callOutSubType) {			
			case gritting : nSubType = 0;
				break;
			case snow_clearance : nSubType = 1;
				break;
			case PDA_generated : nSubType = 2;
				break;
			default: nSubType = 0;
				break;
		}

		// Select All Query (quotes in the token are doubled so it stays a single SQL literal)
		String selectQuery = "SELECT  * FROM CallOuts"
			+ " WHERE _callOutSubType = "
			+ Integer.toString( nSubType )
			+ " AND _token = '" + String.valueOf( token ).replace( "'", "''" ) + "'"
			+ " ORDER BY "
			+ "_orderValue ASC ";

		return getCallOuts( selectQuery );

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets CallOuts from database using the given query.
	 * 
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts( String selectQuery ) {

		// The query must return CallOuts columns in table order, since columns 0 to 31 are mapped
		// by position. Selecting fewer or reordered columns breaks the mapping. The string is run
		// exactly as given.
		ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {
				
				CallOut co = new CallOut();
				Site s = new Site();
				SiteAddress sa = new SiteAddress();
				Client cl = new Client();

				co.set_callOutID( cursor.getString(0) );

				switch ( Integer.parseInt( cursor.getString(1) ) ) {
					case 0 : co.set_callOutStatus( CallOutStatus.notStarted );
						break;	
					case 1 : co.set_callOutStatus( CallOutStatus.inProgress );
						break;
					case 2 : co.set_callOutStatus( CallOutStatus.completedNotReported );
						break;
					case 3 : co.set_callOutStatus( CallOutStatus.completedAndReported );
						break;
					case 9 : co.set_callOutStatus( CallOutStatus.acknowledged );
						break;
					default: co.set_callOutStatus( CallOutStatus.error );
						break;	
				}

				if ( Integer.parseInt( cursor.getString(2) ) == 0 ) {
					co.set_callOutType( CallOutType.proActive );
				} else {
					co.set_callOutType( CallOutType.reActive );
				}

				if ( Integer.parseInt( cursor.getString(3) ) == 0 ) {
					co.set_callOutSubType( CallOutSubType.gritting );
				} else if ( Integer.parseInt( cursor.getString(3) ) == 1 ) {
					co.set_callOutSubType( CallOutSubType.snow_clearance );
				} else {
					co.set_callOutSubType( CallOutSubType.PDA_generated );
				}

				cl.set_clientID( Integer.parseInt( cursor.getString(4) ) );
				cl.set_clientName( cursor.getString(5) );
				co.set_client( cl );

				s.set_siteID( cursor.getString(6) );
				s.set_siteName( cursor.getString(7) );
				s.set_siteCode( cursor.getString(8) );
				// Latitude and longitude must parse as doubles. A null or non-numeric value throws
				// out of the method and the list is lost.
				s.set_siteLat( Double.parseDouble( cursor.getString(9) ) );
				s.set_siteLong( Double.parseDouble( cursor.getString(10) ) );
				s.set_siteComments( cursor.getString(11) );

				sa.set_addressLine1( cursor.getString(12) );
				sa.set_addressLine2( cursor.getString(13) );
				sa.set_addressLine3( cursor.getString(14) );
				sa.set_addressLine4( cursor.getString(15) );
				sa.set_addressLine5( cursor.getString(16) );
				sa.set_postcode( cursor.getString(17) );
				s.set_siteAddress( sa );

				// Only 1 sets the flag. Any other number leaves it false.
				if ( Integer.parseInt( cursor.getString(18) ) == 1 ) {
					s.set_proActiveSnowClearanceSite( true );
				} else {
					s.set_proActiveSnowClearanceSite( false );
				}

				s.set_siteSnowClearanceTeamName( cursor.getString(19) );
				s.set_siteSnowClearanceTeamContactDetails( cursor.getString(20) );
				s.set_siteSnowClearanceTeamNotes( cursor.getString(21) );
				
				s.set_siteSnowClearanceTeamEmail( cursor.getString(22) );

				co.set_site(s);

				co.set_suggestedBagsOfSalt( Integer.parseInt( cursor.getString(23) ) );

				if ( Integer.parseInt( cursor.getString(24) ) == 1 ) {
					co.set_doubleSaltRequired( true );
				} else {
					co.set_doubleSaltRequired( false );
				}

				co.set_callOutDescription( cursor.getString( 25 ) );
				co.set_callOutGeneratedDate( cursor.getString( 26 ) );
				co.set_callOutGeneratedTime( cursor.getString( 27 ) );

				if ( Integer.parseInt( cursor.getString(28) ) == 1 ) {
					co.set_snowReportedOnSite( true );
				} else {
					co.set_snowReportedOnSite( false );
				}

				co.set_token(  cursor.getString(29) );

				try {
					co.set_orderValue( Integer.parseInt( cursor.getString(30) ) );
				} catch ( NumberFormatException nfe ) {
					co.set_orderValue( 0 );
				}

				try {
					if ( Integer.parseInt( cursor.getString(31) ) == 1 ) {
						co.set_floatingSite( true );
					} else {
						co.set_floatingSite( false );
					}
				} catch ( NumberFormatException nfe ) {
					co.set_floatingSite( false );
				}

				// Adding CallOut to list
				callOutList.add(co);

			} while ( cursor.moveToNext() );

		}
		
		// Close cursor
		cursor.close();

		// return CallOut list
		return callOutList;

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets CallOuts from database by CallOutSubType.
	 * @param CallOutSubType callOutSubType - type of CallOut (gritting or snow clearance etc.)
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts( CallOutSubType callOutSubType ) {

		// Filters by sub type only, so call-outs for every token are returned.
		ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

		int nSubType;
		switch (callOutSubType) {			
			case gritting : nSubType = 0;
				break;
			case snow_clearance : nSubType = 1;
				break;
			case PDA_generated : nSubType = 2;
				break;
			default: nSubType = 0;
				break;
		}

		// Select All Query
		String selectQuery = "SELECT  * FROM CallOuts"
			+ " WHERE _callOutSubType = "
			+ Integer.toString( nSubType )
			+ " ORDER BY "
			+ "_orderValue ASC ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {
				
				CallOut co = new CallOut();
				Site s = new Site();
				SiteAddress sa = new SiteAddress();
				Client cl = new Client();

				co.set_callOutID( cursor.getString(0) );

				switch ( Integer.parseInt( cursor.getString(1) ) ) {
					case 0 : co.set_callOutStatus( CallOutStatus.notStarted );
						break;	
					case 1 : co.set_callOutStatus( CallOutStatus.inProgress );
						break;
					case 2 : co.set_callOutStatus( CallOutStatus.completedNotReported );
						break;
					case 3 : co.set_callOutStatus( CallOutStatus.completedAndReported );
						break;
					case 9 : co.set_callOutStatus( CallOutStatus.acknowledged );
						break;
					default: co.set_callOutStatus( CallOutStatus.error );
						break;	
				}

				if ( Integer.parseInt( cursor.getString(2) ) == 0 ) {
					co.set_callOutType( CallOutType.proActive );
				} else {
					co.set_callOutType( CallOutType.reActive );
				}

				if ( Integer.parseInt( cursor.getString(3) ) == 0 ) {
					co.set_callOutSubType( CallOutSubType.gritting );
				} else if ( Integer.parseInt( cursor.getString(3) ) == 1 ) {
					co.set_callOutSubType( CallOutSubType.snow_clearance );
				} else {
					co.set_callOutSubType( CallOutSubType.PDA_generated );
				}

				cl.set_clientID( Integer.parseInt( cursor.getString(4) ) );
				cl.set_clientName( cursor.getString(5) );
				co.set_client( cl );

				s.set_siteID( cursor.getString(6) );
				s.set_siteName( cursor.getString(7) );
				s.set_siteCode( cursor.getString(8) );
				s.set_siteLat( Double.parseDouble( cursor.getString(9) ) );
				s.set_siteLong( Double.parseDouble( cursor.getString(10) ) );
				s.set_siteComments( cursor.getString(11) );

				sa.set_addressLine1( cursor.getString(12) );
				sa.set_addressLine2( cursor.getString(13) );
				sa.set_addressLine3( cursor.getString(14) );
				sa.set_addressLine4( cursor.getString(15) );
				sa.set_addressLine5( cursor.getString(16) );
				sa.set_postcode( cursor.getString(17) );
				s.set_siteAddress( sa );

				if ( Integer.parseInt( cursor.getString(18) ) == 1 ) {
					s.set_proActiveSnowClearanceSite( true );
				} else {
					s.set_proActiveSnowClearanceSite( false );
				}

				s.set_siteSnowClearanceTeamName( cursor.getString(19) );
				s.set_siteSnowClearanceTeamContactDetails( cursor.getString(20) );
				s.set_siteSnowClearanceTeamNotes( cursor.getString(21) );
				
				s.set_siteSnowClearanceTeamEmail( cursor.getString(22) );

				co.set_site(s);

				co.set_suggestedBagsOfSalt( Integer.parseInt( cursor.getString(23) ) );

				if ( Integer.parseInt( cursor.getString(24) ) == 1 ) {
					co.set_doubleSaltRequired( true );
				} else {
					co.set_doubleSaltRequired( false );
				}

				co.set_callOutDescription( cursor.getString( 25 ) );
				co.set_callOutGeneratedDate( cursor.getString( 26 ) );
				co.set_callOutGeneratedTime( cursor.getString( 27 ) );

				if ( Integer.parseInt( cursor.getString(28) ) == 1 ) {
					co.set_snowReportedOnSite( true );
				} else {
					co.set_snowReportedOnSite( false );
				}

				co.set_token(  cursor.getString(29) );

				try {
					co.set_orderValue( Integer.parseInt( cursor.getString(30) ) );
				} catch ( NumberFormatException nfe ) {
					co.set_orderValue( 0 );
				}

				try {
					if ( Integer.parseInt( cursor.getString(31) ) == 1 ) {
						co.set_floatingSite( true );
					} else {
						co.set_floatingSite( false );
					}
				} catch ( NumberFormatException nfe ) {
					co.set_floatingSite( false );
				}

				// Adding CallOut to list
				callOutList.add(co);

			} while ( cursor.moveToNext() );

		}
		
		// Close cursor
		cursor.close();

		// return CallOut list
		return callOutList;

	}

}
