/*
 * Fixed set of six application identifier constants.
 */
package com.quadelix.apps.android.gcbase.object;

public enum GCAppID {
	GC_Gritting, GC_Contracts_manager, GC_Summer_maint, GC_Rail_app, GC_TotalView, GC_Poles_app
}
