/*
 * Separates proActive from reActive call-outs; CallOut and CallOutReport default to proActive.
 */
package com.quadelix.apps.android.gcbase.object;

public enum  CallOutType
{
    proActive,
    reActive
}
