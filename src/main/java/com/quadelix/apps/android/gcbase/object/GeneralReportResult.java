/*
 * Extends APIResult with one int and four string identifiers, each exposed through a plain getter
 * and setter pair that does no checks.
 */
package com.quadelix.apps.android.gcbase.object;

public class GeneralReportResult extends APIResult {
    /**
     * A primitive int, so it reads 0 until set; the strings read null until set because no
     * constructor initialises them.
     */
    private int _smvrID;
    private String _ID;
    private String _visitID;
    private String _poleID;
    private String _siteID;

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String get_poleID() {
        return _poleID;
    }

    public void set_poleID(String _poleID) {
        this._poleID = _poleID;
    }

    public String get_siteID() {
        return _siteID;
    }

    public void set_siteID(String _siteID) {
        this._siteID = _siteID;
    }

    public int get_smvrID() {
        return _smvrID;
    }

    public void set_smvrID(int _smvrID) {
        this._smvrID = _smvrID;
    }

    public String get_visitID() {
        return _visitID;
    }

    public void set_visitID(String _visitID) {
        this._visitID = _visitID;
    }
}
