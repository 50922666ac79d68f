package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (see LocationServices). The interval is the
 * GPS provider's minimum time between fixes; that provider serves every priority and keeps no
 * fastest interval, so those two are taken and left unused.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
