/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Api (Play services is not
 * served here): the name of an api a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
