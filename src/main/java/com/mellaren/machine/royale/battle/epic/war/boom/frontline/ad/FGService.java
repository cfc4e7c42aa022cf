package com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by AndroidLauncher.onCreate on Android 5.1 and older (no runtime permissions). It has
 * no work of its own: it stops itself once started and is not restarted by the system.
 */
public class FGService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
