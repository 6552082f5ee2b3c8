package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.gson.Gson;
import com.quadelix.apps.android.gcbase.object.Contract;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAction;
import com.quadelix.apps.android.gcbase.object.Gender;
import com.quadelix.apps.android.gcbase.object.OpCode;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.Role;
import com.quadelix.apps.android.gcbase.object.TaskBriefingSheetData;
import com.quadelix.apps.android.gcbase.object.UpdateFlag;
import com.quadelix.apps.android.gcbase.survey.object.GCSurvey;
import java.util.ArrayList;

/**
 * Maps operatives, contracts, op codes and operations between model objects and SQLite rows. The
 * list readers return null rather than an empty list when the cursor has no rows, so callers must
 * check for null.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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

}
