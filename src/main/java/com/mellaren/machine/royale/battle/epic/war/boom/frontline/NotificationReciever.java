/*
 * Turns a packed broadcast message into a local notification and reschedules repeating ones.
 * onReceive acts only on the action formed from the package name, "_NOTIFYME_GAME_" and the AppId
 * stored in AdsDataPrefs. It splits the "notifykey" extra on "=??=", may set an alarm that
 * rebroadcasts the same message, and, when Utility.appForeground is false, builds the notification
 * and stores the message under its id. BuildNotification also counts per id how often it has been
 * shown, in Utility's prefs. The helpers read the context field, which onReceive sets first.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NotificationReciever extends BroadcastReceiver {

    /**
     * One preferences file serves both for reading AppId and for storing each message under its
     * id.
     */
    private String shared_PrefName = "AdsDataPrefs";

    /**
     * Assigned on every onReceive before any helper that reads it runs.
     */
    Context context;

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        Utility.logNC("reciever invoked " + context.getPackageName() + "_NOTIFYME_GAME_" + getDataFromSharedPrefs(context, "AppId"));
        String action = intent.getAction();
        this.context = context;
        // The rescheduled intent below uses the same action, so repeating alarms keep matching as
        // long as AppId is unchanged; all other actions are ignored.
        if (action.equals(context.getPackageName() + "_NOTIFYME_GAME_" + getDataFromSharedPrefs(context, "AppId"))) {
            String message;
            try {
                Bundle bundle = intent.getExtras();
                message = bundle.getString("notifykey");
                Utility.logNC("value:" + message);
                // Fields by index: 0 id, 1 title, 2 text, 3 to 6 the sound, light, vibrate and
                // default-sound flags, 7 sound file suffix, 8 interval in seconds, 9 repeat flag.
                // For example,
                // "5=??=Hi=??=Back=??=true=??=false=??=false=??=true=??=.mp3=??=3600=??=1" gives
                // ten parts.
                String[] str = message.split("=\\?\\?=");
                if(str.length == 10) {
                    Utility.logNC("length:" + str.length);
                    // Seconds, converted to milliseconds below; for example 3600 becomes 3,600,000
                    // ms after the current time.
                    long timeinMili = Long.parseLong(str[8]);
                    // reschedule repeating notifications
                    if ((str[9]).equals("1")) {
                        // Request code is id times 7, for example 35 for id 5. With
                        // FLAG_UPDATE_CURRENT, scheduling the same id again updates the existing
                        // intent's extras instead of adding a second one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(str[0]) * 7,
                                new Intent(context.getPackageName() + "_NOTIFYME_GAME_" + getDataFromSharedPrefs(context, "AppId"))
                                        .putExtra("notifykey", message),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        long when = (System.currentTimeMillis());
                        // Above KitKat setExact is used so that the repeat fires at the computed
                        // time.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            am.setExact(AlarmManager.RTC_WAKEUP, when + (timeinMili * 1000L), pendingIntent);
                        } else {
                            am.set(AlarmManager.RTC_WAKEUP, when + (timeinMili * 1000L), pendingIntent);
                        }
                    }
                }
                    // The notification is shown only while the app is in the background. A message
                    // with fewer than seven fields throws on indexing, and the outer catch then
                    // absorbs the error, so nothing is shown.
                    if (!Utility.appForeground) {

                        if(str.length > 0){
                            Utility.logNC(str[0] + ".png");

                            Bitmap icon = null;
                            // Large icon comes from the asset "<id>.png", for example "5.png"; it
                            // is null when that asset is missing.
                            icon = getBitmapFromAsset(str[0] + ".png");
                            // Only a full ten-field message carries a sound suffix; shorter ones
                            // pass an empty suffix, so the custom file name becomes "not_<id>".
                            if (str.length == 10)
                                BuildNotification(str[1], str[2],icon , Integer.parseInt(str[0]), Boolean.valueOf(str[3]), Boolean.valueOf(str[4]), Boolean.valueOf(str[5]), Boolean.valueOf(str[6]), str[7]);
                            else
                                BuildNotification(str[1], str[2], icon, Integer.parseInt(str[0]), Boolean.valueOf(str[3]), Boolean.valueOf(str[4]), Boolean.valueOf(str[5]), Boolean.valueOf(str[6]), "");
                            // Saves the raw message under its id in AdsDataPrefs.
                            setAppDataToPrefs(context, str[0], message);
                        }


                    }

            } catch (Exception e) {
            }
        }
        action.equals(context.getPackageName() + "_NOTIFYME_GAME_destroy");
    }
    private void BuildNotification(String contentTitle, String contentText, Bitmap largeIcon, int id, boolean sound, boolean light, boolean vibrate, boolean defsound,String path){
        // Per-id show counter: an empty stored value counts as 0, so the first show stores "1". A
        // parse failure leaves the counter unchanged.
        String repeatCount = Utility.getAppNotificationDataFromPrefs(context, Utility.NOTIFICATION_REPEAT + id );
        Utility.logNC("RepeatTime:" + repeatCount);
        int value = 0;
        try {
            if(repeatCount.isEmpty())
                value = 0;
            else
                value = Integer.parseInt(repeatCount);
            Utility.setAppNotificationDataToPrefs(context, Utility.NOTIFICATION_REPEAT + id, String.valueOf(value + 1));
            Utility.logNC(" After set RepeatTime:" + Utility.getAppNotificationDataFromPrefs(context, Utility.NOTIFICATION_REPEAT + id));
        }catch(Exception e){

        }

        try {
            Utility.logNC("get small drawable id");
            // The small icon is looked up by name at runtime; getIdentifier yields 0 when no
            // drawable named "small" exists.
            int res = context.getResources().getIdentifier("small", "drawable", context.getPackageName());
            Utility.logNC("drawable resourceid:" + res);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context) .setLargeIcon(largeIcon) .setContentTitle(contentTitle) .setContentText(contentText) .setColor(32768) .setSmallIcon(res) .setAutoCancel(true) ;
            Utility.logNC("notification builder:" + res);
            Utility.logNC("sound:" + sound);
            if(sound){
                Utility.logNC("def sound:" + defsound);
                // The default-sound flag picks the system notification tone. Otherwise the file
                // "not_<id><suffix>" in the app files directory is used, for example not_5.mp3,
                // falling back to the system tone when it is absent.
                if(defsound)
                    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), 5);
                else{
                    Utility.logNC("name of sound:" + "/not_" + id + path);
                    File soundpath = new File(context.getFilesDir(),"/not_" + id + path);
                    if(soundpath.exists()){
                        Utility.logRC("available sound");
                        Uri sounduri = Uri.fromFile(new File(context.getFilesDir(),"not_" + id + path).getAbsoluteFile());
                        mBuilder.setSound(sounduri , 5);
                    }else{
                        Utility.logNC("not found sound");
                        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), 5);
                    }

                }
            }
            if(light)
                mBuilder.setLights(Color.WHITE, 1000, 1000);
            if(vibrate)
                mBuilder.setVibrate(new long[] {1000, 1000, 1000, 1000, 1000});
            // Tapping opens AndroidLauncher; all notifications share request code 0, so
            // FLAG_UPDATE_CURRENT makes them reuse one PendingIntent.
            Intent intent = new Intent(context,AndroidLauncher.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notif = mBuilder.build();
            // Overwrites the built notification's defaults and flags for the light case, so
            // auto-cancel has to be set again here.
            if(light) {
                notif.defaults = Notification.DEFAULT_LIGHTS;
                notif.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
            }
            // Reusing an id replaces that id's earlier notification instead of adding another.
            mNotificationManager.notify(id, notif);
        } catch (Exception e) {
            Utility.logNC("Exception we got :" + e.getLocalizedMessage());
        }
    }

    /**
     * Minimal variant: title, text, the packaged small icon and a launcher tap intent, without
     * sound, light, vibration or repeat counting.
     */
    private void BuildNotification(String contentTitle,String contentText,int id){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(contentTitle)
                        .setSmallIcon(R.drawable.small)
                        .setContentText(contentText)
                        .setAutoCancel(true);
        Intent intent = new Intent(context,AndroidLauncher.class);
        mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(id, mBuilder.build());
    }

    /**
     * Returns null both when the asset cannot be opened and on any other failure; a bitmap is
     * returned only when decoding succeeds.
     */
    public Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;

        try {
            InputStream istr = assetManager.open(strName, AssetManager.ACCESS_UNKNOWN);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException ioException) {
            // missing asset: notification goes without a large icon
        }catch(Exception e){
            Utility.logNC("exception in get bitmap file e:" + e.getLocalizedMessage());
            return null;
        }
        return bitmap;
    }


    /**
     * Gives "0" for a missing key, so the expected action ends in "_0" until AppId is stored.
     */
    private String getDataFromSharedPrefs(Context context, String key)
    {
        SharedPreferences prefs = context.getSharedPreferences(shared_PrefName, Context.MODE_PRIVATE);
        if (prefs.contains(key))
            return prefs.getString(key, "");
        else
            return "0";
    }

    /**
     * Uses commit, so the write is finished before onReceive goes on.
     */
    public void setAppDataToPrefs(Context context, String key, String data)
    {
        final SharedPreferences prefs;
        SharedPreferences.Editor editor;
        prefs = context.getSharedPreferences(shared_PrefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, data);
        editor.commit();
    }


}
