/*
 * Wraps a list of contracts with a result code, date, time, an op ID and error codes. The no-arg
 * constructor gives a non-null, empty contract list. The copy constructor carries over only the
 * result code and the list.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class ContractsResult {

	private int _result;
	private String _date;
	private String _time;
	private String _opID;

	private ArrayList<Contract> _items;
	private ArrayList<Integer> _errorCodes;
	
	public ContractsResult() {
		_items = new ArrayList<Contract>();
		_items.clear();
	}

	/**
	 * Shares the source's list rather than copying it, so adding a contract through either object
	 * shows in both; date, time, op ID and error codes stay null.
	 */
	public ContractsResult(ContractsResult contractsResult) {
		this._result = contractsResult._result;
		this._items = contractsResult._items;
	}

	public int get_result() {
		return _result;
	}
	
	public void set_result(int _result) {
		this._result = _result;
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
	
	public String get_opID() {
		return _opID;
	}

	public void set_opID(String _opID) {
		this._opID = _opID;
	}

	public ArrayList<Contract> get_items() {
		return _items;
	}
	
	public void set_items(ArrayList<Contract> contractsList) {
		this._items = contractsList;
	}

	public ArrayList<Integer> get_errorCodes() {
		return _errorCodes;
	}

	public void set_errorCodes(ArrayList<Integer> _errorCodes) {
		this._errorCodes = _errorCodes;
	}
}
