/*
 * Holds one survey question as a Gson-mapped record; the field initializer gives every instance a
 * random UUID id before any constructor body runs, and all three constructors start the score at 0
 * and the checked flag at false.
 */
package com.quadelix.apps.android.gcbase.survey.object;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class SurveyQuestion {

	@SerializedName("id") 
	public String _id = UUID.randomUUID().toString();

	@SerializedName("type") 
	public int _type;

	@SerializedName("text") 
	public String _text;

	@SerializedName("result") 
	public String _result;
	
	/**
	 * Read and written under the JSON key "manatory", exactly as spelled here.
	 */
	@SerializedName("manatory") 
	public Boolean _mandatory;

	@SerializedName("score") 
	public int _score;

	@SerializedName("isChecked") 
	public Boolean _isChecked;
	
		
	public SurveyQuestion() {
		_type = 0;
		_text = "";
		_result = "";
		_mandatory = false;
		_score = 0;
		_isChecked = false;
	}


	public SurveyQuestion(int type, String text, Boolean mandatory) {
		_type = type;
		_text = text;
		_result = "";
		_mandatory = mandatory;
		_score = 0;
		_isChecked = false;
	}

	public SurveyQuestion(int type, String text, String result, Boolean mandatory) {
		_type = type;
		_text = text;
		_result = result;
		_mandatory = mandatory;
		_score = 0;
		_isChecked = false;
	}
}
