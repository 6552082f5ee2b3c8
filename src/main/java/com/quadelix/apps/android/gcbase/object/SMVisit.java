/*
 * Holds the details of one site visit as a mutable bean: site identity, address and coordinates,
 * client, contact people, work-order text and reed bed totals. It stores and returns values with
 * no other logic. Every getter returns the field as stored, and every setter overwrites it
 * unchecked. The no-argument constructor sets only the work id, to an empty string, leaving other
 * references null and numbers zero. The long constructor fills the site, address and contact
 * fields and leaves the work-order, instruction, flag and reed bed fields for setters.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * Representation of a single site visit
 */
public class SMVisit {

    private String _id;
    private String _siteID;
    private String _siteName;
    /**
     * A primitive int, so it reads 0 on a visit built without it, not null.
     */
    private int _clientID;
    private String _clientName;
    /**
     * Latitude and longitude are primitive doubles, so an unset visit reports 0.0 for both. An
     * unset location cannot be told apart from a real one at 0,0.
     */
    private double _siteLat;
    private double _siteLong;
    private String _siteComments;
    private String _addressLine1;
    private String _addressLine2;
    private String _addressLine3;
    private String _addressLine4;
    private String _addressLine5;
    private String _postcode;
    /**
     * A boxed Double, unlike the coordinates, so it is null on a visit from the no-argument
     * constructor, or when null is passed to the long one. Unboxing it then throws
     * NullPointerException.
     */
    private Double _siteDistance;
    /**
     * Dates in this class are plain strings with no parsing or format check.
     */
    private String _lastVisitDate;
    /**
     * Neither constructor sets it, so it stays 0 until set_contractID is called.
     */
    private int _contractID;
    /**
     * Neither constructor sets it, so get_siteServiceAreas returns null until a list is stored.
     */
    private ArrayList<ServiceArea> _siteServiceAreas;
    private int _visitNumber;
    private String _visitDate;
    private String _contractsManagerName;
    private String _contractsManagerEmail;
    private String _contractsManagerMobile;
    private String _keyAccountManagerName;
    private String _keyAccountManagerEmail;
    private String _keyAccountManagerMobile;
    private String _siteInstructions;
    private String _clientInstructions;
    /**
     * None of the fields from here to _subCostID is set by either constructor, so the strings stay
     * null until their setters run.
     */
    private String _token;
    private String _workOrderNumber;
    private String _typeOfWorks;
    private String _jobDescription;
    private String _valueToTeam;
    private String _requiredDate;
    /**
     * Kept as text, while _wip_accepted below is a boxed Boolean. Nothing here converts between
     * them.
     */
    private String _accepted;
    private String _plannedDate;
    /**
     * Two independent ints with no rule linking them in this class. Nothing stops the reported
     * count from exceeding the total.
     */
    private int _reedBeds;
    private int _reedBedsReported;
    /**
     * These boxed Booleans start null under both constructors, so reading one as a boolean before
     * its setter runs throws NullPointerException.
     */
    private Boolean _pesticideReportRequired;
    private Boolean _promptSiteInstructions;
    private String _wipn;
    private Boolean _wip_accepted;
    private  String _tenderDescription;
    private String _subCostID;

    /**
     * The only field that both constructors set explicitly, so get_workID returns "" rather than
     * null unless set_workID(null) is called.
     */
    private String _workID;

    /**
     * Leaves every field except _workID at Java defaults: null references, 0 for ints and 0.0 for
     * doubles.
     */
    public SMVisit() {
        _workID = "";
    }

