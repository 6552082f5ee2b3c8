/*
 * Reads a sites XML response in one pull-parser pass and builds a SitesResult holding the result
 * code, date, time, error codes and a list of sites. Each site carries its client, address and
 * service areas. Start tags create objects and fill their fields, and end tags attach finished
 * objects to their containers. Boolean flags in parseContent track whether the parser is inside a
 * site, client or service area, while the objects being built live in instance fields between
 * events. During the pass each site's service areas are rewritten in the local database, and
 * stored sites for the token are deleted when the sites element closes.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.content.Context;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.ServiceArea;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;
import com.quadelix.apps.android.gcbase.object.SitesResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SitesParser extends BaseParser {
	public static final String TAG = "SitesParser";
	
	/**
	 * Hold the most recent start and end tag names; being static, they are shared by every
	 * SitesParser instance.
	 */
	public static String startTag = "";
	public static String endTag   = "";
	public static String text     = "";
	public static String currentTag = null;
	
	Context context = null;

	/**
	 * Selects which stored sites are deleted when the closing sites tag is reached.
	 */
	private String token = null;	
	private ArrayList<Integer> errorCodesList;
	/**
	 * Objects under construction: each is replaced when its opening tag is seen and attached to
	 * its parent on the matching closing tag.
	 */
	private Site site;
	private Client client;
	private SiteAddress siteAddress;
	private ServiceArea serviceArea;
	ArrayList<Site> sites;
	/**
	 * Recreated at every serviceAreas element, so each list belongs to the one site whose closing
	 * serviceAreas tag stores it.
	 */
	ArrayList<ServiceArea> serviceAreas;
	
	// Constructor
	public SitesParser(Context ctx, String tkn) {
		this.context = ctx;
		this.token = tkn;
	}	
	
	public SitesResult parseContent(String content, String baseTag) throws Exception {
		
		SitesResult sitesResult = null;
		
		// Nesting flags are set on an opening site, client or serviceArea tag and cleared on its
		// closing tag; they decide which field names are honoured, so clientName is read only
		// inside client.
		Boolean inSiteItem = false;
		Boolean inClientItem = false;
		Boolean inServiceAreaItem = false;		

		try {

			// Create instance of XmlPullParserFactory
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			// The XML is read from the given string
			xpp.setInput(new StringReader(content));

			int eventType = xpp.getEventType();
			
			// Counts completed sites for the log message only.
			int count = 0;
						
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						
						break;
	                
					case XmlPullParser.START_TAG:
						
						startTag = xpp.getName();
						
						if (startTag != null) {

							// Dispatch based on tag
							if (startTag.equals("result")) {
								// sitesResult exists only from this point, so date, time and
								// errors are expected after result in the document.
								sitesResult = new SitesResult();
								sitesResult.set_result(getParsedInteger(xpp.nextText()));
							
							} else if (startTag.equals("date")) {
								sitesResult.set_date(getParseString(xpp.nextText()));
							
							} else if (startTag.equals("time")) {
								sitesResult.set_time(getParseString(xpp.nextText()));
							
							} else if (startTag.equals("errors")) {
								// Initialise arraylist of error codes
								errorCodesList = new ArrayList<Integer>();
							
							} else if (startTag.equals("errorId")) {
								// Needs an enclosing errors element to have created the list
								// first.
								errorCodesList.add(getParsedInteger(xpp.nextText()));
							
							} else if (startTag.equals("sites")) {
								sites = new ArrayList<Site>();
								
							} else if (startTag.equals("site")) {
								inSiteItem = true;
								site = new Site();
								site.set_siteDistance(99999999999999.0);
								// The client and address are attached now and filled in place as
								// their tags arrive.
								client = new Client();
								site.set_client(client);
								siteAddress = new SiteAddress();
								site.set_siteAddress(siteAddress);
							}
							
							// This is not an else branch, so the site tag itself also passes
							// through here, but it matches none of the field names.
							if (inSiteItem == true) {
								
								if (startTag.equals("siteID")) {
									// siteID is stored as read, without getParseString, and later
									// keys the service-area rows in the database.
									site.set_siteID(xpp.nextText());
								}
								if (startTag.equals("siteContractID")) {
									site.set_contractID(getParsedInteger(xpp.nextText()));
								
								} else if (startTag.equals("siteName")) {
									String siteName = xpp.nextText();
									siteName = getParseString(siteName);
									// Only the escape %20 is decoded: "North%20Car%20Park" becomes
									// "North Car Park", while any other %xx sequence stays as
									// sent.
									siteName = siteName.replace("%20", " ");
									site.set_siteName(siteName);
								
								} else if (startTag.equals("siteCode")) {
									site.set_siteCode(getParseString(xpp.nextText()));
								
								} else if (startTag.equals("siteLat")) {
									site.set_siteLat(getParsedFloat(xpp.nextText()));
								
								} else if (startTag.equals("siteLong")) {
									site.set_siteLong(getParsedFloat(xpp.nextText()));
								
								} else if (startTag.equals("siteAddress1")) {
									siteAddress.set_addressLine1(getParseString(xpp.nextText()));
								
								} else if (startTag.equals("siteAddress2")) {
									siteAddress.set_addressLine2(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteAddress3")) {
									siteAddress.set_addressLine3(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteAddress4")) {
									siteAddress.set_addressLine4(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteAddress5")) {
									siteAddress.set_addressLine5(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("sitePostcode")) {
									siteAddress.set_postcode(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteComments")) {
									String siteComments = xpp.nextText();
									siteComments = getParseString(siteComments);
									siteComments = siteComments.replace("%20", " ");
									site.set_siteComments(siteComments);
									
								} else if (startTag.equals("proActiveSnowClearanceSite")) {
									site.set_proActiveSnowClearanceSite(getParsedBoolean(xpp.nextText()));
									
								} else if (startTag.equals("siteSnowClearanceTeamName")) {
									String siteSnowClearanceTeamName = xpp.nextText();
									siteSnowClearanceTeamName = getParseString(siteSnowClearanceTeamName);
									siteSnowClearanceTeamName = siteSnowClearanceTeamName.replace("%20", " ");
									site.set_siteSnowClearanceTeamName(siteSnowClearanceTeamName);
									
								} else if (startTag.equals("siteSnowClearanceTeamContactDetails")) {
									site.set_siteSnowClearanceTeamContactDetails(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteSnowClearanceTeamNotes")) {
									site.set_siteSnowClearanceTeamNotes(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteSnowClearanceTeamEmail")) {
									site.set_siteSnowClearanceTeamEmail(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("contractsManagerID")) {
									site.set_contractManagerID(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteLastVisitDate")) {
									site.set_lastVisitDate(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteLastAuditDate")) {
									site.set_lastAuditDate(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("siteLastAuditRate")) {
									site.set_lastAuditRate(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("sitecontractsManager")) {
									site.set_siteContractsManager(getParseString(xpp.nextText()));
									
								} else if (startTag.equals("client")) {
									inClientItem = true;
									
								} 
								// While inside client, the serviceAreas and serviceArea branches
								// below are not tested, so those tags are recognised only outside
								// a client element.
								if(inClientItem == true) {
									
									if (startTag.equals("clientID")) {
										client.set_clientID(getParsedInteger(xpp.nextText()));
									
									} else if (startTag.equals("clientName")) {
										String clientName = xpp.nextText();
										clientName = getParseString(clientName);
										clientName = clientName.replace("%20", " ");
										client.set_clientName(clientName);
									}
									
								} else if (startTag.equals("serviceAreas")) {
									serviceAreas = new ArrayList<ServiceArea>();
									
								} else if (startTag.equals("serviceArea")) {
									inServiceAreaItem = true;
									serviceArea = new ServiceArea();
									// Every parsed area starts unselected.
									serviceArea.set_selected(false);
								}
								
								if(inServiceAreaItem == true) {
									
									if (startTag.equals("serviceAreaID")) {
										serviceArea.set_serviceAreaID(getParsedInteger(xpp.nextText()));
										
									} else if (startTag.equals("serviceAreaName")) {
										serviceArea.set_serviceAreaName(getParseString(xpp.nextText()));
									}
								}						
							}
						}
						
						break;
					
					case XmlPullParser.END_TAG:
						
						endTag = xpp.getName();
						
						// Closing tags of elements read with nextText never reach this switch,
						// because the call at the end of the loop steps past them.
						if (endTag.equals("errors")) {
							sitesResult.set_errorCodes(errorCodesList);
						
						} else if (endTag.equals("client")) {
							site.set_client(client);
							inClientItem = false;
							
						} else if (endTag.equals("serviceArea")) {
							serviceAreas.add(serviceArea);
							inServiceAreaItem = false;
							
						} else if (endTag.equals("serviceAreas")) {
							// Replaces the site's stored service areas by deleting first and then
							// inserting. siteID must already have been parsed for the right rows
							// to change.
							site.set_siteServiceAreas(serviceAreas);							
							removeAllSiteServiceAreasFromDatabase(site.get_siteID());
							insertSiteServiceAreasIntoDB(site.get_siteID(), serviceAreas);
							
						} else if (endTag.equals("site")) {
							// This is the same SiteAddress set at the opening tag, now filled in.
							site.set_siteAddress(siteAddress);
							sites.add(site);
							inSiteItem = false;
							
							String siteName = site.get_siteName();
							
							count++;
							
							Log.d(TAG, "Site added siteName: " + siteName + ", total sites: " +  Integer.toString(count));
							
						} else if (endTag.equals("sites")) {
							// Stored sites for this token are deleted only once the whole sites
							// element is read, so an error earlier in the document keeps them.
							removeAllSitesFromDatabase(token);
						}
						
						break;
	            }
									
				// After nextText the parser already sits on that element's END_TAG, so next()
				// moves beyond it; only container elements get their end tags dispatched.
				eventType = xpp.next();		
	        }
			
			
		} catch (XmlPullParserException e) {
	    	Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
	    	// Parser errors are wrapped so callers can tell malformed XML from I/O failure.
	    	throw new MalformedXMLException(e);

		} catch (IOException e) {
	    	Log.e(TAG, "IOException Error: " + e.getMessage());
	    	throw new GeneralIOException(e);

	    } catch (Exception e) {
	    	Log.e(TAG, "General Error: " + e.getMessage());
	    	// Anything else is rethrown unchanged, such as a NullPointerException when an element
	    	// arrives before the one that creates its container.
	    	throw e;
	    }
		
		// Sites are attached only when a sites element was seen.
		if (sites != null) {
			sitesResult.set_sites(sites);
		}
		
		return sitesResult;
	}
	
	/**
	 * Each database helper opens its own DatabaseHandler and closes it in finally; any failure is
	 * logged and swallowed so parsing carries on.
	 */
	public void removeAllSitesFromDatabase(String token) {
		try {
			
			DatabaseHandler db = new DatabaseHandler(context);

			try {
				db.deleteSites(token);
			} finally {
				db.close(); // Closing database connection
			}
			
		} catch (Exception e) {
			Log.e(TAG, "Calling removeAllSitesFromDatabase - FAILED!!!");
			System.err.println("removeAllSitesFromDatabase Caught  IOException: " + e.getMessage());
		}
	}
	
	public void removeAllSiteServiceAreasFromDatabase(String siteID) {
		try {
			
			DatabaseHandler db = new DatabaseHandler(context);

			try {
				db.deleteSiteServiceAreas(siteID);
			} finally {
				db.close(); // Closing database connection
			}
			
		} catch (Exception e) {
			Log.e(TAG, "Calling removeAllSiteServiceAreasFromDatabase - FAILED!!!");
			System.err.println("removeAllSiteServiceAreasFromDatabase Caught  IOException: " + e.getMessage());
		}
	}
	
	public void insertSiteServiceAreasIntoDB(String siteID, ArrayList<ServiceArea> siteServiceAreas) {
		
		// Nothing is inserted for a null or empty list, which leaves the site with no stored areas
		// after the earlier delete.
		if ((siteServiceAreas != null) && (siteServiceAreas.size() > 0)) {
			try {				
				DatabaseHandler db = new DatabaseHandler(context);
				
				try {
					db.insertSiteServiceAreas(siteID, siteServiceAreas);
				} finally {
					db.close(); // Closing database connection
				}
				
			} catch (Exception e) {
				System.err.println("insertSiteServiceAreasIntoDB Caught  IOException: " + e.getMessage());
			}
		}
	}
}
