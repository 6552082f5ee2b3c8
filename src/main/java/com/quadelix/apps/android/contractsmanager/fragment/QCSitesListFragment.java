/*
 * Lists the sites stored for a token, with free-text search and a contract-manager filter. It also
 * shows upload progress and pending counts for the host. The host must implement
 * OnSiteListItemListener and OnBtnUploadListener, and onCreate reads the TOKEN argument. Two lists
 * are kept: _siteList holds all sites and _searchList holds the latest search or filter result.
 * selectedList tells the click handler which of the two the list positions index. onResume reloads
 * the sites, fills the spinner with distinct manager names and binds a fresh adapter; onPause
 * drops both lists. The host calls the public setters to show progress and counts, and
 * refreshSitesList to reload.
 */
package com.quadelix.apps.android.contractsmanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.adapter.SiteListAdapter;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.Site;

import java.util.ArrayList;
import java.util.Locale;

public class QCSitesListFragment extends Fragment {
	private static final String TAG = "SitesListFragment";
	private ListView listView;
	private EditText etSearch;
	/**
	 * Spinner entries. The first is the "All Contract Managers" label; the rest are distinct
	 * manager names taken from the sites.
	 */
	private ArrayList<String> _siteContractsManagers;
	private Spinner spinnerSiteContractsManagers;
    private Button btnUpload;
    private BaseActivity activity;
    private View LLReportsUploadArea;
    private TextView tvReportsCount;
    private View LLHeader;
    private String token = "";
    public ProgressBar progressReportBar = null;
    public ProgressBar mainProgressBar = null;
    public TextView tvProgressReport = null;
    private SiteListAdapter siteListAdapter = null;
    private ArrayList<Site> _siteList;
    private ArrayList<Site> _searchList;
    /**
     * SITES_LIST and SEARCH_LIST are the two values of selectedList.
     */
    private int SITES_LIST = 0;
    private int SEARCH_LIST = 1;
    private int selectedList = SITES_LIST;
    /**
     * Set when a text search moves the spinner back to position 0. The next spinner callback then
     * returns early instead of replacing the search result with the full list.
     */
    private boolean skipSpinnerReset = false;
    
	public QCSitesListFragment() {
	}
	
	OnSiteListItemListener onListItemListener = null;
	public interface OnSiteListItemListener {
		public void OnSiteListItemSelected(Site site);
	}
	
	OnBtnUploadListener onBtnUploadListener = null;
	public interface OnBtnUploadListener {
		public void OnBtnUploadSelected();
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			onListItemListener = (OnSiteListItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnListItemListener");
		}
		try {
			onBtnUploadListener = (OnBtnUploadListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBtnUploadListener");
		}
	}
	

	@Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        activity = (BaseActivity)getActivity();
        // Passed unchanged to every getSites query made by this fragment.
        token = getArguments().getString("TOKEN");
    }
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the fragment layout
		View view = inflater.inflate(R.layout.sites_list_fragment, container, false);

		LLHeader = view.findViewById(R.id.LLHeader);
		spinnerSiteContractsManagers = (Spinner)view.findViewById(R.id.spinnerSiteContractsManagers);
		LLReportsUploadArea = view.findViewById(R.id.LLReportsUploadArea);
		btnUpload = (Button)view.findViewById(R.id.btnUpload);
		tvReportsCount = (TextView)view.findViewById(R.id.tvReportsCount);
		selectedList = SITES_LIST;
		mainProgressBar = (ProgressBar)view.findViewById(R.id.mainProgressBar);
		tvProgressReport = (TextView)view.findViewById(R.id.tvProgressReport);
		progressReportBar = (ProgressBar)view.findViewById(R.id.progressReportBar);
		mainProgressBar.setVisibility(View.INVISIBLE);
		
