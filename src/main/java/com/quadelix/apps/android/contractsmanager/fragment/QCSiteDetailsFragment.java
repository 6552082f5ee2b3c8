/*
 * Shows one site's details, loaded from the local database by the SITE_ID argument, and passes
 * call, on-site and map taps onward. onCreate reads the site and onCreateView binds the widgets
 * and button handlers. onResume applies the spinner visibility and fills the text views through
 * refreshDetailsList, and refreshDetailsList(String) lets the host swap in another site. The call
 * button dials the team's contact number itself, while on-site and map go to the host through the
 * two listener interfaces checked in onAttach.
 */
package com.quadelix.apps.android.contractsmanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.Site;

public class QCSiteDetailsFragment extends Fragment {
	
	private static final String TAG = "QCSiteDetailsFragment";	

	private ProgressBar progressBar;
	private TextView tvClientDetails;
	private TextView tvSiteName;
	private TextView tvSiteID;
	private TextView tvSiteAddress;
	private TextView tvSiteComments;
	private View LLSnowTeamDetails;
	private TextView tvLastVisitDate;
	private TextView tvSnowTeamTitle;
	private TextView tvSnowTeamName;
	private TextView tvSnowTeamContact;
	private TextView tvSnowTeamDetails;

	/**
	 * Read by every text view and button handler; replaced by refreshDetailsList(String), and null
	 * if getSiteFromDB caught an exception.
	 */
	private Site _selectedSite;
	/**
	 * Captured once in onCreate; the click handlers test this field rather than calling
	 * getActivity.
	 */
	private Activity activity;
	/**
	 * Handed as-is to OnBtnMapSelected together with the site; this class never assigns it.
	 */
	private Fragment mapFragment;
	/**
	 * Applied to progressBar on each onResume; onCreate resets it to INVISIBLE, so
	 * setProgressBarView takes effect only when called after onCreate and before a resume.
	 */
	private int progressBarView = View.INVISIBLE;
	
	public int getProgressBarView() {
		return progressBarView;
	}


	public void setProgressBarView(int progressBarView) {
		this.progressBarView = progressBarView;
	}


	public QCSiteDetailsFragment() 
	{
	}

	
	// container Activity must implement this interface
	public interface OnBtnOnSiteListener {
		public void OnBtnOnSiteSelected(final Site selectedSite);
	}
	OnBtnOnSiteListener onBtnOnSiteListener = null;
	
	// container Activity must implement this interface
	public interface OnBtnMapListener {
		public void OnBtnMapSelected(final Site selectedSite, Fragment siteListAndMapFr);
	}
	OnBtnMapListener onBtnMapListener = null;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			onBtnOnSiteListener = (OnBtnOnSiteListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnBtnOnSiteListener");
		}
		
		try {
			onBtnMapListener = (OnBtnMapListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnBtnMapListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		activity = this.getActivity();
		progressBarView = View.INVISIBLE;
		
		// Arguments must be present and carry SITE_ID; the lookup runs once per fragment creation,
		// and its result feeds both the handlers and onResume.
		String _siteID = this.getArguments().getString("SITE_ID");
		_selectedSite = getSiteFromDB(_siteID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.site_details_fragment, container, false);
		
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		tvClientDetails = (TextView) view.findViewById(R.id.tvClientDetails);
		tvSiteName = (TextView) view.findViewById(R.id.tvSiteName);
		tvSiteID = (TextView) view.findViewById(R.id.tvSiteID);
		tvSiteAddress = (TextView) view.findViewById(R.id.tvSiteAddress);
		tvSiteComments = (TextView) view.findViewById(R.id.tvSiteComments);
		LLSnowTeamDetails = (View) view.findViewById(R.id.LLSnowTeamDetails);
		tvLastVisitDate = (TextView) view.findViewById(R.id.tvLastVisitDate);
		tvSnowTeamTitle = (TextView) view.findViewById(R.id.tvSnowTeamTitle);
		tvSnowTeamName = (TextView) view.findViewById(R.id.tvSnowTeamName);
		tvSnowTeamContact = (TextView) view.findViewById(R.id.tvSnowTeamContact);
		tvSnowTeamDetails = (TextView) view.findViewById(R.id.tvSnowTeamDetails);		
		
		// Builds a tel: URI from the team's contact details and starts ACTION_CALL, which places
		// the call directly instead of opening the dialer and needs the CALL_PHONE permission.
		View btnCall = view.findViewById(R.id.btnCall);
		btnCall.setOnClickListener(new View.OnClickListener() 
		{
			@Override
		    public void onClick(View v) {        	
				if (activity != null)
				{
					Log.d(TAG, "btnCall selected");
					String number = "tel:" + _selectedSite.get_siteSnowClearanceTeamContactDetails();
				    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
				    startActivity(callIntent);
				}
		    }
		});
		
		View btnOnSite = view.findViewById(R.id.btnOnSite);
		btnOnSite.setOnClickListener(new View.OnClickListener() 
		{
			@Override
		    public void onClick(View arg0) {        	
				if (activity != null)
				{
					Log.d(TAG, "btnOnSite selected");
					onBtnOnSiteListener.OnBtnOnSiteSelected(_selectedSite);
				}
		    }
		});
		
		View btnMap = view.findViewById(R.id.btnMap);
		btnMap.setOnClickListener(new View.OnClickListener() 
		{
			@Override
		    public void onClick(View arg0) {        	
				if (activity != null)
				{
					Log.d(TAG, "btnMap selected");
					onBtnMapListener.OnBtnMapSelected(_selectedSite, mapFragment);
				}
		    }
		});
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);		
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
		// Runs on every resume, redrawing from the Site already in memory without reading the
		// database again.
		progressBar.setVisibility(progressBarView);
		refreshDetailsList();
	}
	
