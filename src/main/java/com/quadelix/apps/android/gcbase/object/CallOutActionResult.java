/*
 * Carries a call-out ID and an integer action code on top of APIResult; the ID setter replaces
 * newlines with underscores and percent signs with "percentage".
 */
package com.quadelix.apps.android.gcbase.object;

public class CallOutActionResult extends APIResult {
	private String _callOutID;
	private int _callOutAction;
	public String get_callOutID() {
		return _callOutID;
	}
	public void set_callOutID(String callOutID) {
		callOutID =callOutID.replace("\n", "_").replace("%", "percentage");
		this._callOutID = callOutID;
	}
	public int get_callOutAction() {
		return _callOutAction;
	}
	public void set_callOutAction(int callOutAction) {
		this._callOutAction = callOutAction;
	}
	
	
}
