package com.quadelix.apps.android.gcbase.database;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.content.ContentValues;
import android.database.Cursor;
import com.quadelix.apps.android.gcbase.object.WeatherCondition;
import java.util.ArrayList;
import com.google.android.gms.maps.model.LatLng;
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;
import com.quadelix.apps.android.gcbase.object.SnowClearanceEquipment;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import java.util.Date;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.ServiceArea;
import android.database.DatabaseUtils;
import com.quadelix.apps.android.gcbase.object.PoleSite;
import com.quadelix.apps.android.gcbase.object.PoleSiteSurveyReport;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import android.annotation.SuppressLint;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.google.gson.Gson;
import com.quadelix.apps.android.gcbase.object.TMReportNotes;
import com.quadelix.apps.android.gcbase.object.TMVisitsOffSiteReport;
import com.quadelix.apps.android.gcbase.object.TMVisitsReport;
import com.quadelix.apps.android.gcbase.object.Contract;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAction;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAdditionalCosts;
import com.quadelix.apps.android.gcbase.object.OpCode;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.TaskBriefingSheetData;
import com.quadelix.apps.android.gcbase.object.UpdateFlag;
import com.quadelix.apps.android.gcbase.survey.object.GCSurvey;
import com.quadelix.apps.android.gcbase.object.Gender;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.Role;
import com.quadelix.apps.android.gcbase.object.PowerWorksReport;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;
import com.quadelix.apps.android.gcbase.object.SMReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMSingleReedBedReport;
import android.graphics.Color;
import com.quadelix.apps.android.gcbase.object.ExtendedMarker;
import com.quadelix.apps.android.gcbase.object.ExtendedShape;
import com.quadelix.apps.android.gcbase.object.LocationReport;

/**
 * Holds the database file name and version used by SQLiteOpenHelper, plus the shared key names
 * used across the database code. Renaming DATABASE_NAME makes the helper open a new, empty file,
 * and the data in the old file is left behind. DATABASE_VERSION must only go up. Raising it makes
 * onUpgrade run on existing installs. Lowering it makes onDowngrade run, and by default that
 * throws. Any change to a key string below changes a stored name, so existing databases need a
 * version bump and a migration.
 */
public class DatabaseHandler extends SQLiteOpenHelper {


	// Database Version
	protected static final int DATABASE_VERSION = 132;

	// Database Name
	public static final String DATABASE_NAME = "CallOutManager.db";


	protected static final String KEY_VALUE_00 = "_value00";
	protected static final String KEY_COSS_OPERATIVE = "_COSS";

	
	/**
	 * SQLite compares column names without regard to case, so no other key in the same table may
	 * be "id" in any case.
	 */
	public static final String KEY_ID = "ID";
	protected static final String KEY_BOTTLE_ID = "bottleID";	
	protected static final String KEY_GROUP_ID = "_groupID";
	protected static final String KEY_NAME = "name";
	protected static final String KEY_IMAGE_ID = "_imageID";
	protected static final String KEY_IMAGE_URL = "_imageURL";
	protected static final String KEY_TITLE = "title";
	protected static final String KEY_SNIPPET = "snippet";
	protected static final String KEY_LAT = "lat";
	protected static final String KEY_LONG = "long";
	protected static final String KEY_PARENT_ID = "parentID";
	protected static final String KEY_ORPHAN = "orphan";
	/**
	 * This has the same value as KEY_CALLOUT_SITE_ID. The two cannot both be separate columns of
	 * one table.
	 */
	protected static final String KEY_SITE_ID = "_siteID";
	protected static final String KEY_LAST_VISIT_DATE = "_lastVisitDate";
	protected static final String KEY_LAST_AUDIT_DATE = "_lastAuditDate";
	protected static final String KEY_LAST_AUDIT_RATE = "_lastAuditRate";
	protected static final String KEY_ORDER_VALUE = "_orderValue";
	protected static final String KEY_FLOATING_SITE = "_floatingSite";
	protected static final String KEY_SITE_CONTRACT_MANAGER_NAME = "_siteContractsManager";
	
	protected static final String KEY_OPERATIVE_ID = "_operativeID";
	protected static final String KEY_ELR = "_ELR";
	protected static final String KEY_CONTRACT_ID = "contractID";
	protected static final String KEY_CONTRACT_NAME = "_contractName";
	protected static final String KEY_FIRST_NAME = "_firstName";
	protected static final String KEY_LAST_NAME = "_lastName";
	protected static final String KEY_GENDER = "_gender";
	protected static final String KEY_ACTIVE = "_active";
	protected static final String KEY_DOB = "_dob";
	protected static final String KEY_TOKEN = "_token";
	protected static final String KEY_SITE_DISTANCE = "_siteDistance";
	protected static final String KEY_SPECIAL_DETAILS = "_special";
	protected static final String KEY_ROLE = "_role";
	protected static final String KEY_CALLOUT_TYPE = "_callOutType";
	protected static final String KEY_CALLOUT_SUB_TYPE = "_callOutSubType";
	protected static final String KEY_CALLOUT_DESCRIPTION = "_callOutDescription";
	protected static final String KEY_CONTRACT_MANAGER_ID = "_contractManagerID";
	protected static final String KEY_MOBILE = "_mobile";
	/**
	 * This has the same value as KEY_SNOW_CLEARANCE_EQUIPMENT_HOURS, so both constants name the
	 * same field.
	 */
	protected static final String KEY_HOURS = "_hours";
	protected static final String KEY_CLEANED_DISTRIBUTION_TROUGH = "_cleanedDistributionTrough";
	protected static final String KEY_CLEANED_LEVEL_CONTROLLED_PIPEWORK = "_cleanedLevelControlPipework";
	protected static final String KEY_RODDED_DISTRIBURION_PIPEWORK = "_roddedDistributionPipework";
	protected static final String KEY_RODDED_COLLECTION_PIPEWORK = "_roddedCollectionPipework";
	protected static final String KEY_REMOVED_BROKEN_WEEDS = "_removedBrokenWeeds";
	protected static final String KEY_DISPOSED_WEEDS_OFFSITE = "_disposedWeedsOffSite";
	protected static final String KEY_CHECKED_SLUDGE_BUILDUP = "_checkedSludgeBuildUp";
	protected static final String KEY_OTHER_ISSUES = "_otherIssues";
	protected static final String KEY_BED_NUMBER = "_bedNumber";
	protected static final String KEY_SURVEY = "survey";	
	public static final String KEY_EXTRA_NOTES = "siteNotes";
	
	public static final String KEY_SITE_MANAGER_NAME = "siteManagerName";
	public static final String KEY_SITE_MANAGER_COMMENTS = "siteManagerComments";
	protected static final String KEY_NUMBER_OF_BEDS = "noOfBeds";
	public static final String KEY_REED_BEDS_REPORTED = "reedBedsReported";
	
	
	protected static final String KEY_INDEX = "_index";
	protected static final String KEY_NOTES = "_notes";
	protected static final String KEY_PHOTOS = "photos";
	
	/**
	 * This has the same value as KEY_NOTES and KEY_QC_REPORT_NOTES, so all three are one name.
	 * SQLite rejects a CREATE TABLE that lists the same column name twice, so only one of them can
	 * appear in any single table.
	 */
	protected static final String KEY_PHOTO_NOTES = "_notes";
	protected static final String KEY_PHOTO_FILENAME = "_fileName";
	/**
	 * This equals KEY_BEFORE_PHOTOS, and the next line equals KEY_AFTER_PHOTOS. Either constant
	 * reads and writes the same stored field, and changing one value without the other splits them
	 * apart.
	 */
	protected static final String KEY_PHOTOS_BEFORE = "beforePhotos";
	protected static final String KEY_PHOTOS_AFTER = "afterPhotos";
	protected static final String KEY_COMMENTS = "_comments";
	
	/**
	 * The photo coordinate keys carry a leading underscore, while KEY_LAT and KEY_LONG do not. The
	 * two pairs name different fields.
	 */
	protected static final String KEY_PHOTO_LAT = "_lat";
	protected static final String KEY_PHOTO_LONG = "_long";
	protected static final String KEY_PHOTO_GPS_TIME_TAKEN = "_gpsTime";
	protected static final String KEY_PHOTO_METADATA_SENT_TO_SERVER = "_metadataSentToServer";
	protected static final String KEY_PHOTO_SENT_TO_SERVER = "_sentToServer";
	
	protected static final String KEY_PHOTO_REED_BED_NUMBER = "_reedBedNumber";
	
		
	/**
	 * The values run "Notif_01" to "Notif_10", zero-padded to two digits. Slot 3 is "Notif_03".
	 */
	protected static final String KEY_NOTIFICATION_01 = "Notif_01";
	protected static final String KEY_NOTIFICATION_02 = "Notif_02";
	protected static final String KEY_NOTIFICATION_03 = "Notif_03";
	protected static final String KEY_NOTIFICATION_04 = "Notif_04";
	protected static final String KEY_NOTIFICATION_05 = "Notif_05";
	protected static final String KEY_NOTIFICATION_06 = "Notif_06";
	protected static final String KEY_NOTIFICATION_07 = "Notif_07";
	protected static final String KEY_NOTIFICATION_08 = "Notif_08";
	protected static final String KEY_NOTIFICATION_09 = "Notif_09";
	protected static final String KEY_NOTIFICATION_10 = "Notif_10";
	
	public static final String KEY_CONTRACT_MANAGER_NAME = "cmName";
	public static final String KEY_CONTRACT_MANAGER_MOBILE = "cmMobile";
	public static final String KEY_CONTRACT_MANAGER_EMAIL = "cmEmail";
	
	public static final String KEY_KEY_ACCOUNT_MANAGER_NAME = "kamName";
	public static final String KEY_KEY_ACCOUNT_MANAGER_MOBILE = "kamMobile";
	public static final String KEY_KEY_ACCOUNT_MANAGER_EMAIL = "kamEmail";
	
	protected static final String KEY_GCContractSupervisorName = "GCContractSupervisorName";
	protected static final String KEY_GCContractSupervisorContactNumber = "GCContractSupervisorContactNumber";
	
	protected static final String KEY_GCContractManagerName = "GCContractManagerName";
	protected static final String KEY_GCContractManagerContactNumber = "GCContractManagerContactNumber";
	
	protected static final String KEY_GCRailAssuranceManagerName = "GCRailAssuranceManagerName";
	protected static final String KEY_GCRailAssuranceManagerContactNumber = "GCRailAssuranceManagerContactNumber";
	
	protected static final String KEY_GCSupervisorName = "GCSupervisorName";
	protected static final String KEY_GCSupervisorContactNumber = "GCSupervisorContactNumber";
	
	protected static final String KEY_EnvironmentAgencyName = "EnvironmentAgencyName";
	protected static final String KEY_EnvironmentAgencyContactNumber = "EnvironmentAgencyContactNumber";
	
	protected static final String KEY_BritishTransportPoliceName = "BritishTransportPoliceName";
	protected static final String KEY_BritishTransportPoliceContactNumber = "BritishTransportPoliceContactNumber";
	
	protected static final String KEY_AssetManagementControlCentreName = "AssetManagementControlCentreName";
	protected static final String KEY_AssetManagementControlCentreContactNumber = "AssetManagementControlCentreContactNumber";
	
	protected static final String KEY_EastMidlandsControlName = "EastMidlandsControlName";
	protected static final String KEY_EastMidlandsControlContactNumber = "EastMidlandsControlContactNumber";
	
	protected static final String KEY_LNEControlName = "LNEControlName";
	protected static final String KEY_LNEControlContactNumber = "LNEControlContactNumber";
	
	protected static final String KEY_ECOName = "ECOName";
	protected static final String KEY_ECOContactNumber = "ECOContactNumber";
	
	protected static final String KEY_SignalBoxName = "SignalBoxName";
	protected static final String KEY_SignalBoxContactNumber  = "SignalBoxContactNumber";
	
	protected static final String KEY_CALLOUT_OPERATIVES_LIST = "_operativesList";
	protected static final String KEY_CALLOUT_NEW_OPERATIVES_LIST = "_newOperativesList";
	
	
	protected static final String KEY_REMOVED_WEEDS = "_removedWeeds";
	public static final String KEY_ASSESMENT = "assesment";
	public static final String KEY_ASSESMENT_DETAILS = "assesmentDetails";
	public static final String KEY_GREEN_BAGS = "greenBags";
	public static final String KEY_BLACK_BAGS = "blackBags";
	public static final String KEY_BEFORE_PHOTOS = "beforePhotos";
	public static final String KEY_AFTER_PHOTOS = "afterPhotos";
	public static final String KEY_CLIENT_INSTRUCTIONS = "clientInstructions";
	public static final String KEY_COMPLETED = "completed";
	/**
	 * This equals KEY_REEDBED_RECOMMENDATIONS, so both refer to the same name wherever they
	 * appear.
	 */
	protected static final String KEY_REPORT_RECOMMENDATIONS = "recommendations";
	protected static final String KEY_REPORT_COMMENTS = "comments";
	
		
	public static final String KEY_JOB_DESCRIPTION = "jobDescription";
	protected static final String KEY_SHAPE_TYPE = "shapeType";
	protected static final String KEY_COLOUR = "colour";
	protected static final String KEY_TYPE = "type";
	protected static final String KEY_SITE_SURVEY_DONE = "_surveyDone";
	protected static final String KEY_BEDS_DONE = "bedsDone";
	protected static final String KEY_START_TIME = "_startTime";
	protected static final String KEY_END_TIME = "_endTime";
	public static final String KEY_IS_EXTRA_WORK = "isExtraWork";
	/**
	 * KEY_IS_EXTRA_WORK and this key differ only by the leading underscore, so they are two
	 * distinct stored names. Picking the wrong one reads a different field.
	 */
	protected static final String KEY_IS_EXTRA_WORK_ID = "_isExtraWork";
	public static final String KEY_EXTRA_WORKS_ACCEPTED =  "extraWorksAccepted";
	public static final String KEY_ETA = "eta";
	public static final String KEY_PLANNED_DATE = "plannedDate";
	public static final String KEY_REQUIRED_DATE = "requiredDate";
	public static final String KEY_RequiredCompletionDate = "RequiredCompletionDate";
	public static final String KEY_READY_TO_SEND = "readyToSend";
	public static final String KEY_OPERATIONS_NOTES = "operationsNotes";
	
	
	/**
	 * The eighteen values run "PEST01" to "PEST18" with two-digit zero padding. For example, pest
	 * 7 is "PEST07", not "PEST7". Code that builds these keys from a number must pad to two digits
	 * and stay within 1 to 18.
	 */
	public static final String KEY_PEST_01 = "PEST01";
	public static final String KEY_PEST_02 = "PEST02";
	public static final String KEY_PEST_03 = "PEST03";
	public static final String KEY_PEST_04 = "PEST04";
	public static final String KEY_PEST_05 = "PEST05";
	public static final String KEY_PEST_06 = "PEST06";
	public static final String KEY_PEST_07 = "PEST07";
	public static final String KEY_PEST_08 = "PEST08";
	public static final String KEY_PEST_09 = "PEST09";
	public static final String KEY_PEST_10 = "PEST10";
	public static final String KEY_PEST_11 = "PEST11";
	public static final String KEY_PEST_12 = "PEST12";
	public static final String KEY_PEST_13 = "PEST13";
	public static final String KEY_PEST_14 = "PEST14";
	public static final String KEY_PEST_15 = "PEST15";
	public static final String KEY_PEST_16 = "PEST16";
	public static final String KEY_PEST_17 = "PEST17";
	public static final String KEY_PEST_18 = "PEST18";
	
	public static final String KEY_REED_BEDS = "reedBeds";

	
	public static final String KEY_ACCIDENTS = "accidents";
	public static final String KEY_ACCIDENTS_DETAILS = "accidentsDetails";	

	
	protected static final String KEY_REPORT = "report";
	protected static final String KEY_REEDBED_RECOMMENDATIONS = "recommendations";
	
	
	protected static final String KEY_QC_ITEM_ID = "_itemID";
	protected static final String KEY_QC_ITEM_NAME = "_name";
	
	/**
	 * This is the same "_notes" value used by KEY_NOTES and KEY_PHOTO_NOTES.
	 */
	protected static final String KEY_QC_REPORT_NOTES = "_notes";
	protected static final String KEY_QC_REPORT_EMAIL_SENT = "_emailSent";
	protected static final String KEY_QC_REPORT_SYSTEM_TIME = "_system_time";
	protected static final String KEY_QC_SCORE = "_score";
	
		
	protected static final String KEY_CALLOUT_ID = "_callOutID";
	protected static final String KEY_CALLOUT_ACTION = "_action";
	protected static final String KEY_CALLOUT_STATUS = "_callOutStatus";
	protected static final String KEY_CALLOUT_GENERATED_DATE = "_callOutGeneratedDate";
	protected static final String KEY_CALLOUT_GENERATED_TIME = "_callOutGeneratedTime";
	protected static final String KEY_DIRECTION = "_direction";
	/**
	 * This repeats the value of KEY_SITE_ID. KEY_CALLOUT_SITE_CONTRACT_ID is "_contractID", which
	 * is not the same as KEY_CONTRACT_ID ("contractID").
	 */
	protected static final String KEY_CALLOUT_SITE_ID = "_siteID";
	protected static final String KEY_CALLOUT_SITE_NAME = "_siteName";
	protected static final String KEY_CALLOUT_SITE_LAT = "_siteLat";
	protected static final String KEY_CALLOUT_SITE_LONG = "_siteLong";
	protected static final String KEY_CALLOUT_ACTION_REPORTED = "_actionReported";
	protected static final String KEY_CALLOUT_ACTION_ETA = "_callOutActionETA";
	protected static final String KEY_CALLOUT_CLIENT_ID = "_clientID";
	protected static final String KEY_CALLOUT_CLIENT_NAME = "_clientName";
	protected static final String KEY_CALLOUT_NO_ACCESS_TO_SITE = "_noAccessToSite";
	protected static final String KEY_CALLOUT_NO_ONE_TO_SIGN = "_noOneToSign";
	protected static final String KEY_CALLOUT_SITE_ADDRESS_LINE_1 = "_addressLine1";
	protected static final String KEY_CALLOUT_SITE_ADDRESS_LINE_2 = "_addressLine2";
	protected static final String KEY_CALLOUT_SITE_ADDRESS_LINE_3 = "_addressLine3";
	protected static final String KEY_CALLOUT_SITE_ADDRESS_LINE_4 = "_addressLine4";
	protected static final String KEY_CALLOUT_SITE_ADDRESS_LINE_5 = "_addressLine5";
	protected static final String KEY_CALLOUT_SITE_ADDRESS_POSTCODE = "_postcode";
	protected static final String KEY_CALLOUT_SITE_CONTRACT_ID = "_contractID";
	protected static final String KEY_CALLOUT_START_LAT = "_start_lat";
	protected static final String KEY_CALLOUT_START_LONG = "_start_long";
	protected static final String KEY_CALLOUT_START_SYSTEM_TIME = "_start_system_time";
	protected static final String KEY_CALLOUT_START_GPS_TIME = "_start_gps_time";
	protected static final String KEY_CALLOUT_END_LAT = "_end_lat";
	protected static final String KEY_CALLOUT_END_LONG = "_end_long";
	protected static final String KEY_CALLOUT_END_SYSTEM_TIME = "_end_system_time";
	protected static final String KEY_CALLOUT_END_GPS_TIME = "_end_gps_time";
	protected static final String KEY_CALLOUT_SIGNATURE_FILENAME = "_signatureFilename";
	protected static final String KEY_CALLOUT_SIGNED = "_signed";
	protected static final String KEY_CALLOUT_DANGER_SIGN = "_dangerSign";
	protected static final String KEY_CALLOUT_IN_PROGRESS_SENT_TO_SERVER = "_inProgressSentToServer";	
	/**
	 * This has the same value as KEY_PHOTO_SENT_TO_SERVER. KEY_SENT_TO_SERVER differs from both
	 * only by the leading underscore, so it is a separate name.
	 */
	protected static final String KEY_CALLOUT_SENT_TO_SERVER = "_sentToServer";
	protected static final String KEY_CALLOUT_SNOW_REPORTED_ON_SITE = "_snowReportedOnSite";
	protected static final String KEY_CALLOUT_SNOW_OVER_5CM = "_snowOnSiteOver5cm";
	protected static final String KEY_CALLOUT_SNOW_CLEARED_SATISFACTORY = "_snowClearedSatisfactory";
	protected static final String KEY_CALLOUT_INFESTATION_RATE = "_infestationRate";
	protected static final String KEY_CALLOUT_DOUBLE_SALT_REQUIRED = "_doubleSaltRequired";
	protected static final String KEY_CALLOUT_REPORTED_BAGS_OF_SALT = "_reportedBagsOfSalt";
	protected static final String KEY_CALLOUT_SUGGESTED_BAGS_OF_SALT = "_suggestedBagsOfSalt";
	/**
	 * The stored name starts with two underscores. Always refer to it through this constant,
	 * because a retyped name with one underscore will not match.
	 */
	protected static final String KEY_CALLOUT_TEMP_ON_SITE = "__tempOnSite";	
	protected static final String KEY_CALLOUT_OPERATIVES_NOTES = "_operativesNotes";
	protected static final String KEY_CALLOUT_SITE_COMMENTS = "_siteComments";
	
	/**
	 * This differs from the public KEY_SITE_MANAGER_NAME only by the leading underscore. The two
	 * are different stored names.
	 */
	protected static final String KEY_CALLOUT_SITE_MANAGER_NAME = "_siteManagerName";
	protected static final String KEY_CALLOUT_SITE_SNOW_CLEARANCE_TEAM_NAME = "_siteSnowClearanceTeamName";
	protected static final String KEY_CALLOUT_SITE_SNOW_CLEARANCE_TEAM_EMAIL = "_siteSnowClearanceTeamEmail";
	protected static final String KEY_CALLOUT_SITE_SNOW_CLEARANCE_TEAM_CONTACT_DETAILS = "_siteSnowClearanceTeamContactDetails";
	protected static final String KEY_CALLOUT_SITE_SNOW_CLEARANCE_TEAM_NOTES = "_siteSnowClearanceTeamNotes";
	protected static final String KEY_CALLOUT_SITE_CODE = "_siteCode";
	protected static final String KEY_CALLOUT_SNOW_CLEARED = "_snowCleared";
	protected static final String KEY_CALLOUT_SITE_PROACTIVE_FOR_SNOW_CLEARANCE = "_proActiveSnowClearanceSite";
	
	protected static final String KEY_PARENT_TYPE = "parentType";
	protected static final String KEY_SENT_TO_SERVER = "sentToServer";
	
	/**
	 * This has the same value as KEY_SELECTED, so both constants name one field.
	 */
	protected static final String KEY_SERVICE_AREA_SELECTED = "_selected";
	protected static final String KEY_SERVICE_AREA_ID = "_serviceAreaID";
	protected static final String KEY_SERVICE_AREA_NAME = "_serviceAreaName";
	
	protected static final String KEY_SELECTED = "_selected";
	
	protected static final String KEY_UPDATE_FLAG = "_updateFlag";
	
	/**
	 * The public keys can be used from any class. The protected ones are visible only in this
	 * package and in subclasses, so moving a caller outside the package needs the public form.
	 */
	protected static final String JSON_STRING = "jsonString";
	
	protected static final String KEY_MILAGE_START = "_milageStart";
	protected static final String KEY_MILAGE_END = "_milageEnd";
	
	
	
	protected static final String KEY_SIGNATURE_OVER18 = "signature_over18";
	protected static final String KEY_SIGNATURE_NAME = "signature_name";	
	
	
	protected static final String KEY_AMMOUNT_USED = "ammount_used";
	protected static final String KEY_DETAILS1 = "_details1";
	protected static final String KEY_DETAILS2 = "_details2";
	protected static final String KEY_DETAILS3 = "_details3";
	protected static final String KEY_CONDUCTIVITY_TESTING = "_conductivityTesting";
	protected static final String KEY_EVEN_DISTRIBUTION = "_evenDistribution";
	protected static final String KEY_DRAINABILITY = "_drainability";
	protected static final String KEY_INLET_SLUDGE = "_inletSludge";
	protected static final String KEY_MIDDLE_SLUDGE = "_middleSludge";
	protected static final String KEY_OUTLET_SLUDGE = "_outletSludge";
	protected static final String KEY_PIPEWORK_ISSUES = "_pipeworkIssues";
	public static final String KEY_TYPE_OF_WORKS = "typeOfWorks";
	
	
	protected static final String KEY_SNOW_CLEARANCE_EQUIPMENT_ID = "_snowClearanceEquipmentId";
	protected static final String KEY_SNOW_CLEARANCE_EQUIPMENT_NAME = "_snowClearanceEquipmentName";
	protected static final String KEY_SNOW_CLEARANCE_EQUIPMENT_QUANTITY = "_quantity";
	protected static final String KEY_SNOW_CLEARANCE_EQUIPMENT_HOURS = "_hours";
	
	protected static final String KEY_REED_BED_TYPE = "_reedBedType";
	/**
	 * The stored name is the string value, not the wording of the constant. Cursor lookups must
	 * use the constant rather than a name rebuilt from it.
	 */
	protected static final String KEY_CLEARED_FOOTPATH_OF_WEEDS = "_clearFootpathOfReeds";
	
	
	public static final String KEY_LOCATION_OF_SITE = "pestLocationOfSite";
	public static final String KEY_GROUND_CONDITIONS = "pestGroundConditions";
	public static final String KEY_METHOD_OF_APPLICATION = "pestMethodOfApplication";
	public static final String KEY_PESTICIDE_REPORT_REQUIRED = "pesticideReportRequired";
	public static final String KEY_PEST_VOLUME = "PestVolume";
	
	protected static final String KEY_BOTTLE_SIZE = "bottle_size";
	protected static final String KEY_BARCODE_CODE = "barcode_code";
	protected static final String KEY_BARCODE_TYPE = "barcode_type";
	
	protected static final String KEY_BED_DONE = "_bedDone";
	protected static final String KEY_BED_NOT_DONE_REASON = "_bedNotDoneReason";
	protected static final String KEY_BED_VISUAL_SCORE = "_bedVisualScore";
	public static final String KEY_DID_NOT_SPRAY_REASON = "didNotSprayReason";
	
	
	/**
	 * Only the keys from KEY_QUALIFICATION_05 onward follow the "QualNN" pattern. The first four
	 * use their own strings, so building a key as "Qual" plus a number finds nothing for 01 to 04.
	 */
	public static final String KEY_QUALIFICATION_01 = "NPCTPAI6";
	public static final String KEY_QUALIFICATION_02 = "UKPIA";
	public static final String KEY_QUALIFICATION_03 = "ChainsawOps";
	public static final String KEY_QUALIFICATION_04 = "CityGuilds";
	public static final String KEY_QUALIFICATION_05 = "Qual05";
	public static final String KEY_QUALIFICATION_06 = "Qual06";
	public static final String KEY_QUALIFICATION_07 = "Qual07";
	public static final String KEY_QUALIFICATION_08 = "Qual08";
	public static final String KEY_QUALIFICATION_09 = "Qual09";
	public static final String KEY_QUALIFICATION_10 = "Qual10";
	public static final String KEY_QUALIFICATION_11 = "Qual11";
	public static final String KEY_QUALIFICATION_12 = "Qual12";
	public static final String KEY_QUALIFICATION_13 = "Qual13";
	public static final String KEY_QUALIFICATION_14 = "Qual14";
	public static final String KEY_QUALIFICATION_15 = "Qual15";	
	
	
	
	
	public static final String KEY_TOTAL_SQM = "sqm";
	
	
	public static final String KEY_SITE_INSTRUCTIONS = "siteInstructions";
	public static final String KEY_PROMPT_SITE_INSTRUCTIONS = "promptSiteInstructions";
	
	
	public static final String KEY_ExtraNotesRequired = "ExtraNotesRequired";
	public static final String KEY_PermitRequired = "PermitRequired";
	public static final String KEY_SITE_UNMANNED = "siteUnManned";
	

    public static final String TAG = "DatabaseHandler";
    /**
     * Protected, so subclasses share this one instance with getInstance.
     */
    protected static DatabaseHandler mInstance = null;
	
	// Weather Conditions Table Columns names
	protected static final String KEY_WEATHER_CONDITION_ID = "_weatherConditionId";
	protected static final String KEY_WEATHER_CONDITION_NAME = "_weatherConditionName";
	protected static final String KEY_WEATHER_CONDITION_SELECTED = "_selected";
	
	// Table Names
	protected static final String TABLE_WEATHER_CONDITIONS = "WeatherConditions";
	/**
	 * These string values are the table and column names inside existing databases. Changing one
	 * here renames nothing on disk, so queries would miss the old table or column unless the
	 * version is raised and the schema migrated.
	 */
	protected static final String TABLE_PHOTOS = "Photos";
	
	// Snow Equipment Table
	protected static final String TABLE_SNOW_CLEARANCE_EQUIPMENT = "SnowClearanceEquipment";
	
	// Extra Works Table Name
	public static final String TABLE_EXTRA_WORKS = "SM_ExtraWorks_visits";

    // Extra Works Photos Table Name
    protected static final String TABLE_EXTRA_WORKS_PHOTOS = "ExtraWorksPhotos";

    protected static final String TABLE_EXTRA_WORKS_ACTION = "ExtraWorks_action";
	
	protected static final String TABLE_EXTRA_WORKS_VISITS_REPORTS = "SM_ExtraWorks_Reports";
	
	// Extra Works Table Order Column Names   
	public static final String KEY_VISIT_ID = "_visitID";
	public static final String KEY_WORK_ID = "workID";
	protected static final String KEY_VISIT_REPORT_ID = "_visitReportID";
	
	// Extra Works Visits Order Column Names
	public static final String KEY_WORK_ORDER_NUMBER = "workOrderNumber";
	/**
	 * The stored column names carry a "pest" prefix that these constant names drop.
	 */
	public static final String KEY_WIND_SPEED = "pestWindSpeed";
	public static final String KEY_WATER_VOLUME = "pestWaterVolume";
	public static final String KEY_VALUE_TO_TEAM = "valueToTeam";
	public static final String KEY_VISIT_DATE = "visitDate";
	public static final String KEY_VISIT_NUMBER = "visitNumber";      
	
	// Extra Works Visits Table Name
	protected static final String TABLE_SM_VISITS = "SM_visits";
	
	// SM Extra Works Operations Table Name
	protected static final String TABLE_SM_EXTRA_WORKS_OPERATIONS = "SM_ExtraWorks_Operations";
	
	// Smart Water Order Column Names
	protected static final String KEY_VISIT_STATUS = "_status";
	
	// Smart Water/.. Visits Table Name
	protected static final String TABLE_SMART_WATER_VISITS = "SmartWater_visits";
	/**
	 * The Smart Water and Power Works visits and their reports each use separate tables.
	 */
	protected static final String TABLE_POWER_WORKS_VISITS = "PowerWorks_visits";
	
	// Smart Water/.. Visit Reports Table Name
	protected static final String TABLE_SMART_WATER_VISITS_REPORTS = "SmartWater_visit_reports";
	protected static final String TABLE_POWER_WORKS_VISITS_REPORTS = "PowerWorks_visit_reports";

	protected static final String TABLE_SITE_QC_REPORTS = "QuickChecksReports";
	protected static final String TABLE_QUICK_CHECK_ITEMS = "QuickChecks";

	protected static final String TABLE_SM_REED_BED_VISITS_REPORTS = "SM_reed_bed_visits_reports";
	protected static final String TABLE_SM_SINGLE_REED_BED_VISITS_REPORTS = "SM_single_reed_beds_reports";
	
	protected static final String TABLE_SITES_SERVICE_AREAS =  "SiteServiceAreas";
	
	public static final String TAG_KEY_WIPN = "WIPN";
	public static final String TAG_KEY_WIP_Accepted = "WIP_Accepted";
	
	public static final String TAG_KEY_SubCostID = "SubCostID";
	public static final String TAG_KEY_TenderDescription = "TenderDescription";

    protected static final String TABLE_TM_VISITS_REPORTS = "TM_visits_reports";
    protected static final String TABLE_TBS_REPORTS = "TBSReports";
	
    protected static final String TABLE_TM_VISITS_NOTES = "TMVisitNotes";

    protected static final String TABLE_TM_VISITS_OFF_SITE_REPORTS = "TM_visits_off_site_reports";

	protected static final String TABLE_SURVEYS = "Surveys";

    protected static final String TABLE_SMART_BOTTLES = "SmartWater_bottles";

    protected static final String TABLE_CALLOUTS = "CallOuts";
    protected static final String TABLE_CALLOUT_REPORTS = "CallOutReports";
    protected static final String TABLE_OPERATIVES = "Operatives";
    protected static final String TABLE_LOCATION_REPORTS = "location_reports";

    protected static final String TABLE_SM_VISITS_REPORTS = "SM_visits_reports";

    protected static final String TABLE_SITES = "Sites";
    protected static final String TABLE_SERVICE_AREAS = "ServiceAreas";

    protected static final String KEY_WATER_LEVEL = "_waterLevel";
    protected static final String KEY_WATER_ON_TOP = "_waterOnTop";
    protected static final String KEY_WEED_GROWTH = "_weedGrowth";
    protected static final String KEY_VISIBLE_OVERFLOW = "_visibleOverflow";

    protected static final String TABLE_SM_VISIT_REPORT_OPERATIONS = "SM_VR_Operations";

    protected static final String KEY_VALUE_01 = "_value01";
    protected static final String KEY_VALUE_02 = "_value02";
    protected static final String KEY_VALUE_03 = "_value03";
    protected static final String KEY_VALUE_04 = "_value04";
    protected static final String KEY_VALUE_05 = "_value05";
    protected static final String KEY_VALUE_06 = "_value06";
    protected static final String KEY_VALUE_07 = "_value07";
    protected static final String KEY_VALUE_08 = "_value08";
    protected static final String KEY_VALUE_09 = "_value09";

    protected static final String TABLE_SM_OPERATIONS = "SM_Operations";
    protected static final String TABLE_SM_VISIT_REPORT_OPERATIVES = "SM_VR_Operatives";

    protected static final String KEY_VERIFIED = "verified";

    protected static final String TABLE_POLES_SITES = "Poles_sites";
    protected static final String TABLE_POLES_SITES_REPORTS = "Poles_sites_reports";

    protected static final String TABLE_CONTRACTS = "Contracts";
    protected static final String TABLE_SHAPES = "Shapes";

    protected static final String TABLE_MARKERS = "Markers";

    protected static final String TABLE_OP_CODES = "OpCodes";

    protected static final String TABLE_SM_NO_ACCESS_OPTIONS = "SM_NoAccessOptions";
    protected static final String TABLE_SM_VISIT_REPORT_NO_ACCESS_OPTIONS = "SM_VR_NoAccessOptions";

    protected static final String TABLE_EXTRA_WORKS_ADDITIONAL_COSTS = "ExtraWorks_costs";

    // Shared instance, created once with the application context
    public static DatabaseHandler getInstance(Context ctx) {
		// Only the first caller's context is used; later calls return the same instance whatever
		// context they pass.
		if (mInstance == null) {
			// Holding the application context rather than the caller's keeps this static field
			// from pinning an Activity after it is destroyed.
			mInstance = new DatabaseHandler(ctx.getApplicationContext());
		}
		return mInstance;
	}

	public DatabaseHandler(Context context) {
		// The file name selects the on-device database, so changing it opens a new empty database
		// instead of the existing one. SQLiteOpenHelper requires a version of at least 1. Raising
		// it makes the helper call onUpgrade on the next open. Setting it below the installed
		// version makes it call onDowngrade, which throws by default.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	

	/**
	 * Opens the app's local SQLite database through SQLiteOpenHelper and defines the schema of every
	 * table kept on the device. Tables refer to each other only by matching values such as _callOutID,
	 * _siteID or _visitID. No foreign keys or indexes are declared, so deleting a parent row leaves
	 * its child rows in place. Lookups on those columns read the whole table.
	 */

    /**
     * SQLiteOpenHelper calls this once, inside a transaction it opens itself, when the database
     * file has no schema version yet. After a normal return the helper records the version and
     * does not call onCreate again for that file. Nearly every failure below is caught and only
     * printed, so onCreate still returns normally. A table whose CREATE failed is then simply
     * absent, and nothing here will retry it. An exception that does escape rolls back the whole
     * transaction, leaves the version unset, and makes the next open run onCreate again from the
     * start.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created in its own try block so a failure does not stop the others.
        {
            // IF NOT EXISTS checks the table name only. When a table of that name already exists,
            // the statement does nothing, whatever columns the table has. Editing a column list
            // here therefore changes fresh databases only. An existing database keeps its old
            // layout until an ALTER TABLE adds the column.
            try {
                // Every fragment but the last ends with ", " and the last has no comma before ")".
                // When appending a column, add the comma to the fragment that used to be last.
                // Without it execSQL raises a syntax error, which is caught below, and the table
                // is never created on fresh installs. No primary key is declared, so nothing stops
                // two rows with the same _siteID. Declared types set only SQLite affinity. An
                // INTEGER or REAL column still stores text that does not look numeric, and a REAL
                // column turns a whole number such as 5 into 5.0.
                String CREATE_SITES_TABLE = "CREATE TABLE IF NOT EXISTS Sites ( " +
                        "_siteID TEXT, " +
                        "_clientID INTEGER, " +
                        "_clientName TEXT, " +
                        "_contractID INTEGER, " +
                        "_siteName TEXT, " +
                        "_siteCode INTEGER, " +
                        "_siteLat REAL, " +
                        "_siteLong REAL, " +
                        "_siteComments TEXT, " +
                        "_addressLine1 TEXT, " +
                        "_addressLine2 TEXT, " +
                        "_addressLine3 TEXT, " +
                        "_addressLine4 TEXT, " +
                        "_addressLine5 TEXT, " +
                        "_postcode TEXT, " +
                        "_proActiveSnowClearanceSite INTEGER, " +
                        "_siteSnowClearanceTeamName INTEGER, " +
                        "_siteSnowClearanceTeamContactDetails TEXT, " +
                        "_siteSnowClearanceTeamNotes INTEGER, " +
                        "_siteSnowClearanceTeamEmail REAL, " +
                        "_siteDistance INTEGER, " +
                        "_contractManagerID TEXT, " +
                        "_token TEXT, " +
                        "_lastAuditDate TEXT, " +
                        "_lastAuditRate TEXT, " +
                        "_lastVisitDate TEXT, " +
                        "_siteContractsManager TEXT " +
                        ")";
                // execSQL runs exactly one statement and returns no result. An SQL error surfaces
                // as android.database.SQLException.
                db.execSQL(CREATE_SITES_TABLE);
            } catch (Exception e) {
                // The stack trace goes to standard error (logcat on Android) and is not rethrown,
                // so the caller cannot tell that this table is missing.
                e.printStackTrace();
            }

            try {
                // The site columns here (names, coordinates, address lines, postcode) are separate
                // copies held in each call-out row. Changing a Sites row does not change them.
                String CREATE_CALLOUTS_TABLE = "CREATE TABLE IF NOT EXISTS CallOuts ( " +
                        "_callOutID TEXT, " +
                        "_callOutStatus INTEGER, " +
                        "_callOutType INTEGER, " +
                        "_callOutSubType INTEGER, " +
                        "_clientID INTEGER, " +
                        "_clientName TEXT, " +
                        "_siteID TEXT, " +
                        "_siteName TEXT, " +
                        "_siteCode INTEGER, " +
                        "_siteLat REAL, " +
                        "_siteLong REAL, " +
                        "_siteComments TEXT, " +
                        "_addressLine1 TEXT, " +
                        "_addressLine2 TEXT, " +
                        "_addressLine3 TEXT, " +
                        "_addressLine4 TEXT, " +
                        "_addressLine5 TEXT, " +
                        "_postcode TEXT, " +
                        "_proActiveSnowClearanceSite INTEGER, " +
                        "_siteSnowClearanceTeamName INTEGER, " +
                        "_siteSnowClearanceTeamContactDetails INTEGER, " +
                        "_siteSnowClearanceTeamNotes INTEGER, " +
                        "_siteSnowClearanceTeamEmail INTEGER, " +
                        "_suggestedBagsOfSalt INTEGER, " +
                        "_doubleSaltRequired INTEGER, " +
                        "_callOutDescription TEXT, " +
                        "_callOutGeneratedDate TEXT, " +
                        "_callOutGeneratedTime TEXT, " +
                        "_snowReportedOnSite INTEGER, " +
                        "_token TEXT, " +
                        "_orderValue INTEGER, " +
                        "_floatingSite INTEGER " +
                        ")";
                db.execSQL(CREATE_CALLOUTS_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // No key here either, so nothing stops two report rows from carrying the same
                // _callOutID. Code that reads one report per call-out depends on the writer
                // keeping it to one.
                String CREATE_CALLOUT_REPORTS_TABLE = "CREATE TABLE IF NOT EXISTS CallOutReports ( " +
                        "_callOutID TEXT, " +
                        "_callOutStatus INTEGER, " +
                        "__tempOnSite INTEGER, " +
                        "_reportedBagsOfSalt INTEGER, " +
                        "_sentToServer INTEGER, " +
                        "_start_lat REAL, " +
                        "_start_long REAL, " +
                        "_start_gps_time INTEGER, " +
                        "_start_system_time INTEGER, " +
                        "_end_lat REAL, " +
                        "_end_long REAL, " +
                        "_end_gps_time INTEGER, " +
                        "_end_system_time INTEGER, " +
                        "_snowOnSiteOver5cm INTEGER, " +
                        "_snowCleared INTEGER, " +
                        "_snowClearedSatisfactory INTEGER, " +
                        "_operativesNotes TEXT, " +
                        "_siteManagerName TEXT, " +
                        "_signed INTEGER, " +
                        "_signatureFilename TEXT, " +
                        "_noOneToSign INTEGER, " +
                        "_inProgressSentToServer INTEGER, " +
                        "_noAccessToSite INTEGER, " +
                        "_callOutSubType INTEGER, " +
                        "_callOutType INTEGER, " +
                        "_action INTEGER, " +
                        "_callOutActionETA TEXT, " +
                        "_actionReported INTEGER " +
                        ")";
                db.execSQL(CREATE_CALLOUT_REPORTS_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // ID INTEGER PRIMARY KEY makes ID an alias of the rowid. An insert without an ID
                // gets the largest existing ID plus one. For example, with rows 1, 2 and 3 the
                // next row gets 4, but after deleting 3 the next row gets 3 again, because
                // AUTOINCREMENT is not used. Inserting an ID that already exists fails with a
                // constraint error. The same applies to every table below declared with ID INTEGER
                // PRIMARY KEY.
                String CREATE_WEATHER_CONDITIONS_TABLE = "CREATE TABLE IF NOT EXISTS WeatherConditions ( " +
                        "ID INTEGER PRIMARY KEY, " +
                        "_weatherConditionId INTEGER, " +
                        "_callOutID TEXT, " +
                        "_weatherConditionName TEXT, " +
                        "_selected INTEGER " +
                        ")";
                db.execSQL(CREATE_WEATHER_CONDITIONS_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String CREATE_SNOW_CLEARANCE_EQUIPMENT_TABLE = "CREATE TABLE IF NOT EXISTS SnowClearanceEquipment ( " +
                        "ID INTEGER PRIMARY KEY, " +
                        "_snowClearanceEquipmentId INTEGER, " +
                        "_callOutID TEXT, " +
                        "_snowClearanceEquipmentName TEXT, " +
                        "_quantity INTEGER, " +
                        "_hours INTEGER " +
                        ")";
                db.execSQL(CREATE_SNOW_CLEARANCE_EQUIPMENT_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // ServiceAreas and SiteServiceAreas below have the same columns, except that this
                // one is tied to a call-out by _callOutID and that one to a site by _siteID.
                String CREATE_SERVICE_AREA_TABLE = "CREATE TABLE IF NOT EXISTS ServiceAreas ( " +
                        "ID INTEGER PRIMARY KEY, " +
                        "_serviceAreaID INTEGER, " +
                        "_callOutID TEXT, " +
                        "_serviceAreaName TEXT, " +
                        "_selected INTEGER, " +
                        "_groupID INTEGER " +
                        ")";
                db.execSQL(CREATE_SERVICE_AREA_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String CREATE_SITES_SERVICE_AREA_TABLE = "CREATE TABLE IF NOT EXISTS SiteServiceAreas ( " +
                        "ID INTEGER PRIMARY KEY, " +
                        "_serviceAreaID INTEGER, " +
                        "_siteID TEXT, " +
                        "_serviceAreaName TEXT, " +
                        "_selected INTEGER, " +
                        "_groupID INTEGER " +
                        ")";
                db.execSQL(CREATE_SITES_SERVICE_AREA_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Photos and ExtraWorksPhotos below have identical column lists. A column added to
                // one is not added to the other.
                String CREATE_PHOTOS_TABLE = "CREATE TABLE IF NOT EXISTS Photos ( " +
                        "ID INTEGER PRIMARY KEY, " +
                        "_callOutID TEXT, " +
                        "_fileName TEXT, " +
                        "_lat REAL, " +
                        "_long REAL, " +
                        "_gpsTime INTEGER, " +
                        "_notes TEXT, " +
                        "_sentToServer INTEGER, " +
                        "_metadataSentToServer INTEGER, " +
                        "_reedBedNumber INTEGER" +
                        ")";
                db.execSQL(CREATE_PHOTOS_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            {
                try {
                    String CREATE_TABLE_EXTRA_WORKS_PHOTOS = "CREATE TABLE IF NOT EXISTS ExtraWorksPhotos ( " +
                            "ID INTEGER PRIMARY KEY, " +
                            "_callOutID TEXT, " +
                            "_fileName TEXT, " +
                            "_lat REAL, " +
                            "_long REAL, " +
                            "_gpsTime INTEGER, " +
                            "_notes TEXT, " +
                            "_sentToServer INTEGER, " +
                            "_metadataSentToServer INTEGER, " +
                            "_reedBedNumber INTEGER" +
                            ")";
                    db.execSQL(CREATE_TABLE_EXTRA_WORKS_PHOTOS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // QuickChecks holds item rows and QuickChecksReports holds report rows. Both are
                // keyed only by their own rowid ID and carry _siteID as a plain column.
                String CREATE_QC_ITEMS_TABLE = "CREATE TABLE IF NOT EXISTS QuickChecks ( " +
                        "ID INTEGER PRIMARY KEY, " +
                        "_siteID INTEGER, " +
                        "_itemID INTEGER, " +
                        "_name TEXT, " +
                        "_score INTEGER " +
                        ")";
                db.execSQL(CREATE_QC_ITEMS_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String CREATE_QUICK_CHECKS_TABLE = "CREATE TABLE IF NOT EXISTS QuickChecksReports ( " +
                        "ID INTEGER PRIMARY KEY, " +
                        "_siteID INTEGER, " +
                        "_system_time INTEGER, " +
                        "_notes TEXT, " +
                        "_emailSent INTEGER " +
                        ")";
                db.execSQL(CREATE_QUICK_CHECKS_TABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // SM_visits, SmartWater_visits and PowerWorks_visits share most of this column
                // list. SmartWater_visits declares extraWorksAccepted as TEXT instead of INTEGER.
                // PowerWorks_visits has no workID column. Code that reads one of these tables with
                // another's column list must allow for those differences.
                String CREATE_TABLE_SM_VISITS = "CREATE TABLE IF NOT EXISTS SM_visits ( " +
                        "_visitID TEXT, " +
                        "_siteID TEXT, " +
                        "_siteName TEXT, " +
                        "_clientID INTEGER, " +
                        "_clientName TEXT, " +
                        "_siteLat REAL, " +
                        "_siteLong REAL, " +
                        "_siteComments TEXT, " +
                        "_addressLine1 TEXT, " +
                        "_addressLine2 TEXT, " +
                        "_addressLine3 TEXT, " +
                        "_addressLine4 TEXT, " +
                        "_addressLine5 TEXT, " +
                        "_postcode TEXT, " +
                        "_siteDistance INTEGER, " +
                        "_lastVisitDate TEXT, " +
                        "_contractID INTEGER, " +
                        "visitNumber INTEGER, " +
                        "visitDate TEXT, " +
                        "cmName TEXT, " +
                        "cmEmail TEXT, " +
                        "cmMobile TEXT, " +
                        "kamName TEXT, " +
                        "kamEmail TEXT, " +
                        "kamMobile TEXT, " +
                        "siteInstructions TEXT, " +
                        "clientInstructions TEXT, " +
                        "_token TEXT, " +
                        "workOrderNumber TEXT, " +
                        "typeOfWorks TEXT, " +
                        "jobDescription TEXT, " +
                        "valueToTeam TEXT, " +
                        "requiredDate TEXT, " +
                        "extraWorksAccepted INTEGER, " +
                        "plannedDate TEXT, " +
                        "reedBeds INTEGER, " +
                        "reedBedsReported INTEGER, " +
                        "pesticideReportRequired INTEGER, " +
                        "promptSiteInstructions INTEGER, " +
                        "workID TEXT" +
                        ")";
                db.execSQL(CREATE_TABLE_SM_VISITS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Same columns as SM_visits, except extraWorksAccepted is declared TEXT. A value
                // written as 1 is therefore kept as the text "1" here rather than the integer 1.
                String CREATE_TABLE_SMART_WATER_VISITS = "CREATE TABLE IF NOT EXISTS SmartWater_visits ( " +
                        "_visitID TEXT, " +
                        "_siteID TEXT, " +
                        "_siteName TEXT, " +
                        "_clientID INTEGER, " +
                        "_clientName TEXT, " +
                        "_siteLat REAL, " +
                        "_siteLong REAL, " +
                        "_siteComments TEXT, " +
                        "_addressLine1 TEXT, " +
                        "_addressLine2 TEXT, " +
                        "_addressLine3 TEXT, " +
                        "_addressLine4 TEXT, " +
                        "_addressLine5 TEXT, " +
                        "_postcode TEXT, " +
                        "_siteDistance INTEGER, " +
                        "_lastVisitDate TEXT, " +
                        "_contractID INTEGER, " +
                        "visitNumber INTEGER, " +
                        "visitDate TEXT, " +
                        "cmName TEXT, " +
                        "cmEmail TEXT, " +
                        "cmMobile TEXT, " +
                        "kamName TEXT, " +
                        "kamEmail TEXT, " +
                        "kamMobile TEXT, " +
                        "siteInstructions TEXT, " +
                        "clientInstructions TEXT, " +
                        "_token TEXT, " +
                        "workOrderNumber TEXT, " +
                        "typeOfWorks TEXT, " +
                        "jobDescription TEXT, " +
                        "valueToTeam TEXT, " +
                        "requiredDate TEXT, " +
                        "extraWorksAccepted TEXT, " +
                        "plannedDate TEXT, " +
                        "reedBeds INTEGER, " +
                        "reedBedsReported INTEGER, " +
                        "pesticideReportRequired INTEGER, " +
                        "promptSiteInstructions INTEGER, " +
                        "workID TEXT" +
                        ")";
                db.execSQL(CREATE_TABLE_SMART_WATER_VISITS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            {
                try {
                    // Unlike the other visit tables, this one has no _visitID column. Its rows
                    // carry ID and WIPN instead. The blank line inside the concatenation is only
                    // source layout and adds nothing to the SQL.
                    String CREATE_TABLE_SM_EXTRA_WORKS = "CREATE TABLE IF NOT EXISTS SM_ExtraWorks_visits ( " +
                            "_token TEXT, " +
                            "ID TEXT, " +
                            "WIPN TEXT, " +
                            "WIP_Accepted INTEGER, " +
                            "TenderDescription TEXT, " +
                            "SubCostID TEXT, " +

                            "_siteID TEXT, " +
                            "_siteName TEXT, " +
                            "_clientID INTEGER, " +
                            "_clientName TEXT, " +
                            "_siteLat REAL, " +
                            "_siteLong REAL, " +
                            "_siteComments TEXT, " +
                            "siteInstructions TEXT, " +
                            "_addressLine1 TEXT, " +
                            "_addressLine2 TEXT, " +
                            "_addressLine3 TEXT, " +
                            "_addressLine4 TEXT, " +
                            "_addressLine5 TEXT, " +
                            "_postcode TEXT, " +
                            "_siteDistance INTEGER, " +
                            "_lastVisitDate TEXT, " +
                            "_contractID INTEGER, " +
                            "visitNumber INTEGER, " +
                            "visitDate TEXT, " +
                            "cmName TEXT, " +
                            "cmEmail TEXT, " +
                            "cmMobile TEXT, " +
                            "kamName TEXT, " +
                            "kamEmail TEXT, " +
                            "kamMobile TEXT, " +
                            "clientInstructions TEXT, " +
                            "workOrderNumber TEXT, " +
                            "typeOfWorks TEXT, " +
                            "jobDescription TEXT, " +
                            "valueToTeam TEXT, " +
                            "requiredDate TEXT, " +
                            "plannedDate TEXT, " +
                            "promptSiteInstructions INTEGER, " +
                            "completed INTEGER, " +
                            "eta TEXT, " +
                            "ExtraNotesRequired INTEGER, " +
                            "PermitRequired INTEGER, " +
                            "RequiredCompletionDate TEXT, " +
                            "workID TEXT" +
                            ")";
                    // The full statement is written to logcat at debug level before it runs, so it
                    // appears even when execSQL then fails. This is the only table whose statement
                    // is logged.
                    Log.d("DatabaseHandler", CREATE_TABLE_SM_EXTRA_WORKS);
                    db.execSQL(CREATE_TABLE_SM_EXTRA_WORKS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // SM_visits_reports and SM_ExtraWorks_Reports have identical column lists. The
                // pesticide and notification values are fixed numbered columns: PEST01 to PEST18
                // and Notif_01 to Notif_10. One more entry needs a new column in both tables, plus
                // an ALTER TABLE for existing databases.
                String CREATE_TABLE_SM_VISITS_REPORTS = "CREATE TABLE IF NOT EXISTS SM_visits_reports ( " +
                        "ID TEXT, " +
                        "_visitID TEXT, " +
                        "_status INTEGER, " +
                        "_start_lat REAL, " +
                        "_start_long REAL, " +
                        "_start_gps_time INTEGER, " +
                        "_start_system_time INTEGER, " +
                        "_end_lat REAL, " +
                        "_end_long REAL, " +
                        "_end_gps_time INTEGER, " +
                        "_end_system_time INTEGER, " +
                        "_notes TEXT, " +
                        "greenBags INTEGER, " +
                        "blackBags INTEGER, " +
                        "PestVolume INTEGER, " +
                        "PEST01 INTEGER, " +
                        "PEST02 INTEGER, " +
                        "PEST03 INTEGER, " +
                        "PEST04 INTEGER, " +
                        "PEST05 INTEGER, " +
                        "PEST06 INTEGER, " +
                        "PEST07 INTEGER, " +
                        "PEST08 INTEGER, " +
                        "PEST09 INTEGER, " +
                        "PEST10 INTEGER, " +
                        "PEST11 INTEGER, " +
                        "PEST12 INTEGER, " +
                        "PEST13 INTEGER, " +
                        "PEST14 INTEGER, " +
                        "PEST15 INTEGER, " +
                        "PEST16 INTEGER, " +
                        "PEST17 INTEGER, " +
                        "PEST18 INTEGER, " +
                        "accidents INTEGER, " +
                        "accidentsDetails TEXT, " +
                        "siteUnManned INTEGER, " +
                        "siteManagerName TEXT, " +
                        "siteManagerComments TEXT, " +
                        "readyToSend INTEGER, " +
                        "assesment INTEGER, " +
                        "assesmentDetails TEXT, " +
                        "_token TEXT, " +
                        "pestWaterVolume TEXT, " +
                        "pestMethodOfApplication TEXT, " +
                        "pestWindSpeed TEXT, " +
                        "pestLocationOfSite TEXT, " +
                        "pestGroundConditions TEXT, " +
                        "didNotSprayReason TEXT, " +
                        "isExtraWork INTEGER, " +
                        "operationsNotes TEXT, " +
                        "siteNotes TEXT, " +
                        "beforePhotos INTEGER, " +
                        "afterPhotos INTEGER, " +
                        "Notif_01 INTEGER, " +
                        "Notif_02 INTEGER, " +
                        "Notif_03 INTEGER, " +
                        "Notif_04 INTEGER, " +
                        "Notif_05 INTEGER, " +
                        "Notif_06 INTEGER, " +
                        "Notif_07 INTEGER, " +
                        "Notif_08 INTEGER, " +
                        "Notif_09 INTEGER, " +
                        "Notif_10 INTEGER " +
                        ")";
                db.execSQL(CREATE_TABLE_SM_VISITS_REPORTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Keep this column list in step with SM_visits_reports above. The two tables are
                // created independently, and nothing ties their layouts together.
                String CREATE_TABLE_EXTRA_WORKS_VISITS_REPORTS = "CREATE TABLE IF NOT EXISTS SM_ExtraWorks_Reports ( " +
                        "ID TEXT, " +
                        "_visitID TEXT, " +
                        "_status INTEGER, " +
                        "_start_lat REAL, " +
                        "_start_long REAL, " +
                        "_start_gps_time INTEGER, " +
                        "_start_system_time INTEGER, " +
                        "_end_lat REAL, " +
                        "_end_long REAL, " +
                        "_end_gps_time INTEGER, " +
                        "_end_system_time INTEGER, " +
                        "_notes TEXT, " +
                        "greenBags INTEGER, " +
                        "blackBags INTEGER, " +
                        "PestVolume INTEGER, " +
                        "PEST01 INTEGER, " +
                        "PEST02 INTEGER, " +
                        "PEST03 INTEGER, " +
                        "PEST04 INTEGER, " +
                        "PEST05 INTEGER, " +
                        "PEST06 INTEGER, " +
                        "PEST07 INTEGER, " +
                        "PEST08 INTEGER, " +
                        "PEST09 INTEGER, " +
                        "PEST10 INTEGER, " +
                        "PEST11 INTEGER, " +
                        "PEST12 INTEGER, " +
                        "PEST13 INTEGER, " +
                        "PEST14 INTEGER, " +
                        "PEST15 INTEGER, " +
                        "PEST16 INTEGER, " +
                        "PEST17 INTEGER, " +
                        "PEST18 INTEGER, " +
                        "accidents INTEGER, " +
                        "accidentsDetails TEXT, " +
                        "siteUnManned INTEGER, " +
                        "siteManagerName TEXT, " +
                        "siteManagerComments TEXT, " +
                        "readyToSend INTEGER, " +
                        "assesment INTEGER, " +
                        "assesmentDetails TEXT, " +
                        "_token TEXT, " +
                        "pestWaterVolume TEXT, " +
                        "pestMethodOfApplication TEXT, " +
                        "pestWindSpeed TEXT, " +
                        "pestLocationOfSite TEXT, " +
                        "pestGroundConditions TEXT, " +
                        "didNotSprayReason TEXT, " +
                        "isExtraWork INTEGER, " +
                        "operationsNotes TEXT, " +
                        "siteNotes TEXT, " +
                        "beforePhotos INTEGER, " +
                        "afterPhotos INTEGER, " +
                        "Notif_01 INTEGER, " +
                        "Notif_02 INTEGER, " +
                        "Notif_03 INTEGER, " +
                        "Notif_04 INTEGER, " +
                        "Notif_05 INTEGER, " +
                        "Notif_06 INTEGER, " +
                        "Notif_07 INTEGER, " +
                        "Notif_08 INTEGER, " +
                        "Notif_09 INTEGER, " +
                        "Notif_10 INTEGER " +
                        ")";
                db.execSQL(CREATE_TABLE_EXTRA_WORKS_VISITS_REPORTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Much shorter than the other visit report tables. It has no pesticide,
                // notification or site manager columns.
                String CREATE_TABLE_SMARTWATER_VISITS_REPORTS = "CREATE TABLE IF NOT EXISTS SmartWater_visit_reports ( " +
                        "ID TEXT, " +
                        "_visitID TEXT, " +
                        "_status INTEGER, " +
                        "_start_lat REAL, " +
                        "_start_long REAL, " +
                        "_start_gps_time INTEGER, " +
                        "_start_system_time INTEGER, " +
                        "_end_lat REAL, " +
                        "_end_long REAL, " +
                        "_end_gps_time INTEGER, " +
                        "_end_system_time INTEGER, " +
                        "_notes TEXT, " +
                        "siteUnManned INTEGER, " +
                        "readyToSend INTEGER, " +
                        "_token TEXT, " +
                        "signature_over18 TEXT, " +
                        "signature_name TEXT, " +
                        "photos INTEGER " +
                        ")";
                db.execSQL(CREATE_TABLE_SMARTWATER_VISITS_REPORTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Every value column here except _status is TEXT, so values are stored exactly as
                // written. Any numeric meaning is up to the reading code.
                String CREATE_TABLE_SMARTWATER_BOTTLES = "CREATE TABLE IF NOT EXISTS SmartWater_bottles ( " +
                        "ID TEXT, " +
                        "_visitID TEXT, " +
                        "bottleID TEXT, " +
                        "barcode_type TEXT, " +
                        "barcode_code TEXT, " +
                        "verified TEXT, " +
                        "ammount_used TEXT, " +
                        "_notes TEXT, " +
                        "_status INTEGER, " +
                        "bottle_size TEXT " +
                        ")";
                db.execSQL(CREATE_TABLE_SMARTWATER_BOTTLES);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // This table holds one row per visit, with noOfBeds and bedsDone.
                // SM_single_reed_beds_reports below holds rows that carry the same _visitID plus a
                // _bedNumber. Neither table has a key, so the schema does not limit a visit to one
                // row or a bed to one row.
                String CREATE_TABLE_SM_REED_BED_VISITS_REPORTS = "CREATE TABLE IF NOT EXISTS SM_reed_bed_visits_reports ( " +
                        "_visitID TEXT, " +
                        "_token TEXT, " +
                        "noOfBeds INTEGER, " +
                        "bedsDone INTEGER, " +
                        "_status INTEGER, " +
                        "_start_lat REAL, " +
                        "_start_long REAL, " +
                        "_start_gps_time INTEGER, " +
                        "_start_system_time INTEGER, " +
                        "_end_lat REAL, " +
                        "_end_long REAL, " +
                        "_end_gps_time INTEGER, " +
                        "_end_system_time INTEGER, " +
                        "recommendations TEXT, " +
                        "comments TEXT, " +
                        "readyToSend INTEGER, " +
                        "sqm INTEGER " +
                        ")";
                db.execSQL(CREATE_TABLE_SM_REED_BED_VISITS_REPORTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Blank lines inside the concatenation only group columns in the source and add
                // nothing to the SQL. Each fragment still needs its trailing ", ".
                String CREATE_TABLE_SM_SINGLE_REED_BED_VISITS_REPORTS = "CREATE TABLE IF NOT EXISTS SM_single_reed_beds_reports ( " +
                        "ID TEXT, " +
                        "_visitID TEXT, " +
                        "_token TEXT, " +
                        "_bedNumber INTEGER, " +
                        "_bedDone INTEGER, " +
                        "_bedNotDoneReason TEXT, " +
                        "_drainability TEXT, " +
                        "_inletSludge TEXT, " +
                        "_middleSludge TEXT, " +
                        "_outletSludge TEXT, " +
                        "_evenDistribution INTEGER, " +
                        "_waterLevel TEXT, " +
                        "_weedGrowth TEXT, " +

                        "_pipeworkIssues INTEGER, " +
                        "_visibleOverflow INTEGER, " +
                        "_comments TEXT, " +
                        "_bedVisualScore TEXT, " +
                        "_removedWeeds INTEGER, " +

                        "_disposedWeedsOffSite INTEGER, " +
                        "_removedBrokenWeeds INTEGER, " +

                        "_checkedSludgeBuildUp INTEGER, " +

                        "_cleanedLevelControlPipework INTEGER, " +

                        "_roddedCollectionPipework INTEGER, " +
                        "_roddedDistributionPipework INTEGER, " +
                        "_cleanedDistributionTrough INTEGER, " +
                        "_clearFootpathOfReeds INTEGER, " +

                        "_otherIssues TEXT, " +
                        "_conductivityTesting INTEGER, " +

                        "_reedBedType TEXT, " +
                        "_waterOnTop TEXT, " +
                        "beforePhotos INTEGER, " +
                        "afterPhotos INTEGER, " +
                        "recommendations TEXT " +
                        ")";
                db.execSQL(CREATE_TABLE_SM_SINGLE_REED_BED_VISITS_REPORTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            {
                try {
                    // Poles_sites and Poles_sites_reports below are tied only by matching _siteID
                    // text values.
                    String CREATE_TABLE_POLES_SITES = "CREATE TABLE IF NOT EXISTS Poles_sites ( " +
                            "_siteID TEXT, " +
                            "_clientName TEXT, " +
                            "_siteName TEXT, " +
                            "_siteCode INTEGER, " +
                            "_siteLat REAL, " +
                            "_siteLong REAL, " +
                            "_token TEXT, " +
                            "_siteDistance INTEGER, " +
                            "_surveyDone INTEGER " +
                            ")";
                    db.execSQL(CREATE_TABLE_POLES_SITES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_TABLE_POLES_SITES_REPORTS = "CREATE TABLE IF NOT EXISTS Poles_sites_reports ( " +
                            "ID TEXT, " +
                            "_callOutStatus INTEGER, " +
                            "_siteID TEXT, " +
                            "_start_lat REAL, " +
                            "_start_long REAL, " +
                            "_start_gps_time INTEGER, " +
                            "_start_system_time INTEGER, " +
                            "_end_lat REAL, " +
                            "_end_long REAL, " +
                            "_end_gps_time INTEGER, " +
                            "_end_system_time INTEGER, " +
                            "_infestationRate INTEGER, " +
                            "_operativesNotes TEXT, " +
                            "_operativesList TEXT, " +
                            "_newOperativesList TEXT, " +
                            "_token TEXT, " +
                            "_dangerSign INTEGER " +
                            ")";
                    db.execSQL(CREATE_TABLE_POLES_SITES_REPORTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // Each qualification is its own fixed column, from NPCTPAI6 through Qual15 and
                    // _COSS. A new qualification needs a column here and an ALTER TABLE for
                    // databases that already exist.
                    String CREATE_TABLE_OPERATIVES = "CREATE TABLE IF NOT EXISTS Operatives ( " +
                            "ID TEXT, " +
                            "_firstName TEXT, " +
                            "_lastName TEXT, " +
                            "_mobile TEXT, " +
                            "_imageID TEXT, " +
                            "_imageURL TEXT, " +
                            "_gender INTEGER, " +
                            "_role INTEGER, " +
                            "_updateFlag INTEGER, " +
                            "_dob INTEGER, " +
                            "_active INTEGER, " +
                            "NPCTPAI6 INTEGER, " +
                            "UKPIA INTEGER, " +
                            "ChainsawOps INTEGER, " +
                            "CityGuilds INTEGER, " +

                            "Qual05 INTEGER, " +
                            "Qual06 INTEGER, " +
                            "Qual07 INTEGER, " +
                            "Qual08 INTEGER, " +

                            "Qual09 INTEGER, " +
                            "Qual10 INTEGER, " +
                            "Qual11 INTEGER, " +
                            "Qual12 INTEGER, " +

                            "Qual13 INTEGER, " +
                            "Qual14 INTEGER, " +
                            "Qual15 INTEGER, " +
                            "_COSS INTEGER " +
                            ")";
                    db.execSQL(CREATE_TABLE_OPERATIVES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // Each role has a Name column and a ContactNumber column, all TEXT. Numbers
                    // keep a leading zero or plus sign: "0123" stays "0123", where INTEGER
                    // affinity would store 123.
                    String CREATE_TABLE_CONTRACTS = "CREATE TABLE IF NOT EXISTS Contracts ( " +
                            "ID TEXT, " +
                            "name TEXT, " +
                            "GCContractManagerName TEXT, " +
                            "GCContractSupervisorName TEXT, " +
                            "GCSupervisorName TEXT, " +
                            "GCRailAssuranceManagerName TEXT, " +
                            "EnvironmentAgencyName TEXT, " +
                            "BritishTransportPoliceName TEXT, " +
                            "LNEControlName TEXT, " +
                            "EastMidlandsControlName TEXT, " +
                            "AssetManagementControlCentreName TEXT, " +
                            "SignalBoxName TEXT, " +
                            "ECOName TEXT, " +
                            "GCContractManagerContactNumber TEXT, " +
                            "GCContractSupervisorContactNumber TEXT, " +
                            "GCSupervisorContactNumber TEXT, " +
                            "GCRailAssuranceManagerContactNumber TEXT, " +
                            "EnvironmentAgencyContactNumber TEXT, " +
                            "BritishTransportPoliceContactNumber TEXT, " +
                            "LNEControlContactNumber TEXT, " +
                            "EastMidlandsControlContactNumber TEXT, " +
                            "AssetManagementControlCentreContactNumber TEXT, " +
                            "SignalBoxContactNumber TEXT, " +
                            "ECOContactNumber TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_CONTRACTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // The whole record sits in one TEXT column. Its inner layout is invisible to
                    // SQL and can change without a schema change, but it cannot be filtered or
                    // sorted by its inner fields. The same holds for TBSReports, Surveys,
                    // PowerWorks_visit_reports, location_reports, ExtraWorks_costs and
                    // TMVisitNotes.
                    String CREATE_TABLE_EXTRA_WORKS_ACTIONS = "CREATE TABLE IF NOT EXISTS ExtraWorks_action ( " +
                            "ID TEXT, " +
                            "jsonString TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_EXTRA_WORKS_ACTIONS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_TABLE_TBS_REPORTS = "CREATE TABLE IF NOT EXISTS TBSReports ( " +
                            "ID TEXT, " +
                            "report TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_TBS_REPORTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // Surveys has no key, so the same type and ID pair can appear in more than one
                    // row.
                    String CREATE_TABLE_TABLE_SURVEYS = "CREATE TABLE IF NOT EXISTS Surveys ( " +
                            "type TEXT, " +
                            "ID TEXT, " +
                            "survey TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_TABLE_SURVEYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // This block creates PowerWorks_visit_reports, not Surveys. The variable name
                    // repeats the one above, which compiles because each try block scopes its own
                    // local.
                    String CREATE_TABLE_TABLE_SURVEYS = "CREATE TABLE IF NOT EXISTS PowerWorks_visit_reports ( " +
                            "type TEXT, " +
                            "ID TEXT, " +
                            "jsonString TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_TABLE_SURVEYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_TABLE_LOCATION_REPORTS = "CREATE TABLE IF NOT EXISTS location_reports ( " +
                            "type TEXT, " +
                            "ID TEXT, " +
                            "jsonString TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_LOCATION_REPORTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // Nothing enforces uniqueness here, so the same ID may appear more than once,
                    // including under different contractID values.
                    String CREATE_TABLE_OP_CODES = "CREATE TABLE IF NOT EXISTS OpCodes ( " +
                            "contractID TEXT, " +
                            "ID TEXT, " +
                            "name TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_OP_CODES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // SM_Operations, SM_ExtraWorks_Operations and SM_NoAccessOptions below share
                    // one column layout. A change to one is not reflected in the others.
                    String CREATE_TABLE_SM_OPERATIONS = "CREATE TABLE IF NOT EXISTS SM_Operations ( " +
                            "ID TEXT, " +
                            "_details1 TEXT, " +
                            "_details2 TEXT, " +
                            "_details3 TEXT, " +
                            "_special INTEGER, " +
                            "_imageID TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_SM_OPERATIONS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_TABLE_SM_EXTRA_WORKS_OPERATIONS = "CREATE TABLE IF NOT EXISTS SM_ExtraWorks_Operations ( " +
                            "ID TEXT, " +
                            "_details1 TEXT, " +
                            "_details2 TEXT, " +
                            "_details3 TEXT, " +
                            "_special INTEGER, " +
                            "_imageID TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_SM_EXTRA_WORKS_OPERATIONS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_TABLE_EXTRA_WORKS_ADDITIONAL_COSTS = "CREATE TABLE IF NOT EXISTS ExtraWorks_costs ( " +
                            "ID TEXT, " +
                            "jsonString TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_EXTRA_WORKS_ADDITIONAL_COSTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_TABLE_SM_NO_ACCESS_OPTIONS = "CREATE TABLE IF NOT EXISTS SM_NoAccessOptions ( " +
                            "ID TEXT, " +
                            "_details1 TEXT, " +
                            "_details2 TEXT, " +
                            "_details3 TEXT, " +
                            "_special INTEGER, " +
                            "_imageID TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_SM_NO_ACCESS_OPTIONS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // The only per-visit-report child table with a rowid key. Its rows refer to a
                    // report through _visitReportID, a plain TEXT column.
                    String CREATE_TABLE_SM_VISIT_REPORT_OPERATIVES = "CREATE TABLE IF NOT EXISTS SM_VR_Operatives ( " +
                            "ID INTEGER PRIMARY KEY, " +
                            "_visitReportID TEXT, " +
                            "_operativeID TEXT, " +
                            "_startTime INTEGER, " +
                            "_endTime INTEGER, " +
                            "_hours REAL, " +
                            "_isExtraWork TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_SM_VISIT_REPORT_OPERATIVES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // SM_VR_Operations and SM_VR_NoAccessOptions hold one row per option, linked
                    // by _visitReportID and the option's ID, with a _selected flag. No key stops
                    // two rows for the same pair.
                    String CREATE_TABLE_SM_VISIT_REPORT_OPERATIONS = "CREATE TABLE IF NOT EXISTS SM_VR_Operations ( " +
                            "_visitReportID TEXT, " +
                            "ID TEXT, " +
                            "_selected INTEGER " +
                            ")";
                    // Only android.database.SQLException is caught here, unlike the blocks that
                    // catch Exception. Any other runtime exception from execSQL leaves onCreate,
                    // rolls back the helper's transaction and undoes every table created so far.
                    db.execSQL(CREATE_TABLE_SM_VISIT_REPORT_OPERATIONS);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_TABLE_SM_VISIT_REPORT_NO_ACCESS_OPTIONS = "CREATE TABLE IF NOT EXISTS SM_VR_NoAccessOptions ( " +
                            "_visitReportID TEXT, " +
                            "ID TEXT, " +
                            "_selected INTEGER " +
                            ")";
                    // Same narrower catch as the block above. A non-SQL exception aborts the whole
                    // creation.
                    db.execSQL(CREATE_TABLE_SM_VISIT_REPORT_NO_ACCESS_OPTIONS);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // _value00 to _value09 are generic TEXT slots. The columns carry no meaning
                    // themselves; that comes from the code that fills them. The same slot pattern
                    // is used in Markers and Shapes.
                    String CREATE_TABLE_TM_VISITS_REPORTS = "CREATE TABLE IF NOT EXISTS TM_visits_reports ( " +
                            "_visitID TEXT, " +
                            "_token TEXT, " +
                            "_status INTEGER, " +
                            "_start_lat REAL, " +
                            "_start_long REAL, " +
                            "_start_gps_time INTEGER, " +
                            "_start_system_time INTEGER, " +
                            "_contractName TEXT, " +
                            "_direction TEXT, " +
                            "_ELR TEXT, " +
                            "_milageStart TEXT, " +
                            "_milageEnd TEXT, " +
                            "_notes TEXT, " +
                            "_value00 TEXT, " +
                            "_value01 TEXT, " +
                            "_value02 TEXT, " +
                            "_value03 TEXT, " +
                            "_value04 TEXT, " +
                            "_value05 TEXT, " +
                            "_value06 TEXT, " +
                            "_value07 TEXT, " +
                            "_value08 TEXT, " +
                            "_value09 TEXT, " +
                            "readyToSend INTEGER, " +
                            "_COSS TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_TM_VISITS_REPORTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // This table holds only the end time, so one visit's start, in
                    // TM_visits_reports, and end are in two tables matched by _visitID. Either row
                    // can exist without the other.
                    String CREATE_TABLE_TM_VISITS_OFF_SITE_REPORTS = "CREATE TABLE IF NOT EXISTS TM_visits_off_site_reports ( " +
                            "_visitID TEXT, " +
                            "_token TEXT, " +
                            "_end_system_time INTEGER " +
                            ")";
                    db.execSQL(CREATE_TABLE_TM_VISITS_OFF_SITE_REPORTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // Markers and Shapes below both carry sentToServer and the _value00 to
                    // _value09 slots. Neither has a key, so one ID can appear in several rows.
                    String CREATE_MARKERS_TABLE = "CREATE TABLE IF NOT EXISTS Markers ( " +
                            "ID TEXT, " +
                            "_index INTEGER, " +
                            "lat REAL, " +
                            "long REAL, " +
                            "title TEXT, " +
                            "snippet TEXT, " +
                            "orphan TEXT, " +

                            "parentID TEXT, " +
                            "parentType INTEGER, " +

                            "_value00 TEXT, " +
                            "_value01 TEXT, " +
                            "_value02 TEXT, " +
                            "_value03 TEXT, " +
                            "_value04 TEXT, " +
                            "_value05 TEXT, " +
                            "_value06 TEXT, " +
                            "_value07 TEXT, " +
                            "_value08 TEXT, " +
                            "_value09 TEXT, " +
                            "sentToServer INTEGER " +
                            ")";
                    db.execSQL(CREATE_MARKERS_TABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    String CREATE_SHAPES_TABLE = "CREATE TABLE IF NOT EXISTS Shapes ( " +
                            "ID TEXT, " +
                            "title TEXT, " +
                            "snippet TEXT, " +
                            "shapeType INTEGER, " +

                            "_value00 TEXT, " +
                            "_value01 TEXT, " +
                            "_value02 TEXT, " +
                            "_value03 TEXT, " +
                            "_value04 TEXT, " +
                            "_value05 TEXT, " +
                            "_value06 TEXT, " +
                            "_value07 TEXT, " +
                            "_value08 TEXT, " +
                            "_value09 TEXT, " +
                            "sentToServer INTEGER, " +
                            "colour INTEGER " +
                            ")";
                    db.execSQL(CREATE_SHAPES_TABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // Same columns as SM_visits without workID. Code that copies rows between the
                    // two must drop that column.
                    String CREATE_TABLE_POWER_WORKS_VISITS = "CREATE TABLE IF NOT EXISTS PowerWorks_visits ( " +
                            "_visitID TEXT, " +
                            "_siteID TEXT, " +
                            "_siteName TEXT, " +
                            "_clientID INTEGER, " +
                            "_clientName TEXT, " +
                            "_siteLat REAL, " +
                            "_siteLong REAL, " +
                            "_siteComments TEXT, " +
                            "_addressLine1 TEXT, " +
                            "_addressLine2 TEXT, " +
                            "_addressLine3 TEXT, " +
                            "_addressLine4 TEXT, " +
                            "_addressLine5 TEXT, " +
                            "_postcode TEXT, " +
                            "_siteDistance INTEGER, " +
                            "_lastVisitDate TEXT, " +
                            "_contractID INTEGER, " +
                            "visitNumber INTEGER, " +
                            "visitDate TEXT, " +
                            "cmName TEXT, " +
                            "cmEmail TEXT, " +
                            "cmMobile TEXT, " +
                            "kamName TEXT, " +
                            "kamEmail TEXT, " +
                            "kamMobile TEXT, " +
                            "siteInstructions TEXT, " +
                            "clientInstructions TEXT, " +
                            "_token TEXT, " +
                            "workOrderNumber TEXT, " +
                            "typeOfWorks TEXT, " +
                            "jobDescription TEXT, " +
                            "valueToTeam TEXT, " +
                            "requiredDate TEXT, " +
                            "extraWorksAccepted INTEGER, " +
                            "plannedDate TEXT, " +
                            "reedBeds INTEGER, " +
                            "reedBedsReported INTEGER, " +
                            "pesticideReportRequired INTEGER, " +
                            "promptSiteInstructions INTEGER " +
                            ")";
                    db.execSQL(CREATE_TABLE_POWER_WORKS_VISITS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            {
                try {
                    // No key, so a visit can have several note rows. Readers must pick or merge
                    // them.
                    String CREATE_TABLE_TM_VISITS_NOTES = "CREATE TABLE IF NOT EXISTS TMVisitNotes ( " +
                            "_visitID TEXT, " +
                            "jsonString TEXT " +
                            ")";
                    db.execSQL(CREATE_TABLE_TM_VISITS_NOTES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * SQLiteOpenHelper subclass for the app's local database. The part here adds columns on upgrade
	 * and reads and writes WeatherConditions rows keyed by _callOutID.
	 */

    /**
     * Every ALTER runs whatever oldVersion and newVersion are, so the full list replays on each
     * upgrade. SQLite rejects ADD COLUMN for a column that already exists, and each statement's
     * own catch lets the rest still run. New columns go at the end as another try block. onCreate
     * runs last, after all the ALTERs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Each ALTER has its own try so that a failure, such as the column already being present,
    	// skips only that one column.
    	try
    	{
   	    	db.execSQL("ALTER TABLE Operatives ADD COLUMN _COSS INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE TM_visits_reports ADD COLUMN _COSS TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Poles_sites_reports ADD COLUMN _dangerSign INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN typeOfWorks TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN jobDescription TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN valueToTeam TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN requiredDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN extraWorksAccepted TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN plannedDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN reedBeds INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN reedBedsReported INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE Photos ADD COLUMN _reedBedNumber INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _lastAuditDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _lastAuditRate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _lastVisitDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN _conductivityTesting INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN recommendations TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN _reedBedType TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN _waterOnTop TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_reed_bed_visits_reports ADD COLUMN sqm INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}  	 	
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestWaterVolume TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestMethodOfApplication TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestWindSpeed TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestLocationOfSite TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN pestGroundConditions TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN didNotSprayReason TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN pesticideReportRequired INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	
       	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN promptSiteInstructions INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();} 	 	

       	try
    	{
   	    	db.execSQL("ALTER TABLE Sites ADD COLUMN _siteContractsManager INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();} 

       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visit_reports ADD COLUMN signature_over18 TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visit_reports ADD COLUMN signature_name TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_bottles ADD COLUMN _status INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
       	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_bottles ADD COLUMN bottle_size TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE CallOuts ADD COLUMN _orderValue INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	 try
     	{
    	    	db.execSQL("ALTER TABLE CallOuts ADD COLUMN _floatingSite INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	 
    	try
     	{
    	    	db.execSQL("ALTER TABLE ServiceAreas ADD COLUMN _groupID INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE SiteServiceAreas ADD COLUMN _groupID INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractManagerName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractSupervisorName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCSupervisorName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCRailAssuranceManagerName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EnvironmentAgencyName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN BritishTransportPoliceName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN LNEControlName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EastMidlandsControlName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN AssetManagementControlCentreName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN SignalBoxName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN ECOName TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractManagerContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCContractSupervisorContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCSupervisorContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN GCRailAssuranceManagerContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EnvironmentAgencyContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN BritishTransportPoliceContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN LNEControlContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN EastMidlandsControlContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN AssetManagementControlCentreContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN SignalBoxContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Contracts ADD COLUMN ECOContactNumber TEXT");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
     	{
    	    	db.execSQL("ALTER TABLE Shapes ADD COLUMN colour INTEGER");
     	} catch (Exception e)
     	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN isExtraWork INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN operationsNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN siteNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN siteNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}

    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN siteNotes TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN completed INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN eta TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN ExtraNotesRequired INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN PermitRequired INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN RequiredCompletionDate TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_VR_Operatives ADD COLUMN _isExtraWork TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN beforePhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN afterPhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN beforePhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN afterPhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE PowerWorks_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_visits ADD COLUMN workID TEXT");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	// These ten ALTERs share one try, so the first one that fails skips every later one in the
    	// block. A table that already has Notif_01 gets none of Notif_02 to Notif_10 added here.
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_01 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_02 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_03 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_04 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_05 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_06 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_07 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_08 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_09 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_visits_reports ADD COLUMN Notif_10 INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	// Same shared-try rule as the block above: one failing ALTER skips the remaining Notif
    	// columns for this table.
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_01 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_02 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_03 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_04 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_05 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_06 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_07 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_08 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_09 INTEGER");
   	    	db.execSQL("ALTER TABLE SM_ExtraWorks_Reports ADD COLUMN Notif_10 INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	// Both columns share one try, so if beforePhotos already exists, afterPhotos is not added
    	// by this block.
    	try
    	{
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN beforePhotos INTEGER");
   	    	db.execSQL("ALTER TABLE SM_single_reed_beds_reports ADD COLUMN afterPhotos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
    	try
    	{
   	    	db.execSQL("ALTER TABLE SmartWater_visit_reports ADD COLUMN photos INTEGER");
    	} catch (Exception e)
    	{e.printStackTrace();}
    	
        // Create tables again
        onCreate(db);
    }
    
	/**
	 * Returns null, not an empty list, when the callout has no rows, so callers must check for
	 * null. Columns are read by position: 0 gives the DB id that updateWeatherCondition matches
	 * on, 1 the condition id, 3 the name and 4 the selected flag. Changing the table's column
	 * order breaks this mapping.
	 */
	public ArrayList<WeatherCondition> getWeatherConditions(String callOutID)
	{
		ArrayList<WeatherCondition> weatherConditions = null;
		
		String selectQuery = "SELECT  * FROM WeatherConditions WHERE _callOutID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null callOutID into the text "null", so the query then looks for
		// that text rather than for NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(callOutID) });
		if(cursor.moveToFirst())
		{
			weatherConditions = new ArrayList<WeatherCondition>();
			do
			{
				WeatherCondition wc = new WeatherCondition();
				// Columns 0, 1 and 4 must hold integer text; a NULL or non-numeric value makes
				// parseInt throw.
				wc.set_weatherConditionDBId(Integer.parseInt(cursor.getString(0)));
				wc.set_weatherConditionId(Integer.parseInt(cursor.getString(1)));
				wc.set_weatherConditionName(cursor.getString(3));
				// Only the exact value 1 counts as selected; 0 or any other integer reads as
				// unselected.
				if (Integer.parseInt(cursor.getString(4)) == 1)
					wc.set_selected(true);
				else
					wc.set_selected(false);
				
				// Adding weather condition to list
				weatherConditions.add(wc);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return weatherConditions;
	}
	
	/**
	 * Uses the same column layout and null-when-empty rule as getWeatherConditions, limited to
	 * rows whose _selected is 1. A null result means nothing is selected for this callout.
	 */
	public ArrayList<WeatherCondition> getSelectedWeatherConditions(String callOutID)
	{
		ArrayList<WeatherCondition> weatherConditions = null;
		
		String selectQuery = "SELECT  * FROM WeatherConditions WHERE _callOutID = ? AND _selected = 1" ;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(callOutID) });
		if(cursor.moveToFirst())
		{
			weatherConditions = new ArrayList<WeatherCondition>();
			do
			{
				WeatherCondition wc = new WeatherCondition();
				wc.set_weatherConditionDBId(Integer.parseInt(cursor.getString(0)));
				wc.set_weatherConditionId(Integer.parseInt(cursor.getString(1)));
				wc.set_weatherConditionName(cursor.getString(3));
				if (Integer.parseInt(cursor.getString(4)) == 1)
					wc.set_selected(true);
				else
					wc.set_selected(false);
				// Adding weather condition to list
				weatherConditions.add(wc);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return weatherConditions;
	}
	
	/**
	 * Inserts one new row per item and does not check for rows this callout already has. The rows
	 * are not wrapped in a transaction, so a failure part way keeps the rows already written. A
	 * null list throws; an empty list writes nothing.
	 */
	public void insertWeatherConditions(String callOutID, ArrayList<WeatherCondition> weatherConditions)
	{
    	SQLiteDatabase db = this.getWritableDatabase();
    	
    	for (int i = 0; i < weatherConditions.size(); i++)
    	{
    		WeatherCondition wc = new WeatherCondition(weatherConditions.get(i));
    		
    		ContentValues values = new ContentValues();
    		values.put("_weatherConditionId", wc.get_weatherConditionId());
    		values.put("_callOutID", callOutID);
    		values.put("_weatherConditionName", wc.get_weatherConditionName());
    		// Stored as 1 or 0 to match the == 1 read and the _selected = 1 filter in the getters.
    		if (wc.get_selected())
    			values.put("_selected", 1);
    		else
    			values.put("_selected", 0);
    		
    		// Inserting Row
    		long result = db.insert("WeatherConditions", null, values);
    		// insert returns the new row id, or -1 on failure; the result is only logged, and no
    		// error reaches the caller.
    		Log.d("DatabaseHandler", " insertWeatherConditions result = " + result );
    	}
	}
	
	/**
	 * Matches each row by its DB id, so items must carry the id read back by getWeatherConditions.
	 * All four columns are rewritten, including _callOutID, so passing a different callOutID moves
	 * the rows to that callout. No row is inserted when no id matches. A null list throws; an
	 * empty list changes nothing.
	 */
	public void updateWeatherCondition(String callOutID, ArrayList<WeatherCondition> wcs)
    {
    	// Updating Rows
    	SQLiteDatabase db = this.getWritableDatabase();
		
		for (int i = 0; i < wcs.size(); i++)
		{
			ContentValues values = new ContentValues();
			values.put("_weatherConditionId", wcs.get(i).get_weatherConditionId());
			values.put("_callOutID", callOutID);
			values.put("_weatherConditionName", wcs.get(i).get_weatherConditionName());
			if (wcs.get(i).get_selected())
				values.put("_selected", 1);
			else
				values.put("_selected", 0);
			
			int result = db.update("WeatherConditions", values, "ID = ?",
	        		new String[]
	        		{
						String.valueOf(wcs.get(i).get_weatherConditionDBId())
					});
			// result is the number of rows changed; 0 means no row had that ID.
			Log.d("DatabaseHandler", " updateWeatherCondition result = " + result );
		}
    }

	/**
	 * Reads and writes the SnowClearanceEquipment and CallOuts tables. Every read maps cursor columns
	 * by position, so the column order of each table is part of this class's contract.
	 */

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets SnowClearanceEquipment from database for this CallOut.
	 * 
	 * @return ArrayList<SnowClearanceEquipment>
	 */
	public ArrayList<SnowClearanceEquipment> getSnowClearanceEquipment( String callOutID ) {
		
		// Returns an empty list when no row carries this call-out ID. A null ID becomes the text
		// "null" through String.valueOf, so it only matches rows stored with that text.
		ArrayList<SnowClearanceEquipment> snowClearanceEquipmentList = new ArrayList<SnowClearanceEquipment>();

		// Select All Query (quotes in the ID are doubled so it stays a single SQL literal)
		String selectQuery = "SELECT  * FROM SnowClearanceEquipment WHERE _callOutID = '" + String.valueOf( callOutID ).replace( "'", "''" ) + "'" ;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {

				SnowClearanceEquipment sce = new SnowClearanceEquipment();

				// Columns are read by index: 0 is the row ID, 1 the equipment ID, 3 the name, 4
				// the quantity and 5 the hours. Index 2 is not read.
				sce.set_snowClearanceEquipmentDBId( Integer.parseInt( cursor.getString(0) ) ); 
				sce.set_snowClearanceEquipmentId( Integer.parseInt( cursor.getString(1) ) );

				sce.set_snowClearanceEquipmentName( cursor.getString(3) ); 
				// These parses have no fallback, so a null or non-numeric value in columns 0, 1, 4
				// or 5 throws out of the method.
				sce.set_quantity( Integer.parseInt( cursor.getString(4) ) );
				sce.set_hours( Double.parseDouble( cursor.getString(5) ) );

				// Adding snowClearanceEquipment to list
				snowClearanceEquipmentList.add(sce);					

			} while ( cursor.moveToNext() );

		}
		Log.d( "DatabaseHandler", "getSnowClearanceEquipmentListFromDB items: " + snowClearanceEquipmentList.size() );

		cursor.close();
		
		return snowClearanceEquipmentList;
	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Adds SnowClearanceEquipment to database for this CallOutID.
	 */
	public void insertSnowClearanceEquipmentList( String callOutID, ArrayList<SnowClearanceEquipment> snowClearanceEquipmentList ) {
		
		// Each item becomes a new row tagged with the given call-out ID. The item's own row ID is
		// not written, so calling this twice for the same list stores duplicate rows. An empty
		// list writes nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		
		for ( int i = 0; i < snowClearanceEquipmentList.size(); i++ ) {

			// Values are read from a copy made with the copy constructor, not from the list
			// element itself.
			SnowClearanceEquipment sce = new SnowClearanceEquipment( snowClearanceEquipmentList.get(i) );

			ContentValues values = new ContentValues();
			values.put( "_snowClearanceEquipmentId", sce.get_snowClearanceEquipmentId() );
			values.put( "_callOutID", callOutID );
			values.put( "_snowClearanceEquipmentName", sce.get_snowClearanceEquipmentName() );
			values.put( "_quantity", sce.get_quantity() );
			values.put( "_hours", sce.get_hours() );

			// Inserting Snow Clearance Equipment Row
			long result = db.insert( "SnowClearanceEquipment", null, values );
			// SQLiteDatabase.insert returns -1 on failure rather than throwing. That result is
			// only logged, and the remaining items are still inserted.
			Log.d( "DatabaseHandler", " addSnowClearanceEquipmentListToDB result = " + result );

		}

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Updates SnowClearanceEquipment in database for this CallOutID.
	 */
	public void updateSnowClearanceEquipmentList( String callOutID, ArrayList<SnowClearanceEquipment> sces ) {
		
		// Rows are matched by each item's stored row ID. The call-out ID column is overwritten
		// with the given value. An item whose row ID matches nothing changes no row and is not
		// inserted.
		SQLiteDatabase db = this.getWritableDatabase();
		
		Log.d( "DatabaseHandler", " updateSnowClearanceEquipmentList" );

		for ( int i = 0; i < sces.size(); i++ ) {

			ContentValues values = new ContentValues();
			values.put( "_snowClearanceEquipmentId", sces.get(i).get_snowClearanceEquipmentId() );
			values.put( "_callOutID", callOutID );
			values.put( "_snowClearanceEquipmentName", sces.get(i).get_snowClearanceEquipmentName() );
			values.put( "_quantity", sces.get(i).get_quantity() );
			values.put( "_hours", sces.get(i).get_hours() );

			// The result is the number of rows changed: 0 means no row had this ID.
			int result = db.update( "SnowClearanceEquipment", values, "ID = ?", new String[] { String.valueOf( sces.get(i).get_snowClearanceEquipmentDBId() ) } );
			Log.d( "DatabaseHandler", " updateSnowClearanceEquipmentList result = " + result );

		}

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets all CallOuts from database.
	 * 
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts() {
	
		// Returns every call-out in the table, ordered by _orderValue ascending, with no filter on
		// sub type or token.
		ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

		// Select All Query
		String selectQuery = "SELECT  * FROM CallOuts ORDER BY _orderValue ASC ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {

				CallOut co = new CallOut();
				Site s = new Site();
				SiteAddress sa = new SiteAddress();
				Client cl = new Client();
				
				co.set_callOutID( cursor.getString(0) );

				// Status codes: 0, 1, 2, 3 and 9 map to named states. Any other number becomes
				// error instead of throwing.
				switch ( Integer.parseInt( cursor.getString(1) ) ) {
					case 0 : co.set_callOutStatus( CallOutStatus.notStarted );
						break;	
					case 1 : co.set_callOutStatus( CallOutStatus.inProgress );
						break;
					case 2 : co.set_callOutStatus( CallOutStatus.completedNotReported );
						break;
					case 3 : co.set_callOutStatus( CallOutStatus.completedAndReported );
						break;
					case 9 : co.set_callOutStatus( CallOutStatus.acknowledged );
						break;
					default: co.set_callOutStatus( CallOutStatus.error );
						break;	
				}

				// Only 0 means proActive. Every other number is read as reActive.
				if ( Integer.parseInt( cursor.getString(2) ) == 0 ) {
					co.set_callOutType( CallOutType.proActive );
				} else {
					co.set_callOutType( CallOutType.reActive );
				}

				// 0 is gritting and 1 is snow clearance. Any other number falls through to
				// PDA_generated, matching code 2 used by the query methods.
				if ( Integer.parseInt( cursor.getString(3) ) == 0 ) {
					co.set_callOutSubType( CallOutSubType.gritting );
				} else if ( Integer.parseInt( cursor.getString(3) ) == 1 ) {
					co.set_callOutSubType( CallOutSubType.snow_clearance );
				} else {
					co.set_callOutSubType( CallOutSubType.PDA_generated );
				}

				cl.set_clientID( Integer.parseInt( cursor.getString(4) ) );
				cl.set_clientName( cursor.getString(5) );
				co.set_client( cl );

				s.set_siteID( cursor.getString(6) );
				s.set_siteName( cursor.getString(7) );
				s.set_siteCode( cursor.getString(8) );
				s.set_siteLat( Double.parseDouble( cursor.getString(9) ) );
				s.set_siteLong( Double.parseDouble( cursor.getString(10) ) );
				s.set_siteComments( cursor.getString(11) );

				sa.set_addressLine1( cursor.getString(12) );
				sa.set_addressLine2( cursor.getString(13) );
				sa.set_addressLine3( cursor.getString(14) );
				sa.set_addressLine4( cursor.getString(15) );
				sa.set_addressLine5( cursor.getString(16) );
				sa.set_postcode( cursor.getString(17) );
				s.set_siteAddress( sa );

				if ( Integer.parseInt( cursor.getString(18) ) == 1 ) {
					s.set_proActiveSnowClearanceSite( true );
				} else {
					s.set_proActiveSnowClearanceSite( false );
				}

				s.set_siteSnowClearanceTeamName( cursor.getString(19) );
				s.set_siteSnowClearanceTeamContactDetails( cursor.getString(20) );
				s.set_siteSnowClearanceTeamNotes( cursor.getString(21) );

				s.set_siteSnowClearanceTeamEmail( cursor.getString(22) );

				co.set_site(s);

				co.set_suggestedBagsOfSalt( Integer.parseInt( cursor.getString(23) ) );

				if ( Integer.parseInt( cursor.getString(24) ) == 1 ) {
					co.set_doubleSaltRequired( true );
				} else {
					co.set_doubleSaltRequired( false );
				}

				co.set_callOutDescription( cursor.getString( 25 ) );
				co.set_callOutGeneratedDate( cursor.getString( 26 ) );
				co.set_callOutGeneratedTime( cursor.getString( 27 ) );

				if ( Integer.parseInt( cursor.getString(28) ) == 1 ) {
					co.set_snowReportedOnSite( true );
				} else {
					co.set_snowReportedOnSite( false );
				}

				co.set_token(  cursor.getString(29) );

				// Unlike the other numeric columns, a null or non-numeric order value falls back
				// to 0 instead of aborting the whole read. Integer.parseInt(null) also throws
				// NumberFormatException, so null is covered too.
				try {
					co.set_orderValue( Integer.parseInt( cursor.getString(30) ) );
				} catch ( NumberFormatException nfe ) {
					co.set_orderValue( 0 );
				}
				
				// A missing or non-numeric floating-site flag reads as false. Any number other
				// than 1 is also false.
				try {
					if ( Integer.parseInt( cursor.getString(31) ) == 1 ) {
						co.set_floatingSite( true );
					} else {
						co.set_floatingSite( false );
					}
				} catch ( NumberFormatException nfe ) {
					co.set_floatingSite( false );
				}
				
				// Adding CallOut to list
				callOutList.add(co);

			} while ( cursor.moveToNext() );

		}

		// Close cursor
		cursor.close();
		
		// return CallOut list
		return callOutList;

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets "nearest" CallOuts from database.
	 * @param CallOutSubType callOutSubType - type of CallOut (gritting or snow clearance etc.)
	 * @param String token - the user's token
	 * @param LatLng p - the current device position
	 * @param double radius - maximum latitude and longitude difference from current device position
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getNearestCallOuts( CallOutSubType callOutSubType, String token, LatLng p, double radius ) {

		// The sub type must not be null, because a switch on a null enum throws
		// NullPointerException. The codes 0, 1 and 2 are the same ones the readers decode in
		// column 3.
		int nSubType;
		switch (callOutSubType) {			
			case gritting : nSubType = 0;
				break;
			case snow_clearance : nSubType = 1;
				break;
			case PDA_generated : nSubType = 2;
				break;
			default: nSubType = 0;
				break;
		}

		// Select All Query (quotes in the token are doubled so it stays a single SQL literal)
		String selectQuery = "SELECT  * FROM CallOuts"
			+ " WHERE _callOutSubType = "
			+ Integer.toString( nSubType )
			+ " AND _token = '" + String.valueOf( token ).replace( "'", "''" ) + "'"
			+ " AND  ( ABS ( _siteLat - " + p.latitude + " ) < " + Double.toString( radius ) + " ) "
			+ " AND  ( ABS ( _siteLong - " + p.longitude + " ) < " + Double.toString( radius ) + " ) "
			+ " ORDER BY "
			+ "_orderValue ASC ";
		Log.d( "DatabaseHandler", "getNearestCallOuts " + selectQuery );
		
		// The match is a box in degrees, not a distance. For example, p = (51.5, -0.12) with
		// radius 0.05 keeps sites with latitude strictly between 51.45 and 51.55 and longitude
		// strictly between -0.17 and -0.07. A degree of longitude spans less ground away from the
		// equator, so the box is narrower east to west than north to south.
		return getCallOuts( selectQuery );
		
	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets CallOut from database by CallOutSubType and token.
	 * @param CallOutSubType callOutSubType - type of CallOut (gritting or snow clearance etc.)
	 * @param String token
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts( CallOutSubType callOutSubType, String token ) {

		// Filters on both sub type and token, ordered by _orderValue. A null token becomes the
		// text "null" and only matches rows stored with that text.
		int nSubType;
		switch (callOutSubType) {			
			case gritting : nSubType = 0;
				break;
			case snow_clearance : nSubType = 1;
				break;
			case PDA_generated : nSubType = 2;
				break;
			default: nSubType = 0;
				break;
		}

		// Select All Query (quotes in the token are doubled so it stays a single SQL literal)
		String selectQuery = "SELECT  * FROM CallOuts"
			+ " WHERE _callOutSubType = "
			+ Integer.toString( nSubType )
			+ " AND _token = '" + String.valueOf( token ).replace( "'", "''" ) + "'"
			+ " ORDER BY "
			+ "_orderValue ASC ";

		return getCallOuts( selectQuery );

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets CallOuts from database using the given query.
	 * 
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts( String selectQuery ) {

		// The query must return CallOuts columns in table order, since columns 0 to 31 are mapped
		// by position. Selecting fewer or reordered columns breaks the mapping. The string is run
		// exactly as given.
		ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {
				
				CallOut co = new CallOut();
				Site s = new Site();
				SiteAddress sa = new SiteAddress();
				Client cl = new Client();

				co.set_callOutID( cursor.getString(0) );

				switch ( Integer.parseInt( cursor.getString(1) ) ) {
					case 0 : co.set_callOutStatus( CallOutStatus.notStarted );
						break;	
					case 1 : co.set_callOutStatus( CallOutStatus.inProgress );
						break;
					case 2 : co.set_callOutStatus( CallOutStatus.completedNotReported );
						break;
					case 3 : co.set_callOutStatus( CallOutStatus.completedAndReported );
						break;
					case 9 : co.set_callOutStatus( CallOutStatus.acknowledged );
						break;
					default: co.set_callOutStatus( CallOutStatus.error );
						break;	
				}

				if ( Integer.parseInt( cursor.getString(2) ) == 0 ) {
					co.set_callOutType( CallOutType.proActive );
				} else {
					co.set_callOutType( CallOutType.reActive );
				}

				if ( Integer.parseInt( cursor.getString(3) ) == 0 ) {
					co.set_callOutSubType( CallOutSubType.gritting );
				} else if ( Integer.parseInt( cursor.getString(3) ) == 1 ) {
					co.set_callOutSubType( CallOutSubType.snow_clearance );
				} else {
					co.set_callOutSubType( CallOutSubType.PDA_generated );
				}

				cl.set_clientID( Integer.parseInt( cursor.getString(4) ) );
				cl.set_clientName( cursor.getString(5) );
				co.set_client( cl );

				s.set_siteID( cursor.getString(6) );
				s.set_siteName( cursor.getString(7) );
				s.set_siteCode( cursor.getString(8) );
				// Latitude and longitude must parse as doubles. A null or non-numeric value throws
				// out of the method and the list is lost.
				s.set_siteLat( Double.parseDouble( cursor.getString(9) ) );
				s.set_siteLong( Double.parseDouble( cursor.getString(10) ) );
				s.set_siteComments( cursor.getString(11) );

				sa.set_addressLine1( cursor.getString(12) );
				sa.set_addressLine2( cursor.getString(13) );
				sa.set_addressLine3( cursor.getString(14) );
				sa.set_addressLine4( cursor.getString(15) );
				sa.set_addressLine5( cursor.getString(16) );
				sa.set_postcode( cursor.getString(17) );
				s.set_siteAddress( sa );

				// Only 1 sets the flag. Any other number leaves it false.
				if ( Integer.parseInt( cursor.getString(18) ) == 1 ) {
					s.set_proActiveSnowClearanceSite( true );
				} else {
					s.set_proActiveSnowClearanceSite( false );
				}

				s.set_siteSnowClearanceTeamName( cursor.getString(19) );
				s.set_siteSnowClearanceTeamContactDetails( cursor.getString(20) );
				s.set_siteSnowClearanceTeamNotes( cursor.getString(21) );
				
				s.set_siteSnowClearanceTeamEmail( cursor.getString(22) );

				co.set_site(s);

				co.set_suggestedBagsOfSalt( Integer.parseInt( cursor.getString(23) ) );

				if ( Integer.parseInt( cursor.getString(24) ) == 1 ) {
					co.set_doubleSaltRequired( true );
				} else {
					co.set_doubleSaltRequired( false );
				}

				co.set_callOutDescription( cursor.getString( 25 ) );
				co.set_callOutGeneratedDate( cursor.getString( 26 ) );
				co.set_callOutGeneratedTime( cursor.getString( 27 ) );

				if ( Integer.parseInt( cursor.getString(28) ) == 1 ) {
					co.set_snowReportedOnSite( true );
				} else {
					co.set_snowReportedOnSite( false );
				}

				co.set_token(  cursor.getString(29) );

				try {
					co.set_orderValue( Integer.parseInt( cursor.getString(30) ) );
				} catch ( NumberFormatException nfe ) {
					co.set_orderValue( 0 );
				}

				try {
					if ( Integer.parseInt( cursor.getString(31) ) == 1 ) {
						co.set_floatingSite( true );
					} else {
						co.set_floatingSite( false );
					}
				} catch ( NumberFormatException nfe ) {
					co.set_floatingSite( false );
				}

				// Adding CallOut to list
				callOutList.add(co);

			} while ( cursor.moveToNext() );

		}
		
		// Close cursor
		cursor.close();

		// return CallOut list
		return callOutList;

	}

	//***************************************************************************************************************************************************************************************************************************

	/**
	 * Gets CallOuts from database by CallOutSubType.
	 * @param CallOutSubType callOutSubType - type of CallOut (gritting or snow clearance etc.)
	 * @return ArrayList<CallOut>
	 */
	public ArrayList<CallOut> getCallOuts( CallOutSubType callOutSubType ) {

		// Filters by sub type only, so call-outs for every token are returned.
		ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

		int nSubType;
		switch (callOutSubType) {			
			case gritting : nSubType = 0;
				break;
			case snow_clearance : nSubType = 1;
				break;
			case PDA_generated : nSubType = 2;
				break;
			default: nSubType = 0;
				break;
		}

		// Select All Query
		String selectQuery = "SELECT  * FROM CallOuts"
			+ " WHERE _callOutSubType = "
			+ Integer.toString( nSubType )
			+ " ORDER BY "
			+ "_orderValue ASC ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if ( cursor.moveToFirst() ) {

			do {
				
				CallOut co = new CallOut();
				Site s = new Site();
				SiteAddress sa = new SiteAddress();
				Client cl = new Client();

				co.set_callOutID( cursor.getString(0) );

				switch ( Integer.parseInt( cursor.getString(1) ) ) {
					case 0 : co.set_callOutStatus( CallOutStatus.notStarted );
						break;	
					case 1 : co.set_callOutStatus( CallOutStatus.inProgress );
						break;
					case 2 : co.set_callOutStatus( CallOutStatus.completedNotReported );
						break;
					case 3 : co.set_callOutStatus( CallOutStatus.completedAndReported );
						break;
					case 9 : co.set_callOutStatus( CallOutStatus.acknowledged );
						break;
					default: co.set_callOutStatus( CallOutStatus.error );
						break;	
				}

				if ( Integer.parseInt( cursor.getString(2) ) == 0 ) {
					co.set_callOutType( CallOutType.proActive );
				} else {
					co.set_callOutType( CallOutType.reActive );
				}

				if ( Integer.parseInt( cursor.getString(3) ) == 0 ) {
					co.set_callOutSubType( CallOutSubType.gritting );
				} else if ( Integer.parseInt( cursor.getString(3) ) == 1 ) {
					co.set_callOutSubType( CallOutSubType.snow_clearance );
				} else {
					co.set_callOutSubType( CallOutSubType.PDA_generated );
				}

				cl.set_clientID( Integer.parseInt( cursor.getString(4) ) );
				cl.set_clientName( cursor.getString(5) );
				co.set_client( cl );

				s.set_siteID( cursor.getString(6) );
				s.set_siteName( cursor.getString(7) );
				s.set_siteCode( cursor.getString(8) );
				s.set_siteLat( Double.parseDouble( cursor.getString(9) ) );
				s.set_siteLong( Double.parseDouble( cursor.getString(10) ) );
				s.set_siteComments( cursor.getString(11) );

				sa.set_addressLine1( cursor.getString(12) );
				sa.set_addressLine2( cursor.getString(13) );
				sa.set_addressLine3( cursor.getString(14) );
				sa.set_addressLine4( cursor.getString(15) );
				sa.set_addressLine5( cursor.getString(16) );
				sa.set_postcode( cursor.getString(17) );
				s.set_siteAddress( sa );

				if ( Integer.parseInt( cursor.getString(18) ) == 1 ) {
					s.set_proActiveSnowClearanceSite( true );
				} else {
					s.set_proActiveSnowClearanceSite( false );
				}

				s.set_siteSnowClearanceTeamName( cursor.getString(19) );
				s.set_siteSnowClearanceTeamContactDetails( cursor.getString(20) );
				s.set_siteSnowClearanceTeamNotes( cursor.getString(21) );
				
				s.set_siteSnowClearanceTeamEmail( cursor.getString(22) );

				co.set_site(s);

				co.set_suggestedBagsOfSalt( Integer.parseInt( cursor.getString(23) ) );

				if ( Integer.parseInt( cursor.getString(24) ) == 1 ) {
					co.set_doubleSaltRequired( true );
				} else {
					co.set_doubleSaltRequired( false );
				}

				co.set_callOutDescription( cursor.getString( 25 ) );
				co.set_callOutGeneratedDate( cursor.getString( 26 ) );
				co.set_callOutGeneratedTime( cursor.getString( 27 ) );

				if ( Integer.parseInt( cursor.getString(28) ) == 1 ) {
					co.set_snowReportedOnSite( true );
				} else {
					co.set_snowReportedOnSite( false );
				}

				co.set_token(  cursor.getString(29) );

				try {
					co.set_orderValue( Integer.parseInt( cursor.getString(30) ) );
				} catch ( NumberFormatException nfe ) {
					co.set_orderValue( 0 );
				}

				try {
					if ( Integer.parseInt( cursor.getString(31) ) == 1 ) {
						co.set_floatingSite( true );
					} else {
						co.set_floatingSite( false );
					}
				} catch ( NumberFormatException nfe ) {
					co.set_floatingSite( false );
				}

				// Adding CallOut to list
				callOutList.add(co);

			} while ( cursor.moveToNext() );

		}
		
		// Close cursor
		cursor.close();

		// return CallOut list
		return callOutList;

	}


	/**
	 * Maps CallOut objects to and from rows of the CallOuts table and clears rows from CallOuts and
	 * CallOutReports. Stored codes are: status 0 notStarted, 1 inProgress, 2 completedNotReported, 3
	 * completedAndReported, 9 acknowledged, 99 error; type 0 proActive, 1 reActive; subtype 0
	 * gritting, 1 snow_clearance, 2 PDA_generated; boolean flags 1 for true and 0 for false.
	 */

    // Getting the CallOuts of the given type
    public ArrayList<CallOut> getCallOuts(CallOutType callOutType) {
        ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

        // Holds the _callOutType code used in the WHERE clause: proActive is 0 and reActive is 1,
        // matching what insertCallOut writes. A null argument throws NullPointerException at the
        // switch.
        int nSubType = 0;

        switch (callOutType) {
            case proActive:
                nSubType = 0;
                break;

            case reActive:
                nSubType = 1;
                break;
        }

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOuts WHERE _callOutType = " + Integer.toString(nSubType)
                + " ORDER BY _orderValue ASC ";

        // The query is built only from an int, so no caller text reaches the SQL. Rows with equal
        // _orderValue come back in no guaranteed order.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // An empty result leaves moveToFirst false, and the method returns an empty list,
            // never null.
            do {
                // A fresh Site, SiteAddress and Client are built for each row, so no two call outs
                // share nested objects.
                CallOut co = new CallOut();
                Site site = new Site();
                SiteAddress siteAddress = new SiteAddress();
                Client client = new Client();

                // Columns are read by position from SELECT *, so every index from 0 to 31 assumes
                // the table's column order. Adding, removing or reordering a column shifts every
                // later read.
                co.set_callOutID(cursor.getString(0));  // CallOutID

                // Any stored status other than 0, 1, 2, 3 or 9 reads back as error, including the
                // 99 that insertCallOut writes for error. Error therefore round-trips, and unknown
                // codes collapse into it.
                switch (Integer.parseInt(cursor.getString(1))) { // CallOut Status
                    case 0:
                        co.set_callOutStatus(CallOutStatus.notStarted);
                        break;

                    case 1:
                        co.set_callOutStatus(CallOutStatus.inProgress);
                        break;

                    case 2:
                        co.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;

                    case 3:
                        co.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;

                    case 9:
                        co.set_callOutStatus(CallOutStatus.acknowledged);
                        break;

                    default:
                        co.set_callOutStatus(CallOutStatus.error);
                        break;
                }

                // Only 0 reads as proActive; every other stored value becomes reActive.
                if (Integer.parseInt(cursor.getString(2)) == 0) { // Call out type
                    co.set_callOutType(CallOutType.proActive);
                } else {
                    co.set_callOutType(CallOutType.reActive);
                }

                // Subtype 0 is gritting, 1 is snow clearance, and any other value is PDA
                // generated. insertCallOut writes 2 for PDA generated, so all three round-trip.
                if (Integer.parseInt(cursor.getString(3)) == 0) { // Call out SubType
                    co.set_callOutSubType(CallOutSubType.gritting);
                } else if (Integer.parseInt(cursor.getString(3)) == 1) {
                    co.set_callOutSubType(CallOutSubType.snow_clearance);
                } else {
                    co.set_callOutSubType(CallOutSubType.PDA_generated);
                }

                client.set_clientID(Integer.parseInt(cursor.getString(4)));  // Client ID
                client.set_clientName(cursor.getString(5));  // Client Name
                co.set_client(client);

                site.set_siteID(cursor.getString(6));  // Site ID
                site.set_siteName(cursor.getString(7));  // Site Name
                site.set_siteCode(cursor.getString(8));  // Site Code
                // Double.parseDouble throws NullPointerException on a null column and
                // NumberFormatException on non-numeric text, so one site without coordinates
                // aborts the whole list.
                site.set_siteLat(Double.parseDouble(cursor.getString(9)));  // Site Lat
                site.set_siteLong(Double.parseDouble(cursor.getString(10))); // Site Long
                site.set_siteComments(cursor.getString(11));  // Site Comments

                siteAddress.set_addressLine1(cursor.getString(12)); // Address Line 1
                siteAddress.set_addressLine2(cursor.getString(13)); // Address Line 2
                siteAddress.set_addressLine3(cursor.getString(14)); // Address Line 3
                siteAddress.set_addressLine4(cursor.getString(15)); // Address Line 4
                siteAddress.set_addressLine5(cursor.getString(16)); // Address Line 5
                siteAddress.set_postcode(cursor.getString(17));    // Postcode
                // Column 18 and the later flag columns store booleans as integers. Only 1 reads as
                // true; any other integer reads as false.
                site.set_siteAddress(siteAddress);

                // ProActive Snow Clearance Site
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    site.set_proActiveSnowClearanceSite(true);
                } else {
                    site.set_proActiveSnowClearanceSite(false);
                }

                site.set_siteSnowClearanceTeamName(cursor.getString(19));  // Site Snow Clearance Team Name
                site.set_siteSnowClearanceTeamContactDetails(cursor.getString(20));   // Site Snow Clearance Team Contact Details
                site.set_siteSnowClearanceTeamNotes(cursor.getString(21));    // Site Snow Clearance Team Notes
                site.set_siteSnowClearanceTeamEmail(cursor.getString(22));    // Site Snow Clearance Team Email
                co.set_site(site);

                // Suggested bags of salt has no fallback, so a null or non-integer value throws
                // NumberFormatException.
                co.set_suggestedBagsOfSalt(Integer.parseInt(cursor.getString(23))); // Suggested Bags Of Salt

                // Double Salt Required
                if (Integer.parseInt(cursor.getString(24)) == 1) {
                    co.set_doubleSaltRequired(true);
                } else {
                    co.set_doubleSaltRequired(false);
                }

                co.set_callOutDescription(cursor.getString(25)); // Call Out Description
                co.set_callOutGeneratedDate(cursor.getString(26)); // Call Out Generated Date
                co.set_callOutGeneratedTime(cursor.getString(27)); // Call Out Generated Time

                // Snow Reported on site
                if (Integer.parseInt(cursor.getString(28)) == 1) {
                    co.set_snowReportedOnSite(true);
                } else {
                    co.set_snowReportedOnSite(false);
                }

                co.set_token(cursor.getString(29)); // Token

                // Order value and the floating flag fall back to defaults when the text is null or
                // not an integer, because Integer.parseInt throws NumberFormatException for both.
                // Every other numeric column here has no fallback, and a bad value ends the whole
                // read with that exception.
                try {
                    co.set_orderValue(Integer.parseInt(cursor.getString(30))); // Order Value
                } catch (NumberFormatException nfe) {
                    co.set_orderValue(0); // If we don't have an order value then default to 0
                }

                try { // Floating Site Flag
                    if (Integer.parseInt(cursor.getString(31)) == 1) {
                        co.set_floatingSite(true);
                    } else {
                        co.set_floatingSite(false);
                    }
                } catch (NumberFormatException nfe) {
                    co.set_floatingSite(false); // If we don't have a floating site flag then set to not Floating Site
                }

                // Adding call out to list
                callOutList.add(co);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // return CallOut list
        return callOutList;
    }

    // Getting only the CallOuts that match the particular status passed with the call
    public ArrayList<CallOut> getCallOuts(CallOutStatus callOutStatus) {
        // Uses the same row mapping as getCallOuts(CallOutType); only the filter column differs.
        ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

        int nStatus = 0;

        // nStatus uses the codes insertCallOut writes. Asking for error returns only rows stored
        // as 99, although rows with other unknown codes also read back as error. A null status
        // throws NullPointerException at the switch.
        switch (callOutStatus) {
            case notStarted:
                nStatus = 0;
                break;

            case inProgress:
                nStatus = 1;
                break;

            case completedNotReported:
                nStatus = 2;
                break;

            case completedAndReported:
                nStatus = 3;
                break;

            case acknowledged:
                nStatus = 9;
                break;

            case error:
                nStatus = 99;
                break;
        }

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOuts WHERE _callOutStatus = " + Integer.toString(nStatus)
                + " ORDER BY _orderValue ASC ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Each row is rebuilt with the same column positions, fallbacks and exceptions as the
            // type query. A change to one mapping must be made in both methods.
            do {
                CallOut co = new CallOut();
                Site site = new Site();
                SiteAddress siteAddress = new SiteAddress();
                Client client = new Client();

                co.set_callOutID(cursor.getString(0));  // CallOutID

                switch (Integer.parseInt(cursor.getString(1))) { // CallOut Status
                    case 0:
                        co.set_callOutStatus(CallOutStatus.notStarted);
                        break;

                    case 1:
                        co.set_callOutStatus(CallOutStatus.inProgress);
                        break;

                    case 2:
                        co.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;

                    case 3:
                        co.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;

                    case 9:
                        co.set_callOutStatus(CallOutStatus.acknowledged);
                        break;

                    default:
                        co.set_callOutStatus(CallOutStatus.error);
                        break;
                }

                if (Integer.parseInt(cursor.getString(2)) == 0) { // Call out type
                    co.set_callOutType(CallOutType.proActive);
                } else {
                    co.set_callOutType(CallOutType.reActive);
                }

                if (Integer.parseInt(cursor.getString(3)) == 0) { // Call out SubType
                    co.set_callOutSubType(CallOutSubType.gritting);
                } else if (Integer.parseInt(cursor.getString(3)) == 1) {
                    co.set_callOutSubType(CallOutSubType.snow_clearance);
                } else {
                    co.set_callOutSubType(CallOutSubType.PDA_generated);
                }

                client.set_clientID(Integer.parseInt(cursor.getString(4)));  // Client ID
                client.set_clientName(cursor.getString(5));  // Client Name
                co.set_client(client);

                site.set_siteID(cursor.getString(6));  // Site ID
                site.set_siteName(cursor.getString(7));  // Site Name
                site.set_siteCode(cursor.getString(8));  // Site Code
                site.set_siteLat(Double.parseDouble(cursor.getString(9)));  // Site Lat
                site.set_siteLong(Double.parseDouble(cursor.getString(10))); // Site Long
                site.set_siteComments(cursor.getString(11));  // Site Comments

                siteAddress.set_addressLine1(cursor.getString(12)); // Address Line 1
                siteAddress.set_addressLine2(cursor.getString(13)); // Address Line 2
                siteAddress.set_addressLine3(cursor.getString(14)); // Address Line 3
                siteAddress.set_addressLine4(cursor.getString(15)); // Address Line 4
                siteAddress.set_addressLine5(cursor.getString(16)); // Address Line 5
                siteAddress.set_postcode(cursor.getString(17));    // Postcode
                site.set_siteAddress(siteAddress);

                // ProActive Snow Clearance Site
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    site.set_proActiveSnowClearanceSite(true);
                } else {
                    site.set_proActiveSnowClearanceSite(false);
                }

                site.set_siteSnowClearanceTeamName(cursor.getString(19));  // Site Snow Clearance Team Name
                site.set_siteSnowClearanceTeamContactDetails(cursor.getString(20));   // Site Snow Clearance Team Contact Details
                site.set_siteSnowClearanceTeamNotes(cursor.getString(21));    // Site Snow Clearance Team Notes
                site.set_siteSnowClearanceTeamEmail(cursor.getString(22));    // Site Snow Clearance Team Email
                co.set_site(site);

                co.set_suggestedBagsOfSalt(Integer.parseInt(cursor.getString(23))); // Suggested Bags Of Salt

                // Double Salt Required
                if (Integer.parseInt(cursor.getString(24)) == 1) {
                    co.set_doubleSaltRequired(true);
                } else {
                    co.set_doubleSaltRequired(false);
                }

                co.set_callOutDescription(cursor.getString(25)); // Call Out Description
                co.set_callOutGeneratedDate(cursor.getString(26)); // Call Out Generated Date
                co.set_callOutGeneratedTime(cursor.getString(27)); // Call Out Generated Time

                // Snow Reported on site
                if (Integer.parseInt(cursor.getString(28)) == 1) {
                    co.set_snowReportedOnSite(true);
                } else {
                    co.set_snowReportedOnSite(false);
                }

                co.set_token(cursor.getString(29)); // Token

                try {
                    co.set_orderValue(Integer.parseInt(cursor.getString(30))); // Order Value
                } catch (NumberFormatException nfe) {
                    co.set_orderValue(0); // If we don't have an order value then default to 0
                }

                try { // Floating Site Flag
                    if (Integer.parseInt(cursor.getString(31)) == 1) {
                        co.set_floatingSite(true);
                    } else {
                        co.set_floatingSite(false);
                    }
                } catch (NumberFormatException nfe) {
                    co.set_floatingSite(false); // If we don't have a floating site flag then set to not Floating Site
                }

                // Adding call out to list
                callOutList.add(co);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // return CallOut list
        return callOutList;
    }

    // Adding new CallOut
    public void insertCallOut(CallOut callOut) {
        // The call out, its client, site and site address must all be non-null, because each is
        // dereferenced without a check. Status, type and subtype are switched on, so a null enum
        // throws NullPointerException.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_callOutID", callOut.get_callOutID()); // CallOutID

        switch (callOut.get_callOutStatus()) { // CallOutStatus
            case notStarted:
                values.put("_callOutStatus", 0);
                break;

            case inProgress:
                values.put("_callOutStatus", 1);
                break;

            case completedNotReported:
                values.put("_callOutStatus", 2);
                break;

            case completedAndReported:
                values.put("_callOutStatus", 3);
                break;

            case acknowledged:
                values.put("_callOutStatus", 9);
                break;

            // 99 is the only code that the status query and the status deletes match for error.
            case error:
                values.put("_callOutStatus", 99);
                break;
        }

        switch (callOut.get_callOutType()) { // CallOutType
            case proActive:
                values.put("_callOutType", 0);
                break;

            case reActive:
                values.put("_callOutType", 1);
                break;
        }

        switch (callOut.get_callOutSubType()) { // CallOutSubType
            case gritting:
                values.put("_callOutSubType", 0);
                break;

            case snow_clearance:
                values.put("_callOutSubType", 1);
                break;

            case PDA_generated:
                values.put("_callOutSubType", 2);
                break;

            // The default stores 0, which reads back as gritting.
            default:
                values.put("_callOutSubType", 0);
                break;
        }

        values.put("_clientID", callOut.get_client().get_clientID()); // Client ID
        values.put("_clientName", callOut.get_client().get_clientName()); // Client Name

        values.put("_siteID", callOut.get_site().get_siteID()); // Site ID
        values.put("_siteName", callOut.get_site().get_siteName()); // Site Name
        values.put("_siteCode", callOut.get_site().get_siteCode()); // Site Code
        // Latitude and longitude are stored as doubles and read back by parsing their text in
        // getCallOuts.
        values.put("_siteLat", callOut.get_site().get_siteLat()); // Site Lat
        values.put("_siteLong", callOut.get_site().get_siteLong()); // Site Long
        values.put("_siteComments", callOut.get_site().get_siteComments()); // Site Comments

        // Site Address
        values.put("_addressLine1", callOut.get_site().get_siteAddress().get_addressLine1()); // Address Line 1
        values.put("_addressLine2", callOut.get_site().get_siteAddress().get_addressLine2()); // Address Line 2
        values.put("_addressLine3", callOut.get_site().get_siteAddress().get_addressLine3()); // Address Line 3
        values.put("_addressLine4", callOut.get_site().get_siteAddress().get_addressLine4()); // Address Line 4
        values.put("_addressLine5", callOut.get_site().get_siteAddress().get_addressLine5()); // Address Line 5
        values.put("_postcode", callOut.get_site().get_siteAddress().get_postcode()); // Postcode

        // ProActive Snow Clearance Site Flag
        if (callOut.get_site().is_proActiveSnowClearanceSite()) {
            values.put("_proActiveSnowClearanceSite", 1);
        } else {
            values.put("_proActiveSnowClearanceSite", 0);
        }

        values.put("_siteSnowClearanceTeamName", callOut.get_site().get_siteSnowClearanceTeamName()); // siteSnowClearanceTeamName
        values.put("_siteSnowClearanceTeamContactDetails", callOut.get_site().get_siteSnowClearanceTeamContactDetails()); // siteSnowClearanceTeamContactDetails
        values.put("_siteSnowClearanceTeamNotes", callOut.get_site().get_siteSnowClearanceTeamNotes()); // siteSnowClearanceTeamNotes
        values.put("_siteSnowClearanceTeamEmail", callOut.get_site().get_siteSnowClearanceTeamEmail()); // Site Snow Clearance Team Email

        values.put("_suggestedBagsOfSalt", callOut.get_suggestedBagsOfSalt()); // Suggested Bags Of Salt

        // Double Salt Required Flag
        if (callOut.is_doubleSaltRequired()) {
            values.put("_doubleSaltRequired", 1);
        } else {
            values.put("_doubleSaltRequired", 0);
        }

        values.put("_callOutDescription", callOut.get_callOutDescription()); // CallOut Description
        values.put("_callOutGeneratedDate", callOut.get_callOutGeneratedDate()); // Call Out Generated Date
        values.put("_callOutGeneratedTime", callOut.get_callOutGeneratedTime()); // Call Out Generated Time

        // Snow Reported on Site Flag
        if (callOut.is_snowReportedOnSite()) {
            values.put("_snowReportedOnSite", 1);
        } else {
            values.put("_snowReportedOnSite", 0);
        }

        values.put("_token", callOut.get_token()); // Token

        // Floating Site Flag
        if (callOut.is_floatingSite()) {
            values.put("_floatingSite", 1);
        } else {
            values.put("_floatingSite", 0);
        }

        // Both queries sort by this value with ORDER BY. A missing or unparsable value reads back
        // as 0.
        values.put("_orderValue", callOut.get_orderValue()); // Order Value

        // Inserting Row
        long result = db.insert("CallOuts", /*nullColumnHack*/ null, values);
        // insert returns the new row ID, or -1 when the insert fails. The value is only logged, so
        // the caller is not told of a failure.
        Log.d("DatabaseHandler", "result = " + result);
    }

    /**
     * Rewrites every column of the row whose _callOutID equals the call out's ID, using the same
     * encoding as insertCallOut. The two encodings must stay in step, or a row will read back
     * differently after an update. Nothing is inserted when no row matches.
     */
    public void updateCallOut(CallOut callOut) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Also writes the ID column, with the same value the WHERE clause matches, so the key is
        // unchanged.
        values.put("_callOutID", callOut.get_callOutID()); // CallOutID

        switch (callOut.get_callOutStatus()) { // CallOutStatus
            case notStarted:
                values.put("_callOutStatus", 0);
                break;

            case inProgress:
                values.put("_callOutStatus", 1);
                break;

            case completedNotReported:
                values.put("_callOutStatus", 2);
                break;

            case completedAndReported:
                values.put("_callOutStatus", 3);
                break;

            case acknowledged:
                values.put("_callOutStatus", 9);
                break;

            case error:
                values.put("_callOutStatus", 99);
                break;
        }

        switch (callOut.get_callOutType()) { // CallOutType
            case proActive:
                values.put("_callOutType", 0);
                break;

            case reActive:
                values.put("_callOutType", 1);
                break;
        }

        switch (callOut.get_callOutSubType()) { // CallOutSubType
            case gritting:
                values.put("_callOutSubType", 0);
                break;

            case snow_clearance:
                values.put("_callOutSubType", 1);
                break;

            case PDA_generated:
                values.put("_callOutSubType", 2);
                break;

            default:
                values.put("_callOutSubType", 0);
                break;
        }

        values.put("_clientID", callOut.get_client().get_clientID()); // Client ID
        values.put("_clientName", callOut.get_client().get_clientName()); // Client Name

        values.put("_siteID", callOut.get_site().get_siteID()); // Site ID
        values.put("_siteName", callOut.get_site().get_siteName()); // Site Name
        values.put("_siteCode", callOut.get_site().get_siteCode()); // Site Code
        values.put("_siteLat", callOut.get_site().get_siteLat()); // Site Lat
        values.put("_siteLong", callOut.get_site().get_siteLong()); // Site Long
        values.put("_siteComments", callOut.get_site().get_siteComments()); // Site Comments

        // Site Address
        values.put("_addressLine1", callOut.get_site().get_siteAddress().get_addressLine1()); // Address Line 1
        values.put("_addressLine2", callOut.get_site().get_siteAddress().get_addressLine2()); // Address Line 2
        values.put("_addressLine3", callOut.get_site().get_siteAddress().get_addressLine3()); // Address Line 3
        values.put("_addressLine4", callOut.get_site().get_siteAddress().get_addressLine4()); // Address Line 4
        values.put("_addressLine5", callOut.get_site().get_siteAddress().get_addressLine5()); // Address Line 5
        values.put("_postcode", callOut.get_site().get_siteAddress().get_postcode()); // Postcode

        // ProActive Snow Clearance Site Flag
        if (callOut.get_site().is_proActiveSnowClearanceSite()) {
            values.put("_proActiveSnowClearanceSite", 1);
        } else {
            values.put("_proActiveSnowClearanceSite", 0);
        }

        values.put("_siteSnowClearanceTeamName", callOut.get_site().get_siteSnowClearanceTeamName()); // siteSnowClearanceTeamName
        values.put("_siteSnowClearanceTeamContactDetails", callOut.get_site().get_siteSnowClearanceTeamContactDetails()); // siteSnowClearanceTeamContactDetails
        values.put("_siteSnowClearanceTeamNotes", callOut.get_site().get_siteSnowClearanceTeamNotes()); // siteSnowClearanceTeamNotes
        values.put("_siteSnowClearanceTeamEmail", callOut.get_site().get_siteSnowClearanceTeamEmail()); // Site Snow Clearance Team Email

        values.put("_suggestedBagsOfSalt", callOut.get_suggestedBagsOfSalt()); // Suggested Bags Of Salt

        // Double Salt Required Flag
        if (callOut.is_doubleSaltRequired()) {
            values.put("_doubleSaltRequired", 1);
        } else {
            values.put("_doubleSaltRequired", 0);
        }

        values.put("_callOutDescription", callOut.get_callOutDescription()); // CallOut Description
        values.put("_callOutGeneratedDate", callOut.get_callOutGeneratedDate()); // Call Out Generated Date
        values.put("_callOutGeneratedTime", callOut.get_callOutGeneratedTime()); // Call Out Generated Time

        // Snow Reported on Site Flag
        if (callOut.is_snowReportedOnSite()) {
            values.put("_snowReportedOnSite", 1);
        } else {
            values.put("_snowReportedOnSite", 0);
        }

        values.put("_token", callOut.get_token()); // Token

        // Floating Site Flag
        if (callOut.is_floatingSite()) {
            values.put("_floatingSite", 1);
        } else {
            values.put("_floatingSite", 0);
        }

        values.put("_orderValue", callOut.get_orderValue()); // Order Value

        // Updating Row
        int result = db.update("CallOuts", values, "_callOutID = ?", new String[]{callOut.get_callOutID()});
        // result is the number of rows changed; 0 means no row has this ID.
        Log.d("DatabaseHandler", "result = " + result);
    }

    // Deleting all CallOuts
    public int deleteAllCallOuts() {

        // Delete CallOuts
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting all CallOuts
        int result = db.delete("CallOuts", null, null);

        // Every row is removed, but the table itself is kept.
        return result;
    }

    // Deleting all CallOutReports
    public int deleteAllCallOutReports() {

        // Delete CallOutReports
        SQLiteDatabase db = this.getWritableDatabase();

        // Clearing all rows from CallOutReports
        int result = db.delete("CallOutReports", null, null);

        return result;
    }

    // Deleting a given status of CallOut
    public int deleteAllCallOuts(CallOutStatus callOutStatus) {
        // Delete CallOuts
        SQLiteDatabase db = this.getWritableDatabase();

        // Starts at 99 so that error, which has no case here, deletes the rows stored with 99.
        // Rows holding other unknown codes also read back as error but are not matched by this
        // delete. A null status throws NullPointerException at the switch.
        int nStatus = 99;

        switch (callOutStatus) {
            case notStarted:
                nStatus = 0;
                break;

            case inProgress:
                nStatus = 1;
                break;

            case completedNotReported:
                nStatus = 2;
                break;

            case completedAndReported:
                nStatus = 3;
                break;

            case acknowledged:
                nStatus = 9;
                break;
        }

        // Clearing particular status of CallOuts
        int result = db.delete("CallOuts", "_callOutStatus=" + Integer.toString(nStatus), null);

        return result;
    }

    // Deleting a given status of CallOut and token
    public int deleteAllCallOuts(CallOutStatus callOutStatus, String token) {
        // Delete CallOuts
        SQLiteDatabase db = this.getWritableDatabase();

        // Uses the same status codes and 99 fallback as deleteAllCallOuts(CallOutStatus).
        // String.valueOf turns a null token into the text "null", so a null token matches only
        // rows whose _token is that text, never rows where it is SQL NULL.
        int nStatus = 99;

        switch (callOutStatus) {
            case notStarted:
                nStatus = 0;
                break;

            case inProgress:
                nStatus = 1;
                break;

            case completedNotReported:
                nStatus = 2;
                break;

            case completedAndReported:
                nStatus = 3;
                break;

            case acknowledged:
                nStatus = 9;
                break;
        }

        // Clearing particular status of CallOuts; the token is bound as an argument
        int result = db.delete("CallOuts", "_callOutStatus=" + Integer.toString(nStatus) + " AND _token = ?", new String[]{String.valueOf(token)});

        return result;
    }

    // Deleting a given status of CallOutReport
    public int deleteAllCallOutReports(CallOutStatus callOutStatus) {
        // Delete CallOutReports
        SQLiteDatabase db = this.getWritableDatabase();

        // Uses the same status codes and 99 fallback as deleteAllCallOuts(CallOutStatus), applied
        // to CallOutReports, whose _callOutStatus column shares those codes.
        int nStatus = 99;

        switch (callOutStatus) {
            case notStarted:
                nStatus = 0;
                break;

            case inProgress:
                nStatus = 1;
                break;

            case completedNotReported:
                nStatus = 2;
                break;

            case completedAndReported:
                nStatus = 3;
                break;

            case acknowledged:
                nStatus = 9;
                break;
        }

        // Clearing particular status of CallOutReports
        int result = db.delete("CallOutReports", "_callOutStatus=" + Integer.toString(nStatus), null);

        return result;
    }

	/*
	 * Methods that query the call-out reports table, filtered by status, type, action or
	 * sync state, and that turn each returned row into a CallOutReport object.
	 */

    // Getting All of a status, type and action
    public ArrayList<CallOutReport> getCallOutReports( CallOutStatus status, CallOutType type, CallOutAction action) {

        // These codes must match the ones the row decoder below reads back. Otherwise the filter
        // selects rows that decode to other enum values.
        int nStatus, ntype, nAction;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The status must not be null, because switching on a null enum throws
        // NullPointerException. Codes run 0, 1, 2, 3 and 9, and any other status queries as 99.
        // Since the decoder turns every unknown code into error, a search for error finds only
        // rows stored with exactly 99.
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case completedNotReported:
                nStatus = 2;
                break;
            case completedAndReported:
                nStatus = 3;
                break;
            case acknowledged:
                nStatus = 9;
                break;
            default:
                nStatus = 99;
                break;
        }
        // Preset to 0, so a type outside the two cases below filters as proActive and the variable
        // is never left unassigned.
        ntype = 0;
        switch (type){
            case proActive:
                ntype = 0;
                break;
            case reActive:
                ntype = 1;
                break;
        }
        // Preset to 0, so an action not listed below filters as not_selected.
        nAction =0;
        switch (action){
            case not_selected:
                nAction = 0;
                break;
            case accepted:
                nAction = 1;
                break;
            case rejected:
                nAction = 2;
                break;
        }

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _callOutStatus = " +Integer.toString(nStatus)+ " AND " +
        "_callOutType = " + Integer.toString(ntype) +" AND _action = " + Integer.toString(nAction);
        // A read-only query still opens the database through getWritableDatabase, which creates or
        // upgrades the file if needed.
        SQLiteDatabase db = this.getWritableDatabase();
        // The query is built only from integer codes produced by the switches above, so it needs
        // no quoting and passes no selection arguments.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Columns are read by position because the query uses SELECT *, so indexes 0 to 27
            // follow the table's column order. Adding or reordering a column shifts every index
            // here and in the three other methods, which decode rows the same way.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                // Numeric columns are read as strings and then parsed. A NULL or non-numeric value
                // throws NumberFormatException, and the whole call ends without returning a list.
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    // Any unknown code becomes error, including the 99 that the query side writes
                    // for statuses outside the table.
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                // Only a stored 1 reads as true; 0, 2 or -1 all read as false. The same rule
                // applies to columns 13, 14, 15, 18, 20, 21 and 22.
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                // Time columns hold whole seconds, and Date wants milliseconds. A stored 90
                // becomes new Date(90000), 90 seconds after the epoch. A fractional value such as
                // "90.5" is rejected by parseLong.
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                // A code of 0 means gritting and 1 means snow clearance. Every other code,
                // including negatives, becomes PDA_generated.
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                // A code of 0 means proActive and any other code reActive. This matches the 0 and
                // 1 written by the type filter above.
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                // A code of 0 means not_selected and 1 means accepted. Any other code reads as
                // rejected, which lines up with the 2 the action filter writes for rejected.
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                // The ETA is kept as the raw stored string and is never parsed.
                cor.set_callOutActionETA(cursor.getString(26));
                // Unlike the other flags, any nonzero value reads as true here, so a stored 2
                // counts as reported.
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }
                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }


    // Getting reports of an action, reported or not
    public ArrayList<CallOutReport> getCallOutReports(CallOutAction callOutAction, boolean actionReported) {

        // The action code must match the decoder's reading of column 25: 0 for not_selected, 1 for
        // accepted, anything else for rejected.
        int nAction, nActionReported;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The action must not be null, or the switch throws NullPointerException. An action
        // outside the three cases filters as not_selected.
        switch (callOutAction) {
            case not_selected:
                nAction = 0;
                break;
            case accepted:
                nAction = 1;
                break;
            case rejected:
                nAction = 2;
                break;
            default:
                nAction = 0;
                break;
        }

        // The filter matches only an exact 0 or 1. A row stored with 2 is found by neither call,
        // even though the decoder would read it as reported.
        if (actionReported) nActionReported = 1;
            else nActionReported = 0;

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _actionReported = " +Integer.toString(nActionReported)+ " AND " +
                "_action = " + Integer.toString(nAction);
        // The database is opened through getWritableDatabase even though this only reads.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Rows decode exactly as in the first getCallOutReports, by column position 0 to 27. A
            // NULL or non-numeric numeric column throws NumberFormatException.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                cor.set_callOutActionETA(cursor.getString(26));
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }

                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }

    // Getting All of a status
    public ArrayList<CallOutReport> getCallOutReports(CallOutStatus status) {

        // The status code must match the decoder's table for column 1.
        int nStatus;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The status must not be null. Statuses outside the table, such as error, query as 99, so
        // only rows stored with exactly 99 come back for them.
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case completedNotReported:
                nStatus = 2;
                break;
            case completedAndReported:
                nStatus = 3;
                break;
            case acknowledged:
                nStatus = 9;
                break;
            default:
                nStatus = 99;
                break;
        }

        // Select All Query where status = CallOutStatus
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _callOutStatus = " +Integer.toString(nStatus);
        // The database is opened through getWritableDatabase even though this only reads.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Rows decode by column position as in the first method. An empty result skips the
            // loop and returns an empty list rather than null.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                cor.set_callOutActionETA(cursor.getString(26));
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }

                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }


    // Getting All that is synced or not
    public ArrayList<CallOutReport> getIsSyncedCallOutReports(CallOutStatus status, boolean isSynced) {

        // The status code must match the decoder's table for column 1.
        int nStatus;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The status must not be null. Statuses outside the table query as 99.
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case completedNotReported:
                nStatus = 2;
                break;
            case completedAndReported:
                nStatus = 3;
                break;
            case acknowledged:
                nStatus = 9;
                break;
            default:
                nStatus = 99;
                break;
        }

        // Sync here is tested on the in-progress-sent flag, not on the sent-to-server flag. Asking
        // for unsynced matches only a stored 0, and synced only a stored 1. Rows holding any other
        // value are returned by neither call, although the decoder would read them as not synced.
        String booleanValue = "0";
        if (isSynced) booleanValue="1";

        // Select All Query where status = CallOutStatus and synced as expected
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _callOutStatus = "
                +Integer.toString(nStatus) + " AND _inProgressSentToServer = " + booleanValue;
        // The database is opened through getWritableDatabase even though this only reads.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Rows decode by column position as in the first method. Any change to the column
            // layout must be made in all four copies of this loop.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                cor.set_callOutActionETA(cursor.getString(26));
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }

                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }


	/**
	 * Opens the app's SQLite database. Every read maps columns by position, so the column order of
	 * CallOuts and CallOutReports must match the indices used here. Reports use indices 0 to 27 and
	 * call outs use 0 to 31.
	 */

    // Method to query the database and return all Call Out Reports in the database which have a
    //  Call Out Action status that matches the incoming parameter.
    public ArrayList<CallOutReport> getCallOutReports(CallOutAction action) {
        // Create a blank arraylist for callOutReport objects
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // Get an integer value to represent the call out action status which matches the incoming parameter
        int nAction = 0;
        // This encoding has to match the one insertCallOutReport writes to _action:
        // not_selected=0, accepted=1, rejected=2. An action not listed leaves nAction at 0 and so
        // returns not_selected rows. A null action throws NullPointerException at the switch.
        switch (action) {
            case not_selected:
                nAction = 0;
                break;
            case accepted:
                nAction = 1;
                break;
            case rejected:
                nAction = 2;
                break;
            default:
                break;
        }

        // nAction can only be 0, 1 or 2, so it is concatenated into the SQL rather than bound.
        // SELECT * returns columns in table order, which the positional reads below rely on.
        String selectQuery = "SELECT  * FROM CallOutReports " +
                "WHERE _action = " + Integer.toString(nAction);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // No matching rows means moveToFirst is false and the empty list is returned, never null.
        if (cursor.moveToFirst()) {
            do {
                // A new report is built for every row, so list entries share no state.
                CallOutReport cor = new CallOutReport(); // Call Out Report;

                // Numeric columns are read as text and parsed. A null or non-numeric value in any
                // of them throws, which ends the whole query. The times in columns 7, 8, 11 and 12
                // are whole seconds and are multiplied by 1000 to get milliseconds.
                cor.set_callOutID(cursor.getString(0)); // Call Out ID

                // Call Out Status
                switch (Integer.parseInt(cursor.getString(1))) {
                    // Status codes are 0-3 and 9. Any other stored value reads back as error,
                    // including the 99 that insertCallOutReport writes for an unmapped status.
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);
                        break;
                }

                // Temperature on Site
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));

                // Reported Bags Of Salt
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));

                // Sent To Server?
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                } else {
                    cor.set_sentToServer(false);
                }

                // Start Latitude
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));

                // Start Longitude
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));

                // Start GPS Time (Saved as seconds)
                cor.set_start_gps_time(new Date(Long.parseLong(cursor.getString(7)) * 1000));

                // Start System Time (Saved as seconds)
                cor.set_start_system_time(new Date(Long.parseLong(cursor.getString(8)) * 1000));

                // End Latitude
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));

                // End Longitude
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));

                // End GPS Time (Saved as seconds)
                cor.set_end_gps_time(new Date(Long.parseLong(cursor.getString(11)) * 1000));

                // End System Time (Saved as seconds)
                cor.set_end_system_time(new Date(Long.parseLong(cursor.getString(12)) * 1000));

                // Snow On Site Over 5cm?
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    // Flag columns hold 0 or 1. Only exactly 1 reads as true, so a stray 2 reads
                    // as false.
                    cor.set_snowOnSiteOver5cm(true);
                } else {
                    cor.set_snowOnSiteOver5cm(false);
                }

                // Snow Cleared?
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                } else {
                    cor.set_snowCleared(false);
                }

                // Snow Cleared Satisfactory?
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                } else {
                    cor.set_snowClearedSatisfactory(false);
                }

                // Operatives Notes
                cor.set_operativesNotes(cursor.getString(16));

                // Site Manager Name
                cor.set_siteManagerName(cursor.getString(17));

                // Signed?
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                } else {
                    cor.set_signed(false);
                }

                // Signature Filename
                cor.set_signatureFilename(cursor.getString(19));

                // No One To Sign?
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                } else {
                    cor.set_noOneToSign(false);
                }

                // In Progress Sent To Server?
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                } else {
                    cor.set_inProgressSentToServer(false);
                }

                // No Access To Site?
                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                } else {
                    cor.set_noAccessToSite(false);
                }

                // Call Out Sub Type
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    // Only 0 and 1 have their own sub types. Every other value, including the 2
                    // written for PDA_generated, reads as PDA_generated.
                    cor.set_callOutSubType(CallOutSubType.gritting);
                } else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                } else {
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }

                // Call Out Type
                if (Integer.parseInt(cursor.getString(24)) == 0) {
                    // Only 0 is proActive. Any other value, or a row whose type was never written,
                    // reads as reActive if it parses.
                    cor.set_callOutType(CallOutType.proActive);
                } else {
                    cor.set_callOutType(CallOutType.reActive);
                }

                // Call Out Action Status
                if (Integer.parseInt(cursor.getString(25)) == 0) {
                    // 0 and 1 map directly, and every other value falls to rejected. The query
                    // above filtered on this same column, so the mapping agrees with the requested
                    // action for 0, 1 and 2.
                    cor.set_callOutAction(CallOutAction.not_selected);
                } else if (Integer.parseInt(cursor.getString(25)) == 1) {
                    cor.set_callOutAction(CallOutAction.accepted);
                } else {
                    cor.set_callOutAction(CallOutAction.rejected);
                }

                // Call Out Action ETA
                cor.set_callOutActionETA(cursor.getString(26));

                // Action Reported
                if (Integer.parseInt(cursor.getString(27)) == 0) {
                    // This flag is inverted compared with the others: only 0 is false, and any
                    // non-zero value, such as 2, reads as true.
                    cor.set_actionReported(false);
                } else {
                    cor.set_actionReported(true);
                }

                // Rows are added in the order SQLite returns them. No ORDER BY is given, so that
                // order is not defined.
                callOutReportList.add(cor);  // Add the result to the list
            } while (cursor.moveToNext());
        }
        cursor.close();
        return callOutReportList;
    }

    // Method to query the database and return the call out with matching callOutID
    public CallOut getCallOut(String callOutID) {
        // Stays null when no row matches, so callers must check for null.
        CallOut co = null;

        // When several rows share a _callOutID, only the first is read. That is the one with the
        // lowest _orderValue.
        String selectQuery = "SELECT  * FROM CallOuts " +
                "WHERE _callOutID = ? " +
                "ORDER BY _orderValue ASC ";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null callOutID into the text "null", so the lookup then matches
        // only a row whose ID is literally that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        if (cursor.moveToFirst()) {
            // Site, SiteAddress and Client are built fresh for each call. They are filled from the
            // same row and attached to the call out as they complete.
            co = new CallOut(); // Call Out
            Site site = new Site(); // Site
            SiteAddress siteAddress = new SiteAddress(); // SiteAddress
            Client client = new Client(); // Client

            co.set_callOutID(cursor.getString(0)); // Call Out ID

            // Call Out Status
            switch (Integer.parseInt(cursor.getString(1))) {
                case 0:
                    co.set_callOutStatus(CallOutStatus.notStarted);
                    break;
                case 1:
                    co.set_callOutStatus(CallOutStatus.inProgress);
                    break;
                case 2:
                    co.set_callOutStatus(CallOutStatus.completedNotReported);
                    break;
                case 3:
                    co.set_callOutStatus(CallOutStatus.completedAndReported);
                    break;
                case 9:
                    co.set_callOutStatus(CallOutStatus.acknowledged);
                    break;
                default:
                    co.set_callOutStatus(CallOutStatus.error);
                    break;
            }

            // Call Out Type
            if (Integer.parseInt(cursor.getString(2)) == 0) {
                co.set_callOutType(CallOutType.proActive);
            } else {
                co.set_callOutType(CallOutType.reActive);
            }

            // Call Out Sub Type
            if (Integer.parseInt(cursor.getString(3)) == 0) {
                co.set_callOutSubType(CallOutSubType.gritting);
            } else if (Integer.parseInt(cursor.getString(3)) == 1) {
                co.set_callOutSubType(CallOutSubType.snow_clearance);
            } else {
                // As in the report reads, any sub type other than 0 or 1 becomes PDA_generated.
                co.set_callOutSubType(CallOutSubType.PDA_generated);
            }

            // Client ID
            client.set_clientID(Integer.parseInt(cursor.getString(4)));

            // Client Name
            client.set_clientName(cursor.getString(5));
            // The client is complete after columns 4 and 5, so it is attached before the site
            // columns are read.
            co.set_client(client);

            // Site ID
            site.set_siteID(cursor.getString(6));

            // Site Name
            site.set_siteName(cursor.getString(7));

            // Site Code
            site.set_siteCode(cursor.getString(8));

            // Latitude
            site.set_siteLat(Double.parseDouble(cursor.getString(9)));

            // Longitude
            site.set_siteLong(Double.parseDouble(cursor.getString(10)));

            // Site Comments
            site.set_siteComments(cursor.getString(11));
            /////////////////
            // Site Address
            /////////////////
            // Line 1
            siteAddress.set_addressLine1(cursor.getString(12));

            // Line 2
            siteAddress.set_addressLine2(cursor.getString(13));

            // Line 3
            siteAddress.set_addressLine3(cursor.getString(14));

            // Line 4
            siteAddress.set_addressLine4(cursor.getString(15));

            // Line 5
            siteAddress.set_addressLine5(cursor.getString(16));

            // Postcode
            siteAddress.set_postcode(cursor.getString(17));

            // The address must be attached to the site before the site is attached to the call out
            // at the end of the site columns.
            site.set_siteAddress(siteAddress);

            // Proactive Snow Clearance Site ?
            if (Integer.parseInt(cursor.getString(18)) == 1) {
                site.set_proActiveSnowClearanceSite(true);
            } else {
                site.set_proActiveSnowClearanceSite(false);
            }

            // Pro Active Snow Clearance Team Name
            site.set_siteSnowClearanceTeamName(cursor.getString(19));

            // Pro Active Snow Clearance Team Contact Details
            site.set_siteSnowClearanceTeamContactDetails(cursor.getString(20));

            // Pro Active Snow Clearance Team Notes
            site.set_siteSnowClearanceTeamNotes(cursor.getString(21));

            // Pro Active Snow Clearance Team Email Address
            site.set_siteSnowClearanceTeamEmail(cursor.getString(22));

            // Columns 23 onwards belong to the call out itself, not to the site.
            co.set_site(site);

            // Suggested Bags Of Salt
            co.set_suggestedBagsOfSalt(Integer.parseInt(cursor.getString(23)));

            // Double Salt Required?
            if (Integer.parseInt(cursor.getString(24)) == 1) {
                co.set_doubleSaltRequired(true);
            } else {
                co.set_doubleSaltRequired(false);
            }

            // Call Out Description
            co.set_callOutDescription(cursor.getString(25));

            // Call Out Generated Date (as String)
            co.set_callOutGeneratedDate(cursor.getString(26));

            // Call Out Generated Time (as String)
            co.set_callOutGeneratedTime(cursor.getString(27));

            // Snow Reported on Site
            if (Integer.parseInt(cursor.getString(28)) == 1) {
                co.set_snowReportedOnSite(true);
            } else {
                co.set_snowReportedOnSite(false);
            }

            // Token
            co.set_token(cursor.getString(29));

            // Order Value
            try {
                // Unlike the other numeric columns, a null or non-numeric order value falls back
                // to 0 instead of throwing. Integer.parseInt(null) throws NumberFormatException,
                // so null is covered too.
                co.set_orderValue(Integer.parseInt(cursor.getString(30)));
            } catch (NumberFormatException e) {
                co.set_orderValue(0);
            }

            // Floating Site?
            try {
                // A null or non-numeric floating-site value is treated as false instead of
                // aborting the read.
                if (Integer.parseInt(cursor.getString(31)) == 1) {
                    co.set_floatingSite(true);
                } else {
                    co.set_floatingSite(false);
                }
            } catch (NumberFormatException e) {
                co.set_floatingSite(false);
            }
        }
        cursor.close();

        // Returns null when no row matched.
        return co;
    }

    // Method to query the database and return the call out report with matching callOutID
    public CallOutReport getCallOutReport(String callOutID) {
        CallOutReport cor = null;

        // There is no ORDER BY, so if several reports share the ID, which one is read first is not
        // defined.
        String selectQuery = "SELECT  * FROM CallOutReports " +
                "WHERE _callOutID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // A null callOutID is bound as the text "null", as in getCallOut.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        if (cursor.moveToFirst()) {
            // The ID passed to the constructor is overwritten from column 0 just below. Because
            // the match is exact, both hold the same value.
            cor = new CallOutReport(callOutID); // Call Out Report

            cor.set_callOutID(cursor.getString(0)); // Call Out ID

            // Call Out Status
            switch (Integer.parseInt(cursor.getString(1))) {
                case 0:
                    cor.set_callOutStatus(CallOutStatus.notStarted);
                    break;
                case 1:
                    cor.set_callOutStatus(CallOutStatus.inProgress);
                    break;
                case 2:
                    cor.set_callOutStatus(CallOutStatus.completedNotReported);
                    break;
                case 3:
                    cor.set_callOutStatus(CallOutStatus.completedAndReported);
                    break;
                case 9:
                    cor.set_callOutStatus(CallOutStatus.acknowledged);
                    break;
                default:
                    cor.set_callOutStatus(CallOutStatus.error);
                    break;
            }

            // Temperature on Site
            cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));

            // Reported Bags Of Salt
            cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));

            // Sent To Server?
            if (Integer.parseInt(cursor.getString(4)) == 1) {
                cor.set_sentToServer(true);
            } else {
                cor.set_sentToServer(false);
            }

            // Start Latitude
            cor.set_start_lat(Double.parseDouble(cursor.getString(5)));

            // Start Longitude
            cor.set_start_long(Double.parseDouble(cursor.getString(6)));

            // Start GPS Time (Saved as seconds)
            cor.set_start_gps_time(new Date(Long.parseLong(cursor.getString(7)) * 1000));

            // Start System Time (Saved as seconds)
            cor.set_start_system_time(new Date(Long.parseLong(cursor.getString(8)) * 1000));

            // End Latitude
            cor.set_end_lat(Double.parseDouble(cursor.getString(9)));

            // End Longitude
            cor.set_end_long(Double.parseDouble(cursor.getString(10)));

            // End GPS Time (Saved as seconds)
            cor.set_end_gps_time(new Date(Long.parseLong(cursor.getString(11)) * 1000));

            // End System Time (Saved as seconds)
            cor.set_end_system_time(new Date(Long.parseLong(cursor.getString(12)) * 1000));

            // Snow On Site Over 5cm?
            if (Integer.parseInt(cursor.getString(13)) == 1) {
                cor.set_snowOnSiteOver5cm(true);
            } else {
                cor.set_snowOnSiteOver5cm(false);
            }

            // Snow Cleared ?
            if (Integer.parseInt(cursor.getString(14)) == 1) {
                cor.set_snowCleared(true);
            } else {
                cor.set_snowCleared(false);
            }

            // Snow Cleared Satisfactory?
            if (Integer.parseInt(cursor.getString(15)) == 1) {
                cor.set_snowClearedSatisfactory(true);
            } else {
                cor.set_snowClearedSatisfactory(false);
            }

            // Operatives Notes
            cor.set_operativesNotes(cursor.getString(16));

            // Site Manager Name
            cor.set_siteManagerName(cursor.getString(17));

            // Signed?
            if (Integer.parseInt(cursor.getString(18)) == 1) {
                cor.set_signed(true);
            } else {
                cor.set_signed(false);
            }

            // Signature Filename
            cor.set_signatureFilename(cursor.getString(19));

            // No One To Sign?
            if (Integer.parseInt(cursor.getString(20)) == 1) {
                cor.set_noOneToSign(true);
            } else {
                cor.set_noOneToSign(false);
            }

            // In Progress Sent To Server?
            if (Integer.parseInt(cursor.getString(21)) == 1) {
                cor.set_inProgressSentToServer(true);
            } else {
                cor.set_inProgressSentToServer(false);
            }

            // No Access To Site?
            if (Integer.parseInt(cursor.getString(22)) == 1) {
                cor.set_noAccessToSite(true);
            } else {
                cor.set_noAccessToSite(false);
            }

            // Call Out Sub Type
            if (Integer.parseInt(cursor.getString(23)) == 0) {
                cor.set_callOutSubType(CallOutSubType.gritting);
            } else if (Integer.parseInt(cursor.getString(23)) == 1) {
                cor.set_callOutSubType(CallOutSubType.snow_clearance);
            } else {
                cor.set_callOutSubType(CallOutSubType.PDA_generated);
            }

            // Call Out Type
            if (Integer.parseInt(cursor.getString(24)) == 0) {
                cor.set_callOutType(CallOutType.proActive);
            } else {
                cor.set_callOutType(CallOutType.reActive);
            }

            // Call Out Action Status
            if (Integer.parseInt(cursor.getString(25)) == 0) {
                cor.set_callOutAction(CallOutAction.not_selected);
            } else if (Integer.parseInt(cursor.getString(25)) == 1) {
                cor.set_callOutAction(CallOutAction.accepted);
            } else {
                cor.set_callOutAction(CallOutAction.rejected);
            }

            // Call Out Action ETA
            cor.set_callOutActionETA(cursor.getString(26));

            // Action Reported
            if (Integer.parseInt(cursor.getString(27)) == 0) {
                // Inverted like the list reader: any non-zero value means reported.
                cor.set_actionReported(false);
            } else {
                cor.set_actionReported(true);
            }
        }
        cursor.close();

        return cor;
    }

    // Method to insert the call out report into the database
    public void insertCallOutReport(CallOutReport callOutReport) {
        // Always inserts a new row and never updates one, so calling this twice for the same ID
        // stores two reports. The four time getters must not return null, because getTime() is
        // called on each of them. Times are saved as whole seconds, so sub-second precision is
        // lost: 1500 ms is stored as 1 and reads back as 1000 ms.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_callOutID", callOutReport.get_callOutID());

        // Call Out Status
        switch (callOutReport.get_callOutStatus()) {
            case notStarted:
                values.put("_callOutStatus", 0);
                break;
            case inProgress:
                values.put("_callOutStatus", 1);
                break;
            case completedNotReported:
                values.put("_callOutStatus", 2);
                break;
            case completedAndReported:
                values.put("_callOutStatus", 3);
                break;
            case acknowledged:
                values.put("_callOutStatus", 9);
                break;
            default:
                // 99 marks a status with no code. The readers turn it back into error, so a round
                // trip never yields a real status.
                values.put("_callOutStatus", 99);
                break;
        }

        // Temperature On Site
        values.put("__tempOnSite", callOutReport.get_tempOnSite());

        // Reported Bags Of Salt
        values.put("_reportedBagsOfSalt", callOutReport.get_reportedBagsOfSalt());

        // Booleans are stored as 1 or 0. The readers rely on 1 meaning true.
        if (callOutReport.is_sentToServer()) {
            values.put("_sentToServer", 1);
        } else {
            values.put("_sentToServer", 0);
        }

        // Start Latitude
        values.put("_start_lat", callOutReport.get_start_lat());

        // Start Longitude
        values.put("_start_long", callOutReport.get_start_long());

        // Start GPS Time (Save as seconds)
        values.put("_start_gps_time", callOutReport.get_start_gps_time().getTime() / 1000);

        // Start System Time (Save as seconds)
        values.put("_start_system_time", callOutReport.get_start_system_time().getTime() / 1000);

        // End Latitude
        values.put("_end_lat", callOutReport.get_end_lat());

        // End Longitude
        values.put("_end_long", callOutReport.get_end_long());

        // End GPS Time (Save as seconds)
        values.put("_end_gps_time", callOutReport.get_end_gps_time().getTime() / 1000);

        // End SYSTEM Time (Save as seconds)
        values.put("_end_system_time", callOutReport.get_end_system_time().getTime() / 1000);

        // Snow On Site Over 5cm?
        if (callOutReport.is_snowOnSiteOver5cm()) {
            values.put("_snowOnSiteOver5cm", 1);
        } else {
            values.put("_snowOnSiteOver5cm", 0);
        }

        // Snow Cleared?
        if (callOutReport.is_snowCleared()) {
            values.put("_snowCleared", 1);
        } else {
            values.put("_snowCleared", 0);
        }

        // Snow Cleared Satisfactory?
        if (callOutReport.is_snowClearedSatisfactory()) {
            values.put("_snowClearedSatisfactory", 1);
        } else {
            values.put("_snowClearedSatisfactory", 0);
        }

        // Operatives Notes
        values.put("_operativesNotes", callOutReport.get_operativesNotes());

        // Site Manager Name
        values.put("_siteManagerName", callOutReport.get_siteManagerName());

        // Signed?
        if (callOutReport.is_signed()) {
            values.put("_signed", 1);
        } else {
            values.put("_signed", 0);
        }

        // Signature Filename
        values.put("_signatureFilename", callOutReport.get_signatureFilename());

        // No One To Sign?
        if (callOutReport.is_noOneToSign()) {
            values.put("_noOneToSign", 1);
        } else {
            values.put("_noOneToSign", 0);
        }

        // In Progress Sent To Server?
        if (callOutReport.is_inProgressSentToServer()) {
            values.put("_inProgressSentToServer", 1);
        } else {
            values.put("_inProgressSentToServer", 0);
        }

        // No Access To Site?
        if (callOutReport.is_noAccessToSite()) {
            values.put("_noAccessToSite", 1);
        } else {
            values.put("_noAccessToSite", 0);
        }

        // Call Out Sub Type
        switch (callOutReport.get_callOutSubType()) {
            case gritting:
                values.put("_callOutSubType", 0);
                break;
            case snow_clearance:
                values.put("_callOutSubType", 1);
                break;
            case PDA_generated:
                values.put("_callOutSubType", 2);
                break;
            default:
                // An unmapped sub type is stored as 0 and reads back as gritting.
                values.put("_callOutSubType", 0);
                break;
        }

        // Call Out Type
        switch (callOutReport.get_callOutType()) {
            case proActive:
                values.put("_callOutType", 0);
                break;
            case reActive:
                values.put("_callOutType", 1);
                break;
            default:
                // An unmapped call-out type puts nothing, so _callOutType is left to the table's
                // default for this row.
                break;
        }

        // Call Out Action
        switch (callOutReport.get_callOutAction()) {
            case not_selected:
                values.put("_action", 0);
                break;
            case accepted:
                values.put("_action", 1);
                break;
            case rejected:
                values.put("_action", 2);
                break;
            default:
                // An unmapped action puts nothing to _action, so getCallOutReports finds this row
                // only through whatever default the column has.
                break;
        }

        // Call Out Action ETA
        values.put("_callOutActionETA", callOutReport.get_callOutActionETA());

        // Action Reported
        if (callOutReport.is_actionReported()) {
            values.put("_actionReported", 1);
        } else {
            values.put("_actionReported", 0);
        }

        // Inserting Row
        db.insert("CallOutReports", null, values);
    } // insertCallOutReport

	/**
	 * SQLiteOpenHelper subclass holding the app's table reads and writes. Each method opens the
	 * database through the helper and closes only its own cursors, never the database.
	 */

    /**
     * Update a call-out report
     *
     * @param callOutReport call out report
     */
    public void updateCallOutReport(CallOutReport callOutReport) {
        SQLiteDatabase db = this.getWritableDatabase();

        Log.d("DatabaseHandler", " updateCallOutReport");
        ContentValues values = new ContentValues();
        values.put("_callOutID", callOutReport.get_callOutID());

        // Codes 0 to 3 follow the listed statuses, acknowledged jumps to 9, and any other status
        // is stored as 99. These numbers are what the table holds, so renumbering one leaves rows
        // already saved under the old code.
        switch (callOutReport.get_callOutStatus()) {
            case notStarted: {
                values.put("_callOutStatus", 0);
                break;
            }
            case inProgress: {
                values.put("_callOutStatus", 1);
                break;
            }
            case completedNotReported: {
                values.put("_callOutStatus", 2);
                break;
            }
            case completedAndReported: {
                values.put("_callOutStatus", 3);
                break;
            }
            case acknowledged: {
                values.put("_callOutStatus", 9);
                break;
            }
            default: {
                values.put("_callOutStatus", 99);
                break;
            }
        }

        values.put("__tempOnSite", callOutReport.get_tempOnSite());
        values.put("_reportedBagsOfSalt", callOutReport.get_reportedBagsOfSalt());

        // Boolean flags are stored as 1 or 0 throughout this class. The service area readers below
        // treat only 1 as true.
        if (callOutReport.is_sentToServer()) {
            values.put("_sentToServer", 1);
        } else {
            values.put("_sentToServer", 0);
        }

        values.put("_start_lat", callOutReport.get_start_lat());
        values.put("_start_long", callOutReport.get_start_long());
        // Dates are stored as whole seconds. getTime() gives milliseconds and the long division
        // drops the remainder, so 1234567 ms is stored as 1234. A null date throws here before
        // anything is written.
        values.put("_start_gps_time", callOutReport.get_start_gps_time().getTime() / 1000L);
        values.put("_start_system_time", callOutReport.get_start_system_time().getTime() / 1000L);
        values.put("_end_lat", callOutReport.get_end_lat());
        values.put("_end_long", callOutReport.get_end_long());
        values.put("_end_gps_time", callOutReport.get_end_gps_time().getTime() / 1000L);
        values.put("_end_system_time", callOutReport.get_end_system_time().getTime() / 1000L);

        if (callOutReport.is_snowOnSiteOver5cm()) {
            values.put("_snowOnSiteOver5cm", 1);
        } else {
            values.put("_snowOnSiteOver5cm", 0);
        }

        if (callOutReport.is_snowCleared()) {
            values.put("_snowCleared", 1);
        } else {
            values.put("_snowCleared", 0);
        }

        if (callOutReport.is_snowClearedSatisfactory()) {
            values.put("_snowClearedSatisfactory", 1);
        } else {
            values.put("_snowClearedSatisfactory", 0);
        }

        values.put("_operativesNotes", callOutReport.get_operativesNotes());
        values.put("_siteManagerName", callOutReport.get_siteManagerName());

        if (callOutReport.is_signed()) {
            values.put("_signed", 1);
        } else {
            values.put("_signed", 0);
        }

        values.put("_signatureFilename", callOutReport.get_signatureFilename());

        if (callOutReport.is_noOneToSign()) {
            values.put("_noOneToSign", 1);
        } else {
            values.put("_noOneToSign", 0);
        }

        if (callOutReport.is_inProgressSentToServer()) {
            values.put("_inProgressSentToServer", 1);
        } else {
            values.put("_inProgressSentToServer", 0);
        }

        if (callOutReport.is_noAccessToSite()) {
            values.put("_noAccessToSite", 1);
        } else {
            values.put("_noAccessToSite", 0);
        }

        switch (callOutReport.get_callOutSubType()) {
            case gritting: {
                values.put("_callOutSubType", 0);
                break;
            }
            case snow_clearance: {
                values.put("_callOutSubType", 1);
                break;
            }
            case PDA_generated: {
                values.put("_callOutSubType", 2);
                break;
            }
            // Unlisted subtypes are stored as 0, the same code as gritting, so once saved they
            // cannot be told apart from gritting.
            default: {
                values.put("_callOutSubType", 0);
                break;
            }
        }

        // An unknown call-out type writes no _callOutType at all, so the update leaves whatever
        // value the row already held instead of writing a default.
        switch (callOutReport.get_callOutType()) {
            case proActive: {
                values.put("_callOutType", 0);
                break;
            }
            case reActive: {
                values.put("_callOutType", 1);
                break;
            }
            default: {
                break;
            }
        }

        // As with the type, an unlisted action writes no _action, so the row keeps the action it
        // held before.
        switch (callOutReport.get_callOutAction()) {
            case not_selected: {
                values.put("_action", 0);
                break;
            }
            case accepted: {
                values.put("_action", 1);
                break;
            }
            case rejected: {
                values.put("_action", 2);
                break;
            }
            default: {
                break;
            }
        }

        values.put("_callOutActionETA", callOutReport.get_callOutActionETA());

        if (callOutReport.is_actionReported()) {
            values.put("_actionReported", 1);
        } else {
            values.put("_actionReported", 0);
        }

        // Only the row whose _callOutID matches is changed. If none matches, nothing is inserted,
        // and the returned row count is not checked.
        db.update("CallOutReports", values, "_callOutID" + " = ?",
                new String[]{callOutReport.get_callOutID()});

    }


    /**
     * Get a single service area
     *
     * @param serviceAreaID service area id
     * @param callOutID     service area call out id
     * @return service area, or null if none matches
     */
    public ServiceArea getServiceArea(int serviceAreaID, String callOutID) {
        ServiceArea sa = null;
        // serviceAreaID is an int, so only digits and a sign can be appended to the SQL. The
        // call-out ID goes through a bound argument instead.
        String selectQuery = "SELECT  * FROM " + "ServiceAreas" + " WHERE " +
                "_callOutID = ? AND _serviceAreaID = " +
                Integer.toString(serviceAreaID);

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null callOutID into the text "null", so the query then matches
        // only rows storing that literal text, not SQL NULL.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        // Only the first matching row is read; any further rows with the same pair are ignored,
        // and null is returned when there is none.
        if (c.moveToFirst()) {
            sa = new ServiceArea();
            // Columns are read by position, so SELECT * must return ID, _serviceAreaID,
            // _callOutID, _serviceAreaName, _selected, _groupID in that order. Adding or
            // reordering table columns shifts these indexes.
            sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
            sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
            sa.set_callOutID(c.getString(2));
            sa.set_serviceAreaName(c.getString(3));

            // Any value other than 1 reads as not selected. A null here makes parseInt throw
            // NumberFormatException, which is not caught.
            if (Integer.parseInt(c.getString(4)) == 1) {
                sa.set_selected(true);
            } else {
                sa.set_selected(false);
            }

            // A null or non-numeric _groupID makes parseInt throw NumberFormatException, which is
            // read as group 0.
            try {
                sa.set_groupID(Integer.parseInt(c.getString(5)));
            } catch (NumberFormatException e) {
                sa.set_groupID(0);
            }
        }

        c.close();

        return sa;
    }

    /**
     * Get service areas per call out report
     *
     * @return service areas list
     */
    public ArrayList<ServiceArea> getServiceAreas(String callOutID) {
        ArrayList<ServiceArea> areas = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "ServiceAreas" + " WHERE " +
                "_callOutID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // do/while after moveToFirst keeps the first row from being skipped. An empty result
            // returns an empty list, never null.
            do {
                ServiceArea sa = new ServiceArea();
                sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
                sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
                sa.set_callOutID(c.getString(2));
                sa.set_serviceAreaName(c.getString(3));

                if (Integer.parseInt(c.getString(4)) == 1) {
                    sa.set_selected(true);
                } else {
                    sa.set_selected(false);
                }

                try {
                    sa.set_groupID(Integer.parseInt(c.getString(5)));
                } catch (NumberFormatException e) {
                    sa.set_groupID(0);
                }

                // Adding service area to list
                areas.add(sa);
            } while (c.moveToNext());
        }

        c.close();

        return areas;
    }

    /**
     * Get all selected service areas per call out report
     *
     * @return selected service areas list
     */
    public ArrayList<ServiceArea> getSelectedServiceAreas(String callOutID) {
        ArrayList<ServiceArea> areas = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "ServiceAreas" + " WHERE " +
                "_callOutID = ? AND _selected = 1";

        // Only rows whose _selected is exactly 1 are returned, matching the 1/0 written by the
        // insert and update methods.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ServiceArea sa = new ServiceArea();
                sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
                sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
                sa.set_callOutID(c.getString(2));
                sa.set_serviceAreaName(c.getString(3));

                if (Integer.parseInt(c.getString(4)) == 1) {
                    sa.set_selected(true);
                } else {
                    sa.set_selected(false);
                }

                try {
                    sa.set_groupID(Integer.parseInt(c.getString(5)));
                } catch (NumberFormatException e) {
                    sa.set_groupID(0);
                }

                // Adding service area to list
                areas.add(sa);
            } while (c.moveToNext());
        }

        c.close();

        return areas;
    }

    /**
     * Insert service areas per call out report
     *
     * @param callOutID service areas call out id
     * @param areas     service areas list
     */
    public void insertServiceAreas(String callOutID, ArrayList<ServiceArea> areas) {
        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        // Each row is inserted on its own with no transaction, so a failure partway leaves the
        // earlier rows saved. insert returns -1 on failure, which is only logged. An empty list
        // writes nothing.
        for (i = 0; i < areas.size(); i++) {
            ServiceArea sa = new ServiceArea(areas.get(i));
            ContentValues values = new ContentValues();

            values.put("_serviceAreaID", sa.get_serviceAreaID());
            // The callOutID argument is written, not any ID carried by the area objects.
            values.put("_callOutID", callOutID);
            values.put("_serviceAreaName", sa.get_serviceAreaName());

            if (sa.get_selected()) {
                values.put("_selected", 1);
            } else {
                values.put("_selected", 0);
            }

            values.put("_groupID", sa.get_groupID());

            // insert row
            long result = db.insert("ServiceAreas", null, values);
            Log.d("DatabaseHandler", " insertServiceAreas result = " + result);
        }
    }

    /**
     * Insert service area
     *
     * @param callOutID service areas call out id
     * @param sa        service area
     */
    public long insertServiceArea(String callOutID, ServiceArea sa) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result;

        ContentValues values = new ContentValues();

        values.put("_serviceAreaID", sa.get_serviceAreaID());
        values.put("_callOutID", callOutID);
        values.put("_serviceAreaName", sa.get_serviceAreaName());

        if (sa.get_selected()) {
            values.put("_selected", 1);
        } else {
            values.put("_selected", 0);
        }

        values.put("_groupID", sa.get_groupID());

        // insert row
        result = db.insert("ServiceAreas", null, values);
        Log.d("DatabaseHandler", " insertServiceAreas result = " + result);

        return result;
    }

    /**
     * Update service areas
     */
    public void updateServiceAreas(String callOutID, ArrayList<ServiceArea> areas) {

        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        for (i = 0; i < areas.size(); i++) {
            ContentValues values = new ContentValues();
            // Rows are matched by the database ID from get_serviceAreaDBID, and that same value is
            // written back to ID. _callOutID is overwritten with the argument, so an area can be
            // moved to another call-out here. An area with no matching row is not inserted.
            values.put("ID", areas.get(i).get_serviceAreaDBID());
            values.put("_serviceAreaID", areas.get(i).get_serviceAreaID());
            values.put("_callOutID", callOutID);
            values.put("_serviceAreaName", areas.get(i).get_serviceAreaName());

            if (areas.get(i).get_selected()) {
                values.put("_selected", 1);
            } else {
                values.put("_selected", 0);
            }

            values.put("_groupID", areas.get(i).get_groupID());

            // updating row
            int result = db.update("ServiceAreas", values, "ID" + " = ?",
                    new String[]{String.valueOf(areas.get(i).get_serviceAreaDBID())});

            Log.d("DatabaseHandler", " updateWeatherCondition result = " + result);
        }
    }

    /**
     * Insert service areas per site
     *
     * @param siteID    service areas site id
     * @param areas     service areas list
     */
    public void insertSiteServiceAreas(String siteID, ArrayList<ServiceArea> areas) {
        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        for (i = 0; i < areas.size(); i++) {
            ServiceArea sa = new ServiceArea(areas.get(i));
            ContentValues values = new ContentValues();

            values.put("_serviceAreaID", sa.get_serviceAreaID());
            // Site areas go to SiteServiceAreas keyed by _siteID rather than _callOutID.
            values.put("_siteID", siteID);
            values.put("_serviceAreaName", sa.get_serviceAreaName());

            if (sa.get_selected()) {
                values.put("_selected", 1);
            } else {
                values.put("_selected", 0);
            }

            values.put("_groupID", sa.get_groupID());

            // insert row
            long result = db.insert("SiteServiceAreas", null, values);
            Log.d("DatabaseHandler", " insertSiteServiceAreas result = " + result);
        }
    }

    /**
     * Get service areas per site
     *
     * @return service areas list
     */
    public ArrayList<ServiceArea> getSiteServiceAreas(String siteID) {
        ArrayList<ServiceArea> areas = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "SiteServiceAreas" + " WHERE " +
                "_siteID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ServiceArea sa = new ServiceArea();
                sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
                sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
                // Column 2 of SiteServiceAreas holds the site ID, so the same positional reads
                // fill set_siteID instead of set_callOutID.
                sa.set_siteID(c.getString(2));
                sa.set_serviceAreaName(c.getString(3));

                if (Integer.parseInt(c.getString(4)) == 1) {
                    sa.set_selected(true);
                } else {
                    sa.set_selected(false);
                }

                try {
                    sa.set_groupID(Integer.parseInt(c.getString(5)));
                } catch (NumberFormatException e) {
                    sa.set_groupID(0);
                }

                // Adding service area to list
                areas.add(sa);
            } while (c.moveToNext());
        }

        c.close();

        return areas;
    }

    public int getPhotosCount(String table) {
        return getAllPhotosCountFromTable(table);
    }

    public ArrayList<Photo> getAllPhotosList(String table) {
        return getAllPhotosListFromTable(table);
    }

    public ArrayList<Photo> getAllPhotosList() {
        return getAllPhotosListFromTable("Photos");
    }

    public ArrayList<Photo> getAllExtraWorksPhotosList() {
        return getAllPhotosListFromTable("ExtraWorksPhotos");
    }

    public int getAllPhotosCountFromTable(String table) {
        int items = 0;

        // table is placed into the SQL as given, so it must name an existing table or rawQuery
        // throws.
        String selectQuery = "SELECT  COUNT (*) FROM " + table;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // COUNT(*) always returns one row, so the 0 default is only a fallback.
        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return photos count
        return items;
    }

    public int getOperativesOnSiteReportsCount() {
        int items = 0;
        // count operatives with both start and end time set
        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_VR_Operatives" +
                " WHERE " + "_startTime <> 0 AND " + "_endTime <> 0";

        // Rows with NULL times are also left out, since NULL <> 0 is not true in SQL.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        return items;
    }

    public int getInitialReportsCount(String table) {
        // Five separate COUNT queries are summed. notStarted, inProgress, completedAndReported,
        // OnSiteSent and completedAwaitingDetails rows are not counted. error has no case in the
        // mapping below, so it counts rows whose _status is 99.
        return (getSMVisitReportsCountFromTable(table, SMVisitStatus.error)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.suspended)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.suspendedDueToBadWeather)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.completedNotReported)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.noAccess));
    }

    private int getSMVisitReportsCountFromTable(String table, SMVisitStatus status) {
        int nStatus;

        // These visit codes differ from the call-out codes above: completedAndReported is 4 here
        // but 3 for call-outs. Any status without a case, error included, maps to 99.
        switch (status) {
            case notStarted: {
                nStatus = 0;
                break;
            }
            case inProgress: {
                nStatus = 1;
                break;
            }
            case suspended: {
                nStatus = 2;
                break;
            }
            case completedNotReported: {
                nStatus = 3;
                break;
            }
            case completedAndReported: {
                nStatus = 4;
                break;
            }
            case suspendedDueToBadWeather: {
                nStatus = 5;
                break;
            }
            case OnSiteSent: {
                nStatus = 6;
                break;
            }
            case noAccess: {
                nStatus = 7;
                break;
            }
            case completedAwaitingDetails: {
                nStatus = 8;
                break;
            }
            default: {
                nStatus = 99;
                break;
            }
        }

        // The code is compared as a quoted string. nStatus always comes from the switch, so only
        // its digits reach the SQL.
        String selectQuery = "SELECT  COUNT (*) FROM " + table +
                " WHERE " +
                "_status" + " = '" + Integer.toString(nStatus) + "'";

        int items = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return site visit report count number
        return items;
    }

    public int getInitialReedBedReportsCount() {
        // Sums completedNotReported reports (code 3) and error reports (code 99, through the
        // default case).
        return getSMReedBedVisitReportsCount(SMVisitStatus.completedNotReported) + getSMReedBedVisitReportsCount(SMVisitStatus.error);
    }

    public int getSMReedBedVisitReportsCount(SMVisitStatus status) {
        int nStatus;

        // Same numbering as getSMVisitReportsCountFromTable. Changing one table without the other
        // makes the counts disagree on what a code means.
        switch (status) {
            case notStarted: {
                nStatus = 0;
                break;
            }
            case inProgress: {
                nStatus = 1;
                break;
            }
            case suspended: {
                nStatus = 2;
                break;
            }
            case completedNotReported: {
                nStatus = 3;
                break;
            }
            case completedAndReported: {
                nStatus = 4;
                break;
            }
            case suspendedDueToBadWeather: {
                nStatus = 5;
                break;
            }
            case OnSiteSent: {
                nStatus = 6;
                break;
            }
            case noAccess: {
                nStatus = 7;
                break;
            }
            case completedAwaitingDetails: {
                nStatus = 8;
                break;
            }
            default: {
                nStatus = 99;
                break;
            }
        }

        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_reed_bed_visits_reports" +
                " WHERE " +
                "_status" + " = '" + Integer.toString(nStatus) + "'";

        int items = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return reed bed visit report count number
        return items;
    }

    public int getSingleReedBedReportsListCount() {
        int items = 0;
        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_single_reed_beds_reports";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return reed bed reports list count
        return items;
    }

    public int getInitialSmartWaterReportsCount() {
        // The same five statuses as getInitialReportsCount, in a different order. error is counted
        // as code 99.
        return (getSmartWaterReportsCount(SMVisitStatus.suspended)
                + getSmartWaterReportsCount(SMVisitStatus.suspendedDueToBadWeather)
                + getSmartWaterReportsCount(SMVisitStatus.completedNotReported)
                + getSmartWaterReportsCount(SMVisitStatus.noAccess)
                + getSmartWaterReportsCount(SMVisitStatus.error));
    }

    public int getSmartWaterReportsCount(SMVisitStatus status) {
        int nStatus;

        // Same numbering as the other visit status switches, with error again falling to 99.
        switch (status) {
            case notStarted: {
                nStatus = 0;
                break;
            }
            case inProgress: {
                nStatus = 1;
                break;
            }
            case suspended: {
                nStatus = 2;
                break;
            }
            case completedNotReported: {
                nStatus = 3;
                break;
            }
            case completedAndReported: {
                nStatus = 4;
                break;
            }
            case suspendedDueToBadWeather: {
                nStatus = 5;
                break;
            }
            case OnSiteSent: {
                nStatus = 6;
                break;
            }
            case noAccess: {
                nStatus = 7;
                break;
            }
            case completedAwaitingDetails: {
                nStatus = 8;
                break;
            }
            default: {
                nStatus = 99;
                break;
            }
        }

        String selectQuery = "SELECT  COUNT (*) FROM " + "SmartWater_visit_reports" +
                " WHERE " +
                "_status" + " = '" + Integer.toString(nStatus) + "'";

        int count = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            count = c.getInt(0);
        }

        // close cursor
        c.close();

        // return smart water reports count
        return count;
    }

    public int getInitialSmartWaterBottlesReportsCount() {
        int items = 0;
        String selectQuery = "SELECT  COUNT (*) FROM " + "SmartWater_bottles";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return smart water bottle reports count
        return items;
    }

    public int getOperativesCount() {
        int items = 0;

        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_VR_Operatives";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return operatives count
        return items;
    }

    public int getSMPowerWorksReportsCount() {
        return 0;
    }


    public int getExtraWorksActionReportsCount() {
        int items = 0;

        String selectQuery = "SELECT  COUNT (*) FROM " + "ExtraWorks_action";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return extra works count
        return items;
    }

    public int getExtraWorskAdditionalCostsReportsCount() {
        int items = 0;

        String selectQuery = "SELECT  COUNT (*) FROM " + "ExtraWorks_costs";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return extra works additional costs count
        return items;
    }

	/**
	 * Helper for the photo, site and pole-site tables. Readers take columns by position from "SELECT
	 * *", so a change to a table's column order must be matched here. Flags are stored as 1 or 0.
	 */

	//	Photo section:

	public ArrayList<Photo> getAllPhotosListFromTable(String databaseTable){
		ArrayList<Photo> photoList = new ArrayList<>();
		//	Select all photos List:
		String selectQuery = "SELECT  * FROM " + databaseTable;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor photoCursor = db.rawQuery(selectQuery, null);
		// 	Looping through all rows and adding to list.
		if (photoCursor.moveToFirst()){
			// Photo columns by position: 0 ID, 1 call-out ID, 2 file name, 3 lat, 4 long, 5 GPS
			// time in seconds, 6 notes, 7 sent flag, 8 metadata-sent flag, 9 reed bed number.
			do{
				Photo photo = new Photo();
				photo.set_photoID(Integer.parseInt(photoCursor.getString(0)));
				photo.set_callOutID(photoCursor.getString(1));
				photo.set_fileName(photoCursor.getString(2));
				photo.set_lat(Double.parseDouble(photoCursor.getString(3)));
				photo.set_long(Double.parseDouble(photoCursor.getString(4)));
				// The stored time is in seconds and Date wants milliseconds. For example,
				// 1500000000 becomes 1500000000000. The product is a long, so it does not
				// overflow.
				photo.set_gpsTime(new Date(Long.parseLong(photoCursor.getString(5)) * 1000));
				photo.set_notes(photoCursor.getString(6));

				//	Convert sqlite values to boolean values.
				if(Integer.parseInt(photoCursor.getString(7)) == 1)
					photo.set_sentToServer(true);
				else
					photo.set_sentToServer(false);

				if(Integer.parseInt(photoCursor.getString(8)) == 1)
					photo.set_metadataSentToServer(true);
				else
					photo.set_metadataSentToServer(false);

				// An unparsable reed bed number becomes 0 here. getPhotosListFromTableByQuery
				// leaves the Photo's own value instead, and getPhotoFromTable throws.
				try {
					photo.set_reedBedNumber(Integer.parseInt(photoCursor.getString(9)));
				} catch (NumberFormatException e) {
					photo.set_reedBedNumber(0);
				}

				photoList.add(photo);										// Adding Photo to list.
			} while (photoCursor.moveToNext());
		}
		photoCursor.close();
		return photoList;
	}

	public ArrayList<Photo> getPhotosList(String callOutID){
		return getPhotosListFromTable("Photos", callOutID);
	}

	public ArrayList<Photo> getPhotosList(String callOutID, int currentReedBed){
		return getPhotosListFromTable("Photos", callOutID, currentReedBed);
	}

	public ArrayList<Photo> getExtraWorksPhotosList(String callOutID){
		return getPhotosListFromTable("ExtraWorksPhotos", callOutID);
	}

	/**
	 * The table name goes into the SQL as is, so it must be a real table name. The call-out ID is
	 * escaped. A null call-out ID becomes the text "null" through String.valueOf. The reed bed
	 * number is compared as a quoted literal.
	 */
	public ArrayList<Photo> getPhotosListFromTable(String databaseTable, String callOutID, int currentReedBed){
		//	Select all photos List for current CallOutID:
		String selectQuery =
			"SELECT  * FROM " + databaseTable +
            " WHERE _callOutID = " + DatabaseUtils.sqlEscapeString(String.valueOf(callOutID)) + " AND " +
                "_reedBedNumber = " + "'" + Integer.toString(currentReedBed) + "'";
		return getPhotosListFromTableByQuery(selectQuery);
	}

	public ArrayList<Photo> getPhotosListFromTable(String databaseTable, String callOutID){
		//	Select all photos List for current CallOutID:
		String selectQuery =
			"SELECT  * FROM " + databaseTable +
					" WHERE _callOutID = " + DatabaseUtils.sqlEscapeString(String.valueOf(callOutID));
		return getPhotosListFromTableByQuery(selectQuery);
	}
	/**
	 * Returns an empty list, never null, when nothing matches.
	 */
	private ArrayList<Photo> getPhotosListFromTableByQuery(String selectQuery){
		ArrayList<Photo> photoList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor photoCursor = db	.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (photoCursor.moveToFirst()){
			do{
				Photo photo = new Photo();
				photo.set_photoID(Integer.parseInt(photoCursor.getString(0)));
				photo.set_callOutID(photoCursor.getString(1));
				photo.set_fileName(photoCursor.getString(2));
				photo.set_lat(Double.parseDouble(photoCursor.getString(3)));
				photo.set_long(Double.parseDouble(photoCursor.getString(4)));
				photo.set_gpsTime(new Date(Long.parseLong(photoCursor.getString(5)) * 1000));
				photo.set_notes(photoCursor.getString(6));

				//	Convert sqlite values to boolean values.
				if(Integer.parseInt(photoCursor.getString(7))==1)
					photo.set_sentToServer(true);
				else
					photo.set_sentToServer(false);

				if(Integer.parseInt(photoCursor.getString(8))==1)
					photo.set_metadataSentToServer(true);
				else
					photo.set_metadataSentToServer(false);

				// A bad reed bed value is only printed. The photo is still added with whatever
				// reed bed number Photo starts with.
				try {
					photo.set_reedBedNumber(Integer.parseInt(photoCursor.getString(9)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				photoList.add(photo);									    // Adding Photo to list.
			} while (photoCursor.moveToNext());
		}
		photoCursor.close();
		return photoList;
	}
	
	public Photo getPhoto(int photoID){
		return getPhotoFromTable("Photos", photoID);
	}

	public Photo getExtraWorksPhoto(int photoID){
		return getPhotoFromTable("ExtraWorksPhotos", photoID);
	}

	/**
	 * Returns null when no row has this ID.
	 */
	public Photo getPhotoFromTable(String databaseTable, int photoID){
		Photo photo = null;
		// Select Photo query:
		String selectQuery =
			"SELECT  * FROM " + databaseTable +
			" WHERE ID = " + Integer.toString(photoID);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor photoCursor = db.rawQuery(selectQuery, null);
		if (photoCursor.moveToFirst()) {
			photo = new Photo();
			photo.set_photoID(Integer.parseInt(photoCursor.getString(0)));
			photo.set_callOutID(photoCursor.getString(1));
			photo.set_fileName(photoCursor.getString(2));
			photo.set_lat(Double.parseDouble(photoCursor.getString(3)));
			photo.set_long(Double.parseDouble(photoCursor.getString(4)));
			photo.set_gpsTime(new Date(Long.parseLong(photoCursor.getString(5)) * 1000));
			photo.set_notes(photoCursor.getString(6));

			// Convert sqlite values to boolean values:
			if(Integer.parseInt(photoCursor.getString(7))==1)
				photo.set_sentToServer(true);
			else
				photo.set_sentToServer(false);

			if(Integer.parseInt(photoCursor.getString(8))==1)
				photo.set_metadataSentToServer(true);
			else
				photo.set_metadataSentToServer(false);

			// Unlike the list readers, a non-numeric reed bed value throws here.
			photo.set_reedBedNumber(Integer.parseInt(photoCursor.getString(9)));
		}
		photoCursor.close();
		return photo;
	}

	public long insertPhoto(Photo photo){
		return insertPhotoToTable("Photos", photo);
	}

	public long insertExtraWorksPhoto(Photo photo){
		return insertPhotoToTable("ExtraWorksPhotos", photo);
	}
	// Insert the new photo to database:
	public long insertPhotoToTable(String databaseTable, Photo photo){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_callOutID", photo.get_callOutID());
		contentValues.put("_fileName", photo.get_fileName());
		contentValues.put("_lat", photo.get_lat());
		contentValues.put("_long", photo.get_long());
		// Milliseconds are cut to whole seconds, so a round trip loses the fraction. For example,
		// 1234567 ms is stored as 1234 and read back as 1234000 ms.
		contentValues.put("_gpsTime", photo.get_gpsTime().getTime() / 1000);
		contentValues.put("_notes", photo.get_notes());

		// Convert boolean values to sqlite values:
		if(photo.is_sentToServer())
			contentValues.put("_sentToServer", 1);
		else
			contentValues.put("_sentToServer", 0);

		if(photo.is_metadataSentToServer())
			contentValues.put("_metadataSentToServer", 1);
		else
			contentValues.put("_metadataSentToServer", 0);

		contentValues.put("_reedBedNumber", photo.get_reedBedNumber());
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert failed. The ID column
		// is not set here, so the database assigns it.
		long result = db.insert(databaseTable, null, contentValues);
		return result;
	}

	public int updatePhoto(Photo photo){
		return updatePhotoInTable("Photos", photo);
	}

	public int updatePhoto(String tableName, Photo photo){
		return updatePhotoInTable(tableName, photo);
	}

	public int updateExtraWorksPhoto(Photo photo){
		return updatePhotoInTable("ExtraWorksPhotos", photo);
	}

	// Update Exist database record
	public int updatePhotoInTable(String databaseTable, Photo photo){
		//	Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_callOutID", photo.get_callOutID());
		contentValues.put("_fileName", photo.get_fileName());
		contentValues.put("_lat", photo.get_lat());
		contentValues.put("_long", photo.get_long());
		contentValues.put("_gpsTime", photo.get_gpsTime().getTime() / 1000);
		contentValues.put("_notes", photo.get_notes());

		//	Convert boolean values to sqlite values:
		if(photo.is_sentToServer())
			contentValues.put("_sentToServer", 1);
		else
			contentValues.put("_sentToServer", 0);

		if(photo.is_metadataSentToServer())
			contentValues.put("_metadataSentToServer", 1);
		else
			contentValues.put("_metadataSentToServer", 0);

		contentValues.put("_reedBedNumber", photo.get_reedBedNumber());
		// Matches on the photo's ID and rewrites every other column. Returns the number of rows
		// changed, which is 0 when the ID is not in the table.
		int result = db.update(databaseTable, contentValues, "ID = ?",new String[] { String.valueOf(photo.get_photoID()) });
		return result;
	}

	public int updatePhoto(int photoID, Boolean isMetadataUploaded){
		return updatePhotoInTable("Photos", photoID, isMetadataUploaded);
	}

	public int updateExtraWorksPhoto(int photoID, Boolean isMetadataUploaded){
		return updatePhotoInTable("ExtraWorksPhotos", photoID, isMetadataUploaded);
	}

	/**
	 * Changes only the metadata flag. A null isMetadataUploaded throws when it is unboxed.
	 */
	public int updatePhotoInTable(String databaseTable, int photoID, Boolean isMetadataUploaded){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		// Convert boolean values to sqlite values:
		if(isMetadataUploaded)
			contentValues.put("_metadataSentToServer", 1);
		else
			contentValues.put("_metadataSentToServer", 0);

		int result = db.update(databaseTable, contentValues, "ID = ?",new String[] { String.valueOf(photoID) });
		return result;
	}

	public void deleteEntry(String table, String key_row_id, long rowNum){
		SQLiteDatabase delReedBedRow = this.getWritableDatabase();
		// The key column name is inserted verbatim, and the row number is appended as a number.
		delReedBedRow.delete(table, key_row_id + "=" + rowNum, null);
	}

	public void deleteEntry(String table, String key_row_id, String rowNum){
		SQLiteDatabase delReedBedRow = this.getWritableDatabase();
		// Same delete as above, but the value is bound as a parameter instead of written into the
		// SQL.
		delReedBedRow.delete(table, key_row_id + "= ?", new String[] { String.valueOf(rowNum) });
	}

	public void deleteRow(String tableName, String key_row_description) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The description is used as the whole WHERE clause. If it is null, every row in the table
		// is deleted.
		db.delete(tableName, key_row_description, null);

	}

	//	Sites/Poles table and the loading of the site's Array List section:

	public ArrayList<Site> getSites(String token, Boolean sortDistances, int rowLimit){
		// Returns null, not an empty list, when no site has this token.
		ArrayList<Site> siteList = null;
		String	selectQuery = "SELECT * FROM Sites" +
								" WHERE _token = ? " +
								"ORDER BY _siteDistance ASC ";
		// A rowLimit of 0 or less means no LIMIT, so all matching sites are returned nearest
		// first.
		if(rowLimit>0)
			selectQuery = "SELECT * FROM Sites" +
					" WHERE _token = ? " +
								"ORDER BY _siteDistance ASC " +
								"LIMIT " + Integer.toString(rowLimit);
		SQLiteDatabase db = this.getWritableDatabase();
		// get Site List Cursor:
		Cursor siteCursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		// Looping through all rows and adding to list.
		if (siteCursor.moveToFirst()){
			siteList = new ArrayList<Site>();
			do{
				Site site = new Site();
				Client client = new Client();
				SiteAddress siteAddress = new SiteAddress();
				
				site.set_siteID(siteCursor.getString(0));
				// Integer.parseInt throws on a null or non-numeric client ID. Double.parseDouble,
				// used for lat and long, throws on null as well.
				client.set_clientID(Integer.parseInt(siteCursor.getString(1)));
				client.set_clientName(siteCursor.getString(2));
				site.set_client(client);
				site.set_contractID(Integer.parseInt(siteCursor.getString(3)));
				site.set_siteName(siteCursor.getString(4));
				site.set_siteCode(siteCursor.getString(5));
				site.set_siteLat(Double.parseDouble(siteCursor.getString(6)));
				site.set_siteLong(Double.parseDouble(siteCursor.getString(7)));
				site.set_siteComments(siteCursor.getString(8));
				siteAddress.set_addressLine1(siteCursor.getString(9));
				siteAddress.set_addressLine2(siteCursor.getString(10));
				siteAddress.set_addressLine3(siteCursor.getString(11));
				siteAddress.set_addressLine4(siteCursor.getString(12));
				siteAddress.set_addressLine5(siteCursor.getString(13));
				siteAddress.set_postcode(siteCursor.getString(14));
				site.set_siteAddress(siteAddress);
				
				if(Integer.parseInt(siteCursor.getString(15))==1)
					site.set_proActiveSnowClearanceSite(true);
				else
					site.set_proActiveSnowClearanceSite(false);

				site.set_siteSnowClearanceTeamName(siteCursor.getString(16));
				site.set_siteSnowClearanceTeamContactDetails(siteCursor.getString(17));
				site.set_siteSnowClearanceTeamNotes(siteCursor.getString(18));
				site.set_siteSnowClearanceTeamEmail(siteCursor.getString(19));
				// The distance is read as a double directly, so the ORDER BY above and this value
				// both use the stored number.
				site.set_siteDistance(siteCursor.getDouble(20));
				site.set_contractManagerID(siteCursor.getString(21));

				// Column 22 is not read. Columns 23 to 26 are taken by position.
				site.set_lastAuditDate(siteCursor.getString(23));
				site.set_lastAuditRate(siteCursor.getString(24));
				site.set_lastVisitDate(siteCursor.getString(25));
				// If reading column 26 throws, the contracts manager is set to an empty string
				// instead.
				try {
					site.set_siteContractsManager(siteCursor.getString(26));
				} catch (Exception e) {
					site.set_siteContractsManager("");
				}
				siteList.add(site);
			} while (siteCursor.moveToNext());
		}
		siteCursor.close();
		return siteList;
	}

	public Site getSite(String siteID){
		Site site = null;
		// Select Site query:
		String selectQuery =
			"SELECT  * FROM Sites" + 
			" WHERE _siteID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor siteCursor = db.rawQuery(selectQuery, new String[] { String.valueOf(siteID) });
		// Returns null when the site ID is not found. Only the first matching row is used.
		if (siteCursor.moveToFirst()) {
				site = new Site();
				Client client = new Client();
				SiteAddress siteAddress = new SiteAddress();
				
				site.set_siteID(siteCursor.getString(0));
				client.set_clientID(Integer.parseInt(siteCursor.getString(1)));
				client.set_clientName(siteCursor.getString(2));
				site.set_client(client);
				site.set_contractID(Integer.parseInt(siteCursor.getString(3)));
				site.set_siteName(siteCursor.getString(4));
				site.set_siteCode(siteCursor.getString(5));
				site.set_siteLat(Double.parseDouble(siteCursor.getString(6)));
				site.set_siteLong(Double.parseDouble(siteCursor.getString(7)));
				site.set_siteComments(siteCursor.getString(8));
				siteAddress.set_addressLine1(siteCursor.getString(9));
				siteAddress.set_addressLine2(siteCursor.getString(10));
				siteAddress.set_addressLine3(siteCursor.getString(11));
				siteAddress.set_addressLine4(siteCursor.getString(12));
				siteAddress.set_addressLine5(siteCursor.getString(13));
				siteAddress.set_postcode(siteCursor.getString(14));
				site.set_siteAddress(siteAddress);
				
				if(Integer.parseInt(siteCursor.getString(15))==1)
					site.set_proActiveSnowClearanceSite(true);
				else
					site.set_proActiveSnowClearanceSite(false);
				
				site.set_siteSnowClearanceTeamName(siteCursor.getString(16));
				site.set_siteSnowClearanceTeamContactDetails(siteCursor.getString(17));
				site.set_siteSnowClearanceTeamNotes(siteCursor.getString(18));
				site.set_siteSnowClearanceTeamEmail(siteCursor.getString(19));
				site.set_siteDistance(siteCursor.getDouble(20));
				site.set_contractManagerID(siteCursor.getString(21));
				site.set_lastAuditDate(siteCursor.getString(23));
				site.set_lastAuditRate(siteCursor.getString(24));
				site.set_lastVisitDate(siteCursor.getString(25));				
				try {
					site.set_siteContractsManager(siteCursor.getString(26));
				} catch (Exception e) {
					site.set_siteContractsManager("");
				}
		}
		siteCursor.close();
		return site;
	}
	// Insert the new site record
	public void insertSite(String token, Site site) {
		// A null site is ignored.
		if(site!=null){
			ArrayList<Site> sites = new ArrayList<Site>();
			sites.add(site);
			insertSites(token, sites);
		}
	}
	// Write Sites data into the table:
	public void insertSites(String token, ArrayList<Site> sites) {
		//	Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		// 	Write the sites data to the table:
		for(int siteCount=0; siteCount<sites.size(); siteCount++){
			// Each site is inserted on its own with no transaction. A failed insert is logged with
			// -1, and the loop goes on.
			Site site = sites.get(siteCount);
			ContentValues contentValues = new ContentValues();
			contentValues.put("_siteID", site.get_siteID());
			// A site without a client or an address throws here and stops the loop. Sites already
			// inserted stay in the table.
			contentValues.put("_clientID", site.get_client().get_clientID());
			contentValues.put("_clientName", site.get_client().get_clientName());
			contentValues.put("_contractID", site.get_contractID());
			contentValues.put("_siteName", site.get_siteName());
			contentValues.put("_siteCode", site.get_siteCode());
			contentValues.put("_siteLat", site.get_siteLat());
			contentValues.put("_siteLong", site.get_siteLong());
			contentValues.put("_siteComments", site.get_siteComments());
			contentValues.put("_addressLine1", site.get_siteAddress().get_addressLine1());
			contentValues.put("_addressLine2", site.get_siteAddress().get_addressLine2());
			contentValues.put("_addressLine3", site.get_siteAddress().get_addressLine3());
			contentValues.put("_addressLine4", site.get_siteAddress().get_addressLine4());
			contentValues.put("_addressLine5", site.get_siteAddress().get_addressLine5());
			contentValues.put("_postcode", site.get_siteAddress().get_postcode());

			//	Convert boolean value to sqlite value:
			if(site.is_proActiveSnowClearanceSite())
				contentValues.put("_proActiveSnowClearanceSite", 1);
			else
				contentValues.put("_proActiveSnowClearanceSite", 0);

			contentValues.put("_siteSnowClearanceTeamName", site.get_siteSnowClearanceTeamName());
			contentValues.put("_siteSnowClearanceTeamContactDetails", site.get_siteSnowClearanceTeamContactDetails());
			contentValues.put("_siteSnowClearanceTeamNotes", site.get_siteSnowClearanceTeamNotes());
			contentValues.put("_siteSnowClearanceTeamEmail", site.get_siteSnowClearanceTeamEmail());
			contentValues.put("_siteDistance", site.get_siteDistance());
			// A null manager ID is left out of the row, so the column takes its table default. The
			// site object is given "0" instead.
			if(site.get_contractManagerID() == null)
				site.set_contractManagerID("0");
			else
				contentValues.put("_contractManagerID", site.get_contractManagerID());
			try {
				contentValues.put("_token", token);
				contentValues.put("_lastVisitDate", site.get_lastVisitDate());
				contentValues.put("_lastAuditDate", site.get_lastAuditDate());
				contentValues.put("_lastAuditRate", site.get_lastAuditRate());
				contentValues.put("_siteContractsManager", site.get_siteContractsManager());
			} catch (Exception e) {
				Log.i("DatabaseHandler", "New fields");
			}

			// Insert is not replace. Whether a repeated site ID fails or adds a second row depends
			// on the table's constraints.
			long result = db.insert("Sites", null, contentValues);
			Log.d("DatabaseHandler","insertSite result = " + result );
		}
	}

	public void insertPolesSite(String token, PoleSite site){

		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_siteID", site.get_siteID());
		contentValues.put("_clientName", site.get_clientName());
		contentValues.put("_siteName", site.get_siteName());
		contentValues.put("_siteCode", site.get_siteCode());
		contentValues.put("_siteLat", site.get_siteLat());
		contentValues.put("_siteLong", site.get_siteLong());
		contentValues.put("_token", token);
		contentValues.put("_siteDistance", site.get_siteDistance());

		//	Survey done field:
		if(site.is_SurveyDone())
			contentValues.put("_surveyDone", 1);
		else
			contentValues.put("_surveyDone", 0);

		// A failed insert is only logged. Callers get no result back.
		long result = db.insert("Poles_sites", null, contentValues);
		Log.d("DatabaseHandler","insertPolesSite result = " + result );
	}

	public void insertPolesSites(String token, ArrayList<PoleSite> polesSites) {
		// Sites are inserted one by one and nothing is rolled back if one fails.
		for(int siteCount=0; siteCount<polesSites.size(); siteCount++){
			PoleSite site = polesSites.get(siteCount);
			insertPolesSite(token, site);
		}
	}

	public int updatePoleSite(String token, PoleSite site){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_siteID", site.get_siteID());
		contentValues.put("_clientName", site.get_clientName());
		contentValues.put("_siteName", site.get_siteName());
		contentValues.put("_siteCode", site.get_siteCode());
		contentValues.put("_siteLat", site.get_siteLat());
		contentValues.put("_siteLong", site.get_siteLong());
		contentValues.put("_token", token);
		contentValues.put("_siteDistance", site.get_siteDistance());

		//	Survey done field:
		if(site.is_SurveyDone())
			contentValues.put("_surveyDone", 1);
		else
			contentValues.put("_surveyDone", 0);

		// Matches on site ID and also moves the row to the given token. Returns the number of rows
		// changed, which is 0 when the site is not present.
		int result = db.update("Poles_sites", contentValues, "_siteID = ?", new String[] { String.valueOf(site.get_siteID()) });
		Log.d("DatabaseHandler","updatePoleSite result = " + result );

		return  result;
	}

	// Delete the sites data from the table:
	public int deleteAllSites(){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every site for every token.
		int result = db.delete("Sites", null, null);
		return result;
	}
	
	public int deleteAllSites(String token){
		// Get instance of Database:
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes only the sites saved under this token. A null token becomes the text "null"
		// through String.valueOf.
		int result = db.delete("Sites", "_token = ?", new String[] { String.valueOf(token) });
		return result;
	}


        /**
         * The row is matched on _siteID alone, and _token is overwritten with token_str, so the
         * row moves to that token. If no row has this ID, nothing is inserted and 0 is returned. A
         * null client or address throws before any write happens.
         */
        public int updateSite(String token_str, Site site) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("_siteID", site.get_siteID());
            values.put("_clientID", site.get_client().get_clientID());
            values.put("_clientName", site.get_client().get_clientName());
            values.put("_contractID", site.get_contractID());
            values.put("_siteName", site.get_siteName());
            values.put("_siteCode", site.get_siteCode());
            values.put("_siteLat", site.get_siteLat());
            values.put("_siteLong", site.get_siteLong());
            values.put("_siteComments", site.get_siteComments());

            values.put("_addressLine1", site.get_siteAddress().get_addressLine1());
            values.put("_addressLine2", site.get_siteAddress().get_addressLine2());
            values.put("_addressLine3", site.get_siteAddress().get_addressLine3());
            values.put("_addressLine4", site.get_siteAddress().get_addressLine4());
            values.put("_addressLine5", site.get_siteAddress().get_addressLine5());
            values.put("_postcode", site.get_siteAddress().get_postcode());

            // Booleans are stored as 1 or 0, and the readers treat only 1 as true.
            if (site.is_proActiveSnowClearanceSite())
                values.put("_proActiveSnowClearanceSite", 1);
            else
                values.put("_proActiveSnowClearanceSite", 0);

            values.put("_siteSnowClearanceTeamName", site.get_siteSnowClearanceTeamName());
            values.put("_siteSnowClearanceTeamContactDetails", site.get_siteSnowClearanceTeamContactDetails());
            values.put("_siteSnowClearanceTeamNotes", site.get_siteSnowClearanceTeamNotes());
            values.put("_siteSnowClearanceTeamEmail", site.get_siteSnowClearanceTeamEmail());

            values.put("_siteDistance", site.get_siteDistance());
            values.put("_contractManagerID", site.get_contractManagerID());
            values.put("_token", token_str);

            // If one of these getters throws, the puts after it are skipped. Those columns then
            // keep their stored values, and the rest of the update still goes ahead.
            try {
                values.put("_lastVisitDate", site.get_lastVisitDate());
                values.put("_lastAuditDate", site.get_lastAuditDate());
                values.put("_lastAuditRate", site.get_lastAuditRate());
                values.put("_siteContractsManager", site.get_siteContractsManager());
            } catch (Exception e) {
                Log.i("DatabaseHandler", "New fields");
            }

            // updating row
            int result = db.update("Sites", values, "_siteID = ?",
                    new String[]{String.valueOf(site.get_siteID())});
            Log.d("DatabaseHandler", "updateSite result = " + result);
            return result;
        }

        // code to Delete all sites from this user
        public  int deleteSites(String token_str) {
            // String.valueOf on a null String gives the text "null", so a null token deletes only
            // rows whose token is that literal text. The same holds for the other deletes below.
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("Sites", "_token = ?", new String[]{String.valueOf(token_str)});
            return result;
        }
        // code to Delete all poles sites from this user
        public  int deletePolesSites(String token_str) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result =  db.delete("Poles_sites", "_token = ?", new String[]{String.valueOf(token_str)});
            return result;
        }

        // code to delete all history of site visits
        public int deleteSMVisitList(String token) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("SM_visits", "_token = ?", new String[]{String.valueOf(token)});
            return result;
        }
        // code to delete all history of site  extra works  visits
        public int deleteSMExtraWorksList(String token) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("SM_ExtraWorks_visits", "_token = ?", new String[]{String.valueOf(token)});
            return result;
        }


        // code to delete all the service areas associated with a site
        public  int deleteSiteServiceAreas(String siteID) {
            // Returns the number of rows removed, and 0 when none match.
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("SiteServiceAreas",  "_siteID = ?", new String[]{String.valueOf(siteID)});
            return result;
        }
        // code to delete all the service areas associated with a callOut
        public  int deleteCallOutServiceAreas( String callOutID) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("ServiceAreas",  "_callOutID = ?", new String[]{String.valueOf(callOutID)});
            return result;
        }


    // Adding numerous QuickChecks Items
    public void insertQuickCheckItemList(String siteID, ArrayList<QuickCheckItem> quickCheckItemList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i=0;i<quickCheckItemList.size();i++) {
            QuickCheckItem qc = new QuickCheckItem(quickCheckItemList.get(i));
            ContentValues values = new ContentValues();
            values.put("_siteID", siteID);
            values.put("_itemID", qc.get_quickCheckItemId());
            values.put("_name", qc.get_quickCheckItemName());
            values.put("_score", qc.get_score());

            long result = db.insert("QuickChecks", null, values);
            Log.d("DatabaseHandler", " insertQuickCheckItemList result = " + result);
        }
    }


    /**
     * Rows are matched on site ID plus item ID. Each item is a separate statement with no
     * transaction, so a failure part-way leaves the earlier items updated.
     */
    public void updateQuickCheckItemList(String siteID, ArrayList<QuickCheckItem> quickCheckItemList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i=0;i<quickCheckItemList.size();i++) {
            QuickCheckItem qc = new QuickCheckItem(quickCheckItemList.get(i));
            ContentValues values = new ContentValues();
            values.put("_siteID", siteID);
            values.put("_itemID", qc.get_quickCheckItemId());
            values.put("_name", qc.get_quickCheckItemName());
            values.put("_score", qc.get_score());

            // updating row
            int result = db.update("QuickChecks", values, "_siteID = ? AND _itemID = ?",
                    new String[]{String.valueOf(siteID), Integer.toString(qc.get_quickCheckItemId())});
            Log.d("DatabaseHandler", " updateQuickCheckItemList result = " + result);
        }

    }

    /**
     * Column 1 is skipped. The item ID and score are parsed as integers, so a null in columns 0, 2
     * or 4 throws. Returns null, not an empty list, when the site has no items.
     */
    public ArrayList<QuickCheckItem> getQuickCheckItems(String siteID){
        ArrayList<QuickCheckItem> quickCheckItemArrayList = null;
        String selectQuery =  "SELECT * FROM QuickChecks WHERE _siteID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            quickCheckItemArrayList = new ArrayList<QuickCheckItem>();

            do {
                QuickCheckItem quickCheckItem = new QuickCheckItem();
                quickCheckItem.set_quickCheckItemDBId(Integer.parseInt(cursor.getString(0)));
                quickCheckItem.set_quickCheckItemId(Integer.parseInt(cursor.getString(2)));
                quickCheckItem.set_quickCheckItemName(cursor.getString(3));
                quickCheckItem.set_score(Integer.parseInt(cursor.getString(4)));

                // Adding item to list
                quickCheckItemArrayList.add(quickCheckItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return item list
        return quickCheckItemArrayList;

    }

    // code to delete all quick check items of this site
    public int deleteQuickCheckItems(String siteID) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result =  db.delete("QuickChecks", "_siteID = ?", new String[]{String.valueOf(siteID)});
        return result;
    }

    public int deleteSiteQCReports(String siteID) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result =  db.delete("QuickChecksReports", "_siteID = ?", new String[]{String.valueOf(siteID)});
        return result;
    }


    public long insertSiteQCReport(SiteQCReport siteQCReport){
        SQLiteDatabase db = this.getWritableDatabase();

        // creating ContentValue
        ContentValues values = new ContentValues();
        values.put("_siteID", siteQCReport.get_siteID());
        // The time is stored in whole seconds, so the milliseconds are dropped. A time of
        // 1,700,000,123,456 ms is stored as 1,700,000,123, and the readers multiply by 1000 to get
        // back 1,700,000,123,000.
        values.put("_system_time", siteQCReport.get_system_time().getTime() / 1000);
        values.put("_notes", siteQCReport.get_notes());
        if (siteQCReport.isReportSentByEmail())
            values.put("_emailSent", 1);
        else
            values.put("_emailSent", 0);

        // insert row to table
        long result = db.insert("QuickChecksReports", null, values);
        // Items are keyed by site ID, not by the new report's row ID, so every report for the same
        // site shares one set of item rows. The items are inserted even when the report insert
        // fails and returns -1.
        insertQuickCheckItemList(siteQCReport.get_siteID(), siteQCReport.get_quickCheckItemList());


        Log.d("DatabaseHandler", " insertSiteQCReport result = " + result);
        return result;
    }

    public int updateSiteQCReport(SiteQCReport siteReport) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_siteID", siteReport.get_siteID());
        values.put("_system_time", siteReport.get_system_time().getTime()/1000);
        values.put("_notes", siteReport.get_notes());
        if (siteReport.isReportSentByEmail())
            values.put("_emailSent", 1);
        else
            values.put("_emailSent", 0);


        // updating row
        int result =  db.update("QuickChecksReports", values, "_siteID = ?",
                new String[] { String.valueOf(siteReport.get_siteID()) });
        Log.d("DatabaseHandler", " updateSiteQCReport result = " + result);
        // Items are updated only. Items that have no row yet for this site are not added, and
        // their update returns 0.
        updateQuickCheckItemList(siteReport.get_siteID(), siteReport.get_quickCheckItemList());

        return result;

    }


    public ArrayList<SiteQCReport> getSiteQCReports(){
        ArrayList<SiteQCReport> quickCheckReportArrayList = null;
        String selectQuery =  "SELECT * FROM QuickChecksReports";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            quickCheckReportArrayList = new ArrayList<SiteQCReport>();

            do {
                SiteQCReport siteQCReport = new SiteQCReport();
                // Reads the same column layout as getSiteQCReports(String). A change to the table
                // must be made in both places.
                siteQCReport.set_ID(Integer.parseInt(cursor.getString(0)));
                siteQCReport.set_siteID(cursor.getString(1));
                siteQCReport.set_system_time(new Date(Long.parseLong(cursor.getString(2)) * 1000));
                siteQCReport.set_notes(cursor.getString(3));
                if (Integer.parseInt(cursor.getString(4)) == 1)
                    siteQCReport.setReportSentByEmail(true);
                else
                    siteQCReport.setReportSentByEmail(false);

                // Each report opens a second cursor to fetch its items by site ID. Reports for the
                // same site therefore get the same item list, and it is null if that site has no
                // items.
                ArrayList<QuickCheckItem> list = getQuickCheckItems(siteQCReport.get_siteID());
                siteQCReport.set_quickCheckItemList(list);

                // Adding report to list
                quickCheckReportArrayList.add(siteQCReport);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return report list
        return quickCheckReportArrayList;

    }

    /**
     * Unlike the overload above, this one leaves each report's item list unset.
     */
    public ArrayList<SiteQCReport> getSiteQCReports(String siteID){
        ArrayList<SiteQCReport> siteQCReportArrayList = null;
        String selectQuery =  "SELECT * FROM QuickChecksReports WHERE _siteID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            siteQCReportArrayList = new ArrayList<SiteQCReport>();

            do {
                SiteQCReport siteQCReport = new SiteQCReport();
                siteQCReport.set_ID(Integer.parseInt(cursor.getString(0)));
                siteQCReport.set_siteID(cursor.getString(1));
                siteQCReport.set_system_time(new Date(Long.parseLong(cursor.getString(2)) * 1000));
                siteQCReport.set_notes(cursor.getString(3));
                if (Integer.parseInt(cursor.getString(4)) == 1)
                    siteQCReport.setReportSentByEmail(true);
                else
                    siteQCReport.setReportSentByEmail(false);

                // Adding report to list
                siteQCReportArrayList.add(siteQCReport);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return report list
        return siteQCReportArrayList;

    }

    /**
     * Only the first matching row is used, even if there are more. Column 6 is skipped, and a null
     * in columns 4, 5, 7 or 8 makes the parse throw.
     */
    public PoleSite getPoleSite(String siteID){
        PoleSite site = null;
        String selectQuery =  "SELECT  * FROM Poles_sites WHERE _siteID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});
        if (cursor.moveToFirst()) {
                site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                 if (Integer.parseInt(cursor.getString(8))  == 1)
                     site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

        }
        cursor.close();

        // return site
        return site;

    }

    // Getting All poles_sites
    public ArrayList<PoleSite> getPolesSites(String token_str) {
        // Returns null, not an empty list, when the token has no pole sites.
        ArrayList<PoleSite> sites = null;
        // Select all Query
        String selectQuery =  "SELECT  * FROM Poles_sites WHERE _token = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token_str)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<PoleSite>();

            do {
                PoleSite site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                 if (Integer.parseInt(cursor.getString(8))  == 1)
                     site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;
    }

    /**
     * Results are always in ascending _siteDistance order. A siteNumberLimit of 0 or less means no
     * LIMIT. The limit is appended from an int, so only digits reach the SQL.
     */
    public ArrayList<PoleSite> getPolesSites(String token_str, Boolean sortByDistance, int siteNumberLimit) {
        ArrayList<PoleSite> sites = null;
        // Select all Query
        String selectQuery =  "SELECT * FROM Poles_sites WHERE _token = ? ORDER BY _siteDistance ASC ";
        if (siteNumberLimit>0) {
            selectQuery =  "SELECT * FROM Poles_sites WHERE _token = ? ORDER BY _siteDistance ASC LIMIT " +  Integer.toString(siteNumberLimit);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token_str)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<PoleSite>();

            do {
                PoleSite site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                if (Integer.parseInt(cursor.getString(8))  == 1)
                    site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;
    }


    /**
     * feeder_ID is matched against the _siteCode column.
     */
    public ArrayList<PoleSite> getPolesSites(String feeder_ID, String token_str, Boolean sortByDistance, int siteNumberLimit) {
        ArrayList<PoleSite> sites = null;
        // Select all Query
        String selectQuery =  "SELECT * FROM Poles_sites WHERE _siteCode = ? AND _token = ? ORDER BY _siteDistance ASC ";
        if (siteNumberLimit>0) {
            selectQuery =  "SELECT * FROM Poles_sites WHERE _siteCode = ? AND _token = ? ORDER BY _siteDistance ASC LIMIT " +  Integer.toString(siteNumberLimit);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(feeder_ID), String.valueOf(token_str)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<PoleSite>();

            do {
                PoleSite site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                if (Integer.parseInt(cursor.getString(8))  == 1)
                    site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;
    }

    // Getting All Sites
    public ArrayList<Site> getSites(String token_str) {
        // Select All Query
        String selectQuery =  "SELECT  * FROM Sites WHERE _token = ?";
        return getSites(token_str, selectQuery, new String[]{String.valueOf(token_str)});

    }


    /**
     * The filter is a square box, not a circle: latitude and longitude must each differ from the
     * centre by strictly less than radius, in the same degree units as the stored coordinates.
     * With centre latitude 51.5 and radius 0.01, only rows with _siteLat between 51.49 and 51.51
     * pass, and rows exactly on the edge are left out. The rows come back unsorted.
     */
    public ArrayList<Site> getNearestSitesFromDB(String token, LatLng centre, double radius) {

        String query = "SELECT  * FROM Sites WHERE _token = ?" + " AND " +
                " ( " + "ABS ( " + "_siteLat" + " - " + centre.latitude + " )" + " < " + Double.toString(radius) + " ) " +
                " AND " +
                " ( " + "ABS ( " + "_siteLong" + " - " + centre.longitude + " )" + " < " + Double.toString(radius) + " ) " ;

        return getSites(token, query, new String[]{String.valueOf(token)});
    }


    /**
     * Passes no selection arguments, so selectQuery must contain no '?' placeholders.
     */
    protected ArrayList<Site> getSites(String token_str, String selectQuery) {
        return getSites(token_str, selectQuery, null);
    }

    /**
     * The column indexes must match the Sites table column order. Columns 1, 3 and 15 are parsed
     * with Integer.parseInt, so a null or non-numeric value there throws. Column 22 is never read.
     * Returns null, not an empty list, when no row matches.
     */
    private ArrayList<Site> getSites(String token_str, String selectQuery, String[] selectionArgs) {

        ArrayList<Site> sites = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<Site>();
            do {
                Site site = new Site();
                Client client = new Client();
                SiteAddress siteAddress = new SiteAddress();

                site.set_siteID(cursor.getString(0));
                client.set_clientID(Integer.parseInt(cursor.getString(1)));
                client.set_clientName(cursor.getString(2));
                site.set_client(client);
                site.set_contractID(Integer.parseInt(cursor.getString(3)));
                site.set_siteName(cursor.getString(4));
                site.set_siteCode(cursor.getString(5));
                site.set_siteLat(Double.parseDouble(cursor.getString(6)));
                site.set_siteLong(Double.parseDouble(cursor.getString(7)));

                site.set_siteComments(cursor.getString(8));

                siteAddress.set_addressLine1(cursor.getString(9));
                siteAddress.set_addressLine2(cursor.getString(10));
                siteAddress.set_addressLine3(cursor.getString(11));
                siteAddress.set_addressLine4(cursor.getString(12));
                siteAddress.set_addressLine5(cursor.getString(13));
                siteAddress.set_postcode(cursor.getString(14));
                site.set_siteAddress(siteAddress);

                if (Integer.parseInt(cursor.getString(15))  == 1)
                    site.set_proActiveSnowClearanceSite(true);
                else
                    site.set_proActiveSnowClearanceSite(false);

                site.set_siteSnowClearanceTeamName(cursor.getString(16));
                site.set_siteSnowClearanceTeamContactDetails(cursor.getString(17));
                site.set_siteSnowClearanceTeamNotes(cursor.getString(18));
                site.set_siteSnowClearanceTeamEmail(cursor.getString(19));

                // getDouble is used here, unlike the parsed string columns around it.
                site.set_siteDistance(cursor.getDouble(20));

                site.set_contractManagerID(cursor.getString(21));
                // The read order (audit date, audit rate, visit date) differs from the put order
                // in updateSite. The puts are matched by name, but these reads depend on the
                // column positions 23 to 25.
                site.set_lastAuditDate(cursor.getString(23));
                site.set_lastAuditRate(cursor.getString(24));
                site.set_lastVisitDate(cursor.getString(25));

                // A cursor without a column 26 throws here, and the contracts manager falls back
                // to an empty string.
                try {
                    site.set_siteContractsManager(cursor.getString(26));
                } catch (Exception e) {
                    site.set_siteContractsManager("");
                }

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;

    }


    public PoleSiteSurveyReport getPoleSiteSurveyReport(String token_str, String siteID) {
        PoleSiteSurveyReport report = null;
        String selectQuery =  "SELECT  * FROM Poles_sites_reports WHERE _siteID = ? AND " +
                "_token = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID), String.valueOf(token_str)});
        if (cursor.moveToFirst()) {
            report = new PoleSiteSurveyReport();
            report.set_id(cursor.getString(0));
            // The stored status codes are 0, 1, 2, 3 and 9. Any other value becomes error. This
            // must stay the inverse of the switch in getPoleSiteSurveyListReport.
            int stat = Integer.parseInt(cursor.getString(1));
             switch (stat) {
               case 0:
                   report.set_status(CallOutStatus.notStarted);
                   break;
               case 1:
                   report.set_status(CallOutStatus.inProgress);
                   break;
               case 2:
                   report.set_status(CallOutStatus.completedNotReported);
                   break;
               case 3:
                   report.set_status(CallOutStatus.completedAndReported);
                   break;
               case 9:
                   report.set_status(CallOutStatus.acknowledged);
                   break;
               default:
                   report.set_status(CallOutStatus.error);
                   break;
            }

            report.set_siteId(cursor.getString(2));
            report.set_start_lat(Double.parseDouble(cursor.getString(3)));
            report.set_start_long(Double.parseDouble(cursor.getString(4)));
            // The four times are stored in seconds and scaled back to milliseconds. A null in any
            // of columns 3 to 11 makes the parse throw.
            report.set_start_gps_time(new Date(Long.parseLong(cursor.getString(5))*1000));
            report.set_start_system_time(new Date(Long.parseLong(cursor.getString(6))*1000));
            report.set_end_lat(Double.parseDouble(cursor.getString(7)));
            report.set_end_long(Double.parseDouble(cursor.getString(8)));
            report.set_end_gps_time(new Date(Long.parseLong(cursor.getString(9))*1000));
            report.set_end_system_time(new Date(Long.parseLong(cursor.getString(10))*1000));
            report.set_infestationRate(Integer.parseInt(cursor.getString(11)));
            report.set_notes(cursor.getString(12));
            report.set_operatives(cursor.getString(13));
            report.set_newOperatives(cursor.getString(14));
            try {
                // Integer.parseInt throws NumberFormatException for null as well as for
                // non-numeric text, so both give 0. Column 15 is not read.
                report.set_dangerSign(Integer.parseInt(cursor.getString(16)));
            } catch (NumberFormatException e) {
                // no usable value in column 16
                report.set_dangerSign(0);
            }
        }
        cursor.close();
        // return report
        return report;
    }



    /**
     * error maps to 99, which the reader above turns back into error through its default branch.
     * The status is spliced into the SQL, but it can only be one of the fixed numbers from this
     * switch.
     */
    public ArrayList<PoleSiteSurveyReport> getPoleSiteSurveyListReport(String token_str, CallOutStatus callOutStatus) {
        int status;
        switch (callOutStatus) {
            case notStarted:
                status = 0;
                break;
            case inProgress:
                status = 1;
                break;
            case completedNotReported:
                status = 2;
                break;
            case completedAndReported:
                status = 3;
                break;
            case acknowledged:
                status = 9;
                break;
            case error:
                status = 99;
                break;
            default:
                status = 0;
                break;
        }
        String selectQuery =  "SELECT  * FROM Poles_sites_reports WHERE _token = ? AND " +
                "_callOutStatus = '" +  Integer.toString(status) + "'";
        ArrayList<PoleSiteSurveyReport> reportList = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token_str)});
        // The list is built only when at least one row matches, so the result is null rather than
        // empty when none do. The cursor is closed here after the list is built.
        if (cursor.moveToFirst()) {
            reportList = getPoleSiteSurveyList(cursor);
        }
        cursor.close();

        // return report list
        return reportList;
    }



	/**
	 * Reads and writes the survey, visit and extra-work tables. List getters return null, not an empty
	 * list, when the token matches no rows, so callers must check for null.
	 */

	/**
	 * Returns null when no report rows carry this token.
	 */
	public ArrayList<PoleSiteSurveyReport> getPoleSiteSurveyListReport(String token){
		ArrayList<PoleSiteSurveyReport> reportList = null;

		String selectQuery = "SELECT  * FROM Poles_sites_reports" 
				+ " WHERE _token = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			reportList = getPoleSiteSurveyList(cursor);
		}
		cursor.close();
		return reportList;
	}//..end method  


	/**
	 * Columns are read by position from a SELECT *, so the table's column order must match these
	 * indexes. Column 15 is never read here; dangerSign comes from column 16.
	 */
	protected ArrayList<PoleSiteSurveyReport>  getPoleSiteSurveyList(Cursor cursor){
		ArrayList<PoleSiteSurveyReport> reportSurveyList = null;

		if (cursor.moveToFirst()) {
			reportSurveyList = new ArrayList<PoleSiteSurveyReport>();
			do {
				PoleSiteSurveyReport item = new PoleSiteSurveyReport();
				item.set_id(cursor.getString(0));

				// Status codes must match the write switches below: 0, 1, 2, 3 and 9. Any other
				// number, including the 99 written for unmapped statuses, reads back as error.
				int nStatus = Integer.parseInt(cursor.getString(1));
				switch (nStatus) 
				{
				case 0:
					item.set_status(CallOutStatus.notStarted);
					break;
				case 1:
					item.set_status(CallOutStatus.inProgress);
					break;
				case 2:
					item.set_status(CallOutStatus.completedNotReported);
					break;
				case 3:
					item.set_status(CallOutStatus.completedAndReported);
					break;
				case 9:
					item.set_status(CallOutStatus.acknowledged);
					break;
				default:
					item.set_status(CallOutStatus.error);
				}//..end case

				item.set_siteId(cursor.getString(2));
				item.set_start_lat(Double.parseDouble((cursor.getString(3))));
				item.set_start_long(Double.parseDouble((cursor.getString(4))));
				// Times are stored as whole seconds and widened back to milliseconds here. For
				// example, 1500 ms is stored as 1 and read back as 1000 ms.
				item.set_start_gps_time( new Date(Long.parseLong((cursor.getString(5)))*1000));
				item.set_start_system_time( new Date(Long.parseLong((cursor.getString(6)))*1000));
				item.set_end_lat(Double.parseDouble((cursor.getString(7))));
				item.set_end_long(Double.parseDouble((cursor.getString(8))));
				item.set_end_gps_time( new Date(Long.parseLong((cursor.getString(9)))*1000));
				item.set_end_system_time( new Date(Long.parseLong((cursor.getString(10)))*1000));
				item.set_infestationRate(Integer.parseInt(cursor.getString(11)));
				item.set_notes(cursor.getString(12));
				item.set_operatives(cursor.getString(13));
				item.set_newOperatives(cursor.getString(14));		

				// A non-numeric value in the danger sign column falls back to 0 instead of
				// aborting the whole list.
				try {
					item.set_dangerSign(Integer.parseInt(cursor.getString(16)));
				}catch (NumberFormatException ex){
					item.set_dangerSign(0);;
				}//..end try

				reportSurveyList.add(item);
			} while (cursor.moveToNext());
		}//..end if

		return reportSurveyList;
	}//..end method  


	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert.
	 */
	public long insertPoleSiteSurveyReport(String token, PoleSiteSurveyReport poleSiteSurvey){
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put("ID", poleSiteSurvey.get_id());
		values.put("_siteID", poleSiteSurvey.get_siteId());
		// The status mapping must stay in step with the read switch in getPoleSiteSurveyList and
		// the one in the update method.
		int nStatus = 99;

		switch(poleSiteSurvey.get_status()){
		case notStarted:
			nStatus = 0;
			break;
		case inProgress:
			nStatus = 1;
			break;
		case completedNotReported:
			nStatus = 2;
			break;
		case completedAndReported:
			nStatus = 3;
			break;
		case acknowledged:
			nStatus = 9;
			break;
		default:
			nStatus = 99;
			break;
		}//..end switch

		values.put("_callOutStatus", nStatus);
		values.put("_start_lat", poleSiteSurvey.get_start_lat());
		values.put("_start_long", poleSiteSurvey.get_start_long());
		// Integer division drops the milliseconds. All four dates must be non-null, or getTime
		// throws before anything is inserted.
		values.put("_start_gps_time", poleSiteSurvey.get_start_gps_time().getTime()/1000);
		values.put("_start_system_time", poleSiteSurvey.get_start_system_time().getTime()/1000);
		values.put("_end_lat", poleSiteSurvey.get_end_lat());
		values.put("_end_long", poleSiteSurvey.get_end_long());
		values.put("_end_gps_time", poleSiteSurvey.get_end_gps_time().getTime()/1000);
		values.put("_end_system_time", poleSiteSurvey.get_end_system_time().getTime()/1000);
		values.put("_infestationRate", poleSiteSurvey.get_infestationRate());
		values.put("_operativesNotes", poleSiteSurvey.get_notes());
		values.put("_operativesList", poleSiteSurvey.get_operatives());
		values.put("_newOperativesList", poleSiteSurvey.get_newOperatives());
		values.put("_token", token);
		try{
			values.put("_dangerSign", poleSiteSurvey.get_dangerSign());
		}catch(Exception ex){
			values.put("_dangerSign",0);
		}//..end try

		long result = db.insert("Poles_sites_reports", null, values);
		Log.d("DatabaseHandler", " insertPoleSiteSurveyReport result = " + result);
		return result;
	}//..end method  


	public int updatePoleSiteSurveyReport(PoleSiteSurveyReport poleSiteSurvey) {
		// The literal "no_token" is written into the _token column, so a row updated through this
		// overload stops matching lookups by its real token and is only found again under
		// "no_token".
		return updatePoleSiteSurveyReport("no_token", poleSiteSurvey);
	}//..end method  


	/**
	 * Rows are matched by ID. Returns the number of rows changed, which is 0 when no row has that
	 * ID.
	 */
	public int updatePoleSiteSurveyReport(String token, PoleSiteSurveyReport poleSiteSurvey) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put("ID", poleSiteSurvey.get_id());
		values.put("_siteID", poleSiteSurvey.get_siteId());
		values.put("_start_lat", poleSiteSurvey.get_start_lat());
		values.put("_start_long", poleSiteSurvey.get_start_long());
		values.put("_start_gps_time", poleSiteSurvey.get_start_gps_time().getTime()/1000);
		values.put("_start_system_time", poleSiteSurvey.get_start_system_time().getTime()/1000);
		values.put("_end_lat", poleSiteSurvey.get_end_lat());
		values.put("_end_long", poleSiteSurvey.get_end_long());
		values.put("_end_gps_time", poleSiteSurvey.get_end_gps_time().getTime()/1000);
		values.put("_end_system_time", poleSiteSurvey.get_end_system_time().getTime()/1000);

		switch(poleSiteSurvey.get_status()){
		case notStarted:
			values.put("_callOutStatus", 0);
			break;
		case inProgress:
			values.put("_callOutStatus", 1);
			break;
		case completedNotReported:
			values.put("_callOutStatus", 2);
			break;
		case completedAndReported:
			values.put("_callOutStatus", 3);
			break;
		case acknowledged:
			values.put("_callOutStatus", 9);
			break;
		default:
			values.put("_callOutStatus", 99);
			break;
		}//..end switch

		values.put("_infestationRate", poleSiteSurvey.get_infestationRate());
		values.put("_operativesNotes", poleSiteSurvey.get_notes());
		values.put("_operativesList", poleSiteSurvey.get_operatives());
		values.put("_newOperativesList", poleSiteSurvey.get_newOperatives());
		values.put("_token", token);

		try{
			values.put("_dangerSign", poleSiteSurvey.get_dangerSign());
		}catch(Exception ex){
			values.put("_dangerSign",0);
		}//..end try

		// updating row
		int result = db.update("Poles_sites_reports", values,
				"ID" 
				+ " = ?",
				new String[] { String.valueOf(poleSiteSurvey.get_id()) });
		Log.d("DatabaseHandler", " updatePoleSiteSurveyReport result = " + result);
		return result;
	}//..end method  

	public ArrayList<SMVisit> getSmartWaterVisits(String token){
		ArrayList<SMVisit> items = null;
		String selectQuery = "SELECT  * FROM SmartWater_visits" 
				+ " WHERE _token = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMVisit>();
			do {
				SMVisit item = getVisitDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	/**
	 * COUNT(*) always yields one row, so the count is 0 when nothing matches.
	 */
	public int getSmartWaterVisitsItems(String token){
		int itemNumber = 0;
		String selectQuery = "SELECT  COUNT (*) FROM SmartWater_visits" 
				+ " WHERE _token = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			itemNumber = cursor.getInt(0);
		}//..end if
		cursor.close();
		return itemNumber;
	}//..end method  

	public int getOperativeItems(){
		int itemNumber = 0;
		String selectQuery = "SELECT  COUNT (*) FROM Operatives";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			itemNumber = cursor.getInt(0);
		}//..end if
		cursor.close();
		return itemNumber;
	}//..end method  


	public ArrayList<SMVisit> getSMVisits(String token){
		return getSMVisitsFromTable("SM_visits", token);
	}//..end method  


	/**
	 * A table name cannot be bound as a parameter, so table is placed into the SQL text; only
	 * token is bound.
	 */
	public ArrayList<SMVisit> getSMVisitsFromTable(String table, String token){
		ArrayList<SMVisit> items = null;
		String selectQuery = "SELECT  * FROM " + table 
				+ " WHERE _token = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMVisit>();
			do {
				SMVisit item = getVisitDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  

	/**
	 * isReedBed is unboxed, so a null Boolean throws. True selects rows with a non-zero reedBeds
	 * value, false selects rows where it is 0, and together they cover every row with a numeric
	 * reedBeds.
	 */
	public ArrayList<SMVisit> getSMVisits(String token, Boolean isReedBed){
		ArrayList<SMVisit> items = null;
		String selectQuery = "SELECT  * FROM SM_visits" 
				+ " WHERE _token = ?";

		if(isReedBed){
			selectQuery += " AND reedBeds<> 0" ;
		}else{
			selectQuery += " AND reedBeds= 0" ;	
		}//..end if

		Log.d("DatabaseHandler", "getSMVisits: " + selectQuery);
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMVisit>();
			do {
				SMVisit item = getVisitDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	public int getSMVisitItems (String token, Boolean isReedBed){
		String selectQuery = "SELECT  COUNT (*) FROM SM_visits" 
				+ " WHERE _token = ?";
		if(isReedBed){
			selectQuery += " AND reedBeds<> 0" ;
		}else{
			selectQuery += " AND reedBeds= 0" ;	
		}//..end if
		Log.d("DatabaseHandler", "getSMVisits: " + selectQuery);
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
		}//..end if
		int itemNumber = cursor.getInt(0);
		cursor.close();
		return itemNumber;
	}//..end method  


	public ArrayList<SMExtraWork> getSMExtraWorks(String token){
		ArrayList<SMExtraWork> items = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				// An item is kept only when getExtraWorksAdditionalCosts returns null for its id.
				// If every row is filtered out, the result is an empty list rather than null.
				if(getExtraWorksAdditionalCosts(item.get_id()) == null){
					items.add(item);
				}
				//..end if
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	/**
	 * Only works with completed = 0 are returned, nearest site first. isAccepted splits them by
	 * WIP_Accepted being non-zero or zero. A null isAccepted throws on unboxing.
	 */
	public ArrayList<SMExtraWork> getSMExtraWorks(String token, Boolean isAccepted){
		ArrayList<SMExtraWork> items = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";
		selectQuery += " AND completed =  0" ;

		if (isAccepted){
			selectQuery += " AND WIP_Accepted <> 0" ;
		}else{
			selectQuery += " AND WIP_Accepted = 0" ;
		}//..end if
		selectQuery += " ORDER BY _siteDistance ASC ";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	/**
	 * Only completedAwaitingDetails adds a filter, keeping completed = 1 rows. Any other status,
	 * including null, returns every work for the token.
	 */
	public ArrayList<SMExtraWork> getSMExtraWorks(String token, SMVisitStatus status){
		ArrayList<SMExtraWork> items = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		if (status == SMVisitStatus.completedAwaitingDetails){
			selectQuery += " AND completed =  1" ;
		}//..end if
		selectQuery += " ORDER BY _siteDistance ASC ";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	public int getSMExtraWorksItems(String token){
		String selectQuery = "SELECT  COUNT (*) FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";
		return getSMExtraWorksItemsByQuery(selectQuery, new String[] { String.valueOf(token) });
	}//..end method  

	/**
	 * The same filters as the list overload are used, so this count matches that list's size.
	 */
	public int getSMExtraWorksItems(String token, Boolean isAccepted){
		String selectQuery = "SELECT  COUNT (*) FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		selectQuery += " AND completed =  0" ;
		if (isAccepted){
			selectQuery += " AND WIP_Accepted <> 0" ;
		}else{
			selectQuery += " AND WIP_Accepted = 0" ;
		}//..end if
		selectQuery += " ORDER BY _siteDistance ASC ";
		return getSMExtraWorksItemsByQuery(selectQuery, new String[] { String.valueOf(token) });
	}//..end method  

	/**
	 * Counts incomplete works whose ETA falls before date. date must be non-null because it is
	 * formatted before the loop.
	 */
	@SuppressLint("SimpleDateFormat")
	public int getSMExtraWorksItems(String token, Boolean isAccepted, Date date){
		int counter = 0;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		selectQuery += " AND completed =  0" ;
		if (isAccepted){
			selectQuery += " AND WIP_Accepted <> 0" ;
		}else{
			selectQuery += " AND WIP_Accepted = 0" ;
		}//..end if
		ArrayList<SMExtraWork> items = null;
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();

		// Parsing "yyyy-MM-dd" gives midnight local time. An ETA on the same calendar day as date
		// therefore counts whenever date is later than that midnight.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");   
		Date dateETA;

		if(items!= null){
			Log.d("DatabaseHandler", "now = " + format1.format(date));
			for(SMExtraWork item : items){
				try {
					// An ETA that does not parse is logged and skipped, so it is never counted.
					dateETA = format1.parse(item.get_eta());
					Log.d("DatabaseHandler", "get_eta = " + item.get_eta());
					Log.d("DatabaseHandler", "date = " + date);
					// This is a strict before: an ETA exactly equal to date is not counted.
					if(dateETA.before(date)){
						counter++;
					}//..end if
				} catch (ParseException e1) {
					e1.printStackTrace();
				}//..end try
			}//..end for
		}//..end if
		return counter;
	}//..end method  


	/**
	 * The same status rule as the list overload applies: only completedAwaitingDetails narrows the
	 * count.
	 */
	public int getSMExtraWorksItems(String token, SMVisitStatus status){
		String selectQuery = "SELECT  COUNT (*) FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		if (status == SMVisitStatus.completedAwaitingDetails){
			selectQuery += " AND completed =  1" ;
		}//..end if

		selectQuery += " ORDER BY _siteDistance ASC ";
		return getSMExtraWorksItemsByQuery(selectQuery, new String[] { String.valueOf(token) });
	}//..end method  


	private int getSMExtraWorksItemsByQuery(String selectQuery){
		return getSMExtraWorksItemsByQuery(selectQuery, null);
	}//..end method  


	// Runs a COUNT query with bound arguments and returns the first column of the first row
	private int getSMExtraWorksItemsByQuery(String selectQuery, String[] selectionArgs){
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		int itemNumber = 0;

		if (cursor.moveToFirst()) {
			itemNumber = cursor.getInt(0);
		}//..end if
		cursor.close();
		return itemNumber;
	}//..end method  


	public SMVisit getSMVisit(String id){
		return getSMVisitFromTable("SM_visits", id);
	}//..end method  


	/**
	 * When more than one row shares the visit id, only the first row returned is used. The result
	 * is null when there is no match.
	 */
	public SMVisit getSMVisitFromTable(String table, String id){
		SMVisit item = null;
		String selectQuery = "SELECT  * FROM " + table 
				+ " WHERE _visitID = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			item = getVisitDetailsFromCursor(cursor);
		}//..end if
		cursor.close();
		return item;
	}//..end method  


	public SMVisit getSmartWaterVisit(String id){
		SMVisit item = null;
		String selectQuery = "SELECT  * FROM SmartWater_visits" 
				+ " WHERE _visitID = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			item = getVisitDetailsFromCursor(cursor);
		}//..end if
		cursor.close();
		return item;
	}//..end method  

	/**
	 * Returns null when no extra work has this ID.
	 */
	public SMExtraWork getSMExtraWork(String id){
		SMExtraWork item = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE ID = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			item = getExtraWorkDetailsFromCursor(cursor);
		}//..end if
		cursor.close();
		return item;
	}//..end method  


	/**
	 * Fields are read by column position, so the visit tables must keep this column order. The
	 * numeric columns in 0–24 throw if they hold non-numeric text.
	 */
	protected SMVisit getVisitDetailsFromCursor(Cursor cursor){
		SMVisit item = new  SMVisit();
		item.set_id(cursor.getString(0));
		item.set_siteID(cursor.getString(1));
		item.set_siteName(cursor.getString(2));
		item.set_clientID(Integer.parseInt(cursor.getString(3)));
		item.set_clientName(cursor.getString(4));
		item.set_siteLat(Double.parseDouble((cursor.getString(5))));
		item.set_siteLong(Double.parseDouble((cursor.getString(6))));
		item.set_siteComments(cursor.getString(7));
		item.set_addressLine1(cursor.getString(8));
		item.set_addressLine2(cursor.getString(9));
		item.set_addressLine3(cursor.getString(10));
		item.set_addressLine4(cursor.getString(11));
		item.set_addressLine5(cursor.getString(12));
		item.set_postcode(cursor.getString(13));
		item.set_siteDistance(Double.parseDouble((cursor.getString(14))));
		item.set_lastVisitDate(cursor.getString(15));
		item.set_contractID(Integer.parseInt(cursor.getString(16)));
		item.set_visitNumber(Integer.parseInt(cursor.getString(17)));
		item.set_visitDate(cursor.getString(18));
		item.set_contractsManagerName(cursor.getString(19));
		item.set_contractsManagerEmail(cursor.getString(20));
		item.set_contractsManagerMobile(cursor.getString(21));
		item.set_keyAccountManagerName(cursor.getString(22));
		item.set_keyAccountManagerEmail(cursor.getString(23));
		item.set_keyAccountManagerMobile(cursor.getString(24));

		// Columns 25 onward sit inside one try. If any of them fails to parse, the fields after it
		// keep their defaults and the partly filled item is still returned.
		try{
			item.set_siteInstructions(cursor.getString(25));
			item.set_clientInstructions(cursor.getString(26));
			item.set_token(cursor.getString(27));
			item.set_workOrderNumber(cursor.getString(28));
			item.set_typeOfWorks(cursor.getString(29));
			item.set_jobDescription(cursor.getString(30));
			item.set_valueToTeam(cursor.getString(31));
			item.set_requiredDate(cursor.getString(32));
			item.set_accepted(cursor.getString(33));
			item.set_plannedDate(cursor.getString(34));	
			item.set_reedBeds(Integer.parseInt(cursor.getString(35)));	
			item.set_reedBedsReported(Integer.parseInt(cursor.getString(36)));	

			int nPesticide = Integer.parseInt(cursor.getString(37));
			// Only exactly 1 means true; 0 and any other number mean false.
			if(nPesticide == 1){
				item.set_pesticideReportRequired(true);
			}else{
				item.set_pesticideReportRequired(false);	
			}//..end if

			int nPrompt = Integer.parseInt(cursor.getString(38));
			if(nPrompt == 1){
				item.set_promptSiteInstructions(true);
			}else{
				item.set_promptSiteInstructions(false);
			}//..end if	

			// A failure reading column 39 is caught here so it leaves workID empty without
			// skipping the fields already set above.
			try{
				item.set_workID(cursor.getString(39));
			}catch(Exception e){
				item.set_workID("");
			}//..end try	

		}catch(Exception ex){
			Log.e("DatabaseHandler", "New fields added (ReedBed)");
		}//..end try


		return item;
	}//..end method  


    /**
     * Builds an extra work from a row of SM_ExtraWorks_visits read by column position, so the
     * cursor must list its columns in exactly this order, 0 to 44. Adding or moving a column in
     * the table shifts every index after it.
     */
    protected SMExtraWork getExtraWorkDetailsFromCursor(Cursor cursor) {
        SMExtraWork extraWork = new SMExtraWork();

        extraWork.set_token(cursor.getString(0));
        extraWork.set_id(cursor.getString(1));
        extraWork.set_wipn(cursor.getString(2));

        // Flag columns hold numbers, and any value above zero reads as true: "1" or "2" gives
        // true, "0" or "-1" gives false. A null or non-numeric value here throws
        // NumberFormatException, because this flag has no fallback.
        if ( Integer.parseInt(  cursor.getString(3) ) > 0  )
            extraWork.set_wip_accepted( true );
        else
            extraWork.set_wip_accepted( false );

        extraWork.set_tenderDescription( cursor.getString(4) );
        extraWork.set_subCostID( cursor.getString(5) );
        extraWork.set_siteID(cursor.getString(6));
        extraWork.set_siteName(cursor.getString(7));
        // Client ID, coordinates, distance, contract ID and visit number are parsed without a
        // fallback. A null or non-numeric value in any of these columns stops the whole row from
        // loading.
        extraWork.set_clientID(Integer.parseInt(cursor.getString(8)));
        extraWork.set_clientName(cursor.getString(9));
        extraWork.set_siteLat(Double.parseDouble(cursor.getString(10)));
        extraWork.set_siteLong(Double.parseDouble(cursor.getString(11)));
        extraWork.set_siteComments(cursor.getString(12));
        extraWork.set_siteInstructions(cursor.getString(13));
        extraWork.set_addressLine1(cursor.getString(14));
        extraWork.set_addressLine2(cursor.getString(15));
        extraWork.set_addressLine3(cursor.getString(16));
        extraWork.set_addressLine4(cursor.getString(17));
        extraWork.set_addressLine5(cursor.getString(18));
        extraWork.set_postcode(cursor.getString(19));
        extraWork.set_siteDistance(Double.parseDouble(cursor.getString(20)));
        extraWork.set_lastVisitDate(cursor.getString(21));
        extraWork.set_contractID(Integer.parseInt(cursor.getString(22)));
        extraWork.set_visitNumber(Integer.parseInt(cursor.getString(23)));
        extraWork.set_visitDate(cursor.getString(24));
        extraWork.set_contractsManagerName(cursor.getString(25));

        extraWork.set_contractsManagerEmail(cursor.getString(26));
        extraWork.set_contractsManagerMobile(cursor.getString(27));
        extraWork.set_keyAccountManagerName(cursor.getString(28));
        extraWork.set_keyAccountManagerEmail(cursor.getString(29));
        extraWork.set_keyAccountManagerMobile(cursor.getString(30));

        extraWork.set_clientInstructions( cursor.getString(31));

        extraWork.set_workOrderNumber( cursor.getString(32) );
        extraWork.set_typeOfWorks( cursor.getString(33) );
        extraWork.set_jobDescription( cursor.getString(34) );
        extraWork.set_valueToTeam( cursor.getString(35) );
        extraWork.set_requiredDate( cursor.getString(36) );

        extraWork.set_plannedDate( cursor.getString(37) );

        if ( Integer.parseInt(  cursor.getString(38) ) > 0  )
            extraWork.set_promptSiteInstructions( true );
        else
            extraWork.set_promptSiteInstructions( false );

        // Columns 39 to 44 are read with fallbacks. A value that cannot be parsed or read becomes
        // false or an empty string instead of aborting the row.
        try {
            if (Integer.parseInt(cursor.getString(39)) > 0)
                extraWork.set_completed(true);
            else
                extraWork.set_completed(false);
        }
        catch( NumberFormatException e){
            extraWork.set_completed( false );
        }

        // The broad catch also covers a failure to read the column at all, so a row set without
        // this column still loads, with an empty ETA.
        try{
            extraWork.set_eta( cursor.getString(40) );
        }
        catch( Exception e){
            extraWork.set_eta( "" );
        }

        try{
            if ( Integer.parseInt(  cursor.getString(41) ) > 0  )
                extraWork.set_extraNotesRequired( true );
            else
                extraWork.set_extraNotesRequired( false );
        }
        catch(Exception e){
            extraWork.set_extraNotesRequired( false );
        }

        try{
            if ( Integer.parseInt(  cursor.getString(42) ) > 0  )
                extraWork.set_permitRequired( true );
            else
                extraWork.set_permitRequired( false );
        }
        catch(Exception e){
            extraWork.set_permitRequired( false );
        }

        try{
            extraWork.set_requiredCompletionDate(cursor.getString(43));
        }
        catch( Exception e ){
            extraWork.set_requiredCompletionDate("");
        }

        try{
            extraWork.set_workID( cursor.getString(44) );
        }
        catch( Exception e ){
            extraWork.set_workID("");
        }

        return extraWork;
    }

    // ***************************************************************************************************************
    // Add some SMARTWATER sites to the internal database
    // ***************************************************************************************************************
    public void insertSmartWaterSites(String token, ArrayList<SMVisit> smWaterSites) {
        // Smart Water sites use the same column set as SM visits, built by
        // getSMVisitContentValues.
        SMVisit smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        // Each row is inserted on its own with no enclosing transaction, so a failure part way
        // through leaves the earlier rows in place. A failed insert returns -1, which is only
        // logged. An empty list writes nothing.
        for( int index = 0; index < smWaterSites.size(); index++ ) {
            smVisit = smWaterSites.get(index);

            values = getSMVisitContentValues(token, smVisit);

            long result = db.insert("SmartWater_visits", null, values);
            Log.d("DatabaseHandler", " insertSmartWaterSites result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Add some SMVisits to the database
    // ***************************************************************************************************************
    public void insertSMVisits(String token, ArrayList<SMVisit> smVisits) {
        insertSMVisitsIntoTable("SM_visits", token, smVisits);
    }

    // ***************************************************************************************************************
    // Add some SMVisits to the database
    // ***************************************************************************************************************
    public void insertSMVisitsIntoTable(String TableName, String token, ArrayList<SMVisit> smVisits) {
        SMVisit smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        // Same per-row insert as insertSmartWaterSites: no transaction, and a failed row only
        // shows as -1 in the log.
        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMVisitContentValues(token, smVisit);

            long result = db.insert(TableName, null, values);
            Log.d("DatabaseHandler", " insertSMVisitsList result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Add some SM extra works to the database
    // ***************************************************************************************************************
    public void insertSMExtraWorks(String token, ArrayList<SMExtraWork> smVisits) {
        SMExtraWork smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        // Same per-row insert as the visit tables, but with the extra work column set.
        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMExtraWorkContentValues(token, smVisit);

            long result = db.insert("SM_ExtraWorks_visits", null, values);
            Log.d("DatabaseHandler", " insertSMExtraWorks result = " + result);
        }
    }
    // ***************************************************************************************************************
    // Update the SM visits in the local DB
    // ***************************************************************************************************************
    public void updateSMVisits(String token, ArrayList<SMVisit> smVisits) {
        updateSMVisitsInTable("SM_visits", token, smVisits);
    }

    // ***************************************************************************************************************
    // Update the SM visits in the given table of the local DB
    // ***************************************************************************************************************
    public void updateSMVisitsInTable( String TableName, String token, ArrayList<SMVisit> smVisits) {
        SMVisit smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMVisitContentValues(token, smVisit);

            // Matches on the stored visit ID. The result is the number of rows changed, which is 0
            // when no row has that ID, and no row is inserted in that case.
            int result = db.update(TableName, values, "_visitID = ?", new String[]{ String.valueOf(smVisit.get_id()) });
            Log.d("DatabaseHandler", " updateSMVisitsList result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Update the SM extra works in the local DB
    // ***************************************************************************************************************
    public void updateSMExtraWorks(String token, ArrayList<SMExtraWork> smVisits) {
        SMExtraWork smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMExtraWorkContentValues(token, smVisit);
            // Extra works are keyed on the ID column, not on _visitID as in the visit tables.
            int result = db.update("SM_ExtraWorks_visits", values, "ID = ?", new String[]{ String.valueOf(smVisit.get_id()) });
            Log.d("DatabaseHandler", " updateSMExtraWorks result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Update a single visit in the local DB
    // ***************************************************************************************************************
    public void updateSMVisit( String token, SMVisit smVisit) {
        updateSMVisitInTable("SM_visits", token, smVisit);
    }

    // ***************************************************************************************************************
    // Update a single visit in the local DB
    // ***************************************************************************************************************
    public void updateSMVisitInTable( String TableName, String token, SMVisit smVisit) {
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        values = getSMVisitContentValues(token, smVisit);
        // The values also write _visitID from the same ID used in the match, so the key of the row
        // stays the same.
        int result = db.update(TableName, values, "_visitID = ?", new String[]{ String.valueOf(smVisit.get_id()) });
        Log.d("DatabaseHandler", " updateSMVisitsList result = " + result);
    }

    // ***************************************************************************************************************
    // Update a single extra work in the local DB
    // ***************************************************************************************************************
    public void updateSMExtraWork( String token, SMExtraWork smExtraWork) {
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        values = getSMExtraWorkContentValues(token, smExtraWork);
        int result = db.update("SM_ExtraWorks_visits", values, "ID = ?", new String[]{ String.valueOf(smExtraWork.get_id()) });
        Log.d("DatabaseHandler", " updateSMExtraWork result = " + result);
    }

    // ***************************************************************************************************************
    // get the SM visit table values
    // ***************************************************************************************************************
    protected ContentValues getSMVisitContentValues(String token, SMVisit smVisit){
        ContentValues values = new ContentValues();
        values.put("_visitID", smVisit.get_id());
        values.put("_siteID", smVisit.get_siteID());
        values.put("_siteName", smVisit.get_siteName());
        values.put("_clientID", smVisit.get_clientID());
        values.put("_clientName", smVisit.get_clientName());
        values.put("_siteLat", smVisit.get_siteLat());
        values.put("_siteLong", smVisit.get_siteLong());
        values.put("_siteComments", smVisit.get_siteComments());
        values.put("_addressLine1", smVisit.get_addressLine1());
        values.put("_addressLine2", smVisit.get_addressLine2());
        values.put("_addressLine3", smVisit.get_addressLine3());
        values.put("_addressLine4", smVisit.get_addressLine4());
        values.put("_addressLine5", smVisit.get_addressLine5());
        values.put("_postcode", smVisit.get_postcode());
        values.put("_siteDistance", smVisit.get_siteDistance());
        values.put("_lastVisitDate", smVisit.get_lastVisitDate());
        values.put("_contractID", smVisit.get_contractID());
        values.put("visitNumber", smVisit.get_visitNumber());
        values.put("visitDate", smVisit.get_visitDate());
        values.put("cmName", smVisit.get_contractsManagerName());
        values.put("cmEmail", smVisit.get_contractsManagerEmail());
        values.put("cmMobile", smVisit.get_contractsManagerMobile());
        values.put("kamName", smVisit.get_keyAccountManagerName());
        values.put("kamEmail", smVisit.get_keyAccountManagerEmail());
        values.put("kamMobile", smVisit.get_keyAccountManagerMobile());

        // If any getter in this block throws, the block stops there. Values put before that point
        // are kept, the rest are left out of the row, and only an error is logged.
        try{
            values.put("siteInstructions", smVisit.get_siteInstructions());
            values.put("clientInstructions", smVisit.get_clientInstructions());
            values.put("workOrderNumber", smVisit.get_workOrderNumber());

            values.put("workID", smVisit.get_workID());
            values.put("typeOfWorks", smVisit.get_typeOfWorks());
            values.put("jobDescription", smVisit.get_jobDescription());
            values.put("valueToTeam", smVisit.get_valueToTeam());
            values.put("requiredDate", smVisit.get_requiredDate());
            values.put("extraWorksAccepted", smVisit.get_accepted());
            values.put("plannedDate", smVisit.get_plannedDate());
            values.put("reedBeds", smVisit.get_reedBeds());
            values.put("reedBedsReported", smVisit.get_reedBedsReported());

            // Flags are stored as 1 or 0 so that a reader testing for a value above zero gets the
            // same boolean back.
            if( smVisit.get_pesticideReportRequired() )
                values.put("pesticideReportRequired", 1);
            else
                values.put("pesticideReportRequired", 0);

            if( smVisit.get_promptSiteInstructions() )
                values.put("promptSiteInstructions", 1);
            else
                values.put("promptSiteInstructions", 0);
        }
        catch(Exception e ){
            Log.e("DatabaseHandler", "New fields");
        }

        // This comes after the try block so that every row carries the token, even when the block
        // above stopped early.
        values.put("_token", token );

        return values;
    }

    // ***************************************************************************************************************
    // get the SM extra work table values
    // ***************************************************************************************************************
    protected ContentValues getSMExtraWorkContentValues(String token, SMExtraWork smVisit){
        ContentValues values = new ContentValues();

        // identifying fields
        values.put("_token", token );
        values.put("ID", smVisit.get_id());

        // extra work fields
        values.put("WIPN", smVisit.get_wipn());
        values.put("TenderDescription", smVisit.get_tenderDescription());
        values.put("WIP_Accepted", smVisit.get_wip_accepted());
        values.put("SubCostID", smVisit.get_subCostID() );

        // generic fields
        values.put("_siteID", smVisit.get_siteID());
        values.put("_siteName", smVisit.get_siteName());
        values.put("_clientID", smVisit.get_clientID());
        values.put("_clientName", smVisit.get_clientName());
        values.put("_siteLat", smVisit.get_siteLat());
        values.put("_siteLong", smVisit.get_siteLong());
        values.put("_siteComments", smVisit.get_siteComments());
        values.put("siteInstructions", smVisit.get_siteInstructions());
        values.put("clientInstructions", smVisit.get_clientInstructions());
        values.put("_addressLine1", smVisit.get_addressLine1());
        values.put("_addressLine2", smVisit.get_addressLine2());
        values.put("_addressLine3", smVisit.get_addressLine3());
        values.put("_addressLine4", smVisit.get_addressLine4());
        values.put("_addressLine5", smVisit.get_addressLine5());
        values.put("_postcode", smVisit.get_postcode());
        values.put("_siteDistance", smVisit.get_siteDistance());
        values.put("_lastVisitDate", smVisit.get_lastVisitDate());
        values.put("_contractID", smVisit.get_contractID());
        values.put("visitNumber", smVisit.get_visitNumber());
        values.put("visitDate", smVisit.get_visitDate());
        values.put("cmName", smVisit.get_contractsManagerName());
        values.put("cmEmail", smVisit.get_contractsManagerEmail());
        values.put("cmMobile", smVisit.get_contractsManagerMobile());
        values.put("kamName", smVisit.get_keyAccountManagerName());
        values.put("kamEmail", smVisit.get_keyAccountManagerEmail());
        values.put("kamMobile", smVisit.get_keyAccountManagerMobile());
        values.put("workOrderNumber", smVisit.get_workOrderNumber());
        values.put("workID", smVisit.get_workID());
        values.put("typeOfWorks", smVisit.get_typeOfWorks() );
        values.put("jobDescription", smVisit.get_jobDescription() );
        values.put("valueToTeam", smVisit.get_valueToTeam() );
        values.put("requiredDate", smVisit.get_requiredDate() );
        values.put("plannedDate", smVisit.get_plannedDate());
        values.put("promptSiteInstructions", smVisit.get_promptSiteInstructions());

        // Stored as 1 or 0 to match getExtraWorkDetailsFromCursor, which treats any value above
        // zero as true and an unparsable one as false.
        if( smVisit.get_completed() )
            values.put("completed", 1 );
        else
            values.put("completed", 0 );

        values.put("eta", smVisit.get_eta() );

        if( smVisit.get_extraNotesRequired() )
            values.put("ExtraNotesRequired", 1 );
        else
            values.put("ExtraNotesRequired", 0);

        if( smVisit.get_permitRequired() )
            values.put("PermitRequired", 1 );
        else
            values.put("PermitRequired", 0 );

        values.put( "RequiredCompletionDate", smVisit.get_requiredCompletionDate() );

        return values;
    }

    // ***************************************************************************************************************
    // Delete all the SM visits records
    // ***************************************************************************************************************
    public int deleteAllSMVisits() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row. The return value is the number of rows removed.
        int result = db.delete("SM_visits", null, null);
        return result;
    }

    // ***************************************************************************************************************
    // Delete all the SM Smart Water sites
    // ***************************************************************************************************************
    public int deleteAllSmartWaterSites() {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("SmartWater_visits", null, null);
        return result;
    }

    // ***************************************************************************************************************
    // Delete all the SM Extra Work visits records
    // ***************************************************************************************************************
    public int deleteAllSMExtraWorks() {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("SM_ExtraWorks_visits", null, null);
        return result;
    }

    public TMVisitsReport getTMVisitReport( String visitID ){
        TMVisitsReport visitsReport = null;

        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        // Only the first matching report is returned, or null when none match.
        if (cursor.moveToFirst()) {
            ArrayList<TMVisitsReport> visitsReportList = getTMVisitReportsList(cursor);
            visitsReport = visitsReportList.get(0);
        }
        cursor.close();

        return visitsReport;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports() {
        // Stays null, not an empty list, when the query finds no rows, so callers must check for
        // null.
        ArrayList<TMVisitsReport> visitsReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_reports";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }

    /**
     * Returns null rather than an empty list when there are no off-site reports.
     */
    public ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReports() {
        ArrayList<TMVisitsOffSiteReport> visitsOffSiteReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_off_site_reports";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsOffSiteReportList = getTMVisitOffSiteReportsList(cursor);
        }

        cursor.close();

        return visitsOffSiteReportList;
    }

    /**
     * The visit ID is bound as a parameter. The result is null when no report matches.
     */
    public ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReports( String visitID ) {
        ArrayList<TMVisitsOffSiteReport> visitsOffSiteReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_off_site_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        if (cursor.moveToFirst()) {
            visitsOffSiteReportList = getTMVisitOffSiteReportsList(cursor);
        }

        cursor.close();

        return visitsOffSiteReportList;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports( String visitID ) {
        ArrayList<TMVisitsReport> visitsReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }

    /**
     * Returns null when the visit has no note rows at all.
     */
    public ArrayList<TMReportNotes> getTMVisitNotes( String visitID ) {
        ArrayList<TMReportNotes> result = null;
        String selectQuery = "SELECT  * FROM TMVisitNotes WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        if (cursor.moveToFirst()) {
            result = getTMVisitNotesList(cursor);
        }

        cursor.close();

        return result;
    }

    protected ArrayList<TMReportNotes> getTMVisitNotesList(Cursor cursor){
        ArrayList<TMReportNotes> TMVisitsReportList = null;
        // Rewinds to the first row itself, so the cursor position on entry does not matter.
        // Returns null when there are no rows.
        if (cursor.moveToFirst()) {
            TMVisitsReportList = new ArrayList<>();
            do {

                // the notes are stored as JSON in the second column
                String jsonTMVisitReports = cursor.getString(1);

                // A new Gson instance is created for every row. Each row's JSON is parsed into a
                // single TMReportNotes.
                Gson gson = new Gson();

                // Rows with null or empty JSON are skipped. The list can therefore be empty but
                // not null when every row lacks notes.
                if( jsonTMVisitReports != null && !jsonTMVisitReports.equals("")) {
                    TMReportNotes tmReportNotes = gson.fromJson(jsonTMVisitReports, TMReportNotes.class);
                    TMVisitsReportList.add(tmReportNotes);
                }

            } while (cursor.moveToNext());
        }

        return TMVisitsReportList;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports( Boolean readyToSend ) {
        ArrayList<TMVisitsReport> visitsReportList = null;

        // readyToSend is unboxed here, so passing null throws NullPointerException. The column is
        // compared with 1 for true and 0 for false.
        int sendStatus = 0;
        if( readyToSend )
            sendStatus = 1;

        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE readyToSend = " + sendStatus;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports( SMVisitStatus state ) {
        ArrayList<TMVisitsReport> visitsReportList = null;

        int nStatus = 0;
        // These are the status codes stored in _status: 0 to 8 in the order of the cases, and 99
        // for error. Any other state falls to default and keeps 0, the same code as notStarted. A
        // null state throws NullPointerException at the switch.
        switch( state ){
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;
            case error:
                nStatus = 99;
                break;
            default:
                break;
        }

        // The status goes into the SQL as a quoted literal, for example '3' for
        // completedNotReported. It only ever comes from the fixed codes above.
        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _status = '" + Integer.toString( nStatus ) + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }


    public ArrayList<TMVisitsReport> getTMVisitReports( String token, String jobID, SMVisitStatus state ){
        ArrayList<TMVisitsReport> visitsReportList = null;

        int nStatus = 0;
        // This mapping must stay identical to the one in getTMVisitReports(SMVisitStatus).
        // Otherwise the two queries look for different codes for the same state.
        switch( state ){
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;
            case error:
                nStatus = 99;
                break;
            default:
                break;
        }

        // Token and job ID are bound as parameters, and the job ID is matched against the _visitID
        // column. The status is inlined as in the single-state query.
        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _token = ? AND _visitID = ? AND _status = '" + Integer.toString( nStatus ) + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(token), String.valueOf(jobID) });

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }

	/**
	 * Reads and writes the app's SQLite tables. The numeric status and flag codes used in the switches
	 * must agree between the code that writes a row and the code that reads it back.
	 */
	/**
	 * Columns are read by position 0 to 24, so the cursor's column order is part of this contract
	 * and a reordered table breaks it without any error from the query. Returns null, not an empty
	 * list, when the cursor has no rows.
	 */
	protected ArrayList<TMVisitsReport> getTMVisitReportsList(Cursor cursor){
		 ArrayList<TMVisitsReport> items = null;
		 if(cursor.moveToFirst()){
			 items = new ArrayList<TMVisitsReport>();
			 do {
				 TMVisitsReport  item = new TMVisitsReport();
				 item.set_visitID( cursor.getString(0));
				 item.set_token( cursor.getString(1));
				 // Numeric columns come back as text and are parsed, so a NULL or non-numeric
				 // value in any of them throws and aborts the whole list.
				 int status = Integer.parseInt( cursor.getString(2));
				 // Codes 0 to 8 must stay in step with the writer's switch in
				 // getTMVisitReportContentValues; any other stored value, including the 99 written
				 // for unmapped statuses, reads back as error.
				 switch(status){
				 	case 0:
				 		item.set_status(SMVisitStatus.notStarted);
				 		 break;
				 	case 1:
				 		item.set_status(SMVisitStatus.inProgress);
				 		 break;
				 	case 2:
				 		item.set_status(SMVisitStatus.suspended);
				 		break;
				 	case 3:
				 		item.set_status(SMVisitStatus.completedNotReported);
				 		break;
				 	case 4:
				 		item.set_status(SMVisitStatus.completedAndReported);
				 		break;
				 	case 5:
				 		item.set_status(SMVisitStatus.suspendedDueToBadWeather);
				 		break;
				 	case 6:
				 		item.set_status(SMVisitStatus.OnSiteSent);
				 		break;
				 	case 7:
				 		item.set_status(SMVisitStatus.noAccess);
				 		break;	
				 	case 8:
				 		item.set_status(SMVisitStatus.completedAwaitingDetails);
				 		break;
				 	default:
				 		item.set_status(SMVisitStatus.error);
				 		break;
			 	}
				double start_lat = Double.parseDouble(cursor.getString(3));
				item.set_start_lat(start_lat);
				double start_long = Double.parseDouble(cursor.getString(4));
				item.set_start_long(start_long);
				long state_gps_time_ts = Long.parseLong(cursor.getString(5));
				// Stored as whole seconds; multiplying by 1000L turns them back into milliseconds,
				// e.g. 1700000000 becomes 1700000000000.
				Date start_gps_time = new Date(1000L*state_gps_time_ts);
				item.set_start_gps_time(start_gps_time);
				long start_system_time_ts = Long.parseLong(cursor.getString(6));
				Date start_system_time = new Date(1000L*start_system_time_ts);
				item.set_start_system_time(start_system_time);
				item.set_contractID( cursor.getString(7));
				item.set_direction(Integer.parseInt( cursor.getString(8)));
				item.set_ELR( cursor.getString(9));
				item.set_milageStart( cursor.getString(10));
				item.set_milageEnd( cursor.getString(11));
				item.set_notes( cursor.getString(12));
				item.set_value00( cursor.getString(13));
				item.set_value01( cursor.getString(14));
				item.set_value02( cursor.getString(15));
				item.set_value03( cursor.getString(16));
				item.set_value04( cursor.getString(17));
				item.set_value05( cursor.getString(18));
				item.set_value06( cursor.getString(19));
				item.set_value07( cursor.getString(20));
				item.set_value08( cursor.getString(21));
				item.set_value09( cursor.getString(22));
				// Only 1 means ready; 0 or any other number reads as false.
				if(Integer.parseInt( cursor.getString(23)) == 1){
					item._readyToSend = true;
				}
				else{
					item._readyToSend = false;
				}
				try{
					item._COSS = cursor.getString(24);
				}
				catch(NumberFormatException e){
					item._COSS = "";
				}
				
				// Runs a further lookup for each row while this cursor is still open, after every
				// other field of the item has been set.
				item.set_operativesList(this.getVisitReportOperatives(item));
				items.add(item);
				
			
			 } while(cursor.moveToNext());
		 }
		 return items;
	}
	
	protected ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReportsList(Cursor cursor){
		ArrayList<TMVisitsOffSiteReport> items = null;
		if( cursor.moveToFirst()){
			items = new ArrayList<TMVisitsOffSiteReport>();
			do{
				TMVisitsOffSiteReport item = new TMVisitsOffSiteReport();
				item.set_visitID( cursor.getString(0));
				item.set_token( cursor.getString(1));
				// Seconds back to milliseconds, the inverse of the division in
				// getTMVisitOffSiteReportContentValues.
				long end_system_time_ts = Long.parseLong(cursor.getString(2));
				item.set_end_system_time(new Date(end_system_time_ts * 1000L));
				items.add(item);
			}while( cursor.moveToNext());
		}
		return items;
	}
	
	public void insertTMVisitReports(ArrayList<TMVisitsReport> list){
		SQLiteDatabase db = this.getWritableDatabase();
		// Each row is inserted on its own, without a transaction, so a failure part way leaves the
		// earlier rows stored. Failure shows up only as a result of -1 in the log.
		for(int i=0; i < list.size(); i++){
			TMVisitsReport report = list.get(i);
			ContentValues values = this.getTMVisitReportContentValues(report);
			long result = db.insert("TM_visits_reports", null, values);
			
			Log.d("DatabaseHandler", " insertTMVisitRepors result = " + result);
		}
	}
	public void insertTMVisitOffSiteReports( ArrayList<TMVisitsOffSiteReport> list){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0; i < list.size(); i++){
			TMVisitsOffSiteReport report = list.get(i);
			ContentValues values = this.getTMVisitOffSiteReportContentValues(report);
			long result = db.insert("TM_visits_off_site_reports", null, values);
			Log.d("DatabaseHandler", " insertTMVisitOffSiteReports result = " + result);
		}
	}
	public void updateTMVisitReports( ArrayList<TMVisitsReport> list){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0; i< list.size(); i++){
			TMVisitsReport item = list.get(i);
			ContentValues values = this.getTMVisitReportContentValues(item);
			// The row is matched by _visitID; zero affected rows (no match) is only logged and
			// never turned into an insert.
			int result = db.update("TM_visits_reports", values, "_visitID = ?", new String[]{ String.valueOf(item._visitID)});
			Log.d("DatabaseHandler", " updateTMVisitRepors result = " + result);
			
			// A null list leaves the visit's stored operatives as they are; an empty list is still
			// passed on.
			if(item._operativesList != null){
				this.updateVisitReportOperatives(item, item._operativesList);
			}
		}
	}
	
	/**
	 * Unlike updateTMVisitReports, this rewrites only the report row and never touches its
	 * operatives. No matching _visitID means nothing is written, which is only logged.
	 */
	public void updateTMVisitReport(TMVisitsReport report){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTMVisitReportContentValues( report);
		int result = db.update("TM_visits_reports", values, "_visitID = ?", new String[]{ String.valueOf(report._visitID)});
		Log.d("DatabaseHandler", " updateTMVisitsList result = " + result);
		
	}
	
	protected ContentValues getTMVisitReportContentValues( TMVisitsReport item){
		ContentValues values = new ContentValues();
		values.put("_visitID", item._visitID);
		values.put("_token", item._token);
		// Must mirror the reader's switch in getTMVisitReportsList. A null _status throws
		// NullPointerException here, since switching on a null enum fails.
		switch (item._status){
			case notStarted:
				values.put("_status", 0);
     		 break;
     	case inProgress :
     		values.put("_status", 1);
     		break;
		case suspended : 
			values.put("_status", 2);
    		break;
		case completedNotReported: 
			values.put("_status", 3);
    		break;
		case completedAndReported : 
			values.put("_status", 4);
    		break;
		case suspendedDueToBadWeather: 
			values.put("_status", 5);
    		break;
		case OnSiteSent: 
			values.put("_status", 6);
    		break;
		case noAccess: 
			values.put("_status", 7);
    		break;
		case completedAwaitingDetails : 
			values.put("_status", 8);
    		break;
		default:
			values.put("_status", 99);
    		break;
		}
		
		values.put("_start_lat", item._start_lat);
		values.put("_start_long", item._start_long);
		// Dividing by 1000 drops the milliseconds, so 1700000000789 ms is stored as 1700000000 and
		// reads back 789 ms earlier. Both dates must be non-null or getTime throws.
		long state_gps_time_ts = item._start_gps_time.getTime() / 1000L;
		values.put("_start_gps_time", state_gps_time_ts);
		long start_system_time_ts = item._start_system_time.getTime() / 1000L;
		values.put("_start_system_time", start_system_time_ts);
		// The contract ID goes into the column named _contractName; the reader fills _contractID
		// from column index 7, not by name.
		values.put("_contractName", item._contractID);
		values.put("_direction", item._direction);
		values.put("_ELR", item._ELR);
		
		values.put("_milageStart", item._milageStart);
		values.put("_milageEnd", item._milageEnd );
		values.put("_notes", item._notes);
		values.put("_value00", item._value00);
		values.put("_value01", item._value01);
		values.put("_value02", item._value02);
		values.put("_value03", item._value03);
		values.put("_value04", item._value04);
		values.put("_value05", item._value05);
		values.put("_value06", item._value06);
		values.put("_value07", item._value07);
		values.put("_value08", item._value08);
		values.put("_value09", item._value09);
		if(item.is_readyToSend() == true){
			values.put("readyToSend" , 1);
		}
		else{
			values.put("readyToSend", 0);
		}
		
		values.put("_COSS", item._COSS);
		
		return values;
		
	}
	
	protected ContentValues getTMVisitOffSiteReportContentValues( TMVisitsOffSiteReport report){
		ContentValues values = new ContentValues();
		values.put("_visitID", report._visitID);
		values.put("_token", report._token);
		// Truncates to whole seconds; a null _end_system_time throws.
		long end_system_time = report._end_system_time.getTime() / 1000L;
		values.put("_end_system_time", end_system_time);
		return values;
	}
	
	public int deleteAllTMVisitReports(){
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row in the table.
		int result = db.delete( "TM_visits_reports", null, null );
		return result;
	}
	
	

		 
	/**
	 * Returns null when no row matches; if several share the ID, only the first is kept. A null
	 * operativeID is bound as the text "null" by String.valueOf.
	 */
	public Operative getOperative(String operativeID){
		 String selectQuery = "SELECT  * FROM Operatives WHERE ID = ?";
		 SQLiteDatabase db = this.getWritableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(operativeID)});
		 Operative op = null;
		 if (cursor.moveToFirst())
			 op = this.getOperativesList(cursor).get(0);
		 
		 cursor.close();
		 return op;
	}
	  
	/**
	 * Getting All Operatives
	 * returns  list
	 * */
	public ArrayList<Operative> getOperatives() {
		// Like the other getters here, returns null rather than an empty list when nothing
		// matches.
		ArrayList<Operative> items = null;
		String selectQuery = "SELECT  * FROM Operatives";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getOperativesList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<Contract> getContracts(){
		ArrayList<Contract> items = null;
		String selectQuery = "SELECT  * FROM Contracts";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getContractsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<TaskBriefingSheetData> getTBSReports(){
		String selectQuery = "SELECT  * FROM TBSReports";
		ArrayList<TaskBriefingSheetData> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getTBSReportsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<TaskBriefingSheetData> getTBSReport(String refId){
		String selectQuery = "SELECT  * FROM TBSReports WHERE ID = ?";
		ArrayList<TaskBriefingSheetData> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(refId)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getTBSReportsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<ExtraWorkAction> getExtraWorksActions(){
		ArrayList<ExtraWorkAction> items = null;
		String selectQuery = "SELECT  * FROM ExtraWorks_action";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getExtraWorksActionsList(cursor);
		cursor.close();
		return items;
	}
	
	public ExtraWorkAction getExtraWorksAction(String id){
		ArrayList<ExtraWorkAction> items = null;
		ExtraWorkAction item = null;
		String selectQuery = "SELECT  * FROM ExtraWorks_action WHERE ID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(id)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getExtraWorksActionsList(cursor);
		cursor.close();
		// Only the first matching action is returned; null when none match.
		if(items != null){
			item = items.get(0);
		}
		return item;
	}
	
	public int deleteExtraWorksActionResult(String workId){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "ID = ?";
		int result = db.delete( "ExtraWorks_action", whereClause, new String[]{ String.valueOf(workId)} );
		return result;
	}
	
	public int deleteExtraWorks(String wipn, String workId){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "workOrderNumber = ? AND WIPN = ?";
		// Bind order follows the where clause, not the parameter list: workId fills
		// workOrderNumber and wipn fills WIPN, so a caller passing them the other way round
		// deletes a different set of rows or none.
		int result = db.delete( "SM_ExtraWorks_visits", whereClause, new String[]{ String.valueOf(workId), String.valueOf(wipn)} );
		return result;
	}
	
	public ArrayList<GCSurvey> getSurveys(){
		ArrayList<GCSurvey> items = null;
		String selectQuery = "SELECT  * FROM Surveys";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getSurveyList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<GCSurvey> getSurveys(String type){
		String selectQuery = "SELECT  * FROM Surveys WHERE type = ?";
		ArrayList<GCSurvey> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(type)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getSurveyList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<GCSurvey> getSurvey(String id){
		String selectQuery = "SELECT  * FROM Surveys WHERE ID = ?";
		ArrayList<GCSurvey> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(id)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getSurveyList(cursor);
		cursor.close();
		return items;
	}
	
	public void insertTBSReport(TaskBriefingSheetData report){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTBSReportContentValues(report);
		long result = db.insert("TBSReports", null, values);
		
		Log.d("DatabaseHandler", " insertTMVisitRepors result = " + result);
	}
	
	public void updateTBSReport(TaskBriefingSheetData report){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTBSReportContentValues( report);
		int result = db.update( "TBSReports", values, "ID = ?", new String[]{ String.valueOf(report._TBSRefId)});
		Log.d("DatabaseHandler", " updateTMVisitsList result = " + result);
	}
	
	public void updateTBSReport(TaskBriefingSheetData report, String refId){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTBSReportContentValues( report);
		// Matches the row by refId but writes the ID column from report._TBSRefId, so this can
		// move a stored report to a new ID; when both are equal it behaves like the
		// single-argument update.
		int result = db.update( "TBSReports", values, "ID = ?", new String[]{ String.valueOf(refId)});
		Log.d("DatabaseHandler", " updateTMVisitsList result = " + result);
	}
	
	protected ContentValues getTBSReportContentValues(TaskBriefingSheetData item){
		ContentValues values = new ContentValues();
		values.put("ID", item._TBSRefId);
		// The whole report is stored as its toString() text, keyed by ID.
		values.put("report", item.toString());
		return values;
	}
	
	public void insertExtraWorksAction(ExtraWorkAction item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksActionContentValues( item);
		long result = db.insert( "ExtraWorks_action", null, values);
		Log.d("DatabaseHandler", " insertExtraWorksAction result = " + result);
	}
	
	public void updateExtraWorksAction(ExtraWorkAction item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksActionContentValues( item);
		int result = db.update( "ExtraWorks_action", values, "ID = ?", new String[]{ String.valueOf(item._workID)});
		Log.d("DatabaseHandler", " updateExtraWorksAction result = " + result);
	}
	
	public void insertSurvey(GCSurvey item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getSurveyContentValues( item);
		long result = db.insert( "Surveys", null, values);
		Log.d("DatabaseHandler", " insertSurvey result = " + result);
	}
	
	public void updateSurvey(GCSurvey item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getSurveyContentValues( item);
		int result = db.update( "Surveys", values, "ID = ?", new String[]{ String.valueOf(item._id)});
		Log.d("DatabaseHandler", " updateSurvey result = " + result);
	}
	
	protected ContentValues getExtraWorksActionContentValues(ExtraWorkAction item){
		ContentValues values = new ContentValues();
		values.put( "ID", item._workID);
		values.put( "jsonString", item.toString());
		return values;
	}
	
	public ArrayList<ExtraWorkAdditionalCosts> getExtraWorksAdditionalCosts(){
		String selectQuery = "SELECT  * FROM ExtraWorks_costs";
		ArrayList<ExtraWorkAdditionalCosts> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getExtraWorksAdditionalCostsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<ExtraWorkAdditionalCosts> getExtraWorksAdditionalCosts(String id){
		String selectQuery = "SELECT  * FROM ExtraWorks_costs WHERE ID = ?";
		ArrayList<ExtraWorkAdditionalCosts> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(id)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getExtraWorksAdditionalCostsList(cursor);
		cursor.close();
		return items;
	}
	
	/**
	 * Column 1 is parsed as JSON, so the text stored from toString() by
	 * getExtraWorksAdditionalCostsContentValues must be readable by Gson. Rows with null or empty
	 * text are skipped, so the result can be an empty list rather than null.
	 */
	protected ArrayList<ExtraWorkAdditionalCosts> getExtraWorksAdditionalCostsList(Cursor cursor){
		ArrayList<ExtraWorkAdditionalCosts> items = null;
		if(cursor.moveToFirst()){
			items = new ArrayList<ExtraWorkAdditionalCosts>();
			do{
				String data = cursor.getString(1);
				Gson gson = new Gson();
				if( data != null && !data.equals("")){
					ExtraWorkAdditionalCosts item = gson.fromJson( data, ExtraWorkAdditionalCosts.class);
					items.add( item);
				}
			} while(cursor.moveToNext());
		}
		return items;
	}
	
	public void insertExtraWorksAdditionalCosts(ExtraWorkAdditionalCosts item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksAdditionalCostsContentValues( item);
		long result = db.insert( "ExtraWorks_costs", null, values);
		Log.d("DatabaseHandler", " insertExtraWorksAdditionalCosts result = " + result);
	}
	
	public void updateExtraWorksAdditionalCosts(ExtraWorkAdditionalCosts item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksAdditionalCostsContentValues( item);
		int result = db.update( "ExtraWorks_costs", values, "ID = ?", new String[]{ String.valueOf(item._id)});
		Log.d("DatabaseHandler", " updateExtraWorksAdditionalCosts result = " + result);
	}
	
	protected ContentValues getExtraWorksAdditionalCostsContentValues( ExtraWorkAdditionalCosts item){
		ContentValues values = new ContentValues();
		values.put( "ID", item._id);
		// Whatever toString() returns is what getExtraWorksAdditionalCostsList later hands to
		// Gson, so it must stay valid JSON for this class.
		values.put( "jsonString", item.toString());
		return values;
	}
	
	protected ContentValues getSurveyContentValues(GCSurvey item){
		ContentValues values = new ContentValues();
		values.put( "ID", item._id);
		values.put( "type", item._type);
		values.put( "survey", item.toString());
		return values;
	}
	
	public ArrayList<Contract> getContracts(String contractID){
		String selectQuery = "SELECT  * FROM Contracts WHERE ID = ?";
		ArrayList<Contract> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(contractID)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getContractsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<OpCode> getOpCodes(String contractID){
		String selectQuery = "SELECT  * FROM OpCodes WHERE contractID = ?";
		ArrayList<OpCode> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(contractID)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getOpCodesList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<Operative> getOperatives(ArrayList<UpdateFlag> updateFlags){
		ArrayList<Operative> items = null;
		// A null or empty flag list returns null without touching the database. A repeated flag
		// just repeats the same term.
		if( updateFlags != null && updateFlags.size() > 0){
			String selectQuery = "SELECT  * FROM Operatives WHERE ";
			for( UpdateFlag item : updateFlags){
				switch( item){
				 	case NoChange:
				 		selectQuery += "_updateFlag = 0 OR ";
				 		break;
				 	case Updated:
				 		selectQuery += "_updateFlag = 1 OR ";
				 		break;
				 	case New:
				 		selectQuery += "_updateFlag = 2 OR ";
				 		break;
				 	case Delete:
				 		selectQuery += "_updateFlag = 3 OR ";
				 		break;
				 	default:
				 		break;
				}
			}
			// drop the trailing " OR "
			selectQuery = selectQuery.substring( 0, selectQuery.length() - 4);
			SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor.moveToFirst())
		    	items = this.getOperativesList( cursor);
		    cursor.close();
		}
		return items;
	}
	  
	public ArrayList<Operative> getOperatives(UpdateFlag updateFlag) {
		String selectQuery = "SELECT  * FROM Operatives";
		// A null flag throws NullPointerException; a flag without a case leaves the query
		// unfiltered and returns every operative.
		switch( updateFlag){
			 	case NoChange:
			 		selectQuery += " WHERE _updateFlag = 0";
			 		break;
			 	case Updated:
			 		selectQuery += " WHERE _updateFlag = 1";
			 		break;
			 	case New:
			 		selectQuery += " WHERE _updateFlag = 2";
			 		break;
			 	case Delete:
			 		selectQuery += " WHERE _updateFlag = 3";
			 		break;
			 	case BothNewAndUpdated:
			 		// "<> 0" matches every stored flag except NoChange, so Delete (3) and error
			 		// (99) rows come back as well, not only New and Updated.
			 		selectQuery += " WHERE _updateFlag <> 0";
			 		break;
			 	case error:
			 		selectQuery += " WHERE _updateFlag = 99";
			 		break;
			 	default:
			 		break;
		}
		 SQLiteDatabase db = this.getWritableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 ArrayList<Operative> items = null;
		 // looping through all rows and adding to list
		 if (cursor.moveToFirst())
			 items =  this.getOperativesList(cursor);
			 
		 cursor.close();
		 return items;
	}

	/**
	 * Maps operatives, contracts, op codes and operations between model objects and SQLite rows. The
	 * list readers return null rather than an empty list when the cursor has no rows, so callers must
	 * check for null.
	 */

    /**
     * Reads every row of an Operatives cursor by fixed column position, so the query's column
     * order must be 0 ID, 1 first name, 2 last name, 3 mobile, 4 image ID, 5 image URL, 6 gender,
     * 7 role, 8 update flag, 9 DOB, 10 active, 11 to 25 Qual01 to Qual15, and 26 _COSS. Returns
     * null, not an empty list, when the cursor has no rows. The cursor is left open for the caller
     * to close.
     */
    protected ArrayList<Operative> getOperativesList(Cursor cursor) {

        ArrayList<Operative> operatives = null;

        if (cursor.moveToFirst()) {

            operatives = new ArrayList<Operative>();

            do {
                Operative op = new Operative();

                op.setOperativeID(cursor.getString(0));
                op.setFirstName(cursor.getString(1));
                op.setLastName(cursor.getString(2));
                op.setMobile(cursor.getString(3));
                op.setImageID(cursor.getString(4));
                op.setImageURL(cursor.getString(5));
                // 1 means M and every other number means F, matching the 1 or 0 written by
                // getOperativesContentValues.
                if (Integer.parseInt(cursor.getString(6)) == 1) {
                    op.setGender(Gender.M);
                } else {
                    op.setGender(Gender.F);
                }
                // 1 means TeamLeader and every other number means Operative.
                if (Integer.parseInt(cursor.getString(7)) == 1) {
                    op.setRole(Role.TeamLeader);
                } else {
                    op.setRole(Role.Operative);
                }

                // Flag codes are 0 NoChange, 1 Updated, 2 New and 99 error. Any other number,
                // including the 3 written for Delete, reads as Delete.
                if (Integer.parseInt(cursor.getString(8)) == 0) {
                    op.setUpdateFlag(UpdateFlag.NoChange);
                } else if (Integer.parseInt(cursor.getString(8)) == 1) {
                    op.setUpdateFlag(UpdateFlag.Updated);
                } else if (Integer.parseInt(cursor.getString(8)) == 2) {
                    op.setUpdateFlag(UpdateFlag.New);
                } else  if (Integer.parseInt(cursor.getString(8)) == 99) {
                    op.setUpdateFlag(UpdateFlag.error);
                } else {
                    op.setUpdateFlag(UpdateFlag.Delete);
                }

                op.setDOB(cursor.getString(9));

                if (Integer.parseInt(cursor.getString(10)) == 1) {
                    op.setActive(true);
                } else {
                    op.setActive(false);
                }

                if (Integer.parseInt(cursor.getString(11)) == 1) {
                    op.setQual01(true);
                } else {
                    op.setQual01(false);
                }
                if (Integer.parseInt(cursor.getString(12)) == 1) {
                    op.setQual02(true);
                } else {
                    op.setQual02(false);
                }
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    op.setQual03(true);
                } else {
                    op.setQual03(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    op.setQual04(true);
                } else {
                    op.setQual04(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    op.setQual05(true);
                } else {
                    op.setQual05(false);
                }
                if (Integer.parseInt(cursor.getString(16)) == 1) {
                    op.setQual06(true);
                } else {
                    op.setQual06(false);
                }
                if (Integer.parseInt(cursor.getString(17)) == 1) {
                    op.setQual07(true);
                } else {
                    op.setQual07(false);
                }
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    op.setQual08(true);
                } else {
                    op.setQual08(false);
                }
                if (Integer.parseInt(cursor.getString(19)) == 1) {
                    op.setQual09(true);
                } else {
                    op.setQual09(false);
                }
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    op.setQual10(true);
                } else {
                    op.setQual10(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    op.setQual11(true);
                } else {
                    op.setQual11(false);
                }
                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    op.setQual12(true);
                } else {
                    op.setQual12(false);
                }
                if (Integer.parseInt(cursor.getString(23)) == 1) {
                    op.setQual13(true);
                } else {
                    op.setQual13(false);
                }
                if (Integer.parseInt(cursor.getString(24)) == 1) {
                    op.setQual14(true);
                } else {
                    op.setQual14(false);
                }
                if (Integer.parseInt(cursor.getString(25)) == 1) {
                    op.setQual15(true);
                } else {
                    op.setQual15(false);
                }

                // Only this column tolerates a NULL or non-numeric value, which reads as false. In
                // every other numeric column here Integer.parseInt throws NumberFormatException
                // and the whole load fails.
                try {
                    if (Integer.parseInt(cursor.getString(26)) == 1) {
                        op.set_COSS(true);
                    } else {
                        op.set_COSS(false);
                    }
                }catch (NumberFormatException e) {
                    op.set_COSS(false);
                }

                operatives.add(op);

            } while (cursor.moveToNext());
        }

        return operatives;
    }


    /**
     * Reads contracts by column position: 0 ID, 1 name, 2 to 12 the contact names, and 13 to 23
     * the contact numbers in the same order. Returns null when the cursor is empty.
     */
    protected ArrayList<Contract> getContractsList(Cursor cursor) {

        ArrayList<Contract> items = null;

        if (cursor.moveToFirst()) {

            items = new ArrayList<Contract>();

            do {
                Contract item = new Contract();

                item.set_ID(cursor.getString(0));
                item.set_Name(cursor.getString(1));

                item._GCContractManagerName = cursor.getString(2);
                item._GCContractSupervisorName = cursor.getString(3);
                item._GCSupervisorName = cursor.getString(4);
                item._GCRailAssuranceManagerName = cursor.getString(5);
                item._EnvironmentAgencyName = cursor.getString(6);
                item._BritishTransportPoliceName = cursor.getString(7);
                item._LNEControlName = cursor.getString(8);
                item._EastMidlandsControlName = cursor.getString(9);
                item._AssetManagementControlCentreName = cursor.getString(10);
                item._SignalBoxName = cursor.getString(11);
                item._ECOName = cursor.getString(12);

                item._GCContractManagerContactNumber = cursor.getString(13);
                item._GCContractSupervisorContactNumber = cursor.getString(14);
                item._GCSupervisorContactNumber = cursor.getString(15);
                item._GCRailAssuranceManagerContactNumber = cursor.getString(16);
                item._EnvironmentAgencyContactNumber = cursor.getString(17);
                item._BritishTransportPoliceContactNumber = cursor.getString(18);
                item._LNEControlContactNumber = cursor.getString(19);
                item._EastMidlandsControlContactNumber = cursor.getString(20);
                item._AssetManagementControlCentreContactNumber = cursor.getString(21);
                item._SignalBoxContactNumber = cursor.getString(22);
                item._ECOContactNumber = cursor.getString(23);

                // Looks up the op codes by contract ID for every row while the outer cursor is
                // still open.
                item.set_opCodes(getOpCodes(item.get_ID()));

                items.add(item);

            } while (cursor.moveToNext());
        }

        return items;
    }

    /**
     * Each row holds a TaskBriefingSheetData as JSON in column 1. Rows whose text is null or empty
     * are skipped, so the result can be an empty list, while a cursor with no rows gives null.
     * Malformed JSON makes Gson throw out of the loop.
     */
    protected ArrayList<TaskBriefingSheetData> getTBSReportsList(Cursor cursor) {

        ArrayList<TaskBriefingSheetData> items = null;

        if (cursor.moveToFirst()) {

            items = new ArrayList<TaskBriefingSheetData>();

            do {
                String data = cursor.getString(1);
                Gson gson = new Gson();

                if (data != null && !data.equals("")) {

                    TaskBriefingSheetData item = gson.fromJson(data, TaskBriefingSheetData.class);
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }

        return items;
    }

    /**
     * Same pattern as getTBSReportsList, but the survey JSON sits in column 2.
     */
    protected ArrayList<GCSurvey> getSurveyList(Cursor cursor) {

        ArrayList<GCSurvey> items = null;

        if (cursor.moveToFirst()) {

            items = new ArrayList<GCSurvey>();

            do {
                String data = cursor.getString(2);
                Gson gson = new Gson();

                if (data != null && !data.equals("")) {

                    GCSurvey item = gson.fromJson(data, GCSurvey.class);
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }

        return items;
    }

    /**
     * Same pattern as getTBSReportsList, with the ExtraWorkAction JSON in column 1.
     */
    protected ArrayList<ExtraWorkAction> getExtraWorksActionsList(Cursor cursor) {

        ArrayList<ExtraWorkAction> items = null;

        if (cursor.moveToFirst()) {

            items = new ArrayList<ExtraWorkAction>();

            do {
                String data = cursor.getString(1);
                Gson gson = new Gson();

                if (data != null && !data.equals("")) {

                    ExtraWorkAction item = gson.fromJson(data, ExtraWorkAction.class);
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }

        return items;
    }

    /**
     * Column 0 is the contract ID, 1 the op code ID and 2 the op code text. This matches
     * getOpCodesContentValues, which stores the op code ID as ID and the text as name.
     */
    protected ArrayList<OpCode> getOpCodesList(Cursor cursor) {

        ArrayList<OpCode> items = null;

        if (cursor.moveToFirst()) {

            items = new ArrayList<OpCode>();

            do {
                OpCode item = new OpCode();

                item.set_contractID(cursor.getString(0));
                item.set_opcodeid(cursor.getString(1));
                item.set_opcode(cursor.getString(2));

                items.add(item);

            } while (cursor.moveToNext());
        }

        return items;
    }

    /**
     * Plain inserts with no conflict handling. SQLiteDatabase.insert returns -1 for a row that
     * fails; that is logged and the loop goes on.
     */
    public void insertOperatives(ArrayList<Operative> operatives){

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < operatives.size(); i++) {

            Operative operative = operatives.get(i);

            ContentValues values = getOperativesContentValues(operative);
            // Inserting Row
            long result = db.insert("Operatives", null, values);

            Log.d("DatabaseHandler", " insertOperatives result = " + result);
        }
    }

    /**
     * Each contract's op codes go in before its own row; getContractsContentValues relies on that
     * order. A failed insert returns -1 and is only logged, so the loop carries on.
     */
    public void insertContracts(ArrayList<Contract> items){

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < items.size(); i++) {

            Contract item = items.get(i);

            if (item.get_opCodes() != null) {
                insertOpCodes(item.get_opCodes());
            }

            ContentValues values = getContractsContentValues(item);
            // Inserting Row
            long result = db.insert("Contracts", null, values);

            Log.d("DatabaseHandler", " insertContracts result = " + result);
        }
    }

    public void insertOpCodes(ArrayList<OpCode> items){

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < items.size(); i++) {

            OpCode item = items.get(i);

            ContentValues values = getOpCodesContentValues(item);
            // Inserting Row
            long result = db.insert("OpCodes", null, values);

            Log.d("DatabaseHandler", " insertOpCodes result = " + result);
        }
    }

    public void insertOperative(Operative operative){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getOperativesContentValues(operative);
        // Inserting Row
        long result = db.insert("Operatives", null, values);

        Log.d("DatabaseHandler", " insertOperative result = " + result);
    }

    /**
     * Updates match on ID only. An operative whose ID has no row is left out with a result of 0
     * rather than inserted.
     */
    public void updateOperatives(ArrayList<Operative> operatives){

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < operatives.size(); i++) {

            Operative operative = operatives.get(i);

            ContentValues values = getOperativesContentValues(operative);

            // update Row
            int result = db.update("Operatives", values, "ID = ?", new String[]{String.valueOf(operative.getOperativeID())});

            Log.d("DatabaseHandler", " updateOperatives result = " + result);
        }
    }

    /**
     * Moves an operative to a new ID by deleting the old row and inserting a fresh one, then
     * rewrites its visit report links. The passed operative is changed in place to carry newId.
     */
    public void updateOperative(Operative operative, String newId) {

        SQLiteDatabase db = this.getWritableDatabase();
        String oldId = operative.getOperativeID();
        // need to delete its entries of Operative ID
        deleteEntry("Operatives", "ID", oldId);
        operative.setOperativeID(newId);
        insertOperative(operative);

        // need to replace the Operative ID in the Visit Report Table as well
        ArrayList<Operative> ops = getVisitReportsPerOperative(oldId);
        if (ops != null && ops.size() > 0) {
            for (Operative op : ops) {
                // The first pass deletes every link row for oldId, so later passes delete nothing
                // and only reinsert each report's link under newId.
                deleteEntry("SM_VR_Operatives", "_operativeID", oldId);
                op.setOperativeID(newId);
                ContentValues values = getVisitReportOperativesContentValues(op.get_visitID(), op);
                db.insert("SM_VR_Operatives", null, values);
            }
        }
    }

    public void updateOperative(Operative operative){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getOperativesContentValues(operative);

        // update Row
        int result = db.update("Operatives", values, "ID = ?", new String[]{String.valueOf(operative.getOperativeID())});

        Log.d("DatabaseHandler", " updateOperative result = " + result);
    }

    /**
     * Stores enums and booleans as integers: gender 1 for M, role 1 for TeamLeader, 0 otherwise,
     * and 1 or 0 for each flag. The read side depends on these exact codes.
     */
    protected ContentValues getOperativesContentValues(Operative operative) {

        // Creating Content values
        ContentValues values = new ContentValues();

        values.put("ID", operative.getOperativeID());
        values.put("_firstName", operative.getFirstName());
        values.put("_lastName", operative.getLastName());
        values.put("_imageID", operative.getImageID());
        if (operative.getGender() == Gender.M) {
            values.put("_gender", 1);
        } else {
            values.put("_gender", 0);
        }

        if (operative.getRole() == Role.TeamLeader) {
            values.put("_role", 1);
        } else {
            values.put("_role", 0);
        }

        values.put("_imageURL", operative.getImageURL());
        values.put("_mobile", operative.getMobile());

        // These codes must match the reader in getOperativesList. If the flag matches none of
        // them, for example when it is null, no _updateFlag value is put at all.
        if (operative.getUpdateFlag() == UpdateFlag.NoChange) {
            values.put("_updateFlag", 0);
        } else if (operative.getUpdateFlag() == UpdateFlag.Updated) {
            values.put("_updateFlag", 1);
        } else if (operative.getUpdateFlag() == UpdateFlag.New) {
            values.put("_updateFlag", 2);
        } else if (operative.getUpdateFlag() == UpdateFlag.Delete) {
            values.put("_updateFlag", 3);
        } else if (operative.getUpdateFlag() == UpdateFlag.error) {
            values.put("_updateFlag", 99);
        }

        values.put("_dob", operative.getDOB());

        if (operative.isActive()) {
            values.put("_active", 1);
        } else {
            values.put("_active", 0);
        }

        // Qual01 to Qual04 are stored under the named columns NPCTPAI6, UKPIA, ChainsawOps and
        // CityGuilds. Qual05 onward use matching QualNN names.
        if (operative.isQual01()) {
            values.put("NPCTPAI6", 1);
        } else {
            values.put("NPCTPAI6", 0);
        }
        if (operative.isQual02()) {
            values.put("UKPIA",1);
        } else {
            values.put("UKPIA", 0);
        }
        if (operative.isQual03()) {
            values.put("ChainsawOps",1);
        } else {
            values.put("ChainsawOps", 0);
        }
        if (operative.isQual04()) {
            values.put("CityGuilds",1);
        } else {
            values.put("CityGuilds",0);
        }
        if (operative.isQual05()) {
            values.put("Qual05",1);
        } else {
            values.put("Qual05",0);
        }
        if (operative.isQual06()) {
            values.put("Qual06",1);
        } else {
            values.put("Qual06",0);
        }
        if (operative.isQual07()) {
            values.put("Qual07",1);
        } else {
            values.put("Qual07",0);
        }
        if (operative.isQual08()) {
            values.put("Qual08",1);
        } else {
            values.put("Qual08",0);
        }
        if (operative.isQual09()) {
            values.put("Qual09",1);
        } else {
            values.put("Qual09",0);
        }
        if (operative.isQual10()) {
            values.put("Qual10",1);
        } else {
            values.put("Qual10",0);
        }
        if (operative.isQual11()) {
            values.put("Qual11",1);
        } else {
            values.put("Qual11",0);
        }
        if (operative.isQual12()) {
            values.put("Qual12",1);
        } else {
            values.put("Qual12",0);
        }
        if (operative.isQual13()) {
            values.put("Qual13",1);
        } else {
            values.put("Qual13",0);
        }
        if (operative.isQual14()) {
            values.put("Qual14",1);
        } else {
            values.put("Qual14",0);
        }
        if (operative.isQual15()) {
            values.put("Qual15",1);
        } else {
            values.put("Qual15",0);
        }
        if (operative.is_COSS()) {
            values.put("_COSS",1);
        } else {
            values.put("_COSS", 0);
        }
        return values;
    }

    protected ContentValues getContractsContentValues(Contract item) {

        // Creating Content values
        ContentValues values = new ContentValues();

        values.put("ID", item.get_ID());
        values.put("name", item.get_Name());

        values.put("GCContractManagerName", item._GCContractManagerName);
        values.put("GCContractSupervisorName", item._GCContractSupervisorName);
        values.put("GCSupervisorName", item._GCSupervisorName);
        values.put("GCRailAssuranceManagerName", item._GCRailAssuranceManagerName);
        values.put("EnvironmentAgencyName", item._EnvironmentAgencyName);
        values.put("BritishTransportPoliceName", item._BritishTransportPoliceName);
        values.put("LNEControlName", item._LNEControlName);
        values.put("EastMidlandsControlName", item._EastMidlandsControlName);
        values.put("AssetManagementControlCentreName", item._AssetManagementControlCentreName);
        values.put("SignalBoxName", item._SignalBoxName);
        values.put("ECOName", item._ECOName);

        values.put("GCContractManagerContactNumber", item._GCContractManagerContactNumber);
        values.put("GCContractSupervisorContactNumber", item._GCContractSupervisorContactNumber);
        values.put("GCSupervisorContactNumber", item._GCSupervisorContactNumber);
        values.put("GCRailAssuranceManagerContactNumber", item._GCRailAssuranceManagerContactNumber);
        values.put("EnvironmentAgencyContactNumber", item._EnvironmentAgencyContactNumber);
        values.put("BritishTransportPoliceContactNumber", item._BritishTransportPoliceContactNumber);
        values.put("LNEControlContactNumber", item._LNEControlContactNumber);
        values.put("EastMidlandsControlContactNumber", item._EastMidlandsControlContactNumber);
        values.put("AssetManagementControlCentreContactNumber", item._AssetManagementControlCentreContactNumber);
        values.put("SignalBoxContactNumber", item._SignalBoxContactNumber);
        values.put("ECOContactNumber", item._ECOContactNumber);

        // Overwrites the contract's op codes with whatever getOpCodes returns for its ID, so
        // building the values also reloads that list. In insertContracts the op codes are inserted
        // just before this call, which is what lets the reload see them.
        item.set_opCodes(getOpCodes(item.get_ID()));

        return values;
    }

    protected ContentValues getOpCodesContentValues(OpCode item) {

        // Creating Content values
        ContentValues values = new ContentValues();

        values.put("contractID", item.get_contractID());
        values.put("ID", item.get_opcodeid());
        values.put("name", item.get_opcode());

        return values;
    }

    public int deleteAllOperatives() {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("Operatives", null, null);
        return result;
    }

    /**
     * Also empties the whole OpCodes table, not only the codes of the deleted contracts.
     */
    public int deleteAllContracts() {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("Contracts", null, null);
        deleteAllOpCodes();
        return result;
    }

    public int deleteAllOpCodes() {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("OpCodes", null, null);
        return result;
    }

    //----------------- Operations methods -------------------------------------------------------

    public Operation getOperation(String operationID) {
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM SM_Operations WHERE ID = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(operationID)});

        Operation op = null;

        if (cursor.moveToFirst()) {
            // getOperationsList rewinds and reads every matching row, but only the first is kept,
            // so a duplicated ID returns whichever row comes first.
            op = getOperationsList(cursor).get(0);
        }

        cursor.close();

        return op;
    }
    public Operation getNoAccessOption(String operationID) {
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM SM_NoAccessOptions WHERE ID = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(operationID)});

        Operation op = null;

        if (cursor.moveToFirst()) {
            op = getOperationsList(cursor).get(0);
        }

        cursor.close();

        return op;
    }
    public Operation getExtraWorksOperation(String operationID) {
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM SM_ExtraWorks_Operations WHERE ID = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(operationID)});

        Operation op = null;

        if (cursor.moveToFirst()) {
            op = getOperationsList(cursor).get(0);
        }

        cursor.close();

        return op;
    }

    public ArrayList<Operation> getOperations() {
        return getOperations(0);
    }

    public ArrayList<Operation> getExtraWorksOperations() {
        return getOperations(2);
    }

    public ArrayList<Operation> getNoAccessOptions() {
        return getOperations(1);
    }

    /**
     * 0 reads SM_Operations, 1 reads SM_NoAccessOptions and 2 reads SM_ExtraWorks_Operations.
     * Returns null when the chosen table is empty.
     */
    public ArrayList<Operation> getOperations(int type) {
        String selectQuery = "";
        switch (type) {
            // default sits before case 0 so any type other than 1 or 2 falls through to the
            // SM_Operations query.
            default:
            case 0:
                selectQuery = "SELECT  * FROM SM_Operations";
                break;
            case 1:
                selectQuery = "SELECT  * FROM SM_NoAccessOptions";
                break;
            case 2:
                selectQuery = "SELECT  * FROM SM_ExtraWorks_Operations";
                break;
        }

        ArrayList<Operation> items = null;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            items = getOperationsList(cursor);
        }

        cursor.close();

        return items;
    }

    /**
     * All three operation tables are read through this, so they must share one layout: 0 ID, 1 to
     * 3 details, 4 special flag, 5 image ID. Returns null for an empty cursor and leaves the
     * cursor open.
     */
    protected ArrayList<Operation> getOperationsList(Cursor cursor) {

        ArrayList<Operation> operations = null;

        if (cursor.moveToFirst()) {

            operations = new ArrayList<Operation>();

            do {
                Operation op = new Operation();

                op.setOperationID(cursor.getString(0));
                op.setOperationDetails1(cursor.getString(1));
                op.setOperationDetails2(cursor.getString(2));
                op.setOperationDetails3(cursor.getString(3));
                // 1 means true and any other number false. A NULL or non-numeric value throws
                // NumberFormatException.
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    op.setSpecialDetails(true);
                } else {
                    op.setSpecialDetails(false);
                }
                op.setImageID(cursor.getString(5));

                operations.add(op);

            } while (cursor.moveToNext());
        }

        return operations;
    }

    /**
     * Always writes to SM_Operations, even for operations read from SM_NoAccessOptions or
     * SM_ExtraWorks_Operations. An ID with no row changes nothing.
     */
    public void updateOperations(ArrayList<Operation> operations){

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < operations.size(); i++) {

            Operation operation = operations.get(i);

            ContentValues values = getOperationsContentValues(operation);

            // update Row
            int result = db.update("SM_Operations", values, "ID = ?", new String[]{String.valueOf(operation.getOperationID())});

            Log.d("DatabaseHandler", " updateOperations result = " + result);
        }
    }

    public void updateOperation(Operation operation){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getOperationsContentValues(operation);

        // update Row
        int result = db.update("SM_Operations", values, "ID = ?", new String[]{String.valueOf(operation.getOperationID())});

        Log.d("DatabaseHandler", " updateOperation result = " + result);
    }


	/**
	 * Data access for visit reports, their operatives, operations, no-access options and SmartWater
	 * bottles. The list getters return null, not an empty list, when nothing matches, so callers must
	 * check for null.
	 */

	// ************* QUERIES SECTION - DELETES, INSERTS *********************
	// ***********************************************************************
	public int deleteVisitReportOperatives(String visitID) {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete("SM_VR_Operatives", "_visitReportID=?", new String[]{String.valueOf(visitID)});
		Log.d("DatabaseHandler", "deleteVisitReportOperatives result = " + Integer.toString(result));
		return result;
	}

	public int deleteVisitReportOperations(String visitID) {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete("SM_VR_Operations", "_visitReportID=?", new String[]{String.valueOf(visitID)});
		Log.d("DatabaseHandler", "deleteVisitReportOperations result = " + Integer.toString(result));
		return result;
	}

	//********** SMARTWATER functions

	public ArrayList<SmartWaterBottle> getSmartWaterBottles(String visitID) {
		String selectQuery = "SELECT  * FROM SmartWater_bottles WHERE ID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitID)});
		ArrayList<SmartWaterBottle> list = null;
		if (cursor.moveToFirst()) {
			list = getBottlesListFromCursor(cursor);
		}
		cursor.close();
		return list;
	}

	// ****** SM.. VR operatives and operations
	public ArrayList<Operative> getVisitReportOperatives() {
		//Get all visit report operatives from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperatives

	public ArrayList<Operative> getVisitReportOperatives(TMVisitsReport vr) {
		//Get all operatives of the visit report from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives WHERE _visitReportID = ?"
				+ " ORDER BY _operativeID"
				+ " DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperatives

	public ArrayList<Operative> getVisitReportsPerOperative(String operativeID) {
		//Get visit reports per operative from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives WHERE _operativeID = ?"
				+ " ORDER BY _operativeID"
				+ " DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(operativeID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportsPerOperative

	//Get visit report entries from DB based on operative ID
	public ArrayList<Operative> getVisitReportOperative(String operativeID) {
		String selectQuery = "SELECT  * FROM SM_VR_Operatives WHERE _operativeID = ?"
				+ " ORDER BY _operativeID"
				+ " DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(operativeID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperative


	public ArrayList<Operative> getVisitReportOperatives(String visitReportID) {
		//Get all operatives from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives" +
				" WHERE _visitReportID" +
				" LIKE ?" +
				" ORDER BY _startTime" +
				" DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitReportID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperatives

	protected ArrayList<Operative> getVisitReportOperativesList(Cursor cursor) {
		ArrayList<Operative> list = null;
		// This moves back to the first row, so a caller can pass a cursor at any position. A
		// cursor with no rows gives null.
		if (cursor.moveToFirst()) {
			list = new ArrayList<Operative>();
			do {
				// For each saved operative (SM or TM, we have the details saved in table SM_VR_Operatives
				// get all the details for specific operative and create operative object based on this
				Operative operative = new Operative();
				// Reads by column position. Index 0 is the row ID, then visit report ID, operative
				// ID, start, end, hours and extra-work flag. Changing the table's column order
				// breaks this mapping.
				operative.setSmvrID(Integer.parseInt(cursor.getString(0)));
				operative.set_visitID(cursor.getString(1));
				operative.setOperativeID(cursor.getString(2));
				// Times are stored as whole seconds and widened back to milliseconds here, so
				// 1700000000 becomes 1700000000000 ms. A null or non-numeric cell throws out of
				// the whole method, because only the lookup and the extra-work flag below are
				// guarded.
				operative.set_start_time(new Date(Long.parseLong(cursor.getString(3)) * 1000));
				operative.set_end_time(new Date(Long.parseLong(cursor.getString(4)) * 1000));
				operative.setHours(Float.parseFloat(cursor.getString(5)));
				// Only an exception triggers the placeholder details. If getOperative returns
				// null, the name, role and other details stay unset.
				try {
					Operative oper = getOperative(operative.getOperativeID());
					if (oper != null) {
						operative.setFirstName(oper.getFirstName());
						operative.setLastName(oper.getLastName());
						operative.setMobile(oper.getMobile());
						operative.setImageID(oper.getImageID());
						operative.setImageURL(oper.getImageURL());
						operative.setGender(oper.getGender());
						operative.setRole(oper.getRole());
						operative.setUpdateFlag(oper.getUpdateFlag());
					}
				} catch (Exception e) {
					// Lookup failed: fill in placeholder details
					Log.e("DatabaseHandler", "No operative found with this OperativeID" + operative.getOperativeID());
					operative.setFirstName("First name");
					operative.setLastName("Last name");
					operative.setMobile("Mobile");
					operative.setImageID("ImageID");
					operative.setImageURL("ImageURL");
					operative.setGender(Gender.M);
					operative.setRole(Role.Operative);
					operative.setUpdateFlag(UpdateFlag.NoChange);
				}
				try {
					// The flag is stored as the text "true" or "false". parseBoolean gives false
					// for null or any other text without throwing, so the catch only matters when
					// the cursor has no seventh column.
					operative.set_isExtraWork(Boolean.parseBoolean(cursor.getString(6)));
				} catch (Exception e) {
					operative.set_isExtraWork(false);
				}

				// Adding created operative to list
				list.add(operative);
			} while (cursor.moveToNext());
		}
		return list;
	}

	public int deleteAllVisitReportOperatives(String visitID) {
		// Get writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		// This has the same effect as deleteVisitReportOperatives but does not log the result.
		int result = db.delete("SM_VR_Operatives", "_visitReportID = ?", new String[]{String.valueOf(visitID)});
		return result;
	}

	public void insertVisitReportOperatives(String visitID, ArrayList<Operative> operatives) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Each insert is separate, with no surrounding transaction. A failed insert is only logged
		// as -1 and the loop carries on.
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			ContentValues values = getVisitReportOperativesContentValues(visitID, operative);
			long result = db.insert("SM_VR_Operatives", null, values);
			Log.d("DatabaseHandler", " insertVisitReportOperatives result = " + result);
		}
	}

	public int deleteAllVisitReportOperatives() {
		// Get writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row in the table. The returned count is the number of
		// rows removed.
		int result = db.delete("SM_VR_Operatives", null, null);
		return result;
	}

	public void insertSmartWaterBottle(String visitID, SmartWaterBottle bottle) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getSmartWaterBottlesContentValues(visitID, bottle);
		long result = db.insert("SmartWater_bottles", null, values);
		Log.d("DatabaseHandler", " insertSmartWaterBottle result = " + result);
	}

	public void insertVisitReportOperatives(String visitID, ArrayList<Operative> operatives, Boolean is_extra_work) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			ContentValues values = getVisitReportOperativesContentValues(visitID, operative, is_extra_work);
			long result = db.insert("SM_VR_Operatives", null, values);
			Log.d("DatabaseHandler", " insertVisitReportOperatives result = " + result);
		}
	}

	public void insertVisitReportOperatives(TMVisitsReport vr, ArrayList<Operative> operatives) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			ContentValues values = getVisitReportOperativesContentValues(vr, operative);
			long result = db.insert("SM_VR_Operatives", null, values);
			Log.d("DatabaseHandler", " insertVisitReportOperatives result = " + result);
		}
	}

	public void updateSmartWaterBottles(String visitID, ArrayList<SmartWaterBottle> bottles) {
		for (int i = 0; i < bottles.size(); i++) {
			SmartWaterBottle bottle = bottles.get(i);
			updateSmartWaterBottle(visitID, bottle);
		}
	}

	public void updateVisitReportOperatives(String visitID, ArrayList<Operative> operatives) {
		// Passing false means this overload always resets the stored extra-work flag to "false".
		updateVisitReportOperatives(visitID, operatives, false);
	}

	public void updateVisitReportOperatives(String visitID, ArrayList<Operative> operatives, Boolean is_extra_work) {
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			updateVisitReportOperative(visitID, operative, is_extra_work);
		}
	}    // updateVisitReportOperatives

	public void updateVisitReportOperatives(TMVisitsReport vr, ArrayList<Operative> operatives) {
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			updateVisitReportOperative(vr, operative);
		}
	}    // updateVisitReportOperatives

	public void updateSmartWaterBottle(String visitID, SmartWaterBottle bottle) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getSmartWaterBottlesContentValues(visitID, bottle);
		int result = db.update("SmartWater_bottles",
				values,
				"_visitID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(visitID), String.valueOf(bottle.get_id())});
		Log.d("DatabaseHandler", " updateSmartWaterBottle result = " + result);
	}

	public void updateVisitReportOperative(String visitID, Operative operative) {
		// Also resets the extra-work flag to "false" for the updated row.
		updateVisitReportOperative(visitID, operative, false);
	}

	public void updateVisitReportOperative(String visitID, Operative operative, Boolean is_extra_work) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getVisitReportOperativesContentValues(visitID, operative, is_extra_work);
		// Matches on the row ID from getSmvrID. An operative not yet read from this table would
		// not match, and update returns 0.
		int result = db.update("SM_VR_Operatives",
				values,
				"_visitReportID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(visitID), String.valueOf(operative.getSmvrID())});
		Log.d("DatabaseHandler", " updateVisitReportOperative result = " + result);
	}

	//Update SM Operative based on SM Visit ID and TM Operative ID, not on ID !
	public void updateTMVisitReportOperative(String visitID, Operative operative) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Uses the two-argument builder, so every matched row has _isExtraWork overwritten with
		// "false".
		ContentValues values = getVisitReportOperativesContentValues(visitID, operative);
		// Matches on operative ID instead of row ID, so every row for this operative in this visit
		// gets the same times and hours.
		int result = db.update("SM_VR_Operatives",
				values,
				"_visitReportID = ? AND "
						+ "_operativeID = ?",
				new String[]{String.valueOf(visitID), String.valueOf(operative.getOperativeID())});
		Log.d("DatabaseHandler", " updateTMVisitReportOperative result = " + result);
	}

	public void updateVisitReportOperative(TMVisitsReport vr, Operative operative) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getVisitReportOperativesContentValues(vr, operative);
		int result = db.update("SM_VR_Operatives",
				values,
				"_visitReportID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(vr._visitID), String.valueOf(operative.getSmvrID())});
		Log.d("DatabaseHandler", " updateVisitReportOperative result = " + result);
	}

	protected ContentValues getOperationsContentValues(Operation operation) {
		ContentValues values = new ContentValues();
		values.put("ID", operation.getOperationID());
		values.put("_details1", operation.getOperationDetails1());
		values.put("_details2", operation.getOperationDetails2());
		values.put("_details3", operation.getOperationDetails3());
		// The special flag is stored as 1 or 0.
		if (operation.getSpecialDetails()) {
			values.put("_special", 1);
		} else {
			values.put("_special", 0);
		}
		values.put("_imageID", operation.getImageID());
		return values;
	}

	protected ContentValues getSmartWaterBottlesContentValues(String visitID, SmartWaterBottle item) {
		ContentValues values = new ContentValues();
		values.put("ID", item.get_id());
		values.put("_visitID", item.get_visitId());
		values.put("bottleID", item.get_id());
		values.put("barcode_type", item.get_barcodeType());
		values.put("barcode_code", item.get_barcodeCode());
		// Booleans are stored as 1 or 0 integers, unlike _isExtraWork, which is stored as text.
		if (item.is_verified()) {
			values.put("verified", 1);
		} else {
			values.put("verified", 0);
		}
		values.put("ammount_used", item.get_ammountUsed());
		values.put("_notes", item.get_notes());
		// Switching on a null status throws a NullPointerException before any code is stored.
		switch (item._status) {
			case notStarted:
				values.put("_status", 0);
				break;
			case inProgress:
				values.put("_status", 1);
				break;
			case suspended:
				values.put("_status", 2);
				break;
			case completedNotReported:
				values.put("_status", 3);
				break;
			case completedAndReported:
				values.put("_status", 4);
				break;
			case suspendedDueToBadWeather:
				values.put("_status", 5);
				break;
			case OnSiteSent:
				values.put("_status", 6);
				break;
			case noAccess:
				values.put("_status", 7);
				break;
			case completedAwaitingDetails:
				values.put("_status", 8);
				break;
			// Any status without a code above, such as a new enum value, is saved as 99.
			default:
				// error case
				values.put("_status", 99);
		}
		values.put("bottle_size", item.get_bottleSize());
		return values;
	}

	protected ContentValues getVisitReportOperativesContentValues(String visitID, Operative operative, Boolean is_extra_work) {
		ContentValues values = getVisitReportOperativesWithOrWithouExtraWorkContentValues(visitID, operative);
		// The flag is written as text so that Boolean.parseBoolean can read it back.
		values.put("_isExtraWork", Boolean.toString(is_extra_work));
		return values;
	}

	protected ContentValues getVisitReportOperativesContentValues(String visitID, Operative operative) {
		ContentValues values = getVisitReportOperativesWithOrWithouExtraWorkContentValues(visitID, operative);
		values.put("_isExtraWork", Boolean.toString(false));
		return values;
	}

	protected ContentValues getVisitReportOperativesWithOrWithouExtraWorkContentValues(String visitID, Operative operative) {
		ContentValues values = new ContentValues();
		values.put("_visitReportID", visitID);
		values.put("_operativeID", operative.getOperativeID());

		try {
			// Dividing by 1000 stores whole seconds and drops the milliseconds, so 1700000000999
			// ms is saved as 1700000000. A null start time throws here and is saved as 0, which
			// reads back as the epoch.
			values.put("_startTime", operative.get_start_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_startTime", 0L);
			exception.printStackTrace();
		}

		try {
			values.put("_endTime", operative.get_end_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_endTime", 0L);
			exception.printStackTrace();
		}

		try {
			// The float hours value is widened to a double for storage, so 7.5 stays 7.5.
			values.put("_hours", Double.valueOf(operative.getHours()));
		} catch (Exception exception) {
			values.put("_hours", 0f);
			exception.printStackTrace();
		}

		return values;
	}

	/**
	 * Unlike the String overloads, this one never sets _isExtraWork. An update through it leaves
	 * the stored flag as it was, and an insert relies on the column default.
	 */
	protected ContentValues getVisitReportOperativesContentValues(TMVisitsReport vr, Operative operative) {
		ContentValues values = new ContentValues();
		values.put("_visitReportID", vr._visitID);
		values.put("_operativeID", operative.getOperativeID());

		try {
			values.put("_startTime", operative.get_start_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_startTime", 0);
		}

		try {
			values.put("_endTime", operative.get_end_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_endTime", 0);
		}

		try {
			values.put("_hours", Double.valueOf(operative.getHours()));
		} catch (Exception exception) {
			values.put("_hours", 0);
		}

		return values;
	}

	public int deleteAllVisitReportOperations() {
		// Get writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes all operations for every visit report, not just one.
		int result = db.delete("SM_VR_Operations", null, null);
		return result;
	}

	// ****** SmartWater visit report
	public SmartWaterReport getSmartWaterVisitReport(String ID) {
		String selectQuery = "SELECT  * FROM SmartWater_visit_reports WHERE _visitID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});
		ArrayList<SmartWaterReport> list = null;
		SmartWaterReport visit = null;
		if (cursor.moveToFirst()) {
			list = getSmartWaterVisitReportsList(cursor);
			// Only the first matching report is returned. With no match the result is null.
			visit = list.get(0);
		}
		cursor.close();
		return visit;
	}

	public SMVisitsReport getSMVisitReport(String ID) {
		return getSMVisitReportFromTable("SM_visits_reports", ID);
	}

	public SMVisitsReport getExtraWorksVisitReport(String ID) {
		return getSMVisitReportFromTable("SM_ExtraWorks_Reports", ID);
	}

	public ArrayList<Operation> getVisitReportOperations(SMVisitsReport vr) {
		//Get all operations from SM operations table for a specific visit report
		String selectQuery = "SELECT  * FROM SM_VR_Operations WHERE _visitReportID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
		ArrayList<Operation> operations_list = null;
		if (cursor.moveToFirst()) {
			operations_list = getVisitReportOperationsList(cursor, false);
		}
		cursor.close();
		return operations_list;
	}    // getVisitReportOperations

    public ArrayList<Operation> getVisitReportOperations(SmartWaterReport vr) {
        String selectQuery = "SELECT  * FROM SM_VR_Operations WHERE _visitReportID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
        ArrayList<Operation> operations_list = null;
        if (cursor.moveToFirst()) {
            operations_list = getVisitReportOperationsList(cursor, false);
        }
        cursor.close();
        return operations_list;
    }    // getVisitReportOperations

	public ArrayList<Operation> getVisitReportNoAccessOptions(SMVisitsReport vr) {
		//Get all operations from SM NoAccess table for a specific visit report
		String selectQuery = "SELECT  * FROM SM_VR_NoAccessOptions WHERE _visitReportID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
		ArrayList<Operation> operations_list = null;
		if (cursor.moveToFirst()) {
			// The no-access options share the operations layout and are read with the same
			// builder.
			operations_list = getVisitReportOperationsList(cursor, true);
		}
		cursor.close();
		return operations_list;
	}    // getVisitReportNoAccessOptions

    public ArrayList<Operation> getVisitReportNoAccessOptions(SmartWaterReport vr) {
        String selectQuery = "SELECT  * FROM SM_VR_NoAccessOptions WHERE _visitReportID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
        ArrayList<Operation> operations_list = null;
        if (cursor.moveToFirst()) {
            operations_list = getVisitReportOperationsList(cursor, true);
        }
        cursor.close();
        return operations_list;
    }    // getVisitReportNoAccessOptions

	protected ArrayList<Operation> getVisitReportOperationsList(Cursor cursor, boolean noAccessOptions) {
		ArrayList<Operation> list = null;
		if (cursor.moveToFirst()) {
			list = new ArrayList<Operation>();
			do {
				// For each saved operation
				// get all the details for specific operation and create operation object based on this
                Operation operation = new Operation();
				// Column 1 holds the operation ID and column 2 holds _selected, so any table read
				// through this method needs that layout.
				operation.setOperationID(cursor.getString(1));
				// Only the value 1 counts as selected, and any other number reads as not selected.
				// A null or non-numeric cell throws NumberFormatException.
				int selected = Integer.parseInt(cursor.getString(2));
				if (selected == 1) {
					operation.setSelected(true);
				} else {
					operation.setSelected(false);
				}
				// Details come from SM_NoAccessOptions for no-access options, else from SM_Operations.
				// If none are found, the operation keeps only its ID and selected flag.
				Operation op_details = noAccessOptions ? getNoAccessOption(operation.getOperationID())
						: getOperation(operation.getOperationID());
				if (op_details != null) {
					operation.setOperationDetails1(op_details.getOperationDetails1());
					operation.setOperationDetails2(op_details.getOperationDetails2());
					operation.setOperationDetails3(op_details.getOperationDetails3());
					operation.setSpecialDetails(op_details.getSpecialDetails());
					operation.setImageID(op_details.getImageID());
				}

				// Adding created operation to list
				list.add(operation);
			} while (cursor.moveToNext());
		}
		return list;
	}   // getVisitReportOperationsList

	public boolean insertVisitReportOperations(String visit_id, ArrayList<Operation> operations) {
		boolean success = true;
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			ContentValues values = getVisitReportOperationsContentValues(visit_id, operation);
			// Once one insert fails, the short-circuit skips every remaining insert, so the rest
			// of the list is never written. The method returns false, and rows inserted before the
			// failure stay in the table.
			if (success && (db.insert("SM_VR_Operations", null, values) != -1)) {
				success = true;
			} else {
				success = false;
			}
			Log.d("DatabaseHandler", " insertVisitReportOperations result = " + success);
		}
		return success;
	}

	public boolean insertVisitReportNoAccessOptions(String visit_id, ArrayList<Operation> operations) {
		boolean success = true;
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			ContentValues values = getVisitReportOperationsContentValues(visit_id, operation);
			// Same rule as the operations insert: after the first -1 from insert, no further rows
			// are attempted.
			if (success && (db.insert("SM_VR_NoAccessOptions", null, values) != -1)) {
				success = true;
			} else {
				success = false;
			}
			Log.d("DatabaseHandler", " insertVisitReportNoAccessOptions result = " + success);
		}
		return success;
	}

	private void updateVisitReportOperations(SMVisitsReport vr, ArrayList<Operation> operations) {
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			updateVisitReportOperation(vr, operation);
		}
	}    // updateVisitReportOperations

	private void updateVisitReportOperation(SMVisitsReport vr, Operation operation) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getVisitReportOperationsContentValues(vr._visitID, operation);
		// The ID column holds the operation ID, so this expects at most one row per operation in
		// each visit report.
		int result = db.update("SM_VR_Operations",
				values,
				"_visitReportID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(vr._visitID), String.valueOf(operation.getOperationID())});
		Log.d("DatabaseHandler", " updateVisitReportOperation result = " + Long.toString(result));
	}    // updateVisitReportOperation

	// Builds the values for each operation only; nothing is written to the database
	public void updatePowerWorksReportOperations(PowerWorksReport vr, ArrayList<Operation> operations) {
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			ContentValues values = getVisitReportOperationsContentValues(vr._visitID, operation);
		}
	}    // updatePowerWorksReportOperations

	protected ContentValues getVisitReportOperationsContentValues(String visitID, Operation operation) {
		ContentValues values = new ContentValues();
		values.put("_visitReportID", visitID);
		// ID here is the operation ID, not a generated row ID.
		values.put("ID", operation.getOperationID());
		if (operation.getSelected()) {
			values.put("_selected", 1);
		} else {
			values.put("_selected", 0);
		}
		return values;
	}    // getVisitReportOperationsContentValues

    protected ContentValues getVisitReportOperationsContentValues(SmartWaterReport vr, Operation operation) {
        ContentValues values = new ContentValues();
        values.put("_visitReportID", vr._visitID);
        values.put("ID", operation.getOperationID());
        if (operation.getSelected()) {
            values.put("_selected", 1);
        } else {
            values.put("_selected", 0);
        }
        return values;
    }    // getVisitReportOperationsContentValues

	/**
	 * Reads SM, extra-works and SmartWater visit reports and bottles through this helper. List readers
	 * return null rather than an empty list when nothing matches, so callers must null-check every
	 * result.
	 */

    // Maps every row of the cursor to an SM visit report
    protected ArrayList<SMVisitsReport> getSMVisitReportsList(Cursor cursor) {
        ArrayList<SMVisitsReport> getSMReport = null;

        if (cursor.moveToFirst()) {
            getSMReport = new ArrayList<SMVisitsReport>();

            do {
                SMVisitsReport sm_report = new SMVisitsReport();

                // A NumberFormatException on any required column stops filling this report. The
                // report is still added with the fields set so far and defaults for the rest. The
                // no-access, operations and operatives lookups are then skipped for that row.
                try {
                    sm_report.set_visitID(cursor.getString(1));

                    // Stored status codes 0 to 8 map to fixed states. Any other number becomes
                    // error, so a new state needs a code here and in every encoding switch below.
                    switch (Integer.parseInt(cursor.getString(2))) {
                        case 0:
                            sm_report.set_status(SMVisitStatus.notStarted);
                            break;
                        case 1:
                            sm_report.set_status(SMVisitStatus.inProgress);
                            break;
                        case 2:
                            sm_report.set_status(SMVisitStatus.suspended);
                            break;
                        case 3:
                            sm_report.set_status(SMVisitStatus.completedNotReported);
                            break;
                        case 4:
                            sm_report.set_status(SMVisitStatus.completedAndReported);
                            break;
                        case 5:
                            sm_report.set_status(SMVisitStatus.suspendedDueToBadWeather);
                            break;
                        case 6:
                            sm_report.set_status(SMVisitStatus.OnSiteSent);
                            break;
                        case 7:
                            sm_report.set_status(SMVisitStatus.noAccess);
                            break;
                        case 8:
                            sm_report.set_status(SMVisitStatus.completedAwaitingDetails);
                            break;
                        default:
                            sm_report.set_status(SMVisitStatus.error);
                            break;
                    }
                    sm_report.set_start_lat(Double.parseDouble(cursor.getString(3)));
                    sm_report.set_start_long(Double.parseDouble(cursor.getString(4)));
                    // Times are stored as whole seconds and Date expects milliseconds. For
                    // example, 1700000000 becomes 1700000000000.
                    sm_report.set_start_gps_time(new Date(Long.parseLong(cursor.getString(5)) * 1000));
                    sm_report.set_start_system_time(new Date(Long.parseLong(cursor.getString(6)) * 1000));
                    sm_report.set_end_lat(Double.parseDouble(cursor.getString(7)));
                    sm_report.set_end_long(Double.parseDouble(cursor.getString(8)));
                    sm_report.set_end_gps_time(new Date(Long.parseLong(cursor.getString(9)) * 1000));
                    sm_report.set_end_system_time(new Date(Long.parseLong(cursor.getString(10)) * 1000));
                    sm_report.set_notes(cursor.getString(11));
                    sm_report.set_greenBags(Integer.parseInt(cursor.getString(12)));
                    sm_report.set_blackBags(Integer.parseInt(cursor.getString(13)));
                    sm_report.set_pestVolume(Integer.parseInt(cursor.getString(14)));

                    // Flags are true only when the stored value is exactly 1. A stored 0, 2 or -1
                    // all read as false.
                    sm_report._pest01 = (Integer.parseInt(cursor.getString(15)) == 1 ? true : false);
                    sm_report._pest02 = (Integer.parseInt(cursor.getString(16)) == 1 ? true : false);
                    sm_report._pest03 = (Integer.parseInt(cursor.getString(17)) == 1 ? true : false);
                    sm_report._pest04 = (Integer.parseInt(cursor.getString(18)) == 1 ? true : false);
                    sm_report._pest05 = (Integer.parseInt(cursor.getString(19)) == 1 ? true : false);
                    sm_report._pest06 = (Integer.parseInt(cursor.getString(20)) == 1 ? true : false);
                    sm_report._pest07 = (Integer.parseInt(cursor.getString(21)) == 1 ? true : false);
                    sm_report._pest08 = (Integer.parseInt(cursor.getString(22)) == 1 ? true : false);
                    sm_report._pest09 = (Integer.parseInt(cursor.getString(23)) == 1 ? true : false);
                    sm_report._pest10 = (Integer.parseInt(cursor.getString(24)) == 1 ? true : false);
                    sm_report._pest11 = (Integer.parseInt(cursor.getString(25)) == 1 ? true : false);
                    sm_report._pest12 = (Integer.parseInt(cursor.getString(26)) == 1 ? true : false);
                    sm_report._pest13 = (Integer.parseInt(cursor.getString(27)) == 1 ? true : false);
                    sm_report._pest14 = (Integer.parseInt(cursor.getString(28)) == 1 ? true : false);
                    sm_report._pest15 = (Integer.parseInt(cursor.getString(29)) == 1 ? true : false);
                    sm_report._pest16 = (Integer.parseInt(cursor.getString(30)) == 1 ? true : false);
                    sm_report._pest17 = (Integer.parseInt(cursor.getString(31)) == 1 ? true : false);
                    sm_report._pest18 = (Integer.parseInt(cursor.getString(32)) == 1 ? true : false);
                    sm_report._accidents = (Integer.parseInt(cursor.getString(33)) == 1 ? true : false);
                    sm_report.set_accidentsDetails(cursor.getString(34));
                    sm_report._siteUnManned = (Integer.parseInt(cursor.getString(35)) == 1 ? true : false);
                    sm_report.set_siteManagerName(cursor.getString(36));
                    sm_report.set_siteManagerComments(cursor.getString(37));
                    sm_report._readyToSend = (Integer.parseInt(cursor.getString(38)) == 1 ? true : false);
                    sm_report._assesmentRequired = (Integer.parseInt(cursor.getString(39)) == 1 ? true : false);
                    sm_report.set_assesmentDetails(cursor.getString(40));
                    sm_report.set_token(cursor.getString(41));
                    // Columns 42 to 49 are optional. If one is missing or unreadable, the field
                    // falls back to an empty string or false, so rows from tables with fewer
                    // columns still load.
                    try {
                        sm_report.set_pestWaterVolume(cursor.getString(42));
                    } catch (Exception ee) {
                        sm_report.set_pestWaterVolume("");
                    }
                    try {
                        sm_report.set_pestMethodOfApplication(cursor.getString(43));
                    } catch (Exception ee) {
                        sm_report.set_pestMethodOfApplication("");
                    }
                    try {
                        sm_report.set_pestWindSpeed(cursor.getString(44));
                    } catch (Exception ee) {
                        sm_report.set_pestWindSpeed("");
                    }
                    try {
                        sm_report.set_pestLocationOfSite(cursor.getString(45));
                    } catch (Exception ee) {
                        sm_report.set_pestLocationOfSite("");
                    }
                    try {
                        sm_report.set_pestGroundConditions(cursor.getString(46));
                    } catch (Exception ee) {
                        sm_report.set_pestGroundConditions("");
                    }
                    try {
                        sm_report.set_didNotSprayReason(cursor.getString(47));
                    } catch (Exception ee) {
                        sm_report.set_didNotSprayReason("");
                    }
                    try {
                        sm_report.set_isExtraWork((Integer.parseInt(cursor.getString(48)) == 1 ? true : false));
                    } catch (Exception ee) {
                        sm_report.set_isExtraWork(false);
                    }
                    try {
                        sm_report.set_extraNotes(cursor.getString(50));
                    } catch (Exception ee) {
                        sm_report.set_extraNotes("");
                    }

                    // Column 49 (operationsNotes) is not read. The photo counts sit at 51 and 52 and
                    // fall back to 0.
                    try {
                        sm_report.set_beforePhotos(Integer.parseInt(cursor.getString(51)));
                    } catch (Exception ee) {
                        sm_report.set_beforePhotos(0);
                    }
                    try {
                        sm_report.set_afterPhotos(Integer.parseInt(cursor.getString(52)));
                    } catch (Exception ee) {
                        sm_report.set_afterPhotos(0);
                    }

                    // These ten flags are all or nothing. If any one fails to read, all ten are
                    // reset to false, including the ones already parsed.
                    try {
                        sm_report._notificationType01 = (Integer.parseInt(cursor.getString(53)) == 1 ? true : false);
                        sm_report._notificationType02 = (Integer.parseInt(cursor.getString(54)) == 1 ? true : false);
                        sm_report._notificationType03 = (Integer.parseInt(cursor.getString(55)) == 1 ? true : false);
                        sm_report._notificationType04 = (Integer.parseInt(cursor.getString(56)) == 1 ? true : false);
                        sm_report._notificationType05 = (Integer.parseInt(cursor.getString(57)) == 1 ? true : false);
                        sm_report._notificationType06 = (Integer.parseInt(cursor.getString(58)) == 1 ? true : false);
                        sm_report._notificationType07 = (Integer.parseInt(cursor.getString(59)) == 1 ? true : false);
                        sm_report._notificationType08 = (Integer.parseInt(cursor.getString(60)) == 1 ? true : false);
                        sm_report._notificationType09 = (Integer.parseInt(cursor.getString(61)) == 1 ? true : false);
                        sm_report._notificationType10 = (Integer.parseInt(cursor.getString(62)) == 1 ? true : false);
                    } catch (Exception ee) {
                        sm_report._notificationType01 = false;
                        sm_report._notificationType02 = false;
                        sm_report._notificationType03 = false;
                        sm_report._notificationType04 = false;
                        sm_report._notificationType05 = false;
                        sm_report._notificationType06 = false;
                        sm_report._notificationType07 = false;
                        sm_report._notificationType08 = false;
                        sm_report._notificationType09 = false;
                        sm_report._notificationType10 = false;
                    }

                    // These lookups run last because they depend on the visit id and fields set
                    // above.
                    sm_report.set_noAccessOptions(getVisitReportNoAccessOptions(sm_report));

                    sm_report.set_operationsList(getVisitReportOperations(sm_report));
                    sm_report.set_operativesList(getVisitReportOperatives(sm_report._visitID));



                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                getSMReport.add(sm_report);

            } while (cursor.moveToNext());
        }

        return getSMReport;
    }


    // Get SM Report
    public SMVisitsReport getSMVisitReportFromTable(String table, String visitId) {
        SMVisitsReport repResult = null;
        String selectQuery = "SELECT  * FROM " + table + " WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null visit id into the text "null". It then matches only rows
        // whose id is literally that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitId)});

        if (cursor.moveToFirst()) {
            repResult = getSMVisitReportsList(cursor).get(0);
        }

        // Mapping has to finish before the cursor is closed, since the rows are read from it.
        cursor.close();

        return repResult;
    }


    /**
     * Returns every row for the visit in the given table, or null when none match.
     */
    public ArrayList<SMVisitsReport> getSMVisitReports(String table, String visitId) {
        return getSMVisitReportsListFromTable(table, visitId);
    }

    public ArrayList<SMVisitsReport> getSMVisitReports(String visitId) {
        String table = "SM_visits_reports";
        return getSMVisitReportsListFromTable(table, visitId);
    }

    public ArrayList<SMVisitsReport> getExtraWorksVisitReports(String visitId) {
        String table = "SM_ExtraWorks_Reports";
        return getSMVisitReportsListFromTable(table, visitId);
    }

    /**
     * Returns null, not an empty list, when no row has this visit id.
     */
    public ArrayList<SMVisitsReport> getSMVisitReportsListFromTable(String table, String visitId) {
        String selectQuery = "SELECT  * FROM " + table + " WHERE _visitID = ?";

        ArrayList<SMVisitsReport> getSMReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitId)});

        if (cursor.moveToFirst()) {
            getSMReport = getSMVisitReportsList(cursor);
        }

        cursor.close();

        return getSMReport;
    }


    // Get SM Report
    public ArrayList<SMVisitsReport> getReportsFromTable(String table) {
        // A null status means no status filter, so every row in the table is returned.
        return getSMVisitReportsFromTable(table, null);
    }

    public ArrayList<SmartWaterReport> getSmartWaterReportsFromTable() {
        // Unfiltered read of all SmartWater visit reports.
        return getSMSmartWaterVisitReportsFromTable(null);
    }

    public ArrayList<SMVisitsReport> getReportsFromTable(String table, SMVisitStatus status) {
        return getSMVisitReportsFromTable(table, status);
    }


    public ArrayList<SMVisitsReport> getSMVisitReports(SMVisitStatus status) {
        String table = "SM_visits_reports";
        return getSMVisitReportsFromTable(table, status);
    }

    public ArrayList<SMVisitsReport> getExtraWorksVisitReports(SMVisitStatus status) {
        String table = "SM_ExtraWorks_Reports";
        return getSMVisitReportsFromTable(table, status);
    }

    /**
     * The status encoding here must stay the reverse of the decoding switch in
     * getSMVisitReportsList. error, and any state not listed, encodes as 99, which the decoder
     * also reads back as error.
     */
    private ArrayList<SMVisitsReport> getSMVisitReportsFromTable(String table, SMVisitStatus status) {
        String selectQuery = "SELECT  * FROM " + table;

        if (status != null) {
            int nVal = 99;

            switch (status) {
                case notStarted:
                    nVal = 0;
                    break;
                case inProgress:
                    nVal = 1;
                    break;
                case suspended:
                    nVal = 2;
                    break;
                case completedNotReported:
                    nVal = 3;
                    break;
                case completedAndReported:
                    nVal = 4;
                    break;
                case suspendedDueToBadWeather:
                    nVal = 5;
                    break;
                case OnSiteSent:
                    nVal = 6;

                    break;
                case noAccess:
                    nVal = 7;
                    break;
                case completedAwaitingDetails:
                    nVal = 8;
                    break;
                case error:
                    nVal = 99;
                    break;
            }

            // The code is compared as a quoted literal, for example _status = '3'.
            String whereStatement = " WHERE _status = '" + Integer.toString(nVal) + "'";

            selectQuery += whereStatement;
        }

        ArrayList<SMVisitsReport> getSMReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            getSMReport = getSMVisitReportsList(cursor);
        }

        cursor.close();

        return getSMReport;
    }


    /**
     * Same encoding and null rules as the SM version, against the SmartWater_visit_reports table.
     */
    private ArrayList<SmartWaterReport> getSMSmartWaterVisitReportsFromTable(SMVisitStatus status) {
        String selectQuery = "SELECT  * FROM SmartWater_visit_reports";
        if (status != null) {
            int nVal = 99;

            switch (status) {
                case notStarted:
                    nVal = 0;
                    break;
                case inProgress:
                    nVal = 1;
                    break;
                case suspended:
                    nVal = 2;
                    break;
                case completedNotReported:
                    nVal = 3;
                    break;
                case completedAndReported:
                    nVal = 4;
                    break;
                case suspendedDueToBadWeather:
                    nVal = 5;
                    break;
                case OnSiteSent:
                    nVal = 6;

                    break;
                case noAccess:
                    nVal = 7;
                    break;
                case completedAwaitingDetails:
                    nVal = 8;
                    break;
                case error:
                    nVal = 99;
                    break;
            }

            String whereStatement = " WHERE _status = '" + Integer.toString(nVal) + "'";

            selectQuery += whereStatement;
        }

        ArrayList<SmartWaterReport> getSWReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            getSWReport = getSmartWaterVisitReportsList(cursor);
        }

        cursor.close();

        return getSWReport;
    }

    /**
     * Always filters by status. A null status throws a NullPointerException at the switch, before
     * any query runs. Returns null when no row matches.
     */
    public ArrayList<SmartWaterReport> getSmartWaterReports(SMVisitStatus status) {
        int nVal = 99;
        switch (status) {
            case notStarted:
                nVal = 0;
                break;
            case inProgress:
                nVal = 1;
                break;
            case suspended:
                nVal = 2;
                break;
            case completedNotReported:
                nVal = 3;
                break;
            case completedAndReported:
                nVal = 4;
                break;
            case suspendedDueToBadWeather:
                nVal = 5;
                break;
            case OnSiteSent:
                nVal = 6;
                break;
            case noAccess:
                nVal = 7;
                break;
            case completedAwaitingDetails:
                nVal = 8;
                break;
            case error:
                nVal = 99;
                break;
        }


        String selectQuery = "SELECT  * FROM SmartWater_visit_reports WHERE _status = '" + Integer.toString(nVal) + "'";

        ArrayList<SmartWaterReport> swReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            swReport = getSmartWaterVisitReportsList(cursor);
        }

        cursor.close();

        return swReport;
    }

    /**
     * status must not be null, because it is dereferenced for the log line and again by the
     * switch. Returns null when no bottle has that status.
     */
    public ArrayList<SmartWaterBottle> getSmartWaterBottles(SMVisitStatus status) {
        Log.d("DatabaseHandler", "getSmartWaterBottles " + status.toString());
        int nVal = 99;
        switch (status) {
            case notStarted:
                nVal = 0;
                break;
            case inProgress:
                nVal = 1;
                break;
            case suspended:
                nVal = 2;
                break;
            case completedNotReported:
                nVal = 3;
                break;
            case completedAndReported:
                nVal = 4;
                break;
            case suspendedDueToBadWeather:
                nVal = 5;
                break;
            case OnSiteSent:
                nVal = 6;
                break;
            case noAccess:
                nVal = 7;
                break;
            case completedAwaitingDetails:
                nVal = 8;
                break;
            case error:
                nVal = 99;
                break;
        }


        String selectQuery = "SELECT  * FROM SmartWater_bottles WHERE _status = '" + Integer.toString(nVal) + "'";

        ArrayList<SmartWaterBottle> bottlesList = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            bottlesList = getBottlesListFromCursor(cursor);
        }

        cursor.close();

        return bottlesList;
    }

    /**
     * Delegates to the four-argument reader with a caller-chosen table.
     */
    public ArrayList<SMVisitsReport> getSMVisitReports(String table, String token, String visitId, SMVisitStatus status) {
        return getSMVisitReportsFromTable(table, token, visitId, status);
    }

    /**
     * Token, visit and status lookup in SM_visits_reports.
     */
    public ArrayList<SMVisitsReport> getSMVisitReports(String token, String visitId, SMVisitStatus status) {
        return getSMVisitReportsFromTable("SM_visits_reports", token, visitId, status);
    }

    /**
     * Same lookup in SM_ExtraWorks_Reports.
     */
    public ArrayList<SMVisitsReport> getExtraWorksVisitReports(String token, String visitId, SMVisitStatus status) {
        return getSMVisitReportsFromTable("SM_ExtraWorks_Reports", token, visitId, status);
    }


    /**
     * All three conditions must match. A null status throws at the switch. error has no case here
     * but keeps the initial 99, so it gives the same code as the other encoders.
     */
    public ArrayList<SMVisitsReport> getSMVisitReportsFromTable(String table, String token, String visitId,
            SMVisitStatus status) {
        int nVal = 99;
        switch (status) {
            case notStarted:
                nVal = 0;
                break;
            case inProgress:
                nVal = 1;
                break;
            case suspended:
                nVal = 2;
                break;
            case completedNotReported:
                nVal = 3;
                break;
            case completedAndReported:
                nVal = 4;
                break;
            case suspendedDueToBadWeather:
                nVal = 5;
                break;
            case OnSiteSent:
                nVal = 6;
                break;
            case noAccess:
                nVal = 7;
                break;
            case completedAwaitingDetails:
                nVal = 8;
                break;
        }


        String selectQuery = "SELECT  * FROM " + table + " WHERE _token = ?" +
                " AND _visitID = ?" +
                " AND _status = '" + Integer.toString(nVal) + "'";

        ArrayList<SMVisitsReport> getSMReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        // A null token or visit id is bound as the text "null" by String.valueOf.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token), String.valueOf(visitId)});

        if (cursor.moveToFirst()) {
            getSMReport = getSMVisitReportsList(cursor);
        }

        cursor.close();

        return getSMReport;
    }


    // Maps every row of a SmartWater report cursor to an SM visit report
    protected ArrayList<SMVisitsReport> getSMSmartWaterVisitReportsList(Cursor cursor) {
        ArrayList<SMVisitsReport> getSMReport = null;

        if (cursor.moveToFirst()) {
            getSMReport = new ArrayList<SMVisitsReport>();

            do {
                SMVisitsReport sm_report = new SMVisitsReport();

                try {
                    sm_report.set_visitID(cursor.getString(1));

                    // Uses the same 0 to 8 status decoding as getSMVisitReportsList, with any
                    // other value becoming error.
                    switch (Integer.parseInt(cursor.getString(2))) {
                        case 0:
                            sm_report.set_status(SMVisitStatus.notStarted);
                            break;
                        case 1:
                            sm_report.set_status(SMVisitStatus.inProgress);
                            break;
                        case 2:
                            sm_report.set_status(SMVisitStatus.suspended);
                            break;
                        case 3:
                            sm_report.set_status(SMVisitStatus.completedNotReported);
                            break;
                        case 4:
                            sm_report.set_status(SMVisitStatus.completedAndReported);
                            break;
                        case 5:
                            sm_report.set_status(SMVisitStatus.suspendedDueToBadWeather);
                            break;
                        case 6:
                            sm_report.set_status(SMVisitStatus.OnSiteSent);
                            break;
                        case 7:
                            sm_report.set_status(SMVisitStatus.noAccess);
                            break;
                        case 8:
                            sm_report.set_status(SMVisitStatus.completedAwaitingDetails);
                            break;
                        default:
                            sm_report.set_status(SMVisitStatus.error);
                            break;
                    }
                    sm_report.set_start_lat(Double.parseDouble(cursor.getString(3)));
                    sm_report.set_start_long(Double.parseDouble(cursor.getString(4)));
                    // Stored seconds are multiplied by 1000 into Date milliseconds.
                    sm_report.set_start_gps_time(new Date(Long.parseLong(cursor.getString(5)) * 1000));
                    sm_report.set_start_system_time(new Date(Long.parseLong(cursor.getString(6)) * 1000));
                    sm_report.set_end_lat(Double.parseDouble(cursor.getString(7)));
                    sm_report.set_end_long(Double.parseDouble(cursor.getString(8)));
                    sm_report.set_end_gps_time(new Date(Long.parseLong(cursor.getString(9)) * 1000));
                    sm_report.set_end_system_time(new Date(Long.parseLong(cursor.getString(10)) * 1000));
                    sm_report.set_notes(cursor.getString(11));
                    // In this layout the two flags sit at 12 and 13 and the token at 14, unlike
                    // the SM layout. A flag is true only for exactly 1.
                    sm_report._siteUnManned = (Integer.parseInt(cursor.getString(12)) == 1 ? true : false);
                    sm_report._readyToSend = (Integer.parseInt(cursor.getString(13)) == 1 ? true : false);
                    sm_report.set_token(cursor.getString(14));

                    // Runs only when every column above parsed. A NumberFormatException leaves the
                    // report partly filled and skips these lookups, but the report is still added.
                    sm_report.set_noAccessOptions(getVisitReportNoAccessOptions(sm_report));

                    sm_report.set_operationsList(getVisitReportOperations(sm_report));
                    sm_report.set_operativesList(getVisitReportOperatives(sm_report._visitID));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                getSMReport.add(sm_report);

            } while (cursor.moveToNext());
        }

        return getSMReport;
    }



	/**
	 * SQLite helper for visit reports, bottles and reed bed reports. Every list reader here returns
	 * null rather than an empty list when no row matches, so callers must null-check. Status is stored
	 * as the codes 0 to 8, and the readers and the status queries must keep the same code for each
	 * SMVisitStatus.
	 */

	/**
	 * Builds one bottle per cursor row, starting from the first row whatever the cursor's current
	 * position. A row that fails to parse is still added, holding only the fields set before the
	 * failure.
	 */
	protected ArrayList<SmartWaterBottle> getBottlesListFromCursor(
			Cursor cursor) {
		Log.d("DatabaseHandler", "getBottlesListFromCursor");
		ArrayList<SmartWaterBottle> items = null;

		if (cursor.moveToFirst()) {
			items = new ArrayList<SmartWaterBottle>();

			do {
				SmartWaterBottle item = new SmartWaterBottle();

				try {
					item.set_id(cursor.getString(0));
					item.set_visitId(cursor.getString(1));
					item.set_id(cursor.getString(2));
					item.set_barcodeType(cursor.getString(3));
					item.set_barcodeCode(cursor.getString(4));
					
					// Only the stored value 1 counts as verified; any other number gives false. A
					// null or non-numeric value throws and ends parsing of this row.
					if (Integer.parseInt(cursor.getString(5)) == 1) {
						item.set_verified(true);
					} else {
						item.set_verified(false);
					}
					
					item.set_ammountUsed(Integer.parseInt(cursor.getString(6)));
					item.set_notes(cursor.getString(7));

					// Codes 0 to 8 map one to one onto SMVisitStatus; any other stored number,
					// including 99, becomes error.
					switch (Integer.parseInt(cursor.getString(8))) {
					case 0:
						item.set_status(SMVisitStatus.notStarted);
						break;
					case 1:
						item.set_status(SMVisitStatus.inProgress);
						break;
					case 2:
						item.set_status(SMVisitStatus.suspended);
						break;
					case 3:
						item.set_status(SMVisitStatus.completedNotReported);
						break;
					case 4:
						item.set_status(SMVisitStatus.completedAndReported);
						break;
					case 5:
						item.set_status(SMVisitStatus.suspendedDueToBadWeather);
						break;
					case 6:
						item.set_status(SMVisitStatus.OnSiteSent);
						break;
					case 7:
						item.set_status(SMVisitStatus.noAccess);
						break;
                    case 8:
                        item.set_status(SMVisitStatus.completedAwaitingDetails);
                        break;

                    default:
						item.set_status(SMVisitStatus.error);
						break;
					}
					
					// Guarded on its own so that a failure reading column 9 leaves an empty bottle
					// size and keeps the row, instead of dropping into the outer catch.
					try {
						item.set_bottleSize(cursor.getString(9));
					} catch (Exception e) {
						item.set_bottleSize("");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				// Added even after a caught exception, so the list size always equals the cursor
				// row count.
				items.add(item);

			} while (cursor.moveToNext());
		}

		return items;
	}

	/**
	 * Builds one SmartWater report per row and loads its bottles, operatives and no-access options
	 * with further queries while this cursor is still open. Any parse failure skips the rest of
	 * that row, including those child lookups, but the report is still added.
	 */
	protected ArrayList<SmartWaterReport> getSmartWaterVisitReportsList(
			Cursor cursor) {
		ArrayList<SmartWaterReport> reports = null;

		if (cursor.moveToFirst()) {
			reports = new ArrayList<SmartWaterReport>();

			do {
				SmartWaterReport report = new SmartWaterReport();

				try {
					report.set_id(cursor.getString(0));
					report.set_visitID(cursor.getString(1));

					switch (Integer.parseInt(cursor.getString(2))) {
					case 0:
						report.set_status(SMVisitStatus.notStarted);
						break;
					case 1:
						report.set_status(SMVisitStatus.inProgress);
						break;
					case 2:
						report.set_status(SMVisitStatus.suspended);
						break;
					case 3:
						report.set_status(SMVisitStatus.completedNotReported);
						break;
					case 4:
						report.set_status(SMVisitStatus.completedAndReported);
						break;
					case 5:
						report.set_status(SMVisitStatus.suspendedDueToBadWeather);
						break;
					case 6:
						report.set_status(SMVisitStatus.OnSiteSent);
						break;
					case 7:
						report.set_status(SMVisitStatus.noAccess);
						break;
                    case 8:
                        report.set_status(SMVisitStatus.completedAwaitingDetails);
                        break;

                    default:
						report.set_status(SMVisitStatus.error);
						break;
					}

					// A null or non-numeric coordinate throws here and leaves every later field of
					// this report unset.
					report.set_start_lat(Double.parseDouble(cursor.getString(3)));
					report.set_start_long(Double.parseDouble(cursor
							.getString(4)));

					// times are stored in seconds
					 report.set_start_gps_time(new Date(Long
					 .parseLong( cursor.getString(5)) * 1000L));

					 // Seconds become milliseconds for Date; the L suffix keeps the product in
					 // long. For example, 1,500,000,000 s gives 1,500,000,000,000 ms, which would
					 // overflow int.
					 report.set_start_system_time(new Date(Long
					 .parseLong( cursor.getString(6)) * 1000L));

					report.set_end_lat(Double.parseDouble(cursor.getString(7)));
					report.set_end_long(Double.parseDouble(cursor.getString(8)));

					 report.set_end_gps_time(new
					 Date( Long.parseLong(cursor.getString(9)) * 1000L));

					 report.set_end_system_time(new
					 Date( Long.parseLong(cursor.getString(10)) * 1000L));

					report.set_notes(cursor.getString(11));

					// Only 1 is true for this flag and for ready-to-send below; any other number
					// is false.
					if (Integer.parseInt(cursor.getString(12)) == 1) {
						report._siteUnManned = true;
					} else {
						report._siteUnManned = false;
					}

					if (Integer.parseInt(cursor.getString(13)) == 1) {
						report._readyToSend = true;
					} else {
						report._readyToSend = false;
					}

					report.set_token(cursor.getString(14));
					report.set_signatureOver18(cursor.getString(15));
					report.set_signatureName(cursor.getString(16));
					report._photosTaken = Integer.parseInt(cursor.getString(17));
					
					// Needs _visitID, which was set from column 1, because the bottle query
					// filters on it. Keep this after that assignment.
					report.set_bottles( getBottles(report));
					
					report.set_operativesList(getVisitReportOperatives( report._visitID ));
	                report._noAccessOptions = getVisitReportNoAccessOptions( report ); 
				} catch (Exception e) {
					e.printStackTrace();
				}

				reports.add(report);

			} while (cursor.moveToNext());
		}

		return reports;
	}

    // Getting the bottles of a SmartWater report
    public ArrayList<SmartWaterBottle> getBottles(SmartWaterReport report) {
        // The visit ID is bound as a parameter, not concatenated into the SQL.
        String selectQuery = "SELECT  * FROM SmartWater_bottles WHERE _visitID = ?";

        ArrayList<SmartWaterBottle> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(report._visitID) });

        // The helper moves to the first row again itself, so this check only decides between null
        // and a list.
        if (cursor.moveToFirst()) {
            items = getBottlesListFromCursor(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting the first Reed Bed report of a VisitID
    public SMReedBedReport getSMReedBedVisitReport(String visitId) {
        SMReedBedReport report = null;

        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(visitId) });

        if (cursor.moveToFirst()) {
            report = getSMReedBedVisitReportsList(cursor).get(0);

        }

        cursor.close();

        return report;
    }

    // Getting All Reed Bed reports Relative to a VisitID
    public ArrayList<SMReedBedReport> getSMReedBedVisitReports(String visitId) {
        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports WHERE _visitID = ?";

        ArrayList<SMReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(visitId) });

        if (cursor.moveToFirst()) {
            items = getSMReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All Reed Bed reports with a given status
    public ArrayList<SMReedBedReport> getSMReedBedVisitReports(SMVisitStatus status) {
        // Reverse of the readers' code mapping. A status with no code gets 99, which no reader
        // maps to a known status.
        int nStatus;
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;

            default:
                nStatus = 99;
                break;
        }

        // nStatus only ever comes from the switch above, so the concatenated text is always
        // digits.
        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports WHERE _status = '"
                + Integer.toString(nStatus) + "'";

        ArrayList<SMReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            items = getSMReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All SmartWater reports with a given status
    public ArrayList<SmartWaterReport> getSmartWaterVisitReports(SMVisitStatus status) {
        // Same code table as the reed bed status query; keep the two in step.
        int nStatus ;
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;

            default:
                nStatus = 99;
                break;
        }

        String selectQuery = "SELECT  * FROM SmartWater_visit_reports WHERE _status = '"
                + Integer.toString(nStatus) + "'";

        ArrayList<SmartWaterReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            items = getSmartWaterVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All single Reed Bed reports
    public ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReports() {
        String selectQuery = "SELECT  * FROM SM_single_reed_beds_reports";

        ArrayList<SMSingleReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            items = getSMSingleReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All Reed Bed reports Relative to a token, VisitID and status
    public ArrayList<SMReedBedReport> getSMReedBedVisitReports(String token,
                                                               String visitId,
                                                               SMVisitStatus status) {
        int nStatus ;
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;

            default:
                nStatus = 99;
                break;
        }

        // Token and visit ID are bound as parameters, while the status code is concatenated as in
        // the other status queries.
        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports"
                + " WHERE _token = ?" + " AND "
                + "_visitID = ?" + " AND "
                + "_status = '" + Integer.toString(nStatus)+ "'";

        ArrayList<SMReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(token), String.valueOf(visitId) });

        if (cursor.moveToFirst()) {
            items = getSMReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    /**
     * Column order here differs from the SmartWater table: the visit ID is at index 0 and the
     * token at 1. Only NumberFormatException is caught, so any other exception leaves this method.
     */
    protected ArrayList<SMReedBedReport> getSMReedBedVisitReportsList(
            Cursor cursor) {
        ArrayList<SMReedBedReport> reports = null;

        if (cursor.moveToFirst()) {
            reports = new ArrayList<SMReedBedReport>();

            do {
                SMReedBedReport report = new SMReedBedReport();

                try {
                    // KEY_VISIT_ID,
                    report.set_visitID(cursor.getString(0));

                    // KEY_TOKEN,
                    report.set_token(cursor.getString(1));

                    // KEY_RED_BED_NO_OF_BEDS,
                    report.set_noOfBeds(Integer.parseInt(cursor.getString(2)));

                    // KEY_RED_BED_NO_OF_BEDS_DONE,
                    report.set_noOfBedsDone(Integer.parseInt(cursor.getString(3)));

                    //KEY_STATUS,
                    switch (Integer.parseInt(cursor.getString(4))) {
                        // Same code table as the SmartWater reader.
                        case 0:
                            report.set_status(SMVisitStatus.notStarted);
                            break;
                        case 1:
                            report.set_status(SMVisitStatus.inProgress);
                            break;
                        case 2:
                            report.set_status(SMVisitStatus.suspended);
                            break;
                        case 3:
                            report.set_status(SMVisitStatus.completedNotReported);
                            break;
                        case 4:
                            report.set_status(SMVisitStatus.completedAndReported);
                            break;
                        case 5:
                            report.set_status(SMVisitStatus.suspendedDueToBadWeather);
                            break;
                        case 6:
                            report.set_status(SMVisitStatus.OnSiteSent);
                            break;
                        case 7:
                            report.set_status(SMVisitStatus.noAccess);
                            break;
                        case 8:
                            report.set_status(SMVisitStatus.completedAwaitingDetails);
                            break;

                        default:
                            report.set_status(SMVisitStatus.error);
                            break;
                    }

                    // KEY_START_GPS_LAT,
                    report.set_start_lat(Double.parseDouble(cursor.getString(5)));

                    // KEY_START_GPS_LONG,
                    report.set_start_long(Double.parseDouble(cursor.getString(6)));

                    // KEY_START_GPS_TIME,
                     report.set_start_gps_time(new Date( Long.parseLong(cursor.getString(7)) * 1000L));

                    // KEY_START_SYS_TIME,
                     report.set_start_system_time(new Date( Long.parseLong(cursor.getString(8)) * 1000L));

                    // KEY_END_GPS_LAT,
                    report.set_end_lat(Double.parseDouble(cursor.getString(9)));

                    // KEY_END_GPS_LONG,
                    report.set_end_long(Double.parseDouble(cursor.getString(10)));

                    // KEY_END_GPS_TIME,
                     report.set_end_gps_time(new Date( Long.parseLong(cursor.getString(11)) * 1000L));

                    // KEY_END_SYS_TIME,
                     report.set_end_system_time(new Date( Long.parseLong(cursor.getString(12)) * 1000L));

                    // KEY_REED_BED_RECOMMENTATIONS,
                    report.set_recommendations(cursor.getString(13));

                    // KEY_REED_BED_COMMENTS,
                    report.set_comments(cursor.getString(14));

                    // KEY_REPOR_READY_TO_SEND,
                    if (Integer.parseInt(cursor.getString(15)) == 1) {
                        report.set_readyToSend(true);
                    } else {
                        report.set_readyToSend(false);
                    }

                    // A failure reading or parsing column 16 stores 0 instead of abandoning the
                    // row.
                    try {
                        report.set_totalSqM(Integer.parseInt(cursor.getString(16)));
                    } catch (Exception e) {
                        report.set_totalSqM(0);
                    }

                    // Runs only if every earlier parse succeeded, so a report with a bad number
                    // has no operatives list set.
                    report.set_operativesList(getVisitReportOperatives(report
                            .get_visitID()));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Added even when parsing stopped early.
                reports.add(report);

            } while (cursor.moveToNext());
        }

        return reports;
    }
	// Inserting SmartWater reports
    public void insertSmartWaterReports(ArrayList<SmartWaterReport> reports) {

		// Each insert commits on its own, so a failure partway through leaves the earlier rows
		// stored. SQLiteDatabase.insert returns -1 on failure, and that result is only logged.
		SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {

            SmartWaterReport report = reports.get(i);
            ContentValues values = getSmartWaterReportContentValues(report);

            // Inserting Row
            long result = db.insert("SmartWater_visit_reports", null, values);

            Log.d("DatabaseHandler", " insertSmartWaterReports result = " + result);
        }
	}

    // Inserting SM visit reports
    public void insertSMVisitReports( ArrayList<SMVisitsReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {

            SMVisitsReport report = reports.get(i);
            ContentValues values = getSMVisitReportContentValues(report);

            // Inserting Row
            long result = db.insert("SM_visits_reports", null, values);

            Log.d("DatabaseHandler", " insertSMVisitRepors result = " + result);
        }
    }

    // Inserting Extra Works reports
    public void insertExtraWorksVisitReports(ArrayList<SMVisitsReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMVisitsReport report = reports.get(i);

            ContentValues values = getSMVisitReportContentValues(report);

            // Inserting Row
            long result = db.insert("SM_ExtraWorks_Reports", null, values);

            Log.d("DatabaseHandler", " insertExtraWorksVisitReports result = " + result);

        }
    }
    // Inserting Reed Bed reports
    public void insertSMReedBedReports( ArrayList<SMReedBedReport> reports) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMReedBedReport report = reports.get(i);

            ContentValues values = getSMReedBedVisitReportContentValues(report);
            // Inserting Row
            long result = db.insert("SM_reed_bed_visits_reports", null, values);

            Log.d("DatabaseHandler", " insertSMReedBedReport result = " + result);
        }
    }

    /**
     * Same per-row insert and logging pattern as the other insert methods; a failed row is
     * reported only in the log.
     */
    public void insertSMSingleReedBedReports( ArrayList<SMSingleReedBedReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMSingleReedBedReport report = reports.get(i);

            ContentValues values = getSMSingleReedBedVisitReportContentValues(report);

            // Inserting Row
            long result = db.insert("SM_single_reed_beds_reports", null, values);

            Log.d("DatabaseHandler", " insertSMSingleReedBedReports result = " + result);

        }
    }

    /**
     * Keyed on the ID column, unlike the other report updates, which match on _visitID. The result
     * is the number of rows changed; 0 means no row had that ID.
     */
    public void updateSMSingleReedBedReports( ArrayList<SMSingleReedBedReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMSingleReedBedReport report = reports.get(i);

            ContentValues values = getSMSingleReedBedVisitReportContentValues(report);

            // updating row
            int result = db.update("SM_single_reed_beds_reports", values, "ID = ?",
                    new String[] { String.valueOf(report.get_id()) });

            Log.d("DatabaseHandler", " updateSMSingleReedBedReports result = " + result);

        }
    }


	// Updating SmartWater reports with their bottles and operatives
    public void updateSmartWaterReports( ArrayList<SmartWaterReport> reports ) {
        // Updates every row that shares the report's visit ID. A result of 0 means no row matched,
        // and nothing is inserted in that case.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<reports.size(); i++) {
            SmartWaterReport report = reports.get(i);
            ContentValues values = getSmartWaterReportContentValues( report );

            // updating row
            int result = db.update("SmartWater_visit_reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });

            Log.d("DatabaseHandler", " updateSmartWaterReports result = " + result );

            // Each bottle is inserted or updated according to whether a lookup by its id finds it.
            // Bottles stored for the visit but absent from the list are left as they are.
            if (report._bottles != null && report._bottles.size() > 0) {
                for (SmartWaterBottle bottle : report._bottles ) {
                    if (getSmartWaterBottles(bottle.get_id()) == null) {
                        insertSmartWaterBottle(report._visitID, bottle);
                    } else {
                        updateSmartWaterBottle(report._visitID, bottle);
                    }
                }
            }

            // A null list leaves the stored operatives untouched; a non-null list, even an empty
            // one, is passed on to update them.
            if ( report._operativesList != null) {

                updateVisitReportOperatives(report._visitID, report._operativesList);

            }

        }
    }

    // Updating SM visit reports; returns false if storing the operations failed
	public boolean updateSMVisitReports( ArrayList<SMVisitsReport> reports ) {
        // Stays true only while every operations insert has succeeded. The return value reflects
        // only the operations inserts, not the row updates.
        boolean allOperationsStored = true;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;

        for (int i=0; i<reports.size(); i++) {
            SMVisitsReport report = reports.get(i);
            values = getSMVisitReportContentValues(report);

            // updating row
            db.update("SM_visits_reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });
            // Logs the running flag, not the number of rows updated.
            Log.d("DatabaseHandler", " updateSMVisitRepors result = " + allOperationsStored );

            if ( report._operationsList != null) {
                // Stored operations are deleted before the new list is inserted, so a failed
                // insert can leave this visit with fewer operations than before.
                deleteVisitReportOperations(report._visitID);

                if(allOperationsStored && insertVisitReportOperations(report._visitID, report._operationsList)) {
                    allOperationsStored = true;
                } else {
                    allOperationsStored = false;
                }
            }

            if ( report._operativesList != null) {
                updateVisitReportOperatives(report._visitID, report._operativesList);
            }
        }

        return allOperationsStored;
	}
    // Updating Extra Works reports
    public void updateExtraWorksVisitReports(ArrayList<SMVisitsReport> reports) {

        // Writes to the Extra Works table but reuses the SM visit report column mapping.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<reports.size(); i++) {
            SMVisitsReport report = reports.get(i);

            ContentValues values = getSMVisitReportContentValues(report);

            // updating Row
            int result = db.update("SM_ExtraWorks_Reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });

            Log.d("DatabaseHandler", " updateSMVisitRepors result = " + result );

            if ( report._operationsList != null) {
                // Passes the whole report rather than just its visit ID.
                updateVisitReportOperations(report, report._operationsList);
            }

            if ( report._operativesList != null ) {
                updateVisitReportOperatives(report._visitID, report._operativesList, true);
            }

        }
    }
    // Updating SM visits
    public void updateSMVisits(ArrayList<SMVisit> items) {
        // The visit's get_id() is matched against the _visitID column, and its token is passed
        // into the content values.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<items.size(); i++) {
            SMVisit item = items.get(i);
            ContentValues values = getSMVisitContentValues(item.get_token(), item);

            // updating row
            int result = db.update("SM_visits", values, "_visitID = ?",
                    new String[] { String.valueOf(item.get_id()) });

            Log.d("DatabaseHandler", " updateSMVisits result = " + result);

        }
    }

    // Updating single SM visit report
    public void updateSMVisitReport( SMVisitsReport report) {

		// Same update as one pass of updateSMVisitReports, but operations and operatives are not
		// touched.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values =  getSMVisitReportContentValues( report );

		// updating row
		int result = db.update("SM_visits_reports", values, "_visitID = ?",
				new String[] { String.valueOf(report._visitID) });

        Log.d("DatabaseHandler", " updateSMVisitsList result = " + result);

	}

    // Updating single Extra Works report
    public void updateExtraWorksVisitReport( SMVisitsReport report ) {
        // Updates only the report row in the Extra Works table; operations and operatives are left
        // as stored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getSMVisitReportContentValues( report );

        // updating row
        int result = db.update("SM_ExtraWorks_Reports", values, "_visitID = ?",
                new String[] { String.valueOf(report._visitID) });

        Log.d("DatabaseHandler", " updateExtraWorksVisitReport result = " + result);
    }

    // Updating Reed Bed reports
	public void updateSMReedBedVisitReports( ArrayList<SMReedBedReport> reports ) {
        // Each update matches on _visitID, so every row of that visit receives the same values.
        // Operatives are not written here.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<reports.size(); i++) {
            SMReedBedReport report = reports.get(i);
            ContentValues values = getSMReedBedVisitReportContentValues( report );

            // updating row
            int result = db.update("SM_reed_bed_visits_reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });

            Log.d("DatabaseHandler", " updateSMReedBedVisitReports result = " + result );
        }
	}
	// Updating single Reed Bed report
	public void updateSMReedBedVisitReport(SMReedBedReport report) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values =  getSMReedBedVisitReportContentValues( report );

		// updating row
		int result = db.update("SM_reed_bed_visits_reports", values, "_visitID = ?",
				new String[] { String.valueOf(report._visitID) });

        Log.d("DatabaseHandler", " updateSMReedBedVisitReport result = " + result);

	}

	/**
	 * Maps report objects to and from the SQLite tables of the app. Report objects are written as
	 * ContentValues keyed by column name, while single reed bed rows are read back by column position.
	 * A change to a table's columns has to be matched in both directions.
	 */

    /**
     * Get ContentValues Values of the Smart Water Report
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSmartWaterReportContentValues(SmartWaterReport report) {
        ContentValues values = new ContentValues();
        // This report carries its own ID into the row. The visit and reed bed report conversions
        // below put no ID at all.
        values.put("ID", report._id);
        values.put("_visitID", report._visitID);
        // The number stored in _status is fixed per state. Rows already saved keep their number,
        // so renumbering a state would change how those rows read. The same numbers are used for
        // the other report types below, so keep the three switches identical. Any state not listed
        // is stored as 99.
        switch (report._status) {
            case notStarted:
                values.put("_status", 0);
                break;
            case inProgress:
                values.put("_status", 1);
                break;
            case suspended:
                values.put("_status", 2);
                break;
            case completedNotReported:
                values.put("_status", 3);
                break;
            case completedAndReported:
                values.put("_status", 4);
                break;
            case suspendedDueToBadWeather:
                values.put("_status", 5);
                break;
            case OnSiteSent:
                values.put("_status", 6);
                break;
            case noAccess:
                values.put("_status", 7);
                break;
            case completedAwaitingDetails:
                values.put("_status", 8);
                break;
            default:
                values.put("_status", 99);
                break;
        }
        values.put("_start_lat", report._start_lat);
        values.put("_start_long", report._start_long);
        // Dates are kept as whole seconds, so the millisecond value is divided by 1000 and the
        // remainder is dropped. For example, 1700000000999 ms is stored as 1700000000. A null date
        // throws here, so all four dates must be set before the report is converted.
        values.put("_start_gps_time", report._start_gps_time.getTime() / 1000);
        values.put("_start_system_time", report._start_system_time.getTime() / 1000);
        values.put("_end_lat", report._end_lat);
        values.put("_end_long", report._end_long);
        values.put("_end_gps_time", report._end_gps_time.getTime() / 1000);
        values.put("_end_system_time", report._end_system_time.getTime() / 1000);
        values.put("_notes", report._notes);
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
        if (report._siteUnManned) {
            values.put("siteUnManned", 1);
        } else {
            values.put("siteUnManned", 0);
        }
        if (report._readyToSend) {
            values.put("readyToSend", 1);
        } else {
            values.put("readyToSend", 0);
        }
        values.put("_token", report._token);

        values.put("signature_name", report._signatureName);
        values.put("signature_over18", report._signatureOver18);
        values.put("photos", report._photosTaken);

        return values;
    }

    /**
     * Get ContentValues Values of the Sludge Management Report
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSMVisitReportContentValues(SMVisitsReport report) {
        ContentValues values = new ContentValues();

        // No ID is put, so an insert with these values leaves the row's ID to the table.
        values.put("_visitID", report._visitID);
        switch (report._status) {
            case notStarted:
                values.put("_status", 0);
                break;
            case inProgress:
                values.put("_status", 1);
                break;
            case suspended:
                values.put("_status", 2);
                break;
            case completedNotReported:
                values.put("_status", 3);
                break;
            case completedAndReported:
                values.put("_status", 4);
                break;
            case suspendedDueToBadWeather:
                values.put("_status", 5);
                break;
            case OnSiteSent:
                values.put("_status", 6);
                break;
            case noAccess:
                values.put("_status", 7);
                break;
            case completedAwaitingDetails:
                values.put("_status", 8);
                break;
            default:
                values.put("_status", 99);
                break;
        }
        values.put("_start_lat", report._start_lat);
        values.put("_start_long", report._start_long);
        values.put("_start_gps_time", report._start_gps_time.getTime() / 1000);
        values.put("_start_system_time", report._start_system_time.getTime() / 1000);
        values.put("_end_lat", report._end_lat);
        values.put("_end_long", report._end_long);
        values.put("_end_gps_time", report._end_gps_time.getTime() / 1000);
        values.put("_end_system_time", report._end_system_time.getTime() / 1000);
        values.put("_notes", report._notes);
        values.put("greenBags", report._greenBags);
        values.put("blackBags", report._blackBags);
        values.put("PestVolume", report._pestVolume);

        // Each of the eighteen pest flags has its own 1/0 column, named PEST01 to PEST18 without
        // an underscore.
        if (report.is_pest01()) {
            values.put("PEST01", 1);
        } else {
            values.put("PEST01", 0);
        }
        if (report.is_pest02()) {
            values.put("PEST02", 1);
        } else {
            values.put("PEST02", 0);
        }
        if (report.is_pest03()) {
            values.put("PEST03", 1);
        } else {
            values.put("PEST03", 0);
        }
        if (report.is_pest04()) {
            values.put("PEST04", 1);
        } else {
            values.put("PEST04", 0);
        }
        if (report.is_pest05()) {
            values.put("PEST05", 1);
        } else {
            values.put("PEST05", 0);
        }
        if (report.is_pest06()) {
            values.put("PEST06", 1);
        } else {
            values.put("PEST06", 0);
        }
        if (report.is_pest07()) {
            values.put("PEST07", 1);
        } else {
            values.put("PEST07", 0);
        }
        if (report.is_pest08()) {
            values.put("PEST08", 1);
        } else {
            values.put("PEST08", 0);
        }
        if (report.is_pest09()) {
            values.put("PEST09", 1);
        } else {
            values.put("PEST09", 0);
        }
        if (report.is_pest10()) {
            values.put("PEST10", 1);
        } else {
            values.put("PEST10", 0);
        }
        if (report.is_pest11()) {
            values.put("PEST11", 1);
        } else {
            values.put("PEST11", 0);
        }
        if (report.is_pest12()) {
            values.put("PEST12", 1);
        } else {
            values.put("PEST12", 0);
        }
        if (report.is_pest13()) {
            values.put("PEST13", 1);
        } else {
            values.put("PEST13", 0);
        }
        if (report.is_pest14()) {
            values.put("PEST14", 1);
        } else {
            values.put("PEST14", 0);
        }
        if (report.is_pest15()) {
            values.put("PEST15", 1);
        } else {
            values.put("PEST15", 0);
        }
        if (report.is_pest16()) {
            values.put("PEST16", 1);
        } else {
            values.put("PEST16", 0);
        }
        if (report.is_pest17()) {
            values.put("PEST17", 1);
        } else {
            values.put("PEST17", 0);
        }
        if (report.is_pest18()) {
            values.put("PEST18", 1);
        } else {
            values.put("PEST18", 0);
        }
        if (report.is_accidents()) {
            values.put("accidents", 1);
        } else {
            values.put("accidents", 0);
        }
        values.put("accidentsDetails", report._accidentsDetails);

        if (report.is_siteUnManned()) {
            values.put("siteUnManned", 1);
        } else {
            values.put("siteUnManned", 0);
        }
        values.put("siteManagerName", report._siteManagerName);
        values.put("siteManagerComments", report._siteManagerComments);

        if (report.is_readyToSend()) {
            values.put("readyToSend", 1);
        } else {
            values.put("readyToSend", 0);
        }

        if (report.is_assesmentRequired()) {
            values.put("assesment", 1);
        } else {
            values.put("assesment", 0);
        }

        values.put("assesmentDetails", report._assesmentDetails);

        values.put("_token", report._token);

        values.put("pestWaterVolume", report._pestWaterVolume);
        values.put("pestMethodOfApplication", report._pestMethodOfApplication);
        values.put("pestWindSpeed", report._pestWindSpeed);
        values.put("pestLocationOfSite", report._pestLocationOfSite);
        values.put("pestGroundConditions", report._pestGroundConditions);
        values.put("didNotSprayReason", report._didNotSprayReason);

        if (report.is_isExtraWork()) {
            values.put("isExtraWork", 1);
        } else {
            values.put("isExtraWork", 0);
        }
        // The extra notes go into the siteNotes column, not a column named after the field.
        values.put("siteNotes", report.get_extraNotes());
        values.put("beforePhotos", report.get_beforePhotos());
        values.put("afterPhotos", report.get_afterPhotos());

        // The ten notification flags use columns Notif_01 to Notif_10, which do include an
        // underscore.
        if (report._notificationType01) {
            values.put("Notif_01", 1);
        } else {
            values.put("Notif_01", 0);
        }
        if (report._notificationType02) {
            values.put("Notif_02", 1);
        } else {
            values.put("Notif_02", 0);
        }
        if (report._notificationType03) {
            values.put("Notif_03", 1);
        } else {
            values.put("Notif_03", 0);
        }
        if (report._notificationType04) {
            values.put("Notif_04", 1);
        } else {
            values.put("Notif_04", 0);
        }
        if (report._notificationType05) {
            values.put("Notif_05", 1);
        } else {
            values.put("Notif_05", 0);
        }
        if (report._notificationType06) {
            values.put("Notif_06", 1);
        } else {
            values.put("Notif_06", 0);
        }
        if (report._notificationType07) {
            values.put("Notif_07", 1);
        } else {
            values.put("Notif_07", 0);
        }
        if (report._notificationType08) {
            values.put("Notif_08", 1);
        } else {
            values.put("Notif_08", 0);
        }
        if (report._notificationType09) {
            values.put("Notif_09", 1);
        } else {
            values.put("Notif_09", 0);
        }
        if (report._notificationType10) {
            values.put("Notif_10", 1);
        } else {
            values.put("Notif_10", 0);
        }

        return values;
    }

    /**
     * Get ContentValues Values of the Sludge Management Report Reed Bed
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSMReedBedVisitReportContentValues(SMReedBedReport report) {
        ContentValues values = new ContentValues();
        values.put("_visitID", report._visitID);
        values.put("noOfBeds", report._noOfBeds);
        values.put("bedsDone", report._noOfBedsDone);
        values.put("_token", report._token);
        switch (report._status) {
            case notStarted:
                values.put("_status", 0);
                break;
            case inProgress:
                values.put("_status", 1);
                break;
            case suspended:
                values.put("_status", 2);
                break;
            case completedNotReported:
                values.put("_status", 3);
                break;
            case completedAndReported:
                values.put("_status", 4);
                break;
            case suspendedDueToBadWeather:
                values.put("_status", 5);
                break;
            case OnSiteSent:
                values.put("_status", 6);
                break;
            case noAccess:
                values.put("_status", 7);
                break;
            case completedAwaitingDetails:
                values.put("_status", 8);
                break;
            default:
                values.put("_status", 99);
                break;
        }
        values.put("_start_lat", report._start_lat);
        values.put("_start_long", report._start_long);
        values.put("_start_gps_time", report._start_gps_time.getTime() / 1000);
        values.put("_start_system_time", report._start_system_time.getTime() / 1000);
        values.put("_end_lat", report._end_lat);
        values.put("_end_long", report._end_long);
        values.put("_end_gps_time", report._end_gps_time.getTime() / 1000);
        values.put("_end_system_time", report._end_system_time.getTime() / 1000);
        values.put("recommendations", report._recommendations);
        values.put("comments", report._comments);

        if (report.is_readyToSend()) {
            values.put("readyToSend", 1);
        } else {
            values.put("readyToSend", 0);
        }

        // If reading the square metre total throws, 0 is stored in its place.
        try {
            values.put("sqm", report._totalSqM);
        } catch (Exception e) {
            values.put("sqm", 0);
        }


        return values;
    }

    /**
     * Get ContentValues Values of the Sludge Management Report Single Reed Bed
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSMSingleReedBedVisitReportContentValues(SMSingleReedBedReport report) {
        ContentValues values = new ContentValues();
        // Values come through the getters here, and some of them are guarded. When one of the last
        // four getters throws, a default is stored instead: an empty string for the bed type, and
        // "0" for water on top and both photo counts.
        values.put("ID", report.get_id());
        values.put("_visitID", report.get_visitID());
        values.put("_token", report.get_token());
        values.put("_bedNumber", report.get_bedNumber());
        values.put("_bedNotDoneReason", report.get_notDoneReason());
        if (report.is_reedBedDone()) {
            values.put("_bedDone", 1);
        } else {
            values.put("_bedDone", 0);
        }
        values.put("_drainability", report.get_drainability());
        values.put("_inletSludge", report.get_inletSludge());
        values.put("_middleSludge", report.get_middleSludge());
        values.put("_outletSludge", report.get_outletSludge());

        if (report.is_evenDistribution()) {
            values.put("_evenDistribution", 1);
        } else {
            values.put("_evenDistribution", 0);
        }

        values.put("_waterLevel", report.get_waterLevel());
        values.put("_weedGrowth", report.get_weedGrowth());

        if (report.is_pipeworkIssues()) {
            values.put("_pipeworkIssues", 1);
        } else {
            values.put("_pipeworkIssues", 0);
        }

        if (report.is_visibleOverflow()) {
            values.put("_visibleOverflow", 1);
        } else {
            values.put("_visibleOverflow", 0);
        }

        values.put("_comments", report.get_comments());
        values.put("_bedVisualScore", report.get_bedVisualScore());


        values.put("_removedWeeds", report.get_removedWeeds());
        values.put("_disposedWeedsOffSite", report.get_disposedWeedsOffSite());
        values.put("_removedBrokenWeeds", report.get_removedBrokenWeeds());
        values.put("_checkedSludgeBuildUp", report.get_checkedSludgeBuildUp());
        values.put("_cleanedLevelControlPipework", report.get_cleanedLevelControlPipework());
        values.put("_roddedCollectionPipework", report.get_roddedCollectionPipework());
        values.put("_roddedDistributionPipework", report.get_roddedDistributionPipework());
        values.put("_cleanedDistributionTrough", report.get_cleanedDistributionTrough());
        values.put("_clearFootpathOfReeds", report.get_clearFootpathOfReeds());

        values.put("_otherIssues", report.get_otherIssues());
        values.put("_conductivityTesting", report.get_conductivityTesting());

        values.put("recommendations", report.get_recommendations());
        try {
            values.put("_reedBedType", report.get_reedBedType());
        } catch (Exception e) {
            values.put("_reedBedType", "");
        }
        try {
            values.put("_waterOnTop", report.get_waterOnTop());
        } catch (Exception e) {
            values.put("_waterOnTop", "0");
        }
        try {
            values.put("beforePhotos", report.get_photosBefore());
        } catch (Exception e) {
            values.put("beforePhotos", "0");
        }
        try {
            values.put("afterPhotos", report.get_photosAfter());
        } catch (Exception e) {
            values.put("afterPhotos", "0");
        }

        return values;
    }


    /**
     * A null where clause deletes every row of the table. The return value is the number of rows
     * removed.
     */
    public int deleteAllSMVisitReports() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("SM_visits_reports", null, null);
    }

    /**
     * A null where clause deletes every row of the table. The return value is the number of rows
     * removed.
     */
    public int deleteAllExtraWorksVisitReports() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("SM_ExtraWorks_Reports", null, null);
    }

    /**
     * Get the first stored single reed bed report of a visit and bed number
     *
     * @return the SMSingleReedBedReport, or null if none is stored
     */
    public SMSingleReedBedReport getSMSingleReedBedVisitReport(String visitID, int bedNumber) {
        // Returns only the first matching row, even when several reports share a visit and bed
        // number. Returns null when no row matches.
        SMSingleReedBedReport smBedsSingleList = null;

        // Select Query
        String selectQuery = "SELECT  * FROM SM_single_reed_beds_reports WHERE _visitID = ? AND  _bedNumber = " + bedNumber;
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null visitID into the text "null", so a null ID matches only rows
        // holding that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitID)});

        if (cursor.moveToFirst()) {
            // The list reader moves to the first row again itself, so the cursor position left
            // here does not matter. Because a row exists at this point, the list is non-empty and
            // get(0) has an element.
            smBedsSingleList = getSMSingleReedBedVisitReportsList(cursor).get(0);
        }
        cursor.close();
        // return list item
        return smBedsSingleList;
    }

    /**
     * Get the stored single reed bed reports of a visit and bed number
     *
     * @return arrayList of SMSingleReedBedReport, or null if none is stored
     */
    public ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReports(String visitID, int bedNumber) {
        // Stays null rather than empty when no row matches, so callers must check for null.
        ArrayList<SMSingleReedBedReport> smBedsSingleList = null;
        // Select Query
        String selectQuery = "SELECT  * FROM SM_single_reed_beds_reports WHERE _visitID = ? AND  _bedNumber = " + bedNumber;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitID)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            smBedsSingleList = getSMSingleReedBedVisitReportsList(cursor);
        }
        cursor.close();
        // return list item
        return smBedsSingleList;
    }

    /**
     * Read all Sludge Management Single Reed Bed Reports from a cursor
     * @param cursor The cursor from a query
     * @return arrayList of SMSingleReedBedReport, or null if the cursor is empty
     */
    protected ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReportsList(Cursor cursor) {
        // Reads by column index 0 to 32, so the table's column order must match these positions
        // exactly. Returns null, not an empty list, for an empty cursor.
        ArrayList<SMSingleReedBedReport> smBeds = null;
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            smBeds = new ArrayList<>();
            do {
                SMSingleReedBedReport temp = new SMSingleReedBedReport();
                // Any exception inside this block is printed and swallowed. The report is still
                // added to the list, holding only the fields set before the failure. A null or
                // non-numeric value in column 3, 4, 10, 13 or 14 makes Integer.parseInt throw and
                // ends the block early.
                try {
                    temp.set_id(cursor.getString(0));
                    temp.set_visitID(cursor.getString(1));
                    temp.set_token(cursor.getString(2));
                    temp.set_bedNumber(Integer.parseInt(cursor.getString(3)));
                    // Only the stored value 1 reads as true. Any other number reads as false.
                    if (Integer.parseInt(cursor.getString(4)) == 1) {
                        temp.set_reedBedDone(true);
                    } else {
                        temp.set_reedBedDone(false);
                    }
                    temp.set_notDoneReason(cursor.getString(5));
                    // A drainability value that is not a number, including null, reads as 0 rather
                    // than ending the row.
                    try {
                        temp.set_drainability(Integer.parseInt(cursor.getString(6)));
                    } catch (NumberFormatException nfe) {
                        temp.set_drainability(0);
                    }

                    temp.set_inletSludge(cursor.getString(7));
                    temp.set_middleSludge(cursor.getString(8));
                    temp.set_outletSludge(cursor.getString(9));

                    if (Integer.parseInt(cursor.getString(10)) == 1) {
                        temp.set_evenDistribution(true);
                    } else {
                        temp.set_evenDistribution(false);
                    }

                    temp.set_waterLevel(cursor.getString(11));
                    temp.set_weedGrowth(cursor.getString(12));

                    if (Integer.parseInt(cursor.getString(13)) == 1) {
                        temp.set_pipeworkIssues(true);
                    } else {
                        temp.set_pipeworkIssues(false);
                    }

                    if (Integer.parseInt(cursor.getString(14)) == 1) {
                        temp.set_visibleOverflow(true);
                    } else {
                        temp.set_visibleOverflow(false);
                    }

                    temp.set_comments(cursor.getString(15));
                    temp.set_bedVisualScore(cursor.getString(16));


                    // These task columns are read as ints, unlike the flags above, which are
                    // parsed from strings.
                    temp.set_removedWeeds(cursor.getInt(17));
                    temp.set_disposedWeedsOffSite(cursor.getInt(18));
                    temp.set_removedBrokenWeeds(cursor.getInt(19));
                    temp.set_checkedSludgeBuildUp(cursor.getInt(20));
                    temp.set_cleanedLevelControlPipework(cursor.getInt(21));
                    temp.set_roddedCollectionPipework(cursor.getInt(22));
                    temp.set_roddedDistributionPipework(cursor.getInt(23));
                    temp.set_cleanedDistributionTrough(cursor.getInt(24));
                    temp.set_clearFootpathOfReeds(cursor.getInt(25));


                    temp.set_otherIssues(cursor.getString(26));
                    temp.set_conductivityTesting(cursor.getInt(27));

                    // Each of the last four columns has its own fallback. A failure reads as an
                    // empty bed type, "0" for water on top, and 0 photos, so one bad value does
                    // not cut the row short.
                    try {
                        temp.set_reedBedType(cursor.getString(28));
                    } catch (Exception e) {
                        temp.set_reedBedType("");
                    }
                    try {
                        temp.set_waterOnTop(cursor.getString(29));
                    } catch (Exception e) {
                        temp.set_waterOnTop("0");
                    }
                    try {
                        temp.set_photosBefore(Integer.parseInt(cursor.getString(30)));
                    } catch (Exception e) {
                        temp.set_photosBefore(0);
                    }
                    try {
                        temp.set_photosAfter(Integer.parseInt(cursor.getString(31)));
                    } catch (Exception e) {
                        temp.set_photosAfter(0);
                    }
                    // Recommendations sit in column 32, the last one read, and are not guarded. A
                    // failure here is caught only by the outer handler.
                    temp.set_Recommendations(cursor.getString(32));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                smBeds.add(temp);
            } while (cursor.moveToNext());
        }
        return smBeds;
    }

    /**
     * Deletes every marker, whatever its parent or site.
     */
    public int deleteMarkers() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", null, null);
    }

    /**
     * Deletes only the markers whose parentID equals the given id. A null id is bound as the text
     * "null".
     */
    public int deleteMarkers(String parentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", "parentID= ?", new String[]{String.valueOf(parentId)});
    }

    /**
     * Site markers are matched on the _value00 column, not on parentID.
     */
    public int deleteSitesMarkers(String siteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", "_value00 = ?", new String[]{String.valueOf(siteId)});
    }

    /**
     * Deletes the marker with this ID and returns the number of rows removed, which is 0 when none
     * matches.
     */
    public int deleteMarker(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", "ID= ?", new String[]{String.valueOf(id)});
    }



	/**
	 * Each reader method here opens the writable database, even for plain SELECTs. Because
	 * SQLiteOpenHelper caches the open database, repeated calls reuse one connection. Rows are matched
	 * by values escaped inline through DatabaseUtils.sqlEscapeString, except in updateMarker and
	 * updateShape, which bind "ID = ?".
	 */

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    public int deletePowerWorksVisitList(String token) {
        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf turns a null token into the text "null". sqlEscapeString quotes the value
        // and doubles inner quotes, so abc becomes '_token = 'abc''.
        int result = db.delete("PowerWorks_visits", "_token = " + DatabaseUtils.sqlEscapeString(String.valueOf(token)), null);
        return result;
    }

    public int deleteAllPowerWorksVisits() {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = db.delete("PowerWorks_visits", null, null);
        return result;
    }

    public int getPowerWorksItems(String token) {
        int items = 0;
        // Gives 0 when no row has this token.
        String selectQuery = "SELECT COUNT (*) FROM PowerWorks_visits WHERE _token = " + DatabaseUtils.sqlEscapeString(String.valueOf(token));

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = cursor.getInt(0);
        }
        cursor.close();

        return items;
    }

    public ArrayList<SMVisit> getPowerWorksVisits(String token) {
        return getSMVisitsFromTable("PowerWorks_visits", token);
    }

    public SMVisit getPowerWorksVisit(String id) {
        return getSMVisitFromTable("PowerWorks_visits", id);
    }

    public void updatePowerWorksVisits(String token, ArrayList<SMVisit> visits) {
        updateSMVisitsInTable("PowerWorks_visits", token, visits);
    }

    public void updatePowerWorksVisit(String token, SMVisit visit) {
        updateSMVisitInTable("PowerWorks_visits", token, visit);
    }

    public void insertPowerWorksVisits(String token, ArrayList<SMVisit> visits) {
        insertSMVisitsIntoTable("PowerWorks_visits", token, visits);
    }

    /**
     * Returns the first stored report for this visit, or null when none is stored.
     */
    public PowerWorksReport getPowerWorksVisitReport(String visitId) {

        ArrayList<PowerWorksReport> reports = getPowerWorksVisitReports(visitId);

        if (reports != null) {
            return reports.get(0);
        }

        return null;
    }

    public void insertPowerWorksReports(ArrayList<PowerWorksReport> reports) {
        SQLiteDatabase db = this.getWritableDatabase();
        PowerWorksReport report;
        for (int i = 0; i < reports.size(); i++) {
            report = reports.get(i);
            ContentValues values = getPowerWorksReportContentValues(report);

            // Inserting Row
            long result = db.insert("PowerWorks_visit_reports", null, values);
            Log.d("DatabaseHandler", " insertSMPowerWorksReports result = " + result);
        }
    }

    public void updatePowerWorksReports(ArrayList<PowerWorksReport> reports) {
        // A null list does nothing.
        if (reports != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            PowerWorksReport report;
            for (int i = 0; i < reports.size(); i++) {
                report = reports.get(i);

                ContentValues values = getPowerWorksReportContentValues(report);

                // Updating Row
                int result = db.update("PowerWorks_visit_reports", values, "ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(report._visitID)), null);
                Log.d("DatabaseHandler", " updateSMPowerWorksReports result = " + result);

                // A null operations or operatives list skips that step, so only the report row is
                // updated.
                if (report._operationsList != null)
                    updatePowerWorksReportOperations(report, report._operationsList);

                if (report._operativesList != null)
                    updateVisitReportOperatives(report._visitID, report._operativesList);
            }
        }
    }

    protected ContentValues getPowerWorksReportContentValues(PowerWorksReport report) {
        ContentValues values = new ContentValues();
        values.put("ID", report._visitID);

        // The stored text is later parsed with Gson into PowerWorksReport, so toString must yield
        // JSON that Gson can read back.
        values.put("jsonString", report.toString());

        return values;
    }

    public ArrayList<PowerWorksReport> getPowerWorksVisitReports(String visitId) {
        String selectQuery = "SELECT  * FROM PowerWorks_visit_reports WHERE ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(visitId));

        return getPowerWorksVisitReportsByQuery(selectQuery);
    }

    public ArrayList<PowerWorksReport> getPowerWorksVisitReports() {
        String selectQuery = "SELECT  * FROM PowerWorks_visit_reports";

        return getPowerWorksVisitReportsByQuery(selectQuery);
    }

    /**
     * Returns null, not an empty list, when the query matches no rows.
     */
    public ArrayList<PowerWorksReport> getPowerWorksVisitReportsByQuery(String selectQuery) {
        ArrayList<PowerWorksReport> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getPowerWorksVisitReportsList(cursor);
        }
        cursor.close();

        return items;
    }

    /**
     * Column 2 must hold the JSON written as jsonString. Rows with null or empty JSON are skipped,
     * so the returned list can be shorter than the row count.
     */
    private ArrayList<PowerWorksReport> getPowerWorksVisitReportsList(Cursor cursor) {
        ArrayList<PowerWorksReport> items = null;
        PowerWorksReport item;
        String data;
        if (cursor.moveToFirst()) {
            items = new ArrayList<>();
            do {
                data = cursor.getString(2);
                Gson gson = new Gson();
                if (data != null && !data.equals("")) {
                    item = gson.fromJson(data, PowerWorksReport.class);
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }
        return items;
    }

    public int deleteAllNoAccessOptions() {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = db.delete("SM_NoAccessOptions", null, null);
        return result;
    }

    public int deleteAllExtraWorksOperations() {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = db.delete("SM_ExtraWorks_Operations", null, null);
        return result;
    }

    /**
     * These three wrappers differ only in the target table.
     */
    public void insertOperations(ArrayList<Operation> operations) {
        insertOperations(operations, "SM_Operations");
    }

    public void insertNoAccessOptions(ArrayList<Operation> operations) {
        insertOperations(operations, "SM_NoAccessOptions");
    }

    public void insertExtraWorksOperations(ArrayList<Operation> operations) {
        insertOperations(operations, "SM_ExtraWorks_Operations");
    }

    /**
     * The same Operation row layout is written to whichever table is passed. Each result is logged
     * only.
     */
    public void insertOperations(ArrayList<Operation> operations, String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        Operation operation;
        for (int i = 0; i < operations.size(); i++) {
            operation = operations.get(i);
            ContentValues values = getOperationsContentValues(operation);

            // Inserting Row
            long result = db.insert(table, null, values);
            Log.d("DatabaseHandler", " insertOperations into table " + table + " result = " + result);
        }
    }

    public int deleteAllOperations() {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = db.delete("SM_Operations", null, null);
        return result;
    }

    public void insertLocationReport(LocationReport report) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getLocationReportContentValues(report);

        // Inserting Row
        long result = db.insert("location_reports", null, values);
        Log.d("DatabaseHandler", " insertLocationReport result = " + result);
    }

    protected ContentValues getLocationReportContentValues(LocationReport report) {
        ContentValues values = new ContentValues();
        values.put("ID", report._id);

        // Read back through Gson as LocationReport, so the text must be JSON of that type.
        values.put("jsonString", report.toString());

        return values;
    }

    public ArrayList<LocationReport> getLocationReports() {
        String selectQuery = "SELECT  * FROM location_reports";

        return getLocationReportsByQuery(selectQuery);
    }

    /**
     * Returns null when the query matches no rows.
     */
    public ArrayList<LocationReport> getLocationReportsByQuery(String selectQuery) {
        ArrayList<LocationReport> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getLocationReportsList(cursor);
        }
        cursor.close();

        return items;
    }

    private ArrayList<LocationReport> getLocationReportsList(Cursor cursor) {
        ArrayList<LocationReport> items = null;
        LocationReport item;
        String data;
        if (cursor.moveToFirst()) {
            items = new ArrayList<>();
            do {
                // Column 2 holds the jsonString. Null or empty values are skipped.
                data = cursor.getString(2);
                Gson gson = new Gson();
                if (data != null && !data.equals("")) {
                    item = gson.fromJson(data, LocationReport.class);
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }
        return items;
    }

    public int deleteTMReportNotes(String visitID) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every notes row for this visit, matched on _visitID.
        int result = db.delete("TMVisitNotes", "_visitID = " + DatabaseUtils.sqlEscapeString(String.valueOf(visitID)), null);
        return result;
    }

    public void insertTMReportNotes(ArrayList<TMReportNotes> items) {
        // A null list does nothing. Every item is inserted as a new TMVisitNotes row keyed by
        // _visitID.
        if (items != null) {
            SQLiteDatabase db;
            long result;
            for (TMReportNotes item : items) {
                db = this.getWritableDatabase();

                ContentValues values = getTMReportNotesContentValues(item);

                // Inserting Row
                result = db.insert("TMVisitNotes", null, values);
                Log.d("DatabaseHandler", " insertTMReportNotes result = " + result);
            }
        }
    }

    protected ContentValues getTMReportNotesContentValues(TMReportNotes item) {
        ContentValues values = new ContentValues();
        values.put("_visitID", item._visitID);

        // The notes object is stored whole as text in jsonString.
        values.put("jsonString", item.toString());

        return values;
    }

    /**
     * Markers come back ordered by _index ascending, or null when the table is empty.
     */
    public ArrayList<ExtendedMarker> getMarkers() {
        String selectQuery = "SELECT  * FROM Markers ORDER BY _index ASC ";

        ArrayList<ExtendedMarker> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getMarkerListFromCursor(cursor);
        }
        cursor.close();

        return items;
    }

    /**
     * Only markers whose sentToServer text matches the flag are returned.
     */
    public ArrayList<ExtendedMarker> getMarkers(boolean sentToServer) {
        int sent = 0;
        if (sentToServer)
            sent = 1;
        // The flag is compared as the quoted text '1' or '0', matching how getMarkerContentValues
        // writes it. For example, true becomes "WHERE sentToServer = '1'".
        String selectQuery = "SELECT  * FROM Markers WHERE sentToServer = '" + Integer.toString(sent) + "' ORDER BY _index ASC ";

        ArrayList<ExtendedMarker> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getMarkerListFromCursor(cursor);
        }
        cursor.close();

        return items;
    }

    /**
     * Only markers whose parentID equals the given ID are returned, ordered by _index.
     */
    public ArrayList<ExtendedMarker> getMarkers(String parentID) {
        String selectQuery = "SELECT  * FROM Markers WHERE parentID = " + DatabaseUtils.sqlEscapeString(String.valueOf(parentID)) + " ORDER BY _index ASC ";

        ArrayList<ExtendedMarker> items = null;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getMarkerListFromCursor(cursor);
        }
        cursor.close();

        return items;
    }

    public ExtendedMarker getMarker(String id) {
        ExtendedMarker marker = null;

        // ID lookups keep the _index ordering, so if several rows share an ID, the lowest _index
        // is returned.
        String selectQuery = "SELECT  * FROM Markers WHERE ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(id)) + " ORDER BY _index ASC ";
        ArrayList<ExtendedMarker> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getMarkerListFromCursor(cursor);
        }
        cursor.close();

        // Null when no marker has this ID.
        if (items != null)
            marker = items.get(0);

        return marker;
    }

    /**
     * Columns are read by position from SELECT *, so the Markers table must keep this order: ID,
     * _index, lat, long, title, snippet, orphan, parentID, parentType, _value00 to _value09,
     * sentToServer. _attributes must have at least ten slots.
     */
    protected ArrayList<ExtendedMarker> getMarkerListFromCursor(Cursor cursor) {
        ArrayList<ExtendedMarker> markers = null;

        if (cursor.moveToFirst()) {
            markers = new ArrayList<ExtendedMarker>();
            do {
                ExtendedMarker m = new ExtendedMarker();
                m._id = cursor.getString(0);
                m._index = Integer.parseInt(cursor.getString(1));

                m._latitude = Double.parseDouble(cursor.getString(2));
                m._longitude = Double.parseDouble(cursor.getString(3));
                m._title = cursor.getString(4);
                m._snippet = cursor.getString(5);
                // Flags are stored as the text "1" or "0". Any value other than 1 reads as false.
                if (Integer.parseInt(cursor.getString(6)) == 1) {
                    m._orphan = true;
                } else {
                    m._orphan = false;
                }

                m._parentId = cursor.getString(7);
                m._parentType = Integer.parseInt(cursor.getString(8));
                m._attributes[0] = cursor.getString(9);
                m._attributes[1] = cursor.getString(10);
                m._attributes[2] = cursor.getString(11);
                m._attributes[3] = cursor.getString(12);
                m._attributes[4] = cursor.getString(13);
                m._attributes[5] = cursor.getString(14);
                m._attributes[6] = cursor.getString(15);
                m._attributes[7] = cursor.getString(16);
                m._attributes[8] = cursor.getString(17);
                m._attributes[9] = cursor.getString(18);

                if (Integer.parseInt(cursor.getString(19)) == 1) {
                    m._sentToServer = true;
                } else {
                    m._sentToServer = false;
                }

                markers.add(m);
            } while (cursor.moveToNext());
        }

        return markers;
    }

    /**
     * A null or empty list inserts nothing. Each marker goes through insertMarker, and failures
     * are only logged.
     */
    public void insertMarkers(ArrayList<ExtendedMarker> ms) {
        if (ms != null && ms.size() > 0) {
            for (ExtendedMarker m : ms) {
                insertMarker(m);
            }
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long insertMarker(ExtendedMarker m) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getMarkerContentValues(m);
        long result = db.insert("Markers", null, values);
        Log.d("DatabaseHandler", " insertMarker result = " + result);

        return result;
    }

    public int updateMarker(ExtendedMarker m) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getMarkerContentValues(m);
        // Returns the number of rows updated, which is 0 when no marker has this ID.
        int result = db.update("Markers", values, "ID = ?", new String[]{String.valueOf(m._id)});
        Log.d("DatabaseHandler", " updateMarker result = " + result);

        return result;
    }

    protected ContentValues getMarkerContentValues(ExtendedMarker m) {
        ContentValues values = new ContentValues();
        values.put("ID", m._id);
        values.put("_index", m._index);

        // Coordinates are stored as Double.toString text and read back with parseDouble, so 51.5
        // round-trips as "51.5" without loss.
        values.put("lat", Double.toString(m._latitude));
        values.put("long", Double.toString(m._longitude));
        values.put("title", m._title);
        values.put("snippet", m._snippet);
        if (m._orphan) {
            values.put("orphan", "1");
        } else {
            values.put("orphan", "0");
        }

        values.put("parentID", m._parentId);
        values.put("parentType", Integer.toString(m._parentType));

        values.put("_value00", m._attributes[0]);
        values.put("_value01", m._attributes[1]);
        values.put("_value02", m._attributes[2]);
        values.put("_value03", m._attributes[3]);
        values.put("_value04", m._attributes[4]);
        values.put("_value05", m._attributes[5]);
        values.put("_value06", m._attributes[6]);
        values.put("_value07", m._attributes[7]);
        values.put("_value08", m._attributes[8]);
        values.put("_value09", m._attributes[9]);
        if (m._sentToServer) {
            values.put("sentToServer", "1");
        } else {
            values.put("sentToServer", "0");
        }
        return values;
    }

    public int deleteShapes() {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = db.delete("Shapes", null, null);
        return result;
    }

    public int deleteShapes(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        int result = db.delete("Shapes", "ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
        return result;
    }

    public int deleteSitesShapes(String siteId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Shapes are matched on their first attribute (_value00) equal to siteId, not on their own
        // ID.
        int result = db.delete("Shapes", "_value00 = " + DatabaseUtils.sqlEscapeString(String.valueOf(siteId)), null);
        return result;
    }

    public ArrayList<ExtendedShape> getShapes() {
        String selectQuery = "SELECT  * FROM Shapes";

        ArrayList<ExtendedShape> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getShapeListFromCursor(cursor);
        }
        cursor.close();

        return items;
    }

    public ArrayList<ExtendedShape> getShapes(boolean sentToServer) {
        int enable = 0;
        if (sentToServer)
            enable = 1;

        // The same '1'/'0' text comparison is used here as for markers, matching
        // getShapeContentValues.
        String selectQuery = "SELECT  * FROM Shapes WHERE sentToServer = '" + Integer.toString(enable) + "'";

        ArrayList<ExtendedShape> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getShapeListFromCursor(cursor);
        }
        cursor.close();

        return items;
    }

    public ExtendedShape getShape(String id) {
        ExtendedShape shape = null;
        String selectQuery = "SELECT  * FROM Shapes WHERE ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));

        ArrayList<ExtendedShape> items = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            items = getShapeListFromCursor(cursor);
        }
        cursor.close();

        // Null when no shape has this ID.
        if (items != null) {
            shape = items.get(0);
        }

        return shape;
    }

    /**
     * Columns are read by position from SELECT *, so the Shapes table must keep this order: ID,
     * title, snippet, shapeType, _value00 to _value09, sentToServer, colour. shapeType and
     * sentToServer must hold integer text, or parseInt throws.
     */
    protected ArrayList<ExtendedShape> getShapeListFromCursor(Cursor cursor) {
        ArrayList<ExtendedShape> shapes = null;
        if (cursor.moveToFirst()) {
            shapes = new ArrayList<ExtendedShape>();
            do {
                ExtendedShape s = new ExtendedShape();

                s._id = cursor.getString(0);
                s._title = cursor.getString(1);
                s._snippet = cursor.getString(2);
                s._shapeType = Integer.parseInt(cursor.getString(3));

                s._attributes[0] = cursor.getString(4);
                s._attributes[1] = cursor.getString(5);
                s._attributes[2] = cursor.getString(6);
                s._attributes[3] = cursor.getString(7);
                s._attributes[4] = cursor.getString(8);
                s._attributes[5] = cursor.getString(9);
                s._attributes[6] = cursor.getString(10);
                s._attributes[7] = cursor.getString(11);
                s._attributes[8] = cursor.getString(12);
                s._attributes[9] = cursor.getString(13);

                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    s._sentToServer = true;
                } else {
                    s._sentToServer = false;
                }

                // An unparsable colour, including a null one, falls back to Color.BLUE instead of
                // failing the whole list. For example, "-16776961" parses, while "" gives BLUE.
                try {
                    s._colour = Integer.parseInt(cursor.getString(15));
                } catch (NumberFormatException e) {
                    s._colour = Color.BLUE;
                }

                Log.d("DatabaseHandler", "calling getMarkers");
                // This runs one extra Markers query per shape row, linking markers whose parentID
                // equals this shape's ID. The result stays null for a shape without markers.
                s._markers = getMarkers(s._id);
                shapes.add(s);

            } while (cursor.moveToNext());
        }

        return shapes;
    }

    /**
     * A null or empty list inserts nothing. Markers in each shape are not written by insertShape.
     */
    public void insertShapes(ArrayList<ExtendedShape> ss) {
        if (ss != null && ss.size() > 0) {
            for (ExtendedShape s : ss) {
                insertShape(s);
            }
        }
    }

    /**
     * Only the shape row is written. Returns the row id, or -1 on failure.
     */
    public long insertShape(ExtendedShape s) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getShapeContentValues(s);
        long result = db.insert("Shapes", null, values);
        Log.d("DatabaseHandler", " insertShape result = " + result);

        return result;
    }

    public int updateShape(ExtendedShape s) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getShapeContentValues(s);
        // Markers are written with updateMarker by their own ID after the shape row. A marker with
        // no existing row is not inserted by this call.
        int result = db.update("Shapes", values, "ID = ?", new String[]{String.valueOf(s._id)});

        // getMarkers returns null when a shape has no markers
        if (s._markers != null) {
            for (ExtendedMarker m : s._markers) {
                updateMarker(m);
            }
        }

        Log.d("DatabaseHandler", " updateShape result = " + result);
        return result;
    }

    /**
     * shapeType and colour are stored as integer text and parsed back in getShapeListFromCursor.
     */
    protected ContentValues getShapeContentValues(ExtendedShape s) {
        ContentValues values = new ContentValues();
        values.put("ID", s._id);
        values.put("title", s._title);
        values.put("snippet", s._snippet);
        values.put("shapeType", Integer.toString(s._shapeType));

        values.put("_value00", s._attributes[0]);
        values.put("_value01", s._attributes[1]);
        values.put("_value02", s._attributes[2]);
        values.put("_value03", s._attributes[3]);
        values.put("_value04", s._attributes[4]);
        values.put("_value05", s._attributes[5]);
        values.put("_value06", s._attributes[6]);
        values.put("_value07", s._attributes[7]);
        values.put("_value08", s._attributes[8]);
        values.put("_value09", s._attributes[9]);

        if (s._sentToServer) {
            values.put("sentToServer", "1");
        } else {
            values.put("sentToServer", "0");
        }

        values.put("colour", Integer.toString(s._colour));

        return values;
    }
}
