/*
 * Lists visit reports as rows showing the visit's start time and a status icon picked from the
 * report's status. For each row getView reuses or inflates the caller's layout, hides
 * content_image, writes the date text, then maps the status to a drawable name, resolves it by
 * name in the app's own package and sets it on status_image. A failed lookup is caught so one
 * missing icon name does not stop the row from being returned.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.TMVisitsReport;

import java.util.ArrayList;

public class TMVisitsListAdapter extends BaseAdapter {
    public static final String TAG = "TMVisitsListAdapter";
    private final ArrayList<TMVisitsReport> reports;
    private final int layoutResource;
    private final Context mContext;

    public TMVisitsListAdapter(Context context, int textViewResourceId, ArrayList<TMVisitsReport> reports) {
        this.reports = reports;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
    }

    public int getCount() {
        return reports != null ? reports.size() : 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // get the report
        TMVisitsReport report = reports.get(position);

        if (convertView == null) // if it's not recycled, initialize some attributes
        {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }

        // Hidden on every bind, recycled rows included, so this list shows no content image.
        ImageView content_image = (ImageView) v.findViewById(R.id.content_image);
        if (content_image != null) {
            content_image.setVisibility(View.GONE);
        }

        if (report != null) {

            TextView content_visit_date = (TextView) v.findViewById(R.id.content_visit_date);
            if (content_visit_date != null) {
                // The text is whatever toString of _start_system_time gives; no formatting is
                // applied here.
                content_visit_date.setText(report._start_system_time.toString());
            }

            try {
                // get the status image
                ImageView content_image_type = (ImageView) v.findViewById(R.id.status_image);
                if (content_image_type != null) {
                    int resID = 0;

                    // A missing status is treated as not started. For example, inProgress and
                    // OnSiteSent both map to status_on_track, while error maps to status_error.
                    if (report == null || report.get_status() == null || report.get_status() == SMVisitStatus.notStarted)
                    {
                        resID = mContext.getResources().getIdentifier("status_not_started", "drawable", mContext.getPackageName());
                    }
                    else if (report.get_status() == SMVisitStatus.inProgress)
                    {
                        resID = mContext.getResources().getIdentifier("status_on_track", "drawable", mContext.getPackageName());
                    }
                    else if (report.get_status() == SMVisitStatus.OnSiteSent)
                    {
                        resID = mContext.getResources().getIdentifier("status_on_track", "drawable", mContext.getPackageName());
                    }
                    else if (report.get_status() == SMVisitStatus.error)
                    {
                        resID = mContext.getResources().getIdentifier("status_error", "drawable", mContext.getPackageName());
                    }
                    else
                    {
                        // Reached for any status other than the four handled above; is_readyToSend
                        // then picks between status_ready_to_send and status_off_track.
                        if (report.is_readyToSend())
                        {
                            resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
                        }
                        else
                        {
                            resID = mContext.getResources().getIdentifier("status_off_track", "drawable", mContext.getPackageName());
                        }
                    }

                    // getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
                    // throws Resources.NotFoundException, which the catch below takes.
                    Drawable drawable = mContext.getResources().getDrawable(resID);
                    content_image_type.setImageDrawable(drawable );
                }
            } catch (Resources.NotFoundException e) {
                // The trace is only printed, and status_image keeps whatever it already held,
                // which on a recycled row is the previous report's icon.
                e.printStackTrace();
            }
        }

        return v;
    }
}
