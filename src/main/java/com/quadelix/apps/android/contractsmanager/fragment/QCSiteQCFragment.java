/*
 * Shows one site's quick-check report, lets the user edit its notes, and passes the report to the
 * hosting activity. onAttach requires the activity to implement both listener interfaces.
 * onActivityCreated reads SITE_ID and SITE_NAME from the arguments and loads the stored report.
 * onResume fills the view and, if nothing is stored, builds a new report with four default items.
 * It then notifies the update listener and binds the items to the list. The send button writes the
 * trimmed notes and the current time into the shared report before handing it to the send
 * listener.
 */
package com.quadelix.apps.android.contractsmanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.adapter.QCListAdapter;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;

import java.util.ArrayList;
import java.util.Calendar;

public class QCSiteQCFragment extends Fragment {
	private static final String TAG = "QCSiteQCFragment";
	/**
	 * Set only in onActivityCreated. Until then the send button ignores clicks.
	 */
	private BaseActivity activity = null;
	private TextView tvSiteName;
	private QCListAdapter qcListAdapter = null;
    private TextWatcher mTextEditorWatcher = null;
    private ListView listView;
    private EditText etQCNotes;
    private ProgressBar progressBar1;
    private TextView tvCharsLeft;
	private InputMethodManager imm = null;
	private String _siteName = "";
	private String _siteID;
    /**
     * The report shared by onResume, the send button and onPause. It is cleared on every pause and
     * rebuilt on resume.
     */
    SiteQCReport _siteQCReport;
	
	public QCSiteQCFragment() {
	}
	
	/**
	 * Assigned in onAttach from the host activity.
	 */
	QCBtnSendReportListener qcBtnSendReportListener = null;
	public interface QCBtnSendReportListener {
		public void OnQCBtnSendReportSelected(SiteQCReport siteQCReport);
	}
	
	QCUpdateReportListener qcUpdateReportListener = null;
	public interface QCUpdateReportListener {
		public void OnQCUpdateReportSelected(SiteQCReport siteQCReport);
	}
	
	/**
	 * Each cast fails with a ClassCastException that names the missing interface, so attaching to
	 * an activity without both listeners stops here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			qcBtnSendReportListener = (QCBtnSendReportListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement QCBtnSendReportListener");
		}
		try {
			qcUpdateReportListener = (QCUpdateReportListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement QCUpdateReportListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}
	
	/**
	 * Builds a fresh list of four items with ids 3001 to 3004. It is used when the site has no
	 * stored report or no stored items. The third name holds a line break, so it spans two lines
	 * wherever the name is shown as is.
	 */
	private ArrayList<QuickCheckItem> initiateQCItemsList() {
		ArrayList<QuickCheckItem> _quickCheckItemList = new ArrayList<QuickCheckItem>();
		QuickCheckItem qcItemTemp = new QuickCheckItem(); 
		qcItemTemp.set_quickCheckItemId(3001);
		qcItemTemp.set_quickCheckItemName("Grass");
		_quickCheckItemList.add(qcItemTemp);
		
		qcItemTemp = new QuickCheckItem(); 
		qcItemTemp.set_quickCheckItemId(3002);
		qcItemTemp.set_quickCheckItemName("Shrubs");
		_quickCheckItemList.add(qcItemTemp);
		
		qcItemTemp = new QuickCheckItem(); 
		qcItemTemp.set_quickCheckItemId(3003);
		qcItemTemp.set_quickCheckItemName("Hard\nStanding");
		_quickCheckItemList.add(qcItemTemp);
		
		qcItemTemp = new QuickCheckItem(); 
		qcItemTemp.set_quickCheckItemId(3004);
		qcItemTemp.set_quickCheckItemName("Trees");
		_quickCheckItemList.add(qcItemTemp);
		
		return _quickCheckItemList;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the fragment layout
		View view = inflater.inflate(R.layout.site_qc_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.qcsListView);
		progressBar1 = (ProgressBar)view.findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.INVISIBLE);
		
		tvSiteName = (TextView)view.findViewById(R.id.tvSiteName);
		
		etQCNotes = (EditText)view.findViewById(R.id.etQCNotes);
		// Type 0 (TYPE_NULL) gives the field no text input class. The first touch below switches
		// it to plain text.
		etQCNotes.setInputType(0);      
		etQCNotes.setOnTouchListener(new View.OnTouchListener() { 
		  @Override
		  public boolean onTouch(View v, MotionEvent event) { 
		    etQCNotes.setInputType(InputType.TYPE_CLASS_TEXT);
		    // Returning false leaves the touch to the EditText's own handling, so focus and cursor
		    // placement still happen.
		    return false;
		  }
	    });
		tvCharsLeft = (TextView)view.findViewById(R.id.tvCharsLeft);
		
		mTextEditorWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
            // Shows the typed length against 1500; for example, 42 characters shows "42/1500".
            // Nothing here stops input beyond 1500.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	tvCharsLeft.setText(String.valueOf(s.length()) + "/" + String.valueOf(1500));
            }
        };
		etQCNotes.addTextChangedListener(mTextEditorWatcher);
		
        View btnSendReport = view.findViewById(R.id.btnSendReport);
        btnSendReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (activity != null) {
            		Log.d(TAG, "btnSendReport selected");
            		
            		String notes = "";
            		if ( etQCNotes.getText() != null ) {
            			notes = etQCNotes.getText().toString().trim();
            		}
            		// Needs the report that onResume set up.
            		_siteQCReport.set_notes(notes);
            		_siteQCReport.set_system_time(Calendar.getInstance().getTime());
            		
            		qcBtnSendReportListener.OnQCBtnSendReportSelected(_siteQCReport);
            	}
            }
            
        });
        
		return view;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        activity = (BaseActivity)getActivity();
 		imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
 		
 		// Any failure here, such as missing arguments, is printed and leaves the report null.
 		// onResume then retries the load and, failing that, builds a new report.
 		try {
			_siteID = getArguments().getString("SITE_ID");
			_siteName = getArguments().getString("SITE_NAME");
			_siteQCReport = getSiteQCReportFromDB(_siteID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
	}
	
	@Override
	public void onResume() {
        super.onResume();
        if ( _siteName != null ) {
        	tvSiteName.setText(_siteName);
        }
        
        // Reloads a report that onPause cleared or that the earlier load did not find.
        if (_siteQCReport == null) {
        	_siteQCReport = getSiteQCReportFromDB(_siteID);
        }
        // New reports get only the default items; the notes field keeps whatever text it holds.
        if (_siteQCReport == null) {
        	_siteQCReport = new SiteQCReport(_siteID);
        	_siteQCReport.set_quickCheckItemList(initiateQCItemsList());
        }
        else {
        	// Null notes become "" so the field and later sends see an empty string.
        	if ( _siteQCReport != null && _siteQCReport.get_notes() == null ) {
        		_siteQCReport.set_notes("");
        	}
            etQCNotes.setText(_siteQCReport.get_notes());
            
            // Stored items for the site replace the report's list. A null result falls back to the
            // defaults.
            ArrayList<QuickCheckItem> qcItems = getQuickCheckItemListFromDB(_siteID);
            if ( qcItems == null ) {
            	qcItems = initiateQCItemsList();
            }

            _siteQCReport.set_quickCheckItemList(qcItems);
            
        }
        
		// Called on every resume with the report in use, whether new or loaded, before the list is
		// bound.
		qcUpdateReportListener.OnQCUpdateReportSelected(_siteQCReport);
		// The adapter is built only when the report has at least one item; otherwise the list
		// keeps its previous adapter.
		if (_siteQCReport.get_quickCheckItemList() != null && _siteQCReport.get_quickCheckItemList().size() > 0) {
			qcListAdapter = new QCListAdapter(activity, R.layout.list_row_quick_check_item, _siteQCReport.get_quickCheckItemList());
			setListAdapter();
			_siteQCReport.set_quickCheckItemList(_siteQCReport.get_quickCheckItemList());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onResume reloads the stored report from the database after a pause, and only builds a new
		// report with the default items when none is stored.
		_siteQCReport = null;
		System.gc();
	}
	
	private void setListAdapter() {
    	listView.setAdapter(qcListAdapter);
	}    
	
	/**
	 * Queries all reports for the site and returns the first one. The handler is closed before the
	 * result is read, and query errors are only logged.
	 */
	private SiteQCReport getSiteQCReportFromDB(String site_id) {
		DatabaseHandler db = null;
		SiteQCReport _siteQCReport = null;
		ArrayList<SiteQCReport> siteQCReportItems = null;
		try {
			db = DatabaseHandler.getInstance(this.getActivity());
			siteQCReportItems = db.getSiteQCReports(site_id);
		}
		catch (Exception e) {
			Log.e(TAG,"getSiteQCReportListFromDB Caught Exception: " + e.getMessage());
		}
		if ( db != null ){
			db.close();
		}
		
		// no stored report (null or empty list) leaves the result null
		try {
			_siteQCReport = siteQCReportItems.get(0);
		} catch (Exception e){
            
		}
		return _siteQCReport;
	}
	
	
	/**
	 * Returns null when the query throws; onResume treats null as "use the defaults".
	 */
	private ArrayList<QuickCheckItem> getQuickCheckItemListFromDB(String site_id) {
		DatabaseHandler db = null;
		ArrayList<QuickCheckItem> quickCheckItemList = null;
		try {
			db = DatabaseHandler.getInstance(this.getActivity());
			quickCheckItemList = db.getQuickCheckItems(site_id);
		}
		catch (Exception e) {
			Log.e(TAG,"getQuickCheckItemListFromDB Caught Exception: " + e.getMessage());
		}
		if ( db != null ){
			db.close();
		}

		return quickCheckItemList;
	}

	
}
