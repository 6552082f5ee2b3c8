/*
 * Turns a login response XML string into a LoginResult in one forward pass over pull-parser
 * events. The result element creates it, and sibling elements fill date, time, token and six
 * integer flags. errorId values gathered inside errors become its error codes. Parser and IO
 * failures are logged and rethrown wrapped in this package's exception types.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.LoginResult;
import com.quadelix.apps.android.gcbase.object.Operative;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginParser extends BaseParser {
	
	public static final String TAG = "LoginParser";
	
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	private ArrayList<Integer> errorCodesList;
	
	// The data store
	Operative operative = null;
	
	/**
	 * Attempts to parse the given content (taking into account the type).
	 * 
	 * @param content
	 * @param returnType
	 * @return
	 * @throws Exception 
	 */
	public LoginResult parseContent(String content, String returnType) throws Exception {
		LoginResult login_result = null;
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(content));
			int eventType = xpp.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
			 if(eventType == XmlPullParser.START_DOCUMENT)
			 {
				// Nothing to do really
			 }
			 else if(eventType == XmlPullParser.START_TAG)
			 {
				// Stores the name in the static startTag shared by every instance, not in a local.
				startTag = xpp.getName();
				
				if(startTag != null)
				{
					// login_result is created only here, so every other element handled below must
					// follow the result element, or its setter runs on null.
					if(startTag.equals("result"))
					{
						login_result = new LoginResult();
						login_result.set_result( getParsedInteger(xpp.nextText()) );
					}
					else if(startTag.equals("date"))
					{
						login_result.set_date( getParseString(xpp.nextText()) );
					}
					else if(startTag.equals("time"))
					{
						login_result.set_time( getParseString(xpp.nextText()) );
					}
					else if(startTag.equals("errors"))
					{
						errorCodesList = new ArrayList<Integer>();
					}
					else if(startTag.equals("errorId"))
					{
						errorCodesList.add( getParsedInteger(xpp.nextText()) );
					}
					else if(!startTag.equals(returnType))
					{
						if(startTag.equals("token"))
						{
							login_result.setToken(getParseString(xpp.nextText()));
						}
						else if(startTag.equals("GroundsMaint"))
						{
							// Each flag's text goes through getParsedInteger to its matching
							// set_...Disabled setter. Element names are case-sensitive, so
							// groundsmaint would not match.
							login_result.set_groundMaintDisabled(getParsedInteger(xpp.nextText()));
						}
						else if(startTag.equals("ReedBed"))
						{
							login_result.set_reedBedDisabled(getParsedInteger(xpp.nextText()));
						}
						else if(startTag.equals("SmartWater"))
						{
							login_result.set_smartWaterDisabled(getParsedInteger(xpp.nextText()));
						}
						else if(startTag.equals("ExtraWorks"))
						{
							login_result.set_extraWorksDisabled(getParsedInteger(xpp.nextText()));
						}
						else if(startTag.equals("PowerWorks"))
						{
							login_result.set_powerWorksDisabled(getParsedInteger(xpp.nextText()));
						}
						else if(startTag.equals("OnSiteReports"))
						{
							login_result.set_onSiteReportsDisabled(getParsedInteger(xpp.nextText()));
						}
					}
				}
			 }
			 else if(eventType == XmlPullParser.END_TAG)
			 {
				 endTag = xpp.getName();
				 
				 if(endTag.equals("errors"))
				 {
					 // The collected codes reach the result only when errors closes.
					 login_result.set_errorCodes(errorCodesList);
				 }				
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
				
		// null when the document had no result element.
		return login_result;
	}
}
