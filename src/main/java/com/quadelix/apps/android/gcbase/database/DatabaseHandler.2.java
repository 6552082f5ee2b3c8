package com.quadelix.apps.android.gcbase.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper
{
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
		super(context, "CallOutManager.db", null, 132);
	}
	
}
