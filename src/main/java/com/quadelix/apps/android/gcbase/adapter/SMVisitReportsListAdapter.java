/*
 * Fills one list row per visit report, turning its start time, selected operations, selected
 * operatives and status into text and a status icon. getView reuses a recycled row when the list
 * supplies one and otherwise inflates the layout given to the constructor. It writes each field
 * only if the layout has a view with the matching id. The two private helpers build the
 * comma-joined strings that getView places in the subtitle and in the first extra line.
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
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;

import java.util.ArrayList;

public class SMVisitReportsListAdapter extends BaseAdapter {
	
	public final static String TAG = "SMVisitReportsListAdapter";

	private final ArrayList<SMVisitsReport> reports;
	private final Context mContext;
	private final int layoutResource;

	public SMVisitReportsListAdapter(Context context, int textViewResourceId, ArrayList<SMVisitsReport> reports) {
		this.reports = reports;
		mContext = context;
		layoutResource = textViewResourceId;
	}
	
	@Override
	public int getCount() {
		return reports.size();
	}

	/**
	 * Returns the position, not the report, so code that needs the report must index the list it
	 * passed to the constructor.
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
		// A null entry skips all field writes, so a recycled row keeps the text it showed before.
		SMVisitsReport report = reports.get(position);
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResource, null);
		}
		
		// Hidden on every call because rows are reused and this adapter never shows the plain
		// content image.
		ImageView content_image = (ImageView)v.findViewById(R.id.content_image);
		if (content_image != null) {
			content_image.setVisibility(View.GONE);
		}
		
		if (report != null) {
				
			// Each field has its own try, so one failing getter, such as a null status, leaves
			// the other fields set.
			try {
				TextView titleText = (TextView) v.findViewById(R.id.content_title);
				// With no start time the title is set to an empty string, so a reused row does not
				// keep another report's time.
				if (titleText != null) titleText.setText(report.get_start_system_time() != null ? "Started: " + report.get_start_system_time().toGMTString() : "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			try {
				TextView subText = (TextView) v.findViewById(R.id.content_subtitle);
				if (subText != null) subText.setText(getOperationsString(report));
			}  catch (Exception e) {
				e.printStackTrace();
			}
	
			
			try {
				TextView addText1 = (TextView) v.findViewById(R.id.content_additional1);
				if (addText1 != null) addText1.setText(getOperativesString(report));
			}  catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				TextView addText2 = (TextView) v.findViewById(R.id.content_additional2);
				if (addText2 != null) addText2.setText("Status: " + report.get_status().toString());
			}  catch (Exception e) {
				e.printStackTrace();
			}
			
			// A null status does not throw here because it is only compared with ==, so it falls
			// through to the completed icon. Only a missing drawable is caught.
			try {
				ImageView content_image_type = (ImageView) v.findViewById(R.id.status_image);
				if (content_image_type != null) {
					
					int resID = 0;
					if (report.get_status() == SMVisitStatus.inProgress) {
						
						resID = mContext.getResources().getIdentifier("status_in_progress", "drawable", mContext.getPackageName());

					} else
					
					if (report.get_status() == SMVisitStatus.error) {
						
						resID = mContext.getResources().getIdentifier("status_error", "drawable", mContext.getPackageName());

					} else {
					
						resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());
	
					}
	
					// getIdentifier returns 0 when no drawable has that name, and getDrawable then
					// throws Resources.NotFoundException, which the catch logs.
					Drawable drawable = mContext.getResources().getDrawable(resID);
					content_image_type.setImageDrawable(drawable);
				}				
				
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}

		return v;
	}

	
	
	
	/**
	 * Joins the first detail of each selected operation with ", ". For A, B and C with A and C
	 * selected, the loop builds "A, C, " and the trim gives "A, C". With no list or nothing
	 * selected it returns "".
	 */
	private String getOperationsString(SMVisitsReport report) {
		
		String str = "";
		
		if (report != null
				&& report.get_operationsList() != null
				&& report.get_operationsList().size() > 0) {
			
			for (int i=0; i < report.get_operationsList().size(); i++) {
				if (report.get_operationsList().get(i).getSelected())
					str = str + report.get_operationsList().get(i).getOperationDetails1() + ", ";
			}
			// drop the trailing ", "
			if (str.length() >= 2)
				str = str.substring(0, str.length()-2);
		}
		
		return str;
	}

	/**
	 * Same join for the selected operatives, each written as first name, space, last name.
	 */
	private String getOperativesString(SMVisitsReport report) {
		
		String str = "";
		
		if (report != null
				&& report.get_operativessList() != null
				&& report.get_operativessList().size() > 0) {
			
			for (int i=0; i < report.get_operativessList().size(); i++) {
				if (report.get_operativessList().get(i).getSelected())
					str = str + report.get_operativessList().get(i).getFirstName() + " " + report.get_operativessList().get(i).getLastName() + ", ";
			}
			// drop the trailing ", "
			if (str.length() >= 2)
				str = str.substring(0, str.length()-2);
		}
		
		return str;
	}
}
