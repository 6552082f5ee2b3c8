/*
 * Turns an XML reply to an operative upload into an OperativeUploadResult by walking the
 * pull-parser events once. Start tags are matched by name, and their text is read with nextText(),
 * which also consumes the element's end tag, so the END_TAG branch only sees container elements
 * such as errors. The result element creates the result object, so it must come before every other
 * field element. Error IDs are gathered in errorCodesList between the errors start and end tags,
 * and XML and I/O failures are logged and rethrown as the app's own exception types.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.OperativeUploadResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OperativeUploadResultParser extends BaseParser {

	public static final String TAG = "OperativeUploadResultParser";
	/**
	 * Static, so this holds the last start tag name read by any instance; parseContent only reads
	 * it inside the event that wrote it.
	 */
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	
    /**
     * Only the errors start tag creates this list, so errorId elements must sit inside an errors
     * element; the list reaches the result at the errors end tag.
     */
    private ArrayList<Integer> errorCodesList;

	
	public OperativeUploadResultParser() {
		
	}
	
	public OperativeUploadResult parseContent(String xmlMsg, String xmlTagName) throws Exception {

		OperativeUploadResult result = null;

		try {
	        XmlPullParserFactory factory =  XmlPullParserFactory.newInstance();
	        // With namespaces on, getName() returns the local name, so a prefixed tag still
	        // matches the plain names below.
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
    	                        	result = new OperativeUploadResult();
    	                        	// nextText() needs a text-only element; if result holds child
    	                        	// elements it throws XmlPullParserException, which is rethrown
    	                        	// as MalformedXMLException.
    	                        	result.set_result(getParsedInteger(xpp.nextText()));
        	                      }
            					else if(startTag.equals("date")) {
            						result.set_date(getParseString(xpp.nextText()));
            					}
            					else if(startTag.equals("time")) {
            						result.set_time(getParseString(xpp.nextText()));
            					}
            					else if(startTag.equals("new_operatives_result")) {
    	                        	result.set_opID(xpp.nextText());
        	                      }
            					else if(startTag.equals("update_operatives_result")) {
    	                        	result.set_opID(xpp.nextText());
        	                      }
            					else if(startTag.equals("delete_operatives_result")) {
    	                        	result.set_opID(xpp.nextText());
        	                      }
            					else if(startTag.equals("newOpID")) {
    	                        	result.set_newOpID(xpp.nextText());
        	                      }
            					else if(startTag.equals("errors")) {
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
			throw new MalformedXMLException(e);
		} catch (IOException e) {
			Log.e(TAG, "IOException Error: " + e.getMessage());
			throw new GeneralIOException(e);
		} catch (Exception e) {
			Log.e(TAG, "General Error: " + e.getMessage());
			throw e;
		}
		// Null when the document has no result element.
		return result;
	}
}
