/*
 * Holds a login response: an int result, a token string, a list of error codes, date and time
 * strings, and eight int fields named after app sections. Nothing here interprets the values; each
 * field has a plain getter and setter with no checks. No constructor sets anything, so the ints
 * read 0 and the references null until a setter runs. Unlike the other result classes in this
 * package, it does not extend APIResult.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class LoginResult {
    private int _result;
    /**
     * The only field without a leading underscore, so its accessors are getToken and setToken.
     */
    private String token;
    private ArrayList<Integer> _errorCodes;
    private String _date;
    private String _time;
    /**
     * Primitive ints with no default given, so each reads 0 until its setter runs.
     */
    private int _groundMaintDisabled;
    private int _reedBedDisabled;
    private int _smartWaterDisabled;
    private int _extraWorksDisabled;
    private int _powerWorksDisabled;
    private int _onSiteReportsDisabled;
    private int _opsManagementDisabled;
    private int _reportUPloadDisabled;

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

    public int get_result() {
        return _result;
    }

    public void set_result(int _result) {
        this._result = _result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public ArrayList<Integer> get_errorCodes() {
        return _errorCodes;
    }

    /**
     * Stores the caller's list reference; later changes to that list are visible here, and null is
     * accepted.
     */
    public void set_errorCodes(ArrayList<Integer> _errorCodes) {
        this._errorCodes = _errorCodes;
    }

    public int get_groundMaintDisabled() {
        return _groundMaintDisabled;
    }

    public void set_groundMaintDisabled(int _groundMaintDisabled) {
        this._groundMaintDisabled = _groundMaintDisabled;
    }

    public int get_reedBedDisabled() {
        return _reedBedDisabled;
    }

    public void set_reedBedDisabled(int _reedBedDisabled) {
        this._reedBedDisabled = _reedBedDisabled;
    }

    public int get_smartWaterDisabled() {
        return _smartWaterDisabled;
    }

    public void set_smartWaterDisabled(int _smartWaterDisabled) {
        this._smartWaterDisabled = _smartWaterDisabled;
    }

    public int get_extraWorksDisabled() {
        return _extraWorksDisabled;
    }

    public void set_extraWorksDisabled(int _extraWorksDisabled) {
        this._extraWorksDisabled = _extraWorksDisabled;
    }

    public int get_powerWorksDisabled() {
        return _powerWorksDisabled;
    }

    public void set_powerWorksDisabled(int _powerWorksDisabled) {
        this._powerWorksDisabled = _powerWorksDisabled;
    }

    public int get_onSiteReportsDisabled() {
        return _onSiteReportsDisabled;
    }

    public void set_onSiteReportsDisabled(int _onSiteReportsDisabled) {
        this._onSiteReportsDisabled = _onSiteReportsDisabled;
    }

    public int get_opsManagementDisabled() {
        return _opsManagementDisabled;
    }

    public void set_opsManagementDisabled(int _opsManagementDisabled) {
        this._opsManagementDisabled = _opsManagementDisabled;
    }

    public int get_reportUPloadDisabled() {
        return _reportUPloadDisabled;
    }

    public void set_reportUPloadDisabled(int _reportUPloadDisabled) {
        this._reportUPloadDisabled = _reportUPloadDisabled;
    }
}
