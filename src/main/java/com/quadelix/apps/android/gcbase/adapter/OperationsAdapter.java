/*
 * Binds a list of Operation objects to list rows, one row per element, reading the caller's list
 * directly on every getCount and getView call. getView reuses the recycled row when one is given,
 * or else inflates the layout passed to the constructor, then fills it. Each of the three text
 * fields shows its matching detail text, or is hidden when that text is null or empty. The image
 * is resolved from a drawable name stored on the operation, and a tick box mirrors the operation's
 * selected flag.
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
import com.quadelix.apps.android.gcbase.object.Operation;

import java.util.ArrayList;

public class OperationsAdapter extends BaseAdapter {   
    public static final String TAG = "OperationsAdapter";
   
    /**
     * Held by reference, so additions or removals the caller makes to this list are seen on the
     * next getCount and getView calls.
     */
    private final ArrayList<Operation> operations;
    private final Context mContext;
    /**
     * Row layout inflated only when no recycled view is offered; each child id looked up in
     * getView is null-checked, so a layout may leave any of them out.
     */
    private final int layoutResource;

    public OperationsAdapter(Context context, int textViewResourceId, ArrayList<Operation> operations) {
       
        this.operations = operations;
        this.mContext = context;
        this.layoutResource = textViewResourceId;
    }

    @Override
    public int getCount() {
        return operations.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the Operation at that position.
        return position;
     
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so an id stays tied to an operation only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Read before any view work; a position outside the list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        Operation operation = operations.get(position);

        // A recycled row still carries the visibility and text of whatever it showed last, so
        // every field below is reset on each call rather than only after inflation.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             v = vi.inflate(layoutResource, null);
        }
        
        // For a null element nothing below runs, and the row keeps whatever the recycled view last
        // displayed.
        if (operation != null) {
        	
        	TextView titleText = (TextView)v.findViewById(R.id.content_title);
        	 if (titleText != null){
        		 // Made visible first because a recycled row may have had this field hidden.
        		 // Example: a row hidden for an empty first detail, reused for an operation whose
        		 // first detail is "Pump check", becomes visible and shows that text.
        		 titleText.setVisibility(View.VISIBLE);
        		 if (operation.getOperationDetails1() != null  && !operation.getOperationDetails1().equals(""))
        			 {         			 
        			 	titleText.setText(operation.getOperationDetails1());
        			 }
        		 else
        		 {
        			 titleText.setVisibility(View.GONE);
        		 }
        	 }
        	 
        	 TextView subText = (TextView)v.findViewById(R.id.content_subtitle);
        	 if (subText != null){
        		 subText.setVisibility(View.VISIBLE);
        		 if (operation.getOperationDetails2() != null  && !operation.getOperationDetails2().equals(""))
        			 {
        			 	subText.setText(operation.getOperationDetails2());
        			 }
        		 else
        		 {
        			 subText.setVisibility(View.GONE);
        		 }
        	 }
        	 
        	 TextView addText = (TextView)v.findViewById(R.id.content_additional);
        	 if (addText != null){
        		 addText.setVisibility(View.VISIBLE);
        		 if (operation.getOperationDetails3() != null  && !operation.getOperationDetails3().equals(""))
        			 {
        			 	addText.setText(operation.getOperationDetails3());
        			 }
        		 else
        		 {
        			 addText.setVisibility(View.GONE);
        		 }
           	 }

        	 // The image follows the same reset-then-decide pattern as the text fields.
        	 ImageView image = (ImageView)v.findViewById(R.id.content_image);

        	 if (image != null){
            	 image.setVisibility(View.VISIBLE);
            	 // Used without a null check, so getImageID must return a string; an empty string
            	 // hides the image.
            	 String str_image = operation.getImageID();
                if (!str_image.equals("")){
	           		 // Resolves the drawable id from its resource name at run time within this
	           		 // app's package.
	           		 int resID = mContext.getResources().getIdentifier(str_image , "drawable", mContext.getPackageName());
	           		 Drawable drawable = mContext.getResources().getDrawable(resID);
	           		 image.setImageDrawable(drawable);
           		 
                }
                else
                {
               		image.setVisibility(View.GONE);
                }
        	 } 
        	 
           	 ImageView selected_image = (ImageView)v.findViewById(R.id.selected_image);

           	 if (selected_image != null){
           		 String strImage;
	           	 // The flag is nullable here: null and false both pick the unticked box, and only
	           	 // true picks the ticked one.
	           	 if (operation.getSelected() == null){
	           		strImage = new String("tick_box_unticked");
	           	 }
	           	 else if (operation.getSelected()){
	           		strImage = new String("tick_box_ticked");
	           	 }
	           	 else{
	           		strImage = new String("tick_box_unticked");
	           	 }
	          		 // The chosen name is turned into a drawable id by name lookup, the same way
	          		 // as the content image.
	          		 int resID = mContext.getResources().getIdentifier(strImage , "drawable", mContext.getPackageName());
	          		 Drawable drawable = mContext.getResources().getDrawable(resID);
	          		 selected_image.setImageDrawable(drawable);
           	 } 

        }

        
        return v;
    }
}
