package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to an extra works list request: result code, server date and time, error codes
 * and the extra works.
 */
public class SMExtraWorksResult extends APIResult {
    private ArrayList<SMExtraWork> _items;

    public ArrayList<SMExtraWork> get_items() {
        return _items;
    }

    public void set_items(ArrayList<SMExtraWork> _items) {
        this._items = _items;
    }
}
