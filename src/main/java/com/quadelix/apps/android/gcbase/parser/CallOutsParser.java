/*
 * Parses a callouts XML response held in a string into a CallOutsResult, and keeps the local
 * database in step with each callout as it is read. An XmlPullParser walks the document one event
 * at a time. Start tags create or fill the object currently being built, and Boolean flags record
 * whether the parser is inside a callout, client, site or service area. End tags attach finished
 * child objects to their parents. The end of each callout triggers the database work: insert or
 * update the callout, add its service areas if they are absent, and create a report if none
 * exists. Each DB helper gets the DatabaseHandler instance, does one operation and closes it,
 * logging and returning a default on failure.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.content.Context;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;
import com.quadelix.apps.android.gcbase.object.CallOutsResult;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.ServiceArea;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Tag text is converted with the inherited getParsedInteger, getParsedFloat, getParsedBoolean and
 * getParseString helpers.
 */
public class CallOutsParser extends BaseParser {

    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "CallOutsParser";

	/**
	 * Static, so every instance shares this field, and it is overwritten with the name of each
	 * START_TAG that parseContent meets.
	 */
	public static String startTag = "";
	public static String endTag = "";
	public static String text  = "";
	public static String currentTag = null;

    /**
     * Numeric codes of the callOutStatus element, used as switch labels; being final with constant
     * initialisers makes them compile-time constants.
     */
    private final int _notStarted = 0;
    private final int _inProgress = 1;
    private final int _completedNotReported = 2;
    private final int _complatedAndReported = 3;

    /**
     * Numeric codes of the callOutType element.
     */
    private final int _proActive = 0;
    private final int _reActive = 1;

    /**
     * Numeric codes of the callOutSubType element; an unknown code falls back to gritting.
     */
    private final int _gritting = 0;
    private final int _snow_clearance = 1;
    private final int _PDA_generated = 2;


    Context context;
	private String token;

    /**
     * The token is stamped on every parsed callout and limits which stored callouts
     * removeAllCallOutsFromDatabase deletes.
     */
    public CallOutsParser(Context context, String token){
        super();
        this.context = context;
        this.token = token;
    }

    /**
     * Both lists are created only when a grittingCallOuts start tag appears, and they are handed
     * to the result after the whole document has been read.
     */
    private ArrayList<CallOut> gritCallOuts;
    private ArrayList<CallOut> snowCallOuts;

    /**
     * The objects currently being built. The matching start tag replaces each one, and the
     * matching end tag attaches it to its parent.
     */
    private CallOut callOut;
    private Client client;
    private Site site;
    private ServiceArea serviceArea;
    ArrayList<ServiceArea> serviceAreas;
    private SiteAddress siteAddress;
    /**
     * Created at the errors start tag and filled by each errorId child.
     */
    private ArrayList<Integer> errorCodesList;

