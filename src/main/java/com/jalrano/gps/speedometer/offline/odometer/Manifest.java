/*
 * Holds the app's C2D_MESSAGE permission name as a constant, so code can refer to it without
 * repeating the string.
 */
package com.jalrano.gps.speedometer.offline.odometer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalrano.gps.speedometer.offline.odometer.permission.C2D_MESSAGE";
    }
}
