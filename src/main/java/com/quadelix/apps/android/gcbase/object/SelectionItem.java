/*
 * Selectable list entry whose @SerializedName keys id, text, value and selected are what Gson
 * reads and writes; constructors default _value to "" and _selected to false.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.annotations.SerializedName;

public class SelectionItem {
    @SerializedName("id")
    public String _id;
    @SerializedName("text")
    public String _text;
    @SerializedName("value")
    public String _value;
    @SerializedName("selected")
    public Boolean _selected;
    public SelectionItem() {
        _id = "";
        _text = "";
        _value = "";
        _selected = false;
    }

    /**
     * Passing the literal null as the third argument matches this overload and the String one
     * equally, so such a call needs a cast to compile.
     */
    public SelectionItem(String id, String text, Boolean selected) {
        _id = id;
        _text = text;
        _value = "";
        _selected = selected;
    }

    public SelectionItem(String id, String text) {
        _id = id;
        _text = text;
        _value = "";
        _selected = false;
    }

    public SelectionItem(String id, String text, String value) {
        _id = id;
        _text = text;
        _value = value;
        _selected = false;
    }
}
