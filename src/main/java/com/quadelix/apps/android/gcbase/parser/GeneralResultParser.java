/*
 * Reads a general report response from an XML string into a GeneralReportResult in one pass over
 * pull-parser events. The result is created at the result element and filled from its sibling
 * elements. Error ids are collected between errors tags, and parser and IO failures are logged and
 * rethrown as this package's exception types.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GeneralResultParser extends BaseParser {
	
	public static final String TAG = "GeneralResultParser";
	
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	private ArrayList<Integer> errorCodesList;
	
	
	public GeneralReportResult parseContent(String content, String returnType) throws Exception {
		GeneralReportResult result = null;
		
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
				// Assigns the static startTag field, shared by all instances, rather than a local,
				// so the last tag name read stays there after parsing.
				startTag = xpp.getName();
				
				if(startTag != null)
				{
					if(startTag.equals("result"))
					{
						result = new GeneralReportResult();
						result.set_result( getParsedInteger(xpp.nextText()) );
					}
					else if(startTag.equals("date"))
					{
						result.set_date( getParseString(xpp.nextText()) );
					}
					else if(startTag.equals("time"))
					{
						result.set_time( getParseString(xpp.nextText()) );
					}
					else if(startTag.toLowerCase(Locale.UK).equals("id"))
					{
						result.set_ID( getParseString(xpp.nextText()) );
					}
					else if(startTag.equals("smvrID"))
					{
						result.set_smvrID( getParsedInteger(xpp.nextText()) );
					}
					else if(startTag.equals("visitId"))
					{
						// The raw text is stored here without the getParseString conversion used
						// for the other string fields.
						result.set_visitID( xpp.nextText() );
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
							result.setToken(getParseString(xpp.nextText()));
						}
					}
				}
			 }
			 else if(eventType == XmlPullParser.END_TAG)
			 {
				 endTag = xpp.getName();
				 
				 if(endTag.equals("errors"))
				 {
					 // Error codes are attached only when errors closes; result must already exist
					 // at that point.
					 result.set_errorCodes(errorCodesList);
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
				
		// null if no result element was present.
		return result;
		
	}
}
