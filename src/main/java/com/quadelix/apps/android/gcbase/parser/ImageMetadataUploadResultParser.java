/*
 * Reads an image metadata upload response from an XML string into an ImageMetadateUploadResult in
 * one pass over pull-parser events. The result is created at the result element and filled from
 * siblings such as callOutID, image_type, image_id, filename and upload_result. Unlike the
 * neighbouring parsers, it rethrows nothing: every failure is logged, and the method returns
 * whatever result it had built by then.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.object.ImageMetadateUploadResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ImageMetadataUploadResultParser extends BaseParser {

    public static final String TAG = "ImageMetadataUploadResultParser";

    public static String startTag = "";
    public static String endTag = "";
    public static String text = "";
    public static String currentTag = null;
    /**
     * Recreated at each errors start tag and handed to the result when errors closes; errorId
     * elements must appear inside errors.
     */
    private ArrayList<Integer> errorCodesList;



    public ImageMetadateUploadResult parseContent(String content, String returnType) throws Exception {
        ImageMetadateUploadResult result = null;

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
                    // Writes the static startTag shared by all instances, not a local variable.
                    startTag = xpp.getName();

                    if(startTag != null)
                    {
                        // result exists only after this branch, so every other field needs the
                        // result element to come first. Otherwise the call on a null result ends
                        // in the general catch, and null is returned.
                        if(startTag.equals("result"))
                        {
                            result = new ImageMetadateUploadResult();
                            result.set_result( getParsedInteger(xpp.nextText()) );
                        }
                        else if(startTag.equals("date"))
                        {
                            result.set_date( getParseString(xpp.nextText()) );
                        }
                        else if(startTag.equals("time"))
                        {
                            result.set_time( getParseString(xpp.nextText()) );
                        } else if(startTag.equals("callOutID")) {
                            result.set_callOutID(getParsedInteger(xpp.nextText()));
                        } else if(startTag.equals("callOutSubType")) {
                            result.set_callOutSubType(getParsedInteger(xpp.nextText()));
                        } else if(startTag.equals("image_type")) {
                            result.set_image_type(getParsedInteger(xpp.nextText()));
                        } else if(startTag.equals("image_id")) {
                            result.set_image_id(getParsedInteger(xpp.nextText()));
                        } else if(startTag.equals("filename")) {
                            // filename is assigned straight to the public _filename field rather
                            // than through a setter.
                            result._filename = getParseString(xpp.nextText());
                        } else if(startTag.equals("upload_result")) {
                            result.set_upload_result(getParsedInteger(xpp.nextText()));
                            // Reads the value back through the getter, so the debug log shows what
                            // the result actually stored.
                            Log.d(TAG, "result.set_upload_result = " + Integer.toString(result.get_upload_result()));
                        } else if(startTag.equals("errors"))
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
                        result.set_errorCodes(errorCodesList);
                    }
                }

                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // An XML error stops the loop but is not passed on. The partly filled result is still
            // returned, or null if the result element had not been read yet.
            Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException Error: " + e.getMessage());
        } catch (Exception e) {
            // Runtime exceptions from the loop also end here and are only logged.
            Log.e(TAG, "General Error: " + e.getMessage());
        }

        // null when parsing failed before the result element or there was none.
        return result;
    }
}