    /**
     * Copies its 24 arguments straight into fields with no checks. Contract id, service areas,
     * instructions, token, work-order details, reed bed totals and the Boolean flags stay at their
     * defaults.
     */
    public SMVisit(String id, String siteID,
                   String siteName, int clientID, String clientName, double siteLat, double siteLong,
                   String siteComments, String addressLine1, String addressLine2, String addressLine3,
                   String addressLine4, String addressLine5, String postcode, Double siteDistance,
                   String lastVisitDate, int visitNumber, String visitDate, String contractsManagerName,
                   String contractsManagerEmail, String contractsManagerMobile, String keyAccountManagerName,
                   String keyAccountManagerEmail, String keyAccountManagerMobile) {

        _id = id;
        _siteID = siteID;
        _siteName = siteName;
        _clientID = clientID;
        _clientName = clientName;
        _siteLat = siteLat;
        _siteLong = siteLong;
        _siteComments = siteComments;
        _addressLine1 = addressLine1;
        _addressLine2 = addressLine2;
        _addressLine3 = addressLine3;
        _addressLine4 = addressLine4;
        _addressLine5 = addressLine5;
        _postcode = postcode;
        _siteDistance = siteDistance;
        _lastVisitDate = lastVisitDate;
        _visitNumber = visitNumber;
        _visitDate = visitDate;
        _contractsManagerName = contractsManagerName;
        _contractsManagerEmail = contractsManagerEmail;
        _contractsManagerMobile = contractsManagerMobile;
        _keyAccountManagerName = keyAccountManagerName;
        _keyAccountManagerEmail = keyAccountManagerEmail;
        _keyAccountManagerMobile = keyAccountManagerMobile;
        // Goes through the setter rather than the field, with the same effect as the no-argument
        // constructor's direct assignment.
        set_workID("");

    }

    public String get_id() {
        return _id;
    }

    public void set_id(String value) {
        this._id = value;
    }

    public String get_siteID() {
        return _siteID;
    }

    public void set_siteID(String value) {
        this._siteID = value;
    }

    public String get_siteName() {
        return _siteName;
    }

    public void set_siteName(String value) {
        this._siteName = value;
    }

    public int get_clientID() {
        return _clientID;
    }

    public void set_clientID(int value) {
        this._clientID = value;
    }

    public String get_clientName() {
        return _clientName;
    }

    public void set_clientName(String value) {
        this._clientName = value;
    }

    public double get_siteLat() {
        return _siteLat;
    }

    public void set_siteLat(double value) {
        this._siteLat = value;
    }

    public double get_siteLong() {
        return _siteLong;
    }

    public void set_siteLong(double value) {
        this._siteLong = value;
    }

    public String get_siteComments() {
        return _siteComments;
    }

    public void set_siteComments(String value) {
        this._siteComments = value;
    }

    public String get_addressLine1() {
        return _addressLine1;
    }

    public void set_addressLine1(String value) {
        this._addressLine1 = value;
    }

    public String get_addressLine2() {
        return _addressLine2;
    }

    public void set_addressLine2(String value) {
        this._addressLine2 = value;
    }

    public String get_addressLine3() {
        return _addressLine3;
    }

    public void set_addressLine3(String value) {
        this._addressLine3 = value;
    }

    public String get_addressLine4() {
        return _addressLine4;
    }

    public void set_addressLine4(String value) {
        this._addressLine4 = value;
    }

    public String get_addressLine5() {
        return _addressLine5;
    }

    public void set_addressLine5(String value) {
        this._addressLine5 = value;
    }

    public String get_postcode() {
        return _postcode;
    }

    public void set_postcode(String value) {
        this._postcode = value;
    }

    /**
     * Returns the boxed value, which can be null.
     */
    public Double get_siteDistance() {
        return _siteDistance;
    }

    public void set_siteDistance(Double value) {
        this._siteDistance = value;
    }

    public String get_lastVisitDate() {
        return _lastVisitDate;
    }

    public void set_lastVisitDate(String value) {
        this._lastVisitDate = value;
    }

    public int get_contractID() {
        return _contractID;
    }

    public void set_contractID(int value) {
        this._contractID = value;
    }

