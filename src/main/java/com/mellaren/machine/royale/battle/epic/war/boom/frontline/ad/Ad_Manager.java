package com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One ad manager per activity. It keeps whether ads are started, hidden by the game and in the
 * background, and publishes the result in AppStatic.visibility. The interstitial settings are
 * fixed here (no ad server is asked); ads come from the StartApp SDK.
 */
public class Ad_Manager {

    /** Which interstitial Splash_Call_Activity shows: 0 none, 1 StartApp, 2 the self interstitial. */
    public static int interstital_id = 1;
    /** An interstitial is shown on every interstital_refresh_time-th call of Splash_Call_Activity.Adcounter. */
    public static int interstital_refresh_time = 3;
    /** 1 or 2: which network Splash_Call_Activity prefers next. */
    public static int int_ads_control = 1;
    /** The StartApp app id; "0" turns StartApp interstitials off. */
    public static String startappid = "200000001";

    private static final Map<Activity, Ad_Manager> instances = new WeakHashMap<Activity, Ad_Manager>();
    /** The self interstitial, shared by all activities; loaded by loadSelfIntertital. */
    private static StartAppAd selfInterstitial;

    private final WeakReference<Activity> activity;
    private boolean started;
    private boolean hidden;
    private boolean background;

    private Ad_Manager(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public static synchronized Ad_Manager getAdInstance(Activity activity) {
        Ad_Manager manager = instances.get(activity);
        if (manager == null) {
            manager = new Ad_Manager(activity);
            instances.put(activity, manager);
        }
        return manager;
    }

    public String getStartAppID() {
        return startappid;
    }

    public void start_Ads() {
        started = true;
    }

    public void stop_Ads() {
        started = false;
    }

    public void isBackground(boolean value) {
        background = value;
    }

    public void hideAds(boolean value) {
        hidden = value;
    }

    /**
     * Ads show while started, not hidden and not in the background.
     */
    public void showAdsNow() {
        AppStatic.visibility = (started && !hidden && !background) ? "1" : "0";
    }

    /**
     * Loads the self interstitial; AppStatic.isInterstitalLoad turns true once it has loaded. With
     * reload false an already loaded one is kept.
     */
    public void loadSelfIntertital(boolean reload) {
        if (!reload && AppStatic.isInterstitalLoad)
            return;
        Activity current = activity.get();
        if (current == null)
            return;
        AppStatic.isInterstitalLoad = false;
        final StartAppAd ad = new StartAppAd(current);
        selfInterstitial = ad;
        ad.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {
                // A later load replaced this one: only the current ad counts.
                if (selfInterstitial == ad)
                    AppStatic.isInterstitalLoad = true;
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0) {
            }
        });
    }

    /**
     * Shows the loaded self interstitial once.
     */
    public static void showSelfIntertital() {
        if (selfInterstitial != null && selfInterstitial.isReady())
            selfInterstitial.showAd();
        AppStatic.isInterstitalLoad = false;
    }
}
