/*
 * Models one power works visit report as an object Gson can serialise. Each field carries a
 * @SerializedName key, so the JSON uses keys such as visitID, start_lat and reportItems instead of
 * the Java names. The constructor fills in defaults so that dates, booleans and strings start
 * non-null, and toString turns the whole object, with its ReportItem list, into a JSON string.
 * Fields are public and most also have getters and setters. The accident, question, answer, text
 * field and revisit fields have no accessors, only the public field itself.
 */
package com.quadelix.apps.android.gcbase.object;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class PowerWorksReport {
    /**
     * Gson's default settings leave static fields such as this out of the JSON.
     */
    private static final String TAG = "PowerWorksReport";

    /**
     * _visitID, _token and _status get their values only from these initialisers, because the
     * constructor does not touch them.
     */
    @SerializedName("visitID")
    public String _visitID = "";
    @SerializedName("token")
    public String _token = "";
    @SerializedName("status")
    public SMVisitStatus _status = SMVisitStatus.notStarted;
    @SerializedName("start_long")
    public double _start_long = 0;
    /**
     * Has no initialiser and is not set in the constructor, so it keeps Java's 0.0 default, the
     * same value the other coordinates get explicitly.
     */
    @SerializedName("start_lat")
    public double _start_lat;
    @SerializedName("end_long")
    public double _end_long;
    @SerializedName("end_lat")
    public double _end_lat;
    @SerializedName("start_gps_time")
    public Date _start_gps_time;
    @SerializedName("start_system_time")
    public Date _start_system_time;
    @SerializedName("end_gps_time")
    public Date _end_gps_time;
    @SerializedName("end_system_time")
    public Date _end_system_time;
    /**
     * This is a boxed Boolean set to false by the constructor. is_readyToSend returns it boxed, so
     * unboxing throws if a setter or parsed JSON has made it null.
     */
    @SerializedName("readyToSend")
    public Boolean _readyToSend;
    @SerializedName("notes")
    public String _notes;
    @SerializedName("siteUnManned")
    public boolean _siteUnManned;
    @SerializedName("siteManagerName")
    public String _siteManagerName;
    @SerializedName("siteManagerComments")
    public String _siteManagerComments;
    @SerializedName("accidents")
    public Boolean _accidents;
    @SerializedName("accidentDetails")
    public String _accidentDetails;
    /**
     * The eight boolean question fields start at false and the eight answer strings start empty,
     * both set in the constructor.
     */
    @SerializedName("question1")
    public Boolean _question1;
    @SerializedName("question2")
    public Boolean _question2;
    @SerializedName("question3")
    public Boolean _question3;
    @SerializedName("question4")
    public Boolean _question4;
    @SerializedName("question5")
    public Boolean _question5;
    @SerializedName("question6")
    public Boolean _question6;
    @SerializedName("question7")
    public Boolean _question7;
    @SerializedName("question8")
    public Boolean _question8;
    @SerializedName("answer1")
    public String _answer1;
    @SerializedName("answer2")
    public String _answer2;
    @SerializedName("answer3")
    public String _answer3;
    @SerializedName("answer4")
    public String _answer4;
    @SerializedName("answer5")
    public String _answer5;
    @SerializedName("answer6")
    public String _answer6;
    @SerializedName("answer7")
    public String _answer7;
    @SerializedName("answer8")
    public String _answer8;
    /**
     * The text fields are numbered 10 to 15, and all six start as empty strings.
     */
    @SerializedName("textField10")
    public String _textField10;
    @SerializedName("textField11")
    public String _textField11;
    @SerializedName("textField12")
    public String _textField12;
    @SerializedName("textField13")
    public String _textField13;
    @SerializedName("textField14")
    public String _textField14;
    @SerializedName("textField15")
    public String _textField15;
    @SerializedName("revisitYears")
    public String _revisitYears;

    /**
     * Serialised under the key reportItems, and each ReportItem in it contributes its id, name and
     * value.
     */
    @SerializedName("reportItems")
    public ArrayList<ReportItem> _items;

    public String get_notes() {
        return _notes;
    }

    public void set_notes(String _notes) {
        this._notes = _notes;
    }
    public String get_visitID() {
        return _visitID;
    }

    public void set_visitID(String _visitID) {
        this._visitID = _visitID;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public SMVisitStatus get_status() {
        return _status;
    }

    public void set_status(SMVisitStatus _status) {
        this._status = _status;
    }

    public double get_start_lat() {
        return _start_lat;
    }

    public void set_start_lat(double _start_lat) {
        this._start_lat = _start_lat;
    }

    public double get_start_long() {
        return _start_long;
    }

    public void set_start_long(double _start_long) {
        this._start_long = _start_long;
    }

    public Date get_start_gps_time() {
        return _start_gps_time;
    }

    public void set_start_gps_time(Date _start_gps_time) {
        this._start_gps_time = _start_gps_time;
    }

    public Date get_start_system_time() {
        return _start_system_time;
    }

    public void set_start_system_time(Date _start_system_time) {
        this._start_system_time = _start_system_time;
    }

    public double get_end_lat() {
        return _end_lat;
    }

    public void set_end_lat(double _end_lat) {
        this._end_lat = _end_lat;
    }

    public double get_end_long() {
        return _end_long;
    }

    public void set_end_long(double _end_long) {
        this._end_long = _end_long;
    }

    public Date get_end_gps_time() {
        return _end_gps_time;
    }

    public void set_end_gps_time(Date _end_gps_time) {
        this._end_gps_time = _end_gps_time;
    }

    public Date get_end_system_time() {
        return _end_system_time;
    }

    public void set_end_system_time(Date _end_system_time) {
        this._end_system_time = _end_system_time;
    }

    public Boolean is_readyToSend() {
        return _readyToSend;
    }

    public void set_readyToSend(Boolean _readyToSend) {
        this._readyToSend = _readyToSend;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this report.
     */
    public ArrayList<ReportItem> get_items() {
        return _items;
    }

    public boolean is_siteUnManned() {
        return _siteUnManned;
    }

    public void set_siteUnManned(boolean _siteUnManned) {
        this._siteUnManned = _siteUnManned;
    }

    public String get_siteManagerName() {
        return _siteManagerName;
    }

    public void set_siteManagerName(String _siteManagerName) {
        this._siteManagerName = _siteManagerName;
    }

    public String get_siteManagerComments() {
        return _siteManagerComments;
    }

    public void set_siteManagerComments(String _siteManagerComments) {
        this._siteManagerComments = _siteManagerComments;
    }

    public void set_items(ArrayList<ReportItem> _items) {
        this._items = _items;
    }

    public static String getTag() {
        return TAG;
    }

    public ArrayList<Operation> _operationsList;
    public ArrayList<Operative> _operativesList;

    public ArrayList<Operation> get_operationsList() {
        return _operationsList;
    }

    public void set_operationsList(ArrayList<Operation> _operationsList) {
        this._operationsList = _operationsList;
    }

    public ArrayList<Operative> get_operativesList() {
        return _operativesList;
    }

    public void set_operativesList(ArrayList<Operative> _operativesList) {
        this._operativesList = _operativesList;
    }

    /**
     * Gson calls this no-argument constructor when parsing, so any key missing from the incoming
     * JSON keeps the default set here.
     */
    public PowerWorksReport() {
        _start_long = 0;
        _end_lat = 0;
        _end_long = 0;
        // Times start at the epoch, new Date(0), instead of null.
        _start_gps_time = new Date(0);
        _start_system_time = new Date(0);
        _end_gps_time = new Date(0);
        _end_system_time = new Date(0);
        _readyToSend = false;
        _notes = "";

        _siteUnManned = false;
        _siteManagerName = "";
        _siteManagerComments = "";
        _accidents = false;
        _accidentDetails = "";
        _question1 = false;
        _question2 = false;
        _question3 = false;
        _question4 = false;
        _question5 = false;
        _question6 = false;
        _question7 = false;
        _question8 = false;
        _answer1 = "";
        _answer2 = "";
        _answer3 = "";
        _answer4 = "";
        _answer5 = "";
        _answer6 = "";
        _answer7 = "";
        _answer8 = "";
        _textField10 = "";
        _textField11 = "";
        _textField12 = "";
        _textField13 = "";
        _textField14 = "";
        _textField15 = "";
        _revisitYears = "";

        // Starts empty, so get_items on a fresh report returns a list rather than null.
        _items = new ArrayList<>();
    }

    /**
     * Builds a new Gson on each call and serialises all non-static fields, including the nested
     * ReportItem fields. On any exception it logs the error and returns the empty starting string.
     */
    @Override
    public String toString() {
        String resultString = "";

        try {

            GsonBuilder gbuilder = new GsonBuilder();
            Gson gson = gbuilder.create();
            resultString = gson.toJson(this);
        } catch (Exception e) {
            Log.e(TAG, "PowerWorksReport.toString() error: " + e.toString());
            e.printStackTrace();
        }
        return resultString;
    }
}
