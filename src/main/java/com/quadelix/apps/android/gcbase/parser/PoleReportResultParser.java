/*
 * Reads the XML reply to a pole report into a PoleReportResult in a single pass over the
 * pull-parser events. The result element creates the object and must come before date, time,
 * siteID, poleID and token, which are all written into it. Error IDs are collected between the
 * errors start and end tags. Element text is taken with nextText(), which consumes each end tag,
 * so errors is the only element that reaches the END_TAG branch with work to do.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.PoleReportResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PoleReportResultParser extends BaseParser {

	public static final String TAG = "PoleReportResultParser";
	/**
	 * Static, so it holds the last start tag seen by any instance; it is only read inside the same
	 * event.
	 */
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	
    private ArrayList<Integer> errorCodesList;

	
	public PoleReportResultParser() {
		
	}
	
	public PoleReportResult parseContent(String xmlMsg, String xmlTagName) throws Exception {

		PoleReportResult result = null;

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
    	                        	result = new PoleReportResult();
    	                        	result.set_result(getParsedInteger(xpp.nextText()));
        	                      }
            					else if(startTag.equals("date")) {
            						result.set_date(getParseString(xpp.nextText()));
            					}
            					else if(startTag.equals("time")) {
            						result.set_time(getParseString(xpp.nextText()));
    	                          }
            					else if(startTag.equals("siteID")) {
    	                        	// siteID and poleID are stored as the raw nextText() string,
    	                        	// without the getParseString step that date and time go
    	                        	// through.
    	                        	result.set_siteID(xpp.nextText());
        	                      }
            					else if(startTag.equals("poleID")) {
    	                        	result.set_poleID(xpp.nextText());
        	                      }
            					else if(startTag.equals("errors")) {
            						// Only this start tag creates the list, so errorId elements
            						// must follow an errors start tag.
            						errorCodesList = new ArrayList<Integer>();
            					}
            					else if(startTag.equals("errorId")) {
            						errorCodesList.add(getParsedInteger(xpp.nextText()));
            					}
            					else if(!startTag.equals(xmlTagName)) { // If not baseTag
            						if(startTag.equals("token")) {
            							result.setToken(getParseString(xpp.nextText()));
            						}
            					}
            					
            				}
	                    break; 
	                case XmlPullParser.END_TAG: 
	                		endTag = xpp.getName(); 
	    					if(endTag.equals("errors")) {
	    						result.set_errorCodes(errorCodesList);
	    					}
	                    break; 
	            } 
	            eventType = xpp.next(); 
	        }
		
		} catch (XmlPullParserException e) {
			Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
			// Parser errors and read failures become MalformedXMLException and GeneralIOException;
			// other exceptions are logged and rethrown unchanged.
			throw new MalformedXMLException(e);
		} catch (IOException e) {
			Log.e(TAG, "IOException Error: " + e.getMessage());
			throw new GeneralIOException(e);
		} catch (Exception e) {
			Log.e(TAG, "General Error: " + e.getMessage());
			throw e;
		}
		// Null when no result element appeared.
		return result;
	}
}
