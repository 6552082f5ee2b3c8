/*
 * Holds the state of one visit report: visit id, token, status, start and end GPS and system times
 * with coordinates, notes, sending flags, signature strings, a photo count and lists of
 * operatives, bottles and operations. Most fields are public and also have getters and setters, so
 * state can change through either route. The constructor gives most fields non-null defaults (the
 * epoch for times, 0.0 for coordinates, empty strings and empty lists), so a fresh report can be
 * read before any data is entered.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class SmartWaterReport {
	
	public String 	_id;
	public String 	_visitID;
	public String 	_token;
	public SMVisitStatus _status;
	public Date 	_start_gps_time;
	public Date 	_start_system_time;
	public double 	_start_lat;
	public double 	_start_long;
	public Date 	_end_gps_time;
	public Date 	_end_system_time;
	public double 	_end_lat;
	public double 	_end_long;
	/**
	 * This flag is private, unlike the fields around it, so it can only be reached through is_skip
	 * and set_skip. It starts false.
	 */
	private boolean _skip;
	public String 	_notes;
	public boolean 	_readyToSend;
	public boolean 	_siteUnManned;
	public ArrayList<Operative> 		_operativesList;
	public ArrayList<SmartWaterBottle> 	_bottles;
	public String _signatureOver18;
	public String _signatureName;
	public ArrayList<Operation> _operationsList;
	// A list of cause of no site access reasons 
	public ArrayList<Operation> _noAccessOptions;
	
	/**
	 * Has no getter or setter, so it is read and written only as a public field. It starts at 0.
	 */
	public int 		_photosTaken;
	
	public SmartWaterReport() {
		// Each instance gets a fresh random UUID, which set_id can overwrite with an existing id.
		_id = UUID.randomUUID().toString();
		_visitID = "";
		_token = "";
		_status = SMVisitStatus.notStarted;		
		// new Date(0) is the epoch, 1 January 1970 UTC. It keeps the four time fields non-null
		// until real times are set.
		_start_gps_time = new Date(0);
		_start_system_time = new Date(0);
		// The point 0.0, 0.0 is itself a valid position on the equator, so by value alone these
		// defaults cannot be told apart from a real fix at that spot.
		_start_lat = 0.0d;
		_start_long = 0.0d;
		_end_gps_time = new Date(0);
		_end_system_time = new Date(0);
		_end_lat = 0.0d;
		_end_long = 0.0d;
		_notes = "";
		_readyToSend = false;
		_siteUnManned = false;
		_signatureOver18 = "";
		_signatureName = "";
		_photosTaken = 0;
		// These three lists start empty, but _noAccessOptions is not created here and stays null
		// until it is assigned.
		_operationsList = new ArrayList<Operation>();
		_operativesList = new ArrayList<Operative>();
		_bottles = new ArrayList<SmartWaterBottle>();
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
	public double get_end_lat() {
		return _end_lat;
	}
	public void set_end_lat(double _end_lat) {
		this._end_lat = _end_lat;
	}
	public double get_end_long() {
		return _end_long;
	}
	public void set_end_long(double _end_long) {
		this._end_long = _end_long;
	}
	public Date get_end_gps_time() {
		return _end_gps_time;
	}
	public void set_end_gps_time(Date _end_gps_time) {
		this._end_gps_time = _end_gps_time;
	}
	public Date get_end_system_time() {
		return _end_system_time;
	}
	public void set_end_system_time(Date _end_system_time) {
		this._end_system_time = _end_system_time;
	}
	public String get_notes() {
		return _notes;
	}
	public void set_notes(String _notes) {
		this._notes = _notes;
	}
	public boolean is_readyToSend() {
		return _readyToSend;
	}
	public void set_readyToSend(boolean _readyToSend) {
		this._readyToSend = _readyToSend;
	}
	public boolean is_siteUnManned() {
		return _siteUnManned;
	}
	public void set_siteUnManned(boolean _siteUnManned) {
		this._siteUnManned = _siteUnManned;
	}
	public ArrayList<Operative> get_operativesList() {
		return _operativesList;
	}
	/**
	 * Stores the given reference as it is, null included, replacing the list the constructor
	 * created.
	 */
	public void set_operativesList(ArrayList<Operative> _operativesList) {
		this._operativesList = _operativesList;
	}
	public ArrayList<SmartWaterBottle> get_bottles() {
		return _bottles;
	}
	public void set_bottles(ArrayList<SmartWaterBottle> _bottles) {
		this._bottles = _bottles;
	}

	public boolean is_skip() {
		return _skip;
	}

	public void set_skip(boolean _skip) {
		this._skip = _skip;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get_signatureOver18() {
		return _signatureOver18;
	}

	public void set_signatureOver18(String _signatureOver18) {
		this._signatureOver18 = _signatureOver18;
	}

	public String get_signatureName() {
		return _signatureName;
	}

	public void set_signatureName(String _signatureName) {
		this._signatureName = _signatureName;
	}

	public ArrayList<Operation> get_operationsList() {
		return _operationsList;
	}

	public void set_operationsList(ArrayList<Operation> _operationsList) {
		this._operationsList = _operationsList;
	}
	
	
	
	
}
