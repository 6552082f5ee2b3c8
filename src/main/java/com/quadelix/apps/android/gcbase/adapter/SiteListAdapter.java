/*
 * Binds a list of Site objects to list rows, inflating the given row layout when no recycled view
 * is passed and filling the title, subtitle and three detail lines from the site's client name,
 * site name, ID, postcode and last audit. Each row also gets the same type icon. A status image is
 * shown only when the hosting BaseActivity's database lookup returns QC reports for that site, and
 * hidden otherwise. The adapter keeps the caller's list, so getCount and getView read its current
 * contents on each call.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;

import java.util.ArrayList;

/**
 * The Class SiteListAdapter.
 */
public class SiteListAdapter extends BaseAdapter {
    public static final String TAG = SiteListAdapter.class.getSimpleName();

    /** The site list /sites */
    private final ArrayList<Site> sites;

    /** The activity context */
    private final BaseActivity mContext;

    /** The layout resource of a row */
    private final int layoutResource;

    /**
     * Instantiates a new site list adapter.
     * 
     * @param context
     *            the context
     * @param textViewResourceId
     *            the text view resource id
     * @param sites
     *            the site list
     */
    public SiteListAdapter(BaseActivity context, int textViewResourceId, ArrayList<Site> sites) {
        super();
        // Stores the caller's list reference, so changes made to that list show on the next bind.
        this.sites = sites;
        mContext = context;
        layoutResource = textViewResourceId;
    }

    public SiteListAdapter(BaseActivity context, int textViewResourceId, ArrayList<Site> sites, Boolean showImages) {
        super();
        this.sites = sites;
        mContext = context;
        layoutResource = textViewResourceId;
    }

    /**
     * Gets the number of sites.
     * 
     * @return the number of sites
     */
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView for a row.
        if (sites == null)
            return 0;

        return sites.size();
    }

    /**
     * Returns the position itself, not the Site; a caller who needs the site must index the list
     * it passed in.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Gets the view.
     * 
     * @param position
     *            the position
     * @param convertView
     *            the convert view
     * @param parent
     *            the parent
     * @return the view
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // The site is read before any view work, so a position outside the list throws here; a
        // null entry skips all field filling below.
        Site site = sites.get(position);
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }
        // content_image is hidden on every bind whatever the site, so no row shows it.
        ImageView content_image = (ImageView) v.findViewById(R.id.content_image);
        if (content_image != null) {
            content_image.setVisibility(View.GONE);
        }

        if (site != null) {
            TextView titleText = (TextView) v.findViewById(R.id.content_title);
            // The title comes from the site's client, so get_client() must return an object here,
            // since the chain has no guard.
            if (titleText != null)
                titleText.setText(site.get_client().get_clientName());

            TextView subText = (TextView) v.findViewById(R.id.content_subtitle);
            if (subText != null)
                subText.setText(site.get_siteName());

            TextView addText = (TextView) v.findViewById(R.id.content_additional1);
            if (addText != null)
                addText.setText("SiteID: " + site.get_siteID());

            // Reuses addText for the next field; the postcode needs a non-null site address.
            addText = (TextView) v.findViewById(R.id.content_additional2);
            if (addText != null)
                addText.setText(site.get_siteAddress().get_postcode());

            addText = (TextView) v.findViewById(R.id.content_additional3);
            if (addText != null) {
                try {
                    // A null date makes equals throw, and the catch prints the error and shows the
                    // same fallback as an empty date, e.g. both "" and null give "No last Audit
                    // data".
                    if (!site.get_lastAuditDate().equals(""))
                        addText.setText("Last Audit: " + site.get_lastAuditDate() + " rated: " + site.get_lastAuditRate());
                    else
                        addText.setText("No last Audit data");
                } catch (Exception e) {
                    e.printStackTrace();
                    addText.setText("No last Audit data");
                }
            }

            ImageView content_image_type = (ImageView) v.findViewById(R.id.content_image_type);
            if (content_image_type != null) {
                // The resource name is always image_snow, so every row gets the same drawable
                // looked up by name in this app's package.
                int resID = mContext.getResources().getIdentifier("image_" + "snow", "drawable",
                        mContext.getPackageName());
                Drawable drawable = mContext.getResources().getDrawable(resID);
                content_image_type.setImageDrawable(drawable);
            }

            ImageView qc_status_image = (ImageView) v.findViewById(R.id.qc_status_image);
            if (qc_status_image != null) {
                // Runs a database query through the activity on each bind of each row, so
                // scrolling repeats it.
                ArrayList<SiteQCReport> reports = mContext.getSiteQCReportListFromDB(site.get_siteID());
                // Only the first report is checked: a non-null list whose first element is
                // non-null shows the ready_to_send image, and a null list hides the image.
                if (reports != null && reports.get(0) != null) {
                    qc_status_image.setVisibility(View.VISIBLE);

                    int resID = mContext.getResources().getIdentifier("status_" + "ready_to_send", "drawable",
                            mContext.getPackageName());
                    Drawable drawable = mContext.getResources().getDrawable(resID);
                    qc_status_image.setImageDrawable(drawable);
                }
                else
                    qc_status_image.setVisibility(View.GONE);

            }
        }
        return v;
    }
}
