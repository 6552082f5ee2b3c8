package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to a pole site list request: result code, server date and time, error codes
 * and the pole sites.
 */
public class PolesSitesResult {
    private int _result;
    private String _date;
    private String _time;
    private ArrayList<Integer> _errorCodes;
    private ArrayList<PoleSite> _poleSites;

    public void set_result(Integer _result) {
        this._result = _result;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public void set_errorCodes(ArrayList<Integer> _errorCodes) {
        this._errorCodes = _errorCodes;
    }

    public void set_poleSites(ArrayList<PoleSite> _poleSites) {
        this._poleSites = _poleSites;
    }
}
