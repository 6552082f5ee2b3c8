/*
 * Turns a call-out update response, given as an XML string, into a CallOutUpdateResult, with the
 * same event loop, field handling and exception mapping as CallOutActionParser. It reads an
 * integer call-out status where that class reads an action, then logs the parsed ID and status
 * before returning.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.CallOutUpdateResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CallOutUpdateParser extends BaseParser
{
	
	public static final String TAG = "CallOutUpdateParser";
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	/**
	 * As an instance field, the list persists across calls on the same parser and is replaced only
	 * when an errors element opens.
	 */
	private ArrayList<Integer> errorCodesList;
	
	//
	// Parse content from file.
	//
	
	public CallOutUpdateResult parseContent(String mUpdateResult, String baseTag) throws Exception
	{
		// Created only at the result element, so every other recognised element must follow it or
		// the setter call throws NullPointerException.
		CallOutUpdateResult callOutUpdateResult = null;
		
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
						
						// This local shadows the static startTag.
						String startTag = xpp.getName();
						
						if (startTag != null)
						{
							if (startTag.equals(TAG_RESULT))
							{								
								callOutUpdateResult = new CallOutUpdateResult();
								// nextText moves the parser onto this element's end tag, which the
								// next() at the bottom then skips, so only elements not read with
								// nextText produce END_TAG events here.
								callOutUpdateResult.set_result(getParsedInteger(xpp.nextText()));								
							}					
							else if (startTag.equals(TAG_DATE))
							{
								callOutUpdateResult.set_date(getParseString(xpp.nextText()));
							}	
							else if (startTag.equals(TAG_TIME))
							{
								callOutUpdateResult.set_time(getParseString(xpp.nextText()));
							}	                                       
							else if (startTag.equals(TAG_SERVICE_CALLOUT_ID))
							{
								callOutUpdateResult.set_callOutID(xpp.nextText());								
							}
							else if (startTag.equals(TAG_SERVICE_CALLOUT_STATUS))
							{								
								callOutUpdateResult.set_callOutStatus(getParsedInteger(xpp.nextText()));								
							}														
							else if (startTag.equals(TAG_ERRORS))
							{							
								errorCodesList = new ArrayList<Integer>();
							}
							else if (startTag.equals(TAG_ERROR))
							{							
								// An errorId must come after an errors element, because the list
								// is null on a new parser until one opens.
								errorCodesList.add(getParsedInteger(xpp.nextText()));
							}						
							else if (!startTag.equals(baseTag))
							{
								if (startTag.equals(TAG_LOGIN_TOKEN)) 
								{								
									callOutUpdateResult.setToken(getParseString(xpp.nextText()));
								}			
							}	
						}
						
						break;
						
					case XmlPullParser.END_TAG: 
						
						// No local endTag exists in this method, so this assignment writes the
						// static field shared by every instance.
						endTag = xpp.getName();
						
						if (endTag.equals(TAG_ERRORS))
						{							
							callOutUpdateResult.set_errorCodes(errorCodesList);
						}						
						
						break;
				}
				
				eventType = xpp.next();
			}
			
		}
		catch (XmlPullParserException e) 
		{			
			Log.e(TAG,"XmlPullParserException Error: "+e.getMessage());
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
		
		// This logging runs after the try, so it requires a result element to have been parsed,
		// and any exception it throws escapes without the logging and wrapping above.
		Log.d(TAG,"callOutID() = "+callOutUpdateResult.get_callOutID());
		Log.d(TAG,"callOutStatus() = "+Integer.toString(callOutUpdateResult.get_callOutStatus()));
		
		return callOutUpdateResult;
	}	
}
