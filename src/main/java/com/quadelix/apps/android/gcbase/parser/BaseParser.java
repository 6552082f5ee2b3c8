/*
 * Holds the element and attribute names that the app's pull parsers match against, along with
 * static helpers that turn raw element text into Date, Integer, Float, boolean and trimmed String
 * values. Subclasses such as the call-out parsers walk an XmlPullParser, compare each element name
 * with these constants, and pass the element text through the helpers. The value helpers catch
 * every exception and return a fallback: the current time, 0, 0.0, false or an empty string. A bad
 * or missing value therefore never stops a parse, but it cannot be told apart from a genuine
 * fallback value. All of them except getParsedBoolean log the failure.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class BaseParser
{

	/**
	 * The attribute name that getIdTag looks for; it is private and has the same value as the
	 * public API_ID.
	 */
	private static final String	ID_TAG			= "id";

	/**
	 * References inside BaseParser's static helpers resolve to this field, so their failures are
	 * logged under "BaseParser" even when a subclass with its own TAG calls them.
	 */
	public static final String	TAG						= "BaseParser";
	
	/**
	 * Matching elsewhere uses String.equals, so every value here must equal the XML element name
	 * character for character, including case. Some strings appear under more than one constant,
	 * for example "visitId" as both API_VISIT_ID and TAG_VISIT_ID, and changing one constant does
	 * not change the other.
	 */
	public static final String	API_ID = "id";
	public static final String	API_NAME = "name";
	
	public static final String	API_SWBottleReport = "SWBottleReport";
	
	public static final String	API_OPCODE_NAME = "opcodeName";
	public static final String	API_OPCODE_ID = "opcodeid";
	
	public static final String	API_VISIT_ID = "visitId";
	
	public static final String	API_SMVR_ID = "smvrID";
	
	/**
	 * Both call-out parsers create their result object only when they reach this element, so it
	 * must come before the other fields they read.
	 */
	public static final String	TAG_RESULT				= "result";
	public static final String	TAG_OPERATIVE_ACTIVE	= "active";
	public static final String	TAG_CONFIG_RESULT		= "config_result";
	public static final String	TAG_IMAGEID				= "imageID";
	public static final String	TAG_SITE 				= "site";
	public static final String	TAG_OPERATIVE 			= "operative";
	/**
	 * The two service-area names differ only in the case of the first letter, and equals-based
	 * matching treats them as different elements, so each spelling needs its own constant.
	 */
	public static final String	TAG_SERVICE_AREA1 		= "ServiceArea";
	public static final String	TAG_SERVICE_AREA2 		= "serviceArea";
	public static final String	TAG_SERVICE_AREAS		= "serviceAreas";	
	public static final String	TAG_DATE 			= "date";
	public static final String	TAG_TIME 			= "time";
	
	public static final String	TAG_FLOATING_SITE			= "floatingSite";
		
	/**
	 * The end tag of this container is what makes the call-out parsers store the error codes
	 * collected so far.
	 */
	public static final String	TAG_ERRORS 				= "errors";
	/**
	 * Each error code sits in its own "errorId" element and is read through getParsedInteger, so
	 * non-numeric text is recorded as 0.
	 */
	public static final String	TAG_ERROR 				= "errorId";	
	public static final String	TAG_OPERATIVES 			= "operatives";
	public static final String	TAG_SITES 				= "sites";	
	public static final String	TAG_CONTRACT 			= "contract";		
	public static final String	TAG_CONTRACTS 			= "contracts";
	public static final String	TAG_CLIENT 				= "client";
	public static final String	TAG_OPCODE 				= "opcode";
	public static final String	TAG_OPCODES				= "opcodes";	
	public static final String	TAG_QUICK_CHECK			= "quickCheckItem";
	public static final String	TAG_QUICK_CHECKS		= "quickCheckItems";
	public static final String	TAG_CALLOUT				= "grittingCallOut";	
	public static final String	TAG_CALLOUTS			= "grittingCallOuts";	
	
	public static final String	TAG_ASSET_TYPES_LIST	= "assettypes";

	public static final String	TAG_NEW_OPERATIVE_ID 	= "newOpID";
	
	public static final String	TAG_VISIT_NUMBER	 	= "visitNumber";
	
	/**
	 * This holds the same string as TAG_QC_SITE_ID, so matching either constant finds the same
	 * elements.
	 */
	public static final String	TAG_SITE_ID 					= "siteID";
	public static final String	TAG_SITE_CONTRACT_ID 			= "siteContractID";
	public static final String	TAG_SITE_CONTRACT_MANAGER_NAME	= "sitecontractsManager";
	public static final String	TAG_SITE_NAME 					= "siteName";
	public static final String	TAG_GROUP_ID 					= "groupID";
	public static final String	TAG_QC_ID 						= "qcID";
	public static final String	TAG_QC_SITE_ID 					= "siteID";
	/**
	 * This holds the same string as TAG_CALLOUT_STATUS; CallOutUpdateParser reads this element as
	 * an integer status.
	 */
	public static final String	TAG_SERVICE_CALLOUT_ID 			= "callOutID";
	public static final String	TAG_SERVICE_CALLOUT_STATUS 		= "callOutStatus";
	
	public static final String	TAG_OPERATIVE_ID 			= "operativeID";
	public static final String	TAG_OPERATIVE_FIRSTNAME 	= "firstname";
	public static final String	TAG_OPERATIVE_LASTNAME 		= "lastname";	
	public static final String	TAG_OPERATIVE_MOBILE 		= "mobile";
	public static final String	TAG_OPERATIVE_DOB 			= "dob";
	public static final String	TAG_OPERATIVE_TEAMID 		= "teamID";	
	public static final String	TAG_OPERATIVE_GENDER		= "gender";
	public static final String	TAG_OPERATIVE_ROLE 			= "role";
	public static final String	TAG_QUALIFICATION_01 		= "NPCTPAI6";
	public static final String	TAG_QUALIFICATION_02 		= "UKPIA";
	public static final String	TAG_QUALIFICATION_03 		= "ChainsawOps";
	public static final String	TAG_QUALIFICATION_04 		= "CityGuilds";
	public static final String	TAG_QUALIFICATION_05 		= "Qual05";
	public static final String	TAG_QUALIFICATION_06 		= "Qual06";
	public static final String	TAG_QUALIFICATION_07 		= "Qual07";
	public static final String	TAG_QUALIFICATION_08 		= "Qual08";
	public static final String	TAG_QUALIFICATION_09 		= "Qual09";
	public static final String	TAG_QUALIFICATION_10 		= "Qual10";
	
	public static final String	TAG_OPERATIVE_IMAGE_URL 	= "imageURL";	
	
	public static final String	TAG_POLE_ID 				= "poleID";
	
	public static final String	TAG_QUICK_CHECK_ID 			= "quickCheckItemId";
	public static final String	TAG_QUICK_CHECK_NAME 		= "quickCheckItemName";
	
	public static final String	TAG_VALUE_TO_TEAM 			= "valueToTeam";
	public static final String	TAG_PROMPT_SITE_INSTRUCTIONS= "promptSiteInstructions";
	
	public static final String	TAG_SERVICE_AREA_ID 		= "serviceAreaID";
	public static final String	TAG_SERVICE_AREA_NAME 		= "serviceAreaName";

	/**
	 * Each of these three names is distinct from the generic TAG_RESULT, so an element carrying
	 * one of them does not trigger the call-out parsers' result branch.
	 */
	public static final String	TAG_OPERATIVE_ADD_RESULT 		= "new_operatives_result";
	public static final String	TAG_OPERATIVE_UPDATE_RESULT 	= "update_operatives_result";
	public static final String	TAG_OPERATIVE_DELETE_RESULT 	= "delete_operatives_result";
	/**
	 * The call-out parsers read this element only when the baseTag passed by the caller is not
	 * "token".
	 */
	public static final String	TAG_LOGIN_TOKEN 			= "token";
	
	public static final String	TAG_SITE_INSTRUCTIONS 		= "siteInstructions";
	public static final String	TAG_VISIT_DATE 				= "visitDate";
	public static final String	TAG_VISIT_ID 				= "visitId";
	
	public static final String	TAG_SITE_ADDRESS_1 			= "siteAddress1";
	public static final String	TAG_SITE_ADDRESS_2 			= "siteAddress2";
	public static final String	TAG_SITE_ADDRESS_3 			= "siteAddress3";
	public static final String	TAG_SITE_ADDRESS_4 			= "siteAddress4";
	public static final String	TAG_SITE_ADDRESS_5 			= "siteAddress5";
	public static final String	TAG_SITE_ADDRESS_POSTCODE 	= "sitePostcode";
	public static final String	TAG_SITE_LAT 				= "siteLat";
	public static final String	TAG_SITE_LONG 				= "siteLong";
	
	/**
	 * TAG_EXTRA_WORKS and TAG_EXTRA_WORKS_DISABLED share the value "ExtraWorks", so a match on one
	 * is a match on the other.
	 */
	public static final String	TAG_EXTRA_WORKS 			= "ExtraWorks";	
	public static final String	TAG_SMARTWATER_DISABLED 	= "SmartWater";
	public static final String	TAG_REEDBED_DISABLED 		= "ReedBed";		
	public static final String	TAG_POWER_WORKS_DISABLED 	= "PowerWorks";
	public static final String	TAG_EXTRA_WORKS_DISABLED 			= "ExtraWorks";
	public static final String	TAG_ON_SITE_REPORTS_DISABLED	 	= "OnSiteReports";		
	public static final String	TAG_GROUND_MAINT_DISABLED 	= "GroundsMaint";
	
	public static final String	TAG_NUMBER_OF_REED_BEDS 	= "reedBeds";
	
	public static final String	TAG_PESTICIDE_REPORT_REQUIRED 	= "pesticideReport";
	
	public static final String	TAG_OPERATION_TYPES 		= "operationtypes";
	
	public static final String	TAG_WEATHER_CONDITIONS 		= "weatherConditions";
	
	public static final String	TAG_WEATHER_CONDITION 		= "weatherCondition";
	public static final String	TAG_WEATHER_CONDITION_ID 	= "weatherConditionId";
	public static final String	TAG_WEATHER_CONDITION_NAME 	= "weatherConditionName";
	
	/**
	 * TAG_ASSET_TYPE and TAG_OPERATION are both "results", so the element name alone cannot tell
	 * the two apart.
	 */
	public static final String	TAG_ASSET_TYPE 				= "results";
	public static final String	TAG_ASSET_TYPE_ID 			= "AssetTypeID";
	public static final String	TAG_ASSET_TYPE_NAME 		= "Description";
	public static final String	TTAG_ASSET_TYPE_RGB 		= "rgbcolour";
	
	public static final String	TAG_SNOW_CLEARANCE_EQUIPMENT 	= "snowClearanceEquipment";
	public static final String	TAG_SNOW_CLEARANCE_EQUIPMENT_LIST 	= "snowClearanceEquipmentList";
	public static final String	TAG_SNOW_CLEARANCE_EQUIPMENT_ID 	= "snowClearanceEquipmentId";
	public static final String	TAG_SNOW_CLEARANCE_EQUIPMENT_NAME 	= "snowClearanceEquipmentName";
	
	public static final String	TAG_SITE_PROACTIVE_SNOW_CLEARANCE = "proActiveSnowClearanceSite";
	public static final String	TAG_SITE_SNOW_CLEARANCE_TEAM_NAME = "siteSnowClearanceTeamName";
	public static final String	TAG_SITE_SNOW_CLEARANCE_TEAM_EMAIL = "siteSnowClearanceTeamEmail";
	public static final String	TAG_SITE_SNOW_CLEARANCE_TEAM_CONTACT_DETAILS = "siteSnowClearanceTeamContactDetails";
	public static final String	TAG_SITE_SNOW_CLEARANCE_TEAM_NOTES = "siteSnowClearanceTeamNotes";

	public static final String	TAG_SITE_LAST_VISIT_DATE 		= "siteLastVisitDate";
	public static final String	TAG_SITE_LAST_AUDIT_DATE 		= "siteLastAuditDate";
	public static final String	TAG_SITE_LAST_AUDIT_RATE 		= "siteLastAuditRate";
	
	public static final String	TAG_SITE_COMMENTS 				= "siteComments";
	
	public static final String	TAG_CONTRACTS_MANAGER_ID 		= "contractsManagerID";
	
	public static final String	TAG_CONTRACT_MANAGER_NAME 		= "cmName";
	public static final String	TAG_CONTRACT_MANAGER_MOBILE 	= "cmMobile";
	public static final String	TAG_CONTRACT_MANAGER_EMAIL 		= "cmEmail";	
	
	public static final String	TAG_KEY_ACCOUNT_MANAGER_NAME 		= "kamName";
	public static final String	TAG_KEY_ACCOUNT_MANAGER_MOBILE 		= "kamMobile";
	public static final String	TAG_KEY_ACCOUNT_MANAGER_EMAIL 		= "kamEmail";
	
	public static final String	TAG_ORDER_VALUE 				= "orderValue";
	
	public static final String	TAG_CONFIG_SD_CARD_STORAGE_PATH = "sdCardStoragePath";
	public static final String	TAG_CONFIG_DATE_PUBLISHED 		= "datePublished";
	public static final String	TAG_CONFIG_TIME_TO_ACTIVATE_GPS_SERVICE = "timeToActivateGPSService";
	public static final String	TAG_CONFIG_TIME_TO_FIND_GPS 	= "timeToFindGPS";
	public static final String	TAG_CONFIG_RELEASE_NOTES 		= "releaseNotes";	
	public static final String	TAG_CONFIG_RELEASE_VERSION_NUMBER = "releaseVersionNumber";
	public static final String	TAG_CONFIG_RELEASE_SUB_VERSION_NUMBER 	= "releaseSubVersionNumber";
	public static final String	TAG_CONFIG_FORCE_APP_UPDATE 	= "forceAppUpdate";
	public static final String	TAG_CONFIG_USE_WEATHER_UNDERGROUND = "useWeatherUnderground";
	
	/**
	 * These image names use lower case with underscores, unlike most names here, and must be
	 * matched exactly as written.
	 */
	public static final String	TAG_IMAGE_UPLOAD_RESULT 		= "upload_result";
	public static final String	TAG_IMAGE_TYPE 					= "image_type";
	public static final String	TAG_IMAGE_ID 					= "image_id";
	public static final String	TAG_FILENAME 					= "filename";
	
	public static final String	TAG_RESPONSE 					= "Response";
	public static final String	TAG_TITLE 						= "Title";
	public static final String	TAG_SUBTITLE 					= "SubTitle";
	public static final String	TAG_JOB_DESCRIPTION 			= "jobDescription";	
	public static final String	TAG_TYPE_OF_WORKS 				= "typeOfWorks";
	public static final String	TAG_ETA 						= "ETA";
	public static final String	TAG_KEY_WORK_ID 				= "workID";	
	public static final String	TAG_KEY_WORK_ORDER_NUMBER 		= "workOrderNo";
	
	/**
	 * TAG_KEY_TenderDescription and TAG_TENDER_DESCRIPTION differ only in the case of the first
	 * letter, so they match different elements.
	 */
	public static final String	TAG_KEY_TenderDescription 		= "TenderDescription";
	public static final String	TAG_TENDER_DESCRIPTION 			= "tenderDescription";
	
	public static final String	TAG_KEY_WIP_Accepted 			= "Accepted";
	public static final String	TAG_KEY_WIP_PermitRequired 		= "PermitRequired";
	public static final String	TAG_KEY_SubCostID 				= "SubCostID";
	public static final String	TAG_KEY_WIP_ExtraNotesRequired 	= "ExtraWorksAdditionalInfo";
	public static final String	TAG_KEY_WIPN 					= "WIPN";
	public static final String	TAG_OPERATION = "results";
	public static final String	TAG_OPERATION_ID = "operationID";
	public static final String	TAG_OPERATION_DESCRIPTION = "operationDescription";	
	public static final String	TAG_SITE_CODE = "siteCode";
	
	public static final String	TAG_EXTRA_WORKS_REJECT_REASONS_TYPES		= "ExtraWorksRejectReason";
	public static final String	TAG_EXTRA_WORKS_REJECT_REASONS_ID 			= "ExtraWorksRejectReasonID";
	public static final String	TAG_EXTRA_WORKS_REJECT_REASONS_DESCRIPTION	= "ExtraWorksRejectReasonDescription";
	public static final String	TAG_EXTRA_WORKS_REJECT_REASON 		= "RejectResult";
	
	public static final String	TAG_EXTRA_WORK_ITEM = "works";		
	/**
	 * This name and TAG_REQUIRED_DATE are separate strings, so each element is matched only by its
	 * own constant.
	 */
	public static final String	TAG_KEY_RequiredCompletionDate = "RequiredCompletionDate";
	public static final String	TAG_REQUIRED_DATE = "requiredDate";
	
	/**
	 * This value ("grittingCallOutID") differs from TAG_SERVICE_CALLOUT_ID ("callOutID"), and the
	 * call-out result parsers read only the latter.
	 */
	public static final String	TAG_CALLOUT_ID = "grittingCallOutID";	
	public static final String	TAG_CALLOUT_TYPE = "callOutType";
	public static final String	TAG_CALLOUT_SUBTYPE = "callOutSubType";	
	public static final String	TAG_CALLOUT_SNOW_REPORTED = "snowReportedOnSite";
	public static final String	TAG_CALLOUT_APPLY_DOUBLE_SALT	= "applyDoubleSalt";
	public static final String	TAG_CALLOUT_BAGS_OF_SALT	= "bagsOfSalt";
	public static final String	TAG_CALLOUT_DESCRIPTION	= "callOutDescription";
	public static final String	TAG_CALLOUT_STATUS	= "callOutStatus";
	public static final String	TAG_CALLOUT_ACTION	= "callOutAction"; 
	
	
	public static final String	TAG_CALLOUT_GENERATED_DATE = "callOutGeneratedDate";
	public static final String	TAG_CALLOUT_GENERATED_TIME = "callOutGeneratedTime";
	
	public static final String	TAG_KEY_COMPLETED		= "Completed";
	
	public static final String	TAG_CLIENT_ID			= "clientID";
	public static final String	TAG_CLIENT_NAME			= "clientName";
	public static final String	TAG_CLIENT_INSTRUCTIONS	= "clientInstructions";
	
	/**
	 * The KEY_ names are mixed-case element names matched verbatim, and each one is paired with a
	 * ContactNumber counterpart.
	 */
	public static final String	KEY_GCRailAssuranceManagerName = "GCRailAssuranceManagerName";
	public static final String	KEY_GCRailAssuranceManagerContactNumber = "GCRailAssuranceManagerContactNumber";
	
	public static final String	KEY_EnvironmentAgencyName = "EnvironmentAgencyName";
	public static final String	KEY_EnvironmentAgencyContactNumber = "EnvironmentAgencyContactNumber";
	
	public static final String	KEY_GCContractManagerName = "GCContractManagerName";
	public static final String	KEY_GCContractManagerContactNumber = "GCContractManagerContactNumber";
	
	public static final String	KEY_SignalBoxName = "SignalBoxName";
	public static final String	KEY_SignalBoxContactNumber = "SignalBoxContactNumber";
	
	public static final String	KEY_GCSupervisorName = "GCSupervisorName";
	public static final String	KEY_GCSupervisorContactNumber = "GCSupervisorContactNumber";
	
	public static final String	KEY_GCContractSupervisorName = "GCContractSupervisorName";
	public static final String	KEY_GCContractSupervisorContactNumber = "GCContractSupervisorContactNumber";
	
	public static final String	KEY_LNEControlName = "LNEControlName";
	public static final String	KEY_LNEControlContactNumber = "LNEControlContactNumber";
	
	public static final String	KEY_ECOName = "ECOName";
	public static final String	KEY_ECOContactNumber = "ECOContactNumber";
	
	public static final String	KEY_BritishTransportPoliceName = "BritishTransportPoliceName";
	public static final String	KEY_BritishTransportPoliceContactNumber = "BritishTransportPoliceContactNumber";
	
	public static final String	KEY_AssetManagementControlCentreName = "AssetManagementControlCentreName";
	public static final String	KEY_AssetManagementControlCentreContactNumber = "AssetManagementControlCentreContactNumber";
	
	public static final String	KEY_EastMidlandsControlName = "EastMidlandsControlName";
	public static final String	KEY_EastMidlandsControlContactNumber = "EastMidlandsControlContactNumber";

	/**
	 * Returns the value of the attribute named "id" on the parser's current element, or an empty
	 * string if there is none. The loop does not stop at the first match, so if the name repeats,
	 * the last one wins. Off a START_TAG, getAttributeCount returns -1, the loop does not run, and
	 * the result is also an empty string.
	 */
	static String getIdTag(XmlPullParser xpp) {
		String ret = "";
		for (int i=0; i < xpp.getAttributeCount(); i++) {
			if (xpp.getAttributeName(i) != null && xpp.getAttributeName(i).equals(ID_TAG))
			{
				ret = xpp.getAttributeValue(i); 
			}
		}
		return ret;
	}
	
	/**
	 * Parses raw with the given format. On any failure, including a null raw or format or text the
	 * format rejects, it logs and returns the current time, so callers cannot tell an unparseable
	 * value from one that happens to be now. DateFormat.parse reads from the start of the string,
	 * so text after a valid date is ignored rather than rejected.
	 */
	public static Date getParsedDate(String raw, java.text.DateFormat dateFormat) 
	{
		Date date;
		
		try
		{
			date = dateFormat.parse(raw);	    	
		}
		catch (Exception e) 
		{   
			Log.e(TAG,"Cannot parse Date: "+e.toString()); 
			date = new Date();
		}
		
		return date;
	}

	/**
	 * A null date or format, or any other formatting failure, is logged and yields an empty string
	 * instead of an exception.
	 */
	public static String getFormattedDate(Date date, java.text.DateFormat dateFormat) 
	{
		String strDate;
		
		try
		{
			strDate = dateFormat.format(date);
		}
		catch (Exception e) 
		{ 
			Log.e(TAG,"Cannot format Date to String: "+e.toString()); 
			strDate = "";
		}
		
		return strDate;
	}	
	
	/**
	 * Returns the decimal value of rawInt, or 0 when it is null or not a plain integer. The text
	 * is not trimmed, so "42" gives 42 but " 42" or "4.2" give 0, and out-of-range text such as
	 * "3000000000" also gives 0. A genuine "0" therefore looks the same as a failure. The lint
	 * suppression covers the boxed-constructor call in the catch.
	 */
	@SuppressLint("UseValueOf")
	public static Integer getParsedInteger(String rawInt) 
    {
    	Integer iInt;
    	
    	try
    	{
    		iInt = Integer.parseInt(rawInt);	    	
    	}
    	catch (Exception e) 
    	{   
    		Log.e(TAG,"Cannot parse Integer: "+e.toString()); 
    		iInt = new Integer(0);
    	}
    	
    	return iInt;
    }
	
	/**
	 * Trims leading and trailing whitespace, so "  abc \n" becomes "abc". A null input throws
	 * inside the try and comes back as an empty string, the same result as an empty or blank
	 * element.
	 */
	public static String getParseString(String rawString) 
    {
    	String sString;
    	
    	try
    	{
    		sString = rawString.trim();	    	
    	}
    	catch (Exception e) 
    	{   
    		Log.e(TAG,"Cannot parse String: "+e.toString()); 
    		sString = "";
    	}
    	
    	return sString;
    }
	
	/**
	 * Float.parseFloat accepts surrounding whitespace and exponent forms such as "1e3", giving
	 * 1000.0, and "2.5" gives 2.5. A comma decimal such as "2,5", or null, is logged and gives
	 * 0.0. The lint suppression covers the boxed-constructor call in the catch.
	 */
	@SuppressLint("UseValueOf")
	public static Float getParsedFloat(String rawFloat) 
    {
    	Float fFloat;
    	
    	try
    	{
    		fFloat = Float.parseFloat(rawFloat);	    	
    	}
    	catch (Exception e) 
    	{   
    		Log.e(TAG,"Cannot parse Float: "+e.toString()); 
    		fFloat = new Float(0.0f);
    	}
    	
    	return fFloat;
    }
    
    /**
     * Returns true only for text that parses as the integer 1, or that equals "y" in either case
     * after trimming. So "1" and " Y " give true, while "2", "yes", "true" and " 1" give false.
     * Failures in either check are swallowed without logging, so null yields false.
     */
    public static boolean getParsedBoolean(String rawBool) 
    {
    	boolean bBool = false;
    	
    	try
    	{
    		Integer iInt = Integer.parseInt(rawBool);	    	
    		// iInt is unboxed for this comparison, so the test is on the numeric value, not on
    		// object identity.
    		if (iInt == 1) bBool = true;
    	}
    	catch (Exception e) { }
    	
    	// This second check runs even when the first one succeeded; it can only turn the result
    	// on, never off.
    	try
    	{
    		if (rawBool.trim().equalsIgnoreCase("y")) bBool = true;	    	
    	}
    	catch (Exception e) {}
    	
    	return bBool;
    }
}
