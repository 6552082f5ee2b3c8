/*
 * Main menu screen that forwards log-off, my-location and four numbered menu-button taps to the
 * host activity. It also shows location text and progress that other code pushes in through static
 * setters. onAttach casts the activity to the three listener interfaces, and onCreateView stores
 * the location and progress widgets in static fields. onActivityCreated replays the stored
 * progress state and wires the click handlers, and onDestroyView clears the statics only while
 * they still belong to this view. Because the setters are static, any caller can update the
 * instance whose view was created most recently without holding a reference to the fragment.
 */
package com.quadelix.apps.android.contractsmanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadelix.apps.android.contractsmanager.R;

public class QCMainMenuFragment extends Fragment
{
	/**
	 * Static so that the static setters can log with it as well.
	 */
	private static final String TAG = "QCMainMenuFragment";	
	
	/**
	 * These hold the views from the most recent onCreateView and are null before it and after
	 * that view is destroyed. Every
	 * static setter checks for null, so calls made before the view exists are silently dropped.
	 */
	public static ProgressBar progressReportBar = null;
	public static ProgressBar mainProgressBar = null;
	public static TextView tvProgressReport = null;
	public static TextView tvMyLocation;
	
	private ImageButton btnLogoff = null;
	private ImageButton btnMyLocation = null;
	
	private ImageButton btn_map_menu = null;
	private ImageButton btn_my_sites = null;
	private ImageButton btn_upload_reports = null;
	private ImageButton btn_refresh_sites = null;
	
	/**
	 * This field, progressText and progressInPercentage are replayed into the views by
	 * onActivityCreated; only onCreate assigns them, so each new view starts with the spinner
	 * hidden and the report bar at zero.
	 */
	private int progressBarVisibility = View.INVISIBLE;
	/**
	 * Text pushed into tvMyLocation by onCreateView; onCreate overwrites it with the
	 * establish-location string resource, so a value passed to setLocationText before onCreate is
	 * lost.
	 */
	private String locationText = "";
	private String progressText = "";
	private int progressInPercentage = 0;
	
	/**
	 * Selector codes handed to OnMainButtonsSelected, fixed by the constructor as map 0, my sites
	 * 1, upload reports 2 and refresh sites 3; the host activity can tell the four buttons apart
	 * only by these values.
	 */
	private int BTN_SELECTOR_MAP;
	private int BTN_SELECTOR_MY_SITES;
	private int BTN_SELECTOR_UPLOAD_REPORTS;
	private int BTN_SELECTOR_REFRESH_SITES;
		
	public String getLocationText() {
		return locationText;
	}

	/**
	 * Only updates the stored field; the visible text changes at the next onCreateView, or at once
	 * through the static setLocationDetails.
	 */
	public void setLocationText(String locationText) {
		this.locationText = locationText;
	}

	public QCMainMenuFragment() {
		
		BTN_SELECTOR_MAP = 0;
		BTN_SELECTOR_MY_SITES = 1;
		BTN_SELECTOR_UPLOAD_REPORTS = 2;
		BTN_SELECTOR_REFRESH_SITES = 3;
	}
	
	/**
	 * Each of the three interfaces below has to be implemented by the host activity, which
	 * onAttach checks; the click handlers call through the fields stored there.
	 */
	public interface OnLogOffListener {
		public void OnLogOffSelected();		
	}
	OnLogOffListener onLogOffListener = null;
	
	public interface OnMyLocationListener {
		public void OnMyLocationSelected();		
	}
	OnMyLocationListener onMyLocationListener = null;
	
	public interface OnMainButtonsListener {
		public void OnMainButtonsSelected(int selector);		
	}
	OnMainButtonsListener onMainButtonsListener = null;
	
