/*
 * Describes a map shape made of ExtendedMarker points, serialized by Gson under the annotated
 * keys. The constructor gives a random UUID, shape type 0, an empty title and snippet, ten empty
 * attribute strings and an empty marker list.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.UUID;

public class ExtendedShape {

    @SerializedName("Id")
    public String _id;
    @SerializedName("shapeType")
    public int _shapeType;
    /**
     * Not derived from _markers: the constructor leaves it at 0 and nothing here updates it when
     * markers are added.
     */
    @SerializedName("numberOfMarkers")
    public int _numberOfMarkers;
    /**
     * Private and unannotated, but Gson's default settings still serialize it, under the key
     * "_skip".
     */
    private boolean _skip;
    @SerializedName("title")
    public String _title;
    @SerializedName("snippet")
    public String _snippet;
    @SerializedName("siteId")
    public String _siteId;
    @SerializedName("sentToServer")
    public boolean _sentToServer;
    @SerializedName("colour")
    public int _colour;
    @SerializedName("attributes")
    public String[] _attributes;
    @SerializedName("markers")
    public ArrayList<ExtendedMarker> _markers;

    public boolean is_skip() {
        return _skip;
    }

    public void set_skip(boolean _skip) {
        this._skip = _skip;
    }

    public ExtendedShape() {
        _id = UUID.randomUUID().toString();
        _shapeType = 0;
        _title = "";
        _snippet = "";
        _sentToServer = false;
        _attributes = new String[10];
        for (int i = 0; i < _attributes.length; i++) {
            _attributes[i] = "";
        }

        _markers = new ArrayList<>();
    }
}
