/*
 * Lists survey questions for editing the survey's layout rather than answering it. Every row shows
 * the question text with a label naming its answer type in the response field and hides the radio
 * group and check box. The row whose position was last passed to setSelectedPosition is
 * highlighted, and the isEnabled flag enables or disables the row's child views.
 * setSelectedPosition stores the index and triggers a rebind, which getView then reads.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.survey.object.SurveyQuestion;

import java.util.ArrayList;

public class SurveyQuestionsBuilderAdapter extends BaseAdapter {
    public static final String TAG = SurveyQuestionsAdapter.class.getSimpleName();
    /** The surveyQuestions /surveyQuestions */
    private final ArrayList<SurveyQuestion> items;

    /** The activity context */
    private final Context mContext;

    /** The position of the selected row */
    private int selectedPos = -1;

    /**
     * Applied to the row's children and grandchildren on every bind; as a Boolean, it is unboxed
     * at each setEnabled call.
     */
    private final Boolean isEnabled;

    Drawable selectedBackground;

    /**
     * Instantiates a new survey questions builder adapter.
     * 
     * @param context
     *            the context
     * @param isEnabled
     *            whether the row views are enabled
     * @param items
     *            the survey questions
     */
    public SurveyQuestionsBuilderAdapter(Context context, Boolean isEnabled, ArrayList<SurveyQuestion> items) {
        super();
        this.items = items;
        mContext = context;
        this.isEnabled = isEnabled;
        selectedBackground = context.getResources().getDrawable(R.color.holo_blue);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The initial value of -1 highlights no row. This stores the index and asks the list to rebind
     * so the highlight moves, e.g. passing 3 and then 5 clears row 3 and highlights row 5.
     */
    public void setSelectedPosition(int pos) {
        Log.d(TAG, "setSelectedPosition = " + pos);
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    /**
     * Gets the view.
     * 
     * @param position
     *            the position
     * @param convertView
     *            the convert view
     * @param parent
     *            the parent
     * @return the view
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SurveyQuestion item = items.get(position);

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_row_survey_question, null);
        }

        TextView textResponse = (TextView) v.findViewById(R.id.textResponse);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup1);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox1);

        // Every row forces the text response visible and the other two controls hidden, whatever
        // the question type, because here the response field shows the type label.
        if (textResponse != null)
            textResponse.setVisibility(View.VISIBLE);
        if (checkBox != null)
            checkBox.setVisibility(View.GONE);
        if (radioGroup != null)
            radioGroup.setVisibility(View.GONE);

        if (textResponse != null) {
            try {
                String strType = "Free text";
                // item._type is read before the null check below, so a null item throws inside
                // this try and is only printed. Unknown types keep the default label, e.g. type 3
                // shows "Free text".
                switch (item._type) {
                case 0:
                    strType = "Free text";
                    break;
                case 1:
                    strType = "Score 0-4";
                    break;
                case 2:
                    strType = "Yes/No";
                    break;
                }
                textResponse.setText(strType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (item != null) {

            // set the background colour according to the selection state of the
            // row
            if (selectedPos == position) {
                v.setBackgroundDrawable(selectedBackground);
            }
            else {
                // Clears any highlight that a recycled view carried from another position.
                v.setBackgroundDrawable(null);
            }

            TextView tv = (TextView) v.findViewById(R.id.text1);
            if (tv != null)
                tv.setText(item._text);

            // Walks two levels, the row's direct children and their children. Each child is set
            // before the cast, so a child that is not a ViewGroup is still set, and then the
            // ClassCastException is caught and the loop moves on. Views deeper than two levels
            // keep their enabled state.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View nextChild = ((ViewGroup) v).getChildAt(i);
                nextChild.setEnabled(isEnabled);
                try {
                    int nextNextChildrenCount = ((ViewGroup) nextChild).getChildCount();
                    for (int j = 0; j < nextNextChildrenCount; j++) {
                        View nextNextChild = ((ViewGroup) nextChild).getChildAt(j);
                        nextNextChild.setEnabled(isEnabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return v;
    }
}
