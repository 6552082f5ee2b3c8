/*
 * Records one pole site survey: start and end positions, GPS and system-clock times, a
 * CallOutStatus, the site ID, infestation rate, danger sign value, notes, operatives strings and a
 * skip flag. Both constructors set the same defaults, so the times are never null and the status
 * begins at notStarted. Callers then fill in fields through the setters.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.Date;

public class PoleSiteSurveyReport {
    private String _id;
    private double _start_lat;
    private double _start_long;
    private double _end_lat;
    private double _end_long;
    private Date _start_gps_time;
    private Date _start_system_time;
    private Date _end_gps_time;
    private Date _end_system_time;
    private CallOutStatus _status;
    private String _siteId;
    private int _infestationRate; // 99 until a rate has been recorded
    private int dangerSign;
    private String _notes;
    private String _operatives;
    private String _newOperatives;
    /**
     * False by default, since neither constructor sets it.
     */
    private boolean _skip;

    public boolean is_skip() {
        return _skip;
    }

    public void set_skip(boolean _skip) {
        this._skip = _skip;
    }

    /**
     * Leaves _id and _siteId null; the one-argument form sets the ID at creation.
     */
    public PoleSiteSurveyReport()
    {
        // Each time starts at new Date(0), the epoch instant, rather than null, so the getters
        // return a Date before any reading is taken. A fresh time reports getTime() == 0.
        _start_gps_time = new Date(0);
        _start_system_time = new Date(0);
        _end_gps_time = new Date(0);
        _end_system_time = new Date(0);
        _status = CallOutStatus.notStarted;
        _infestationRate = 99;
        // The danger sign starts at 0 and _notes starts empty, while _operatives and
        // _newOperatives stay null.
        dangerSign = 0; 
        _notes = "";
    }
    
    /**
     * Sets the same defaults as the no-argument constructor, plus _id. Any new default must go in
     * both constructors to keep them alike.
     */
    public PoleSiteSurveyReport(String id)
    {
        _id = id;
        _start_gps_time = new Date(0);
        _start_system_time = new Date(0);
        _end_gps_time = new Date(0);
        _end_system_time = new Date(0);
        _status = CallOutStatus.notStarted;
        _infestationRate = 99;
        dangerSign = 0; 
        _notes = "";
    }
    
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_siteId() {
        return _siteId;
    }

    public void set_siteId(String _siteId) {
        this._siteId = _siteId;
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

    public CallOutStatus get_status() {
        return _status;
    }

    public void set_status(CallOutStatus _status) {
        this._status = _status;
    }

    public int get_infestationRate() {
        return _infestationRate;
    }

    public void set_infestationRate(int _infestationRate) {
        this._infestationRate = _infestationRate;
    }

    public String get_notes() {
        return _notes;
    }

    public void set_notes(String _notes) {
        this._notes = _notes;
    }

    public String get_operatives() {
        return _operatives;
    }

    public void set_operatives(String _operatives) {
        this._operatives = _operatives;
    }

    public String get_newOperatives() {
        return _newOperatives;
    }

    public void set_newOperatives(String _newOperatives) {
        this._newOperatives = _newOperatives;
    }

    /**
     * Exposes the field dangerSign, the only field here without a leading underscore.
     */
    public int get_dangerSign() {
        return dangerSign;
    }

    public void set_dangerSign(int dangerSign) {
        this.dangerSign = dangerSign;
    }
}
