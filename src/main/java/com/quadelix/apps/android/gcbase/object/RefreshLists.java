/*
 * Five constants, ALL and four SM list kinds, for choosing which lists to refresh.
 */
package com.quadelix.apps.android.gcbase.object;

public enum RefreshLists {
    ALL,
    SM_VISITS,
    SM_SMART_WATER_SITES,
    SM_EXTRA_WORKS,
    SM_POWER_WORKS
}
