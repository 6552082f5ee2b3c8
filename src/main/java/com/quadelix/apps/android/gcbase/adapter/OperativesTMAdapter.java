/*
 * Binds Operative objects to list rows in the same way as the plain operatives adapter, and adds a
 * times area plus a marker image. The marker shows only on the row whose operative ID equals the
 * ID passed to the String constructor. Three constructors pick between plain, marked and view-only
 * use. The times area shows "Off site", the start and end times with the total hours, or the hours
 * on site so far, and any failure while reading the times hides the area. For an operative with a
 * start time but no end time, getView also sets that operative's selected flag to true, so drawing
 * the list changes the objects it reads.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.annotation.SuppressLint;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat") 
public class OperativesTMAdapter extends BaseAdapter {
	private boolean viewOnly = false;
    public static final String TAG = "OperativesTMAdapter";
   
    /**
     * Formats a time as 24-hour hours and minutes, e.g. 08:05; one instance is shared by every row
     * of this adapter.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

    private final ArrayList<Operative> operatives;
    private final Context mContext;
    private final int layoutResource;
    public ImageLoader imageLoader;
    /**
     * Operative ID whose row shows coss_image; it stays null unless the String constructor is
     * used, and then no row shows the marker.
     */
    public String _cossOpID;
    public int _totalSelected;

    public OperativesTMAdapter(Context context, int textViewResourceId, ArrayList<Operative> operatives) {
    	
        this.operatives = operatives;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
        this.viewOnly = false;
        this.imageLoader=new ImageLoader(context);
        _cossOpID = null;
        _totalSelected = 0;
    }

    /**
     * Marked variant: the rows stay selectable, and the given ID picks the row that shows
     * coss_image.
     */
    public OperativesTMAdapter(Context context, int textViewResourceId, ArrayList<Operative> operatives, String COSS) {
       
        this.operatives = operatives;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
        this.viewOnly = false;
        this.imageLoader=new ImageLoader(context);
        _cossOpID = COSS;
        _totalSelected = 0;
    }

    public OperativesTMAdapter(Context context, int textViewResourceId, ArrayList<Operative> operatives, boolean viewOnly) {
       
        this.operatives = operatives;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
        this.viewOnly = viewOnly;
        this.imageLoader=new ImageLoader(context);
        _cossOpID = null;
        _totalSelected = 0;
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
        	 if (addText != null){
        		 try 
        		 {
        			 addText.setText(operative.getRole().toString());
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
	           	 		// one.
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
           	 		

           	 //Time display
        	 	View LLTimesArea =  v.findViewById(R.id.LLTimesArea);
        	   
        	   TextView tvStartTime =        (TextView)v.findViewById(R.id.tvStartTime);
        	   TextView tvEndTime =          (TextView)v.findViewById(R.id.tvEndTime);
        	   TextView tvTotalTime =       (TextView)v.findViewById(R.id.tvTotalTime);
        	   
           	 ImageView coss_image = (ImageView)v.findViewById(R.id.coss_image);

           	 if (coss_image != null){
        		 
           		 // Shown only when both IDs are non-null and equal. Example: with _cossOpID "OP7",
           		 // only the row whose operative ID is "OP7" shows the marker.
           		 if (operative.getOperativeID() == null || _cossOpID == null || !operative.getOperativeID().equals(_cossOpID)){
	           		coss_image.setVisibility(View.GONE);
	           	 }
	           	 else{
	           		coss_image.setVisibility(View.VISIBLE);
	           		
	           		
	           	 }
           	 }

             // Any exception while reading or formatting the times, such as a null start or end
             // date, lands in the catch and hides the whole area.
             try
             {
	           	 LLTimesArea.setVisibility(View.VISIBLE);
	           	 // Both times zero means off site; the end and total fields are made INVISIBLE
	           	 // rather than GONE, so they still keep their space in the layout.
	           	 if (operative.get_start_time().getTime() == 0L && operative.get_end_time().getTime() == 0L)
	           	 {
	           		 tvStartTime.setText("Off site");
	           		 tvEndTime.setVisibility(View.INVISIBLE);
	           		 tvTotalTime.setVisibility(View.INVISIBLE);
	           	 }
	           	 else
	           	 {
	           		 // Restored to visible because a recycled row may have had them made invisible
	           		 // for an earlier off-site operative.
	           		 tvEndTime.setVisibility(View.VISIBLE);
	           		 tvTotalTime.setVisibility(View.VISIBLE);
		           	 
		           	 if (operative.get_start_time().getTime() > 0L)
		           	 {
		           		 tvStartTime.setText("Start: " + this.formatter.format(operative.get_start_time()));
		           	 }

		           	 // A finished shift hides the marker even on the matching row. Example: start
		           	 // 08:00 and end 16:30 give "End: 16:30" and "Total: 8.5 hours".
		           	 if (operative.get_end_time().getTime() > 0L)
		           	 {
		           		 tvEndTime.setText("End: " + this.formatter.format(operative.get_end_time()));
		           		 tvTotalTime.setText("Total: " + getTimeDiffString(operative.get_start_time(), operative.get_end_time()));
		           		 
		           		 coss_image.setVisibility(View.GONE);
		           	 }
		           	 else
		           	 {
		           		 tvEndTime.setText("");
		           		 // The tick box was drawn earlier in this call, so a row flagged here
		           		 // first shows the ticked box on its next redraw.
		           		 operative.setSelected(true);
		           		 // Elapsed time runs up to the moment of drawing. Example: a start 2 h 15
		           		 // min ago shows "On site: 2.25 hours".
		           		 tvTotalTime.setText("On site: " + getTimeDiffString(operative.get_start_time(), new Date()));
		           	 }
	           	 }
           	 }
           	 catch(Exception ex)
           	 {
           		 LLTimesArea.setVisibility(View.INVISIBLE);
           		 ex.printStackTrace(); 
           	 }

        }

        return v;
    }


    private String getTimeDiffString(Date startDate, Date endDate)
    {
 	   
        // The difference is converted from milliseconds to hours. Example: 30,600,000 ms gives
        // 8.5; an end before the start gives a negative value.
        long milliseconds = endDate.getTime() - startDate.getTime();
        double hoursDouble = milliseconds / 1000.0 / 60.0 / 60.0;

        
        // round to 2 decimal places for hours
        hoursDouble = Math.round(hoursDouble*100)/100.0;  

 	    // Double.toString drops trailing zeros, so 2.50 prints as "2.5 hours", and a zero
 	    // difference prints as "0.0 hours".
 	    String diff = Double.toString(hoursDouble) + " hours";
 	    
 	    return diff;
    }
}
