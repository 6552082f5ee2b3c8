/*
 * Binds Operative objects to list rows, reading the caller's list directly. getView reuses or
 * inflates the row, shows the full name and the role, and hides the subtitle. It loads a photo
 * from the operative's image URL through ImageLoader, or, when the URL is null or empty, shows a
 * male or female avatar drawable instead. A tick box mirrors selection unless the adapter is
 * view-only, and a further icon is chosen from the operative's start and end times. Exceptions
 * thrown while reading the name, role or avatar are caught and printed, so the row is still
 * returned.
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
import com.quadelix.apps.android.gcbase.imagecache.ImageLoader;
import com.quadelix.apps.android.gcbase.object.Gender;
import com.quadelix.apps.android.gcbase.object.Operative;

import java.util.ArrayList;

public class OperativesAdapter extends BaseAdapter {
	/**
	 * When true, the tick box is hidden on every row; the three-argument constructor leaves it
	 * false.
	 */
	private boolean viewOnly = false;
    public static final String TAG = "OperativesAdapter";
   
    private final ArrayList<Operative> operatives;
    private final Context mContext;
    private final int layoutResource;
    /**
     * One loader per adapter, built in both constructors; getView passes it the URL and the
     * ImageView to fill.
     */
    public ImageLoader imageLoader;

    public OperativesAdapter(Context context, int textViewResourceId, ArrayList<Operative> operatives) {
    	
        this.operatives = operatives;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
        this.viewOnly = false;
        // Same setup as the view-only constructor below, with viewOnly fixed to false.
        this.imageLoader=new ImageLoader(context);

    }

    public OperativesAdapter(Context context, int textViewResourceId, ArrayList<Operative> operatives, boolean viewOnly) {
       
        this.operatives = operatives;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
        this.viewOnly = viewOnly;
        this.imageLoader=new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return operatives.size();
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

        Operative operative = operatives.get(position);

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             v = vi.inflate(layoutResource, null);
        }
        
        if (operative != null) {
        	
        	TextView titleText = (TextView)v.findViewById(R.id.content_title);
        	 if (titleText != null){
        		 try 
        		 {
        			 // First and last name joined by a single space; a null part is rendered as
        			 // the text "null" by string concatenation.
        			 titleText.setText(operative.getFirstName() + " " + operative.getLastName());
        		 }
        		 catch(Exception ex)
        		 {
        			 ex.printStackTrace(); 
        		 }
        	 }
        	 
        	 TextView subText = (TextView)v.findViewById(R.id.content_subtitle);
        	 if (subText != null){
        		 try 
        		 {
        			 subText.setText(operative.getLastName());
        		 }
        		 catch(Exception ex)
        		 {
        			 ex.printStackTrace(); 
        		 	}
        		 }
        	 // The subtitle is hidden on every row, so the last name written just above never
        	 // shows.
        	 subText.setVisibility(View.GONE);
        	 
        	 TextView addText = (TextView)v.findViewById(R.id.content_additional);
        	 // A null role shows an empty text instead of throwing, so no stale role text stays on
        	 // a recycled row.
        	 if (addText != null){
        		 try 
        		 {
        			 // A null role shows an empty text.
        			 addText.setText(operative.getRole() != null ? operative.getRole().toString() : "");
        		 	}
        		 	catch(Exception ex)
	       		 	{
	       			 ex.printStackTrace(); 
	       		 	}
           	 }

        	 ImageView image = (ImageView)v.findViewById(R.id.content_image);

        	 if (image != null){
                // A non-empty URL is handed to ImageLoader along with the number 70; only a null
                // or empty URL falls back to a local avatar.
                if (operative.getImageURL() != null && !operative.getImageURL().equals("")){
	                imageLoader.DisplayImage(operative.getImageURL(), image,70);
                }
                else
                {
	           	 		// The male avatar is the default; only Gender.F switches to the female
	           	 		// one, so a null gender also shows the male avatar.
	           	 		String str_image = "avatar_male";

		           		try 
		           		{
		           			if (operative.getGender() == Gender.F){
		           				str_image = "avatar_female";
		           			}
		           			int resID = mContext.getResources().getIdentifier(str_image , "drawable", mContext.getPackageName());
		           			Drawable drawable = mContext.getResources().getDrawable(resID);
		           			image.setImageDrawable(drawable);
		           		 
		           		}
		           		catch(Exception ex)
		           		{
		           		 ex.printStackTrace(); 
		           		}
                }
        	 } 
        	 
           	 ImageView selected_image = (ImageView)v.findViewById(R.id.selected_image);

           	 // Visibility is set on each call because a recycled row keeps whatever visibility it
           	 // had last.
           	 if (!viewOnly && selected_image != null){
           		selected_image.setVisibility(View.VISIBLE);
           		 String strImage;
	           	 // Ticked when selected, unticked otherwise.
	           	 if (!operative.getSelected()){
	           		strImage = new String("tick_box_unticked");
	           	 }
	           	 else{
	           		strImage = new String("tick_box_ticked");
	           	 }
	          		 int resID = mContext.getResources().getIdentifier(strImage , "drawable", mContext.getPackageName());
	          		 Drawable drawable = mContext.getResources().getDrawable(resID);
	          		 selected_image.setImageDrawable(drawable);
           	 } 
           	 else  if (selected_image != null)
                 selected_image.setVisibility(View.GONE);
           	 		
           	 ImageView on_site_image = (ImageView)v.findViewById(R.id.on_site_image);

           	 if (on_site_image != null){
           		 // Kept only when no branch below matches. Example: a start of 08:00 with an end
           		 // of zero gives menu_report_completed; no start, or both times set, gives
           		 // menu_delete; menu_suspend remains only when a positive start comes with a
           		 // negative end, or when the start is negative.
           		 String strImage = "menu_suspend";
	           	 
           		 // A null start is checked first, so that row never reaches the getTime calls in
           		 // the later branches.
           		 if (operative.get_start_time() == null || operative.get_start_time().getTime() == 0L){
	           		strImage = "menu_delete";
	           	 }
	           	 else if (operative.get_start_time().getTime() > 0L && operative.get_end_time().getTime() == 0L){
	           		 strImage = "menu_report_completed";
	           	 }
	           	 else if (operative.get_start_time().getTime() > 0L && operative.get_end_time().getTime() > 0L){
	           		 strImage = "menu_delete";
	           	 }
           		 
	          		 // The chosen name is resolved to a drawable id by name at run time.
	          		 int resID = mContext.getResources().getIdentifier(strImage , "drawable", mContext.getPackageName());
	          		 Drawable drawable = mContext.getResources().getDrawable(resID);
	          		 on_site_image.setImageDrawable(drawable);
	   	 	}

        }
        return v;
    }

}
