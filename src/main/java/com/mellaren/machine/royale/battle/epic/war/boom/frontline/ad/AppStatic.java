package com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad side's shared state: the keys of the values kept in the "AdsDataPrefs" preferences (the
 * file Splash_Call_Activity and NotificationReciever use) and the flags the activities read and
 * write.
 */
public class AppStatic {

    public static final String shared_PrefName = "AdsDataPrefs";

    /** "true" while the launcher is in front, "false" once the player has left through exit. */
    public static final String _isAppInForground = "isAppInForground";
    /** The ad network's app id. Not "AppId": that key holds Utility._APP_ID for the notifications. */
    public static final String KEY_APPID = "AdAppId";
    /** AppStatic.visibility saved over a pause. */
    public static final String KEY_VB = "visibility";

    public static final String PARAM_IMEI = "imei";
    public static final String PARAM_AID = "aid";
    public static final String PARAM_ADID = "adid";
    public static final String PARAM_CS = "cs";
    public static final String PARAM_ORIENT = "orient";
    public static final String PARAM_NETWORK = "network";
    public static final String PARAM_APPVER = "appver";
    public static final String PARAM_OSVER = "osver";
    public static final String PARAM_TAB = "tablet";
    public static final String PARAM_MCC = "mcc";
    public static final String PARAM_MNC = "mnc";
    public static final String PARAM_MAKE = "make";
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_UA = "ua";
    public static final String PARAM_COUNTRY_CODE = "country";
    public static final String PARAM_LANGCODE = "langcode";
    public static final String PARAM_LANGUAGE = "language";
    public static final String PARAM_CAREER = "carrier";
    public static final String PARAM_ISD = "isd";
    public static final String PARAM_APP = "app";
    public static final String PARAM_LATI = "lati";
    public static final String PARAM_LONGI = "longi";
    public static final String PARAM_ZIP = "zip";

    public static String _USER_AGENT = "NA";
    public static String _ADID = "null";

    /** Set when the self interstitial (Ad_Manager.loadSelfIntertital) has loaded, cleared when shown. */
    public static boolean isInterstitalLoad = false;
    /** "1" while ads are shown, "0" while they are not. */
    public static String visibility = "0";
    /** "1" while the launcher is paused, "0" while it runs. */
    public static String bg = "0";
    public static boolean appForeground = false;

    public static void setAppDataToPrefs(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(shared_PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key gives "".
     */
    public static String getAppDataFromPrefs(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(shared_PrefName, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
}
