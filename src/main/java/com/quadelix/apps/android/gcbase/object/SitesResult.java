package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to a site list request: result code, server date and time, error codes and
 * the sites.
 */
public class SitesResult {
    private int _result;
    private String _date;
    private String _time;
    private ArrayList<Integer> _errorCodes;
    private ArrayList<Site> _sites;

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

    public ArrayList<Site> get_sites() {
        return _sites;
    }

    public void set_sites(ArrayList<Site> _sites) {
        this._sites = _sites;
    }
}
