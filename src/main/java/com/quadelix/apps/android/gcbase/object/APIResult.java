package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * Fields common to the server's replies: the result code, the server date and time, the token
 * and the error codes. The result classes of the single requests extend it.
 */
public class APIResult {
    private int _result;
    private String _date;
    private String _time;
    private String _token;
    private ArrayList<Integer> _errorCodes;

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

    public String getToken() {
        return _token;
    }

    public void setToken(String token) {
        this._token = token;
    }

    public ArrayList<Integer> get_errorCodes() {
        return _errorCodes;
    }

    public void set_errorCodes(ArrayList<Integer> _errorCodes) {
        this._errorCodes = _errorCodes;
    }
}
