/*
 * Parses an extra-works action response into one ExtraWorksActionResult, handling one pull-parser
 * event per loop pass. The result element creates the object, and the date, time, workID, WIPN,
 * callOutAction, id and token tags then fill it. The errorId values collected under errors are
 * attached when errors closes. Each value is read with nextText, which consumes the element up to
 * its end tag. Parser and I/O errors are logged and rethrown as MalformedXMLException and
 * GeneralIOException, and other exceptions are rethrown as they are.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.ExtraWorksActionResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SMExtraWorksActionParser extends BaseParser
{
	public static final String TAG = "SMExtraWorksActionParser";

    ///////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////
    
    // XML parsing
    public static String            		startTag = "";
    /**
     * Set on every end tag. It is static, so all instances of this class share it.
     */
    public static String            		endTag = "";
    public static String            		text = "";
    public static String            		currentTag = null;
    // data to be filled
    private ArrayList<Integer> errorCodesList;


    ///////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////

	// Constructor
	public SMExtraWorksActionParser()
	{
		// Do Nothing
	}
	
    // parseContent
    /////////////////////////////////////////////////
    //
    // parse the service results from the XML content
    //
    // returns the parsed result, or null if no result tag was found
	public ExtraWorksActionResult parseContent(String aResponseXML, String itemTypeTag) throws Exception
	{
		// Null until result opens, and returned as is, so a response without result gives null.
		// Every later branch writes into it, so result must precede the other fields.
		ExtraWorksActionResult mCurrentItem = null;
		try
		{
	    	/* Get a XmlPullParserFactory */
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        // Namespace awareness makes getName return local names, so matching ignores any
	        // prefix.
	        factory.setNamespaceAware(true);

	         /* Get a XmlPullParser */
	        XmlPullParser xpp = factory.newPullParser();
	
	        /* Set input as String reader */
	        xpp.setInput(new StringReader (aResponseXML));         	
	
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {
                if(eventType == XmlPullParser.START_DOCUMENT) 
                {
                	// Do nothing yet!
                }
                else if(eventType == XmlPullParser.START_TAG) 
                {
                    // Get the tag name
                    startTag = xpp.getName();
                    if (startTag != null)
                    {
                        if (startTag.equals("result"))
                        {
                        	// this is the base result tag so create a new item
                        	mCurrentItem = new ExtraWorksActionResult();
                        	// The result element must contain only text, or nextText throws and
                        	// the call ends in MalformedXMLException.
                        	mCurrentItem.set_result(getParsedInteger(xpp.nextText()));
                        }
                        else if (startTag.equals("date"))
                        {
                        	mCurrentItem.set_date(getParseString(xpp.nextText()));
                        }
                        else if (startTag.equals("time"))
                        {
                         	mCurrentItem.set_time(getParseString(xpp.nextText()));
                        }
                        else if (startTag.equals("workID"))
                        {
                         	// workID, WIPN and id are stored as the raw nextText string, without
                         	// the getParseString step used for date and time.
                         	mCurrentItem._workID = xpp.nextText();
                        }
                        else if (startTag.equals("WIPN"))
                        {
                         	mCurrentItem._wipn = xpp.nextText();
                        }
                        else if (startTag.equals("callOutAction"))
                        {
                        	// Boolean.parseBoolean gives true only for "true" in any letter case.
                        	// "TRUE" gives true, while "1", "yes" or empty text give false.
                        	mCurrentItem._action = Boolean.parseBoolean(xpp.nextText());
                        }
                        else if (startTag.equals("id"))
                        {
                        	mCurrentItem._id = xpp.nextText();
                        }
                        else if (startTag.equals("errors"))
                        {
                        	// Replaced each time errors opens, so only the codes inside the latest
                        	// errors element reach the result.
                        	errorCodesList = new ArrayList<Integer>();
                        }
                        else if (startTag.equals("errorId"))
                        {
                         	// An errorId must come after an errors start tag, since the list only
                         	// exists from that point.
                         	errorCodesList.add(getParsedInteger(xpp.nextText()));
                        }
                        else if (startTag.equals(itemTypeTag) == false) // must not be the main type tag
                        {
                            // This check runs only when the tag differs from itemTypeTag, so if
                            // itemTypeTag is "token", the token value is never stored.
                            if (startTag.equals("token"))
                            {
                            	mCurrentItem.setToken(getParseString(xpp.nextText()));
                            }
                        }
                    }
                }
                else if(eventType == XmlPullParser.END_TAG) 
                {
                	endTag =  xpp.getName();
                	// Only elements not consumed by nextText, such as errors, reach this branch.
                	// The end tag of a text element is skipped by the next() call that follows
                	// nextText.
                	if (endTag.equals("errors"))
                	{
                    	mCurrentItem.set_errorCodes(errorCodesList);
                	}
                }
                eventType = xpp.next();
            }
		}
        catch (XmlPullParserException e) 
        { 
        	Log.e(TAG, "XmlPullParserException Error: " +  e.getMessage());
        	// Parser errors become MalformedXMLException and read errors become
        	// GeneralIOException, so callers can react to each differently.
        	throw new MalformedXMLException(e);
        }
        catch (IOException e) 
        {
        	Log.e(TAG, "IOException Error: " +  e.getMessage());
        		throw new GeneralIOException(e);
        }
        catch (Exception e)
        {
        	Log.e(TAG, "General Error: " +  e.getMessage());
        	throw e;
        }
		return mCurrentItem;
	}
}
