/*
 * A bound service that shows a HUDView as a system overlay window in the top-right corner from
 * onCreate until onDestroy. Clients bind to it and get the running instance through MyLocalBinder.
 * They call pause to remove the view and resume to add a new one. A null mView marks the removed
 * state and keeps removes and adds from being doubled. The wm and params fields are set in
 * onCreate, so pause and resume rely on it having run.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

public class HUD extends Service {

    //WINDOW MANAGER
    WindowManager.LayoutParams params;
    WindowManager wm;
    public HUDView mView;

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    /**
     * The same binder instance is returned to every client that binds.
     */
    public final IBinder myBinder = new MyLocalBinder();

    public class MyLocalBinder extends Binder {
        public HUD getService() {
            return HUD.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mView = new HUDView(this);

        //setting our params
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        // Pins the overlay to the top-right corner of the screen.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        //Give it a name
        params.setTitle("Load Average");
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        //Add our view to the screen.
        wm.addView(mView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mView != null) {
            // Looks the window manager up again instead of using wm; the null check skips removal
            // after pause already removed the view.
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(mView);
            mView = null;
        }
    }

    void pause() {
        if (mView != null) {
            wm.removeView(mView);
            mView = null;
        }
    }

    void resume() {
        if (mView == null) {
            // Builds a new view, because pause dropped the reference to the old one.
            mView = new HUDView(this);
            wm.addView(mView, params);
        }
    }
}
