/*
 * Describes one captured photo: its file name, the call-out it belongs to, GPS position and time,
 * reed bed number, notes, and three booleans for skip, sent and metadata-sent state. Each value
 * has a getter and setter pair with no logic between them.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.Date;

public class Photo {
    /**
     * Numeric fields start at 0 and the booleans at false, so a new Photo reads as unsent at
     * latitude 0, longitude 0 until it is set.
     */
    private int _photoID;
    private String _callOutID;
    public String _fileName;
    private double _lat;
    private double _long;
    /**
     * Stays null until set_gpsTime is called, because no default date is assigned.
     */
    private Date _gpsTime;
    private boolean _sentToServer;
    private int _reedBedNumber;
    private String _notes;
    /**
     * Kept apart from _sentToServer, and setting one never changes the other.
     */
    private boolean _metadataSentToServer;
    private boolean _skip = false;

    public boolean is_skip() {
        return _skip;
    }

    public void set_skip(boolean _skip) {
        this._skip = _skip;
    }

    public int get_reedBedNumber() {
        return _reedBedNumber;
    }

    public void set_reedBedNumber(int _reedBedNumber) {
        this._reedBedNumber = _reedBedNumber;
    }

    public int get_photoID() {
        return _photoID;
    }

    public void set_photoID(int _photoID) {
        this._photoID = _photoID;
    }

    public String get_callOutID() {
        return _callOutID;
    }

    public void set_callOutID(String _callOutID) {
        this._callOutID = _callOutID;
    }

    public String get_fileName() {
        return _fileName;
    }

    public void set_fileName(String _fileName) {
        this._fileName = _fileName;
    }

    public double get_lat() {
        return _lat;
    }

    public void set_lat(double _lat) {
        this._lat = _lat;
    }

    public double get_long() {
        return _long;
    }

    public void set_long(double _long) {
        this._long = _long;
    }

    public Date get_gpsTime() {
        return _gpsTime;
    }

    public void set_gpsTime(Date _gpsTime) {
        this._gpsTime = _gpsTime;
    }

    public boolean is_sentToServer() {
        return _sentToServer;
    }

    public void set_sentToServer(boolean _sentToServer) {
        this._sentToServer = _sentToServer;
    }

    public String get_notes() {
        return _notes;
    }

    public void set_notes(String _notes) {
        this._notes = _notes;
    }

    public boolean is_metadataSentToServer() {
        return _metadataSentToServer;
    }

    public void set_metadataSentToServer(boolean _metadataSentToServer) {
        this._metadataSentToServer = _metadataSentToServer;
    }
}
