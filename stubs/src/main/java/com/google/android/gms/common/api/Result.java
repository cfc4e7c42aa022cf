/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Result (Play services is
 * not served here): the outcome of an api call.
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
