/*
 * Binds a list of rail hazards to rows that each show three texts: the hazard, who is affected and
 * how, and the controls required. getView reuses or inflates the row and fills each of those text
 * views that the layout contains. The constructor also creates an ImageLoader for the context and
 * exposes it as a public field.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.imagecache.ImageLoader;
import com.quadelix.apps.android.gcbase.object.RailHazard;

import java.util.ArrayList;

public class RailHazardAdapter extends BaseAdapter {
    public static final String TAG = "RailHazardAdapter";

    private final int layoutResource;
    private final Context mContext;
    /**
     * Held by reference and must be non-null, since getCount reads its size directly.
     */
    private final ArrayList<RailHazard> items;
    public ImageLoader imageLoader;

    public RailHazardAdapter(Context context, int textViewResourceId, ArrayList<RailHazard> items) {
        this.items = items;
        mContext = context;
        layoutResource = textViewResourceId;
        // One loader per adapter, created when the adapter is constructed, using the adapter's
        // context.
        imageLoader = new ImageLoader(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one hazard of the list to its row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        RailHazard item = items.get(position);

        // no view
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }

        // really display data by populating the ui elements
        if (item != null) {

            // Let's try to fill some of the blanks
            TextView text1 = (TextView) v.findViewById(R.id.hazardtext1);
            // Each field is guarded on its own. A missing view, or an exception while setting one
            // text, still lets the other two fill.
            if (text1 != null) {
                try {
                    text1.setText(item._siteHazard);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            TextView text2 = (TextView) v.findViewById(R.id.hazardtext2);
            if (text2 != null) {

                try {
                    text2.setText(item._whoHowAffected);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            TextView text3 = (TextView) v.findViewById(R.id.hazardtext3);
            if (text3 != null) {
                try {
                    text3.setText(item._controlsRequired);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return v;
    }

}
