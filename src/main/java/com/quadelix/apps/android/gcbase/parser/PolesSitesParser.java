/*
 * Parses an XML list of pole sites into a PolesSitesResult and, when a current location was given,
 * works out each site's straight-line distance from it. The pull-parser events are walked once:
 * header and error tags fill the result, and a site element opens a PoleSite that its child tags
 * fill while inSiteItem is set. The site end tag computes the distance and appends the site to
 * poleSites. When sites closes, all stored sites for the constructor's token are deleted through
 * DatabaseHandler, and after the loop the list is attached to the result.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.PoleSite;
import com.quadelix.apps.android.gcbase.object.PolesSitesResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PolesSitesParser extends BaseParser {

	public static final String TAG = "PolesSitesParser";
	/**
	 * Static and shared across instances; only read within the event that set it.
	 */
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	
    private ArrayList<Integer> errorCodesList;
    /**
     * Created at the sites start tag and, as an instance field, kept between parseContent calls on
     * the same parser until the next sites start tag.
     */
    ArrayList<PoleSite> poleSites;
    Context context;
    private PoleSite poleSite;
    private String token;
    Location location;
	
	/**
	 * Without a location no distances are computed, so every site keeps the default distance it is
	 * given when created.
	 */
	public PolesSitesParser(Context cont, String tok) {
		context = cont;
		token = tok;
		location = null;
	}
	
	public PolesSitesParser(Context cont, String tok, Location loc) {
		context = cont;
		token = tok;
		location = loc;
	}
	
	public PolesSitesResult parseContent(String xmlMsg, String xmlTagName) throws Exception {

		PolesSitesResult result = null;
		// Set at a site start tag and cleared at its end tag; only while it is set are siteID,
		// siteName and the other site fields read.
		Boolean inSiteItem = false;
		int count = 0;

		try {
	        XmlPullParserFactory factory =  XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser  xpp = factory.newPullParser();
	        xpp.setInput(new StringReader(xmlMsg));
	        int eventType = xpp.getEventType();
	 
	        while (eventType!=XmlPullParser.END_DOCUMENT){ 
	 
	            switch(eventType){ 
	                case  XmlPullParser.START_DOCUMENT: 
	                     break; 
	                case XmlPullParser.START_TAG: 
            				startTag = xpp.getName(); 
            				if (startTag != null) {
            					if(startTag.equals("result")) {
    	                        	result = new PolesSitesResult();
    	                        	result.set_result(getParsedInteger(xpp.nextText()));
        	                      }
            					else if(startTag.equals("date")) {
            						result.set_date(getParseString(xpp.nextText()));
            					}
            					else if(startTag.equals("time")) {
            						result.set_time(getParseString(xpp.nextText()));
    	                          }
            					else if(startTag.equals("errors")) {
            						errorCodesList = new ArrayList<Integer>();
            					}
            					else if(startTag.equals("errorId")) {
            						errorCodesList.add(getParsedInteger(xpp.nextText()));
            					}
            					else if(startTag.equals("sites")) {
            						poleSites = new ArrayList<PoleSite>();
            					}
            					else if(startTag.equals("site")) {
            						inSiteItem = true;
            						poleSite = new PoleSite();
            						// Any site whose distance is never computed keeps this large
            						// value.
            						poleSite.set_siteDistance(99999999999999d);
            					}
            					if(inSiteItem) {
            						if(startTag.equals("siteID")) {
            							poleSite.set_siteID(xpp.nextText());
            						}
            						else if(startTag.equals("siteName")) {
            							String siteName = getParseString(xpp.nextText());
            							// Only the %20 sequence becomes a space, and other percent
            							// escapes stay as they are; for example, North%20Yard
            							// becomes North Yard.
            							siteName = siteName.replace("%20", " ");
            							poleSite.set_siteName(siteName);
            						}
            						else if(startTag.equals("siteCode")) {
            							poleSite.set_siteCode(getParseString(xpp.nextText()));
            						}
            						else if(startTag.equals("siteLat")) {
            							// A latitude or longitude of 0 read here later stops the
            							// distance from being computed.
            							poleSite.set_siteLat(getParsedFloat(xpp.nextText()));
            						}
            						else if(startTag.equals("siteLong")) {
            							poleSite.set_siteLong(getParsedFloat(xpp.nextText()));
            						}
            						else if(startTag.equals("clientName")) {
            							String clientName = getParseString(xpp.nextText());
            							clientName = clientName.replace("%20", " ");
            							poleSite.set_clientName(clientName);
            						}
            					}
            				}
	                    break; 
	                case XmlPullParser.END_TAG: 
	                		endTag = xpp.getName(); 
	    					if(endTag.equals("errors")) {
	    						result.set_errorCodes(errorCodesList);
	    					}
	    					else if(endTag.equals("site")) {
								// Work out straight line distance from current location (if we have one)
								if(location != null) {
									// A site with latitude or longitude exactly 0 is treated as
									// having no position and keeps its default distance.
									if(poleSite.get_siteLat() != 0 && poleSite.get_siteLong() != 0) {
										try {
											Location toLocation = new Location("System");
											toLocation.setLatitude(poleSite.get_siteLat());
											toLocation.setLongitude(poleSite.get_siteLong());
											// distanceTo gives metres as a float, and Math.round
											// returns an int, which is divided by 100.0 to keep
											// two decimals. For example, 123.456 m becomes 12346,
											// then 123.46.
											Double toLocationDistance = Math.round(location.distanceTo(toLocation)*100.0f)/100.0;
											Log.d(TAG, "Distance to current location = " + toLocationDistance.toString());
											poleSite.set_siteDistance(toLocationDistance);
										}
										catch (Exception et){
											et.printStackTrace();
										}
									}
								}
	    						// The site is appended even when no distance was worked out; count
	    						// only feeds the log line below.
	    						poleSites.add(poleSite);
								inSiteItem = false;
								count++;
	            				String sName = poleSite.get_siteName();
								Log.d(TAG, "PoleSite added siteName: " + sName + ", total sites: " + Integer.toString(count));
	    					}
	    					else if(endTag.equals("sites")) {
	    						// Stored sites for this token are deleted only once "sites" closes,
	    						// so a parse error before that keeps them.
	    						removeAllPoleSitesFromDatabase(token);
	    					}
	                    break; 
	            }
	            eventType = xpp.next(); 
			}
			// poleSites is null only if this instance has never seen a sites start tag;
			// set_poleSites needs result, so a result element must have appeared.
			if(poleSites != null) {
    			result.set_poleSites(poleSites);
			}
		}
		catch (XmlPullParserException e) {
			Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
			throw new MalformedXMLException(e);
		}
		catch (IOException e) {
			Log.e(TAG, "IOException Error: " + e.getMessage());
			throw new GeneralIOException(e);
		}
		catch (Exception e) {
			Log.e(TAG, "General Error: " + e.getMessage());
			throw e;
		}
		return result;
	}
	
	/**
	 * Opens a DatabaseHandler on the constructor's context, deletes the sites stored under the
	 * token and closes it. Any exception is logged and not rethrown, so parsing carries on past
	 * the sites end tag either way.
	 */
	public void removeAllPoleSitesFromDatabase(String token) {
		try {
			DatabaseHandler db = new DatabaseHandler(context);
			db.deletePolesSites(token);
			db.close();
		}
		
        catch (Exception e) {
        	Log.e(TAG, "Calling removeAllPoleSitesFromDatabase - FAILED!!!");
            System.err.println("removeAllPoleSitesFromDatabase Caught  IOException: " +  e.getMessage());
         }
    }    
}
