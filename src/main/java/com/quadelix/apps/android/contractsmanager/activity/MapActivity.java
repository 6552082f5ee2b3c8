/*
 * Shows the user's client sites as pins on a Google map, follows the device location, and lets the
 * user pick a site or pin to centre on, get driving directions, hand off to turn-by-turn
 * navigation or check in on site. onCreate inflates the map and settings layouts into a
 * ViewFlipper and binds the two attribute-edit panels. onResume restores the saved camera state,
 * wires the buttons, registers the map and location listeners and calls reDrawMap, which rebuilds
 * every pin from the database. Long presses list nearby sites, and marker and info-window clicks
 * set the shared _selectedMarker that the option dialogs and save buttons act on. Directions run
 * through GetDrivingDirectionsTask and return to onGetDrivingDirectionsTaskFinished, which keeps
 * the route so that each later redraw includes it; onPause saves the camera to preferences and
 * releases the map contents.
 */
package com.quadelix.apps.android.contractsmanager.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.PolygonOptions;
import com.androidmapsextensions.PolylineOptions;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;
import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.adapter.ShapesListAdapter;
import com.quadelix.apps.android.gcbase.adapter.SiteListAdapter;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.object.ExtendedMarker;
import com.quadelix.apps.android.gcbase.object.Route;
import com.quadelix.apps.android.gcbase.object.RouteSegment;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.task.GetDrivingDirectionsTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity registers itself as the location listener, as the map's click, long-click, marker
 * and info-window listener, and as the touch listener of the main layout, so all of these
 * callbacks share the fields below on the UI thread.
 */
