/*
 * Holds one visit report: visit id, token, status, start GPS and system times with coordinates,
 * notes, a ready-to-send flag, operatives, a contract id, a direction, ELR, start and end mileage
 * strings, COSS, and ten generic string slots _value00 to _value09. Most fields are public and
 * also have getters and setters, so code may use either route. The constructor gives most fields
 * non-null defaults, but a few are left null or zero, as noted below.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;
import java.util.Date;

public class TMVisitsReport {
	
	public String 			_visitID;
	public String 			_token;
	public SMVisitStatus 	_status;
	public Date 			_start_gps_time;
	public Date 			_start_system_time;
	public double 			_start_lat;
	public double 			_start_long;
	/**
	 * Private, so it can only be reached through is_skip and set_skip; it starts false.
	 */
	private boolean 		_skip;
	public String 			_notes;
	public boolean 			_readyToSend;
	public ArrayList<Operative> _operativesList;
	public String 			_contractID;
	/**
	 * Not set in the constructor, so it starts at the int default 0.
	 */
	public int 				_direction;
	public String 			_ELR;
	public String 			_milageStart;
	public String 			_milageEnd;
	/**
	 * Has no getter or setter and is not set in the constructor, so it stays null unless assigned
	 * directly.
	 */
	public String 			_COSS;
	/**
	 * Each of the ten _valueNN slots is a plain String with a matching getter and setter, and the
	 * constructor sets each one to an empty string.
	 */
	public String 			_value00;
	public String 			_value01;
	public String 			_value02;
	public String 			_value03;
	public String 			_value04;
	public String 			_value05;
	public String 			_value06;
	public String 			_value07;
	public String 			_value08;
	public String 			_value09;
	
	
	
	/**
	 * _visitID is not assigned here and stays null, while _token, _notes, _contractID, _ELR and
	 * both mileage fields start as empty strings.
	 */
	public TMVisitsReport() {
		_token 					= "";
		_status 				= SMVisitStatus.notStarted;		
		// Both start times begin at the epoch, new Date(0), so they are non-null before the report
		// begins.
		_start_gps_time 		= new Date(0);
		_start_system_time 		= new Date(0);
		// The point 0.0, 0.0 is a valid position on the equator, so an unset position looks like a
		// real fix there.
		_start_lat 				= 0.0d;
		_start_long 			= 0.0d;
		_notes 					= "";
		_readyToSend 			= false;
		// Set to null on purpose here, whereas SmartWaterReport creates an empty list, so
		// get_operativesList returns null until set_operativesList is called.
		_operativesList 		= null;
		_contractID 			= "";
		_ELR 					= ""; 
		_milageStart 			= ""; 
		_milageEnd 				= "";
		_value00 				= ""; 					
		_value01 				= ""; 
		_value02 				= ""; 
		_value03 				= ""; 
		_value04 				= ""; 
		_value05 				= ""; 
		_value06 				= ""; 
		_value07 				= ""; 
		_value08				= ""; 
		_value09 				= ""; 
	}
	
	public boolean is_skip() {
		return _skip;
	}

	public void set_skip(boolean _skip) {
		this._skip = _skip;
	}

	public String get_visitID() {
		return _visitID;
	}
	public void set_visitID(String _visitID) {
		this._visitID = _visitID;
	}
	public String get_token() {
		return _token;
	}
	public void set_token(String _token) {
		this._token = _token;
	}
	public SMVisitStatus get_status() {
		return _status;
	}
	public void set_status(SMVisitStatus _status) {
		this._status = _status;
	}
	public double get_start_lat() {
		return _start_lat;
	}
	public void set_start_lat(double _start_lat) {
		this._start_lat = _start_lat;
	}
	public double get_start_long() {
		return _start_long;
	}
	public void set_start_long(double _start_long) {
		this._start_long = _start_long;
	}
	public Date get_start_gps_time() {
		return _start_gps_time;
	}
	public void set_start_gps_time(Date _start_gps_time) {
		this._start_gps_time = _start_gps_time;
	}
	public Date get_start_system_time() {
		return _start_system_time;
	}
	public void set_start_system_time(Date _start_system_time) {
		this._start_system_time = _start_system_time;
	}
	public String get_contractID() {
		return _contractID;
	}
	public void set_contractID(String _contractID) {
		this._contractID = _contractID;
	}
	public int get_direction() {
		return _direction;
	}
	public void set_direction(int _direction) {
		this._direction = _direction;
	}
	public String get_ELR() {
		return _ELR;
	}
	public void set_ELR(String _ELR) {
		this._ELR = _ELR;
	}
	public String get_milageStart() {
		return _milageStart;
	}
	public void set_milageStart(String _milageStart) {
		this._milageStart = _milageStart;
	}
	public String get_milageEnd() {
		return _milageEnd;
	}
	public void set_milageEnd(String _milageEnd) {
		this._milageEnd = _milageEnd;
	}
	public String get_notes() {
		return _notes;
	}
	public void set_notes(String _notes) {
		this._notes = _notes;
	}
	public String get_value00() {
		return _value00;
	}
	public void set_value00(String _value00) {
		this._value00 = _value00;
	}
	public String get_value01() {
		return _value01;
	}
	public void set_value01(String _value01) {
		this._value01 = _value01;
	}
	public String get_value02() {
		return _value02;
	}
	public void set_value02(String _value02) {
		this._value02 = _value02;
	}
	public String get_value03() {
		return _value03;
	}
	public void set_value03(String _value03) {
		this._value03 = _value03;
	}
	public String get_value04() {
		return _value04;
	}
	public void set_value04(String _value04) {
		this._value04 = _value04;
	}
	public String get_value05() {
		return _value05;
	}
	public void set_value05(String _value05) {
		this._value05 = _value05;
	}
	public String get_value06() {
		return _value06;
	}
	public void set_value06(String _value06) {
		this._value06 = _value06;
	}
	public String get_value07() {
		return _value07;
	}
	public void set_value07(String _value07) {
		this._value07 = _value07;
	}
	public String get_value08() {
		return _value08;
	}
	public void set_value08(String _value08) {
		this._value08 = _value08;
	}
	public String get_value09() {
		return _value09;
	}
	public void set_value09(String _value09) {
		this._value09 = _value09;
	}
	/**
	 * Returns the stored list itself, or null, so callers that iterate it must check for null
	 * first.
	 */
	public ArrayList<Operative> get_operativesList() {
		return _operativesList;
	}
	public void set_operativesList(ArrayList<Operative> _operativesList) {
		this._operativesList = _operativesList;
	}

	public boolean is_readyToSend() {
		return _readyToSend;
	}

	public void set_readyToSend(boolean _readyToSend) {
		this._readyToSend = _readyToSend;
	}
	
	

}
