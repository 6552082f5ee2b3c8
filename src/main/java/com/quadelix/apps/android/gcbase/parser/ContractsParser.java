/*
 * Builds a ContractsResult from an XML string in one forward pass over pull-parser events. The
 * result is created at the result element and filled from its sibling elements. Contract and
 * OpCode objects are built in instance fields as their start tags arrive, then attached to their
 * parents when the matching end tags close: each opcode joins the current opcodes list, that list
 * goes to the current contract, each contract joins contracts, and contracts goes to the result.
 * Parser and IO failures are logged and rethrown as this package's own exception types.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.Contract;
import com.quadelix.apps.android.gcbase.object.ContractsResult;
import com.quadelix.apps.android.gcbase.object.OpCode;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ContractsParser extends BaseParser {
	
	public static final String TAG = "ContractsParser";
	
	/**
	 * These are static, so they are shared by every instance of this parser; parseContent keeps
	 * its current tags in local variables instead.
	 */
	public static String startTag = "";
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	/**
	 * Recreated at each errors start tag and handed to the result when errors closes, so errorId
	 * elements are expected inside an errors element.
	 */
	private ArrayList<Integer> errorCodesList;
	
	// The data store that is populated as the XML is parsed
	Contract contract = null;
	/**
	 * These lists are instance fields, so they stay reachable through this parser after
	 * parseContent returns. A new list replaces each one when the next contracts or opcodes start
	 * tag is seen.
	 */
	ArrayList<Contract> contracts;
	OpCode opCode = null;
	ArrayList<OpCode> opCodes;
	
	/**
	 * Attempts to parse the given content (taking into account the type).
	 * 
	 * @param content
	 * @param returnType
	 * @return
	 * @throws Exception 
	 */
	public ContractsResult parseContent(String content, String returnType) throws Exception {
		ContractsResult result = null;
		// True between a contract start and end tag, so names such as id and name are applied only
		// to a Contract; inOpCodeItem does the same for an opcode inside it.
		Boolean inItem = false;
		Boolean inOpCodeItem = false;
		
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
					String startTag = xpp.getName();
					
					if(startTag != null)
					{
						// result is created only here, so date, time and the errors and contracts
						// end tags need the result element to come first, or result is still null
						// when they run.
						if(startTag.equals("result"))
						{
							result = new ContractsResult();
							// nextText reads the element's text and leaves the parser on its
							// END_TAG. The next() at the bottom of the loop then steps past that
							// tag, so the END_TAG branch never sees text-only elements such as id
							// or date.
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
						else if(startTag.equals("errors"))
						{
							errorCodesList = new ArrayList<Integer>();
						}
						else if(startTag.equals("errorId"))
						{
							errorCodesList.add( getParsedInteger(xpp.nextText()) );
						}
						else if(startTag.equals("contracts"))
						{
							contracts = new ArrayList<Contract>();
						}
						else if(startTag.equals("contract"))
						{
							// This chain and the inItem block are separate ifs, so a contract
							// start tag also falls into the inItem block below, where no branch
							// matches it.
							inItem = true;
							contract = new Contract();
						}
						
						// Only bother if we are actually in a contract element
						if(inItem)
						{
							
							
							// Matching is exact and case-sensitive. An unlisted element inside a
							// contract is skipped, but its children still arrive as separate
							// events.
							if(startTag.equals("id"))
							{
								contract.set_ID(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("name"))
							{
								contract.set_Name(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCContractManagerName"))
							{
								contract.set_GCContractManagerName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCContractSupervisorName"))
							{
								contract.set_GCContractSupervisorName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCSupervisorName"))
							{
								contract.set_GCSupervisorName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCRailAssuranceManagerName"))
							{
								contract.set_GCRailAssuranceManagerName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("EnvironmentAgencyName"))
							{
								contract.set_EnvironmentAgencyName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("BritishTransportPoliceName"))
							{
								contract.set_BritishTransportPoliceName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("LNEControlName"))
							{
								contract.set_LNEControlName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("EastMidlandsControlName"))
							{
								contract.set_EastMidlandsControlName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("AssetManagementControlCentreName"))
							{
								contract.set_AssetManagementControlCentreName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("SignalBoxName"))
							{
								contract.set_SignalBoxName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("ECOName"))
							{
								contract.set_ECOName(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCContractManagerContactNumber"))
							{
								contract.set_GCContractManagerContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCContractSupervisorContactNumber"))
							{
								contract.set_GCContractSupervisorContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCSupervisorContactNumber"))
							{
								contract.set_GCSupervisorContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("GCRailAssuranceManagerContactNumber"))
							{
								contract.set_GCRailAssuranceManagerContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("EnvironmentAgencyContactNumber"))
							{
								contract.set_EnvironmentAgencyContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("BritishTransportPoliceContactNumber"))
							{
								contract.set_BritishTransportPoliceContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("LNEControlContactNumber"))
							{
								contract.set_LNEControlContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("EastMidlandsControlContactNumber"))
							{
								contract.set_EastMidlandsControlContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("AssetManagementControlCentreContactNumber"))
							{
								contract.set_AssetManagementControlCentreContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("SignalBoxContactNumber"))
							{
								contract.set_SignalBoxContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("ECOContactNumber"))
							{
								contract.set_ECOContactNumber(getParseString(xpp.nextText()));
							}
							else if(startTag.equals("opcodes"))
							{
								opCodes = new ArrayList<OpCode>();
							}
							else if(startTag.equals("opcode"))
							{
								// The opcode copies the contract's ID when its start tag is met,
								// so the contract's id element must come before its opcodes. If
								// opcodes comes first, each opcode gets whatever get_ID returned
								// at that moment.
								inOpCodeItem = true;
								opCode = new OpCode();							
								// Populate contractID field from the contract it is part of
								opCode.set_contractID(contract.get_ID());
							}
							
							// Checked after the opcode branch, so opcodeid and opcodeName are read
							// only once an opcode start tag has set the flag, and only inside a
							// contract.
							if (inOpCodeItem)
							{
								if(startTag.equals("opcodeid"))
								{
									opCode.set_opcodeid(getParseString(xpp.nextText()));
								}
								else if(startTag.equals("opcodeName"))
								{
									opCode.set_opcode(getParseString(xpp.nextText()));
								}
								
							}
						}
					}
			 }
			 else if(eventType == XmlPullParser.END_TAG)
			 {
				 String endTag = xpp.getName();
				 
				 if(endTag.equals("errors"))
				 {
					 result.set_errorCodes(errorCodesList);
				 }
				 else if(endTag.equals("opcode"))
				 {
					 // Don't add empty opcodes
					 if(opCode != null) {opCodes.add(opCode);}
					 inOpCodeItem = false;
				 }
				 else if(endTag.equals("opcodes"))
				 {
					 // The list built since the last opcodes start tag goes to whichever contract
					 // is current; a contract without an opcodes element never has set_opCodes
					 // called.
					 contract.set_opCodes(opCodes);
				 }
				 else if(endTag.equals("contract"))
				 {
					 // Don't add contracts without an ID
					 if(contract.get_ID() != null) {contracts.add(contract);}	
					 // Cleared after each contract so tags between contracts are not applied to
					 // the last Contract object, which stays in the contract field.
					 inItem = false;
				 }
				 else if(endTag.equals("contracts"))
				 {
					 // The list reaches the result only when contracts closes; a document without
					 // that element leaves set_items uncalled.
					 result.set_items(contracts);
				 }
			 }
			
			 eventType = xpp.next();
			} 
		} catch (XmlPullParserException e) {
			Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
			// Exceptions thrown from a catch handler are not caught by the later catch clauses, so
			// this wrapper reaches the caller as is.
			throw new MalformedXMLException(e);
		} catch (IOException e) {
			Log.e(TAG, "IOException Error: " + e.getMessage());
			throw new GeneralIOException(e);
		} catch (Exception e) {
			Log.e(TAG, "General Error: " + e.getMessage());
			// Any other exception, including runtime ones raised inside the loop, is logged and
			// rethrown unchanged, which the throws Exception clause allows.
			throw e;
		}
				
		// null when the document had no result element.
		return result;
	}
}
