/*
 * Backs a list of call-outs. Each row is drawn from a layout resource with the client name, site
 * name, site and call-out ids, postcode, a status colour and a grit or snow icon. getCount treats
 * a null list as empty, and getItem and getItemId both return the position rather than the
 * CallOut, so callers look the item up in their own list. getView reuses a recycled row when it
 * gets one and inflates the layout only otherwise, then sets each field again so that values left
 * from the reused row are overwritten.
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
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;

import java.util.ArrayList;

public class CalloutsAdapter extends BaseAdapter
{
	public static final String TAG = "CalloutsAdapter";
	private final ArrayList<CallOut> callOuts;
	private final Context mContext;
	private final int layoutResource;

	public CalloutsAdapter(Context context, int textViewResourceId, ArrayList<CallOut> callOuts)
	{
		this.callOuts = callOuts;
		this.mContext = context;
		this.layoutResource = textViewResourceId;
	}
	@Override
	public int getCount()
	{
		return callOuts != null ? callOuts.size() : 0;
	}
	@Override
	public Object getItem(int position)
	{
		return position;
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	/* create a new view for each item referenced by the Adapter */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		// The entry is fetched before inflating. A null entry still gets a row, but its fields
		// keep whatever the recycled view showed.
		CallOut callOut = callOuts.get(position);
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResource, null);
		}
		if (callOut != null)
		{
			TextView titleText = (TextView)v.findViewById(R.id.content_title);
			if (titleText != null)
			{
				titleText.setText(callOut.get_client().get_clientName());
			}
			TextView subText = (TextView)v.findViewById(R.id.content_subtitle);
			if (subText != null)
			{
				subText.setText(callOut.get_site().get_siteName());
			}
			TextView addText1 = (TextView)v.findViewById(R.id.content_additional1);
			if (addText1 != null)
			{
				// For site 12 and call-out 345 this shows "SiteID: 12" and "CallOutID: 345" on two
				// lines.
				addText1.setText("SiteID: " + callOut.get_site().get_siteID() + "\nCallOutID: " + callOut.get_callOutID());
			}
			TextView addText2 = (TextView)v.findViewById(R.id.content_additional2);
			if (addText2 != null)
			{
				addText2.setText(callOut.get_site().get_siteAddress().get_postcode());
			}
			ImageView content_image = (ImageView)v.findViewById(R.id.content_image);
			// Completion outranks everything else: both completed states give blue, then
			// inProgress gives orange, and only among the remaining call-outs does a reActive type
			// give red, leaving green for all others. A reActive call-out that is in progress is
			// therefore orange.
			if (callOut.get_callOutStatus() == CallOutStatus.completedAndReported
					|| callOut.get_callOutStatus() == CallOutStatus.completedNotReported)
			{
				v.setBackgroundResource(R.color.status_blue);
			}
			else
			{
				if (callOut.get_callOutStatus() == CallOutStatus.inProgress)
				{
					v.setBackgroundResource(R.color.status_orange);
				}
				else if (callOut.get_callOutType() == CallOutType.reActive)
				{
					v.setBackgroundResource(R.color.status_red);
				}
				else
				{
					v.setBackgroundResource(R.color.status_green);
				}
			}

			if (content_image != null)
			{
				// This image view is hidden on every row that has a call-out.
				content_image.setVisibility(View.GONE);
			}
            // Add icon showing if this is a grit or snow call out
            ImageView content_image_type = (ImageView)v.findViewById(R.id.content_image_type);
            // default grit
            String strImage = "image_grit";
            // snow_clearance and PDA_generated call-outs show the snow icon. Every other subtype,
            // null included, keeps the grit default.
            if(callOut.get_callOutSubType() == CallOutSubType.snow_clearance ||
                    callOut.get_callOutSubType() == CallOutSubType.PDA_generated)
            {
                strImage = "image_snow";
            }
            Drawable drawable;
            // The drawable is looked up by name in this app's package at runtime, so both image
            // names must exist as drawables or the getDrawable call cannot find a resource.
            int resID = mContext.getResources().getIdentifier( strImage, "drawable", mContext.getPackageName() );
            drawable = mContext.getResources().getDrawable( resID );

            if(content_image_type != null)
            {
                content_image_type.setImageDrawable(drawable);
            }
		}
		return v;
	}
}
