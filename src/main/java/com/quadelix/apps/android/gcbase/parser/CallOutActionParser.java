/*
 * Turns a call-out action response, given as an XML string, into a CallOutActionResult by pulling
 * events one at a time and copying each recognised element's text into the result through
 * BaseParser's helpers. The result object is created at the result element, and error codes are
 * gathered into errorCodesList between the errors start and end tags. XML and read failures are
 * rethrown as the app's own exception types.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.CallOutActionResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CallOutActionParser extends BaseParser
{
	
	/**
	 * This tag string is the same one CallOutUpdateParser logs under.
	 */
	public static final String TAG = "CallOutUpdateParser";
	/**
	 * These fields are static, so every instance and thread shares the same ones. parseContent
	 * keeps the element currently being handled in local variables instead.
	 */
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	/**
	 * As an instance field, the list carries over between calls on the same parser; it is replaced
	 * only when an errors element opens.
	 */
	private ArrayList<Integer> errorCodesList;
	
	//
	// Parse content from file.
	//
	
	public CallOutActionResult parseContent(String mUpdateResult, String baseTag) throws Exception
	{
		// Stays null until the result element is reached. Every other recognised element calls a
		// setter on it, so they must all follow result; otherwise the NullPointerException is
		// logged and rethrown. The method returns null when no result element appears.
		CallOutActionResult callOutActionResult = null;
		String startTag = "";
		String endTag = "";
		
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
			factory.setNamespaceAware(true); 
			XmlPullParser xpp = factory.newPullParser();			
			xpp.setInput(new StringReader(mUpdateResult));
			int eventType = xpp.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{								
				switch (eventType) 
				{
					case XmlPullParser.START_DOCUMENT:
						break;
						
					case XmlPullParser.START_TAG:
						
						startTag = xpp.getName();
						
						if (startTag != null)
						{
							if (startTag.equals(TAG_RESULT)) 
							{		
								callOutActionResult = new CallOutActionResult();
								// nextText leaves the parser on this element's end tag, and the
								// next() call at the bottom moves past it. END_TAG events are
								// therefore seen only for elements not read this way, such as
								// errors.
								callOutActionResult.set_result(getParsedInteger(xpp.nextText()));
							}					
							else if (startTag.equals(TAG_DATE))
							{
								callOutActionResult.set_date(getParseString(xpp.nextText()));
							}	
							else if (startTag.equals(TAG_TIME))
							{
								callOutActionResult.set_time(getParseString(xpp.nextText()));
							}	                                       
							else if (startTag.equals(TAG_SERVICE_CALLOUT_ID))
							{
								callOutActionResult.set_callOutID(xpp.nextText());
							}
							else if (startTag.equals(TAG_CALLOUT_ACTION))
							{
								callOutActionResult.set_callOutAction(getParsedInteger(xpp.nextText()));
							}														
							else if (startTag.equals(TAG_ERRORS))
							{
								errorCodesList = new ArrayList<Integer>();
							}
							else if (startTag.equals(TAG_ERROR))
							{
								// An errorId must come after an errors element; on a new parser
								// the list is null until then.
								errorCodesList.add(getParsedInteger(xpp.nextText()));
							}						
							else if (!startTag.equals(baseTag))
							{
								// Only this branch depends on baseTag: the token is read unless
								// the caller passes "token" as baseTag. Elements matched by the
								// earlier branches are handled whatever baseTag is.
								if (startTag.equals(TAG_LOGIN_TOKEN)) 
								{								
									callOutActionResult.setToken(getParseString(xpp.nextText()));
								}			
							}	
						}
						
						break;
						
					case XmlPullParser.END_TAG:
						
						endTag = xpp.getName();
						
						if (endTag.equals(TAG_ERRORS))
						{
							callOutActionResult.set_errorCodes(errorCodesList);
						}															
						
						break;
				}
				
				eventType = xpp.next();
			}
			
		}
		catch (XmlPullParserException e) 
		{			
			Log.e(TAG,"XmlPullParserException Error: "+e.getMessage());
			// XML syntax errors are wrapped in MalformedXMLException and read failures in
			// GeneralIOException; anything else is logged and rethrown unchanged.
			throw new MalformedXMLException(e);
		} 
		catch (IOException e) 
		{			
			Log.e(TAG,"IOException Error: "+e.getMessage());
			throw new GeneralIOException(e);
		}
		catch (Exception e) 
		{			
			Log.e(TAG,"General Error: "+e.getMessage());
			throw e;
		}
		
		return callOutActionResult;
	}	
}
