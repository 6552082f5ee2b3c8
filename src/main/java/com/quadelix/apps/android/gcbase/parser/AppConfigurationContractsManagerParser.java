/*
 * Turns an XML configuration reply into a ContractsManagerConfigResult by walking pull-parser
 * events once. A start tag either reads a scalar value into the result, opens a new list, or opens
 * a new quick-check item, operation or rejection reason and raises a matching in-item flag; while
 * a flag is up, child tags fill that current item. End tags append the finished item to its list,
 * lower the flag, and attach each completed list to the result. Lists, current items and flags
 * live in instance fields, so they carry state between events and between calls on the same
 * instance.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.ContractsManagerConfigResult;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.RejectionReason;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * getParsedInteger, getParseString and getParsedBoolean are not defined here and reach this class
 * through BaseParser.
 */
public class AppConfigurationContractsManagerParser extends BaseParser {
    public final static String TAG = "AppConfigurationContractsManagerParser";
    /**
     * Static fields; parseContent keeps the tags it reads in local variables.
     */
    public static String startTag = "";
    public static String endTag = "";
    public static String text = "";

    public static String currentTag = null;

    /**
     * Created at an errors start tag, filled by each errorId and attached to the result at the
     * errors end tag; an errorId seen before any errors tag on this instance reaches a null list
     * and throws NullPointerException.
     */
    private ArrayList<Integer> errorCodesList;

    // the following are for parsing quickCheckItems ....
    private ArrayList<QuickCheckItem> quickCheckItems;
    private QuickCheckItem quickCheckItem;
    /**
     * Each in-item flag is raised at its item's start tag and cleared at its end tag, and only
     * while it is true are child tags routed into that item.
     */
    private boolean inQuickCheckItem = false;

    private Operation operationItem;
    private ArrayList<Operation> _operationItems;
    private boolean inOperationItem = false;

    private RejectionReason rejectionReasonItem;
    private ArrayList<RejectionReason> _rejectionReasonsItems;
    private boolean inRejectionReasonItem = false;

