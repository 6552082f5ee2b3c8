/*
 * Builds an OperativesResult from an XML list of team operatives in one pass over the pull-parser
 * events. Header fields, error codes and teamID go straight onto the result, which the result
 * element creates and which must therefore come first. Each operative element opens a fresh
 * Operative and sets inOperativeItem, and while that flag is set the child tags fill that
 * Operative. Its end tag adds it to the operatives list, which the operatives end tag then
 * attaches to the result. Text is read with nextText(), which consumes the element's end tag, so
 * END_TAG only acts on the containers errors, operative and operatives.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.Gender;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.OperativesResult;
import com.quadelix.apps.android.gcbase.object.Role;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OperativesParser extends BaseParser {

	public static final String TAG = "OperativesParser";
	/**
	 * Static and shared by every instance; only read within the event that wrote it.
	 */
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	
    /**
     * Created only at an errors start tag, so errorId elements must sit inside errors.
     */
    private ArrayList<Integer> errorCodesList;
    /**
     * Created only at the operatives start tag, so operative elements must sit inside operatives
     * for their end tag to have a list to add to.
     */
    ArrayList<Operative> operatives;
    Operative operative = null;

	
	public OperativesParser() {
		
	}
	
	public OperativesResult parseContent(String xmlMsg, String xmlTagName) throws Exception {

		OperativesResult result = null;
		// Set at an operative start tag and cleared at its end tag, so operative field names such
		// as firstname are ignored outside an operative.
		Boolean inOperativeItem = false;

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
    	                        	result = new OperativesResult();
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
            					else if(startTag.equals("teamID")) {
    	                        	result.set_teamID(getParseString(xpp.nextText()));
        	                      }
            					else if(startTag.equals("operatives")) {
            						operatives = new ArrayList<Operative>();
            					}
            					else if(startTag.equals("operative")) {
	            					inOperativeItem = true;
	            					operative = new Operative();
	            					operative.setSelected(false);
            					} 
            					// This is a separate if, not part of the chain above, so the
            					// operative start tag itself also reaches it and matches none of
            					// the names. A field name added here must not also appear in the
            					// chain above, or nextText() would be called twice on one element.
            					if(inOperativeItem) {
	            					if(startTag.equals("operativeID")) {
	            						operative.setOperativeID(getParseString(xpp.nextText()));
	                        	    }
	            					else if(startTag.equals("firstname")) {
	            						operative.setFirstName(getParseString(xpp.nextText()));
	                        	    }
	            					else if(startTag.equals("lastname")) {
	            						operative.setLastName(getParseString(xpp.nextText()));
	                        	    }
	            					else if(startTag.equals("dob")) {
	            						operative.setDOB(getParseString(xpp.nextText()));
	                        	    }                    	    
	            					else if(startTag.equals("mobile")) {
	            						operative.setMobile(getParseString(xpp.nextText()));
	                        	    }
	            					else if(startTag.equals("imageURL")) {
	            						operative.setImageURL(getParseString(xpp.nextText()));
	            					}
	            					else if(startTag.equals("imageID")) {
	            						operative.setImageID(getParseString(xpp.nextText()));
	            					}
	            					else if(startTag.equals("gender")) {
	            						// Only an exact F gives Gender.F; any other text, such as
	            						// a lower-case f or an empty value, gives Gender.M.
	            						String gender = getParseString(xpp.nextText());
	            						if(gender.equals("F")) {
		            						operative.setGender(Gender.F); // Female
	            						}
	            						else {
		            						operative.setGender(Gender.M); // Male
	            						}
	                        	    }
	            					else if(startTag.equals("role")) {
	            						// Role 1 maps to Role.Operative, and any other number, for
	            						// example 0 or 2, maps to Role.TeamLeader.
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setRole(Role.Operative);
	            						}
	            						else {
		            						operative.setRole(Role.TeamLeader);
	            						}
	                        	    }
	            					else if(startTag.equals("active")) {
	            						// This and the qualification flags below follow one rule:
	            						// 1 gives true and any other number gives false. NPCTPAI6,
	            						// UKPIA, ChainsawOps and CityGuilds feed Qual01 to Qual04
	            						// in that order, and Qual05 to Qual10 feed the setters
	            						// with the same number.
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setActive(true);
	            						}
	            						else {
		            						operative.setActive(false);
	            						}
	                        	    }
	            					else if(startTag.equals("NPCTPAI6")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual01(true);
	            						}
	            						else {
		            						operative.setQual01(false);
	            						}
	                        	    }
	            					else if(startTag.equals("UKPIA")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual02(true);
	            						}
	            						else {
		            						operative.setQual02(false);
	            						}
	                        	    }
	            					else if(startTag.equals("ChainsawOps")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual03(true);
	            						}
	            						else {
		            						operative.setQual03(false);
	            						}
	                        	    }
	            					else if(startTag.equals("CityGuilds")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual04(true);
	            						}
	            						else {
		            						operative.setQual04(false);
	            						}
	                        	    }
	            					else if(startTag.equals("Qual05")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual05(true);
	            						}
	            						else {
		            						operative.setQual05(false);
	            						}
	                        	    }
	            					else if(startTag.equals("Qual06")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual06(true);
	            						}
	            						else {
		            						operative.setQual06(false);
	            						}
	                        	    }
	            					else if(startTag.equals("Qual07")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual07(true);
	            						}
	            						else {
		            						operative.setQual07(false);
	            						}
	                        	    }
	            					else if(startTag.equals("Qual08")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual08(true);
	            						}
	            						else {
		            						operative.setQual08(false);
	            						}
	                        	    }
	            					else if(startTag.equals("Qual09")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual09(true);
	            						}
	            						else {
		            						operative.setQual09(false);
	            						}
	                        	    }
	            					else if(startTag.equals("Qual10")) {
	            						if(getParsedInteger(xpp.nextText()) == 1) {
		            						operative.setQual10(true);
	            						}
	            						else {
		            						operative.setQual10(false);
	            						}
	                        	    }
            					}
            				}
	                    break; 
	                case XmlPullParser.END_TAG: 
	                		endTag = xpp.getName(); 
	    					if(endTag.equals("errors")) {
	    						// Hands over the list built since the errors start tag; a document
	    						// with no errors element never calls set_errorCodes in this parse.
	    						result.set_errorCodes(errorCodesList);
	    					}
	    					else if(endTag.equals("operative")) {
	    						// An operative is kept only when getOperativeID() is non-null, so
	    						// an entry without that value is dropped. The flag is cleared in
	    						// both cases, so the tags that follow are not treated as its
	    						// fields.
	    						if(operative.getOperativeID() != null) {
	    							operatives.add(operative);
	    						}
	    						inOperativeItem = false;
	    					}
	    					else if(endTag.equals("operatives")) {
	    						// Without an operatives element set_operatives is not called, so
	    						// the result keeps whatever OperativesResult starts with.
	    						result.set_operatives(operatives);
	    					}
	                    break; 
	            } 
	            eventType = xpp.next(); 
	        }
		
		} catch (XmlPullParserException e) {
			// Parser errors and read failures are wrapped in the app's exceptions; anything else
			// thrown in the loop is logged and rethrown unchanged.
			Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
			throw new MalformedXMLException(e);
		} catch (IOException e) {
			Log.e(TAG, "IOException Error: " + e.getMessage());
			throw new GeneralIOException(e);
		} catch (Exception e) {
			Log.e(TAG, "General Error: " + e.getMessage());
			throw e;
		}
		// Null when no result element was found.
		return result;
	}
}
