/*
 * Carries one pole site's ID, name, client, coordinates, distance, code and survey-done flag
 * through plain accessors. One constructor leaves everything at defaults; the other fills every
 * field except the flag.
 */
package com.quadelix.apps.android.gcbase.object;

public class PoleSite {
    private String _siteID;
    private String _siteName;
    private String _clientName;
    private double _siteLat;
    private double _siteLong;
    /**
     * This is a boxed Double, so it is null after the no-argument constructor. Reading it into a
     * primitive double at that point throws NullPointerException.
     */
    private Double _siteDistance;
    private String _siteCode;
    private boolean _surveyDone;

    public PoleSite()
    {
        
    }
    
    /**
     * The sitePostcode argument is stored in _siteCode, so get_siteCode returns it. _surveyDone
     * stays false.
     */
    public PoleSite(String siteID, String siteName, String clientName, double siteLat, double siteLong, String sitePostcode, Double siteDistance)
    {
        _siteID = siteID;
        _siteName = siteName;
        _clientName = clientName;
        _siteLat = siteLat;
        _siteLong = siteLong;
        _siteCode = sitePostcode;
        _siteDistance = siteDistance;
    }
    
    public String get_siteID() {
        return _siteID;
    }

    public void set_siteID(String _siteID) {
        this._siteID = _siteID;
    }

    public String get_siteName() {
        return _siteName;
    }

    public void set_siteName(String _siteName) {
        this._siteName = _siteName;
    }

    public String get_clientName() {
        return _clientName;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public double get_siteLat() {
        return _siteLat;
    }

    public void set_siteLat(double _siteLat) {
        this._siteLat = _siteLat;
    }

    public double get_siteLong() {
        return _siteLong;
    }

    public void set_siteLong(double _siteLong) {
        this._siteLong = _siteLong;
    }

    public Double get_siteDistance() {
        return _siteDistance;
    }

    public void set_siteDistance(Double _siteDistance) {
        this._siteDistance = _siteDistance;
    }

    public String get_siteCode() {
        return _siteCode;
    }

    public void set_siteCode(String _siteCode) {
        this._siteCode = _siteCode;
    }

    /**
     * Returns false for every new instance until set_SurveyDone(true) is called.
     */
    public boolean is_SurveyDone() {
        return _surveyDone;
    }

    public void set_SurveyDone(boolean _surveyDone) {
        this._surveyDone = _surveyDone;
    }
}
