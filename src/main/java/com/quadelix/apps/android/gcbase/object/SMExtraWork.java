/*
 * Holds one extra-work job as plain mutable state. It covers identifiers and a token, WIP
 * acceptance, site location and address, client and contract numbers, visit details, two manager
 * contacts, and the request's text, dates and flags. The constructor sets every String to empty,
 * every Boolean to false and every number to 0 except the site distance, so a fresh object returns
 * no null from any getter. Each field has exactly one getter and one setter that read or replace
 * it with no checks or conversion, so values and formats come entirely from whoever fills the
 * object, and no call order is required.
 */
package com.quadelix.apps.android.gcbase.object;

/**
 * There is no equals, hashCode or toString here, so two instances holding the same values compare
 * by identity and print as Object does.
 */
public class SMExtraWork {

    private String _id;
    private String _token;
    private String _wipn;
    /**
     * Boxed Boolean, unlike a primitive, can hold null once a caller passes null to the setter;
     * the constructor starts it at false.
     */
    private Boolean _wip_accepted;
    private String _tenderDescription;

    private String _workID;
    private String _eta;

    private String _siteID;
    private String _siteName;
    /**
     * Client and contract identifiers are ints starting at 0, while site and work identifiers are
     * Strings starting empty, so the two kinds cannot be compared directly.
     */
    private int _clientID;
    private String _clientName;
    /**
     * Coordinates start at 0, and 0,0 is also a valid point, so nothing in this class tells an
     * unset location from a real one.
     */
    private double _siteLat;
    private double _siteLong;
    private String _siteComments;
    private String _siteInstructions;
    private String _clientInstructions;
    private String _addressLine1;
    private String _addressLine2;
    private String _addressLine3;
    private String _addressLine4;
    private String _addressLine5;
    private String _postcode;
    /**
     * Boxed Double, so unlike the coordinates it can be null after set_siteDistance(null); the
     * constructor gives it a large non-zero start value.
     */
    private Double _siteDistance;
    private String _lastVisitDate;
    private int _contractID;
    private int _visitNumber;
    private String _visitDate;

    // Contacts Info
    private String _contractsManagerName;
    private String _contractsManagerEmail;
    private String _contractsManagerMobile;
    private String _keyAccountManagerName;
    private String _keyAccountManagerEmail;
    private String _keyAccountManagerMobile;

    // Request Info
    private String _workOrderNumber;
    private String _typeOfWorks;
    private String _jobDescription;
    /**
     * Kept as text, so nothing here parses it as a number or checks its format.
     */
    private String _valueToTeam;
    private String _requiredDate;
    private String _plannedDate;
    /**
     * These four request flags are boxed Booleans, each starting false and able to become null
     * only through its setter.
     */
    private Boolean _promptSiteInstructions;
    private Boolean _completed;
    private Boolean _extraNotesRequired;
    private Boolean _permitRequired;
    private String _requiredCompletionDate;
    private String _subCostID;

