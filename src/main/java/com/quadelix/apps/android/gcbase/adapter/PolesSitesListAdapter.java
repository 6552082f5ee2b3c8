/*
 * Binds PoleSite objects to list rows that show the client name, the site name, the site ID, the
 * site code, the same poles icon on every row and a status icon. Unlike the other adapters,
 * getCount allows a null list and reports zero rows for it. The generic content image is hidden on
 * every row, including rows whose site is null.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.object.PoleSite;

import java.util.ArrayList;

public class PolesSitesListAdapter extends BaseAdapter {   

    public static final String TAG = "PolesSitesListAdapter";
   
    /**
     * May be null; only getCount guards against that, and it reports zero rows so the list asks
     * getView for none.
     */
    private final ArrayList<PoleSite> sites;
    private final Context mContext;
    private final int layoutResource;

    public PolesSitesListAdapter(Context context, int textViewResourceId, ArrayList<PoleSite> sites) {
        this.sites = sites;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
    }

    @Override
    public int getCount() {
        return sites != null ? sites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
     
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Read before inflation; the position must be below getCount.
        PoleSite site = sites.get(position);

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             v = vi.inflate(layoutResource, null);
        }
        
        // Hidden before the null check on the site, so even a row bound to a null site never shows
        // this image.
        ImageView content_image = (ImageView) v.findViewById(R.id.content_image);

        if (content_image != null){
        	content_image.setVisibility(View.GONE);
        }

        if (site != null) {
        	TextView titleText = (TextView)v.findViewById(R.id.content_title);
        	 if (titleText != null){
        		 titleText.setText(site.get_clientName());
        	 }

        	 TextView subText = (TextView)v.findViewById(R.id.content_subtitle);
        	 if (subText != null){
        		 subText.setText(site.get_siteName());
        	 }

        	 TextView addText1 = (TextView)v.findViewById(R.id.content_additional1);
        	 if (addText1 != null){
        		 // Prefixed label; e.g. a site ID of 42 shows "SiteID: 42".
        		 addText1.setText("SiteID: " + site.get_siteID());
        	 }

        	 TextView addText2 = (TextView)v.findViewById(R.id.content_additional2);
        	 if (addText2 != null){
        		 addText2.setText(site.get_siteCode());
        	 }
        	 
        	 ImageView content_image_type = (ImageView) v.findViewById(R.id.content_image_type);

        	 if (content_image_type != null){
        		 // Resolved by name on every bind; every row gets the same poles icon.
        		 int resID = mContext.getResources().getIdentifier("poles" , "drawable", mContext.getPackageName());
        		 Drawable drawable = mContext.getResources().getDrawable(resID);
        		 content_image_type.setImageDrawable(drawable);
        	 } 
     
           	 ImageView selected_image = (ImageView)v.findViewById(R.id.selected_image);

           	 if (selected_image != null){
           		
           		// Set on every bind, done_icon when the survey is done and on_site otherwise, so a
           		// recycled row never keeps the other state.
           		if (site.is_SurveyDone())
           			selected_image.setImageResource(R.drawable.done_icon);
           		else
           			selected_image.setImageResource(R.drawable.on_site);

           	 } 
        }

        
        return v;
    }
}
