package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to an extra works list request: result code, server date and time, error codes
 * and the extra works.
 */
public class SMExtraWorksResult {
    private int _result;
    private String _date;
    private String _time;
    private ArrayList<Integer> _errorCodes;
    private ArrayList<SMExtraWork> _items;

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

    public ArrayList<SMExtraWork> get_items() {
        return _items;
    }

    public void set_items(ArrayList<SMExtraWork> _items) {
        this._items = _items;
    }
}
