/*
 * Shows a list of quick-check items, each row holding a title and five image buttons that let the
 * user score the item from 0 to 4. getView binds a row, draws the button that matches the item's
 * stored score with its selected image, and attaches a click listener to each button. A click
 * writes the score into the item at that position, redraws the five buttons through updateScore,
 * and then passes the whole list to the activity's updateQCReportListener. The five button fields
 * are shared state: every getView and every click reassigns them, so each method looks the buttons
 * up again before touching them. Button images are found by name, pairing score_N with
 * score_N_selected.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;

import java.util.ArrayList;

public class QCListAdapter extends BaseAdapter {
    public static final String TAG = "SiteListAdapter";

    /**
     * Layout resource inflated for each new row.
     */
    private final int layoutResource;
    /**
     * Activity used for inflation and resource lookup, and the receiver of score updates.
     */
    private final BaseActivity mContext;
    /**
     * Items shown, one per row. Score clicks change the list in place and then hand it back to the
     * activity, and getCount reads its size directly, so it must be non-null.
     */
    private final ArrayList<QuickCheckItem> qcs;

    /**
     * Buttons of the row most recently bound or clicked. getView and updateScore each overwrite
     * them before use, so no value held here outlives one call.
     */
    private ImageButton img_score_0 = null;
    private ImageButton img_score_1 = null;
    private ImageButton img_score_2 = null;
    private ImageButton img_score_3 = null;
    private ImageButton img_score_4 = null;

    /**
     * textViewResourceId is the row layout to inflate. The list is kept by reference, so score
     * changes made here are seen by whoever passed it in.
     */
    public QCListAdapter(BaseActivity context, int textViewResourceId, ArrayList<QuickCheckItem> qcs) {
        this.qcs = qcs;
        mContext = context;
        layoutResource = textViewResourceId;
    }

    public int getCount() {
        return this.qcs.size();
    }

    /**
     * Returns the position index. getView reads the element itself from qcs by position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the item at position: reuses or inflates the row, finds the five buttons, attaches a
     * score listener to each, then sets the title and draws the selected button. When the item is
     * null, the drawing step is skipped.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        QuickCheckItem qc = qcs.get(position);

        // Only a new row is inflated. A recycled convertView already holds the layout and is
        // rebound below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResource, null);
        }
        
        // Looked up on every bind because a recycled view may belong to another position. A button
        // missing from the layout stays null and is skipped.
        img_score_0 = (ImageButton)v.findViewById(R.id.img_score_0);
        img_score_1 = (ImageButton)v.findViewById(R.id.img_score_1);
        img_score_2 = (ImageButton)v.findViewById(R.id.img_score_2);
        img_score_3 = (ImageButton)v.findViewById(R.id.img_score_3);
        img_score_4 = (ImageButton)v.findViewById(R.id.img_score_4);
        
        if(img_score_0 != null)
        {
            // The listener is reattached on every bind, so a recycled row's button replaces its
            // previous listener with one aimed at this position. For example, clicking button 2 on
            // row 3 sets qcs.get(3) to score 2, redraws that row with only button 2 selected, and
            // then reports the list.
            img_score_0.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int score = 0;
                    // A null entry has nothing to score, so the click is ignored.
                    if (qcs.get(position) == null) return;
                    qcs.get(position).set_score(score);
                    Log.d(TAG, "img_score_0, score = 0");
                    // updateScore redraws only the row holding the clicked button, not the whole
                    // list.
                    updateScore(v, position, score);
                    // The activity receives the entire list after each change, not just the
                    // changed item.
                    mContext.updateQCReportListener(qcs);
                }
            });
        }
        
        if(img_score_1 != null)
        {
            img_score_1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int score = 1;
                    if (qcs.get(position) == null) return;
                    qcs.get(position).set_score(score);
                    Log.d(TAG, "img_score_1, score = 1");
                    updateScore(v, position, score);
                    mContext.updateQCReportListener(qcs);
                }
            });
        }
        
        if(img_score_2 != null)
        {
            img_score_2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int score = 2;
                    if (qcs.get(position) == null) return;
                    qcs.get(position).set_score(score);
                    Log.d(TAG, "img_score_2, score = 2");
                    updateScore(v, position, score);
                    mContext.updateQCReportListener(qcs);
                }
            });
        }
        
        if(img_score_3 != null)
        {
            img_score_3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int score = 3;
                    if (qcs.get(position) == null) return;
                    qcs.get(position).set_score(score);
                    Log.d(TAG, "img_score_3, score = 3");
                    updateScore(v, position, score);
                    mContext.updateQCReportListener(qcs);
                }
            });
        }
        
        if(img_score_4 != null)
        {
            img_score_4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int score = 4;
                    if (qcs.get(position) == null) return;
                    qcs.get(position).set_score(score);
                    Log.d(TAG, "img_score_4, score = 4");
                    updateScore(v, position, score);
                    mContext.updateQCReportListener(qcs);
                }
            });
        }
        
        // For a null item, the row keeps whatever title and images the recycled view had. The
        // listeners above are still attached but return early.
        if (qc != null) {
            
            TextView titleText = (TextView) v.findViewById(R.id.content_title);
            if (titleText != null) {
                titleText.setText(qc.get_quickCheckItemName());
            }
            
            if (img_score_0 != null) {
                int resID = 0;
                // Exactly one of the five buttons gets its selected image: the one whose index
                // equals the stored score. A score outside 0..4 leaves all five plain.
                if (qc.get_score() == 0){
                    // getIdentifier returns 0 when no drawable of that name exists in the app
                    // package, so these names must match the drawable resources.
                    resID = mContext.getResources().getIdentifier("score_0_selected", "drawable", mContext.getPackageName());
                }
                else{
                    resID = mContext.getResources().getIdentifier("score_0", "drawable", mContext.getPackageName());
                }
                Drawable drawable = mContext.getResources().getDrawable(resID);
                img_score_0.setImageDrawable(drawable);
            }
            if (img_score_1 != null) {
                int resID = 0;
                if (qc.get_score() == 1){
                    resID = mContext.getResources().getIdentifier("score_1_selected", "drawable", mContext.getPackageName());
                }
                else{
                    resID = mContext.getResources().getIdentifier("score_1", "drawable", mContext.getPackageName());
                }
                Drawable drawable = mContext.getResources().getDrawable(resID);
                img_score_1.setImageDrawable(drawable);
            }
            if (img_score_2 != null) {
                int resID = 0;
                if (qc.get_score() == 2){
                    resID = mContext.getResources().getIdentifier("score_2_selected", "drawable", mContext.getPackageName());
                }
                else{
                    resID = mContext.getResources().getIdentifier("score_2", "drawable", mContext.getPackageName());
                }
                Drawable drawable = mContext.getResources().getDrawable(resID);
                img_score_2.setImageDrawable(drawable);
            }
            if (img_score_3 != null) {
                int resID = 0;
                if (qc.get_score() == 3){
                    resID = mContext.getResources().getIdentifier("score_3_selected", "drawable", mContext.getPackageName());
                }
                else{
                    resID = mContext.getResources().getIdentifier("score_3", "drawable", mContext.getPackageName());
                }
                Drawable drawable = mContext.getResources().getDrawable(resID);
                img_score_3.setImageDrawable(drawable);
            }
            if (img_score_4 != null) {
                int resID = 0;
                if (qc.get_score() == 4){
                    resID = mContext.getResources().getIdentifier("score_4_selected", "drawable", mContext.getPackageName());
                }
                else{
                    resID = mContext.getResources().getIdentifier("score_4", "drawable", mContext.getPackageName());
                }
                Drawable drawable = mContext.getResources().getDrawable(resID);
                img_score_4.setImageDrawable(drawable);
            }
            
        }

        return v;
    }
    
    /**
     * Redraws the five buttons of one row for a given score. v is the clicked button and its
     * parent is searched, so all five buttons must sit under that same parent.
     */
    private void updateScore(View v, int position, int score){
        
        // Reassigns the shared button fields to this row, because they may still point at the
        // buttons of whichever row was bound last.
        img_score_0 = (ImageButton)((View) v.getParent()).findViewById(R.id.img_score_0);
        img_score_1 = (ImageButton)((View) v.getParent()).findViewById(R.id.img_score_1);
        img_score_2 = (ImageButton)((View) v.getParent()).findViewById(R.id.img_score_2);
        img_score_3 = (ImageButton)((View) v.getParent()).findViewById(R.id.img_score_3);
        img_score_4 = (ImageButton)((View) v.getParent()).findViewById(R.id.img_score_4);
        
        if (img_score_0 != null) {
            int resID = 0;
            // Uses the same selection rule as getView, but driven by the clicked score instead of
            // the item's stored score. For example, score 4 selects only the last button.
            if (score == 0){
                resID = mContext.getResources().getIdentifier("score_0_selected", "drawable", mContext.getPackageName());
            }
            else{
                resID = mContext.getResources().getIdentifier("score_0", "drawable", mContext.getPackageName());
            }
            Drawable drawable = mContext.getResources().getDrawable(resID);
            img_score_0.setImageDrawable(drawable);
        }
        if (img_score_1 != null) {
            int resID = 0;
            if (score == 1){
                resID = mContext.getResources().getIdentifier("score_1_selected", "drawable", mContext.getPackageName());
            }
            else{
                resID = mContext.getResources().getIdentifier("score_1", "drawable", mContext.getPackageName());
            }
            Drawable drawable = mContext.getResources().getDrawable(resID);
            img_score_1.setImageDrawable(drawable);
        }
        if (img_score_2 != null) {
            int resID = 0;
            if (score == 2){
                resID = mContext.getResources().getIdentifier("score_2_selected", "drawable", mContext.getPackageName());
            }
            else{
                resID = mContext.getResources().getIdentifier("score_2", "drawable", mContext.getPackageName());
            }
            Drawable drawable = mContext.getResources().getDrawable(resID);
            img_score_2.setImageDrawable(drawable);
        }
        if (img_score_3 != null) {
            int resID = 0;
            if (score == 3){
                resID = mContext.getResources().getIdentifier("score_3_selected", "drawable", mContext.getPackageName());
            }
            else{
                resID = mContext.getResources().getIdentifier("score_3", "drawable", mContext.getPackageName());
            }
            Drawable drawable = mContext.getResources().getDrawable(resID);
            img_score_3.setImageDrawable(drawable);
        }
        if (img_score_4 != null) {
            int resID = 0;
            if (score == 4){
                resID = mContext.getResources().getIdentifier("score_4_selected", "drawable", mContext.getPackageName());
            }
            else{
                resID = mContext.getResources().getIdentifier("score_4", "drawable", mContext.getPackageName());
            }
            Drawable drawable = mContext.getResources().getDrawable(resID);
            img_score_4.setImageDrawable(drawable);
        }
    }

}