    /**
     * root names the outer element, which this method keeps out of the field chain. The result
     * element must come before every field element and list end tag, because only it creates the
     * result object; a date, time or list end reaching the result first throws
     * NullPointerException, which is logged and rethrown.
     */
    public ContractsManagerConfigResult parseContent(String content, String root)
            throws Exception {

        try {
            ContractsManagerConfigResult appConfiguration = null;

            XmlPullParserFactory factory = XmlPullParserFactory
                    .newInstance();
            // With namespaces turned on, getName returns the local name without any prefix, so the
            // string comparisons below also match prefixed elements.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            StringReader stringReader = new StringReader(content);
            xpp.setInput(stringReader);

            // Each nextText call below consumes the element's text and leaves the parser on that
            // element's end tag, so the following next() moves past it and the END_TAG branch
            // never sees that element; only containers read without nextText reach that branch.
            for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp
                    .next()) {

                String val;
                String startTag;
                String endTag;

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        startTag = xpp.getName();

                        if (startTag != null) {
                            // Each result element creates a fresh result object, so a second one
                            // discards everything parsed before it.
                            if (startTag.equals("result")) {
                                appConfiguration = new ContractsManagerConfigResult();

                                val = xpp.nextText();
                                appConfiguration.set_result(getParsedInteger(val));
                            } else if (startTag.equals("date")) {
                                val = xpp.nextText();
                                appConfiguration.set_date(getParseString(val));
                            } else if (startTag.equals("time")) {
                                val = xpp.nextText();
                                appConfiguration.set_time(getParseString(val));
                            } else if (startTag.equals("errors")) {
                                errorCodesList = new ArrayList<Integer>();
                            } else if (startTag.equals("errorId")) {
                                val = xpp.nextText();
                                errorCodesList.add(getParsedInteger(val));
                            } else if (!startTag.equals(root)) {
                                if (startTag.equals("datePublished")) {
                                    val = xpp.nextText();
                                    appConfiguration.set_datePublished(getParseString(val));
                                } else if (startTag.equals("releaseVersionNumber")) {
                                    val = xpp.nextText();
                                    appConfiguration.set_releaseVersionNumber(getParsedInteger(val));
                                } else if (startTag.equals("releaseSubVersionNumber")) {
                                    val = xpp.nextText();
                                    appConfiguration.set_releaseSubVersionNumber(getParsedInteger(val));
                                } else if (startTag.equals("releaseNotes")) {
                                    val = xpp.nextText();
                                    appConfiguration.set_releaseNotes(getParseString(val));
                                } else if (startTag.equals("sdCardStoragePath")) {
                                    val = xpp.nextText();
                                    appConfiguration.set_sdCardStoragePath(getParseString(val));
                                } else if (startTag.equals("forceAppUpdate")) {
                                    val = xpp.nextText();
                                    appConfiguration.set_forceAppUpdate(getParsedBoolean(val));
                                } else if (startTag.equals("timeToFindGPS")) {
                                    val = xpp.nextText();
                                    appConfiguration.set_timeToFindGPS(getParsedInteger(val));
                                } else if (startTag.equals("timeToActivateGPSService")) {
                                    val = xpp.nextText();
                                    // The timeToActivateGPSService value is stored through
                                    // set_locationTimerTimeout.
                                    appConfiguration.set_locationTimerTimeout(getParsedInteger(val));
                                } else if (startTag.equals("quickCheckItems")) {
                                    quickCheckItems = new ArrayList<QuickCheckItem>();
                                } else if (startTag.equals("quickCheckItem")) {
                                    quickCheckItem = new QuickCheckItem();
                                    // Each new quick-check item starts with score 0, and nothing
                                    // in this parser changes it.
                                    quickCheckItem.set_score(0);
                                    inQuickCheckItem = true;
                                } else if (startTag.equals("operationtypes")) {
                                    _operationItems = new ArrayList<Operation>();
                                } else if (startTag.equals("ExtraWorksRejectReason")) {
                                    _rejectionReasonsItems = new ArrayList<RejectionReason>();
                                } else if (startTag.equals("results")) {
                                    operationItem = new Operation();
                                    inOperationItem = true;
                                } else if (startTag.equals("RejectResult")) {
                                    rejectionReasonItem = new RejectionReason();
                                    inRejectionReasonItem = true;
                                }
                            } // end else if (!startTag.equals(root))

                            // This check runs for every start tag, including the one that just
                            // raised the flag; quickCheckItem itself matches neither child name,
                            // so that event only opens the item.
                            if (inQuickCheckItem) {
                                if (startTag.equals("quickCheckItemId")) {
                                    val = xpp.nextText();
                                    quickCheckItem.set_quickCheckItemId(getParsedInteger(val));
                                } else if (startTag.equals("quickCheckItemName")) {
                                    val = xpp.nextText();
                                    String qcName = getParseString(val);
                                    // Both a space and the sequence "%20" become a line break, so
                                    // a name read as "Rail Safety" is stored as "Rail\nSafety".
                                    qcName = qcName.replace(" ", "\n");
                                    qcName = qcName.replace("%20", "\n");
                                    quickCheckItem.set_quickCheckItemName(qcName);
                                } // end else if
                            } // end if( inQuickCheckItem)

                            if (inOperationItem) {
                                if (startTag.equals("operationID")) {
                                    val = xpp.nextText();
                                    // Operation and rejection-reason values are stored as read,
                                    // without the BaseParser conversions used for the other
                                    // fields.
                                    operationItem.setOperationID(val);
                                } else if (startTag.equals("operationDescription")) {
                                    val = xpp.nextText();
                                    operationItem.setOperationDetails1(val);
                                }

                            } // end if( inOperationItem )

                            if (inRejectionReasonItem) {
                                if (startTag.equals("ExtraWorksRejectReasonID")) {
                                    val = xpp.nextText();
                                    rejectionReasonItem.setID(val);
                                } else if (startTag.equals("ExtraWorksRejectReasonDescription")) {
                                    val = xpp.nextText();
                                    rejectionReasonItem.setDescription(val);
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        endTag = xpp.getName();

                        // Each item end tag appends the current item to a list that its list start
                        // tag must already have created; an item outside its list element reaches
                        // a null list, or on a reused instance, the list from an earlier call.
                        if (endTag.equals("errors")) {
                            appConfiguration.set_errorCodes(errorCodesList);
                        } else if (endTag.equals("quickCheckItem")) {
                            quickCheckItems.add(quickCheckItem);
                            inQuickCheckItem = false;
                        } else if (endTag.equals("results")) {
                            _operationItems.add(operationItem);
                            inOperationItem = false;
                        } else if (endTag.equals("RejectResult")) {
                            _rejectionReasonsItems.add(rejectionReasonItem);
                            inRejectionReasonItem = false;
                        } else if (endTag.equals("quickCheckItems")) {
                            appConfiguration.set_quickCheckItems(quickCheckItems);
                        } else if (endTag.equals("operationtypes")) {
                            appConfiguration.set_operations(_operationItems);
                        } else if (endTag.equals("ExtraWorksRejectReason")) {
                            appConfiguration.set_rejectionReasons(_rejectionReasonsItems);
                        } // end else if

                        break;
                } // end switch( eventType )
            } // end for(
            // Null when the reply contained no result element.
            return appConfiguration;

        } // end try{...}

        catch (XmlPullParserException e) {
            // Pull-parser errors, including nextText meeting a child element inside a value
            // element, are wrapped in MalformedXMLException.
            Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());

            throw new MalformedXMLException(e);

        } catch (IOException e) {
            Log.e(TAG, "IOException Error: " + e.getMessage());

            // Read failures are wrapped in GeneralIOException.
            throw new GeneralIOException(e);

        } catch (Exception e) {
            // Any other failure, such as a NullPointerException from an element out of order, is
            // logged and rethrown unchanged; the wrappers thrown by the two clauses above do not
            // reach this clause, since catch clauses of one try do not catch each other's throws.
            Log.e(TAG, "General Error: " + e.getMessage());

            throw e;
        }

    }
}
