/*
 * Describes one contract: an ID, a name, a list of op codes and eleven contacts, each with a name
 * field and a contact-number field. The two constructors leave the object in different states. The
 * no-arg one gives an empty op-code list and fills every contact field with a fixed literal. The
 * ID-and-name one adds a single op code and leaves all twenty-two contact fields null. Contact
 * fields are public and their setters do plain assignment, so writing a field directly has the
 * same effect as calling its setter.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class Contract {

    /**
     * Shared by two getter and setter pairs, get_ID/set_ID and get_id/set_id, so a value written
     * through either pair is read back by both.
     */
    private String _id;
    private String _name;
    /**
     * Kept by reference: get_opCodes returns the live list and set_opCodes stores the caller's
     * list, so adding to either changes what this contract holds.
     */
    private ArrayList<OpCode> _opCodes;

    /**
     * Each name field below pairs with the contact-number field of the same prefix in the next
     * block, for example _SignalBoxName with _SignalBoxContactNumber.
     */
    public String _GCContractManagerName;
    public String _GCContractSupervisorName;
    public String _GCSupervisorName;
    public String _GCRailAssuranceManagerName;
    public String _EnvironmentAgencyName;
    public String _BritishTransportPoliceName;
    public String _LNEControlName;
    public String _EastMidlandsControlName;
    public String _AssetManagementControlCentreName;
    public String _SignalBoxName;
    public String _ECOName;

    public String _GCContractManagerContactNumber;
    public String _GCContractSupervisorContactNumber;
    public String _GCSupervisorContactNumber;
    public String _GCRailAssuranceManagerContactNumber;
    public String _EnvironmentAgencyContactNumber;
    public String _BritishTransportPoliceContactNumber;
    public String _LNEControlContactNumber;
    public String _EastMidlandsControlContactNumber;
    public String _AssetManagementControlCentreContactNumber;
    public String _SignalBoxContactNumber;
    public String _ECOContactNumber;

    /**
     * Gives empty strings for ID and name and an empty op-code list, so get_opCodes does not
     * return null after this constructor.
     */
    public Contract() {

        _id = "";
        _name = "";
        _opCodes = new ArrayList<OpCode>();

        // Every name is set to a string equal to its own field name, so a name read back unchanged
        // spells the field, such as "_ECOName".
        _GCContractManagerName = "_GCContractManagerName";
        _GCContractSupervisorName = "_GCContractSupervisorName";
        _GCSupervisorName = "_GCSupervisorName";
        _GCRailAssuranceManagerName = "_GCRailAssuranceManagerName";
        _EnvironmentAgencyName = "_EnvironmentAgencyName";
        _BritishTransportPoliceName = "_BritishTransportPoliceName";
        _LNEControlName = "_LNEControlName";
        _EastMidlandsControlName = "_EastMidlandsControlName";
        _AssetManagementControlCentreName = "_AssetManagementControlCentreName";
        _SignalBoxName = "_SignalBoxName";
        _ECOName = "_ECOName";

        // The first nine numbers are digit strings, but the last two hold the text "See SSOWP", so
        // code reading these values cannot assume they are numeric.
        _GCContractManagerContactNumber = "111";
        _GCContractSupervisorContactNumber = "222";
        _GCSupervisorContactNumber = "333";
        _GCRailAssuranceManagerContactNumber = "444";
        _EnvironmentAgencyContactNumber = "555";
        _BritishTransportPoliceContactNumber = "666";
        _LNEControlContactNumber = "777";
        _EastMidlandsControlContactNumber = "888";
        _AssetManagementControlCentreContactNumber = "999";
        _SignalBoxContactNumber = "See SSOWP";
        _ECOContactNumber = "See SSOWP";
    }

    /**
     * Unlike the no-arg constructor, this one assigns none of the contact fields, so every getter
     * from get_GCContractManagerName to get_ECOContactNumber returns null until a setter is
     * called.
     */
    public Contract(String ID, String Name) {

        _id = ID;
        _name = Name;
        // The entry added below is built from the ID passed in, so a later set_ID reassigns only
        // this contract's field and leaves that op code's first argument as it was.
        _opCodes = new ArrayList<>();

        // Placeholder op code so the contract always has at least one entry.
        _opCodes.add(new OpCode(ID, "No Op Code", "0"));
    }

    /**
     * Reads the same field as get_id below; both spellings exist, so a search for callers needs to
     * cover both.
     */
    public String get_ID() {
        return _id;
    }

    public void set_ID(String ID) {
        _id = ID;
    }

    /**
     * get_Name and get_name likewise both read _name, and set_Name and set_name both write it.
     */
    public String get_Name() {
        return _name;
    }

    public void set_Name(String Name) {
        _name = Name;
    }

    public ArrayList<OpCode> get_opCodes() {
        return _opCodes;
    }

    public void set_opCodes(ArrayList<OpCode> opCodes) {
        _opCodes = opCodes;
    }

    /**
     * Duplicates get_ID: it returns the empty string after the no-arg constructor and the given ID
     * after the two-argument one.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String name) {
        this._name = name;
    }

    /**
     * Name getters and setters from here to set_ECOName read and write the public fields directly
     * with no checks, so null or empty names are stored as given.
     */
    public String get_GCContractManagerName() {
        return _GCContractManagerName;
    }

    public void set_GCContractManagerName(String GCContractManagerName) {
        this._GCContractManagerName = GCContractManagerName;
    }

    public String get_GCContractSupervisorName() {
        return _GCContractSupervisorName;
    }

    public void set_GCContractSupervisorName(String GCContractSupervisorName) {
        this._GCContractSupervisorName = GCContractSupervisorName;
    }

    public String get_GCSupervisorName() {
        return _GCSupervisorName;
    }

    public void set_GCSupervisorName(String GCSupervisorName) {
        this._GCSupervisorName = GCSupervisorName;
    }

    public String get_GCRailAssuranceManagerName() {
        return _GCRailAssuranceManagerName;
    }

    public void set_GCRailAssuranceManagerName(String GCRailAssuranceManagerName) {
        this._GCRailAssuranceManagerName = GCRailAssuranceManagerName;
    }

    public String get_EnvironmentAgencyName() {
        return _EnvironmentAgencyName;
    }

    public void set_EnvironmentAgencyName(String environmentAgencyName) {
        this._EnvironmentAgencyName = environmentAgencyName;
    }

    public String get_BritishTransportPoliceName() {
        return _BritishTransportPoliceName;
    }

    public void set_BritishTransportPoliceName(String britishTransportPoliceName) {
        this._BritishTransportPoliceName = britishTransportPoliceName;
    }

    public String get_LNEControlName() {
        return _LNEControlName;
    }

    public void set_LNEControlName(String LNEControlName) {
        this._LNEControlName = LNEControlName;
    }

    public String get_EastMidlandsControlName() {
        return _EastMidlandsControlName;
    }

    public void set_EastMidlandsControlName(String eastMidlandsControlName) {
        this._EastMidlandsControlName = eastMidlandsControlName;
    }

    public String get_AssetManagementControlCentreName() {
        return _AssetManagementControlCentreName;
    }

    public void set_AssetManagementControlCentreName(String assetManagementControlCentreName) {
        this._AssetManagementControlCentreName = assetManagementControlCentreName;
    }

    public String get_SignalBoxName() {
        return _SignalBoxName;
    }

    public void set_SignalBoxName(String signalBoxName) {
        this._SignalBoxName = signalBoxName;
    }

    public String get_ECOName() {
        return _ECOName;
    }

    public void set_ECOName(String ECOName) {
        this._ECOName = ECOName;
    }

    /**
     * Contact-number accessors from here to the end mirror the name accessors. They are plain
     * reads and writes of the public fields and store strings, not numbers, so values like "See
     * SSOWP" pass through unchanged.
     */
    public String get_GCContractManagerContactNumber() {
        return _GCContractManagerContactNumber;
    }

    public void set_GCContractManagerContactNumber(String GCContractManagerContactNumber) {
        this._GCContractManagerContactNumber = GCContractManagerContactNumber;
    }

    public String get_GCContractSupervisorContactNumber() {
        return _GCContractSupervisorContactNumber;
    }

    public void set_GCContractSupervisorContactNumber(String GCContractSupervisorContactNumber) {
        this._GCContractSupervisorContactNumber = GCContractSupervisorContactNumber;
    }

    public String get_GCSupervisorContactNumber() {
        return _GCSupervisorContactNumber;
    }

    public void set_GCSupervisorContactNumber(String GCSupervisorContactNumber) {
        this._GCSupervisorContactNumber = GCSupervisorContactNumber;
    }

    public String get_GCRailAssuranceManagerContactNumber() {
        return _GCRailAssuranceManagerContactNumber;
    }

    public void set_GCRailAssuranceManagerContactNumber(String GCRailAssuranceManagerContactNumber) {
        this._GCRailAssuranceManagerContactNumber = GCRailAssuranceManagerContactNumber;
    }

    public String get_EnvironmentAgencyContactNumber() {
        return _EnvironmentAgencyContactNumber;
    }

    public void set_EnvironmentAgencyContactNumber(String environmentAgencyContactNumber) {
        this._EnvironmentAgencyContactNumber = environmentAgencyContactNumber;
    }

    public String get_BritishTransportPoliceContactNumber() {
        return _BritishTransportPoliceContactNumber;
    }

    public void set_BritishTransportPoliceContactNumber(String britishTransportPoliceContactNumber) {
        this._BritishTransportPoliceContactNumber = britishTransportPoliceContactNumber;
    }

    public String get_LNEControlContactNumber() {
        return _LNEControlContactNumber;
    }

    public void set_LNEControlContactNumber(String LNEControlContactNumber) {
        this._LNEControlContactNumber = LNEControlContactNumber;
    }

    public String get_EastMidlandsControlContactNumber() {
        return _EastMidlandsControlContactNumber;
    }

    public void set_EastMidlandsControlContactNumber(String eastMidlandsControlContactNumber) {
        this._EastMidlandsControlContactNumber = eastMidlandsControlContactNumber;
    }

    public String get_AssetManagementControlCentreContactNumber() {
        return _AssetManagementControlCentreContactNumber;
    }

    public void set_AssetManagementControlCentreContactNumber(String assetManagementControlCentreContactNumber) {
        this._AssetManagementControlCentreContactNumber = assetManagementControlCentreContactNumber;
    }

    /**
     * After the no-arg constructor this returns "See SSOWP" rather than a digit string; after the
     * two-argument constructor it returns null.
     */
    public String get_SignalBoxContactNumber() {
        return _SignalBoxContactNumber;
    }

    public void set_SignalBoxContactNumber(String signalBoxContactNumber) {
        this._SignalBoxContactNumber = signalBoxContactNumber;
    }

    /**
     * Behaves like get_SignalBoxContactNumber, with the same "See SSOWP" default and the same null
     * after the two-argument constructor.
     */
    public String get_ECOContactNumber() {
        return _ECOContactNumber;
    }

    public void set_ECOContactNumber(String ECOContactNumber) {
        this._ECOContactNumber = ECOContactNumber;
    }
}
