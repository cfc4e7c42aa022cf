/*
 * Stand-in for the StartApp ads SDK's com.startapp.android.publish.adsCommon.Ad (the SDK is not
 * served here). Holds only whether an ad has been loaded.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {

    protected boolean ready;

    public boolean isReady() {
        return ready;
    }
}
