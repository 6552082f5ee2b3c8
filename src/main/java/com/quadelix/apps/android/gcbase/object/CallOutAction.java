/*
 * Lists the three choices for a call-out action: not_selected, accepted or rejected.
 */
package com.quadelix.apps.android.gcbase.object;

public enum  CallOutAction
{
    not_selected,
    accepted,
    rejected
}
