/*
 * Backs a list of selectable items. Each row shows the item's text and a ticked or unticked box
 * chosen from its _selected flag. Rows are recycled when possible and inflated from the given
 * layout otherwise. getItem and getItemId return the position, so callers read the SelectionItem
 * from the list they passed in, which the adapter holds by reference.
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
import com.quadelix.apps.android.gcbase.object.SelectionItem;

import java.util.ArrayList;

public class ItemsSelectionAdapter extends BaseAdapter
{
	public static final String TAG = "ItemsSelectionAdapter";
	private final ArrayList<SelectionItem> items;
	private final Context mContext;
	private final int layoutResource;
    public ImageLoader imageLoader;

	public ItemsSelectionAdapter(Context context, int textViewResourceId, ArrayList<SelectionItem> items)
	{
		this.items = items;
		this.mContext = context;
		this.layoutResource = textViewResourceId;
        imageLoader = new ImageLoader(context);
	}

    @Override
    public int getCount() 
    {
    	// The count follows the shared list's current size, so changes the caller makes to that
    	// list show once the adapter is told the data changed.
    	return items.size();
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
    	SelectionItem selectionItem = items.get(position);
    	if (v == null) 
        {
    		LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		v = vi.inflate(layoutResource, null);
		}
    	if(selectionItem != null)
    	{
    		TextView titleText = (TextView) v.findViewById(R.id.content_title);
    		if(titleText != null)
    		{
    			// A failure while setting the text is printed, and the row is still returned with
    			// its other fields set.
    			try
    			{
    				titleText.setText(selectionItem._text);
    			}
    			catch (Exception e) 
    			{
					e.printStackTrace();
				}
    		}
    		ImageView selected_image = (ImageView)v.findViewById(R.id.selected_image);
    		if (selected_image != null)
    		{
	    		String strImage;
				// A true _selected picks tick_box_ticked and false picks tick_box_unticked. Both
				// are resolved by name at runtime, so renaming either drawable breaks the lookup.
				if(selectionItem._selected)
				{
					strImage = "tick_box_ticked";
				}
				else
				{
					strImage = "tick_box_unticked";
				}
	            final int resID = mContext.getResources().getIdentifier( strImage, "drawable", mContext.getPackageName() );
	            Drawable drawable = mContext.getResources().getDrawable( resID );
	            selected_image.setImageDrawable(drawable);
    		}
    	}
    	return v;
    }
}
