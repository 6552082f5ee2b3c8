/*
 * Fills one list row per map marker with the marker's title, its snippet and the same map icon,
 * and hides the plain content image. Rows are reused when the list supplies one and otherwise
 * inflated from the constructor's layout.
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
import com.quadelix.apps.android.gcbase.object.ExtendedMarker;

import java.util.ArrayList;

public class ShapesListAdapter extends BaseAdapter {
	
	public final static String TAG = "ShapesListAdapter";

	private final ArrayList<ExtendedMarker> items;
	private final Context mContext;
	private final int layoutResource;

	public ShapesListAdapter(Context context, int textViewResourceId, ArrayList<ExtendedMarker> items) {
		this.items = items;
		mContext = context;
		layoutResource = textViewResourceId;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never asks getView for a row and the later
		// items.get is not reached.
		if (items == null) return 0;
		return items.size();
	}

	/**
	 * Returns the position rather than the marker, so callers must index their own list.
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
		ExtendedMarker item = items.get(position);
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResource, null);
		}
		
		ImageView content_image = (ImageView)v.findViewById(R.id.content_image);
		if (content_image != null) {
			content_image.setVisibility(View.GONE);
		}

		// A null marker leaves the reused row's earlier title, snippet and icon in place.
		if (item != null) {
			
			TextView titleText = (TextView) v.findViewById(R.id.content_title);
			if (titleText != null) titleText.setText(item._title);
			
			TextView subText = (TextView) v.findViewById(R.id.content_subtitle);
			if (subText != null) subText.setText(item._snippet);
			
			ImageView content_image_type = (ImageView)v.findViewById(R.id.content_image_type);
			if (content_image_type != null) {
				try {
					
					// Every row uses the one map icon. If it is not found, getIdentifier returns
					// 0, getDrawable throws, and the catch logs it and leaves the row's previous
					// image.
					int resID = mContext.getResources().getIdentifier("map_icon", "drawable", mContext.getPackageName());
					Drawable drawable = mContext.getResources().getDrawable(resID);
					content_image_type.setImageDrawable(drawable);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		return v;
	}

	
}
