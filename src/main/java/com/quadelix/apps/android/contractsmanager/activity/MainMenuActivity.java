/*
 * Drives the main sites screen. It chooses a single-pane or two-pane layout depending on which
 * fragment containers the inflated layout holds, then fills them with the sites list and, on
 * two-pane, the first site's details. Sites come from the local database, or from a server request
 * whose XML reply is parsed, replaces the stored sites, and is saved by a background task whose
 * callbacks report progress. Sorting by distance and uploading reports both may need a location
 * first; flags tell onLocationReceived which action to resume. Uploads run as a callback chain:
 * one Quick Check report at a time until none remain, then all photos in one task, with progress
 * pushed through a Handler to the visible list fragment.
 */
package com.quadelix.apps.android.contractsmanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.contractsmanager.fragment.QCMainMenuFragment;
import com.quadelix.apps.android.contractsmanager.fragment.QCSiteDetailsFragment;
import com.quadelix.apps.android.contractsmanager.fragment.QCSitesListFragment;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.object.ContractsManagerConfigResult;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import com.quadelix.apps.android.gcbase.object.SitesResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.SitesParser;
import com.quadelix.apps.android.gcbase.task.CalculateSitesDistanceTask;
import com.quadelix.apps.android.gcbase.task.QCImageUploadTask;
import com.quadelix.apps.android.gcbase.task.QCReportTask;
import com.quadelix.apps.android.gcbase.task.SaveSitesToDBTask;
import com.quadelix.apps.android.gcbase.task.SiteListTask;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the list and details fragments' listener interfaces, so those fragments call back
 * here for item selection, upload, map and on-site buttons; the task callbacks further down are
 * overrides and arrive after each startTask call.
 */
