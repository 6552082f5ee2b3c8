/*
 * Describes one map point that Gson can read and write under the JSON keys given in the
 * annotations. Each constructor starts the marker with no parent, flagged as orphan with parent
 * type 0, unsent, and with ten empty attribute strings. The constructors differ only in where the
 * ID comes from and whether a position is set.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ExtendedMarker {

    @SerializedName("Id")
    public String _id;
    @SerializedName("parentId")
    public String _parentId;
    @SerializedName("orphan")
    public boolean _orphan;
    @SerializedName("parentType")
    public int _parentType;
    @SerializedName("skip")
    public boolean _skip;
    @SerializedName("index")
    public int _index;
    @SerializedName("title")
    public String _title;
    @SerializedName("snippet")
    public String _snippet;
    @SerializedName("latitude")
    public double _latitude;
    @SerializedName("longitude")
    public double _longitude;
    @SerializedName("siteId")
    public String _siteId;
    @SerializedName("sentToServer")
    public boolean _sentToServer;
    /**
     * Has no key annotation, so Gson uses the field name "_attributes"; all three constructors
     * give it length ten.
     */
    public String[] _attributes;

    public ExtendedMarker() {
        _id = UUID.randomUUID().toString();
        _parentId = "";
        _orphan = true;
        _parentType = 0;

        _attributes = new String[10];
        for (int i = 0; i < _attributes.length; i++ ) {
            _attributes[i] = "";
        }

        _sentToServer = false;
    }

    /**
     * Uses the ID as given instead of a random UUID, and leaves latitude and longitude at 0.0.
     */
    public ExtendedMarker(String ID) {
        _id = ID;
        _parentId = "";
        _orphan = true;
        _parentType = 0;

        _attributes = new String[10];
        for (int i = 0; i < _attributes.length; i++ ) {
            _attributes[i] = "";
        }

        _sentToServer = false;
    }

    /**
     * A null point throws NullPointerException when its coordinates are read, after the other
     * fields have already been set.
     */
    public ExtendedMarker(LatLng point) {
        _id = UUID.randomUUID().toString();
        _parentId = "";
        _orphan = true;
        _parentType = 0;

        _attributes = new String[10];

        for (int i = 0; i < _attributes.length; i++ ) {
            _attributes[i] = "";
        }

        _sentToServer = false;
        this._latitude = point.latitude;
        this._longitude = point.longitude;
    }
}
