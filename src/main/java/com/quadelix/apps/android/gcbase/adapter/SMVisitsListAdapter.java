/*
 * Fills one list row per visit with client, site, date, visit number and postcode, colours the
 * date by whether it has passed, and picks a status icon from the report stored for that visit.
 * The constructor fixes one report kind for the adapter's whole life. getView uses that kind to
 * choose which BaseActivity lookup loads the report by visit id. All four kinds map status to the
 * same icons, and the reed bed kind also shows the visit's reed bed count.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.PowerWorksReport;
import com.quadelix.apps.android.gcbase.object.SMReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SMVisitsListAdapter extends BaseAdapter {
	
	public final static String TAG = "SMVisitsListAdapter";

	private final ArrayList<SMVisit> visits;
	private final Context mContext;
	private final int layoutResource;
	/**
	 * At most one of these three flags ends up true. When all stay false, getView uses the general
	 * visit report lookup.
	 */
	private Boolean isReedBed = false;
	private Boolean isSmartWater = false;
	private Boolean isPowerWorks = false;

	/**
	 * The flags are tested in the order reed bed, smart water, power works, so if a caller passes
	 * more than one true value the first one wins. Each flag must be non-null because it is
	 * unboxed in the test.
	 */
	public SMVisitsListAdapter(Context context, int textViewResourceId, ArrayList<SMVisit> visits, Boolean isReedBed, Boolean isSmartWater, Boolean isPowerWorks) {
		this.visits = visits;
		mContext = context;
		layoutResource = textViewResourceId;
		
		if (isReedBed) {
			this.isReedBed = true;
			this.isSmartWater = false;
			this.isPowerWorks = false;
		}
		else if (isSmartWater) {
			this.isReedBed = false;
			this.isSmartWater = true;
			this.isPowerWorks = false;
		}
			
		else if (isPowerWorks) {
			this.isReedBed = false;
			this.isSmartWater = false;
			this.isPowerWorks = true;
		}
			
	}
	
	@Override
	public int getCount() {
		return visits.size();
	}

	/**
	 * Returns the position, not the visit, so code that needs the visit must index the list it
	 * passed in.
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
		SMVisit visit = visits.get(position);
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layoutResource, null);
		}
		
		ImageView content_image = (ImageView)v.findViewById(R.id.content_image);
		if (content_image != null) {
			content_image.setVisibility(View.GONE);
		}
		
		// A null visit skips every field, so a recycled row keeps its earlier text and icon.
		if (visit != null) {
				
			TextView content_clientName = (TextView) v.findViewById(R.id.content_clientName);
			if (content_clientName != null) content_clientName.setText(visit.get_clientName());
			
			TextView content_siteName = (TextView) v.findViewById(R.id.content_siteName);
			if (content_siteName != null) content_siteName.setText(visit.get_siteName());
			
			TextView content_site_id = (TextView) v.findViewById(R.id.content_site_id);
			if (content_site_id != null) content_site_id.setText( visit.get_siteID());
			
			TextView content_visit_date = (TextView) v.findViewById(R.id.content_visit_date);
			if (content_visit_date != null) {
				content_visit_date.setText(visit.get_visitDate());
				
				try {
					// The date parses to midnight at the start of that day and is compared with
					// the start of today, so a visit dated today is not shown as past.
					DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
					// A null date, or one not in day/month/year form, makes parse throw. The catch
					// logs it and the date keeps whatever colour the row last had.
					Date visitDate = df.parse(visit.get_visitDate());
					Date now = df.parse(df.format(new Date()));
					// The comparison is strict. A visit from yesterday parses below today's
					// midnight and turns red, while one dated today is equal and turns blue, as
					// does any later date.
					if (visitDate.getTime() < now.getTime()) {
						// visit date is past
						content_visit_date.setTextColor(Color.RED);
					} else { 
						content_visit_date.setTextColor(Color.BLUE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}		
			
			TextView content_visit_number = (TextView) v.findViewById(R.id.content_visit_number);
			// The visit number is an int, and passing an int straight to setText would be read as
			// a string resource id, hence the conversion.
			if (content_visit_number != null) content_visit_number.setText(Integer.toString(visit.get_visitNumber()));
	
			TextView content_postcode = (TextView) v.findViewById(R.id.content_postcode);
			if (content_postcode != null) content_postcode.setText(visit.get_postcode());
			
			TextView content_more = (TextView) v.findViewById(R.id.content_more);
			// Hidden first on every call so a reused row starts without it. Only the reed bed
			// branch below shows it again, and only when the layout also has the status image.
			if (content_more != null) content_more.setVisibility(View.GONE);
			
			try {
				ImageView content_image_type = (ImageView) v.findViewById(R.id.status_image);
				if (content_image_type != null) {
					
					// Stays 0 only if every name lookup below fails, in which case getDrawable
					// throws Resources.NotFoundException and the catch logs it.
					int resID = 0;
					

					if (isReedBed) {
						if (content_more != null) {
							content_more.setVisibility(View.VISIBLE);
							content_more.setText("ReedBeds: " + Integer.toString(visit.get_reedBeds()));
						}
						
						// The context must be a BaseActivity. Any other context throws
						// ClassCastException, which the Resources.NotFoundException catch does not
						// handle, so it leaves getView.
						SMReedBedReport report = ((BaseActivity) mContext).getSMReedBedVisitReportFromDB(visit.get_id());
						// Status maps to an icon the same way in all four branches. No report, no
						// status or notStarted gives not started. inProgress gives in progress,
						// completedAndReported gives completed sent, and error gives error.
						// completedNotReported, and any other status, gives ready to send when the
						// report is ready to send and completed otherwise.
						if (report == null
							|| report.get_status() == null
							|| report.get_status() == SMVisitStatus.notStarted) {
							resID = mContext.getResources().getIdentifier("status_not_started", "drawable", mContext.getPackageName());
						} else
							
						if (report.get_status() == SMVisitStatus.inProgress) {
							
							resID = mContext.getResources().getIdentifier("status_in_progress", "drawable", mContext.getPackageName());
	
						} else if (report.get_status() == SMVisitStatus.completedNotReported) {
							if (report.is_readyToSend()) 	
								resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
							else
								resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());						
						} else
						if (report.get_status() == SMVisitStatus.completedAndReported) {
						
							resID = mContext.getResources().getIdentifier("status_completed_sent", "drawable", mContext.getPackageName());
						
						} else 
						if (report.get_status() == SMVisitStatus.error) {
								
								resID = mContext.getResources().getIdentifier("status_error", "drawable", mContext.getPackageName());
							
						} else {
							
								if (report.is_readyToSend()) 	
									resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
								else
									resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());
							}
						
					} else if (isSmartWater) {
						
						// Smart water visits load their report through their own lookup but use
						// the same status-to-icon mapping as the reed bed branch.
						SmartWaterReport report = ((BaseActivity) mContext).getSmartWaterVisitReportFromDB(visit.get_id());
						if (report == null
							|| report.get_status() == null
							|| report.get_status() == SMVisitStatus.notStarted) {
							resID = mContext.getResources().getIdentifier("status_not_started", "drawable", mContext.getPackageName());
						} else
							
						if (report.get_status() == SMVisitStatus.inProgress) {
							
							resID = mContext.getResources().getIdentifier("status_in_progress", "drawable", mContext.getPackageName());
	
						} else if (report.get_status() == SMVisitStatus.completedNotReported) {
							if (report.is_readyToSend()) 	
								resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
							else
								resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());						
						} else
						if (report.get_status() == SMVisitStatus.completedAndReported) {
						
							resID = mContext.getResources().getIdentifier("status_completed_sent", "drawable", mContext.getPackageName());
						
						} else 
						if (report.get_status() == SMVisitStatus.error) {
								
								resID = mContext.getResources().getIdentifier("status_error", "drawable", mContext.getPackageName());
							
						} else {
							
								if (report.is_readyToSend()) 	
									resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
								else
									resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());
							}
						
					} else if (isPowerWorks) {
						
						// For power works, the report, or "null" when none is found, is written to
						// the debug log each time a row is drawn.
						PowerWorksReport report = ((BaseActivity) mContext).getPowerWorksVisitReportFromDB(visit.get_id());
						
						if (report != null) Log.d(TAG, report.toString());
						else  Log.d(TAG, "null");
						if (report == null
							|| report.get_status() == null
							|| report.get_status() == SMVisitStatus.notStarted) {
							resID = mContext.getResources().getIdentifier("status_not_started", "drawable", mContext.getPackageName());
						} else
							
						if (report.get_status() == SMVisitStatus.inProgress) {
							
							resID = mContext.getResources().getIdentifier("status_in_progress", "drawable", mContext.getPackageName());
	
						} else if (report.get_status() == SMVisitStatus.completedNotReported) {
							if (report.is_readyToSend()) 	
								resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
							else
								resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());						
						} else
						if (report.get_status() == SMVisitStatus.completedAndReported) {
						
							resID = mContext.getResources().getIdentifier("status_completed_sent", "drawable", mContext.getPackageName());
						
						} else 
						if (report.get_status() == SMVisitStatus.error) {
								
								resID = mContext.getResources().getIdentifier("status_error", "drawable", mContext.getPackageName());
							
						} else {
							
								if (report.is_readyToSend()) 	
									resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
								else
									resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());
							}
						
					} else {
						
						// With no kind flag set, the visit's general report decides the icon.
						SMVisitsReport report = ((BaseActivity) mContext).getSMVisitReportFromDB(visit.get_id());
						if (report == null
							|| report.get_status() == null
							|| report.get_status() == SMVisitStatus.notStarted) {
							resID = mContext.getResources().getIdentifier("status_not_started", "drawable", mContext.getPackageName());
						} else
							
						if (report.get_status() == SMVisitStatus.inProgress) {
							
							resID = mContext.getResources().getIdentifier("status_in_progress", "drawable", mContext.getPackageName());
	
						} else if (report.get_status() == SMVisitStatus.completedNotReported) {
							if (report.is_readyToSend()) 	
								resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
							else
								resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());						
						} else
						if (report.get_status() == SMVisitStatus.completedAndReported) {
						
							resID = mContext.getResources().getIdentifier("status_completed_sent", "drawable", mContext.getPackageName());
						
						} else 
						if (report.get_status() == SMVisitStatus.error) {
								
								resID = mContext.getResources().getIdentifier("status_error", "drawable", mContext.getPackageName());
							
						} else {
							
								if (report.is_readyToSend()) 	
									resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable", mContext.getPackageName());
								else
									resID = mContext.getResources().getIdentifier("status_completed", "drawable", mContext.getPackageName());
							}

					}
	
					// Reached only when the layout has a status image, so a layout without one
					// never triggers the report lookup.
					Drawable drawable = mContext.getResources().getDrawable(resID);
					content_image_type.setImageDrawable(drawable);
				}				
				
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}

		return v;
	}

}