@SuppressLint("UseSparseArrays") //Suppress Warning on HashMap
public class MapActivity extends LocalBaseActivity implements LocationListener,
GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener,
GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, View.OnTouchListener {
	
	private static final String TAG = "MapActivity";
	//Map mode (hybrid)
	int _mapType = 4;
	//Show MyLocation on map
	boolean _setMyLocation = true;
	//Show Traffic Condition on Map
	boolean _trafficEnabled = false;
	GoogleMap		map;
	//Location of user device
	Location 		_currentLocation;
	/**
	 * Site chosen from the long-press list; the option dialog uses it when no marker is selected,
	 * and it is cleared when an On Site check finds the device too far away.
	 */
	Site			_selectedSite = null;
	/**
	 * Site coordinates from the launching intent; a zero in either one makes onResume centre on
	 * the saved camera position instead.
	 */
	double 			_siteLocationLat = 0;
	double 			_siteLocationLong = 0;
	/**
	 * Radius passed to getNearestSitesFromDB when a long press looks for nearby sites; its unit is
	 * set by that query.
	 */
	double	MIN_RADIUS = .1;
	/**
	 * The four OPTION values match item positions in both option dialogs: 0 Centre map, 1 Driving
	 * Directions, 2 Google Navigation, 3 On Site.
	 */
	final int	OPTION_CENTRE_MAP = 0;
	final int	OPTION_GET_DIRECTIONS = 1;
	final int	OPTION_NAVIGATION_APP = 2;
	final int	OPTION_ON_SITE = 3;
	int 					_index = 0;
	ShapesListAdapter		shapesListAdapter = null;
	/**
	 * Site pins drawn by reDrawMap, keyed by the hashCode of the Marker the map returned, so a
	 * clicked Marker can be matched back to its ExtendedMarker; rebuilt on each redraw and nulled
	 * in onPause and onLowMemory.
	 */
	Map<Integer, ExtendedMarker> _sitesMap = null;
	/**
	 * Route step pins drawn by drawRoute, keyed the same way; the route's origin and destination
	 * pins are not stored here.
	 */
	Map<Integer, ExtendedMarker> _markersMap = null;
	/**
	 * Shared selection set by marker clicks, info-window clicks and the site dialog, read by the
	 * option dialogs and the two save buttons, which reset it to null after saving.
	 */
	ExtendedMarker			_selectedMarker = null;
	//Drawing polygon on Map
	PolygonOptions 			_polygonOptions = null;
	//Drawing line on Map
	PolylineOptions 		_rectOptions = null;
	/**
	 * Last route returned by the directions task; every reDrawMap draws it again after clearing
	 * the map.
	 */
	Route					_route = null;

	ImageButton 	btnAdd;
	ImageButton 	btnClear;
	ImageButton 	btnTag;
	ImageButton 	btnTrackMe;
	ImageButton 	btnSave;
	ImageButton 	btnSaveUpload;
	ImageButton 	btnSaveMapSettings;
	ProgressBar 	progressBar;
	private ArrayList<Site>	_siteList ;
	
	private final int DEFAULT_ZOOM = 15;
	/**
	 * Zoom restored from preferences in onResume and applied when track mode follows a new fix.
	 */
	private int 			_currentZoom = DEFAULT_ZOOM;
	
	private double 			_currentlat;
	private double 			_currentlng;
	/**
	 * When true, each location fix moves the camera to the device; loaded from preferences in
	 * onResume and toggled by btnTrackMe.
	 */
	private Boolean 		_trackMode = false;
	/**
	 * Scale for rounding the coordinates shown in tvLocation to ten decimal places.
	 */
	private final Double MARKER_ACCURACY = 10000000000.0;
	TextView 		tvLocation;

	LinearLayout 	LLEditAssetDetails;
	TextView		 	tvAssetTitle;		//R.id.tvAssetTitle
	TextView 		tvAssetSnippet; 	//R.id.tvAssetSnippet
	
    TextView			tvAttr1;			//TextView   R.id.tvAttr1
    TextView			tvAttr2;			//TextView   R.id.tvAttr2
    TextView			tvAttr3;			//TextView   R.id.tvAttr3
    TextView			tvAttr4;			//TextView   R.id.tvAttr4
    TextView			tvAttr5;			//TextView   R.id.tvAttr5
    TextView			tvAttr6;			//TextView   R.id.tvAttr6
    TextView			tvAttr7;			//TextView   R.id.tvAttr7
    TextView			tvAttr8;			//TextView   R.id.tvAttr8
    TextView			tvAttr9;			//TextView   R.id.tvAttr9
    TextView			tvAttr10;			//TextView   R.id.tvAttr10
    
    EditText			etAttr1;			//EditText R.id.etAttr1
    EditText			etAttr2;			//EditText R.id.etAttr2
    EditText			etAttr3;			//EditText R.id.etAttr3
    EditText			etAttr4;			//EditText R.id.etAttr4
    EditText 		etAttr5;			// EditText 		R.id.etAttr5
    EditText 		etAttr6;		// EditText 		R.id.etAttr6
    EditText 		etAttr7;			// EditText 		R.id.etAttr7
    EditText 		etAttr8;		// EditText 		R.id.etAttr8
    EditText 		etAttr9;			// EditText 		R.id.etAttr9
    EditText 		etAttr10;		// EditText 		R.id.etAttr10
    ImageButton 		btnSaveDetails;		// ImageButton  	R.id.btnSaveDetails
    
    //Layout to capture markers on Map
    LinearLayout 	LLEditAssetDetails_1;
	TextView		 	tvAssetTitle_1;		//R.id.tvAssetTitle_1
	TextView 		tvAssetSnippet_1; 	//R.id.tvAssetSnippet_1
    TextView			tvAttr1_1;			//TextView   R.id.tvAttr1_1
    TextView			tvAttr2_1;			//TextView   R.id.tvAttr2_1
    TextView			tvAttr3_1;			//TextView   R.id.tvAttr3_1
    TextView			tvAttr4_1;			//TextView   R.id.tvAttr4_1
    TextView			tvAttr5_1;			//TextView   R.id.tvAttr5_1
    TextView			tvAttr6_1;			//TextView   R.id.tvAttr6_1
    TextView			tvAttr7_1;			//TextView   R.id.tvAttr7_1
    TextView			tvAttr8_1;			//TextView   R.id.tvAttr8_1
    TextView			tvAttr9_1;			//TextView   R.id.tvAttr9_1
    TextView			tvAttr10_1;			//TextView   R.id.tvAttr10_1
    EditText			etAttr1_1;			//EditText R.id.etAttr1_1
    EditText			etAttr2_1;			//EditText R.id.etAttr2_1
    EditText			etAttr3_1;			//EditText R.id.etAttr3_1
    EditText			etAttr4_1;			//EditText R.id.etAttr4_1
    EditText 		etAttr5_1;			// EditText 		R.id.etAttr5_1
    EditText 		etAttr6_1;		// EditText 		R.id.etAttr6_1
    EditText 		etAttr7_1;			// EditText 		R.id.etAttr7_1
    EditText 		etAttr8_1;		// EditText 		R.id.etAttr8_1
    EditText 		etAttr9_1;			// EditText 		R.id.etAttr9_1
    EditText 		etAttr10_1;		// EditText 		R.id.etAttr10_1
    ImageButton 		btnSaveDetails_1;		// ImageButton  	R.id.btnSaveDetails_1
    
    private ViewFlipper 	vf = null;
    /**
     * Order matters: onCreate adds these to the ViewFlipper in this order, so child 0 is the map
     * layout and child 1 the settings view, and layouts[vf.getDisplayedChild()] maps the shown
     * child back to its layout.
     */
    int[] 					layouts = {R.layout.activity_map,
    		R.layout.settings_view
    };
    
    String 		_client = "";
    String 		_site = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		actionBar.setTitle("My Sites");
		
	    // Extras are read without a null check, so the launching intent must carry a bundle;
	    // getDouble gives 0 when LAT or LONG is absent.
	    Bundle extras = getIntent().getExtras();
       	_siteLocationLat = extras.getDouble("LAT");
       	_siteLocationLong = extras.getDouble("LONG");
    	_client = extras.getString("CLIENT");
    	_site = extras.getString("SITE");
    	token = extras.getString("TOKEN");
       
        //Set to get tap actions
    	LinearLayout layout = (LinearLayout) findViewById(R.id.layout_main);
        // Touches on the main layout go to onTouch, which turns horizontal swipes into page flips
        // of vf.
        layout.setOnTouchListener(this);
        //Add different layout
        vf = (ViewFlipper)findViewById(R.id.details);
		
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates each layout without a parent and appends it, giving vf one child per entry of
		// layouts, in the same order.
		for (int i = 0; i < layouts.length; i++) {
		    View vw = vi.inflate(layouts[i], null);
		    vf.addView(vw);
		}
		// Missing, outdated or disabled Play Services only bring up the library's error dialog
		// with request code 1; any other status, success included, is ignored and setup carries
		// on.
		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		switch (statusCode) {
			case ConnectionResult.SERVICE_MISSING:
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			case ConnectionResult.SERVICE_DISABLED:
				Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(statusCode, this, 1);
				errorDialog.show();
				break;
			default:
				break;
		}
		
		progressBar = (ProgressBar) findViewById(R.id.mainProgressBar);
		//Action Button - Add 
		btnAdd = (ImageButton) findViewById(R.id.btnAdd);
		//Action Button - Clear
		btnClear = (ImageButton) findViewById(R.id.btnClear);
		//Action Button - Tag
		btnTag = (ImageButton) findViewById(R.id.btnTag);
		//Action Button - Track Me
		btnTrackMe = (ImageButton) findViewById(R.id.btnTrackMe);
		// Starts with the pressed image; onResume replaces it according to the saved TRACK_MODE
		// flag.
		btnTrackMe.setImageResource(R.drawable.track_me_button_press);
		//Action Button - Save
		btnSave = (ImageButton) findViewById(R.id.btnSave);
		//Action Button - SaveUpload
		btnSaveUpload = (ImageButton) findViewById(R.id.btnSaveUpload);
		//Action Button - SaveMapSettings
		btnSaveMapSettings = (ImageButton) findViewById(R.id.btnSaveMapSettings);
		
		tvLocation = (TextView) findViewById(R.id.tv_location);
		tvLocation.setText("Establishing your location...");
		
		//R.id.tvAssetTitle
		LLEditAssetDetails = (LinearLayout) findViewById(R.id.LLEditAssetDetails);
		// Both edit panels start hidden; the save buttons hide them again after a save.
		LLEditAssetDetails.setVisibility(LinearLayout.INVISIBLE);
		tvAssetTitle = (TextView) findViewById(R.id.tvAssetTitle);
		tvAssetSnippet = (TextView) findViewById(R.id.tvAssetSnippet);
		//R.id.tvAttr1
		try {
			//TextView   R.id.tvAttr1
			tvAttr1 = (TextView) findViewById(R.id.tvAttr1);
			//EditText R.id.etAttr1
			etAttr1 = (EditText) findViewById(R.id.etAttr1);
			// If any lookup in this block fails with a cast or null error, the catch logs it and
			// the remaining labels and fields stay unassigned.
			tvAttr1.setText(R.string.attr1);
			//TextView   R.id.tvAttr2
			tvAttr2 = (TextView) findViewById(R.id.tvAttr2);
			//EditText R.id.etAttr2
			etAttr2 = (EditText) findViewById(R.id.etAttr2);
			tvAttr2.setText(R.string.attr2);
			//TextView   R.id.tvAttr3
			tvAttr3 = (TextView) findViewById(R.id.tvAttr3);
			//EditText R.id.etAttr3
			etAttr3 = (EditText) findViewById(R.id.etAttr3);
			tvAttr3.setText(R.string.attr3);
			//TextView   R.id.tvAttr4
			tvAttr4 = (TextView) findViewById(R.id.tvAttr4);
			//EditText R.id.etAttr4
			etAttr4 = (EditText) findViewById(R.id.etAttr4);
			tvAttr4.setText(R.string.attr4);
			//TextView   R.id.tvAttr5
			tvAttr5 = (TextView) findViewById(R.id.tvAttr5);
			//EditText R.id.etAttr5
			etAttr5 = (EditText) findViewById(R.id.etAttr5);
			tvAttr5.setText(R.string.attr5);
			//TextView   R.id.tvAttr6
			tvAttr6 = (TextView) findViewById(R.id.tvAttr6);
			//EditText R.id.etAttr6
			etAttr6 = (EditText) findViewById(R.id.etAttr6);
			tvAttr6.setText(R.string.attr6);
			//TextView   R.id.tvAttr7
			tvAttr7 = (TextView) findViewById(R.id.tvAttr7);
			//EditText R.id.etAttr7
			etAttr7 = (EditText) findViewById(R.id.etAttr7);
			tvAttr7.setText(R.string.attr7);
			//TextView   R.id.tvAttr8
			tvAttr8 = (TextView) findViewById(R.id.tvAttr8);
			//EditText R.id.etAttr8
			etAttr8 = (EditText) findViewById(R.id.etAttr8);
			tvAttr8.setText(R.string.attr8);
			//TextView   R.id.tvAttr9
			tvAttr9 = (TextView) findViewById(R.id.tvAttr9);
			//EditText R.id.etAttr9
			etAttr9 = (EditText) findViewById(R.id.etAttr9);
			tvAttr9.setText(R.string.attr9);
			//TextView   R.id.tvAttr10
			tvAttr10 = (TextView) findViewById(R.id.tvAttr10);
			//EditText R.id.etAttr10
			etAttr10 = (EditText) findViewById(R.id.etAttr10);
			tvAttr10.setText(R.string.attr10);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Capture markers on Map - R.id.tvAssetTitle_1
		LLEditAssetDetails_1 = (LinearLayout) findViewById(R.id.LLEditAssetDetails_1);
		LLEditAssetDetails_1.setVisibility(LinearLayout.INVISIBLE);
		tvAssetTitle_1 = (TextView) findViewById(R.id.tvAssetTitle_1);
		tvAssetSnippet_1 = (TextView) findViewById(R.id.tvAssetSnippet_1);
		//R.id.tvAttr1_1
		try {
			//TextView   R.id.tvAttr1_1
			tvAttr1_1 = (TextView) findViewById(R.id.tvAttr1_1);
			//EditText R.id.etAttr1_1
			etAttr1_1 = (EditText) findViewById(R.id.etAttr1_1);
			// Same ten labels as the first panel; the _1 views hold a second set of the attribute
			// fields.
			tvAttr1_1.setText(R.string.attr1);
			//TextView   R.id.tvAttr2_1
			tvAttr2_1 = (TextView) findViewById(R.id.tvAttr2_1);
			//EditText R.id.etAttr2_1
			etAttr2_1 = (EditText) findViewById(R.id.etAttr2_1);
			tvAttr2_1.setText(R.string.attr2);
			//TextView   R.id.tvAttr3_1
			tvAttr3_1 = (TextView) findViewById(R.id.tvAttr3_1);
			//EditText R.id.etAttr3_1
			etAttr3_1 = (EditText) findViewById(R.id.etAttr3_1);
			tvAttr3_1.setText(R.string.attr3);
			//TextView   R.id.tvAttr4_1
			tvAttr4_1 = (TextView) findViewById(R.id.tvAttr4_1);
			//EditText R.id.etAttr4_1
			etAttr4_1 = (EditText) findViewById(R.id.etAttr4_1);
			tvAttr4_1.setText(R.string.attr4);
			//TextView   R.id.tvAttr5_1
			tvAttr5_1 = (TextView) findViewById(R.id.tvAttr5_1);
			//EditText R.id.etAttr5_1
			etAttr5_1 = (EditText) findViewById(R.id.etAttr5_1);
			tvAttr5_1.setText(R.string.attr5);
			//TextView   R.id.tvAttr6_1
			tvAttr6_1 = (TextView) findViewById(R.id.tvAttr6_1);
			//EditText R.id.etAttr6_1
			etAttr6_1 = (EditText) findViewById(R.id.etAttr6_1);
			tvAttr6_1.setText(R.string.attr6);
			//TextView   R.id.tvAttr7_1
			tvAttr7_1 = (TextView) findViewById(R.id.tvAttr7_1);
			//EditText R.id.etAttr7_1
			etAttr7_1 = (EditText) findViewById(R.id.etAttr7_1);
			tvAttr7_1.setText(R.string.attr7);
			//TextView   R.id.tvAttr8_1
			tvAttr8_1 = (TextView) findViewById(R.id.tvAttr8_1);
			//EditText R.id.etAttr8_1
			etAttr8_1 = (EditText) findViewById(R.id.etAttr8_1);
			tvAttr8_1.setText(R.string.attr8);
			//TextView   R.id.tvAttr9_1
			tvAttr9_1 = (TextView) findViewById(R.id.tvAttr9_1);
			//EditText R.id.etAttr9_1
			etAttr9_1 = (EditText) findViewById(R.id.etAttr9_1);
			tvAttr9_1.setText(R.string.attr9);
			//TextView   R.id.tvAttr10_1
			tvAttr10_1 = (TextView) findViewById(R.id.tvAttr10_1);
			//EditText R.id.etAttr10_1
			etAttr10_1 = (EditText) findViewById(R.id.etAttr10_1);
			tvAttr10_1.setText(R.string.attr10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//R.id.btnSaveDetails
		btnSaveDetails = (ImageButton) findViewById(R.id.btnSaveDetails);
		//R.id.btnSaveDetails_1
		btnSaveDetails_1 = (ImageButton) findViewById(R.id.btnSaveDetails_1);
		
		// Empty maps so marker lookups work before the first reDrawMap in onResume replaces them.
		_sitesMap = new HashMap<Integer, ExtendedMarker>();
		_markersMap = new HashMap<Integer, ExtendedMarker>();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu holds only what home_only_menu defines; onOptionsItemSelected acts only on
		// android.R.id.home.
		getMenuInflater().inflate(R.menu.home_only_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			// The action bar's home button closes the map and returns to the previous activity.
			case android.R.id.home:
				finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
    @Override 
    protected void onResume() { 
        super.onResume();
        
		// Restores the state that saveEntities wrote on the last pause; with nothing saved, the
		// zoom falls back to DEFAULT_ZOOM and the coordinates to 0.
		sharedPreferences = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
		_currentZoom = sharedPreferences.getInt("CURRENT_ZOOM", DEFAULT_ZOOM); 
		_trackMode = sharedPreferences.getBoolean("TRACK_MODE", false);
		if (_trackMode) {
			btnTrackMe.setImageResource(R.drawable.track_me_button_press);
		} else {
			btnTrackMe.setImageResource(R.drawable.btn_selector_track_me);
		}
		_currentlat = sharedPreferences.getFloat("CURRENT_LAT", 0);
		_currentlng = sharedPreferences.getFloat("CURRENT_LNG", 0);
		
		// Back and Next flip vf with mirrored slide animations; ViewFlipper wraps around, so with
		// two children both toggle between the map and the settings view.
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vf.setInAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_out));
				vf.setOutAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_in));
				vf.showPrevious();
			}
		});
		findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vf.setInAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_left_in));
				vf.setOutAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_left_out));
				vf.showNext();
			}
		});
		
		// Uses the same forward flip as Next, so from the settings view it wraps back to the map.
		findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vf.setInAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_left_in));
				vf.setOutAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_left_out));
				vf.showNext();
			}
		});
		// Always jumps to child 0, the map layout, whichever view is showing.
		btnSaveMapSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vf.setInAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_out));
				vf.setOutAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_in));
				vf.setDisplayedChild(0);
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		btnSaveUpload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		btnTag.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		btnTrackMe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the field and the button image change here; the new mode takes effect at
				// the next onLocationChanged.
				_trackMode = !_trackMode;
				if (_trackMode) {
					btnTrackMe.setImageResource(R.drawable.track_me_button_press);
				} else {
					btnTrackMe.setImageResource(R.drawable.btn_selector_track_me);
				}
			}
		});
		
		//Action Button - R.id.btnSaveDetails
		btnSaveDetails.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing happens unless a marker is selected.
				if (_selectedMarker != null) {
					try {
						// Each field is trimmed, newlines become "_" and "%" becomes "percentage":
						// " 50%\nfull " trims to "50%\nfull", then becomes "50%_full", then
						// "50percentage_full". Attribute 1 also becomes the title and attribute 2
						// the snippet.
						_selectedMarker._title = etAttr1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._snippet = etAttr2.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						
						_selectedMarker._attributes[0] = etAttr1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[1] = etAttr2.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[2] = etAttr3.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[3] = etAttr4.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[4] = etAttr5.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[5] = etAttr6.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[6] = etAttr7.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[7] = etAttr8.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[8] = etAttr9.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[9] = etAttr10.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
					} catch (Exception e) {
						// If a read fails, for example because _attributes has fewer than ten
						// slots, the entries assigned before the failure are kept and the marker
						// is still saved below.
						e.printStackTrace();
					}
						
					// Persists the marker, then rebuilds every pin from the database so the map
					// shows the change, then hides the panel and clears the selection.
					updateMarkerInDB(_selectedMarker);
					reDrawMap();
					LLEditAssetDetails.setVisibility(LinearLayout.INVISIBLE);
					_selectedMarker = null;
				}
			}
		});		
		
		//Capture Markers on Map
		//Action Button - R.id.btnSaveDetails_1
		btnSaveDetails_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (_selectedMarker != null) {
					try {
						// Mirrors the handler above but reads the _1 fields, and it also makes
						// btnSaveMapSettings visible again after hiding the second panel.
						_selectedMarker._title = 	etAttr1_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._snippet = 	etAttr2_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						
						_selectedMarker._attributes[0] = etAttr1_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[1] = etAttr2_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[2] = etAttr3_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[3] = etAttr4_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[4] = etAttr5_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[5] = etAttr6_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[6] = etAttr7_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[7] = etAttr8_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[8] = etAttr9_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
						_selectedMarker._attributes[9] = etAttr10_1.getText().toString().trim().replace("\n", "_").replace("%", "percentage");
					} catch (Exception e) {
						e.printStackTrace();
					}
						
					updateMarkerInDB(_selectedMarker);
					reDrawMap();
					LLEditAssetDetails_1.setVisibility(LinearLayout.INVISIBLE);
					btnSaveMapSettings.setVisibility(LinearLayout.VISIBLE);
					_selectedMarker = null;
				}
			}
		});		

		// Map setup runs on every resume because onPause clears the map; the fragment with id map
		// must be a SupportMapFragment from the extensions library.
		SupportMapFragment f = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		map = f.getExtendedMap();
		initMap(_mapType, _trafficEnabled, _setMyLocation);
		map.setOnMapClickListener(this);
		map.setOnMapLongClickListener(this);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);

		// Getting LocationManager object from System Service LOCATION_SERVICE
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Creating a criteria object to retrieve provider
		Criteria criteria = new Criteria();
		// Getting the name of the best provider
		String provider = locationManager.getBestProvider(criteria, true);
		// Getting Current Location
		if (provider != null) {
			// getBestProvider with true considers only enabled providers; when none is enabled, no
			// updates are requested and _currentLocation stays null. A cached fix is fed straight
			// into onLocationChanged so that tvLocation and _currentLocation are filled before the
			// first live update.
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				onLocationChanged(location);
			}
			// Updates come at most every 20000 ms with no minimum distance; onPause removes this
			// registration.
			locationManager.requestLocationUpdates(provider, 20000, 0, this);
		}
		// Site pins are drawn first. The camera then jumps to the intent's site when both of its
		// coordinates are non-zero, otherwise to the saved camera target, and then zooms to 17
		// whatever _currentZoom holds.
		reDrawMap();
		if ((_siteLocationLat != 0) && (_siteLocationLong != 0)) {
			map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(_siteLocationLat, _siteLocationLong)));
		} else {
			map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(_currentlat, _currentlng)));
		}
		map.animateCamera(CameraUpdateFactory.zoomTo(17));
	} 
    
	/**
	 * With the field defaults the map type is 4, traffic is off and the my-location layer is on,
	 * which getDirections relies on for its origin.
	 */
	private void initMap(int mapType, boolean trafficEnabled, boolean setMyLocation) {
		map.setMyLocationEnabled(setMyLocation);
		map.setTrafficEnabled(trafficEnabled);
		map.setMapType(mapType);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientation branches are empty, so only the superclass handling runs here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
		}
	}
	
	//Pause map rendering to release memory
	@Override 
	protected void onPause() { 
		// The camera state is saved first, while the map still holds it; then location updates
		// stop and the site list, the pin maps and the map contents are dropped, all of which
		// onResume rebuilds.
		saveEntities();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		_siteList = null;
	    _sitesMap = null;
	    _markersMap = null;
	    map.clear();
	    super.onPause(); 
	    System.gc();
	}
	
	//Pause map rendering to release memory
	@Override 
	public void onLowMemory() {
		// Like onPause, but it keeps _siteList and the location listener; pins return on the next
		// reDrawMap.
		saveEntities();
	    _sitesMap = null;
	    _markersMap = null;
	    map.clear();
	    System.gc();
	    super.onLowMemory(); 
	}
	
	private void saveEntities() {
		// Math.round on the float zoom gives the nearest int, so 16.6 becomes 17.
		_currentZoom = Math.round(map.getCameraPosition().zoom);
		_currentlat = map.getCameraPosition().target.latitude;
		_currentlng = map.getCameraPosition().target.longitude;
		SaveIntPreferences("CURRENT_ZOOM", _currentZoom); 
		SaveDoublePreferences("CURRENT_LAT", _currentlat);
		SaveDoublePreferences("CURRENT_LNG", _currentlng);
	}
	
	@Override
	public void onMapClick(LatLng p) {
	}
	
	@Override
	public void onMapLongClick(LatLng p) {
		Log.d(TAG, "onMapLongClick " + "LatLng - " + p.toString());
        // Lists the sites that getNearestSitesFromDB finds within MIN_RADIUS of the pressed point;
        // with none, only a toast appears and the dialog is never shown.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_sites);
        dialog.setTitle("Nearest sites");
 
        ListView sitesList = (ListView) dialog.findViewById(R.id.sitesList);
        final ArrayList<Site> sites = getNearestSitesFromDB(token, p, MIN_RADIUS);
        // check the length of array
        if (sites != null && sites.size() > 0) {
        	SiteListAdapter listAdapter = new SiteListAdapter(this, R.layout.list_site_row_item, sites);
        	sitesList.setAdapter(listAdapter);
        	AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() { 
        		public void onItemClick(AdapterView<?> parent, View view, int listItem, long id) { 
        			try {
        				// Picking a site selects it and clears any marker selection, so the option
        				// dialog falls back to the site's own coordinates; this list dialog then
        				// closes. Exceptions here are swallowed.
        				Site tempSite = sites.get(listItem);
        				_selectedSite = tempSite;
        				_selectedMarker = null;
        				showSiteDialogOption(_selectedSite);
        				dialog.dismiss();
        			} catch (Exception e) {
        			}
        		} 
        	}; 
        	sitesList.setOnItemClickListener(listListener);
        	Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        	dialogButton.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			dialog.dismiss();
        		}
        	});
        	//set dialog display
        	dialog.show();
        } else {
				Toast.makeText(getApplicationContext(),"No near by sites.", Toast.LENGTH_SHORT).show();
        }
	}
	
	private void showSiteDialogOption(final Site tempSite) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		CharSequence[] items = {"Centre map","Driving Directions","Google Navigation", "On Site", "Cancel"};
		builder.setTitle(tempSite.get_siteName()).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {
				// index is the tapped item's position in items, matched against the OPTION
				// constants; position 4, "Cancel", falls to default.
				switch (index) {
				case OPTION_CENTRE_MAP:
					// A site without an ID is ignored and the dialog simply closes.
					if ((tempSite.get_siteID() == null) || (tempSite.get_siteID().equals(""))) {
						return;
					}
					// Prefers the stored marker's coordinates and falls back to _selectedSite; the
					// looked-up marker stays in _selectedMarker for later actions.
					_selectedMarker = getMarkerFromDB(tempSite.get_siteID());
					LatLng center = null;
					if (_selectedMarker != null) {
						center = new LatLng(_selectedMarker._latitude, _selectedMarker._longitude);
					} else if (_selectedSite != null) {
						center = new LatLng(_selectedSite.get_siteLat(), _selectedSite.get_siteLong());
					}
					if (center != null) {
						map.moveCamera(CameraUpdateFactory.newLatLng(center));
					} else {
	    				Toast.makeText(getApplicationContext(), "Please re-select.", Toast.LENGTH_SHORT).show();
	    			}
					break;
				case OPTION_GET_DIRECTIONS:
	    			// Uses the same preference order; getDirections needs a my-location fix, and
	    			// the route arrives later through onGetDrivingDirectionsTaskFinished.
	    			LatLng destination = null;
	    			if (_selectedMarker != null) {
	    				destination = new LatLng(_selectedMarker._latitude, _selectedMarker._longitude);
	    			} else if (_selectedSite != null) {
	    				destination = new LatLng(_selectedSite.get_siteLat(), _selectedSite.get_siteLong());
	    			}
	    			if (destination != null) {
	    				map.moveCamera(CameraUpdateFactory.newLatLng(destination));
	    				getDirections(destination);
	    			} else {
	    				Toast.makeText(getApplicationContext(), "Please re-select.", Toast.LENGTH_SHORT).show();
	    			}
		        	break;
				case OPTION_NAVIGATION_APP:
					
	    			LatLng destination2 = null;
	    			String destString = null;
	    			try {
		    			if (_selectedMarker != null) {
		    				destination2 = new LatLng(_selectedMarker._latitude, _selectedMarker._longitude);
		    				// The destination is "lat,lng" from Double.toString, so 51.5 and -0.12
		    				// give "51.5,-0.12", which goes after google.navigation:q= in a VIEW
		    				// intent.
		    				destString =  Double.toString(_selectedMarker._latitude) + "," + Double.toString(_selectedMarker._longitude);
		    			} else if (_selectedSite != null) {
		    				destination2 = new LatLng(_selectedSite.get_siteLat(), _selectedSite.get_siteLong());
		    				destString =  Double.toString(_selectedSite.get_siteLat()) + "," + Double.toString(_selectedSite.get_siteLong());
		    			}
	    			} catch (Exception e) {
					}
	    			if (destination2 != null) {
	    				map.moveCamera(CameraUpdateFactory.newLatLng(destination2));
	    			}
	    			
	    			if (destString != null) {
		    			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+destString));
		    			startActivity(i);
	    			}
		        	break;
				case OPTION_ON_SITE:
					try {
						Location siteLocation = new Location("System");
						siteLocation.setLatitude(tempSite.get_siteLat());
						siteLocation.setLongitude(tempSite.get_siteLong());
						// Math.round(float) returns an int, which is divided by 100.0 to keep two
						// decimals, e.g. 12.345 m gives 1235 / 100.0 = 12.35.
						// If no fix has arrived, _currentLocation is null; the exception is caught
						// and neither the check-in nor the toast happens.
						Double distance = Math.round(_currentLocation.distanceTo(siteLocation) * 100) / 100.0;
						// distanceTo returns metres, so MAX_DISTANCE_TO_CHECKIN_ON_SITE is
						// compared in metres. Within range, startQuickCheckActivity also finishes
						// this activity.
						if (distance <= BaseConstants.MAX_DISTANCE_TO_CHECKIN_ON_SITE) {
							startQuickCheckActivity(tempSite.get_siteID());
							_selectedSite = tempSite;
						} else {
							_selectedSite = null;
		    				Toast.makeText(getApplicationContext(), "Too far from site, you can't check in from a distance.", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs whether or not the check-in started, and returns vf to the map layout.
					vf.setInAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_out));
					vf.setOutAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_in));
					vf.setDisplayedChild(0);
					break;
				default:
					Log.d(TAG, "Cancel");
					break;
				}
			}
		});
		builder.create();
		builder.show();
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// _currentLocation is the point the On Site option measures from.
		_currentLocation = location;
		// Getting latitude of the current location
		double latitude = location.getLatitude();
		// Getting longitude of the current location
		double longitude = location.getLongitude();
		LatLng latLng = new LatLng(latitude, longitude);

		if (_trackMode) {
			// Showing the current location in Google Map
			map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
			map.animateCamera(CameraUpdateFactory.zoomTo(_currentZoom));
		}
		// Rounds to ten decimals: 51.50740000123 × 1e10 = 515074000012.3, which rounds to
		// 515074000012 and divides back to 51.5074000012.
		tvLocation.setText("Lat:" + Double.toString(Math.round(MARKER_ACCURACY * latitude) / MARKER_ACCURACY)	+ 
				", Lng:" + Double.toString(Math.round(MARKER_ACCURACY * longitude) / MARKER_ACCURACY));
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		try {
			// Site pins are checked first, then route step pins; any other marker, such as the
			// route's origin or destination pin, leaves _selectedMarker null.
			_selectedMarker = _sitesMap.get(marker.hashCode());
			if (_selectedMarker == null)
				_selectedMarker = _markersMap.get(marker.hashCode());
			
			marker.showInfoWindow();
		} catch (Exception e) {
            e.printStackTrace();
		}
		// Returning true consumes the click, so the map skips its default camera move and info
		// window; showInfoWindow above opens the window instead.
		return true;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		try {
			//Clicked site pins
			_selectedMarker = _sitesMap.get(marker.hashCode());
			if (_selectedMarker != null) {
				Log.d(TAG, "onInfoWindowClick _markersMap - " + _selectedMarker._id);
				showShapeEditDialogOption(_selectedMarker._id, 0);
				return;
			}
			//Clicked route step pins
			_selectedMarker = _markersMap.get(marker.hashCode());
			if (_selectedMarker != null) {
				Log.d(TAG, "onInfoWindowClick _markersMap - " + _selectedMarker._id);
				showShapeEditDialogOption(_selectedMarker._id, 1);
				return;
			}
		} catch (Exception e) {
		}
	}
 	
	/**
	 * Each action reads _selectedMarker as it stands when the item is tapped, not when the dialog
	 * opened.
	 */
	private void showShapeEditDialogOption(final String assetID, final int markerType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		CharSequence[] items_for_sites = {"Centre map","Driving Directions","Google Navigation", "On Site", "Cancel"};
		CharSequence[] items_for_other_markers = {"Centre map","Driving Directions","Google Navigation", "Cancel"};
		// For type 1 the fourth item, index 3, is "Cancel", which equals OPTION_ON_SITE; the early
		// return in that case makes it act as a cancel.
		CharSequence[] items;
		switch (markerType) {
			case 0: items = items_for_sites; 
				break;
			default: items = items_for_other_markers; 
				break;
		}

		builder.setTitle("Options").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {
				switch (index) {
				case OPTION_CENTRE_MAP:
					Log.d(TAG, "Centre map");
	    			if (_selectedMarker != null) {
	    				// If the settings view is showing, flips back to the map first so that the
	    				// camera move is visible.
	    				if (layouts[vf.getDisplayedChild()] == R.layout.activity_map) {
	    					Log.d(TAG, "R.layout.activity_map");
	    				} else if (layouts[vf.getDisplayedChild()] == R.layout.settings_view) {
	    					Log.d(TAG, "R.layout.settings_view");
	    					vf.setDisplayedChild(0);
	    				}
	    				map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(_selectedMarker._latitude, _selectedMarker._longitude)));
	    			}
					break;
				case OPTION_GET_DIRECTIONS:
					Log.d(TAG, "Get Directions");
	    			if (_selectedMarker != null) {
	    				getDirections(new LatLng(_selectedMarker._latitude, _selectedMarker._longitude));
	    			} else {
	    				Toast.makeText(getApplicationContext(), "Please re-select.", Toast.LENGTH_SHORT).show();
	    			}
		        	break;
				case OPTION_NAVIGATION_APP:
	    			if (_selectedMarker != null) {
	    				String destString =  Double.toString(_selectedMarker._latitude) + "," + Double.toString(_selectedMarker._longitude);
		    			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+destString));
		    			startActivity(i);
	    			}
		        	break;
		        case OPTION_ON_SITE:
		        	if (markerType == 1) {
		        		return;
		        	}
					
					Log.d(TAG, "On Site");
					// assetID is the _id of the clicked pin and is passed on as SITE_ID.
					if (assetID != null) {
						startQuickCheckActivity(assetID);
					} else {
	    				Toast.makeText(getApplicationContext(), "Please re-select.", Toast.LENGTH_SHORT).show();
					}

					break;
				default:
					Log.d(TAG, "Cancel");
					break;
				}
			}
		});
		builder.create();
		builder.show();
	}
	
	@SuppressWarnings("unchecked")
	private void reDrawMap() {
		// Rebuilds the whole map on the UI thread: clears all pins and lines, reloads the sites,
		// and redraws the last route so that it survives the clear.
		progressBar.setVisibility(ProgressBar.VISIBLE);
		map.clear();
		
		Boolean order = true;
		int top_x = 0;
		_siteList = getSitesFromDB(token, order, top_x);
		// New maps replace the old ones because map.clear removed the markers whose hashCodes
		// served as keys.
		_sitesMap = new HashMap<Integer, ExtendedMarker>();
		_markersMap = new HashMap<Integer, ExtendedMarker>();
		if (_siteList != null) {
			for (Site site : _siteList) {
				ExtendedMarker m = new ExtendedMarker(site.get_siteID());
				m._latitude = site.get_siteLat();
				m._longitude = site.get_siteLong();
				m._title = site.get_siteName();
				m._snippet = site.get_client().get_clientName();
				m._orphan = true;
				//Store original siteID in attributes[3]
				m._attributes[3] = site.get_siteID();
				LatLng point = new LatLng(m._latitude, m._longitude);
				Marker tempMarker = map.addMarker(new MarkerOptions().
						position(point).title(m._title).snippet(m._snippet).draggable(true).
						icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
				// The key is the hashCode of the returned Marker; onMarkerClick and
				// onInfoWindowClick look up with the clicked Marker's hashCode.
				_sitesMap.put(tempMarker.hashCode(), m);
			}
		}

		//Draw Route on Map
		if (_route != null) {
			drawRoute(_route);
		}
		
		progressBar.setVisibility(ProgressBar.INVISIBLE);
	}
	
	/**
	 * Needs at least one route point; an empty or missing point list draws nothing, not even step
	 * markers.
	 */
	private void drawRoute(Route route) {
		//Polyline
		if (_rectOptions == null) {
			_rectOptions = new PolylineOptions();
		}

		if ((route.getPoints() != null) && (route.getPoints().size() > 0)) {
			// Points are E6 integers, so 51507400 / 1E6 = 51.5074. The origin is the first point
			// and the destination the last; with a single point they coincide.
			LatLng origin = new LatLng(route.getPoints().get(0).getLatitudeE6() / 1E6, route.getPoints().get(0).getLongitudeE6() / 1E6);
			LatLng destination = new LatLng(route.getPoints().get(route.getPoints().size() -1).getLatitudeE6() / 1E6, route.getPoints().get(route.getPoints().size() -1).getLongitudeE6() / 1E6);
			map.addMarker(new MarkerOptions().
					position(origin).title(route.getName()).snippet(route.getWarning()).draggable(false).
					icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE)));
			//reverse geocode the destination so its address can be shown on screen
			String destAddress = "Destination";
			try {
				// getAddress returns null when the point is 0,0 or the lookup fails or finds
				// nothing; the exception that follows here keeps the title "Destination".
				destAddress = getAddress(destination).get(0).getAddressLine(0).toString();
			} catch (Exception e) {
			}
			// add the destination marker
			map.addMarker(new MarkerOptions().position(destination).title(destAddress).snippet("").draggable(false).
					icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE)));
			//move camera to the starting location
			map.moveCamera(CameraUpdateFactory.newLatLng(origin));
			String routeName = route.getName();
			if (routeName == null)
				routeName = "";
			// Each segment's start point gets a map_pin marker titled with its instruction and is
			// registered in _markersMap, so its info window opens the shorter option menu.
			for (int i = 0; i < route.getSegments().size(); i++) {
				RouteSegment s = route.getSegments().get(i);
				LatLng point = new LatLng(s.startPoint().getLatitudeE6() / 1E6, s.startPoint().getLongitudeE6() / 1E6);
				ExtendedMarker m = new ExtendedMarker(point);
				m._title = s.getInstruction();
				m._snippet = routeName;
				m._orphan = true;
				Marker tempMarker = map.addMarker(new MarkerOptions().
						position(point).title(m._title).snippet(m._snippet).draggable(false).
						icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin)));
				_markersMap.put(tempMarker.hashCode(), m);
			}
			// Every route point is appended in order, forming one blue polyline.
			for (GeoPoint p : route.getPoints()) {
				_rectOptions = _rectOptions.add(new LatLng(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6));
				_rectOptions.color(Color.BLUE);
			}
			map.addPolyline(_rectOptions);
			// Reset so the next drawRoute starts a new polyline instead of appending to this one.
			_rectOptions = null;
		}
		
	}
	
	private void startQuickCheckActivity(String assetID) {
		Log.d(TAG, "startQuickCheckActivity");
		// Passes the site ID and token on; finish() removes the map from the back stack, so
		// leaving the check screen does not return here.
		Intent intent = new Intent(this, QuickCheckActivity.class);
		intent.putExtra("SITE_ID", assetID);
		intent.putExtra("TOKEN", token);
		Log.d(TAG, "assetID = " + assetID);
		startActivity(intent);
		finish();
	}
	
	public List<Address> getAddress(LatLng point) {
		Geocoder geocoder;
		List<Address> mAddressList = null;
		try {
			geocoder = new Geocoder(this);
			// A point at exactly 0,0 is treated as no position: a toast is shown and null is
			// returned.
			if( point.latitude == 0 && point.longitude == 0 )
			{
			   Toast.makeText(this, "latitude and longitude are null", Toast.LENGTH_LONG).show();
			}
			else
			{
			   // Asks for at most one result; if the list is empty, get(0) throws and the catch
			   // sets the result to null.
			   mAddressList = geocoder.getFromLocation(point.latitude, point.longitude, 1);

			   String address = mAddressList.get(0).getAddressLine(0);
			   String city = mAddressList.get(0).getAddressLine(1);
			   String country = mAddressList.get(0).getAddressLine(2);
			   Log.d(TAG, "address = " + address + ", city =" + city + ", country = " + country);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mAddressList = null;
		}
		return (mAddressList);
	}
	
	//X position where the current swipe started
	private float startX;
	
	
	/**
	 * Flips between the layouts on a horizontal swipe.
	 */
	public boolean pageFlipWithSimpleAnimation(View v, MotionEvent event) {
		// ACTION_DOWN records where the swipe starts and ACTION_UP compares against it; moves in
		// between are ignored.
		switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN: {
		       startX = event.getX();
		       break;
		    }
		    case MotionEvent.ACTION_UP: {
		        // Any horizontal difference flips, even one pixel: a start of 300 and an end of
		        // 120 show the next child, a start of 120 and an end of 300 show the previous one,
		        // and equal positions do nothing.
		        float currentX = event.getX();
	
		        // Handling right to left screen swap.
		        if (startX > currentX) {
					vf.setInAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_left_in));
					vf.setOutAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_left_out));
		        	vf.showNext(); // next screen
		        }
	
		        // Handling left to right screen swap.
		        if (startX < currentX) {
					vf.setInAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_out));
					vf.setOutAnimation(AnimationUtils.loadAnimation(MapActivity.this,R.anim.push_right_in));
					vf.showPrevious();
		        }
		        break;
		    }
		}
		// Returning true for ACTION_DOWN is what keeps the gesture's later events, including
		// ACTION_UP, coming to this listener.
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lets the activity's own touch handling see the event before the flip logic consumes it.
		super.onTouchEvent(event);
		return pageFlipWithSimpleAnimation(v, event);
	}
	
	private void getDirections(LatLng destination ) {
		Log.d(TAG, "getDirections");
		// The my-location layer must already have a fix. Without one, no directions are requested.
		Location myLocation = map.getMyLocation();
		if (myLocation == null) {
			Toast.makeText(getApplicationContext(), "Establishing your location...", Toast.LENGTH_SHORT).show();
			return;
		}
		LatLng origin = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
		// reDrawMap hides the progress bar again once the route arrives; the catch below hides it
		// if starting the task throws.
		progressBar.setVisibility(ProgressBar.VISIBLE);
		try {
			GetDrivingDirectionsTask task = new GetDrivingDirectionsTask(this, origin, destination);
			task.startTask();
		} catch (Exception e) {
			e.printStackTrace();
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			btnSave.setEnabled(true);
		}
	}
	
	@Override
	public void onGetDrivingDirectionsTaskFinished(Route route) {
		Log.d(TAG, "onGetDrivingDirectionsTaskFinished");
		// Stores the route so that later redraws keep it, then redraws sites and route together; a
		// null route redraws only the sites.
		_route = route;
		reDrawMap();
	}
	
}
