package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to a pole site list request: result code, server date and time, error codes
 * and the pole sites.
 */
public class PolesSitesResult extends APIResult {
    private ArrayList<PoleSite> _poleSites;

    public void set_poleSites(ArrayList<PoleSite> _poleSites) {
        this._poleSites = _poleSites;
    }
}
