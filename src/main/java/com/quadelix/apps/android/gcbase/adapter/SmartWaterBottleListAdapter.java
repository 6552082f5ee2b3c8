package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;

import java.util.ArrayList;

/**
 * The Class SmartWaterBottleListAdapter.
 */
public class SmartWaterBottleListAdapter extends BaseAdapter {
    /**
     * Log tag taken from the class name.
     */
    public static final String TAG = SmartWaterBottleListAdapter.class.getSimpleName();
    /** The bottle list */
    private final ArrayList<SmartWaterBottle> items;

    /** The activity context */
    private final Context mContext;

    /** The layout resource of a row */
    private final int layoutResource;

    /**
     * Instantiates a new smart water bottle list adapter.
     * 
     * @param context
     *            the context
     * @param textViewResourceId
     *            the text view resource id
     * @param items
     *            the bottle list
     */
    public SmartWaterBottleListAdapter(Context context, int textViewResourceId, ArrayList<SmartWaterBottle> items) {
        super();
        this.items = items;
        mContext = context;
        layoutResource = textViewResourceId;
    }

    /**
     * Gets the number of bottles.
     * 
     * @return the number of bottles
     */
    public int getCount() {
        // Needs a non-null list. There is no null check here.
        return items.size();
    }

    /**
     * Returns the position, not the bottle.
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
        SmartWaterBottle item = items.get(position);
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when no convertView can be reused.
            v = vi.inflate(layoutResource, null);
        }

        // A null entry leaves the row's text fields as they already were.
        if (item != null) {
            TextView content_clientName = (TextView) v.findViewById(R.id.content_code);
            if (content_clientName != null) {
                content_clientName.setText(item.get_barcodeCode());
            }

            TextView content_siteName = (TextView) v.findViewById(R.id.content_amount);
            // The used amount is shown as a percentage, e.g. 40 becomes "Used: 40%".
            if (content_siteName != null)
                content_siteName.setText("Used: " + Integer.toString(item.get_ammountUsed()) + "%");

            TextView content_bottleSize = (TextView) v.findViewById(R.id.content_bottleSize);
            if (content_bottleSize != null)
                content_bottleSize.setText("Bottle size: " + item.get_bottleSize());

        }
        return v;
    }

}
