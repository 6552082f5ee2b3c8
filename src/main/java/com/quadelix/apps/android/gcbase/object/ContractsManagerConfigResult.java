/*
 * Holds one contracts-manager configuration response: result and error codes, date and time,
 * rejection reasons, quick-check items, operations, release details, a storage path and two timing
 * values. Every setter stores its argument as given except set_releaseNotes, which rewrites
 * newlines and percent signs. Unlike the published-date setter in ConfigResult, set_datePublished
 * here keeps the raw text. Lists are kept by reference.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class ContractsManagerConfigResult {

    private String _date;
	private String _time;
    /**
     * Null until set, like the other lists here, so a getter called before its setter returns
     * null, not an empty list.
     */
    private ArrayList<RejectionReason> _rejectionReasons;
    private ArrayList<QuickCheckItem> _quickCheckItems;
    private ArrayList<Operation> _operations;
	private ArrayList<Integer> _errorCodes;
	/**
	 * This is a boxed Boolean that stays null until set, and auto-unboxing it before then throws
	 * NullPointerException.
	 */
	private Boolean _forceAppUpdate;
	private int _result;
	private String _datePublished;
	private int _releaseVersionNumber;
	private int _releaseSubVersionNumber;
	private String _releaseNotes;
	private String _sdCardStoragePath;
	/**
	 * Defaults to 0 when never set, whereas _locationTimerTimeout below starts at 30.
	 */
	private int _timeToFindGPS;

    // Default used when the config does not supply a value.
    private int _locationTimerTimeout = 30;

    public ArrayList<RejectionReason> get_rejectionReasons() {
        return _rejectionReasons;
    }

    public void set_rejectionReasons(ArrayList<RejectionReason> _rejectionReasons) {
        this._rejectionReasons = _rejectionReasons;
    }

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

    public ArrayList<Integer> get_errorCodes() {
        return _errorCodes;
    }

    public void set_errorCodes(ArrayList<Integer> _errorCodes) {
        this._errorCodes = _errorCodes;
    }

    public Boolean get_forceAppUpdate() {
        return _forceAppUpdate;
    }

    public void set_forceAppUpdate(Boolean _forceAppUpdate) {
        this._forceAppUpdate = _forceAppUpdate;
    }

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
        // Stores the text unchanged, so a published date may still contain newlines or "%"
        // characters.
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

    public void set_releaseNotes(String _releaseNotes) {
        // For example "Fix 5%\nmore" is stored as "Fix 5percentage_more"; newline replacement runs
        // first, and a null argument throws NullPointerException.
        this._releaseNotes = _releaseNotes.replace("\n", "_").replace("%", "percentage");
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

    public ArrayList<Operation> get_operations() {
        return _operations;
    }

    public void set_operations(ArrayList<Operation> _operations) {
        this._operations = _operations;
    }

    /**
     * Returns 30 until set_locationTimerTimeout is called; the setter takes any int, including
     * zero or negative values.
     */
    public int get_locationTimerTimeout() {
        return _locationTimerTimeout;
    }

    public void set_locationTimerTimeout(int _locationTimerTimeout) {
        this._locationTimerTimeout = _locationTimerTimeout;
    }
}