public class MainMenuActivity extends LocalBaseActivity implements
		QCSitesListFragment.OnSiteListItemListener, QCSitesListFragment.OnBtnUploadListener,
		QCSiteDetailsFragment.OnBtnMapListener, QCSiteDetailsFragment.OnBtnOnSiteListener {
	private static final String TAG = "MainMenuActivity";

	/**
	 * Set in onCreate: true when the layout has no single-pane container. False means one
	 * container that swaps between list and details.
	 */
	private boolean _isTablet = false;
	/**
	 * Set before a location request so onLocationReceived starts the distance sort; cleared in
	 * onCalculateSitesDistanceTaskFinished. When both flags are set, this one wins in
	 * onLocationReceived.
	 */
	private boolean sortByDistanceFlag = false;
	/**
	 * Set when a report upload had to wait for a location; initiateSendReportToServer clears it
	 * first, so the resumed call does not request a location again through this flag.
	 */
	private boolean initiateSendReportToServerFlag = false;
	
	/**
	 * Cached site list, reloaded from the database at several points and dropped in onPause, so
	 * later code reads it again rather than trusting it.
	 */
	private ArrayList<Site> _siteList = null;
	private SitesResult sitesResult = null;
	private String locationText = "";

	/**
	 * Each show replaces this reference; onSiteListResultReceived and onLocationReceived dismiss
	 * whichever dialog was shown last.
	 */
	private ProgressDialog spinnerDialog = null;
	private String token = "";

	private FragmentManager fm;
	private FragmentTransaction ft;

	/**
	 * Static, so these references outlive any single activity instance; onCreate and item
	 * selection replace them with new fragments.
	 */
	private static QCSitesListFragment _sitesListFragment = null;
	private static QCSiteDetailsFragment _siteDetailsFragment = null;

	View fragment_container_single_pane;
	View fragment_container_main;
	View fragment_container_secondary;

	/**
	 * Number of items counted at the start of an upload phase; _progressCounter is the 1-based
	 * position of the item being sent, worked out from how many remain.
	 */
	private int _totalProgress = 0;
	private int _progressCounter = 0;
	/**
	 * This field and the next two hold the last values the handler received.
	 */
	private int mainProgressBarvisibility;
	private int progressInPercentage = 0;
	private String  progressText = "Progress update:";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		
		actionBar.setTitle("My sites");

		// An empty string is the default when no token is stored; the same token goes to every
		// fragment, task and started activity below.
		SharedPreferences configSP = getSharedPreferences("MY_SHARED_PREF",
				MODE_PRIVATE);
		token = configSP.getString("TOKEN", "");
		
		locationText = getString(R.string.establish_lacation_message);

		// Now create the sites list fragment and add it to the activity
		// using a fragment transaction.
		fragment_container_single_pane = findViewById(R.id.fragment_container_single_pane);
		fragment_container_main = findViewById(R.id.fragment_container_main);
		fragment_container_secondary = findViewById(R.id.fragment_container_secondary);

		fm = getSupportFragmentManager();
		// The layout resource decides the mode: a single-pane container means handset, and its
		// absence means two-pane.
		if (fragment_container_single_pane != null) {
			_isTablet = false;
		} else {
			_isTablet = true;
		}

		if (!_isTablet) {
			// handset layout
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			_sitesListFragment = new QCSitesListFragment();

			// pass the token to the fragment
			Bundle bdl = new Bundle(1);
			bdl.putString("TOKEN", token);
			_sitesListFragment.setArguments(bdl);

			// commitAllowingStateLoss lets the commit run even after the state is saved, at the
			// cost of the transaction being lost if the activity is restored.
			ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
			ft.replace(R.id.fragment_container_single_pane, _sitesListFragment);
			ft.commitAllowingStateLoss();
		} else {
			// tablet layout

			// add the sites list fragment to the fragment_container_main
			if (fragment_container_main != null) {
				_sitesListFragment = new QCSitesListFragment();
			
				// pass the token to the fragment
				Bundle bdl = new Bundle(1);
				bdl.putString("TOKEN", token);
				_sitesListFragment.setArguments(bdl);
				
				fm = getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
				ft.replace(R.id.fragment_container_main, _sitesListFragment);
				ft.commitAllowingStateLoss();
			}

			// add the site details fragment to the
			// fragment_container_secondary
			if (fragment_container_secondary != null) {

				// check whether we have any data from the database
				_siteList = getSitesFromDB(token, true, 0);
				if (_siteList != null && _siteList.size() > 0) {
					_siteDetailsFragment = new QCSiteDetailsFragment();

					// pass the siteID to the fragment
					Bundle bdl = new Bundle(1);
					bdl.putString("SITE_ID", _siteList.get(0).get_siteID());
					_siteDetailsFragment.setArguments(bdl);
					
					fm = getSupportFragmentManager();
					ft = fm.beginTransaction();
					ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
					ft.replace(R.id.fragment_container_secondary,
							_siteDetailsFragment);
					ft.commitAllowingStateLoss();
				}
			}
		}

		// Load the data now or refresh it from server
		_siteList = getSitesFromDB(token, true, 0);
		if (_siteList == null || _siteList.size() == 0) {
			updateProgressOnscreen(locationText, View.INVISIBLE, "", 0);

			String msg = "Updating sites...";
			spinnerDialog = ProgressDialog.show(MainMenuActivity.this, "", msg,
					true);

			updateSiteListFromServer();

		} else {
			// Builds the distinct list of contracts managers from cached sites, but only if none
			// is held yet; for example, managers A, B, A give [A, B].
			if (_siteContractsManagers == null || _siteContractsManagers.size() == 0) {
				_siteContractsManagers = new ArrayList<String>();
				for (Site site : _siteList) {
					Boolean siteContractsManagerExists = false;
					for (String siteContractsManager : _siteContractsManagers) {
						if (siteContractsManager != null
								&& siteContractsManager.equals(site
										.get_siteContractsManager())) {
							siteContractsManagerExists = true;
							break;
						}
					}
					if (siteContractsManagerExists == false) {
						_siteContractsManagers.add(site
								.get_siteContractsManager());
					}
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue;
		// Handle item selection
		switch (item.getItemId()) {
		
		// The action-bar home button behaves the same as the back key.
		case android.R.id.home:
			goBackFragments();
			returnValue = true;
			break;
		
		case R.id.action_refresh:
			refreshSitesList();
			returnValue = true;
			break;

		case R.id.action_sort_by_distance:
			sortByDistanceSelected();
			returnValue = true;
			break;

		// Opens the map with only the token, unlike startMapActivity, which also passes one site's
		// coordinates and names.
		case R.id.action_map:
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("TOKEN", token);
			startActivity(intent);
			returnValue = true;
			break;

		case R.id.action_settings:
			showSettingsDialog();
			returnValue = true;
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	/**
	 * Counts are read again from the database on every resume; the open-reports count is always
	 * passed as 0 here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		int openReportsCount = 0;
		int reportsCount = 0;
		int photosCount = 0;
		ArrayList<SiteQCReport> reports = getSiteQCReportListFromDB(); 
		if (reports != null) {
			reportsCount = reports.size();
		}
		ArrayList<Photo>  photos = getAllPhotosListFromDB();
		if (photos != null) {
			photosCount = photos.size();
		}
		updateReportsAndPhotosCount(openReportsCount, reportsCount, photosCount);
		
		
		// Refreshes the list so changes made while another activity was in front, such as reports
		// sent from QuickCheckActivity, are shown.
		if (_sitesListFragment != null) {
			_sitesListFragment.refreshSitesList();
		}
	}
	
	/**
	 * Menu refresh follows the same path as a first launch with an empty database: hide progress,
	 * show the spinner, request from the server.
	 */
	private void refreshSitesList(){

		updateProgressOnscreen(locationText, View.INVISIBLE, "", 0);

		String msg = "Updating sites...";
		spinnerDialog = ProgressDialog.show(MainMenuActivity.this, "", msg,
				true);

		updateSiteListFromServer();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// The cache is dropped, and callbacks that need sites load them again from the database.
		if (_siteList != null) {
			_siteList = null;
		}
		System.gc();
	}
	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returnValue;
		// Only a tracked, uncancelled back release is handled here, so it acts once per press;
		// other keys and cancelled presses fall through to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking()
				&& !event.isCanceled()) {
			goBackFragments();
			returnValue = true;
		} else {
			returnValue = super.onKeyUp(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * timeOut is used only to build a fresh configuration when none exists or its GPS time is 0;
	 * getGPSLocation is called with 20 whatever value is passed. The result arrives in
	 * onLocationReceived.
	 */
	private void getCurrentLocation(int timeOut) {
		Log.d(TAG, "getCurrentLocation");
		if (_contractsManagerAppConfiguration == null || _contractsManagerAppConfiguration.get_timeToFindGPS() == 0) {
			_contractsManagerAppConfiguration = new ContractsManagerConfigResult();
			_contractsManagerAppConfiguration.set_timeToFindGPS(timeOut);
		}
		String msg = "Establishing your location, please wait.";
		spinnerDialog = ProgressDialog.show(MainMenuActivity.this, "", msg,
				true);
		// Get current location
		getGPSLocation(20);
	}

	/**
	 * Copies the location and builds the on-screen label by source: "gps" gives the
	 * current-location prefix, "LAST_KNOWN" the last-known prefix, and any other source the
	 * address alone.
	 */
	@Override
	public void onLocationReceived(String locationSource, Location location) {
		Log.d(TAG, "onLocationReceived - locationSource = " + locationSource);
		String strAddress;
		// This default text stays only when location is null.
		locationText = "Location not set";

		if (location != null) {
			_myLocation = new Location(location);

			_gpsDateTime = new Date(_myLocation.getTime());
			strAddress = getLocationAddress(_myLocation);
			
			Log.d(TAG, "onLocationReceived - strAddress = " + strAddress);
			
			if (locationSource.equals("gps")) {
				locationText = getString(R.string.current_location) + ":\n"
						+ strAddress;
			} else if (locationSource.equals("LAST_KNOWN")) {
				locationText = getString(R.string.last_known_location) + ":\n"
						+ strAddress;
			} else {
				locationText = strAddress;
			}

		} else {
			// Init location with system location from 0,0
			_myLocation = new Location("System_location");
			_myLocation.setLatitude(0);
			_myLocation.setLongitude(0);
			_gpsDateTime = new Date(0);

		}

		// Closes the spinner opened in getCurrentLocation, then resumes whichever action set its
		// flag; the sort is checked first.
		spinnerDialog.dismiss();
		if (sortByDistanceFlag) {
			sortByDistance();
		} else if (initiateSendReportToServerFlag) {
			initiateSendReportToServer();
		}
	}

	/**********************************************************************************/
	/*** Distance methods *************************************************************/
	/**********************************************************************************/

	public void sortByDistanceSelected() {
		Log.d(TAG, "sortByDistanceSelected");

		// The flag must be set before the request, because onLocationReceived reads it when the
		// location arrives.
		sortByDistanceFlag = true;
		getCurrentLocation(20);
	}
	
	private void sortByDistance(){
		Log.d(TAG, "sortByDistance");
		
		// This branch is reached only if no location was ever set, since onLocationReceived always
		// assigns _myLocation.
		if (_myLocation == null) {
			Toast toast = Toast.makeText(getApplicationContext(),"Failed to establish current location, please try again.",Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// The task reports progress through setCalculateSitesDistanceTaskProgressPercent and
			// completion through onCalculateSitesDistanceTaskFinished.
			CalculateSitesDistanceTask task = new CalculateSitesDistanceTask(
					MainMenuActivity.this, _myLocation, token);
			task.startTask();
		}
	}

	@Override
	public void setCalculateSitesDistanceTaskProgressPercent(Integer progressInPercentage) {
		Log.d(TAG, "setCalculateSitesDistanceTaskProgressPercent: " + progressInPercentage + "%");
		int visibility = View.VISIBLE;

		// For example, 40 keeps the bar visible with "40% completed, please wait...", while 100 or
		// more hides it.
		if (progressInPercentage < 100) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}
		
		updateSitesListFragment(visibility, progressInPercentage+"% completed, please wait...",progressInPercentage);

	}

	@Override
	public void onCalculateSitesDistanceTaskFinished() {
		Log.d(TAG, "onCalculateSitesDistanceTaskFinished");
		// Reloads with the one-argument query before refreshing, so the list fragment shows the
		// distance order the task produced.
		_siteList = getSitesFromDB(token);
		updateSitesListFragment(View.INVISIBLE, "Sites sorted by distance.",100);
		
		if (_sitesListFragment != null) {
			_sitesListFragment.refreshSitesList();
		}

		sortByDistanceFlag = false;
	}
	
	/***************************************************************************/
	/*** Go Back between Fragments *********************************************/
	/***************************************************************************/
	private void goBackFragments() {
		
		// If the list is visible, back asks to exit. If details are visible on a handset, the list
		// is swapped back into the single pane. Two-pane details and the case where no fragment is
		// visible also ask to exit.
		if (_sitesListFragment != null && _sitesListFragment.isVisible()) {
			showExitWarning();
		} else if (_siteDetailsFragment != null && _siteDetailsFragment.isVisible()) {
			Log.d(TAG, "_siteDetailsFragment.isVisible()");
			
			if (!_isTablet) {
				fm = getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
				ft.replace(R.id.fragment_container_single_pane, _sitesListFragment);
				ft.commitAllowingStateLoss();

			} else {
				showExitWarning();
			}
		} else {
			Log.d(TAG, "No fragment isVisible()");
			showExitWarning();
		}

	}

	/***************************************************************************/
	/*** Parsing handling methods (XML and http req.) **************************/
	/***************************************************************************/

	/* Request data from Server */
	public void updateSiteListFromServer() {
		Log.d(TAG, "updateSiteListFromServer");
		// The request carries a single pair, the token; the raw reply, or null, is delivered to
		// onSiteListResultReceived.
		StringPairSet[] strPairs = { new StringPairSet() };
		// Param1: token
		strPairs[0].setString1("token");
		strPairs[0].setString2(token);

		SiteListTask task = new SiteListTask(MainMenuActivity.this,
				BaseConstants.CONTENT_CONTRACT_MANAGER_SERVICE_BASE_URL, 
				"site_list_request", strPairs);
		task.startTask();
	}

	/* Parse Server data */
	@Override
	public void onSiteListResultReceived(StringBuffer buff) {
		Log.d(TAG, "onSiteListResultReceived");

		// Hides the progress bar before parsing, whatever the outcome.
		updateProgressOnscreen(locationText, View.INVISIBLE, "", 0);
		try {

			if (buff != null) {
				// prepare buffer to parsing
				String buffStr = buff
						.toString()
						.replaceAll("&lt;", "<")
						.replaceAll("&gt;", ">")
						.replaceAll("&amp;", "&")
						.replaceAll("Site", "site");

				Log.d(TAG, "onSiteListResultReceived parse XML data: "
						+ buffStr);
				
				// An empty reply skips parsing and shows no toast; the spinner is still dismissed
				// below.
				if (!buffStr.equals("")) {
					// init parser			
					SitesParser parser = new SitesParser(MainMenuActivity.this, token);

					Log.d(TAG, buffStr);
					
					sitesResult = parser.parseContent(buffStr, "site_list_result");

					if (sitesResult != null) {

						// A result of 500 marks a server error. The codes are joined with commas,
						// every code but the last followed by one; for example, [12, 7] gives "API
						// Error code(s): 12,7".
						if (sitesResult.get_result() == 500) { 
							String strError = getString(R.string.sites_error);
							if (sitesResult.get_errorCodes() != null && sitesResult.get_errorCodes().size() > 0){
								strError += "\nAPI Error code(s): ";
								int i = 0;
								for (; i < sitesResult.get_errorCodes().size() - 1; i++) {
									strError += sitesResult.get_errorCodes().get(i).toString() + ",";
								}
								strError += sitesResult.get_errorCodes().get(sitesResult.get_errorCodes().size() - 1).toString();
							}
							
							Toast toast = Toast.makeText(getApplicationContext(),strError, Toast.LENGTH_SHORT);
							toast.show();
							
						} else {
							// take the list from the result
							_siteList = sitesResult.get_sites();

							// An empty or missing list still clears the stored sites, so the
							// device matches the server's empty answer.
							if (_siteList == null || _siteList.size() == 0) {
								// inform the user if there are no sites or there is a connection problem
								Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.no_sites), Toast.LENGTH_SHORT);
								toast.show();

								// remove sites from device
								removeAllSitesFromDatabase(token);
								
							} else {
								// remove sites from device
								removeAllSitesFromDatabase(token);
								// if we have sites, they need saving in DB
								SaveSitesToDBTask task = new SaveSitesToDBTask(
										MainMenuActivity.this, token, _siteList, true);
								task.startTask();
							}
						}

					} else {
						Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.sites_error), Toast.LENGTH_SHORT);
						toast.show();
					}
				}

			} else {
				// Load sites from Database
				_siteList = getSitesFromDB(token, true, 0);
				if (_siteList != null) {
					Log.d(TAG, "_siteList.size() = " + _siteList.size());
				}
				Log.d(TAG,
						"onSiteListResultReceived parse from Database");

				Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.sites_error), Toast.LENGTH_SHORT);
				toast.show();
			}

		} catch (Exception e) {
			e.printStackTrace();

			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.sites_error), Toast.LENGTH_SHORT);
			toast.show();
		}

		// Dismiss runs on every path, so each caller must have shown the spinner before
		// requesting.
		spinnerDialog.dismiss();
	}

	/**
	 * Method is called when we save the sites to the database has been finished
	 */
	@Override
	public void onSaveSitesToDBTaskFinished() {
		updateProgressOnscreen("", View.INVISIBLE, "All sites saved succesfully.", 100);

		// Prepare content for Site Details fragment
		_siteList = getSitesFromDB(token);
		
		// Branches on which containers exist rather than on _isTablet; the effect matches the
		// layout choice made in onCreate.
		if (fragment_container_single_pane != null) {
			_sitesListFragment.refreshSitesList();
		} else {
			if (fragment_container_main != null) {
				updateSitesListFragment(View.INVISIBLE, "All sites saved succesfully.",100);
				_sitesListFragment.refreshSitesList();
			}
			// check whether we have a details fragment
			if (fragment_container_secondary != null) {
				// A missing details fragment or an empty list throws here; the exception is
				// printed and the details pane is left as it was.
				try {
					_siteDetailsFragment.refreshDetailsList(_siteList.get(0)
							.get_siteID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Called once per saved site. Besides updating progress, it adds the site's contracts manager
	 * to the distinct list when that name is not held yet.
	 */
	@Override
	public void setSaveSitesToDBTaskProgressPercent(int progressInPercentage, Site site) {
		updateProgressOnscreen("", View.VISIBLE, "Updating sites: " + progressInPercentage+"% completed.", progressInPercentage);

		Boolean siteContractsManagerExists = false;
		for (String siteContractsManager : _siteContractsManagers) {
			if (siteContractsManager != null && siteContractsManager.equals(site.get_siteContractsManager())) {
				siteContractsManagerExists = true;
				break;
			}
		}

		if (siteContractsManagerExists == false) {
			Log.d(TAG, "new siteContractsManager "+ site.get_siteContractsManager());
			_siteContractsManagers.add(site.get_siteContractsManager());
		}

	}

	/***************************************************************************/
	/*** Site list item selection **********************************************/
	/***************************************************************************/

	/* Update the details bundle with the selected site to be showed in the details fragment */
	@Override
	public void OnSiteListItemSelected(Site site) {

		// A new details fragment is built for every selection, with the site ID as its argument;
		// the ID is also saved as the last selected site.
		_siteDetailsFragment = new QCSiteDetailsFragment();

		Bundle bdl = new Bundle();
		bdl.putString("SITE_ID", site.get_siteID());
		_siteDetailsFragment.setArguments(bdl);
		// remember the last selected site
		SaveStringPreferences("SITE_ID", site.get_siteID());

		// Checks for the containers directly instead of the cached fields. The single pane swaps
		// the list out, and two-pane replaces only the secondary container.
		if (findViewById(R.id.fragment_container_single_pane) != null) {

			fm = getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
			ft.replace(R.id.fragment_container_single_pane, _siteDetailsFragment);
			ft.commitAllowingStateLoss();

		} else {
			if (findViewById(R.id.fragment_container_main) != null) {

			}

			if (findViewById(R.id.fragment_container_secondary) != null) {
				fm = getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
				ft.replace(R.id.fragment_container_secondary,
						_siteDetailsFragment);
				ft.commitAllowingStateLoss();

			}
		}

	}

	/***************************************************************************/
	/*** BtnMap **********************************************************************/
	/***************************************************************************/
	@Override
	public void OnBtnMapSelected(Site _selectedSite, Fragment mapFragment) {
		Log.d(TAG, "OnBtnMapSelected");
		startMapActivity(_selectedSite);
	}

	/**
	 * Passes the site's coordinates, client name, site name and the token; the site's client must
	 * be non-null.
	 */
	private void startMapActivity(Site _selectedSite) {
		Intent intent = new Intent(this, MapActivity.class);
		intent.putExtra("LAT", _selectedSite.get_siteLat());
		intent.putExtra("LONG", _selectedSite.get_siteLong());
		intent.putExtra("CLIENT", _selectedSite.get_client().get_clientName());
		intent.putExtra("SITE", _selectedSite.get_siteName());
		intent.putExtra("TOKEN", token);
	
		startActivity(intent);

	}
	
	/***************************************************************************/
	/*** BtnOnSite *************************************************************/
	/***************************************************************************/

	@Override
	public void OnBtnOnSiteSelected(Site _selectedSite) {
		
		Log.d(TAG, "OnBtnOnSiteSelected");
		
		
		// On a handset the list is put back first, so returning from QuickCheckActivity lands on
		// the list rather than the details.
		if(!_isTablet){
			fm = getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
			ft.replace(R.id.fragment_container_single_pane, _sitesListFragment);
			ft.commitAllowingStateLoss();
		}
		
		
		Intent intent = new Intent(this, QuickCheckActivity.class);
		intent.putExtra("SITE_ID", _selectedSite.get_siteID());
		intent.putExtra("TOKEN", token);

		startActivity(intent);
	}
	
	/***************************************************************************/
	/*** updateProgressOnscreen  - a handler to update the screen in a thread  */
	/***************************************************************************/
	
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			 Bundle data = msg.getData();
			 
			 // we update 4 fields on screen
			 // text for the locationTextView
			 // visibility for the mainProgressBar
			 // text for the progressReportTextView
			 // progress for the progressReportBar progress
			 
			 locationText = data.getString("locationText");
			 mainProgressBarvisibility = data.getInt("mainProgressBarvisibility");
			 progressText = data.getString("progressText");
			 progressInPercentage = data.getInt("progressInPercentage");
			 
			 if (_sitesListFragment != null && _sitesListFragment.isVisible()){
				 _sitesListFragment.setMainProgressBar(mainProgressBarvisibility);
				 _sitesListFragment.setProgressReportBar(progressText, progressInPercentage);
			 }
		}
	 };
	 
	/**
	 * The parameters shadow the fields of the same names; their values travel in the Bundle under
	 * keys that the handler reads back.
	 */
	private void updateProgressOnscreen(String locationText, int mainProgressBarvisibility, String progressText, int progressInPercentage){
		 Message m = new Message();
		 Bundle b = new Bundle();
		 b.putString("locationText", locationText);
		 b.putInt("mainProgressBarvisibility", mainProgressBarvisibility);
		 b.putString("progressText", progressText);
		 b.putInt("progressInPercentage", progressInPercentage);
		 m.setData(b);
		 mainHandler.sendMessage(m);
	}
	
	/**
	 * Updates the list fragment directly and synchronously, without touching the stored progress
	 * fields.
	 */
	public void updateSitesListFragment(int mainProgressBarVisibility, String progressText, int progressInPercentage){
		if (_sitesListFragment != null && _sitesListFragment.isVisible()){
			_sitesListFragment.setMainProgressBar(mainProgressBarVisibility);
			_sitesListFragment.setProgressReportBar(progressText, progressInPercentage);
		}
	}
	
	
	/***************************************************************************/
	/*** Upload Quick Reports and Photos to the server *************************/
	/*** Section below                                 *************************/
	/***************************************************************************/
	
	

	@Override
	public void OnBtnUploadSelected() {
		initiateSendReportToServer();
	}
	
	/***************************************************************************/
	/*** QC Report *************************************************************/
	/*** Data preparation and processing of the sending to server methods  *****/
	/*** section below                                                     *****/
	/***************************************************************************/
	
	private void initiateSendReportToServer(){
		Log.d(TAG, "initiateSendReportToServer");
		// The flag is cleared first, so a call that resumes after a location fix does not wait for
		// a location again through this flag.
		initiateSendReportToServerFlag = false;
		_progressCounter = 0;
		_totalProgress = 0;
		progressText = "Preparing Quick Check reports";
		ArrayList<SiteQCReport> siteQCReports = getSiteQCReportListFromDB();
		// The total is the report count, for example 3; a null or empty list skips the location
		// check and goes straight to photos.
		if (siteQCReports != null && siteQCReports.size() > 0) { 
			_totalProgress = siteQCReports.size();
			
			//Check if we have current location to report
			if (_myLocation == null){
				QCMainMenuFragment.setMainProgressBar(View.INVISIBLE);
				updateProgressOnscreen("", View.INVISIBLE, "Updating current location", 0);
				sortByDistanceFlag = false;
				initiateSendReportToServerFlag = true;
				
				getCurrentLocation(20);
				return;
			} else{
				updateProgressOnscreen(locationText, View.VISIBLE, progressText, 0);
			}
		} 
		sendReportToServer(siteQCReports);
	}

	private void sendReportToServer(ArrayList<SiteQCReport> siteQCReports){

		//Check for internet connection
		if (!isOnline()) { 	
			progressText = "Signal lost, failed to send Quick Check reports.";
			updateProgressOnscreen(locationText, View.VISIBLE, progressText, 0);
			Log.d(TAG, progressText);
			return;
		}
		
		if(siteQCReports != null && siteQCReports.size() > 0){

			// The position comes from the reports remaining: with a total of 3, 3 remaining give 1
			// and 1 remaining gives 3. Integer division then gives 1*100/3 = 33 and 3*100/3 = 100.
			_progressCounter = _totalProgress - siteQCReports.size() + 1;
			progressText = Integer.toString(siteQCReports.size()) + " Quick check reports to upload";
			Log.d(TAG, progressText);

			int progressinPercentage = 0;  
			try {
				progressinPercentage = Math.round((_progressCounter *100)/_totalProgress);
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateProgressOnscreen(locationText, View.VISIBLE, progressText, progressinPercentage);
				
			// report the first report
			SiteQCReport qcReport = siteQCReports.get(0);
			Site site = getSiteFromDB(qcReport.get_siteID());
			reportQuickChecks(site, qcReport);
		} else {
			
			progressText = "Quick Check reports sent.";
			Log.d(TAG, progressText);
			_progressCounter = 0;
			_totalProgress = 0;
			updateProgressOnscreen(locationText, View.VISIBLE, progressText, 0);

			//upload photos
			initiateUploadPhotos();
		}
	}

	private void reportQuickChecks(Site site, SiteQCReport siteQCReport) {
		// Builds exactly 17 parameter pairs in a fixed order, each filled with a name and a value
		// before the request is made.
		StringPairSet[] strPairs = new StringPairSet[17];
		for (int i = 0; i < strPairs.length; i++) {
			strPairs[i] = new StringPairSet();
		}
		
		strPairs[0].setString1("token");
		strPairs[0].setString2(token);

		strPairs[1].setString1("qcID");
		strPairs[1].setString2(Integer.toString(siteQCReport.get_ID()));

		strPairs[2].setString1("siteID");
		strPairs[2].setString2(siteQCReport.get_siteID());

		// Milliseconds are divided as whole numbers and then printed as a double; for example,
		// 1500 ms gives "1.0".
		strPairs[3].setString1("systemTime");
		strPairs[3].setString2(Double.toString(siteQCReport.get_system_time()
				.getTime() / 1000));

		strPairs[4].setString1("latitude");
		// Uses the device's location at upload time, not where the report was made.
		// initiateSendReportToServer ensures it is set when reports exist.
		strPairs[4].setString2(Double.toString(_myLocation.getLatitude()));

		strPairs[5].setString1("longitude");
		strPairs[5].setString2(Double.toString(_myLocation.getLongitude()));

		// A null note is replaced on the report object itself, not just in the request.
		if(siteQCReport.get_notes() == null)
			siteQCReport.set_notes("");
		
		strPairs[6].setString1("qcNotes");
		// For example, "50% done\n#2" becomes "50percentage done__2".
		strPairs[6].setString2(siteQCReport.get_notes()
				.replace("#", "_")
				.replace("%", "percentage")
				.replace("\n", "_"));
		
		// Add the quick check items
		
		strPairs[7].setString1("qc_item_1_id");
		try {
			strPairs[7].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(0).get_quickCheckItemId()));
		} catch (Exception e) {
			// set default value
			strPairs[7].setString2("3001");
		}

		strPairs[8].setString1("qc_item_1_score");
		try {
			strPairs[8].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(0).get_score()));
		} catch (Exception e) {
			// set default value
			strPairs[8].setString2("0");
		}

		strPairs[9].setString1("qc_item_2_id");
		try {
			strPairs[9].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(1).get_quickCheckItemId()));
		} catch (Exception e) {
			// set default value
			strPairs[9].setString2("3002");
		}

		strPairs[10].setString1("qc_item_2_score");
		try {
			strPairs[10].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(1).get_score()));
		} catch (Exception e) {
			// set default value
			strPairs[10].setString2("0");
		}

		strPairs[11].setString1("qc_item_3_id");
		try {
			strPairs[11].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(2).get_quickCheckItemId()));
		} catch (Exception e) {
			// set default value
			strPairs[11].setString2("3003");
		}

		strPairs[12].setString1("qc_item_3_score");
		try {
			strPairs[12].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(2).get_score()));
		} catch (Exception e) {
			// set default value
			strPairs[12].setString2("0");
		}

		strPairs[13].setString1("qc_item_4_id");
		try {
			strPairs[13].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(3).get_quickCheckItemId()));
		} catch (Exception e) {
			// set default value
			strPairs[13].setString2("3004");
		}

		strPairs[14].setString1("qc_item_4_score");
		try {
			strPairs[14].setString2(Integer.toString(siteQCReport
					.get_quickCheckItemList().get(3).get_score()));
		} catch (Exception e) {
			// set default value
			strPairs[14].setString2("0");
		}

		strPairs[15].setString1("email_sent_to_team");
		// The email flag is sent as "1" or "0".
		if (siteQCReport.isReportSentByEmail()) {
			strPairs[15].setString2("1");
		} else {
			strPairs[15].setString2("0");
		}

		strPairs[16].setString1("contractManagerID");
		// If the site is null, for example when getSiteFromDB found nothing, the exception is
		// caught and "0" is sent.
		try {
			strPairs[16].setString2(site.get_contractManagerID());
		} catch (Exception e) {
			// set default value
			strPairs[16].setString2("0");
		}
		
		String baseURL = BaseConstants.CONTENT_CONTRACT_MANAGER_SERVICE_BASE_URL;
		String requestID = "qc_request";
		// The report object is passed on so the result callback receives it back.
		QCReportTask task = new QCReportTask(MainMenuActivity.this, baseURL,
				requestID, strPairs, siteQCReport);
		task.startTask();
	}

	/**
	 * Counts update only when the list is non-null; the photo count is passed as 0 here. Calling
	 * sendReportToServer again sends the next report or moves on to photos.
	 */
	@Override
	public void onQCCalloutReportResultReceived(SiteQCReport siteQCReport) {
		// update the number of reports into the MainMenuFragment
		ArrayList<SiteQCReport> siteQCReports = getSiteQCReportListFromDB();
		int openReportsCount = 0;
		if (siteQCReports != null) {
			int reportsCount = siteQCReports.size();
			int photosCount = 0;
			updateReportsAndPhotosCount(openReportsCount, reportsCount, photosCount);
		}

		// send the next report to the server
		sendReportToServer(siteQCReports);

	}
	
    /***************************************************************************/
	/*** Upload Photos         *************************************************/
	/*** Data transfer section              *************************************/
	/***************************************************************************/

	private void initiateUploadPhotos(){

		// Only the total is set from the photo count; the counter stays 0 for this phase.
		_progressCounter = 0;
		_totalProgress = 0;
		progressText = "Preparing Photos upload"; 
		updateProgressOnscreen(locationText, View.VISIBLE, progressText, 0);
		ArrayList<Photo> photos = getAllPhotosListFromDB();
		if(photos != null && photos.size() > 0){
			_totalProgress = photos.size();
		}
	    Log.d(TAG,"_progressCounter / _totalProgress " + 
	    		_progressCounter +" / "+ _totalProgress);
	    
	    sendPhotos(photos);
	}

	private void sendPhotos(ArrayList<Photo> photos){

		//Check for internet connection
		if (!isOnline()) { 	
			progressText = "Signal lost, failed to upload photos.";
			updateProgressOnscreen(locationText, View.VISIBLE, progressText, 0);
			Log.d(TAG, progressText);
			return;
		}

		
		// All photos go to one upload task, which reports progress to
		// onImageUploadProgressReceived and its final result to onImageUploadResultReceived.
		if(photos != null && photos.size() > 0){

			
	        QCImageUploadTask task = new QCImageUploadTask(
	        		BaseConstants.CONTENT_CONTRACT_MANAGER_SERVICE_BASE_URL, 
	        		MainMenuActivity.this, token, photos);
	        task.startTask();
			
		} else {

			// With no photos the whole upload counts as finished: the bar hides at 100 and all
			// counts reset to zero.
			_progressCounter = 0;
			_totalProgress = 0;
			progressText = "All Quick Checks reports uploaded successfully.";
			Log.d(TAG, progressText);
			updateProgressOnscreen(locationText, View.INVISIBLE, progressText, 100);
			// update the number of reports into the MainMenuFragment
			updateReportsAndPhotosCount(0,0,0);
		}

	}

	@Override
	public void onImageUploadProgressReceived(int progress) { 
		// The progress value is passed as the third count argument, with both report counts set to
		// 0.
		_sitesListFragment.setReportsCount(0, 0, progress);
	}
	
	@Override
	public void onImageUploadResultReceived(Boolean result) {

		// Either outcome hides the bar at 100; only the message differs.
		if (result){
			progressText = "Photos uploaded successfully";
		} else {
			progressText = "Failed to upload photos";
		}
		updateProgressOnscreen(locationText, View.INVISIBLE, progressText, 100);
	}

    /***************************************************************************/
	/*** helpers                *************************************************/
	/*** Medium level Methods               *************************************/
	/***************************************************************************/
	private void updateReportsAndPhotosCount(int openReportsCount, int reportsCount, int photosCount){
		// Calls the static list fragment directly, so it runs on the calling thread with no
		// visibility check.
		_sitesListFragment.setReportsCount(openReportsCount, reportsCount, photosCount);
	}
}
