/*
 * Turns an XML reply string into an SMVisitsResult and, on the way, replaces rows in the local
 * database. parseContent walks the pull-parser events: each "site" element builds one SMVisit and
 * each nested "serviceArea" builds one ServiceArea. Closing tags trigger the database writes
 * through the remove and insert helpers, and baseTag picks which visit table the closing "sites"
 * tag refreshes. The visit being built, its service areas and the lists live in instance fields
 * between events, so two overlapping parses on one instance would mix their data. startTag,
 * endTag, text and currentTag are static and so shared by every instance.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.content.Context;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitsResult;
import com.quadelix.apps.android.gcbase.object.ServiceArea;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SMVisitsParser extends BaseParser
{
	/**
	 * Used only to reach the database: each helper builds or fetches a DatabaseHandler from it.
	 */
	Context context;
	/**
	 * Passed with the visit list to the visit, SmartWater and PowerWorks inserts; service-area
	 * rows are stored without it.
	 */
	private String token;
	/**
	 * Static, so it holds the most recent start tag seen by any instance, not just this one.
	 */
	public static String startTag = "";  
	public static String endTag = "";  
	public static String text = ""; 
	public static String currentTag = null;
	/**
	 * Created at "errors", filled by each "errorId", and handed to the result at the closing
	 * "errors" tag, so "errorId" elements must sit inside "errors".
	 */
	private ArrayList<Integer> errorCodesList;
	/**
	 * Stays null when the reply has no "sites" element, and the result then gets no visit list.
	 */
	ArrayList<SMVisit> visits;
	ArrayList<ServiceArea> serviceAreas;
	/**
	 * The site currently being read; every site-level setter and the closing "serviceAreas" and
	 * "site" tags act on it.
	 */
	private SMVisit visit;
	private ServiceArea serviceArea;
	public static final String TAG = "SMVisitsParser";

	/**
	 * Only stores its arguments; no parsing or database work happens until parseContent is called.
	 */
	public SMVisitsParser(Context context,String token)
	{
		this.context = context;
		this.token = token;
	}
	
	/**
	 * The reply's "result" element must come before "date", "time", the closing "errors" tag and
	 * the closing "sites" tag, because only "result" creates the object those steps write into.
	 * Returns null if no "result" element appears and no "sites" list was built.
	 */
	public SMVisitsResult parseContent(String content,String baseTag) throws Exception 
	{ 
		SMVisitsResult mSMVisitsResult = null;
		// Site-level and service-area-level tags are only read while these flags are set, so a
		// stray "siteName" outside a "site" is ignored.
		Boolean inSiteItem = false;
		Boolean inServiceAreaItem = false;
		// Counts closed sites for the log line only.
		int totalSites = 0;
		
		try 
		{  
	    	// get a factory
	        XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
        	
        	// enable XML 1.0 namespace support.
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp;
			xpp = factory.newPullParser();
			
			// set the input for the parser
			xpp.setInput(new StringReader( content ));
			
			// The loop only sees START_TAG and END_TAG events that are acted on; text and other
			// events fall through the switch.
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT ) 
	        {
				switch (eventType) 
	            {
					case XmlPullParser.START_DOCUMENT:
						break;
	            	
					case XmlPullParser.START_TAG:
						startTag = xpp.getName(); 
						if (startTag != null)
						{   
							if (startTag.equals("result"))
							{
								mSMVisitsResult = new SMVisitsResult();
								// nextText reads the element's text and leaves the parser on that
								// element's end tag, which the next() at the bottom of the loop
								// then skips, so leaf elements such as this never reach the
								// END_TAG case.
								mSMVisitsResult.set_result(getParsedInteger(xpp.nextText()));
							}
							else if (startTag.equals("date"))
							{							
								mSMVisitsResult.set_date(getParseString(xpp.nextText()));
							}
							else if (startTag.equals("time"))
							{
								mSMVisitsResult.set_time(getParseString(xpp.nextText()));
							}
							else if (startTag.equals("errors"))
							{
								errorCodesList = new ArrayList<Integer>();
							}
							else if (startTag.equals("errorId"))
							{
						        errorCodesList.add(getParsedInteger(xpp.nextText()));
							}
							  else if (startTag.equals("sites"))
							{
								  visits = new ArrayList<SMVisit>();
							}
							else if (startTag.equals("site"))
							{
								inSiteItem = true;
								// A fresh visit starts with a very large site distance and zero
								// reed-bed counts, so those fields hold defined values even if the
								// reply leaves them out.
								visit = new SMVisit();
								visit.set_siteDistance(99999999999999.00);
								visit.set_reedBeds(0);
								visit.set_reedBedsReported(0);
							}
							// Also entered for the "site" tag itself, which matches none of the
							// names below.
							if (inSiteItem)
							{
								if (startTag.equals("visitId"))
								{
									visit.set_id(xpp.nextText());
								}
								else if (startTag.equals("siteID"))
								{							
									visit.set_siteID(xpp.nextText());
								}
								else if (startTag.equals("pesticideReport"))
								{							
									visit.set_pesticideReportRequired(getParsedBoolean(xpp.nextText()));
								}
								else if (startTag.equals("promptSiteInstructions"))
								{							
									visit.set_promptSiteInstructions(getParsedBoolean(xpp.nextText()));
								}
								else if (startTag.equals("siteContractID"))
								{							
									visit.set_contractID(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("siteName"))
								{							
									String s = getParseString(xpp.nextText());
									// Only "%20" is turned back into a space; other percent
									// escapes stay as they are, so "Main%20Road%2C" becomes "Main
									// Road%2C".
									s = s.replace("%20"," ");
									visit.set_siteName(s);
								}
								else if (startTag.equals("reedBeds"))
								{							
									visit.set_reedBeds(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("siteLat"))
								{							
									visit.set_siteLat(getParsedFloat(xpp.nextText()));
								}
								else if (startTag.equals("siteLong"))
								{							
									visit.set_siteLong(getParsedFloat(xpp.nextText()));
								}
								else if (startTag.equals("siteAddress1"))
								{							
								visit.set_addressLine1(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("siteAddress2"))
								{							
									visit.set_addressLine2(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("siteAddress3"))
								{							
									visit.set_addressLine3(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("siteAddress4"))
								{							
									visit.set_addressLine4(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("siteAddress5"))
								{							
									visit.set_addressLine5(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("sitePostcode"))
								{							
									visit.set_postcode(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("siteComments"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_siteComments(s);
								}
								else if (startTag.equals("siteInstructions"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_siteInstructions(s);
								}
								else if (startTag.equals("clientInstructions"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_clientInstructions(s);
								}
								else if (startTag.equals("siteLastVisitDate"))
								{							
									visit.set_lastVisitDate(getParseString(xpp.nextText()));
								}
								// A new if chain rather than an else-if, but since startTag equals
								// at most one name the result is the same.
								if (startTag.equals("clientID"))
								{							
									visit.set_clientID(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("clientName"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_clientName(s);
								}
								else if (startTag.equals("visitNumber"))
								{							
									visit.set_visitNumber(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("visitDate"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_visitDate(s);
								}
								else if (startTag.equals("cmName"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_contractsManagerName(s);
								}
								else if (startTag.equals("cmEmail"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_contractsManagerEmail(s);
								}
								else if (startTag.equals("cmMobile"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_contractsManagerMobile(s);
								}
								else if (startTag.equals("kamName"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_keyAccountManagerName(s);
								}
								else if (startTag.equals("kamEmail"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_keyAccountManagerEmail(s);
								}
								else if (startTag.equals("kamMobile"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
								    visit.set_keyAccountManagerMobile(s);
								}
								else if (startTag.equals("workOrderNo"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_workOrderNumber(s);
								}
								else if (startTag.equals("WIPN"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_wipn(s);
								}
								else if (startTag.equals("TenderDescription"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_tenderDescription(s);
								}
								else if (startTag.equals("Accepted"))
								{							
									// Any value above zero counts as accepted; zero or a negative
									// number means not accepted.
									if (getParsedInteger(xpp.nextText()) > 0)
									{
										visit.set_wip_accepted(true);
									}
									else
									{
										visit.set_wip_accepted(false);
									}
								}
								else if (startTag.equals("SubCostID"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_subCostID(s);
								}
								else if (startTag.equals("typeOfWorks"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_typeOfWorks(s);
								}
								else if (startTag.equals("jobDescription"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_jobDescription(s);
								}
								else if (startTag.equals("valueToTeam"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_valueToTeam(s);
								}
								else if (startTag.equals("requiredDate"))
								{							
									String s = getParseString(xpp.nextText());
									s = s.replace("%20", " ");
									visit.set_requiredDate(s);
								}
								else if (startTag.equals("serviceAreas"))
								{	
									// A fresh list per "serviceAreas" element, so each site gets
									// only the areas listed inside it.
									serviceAreas = new ArrayList<ServiceArea>();
								}
								else if (startTag.equals("serviceArea"))
								{
									// Areas start unselected, whatever their order in the reply.
									inServiceAreaItem = true;
									serviceArea = new ServiceArea();
									serviceArea.set_selected(false);
								}
								// Checked only inside the site block, so service areas are read
								// only within a "site".
								if (inServiceAreaItem)
								{
									if (startTag.equals("serviceAreaID"))
									{							
										serviceArea.set_serviceAreaID(getParsedInteger(xpp.nextText()));
									}
									else if (startTag.equals("serviceAreaName"))
									{							
										serviceArea.set_serviceAreaName(getParseString(xpp.nextText()));
									}
								}
							}
						}
						break;
	            	
					case XmlPullParser.END_TAG:
						// Only container tags ("errors", "serviceArea", "serviceAreas", "site",
						// "sites") are matched here, as leaf end tags are consumed by nextText.
						endTag = xpp.getName(); 
	                    if (endTag.equals("errors"))
	                    {
							mSMVisitsResult.set_errorCodes(errorCodesList);
	                    }
	                    else if (endTag.equals("serviceArea"))
	                    {	
	                    	// The area is added on its closing tag, once both its ID and name have
	                    	// been read.
	                    	serviceAreas.add(serviceArea);
	                		inServiceAreaItem = false;
	                    }
	                    else if (endTag.equals("serviceAreas"))
	                    {	
	                    	// The site's stored areas are deleted before the new ones are
	                    	// inserted, using the siteID read so far, so "siteID" must come before
	                    	// "serviceAreas" in the site element for the rows to land on the right
	                    	// site.
	                    	visit.set_siteServiceAreas(serviceAreas);
	                    	removeAllSiteServiceAreasFromDatabase(visit.get_siteID());
	                    	insertSiteServiceAreasIntoDB(visit.get_siteID(),serviceAreas);
	                    }
	                    else if (endTag.equals("site"))
						{
							// Needs the "sites" list to exist, so each "site" must sit inside
							// "sites".
							visits.add(visit);
	                		inSiteItem = false;
	                		String s = visit.get_siteName();
	                		totalSites = totalSites + 1;
	                		Log.d(TAG, "visit added siteName: " + s + ", total sites: " + Integer.toString(totalSites));
						}
	                    else if (endTag.equals("sites"))
						{
	                    	// Stored rows of this kind are replaced only once the closing "sites" tag
	                    	// is read, so a reply that breaks off earlier leaves them as they were.
	                    	if (baseTag.equals("sm_visit_list_result"))
							{
								// The delete runs even when no site was read; insertSMVisitsIntoDB
								// then skips an empty list, so a reply with an empty "sites"
								// element leaves the table empty. Any baseTag other than the three
								// checked here stores nothing, though the visits are still
								// returned.
								removeAllSMVisitsFromDatabase();
								insertSMVisitsIntoDB(token,visits);
							}
							else
							{
								if (baseTag.equals("smartwater_visit_list_result"))
								{
									removeAllSmartWaterSitesFromDatabase();
									insertSmartWaterSiteListIntoDB(token,visits);
								}
								else
								{
									if (baseTag.equals("sm_powerworks_list_result"))
									{
										removeAllPowerWorksSitesFromDatabase();
										insertPowerWorksSiteListIntoDB(token,visits);
									}
								}
							}
						}
	                    
	                    break; 
	            	}
	                // Advances past the current event, including the end tag a nextText call
	                // stopped on.
	                eventType = xpp.next();
	        }	

		}  
		catch (XmlPullParserException e) 
        {  
			// Handle Exception 
			Log.e(TAG,"XmlPullParserException Error: " + e.getMessage());
			// Parse failures are logged and rethrown wrapped, so callers see one exception type
			// for malformed XML.
			throw new MalformedXMLException(e);
        } 
		catch (IOException e)
		{  
			// Handle Exception 
			Log.e(TAG,"IOException Error: " + e.getMessage());
			// Read failures are likewise wrapped; any other exception is logged and rethrown
			// unchanged below.
			throw new GeneralIOException(e);
        } 
		catch (Exception e)
		{  
			// Handle Exception 
			Log.e(TAG,"General Error: " + e.getMessage());
			throw e;
        } 

		// The list is attached only after the whole reply has been read, so it holds every site
		// that reached its closing tag.
		if (visits != null)
		{
			mSMVisitsResult.set_visits(visits);
		}

		return mSMVisitsResult;
		 
	} 
	
	/**
	 * Opens its own handler, deletes and closes it; a failure is logged and swallowed, so
	 * parseContent goes on to the insert.
	 */
	public void removeAllSMVisitsFromDatabase()
	{
		Log.d(TAG,"Calling removeAllSitesFromDatabase");
		DatabaseHandler dbHandler = null;
		
		try 
		{
			dbHandler = new DatabaseHandler(context);
			dbHandler.deleteAllSMVisits();
		} catch (Exception ioe) {
			
			Log.e(TAG,"Calling removeAllSitesFromDatabase - FAILED!!!");					
			System.err.println("removeAllSitesFromDatabase Caught  IOException: " + ioe.getMessage());
		}
		 
		// dbHandler stays null only if the constructor threw, so a handler that was created is
		// closed even when the delete failed.
		if (dbHandler != null)
		{
			dbHandler.close();
		}
	}
	
	/**
	 * Same pattern as the other removers, but the handler comes from getInstance rather than the
	 * constructor and is still closed afterwards.
	 */
	public void removeAllSmartWaterSitesFromDatabase()
	{
		Log.d(TAG,"Calling removeAllSmartWaterSitesFromDatabase");
		DatabaseHandler dbHandler = null;
		
		try 
		{
			dbHandler = DatabaseHandler.getInstance(context);
			dbHandler.deleteAllSmartWaterSites();
		} catch (Exception ioe) {
			
			Log.e(TAG,"Calling removeAllSmartWaterSitesFromDatabase - FAILED!!!");					
			System.err.println("removeAllSmartWaterSitesFromDatabase Caught  IOException: " + ioe.getMessage());
		}
		
		if (dbHandler != null)
		{
			dbHandler.close();
		}
	}
	
	/**
	 * Deletes the stored areas for one site only; called just before the fresh areas for that site
	 * are inserted.
	 */
	public void removeAllSiteServiceAreasFromDatabase(String siteID)
	{
		Log.d(TAG,"Calling removeAllSiteServiceAreasFromDatabase");
		DatabaseHandler dbHandler = null;
		
		try 
		{
			dbHandler = new DatabaseHandler(context);
			dbHandler.deleteSiteServiceAreas(siteID);
		} catch (Exception ioe) {
			
			Log.e(TAG,"Calling removeAllSiteServiceAreasFromDatabase - FAILED!!!");					
			System.err.println("removeAllSiteServiceAreasFromDatabase Caught  IOException: " + ioe.getMessage());
		}
		
		if (dbHandler != null)
		{
			dbHandler.close();
		}
	}
	
	/**
	 * Used when baseTag is "sm_powerworks_list_result", before the PowerWorks insert.
	 */
	public void removeAllPowerWorksSitesFromDatabase()
	{
		Log.d(TAG,"Calling removeAllPowerWorksSitesFromDatabase");
		DatabaseHandler dbHandler = null;
		
		try 
		{
			dbHandler = new DatabaseHandler(context);
			dbHandler.deleteAllPowerWorksVisits();
		} catch (Exception ioe) {
			
			Log.e(TAG,"Calling removeAllPowerWorksSitesFromDatabase - FAILED!!!");					
			System.err.println("removeAllPowerWorksSitesFromDatabase Caught  IOException: " + ioe.getMessage());
		}
		
		if (dbHandler != null)
		{
			dbHandler.close();
		}
	}
	
	/**
	 * A null or empty list inserts nothing; the earlier delete has already run, so the site then
	 * ends with no stored areas.
	 */
	public void insertSiteServiceAreasIntoDB(String siteID,ArrayList<ServiceArea> siteServiceAreas)
	{
		if ((siteServiceAreas != null) && (siteServiceAreas.size() > 0))
		{
			DatabaseHandler dbHandler = null;
			
			try 
			{
				dbHandler = new DatabaseHandler(context);
				dbHandler.insertSiteServiceAreas(siteID,siteServiceAreas);
			} catch (Exception ioe) {
				// The error is printed and dropped, so the parse still succeeds even if these rows
				// were not written.
				System.err.println("insertSiteServiceAreasIntoDB Caught  IOException: " + ioe.getMessage());
			}
			
			if (dbHandler != null)
			{
				dbHandler.close();
			}
		}
	}
	
	/**
	 * Skips the database entirely for a null or empty list; the token goes with the visits into
	 * storage.
	 */
	public void insertSMVisitsIntoDB(String token, ArrayList<SMVisit> visits)
	{
		if ((visits != null) && (visits.size() > 0))
		{
			Log.d(TAG,"Calling insertSMVisitsIntoDB count = " + visits.size());
			DatabaseHandler dbHandler = null;
			
			try 
			{
				dbHandler = new DatabaseHandler(context);
				dbHandler.insertSMVisits(token,visits);
			} catch (Exception ioe) {
				System.err.println("insertSMVisitsIntoDB Caught  IOException: " + ioe.getMessage());
			}
			
			if (dbHandler != null)
			{
				dbHandler.close();
			}
		}
	}
	
	/**
	 * Logs the call even when the list is empty and nothing is written.
	 */
	public void insertSmartWaterSiteListIntoDB(String token, ArrayList<SMVisit> visits)
	{
		Log.d(TAG,"Calling insertSmartWaterSiteListIntoDB");
		if ((visits != null) && (visits.size() > 0))
		{		
			DatabaseHandler dbHandler = null;
			
			try 
			{
				// Fetched with getInstance, like the SmartWater remover, and closed once the
				// insert is done.
				dbHandler = DatabaseHandler.getInstance(context);
				dbHandler.insertSmartWaterSites(token,visits);
			} catch (Exception ioe) {
				System.err.println("insertSmartWaterSiteListIntoDB Caught  IOException: " + ioe.getMessage());
			}
			
			if (dbHandler != null)
			{
				dbHandler.close();
			}
		}
	}
	
	/**
	 * Mirrors the SmartWater insert for the PowerWorks list, with the same empty-list skip.
	 */
	public void insertPowerWorksSiteListIntoDB(String token, ArrayList<SMVisit> visits)
	{
		Log.d(TAG,"Calling insertPowerWorksSiteListIntoDB");
		if ((visits != null) && (visits.size() > 0))
		{		
			DatabaseHandler dbHandler = null;
			
			try 
			{
				dbHandler = DatabaseHandler.getInstance(context);
				dbHandler.insertPowerWorksVisits(token,visits);
			} catch (Exception ioe) {
				// Insert failures are printed and swallowed, leaving the table as the earlier
				// delete left it.
				System.err.println("insertPowerWorksSiteListIntoDB Caught  IOException: " + ioe.getMessage());
			}
			
			if (dbHandler != null)
			{
				dbHandler.close();
			}
		}
	}
}
