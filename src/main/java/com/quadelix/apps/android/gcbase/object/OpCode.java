/*
 * Holds three strings, a contract id, an op code and the code's id, with plain accessors.
 */
package com.quadelix.apps.android.gcbase.object;

public class OpCode
{
	// Constructor
	public OpCode()
	{
		_contractID = "";
		_opcode = "";
		_opcodeid = "";
	}
	
	// Constructor
	public OpCode(String contractID, String opCode, String opcodeID)
	{
		_contractID = contractID;
		_opcode = opCode;
		_opcodeid = opcodeID;
	}
	
	public String get_opcode() {
		return _opcode;
	}

	public void set_opcode(String _opcode) {
		this._opcode = _opcode;
	}

	public String get_opcodeid() {
		return _opcodeid;
	}

	public void set_opcodeid(String _opcodeid) {
		this._opcodeid = _opcodeid;
	}

	public String get_contractID() {
		return _contractID;
	}

	public void set_contractID(String _contractID) {
		this._contractID = _contractID;
	}

	private String _contractID;	
	private String _opcode;	
	private String _opcodeid;
}
