/*
 * Extends APIResult with two id strings, _opID and _newOpID, both starting as empty strings rather
 * than null.
 */
package com.quadelix.apps.android.gcbase.object;

public class OperativeUploadResult extends APIResult {

	public OperativeUploadResult() {
		_opID = "";
		_newOpID = "";
	}

	public String get_opID() {
		return _opID;
	}

	public void set_opID(String _opID) {
		this._opID = _opID;
	}

	public String get_newOpID() {
		return _newOpID;
	}

	public void set_newOpID(String _newOpID) {
		this._newOpID = _newOpID;
	}

	private String _opID;
	private String _newOpID;
}
