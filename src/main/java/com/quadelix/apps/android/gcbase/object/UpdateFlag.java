/*
 * Six constants whose ordinals follow declaration order, NoChange 0 to error 5.
 */
package com.quadelix.apps.android.gcbase.object;

public enum UpdateFlag {
    NoChange,
    Updated,
    New,
    BothNewAndUpdated,
    Delete,
    error
}
