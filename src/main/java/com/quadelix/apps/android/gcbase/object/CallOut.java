/*
 * Holds one call-out job: its ID, client and site, salt quantities, type, sub-type, status,
 * description, generation date and time, token and an order value. The no-argument constructor
 * fills every field except the token with a default. The copy constructor duplicates a call-out
 * while building new Client and Site objects from the source's. The string setters for ID,
 * description, date and time replace each newline with an underscore and each percent sign with
 * the word "percentage" before storing.
 */
package com.quadelix.apps.android.gcbase.object;

public class CallOut {
	
	private String _callOutID;
	private Client _client;
	private Site _site;
	private int _suggestedBagsOfSalt;
	private boolean _doubleSaltRequired;
	private CallOutType _callOutType;
	private CallOutSubType _callOutSubType;
	private String _callOutDescription;
	private String _callOutGeneratedDate;
	private String _callOutGeneratedTime;
	private CallOutStatus _callOutStatus;
	private boolean _snowReportedOnSite;
	private Boolean _floatingSite;
	private String _token;
	private int _orderValue;
	
	/**
	 * _token is not assigned here, so get_token returns null on a fresh call-out until set_token
	 * is called.
	 */
	public CallOut() {
		//init with default values
		super();
		this._callOutID = "0";
		this._client = new Client();
		this._site = new Site();
		this._suggestedBagsOfSalt = 0;
		this._doubleSaltRequired = false;
		this._callOutType = CallOutType.proActive;
		this._callOutSubType = CallOutSubType.gritting;
		this._callOutDescription = "";
		this._callOutGeneratedDate = "";
		this._callOutGeneratedTime = "";
		this._snowReportedOnSite=false;
		this._callOutStatus=CallOutStatus.notStarted;
		this._floatingSite=false;
		this._orderValue=0;
	}
	// Copy constructor
	public CallOut(CallOut another) {
		this._callOutID = another._callOutID;
		this._suggestedBagsOfSalt = another._suggestedBagsOfSalt;
		this._doubleSaltRequired = another._doubleSaltRequired;
		this._callOutType = another._callOutType;
		this._callOutSubType = another._callOutSubType;
		this._callOutDescription = another._callOutDescription;
		this._callOutGeneratedDate = another._callOutGeneratedDate;
		this._callOutGeneratedTime = another._callOutGeneratedTime;
		this._snowReportedOnSite = another._snowReportedOnSite;
		this._callOutStatus=another._callOutStatus;
		this._token = another._token;
		this._floatingSite = another._floatingSite;
		this._orderValue = another._orderValue;

	    // deep copies of the nested objects
		this._client =new Client(another.get_client());
	    this._site = new Site(another.get_site());
	}

	public String get_callOutID() {
		return _callOutID;
	}
	public void set_callOutID(String callOutID) {
		// Throws NullPointerException on a null ID; for example "A%1\nB" is stored as
		// "Apercentage1_B".
		callOutID =callOutID.replace("\n", "_").replace("%", "percentage");
		this._callOutID = callOutID;
	}

	public Client get_client() {
		return _client;
	}

	/**
	 * Stores the given Client object itself, with no copy, unlike the copy constructor.
	 */
	public void set_client(Client client) {
		this._client = client;
	}

	public Site get_site() {
		return _site;
	}

	/**
	 * Stores the given Site object itself, with no copy.
	 */
	public void set_site(Site site) {
		this._site = site;
	}

	public int get_suggestedBagsOfSalt() {
		return _suggestedBagsOfSalt;
	}

	public void set_suggestedBagsOfSalt(int suggestedBagsOfSalt) {
		this._suggestedBagsOfSalt = suggestedBagsOfSalt;
	}

	public CallOutType get_callOutType() {
		return _callOutType;
	}

	public void set_callOutType(CallOutType callOutType) {
		this._callOutType = callOutType;
	}



	public String get_callOutDescription() {
		return _callOutDescription;
	}



	public void set_callOutDescription(String callOutDescription) {
		// Same newline and percent replacement as set_callOutID, and likewise fails on null.
		callOutDescription =callOutDescription.replace("\n", "_").replace("%", "percentage");
		this._callOutDescription = callOutDescription;
	}



	public String get_callOutGeneratedDate() {
		return _callOutGeneratedDate;
	}



	public void set_callOutGeneratedDate(String callOutGeneratedDate) {
		callOutGeneratedDate =callOutGeneratedDate.replace("\n", "_").replace("%", "percentage");
		this._callOutGeneratedDate = callOutGeneratedDate;
	}



	public String get_callOutGeneratedTime() {
		return _callOutGeneratedTime;
	}



	public void set_callOutGeneratedTime(String callOutGeneratedTime) {
		callOutGeneratedTime =callOutGeneratedTime.replace("\n", "_").replace("%", "percentage");
		this._callOutGeneratedTime = callOutGeneratedTime;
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



	public CallOutSubType get_callOutSubType() {
		return _callOutSubType;
	}



	public void set_callOutSubType(CallOutSubType callOutSubType) {
		this._callOutSubType = callOutSubType;
	}



	public boolean is_doubleSaltRequired() {
		return _doubleSaltRequired;
	}



	public void set_doubleSaltRequired(boolean doubleSaltRequired) {
		this._doubleSaltRequired = doubleSaltRequired;
	}



	public String get_token() {
		return _token;
	}



	public void set_token(String token) {
		this._token = token;
	}



	/**
	 * Returns the boxed value, which is null only if set_floatingSite was given null.
	 */
	public Boolean is_floatingSite() {
		return _floatingSite;
	}



	public void set_floatingSite(Boolean floatingSite) {
		this._floatingSite = floatingSite;
	}



	public int get_orderValue() {
		return _orderValue;
	}



	public void set_orderValue(int _orderValue) {
		this._orderValue = _orderValue;
	}
}
