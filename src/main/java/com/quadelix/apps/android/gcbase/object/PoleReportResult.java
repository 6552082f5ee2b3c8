/*
 * Extends APIResult with pole and site ID strings, both null until their setters run, and adds no
 * other behaviour.
 */
package com.quadelix.apps.android.gcbase.object;

public class PoleReportResult extends APIResult {
    private String _poleID;
    private String _siteID;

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
}
