/*
 * Feeds a list of surveys into a list view as rows of a title and a checkbox, and writes each
 * checkbox change straight back into the matching survey's _selected flag. The adapter keeps the
 * list it was given rather than a copy, so the caller can read which surveys are ticked from that
 * same list afterwards. A row is inflated from list_row_survey_selection only when the list passes
 * in no recycled view.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.survey.object.GCSurvey;

import java.util.ArrayList;

public class SurveySelectionAdapter extends BaseAdapter {
    public static final String TAG = "SurveySelectionAdapter";
    private final ArrayList<GCSurvey> items;
    private final Context mContext;
    Drawable selectedBackground;


    public SurveySelectionAdapter(Context context, ArrayList<GCSurvey> items) {
        this.items = items;
        this.mContext = context;
        // Loaded once per adapter from the holo_blue colour resource.
        selectedBackground = context.getResources().getDrawable(R.color.holo_blue);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only asks the list to redraw, so every visible row re-reads the _selected flags of its
     * survey.
     */
    public void setSelectedPosition(int pos) {
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // get the survey
        GCSurvey item = items.get(position);

        // create a new onCheckedChangeListener for the checkbox
        CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // set the selected value for the survey
                items.get((Integer) buttonView.getTag())._selected = isChecked;
            }
        };

        if (convertView == null) // if it's not recycled, initialize some attributes
        {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_row_survey_selection, null);
        }

        if (item != null) {
            TextView tv = (TextView) v.findViewById(R.id.text1);
            if (tv != null) {
                tv.setText(item._title);
            }

            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(myCheckChangList);
                // The tag must be set before setChecked, because setChecked on a recycled row can
                // fire the listener, and with the old tag still in place it would copy this
                // survey's value into the survey previously shown in that row.
                checkBox.setTag(position);
                checkBox.setChecked(item._selected);
            }
        }
        return v;
    }
}