    /**
     * Reads the whole string in one pass and returns the built result. Database changes for
     * callouts that were already read are kept even if a later part of the document fails to
     * parse.
     */
    public CallOutsResult parseContent(String file, String baseTag) throws Exception {
    	CallOutsResult currentCallOutsResult = null;  
    	
		// Nesting flags. A child tag is read only while its parent's flag is set, so for example a
		// siteID outside a site element is ignored.
		Boolean inCallOutItem = false;
		Boolean inClientItem = false;
		Boolean inSiteItem = false;
		Boolean inServiceAreaItem = false;

		try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(file));
            int eventType = xpp.getEventType();
            // Each iteration handles the current event, then advances. Because nextText moves the
            // parser onto the END_TAG of a leaf element, the xpp.next call at the bottom steps
            // past it. The END_TAG branch therefore only sees container tags.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                }
                else if (eventType == XmlPullParser.START_TAG) {

                    startTag = xpp.getName();

                    if (startTag != null){
                        // Every later top-level setter and the final set_callOuts call depend on
                        // the result object that this creates.
                        if (startTag.equals("result")) {
                            currentCallOutsResult = new CallOutsResult();
                            currentCallOutsResult.set_result(getParsedInteger(xpp.nextText()));
                        } else if (startTag.equals("date")) {
                            currentCallOutsResult.set_date(getParseString(xpp.nextText()));
                        } else if (startTag.equals("time")) {
                            currentCallOutsResult.set_time(getParseString(xpp.nextText()));
                        } else if (startTag.equals("errors")) {
                            errorCodesList = new ArrayList<Integer>();
                        } else if (startTag.equals("errorId")) {
                            errorCodesList.add(getParsedInteger(xpp.nextText()));
                        } else if (startTag.equals("grittingCallOuts")) {
                            snowCallOuts = new ArrayList<CallOut>();
                            gritCallOuts = new ArrayList<CallOut>();
                            removeAllCallOutsFromDatabase(CallOutStatus.acknowledged);
                            removeAllCallOutsFromDatabase(CallOutStatus.notStarted);
                        } else if (startTag.equals("grittingCallOut")) {
							inCallOutItem = true;
                            callOut = new CallOut();
							callOut.set_token(token);
                        }
                        // This is a separate if, not an else-if, so that the opening check above
                        // and the field checks here both run for the same start tag.
                        if (inCallOutItem) {
                            if (startTag.equals("grittingCallOutID")) {
                                callOut.set_callOutID(xpp.nextText());
                            } else if (startTag.equals("bagsOfSalt")){
                                // The value is read as a float and rounded to the nearest int,
                                // halves going up: "2.5" gives 3 and "2.4" gives 2.
                                callOut.set_suggestedBagsOfSalt(Math.round(getParsedFloat(xpp.nextText()) ));
							} else if (startTag.equals("applyDoubleSalt")){ //true or false
                                callOut.set_doubleSaltRequired(getParsedBoolean(xpp.nextText()));
							} else if (startTag.equals("callOutType")){
                                // Only codes 0 and 1 are mapped. Any other value leaves the
                                // callout's type as it was.
                                switch (getParsedInteger(xpp.nextText())) {
                                    case _proActive:
                                        callOut.set_callOutType(CallOutType.proActive);
                                        break;
                                    case _reActive:
                                        callOut.set_callOutType(CallOutType.reActive);
                                        break;
                                }
							} else if (startTag.equals("callOutSubType")){
                                // An unknown code, such as 7, falls back to gritting, which puts
                                // that callout in the gritting list.
                                switch (getParsedInteger(xpp.nextText())) {
                                    case _gritting:
                                        callOut.set_callOutSubType(CallOutSubType.gritting);
                                        break;
                                    case _snow_clearance:
                                        callOut.set_callOutSubType(CallOutSubType.snow_clearance);
                                        break;
                                    case _PDA_generated:
                                        callOut.set_callOutSubType(CallOutSubType.PDA_generated);
                                        break;
                                    default:
                                        callOut.set_callOutSubType(CallOutSubType.gritting);
                                        break;
                                }
							} else if (startTag.equals("snowReportedOnSite")){ //true or false
                                callOut.set_snowReportedOnSite(getParsedBoolean(xpp.nextText()));
							} else if (startTag.equals("callOutDescription")){
                                callOut.set_callOutDescription(getParseString(xpp.nextText()));
							} else if (startTag.equals("callOutGeneratedDate")){
                                callOut.set_callOutGeneratedDate(getParseString(xpp.nextText()));
							} else if (startTag.equals("callOutGeneratedTime")){
                                callOut.set_callOutGeneratedTime(getParseString(xpp.nextText()));
							} else if (startTag.equals("floatingSite")){ //1 or 0
                                // Only the value 1 marks a floating site; 0 and every other number
                                // give false.
                                if (getParsedInteger(xpp.nextText()) == 1)
                                    callOut.set_floatingSite(true);
                                else
                                    callOut.set_floatingSite(false);
							} else if (startTag.equals("orderValue")){
                                callOut.set_orderValue(getParsedInteger(xpp.nextText()));
							} else if (startTag.equals("callOutStatus")){
                                // Codes 0 to 3 map to the four statuses, and any other value
                                // leaves the status unchanged. A stored report's status can later
                                // override whatever is set here.
                                switch (getParsedInteger(xpp.nextText())) {
                                    case _notStarted:
                                        callOut.set_callOutStatus(CallOutStatus.notStarted);
                                        break;
                                    case _inProgress:
                                        callOut.set_callOutStatus(CallOutStatus.inProgress);
                                        break;
                                    case _completedNotReported:
                                        callOut.set_callOutStatus(CallOutStatus.completedNotReported);
                                        break;
                                    case _complatedAndReported:
                                        callOut.set_callOutStatus(CallOutStatus.completedAndReported);
                                        break;
                                    }
							} else if (startTag.equals("client")){
								inClientItem = true;
								client = new Client();
							}
							if (inClientItem) {
								if (startTag.equals("clientID")){
									client.set_clientID(getParsedInteger(xpp.nextText()));
								} else if (startTag.equals("clientName")){
									String tmp = getParseString(xpp.nextText());
									// Only the %20 escape is turned back into a space; any other
									// percent escapes stay as they are.
									tmp = tmp.replace("%20"," ");
									client.set_clientName(tmp);
								}
							}
							// The site and its address are built side by side, and the address is
							// attached when the site element closes.
							if (startTag.equals("site")){
								inSiteItem = true;
								site = new Site();
								siteAddress = new SiteAddress();
							}
							if (inSiteItem) {
								if (startTag.equals("siteID")){
									site.set_siteID(xpp.nextText());
								} else if (startTag.equals("siteName")){
									String tmp = getParseString(xpp.nextText());
									tmp = tmp.replace("%20"," ");
									site.set_siteName(tmp);
								} else if (startTag.equals("siteCode")){
									site.set_siteCode(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteLat")){
									site.set_siteLat(getParsedFloat(xpp.nextText()));
								} else if (startTag.equals("siteLong")){
									site.set_siteLong(getParsedFloat(xpp.nextText()));
								} else if (startTag.equals("siteAddress1")){
									siteAddress.set_addressLine1(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteAddress2")){
									siteAddress.set_addressLine2(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteAddress3")){
									siteAddress.set_addressLine3(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteAddress4")){
									siteAddress.set_addressLine4(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteAddress5")){
									siteAddress.set_addressLine5(getParseString(xpp.nextText()));
								} else if (startTag.equals("sitePostcode")){
									siteAddress.set_postcode(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteComments")){
									site.set_siteComments(getParseString(xpp.nextText()));
								} else if (startTag.equals("proActiveSnowClearanceSite")){ //true or false
									site.set_proActiveSnowClearanceSite(getParsedBoolean(xpp.nextText()));
								} else if (startTag.equals("siteSnowClearanceTeamName")){
									site.set_siteSnowClearanceTeamName(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteSnowClearanceTeamContactDetails")){
									site.set_siteSnowClearanceTeamContactDetails(getParseString(xpp.nextText()));
								} else if (startTag.equals("siteSnowClearanceTeamNotes")){
									site.set_siteSnowClearanceTeamNotes(getParseString(xpp.nextText()));
								} else if (startTag.equals("serviceAreas")){
									// A new list is started for each serviceAreas element, so
									// areas from one site do not carry over into the next.
									serviceAreas = new ArrayList<ServiceArea>();
								} else if (startTag.equals("ServiceArea")){
									inServiceAreaItem = true;
									serviceArea = new ServiceArea();
									// Every parsed service area starts unselected.
									serviceArea.set_selected(false);
								}
								if (inServiceAreaItem){
									if (startTag.equals("serviceAreaID")){
										serviceArea.set_serviceAreaID(getParsedInteger(xpp.nextText()));
									} else if (startTag.equals("serviceAreaName")){
										serviceArea.set_serviceAreaName(getParseString(xpp.nextText()));
									} else if (startTag.equals("groupID")){
										serviceArea.set_groupID(getParsedInteger(xpp.nextText()));
									}
								}

							}
						}
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                	endTag = xpp.getName();
                    // The collected error codes are attached only once the errors element closes.
                    if (endTag.equals("errors")){
                    	currentCallOutsResult.set_errorCodes(errorCodesList);
                    }
                    else if (endTag.equals("client")){
                    	callOut.set_client(client);
						inClientItem = false;
                    }
                	else if (endTag.equals("ServiceArea")){
						// The lookup uses both the area ID and the callout ID. The callout's ID
						// must therefore appear before its site in the XML, or a null ID is used.
						// An area already stored for that callout is not inserted again, so
						// parsing the same response twice adds no duplicate rows.
						if (getServiceAreaFromDB(serviceArea.get_serviceAreaID(),callOut.get_callOutID()) == null){
	                    	addServiceAreaToDB(callOut.get_callOutID(), serviceArea);
                            Log.d(TAG, "addServiceAreaToDB serviceArea.get_serviceAreaID() = " + serviceArea.get_serviceAreaID());
                        }
                        else{
                            Log.i(TAG, "addServiceAreaToDB - skipped : " + serviceArea.get_serviceAreaID());
                        }
                        // The area goes into the in-memory list whether or not it was newly
                        // stored.
                        serviceAreas.add(serviceArea);
						inServiceAreaItem = false;
					}
                	else if (endTag.equals("serviceAreas")){
                		site.set_siteServiceAreas(serviceAreas);
                	}
                	else if (endTag.equals("site")){
                		// The address built alongside the site is attached here, and after that
                		// site fields are no longer read.
                		site.set_siteAddress(siteAddress);
                		inSiteItem = false;
                	}                        
                    else if (endTag.equals("grittingCallOut")){   

                   		// A callout ends here; the site is attached before the callout is stored.
                   		callOut.set_site(site);

                        // If a report already exists for this ID, its status replaces the one from
                        // the XML, so progress recorded on the device survives a refresh.
                        CallOutReport cor = getCallOutReportFromDB(callOut.get_callOutID());
                        if (cor != null){
                            callOut.set_callOutStatus( cor.get_callOutStatus() );
                        }
                        else {
                            // A callout seen for the first time gets a report that has not been
                            // started. Its times are set to the epoch, Date(0L), and its action is
                            // not_selected, because that setter call comes last.
                            CallOutReport newCallOutReport = new CallOutReport(callOut.get_callOutID());
                            newCallOutReport.set_callOutType(callOut.get_callOutType());
                            newCallOutReport.set_callOutSubType(callOut.get_callOutSubType());
                            newCallOutReport.set_callOutAction(CallOutAction.accepted);
                            newCallOutReport.set_start_system_time(new Date(0L));
                            newCallOutReport.set_callOutStatus(CallOutStatus.notStarted);
                            newCallOutReport.set_start_system_time(new Date(0L));
                            newCallOutReport.set_start_gps_time(new Date(0L));
                            newCallOutReport.set_callOutAction(CallOutAction.not_selected);
                            newCallOutReport.set_actionReported(false);
                            insertCallOutReportToDB(newCallOutReport);
                        }


                        // The callout is inserted when its ID is new and updated otherwise. A
                        // failed lookup returns null, which leads to an insert attempt.
                        if (getCallOutFromDB(callOut.get_callOutID()) == null) {
                            insertCallOutToDB(callOut);
                        }
                        else {
                            updateCallOutInDB(callOut);
                        }

                    	// Only the gritting subtype goes into gritCallOuts; snow_clearance and
                    	// PDA_generated go into snowCallOuts.
                    	if (callOut.get_callOutSubType() == CallOutSubType.gritting)
                    		gritCallOuts.add(callOut);
                    	else
                    		snowCallOuts.add(callOut);

                    	inCallOutItem = false;

                    }
                }
                // Advances to the next event; the loop stops at END_DOCUMENT.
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
    	try{
    	// Both lists are handed over only after the whole document has been read.
    	currentCallOutsResult.set_callOuts(gritCallOuts, snowCallOuts);
    	}
    	catch(Exception e){}
    	// Null is returned when the document has no result element.
    	return currentCallOutsResult;
    }

    /**
     * This helper and the other DB helpers below follow one pattern: get the shared
     * DatabaseHandler, do one operation, close it, and on an exception print the message and close
     * it. None of them throws.
     */
    public void insertCallOutToDB(CallOut co) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            dbHandler.insertCallOut(co);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("insertCallOutToDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }

    /**
     * Deletes the stored callouts that have the given status and this parser's token.
     */
    public void removeAllCallOutsFromDatabase(CallOutStatus callOutStatus) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            dbHandler.deleteAllCallOuts(callOutStatus, token);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            Log.e(TAG, "Calling removeAllCallOutsFromDatabase - FAILED!!!");
            System.err.println("removeAllCallOutsFromDatabase Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }

    /**
     * Deletes reports by status alone; unlike the callout delete, it does not filter by token.
     */
    public void removeAllCallOutReportsFromDatabase(CallOutStatus callOutStatus) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            dbHandler.deleteAllCallOutReports(callOutStatus);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            Log.e(TAG, "Calling removeAllCallOutReportsFromDatabase - FAILED!!!");
            System.err.println("removeAllCallOutReportsFromDatabase Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }

    /**
     * Returns null both when no callout has this ID and when the lookup throws.
     */
    public CallOut getCallOutFromDB(String callOutID) {
        CallOut callOut = null;
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            callOut = dbHandler.getCallOut(callOutID);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("getCallOutFromDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }

        return callOut;
    }

    /**
     * Replaces the stored callout with the same ID, as used by parseContent for callouts that are
     * already stored.
     */
    public void updateCallOutInDB(CallOut callOut) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            dbHandler.updateCallOut(callOut);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("updateCallOutInDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }


    /**
     * Returns null when nothing is stored for this area and callout pair, and also on failure;
     * parseContent treats both cases as absent.
     */
    public ServiceArea getServiceAreaFromDB(int serviceAreaID, String callOutID) {
        ServiceArea sa = null;
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            sa = dbHandler.getServiceArea(serviceAreaID, callOutID);
            Log.d(TAG, "getServiceAreaFromDB - Success: serviceAreaID = " + serviceAreaID + " callOutID = " + callOutID);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            Log.e(TAG, "getServiceAreaFromDB - failed: serviceAreaID = " + serviceAreaID + " callOutID = " + callOutID);
            System.err.println("getServiceAreaFromDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }

        return sa;
    }

    /**
     * Returns whatever insertServiceArea returns, or -1 if an exception was thrown.
     */
    public long addServiceAreaToDB(String callOutID, ServiceArea sa) {
        long res = -1;
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            res = dbHandler.insertServiceArea(callOutID, sa);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("addServiceAreaToDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
        return res;
    }

    /**
     * Returns null when no report exists or when the lookup fails; parseContent then creates a new
     * report.
     */
    public CallOutReport getCallOutReportFromDB(String callOutID) {
        CallOutReport cor = null;
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            cor = dbHandler.getCallOutReport(callOutID);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("getCallOutReportFromDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }

        return cor;
    }

    /**
     * Stores a new report, such as the default one that parseContent builds for a callout seen for
     * the first time.
     */
    public void insertCallOutReportToDB(CallOutReport callOutReport) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            dbHandler.insertCallOutReport(callOutReport);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("insertCallOutReportToDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }

    /**
     * Saves changes to an existing report through the same open-and-close pattern.
     */
    public void updateCallOutReportInDB(CallOutReport callOutReport) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            dbHandler.updateCallOutReport(callOutReport);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("updateCallOutReportInDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }

    /**
     * Stores a whole list of areas in one handler call, instead of one at a time as parseContent
     * does.
     */
    public void addServiceAreasToDB(String callOutID, ArrayList<ServiceArea> serviceAreas) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);

            dbHandler.insertServiceAreas(callOutID, serviceAreas);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            System.err.println("addServiceAreasToDB Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }

    /**
     * Removes every service area linked to the given callout ID.
     */
    public void deleteServiceAreas(String callOutID) {
        DatabaseHandler dbHandler = null;
        try {
            dbHandler = DatabaseHandler.getInstance(context);
            dbHandler.deleteCallOutServiceAreas(callOutID);
            if (dbHandler!=null)
                dbHandler.close();
        } catch(Exception e){
            Log.e(TAG, "Calling deleteServiceAreas - FAILED!!!");
            System.err.println("deleteServiceAreas Caught  IOException: " + e.getMessage());
            if (dbHandler!=null)
                dbHandler.close();
        }
    }


}
