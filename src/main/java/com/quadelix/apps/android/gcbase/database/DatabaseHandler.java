package com.quadelix.apps.android.gcbase.database;
import android.database.sqlite.SQLiteOpenHelper;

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
	
}
