/*
 * Backs a list of TMReportNotes. Each row shows the note's title, its text, and the time of
 * _date_time as hours and minutes. getCount treats a null list as empty, getItem and getItemId
 * return the position, and rows are recycled or inflated from the given layout. Each text view is
 * filled inside its own try block, so a failure in one field does not stop the others from being
 * set.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.object.TMReportNotes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The annotation silences the lint warning about a SimpleDateFormat built without an explicit
 * Locale.
 */
@SuppressLint("SimpleDateFormat")
public class NotesTMAdapter extends BaseAdapter
{
	public static final String TAG = "NotesTMAdapter";
	private final ArrayList<TMReportNotes> notes;
	private final Context mContext;
	private final int layoutResource;
	/**
	 * One formatter is kept per adapter with a 24-hour pattern, so 9:05 in the morning shows as
	 * "09:05" and 9:05 in the evening as "21:05".
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("HH:mm"); 
	
	public NotesTMAdapter(Context context, int textViewResourceId, ArrayList<TMReportNotes> notes)
	{
		this.notes = notes;
		this.mContext = context;
		this.layoutResource = textViewResourceId;
	}

    @Override
    public int getCount() 
    {
    	return notes != null ? notes.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }

    /* create a new view for each item referenced by the Adapter */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	View v = convertView;
    	// A null note still yields a row, and the old texts of the recycled row stay in place.
    	TMReportNotes note = notes.get(position);
    	if (v == null) 
        {
    		LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		v = vi.inflate(layoutResource, null);
		}
    	if(note != null)
    	{
    		TextView titleText = (TextView) v.findViewById(R.id.content_title);
    		if(titleText != null)
    		{
    			try
    			{
    				titleText.setText(note._title);
    			}
    			catch (Exception e) 
    			{
					e.printStackTrace();
				}
    		}
    		TextView subText = (TextView) v.findViewById(R.id.content_subtitle);
    		if(subText != null)
    		{
    			try
    			{
    				subText.setText(note._text);
    			}
    			catch (Exception e) 
    			{
					e.printStackTrace();
				}
    			
    		}
    		TextView addText = (TextView) v.findViewById(R.id.content_additional);
    		if(addText != null)
    		{
    			try
    			{
    				// A null or non-date _date_time makes format throw. The exception is printed
    				// and the time text is cleared.
    				addText.setText(formatter.format(note._date_time));
    			}
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    				addText.setText("");
				}
    			
    		}
    	}
    	return v;
    }
}
