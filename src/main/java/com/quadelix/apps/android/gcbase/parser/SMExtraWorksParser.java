/*
 * Parses an extra-works response into an SMExtraWorksResult that carries a list of SMExtraWork
 * items. For the list response, it also replaces the extra works stored in the local database.
 * Header fields and error codes go into the result object. An ExtraWorks element starts the item
 * list, each works element starts a new item filled by its child tags, and the works end tag
 * appends that item. When ExtraWorks closes and itemTypeTag is "sm_extra_works_list_result",
 * stored rows are deleted and the new items are inserted under the token given to the constructor.
 * The list is attached to the result after parsing ends.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.content.Context;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMExtraWorksResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SMExtraWorksParser extends BaseParser
{
	public static final String TAG = "SMExtraWorksParser";

	/**
	 * Passed to DatabaseHandler.getInstance by both database helpers. It is set once in the
	 * constructor.
	 */
	Context context;

    ///////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////
    
    // XML parsing
    public static String            		startTag = "";
    /**
     * Written on every end tag. It is static, so all instances of this class share the value.
     */
    public static String            		endTag = "";
    public static String            		text = "";
    public static String            		currentTag = null;
    // data to be filled
    private ArrayList<Integer> errorCodesList;
    /**
     * Created at each ExtraWorks start tag and extended at each works end tag. On a new parser
     * with no ExtraWorks in the response it stays null, and the result's items are then left
     * unset.
     */
    ArrayList<SMExtraWork> items;
    /**
     * The item being filled. It is replaced at each works start tag and added to items at the
     * matching end tag.
     */
    private SMExtraWork item;

    /**
     * Stored with the items when the list response is written to the database.
     */
    private String token;

    ///////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////

	// Constructor
	public SMExtraWorksParser(Context aContext, String aToken)
	{
		// Both values are kept for the database write that parseContent makes when ExtraWorks
		// closes.
		context = aContext;
		token = aToken;
	}
	
    // parseContent
    /////////////////////////////////////////////////
    //
    // parse the service results from the XML content
    //
    // returns the parsed result, or null if no result tag was found
	public SMExtraWorksResult parseContent(String aResponseXML, String itemTypeTag) throws Exception
	{
		// Null until result opens. set_errorCodes and set_items both write into it, so result must
		// come before errors, and before the end of a response that has ExtraWorks. A response
		// with no result returns null.
		SMExtraWorksResult mCurrentItem = null;
        // True from a works start tag to its end tag. The item-field tags are only matched while
        // it is true, so the same names outside works are ignored.
        Boolean bInSiteItem = false;
    	// Counts the works elements closed during this call. It is used only in the debug log.
    	int item_count = 0;
		try
		{
	    	/* Get a XmlPullParserFactory */
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        // Namespace awareness makes getName return local names, so the string matches below
	        // ignore any prefix.
	        factory.setNamespaceAware(true);

	         /* Get a XmlPullParser */
	        XmlPullParser xpp = factory.newPullParser();
	
	        /* Set input as String reader */
	        xpp.setInput(new StringReader (aResponseXML));         	
	
            // Starts at START_DOCUMENT. Each pass handles one event and then advances with next()
            // at the bottom of the loop.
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
                        	mCurrentItem = new SMExtraWorksResult();
                        	// The result element must hold only text, since nextText throws on a
                        	// nested element and the call then ends in MalformedXMLException.
                        	mCurrentItem.set_result(getParsedInteger(xpp.nextText()));
                        }
                        else if (startTag.equals("date"))
                        {
                        	// Needs result to have appeared first, because mCurrentItem is null
                        	// until then.
                        	mCurrentItem.set_date(getParseString(xpp.nextText()));
                        }
                        else if (startTag.equals("time"))
                        {
                         	mCurrentItem.set_time(getParseString(xpp.nextText()));
                        }
                        else if (startTag.equals("errors"))
                        {
                        	// A new list is made each time errors opens. errorId values fill it,
                        	// and it is handed to the result at the errors end tag.
                        	errorCodesList = new ArrayList<Integer>();
                        }
                        else if (startTag.equals("errorId"))
                        {
                         	// An errorId must follow an errors start tag, since the list is
                         	// created there.
                         	errorCodesList.add(getParsedInteger(xpp.nextText()));
                        }
                        else if (startTag.equals("ExtraWorks"))
                        {

                        	// create the item array for the works
                        	items = new ArrayList<SMExtraWork>();
                        }
                        else if (startTag.equals("works"))
                        {
                        	// A works element must sit inside ExtraWorks, because its end tag adds
                        	// the item to the list created at the ExtraWorks start. The flag is
                        	// set before the item-field check below runs in this same pass.
                        	// "works" matches none of those names, so no text is read for it.
                        	bInSiteItem = true;
                        	
                        	item = new SMExtraWork();
                        	// Every new item gets this distance before any of its child tags are
                        	// read. No tag in this parser changes it afterwards.
                        	item.set_siteDistance(99999999999999.0);
                        }
                        // This check is separate from the chain above, so it runs even after that
                        // chain has handled the tag. None of the names below appear in that chain,
                        // so each tag is still read by at most one branch.
                        if (bInSiteItem == true)
                        {
                            if (startTag.equals("visitId"))
                            {
                            	// visitId becomes the item's id, which the debug log later reads
                            	// back with get_id.
                            	item.set_id(xpp.nextText());
                            }
                            else if (startTag.equals("siteID"))
                            {
                            	item.set_siteID(xpp.nextText());
                            }
                            else if (startTag.equals("promptSiteInstructions"))
                            {
                    			item.set_promptSiteInstructions(getParsedBoolean(xpp.nextText()));
                            }
                            else if (startTag.equals("siteContractID"))
                            {
                    			item.set_contractID(getParsedInteger(xpp.nextText()));
                            }
                            else if (startTag.equals("siteName"))
                            {
                                String value = getParseString(xpp.nextText());
                                // Replaces each literal "%20" with a space, so
                                // "North%20Yard%20Gate" becomes "North Yard Gate". Other percent
                                // sequences, such as "%2C", are left unchanged. Many text fields
                                // below go through the same step.
                                value = value.replace("%20", " ");
                    			item.set_siteName(value);
                            }
                            else if (startTag.equals("siteLat"))
                            {
                    			// Latitude and longitude are read with getParsedFloat, while the
                    			// distance set above is a double value.
                    			item.set_siteLat(getParsedFloat(xpp.nextText()));
                            }
                            else if (startTag.equals("siteLong"))
                            {
                    			item.set_siteLong(getParsedFloat(xpp.nextText()));
                            }
                            else if (startTag.equals("siteAddress1"))
                            {
                            	item.set_addressLine1(getParseString(xpp.nextText()));
                            }
                            else if (startTag.equals("siteAddress2"))
                            {
                            	item.set_addressLine2(getParseString(xpp.nextText()));
                            }
                            else if (startTag.equals("siteAddress3"))
                            {
                            	item.set_addressLine3(getParseString(xpp.nextText()));
                            }
                            else if (startTag.equals("siteAddress4"))
                            {
                            	item.set_addressLine4(getParseString(xpp.nextText()));
                            }
                            else if (startTag.equals("siteAddress5"))
                            {
                            	item.set_addressLine5(getParseString(xpp.nextText()));
                            }
                            else if (startTag.equals("sitePostcode"))
                            {
                            	item.set_postcode(getParseString(xpp.nextText()));
                            }
                            else if (startTag.equals("siteComments"))
                            {
                            	// siteComments, siteInstructions and clientInstructions are free
                            	// text, and each gets the same "%20" replacement before it is
                            	// stored.
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_siteComments(value);
                            }
                            else if (startTag.equals("siteInstructions"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_siteInstructions(value);
                            }
                            else if (startTag.equals("clientInstructions"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_clientInstructions(value);
                            }
                            else if (startTag.equals("siteLastVisitDate"))
                            {
                    			item.set_lastVisitDate(getParseString(xpp.nextText()));
                            }
                            // This if starts a second chain, so it is tested even when a branch
                            // above has already read text. startTag holds one name, so at most one
                            // branch of either chain runs.
                            if (startTag.equals("clientID"))
                            {
                    			// clientID and visitNumber are read as integers, while workOrderNo
                    			// and workID below are kept as strings.
                    			item.set_clientID(getParsedInteger(xpp.nextText()));
                            }
                            else if (startTag.equals("clientName"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_clientName(value);
                            }
                            else if (startTag.equals("visitNumber"))
                            {
                    			item.set_visitNumber(getParsedInteger(xpp.nextText()));
                            }
                            else if (startTag.equals("visitDate"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_visitDate(value);
                            }
                            else if (startTag.equals("cmName"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_contractsManagerName(value);
                            }
                            else if (startTag.equals("cmEmail"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_contractsManagerEmail(value);
                            }
                            else if (startTag.equals("cmMobile"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_contractsManagerMobile(value);
                            }
                            else if (startTag.equals("kamName"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_keyAccountManagerName(value);
                            }
                            else if (startTag.equals("kamEmail"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_keyAccountManagerEmail(value);
                            }
                            else if (startTag.equals("kamMobile"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_keyAccountManagerMobile(value);
                            }
                            else if (startTag.equals("workOrderNo"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_workOrderNumber(value);
                            }
                            else if (startTag.equals("workID"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_workID(value);
                            }
                            else if (startTag.equals("WIPN"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_wipn(value);
                            }
                            else if (startTag.equals("TenderDescription"))
                            {
                    			String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                    			item.set_tenderDescription(value);
                            }
                            else if (startTag.equals("Accepted"))
                            {
                    			Integer value = getParsedInteger(xpp.nextText());
                                // Any positive number counts as true. A value of 1 or 2 sets
                                // accepted, while 0 or a negative value clears it. The same rule
                                // is used for PermitRequired, ExtraWorksAdditionalInfo and
                                // Completed.
                                if (value.intValue() > 0)
                                {
                                	item.set_wip_accepted(true);
                                }
                                else
                                {
                                	item.set_wip_accepted(false);                                	
                                }
                            }
                            else if (startTag.equals("PermitRequired"))
                            {
                    			// Follows the Accepted rule: a value above zero means a permit is
                    			// required.
                    			Integer value = getParsedInteger(xpp.nextText());
                                if (value.intValue() > 0)
                                {
                                	item.set_permitRequired(true);
                                }
                                else
                                {
                                	item.set_permitRequired(false);                                	
                                }
                            }
                            else if (startTag.equals("ExtraWorksAdditionalInfo"))
                            {
                            	// A value above zero marks the item as needing extra notes.
                            	Integer value = getParsedInteger(xpp.nextText());
                                if (value.intValue() > 0)
                                {
                                	item.set_extraNotesRequired(true);
                                }
                                else
                                {
                                	item.set_extraNotesRequired(false);                                	
                                }
                            }
                            else if (startTag.equals("RequiredCompletionDate"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_requiredCompletionDate(value);
                            }
                            else if (startTag.equals("Completed"))
                            {
                    			// A value above zero marks the item as completed.
                    			Integer value = getParsedInteger(xpp.nextText());
                                if (value.intValue() > 0)
                                {
                                	item.set_completed(true);
                                }
                                else
                                {
                                	item.set_completed(false);                                	
                                }
                            }
                            else if (startTag.equals("SubCostID"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_subCostID(value);
                            }
                            else if (startTag.equals("typeOfWorks"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_typeOfWorks(value);
                            }
                            else if (startTag.equals("jobDescription"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_jobDescription(value);
                            }
                            else if (startTag.equals("valueToTeam"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_valueToTeam(value);
                            }
                            else if (startTag.equals("requiredDate"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_requiredDate(value);
                            }
                            else if (startTag.equals("ETA"))
                            {
                            	String value = getParseString(xpp.nextText());
                                value = value.replace("%20", " ");
                            	item.set_eta(value);
                            }
                        }
                    }
                }
                else if(eventType == XmlPullParser.END_TAG) 
                {
                	// The end tags of elements read by nextText never reach here, because next()
                	// steps past them. Only container elements such as errors, works and
                	// ExtraWorks arrive.
                	endTag =  xpp.getName();
                	if (endTag.equals("errors"))
                	{
                        // put the error codes in the result object
                    	mCurrentItem.set_errorCodes(errorCodesList);
                	}
                    else if (endTag.equals("works"))
                    {
                        // end tag for the item so add the item to the array
                    	items.add(item);
                    	// Clearing the flag stops item-field matching for tags that come between
                    	// works elements. Until the next works opens, item still points at the
                    	// item just added.
                    	bInSiteItem = false;

                    	// The id read here is the one set from visitId.
                    	String siteId = item.get_id();
                    	String siteName = item.get_siteName();
                    	item_count++;
                    	// After the third works element closes, for example, the message ends with
                    	// "total sites: 3".
                    	Log.d(TAG, "item added Id: " + siteId + ", siteName: " + siteName + ", total sites: " + Integer.toString(item_count));
                    }
                	else if (endTag.equals("ExtraWorks"))
                	{
                    	// Old values are replaced only for the list response, and only once the whole
                    	// ExtraWorks element has been read.
                    	if (itemTypeTag.equals("sm_extra_works_list_result"))
                    	{
                        	// The delete runs before the insert, so the table ends up holding only
                        	// this response's items. With an empty ExtraWorks element the delete
                        	// still runs and the insert stores nothing, leaving no extra works
                        	// stored. For any other itemTypeTag, nothing is written to the
                        	// database.
                        	removeAllSMExtraWorksListFromDatabase();
                        	// Passes the token field kept from the constructor, together with the
                        	// list built during parsing.
                        	insertSMExtraWorksListIntoDB(token, items);
                    	}
                	}
                }
                eventType = xpp.next();
            }
		}
        catch (XmlPullParserException e) 
        { 
        	Log.e(TAG, "XmlPullParserException Error: " +  e.getMessage());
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
    	// items is null only when no ExtraWorks start tag has been seen on this parser, and then
    	// the result keeps whatever items it was created with.
    	if (items != null)
    	{
    		// The list is attached after the loop rather than at the ExtraWorks end tag. This
    		// needs mCurrentItem to exist, so result must have been parsed.
    		mCurrentItem.set_items(items);
    	}
		return mCurrentItem;
	}

	/**
	 * Deletes every stored extra work. Any exception is logged and not rethrown, so parseContent
	 * goes on to the insert even when the delete fails.
	 */
	public void removeAllSMExtraWorksListFromDatabase()
	{
		Log.d(TAG, "Calling removeAllSMExtraWorksListFromDatabase");
		
	    // Starts as null so the close below is skipped when getInstance itself throws.
	    DatabaseHandler db = null;
	     	try {
	     	// delete all existing extra works from the database
			db = DatabaseHandler.getInstance(context);
			db.deleteAllSMExtraWorks();
	     	}
			catch(Exception e) {
	     		Log.e(TAG, "Calling removeAllSMExtraWorksListFromDatabase - FAILED!!!");
	            System.err.println("removeAllSMExtraWorksListFromDatabase Caught  IOException: " +  e.getMessage());
	      }		
	     	if (db != null)
	     	{    	  // close the database
	     		// Runs whether or not deleteAllSMExtraWorks threw, as long as a handler was
	     		// obtained.
	     		db.close();
	     	}
	}
	
	// insertSMExtraWorksListIntoDB
	/////////////////////////////////////////////////////////////////////////////////
	public void insertSMExtraWorksListIntoDB(String token, ArrayList<SMExtraWork> items)
	{
		// The token parameter hides the field of the same name, and parseContent passes the
		// field's value in. Failures are printed to standard error and not rethrown.
		Log.d(TAG, "Calling insertSMExtraWorksListIntoDB");
		
		// A null or empty list does nothing and opens no handler, so an empty list response leaves
		// the table as the delete step left it.
		if ((items != null) && (items.size() > 0))
		{
	    	// initialise the database
		    DatabaseHandler db = null;
		    try
		    { 
		    // A handler that getInstance returns is closed below even if the insert throws. If
		    // getInstance throws, db stays null and close is skipped.
		    db = DatabaseHandler.getInstance(context);
	        // add the extra works to the database
	        db.insertSMExtraWorks(token, items);
		    }
			  catch(Exception e) {
			            System.err.println("insertSMExtraWorksListIntoDB Caught  IOException: " +  e.getMessage());
			    }		
	    	if (db != null)
	    	{    	  // close the database
	    		db.close();
	    	}
		}
	}
}
