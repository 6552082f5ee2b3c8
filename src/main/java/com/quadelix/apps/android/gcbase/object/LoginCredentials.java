package com.quadelix.apps.android.gcbase.object;

/**
 * The user name, password and token of the last successful login, kept for the offline login.
 */
public class LoginCredentials {
    private String _username;
    private String _password;
    private String _token;

    public String get_username() {
        return _username;
    }

    public void set_username(String _username) {
        this._username = _username;
    }

    public String get_password() {
        return _password;
    }

    public void set_password(String _password) {
        this._password = _password;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }
}
