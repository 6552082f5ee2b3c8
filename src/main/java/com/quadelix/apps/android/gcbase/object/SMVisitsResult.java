package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to a summer maintenance visit list request: result code, server date and time,
 * error codes and the visits.
 */
public class SMVisitsResult {
    private int _result;
    private String _date;
    private String _time;
    private ArrayList<Integer> _errorCodes;
    private ArrayList<SMVisit> _visits;

    public int get_result() {
        return _result;
    }

    public void set_result(Integer _result) {
        this._result = _result;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public ArrayList<Integer> get_errorCodes() {
        return _errorCodes;
    }

    public void set_errorCodes(ArrayList<Integer> _errorCodes) {
        this._errorCodes = _errorCodes;
    }

    public ArrayList<SMVisit> get_visits() {
        return _visits;
    }

    public void set_visits(ArrayList<SMVisit> _visits) {
        this._visits = _visits;
    }
}
