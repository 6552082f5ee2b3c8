/*
 * Groups survey questions under a title; both constructors start with an empty, non-null question
 * list.
 */
package com.quadelix.apps.android.gcbase.survey.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurveySection {

	@SerializedName("title") 
	public String _title;

	@SerializedName("questions") 
	public ArrayList<SurveyQuestion> _questions;

	
	public SurveySection() {
		_title = "";
		_questions = new ArrayList<SurveyQuestion>();
	}


	public SurveySection(String title) {
		_title = title;
		_questions = new ArrayList<SurveyQuestion>();
	}
}