    public ArrayList<ServiceArea> get_siteServiceAreas() {
        return _siteServiceAreas;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * get_siteServiceAreas, and changes made through the getter alter the visit's list.
     */
    public void set_siteServiceAreas(ArrayList<ServiceArea> value) {
        this._siteServiceAreas = value;
    }

    public int get_visitNumber() {
        return _visitNumber;
    }

    public void set_visitNumber(int value) {
        this._visitNumber = value;
    }

    public String get_visitDate() {
        return _visitDate;
    }

    public void set_visitDate(String value) {
        this._visitDate = value;
    }

    public String get_contractsManagerName() {
        return _contractsManagerName;
    }

    public void set_contractsManagerName(String value) {
        this._contractsManagerName = value;
    }

    public String get_contractsManagerEmail() {
        return _contractsManagerEmail;
    }

    public void set_contractsManagerEmail(String value) {
        this._contractsManagerEmail = value;
    }

    public String get_contractsManagerMobile() {
        return _contractsManagerMobile;
    }

    public void set_contractsManagerMobile(String value) {
        this._contractsManagerMobile = value;
    }

    public String get_keyAccountManagerName() {
        return _keyAccountManagerName;
    }

    public void set_keyAccountManagerName(String value) {
        this._keyAccountManagerName = value;
    }

    public String get_keyAccountManagerEmail() {
        return _keyAccountManagerEmail;
    }

    public void set_keyAccountManagerEmail(String value) {
        this._keyAccountManagerEmail = value;
    }

    public String get_keyAccountManagerMobile() {
        return _keyAccountManagerMobile;
    }

    public void set_keyAccountManagerMobile(String value) {
        this._keyAccountManagerMobile = value;
    }

    public String get_siteInstructions() {
        return _siteInstructions;
    }

    public void set_siteInstructions(String value) {
        this._siteInstructions = value;
    }

    public String get_clientInstructions() {
        return _clientInstructions;
    }

    public void set_clientInstructions(String value) {
        this._clientInstructions = value;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String value) {
        this._token = value;
    }

    public String get_workOrderNumber() {
        return _workOrderNumber;
    }

    public void set_workOrderNumber(String value) {
        this._workOrderNumber = value;
    }

    public String get_typeOfWorks() {
        return _typeOfWorks;
    }

    public void set_typeOfWorks(String value) { this._typeOfWorks = value; }

    public String get_jobDescription() {
        return _jobDescription;
    }

    public void set_jobDescription(String value) {
        this._jobDescription = value;
    }

    public String get_valueToTeam() {
        return _valueToTeam;
    }

    public void set_valueToTeam(String value) {
        this._valueToTeam = value;
    }

    public String get_requiredDate() {
        return _requiredDate;
    }

    public void set_requiredDate(String value) {
        this._requiredDate = value;
    }

    public String get_accepted() {
        return _accepted;
    }

    public void set_accepted(String value) {
        this._accepted = value;
    }

    public String get_plannedDate() {
        return _plannedDate;
    }

    public void set_plannedDate(String value) {
        this._plannedDate = value;
    }

    /**
     * Returns 0 both when the count was never set and when it was set to 0.
     */
    public int get_reedBeds() {
        return _reedBeds;
    }

    public void set_reedBeds(int value) {
        this._reedBeds = value;
    }

    public int get_reedBedsReported() {
        return _reedBedsReported;
    }

    public void set_reedBedsReported(int value) {
        this._reedBedsReported = value;
    }

    public Boolean get_pesticideReportRequired() {
        return _pesticideReportRequired;
    }

    public void set_pesticideReportRequired(Boolean value) {
        this._pesticideReportRequired = value;
    }

    public Boolean get_promptSiteInstructions() {
        return _promptSiteInstructions;
    }

    public void set_promptSiteInstructions(Boolean value) {
        this._promptSiteInstructions = value;
    }

    public String get_wipn() {
        return _wipn;
    }

    public void set_wipn(String value) {
        this._wipn = value;
    }

    /**
     * Returns the boxed value, so the result is null if the flag was never set.
     */
    public Boolean get_wip_accepted() {
        return _wip_accepted;
    }

    public void set_wip_accepted(Boolean value) {
        this._wip_accepted = value;
    }

    public String get_tenderDescription() {
        return _tenderDescription;
    }

    public void set_tenderDescription(String value) {
        this._tenderDescription = value;
    }

    public String get_subCostID() {
        return _subCostID;
    }

    public void set_subCostID(String value) {
        this._subCostID = value;
    }

    /**
     * Returns "" from either constructor until set_workID changes it.
     */
    public String get_workID() {
        return _workID;
    }

    public void set_workID(String value) {
        this._workID = value;
    }





}
