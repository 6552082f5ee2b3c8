/*
 * Carries the values of a configuration result: date and time strings, error codes, a force-update
 * flag, a result code, release version and sub-version numbers, a publish date and notes, a
 * storage path, a GPS search time and a list of QuickCheckItem entries. There is no constructor,
 * so every reference field starts null and every int starts at 0 until its setter is called.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class SummerMaintConfigResult {

	/**
	 * The date and time are kept as raw Strings; nothing here parses them or checks their format.
	 */
	private String _date;
	private String _time;
	private ArrayList<Integer> 	_errorCodes;
	/**
	 * A boxed Boolean, so it can be null as well as true or false.
	 */
	private Boolean 			_forceAppUpdate;
	private int 				_result;
	private String 				_datePublished;
	private int 				_releaseVersionNumber;
	private int 				_releaseSubVersionNumber;
	private String 				_releaseNotes;
	private String 				_sdCardStoragePath;
	private int 				_timeToFindGPS;
	private ArrayList<QuickCheckItem> _quickCheckItems;
	
	
	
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
	 * Null until set_errorCodes is called, so an unset list is distinct from an empty one.
	 */
	public ArrayList<Integer> get_errorCodes() {
		return _errorCodes;
	}
	public void set_errorCodes(ArrayList<Integer> _errorCodes) {
		this._errorCodes = _errorCodes;
	}
	/**
	 * Returns null when the flag was never set. Unboxing that result, for example in if
	 * (r.get_forceAppUpdate()), throws NullPointerException.
	 */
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

	
	

}
