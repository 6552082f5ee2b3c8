/*
 * Carries one quality-check report for a site: an int id, the site id, a timestamp, notes, a list
 * of QuickCheckItem entries, and three independent boolean flags for skipping, sending to the
 * server and sending by email. Both constructors set the timestamp to the epoch, so it is not null
 * at first. Only the second constructor also stores the site id.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;
import java.util.Date;

public class SiteQCReport {
	
	private int _ID;
	private String _siteID;
	private Date _system_time;
	private boolean _sentToServer;
	private String _notes;
	private boolean _skip;
	private boolean reportSentByEmail;
	/**
	 * Stays null until set_quickCheckItemList is called, and neither constructor creates it. The
	 * getter returns this same list, so a caller's edits change the report.
	 */
	private ArrayList<QuickCheckItem> _quickCheckItemList;
	
	
	public boolean is_skip() {
		return _skip;
	}

	public void set_skip(boolean _skip) {
		this._skip = _skip;
	}
	
	public SiteQCReport() {
		_system_time = new Date(0);
	}
	
	public SiteQCReport(String id) {
		_siteID = id;
		_system_time = new Date(0);
	}
	
	
	public int get_ID() {
		return _ID;
	}
	public void set_ID(int _ID) {
		this._ID = _ID;
	}
	
	
	public String get_siteID() {
		return _siteID;
	}
	public void set_siteID(String _siteID) {
		this._siteID = _siteID;
	}
	
	
	public Date get_system_time() {
		return _system_time;
	}
	public void set_system_time(Date _system_time) {
		this._system_time = _system_time;
	}
	public boolean is_sentToServer() {
		return _sentToServer;
	}
	public void set_sentToServer(boolean _sentToServer) {
		this._sentToServer = _sentToServer;
	}
	public String get_notes() {
		return _notes;
	}
	public void set_notes(String _notes) {
		this._notes = _notes;
	}
	public ArrayList<QuickCheckItem> get_quickCheckItemList() {
		return _quickCheckItemList;
	}
	public void set_quickCheckItemList(ArrayList<QuickCheckItem> _quickCheckItemList) {
		this._quickCheckItemList = _quickCheckItemList;
	}
	public boolean isReportSentByEmail() {
		return reportSentByEmail;
	}
	public void setReportSentByEmail(boolean reportSentByEmail) {
		this.reportSentByEmail = reportSentByEmail;
	}
	

}
