/*
 * Shows one row per snow clearance equipment entry with its name, quantity and hours. Unless the
 * adapter is built read-only, plus and minus buttons on each row edit those values in place. Each
 * click changes the entry in the shared list, logs the new value, then rewrites only the matching
 * text view, found through the button's parent, instead of rebinding the whole list. Quantity
 * steps by one and hours by a quarter, and both are held at zero or above.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.object.SnowClearanceEquipment;

import java.util.ArrayList;

public class SnowClearanceEquipmentAdapter extends BaseAdapter {
    public static final String TAG = SnowClearanceEquipmentAdapter.class.getSimpleName();
    protected static final String TextView = null;
    /** The snow clearance equipment list */
    private final ArrayList<SnowClearanceEquipment> sces;

    /** The activity context */
    private final Context mContext;

    /** The layout resource of a row */
    private final int layoutResource;

    /**
     * When true, getView attaches no click listeners to the four step buttons.
     */
    private final boolean readOnly;

    /**
     * Instantiates a new snow clearance equipment adapter.
     * 
     * @param context
     *            the context
     * @param textViewResourceId
     *            the text view resource id
     * @param sces
     *            the equipment list
     * @param readOnly
     *            whether the values can be changed
     */
    public SnowClearanceEquipmentAdapter(Context context, int textViewResourceId,
            ArrayList<SnowClearanceEquipment> sces, boolean readOnly) {
        super();
        this.sces = sces;
        mContext = context;
        layoutResource = textViewResourceId;
        this.readOnly = readOnly;
    }

    /**
     * Gets the number of equipment entries.
     * 
     * @return the number of equipment entries
     */
    public int getCount() {
        // The count comes straight from the list, so the list must be non-null.
        return sces.size();
    }

    /**
     * Returns the position, not the equipment entry.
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
        SnowClearanceEquipment sce = this.sces.get(position);
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }

        if (sce != null) {
            TextView titleText = (TextView) v.findViewById(R.id.content_title);
            if (titleText != null)
                titleText.setText(sce.get_snowClearanceEquipmentName());

            TextView tvQuantity = (TextView) v.findViewById(R.id.tvQuantity);
            if (tvQuantity != null)
                tvQuantity.setText(Integer.toString(sce.get_quantity()));

            // Hours are shown through Double.toString, e.g. 1.25 shows as "1.25" and 2 as "2.0",
            // while quantity shows as a plain integer.
            TextView tvHours = (TextView) v.findViewById(R.id.tvHours);
            if (tvHours != null)
                tvHours.setText(Double.toString(sce.get_hours()));

        }

        // The button lookups and listeners run whether or not sce is null, and the listeners index
        // sces by position when clicked.
        ImageButton btnUp1 = (ImageButton) v.findViewById(R.id.btnUp1);
        if (btnUp1 != null && !readOnly) {
            // Each new listener captures this bind's position and replaces any listener left on a
            // recycled view, so a click edits the entry that the row now shows.
            btnUp1.setOnClickListener(new View.OnClickListener() {

                // Inside the listener, v is the clicked button, which updateQuantity uses to reach
                // the row's text view.
                public void onClick(View v) {
                    int quantity = sces.get(position).get_quantity();
                    quantity++;
                    sces.get(position).set_quantity(quantity);
                    Log.d(TAG, "btnUp1, quantity = " + sces.get(position).get_quantity());
                    updateQuantity(v, position);
                }
            });
        }

        ImageButton btnDown1 = (ImageButton) v.findViewById(R.id.btnDown1);
        if (btnDown1 != null && !readOnly) {
            btnDown1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    int quantity = sces.get(position).get_quantity();
                    quantity--;
                    // Clamped at zero: a click at 0 computes -1 and stores 0.
                    if (quantity < 0)
                        quantity = 0;
                    sces.get(position).set_quantity(quantity);
                    Log.d(TAG, "btnDown1, quantity = " + sces.get(position).get_quantity());
                    updateQuantity(v, position);
                }
            });
        }

        ImageButton btnUp2 = (ImageButton) v.findViewById(R.id.btnUp2);
        if (btnUp2 != null && !readOnly) {
            btnUp2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Double hours = sces.get(position).get_hours();
                    // Hours step by a quarter hour, e.g. 1.5 becomes 1.75; the boxed Double is
                    // unboxed for the arithmetic and boxed again when stored.
                    hours += 0.25D;
                    sces.get(position).set_hours(hours);
                    Log.d(TAG, "btnUp2, hours = " + sces.get(position).get_hours());
                    updateHours(v, position);
                }
            });
        }

        ImageButton btnDown2 = (ImageButton) v.findViewById(R.id.btnDown2);
        if (btnDown2 != null && !readOnly) {
            btnDown2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Double hours = sces.get(position).get_hours();
                    hours -= 0.25D;
                    // Values below zero reset to 0.0, e.g. 0.1 minus 0.25 gives -0.15, which is
                    // stored as 0.0.
                    if (hours < 0)
                        hours = 0.0D;
                    sces.get(position).set_hours(hours);
                    Log.d(TAG, "btnDown2, hours = " + sces.get(position).get_hours());
                    updateHours(v, position);
                }
            });
        }
        return v;
    }

    /**
     * Refreshes only the quantity text instead of calling notifyDataSetChanged. It searches the
     * subtree of the button's parent, so tvQuantity must sit under that same parent; if it is not
     * found, nothing changes.
     */
    private void updateQuantity(View v, int position) {
        View parent = (View) v.getParent();
        TextView tvQuantity = (TextView) parent.findViewById(R.id.tvQuantity);
        if (tvQuantity != null)
            tvQuantity.setText(Integer.toString(sces.get(position).get_quantity()));

    }

    /**
     * Same approach for hours: it finds tvHours under the button's parent and writes the stored
     * value, so the text matches the clamped value rather than the raw step.
     */
    private void updateHours(View v, int position) {
        View parent = (View) v.getParent();
        TextView tvHours = (TextView) parent.findViewById(R.id.tvHours);
        if (tvHours != null)
            tvHours.setText(Double.toString(sces.get(position).get_hours()));

    }
}
