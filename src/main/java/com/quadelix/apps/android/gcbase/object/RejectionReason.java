package com.quadelix.apps.android.gcbase.object;

/**
 * A reason for rejecting extra works, as listed in the app configuration.
 */
public class RejectionReason {
    private String ID;
    private String description;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
