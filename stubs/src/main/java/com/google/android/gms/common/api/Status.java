/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Status (Play services is
 * not served here): a status code (see GamesStatusCodes).
 */
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
