/*
 * Shows one site's client, name, ID, address, comments, last visit date and clearance-team
 * details, and passes the user's button presses to the host activity. onAttach captures the host
 * as three listener interfaces. onCreate reads the site ID from the fragment arguments and loads
 * the Site once from the database. onCreateView binds the views and buttons, and onResume fills
 * the views from that Site, or asks the host to go back if it could not be loaded. The call button
 * dials the team's contact number directly, while back, on-site and map are handed to the host.
 */
package com.quadelix.apps.android.gcbase.fragments;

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

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.Site;

public class SiteDetailsFragment extends Fragment {
	private static final String TAG = "SitesListFragment";
	private Activity activity;
	private Site _selectedSite;
	private Fragment mapFragment;
	private TextView tvClientDetails;
	private TextView tvSiteName;
	private TextView tvSiteID;
	private TextView tvSiteAddress;
	private TextView tvSiteComments;
	private TextView tvLastVisitDate;

	private View LLSnowTeamDetails;
	private TextView tvSnowTeamTitle;
	private TextView tvSnowTeamName;	
	private TextView tvSnowTeamContact;
	private TextView tvSnowTeamDetails;
	private ProgressBar progressBar;
	/**
	 * Visibility constant applied to the progress bar on every onResume; onCreate resets it to
	 * View.INVISIBLE, so a value set before onCreate is lost, while one set later shows at the
	 * next resume.
	 */
	private int progressBarView = View.INVISIBLE;
	
	public int getProgressBarView() {
		return progressBarView;
	}

	public void setProgressBarView(int progressBarView) {
		this.progressBarView = progressBarView;
	}

	OnBtnBackListener onBtnBackListener = null;

	public interface OnBtnBackListener {
		public void OnBtnBackSelected();
	}
	
	OnBtnOnSiteListener onBtnOnSiteListener = null;

	public interface OnBtnOnSiteListener {
		public void OnBtnOnSiteSelected(Site site);
	}
	
	OnBtnMapListener onBtnMapListener = null;

