/*
 * Names the six call-out states, notStarted through acknowledged, plus error.
 */
package com.quadelix.apps.android.gcbase.object;

public enum  CallOutStatus{
	notStarted,
	inProgress,
	completedNotReported,
	completedAndReported,
	acknowledged,
	error
	}
