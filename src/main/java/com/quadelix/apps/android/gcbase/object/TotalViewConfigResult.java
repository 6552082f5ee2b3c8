/*
 * Carries one configuration result: reply date and time, error codes, update and release details,
 * a storage path, GPS timing, quick-check items and asset types. Each private field has a getter
 * and setter that store or return the reference as given, except the release-notes setter, which
 * rewrites the text before storing it.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class TotalViewConfigResult {
    private String _date;
    private String _time;
    private ArrayList<Integer> _errorCodes;
    private Boolean _forceAppUpdate;
    private int _result;
    private String _datePublished;
    private int _releaseVersionNumber;
    private int _releaseSubVersionNumber;
    private String _releaseNotes;
    private String _sdCardStoragePath;
    private int _timeToFindGPS;
    private ArrayList<QuickCheckItem> _quickCheckItems;
    private ArrayList<AssetType> _assetTypes;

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

    /**
     * Null until set_errorCodes is called; the getter returns the stored list itself, so changes a
     * caller makes to it show up in this object.
     */
    public ArrayList<Integer> get_errorCodes() {
        return _errorCodes;
    }

    public void set_errorCodes(ArrayList<Integer> _errorCodes) {
        this._errorCodes = _errorCodes;
    }

    /**
     * _forceAppUpdate is a boxed Boolean, so it reads null, not false, until set.
     */
    public Boolean get_forceAppUpdate() {
        return _forceAppUpdate;
    }

    public void set_forceAppUpdate(Boolean _forceAppUpdate) {
        this._forceAppUpdate = _forceAppUpdate;
    }

    /**
     * Primitive int fields such as this one read 0 until set.
     */
    public int get_result() {
        return _result;
    }

    public void set_result(int _result) {
        this._result = _result;
    }

    public String get_datePublished() {
        return _datePublished;
    }

    public void set_datePublished(String _datePublished) {
        this._datePublished = _datePublished;
    }

    public int get_releaseVersionNumber() {
        return _releaseVersionNumber;
    }

    public void set_releaseVersionNumber(int _releaseVersionNumber) {
        this._releaseVersionNumber = _releaseVersionNumber;
    }

    public int get_releaseSubVersionNumber() {
        return _releaseSubVersionNumber;
    }

    public void set_releaseSubVersionNumber(int _releaseSubVersionNumber) {
        this._releaseSubVersionNumber = _releaseSubVersionNumber;
    }

    public String get_releaseNotes() {
        return _releaseNotes;
    }

    /**
     * Replaces each line feed with "_" and each "%" with "percentage" before storing, so
     * "50%\nfaster" is stored as "50percentage_faster". The parameter shadows the field, so the
     * two replace calls reassign the local value and the last line stores it. A null argument
     * throws NullPointerException at the first replace.
     */
    public void set_releaseNotes(String _releaseNotes) {
        _releaseNotes = _releaseNotes.replace("\n", "_");
        _releaseNotes = _releaseNotes.replace("%", "percentage");
        this._releaseNotes = _releaseNotes;
    }

    public String get_sdCardStoragePath() {
        return _sdCardStoragePath;
    }

    public void set_sdCardStoragePath(String _sdCardStoragePath) {
        this._sdCardStoragePath = _sdCardStoragePath;
    }

    public int get_timeToFindGPS() {
        return _timeToFindGPS;
    }

    public void set_timeToFindGPS(int _timeToFindGPS) {
        this._timeToFindGPS = _timeToFindGPS;
    }

    public ArrayList<QuickCheckItem> get_quickCheckItems() {
        return _quickCheckItems;
    }

    public void set_quickCheckItems(ArrayList<QuickCheckItem> _quickCheckItems) {
        this._quickCheckItems = _quickCheckItems;
    }

    public ArrayList<AssetType> get_assetTypes() {
        return _assetTypes;
    }

    public void set_assetTypes(ArrayList<AssetType> _assetTypes) {
        this._assetTypes = _assetTypes;
    }
}
