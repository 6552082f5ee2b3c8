/*
 * Contract for work done in two steps: a background operation, then a separate step that handles
 * its result.
 */
package com.quadelix.apps.android.gcbase.QueuedTasks;

public interface AsyncQueueableObject {

	public void performOperation();
	public void handleOperationResult();
}
