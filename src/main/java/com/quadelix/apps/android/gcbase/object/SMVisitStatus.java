/*
 * Names the possible states of a site visit. Declaration order fixes each constant's ordinal, so
 * reordering changes ordinal() and compareTo results.
 */
package com.quadelix.apps.android.gcbase.object;

/**
 * Status of a site visit
 */
public enum SMVisitStatus {
    notStarted,
    inProgress,
    suspended,
    completedNotReported,
    completedAndReported,
    suspendedDueToBadWeather,
    OnSiteSent,
    noAccess,
    completedAwaitingDetails,
    error};
