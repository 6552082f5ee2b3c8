/*
 * Holds one configuration response: result and error codes, date and time, release details, a
 * storage path, weather settings, GPS timing and an equipment list. Only the published-date and
 * release-notes setters alter their input, turning each newline into "_" and each "%" into
 * "percentage". Every other setter stores its argument unchanged, including the date and time.
 * Lists are kept by reference, not copied.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class ConfigResult {

	private String _date;
	private String _time;
	private ArrayList<Integer> _errorCodes;
	/**
	 * This is a boxed Boolean, so it stays null until set, and unboxing it to boolean before then
	 * throws NullPointerException; the same holds for _useWeatherUnderground.
	 */
	private Boolean _forceAppUpdate;
	private int _result;
	private String _datePublished;
	private int _releaseVersionNumber;
	private int _releaseSubVersionNumber;
	private String _releaseNotes;
	private String _sdCardStoragePath;
	private Boolean _useWeatherUnderground;
	/**
	 * Null until set_weatherConditions is called; the stored list is the caller's own instance.
	 */
	private ArrayList<WeatherCondition> _weatherConditions;
	/**
	 * Stays 0 when the response never sets it, since int fields default to zero.
	 */
	private int _timeToFindGPS;
	private ArrayList<SnowClearanceEquipment> _snowClearanceEquipmentList;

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
		// Newlines are replaced before percent signs, so "v2 50%\nfix" becomes "v2
		// 50percentage_fix"; a null argument throws NullPointerException.
		this._datePublished = _datePublished.replace("\n", "_").replace("%", "percentage");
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
		// Uses the same rewrite as the published date, so notes read back never contain a newline
		// or "%".
		this._releaseNotes = _releaseNotes.replace("\n", "_").replace("%", "percentage");
	}

	public String get_sdCardStoragePath() {
		return _sdCardStoragePath;
	}

	public void set_sdCardStoragePath(String _sdCardStoragePath) {
		this._sdCardStoragePath = _sdCardStoragePath;
	}

	public Boolean get_useWeatherUnderground() {
		return _useWeatherUnderground;
	}

	public void set_useWeatherUnderground(Boolean _useWeatherUnderground) {
		this._useWeatherUnderground = _useWeatherUnderground;
	}

	public ArrayList<WeatherCondition> get_weatherConditions() {
		return _weatherConditions;
	}

	public void set_weatherConditions(ArrayList<WeatherCondition> _weatherConditions) {
		this._weatherConditions = _weatherConditions;
	}

	public int get_timeToFindGPS() {
		return _timeToFindGPS;
	}

	public void set_timeToFindGPS(int _timeToFindGPS) {
		this._timeToFindGPS = _timeToFindGPS;
	}

	public ArrayList<SnowClearanceEquipment> get_snowClearanceEquipmentList() {
		return _snowClearanceEquipmentList;
	}

	public void set_snowClearanceEquipmentList(ArrayList<SnowClearanceEquipment> _snowClearanceEquipmentList) {
		this._snowClearanceEquipmentList = _snowClearanceEquipmentList;
	}
}
