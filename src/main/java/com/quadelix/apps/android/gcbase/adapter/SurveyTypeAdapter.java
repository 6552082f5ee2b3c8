/*
 * Lists surveys by their type: each row is the caller's layout with the survey's _type in text1. A
 * recycled row is reused as it is, and the layout is inflated only when the list passes none in.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.survey.object.GCSurvey;

import java.util.ArrayList;

public class SurveyTypeAdapter extends BaseAdapter {
    public static final String TAG = "SurveyTitleAdapter";
    private final ArrayList<GCSurvey> items;
    private final int layoutResource;
    private final Context mContext;

    public SurveyTypeAdapter(Context context, int textViewResourceId, ArrayList<GCSurvey> items) {
        this.items = items;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
    }

    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows at all.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Gives back the boxed position, not the survey; code that needs the survey must index the
        // list it passed in.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // get the survey
        GCSurvey item = items.get(position);

        if (convertView == null) // if it's not recycled, initialize some attributes
        {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }

        if (item != null) {
            TextView tv = (TextView) v.findViewById(R.id.text1);
            if (tv != null) {
                tv.setText(item._type);
            }
        }

        return v;
    }
}
