/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.quadelix.apps.android.contractsmanager;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="pl.mg6.android.maps.extensions.demo.permission.MAPS_RECEIVE";
    }
}
