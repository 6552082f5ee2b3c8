/*
 * Extends APIResult with QC and site ID strings, both null until their setters run, and adds no
 * other behaviour.
 */
package com.quadelix.apps.android.gcbase.object;

public class QCReportResult extends APIResult {
    private String _qcID;
    private String _siteID;

    public String get_qcID() {
        return _qcID;
    }

    public void set_qcID(String _qcID) {
        this._qcID = _qcID;
    }

    public String get_siteID() {
        return _siteID;
    }

    public void set_siteID(String _siteID) {
        this._siteID = _siteID;
    }
}
