/*
 * Renders survey questions as list rows whose answer control depends on the question type: 0 shows
 * a free-text response, 1 a radio group score and 2 a check box. The radio and check box listeners
 * write the user's choice back into the question object in the shared list. They find that
 * question through the position stored as the control's tag, so answers are kept when rows are
 * recycled and bound again.
 */
package com.quadelix.apps.android.gcbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.survey.object.SurveyQuestion;

import java.util.ArrayList;

/**
 * The survey questions adapter for a list view.
 */
public class SurveyQuestionsAdapter extends BaseAdapter {
    public static final String TAG = SurveyQuestionsAdapter.class.getSimpleName();
    /** The surveyQuestions /surveyQuestions */
    private final ArrayList<SurveyQuestion> items;

    /** The activity context */
    private final Context mContext;

    Drawable selectedBackground;

    /**
     * Instantiates a new survey questions adapter.
     * 
     * @param context
     *            the context
     * @param items
     *            the survey questions
     */
    public SurveyQuestionsAdapter(Context context, ArrayList<SurveyQuestion> items) {
        super();
        this.items = items;
        mContext = context;
        selectedBackground = context.getResources().getDrawable(R.color.holo_blue);
    }

    /**
     * Gets the number of questions.
     * 
     * @return the number of questions
     */
    public int getCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Unlike the other adapters here, it returns the SurveyQuestion itself rather than its
        // position.
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int pos) {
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

        // Created fresh on each bind, it looks the question up by the position stored in the check
        // box tag, not by a captured position, so the tag must be set before any state change
        // fires it.
        final CheckBox.OnCheckedChangeListener myCheckChangList = new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SurveyQuestion qu = items.get((Integer) buttonView.getTag());
                qu._isChecked = isChecked;
            }
        };

        final RadioGroup.OnCheckedChangeListener myRadioChangList = new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                // Stores the checked button's index among the group's children as the score, e.g.
                // checking the third child stores 2.
                int checkedRadioButton = rGroup.indexOfChild(rGroup.findViewById(checkedId));
                SurveyQuestion qu = items.get((Integer) rGroup.getTag());
                qu._score = checkedRadioButton;
            }
        };

        // Always inflates list_row_survey_question, since this adapter takes no layout argument.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_row_survey_question, null);
        }
        if (item != null) {

            TextView tv = (TextView) v.findViewById(R.id.text1);
            if (tv != null)
                tv.setText(item._text);

            TextView textResponse = (TextView) v.findViewById(R.id.textResponse);
            RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup1);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox1);

            // Type 0 shows the text response, 1 the radio group and 2 the check box, and each of
            // these cases hides the other two controls.
            switch (item._type) {
            case 0:
                if (textResponse != null)
                    textResponse.setVisibility(View.VISIBLE);
                if (checkBox != null)
                    checkBox.setVisibility(View.GONE);
                if (radioGroup != null)
                    radioGroup.setVisibility(View.GONE);
                if (textResponse != null) {
                    try {
                        // A null result clears the field.
                        textResponse.setText(items.get(position)._result != null ? items.get(position)._result.toString() : "");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                if (textResponse != null)
                    textResponse.setVisibility(View.GONE);
                if (checkBox != null)
                    checkBox.setVisibility(View.GONE);
                if (radioGroup != null)
                    radioGroup.setVisibility(View.VISIBLE);
                if (radioGroup != null) {
                    // Order matters: the listener and tag are set before the check state, so the
                    // change that setChecked fires writes to the question at this position, not to
                    // one from an earlier bind of a recycled view. item._score must index a
                    // RadioButton child of the group.
                    radioGroup.setOnCheckedChangeListener(myRadioChangList);
                    radioGroup.setTag(Integer.valueOf(position));
                    ((RadioButton) radioGroup.getChildAt(item._score)).setChecked(true);
                }
                break;
            case 2:
                if (textResponse != null)
                    textResponse.setVisibility(View.GONE);
                if (checkBox != null)
                    checkBox.setVisibility(View.VISIBLE);
                if (radioGroup != null)
                    radioGroup.setVisibility(View.GONE);
                if (checkBox != null) {
                    // Same order as for the radio group: setChecked fires the listener only when
                    // the state changes, and it then stores the same value it was given.
                    checkBox.setOnCheckedChangeListener(myCheckChangList);
                    checkBox.setTag(Integer.valueOf(position));
                    checkBox.setChecked(item._isChecked);
                }
                break;
            }
        }

        return v;
    }
}
