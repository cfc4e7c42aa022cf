/*
 * Stand-in for the StartApp ads SDK's com.startapp.android.publish.adsCommon.StartAppAd, an
 * interstitial (the SDK is not served here). loadAd "loads" at once: it reports onReceiveAd later
 * on the main looper, never inside the call. showAd shows nothing: it logs and uses up the ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public static final String TAG = "StartAppAd";

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                Log.i(TAG, "ad loaded for " + context.getClass().getSimpleName());
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd() {
        if (!ready)
            return false;
        ready = false;
        Log.i(TAG, "ad shown for " + context.getClass().getSimpleName());
        return true;
    }
}
