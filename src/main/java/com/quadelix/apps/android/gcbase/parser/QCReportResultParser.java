/*
 * Turns one XML response string into a QCReportResult by walking pull-parser events until the end
 * of the document. Each start tag is matched by name, and its text is read with nextText, which
 * leaves the parser on that element's end tag. The object is created at the result element, and
 * later tags write into it, so result must come before them. The errorId values gathered under
 * errors are attached when errors closes. XML and I/O failures are logged and rethrown as the
 * app's own exception types.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.QCReportResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QCReportResultParser extends BaseParser
{
	public static final String TAG = "QCReportResultParser";

    ///////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////
    
    // XML parsing
    public static String            		startTag = "";
    /**
     * Holds the name of the latest end tag. Like startTag it is static, so every instance of this
     * class writes to the same field.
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
	public QCReportResultParser()
	{
		// Do Nothing
	}
	
    // parseContent
    /////////////////////////////////////////////////
    //
    // parse the service results from the XML content
    //
    // returns the parsed result, or null if no result tag was found
	public QCReportResult parseContent(String aResponseXML, String itemTypeTag) throws Exception
	{
		// Stays null until a result start tag is met, and is what the method returns, so a
		// response with no result element yields null.
		QCReportResult mCurrentItem = null;
		try
		{
	    	/* Get a XmlPullParserFactory */
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        // With namespace awareness, getName returns the local name, so a prefixed tag such as
	        // q:date still matches "date".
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
                        	mCurrentItem = new QCReportResult();
                        	// nextText needs the element to hold only text, so a child element
                        	// inside result makes it throw; that surfaces as
                        	// MalformedXMLException.
                        	mCurrentItem.set_result(getParsedInteger(xpp.nextText()));
                        }
                        else if (startTag.equals("date"))
                        {
                         	// Depends on result having appeared earlier in the document, because
                         	// mCurrentItem is null until then.
                         	mCurrentItem.set_date(getParseString(xpp.nextText()));
                        }
                        else if (startTag.equals("time"))
                        {
                         	mCurrentItem.set_time(getParseString(xpp.nextText()));
                        }
                        else if (startTag.equals("siteID"))
                        {
                         	mCurrentItem.set_siteID(xpp.nextText());
                        }
                        else if (startTag.equals("qcID"))
                        {
                         	mCurrentItem.set_qcID(xpp.nextText());
                        }
                        else if (startTag.equals("errors"))
                        {
                        	// A new list is made each time errors opens. The errorId values below
                        	// are appended to it and handed to the result at the errors end tag.
                        	errorCodesList = new ArrayList<Integer>();
                        }
                        else if (startTag.equals("errorId"))
                        {
                         	errorCodesList.add(getParsedInteger(xpp.nextText()));
                        }
                        else if (startTag.equals(itemTypeTag) == false) // must not be the main type tag
                        {
                            // Only reached for tags other than itemTypeTag, so when itemTypeTag is
                            // "token" the token element is skipped. Any other unknown tag is
                            // ignored, and its children are still visited on later passes.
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
                	// End tags of elements read by nextText never arrive here, because next()
                	// steps past them. The errors element holds children and is not read that way,
                	// so its end tag does arrive.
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
        	// Wrapping the parser error lets callers tell malformed XML apart from a read failure.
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
        	// Any other exception is logged and rethrown unchanged, so the caller sees its
        	// original type.
        	throw e;
        }
		return mCurrentItem;
	}
}
