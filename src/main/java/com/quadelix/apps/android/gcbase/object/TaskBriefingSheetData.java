/*
 * Holds one briefing sheet as public fields that Gson maps to JSON keys through their annotations,
 * and turns itself into that JSON in toString. Index fields hold chosen positions, string fields
 * hold free or chosen text, and list fields hold SelectionItem or RailHazard entries. The
 * constructor adds eleven blank communication entries before any caller or Gson fills the object.
 */
package com.quadelix.apps.android.gcbase.object;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TaskBriefingSheetData {
    private static final String TAG = "TaskBriefingSheetData";

    // the following are the indexes of the corresponding selected string value arrays list ....
    @SerializedName("arisingsIndex")
    public int _arisingsIndex;

    /**
     * None of the int index fields is initialised, so each reads 0 until set; when Gson fills this
     * object from JSON that lacks a key, the field keeps that 0.
     */
    @SerializedName("contractIndex")
    public int _contractIndex;

    @SerializedName("durationIndex")
    public int _durationIndex;

    @SerializedName("gangSizeIndex")
    public int _gangSizeIndex;

    @SerializedName("nearByHospitalIndex")
    public int _nearByHospitalIndex;

    @SerializedName("opCodeIndex")
    public int _opCodeIndex;

    @SerializedName("preparedByIndex")
    public int _preparedByIndex;

    @SerializedName("protectionArrangementIndex")
    public int _protectionArrangementIndex;

    @SerializedName("upsideDownsideIndex")
    public int _upsideDownsideIndex;

    /**
     * _TBSRefId starts as "Draft TBS" rather than empty, so a sheet that never receives a
     * reference still serialises with that value.
     */
    @SerializedName("TBSRefId")
    public String _TBSRefId = "Draft TBS";

    /**
     * Each String field starts as "" instead of null; Gson's default settings drop null fields, so
     * every key appears in the toString output and readers of these fields need no null checks.
     */
    @SerializedName("contract")
    public String _contract = "";

    @SerializedName("opCode")
    public String _opCode = "";

    @SerializedName("ERL")
    public String _ERL = "";


    /**
     * Start and end positions are each split into miles and chains and kept as text, so no number
     * format is enforced on them here.
     */
    @SerializedName("milesStartMiles")
    public String _milesStartMiles = "";

    @SerializedName("milesStartChains")
    public String _milesStartChains = "";


    @SerializedName("milesEndMiles")
    public String _milesEndMiles = "";

    @SerializedName("milesEndChains")
    public String _milesEndChains = "";


    @SerializedName("latitude")
    public String _latitude = "";

    @SerializedName("longitude")
    public String _longitude = "";

    @SerializedName("structure")
    public String _structure = "";

    @SerializedName("upsideDownside")
    public String _upsideDownside = "";

    @SerializedName("duration")
    public String _duration = "";

    @SerializedName("preparedBy")
    public String _preparedBy = "";

    @SerializedName("approvedBy")
    public String _approvedBy = "";

    @SerializedName("approvedBySignatureFile")
    public String _approvedBySignatureFile = "";

    @SerializedName("descriptionOfWork")
    public String _descriptionOfWork = "";

    @SerializedName("clearanceRequired")
    public String _clearanceRequired = "";

    @SerializedName("arisings")
    public String _arisings = "";

    @SerializedName("vegetationType")
    public String _vegetationType = "";

    @SerializedName("gangSize")
    public String _gangSize = "";

    @SerializedName("gangSizeOther")
    public String _gangSizeOther = "";

    @SerializedName("permits")
    public String _permits = "";

    @SerializedName("access")
    public String _access = "";

    @SerializedName("location")
    public String _location = "";

    @SerializedName("protectionArrangement")
    public String _protectionArrangement = "";

    @SerializedName("onTrackPalntAndMachineryMovements")
    public String _onTrackPalntAndMachineryMovements = "";

    @SerializedName("nearByHospital")
    public String _nearByHospital = "";

    @SerializedName("closestAE")
    public String _closestAE = "";

    @SerializedName("siteAddressPostCode")
    public String _siteAddressPostCode = "";

    @SerializedName("firstAider")
    public String _firstAider = "";

    @SerializedName("aerialRescue")
    public String _aerialRescue = "";

    @SerializedName("welfare")
    public String _welfare = "";

    @SerializedName("interfaces")
    public String _interfaces = "";

    @SerializedName("requiredControlMeasures")
    public String _requiredControlMeasures = "";

    @SerializedName("notes")
    public String _notes = "";

    @SerializedName("taskTitle")
    public String _taskTitle = "";

    @SerializedName("taskRef")
    public String _taskRef = "";

    @SerializedName("WPTitle")
    public String _WPTitle = "";

    @SerializedName("WPRef")
    public String _WPRef = "";

    @SerializedName("nrProjectTitle")
    public String _nrProjectTitle = "";

    @SerializedName("nrProjectRef")
    public String _nrProjectRef = "";

    @SerializedName("projectTitle")
    public String _projectTitle = "";

    @SerializedName("projectRef")
    public String _projectRef = "";


    /**
     * Each list starts empty rather than null, so items can be added straight away and an
     * untouched list serialises as [].
     */
    @SerializedName("workingMethods")
    public ArrayList<SelectionItem> _workingMethods = new ArrayList<SelectionItem>();

    @SerializedName("resourcesPlantKit")
    public ArrayList<SelectionItem> _resourcesPlantKit = new ArrayList<SelectionItem>();

    @SerializedName("controlOfActivityRisks")
    public ArrayList<SelectionItem> _controlOfActivityRisks = new ArrayList<SelectionItem>();

    @SerializedName("methodStatements")
    public ArrayList<SelectionItem> _methodStatements = new ArrayList<SelectionItem>();

    /**
     * _siteHazards holds RailHazard entries, while the other lists hold SelectionItem.
     */
    @SerializedName("siteHazards")
    public ArrayList<RailHazard> _siteHazards = new ArrayList<RailHazard>();

    @SerializedName("environmental")
    public ArrayList<SelectionItem> _environmental = new ArrayList<SelectionItem>();

    @SerializedName("communication")
    public ArrayList<SelectionItem> _communication = new ArrayList<SelectionItem>();


    /**
     * The loop runs for i = 0 through 10 inclusive and adds 11 default SelectionItems, so a new
     * sheet's communication list has size 11. When Gson reads JSON that contains a communication
     * key, it assigns the parsed list to the field in place of these placeholders.
     */
    public TaskBriefingSheetData() {
        for (int i = 0; i <= 10; i++) {
            _communication.add(new SelectionItem());
        }
    }

    /**
     * Builds a Gson with default settings on each call and serialises the instance fields under
     * their annotated names; the static TAG is left out because Gson skips static fields by
     * default.
     */
    @Override
    public String toString() {
        String json = "";

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();

            Gson gson = gsonBuilder.create();

            json = gson.toJson(this);

            // The full JSON goes to the debug log on every call.
            Log.d(TAG, "json = " + json);
        } catch (Exception e) {
            // A serialisation failure is logged with its stack trace and the method returns ""
            // instead of throwing, so an empty string is the only sign of failure.
            Log.e(TAG, "TBS.save() error: " + e.toString());
            e.printStackTrace();
            json = "";
        }

        return json;
    }
}
