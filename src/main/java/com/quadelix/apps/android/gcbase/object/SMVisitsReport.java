/*
 * Holds one visit report as mutable public fields, each with a get, set or is accessor that only
 * reads or assigns it, so writing a field directly and calling its setter have the same effect.
 * Beyond storage, only get_operationsNotes and toString do any work: the first turns a null note
 * into an empty string, and the second serializes the whole object, private fields included, to
 * JSON with Gson. Timestamps start at the epoch, strings empty, numbers zero and flags false,
 * while the three lists start null until a caller sets them.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;

/**
 * Has no declared constructor, so the implicit no-argument one applies and every starting value
 * comes from the field initializers below; nothing is checked on assignment, so any setter will
 * store null or a negative number as given.
 */
public class SMVisitsReport {
    /**
     * Has no initializer, so it starts false; it is private, yet toString still emits it because
     * Gson reads fields by reflection whatever their access.
     */
    private boolean _skip;
    /**
     * Has no initializer, so it is null until set_noAccessOptions is called; toString then leaves
     * this key out, because a Gson built with default settings skips null fields.
     */
    public ArrayList<Operation> _noAccessOptions;
    public String _token = "";
    /**
     * A new report always starts at notStarted; set_status stores whatever value it is given, null
     * included.
     */
    public SMVisitStatus _status = SMVisitStatus.notStarted;
    /**
     * All four timestamps start as new Date(0), zero milliseconds after the epoch, rather than
     * null, so they read as non-null until a setter assigns null.
     */
    public java.util.Date _start_gps_time = new Date(0);
    public java.util.Date _start_system_time = new Date(0);
    public java.util.Date _end_gps_time = new Date(0);
    public java.util.Date _end_system_time = new Date(0);
    public String _notes ="";
    public String _visitID = "";
    /**
     * Start and end coordinates default to 0 and are never derived from each other or from the
     * timestamps; each is stored only through its own setter or by writing the field.
     */
    public double _start_lat = 0;
    public double _start_long = 0;
    public double _end_lat = 0;
    public double _end_long = 0;
    public int _pestVolume = 0;
    public int _greenBags = 0;
    public int _blackBags = 0;
    public boolean _accidents = false;
    public String _accidentsDetails = "";
    public boolean _assesmentRequired = false;
    public String _assesmentDetails = "";
    public boolean _readyToSend = false;
    public boolean _siteUnManned = false;
    public String _siteManagerName = "";
    public String _siteManagerComments = "";
    /**
     * Eighteen independent numbered flags, each false by default, each with its own is/set pair;
     * nothing here links them to one another or to _pestVolume.
     */
    public boolean _pest01 = false;
    public boolean _pest02 = false;
    public boolean _pest03 = false;
    public boolean _pest04 = false;
    public boolean _pest05 = false;
    public boolean _pest06 = false;
    public boolean _pest07 = false;
    public boolean _pest08 = false;
    public boolean _pest09 = false;
    public boolean _pest10 = false;
    public boolean _pest11 = false;
    public boolean _pest12 = false;
    public boolean _pest13 = false;
    public boolean _pest14 = false;
    public boolean _pest15 = false;
    public boolean _pest16 = false;
    public boolean _pest17 = false;
    public boolean _pest18 = false;
    /**
     * Both lists start null, so a caller must set them before iterating; toString omits them while
     * they are null.
     */
    public ArrayList<Operation> _operationsList = null;
    public ArrayList<Operative> _operativesList = null;
    /**
     * These pest details are free text held as String, unlike the int _pestVolume, so no parsing
     * or range check happens here.
     */
    public String _pestWaterVolume = "";
    public String _pestMethodOfApplication = "";
    public String _pestWindSpeed = "";
    public String _pestLocationOfSite = "";
    public String _pestGroundConditions = "";
    public String _didNotSprayReason = "";
    /**
     * Private like _extraNotes and the two photo counts, so only the accessors reach them, yet
     * toString still writes them out.
     */
    private boolean _isExtraWork = false;
    public String _operationsNotes = "";
    private String _extraNotes = "";
    private int _beforePhotos = 0;
    private int _afterPhotos = 0;

    public boolean is_skip() {
        return _skip;
    }

