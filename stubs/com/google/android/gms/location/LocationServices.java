package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services' location client, which only talks to the Google Play services
 * app on a device. This one hands on to the platform LocationManager's GPS provider.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
