/*
 * Records what happened on one call-out: temperature and salt used, start and end GPS positions
 * with GPS and device times, upload flags, status, type and action, snow observations, operative
 * notes, signature details, access and skip flags, and a forward-action ETA. Both constructors set
 * the same defaults, differing only in the ID, so dates start at the epoch rather than null and
 * flags start false. Several string setters rewrite newlines and percent signs before storing,
 * while the rest store values as given.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.Date;

public class CallOutReport {
	
	/**
	 * Empty from the no-argument constructor; the other constructor stores its argument unchanged.
	 */
	private String _callOutID;
	private int _tempOnSite;
	private int _reportedBagsOfSalt;
	private double _start_lat;
	private double _start_long;
	private Date _start_gps_time;
	private Date _start_system_time;
	private double _end_lat;
	private double _end_long;
	private Date _end_gps_time;
	private Date _end_system_time;
	private boolean _sentToServer;//false by default
	private boolean _inProgressSentToServer; //false by default
	private CallOutStatus _callOutStatus;  // not started


	private boolean _snowReportedOnSite;
	private CallOutType _callOutType;
	/**
	 * Starts as not_selected until the operative's choice is set.
	 */
	private CallOutAction _callOutAction;
	private CallOutSubType _callOutSubType;
	private boolean _snowOnSiteOver5cm;
	private boolean _snowCleared;
	private boolean _snowClearedSatisfactory;
	private String _operativesNotes;
	/**Signature section*/
	private String _siteManagerName;
	private boolean _noOneToSign;
	private boolean _signed;
	private String _signatureFilename;
	/** This indicates no access to complete action at this moment*/
	private boolean _noAccessToSite;
	/**Forward action section*/
	private String _callOutActionETA;
	/** This is used to indicate we have reported on-site for forward actions - ie Job complete is not reported*/
	private boolean _actionReported;
	private boolean _skip;
	
	/**
	 * Every field is assigned explicitly, even where Java's default would match; any new field
	 * needs the same default in both constructors to keep them in step.
	 */
	public CallOutReport(){
		this._callOutID = "";
		this._tempOnSite = 0;
		this._reportedBagsOfSalt = 0;
		this._start_lat=0;
		this._start_long=0;
		this._end_lat=0;
		this._end_long=0;
		this._inProgressSentToServer=false;
		this._sentToServer=false;
		this._snowReportedOnSite=false;
		this._callOutType = CallOutType.proActive;
		this._callOutAction=CallOutAction.not_selected;
		this._snowOnSiteOver5cm=false;
		this._snowCleared=false;
		this._snowClearedSatisfactory=false;
		this._operativesNotes="";
		this._siteManagerName="";
		this._noOneToSign=false;
		this._signed=false;
		this._signatureFilename="";
		this._noAccessToSite=false;
		this._callOutActionETA="";
		this._actionReported=false;
		this._skip=false;
		// Each Date begins as new Date(0), the epoch, so the getters return a Date object even
		// before any time is recorded.
		this._start_gps_time = new Date(0);
		this._start_system_time = new Date(0);
		this._end_gps_time = new Date(0);
		this._end_system_time = new Date(0);
		this._callOutStatus=CallOutStatus.notStarted;
		this._callOutSubType = CallOutSubType.gritting;
		
		
	}
	/**
	 * Same defaults as the no-argument constructor, with the ID taken from the caller without the
	 * newline and percent replacement.
	 */
	public CallOutReport(String callOutID){
		this._callOutID = callOutID;
		this._tempOnSite = 0;
		this._reportedBagsOfSalt = 0;
		this._start_lat=0;
		this._start_long=0;
		this._end_lat=0;
		this._end_long=0;
		this._inProgressSentToServer=false;
		this._sentToServer=false;
		this._snowReportedOnSite=false;
		this._callOutType = CallOutType.proActive;
		this._callOutAction=CallOutAction.not_selected;
		this._snowOnSiteOver5cm=false;
		this._snowCleared=false;
		this._snowClearedSatisfactory=false;
		this._operativesNotes="";
		this._siteManagerName="";
		this._noOneToSign=false;
		this._signed=false;
		this._signatureFilename="";
		this._noAccessToSite=false;
		this._callOutActionETA="";
		this._actionReported=false;
		this._skip=false;
		this._start_gps_time = new Date(0);
		this._start_system_time = new Date(0);
		this._end_gps_time = new Date(0);
		this._end_system_time = new Date(0);
		this._callOutStatus=CallOutStatus.notStarted;
		this._callOutSubType = CallOutSubType.gritting;
		
		
	}


	public boolean is_inProgressSentToServer() {
		return this._inProgressSentToServer;
	}

	public void set_inProgressSentToServer(boolean inProgressSentToServer) {
		this._inProgressSentToServer = inProgressSentToServer;
	}


	public String get_callOutID() {
		return _callOutID;
	}


	/**
	 * Stores the ID as given; unlike set_operativesNotes and the other text setters below, no
	 * characters are replaced.
	 */
	public void set_callOutID(String callOutID) {
		this._callOutID = callOutID;
	}


	public int get_tempOnSite() {
		return _tempOnSite;
	}


	public void set_tempOnSite(int tempOnSite) {
		this._tempOnSite = tempOnSite;
	}


	public int get_reportedBagsOfSalt() {
		return _reportedBagsOfSalt;
	}


	public void set_reportedBagsOfSalt(int reportedBagsOfSalt) {
		this._reportedBagsOfSalt = reportedBagsOfSalt;
	}


	public double get_start_lat() {
		return _start_lat;
	}


	public void set_start_lat(double start_lat) {
		this._start_lat = start_lat;
	}


	public double get_start_long() {
		return _start_long;
	}


	public void set_start_long(double start_long) {
		this._start_long = start_long;
	}


	public Date get_start_gps_time() {
		return _start_gps_time;
	}


	/**
	 * Stores the caller's Date object itself, so later changes to that Date also change this
	 * report; the other Date setters behave the same way.
	 */
	public void set_start_gps_time(Date start_gps_time) {
		this._start_gps_time = start_gps_time;
	}


	public Date get_start_system_time() {
		return _start_system_time;
	}


	public void set_start_system_time(Date start_system_time) {
		this._start_system_time = start_system_time;
	}


	public double get_end_lat() {
		return _end_lat;
	}


	public void set_end_lat(double end_lat) {
		this._end_lat = end_lat;
	}


	public double get_end_long() {
		return _end_long;
	}


	public void set_end_long(double end_long) {
		this._end_long = end_long;
	}


	public Date get_end_gps_time() {
		return _end_gps_time;
	}


	public void set_end_gps_time(Date end_gps_time) {
		this._end_gps_time = end_gps_time;
	}


	public Date get_end_system_time() {
		return _end_system_time;
	}


	public void set_end_system_time(Date end_system_time) {
		this._end_system_time = end_system_time;
	}


	public boolean is_sentToServer() {
		return _sentToServer;
	}


	public void set_sentToServer(boolean sentToServer) {
		this._sentToServer = sentToServer;
	}


	public CallOutStatus get_callOutStatus() {
		return _callOutStatus;
	}
	public void set_callOutStatus(CallOutStatus callOutStatus) {
		this._callOutStatus = callOutStatus;
	}




	public boolean is_snowReportedOnSite() {
		return _snowReportedOnSite;
	}




	public void set_snowReportedOnSite(boolean snowReportedOnSite) {
		this._snowReportedOnSite = snowReportedOnSite;
	}




	public boolean is_snowOnSiteOver5cm() {
		return _snowOnSiteOver5cm;
	}



	public void set_snowOnSiteOver5cm(boolean snowOnSiteOver5cm) {
		this._snowOnSiteOver5cm = snowOnSiteOver5cm;
	}



	public boolean is_snowCleared() {
		return _snowCleared;
	}



	public void set_snowCleared(boolean snowCleared) {
		this._snowCleared = snowCleared;
	}



	public boolean is_snowClearedSatisfactory() {
		return _snowClearedSatisfactory;
	}



	public void set_snowClearedSatisfactory(boolean snowClearedSatisfactory) {
		this._snowClearedSatisfactory = snowClearedSatisfactory;
	}



	public String get_operativesNotes() {
		return _operativesNotes;
	}



	public void set_operativesNotes(String operativesNotes) {
		// Fails with NullPointerException on null; a note "Path clear\n100%" is stored as "Path
		// clear_100percentage".
		operativesNotes =operativesNotes.replace("\n", "_").replace("%", "percentage");
		this._operativesNotes = operativesNotes;
	}



	public String get_siteManagerName() {
		return _siteManagerName;
	}



	public void set_siteManagerName(String siteManagerName) {
		// Same replacement as set_operativesNotes, so a null name also fails.
		siteManagerName =siteManagerName.replace("\n", "_").replace("%", "percentage");
		this._siteManagerName = siteManagerName;
	}



	public boolean is_signed() {
		return _signed;
	}



	public void set_signed(boolean signed) {
		this._signed = signed;
	}



	public String get_signatureFilename() {
		return _signatureFilename;
	}



	public void set_signatureFilename(String signatureFilename) {
		// Same replacement as set_operativesNotes, applied to the signature file name before it is
		// kept.
		signatureFilename =signatureFilename.replace("\n", "_").replace("%", "percentage");
		this._signatureFilename = signatureFilename;
	}
	
	public boolean is_noOneToSign() {
		return _noOneToSign;
	}
	public void set_noOneToSign(boolean noOneToSign) {
		this._noOneToSign = noOneToSign;
	}
	
	public boolean is_noAccessToSite() {
		return _noAccessToSite;
	}
	
	public void set_noAccessToSite(boolean noAccessToSite) {
		this._noAccessToSite = noAccessToSite;
	}
	
	public CallOutSubType get_callOutSubType() {
		return _callOutSubType;
	}

	public void set_callOutSubType(CallOutSubType callOutSubType) {
		this._callOutSubType = callOutSubType;
	}
	
	public CallOutType get_callOutType() {
		return _callOutType;
	}

	public void set_callOutType(CallOutType callOutType) {
		this._callOutType = callOutType;
	}
	
	public CallOutAction get_callOutAction() {
		return _callOutAction;
	}

	public void set_callOutAction(CallOutAction callOutAction) {
		this._callOutAction = callOutAction;
	}
	public String get_callOutActionETA() {
		return _callOutActionETA;
	}
	public void set_callOutActionETA(String callOutActionETA) {
		// Same replacement as set_operativesNotes, applied to the ETA text.
		callOutActionETA =callOutActionETA.replace("\n", "_").replace("%", "percentage");
		this._callOutActionETA = callOutActionETA;
	}
	
	public boolean is_actionReported() {
		return _actionReported;
	}
	public void set_actionReported(boolean actionReported) {
		this._actionReported = actionReported;
	}
	public boolean is_skip() {
		return _skip;
	}
	public void set_skip(boolean skip) {
		this._skip = skip;
	}
}
