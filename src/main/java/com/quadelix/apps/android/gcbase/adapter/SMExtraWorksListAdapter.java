/*
 * Binds a list of extra works to rows showing client, site, WIP and work order numbers, type of
 * works, dates and status. An open work shows its ETA, required completion date and visit date,
 * with the visit date in red once it has passed. It also shows a status icon chosen from its visit
 * report, which the activity reads from the database. A completed work instead shows its total
 * additional costs, also read from the database through the activity, plus a button area whose
 * buttons call back to the activity to add costs or mark none. Placeholder text is written back
 * into the item objects when their fields are null or empty.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAdditionalCosts;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SMExtraWorksListAdapter extends BaseAdapter {
    public static final String TAG = "SMExtraWorksListAdapter";

    /**
     * May be null. getCount then reports 0, so the list asks for no rows.
     */
    private final ArrayList<SMExtraWork> items;
    /**
     * Activity that inflates rows, serves the cost and visit-report database lookups, and receives
     * the cost button callbacks.
     */
    private final BaseActivity mContext;
    private final int layoutResource;

    public SMExtraWorksListAdapter(BaseActivity context, int textViewResourceId, ArrayList<SMExtraWork> items) {
        this.items = items;
        mContext = context;
        layoutResource = textViewResourceId;
    }

    public int getCount() {
        return items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one extra work of the list to its row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // Declared final so the cost button listeners below can capture it.
        final SMExtraWork item = items.get(position);

        // no view
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }
        // The generic content image is hidden for every row, whatever the item.
        ImageView content_image = (ImageView)v.findViewById(R.id.content_image);
        if(content_image != null)
        {
            content_image.setVisibility(View.GONE);
        }
        // really display data by populating the ui elements
        if (item != null) {

            // Let's try to fill some of the blanks
            TextView content_clientName = (TextView)v.findViewById(R.id.content_clientName);
            // An empty or null client name is replaced in the item itself, so later readers of the
            // item see the placeholder too.
            if (content_clientName != null) {
                if (item.get_clientName() == null || item.get_clientName().equals(""))
                    item.set_clientName("No client name");
                content_clientName.setText(item.get_clientName());
            }

            TextView content_siteName = (TextView)v.findViewById(R.id.content_siteName);
            if (content_siteName != null) {
                if (item.get_siteName() == null || item.get_siteName().equals(""))
                    item.set_siteName("No site name");
                content_siteName.setText(item.get_siteName());
            }

            // WIP number and work order number
            TextView content_wipn = (TextView)v.findViewById(R.id.content_site_id);
            // For example, wipn 123 with work order W9 gives WIP #123 and then Work Order #W9 on a
            // second line. An empty wipn with W9 gives No WIP# followed by Work Order #W9, and
            // when both are empty the text is No WIP# alone.
            if (content_wipn != null) {
                String strWIPNumber = "No WIP#";
                if (item.get_wipn() != null && !item.get_wipn().equals("")) {
                    strWIPNumber = "WIP #" + item.get_wipn();
                }
                if (item.get_workOrderNumber() != null && !item.get_workOrderNumber().equals("")) {
                    if (strWIPNumber != null && !strWIPNumber.equals(""))
                        strWIPNumber += "\nWork Order #" + item.get_workOrderNumber();
                    else
                        strWIPNumber = "No WIP#" + "\nWork Order #" + item.get_workOrderNumber();;
                }

                content_wipn.setText(strWIPNumber);
            }

            
            // Visit Date //ETA
            final TextView content_visit_date = (TextView)v.findViewById(R.id.content_visit_date);
            final TextView content_eta = (TextView)v.findViewById(R.id.content_eta);
            // The cost and date section needs both views. If either one is absent, neither is
            // touched.
            if(content_visit_date != null && content_eta != null)
            {
                // Keep the layout's own ETA colours so an open work can restore them.
                if (content_eta.getTag() == null)
                    content_eta.setTag(content_eta.getTextColors());
                if (item.get_completed()) {
                    // Costs are looked up by the work's id on every bind.
                    ExtraWorkAdditionalCosts costs = mContext.getExtraWorkAdditionalCostsFromDB(item.get_id());
                    if (costs != null) {    
                        // The total is the sum of the three cost parts. For example, 10.5
                        // materials, 0 waste and 2 others give 12.5, which the two-decimal pattern
                        // formats as 12.50 after the leading character; 1234.5 becomes 1,234.50
                        // where the locale groups with commas.
                        Double total = costs._materialsCost + costs._wasteCost + costs._othersCost;
                        DecimalFormat formatter = new DecimalFormat("##,##0.00");
                        String strTotal = "\ufffd" + formatter.format((double)total);
                        // A positive total is shown in red. A zero or negative total, or no cost
                        // record at all, shows No costs in blue with an empty amount.
                        if (total > 0.0){
                            content_visit_date.setTextColor(Color.RED);
                            content_visit_date.setText("Costs:");
                            content_eta.setTextColor(Color.RED);
                            content_eta.setText(strTotal);
                        }
                        else{
                            content_visit_date.setTextColor(Color.BLUE);
                            content_visit_date.setText("No costs");
                            content_eta.setTextColor(Color.BLUE);
                            content_eta.setText("");
                        }
                    }
                    else{
                        content_visit_date.setTextColor(Color.BLUE);
                        content_visit_date.setText("No costs");
                        content_eta.setTextColor(Color.BLUE);
                        content_eta.setText("");
                    }
                }
                else{
                    // For example, ETA E and required date R give Estimated completion: E with
                    // Required completion: R on the next line. With only R set, the first line
                    // reads No ETA.
                    String strETA = "No ETA";
                    if (item.get_eta() != null && !item.get_eta().equals("")){
                        strETA = "Estimated completion: " + item.get_eta();
                    }
                    String strRCD = "";
                    if (item.get_requiredCompletionDate() != null && !item.get_requiredCompletionDate().equals("")){
                        strRCD = strETA + "\nRequired completion: " + item.get_requiredCompletionDate();
                        strETA = strRCD;
                    }
                    // Restores the colours saved in the tag, since a recycled view may still be
                    // red or blue from a completed work.
                    content_eta.setTextColor((ColorStateList) content_eta.getTag());
                    content_eta.setText(strETA);
                    
                    //Get visit date
                    if (item.get_visitDate() == null || item.get_visitDate().equals(""))
                        item.set_visitDate("");
                    content_visit_date.setText(item.get_visitDate());
                    // The date must be in dd/MM/yyyy form. An empty or differently formatted date
                    // makes parse throw; the exception is swallowed, and the text keeps whatever
                    // colour the view already had.
                    try {

                        @SuppressWarnings("deprecation")
                        DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
                        Date visitDate = df.parse(item.get_visitDate());

                        // Compare the two dates (visit date and today)
                        Date now = new Date();
                        // The parsed date falls at the start of its day, so a visit dated today
                        // already counts as past and shows red. Only later dates show blue.
                        if (visitDate.getTime() < now.getTime()) {
                            content_visit_date.setTextColor(Color.RED);
                        }
                        else{
                            content_visit_date.setTextColor(Color.BLUE);
                        }

                    } catch (Exception ex) {
                    }
                }
            }

            // Type of works
            TextView content_type_of_work = (TextView)v.findViewById(R.id.content_type_of_work);
            if (content_type_of_work != null) {
                // When a type is present, its text is shown. Otherwise the item's value is set to
                // empty and the view is hidden, so it takes no space.
                if (item.get_typeOfWorks() != null && !item.get_typeOfWorks().equals("")) {
                    content_type_of_work.setVisibility(View.VISIBLE);
                    content_type_of_work.setText(item.get_typeOfWorks());
                }
                else{
                    item.set_typeOfWorks("");
                    content_type_of_work.setVisibility(View.GONE);
                }

            }
            
            View LLButtonArea = v.findViewById(R.id.LLButtonArea);
            Button add_costs_button = (Button)v.findViewById(R.id.add_costs_button);
            Button no_costs_button = (Button)v.findViewById(R.id.no_costs_button);
            // Listeners are attached only for completed works. They capture this row's item,
            // replacing any listeners a recycled row had for another work.
            if(item.get_completed())
            {
                if(LLButtonArea != null){
                    LLButtonArea.setVisibility(View.VISIBLE);
                    if(add_costs_button != null)
                    {
                        add_costs_button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mContext.onAddCostsSelected(item);
                            }
                        });
                    }
                    if(no_costs_button != null)
                    {
                        no_costs_button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mContext.onNoAdditionalCostsSelected(item);
                            }
                        });
                    }
                }
            }

            // Parse image type according to status
            try {
                // Wrapped in a try because getDrawable throws Resources.NotFoundException for an
                // id with no drawable. The error is printed and the row stays as drawn so far.
                ImageView content_image_type = (ImageView)v.findViewById(R.id.status_image);
                if (content_image_type != null) {
                    int resID = 0;
                    // A completed work shows its button area instead of a status icon. An open
                    // work hides the buttons and shows an icon.
                    if (item.get_completed()) {
                        if (LLButtonArea != null)
                            LLButtonArea.setVisibility(View.VISIBLE);
                        content_image_type.setVisibility(View.GONE);
                    } else {
                        if (LLButtonArea != null)
                            LLButtonArea.setVisibility(View.GONE);
                        content_image_type.setVisibility(View.VISIBLE);
                        // Only an accepted WIP consults its visit report. A missing report, a null
                        // status or notStarted gives status_not_started, while inProgress,
                        // completedNotReported (split on readyToSend), completedAndReported and
                        // error each pick their own icon. Any other status leaves resID at 0.
                        if(item.get_wip_accepted())
                        {
                            SMVisitsReport report = mContext.getExtraWorksVisitReportFromDB(item.get_id());
                            if (report != null
                                    && report.get_status() != null
                                    && report.get_status() != SMVisitStatus.notStarted) {
                                if (report.get_status() == SMVisitStatus.inProgress) {
                                    resID = mContext.getResources().getIdentifier("status_in_progress", "drawable",
                                            mContext.getPackageName());

                                } else if (report.get_status() == SMVisitStatus.completedNotReported) {
                                    if (report.is_readyToSend()) {
                                        resID = mContext.getResources().getIdentifier("status_ready_to_send", "drawable",
                                                mContext.getPackageName());
                                    } else {
                                        resID = mContext.getResources().getIdentifier("status_completed", "drawable",
                                                mContext.getPackageName());
                                    }
                                } else if (report.get_status() == SMVisitStatus.completedAndReported) {
                                    resID = mContext.getResources().getIdentifier("status_completed_sent", "drawable",
                                            mContext.getPackageName());
                                }
                                else if (report.get_status() == SMVisitStatus.error) {
                                    resID = mContext.getResources().getIdentifier("status_error", "drawable",
                                            mContext.getPackageName());
                                }

                            } else {
                                resID = mContext.getResources().getIdentifier("status_not_started", "drawable",
                                        mContext.getPackageName());

                            }
                        }
                        else{
                            resID = mContext.getResources().getIdentifier("status_not_started", "drawable",
                                    mContext.getPackageName());
                        }
                        // resID stays 0 for an unmatched status or a drawable name that is not
                        // found. The icon is then made invisible, which keeps its space in the
                        // layout.
                        if(resID > 0)
                        {
                            Drawable drawable = mContext.getResources().getDrawable(resID);
                            content_image_type.setImageDrawable(drawable);
                        }
                        else{
                            content_image_type.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
        return v;
    }

}