	public interface OnBtnMapListener {
		public void OnBtnMapSelected(Site site, Fragment sitesListFragment);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement all three listener interfaces; each failed cast is
			// rethrown naming the missing interface, so attaching to any other activity fails at
			// once.
			onBtnBackListener = (OnBtnBackListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onBtnBackListener");
		}
		try {
			onBtnOnSiteListener = (OnBtnOnSiteListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBtnOnSiteListener");
		}
		try {
			onBtnMapListener = (OnBtnMapListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBtnMapListener");
		}
	}	

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		this.activity = getActivity();
		this.progressBarView = View.INVISIBLE;
		// The fragment must be given arguments holding SITE_ID; the site is read only here, so
		// later database changes appear only when the fragment is created again.
		String _siteID = getArguments().getString("SITE_ID");
		_selectedSite = getSiteFromDB(_siteID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.site_details_fragment, container, false);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		
		tvClientDetails = (TextView) view.findViewById(R.id.tvClientDetails);
		tvSiteName = (TextView) view.findViewById(R.id.tvSiteName);
		tvSiteID = (TextView) view.findViewById(R.id.tvSiteID);
		tvSiteAddress = (TextView) view.findViewById(R.id.tvSiteAddress);
		tvSiteComments = (TextView) view.findViewById(R.id.tvSiteComments);
		
		LLSnowTeamDetails = view.findViewById(R.id.LLSnowTeamDetails);
		tvLastVisitDate = (TextView) view.findViewById(R.id.tvLastVisitDate);
		tvSnowTeamTitle = (TextView) view.findViewById(R.id.tvSnowTeamTitle);
		tvSnowTeamName = (TextView) view.findViewById(R.id.tvSnowTeamName);
		tvSnowTeamContact = (TextView) view.findViewById(R.id.tvSnowTeamContact);
		tvSnowTeamDetails = (TextView) view.findViewById(R.id.tvSnowTeamDetails);
		
		View btnCall = view.findViewById(R.id.btnCall);
		btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					Log.d(TAG, "btnCall selected");
					// ACTION_CALL with a tel: URI starts the call straight away rather than
					// opening the dialler, using the team contact number exactly as stored.
					String number = "tel:" + _selectedSite.get_siteSnowClearanceTeamContactDetails();
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
					startActivity(callIntent);					
				}
			}
		});
		View btnBack = view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					Log.d(TAG, "btnLogoff selected");
			    	onBtnBackListener.OnBtnBackSelected();
				}
			}
		});
		
		View btnOnSite = view.findViewById(R.id.btnOnSite);
		btnOnSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					Log.d(TAG, "btnOnSite selected");
					onBtnOnSiteListener.OnBtnOnSiteSelected(_selectedSite);
				}
			}
		});
		
		View btnMap = view.findViewById(R.id.btnMap);
		btnMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					Log.d(TAG, "btnMap selected");
					onBtnMapListener.OnBtnMapSelected(_selectedSite, mapFragment);
				}
			}
		});
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		progressBar.setVisibility(this.progressBarView);
		// A null site, for example after getSiteFromDB caught an exception, makes the host go back
		// and leaves every view unfilled.
		if(_selectedSite == null) {
			// no site selected, go back.
	    	onBtnBackListener.OnBtnBackSelected();
			
		} else {	
			tvClientDetails.setText(_selectedSite.get_client().get_clientName());
			tvSiteName.setText(_selectedSite.get_siteName());
			tvSiteID.setText(_selectedSite.get_siteID());
			tvSiteAddress.setText(getSiteAddress());
			tvSiteComments.setText(_selectedSite.get_siteComments());
			tvLastVisitDate.setText(getActivity().getString(R.string.last_visit_date)
									+ " " + _selectedSite.get_lastVisitDate());
			LLSnowTeamDetails.setVisibility(View.VISIBLE);
			tvSnowTeamTitle.setText(R.string.team_title);
			tvSnowTeamName.setText(_selectedSite.get_siteSnowClearanceTeamName());
			// A missing email is written back into the shared Site as N/A, so the contact line
			// reads for example Tel: 01234, Email: N/A, and later readers of this Site see N/A
			// too.
			if(_selectedSite.get_siteSnowClearanceTeamEmail() == null) {
				_selectedSite.set_siteSnowClearanceTeamEmail("N/A");
			}
			tvSnowTeamContact.setText("Tel: " + _selectedSite.get_siteSnowClearanceTeamContactDetails()
										+ ", Email: " + _selectedSite.get_siteSnowClearanceTeamEmail());
			tvSnowTeamDetails.setText(_selectedSite.get_siteSnowClearanceTeamNotes());
		}
	}
	
	private String getSiteAddress() {
		String address = "";
		String strTemp = _selectedSite.get_siteAddress().get_addressLine1();
		address=strTemp;
		strTemp = _selectedSite.get_siteAddress().get_addressLine2();
		if(!strTemp.equals("")) { 
			address = address.equals("") ? strTemp : address+"\n"+strTemp;
		}
		strTemp = _selectedSite.get_siteAddress().get_addressLine3();
		if(!strTemp.equals("")) { address=address+"\n"+strTemp; }
		strTemp = _selectedSite.get_siteAddress().get_addressLine4();
		if(!strTemp.equals("")) { address=address+"\n"+strTemp; }
		strTemp = _selectedSite.get_siteAddress().get_addressLine5();
		if(!strTemp.equals("")) { address=address+"\n"+strTemp; }
		strTemp = _selectedSite.get_siteAddress().get_postcode();
		if(!strTemp.equals("")) { address=address+"\n"+strTemp; }
		return address;
	}

	public Site getSiteFromDB(String siteID)
	{
		Site site = null;
		DatabaseHandler db = null;
		try {
			// The normal path and the failure path both close the handler once the read is done;
			// any exception is logged and turns into a null return, which onResume handles by
			// going back.
			db = DatabaseHandler.getInstance(getActivity());
			site = db.getSite(siteID);
			if(db!=null) {
				db.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "getSiteFromDB");
			System.err.println("Caught  IOException: " + e.getMessage());
			if(db!=null) {
				db.close();
			}
		}

		return site;
	}
	
}
