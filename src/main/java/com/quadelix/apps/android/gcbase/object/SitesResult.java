package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

/**
 * The reply to a site list request: result code, server date and time, error codes and
 * the sites.
 */
public class SitesResult extends APIResult {
    private ArrayList<Site> _sites;

    public ArrayList<Site> get_sites() {
        return _sites;
    }

    public void set_sites(ArrayList<Site> _sites) {
        this._sites = _sites;
    }
}
