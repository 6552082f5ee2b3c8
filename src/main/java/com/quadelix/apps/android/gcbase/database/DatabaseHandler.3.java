package com.quadelix.apps.android.gcbase.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the app's local SQLite database through SQLiteOpenHelper and defines the schema of every
 * table kept on the device. Tables refer to each other only by matching values such as _callOutID,
 * _siteID or _visitID. No foreign keys or indexes are declared, so deleting a parent row leaves
 * its child rows in place. Lookups on those columns read the whole table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
                        "_siteSnowClearanceTeamContactDetails INTEGER, " +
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
}
