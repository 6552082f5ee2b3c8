/*
 * Holds one operative's profile and visit data: identity and names, gender and role, image
 * references, mobile, date of birth, flags, fifteen numbered qualification flags, hours, visit
 * ids, and start and end times. The three constructors fill different subsets. The no-argument one
 * sets every field; the copy one carries over identity and visit data but resets selection, date
 * of birth, qualifications, times and flags. The three-argument one sets only the names, id and a
 * few defaults. All other members are plain accessors.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.Date;

public class Operative {

    // Constructor
    public Operative() {
        operativeID = "";
        firstName = "";
        lastName = "";
        selected = false;
        gender = Gender.M;
        role = Role.Operative;
        imageID = "";
        imageURL = "";
        updateFlag = UpdateFlag.NoChange;
        // Goes through the setters for DOB and active; both only assign, so this matches writing
        // the fields directly.
        setDOB("");
        setActive(true);
        smvrID = 0;
        _visitID = "";
        mobile = "";
        selected = false;
        hours = 0.00;
        qual01 = false;
        qual02 = false;
        qual03 = false;
        qual04 = false;
        qual05 = false;
        qual06 = false;
        qual07 = false;
        qual08 = false;
        qual09 = false;
        qual10 = false;
        qual11 = false;
        qual12 = false;
        qual13 = false;
        qual14 = false;
        qual15 = false;
        _start_time = new Date(0);
        _end_time = new Date(0);
        _COSS = false;
        _isExtraWork = false;
    }

    // Copy Constructor
    public Operative(Operative op) {
        operativeID = op.operativeID;
        firstName = op.firstName;
        lastName = op.lastName;
        selected = false;
        gender = op.gender;
        role = op.role;
        imageID = op.imageID;
        imageURL = op.imageURL;
        updateFlag = op.updateFlag;
        setDOB("");
        setActive(true);
        smvrID = op.smvrID;
        _visitID = op._visitID;
        mobile = op.mobile;
        selected = false;
        hours = op.hours;
        qual01 = false;
        qual02 = false;
        qual03 = false;
        qual04 = false;
        qual05 = false;
        qual06 = false;
        qual07 = false;
        qual08 = false;
        qual09 = false;
        qual10 = false;
        qual11 = false;
        qual12 = false;
        qual13 = false;
        qual14 = false;
        qual15 = false;
        _start_time = new Date(0);
        _end_time = new Date(0);
        _COSS = false;
        _isExtraWork = false;
    }

    // Constructor
    public Operative(String operativeID, String firstName, String lastName) {
        this.operativeID = operativeID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.selected = false;
        this.gender = Gender.M;
        this.role = Role.Operative;
        this.imageID = "";
        this.updateFlag = UpdateFlag.NoChange;
        this.setDOB("");
        this.setActive(true);
        _COSS = false;
        _isExtraWork = false;
    }

    public int getSmvrID() {
        return smvrID;
    }

    public void setSmvrID(int smvrID) {
        this.smvrID = smvrID;
    }

    public String get_visitID() {
        return _visitID;
    }

    public void set_visitID(String _visitID) {
        this._visitID = _visitID;
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }

    public String getOperativeID() {
        return operativeID;
    }

    public void setOperativeID(String operativeID) {
        this.operativeID = operativeID;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns the primitive field, so it never yields null.
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public UpdateFlag getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(UpdateFlag updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String dOB) {
        DOB = dOB;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean is_skip() {
        return _skip;
    }

    public void set_skip(boolean _skip) {
        this._skip = _skip;
    }

    public boolean isQual01() {
        return qual01;
    }

    public void setQual01(boolean qual01) {
        this.qual01 = qual01;
    }

    public boolean isQual02() {
        return qual02;
    }

    public void setQual02(boolean qual02) {
        this.qual02 = qual02;
    }

    public boolean isQual03() {
        return qual03;
    }

    public void setQual03(boolean qual03) {
        this.qual03 = qual03;
    }

    public boolean isQual04() {
        return qual04;
    }

    public void setQual04(boolean qual04) {
        this.qual04 = qual04;
    }

    public boolean isQual05() {
        return qual05;
    }

    public void setQual05(boolean qual05) {
        this.qual05 = qual05;
    }

    public boolean isQual06() {
        return qual06;
    }

    public void setQual06(boolean qual06) {
        this.qual06 = qual06;
    }

    public boolean isQual07() {
        return qual07;
    }

    public void setQual07(boolean qual07) {
        this.qual07 = qual07;
    }

    public boolean isQual08() {
        return qual08;
    }

    public void setQual08(boolean qual08) {
        this.qual08 = qual08;
    }

    public boolean isQual09() {
        return qual09;
    }

    public void setQual09(boolean qual09) {
        this.qual09 = qual09;
    }

    public boolean isQual10() {
        return qual10;
    }

    public boolean isQual11() {
        return qual11;
    }

    public void setQual11(boolean qual11) {
        this.qual11 = qual11;
    }

    public boolean isQual12() {
        return qual12;
    }

    public void setQual12(boolean qual12) {
        this.qual12 = qual12;
    }

    public boolean isQual13() {
        return qual13;
    }

    public void setQual13(boolean qual13) {
        this.qual13 = qual13;
    }

    public boolean isQual14() {
        return qual14;
    }

    public void setQual14(boolean qual14) {
        this.qual14 = qual14;
    }

    public boolean isQual15() {
        return qual15;
    }

    public void setQual15(boolean qual15) {
        this.qual15 = qual15;
    }

    public void setQual10(boolean qual10) {
        this.qual10 = qual10;
    }

    /**
     * Returns the stored Date object itself, so changing it alters this operative's start time.
     */
    public Date get_start_time() {
        return _start_time;
    }

    /**
     * Keeps the caller's Date reference; null is accepted here even though two constructors start
     * with the epoch.
     */
    public void set_start_time(Date _start_time) {
        this._start_time = _start_time;
    }

    public Date get_end_time() {
        return _end_time;
    }

    public void set_end_time(Date _end_time) {
        this._end_time = _end_time;
    }

    public boolean is_COSS() {
        return _COSS;
    }

    public void set_COSS(boolean _COSS) {
        this._COSS = _COSS;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean is_ExtraWork() {
        return _isExtraWork;
    }

    /**
     * Unboxes into a primitive field, so a null argument throws NullPointerException.
     */
    public void set_isExtraWork(Boolean _isExtraWork) {
        this._isExtraWork = _isExtraWork;
    }

    private String operativeID;
    private String firstName;
    private String lastName;
    private boolean selected;
    private Gender gender;
    private Role role;
    private String imageID;
    private String mobile;
    private String imageURL;
    /**
     * Starts at NoChange except in the copy constructor, which takes op's value.
     */
    private UpdateFlag updateFlag;
    /**
     * Stored as free text; every constructor sets it to "", and nothing here parses it.
     */
    private String DOB;
    private boolean active;
    /**
     * No constructor touches it, so it is false until set_skip runs.
     */
    private boolean _skip;
    /**
     * Fifteen independent flags; only the no-argument and copy constructors write them, and both
     * set all of them to false.
     */
    private boolean qual01;
    private boolean qual02;
    private boolean qual03;
    private boolean qual04;
    private boolean qual05;
    private boolean qual06;
    private boolean qual07;
    private boolean qual08;
    private boolean qual09;
    private boolean qual10;
    private boolean qual11;
    private boolean qual12;
    private boolean qual13;
    private boolean qual14;
    private boolean qual15;
    /**
     * Copied as-is by the copy constructor; 0.0 after the other two.
     */
    private double hours;
    private int smvrID;
    private String _visitID;
    /**
     * Start at the epoch after the first two constructors, but null after the three-argument one.
     */
    private Date _start_time;
    private Date _end_time;
    private boolean _COSS;
    private boolean _isExtraWork;
}