    public void set_skip(boolean _skip) {
        this._skip = _skip;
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

    public String get_notes() {
        return _notes;
    }

    public void set_notes(String _notes) {
        this._notes = _notes;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * report's list.
     */
    public ArrayList<Operation> get_noAccessOptions() {
        return _noAccessOptions;
    }

    public void set_noAccessOptions(ArrayList<Operation> _noAccessOptions) {
        this._noAccessOptions = _noAccessOptions;
    }

    public ArrayList<Operation> get_operationsList() {
        return _operationsList;
    }

    public void set_operationsList(ArrayList<Operation> _operationsList) {
        this._operationsList = _operationsList;
    }

    /**
     * Reads the same field as get_operativesList further down, so both return the same list
     * reference; the matching setter is set_operativesList.
     */
    public ArrayList<Operative> get_operativessList() {
        return _operativesList;
    }

    public void set_operativesList(ArrayList<Operative> _operativesList) {
        this._operativesList = _operativesList;
    }

    public boolean is_pest01() {
        return _pest01;
    }

    public void set_pest01(boolean _pest01) {
        this._pest01 = _pest01;
    }

    public boolean is_pest02() {
        return _pest02;
    }

    public void set_pest02(boolean _pest02) {
        this._pest02 = _pest02;
    }

    public boolean is_pest03() {
        return _pest03;
    }

    public void set_pest03(boolean _pest03) {
        this._pest03 = _pest03;
    }

    public boolean is_pest04() {
        return _pest04;
    }

    public void set_pest04(boolean _pest04) {
        this._pest04 = _pest04;
    }

    public boolean is_pest05() {
        return _pest05;
    }

    public void set_pest05(boolean _pest05) {
        this._pest05 = _pest05;
    }

    public boolean is_pest06() {
        return _pest06;
    }

    public void set_pest06(boolean _pest06) {
        this._pest06 = _pest06;
    }

    public boolean is_pest07() {
        return _pest07;
    }

    public void set_pest07(boolean _pest07) {
        this._pest07 = _pest07;
    }

    public boolean is_pest08() {
        return _pest08;
    }

    public void set_pest08(boolean _pest08) {
        this._pest08 = _pest08;
    }

    public boolean is_pest09() {
        return _pest09;
    }

    public void set_pest09(boolean _pest09) {
        this._pest09 = _pest09;
    }

    public boolean is_pest10() {
        return _pest10;
    }

    public void set_pest10(boolean _pest10) {
        this._pest10 = _pest10;
    }

    public boolean is_pest11() {
        return _pest11;
    }

    public void set_pest11(boolean _pest11) {
        this._pest11 = _pest11;
    }

    public boolean is_pest12() {
        return _pest12;
    }

    public void set_pest12(boolean _pest12) {
        this._pest12 = _pest12;
    }

    public boolean is_pest13() {
        return _pest13;
    }

    public void set_pest13(boolean _pest13) {
        this._pest13 = _pest13;
    }

    public boolean is_pest14() {
        return _pest14;
    }

    public void set_pest14(boolean _pest14) {
        this._pest14 = _pest14;
    }

    public boolean is_pest15() {
        return _pest15;
    }

    public void set_pest15(boolean _pest15) {
        this._pest15 = _pest15;
    }

    public boolean is_pest16() {
        return _pest16;
    }

    public void set_pest16(boolean _pest16) {
        this._pest16 = _pest16;
    }

    public boolean is_pest17() {
        return _pest17;
    }

    public void set_pest17(boolean _pest17) {
        this._pest17 = _pest17;
    }

    public boolean is_pest18() {
        return _pest18;
    }

    public void set_pest18(boolean _pest18) {
        this._pest18 = _pest18;
    }

    public int get_pestVolume() {
        return _pestVolume;
    }

    public void set_pestVolume(int _pestVolume) {
        this._pestVolume = _pestVolume;
    }

    public int get_greenBags() {
        return _greenBags;
    }

    public void set_greenBags(int _greenBags) {
        this._greenBags = _greenBags;
    }

    public int get_blackBags() {
        return _blackBags;
    }

    public void set_blackBags(int _blackBags) {
        this._blackBags = _blackBags;
    }

    public ArrayList<Operative> get_operativesList() {
        return _operativesList;
    }

    public boolean is_accidents() {
        return _accidents;
    }

    public void set_accidents(boolean _accidents) {
        this._accidents = _accidents;
    }

    public String get_accidentsDetails() {
        return _accidentsDetails;
    }

    public void set_accidentsDetails(String _accidentsDetails) {
        this._accidentsDetails = _accidentsDetails;
    }

    public boolean is_readyToSend() {
        return _readyToSend;
    }

    public void set_readyToSend(boolean _readyToSend) {
        this._readyToSend = _readyToSend;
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

    public boolean is_assesmentRequired() {
        return _assesmentRequired;
    }

    public void set_assesmentRequired(boolean _assesmentRequired) {
        this._assesmentRequired = _assesmentRequired;
    }

    public String get_assesmentDetails() {
        return _assesmentDetails;
    }

    public void set_assesmentDetails(String _assesmentDetails) {
        this._assesmentDetails = _assesmentDetails;
    }

    public String get_pestWaterVolume() {
        return _pestWaterVolume;
    }

    public void set_pestWaterVolume(String _pestWaterVolume) {
        this._pestWaterVolume = _pestWaterVolume;
    }

    public String get_pestMethodOfApplication() {
        return _pestMethodOfApplication;
    }

    public void set_pestMethodOfApplication(String _pestMethodOfApplication) {
        this._pestMethodOfApplication = _pestMethodOfApplication;
    }

    public String get_pestWindSpeed() {
        return _pestWindSpeed;
    }

    public void set_pestWindSpeed(String _pestWindSpeed) {
        this._pestWindSpeed = _pestWindSpeed;
    }

    public String get_pestLocationOfSite() {
        return _pestLocationOfSite;
    }

    public void set_pestLocationOfSite(String _pestLocationOfSite) {
        this._pestLocationOfSite = _pestLocationOfSite;
    }

    public String get_pestGroundConditions() {
        return _pestGroundConditions;
    }

    public void set_pestGroundConditions(String _pestGroundConditions) {
        this._pestGroundConditions = _pestGroundConditions;
    }

    public String get_didNotSprayReason() {
        return _didNotSprayReason;
    }

    public void set_didNotSprayReason(String _didNotSprayReason) {
        this._didNotSprayReason = _didNotSprayReason;
    }

    public boolean is_isExtraWork() {
        return _isExtraWork;
    }

    public void set_isExtraWork(boolean _isExtraWork) {
        this._isExtraWork = _isExtraWork;
    }

    /**
     * This getter alone guards against null: after set_operationsNotes(null) it returns "", but
     * reading the public field directly still gives null.
     */
    public String get_operationsNotes() {
        return _operationsNotes == null? "" : _operationsNotes;
    }

    public void set_operationsNotes(String _operationsNotes) {
        this._operationsNotes = _operationsNotes;
    }

    public String get_extraNotes() {
        return _extraNotes;
    }

    public void set_extraNotes(String _extraNotes) {
        this._extraNotes = _extraNotes;
    }

    public int get_beforePhotos() {
        return _beforePhotos;
    }

    public void set_beforePhotos(int _beforePhotos) {
        this._beforePhotos = _beforePhotos;
    }

    public int get_afterPhotos() {
        return _afterPhotos;
    }

    public void set_afterPhotos(int _afterPhotos) {
        this._afterPhotos = _afterPhotos;
    }

    /**
     * These ten flags have no accessors, so code can reach them only as public fields; toString
     * still writes each one, false by default.
     */
    public boolean _notificationType01 = false;
    public boolean _notificationType02 = false;
    public boolean _notificationType03 = false;
    public boolean _notificationType04 = false;
    public boolean _notificationType05 = false;
    public boolean _notificationType06 = false;
    public boolean _notificationType07 = false;
    public boolean _notificationType08 = false;
    public boolean _notificationType09 = false;
    public boolean _notificationType10 = false;

    @Override
    public String toString() {
        // Starts empty so that if Gson throws, the stack trace is printed and "" comes back
        // instead of the exception reaching the caller.
        String json = "";
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            json = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
