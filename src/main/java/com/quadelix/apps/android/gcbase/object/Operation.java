/*
 * Holds one selectable operation: an id, up to three detail strings, an image id, a selection flag
 * and a special-details flag, and renders itself as JSON through Gson. The fields carry no
 * @SerializedName, so the JSON keys are the Java field names.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Operation {

	// Constructor
	public Operation() {
		operationDetails1 = "";
		operationDetails2 = "";
		operationDetails3 = "";
		imageID = "";
		selected = false;
		specialDetails = false;
	}
	
	// Constructor
	public Operation(String operationID, String operationDetails1, String imageID) {
		this.operationID = operationID;
		this.operationDetails1 = operationDetails1;
		this.operationDetails2 = "";
		this.operationDetails3 = "";
		this.imageID = imageID;
		this.selected = false;
		this.specialDetails = false;
	}
	
	// Constructor
	public Operation(String operationID, String operationDetails1, String operationDetails2, String operationDetails3, String imageID, Boolean specialDetails) {
		this.operationID = operationID;
		this.operationDetails1 = operationDetails1;
		this.operationDetails2 = operationDetails2;
		this.operationDetails3 = operationDetails3;
		this.imageID = imageID;
		this.selected = false;
		this.specialDetails = specialDetails;
	}
	
	public Boolean getSpecialDetails() {
		return specialDetails;		
	}

	public String getOperationID() {
		return operationID;
	}

	public void setOperationID(String operationID) {
		this.operationID = operationID;
	}

	public String getOperationDetails1() {
		return operationDetails1;
	}

	public void setOperationDetails1(String operationDetails1) {
		this.operationDetails1 = operationDetails1;
	}
	
	public String getOperationDetails2() {
		return operationDetails2;
	}

	public void setOperationDetails2(String operationDetails2) {
		this.operationDetails2 = operationDetails2;
	}
	
	public String getOperationDetails3() {
		return operationDetails3;
	}

	public void setOperationDetails3(String operationDetails3) {
		this.operationDetails3 = operationDetails3;
	}

	public Boolean getSelected() {
		return selected;
	}

	/**
	 * Stored as a Boolean, so null is accepted and later read back as null.
	 */
	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	
	public String getImageID() {
		return imageID;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	/**
	 * Returns the same field as getSpecialDetails, so either name can be used.
	 */
	public Boolean isSpecialDetails() {
		return specialDetails;
	}

	public void setSpecialDetails(Boolean specialDetails) {
		this.specialDetails = specialDetails;
	}

	private String operationID;
	private String operationDetails1;
	private String operationDetails2;
	private String operationDetails3;
	private String imageID;
	private Boolean selected;
	private Boolean specialDetails;
	
	@Override
	public String toString() {
		String outStr = "";
		try {
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			outStr = gson.toJson(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outStr;
	}
	
}