		etSearch = (EditText)view.findViewById(R.id.etSearch);
		// Every touch clears the search box, so each search starts from empty text.
		etSearch.setOnTouchListener(new View.OnTouchListener() { 
		  @Override
		  public boolean onTouch(View v, MotionEvent event) { 
		    etSearch.setText("");
		    return false;
		  }
	    });
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action runs a search, and the method reports the action as
                // unhandled in every case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	if ( _siteList != null ) {
                		ArrayList<Site> found = new ArrayList<Site>();
                		// Search text and names are trimmed, stripped of spaces and lower-cased.
                		// For example, "Oak Park" becomes "oakpark", which is contained in
                		// "oakparkroad". An empty term matches every site, since any string
                		// contains "".
                		String searchTerm = etSearch.getText().toString().trim().replace(" ", "").toLowerCase(Locale.ENGLISH);
                		for (int i = 0; i < _siteList.size() ; i++) {
                			// A site matches on either its site name or its client's name.
                			if ( _siteList.get(i).get_siteName().trim().replace(" ", "").toLowerCase(Locale.ENGLISH).contains(searchTerm) || 
                				 _siteList.get(i).get_client().get_clientName().trim().replace(" ", "").toLowerCase(Locale.ENGLISH).contains(searchTerm) ) {
                					found.add(_siteList.get(i));
                			}
                		}
                		// The list and the adapter are replaced only when something matches.
                		if ( found.size() > 0 ) {
                			_searchList = found;
                			selectedList = SEARCH_LIST;
            		        siteListAdapter = new SiteListAdapter(activity, R.layout.list_qc_site_row_item, _searchList, false);
            				setListAdapter();
                		}
                		// setSelection(0) fires onItemSelected only when the position changes, so
                		// the skip flag is set only in that case. Otherwise the flag would stay
                		// set and swallow a later real selection.
                		if ( spinnerSiteContractsManagers.getSelectedItemPosition() != 0 ) {
                			skipSpinnerReset = true;
                		}
                		spinnerSiteContractsManagers.setSelection(0);
                		handled = false;
                	}
                }
                return handled;
            }
        });
		
		btnUpload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	onBtnUploadListener.OnBtnUploadSelected();
            }
        });

		listView = (ListView) view.findViewById(R.id.callOutsListView);
		
		// Builds an adapter only if sites are already loaded; onResume binds a fresh one in any
		// case.
		if ( _siteList != null && _siteList.size() > 0 ) {
	        siteListAdapter = new SiteListAdapter(activity, R.layout.list_qc_site_row_item, _siteList, false);
		}  
        
		return view;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // activity was set in onCreate, so the listeners are installed only when a host was found
        // there.
        if ( activity != null ) {
        	setListAdapter();
            AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> arg0, View arg1, int listItem, long arg3) {
    				if ( activity != null ) {
    	            	setListAdapter();

    	            	Site site = new Site();
    	            	// The clicked position is read from the list that selectedList names. A
    	            	// bad index is caught and reported to the user with a toast instead of
    	            	// reaching the listener.
    	            	if ( selectedList == SEARCH_LIST ) {
    	            		try {
    	            			site = _searchList.get(listItem);
    	            			onListItemListener.OnSiteListItemSelected(site);
    	            		}
	        		        catch (Exception e) {
	        		        	e.printStackTrace();
	        		        	Toast.makeText(getActivity().getApplicationContext(), "Error occoured, search list item not available, please search again", Toast.LENGTH_SHORT).show();
	        		        }
    	            	}
    	            	else {
            		        try {
	        		        	site = _siteList.get(listItem);
	        		        	onListItemListener.OnSiteListItemSelected(site);
	        		        }
	        		        catch (Exception e) {
	        		        	e.printStackTrace();
	        		        	Toast.makeText(getActivity().getApplicationContext(), "Error occoured, item not available, please refresh your list", Toast.LENGTH_SHORT).show();
	        		        }
    	            	}
                    }
                }
            };
            listView.setOnItemClickListener(listListener);
	        
            spinnerSiteContractsManagers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// The flag is consumed by exactly one callback, the one caused by the search's
					// setSelection(0).
					if ( skipSpinnerReset ) {
						skipSpinnerReset = false;
						return;
					}
					if (_siteList != null) {
						// Every spinner choice clears the search text.
						etSearch.setText("");
						// Position 0 is the "All Contract Managers" label and restores the full
						// list.
						if ( position == 0 ) {
							selectedList = SITES_LIST;
							_searchList = null;
							siteListAdapter = new SiteListAdapter(activity, R.layout.list_qc_site_row_item, _siteList, false);
			        		setListAdapter();

						}
						else {
							_searchList = new ArrayList<Site>();
						
							// The entry text is compared with equals, so a site is kept only when
							// its manager name matches exactly, including case.
							String searchTerm = spinnerSiteContractsManagers.getItemAtPosition(position).toString();
							for (int i = 0; i < _siteList.size() ; i++) {
								if ( _siteList.get(i).get_siteContractsManager().equals(searchTerm) ) {
									_searchList.add(_siteList.get(i));
								}
							}
	                		selectedList = SEARCH_LIST;
	                		// The adapter is replaced only when at least one site matches.
	                		if ( _searchList != null && _searchList.size() > 0 ) {
	                	        siteListAdapter = new SiteListAdapter(activity, R.layout.list_qc_site_row_item, _searchList, false);
	            				setListAdapter();
	                		}
						}					
					}
				}
				public void onNothingSelected(AdapterView<?> adapterView) {
					return;
				}
			});
            
        }
	}
	
	@Override
    public void onStart() {
        super.onStart();
	}
	
	@Override
	public void onResume() {
        super.onResume();
        
        Boolean sortByDistance = true;
        int limit = 0;
        // Sites are reloaded on every resume with the same arguments refreshSitesList uses.
        _siteList = getSitesFromDB(token, sortByDistance, limit);

        
        // Names are gathered only while the list holds just the label, so later resumes reuse the
        // names found the first time. For example, sites managed by A, B and A give ["All Contract
        // Managers", "A", "B"].
        if (_siteContractsManagers == null || _siteContractsManagers.size() == 0)
        {
        	_siteContractsManagers = new ArrayList<String>();
        	_siteContractsManagers.add("All Contract Managers");
        }
        
        if ( _siteContractsManagers.size() == 1 ) {
        	if ( _siteList != null && _siteList.size() > 0 ) {
        		for (Site site: _siteList) {
        			Boolean siteContractsManagerExists = false;
        			for (String siteContractsManager: _siteContractsManagers) {
        				if (siteContractsManager != null && siteContractsManager.equals(site.get_siteContractsManager())) {
        					siteContractsManagerExists = true;
        					break;
        				}
        			}
        			if ( siteContractsManagerExists == false ) {
        				_siteContractsManagers.add(site.get_siteContractsManager());
        			}
        		}
        	}
        }
        
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, _siteContractsManagers);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new spinner adapter is set on every resume from the same list.
        spinnerSiteContractsManagers.setAdapter(dataAdapter);
        
        // After each resume the full list is bound.
        siteListAdapter = new SiteListAdapter(activity, R.layout.list_qc_site_row_item, _siteList, false);
		setListAdapter();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Both lists are dropped; onResume reloads the sites.
		_siteList = null;
		_searchList = null;
		System.gc();
	}
	
	
	private void setListAdapter() {
    	listView.setAdapter(siteListAdapter);
	} 
	
	
	/**
	 * Reloads the sites and shows the full list. It does not change the spinner selection or the
	 * search text.
	 */
	public void refreshSitesList() {
		selectedList = SITES_LIST;
    	Boolean sortByDistance = true;
    	int limit = 0;
    	_siteList = getSitesFromDB(token, sortByDistance, limit);
        siteListAdapter = new SiteListAdapter(activity, R.layout.list_qc_site_row_item, _siteList, false);
	    setListAdapter();
	      
	}
	
	/**
	 * The null check covers calls made before onCreateView has found the bar.
	 */
	public void setMainProgressBar(int visibility) {
		Log.d(TAG,"setMainProgressBar visibility = " + visibility);
		if ( mainProgressBar != null ) {
			mainProgressBar.setVisibility(visibility);
		}
	}
	
	
	/**
	 * The header shows only when progress is non-zero and the text is non-empty. For example,
	 * ("Uploading", 40) shows the bar at 40, while ("", 40) or (text, 0) hides the header. At 100,
	 * setReportsCount(0,0,0) also hides the upload area.
	 */
	public void setProgressReportBar(String progressText, int progress) {
		Log.d(TAG,"setProgressReportBar = " + progressText + " ,progress = " + progress);
		
		if ( progress != 0 && !progressText.isEmpty() ) {
			LLHeader.setVisibility(View.VISIBLE);
			if ( progressReportBar != null ) {
				progressReportBar.setVisibility(View.VISIBLE);
		        progressReportBar.setProgress(progress);
			}
	        if ( tvProgressReport != null ) {
	        	tvProgressReport.setVisibility(View.VISIBLE);
		        tvProgressReport.setText(progressText);
	        }
		}
		else {
			LLHeader.setVisibility(View.GONE);
		}
		
		if ( progress == 100 ) {
			setReportsCount(0,0,0);
		}
	}
	

	/**
	 * The handler is closed whether or not the query throws. On failure the method logs the error
	 * and returns null.
	 */
	private ArrayList<Site> getSitesFromDB(String token, Boolean sortByDistance, int limit) {
		DatabaseHandler db = null;
		ArrayList<Site> sites = null;
		
		try {
			db = DatabaseHandler.getInstance(this.getActivity());
			sites = db.getSites(token, sortByDistance, limit);
			
			if ( db != null ){
				db.close();
			}
			
		} catch (Exception e) {
			Log.e(TAG,"getSitesFromDB");
			System.err.println("Caught  IOException: " + e.getMessage());
			if ( db != null ){
				db.close();
			}
		}
		
		return sites;
	}
	
	/**
	 * All three counts at zero hide the upload area. Otherwise the text is built line by line; for
	 * example, (2, 3, 0) gives "2 open report(s)", "3 report(s) to upload" and "No photos" on
	 * three lines. The open-reports line is left out when that count is 0.
	 */
	public void setReportsCount(int openReportsCount, int reportsCount, int photosCount) {
		if ( openReportsCount == 0 && reportsCount == 0 && photosCount == 0 ) {
			LLReportsUploadArea.setVisibility(View.GONE);
		}
		else {
			LLReportsUploadArea.setVisibility(View.VISIBLE);
			
	        String strText = "";
	        if ( openReportsCount > 0 ) {
	        	strText = Integer.toString(openReportsCount) + " open report(s)\n";
	        }
	        
	        if ( reportsCount > 0 ) {
	        	strText += Integer.toString(reportsCount) + " report(s) to upload";
	        }
	        else {
	        	strText += "No reports to upload";
	        }
	        
	        if ( photosCount > 0 ) {
	        	strText += "\n" + Integer.toString(photosCount) + " photo(s) to upload";
	        }
	        else {
	        	strText += "\nNo photos";
	        }
		        
	        tvReportsCount.setText(strText);
		}
	}

	
	

}
