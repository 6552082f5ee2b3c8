package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.survey.object.SurveySection;

import java.util.ArrayList;

/**
 * The survey sections adapter for a list view.
 */
public class SurveySectionsAdapter extends BaseAdapter {
    /**
     * Log tag taken from the class name.
     */
    public static final String TAG = SurveySectionsAdapter.class.getSimpleName();
    /** The surveySections /surveySections */
    private final ArrayList<SurveySection> items;

    /** The activity context */
    private final Context mContext;

    /** The layout resource of a row */
    private final int layoutResource;
    /**
     * -1 means no row is selected.
     */
    private int selectedPos = -1;

    Drawable selectedBackground;

    /**
     * Instantiates a new survey sections adapter.
     * 
     * @param context
     *            the context
     * @param textViewResourceId
     *            the text view resource id
     * @param items
     *            the survey sections
     */
    public SurveySectionsAdapter(Context context, int textViewResourceId, ArrayList<SurveySection> items) {
        super();
        this.items = items;
        mContext = context;
        layoutResource = textViewResourceId;
        selectedBackground = context.getResources().getDrawable(R.color.holo_blue);
    }

    /**
     * Gets the number of sections.
     * 
     * @return the number of sections
     */
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Returns the position, not the section.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the highlighted row and rebinds all rows so the highlight moves.
     */
    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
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
        SurveySection item = items.get(position);
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }

        // A null entry keeps its old title and background.
        if (item != null) {
            TextView tv = (TextView) v.findViewById(R.id.text1);
            if (tv != null)
                tv.setText(item._title);
            // set the background colour according to the selection state of the
            // row
            if (selectedPos == position) {
                // Both branches set the background, so a reused row loses an earlier highlight.
                v.setBackgroundDrawable(selectedBackground);
            }
            else {
                v.setBackgroundDrawable(null);
            }

        }
        return v;
    }
}