	/**
	 * Casts the activity once per interface and rethrows a ClassCastException naming the missing
	 * one, so a host lacking any of the three fails at attach time rather than on the first tap.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try {
			onLogOffListener = (OnLogOffListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnLogOffListener");
		}
		
		try {
			onMyLocationListener = (OnMyLocationListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnMyLocationListener");
		}
		
		try {
			onMainButtonsListener = (OnMainButtonsListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnMainButtonsListener");
		}		
	}

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		// Set here rather than in the field initializer because getString needs the fragment's
		// resources, which exist only once it is attached.
		locationText = getString(R.string.establish_lacation_message);
		progressBarVisibility = View.INVISIBLE;
		progressText = "";
		progressInPercentage = 0;		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The static fields are reassigned on every inflation, so from here on the static setters
		// act on this newest view.
		View view = inflater.inflate(R.layout.main_menu_fragment, container, false);
		tvMyLocation = (TextView) view.findViewById(R.id.tvMyLocation);
		btnMyLocation = (ImageButton) view.findViewById(R.id.btnMyLocation);
		btnLogoff = (ImageButton) view.findViewById(R.id.btnLogoff);
		
		btn_map_menu = (ImageButton) view.findViewById(R.id.btn_map_menu);
		btn_my_sites = (ImageButton) view.findViewById(R.id.btn_my_sites);
		btn_upload_reports = (ImageButton) view.findViewById(R.id.btn_upload_reports);
		btn_refresh_sites = (ImageButton) view.findViewById(R.id.btn_refresh_sites);
		
		tvProgressReport = (TextView) view.findViewById(R.id.tvProgressReport);
		progressReportBar = (ProgressBar) view.findViewById(R.id.progressReportBar);
		mainProgressBar = (ProgressBar) view.findViewById(R.id.mainProgressBar);
		
		// Pushes the stored location text into the freshly found tvMyLocation through the same
		// static setter that outside callers use.
		setLocationDetails(locationText);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// With the defaults, setMainProgressBar(INVISIBLE) then setProgressReportBar("", 0) takes
		// the zero branch and hides both bars.
		Activity activity = this.getActivity();
		if (null != activity)
		{
			setMainProgressBar(progressBarVisibility);
			setProgressReportBar(progressText, progressInPercentage);
			
			// Each handler checks getActivity again, so a tap that arrives after the fragment has
			// been detached is ignored instead of reaching a listener.
			btnLogoff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Activity activity = QCMainMenuFragment.this.getActivity();
				if (activity != null)
				{
					Log.d(TAG, "btnLogoff selected");
					onLogOffListener.OnLogOffSelected();
				}
			}});
			
			btnMyLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Activity activity = QCMainMenuFragment.this.getActivity();
				if (activity != null)
				{
					Log.d(TAG, "btnMyLocation selected");
					onMyLocationListener.OnMyLocationSelected();
				}
			}});
			
			// The four menu buttons share one callback and differ only in the selector they pass.
			btn_map_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Activity activity = QCMainMenuFragment.this.getActivity();
				if (activity != null)
				{
					Log.d(TAG, "btn_my_sites btn_map_menu");
					onMainButtonsListener.OnMainButtonsSelected(BTN_SELECTOR_MAP);
				}
			}});
			
			btn_my_sites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Activity activity = QCMainMenuFragment.this.getActivity();
				if (activity != null)
				{
					Log.d(TAG, "btn_my_sites selected");
					onMainButtonsListener.OnMainButtonsSelected(BTN_SELECTOR_MY_SITES);
				}
			}});
			
			btn_upload_reports.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Activity activity = QCMainMenuFragment.this.getActivity();
				if (activity != null)
				{
					Log.d(TAG, "btn_upload_reports selected");
					onMainButtonsListener.OnMainButtonsSelected(BTN_SELECTOR_UPLOAD_REPORTS);
				}
			}});
			
			btn_refresh_sites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Activity activity = QCMainMenuFragment.this.getActivity();
				if (activity != null)
				{
					Log.d(TAG, "btn_refresh_sites selected");
					onMainButtonsListener.OnMainButtonsSelected(BTN_SELECTOR_REFRESH_SITES);
				}
			}});
			
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroyView()
	{
		View view = getView();
		// Clears the statics only if tvMyLocation is still this view's widget; if another instance
		// has since created its view and replaced them, those newer references are left in place.
		if (view != null && tvMyLocation == view.findViewById(R.id.tvMyLocation))
		{
			progressReportBar = null;
			mainProgressBar = null;
			tvProgressReport = null;
			tvMyLocation = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Static, so callers need no fragment reference; while no view exists the call only logs.
	 */
	public static void setMainProgressBar(int visibility) 
	{
		Log.d(TAG, "setMainProgressBar visibility = " + visibility);
		if (mainProgressBar != null) {
			mainProgressBar.setVisibility(visibility);
		}
	}
	
	/**
	 * Chooses one of three cases by progress. 100 hides the spinner and shows the text and report
	 * bar; 0 hides both bars but leaves the text as it was. Any other value with empty text hides
	 * only the text; otherwise spinner, bar and text are all shown. For example, ("Uploading", 40)
	 * takes the last case and sets the bar to 40.
	 */
	public static void setProgressReportBar(String progressText, int progress) 
	{
		Log.d(TAG, "setProgressReportBar = " + progressText + " ,progress = " + progress);
		if (progress == 100)
		{
			if (mainProgressBar != null) {
				mainProgressBar.setVisibility(View.INVISIBLE);
			}
			if ((tvProgressReport != null)) {
				tvProgressReport.setVisibility(View.VISIBLE);
				tvProgressReport.setText(progressText);
			}
			if (progressReportBar != null) {
				progressReportBar.setVisibility(View.VISIBLE);
				progressReportBar.setProgress(progress);
			}
		} 
		else if (progress == 0)
		{
			if (mainProgressBar != null) {
				mainProgressBar.setVisibility(View.INVISIBLE);
			}
			if ((progressReportBar != null)) {
				progressReportBar.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			// equals is called on progressText here, so in this branch a null text throws
			// NullPointerException.
			if (progressText.equals(""))
			{
				if ((tvProgressReport != null)) {
					tvProgressReport.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				if (mainProgressBar != null) {
					mainProgressBar.setVisibility(View.VISIBLE);
				}
				if ((progressReportBar != null)) {
					progressReportBar.setVisibility(View.VISIBLE);
					progressReportBar.setProgress(progress);
				}
				if ((tvProgressReport != null)) {
					tvProgressReport.setVisibility(View.VISIBLE);
					tvProgressReport.setText(progressText);
				}
			}
		}
	}
	
	/**
	 * Changes only the visible text and not the stored locationText, so a later onCreateView shows
	 * the stored value again.
	 */
	public static void setLocationDetails(String locationText) 
	{
		Log.d(TAG, "setLocationDetails = " + locationText);
		if (tvMyLocation != null)
		{
			tvMyLocation.setText(locationText);
		}
	}
	
}
