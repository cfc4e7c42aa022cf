/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (Play
 * services is not served here): how often and how precisely to ask for location fixes. No fix
 * comes on this machine (see LocationServices), so the settings are not kept.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
