/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Releasable (Play services
 * is not served here): a result holding data to let go of.
 */
package com.google.android.gms.common.api;

public interface Releasable {
    void release();
}
