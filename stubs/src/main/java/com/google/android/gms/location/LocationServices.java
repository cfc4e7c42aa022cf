/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationServices, the fused
 * location provider (Play services is not served here). This machine has no location fix: no
 * update is ever delivered and the last location is null.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static final class FusedLocationProviderApi {
        private FusedLocationProviderApi() {
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        }

        public Location getLastLocation(GoogleApiClient client) {
            return null;
        }
    }
}
