/*
 * Holds a call-out ID and an integer status on top of whatever APIResult carries, each exposed
 * through a plain getter and setter.
 */
package com.quadelix.apps.android.gcbase.object;

public class CallOutUpdateResult extends APIResult {

	private String _callOutID;
	private int _callOutStatus;

	public String get_callOutID() {
		return _callOutID;
	}

	public void set_callOutID(String _callOutID) {
		this._callOutID = _callOutID;
	}

	public int get_callOutStatus() {
		return _callOutStatus;
	}

	public void set_callOutStatus(int _callOutStatus) {
		this._callOutStatus = _callOutStatus;
	}
}
