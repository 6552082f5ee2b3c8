/*
 * Lists weather conditions as rows with a name, an icon chosen from the condition's numeric id,
 * and a ticked or unticked box showing whether the condition is selected. Icons are looked up by
 * drawable name in the app package at bind time, so the switch only picks a name. Selection is
 * read from the condition and drawn as an image; nothing here changes it, so the box changes only
 * when the list redraws after the caller updates the condition.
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
import com.quadelix.apps.android.gcbase.object.WeatherCondition;

import java.util.ArrayList;

public class WeatherConditionAdapter extends BaseAdapter {
    public static final String TAG = "WeatherConditionAdapter";
    private final ArrayList<WeatherCondition> weatherConditions;
    private final int layoutResource;
    private final Context mContext;

    public WeatherConditionAdapter(Context context, int textViewResourceId, ArrayList<WeatherCondition> weatherConditions) {
        this.weatherConditions = weatherConditions;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
    }

    public int getCount() {
        // Requires a non-null list, since size is called on it directly.
        return weatherConditions.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // get the weather condition
        WeatherCondition weatherCondition = weatherConditions.get(position);

        if (convertView == null) // if it's not recycled, initialize some attributes
        {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }

        if (weatherCondition != null) {
            TextView titleText = (TextView) v.findViewById(R.id.content_title);
            if (titleText != null) {
                titleText.setText(weatherCondition.get_weatherConditionName());
            }

            // get the condition image
            ImageView image = (ImageView) v.findViewById(R.id.content_image);
            if (image != null) {
                // set drawable
                String str_image = null;

                // Ids 1001 to 1005 each have their own icon; any other id, such as 2000, falls to
                // the default and shows weather_icon.
                switch (weatherCondition.get_weatherConditionId()) {
                    case 1001:
                        str_image = "snow_icon";
                        break;

                    case 1002:
                        str_image = "ice_icon";
                        break;

                    case 1003:
                        str_image = "rain_icon";
                        break;

                    case 1004:
                        str_image = "dry_icon";
                        break;

                    case 1005:
                        str_image = "wet_icon";
                        break;

                    default:
                        str_image = "weather_icon";
                        break;
                }

                // Resolves the chosen name, for example "rain_icon" for id 1003, to a drawable id
                // in this app's package; getDrawable then loads it.
                int resID = mContext.getResources().getIdentifier(str_image, "drawable", mContext.getPackageName());
                Drawable drawable = mContext.getResources().getDrawable(resID);
                image.setImageDrawable(drawable);

                // get selected image
                ImageView selected_image = (ImageView) v.findViewById(R.id.selected_image);
                // Only reached when content_image exists, so a layout without that view never
                // shows the tick box state.
                if (selected_image != null) {
                    // set drawable
                    if (weatherCondition.get_selected()) {
                        // str_image is reused for the tick box name once the condition icon has
                        // been set.
                        str_image = "tick_box_ticked";
                    } else {
                        str_image = "tick_box_unticked";
                    }

                    resID = mContext.getResources().getIdentifier(str_image, "drawable", mContext.getPackageName());
                    drawable = mContext.getResources().getDrawable(resID);
                    selected_image.setImageDrawable(drawable);
                }
            }
        }

        return v;
    }
}
