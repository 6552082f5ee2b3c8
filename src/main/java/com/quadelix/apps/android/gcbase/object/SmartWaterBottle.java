/*
 * Records one bottle against a visit: its barcode type and code, a verified flag, the amount used,
 * its size, notes and a visit status. The constructor gives every new bottle a random UUID string
 * as its id and non-null defaults, so any field can be read before a setter is called.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.UUID;

public class SmartWaterBottle {
	
	private String 	_id;
	private String 	_visitId;
	private String 	_barcodeType;
	private String 	_barcodeCode;
	private boolean _verified;
	private int 	_ammountUsed;
	private String 	_notes;
	private String 	_bottleSize;
	/**
	 * This field is public and also has get_status and set_status, so code may assign it directly
	 * and bypass the setter.
	 */
	public SMVisitStatus _status;
	
	public SmartWaterBottle() {
		_id = UUID.randomUUID().toString();
		_visitId = "";
		_barcodeType = "";
		_barcodeCode = "";
		_verified = false;
		_ammountUsed = 0;
		_notes = "";
		_bottleSize = "";
		// A new bottle starts as completedNotReported, whereas a new SmartWaterReport starts at
		// notStarted.
		_status = SMVisitStatus.completedNotReported;
		
	}
	
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String get_visitId() {
		return _visitId;
	}
	public void set_visitId(String _visitId) {
		this._visitId = _visitId;
	}
	public String get_barcodeType() {
		return _barcodeType;
	}
	public void set_barcodeType(String _barcodeType) {
		this._barcodeType = _barcodeType;
	}
	public String get_barcodeCode() {
		return _barcodeCode;
	}
	public void set_barcodeCode(String _barcodeCode) {
		this._barcodeCode = _barcodeCode;
	}
	public boolean is_verified() {
		return _verified;
	}
	public void set_verified(boolean _verified) {
		this._verified = _verified;
	}
	public int get_ammountUsed() {
		return _ammountUsed;
	}
	public void set_ammountUsed(int _ammountUsed) {
		this._ammountUsed = _ammountUsed;
	}
	public String get_notes() {
		return _notes;
	}
	public void set_notes(String _notes) {
		this._notes = _notes;
	}
	public SMVisitStatus get_status() {
		return _status;
	}
	public void set_status(SMVisitStatus _status) {
		this._status = _status;
	}

	public String get_bottleSize() {
		return _bottleSize;
	}

	public void set_bottleSize(String _bottleSize) {
		this._bottleSize = _bottleSize;
	}
	
	
}
