/*
 * Holds the outcome of one operatives request: a result code, date, time, team and op IDs, a list
 * of Operative entries and a list of integer error codes. Callers fill it in and read it back
 * through plain accessors, and nothing here interprets the values.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class OperativesResult {

    private int _result;
    private String _date;
    private String _time;
    private String _teamID;
    private String _opID;
    private ArrayList<Operative> _operatives;
    private ArrayList<Integer> _errorCodes;

    /**
     * Starts with an empty, non-null operatives list. _errorCodes and the strings stay null, and
     * _result stays 0, until they are set.
     */
    public OperativesResult()
    {
        _operatives = new ArrayList<>();
        _operatives.clear();
    }

    /**
     * Copies only the result code, the team ID and the operatives reference. The list object is
     * shared with the source, so adding to one list shows in the other. Date, time, op ID and
     * error codes stay null.
     */
    public OperativesResult(OperativesResult anotherOpResult)
    {
        _result = anotherOpResult._result;
        _teamID = anotherOpResult._teamID;
        _operatives = anotherOpResult._operatives;
    }

    public int get_result() {
        return _result;
    }

    public void set_result(int _result) {
        this._result = _result;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public String get_teamID() {
        return _teamID;
    }

    public String get_opID() {
        return _opID;
    }

    public void set_opID(String _opID) {
        this._opID = _opID;
    }


    public void set_teamID(String _teamID) {
        this._teamID = _teamID;
    }

    public ArrayList<Operative> get_operatives() {
        return _operatives;
    }

    public void set_operatives(ArrayList<Operative> _operatives) {
        this._operatives = _operatives;
    }

    public ArrayList<Integer> get_errorCodes() {
        return _errorCodes;
    }

    public void set_errorCodes(ArrayList<Integer> _errorCodes) {
        this._errorCodes = _errorCodes;
    }
}
