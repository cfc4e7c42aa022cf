/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (Play
 * services is not served here). The stand-in apis do their work when called, so the result is
 * ready at once and await() hands it back without waiting.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public R await(long time, TimeUnit unit) {
        return result;
    }
}
