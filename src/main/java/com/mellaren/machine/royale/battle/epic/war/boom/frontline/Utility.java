package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * App-wide helpers: the notification app id, the foreground flag, the "AdsDataPrefs" values, the
 * notification data, the achievement unlocks still to send, and the two log channels.
 */
public class Utility {

    /**
     * Part of the notification action, package name + "_NOTIFYME_GAME_" + _APP_ID. The manifest's
     * receiver filter names the same action, so both change together.
     */
    public static final int _APP_ID = 1;

    /** True while AndroidLauncher exists; notifications are shown only while it is false. */
    public static boolean appForeground = false;

    /** Prefix of the key that counts how often a notification id has been shown. */
    public static final String NOTIFICATION_REPEAT = "NotificationRepeat_";

    private static final String ADS_PREFS = "AdsDataPrefs";
    private static final String NOTIFICATION_PREFS = "NotificationDataPrefs";
    private static final String KEY_ACHIEVEMENT_REMAINS = "AchievementRemains";

    /**
     * Writes to "AdsDataPrefs", where NotificationReciever reads "AppId".
     */
    public static void setAppDataToPrefs(Context context, String key, String value) {
        putString(context, ADS_PREFS, key, value);
    }

    /**
     * A missing key gives "".
     */
    public static String getAppDataFromPrefs(Context context, String key) {
        return context.getSharedPreferences(ADS_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setAppNotificationDataToPrefs(Context context, String key, String value) {
        putString(context, NOTIFICATION_PREFS, key, value);
    }

    /**
     * A missing key gives "", which the repeat counters read as 0.
     */
    public static String getAppNotificationDataFromPrefs(Context context, String key) {
        return context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The achievement ids still to unlock, joined with "##"; "" when none.
     */
    public static String getAchievementRemains(Context context) {
        return getAppDataFromPrefs(context, KEY_ACHIEVEMENT_REMAINS);
    }

    /**
     * Appends the id to the ones still to unlock; "" clears them all.
     */
    public static void setAchievementRemains(Context context, String id) {
        String value = "";
        if (!id.isEmpty()) {
            String remains = getAchievementRemains(context);
            value = remains.isEmpty() ? id : remains + "##" + id;
        }
        setAppDataToPrefs(context, KEY_ACHIEVEMENT_REMAINS, value);
    }

    /** Log line of the notification path. */
    public static void logNC(String message) {
        Log.d("NC", message);
    }

    /** Log line of the ad and splash path. */
    public static void logRC(String message) {
        Log.d("RC", message);
    }

    private static void putString(Context context, String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
