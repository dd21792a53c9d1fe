/*
 * Holds the permission name strings declared for the app's package, for use in code.
 */
package com.valtara.conference2017;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valtara.conference2017.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.valtara.conference2017.permission.MAPS_RECEIVE";
    }
}