    // Constructor
    public SMExtraWork()
    {
        _id = "";
        _token = "";
        _wipn = "";
        _wip_accepted = false;
        _tenderDescription = "";

        _workID = "";
        // Goes through the public setter rather than assigning directly; the stored result is the
        // same empty string.
        set_subCostID("");
        _eta = "";

        _siteID = "";
        _siteName = "";
        _clientID = 0;
        _clientName = "";
        _siteLat = 0;
        _siteLong = 0;
        _siteComments = "";
        _siteInstructions = "";
        _clientInstructions = "";
        _addressLine1 = "";
        _addressLine2 = "";
        _addressLine3 = "";
        _addressLine4 = "";
        _addressLine5 = "";
        _postcode = "";
        // Starts high rather than at 0: a list sorted ascending by this value would put a job with
        // distance 12.5 ahead of a new object that never had its distance set.
        _siteDistance = 99999999999999.0;
        _lastVisitDate = "";
        _contractID = 0;
        _visitNumber = 0;
        _visitDate = "";

        // Contacts Info
        _contractsManagerName = "";
        _contractsManagerEmail = "";
        _contractsManagerMobile = "";
        _keyAccountManagerName = "";
        _keyAccountManagerEmail = "";
        _keyAccountManagerMobile = "";

        // Request Info
        _workOrderNumber = "";
        _typeOfWorks = "";
        _jobDescription = "";
        _valueToTeam = "";
        _requiredDate = "";
        _plannedDate = "";
        _promptSiteInstructions = false;
        _completed = false;
        _extraNotesRequired = false;
        _permitRequired = false;
        _requiredCompletionDate = "";
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public String get_wipn() {
        return _wipn;
    }

    public void set_wipn(String _wipn) {
        this._wipn = _wipn;
    }

    /**
     * Returns the boxed value, so assigning it to a boolean throws NullPointerException if null
     * was stored.
     */
    public Boolean get_wip_accepted() {
        return _wip_accepted;
    }

    /**
     * Accepts null and stores it as given.
     */
    public void set_wip_accepted(Boolean _wip_accepted) {
        this._wip_accepted = _wip_accepted;
    }

    public String get_tenderDescription() {
        return _tenderDescription;
    }

    public void set_tenderDescription(String _tenderDescription) {
        this._tenderDescription = _tenderDescription;
    }

    public String get_workID() {
        return _workID;
    }

    public void set_workID(String _workID) {
        this._workID = _workID;
    }

    public String get_siteID() {
        return _siteID;
    }

    public void set_siteID(String _siteID) {
        this._siteID = _siteID;
    }

    public String get_siteName() {
        return _siteName;
    }

    public void set_siteName(String _siteName) {
        this._siteName = _siteName;
    }

    public int get_clientID() {
        return _clientID;
    }

    /**
     * No range check, so 0 and negative values are stored unchanged.
     */
    public void set_clientID(int _clientID) {
        this._clientID = _clientID;
    }

    public String get_clientName() {
        return _clientName;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public double get_siteLat() {
        return _siteLat;
    }

    public void set_siteLat(double _siteLat) {
        this._siteLat = _siteLat;
    }

    public double get_siteLong() {
        return _siteLong;
    }

    public void set_siteLong(double _siteLong) {
        this._siteLong = _siteLong;
    }

    public String get_siteComments() {
        return _siteComments;
    }

    public void set_siteComments(String _siteComments) {
        this._siteComments = _siteComments;
    }

    public String get_siteInstructions() {
        return _siteInstructions;
    }

    public void set_siteInstructions(String _siteInstructions) {
        this._siteInstructions = _siteInstructions;
    }

    public String get_clientInstructions() {
        return _clientInstructions;
    }

    public void set_clientInstructions(String _clientInstructions) {
        this._clientInstructions = _clientInstructions;
    }

    public String get_addressLine1() {
        return _addressLine1;
    }

    public void set_addressLine1(String _addressLine1) {
        this._addressLine1 = _addressLine1;
    }

    public String get_addressLine2() {
        return _addressLine2;
    }

    public void set_addressLine2(String _addressLine2) {
        this._addressLine2 = _addressLine2;
    }

    public String get_addressLine3() {
        return _addressLine3;
    }

    public void set_addressLine3(String _addressLine3) {
        this._addressLine3 = _addressLine3;
    }

    public String get_addressLine4() {
        return _addressLine4;
    }

    public void set_addressLine4(String _addressLine4) {
        this._addressLine4 = _addressLine4;
    }

    public String get_addressLine5() {
        return _addressLine5;
    }

    public void set_addressLine5(String _addressLine5) {
        this._addressLine5 = _addressLine5;
    }

    public String get_postcode() {
        return _postcode;
    }

    public void set_postcode(String _postcode) {
        this._postcode = _postcode;
    }

    /**
     * Returns the boxed value; unboxing it to double throws NullPointerException if null was
     * stored.
     */
    public Double get_siteDistance() {
        return _siteDistance;
    }

    /**
     * Replaces the high start value; passing null leaves the field null.
     */
    public void set_siteDistance(Double _siteDistance) {
        this._siteDistance = _siteDistance;
    }

    public String get_lastVisitDate() {
        return _lastVisitDate;
    }

    public void set_lastVisitDate(String _lastVisitDate) {
        this._lastVisitDate = _lastVisitDate;
    }

    public int get_contractID() {
        return _contractID;
    }

    public void set_contractID(int _contractID) {
        this._contractID = _contractID;
    }

    public int get_visitNumber() {
        return _visitNumber;
    }

    public void set_visitNumber(int _visitNumber) {
        this._visitNumber = _visitNumber;
    }

    public String get_visitDate() {
        return _visitDate;
    }

    public void set_visitDate(String _visitDate) {
        this._visitDate = _visitDate;
    }

    public String get_contractsManagerName() {
        return _contractsManagerName;
    }

    public void set_contractsManagerName(String _contractsManagerName) {
        this._contractsManagerName = _contractsManagerName;
    }

    public String get_contractsManagerEmail() {
        return _contractsManagerEmail;
    }

    public void set_contractsManagerEmail(String _contractsManagerEmail) {
        this._contractsManagerEmail = _contractsManagerEmail;
    }

    public String get_contractsManagerMobile() {
        return _contractsManagerMobile;
    }

    public void set_contractsManagerMobile(String _contractsManagerMobile) {
        this._contractsManagerMobile = _contractsManagerMobile;
    }

    public String get_keyAccountManagerName() {
        return _keyAccountManagerName;
    }

    public void set_keyAccountManagerName(String _keyAccountManagerName) {
        this._keyAccountManagerName = _keyAccountManagerName;
    }

    public String get_keyAccountManagerEmail() {
        return _keyAccountManagerEmail;
    }

    public void set_keyAccountManagerEmail(String _keyAccountManagerEmail) {
        this._keyAccountManagerEmail = _keyAccountManagerEmail;
    }

    public String get_keyAccountManagerMobile() {
        return _keyAccountManagerMobile;
    }

    public void set_keyAccountManagerMobile(String _keyAccountManagerMobile) {
        this._keyAccountManagerMobile = _keyAccountManagerMobile;
    }

    public String get_workOrderNumber() {
        return _workOrderNumber;
    }

    public void set_workOrderNumber(String _workOrderNumber) {
        this._workOrderNumber = _workOrderNumber;
    }

    public String get_typeOfWorks() {
        return _typeOfWorks;
    }

    public void set_typeOfWorks(String _typeOfWorks) {
        this._typeOfWorks = _typeOfWorks;
    }

    public String get_jobDescription() {
        return _jobDescription;
    }

    public void set_jobDescription(String _jobDescription) {
        this._jobDescription = _jobDescription;
    }

    public String get_valueToTeam() {
        return _valueToTeam;
    }

    /**
     * Stored exactly as given, with no numeric validation.
     */
    public void set_valueToTeam(String _valueToTeam) {
        this._valueToTeam = _valueToTeam;
    }

    public String get_requiredDate() {
        return _requiredDate;
    }

    public void set_requiredDate(String _requiredDate) {
        this._requiredDate = _requiredDate;
    }

    public String get_plannedDate() {
        return _plannedDate;
    }

    public void set_plannedDate(String _plannedDate) {
        this._plannedDate = _plannedDate;
    }

    public Boolean get_promptSiteInstructions() {
        return _promptSiteInstructions;
    }

    public void set_promptSiteInstructions(Boolean _promptSiteInstructions) {
        this._promptSiteInstructions = _promptSiteInstructions;
    }

    /**
     * Returns false on a fresh object, or null if null was set.
     */
    public Boolean get_completed() {
        return _completed;
    }

    public void set_completed(Boolean _completed) {
        this._completed = _completed;
    }

    /**
     * The ETA is a String, so nothing here parses or validates it as a time.
     */
    public String get_eta() {
        return _eta;
    }

    public void set_eta(String _eta) {
        this._eta = _eta;
    }

    public Boolean get_extraNotesRequired() {
        return _extraNotesRequired;
    }

    public void set_extraNotesRequired(Boolean _extraNotesRequired) {
        this._extraNotesRequired = _extraNotesRequired;
    }

    public Boolean get_permitRequired() {
        return _permitRequired;
    }

    public void set_permitRequired(Boolean _permitRequired) {
        this._permitRequired = _permitRequired;
    }

    public String get_requiredCompletionDate() {
        return _requiredCompletionDate;
    }

    public void set_requiredCompletionDate(String _requiredCompletionDate) {
        this._requiredCompletionDate = _requiredCompletionDate;
    }

    public String get_subCostID() {
        return _subCostID;
    }

    /**
     * The constructor also calls this setter, so any change to it affects the initial value of a
     * new object.
     */
    public void set_subCostID(String _subCostID) {
        this._subCostID = _subCostID;
    }
}
