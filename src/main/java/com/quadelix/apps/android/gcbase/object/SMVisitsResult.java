package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to a summer maintenance visit list request: result code, server date and time,
 * error codes and the visits.
 */
public class SMVisitsResult extends APIResult {
    private ArrayList<SMVisit> _visits;

    public ArrayList<SMVisit> get_visits() {
        return _visits;
    }

    public void set_visits(ArrayList<SMVisit> _visits) {
        this._visits = _visits;
    }
}
