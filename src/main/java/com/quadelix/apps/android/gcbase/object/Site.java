/*
 * Holds one site's identity, location, address, client, service areas, snow-clearance contact data
 * and last visit and audit strings, all behind plain getters and setters. The three constructors
 * fill it in different ways: the no-argument one gives most fields non-null placeholders and an
 * empty Client and SiteAddress, the long one builds the Client and SiteAddress from flat
 * arguments, and the copy constructor creates a new address object and list but sets only the
 * fields it names. Getters and setters pass references straight through, so a Client, SiteAddress
 * or list taken from a getter is shared with this Site.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class Site {
    public String get_lastAuditDate() {
        return _lastAuditDate;
    }

    public void set_lastAuditDate(String _lastAuditDate) {
        this._lastAuditDate = _lastAuditDate;
    }

    public String get_lastAuditRate() {
        return _lastAuditRate;
    }

    public void set_lastAuditRate(String _lastAuditRate) {
        this._lastAuditRate = _lastAuditRate;
    }

    public String get_lastVisitDate() {
        return _lastVisitDate;
    }

    public void set_lastVisitDate(String _lastVisitDate) {
        this._lastVisitDate = _lastVisitDate;
    }

    private String _lastVisitDate;
    /**
     * Boxed Double, so it can hold null; get_siteDistance returns whatever is stored.
     */
    private Double _siteDistance;
    private String _lastAuditDate;
    private String _lastAuditRate;

    /**
     * Fields this constructor skips keep Java defaults: _siteCode, _siteServiceAreas, the
     * snow-clearance strings, _siteSnowClearanceTeamEmail and _contractManagerID stay null,
     * _contractID stays 0 and _proActiveSnowClearanceSite stays false.
     */
    public Site() {
        _siteID = "";
        _siteName = "";
        // The client starts with id 0 and an empty name, so get_client never returns null on a
        // site built this way.
        _client = new Client();
        _client.set_clientID(0);
        _client.set_clientName("");
        _siteLat = 0;
        _siteLong = 0;
        _siteComments = "";
        _siteAddress = new SiteAddress();
        _siteAddress.set_addressLine1("");
        _siteAddress.set_addressLine2("");
        _siteAddress.set_addressLine3("");
        _siteAddress.set_addressLine4("");
        _siteAddress.set_addressLine5("");
        _siteAddress.set_postcode("");
        _lastVisitDate = "";
        // Given 999999.0 rather than null, so unboxing get_siteDistance() on a default site yields
        // that number instead of throwing NullPointerException.
        _siteDistance = 999999.0;
        _lastVisitDate = "";
        _lastAuditDate = "";
        _lastAuditRate = "";
        _siteContractsManager = "";
    }

    /**
     * Sets only the fields its arguments cover, so unlike the no-argument constructor it leaves
     * _lastAuditDate, _lastAuditRate, _siteContractsManager, _siteCode and _siteServiceAreas null;
     * siteDistance is a Double, so a null passed in is stored as null.
     */
    public Site(String siteID, String siteName
            , int clientID, String clientName
            , double siteLat, double siteLong
            , String siteComment
            , String addresssLine1, String addressLine2, String addressLine3, String addressLine4, String addressLine5
            , String postCode, Double siteDistance, String clientLastVisitDate) {
        _siteID = siteID;
        _siteName = siteName;
        _client = new Client();
        _client.set_clientID(clientID);
        _client.set_clientName(clientName);
        _siteLat = siteLat;
        _siteLong = siteLong;
        _siteComments = siteComment;
        _siteAddress = new SiteAddress();
        _siteAddress.set_addressLine1(addresssLine1);
        _siteAddress.set_addressLine2(addressLine2);
        _siteAddress.set_addressLine3(addressLine3);
        _siteAddress.set_addressLine4(addressLine4);
        _siteAddress.set_addressLine5(addressLine5);
        _siteAddress.set_postcode(postCode);
        _siteDistance = siteDistance;
        // The clientLastVisitDate argument becomes this site's _lastVisitDate; no field for the
        // client holds it.
        _lastVisitDate = clientLastVisitDate;
    }
    /**
     * Sets only the fields listed here; _client, _contractID, _siteContractsManager and
     * _siteSnowClearanceTeamEmail are not read from the source, so the copy holds null or 0 for
     * them.
     */
    public Site(Site site) {
        _siteID = site.get_siteID();
        _siteName = site.get_siteName();
        _siteCode = site.get_siteCode();
        _siteLat = site.get_siteLat();
        _siteLong = site.get_siteLong();
        _siteComments = site.get_siteComments();
        // Creates a new SiteAddress object from the source's address rather than storing the
        // source's reference.
        _siteAddress = new SiteAddress(site.get_siteAddress());
        _siteSnowClearanceTeamName = site.get_siteSnowClearanceTeamName();
        _siteSnowClearanceTeamContactDetails = site.get_siteSnowClearanceTeamContactDetails();
        _siteSnowClearanceTeamNotes = site.get_siteSnowClearanceTeamNotes();
        // The list is new but its ServiceArea items are the same objects, so editing an item shows
        // in both sites while adding to or removing from one list does not touch the other.
        _siteServiceAreas = new ArrayList<>();
        // A null source list gives the copy an empty list, not null, so a copied site always has a
        // list to iterate.
        if (site.get_siteServiceAreas() != null) {
            for (int i = 0; i < site.get_siteServiceAreas().size(); i++) {
                _siteServiceAreas.add(site.get_siteServiceAreas().get(i));
            }
        }
        _proActiveSnowClearanceSite = site.is_proActiveSnowClearanceSite();
        // The Double reference is copied as is, so a null distance stays null in the copy.
        _siteDistance = site.get_siteDistance();
        _contractManagerID = site.get_contractManagerID();
        // Reads the source's private fields directly, which Java allows between instances of the
        // same class.
        _lastVisitDate = site._lastVisitDate;
        _lastAuditDate = site._lastAuditDate;
        _lastAuditRate = site._lastAuditRate;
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

    public String get_siteCode() {
        return _siteCode;
    }

    public void set_siteCode(String _siteCode) {
        this._siteCode = _siteCode;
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

    public SiteAddress get_siteAddress() {
        return _siteAddress;
    }

    public void set_siteAddress(SiteAddress _siteAddress) {
        this._siteAddress = _siteAddress;
    }

    public ArrayList<ServiceArea> get_siteServiceAreas() {
        return _siteServiceAreas;
    }

    public void set_siteServiceAreas(ArrayList<ServiceArea> _siteServiceAreas) {
        this._siteServiceAreas = _siteServiceAreas;
    }

    public boolean is_proActiveSnowClearanceSite() {
        return _proActiveSnowClearanceSite;
    }

    public void set_proActiveSnowClearanceSite(boolean _proActiveSnowClearanceSite) {
        this._proActiveSnowClearanceSite = _proActiveSnowClearanceSite;
    }

    public String get_siteSnowClearanceTeamName() {
        return _siteSnowClearanceTeamName;
    }

    public void set_siteSnowClearanceTeamName(String _siteSnowClearanceTeamName) {
        this._siteSnowClearanceTeamName = _siteSnowClearanceTeamName;
    }

    public String get_siteSnowClearanceTeamContactDetails() {
        return _siteSnowClearanceTeamContactDetails;
    }

    public void set_siteSnowClearanceTeamContactDetails(String _siteSnowClearanceTeamContactDetails) {
        this._siteSnowClearanceTeamContactDetails = _siteSnowClearanceTeamContactDetails;
    }

    public String get_siteSnowClearanceTeamNotes() {
        return _siteSnowClearanceTeamNotes;
    }

    public void set_siteSnowClearanceTeamNotes(String _siteSnowClearanceTeamNotes) {
        this._siteSnowClearanceTeamNotes = _siteSnowClearanceTeamNotes;
    }

    public int get_contractID() {
        return _contractID;
    }

    public void set_contractID(int _contractID) {
        this._contractID = _contractID;
    }

    public Client get_client() {
        return _client;
    }

    public void set_client(Client _client) {
        this._client = _client;
    }

    private String _siteID;
    private String _siteName;
    private String _siteCode;
    private int _contractID;
    private String _siteContractsManager;
    private double _siteLat;
    private double _siteLong;
    private String _siteComments;
    private SiteAddress _siteAddress;
    private ArrayList<ServiceArea> _siteServiceAreas;
    private boolean _proActiveSnowClearanceSite;
    private String _siteSnowClearanceTeamName;
    private String _siteSnowClearanceTeamContactDetails;
    private String _siteSnowClearanceTeamNotes;
    /**
     * Set by the first two constructors and by set_client; replacing it leaves any reference a
     * caller already holds unchanged.
     */
    private Client _client;

    public String get_siteSnowClearanceTeamEmail() {
        return _siteSnowClearanceTeamEmail;
    }

    private String _siteSnowClearanceTeamEmail;

    public void set_siteSnowClearanceTeamEmail(String _siteSnowClearanceTeamEmail) {
        this._siteSnowClearanceTeamEmail = _siteSnowClearanceTeamEmail;
    }

    public Double get_siteDistance() {
        return _siteDistance;
    }

    public void set_siteDistance(Double _siteDistance) {
        this._siteDistance = _siteDistance;
    }

    public String get_contractManagerID() {
        return _contractManagerID;
    }

    public void set_contractManagerID(String _contractManagerID) {
        this._contractManagerID = _contractManagerID;
    }

    private String _contractManagerID;

    public String get_siteContractsManager() {
        return _siteContractsManager;
    }

    public void set_siteContractsManager(String _siteContractsManager) {
        this._siteContractsManager = _siteContractsManager;
    }
}
