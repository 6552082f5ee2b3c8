/*
 * Lists a fixed set of site operations, lets the user toggle each one's selection by tapping it,
 * and hands the site with the list to the host activity on continue. The site comes from the
 * constructor, or, when the framework recreates the fragment, from the SITE_ID argument through
 * the host BaseActivity. onCreateView builds the list and adapter and wires the back and continue
 * buttons, each of which notifies its host listener and then removes this fragment.
 * onActivityCreated attaches the adapter and the tap handler.
 */
package com.quadelix.apps.android.gcbase.fragments;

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

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.adapter.OperationsAdapter;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.Site;

import java.util.ArrayList;

public class SiteOperationsFragment extends Fragment {

	private static final String TAG = "JobDetailsFragment";
	private Activity activity;
	private ImageButton btnBack;
	private ImageButton btnContinue;
	private ListView listView;
	private OperationsAdapter jobDetailsAdapter = null;
	ArrayList<Operation> _operationsList = null;
	private Site _site = null;

	OnBtnBackListener onBtnBackListener = null;
	OnBtnContinueListener onBtnContinueListener = null;

	public interface OnBtnBackListener {
		public void OnBtnBackSelected();
	}

	public interface OnBtnContinueListener {
		public void OnSiteOperationsReportBtnSelected(Site site, ArrayList<Operation> operationsList);
	}

	public SiteOperationsFragment() {
	}

	// The framework recreates fragments through the no-argument constructor, so the site's ID is
	// also kept in the arguments and onCreate reads the site back from it.
	public SiteOperationsFragment(Site site) {
		_site=site;
		Bundle bdl = new Bundle();
		bdl.putString("SITE_ID", site.get_siteID());
		setArguments(bdl);
	}
	
	/**
	 * The host activity must implement both listener interfaces; a failed cast is rethrown naming
	 * the one that is missing.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			onBtnBackListener = (OnBtnBackListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBtnBackListener");
		}
		try {
			onBtnContinueListener = (OnBtnContinueListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBtnContinueListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		activity = getActivity();
		// The site is reloaded from the arguments only when it was not passed in, and that path
		// requires the host to be a BaseActivity.
		if (_site == null && getArguments() != null) {
			_site = ((BaseActivity) activity).getSiteFromDB(getArguments().getString("SITE_ID"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.job_details_fragment, container,
				false);
		// Initialise the job details items list
		listView = (ListView) view.findViewById(R.id.listView);
		// The list is rebuilt whenever the view is created, so earlier toggles are lost if the
		// view is recreated; the adapter is created only for a non-empty list.
		_operationsList = getOperationsList();
		if (_operationsList != null && _operationsList.size() > 0) {
			jobDetailsAdapter = new OperationsAdapter(activity, R.layout.list_row_operation, _operationsList);
		}

		btnBack = (ImageButton) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					Log.d(TAG, "btnLogoff selected");
					onBtnBackListener.OnBtnBackSelected();
					// The listener runs before the removal, and commit schedules the removal
					// rather than doing it at once.
					removeFragment();
				}
			}
		});
		
		btnContinue = (ImageButton) view.findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					Log.d(TAG, "btnContinue selected");
					// The host receives the same list object that the taps have changed, so each
					// Operation carries its current selection.
					onBtnContinueListener.OnSiteOperationsReportBtnSelected(_site, _operationsList);
					removeFragment();
				}
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (activity != null) {
			setListAdapter();
			AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int listItem, long id) {
					if (activity != null) {
						Log.d(TAG, "Item selected = " + Integer.toString(listItem));
						// Flips the tapped operation's selection in place and sets the adapter
						// again so the rows redraw; tapping the same row twice restores its first
						// state, and set puts back the same object.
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
	public void onStart() {
		super.onStart();
		// Attaches the adapter again on each start, so the list shows the current selections when
		// the fragment comes back into view.
		setListAdapter();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setListAdapter() {
		listView.setAdapter(jobDetailsAdapter);
	}

	private void removeFragment() {
		getActivity().getSupportFragmentManager().beginTransaction()
				.remove(this).commit();
	}
	
    /**
     * Returns a new list of nine hard-coded operations with IDs 1001 to 1009; only 1001 and 1004
     * pass true as the last constructor argument.
     */
    private ArrayList<Operation> getOperationsList() {
		ArrayList<Operation> _operationsList;
		_operationsList = new ArrayList<Operation>();
		Operation op1 = new Operation("1001", "Posts Survey", "", "", "posts_survey", true);
		Operation op2 = new Operation("1002", "Tree Surgery", "", "", "tree_surgery", false);
		Operation op3 = new Operation("1003", "Grass Cutting", "", "", "grass_cutting", false);
		Operation op4 = new Operation("1004", "Weed Spray", "", "", "weed_spray", true);
		Operation op5 = new Operation("1005", "Hand Weeding", "", "", "hand_weeding", false);
		Operation op6 = new Operation("1006", "Shrub Pruning", "", "", "shrub_pruning", false);
		Operation op7 = new Operation("1007", "Hedge Cutting", "", "", "hedge_cutting", false);
		Operation op8 = new Operation("1008", "Litter Picking", "", "", "litter_picking", false);
		Operation op9 = new Operation("1009", "Deploy Warning Signs / Barriers", "", "", "deploy_signs", false);
		
		_operationsList.add(op1);
		_operationsList.add(op2);
		_operationsList.add(op3);
		_operationsList.add(op4);
		_operationsList.add(op5);
		_operationsList.add(op6);
		_operationsList.add(op7);
		_operationsList.add(op8);
		_operationsList.add(op9);
		return _operationsList;
    }
}
