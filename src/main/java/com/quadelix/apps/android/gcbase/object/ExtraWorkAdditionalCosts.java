/*
 * Holds an extra-work record's three optional cost lines (materials, waste and others), each a
 * description plus an amount, along with an id and a flag for whether extra costs apply. The
 * public fields carry @SerializedName keys, so toString turns the object into JSON with those keys
 * through Gson.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ExtraWorkAdditionalCosts {

	// Constructor
	public ExtraWorkAdditionalCosts(String id) {
		_id = id;
		_additionalCosts = false;
		_materialsText = "";
		_materialsCost = 0.0;
		_wasteText = "";
		_wasteCost = 0.0;
		_othersText = "";
		_othersCost = 0.0;
	}

	// Constructor
	public ExtraWorkAdditionalCosts(String id, Boolean additionalCosts) {
		_id = id;
		_additionalCosts = additionalCosts;
		_materialsText = "";
		_materialsCost = 0.0;
		_wasteText = "";
		_wasteCost = 0.0;
		_othersText = "";
		_othersCost = 0.0;
	}

	// Constructor
	public ExtraWorkAdditionalCosts(String id, String txtCost1, Double cost1, String txtCost2, Double cost2, String txtCost3, Double cost3) {
		_id = id;
		_additionalCosts = true;
		_materialsText = txtCost1;
		_materialsCost = cost1;
		_wasteText = txtCost2;
		_wasteCost = cost2;
		_othersText = txtCost3;
		_othersCost = cost3;
	}
	
	@SerializedName ("id")
	public String _id;

	@SerializedName ("additionalCosts")
	public Boolean _additionalCosts;

	@SerializedName ("materialsText")
	public String _materialsText;

	@SerializedName ("materialsCost")
	public Double _materialsCost;

	@SerializedName ("wasteText")
	public String _wasteText;

	@SerializedName ("wasteCost")
	public Double _wasteCost;

	@SerializedName ("othersText")
	public String _othersText;

	@SerializedName ("othersCost")
	public Double _othersCost;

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
