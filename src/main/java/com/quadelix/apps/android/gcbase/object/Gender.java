/*
 * Two constants; Operative starts each new record at M.
 */
package com.quadelix.apps.android.gcbase.object;

public enum Gender {
	M, F
}
