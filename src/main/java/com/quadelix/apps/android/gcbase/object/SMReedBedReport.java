/*
 * Records one reed-bed visit report: its visit id and token, a status that starts at notStarted,
 * start and end times from GPS and from the system clock, start and end coordinates, bed counts,
 * _totalSqM, free-text recommendations and comments, an operatives list and two flags. Each public
 * field also has a getter and setter, so callers may write it either way; the operatives list and
 * the skip flag can be reached only through methods. Both constructors set the same text, date and
 * status defaults, and the id constructor takes the visit id instead of an empty one.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;
import java.util.Date;

public class SMReedBedReport {

    public String _visitID;
    public String _token;
    public SMVisitStatus _status;

    /**
     * Each end of the visit keeps two Dates, one from GPS and one from the system clock, and each
     * starts at the epoch (zero milliseconds) rather than null.
     */
    public Date _start_gps_time;
    public Date _start_system_time;

    public Date _end_gps_time;
    public Date _end_system_time;

    public String _recommendations;
    public String _comments;

    /**
     * Private and null in both constructors, so get_operativesList returns null until
     * set_operativesList is called.
     */
    private ArrayList<Operative> _operativesList;

    // Report Data
    public int _noOfBeds;
    public int _noOfBedsDone;

    public double _start_lat;
    public double _start_long;
    public double _end_lat;
    public double _end_long;

    // Extra Data
    public Boolean _readyToSend;
    public int _totalSqM;

    /**
     * Neither constructor assigns it, so it starts false as the Java default for a primitive
     * boolean.
     */
    private boolean _skip;

    public boolean is_skip() {
        return _skip;
    }

    public void set_skip(boolean _skip) {
        this._skip = _skip;
    }

    // Constructor
    public SMReedBedReport() {
        _visitID = "";
        _token = "";
        _status = SMVisitStatus.notStarted;

        // Zero milliseconds gives a non-null Date that callers can test against getTime() == 0.
        _start_gps_time = new Date(0L);
        _start_system_time = new Date(0L);

        _end_gps_time = new Date(0L);
        _end_system_time = new Date(0L);

        _recommendations = "";
        _comments = "";
        // Left null rather than an empty list, so callers must check for null before iterating.
        _operativesList = null;

        _noOfBeds = 0;
        _noOfBedsDone = 0;

        _start_lat = 0;
        _start_long = 0;
        _end_lat = 0;
        _end_long = 0;

        // Ready to send
        _readyToSend = false;

        // Extra Data
        _totalSqM = 0;
    }

    // Constructor with visitID
    public SMReedBedReport(String id) {
        // Bed counts, coordinates and _skip fall back to Java's 0 or false. _readyToSend starts
        // as false, as in the no-arg constructor.
        _visitID = id;
        _readyToSend = false;
        _token = "";
        _status = SMVisitStatus.notStarted;

        _start_gps_time = new Date(0L);
        _start_system_time = new Date(0L);

        _end_gps_time = new Date(0L);
        _end_system_time = new Date(0L);

        _recommendations = "";
        _comments = "";
        _operativesList = null;

        // Extra Data
        _totalSqM = 0;
    }

    // Mark: - Set & Get
    public String get_visitID() {
        return _visitID;
    }

    public void set_visitID(String _visitID) {
        this._visitID = _visitID;
    }

    public int get_noOfBeds() {
        return _noOfBeds;
    }

    public void set_noOfBeds(int _noOfBeds) {
        this._noOfBeds = _noOfBeds;
    }

    public int get_noOfBedsDone() {
        return _noOfBedsDone;
    }

    public void set_noOfBedsDone(int _noOfBedsDone) {
        this._noOfBedsDone = _noOfBedsDone;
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

    /**
     * Returns the stored Date itself, so calling setTime on the result changes this report.
     */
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

    public String get_recommendations() {
        return _recommendations;
    }

    public void set_recommendations(String _recommendations) {
        this._recommendations = _recommendations;
    }

    public String get_comments() {
        return _comments;
    }

    public void set_comments(String _comments) {
        this._comments = _comments;
    }

    /**
     * Reads the same field as get_readyToSend. It returns null only if set_readyToSend is called
     * with null.
     */
    public Boolean is_readyToSend() {
        return _readyToSend;
    }

    public void set_readyToSend(Boolean _readyToSend) {
        this._readyToSend = _readyToSend;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this report's list.
     */
    public ArrayList<Operative> get_operativesList() {
        return _operativesList;
    }

    /**
     * Keeps the given reference, so later changes the caller makes to that list show up here.
     */
    public void set_operativesList(ArrayList<Operative> _operativesList) {
        this._operativesList = _operativesList;
    }

    public int get_totalSqM() {
        return _totalSqM;
    }

    public void set_totalSqM(int _totalSqM) {
        this._totalSqM = _totalSqM;
    }

    /**
     * Returns the boxed value; assigning it to a boolean throws NullPointerException if it was set
     * to null.
     */
    public Boolean get_readyToSend() {
        return _readyToSend;
    }

}
