/*
 * Two roles a person can hold: TeamLeader or Operative.
 */
package com.quadelix.apps.android.gcbase.object;

public enum Role {
    TeamLeader,
    Operative
}
