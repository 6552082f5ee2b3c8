/*
 * Lists a fixed set of site operations, lets the user toggle each one by tapping its row, and
 * hands the site and the list to the host activity on Continue. The site comes from the
 * one-argument constructor, or, when the framework recreates the fragment, from the database using
 * the SITE_ID argument. onCreateView builds the list and its adapter, and onActivityCreated
 * installs the adapter and the row tap handler. onStart sets the adapter again, and Back and
 * Continue reach the host through the two listener interfaces checked in onAttach.
 */
package com.quadelix.apps.android.contractsmanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.adapter.OperationsAdapter;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.Site;

import java.util.ArrayList;

public class QCSiteOperationsFragment extends Fragment {
	
	private static final String TAG = "QCSiteOperationsFragment";	

	private ListView listView;
	/**
	 * Rebuilt in each onCreateView around the freshly built list.
	 */
	private OperationsAdapter jobDetailsAdapter = null;
	/**
	 * Shared by the adapter, the row tap handler and Continue; toggles change the Operation
	 * objects inside it, so Continue sends them as the user left them.
	 */
	ArrayList<Operation> _operationsList = null;
	private ImageButton btnBack;
	private ImageButton btnContinue;
	private Site _site;
	private Activity activity;
	
	public QCSiteOperationsFragment() 
	{
		_site = _site;
	}
	
	/**
	 * The framework recreates fragments through the no-argument constructor, so the site's ID is
	 * also kept in the arguments and onCreate reads the site back from it.
	 */
	public QCSiteOperationsFragment(Site site) 
	{
		_site = site;
		Bundle bdl = new Bundle();
		bdl.putString("SITE_ID", site.get_siteID());
		setArguments(bdl);
	}
	
	// container Activity must implement this interface
	public interface OnBtnBackListener {
		public void OnBtnBackSelected();
	}
	OnBtnBackListener onBtnBackListener = null;
	
	// container Activity must implement this interface
	public interface OnBtnContinueListener {
		public void OnSiteOperationsReportBtnSelected(final Site selectedSite, final ArrayList<Operation> filteredList);
	}
	OnBtnContinueListener onBtnContinueListener = null;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			onBtnBackListener = (OnBtnBackListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnBtnBackListener");
		}
		
		try {
			onBtnContinueListener = (OnBtnContinueListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnBtnContinueListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		activity = this.getActivity();
		// Only a fragment built through the no-argument constructor lacks _site here; the lookup
		// casts the host to BaseActivity, so any other host type throws ClassCastException.
		if (_site == null && getArguments() != null)
		{
			_site = ((BaseActivity) activity).getSiteFromDB(getArguments().getString("SITE_ID"));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		View view = inflater.inflate(R.layout.job_details_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		
		// A new list of new Operation objects is built on every view creation, so toggles from an
		// earlier view are not carried over.
		_operationsList = getOperationsList();
		if ((_operationsList != null) && (_operationsList.size() > 0))
		{
			jobDetailsAdapter = new OperationsAdapter(activity, R.layout.list_row_operation, _operationsList);
		}
		
		btnBack = (ImageButton) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {				
			if (null != activity)
			{
				Log.d(TAG, "btnLogoff selected");
				onBtnBackListener.OnBtnBackSelected();
			}
		}});
		
		btnContinue = (ImageButton) view.findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {				
			if (null != activity)
			{
				Log.d(TAG, "btnContinue selected");
				// Passes the whole list, unselected operations included, together with the site.
				onBtnContinueListener.OnSiteOperationsReportBtnSelected(_site, _operationsList);
			}
		}});
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		if (null != activity)
		{
			// The adapter is also set in onStart, so it is reattached each time the fragment
			// starts.
			setListAdapter();
			
			AdapterView.OnItemClickListener listListener;
			listListener = new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int listItem, long arg3) 
				{
					if (null != activity)
					{
						Log.d(TAG, "Item selected = " + Integer.toString(listItem));
						
						// Flips the tapped operation's flag in place and resets the same adapter
						// so the rows redraw; listItem is the row position, which matches the list
						// index because the adapter wraps this list, and tapping row 0 twice
						// returns it to its first state.
						Operation op = _operationsList.get(listItem);
						op.setSelected(!op.getSelected());
						_operationsList.set(listItem, op);
						setListAdapter();
					}
				}			
			};
			listView.setOnItemClickListener(listListener);
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		setListAdapter();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// _operationsList stays null from here until the next onCreateView.
		_operationsList = null;
		// Only a request to the VM, which may ignore it.
		System.gc();
	}
	
	private void setListAdapter()
	{		
		// With a null adapter the ListView simply shows no rows.
		listView.setAdapter(jobDetailsAdapter);
	}
	
	/**
	 * Builds nine hard-coded operations in display order, with IDs 1001 to 1009, a label, two
	 * empty strings, a key and a boolean each; the local list shadows the field of the same name,
	 * so the field is set only by the caller.
	 */
	private ArrayList<Operation> getOperationsList() 
	{		
		ArrayList<Operation>  _operationsList = new ArrayList<Operation>();
		
		Operation op0 = new Operation("1001", "Posts Survey", "", "" ,"posts_survey", true);
		Operation op1 = new Operation("1002", "Tree Surgery", "", "", "tree_surgery", false);
		Operation op2 = new Operation("1003", "Grass Cutting", "", "", "grass_cutting", false);
		Operation op3 = new Operation("1004", "Weed Spray", "", "", "weed_spray", true);
		Operation op4 = new Operation("1005", "Hand Weeding", "", "", "hand_weeding", false);
		Operation op5 = new Operation("1006", "Shrub Prunning", "", "", "shrub_pruning", false);
		Operation op6 = new Operation("1007", "Hedge Cutting", "", "", "hedge_cutting", false);
		Operation op7 = new Operation("1008", "Litter Picking", "", "", "litter_picking", false);
		Operation op8 = new Operation("1009", "Deploy Warning Signs / Barriers", "", "", "deploy_signs", false);
		
		_operationsList.add(op0);
		_operationsList.add(op1);
		_operationsList.add(op2);
		_operationsList.add(op3);
		_operationsList.add(op4);
		_operationsList.add(op5);
		_operationsList.add(op6);
		_operationsList.add(op7);
		_operationsList.add(op8);
		
		return _operationsList;
	}
	
}
