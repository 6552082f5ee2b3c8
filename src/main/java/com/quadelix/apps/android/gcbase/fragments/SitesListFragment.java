/*
 * Shows the sites stored in the local database for a token as a list, lets the user filter it by
 * site or client name, and passes the tapped site to the host activity. onAttach binds two
 * listener interfaces from the host, and onCreate loads the sites. onCreateView builds the adapter
 * and wires the back, search and refresh buttons, and onActivityCreated attaches the adapter and
 * the item-click handler. The field selectedList records which of the two lists the adapter shows,
 * so a tapped position is looked up in that same list.
 */
package com.quadelix.apps.android.gcbase.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.adapter.SiteListAdapter;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.Site;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class SitesListFragment extends Fragment {
	private static final String TAG="SitesListFragment";
	/**
	 * _siteList holds every loaded site for the fragment's lifetime; _searchList holds only the
	 * last non-empty search result and is set back to null on refresh.
	 */
	private ArrayList<Site> _siteList,_searchList; 
	private ListView listView;
	/**
	 * Stays null when the database returned no sites, in which case setListAdapter leaves the list
	 * view with no adapter.
	 */
	private SiteListAdapter siteListAdapter = null;
	private ProgressBar progressBar1;
	private BaseActivity activity;
	private EditText etSearch;
	private ImageButton btnBack,btnSearch,btnRefresh;
	/**
	 * SITES_LIST and SEARCH_LIST mark which list the adapter was built from; selectedList must
	 * change whenever siteListAdapter is replaced, or item taps index the wrong list.
	 */
	private int SITES_LIST=0, SEARCH_LIST=1, selectedList=0;
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
        // This makes sure that the container activity has implemented 
        // the listener interface. If not, it throws an exception.

        try {
            onListItemListener = (OnSiteListItemListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnListItemListener");
        }
        
        try {
        	onBtnBackListener = (OnBtnBackListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLogOffListener");
        }
    }

	/**
	 * Requires an arguments bundle carrying a "TOKEN" string, since getArguments() is read with no
	 * null check; the sites are loaded once here, sorted by distance with limit 0, and the buttons
	 * and list work from this in-memory copy afterwards.
	 */
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		activity= (BaseActivity) getActivity();
		String token=getArguments().getString("TOKEN");
		Boolean sortByDistance=true;
		int limit=0;
		_siteList=getSitesFromDB(token,sortByDistance,limit);
		
	}
	

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.sites_list_fragment, container, false);
    	// Reset because the new view's adapter is built from _siteList below, so taps must map
    	// into that list even if a search was active before the view was recreated.
    	selectedList=SITES_LIST;
		progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
    	progressBar1.setVisibility(ProgressBar.INVISIBLE);
    	etSearch=(EditText)view.findViewById(R.id.etSearch);
        
    	listView = (ListView)view.findViewById(R.id.callOutsListView);
		// With no sites the adapter stays null and the list shows nothing; refresh then also has
		// nothing to show.
		if (_siteList!=null &&_siteList.size()>0){
			siteListAdapter = new SiteListAdapter(activity,R.layout.list_site_row_item, _siteList,false);
			Log.d(TAG,"_siteList.size() = "+_siteList.size());
		}
		btnBack=(ImageButton)view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (activity!=null){
					Log.d(TAG,"btnLogoff selected");
					// Hands navigation to the host through the interface checked in onAttach.
					onBtnBackListener.OnBtnBackSelected();
				}	
			}
		});
		
		btnSearch=(ImageButton)view.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG,"btnSearch selected");
				if (activity!=null){
					//Search selected
					ArrayList<Site> found=new ArrayList<Site>();
					int items=0;
					// The term and each name are trimmed, stripped of all spaces and lower-cased
					// before a substring test, so "North Gate" becomes "northgate" and matches a
					// site named "Northgate Depot".
					String searchTerm=etSearch.getText().toString().trim().replace(" ", "").toLowerCase();
					
					// The null check sits in the loop condition, so a missing site list yields no
					// matches instead of an exception.
					for (int i=0; _siteList!=null && i<_siteList.size();i++){
						if(_siteList.get(i).get_siteName().trim().replace(" ", "").toLowerCase().contains(searchTerm)
							|| _siteList.get(i).get_client().get_clientName().trim().replace(" ", "").toLowerCase().contains(searchTerm)){
							items++;
							Log.d(TAG,"items = "+items);
							found.add(_siteList.get(i));
						}
					}
					
					// An empty result leaves the current list, adapter and selectedList untouched,
					// so the user keeps seeing the previous list.
					if (found.size()>0){
						_searchList=found;
						selectedList=SEARCH_LIST;
						siteListAdapter = new SiteListAdapter(activity,R.layout.list_site_row_item, _searchList,false);	
						setListAdapter();
					}
				}	
			}
		});
		btnRefresh=(ImageButton)view.findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (activity!=null){
					Log.d(TAG,"btnRefresh selected");
					//Show all sites
					if (_siteList!=null && _siteList.size()>0){
						selectedList=SITES_LIST;
						_searchList=null;
						siteListAdapter = new SiteListAdapter(activity,R.layout.list_site_row_item, _siteList,false);	
						setListAdapter();
	    			}
	    		}
			}
		});
        	return view;
    }

	/**
	 * Set in onAttach from the host activity; receives the site picked in the list.
	 */
	OnSiteListItemListener onListItemListener = null;

	public interface OnSiteListItemListener {
      public void OnSiteListItemSelected(Site selectedSite);
    	}
	
	OnBtnBackListener onBtnBackListener = null;
	public interface  OnBtnBackListener{
	      public void OnBtnBackSelected();
	    	}
	
    
    /**
     * Runs after onCreateView, so listView exists when the adapter and click handler are attached
     * here.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity!=null){
	        setListAdapter();
			final AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
	    	    public void onItemClick(AdapterView<?> parent, final View view, int listItem, long id) {
	    	    	if (activity!=null){
		    	    	
		    	    	Log.d(TAG,"Item selected = "+Integer.toString(listItem));
		    	    	setListAdapter();
		    	    	Site site;
		    	    	
		    	    	// The position is looked up in the list that selectedList names; any
		    	    	// failure, such as a position outside that list, is caught and shown as a
		    	    	// short toast instead of ending the app.
		    	    	if(selectedList==SEARCH_LIST){
		    	    		try{
			    	    		site= _searchList.get(listItem);
			    	    		onListItemListener.OnSiteListItemSelected(site);
			    	    		}catch(Exception e){
			    	    			e.printStackTrace();
			    	    			Toast.makeText(getActivity().getApplicationContext(), "Error occoured, search list item not available, please search again", Toast.LENGTH_SHORT).show();
			    	    		}
		    	    	}else{
		    	    		try{
			    	    		site= _siteList.get(listItem);
			    	    		onListItemListener.OnSiteListItemSelected(site);
			    	    		}catch(Exception e){
			    	    			e.printStackTrace();
			    	    			Toast.makeText(getActivity().getApplicationContext(), "Error occoured, item not available, please refresh your list", Toast.LENGTH_SHORT).show();
			    	    		}
		    	    		
		    	    	}
	    	    	} 
	    	    }
	            	

	    	};

	    	listView.setOnItemClickListener(listListener);
        }
   }
    
    public void onStart() {
    	super.onStart();
    	// Re-attaches whichever adapter is current each time the fragment starts.
    	setListAdapter();
    }

    public void onResume() {
        super.onResume();
    }
	
	/**
	 * Uses listView, so it may only be called after onCreateView has run.
	 */
	private void setListAdapter(){
		listView.setAdapter(siteListAdapter);
		
	}
	
	/**
	 * Returns null if the database call throws, which onCreateView treats like an empty list; the
	 * handler is closed on both the success and the failure path.
	 */
	private ArrayList<Site> getSitesFromDB(String token, Boolean sortByDistance, int Limit){
		DatabaseHandler db = null;
		ArrayList<Site> sites = null;
        try {
        	db=DatabaseHandler.getInstance( getActivity());
            sites=db.getSites(token, sortByDistance, Limit);

            if (db!=null) db.close();
        } catch (Exception e) {
            Log.e(TAG,"getSitesFromDB");
            System.err.println("Caught  IOException: " +  e.getMessage());
            if (db!=null) db.close();
        }return sites;
	}

}
