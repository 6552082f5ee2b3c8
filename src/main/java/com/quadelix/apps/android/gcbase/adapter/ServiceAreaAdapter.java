/*
 * Fills one list row per service area with the area's name and a tick box image that is ticked
 * when the area is selected and unticked otherwise. Rows are reused when the list supplies one and
 * otherwise inflated from the constructor's layout.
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
import com.quadelix.apps.android.gcbase.object.ServiceArea;

import java.util.ArrayList;

public class ServiceAreaAdapter extends BaseAdapter {
	
	public final static String TAG = "WeatherConditionAdapter";

	private final ArrayList<ServiceArea> servieAreas;
	private final Context mContext;
	private final int layoutResource;

	public ServiceAreaAdapter(Context context, int textViewResourceId, ArrayList<ServiceArea> servieAreas) {
		this.servieAreas = servieAreas;
		mContext = context;
		layoutResource = textViewResourceId;
	}
	
	@Override
	public int getCount() {
		return servieAreas.size();
	}

	/**
	 * Returns the position rather than the service area, so callers must index their own list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ServiceArea servieArea = servieAreas.get(position);
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResource, null);
		}
				
		if (servieArea != null) {
			
			TextView titleText = (TextView) v.findViewById(R.id.content_title);
			if (titleText != null) titleText.setText(servieArea.get_serviceAreaName());
			
			ImageView selected_image = (ImageView)v.findViewById(R.id.selected_image);
			if (selected_image != null) {
				
				// The drawable name is chosen first and then looked up by name.
				String strImage = "tick_box_unticked";
				if (servieArea.get_selected()) strImage = "tick_box_ticked";
				int resID = mContext.getResources().getIdentifier(strImage, "drawable", mContext.getPackageName());
				// This adapter has no catch, so if the drawable is not found, getIdentifier gives
				// 0 and the Resources.NotFoundException from getDrawable leaves getView.
				Drawable drawable = mContext.getResources().getDrawable(resID);
				selected_image.setImageDrawable(drawable);
			}
				
		}

		return v;
	}

}
