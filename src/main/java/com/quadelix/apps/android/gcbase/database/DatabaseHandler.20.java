package com.quadelix.apps.android.gcbase.database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.util.Log;
import com.google.gson.Gson;
import com.quadelix.apps.android.gcbase.object.ExtendedMarker;
import com.quadelix.apps.android.gcbase.object.ExtendedShape;
import com.quadelix.apps.android.gcbase.object.LocationReport;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.PowerWorksReport;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.TMReportNotes;
import java.util.ArrayList;

/**
 * Each reader method here opens the writable database, even for plain SELECTs. Because
 * SQLiteOpenHelper caches the open database, repeated calls reuse one connection. Rows are matched
 * by values escaped inline through DatabaseUtils.sqlEscapeString, except in updateMarker and
 * updateShape, which bind "ID = ?".
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
