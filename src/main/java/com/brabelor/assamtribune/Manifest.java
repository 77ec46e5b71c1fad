/*
 * Holds two permission name strings as constants: this app's C2D_MESSAGE permission and the
 * platform WAKE_LOCK permission.
 */
package com.brabelor.assamtribune;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brabelor.assamtribune.permission.C2D_MESSAGE";
        public static final String WAKE_LOCK = "android.permission.WAKE_LOCK";
    }

}
