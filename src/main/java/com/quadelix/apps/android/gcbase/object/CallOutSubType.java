/*
 * Names the three call-out sub-types: gritting, snow_clearance and PDA_generated.
 */
package com.quadelix.apps.android.gcbase.object;

public enum CallOutSubType{
	gritting,
	snow_clearance,
	PDA_generated}
