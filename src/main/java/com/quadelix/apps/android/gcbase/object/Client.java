package com.quadelix.apps.android.gcbase.object;

/**
 * The client a site or call-out belongs to. A new client has ID 0 and an empty name.
 */
public class Client {
    private int _clientID;
    private String _clientName;

    public Client() {
        _clientID = 0;
        _clientName = "";
    }

    // Copy constructor
    public Client(Client another) {
        this._clientID = another._clientID;
        this._clientName = another._clientName;
    }

    public int get_clientID() {
        return _clientID;
    }

    public void set_clientID(int _clientID) {
        this._clientID = _clientID;
    }

    public String get_clientName() {
        return _clientName;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }
}