	private String getSiteAddress() 
	{
		String address = "";
		String strTemp = "";
		
		address = _selectedSite.get_siteAddress().get_addressLine1();
		strTemp = _selectedSite.get_siteAddress().get_addressLine2();
		if (!strTemp.equals("")) address = address.equals("") ? strTemp : address + "\n" + strTemp;
		strTemp = _selectedSite.get_siteAddress().get_addressLine3();
		if (!strTemp.equals(""))address = address + "\n" + strTemp;
		strTemp = _selectedSite.get_siteAddress().get_addressLine4();
		if (!strTemp.equals(""))address = address + "\n" + strTemp;
		strTemp = _selectedSite.get_siteAddress().get_addressLine5();
		if (!strTemp.equals(""))address = address + "\n" + strTemp;
		strTemp = _selectedSite.get_siteAddress().get_postcode();
		if (!strTemp.equals(""))address = address + "\n" + strTemp;
		
		return address;
	}
	
	/**
	 * Gets the shared handler for the host activity, reads the site and closes the handler on both
	 * the normal and the exception path; any exception is logged and the method returns null.
	 */
	public Site getSiteFromDB(String siteID) 
	{
		Site site = null;	
		DatabaseHandler db = null;
		
		try 
		{
			db = DatabaseHandler.getInstance(getActivity());
			site = db.getSite(siteID);
			if (db != null) db.close();
		}
		catch (Exception e) {
			Log.e(TAG, "getSiteFromDB");
			System.err.println("Caught  IOException: " + e.getMessage());
			if (db != null) db.close();
		}
		
		return site;
	}
	
	/**
	 * Lets the host show another site in the same fragment by reloading it and redrawing; it
	 * writes to the views, so it must come after onCreateView.
	 */
	public void refreshDetailsList(String siteID) 
	{
		_selectedSite = getSiteFromDB(siteID);
		refreshDetailsList();
	}
	
	/**
	 * Needs the fragment attached, since the last-visit label comes from getActivity().getString.
	 */
	private void refreshDetailsList() 
	{		
		tvClientDetails.setText(_selectedSite.get_client().get_clientName());
		tvSiteName.setText(_selectedSite.get_siteName());
		tvSiteID.setText(_selectedSite.get_siteID());
		tvSiteAddress.setText(getSiteAddress());
		tvSiteComments.setText(_selectedSite.get_siteComments());
		
		tvLastVisitDate.setText(this.getActivity().getString(R.string.last_visit_date) + " " + _selectedSite.get_lastVisitDate());
		LLSnowTeamDetails.setVisibility(View.VISIBLE);
		tvSnowTeamTitle.setText(R.string.team_title);
		tvSnowTeamName.setText(_selectedSite.get_siteSnowClearanceTeamName());
		
		// The N/A placeholder is written into the Site object itself, so it stays on that instance
		// after display; a team with contact 0123 and no email shows "Tel: 0123, Email: N/A".
		if (_selectedSite.get_siteSnowClearanceTeamEmail() == null)
		{
			_selectedSite.set_siteSnowClearanceTeamEmail("N/A");
		}
		tvSnowTeamContact.setText("Tel: " + _selectedSite.get_siteSnowClearanceTeamContactDetails() + ", Email: " +		
				_selectedSite.get_siteSnowClearanceTeamEmail());
		
		tvSnowTeamDetails.setText(_selectedSite.get_siteSnowClearanceTeamNotes());
	}
}
