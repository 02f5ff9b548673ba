package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest, which is absent here. LocationServices asks
 * the platform's GPS provider for fixes at its interval; the platform has no fastest interval or
 * priority, so those two are not kept.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Starts at 0, unlike the real request's one-hour default.
     */
    private long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
