/*
 * Plain holder for one service area: database and area ids, site and call-out ids, a name, a
 * selection flag and a group id, each with a getter and setter.
 */
package com.quadelix.apps.android.gcbase.object;

public class ServiceArea {
    private int _serviceAreaDBID;
    private int _serviceAreaID;
    private String _siteID;
    private String _callOutID;
    private String _serviceAreaName;
    /**
     * Boxed Boolean, so get_selected can return null after set_selected(null).
     */
    private Boolean _selected;
    private int _groupID;

    /**
     * Gives every field a non-null starting value, ids 0, strings "" and _selected false.
     */
    public ServiceArea() {
        _serviceAreaDBID = 0;
        _serviceAreaID = 0;
        _siteID = "";
        _callOutID = "";
        _serviceAreaName = "";
        _selected = false;
        _groupID = 0;
    }

    /**
     * Copies only the id, name and selection flag; _serviceAreaDBID stays 0, _siteID and
     * _callOutID stay null, and _groupID is set to 0 whatever the source held.
     */
    public ServiceArea(ServiceArea serviceArea) {
        _serviceAreaID = serviceArea.get_serviceAreaID();
        _serviceAreaName = serviceArea.get_serviceAreaName();
        _selected = serviceArea.get_selected();
        _groupID = 0;
    }

    public int get_serviceAreaDBID() {
        return _serviceAreaDBID;
    }

    public void set_serviceAreaDBID(int _serviceAreaDBID) {
        this._serviceAreaDBID = _serviceAreaDBID;
    }

    public int get_serviceAreaID() {
        return _serviceAreaID;
    }

    public void set_serviceAreaID(int _serviceAreaID) {
        this._serviceAreaID = _serviceAreaID;
    }

    public String get_serviceAreaName() {
        return _serviceAreaName;
    }

    public void set_serviceAreaName(String _serviceAreaName) {
        this._serviceAreaName = _serviceAreaName;
    }

    public String get_callOutID() {
        return _callOutID;
    }

    public void set_callOutID(String _callOutID) {
        this._callOutID = _callOutID;
    }

    public Boolean get_selected() {
        return _selected;
    }

    public void set_selected(Boolean _selected) {
        this._selected = _selected;
    }

    public String get_siteID() {
        return _siteID;
    }

    public void set_siteID(String _siteID) {
        this._siteID = _siteID;
    }

    public int get_groupID() {
        return _groupID;
    }

    public void set_groupID(int _groupID) {
        this._groupID = _groupID;
    }
}
