/*
 * Turns an XML string into a list of ContentItem objects, one for each element named baseTag, in
 * document order. A start tag equal to baseTag creates a new item and sets a flag. While the flag
 * is set, Title and SubTitle children fill the item, and the matching end tag appends it and
 * clears the flag. Parser and read errors are wrapped in MalformedXMLException and
 * GeneralIOException; other exceptions are rethrown.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.ContentItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ContentParser extends BaseParser {
	
    public static final String TAG = "ContentParser";
	
	public static String startTag = "";
	public static String endTag = "";
	public static String text  = "";
	public static String currentTag = null;

    /**
     * Returns an empty list when no element named baseTag appears.
     */
    public List<ContentItem> parseContent(String file, String baseTag) throws Exception {
    	
        List<ContentItem> items = new LinkedList<ContentItem>();
        
        ContentItem currentItem = null;      
        
        Boolean inItem = false;
        
        try {
         
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(file));         
            int eventType = xpp.getEventType();           
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {  
                }
                else if (eventType == XmlPullParser.START_TAG) {

                	// This local variable shadows the static startTag, so only the static endTag
                	// is updated by this method.
                	String startTag = xpp.getName();
                    if (startTag != null){
                        // Title or SubTitle tags outside a baseTag element are ignored, because
                        // the flag is false there.
                        if (startTag.equals(baseTag)) {
                        	inItem = true;
                        	currentItem = new ContentItem();  
                        }
                        if (inItem) {                      
                            if (startTag.equals("Title")) {
                            	currentItem.setTitle(getParseString(xpp.nextText()));
                            } else if (startTag.equals("SubTitle")){
                            	currentItem.setSubTitle(getParseString(xpp.nextText()));                           
                            }                            
                        }
                    }                    
                } else if (eventType == XmlPullParser.END_TAG) {
                	endTag = xpp.getName();
                	// The item is added whatever it contains, so a baseTag element with no Title
                	// or SubTitle gives an item with unset fields.
                	if (endTag.equals(baseTag)){
                		items.add(currentItem);
                		inItem = false;
                	}
                }               
                // After nextText the parser sits on the leaf's END_TAG, and this call steps past
                // it. As a result the END_TAG branch only meets container tags such as baseTag.
                eventType = xpp.next();
            }
            
        } catch (org.xmlpull.v1.XmlPullParserException xppe){
            Log.e(TAG, "XmlPullParserException Error: " + xppe.getMessage());
            throw new MalformedXMLException(xppe);
        } catch (IOException ioe) {
            Log.e(TAG, "IOException Error: " + ioe.getMessage());
            throw new GeneralIOException(ioe);
        } catch (Exception ex) {
            Log.e(TAG, "General Error: " + ex.getMessage());
            throw ex;
        }
        
        return items;
    	
    	
    }

}
