/*
 * Hosts the libGDX game view in a full-screen activity and answers the game's platform requests
 * through GoogleAPI: multiplayer, sign-in, achievements, saved games, purchases, ads, local
 * notifications, server time, permissions and dialogs. Most requests are forwarded to the
 * GooglePlay object or Ad_Manager, usually by posting the work to the UI thread with
 * runOnUiThread. Game events come back through the ActivityInterface, BroadcastReciever and
 * ConnectionListener objects that the game registers through setActivityinterface,
 * intializerReceiver and startQuickGame or OnConnected. Lifecycle callbacks keep the shared
 * AppStatic and Utility foreground and visibility flags in step with the activity.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.Ad_Manager;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.AppStatic;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.ConnectionHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.Connectivity;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.FGService;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.Game_MainService;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.Splash_Call_Activity;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ActivityInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.BroadcastReciever;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GameInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GoogleAPI;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.InApp;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;
import com.google.android.gms.games.GamesActivityResultCodes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class AndroidLauncher extends AndroidApplication implements GoogleAPI {

    /**
     * Request code passed to requestPermissions in checkPermission and matched again in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    /**
     * True once external storage writing is taken as allowed: at once on SDK 22 and below, or
     * after the permission result; getPermission reports it.
     */
    boolean WRITE_EXTERNAL_STORAGE;
    public int sceneNumber = 0;
    public Intent HUDIntent;
    ConnectionListener startGameListener;
    public BroadcastReciever reciever;
    public ActivityInterface activityinterface;
    /**
     * Set while the multiplayer waiting state is shown and cleared again by startScreen.
     */
    public boolean isbattleclicked = false;
    /**
     * Only one game timer runs at a time; StartTimer cancels the old one before it builds a new
     * one.
     */
    Timer gameTimer;
    private RelativeLayout pb;
    private PurchaseItem purchase;
    /**
     * Handler for the AI-fallback delay of the latest startQuickGame call; cancelGame clears its
     * pending callbacks.
     */
    Handler h;
    GooglePlay gplay;
    private String timestampURL = "http://www.timeserver.example/android/timestamp.aspx";
    /**
     * Guards showWaitingScreen so that repeated wait events change nothing until startScreen
     * resets it.
     */
    private boolean iswaitingdialog = false;
    /**
     * Latest score rows from the multiplayer listener; getScore returns this array as is, or null
     * before any update.
     */
    String[] participantsData = null;
    /**
     * Multiplayer events from GooglePlay arrive here once startListen registers this listener, and
     * are relayed to the receiver and to the start-game listener.
     */
    GooglePlay.MultiplayerListener multiplayerListen = new GooglePlay.MultiplayerListener() {
        @Override
        public void onScreenWait() {
            showWaitingScreen();
        }

        @Override
        public void onScreenStart(boolean value) {
            Log.log("on start called");
            startScreen();
        }

        @Override
        public void onUpdateData(String[] scoreData) {
            // A null update is ignored, so participantsData keeps its last value.
            if (scoreData != null) {
                try {
                    participantsData = scoreData;
                    // Marks that fresh data is waiting to be fetched, and records it before the
                    // receiver is told.
                    gplay.nowFetch = true;
                    if (reciever != null) {
                        reciever.onRecievedData(scoreData);
                    }
                } catch (Exception e) {
                }
            }

        }

        @Override
        public void onDataReset() {

        }

        @Override
        public void onDataBroadcast() {
            if (reciever != null) {
                // The broadcast time is passed in whole seconds since the epoch, e.g.
                // 1,700,000,123,456 ms becomes 1,700,000,123.
                reciever.onBroadcastUpdate(System.currentTimeMillis() / (long) 1000);
            }
        }

        @Override
        public void onActionPerformed(int action, float value) {
            reciever.onActionPerformed(action, value);
        }

        @Override
        public void onRTT(long time) {
            reciever.onRounTripTime(time);
        }

        @Override
        public void onPowerPerformed(int action, float value) {
            if (reciever != null) {
                reciever.onPowerPeformed(action, value);
            }
        }

        @Override
        public void onJoinedRoom() {
            // Setting startPlay here makes the delayed AI fallback in startQuickGame find a
            // started game and do nothing.
            gplay.startPlay = true;
            startUiGame();
        }

        @Override
        public void onInvitationRecieved(String id) {

        }

        @Override
        public void onInvitationRemoved() {

        }

        @Override
        public void onservicestart() {

        }

        @Override
        public void onFinalScoreRecieved(String data) {

        }
    };
    /**
     * Seconds elapsed in the current StartTimer run; the timer thread increments it once per tick.
     */
    private long gametime = 0;


    /**
     * Match length in milliseconds, 180,000 by default, which ends the match on the 180th
     * one-second tick; saveGameTime replaces it.
     */
    private long timeforsec = 3 * 60 * 1000;
    Handler handle = new Handler();
    /**
     * Once removeAd sets this, hideAds and loadInterstital stop acting for this activity instance.
     */
    private boolean alwayshide = false;
    /**
     * The order is relied on: onRequestPermissionsResult reads grant results by index (1, 4, 5 and
     * 8), so reordering this array changes which permissions gate the setup.
     */
    String[] perms = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.INTERNAL_SYSTEM_WINDOW",

            "android.permission.WAKE_LOCK", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_BOOT_COMPLETED"};
    Splash_Call_Activity splash = new Splash_Call_Activity();
    /**
     * Scene number reported by the game through loadScene; back presses only lead to exit handling
     * when it is 1, the default.
     */
    private int loadedscene = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Ad_Manager lookup runs first, and any exception from it is swallowed so the activity
        // still starts.
        super.onCreate(savedInstanceState);

        try {
            Ad_Manager.getAdInstance(this).getStartAppID();
        } catch (Exception e) {
        }

        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Built before the game view so that multiplayer and sign-in calls from the game have a
        // target.
        gplay = new GooglePlay(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        HUDIntent = new Intent(this.getApplicationContext(), HUD.class);


        RelativeLayout layout = new RelativeLayout(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The libGDX surface is added first and the inflated overlay after it, so the overlay
        // draws above the game.
        layout.addView(initializeForView(new EmpireAge(this), config));

        View view = getLayoutInflater()
                .inflate(R.layout.activity_game, null);
        LinearLayout myParentLayout = (LinearLayout) view.findViewById(R.id.activity_rootView);
        // The inflated root is moved out of its inflated parent into the RelativeLayout and
        // stretched to fill it.
        myParentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layout.addView(myParentLayout);
        pb = (RelativeLayout) view.findViewById(R.id.progresslayout);
        // The progress overlay starts hidden.
        pb.setVisibility(View.GONE);
        setContentView(layout);
        purchase = new PurchaseItem(this);
        Utility.setAppDataToPrefs(this, "AppId", "" + Utility._APP_ID);
        Ad_Manager.getAdInstance(this).start_Ads();
        // Ads start hidden; hideAdsNow also calls showAdsNow, which then applies that hidden
        // state.
        hideAdsNow(true);
        Ad_Manager.getAdInstance(this).loadSelfIntertital(false);
        Utility.appForeground = true;
        AppStatic.setAppDataToPrefs(this, AppStatic._isAppInForground, "true");

        try {
            // From SDK 23, dangerous permissions need a runtime request, so checkPermission
            // decides; older versions granted them at install, so the write flag is set at once
            // and FGService is started here.
            if (Build.VERSION.SDK_INT > 22) {
                checkPermission();
            } else {
                WRITE_EXTERNAL_STORAGE = true;
                Intent serviceIntent = new Intent(AndroidLauncher.this, FGService.class);
                startService(serviceIntent);

            }
        } catch (Exception e) {
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is routed to the handler that consumes it, each inside its own try so
        // a failing handler cannot crash the activity.
        switch (requestCode) {
            case 9001:
                try {
                    gplay.OnSuccessfullySignIn(resultCode, requestCode);
                } catch (Exception e) {
                }
                break;
            case 10000:
                try {
                    gplay.handleSelectPlayersResult(resultCode, data);
                } catch (Exception e) {
                }
                break;
            case 10001:
                try {
                    gplay.handleInvitationInboxResult(resultCode, data);
                } catch (Exception e) {
                }
                break;
            case 10002:
                try {
                    // Code 10002: OK starts the game UI, while both the left-room and canceled
                    // results leave the room.
                    if (resultCode == Activity.RESULT_OK) {
                        gplay.startPlay = true;
                        startUiGame();
                    } else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {

                        gplay.leaveRoom();

                        // player want to leave the room.
                    } else if (resultCode == Activity.RESULT_CANCELED) {

                        gplay.leaveRoom();
                    }
                } catch (Exception e) {
                }
                break;
            case 10005:
                try {

                    Log.log("purchase.mHelper :" + purchase.mHelper);
                    // Without a purchase helper there is nothing to hand the result to, so the
                    // method returns early.
                    if (purchase.mHelper == null) {
                        return;
                    }
                    // Pass on the activity result to the helper for handling
                    if (!purchase.mHelper.handleActivityResult(requestCode, resultCode, data)) {
                        // not handled by the helper, so pass it to the superclass
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                }

                break;

        }

    }

    @Override
    public void startListen() {

        // Must be called before multiplayer events can reach multiplayerListen.
        gplay.setMultipartListener(multiplayerListen);
    }

    public void showWaitingScreen() {
        if (!iswaitingdialog) {
            isbattleclicked = true;
            iswaitingdialog = true;
        }

    }

    public void startScreen() {
        try {
            // The flags are reset on the UI thread, because the call may come from a multiplayer
            // callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.log("start screen");
                    isbattleclicked = false;
                    Log.log("start screen dismiss");
                    iswaitingdialog = false;
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public boolean isLogin() {
        return gplay.isLogin();

    }

    @Override
    public void signIn() {
        // Signing out first makes every call start a fresh sign-in, even when a session already
        // exists.
        if (isLogin()) {
            gplay.signOut();
        }
        gplay.signIn();
    }

    @Override
    public void inviteFriends() {
        gplay.inviteFriends();
    }

    @Override
    public void seeInvitation() {
        gplay.seeInvitation();
    }

    @Override
    public void startQuickGame(final int minautomatch, final int maxautomatch, final int variant, final boolean startAi, final ConnectionListener startListitener) {


        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                gplay.startQuickGame(minautomatch, maxautomatch, variant);
                startGameListener = startListitener;

                // Only when startAi is true is the 12-second check scheduled; h then refers to the
                // newest handler.
                if (startAi) {
                    h = new Handler();
                    try {
                        // fall back to an AI match if no opponent joined in time
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!gplay.startPlay) {
                                    gplay.leaveRoom();
                                    startGameListener.onAiScreen();
                                }
                            }

                        }, 12000);
                    } catch (Exception e) {
                    }
                }

            }
        });

    }

    @Override
    public void cancelGame() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (h != null) {
                    // Removing all callbacks with a null token drops the pending AI-fallback
                    // check, so onAiScreen is not called.
                    h.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    @Override
    public void acceptInviteToRoom(String inviteId) {
        gplay.acceptInviteToRoom(inviteId);
        // The stored incoming invitation is cleared so it is not accepted a second time.
        gplay.mIncomingInvitationId = null;
    }

    @Override
    public void leaveRoom() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                gplay.leaveRoom();
            }
        });
    }

    @Override
    public void startGame(boolean isServer, GameInterface gameInterface, String hostId) {
        // startGame, broadcastScore and updateScore do nothing while the player is not signed in.
        if (gplay.isLogin()) {
            gplay.startGame(isServer, gameInterface, hostId);
        }

    }

    @Override
    public void broadcastScore(boolean isFinal, String data) {
        if (gplay.isLogin()) {
            gplay.broadcastScore(isFinal, data);
        }
    }

    @Override
    public void updateScore() {
        if (gplay.isLogin()) {
            gplay.updatePeerScoresDisplay();
        }

    }

    @Override
    public String[] getScore() {

        return participantsData;
    }

    @Override
    public boolean isStartGame() {
        return gplay.startPlay;
    }

    @Override
    public String getPlayerName() {
        return gplay.getPlayerName();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        Log.log("resume called");

        // From SDK 23 the foreground preference is set back to "true" on resume, whichever branch
        // runs; exitActivity sets it to "false" before going home.
        if (Build.VERSION.SDK_INT > 22) {
            final String db_foreground = AppStatic.getAppDataFromPrefs(AndroidLauncher.this, AppStatic._isAppInForground);
            if (db_foreground.equals("false")) {

                AppStatic.setAppDataToPrefs(AndroidLauncher.this, AppStatic._isAppInForground, "true");


            } else {

                AppStatic.setAppDataToPrefs(AndroidLauncher.this, AppStatic._isAppInForground, "true");

            }
        }

        // Restores the visibility that onPause saved; an empty saved value leaves the current one.
        String savedVisibility = AppStatic.getAppDataFromPrefs(AndroidLauncher.this, AppStatic.KEY_VB);
        if (!savedVisibility.isEmpty()) {
            AppStatic.visibility = savedVisibility;
        }
        // "0" here and "1" in onPause are the background flag values.
        AppStatic.bg = "0";
        AppStatic.appForeground = true;


        Ad_Manager.getAdInstance(this).showAdsNow();


        if (activityinterface != null)
            activityinterface.onResume();

        // Called last, after the ad and game callbacks have run.
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // onDestroy runs on the UI thread, so this runnable runs at once, before appForeground is
        // cleared and super.onDestroy is called.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Ad_Manager.getAdInstance(AndroidLauncher.this).stop_Ads();
                    Ad_Manager.getAdInstance(AndroidLauncher.this).isBackground(true);
                    AppStatic.visibility = "0";

                    // Only below SDK 23 is Game_MainService started when the activity is
                    // destroyed.
                    if (Build.VERSION.SDK_INT < 23) {
                        Intent serviceIntent = new Intent(AndroidLauncher.this, Game_MainService.class);
                        startService(serviceIntent);

                    }
                } catch (Exception e) {

                }

            }
        });

        Utility.appForeground = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        Log.log("pause called");
        AppStatic.bg = "1";
        String visibility = AppStatic.visibility;
        // The current visibility is saved under KEY_VB before it is forced to "0", so onResume can
        // restore it; e.g. "1" is saved, "0" is set, and onResume puts "1" back.
        AppStatic.setAppDataToPrefs(AndroidLauncher.this, AppStatic.KEY_VB, visibility);

        AppStatic.visibility = "0";

        AppStatic.appForeground = false;

        if (activityinterface != null)
            activityinterface.onPause();

        super.onPause();
    }

    @Override
    public void OnConnected(ConnectionListener connected) {

        gplay.intializeListener(connected);
    }

    /**
     * Posts onStartGame to the UI thread, because it is reached both from the activity result
     * handler and from the multiplayer room callback.
     */
    private void startUiGame() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (startGameListener != null) {
                    startGameListener.onStartGame();
                }

            }
        });

    }

    @Override
    public void intializerReceiver(BroadcastReciever reciever) {
        this.reciever = reciever;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never closes the activity by
        // itself; only in scene 1 is the game asked to handle the exit.
        Log.log("loadedscene************:" + loadedscene);
        if (loadedscene == 1 && activityinterface != null) {
            Log.log("loadedscene************:+exit called");
            activityinterface.onExitCalled();
        }
    }

    @Override
    public long StartTimer() {
        // An earlier timer is cancelled first so that two timers never tick the same counter.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }

        gameTimer = new Timer();
        gametime = 0;

        // Zero delay with a 1000 ms period: the first tick runs at once and reports 1, because
        // gametime is incremented before it is reported.
        gameTimer.schedule(new TimerTask() {


            @Override
            public void run() {

                gametime++;
                try {


                    // The timer callback runs on the libGDX render thread; onGameFinished below is
                    // called directly on the Timer thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            activityinterface.onTimerCallback(gametime);
                        }
                    });

                } catch (Exception e) {
                }

                // With the default 180,000 ms, tick 179 gives 179,000 and continues, and tick 180
                // gives 180,000 and finishes; both the timer and this task are then cancelled.
                if (timeforsec <= gametime * 1000) {
                    try {
                        activityinterface.onGameFinished();
                        gameTimer.cancel();
                        cancel();

                    } catch (Exception e) {
                    }
                }

            }
        }, 0, 1000);
        // Always returns 0; elapsed seconds reach the game only through onTimerCallback.
        return 0;
    }

    /**
     * Reads the long saved under "elaptime" in the private "game" preferences, or 0 when none was
     * saved.
     */
    private long getStartGameTime() {
        SharedPreferences prefs = this.getSharedPreferences("game",
                Context.MODE_PRIVATE);
        return prefs.getLong("elaptime", 0);

    }

    private void setLastSavedTime(long lastsavedtime) {
        SharedPreferences prefs = this.getSharedPreferences("game",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("elaptime", lastsavedtime);
        // commit writes synchronously and blocks until the value is stored.
        edit.commit();

    }

    @Override
    public void saveGameTime(long time) {
        // The value is in milliseconds because StartTimer compares it with gametime * 1000; e.g.
        // 120000 ends the next match after 120 ticks.
        this.timeforsec = time;
    }

    @Override
    public void showDialogtoEditName() {
        activityinterface = activityinterface;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is non-cancelable and ignores outside touches, so it closes only
                // through its buttons.
                final Dialog dialog = new Dialog(AndroidLauncher.this, R.style.customDialog);

                dialog.setContentView(R.layout.exitdialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                TextView body = (TextView) dialog.findViewById(R.id.body);
                body.setText("Set player name once and length should be maximum 10 character:");


                final EditText edit = (EditText) dialog.findViewById(R.id.edit_name);
                // The length filter caps input at 10 characters, which matches the limit shown in
                // the body text.
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        if (s.length() > 10) {
                            Animation shake = AnimationUtils.loadAnimation(AndroidLauncher.this, R.anim.shake);
                            edit.startAnimation(shake);
                            edit.setText(edit.getText().toString());
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {


                    }
                });

                Button dialogButton = (Button) dialog.findViewById(R.id.exit);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });


                // The R.id.rateus button submits the name: a non-empty text goes to onEditName and
                // closes the dialog, and an empty one only shows a toast.
                Button cancelbutton = (Button) dialog.findViewById(R.id.rateus);
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!edit.getText().toString().isEmpty()) {
                            activityinterface.onEditName(edit.getText().toString());
                            dialog.dismiss();
                        } else {
                            Toast.makeText(AndroidLauncher.this, "Name Should not empty", Toast.LENGTH_LONG).show();
                        }

                    }
                });

                Button canclebtn = (Button) dialog.findViewById(R.id.exit_cancel);
                canclebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    @Override
    public void setupNotification(String title, String message, long time,
                                  int notificationid, boolean repeat, boolean isFromServer, boolean isRemoveOnClick, boolean isClickable, boolean isStopable, String icon, long cTiemne) {

        // fields joined with "=??=", the last one marks a repeating notification
        String data = null;
        // The flag appended at the end is 1 for repeating and 0 for one-shot; the delay in seconds
        // comes just before it.
        if (repeat)
            data = notificationid + "=??=" + title + "=??=" + message + "=??=" + isFromServer + "=??=" + isRemoveOnClick + "=??=" + isClickable + "=??=" + isStopable + "=??=" + icon + "=??=" + time + "=??=" + 1;
        else
            data = notificationid + "=??=" + title + "=??=" + message + "=??=" + isFromServer + "=??=" + isRemoveOnClick + "=??=" + isClickable + "=??=" + isStopable + "=??=" + icon + "=??=" + time + "=??=" + 0;


        // The broadcast action includes the package name and app id, and setPackage limits
        // delivery to this app.
        Intent notificationIntent = new Intent(getPackageName() + "_NOTIFYME_GAME_" + Utility._APP_ID);
        notificationIntent.setPackage(getPackageName());
        notificationIntent.putExtra("notifykey", data);
        // The request code notificationid * 7 gives each id its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is scheduled again; e.g. id 3
        // uses request code 21.
        PendingIntent pintent = PendingIntent.getBroadcast(this, notificationid * 7, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        // Above SDK 19 setExact is used; at 19 and below, set is used.
        if (Build.VERSION.SDK_INT > 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cTiemne + time * 1000, pintent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, cTiemne + time * 1000, pintent);
        }

        // The trigger time is cTiemne in milliseconds plus time in seconds; e.g. cTiemne 1,000,000
        // and time 60 give 1,060,000. It is stored under the notification id.
        long alarm_time = cTiemne + time * 1000;
        Utility.setAppNotificationDataToPrefs(AndroidLauncher.this, String.valueOf(notificationid), String.valueOf(alarm_time));


    }

    public int getNotificationRepeatTime(int notid) {

        // Returns -1 when nothing is stored, 0 for an empty stored value, and otherwise the parsed
        // number, which throws NumberFormatException on non-numeric text.
        String repeatT = Utility.getAppNotificationDataFromPrefs(AndroidLauncher.this, Utility.NOTIFICATION_REPEAT + notid);
        if (repeatT != null) {
            if (repeatT.isEmpty())
                return 0;
            else
                return Integer.parseInt(repeatT);
        } else
            return -1;
    }

    public void setNotificationRepeatTime(int notid, int value) {

        // Negative values are never stored, so -1 from getNotificationRepeatTime always means the
        // value was never set.
        if (value >= 0)
            Utility.setAppNotificationDataToPrefs(AndroidLauncher.this, Utility.NOTIFICATION_REPEAT + notid, String.valueOf(value));

    }


    private File createFileFromInputStream(InputStream inputStream, int notid, String icon) {

        try {
            // The File and openFileOutput name the same private path, getFilesDir plus "not_" +
            // notid + icon, so the returned File points at the written data.
            File f = new File(getFilesDir(), "not_" + notid + icon);

            OutputStream outputStream = openFileOutput("not_" + notid + icon, Context.MODE_PRIVATE);
            byte[] buffer = new byte[4 * 1024];
            int read;
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();

            return f;
        } catch (IOException e) {
        }

        // Any IOException during the copy yields null instead of a file.
        return null;
    }

    @Override
    public boolean isNetworkFast() {
        return Connectivity.isConnectedFast(this);
    }

    private void BuildNotification(final String title, final String message, final int notificationId) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Auto-cancel removes the notification when it is tapped.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(AndroidLauncher.this)
                                .setContentTitle(title)
                                .setContentText(message)
                                .setSmallIcon(R.drawable.small).setAutoCancel(true);

                int NOTIFICATION_ID = notificationId;
                Intent targetIntent = new Intent(AndroidLauncher.this, AndroidLauncher.class);
                // SINGLE_TOP reuses this activity when it is already on top instead of stacking a
                // new copy.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Every notification shares request code 0, so FLAG_UPDATE_CURRENT makes them all
                // share one PendingIntent.
                PendingIntent contentIntent = PendingIntent.getActivity(AndroidLauncher.this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(contentIntent);
                NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nManager.notify(NOTIFICATION_ID, mBuilder.build());
            }
        });
    }

    @Override
    public void fetchServerTime() {

        // The network fetch runs on its own thread so the UI thread is not blocked; the result is
        // posted back through handle.
        final Thread timeFetch = new Thread(new Runnable() {
            public void run() {

                String serverTime = ConnectionHandler.getAppDataFrmUrl(timestampURL);

                // the response is "#"-separated, the first field is the timestamp in seconds
                String tm = null;
                if (serverTime != null && !serverTime.isEmpty()) {
                    String rsltList[] = serverTime.split("#");
                    // At least three fields are required; e.g. "1700000000#a#b" yields
                    // "1700000000", while "1700000000#a" yields nothing and the game is not called
                    // back.
                    if (rsltList != null && rsltList.length > 2) {
                        tm = rsltList[0];
                    }
                }

                if (tm != null) {

                    try {
                        long tstamp = 0;
                        // An empty first field leaves the timestamp at 0.
                        if (!tm.isEmpty()) {
                            tstamp = Long.parseLong(tm);
                        }

                        Calendar localCalendar = Calendar.getInstance(TimeZone
                                .getTimeZone("LocalTimeZone"));

                        Calendar utcCalendar = Calendar.getInstance(TimeZone
                                .getTimeZone("UTC"));

                        utcCalendar.clear();
                        utcCalendar.setTimeInMillis(tstamp * 1000l);
                        // The UTC date and time fields are copied into the calendar made from the
                        // "LocalTimeZone" ID, so starttime is that calendar's reading of the same
                        // wall-clock values.
                        localCalendar.set(utcCalendar.get(Calendar.YEAR),
                                utcCalendar.get(Calendar.MONTH),
                                utcCalendar.get(Calendar.DAY_OF_MONTH),
                                utcCalendar.get(Calendar.HOUR_OF_DAY),
                                utcCalendar.get(Calendar.MINUTE),
                                utcCalendar.get(Calendar.SECOND));
                        final long starttime = localCalendar.getTimeInMillis();

                        utcCalendar.clear();

                        final long tstamp2 = tstamp;
                        // handle was created with the activity, so onServerTime is delivered on
                        // that thread with the timestamp in seconds and starttime in milliseconds.
                        handle.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.log("fetched server timestamp");
                                activityinterface.onServerTime(tstamp2, starttime);
                            }
                        });

                    } catch (Exception e) {
                    }

                }
            }
        });
        timeFetch.start();
    }

    /**
     * Does the same seconds-to-calendar conversion as fetchServerTime for a given timestamp,
     * without the network.
     */
    public long getTimeZoneTime(long tm) {
        Calendar localCalendar = Calendar.getInstance(TimeZone
                .getTimeZone("LocalTimeZone"));

        Calendar utcCalendar = Calendar.getInstance(TimeZone
                .getTimeZone("UTC"));

        utcCalendar.clear();
        utcCalendar.setTimeInMillis(tm * 1000l);
        localCalendar.set(utcCalendar.get(Calendar.YEAR),
                utcCalendar.get(Calendar.MONTH),
                utcCalendar.get(Calendar.DAY_OF_MONTH),
                utcCalendar.get(Calendar.HOUR_OF_DAY),
                utcCalendar.get(Calendar.MINUTE),
                utcCalendar.get(Calendar.SECOND));
        final long starttime = localCalendar.getTimeInMillis();

        return starttime;
    }

    @Override
    public void hideAds(final boolean value) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Once removeAd has run, requests to show or hide ads are ignored and ads stay
                // hidden.
                if (!alwayshide) {
                    hideAdsNow(value);
                }

            }
        });
    }

    /**
     * Synchronized so that calls from onCreate and from UI-thread runnables cannot interleave the
     * hide flag and the show call.
     */
    public synchronized void hideAdsNow(final boolean value) {

        Ad_Manager.getAdInstance(this).hideAds(value);
        Ad_Manager.getAdInstance(this).showAdsNow();

    }

    @Override
    public void getAllAcheievement() {

        try {
            activityinterface = activityinterface;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The loader is created and executed on the UI thread, since AsyncTask.execute
                    // must be called from it.
                    new AchievementLoader(activityinterface).execute();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void chekRemainingAchievement() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                gplay.chekRemainingAchievement();
            }
        });
    }

    @Override
    public void unlockAchievement(final String name) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The string "Failed" is passed as the second argument for every unlock.
                gplay.unlockAchievement(name, "Failed");
            }
        });
    }

    @Override
    public void getInAppPrices(final InApp inApp) {
        try {
            String[] prices = purchase.getPrices();
            // The game is only called back when prices exist; a null array or an exception leaves
            // it without a reply.
            if (prices != null)
                inApp.getPrices(prices);
        } catch (Exception e) {
        }

    }

    @Override
    public void startPurchase(int item, final InApp inapp) {
        try {
            Log.log("Position clicked:" + item);
            // Item numbers of 0 or below are ignored; others are sent as a string id.
            if (item > 0)
                purchase.purchaseItem(AndroidLauncher.this, String.valueOf(item), new PurchaseListener() {

                    @Override
                    public void onSetPrices(String[] prices) {


                    }

                    @Override
                    public void onItemPurchased(String data) {
                        // The purchased id comes back as text and is parsed to an int for the
                        // game.
                        inapp.onItemPurchased(Integer.parseInt(data));

                    }
                });
        } catch (Exception e) {
        }

    }

    @Override
    public void saveGameState(String stateName, String gameData,
                              String devName, ConnectionListener listener) {
        // Null is passed as the fourth argument of saveGameState.
        gplay.saveGameState(this, stateName, gameData, null, devName, listener);

    }

    @Override
    public void loadGameState(String stateName, ConnectionListener listener) {
        gplay.loadGameState(this, stateName, listener);
    }

    @Override
    public boolean connectedTypeGame() {
        return Connectivity.ConnectedTypeGame(this);
    }

    @Override
    public void privacyPolicy(final boolean isadshow) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(AndroidLauncher.this, PrivacyActivity.class);
                // The "ad" extra tells PrivacyActivity whether to show ads.
                i.putExtra("ad", isadshow);
                startActivity(i);


            }
        });

    }

    @Override
    public void removeAd() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The flag is set before hiding, so later hideAds calls cannot show ads again.
                AndroidLauncher.this.alwayshide = true;
                hideAdsNow(true);
            }
        });


    }

    /**
     * Returns true when the major version is 8 or more, and also when the release string is empty,
     * contains "null" or cannot be parsed.
     */
    public boolean isOreo() {
        // String.valueOf on a null release gives "null", which the next check treats as true.
        String versionRelease = String.valueOf(Build.VERSION.RELEASE);
        if (versionRelease != null && (versionRelease.isEmpty() || versionRelease.contains("null")))
            return true;

        if (versionRelease != null && versionRelease.contains(".")) {
            try {
                // Dotted versions use the part before the first dot; e.g. "7.1.1" gives 7 and
                // returns false, while "8.0.0" gives 8 and returns true.
                String result[] = versionRelease.split("\\.");
                int value = Integer.parseInt(result[0]);
                if (value >= 8) {
                    return true;
                }

            } catch (Exception e) {
                return true;
            }

        } else {
            int ver = 0;
            if (versionRelease.length() > 0) {
                try {
                    // leading digits are the major version, e.g. "10"
                    ver = Integer.parseInt(versionRelease.replaceAll("\\D.*", ""));
                } catch (Exception e) {
                    return true;
                }
                if (ver >= 8) {
                    return true;
                }

            }
        }


        return false;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermission() {
        // PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when all ten
        // permissions are granted.
        if (ContextCompat.checkSelfPermission(this, perms[0])
                + ContextCompat.checkSelfPermission(this, perms[1])
                + ContextCompat.checkSelfPermission(this, perms[2])
                + ContextCompat.checkSelfPermission(this, perms[3])
                + ContextCompat.checkSelfPermission(this, perms[4])
                + ContextCompat.checkSelfPermission(this, perms[5])
                + ContextCompat.checkSelfPermission(this, perms[6])
                + ContextCompat.checkSelfPermission(this, perms[7])
                + ContextCompat.checkSelfPermission(this, perms[8])
                + ContextCompat.checkSelfPermission(this, perms[9])
                != PackageManager.PERMISSION_GRANTED) {

            // The result arrives in onRequestPermissionsResult, which decides whether the splash
            // setup and ads start.
            requestPermissions(perms, PERMISSIONS_MULTIPLE_REQUEST);


        } else {
            WRITE_EXTERNAL_STORAGE = true;
            // A new local instance is used here rather than the splash field.
            Splash_Call_Activity splash = new Splash_Call_Activity();
            try {
                // Any exception from the splash setup is ignored so that start_Ads still runs.
                splash._setNewParameter(this);
            } catch (Exception e) {
            }
            Ad_Manager.getAdInstance(this).start_Ads();
        }
    }

    @Override
    public boolean getPermission() {
        return WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_MULTIPLE_REQUEST) {
            if (grantResults.length > 0) {
                // The indexes follow the perms order: 1 is fine location, 4 camera, 5 external
                // storage writing and 8 phone state.
                boolean locationPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                WRITE_EXTERNAL_STORAGE = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                boolean readPhoneStats = grantResults[8] == PackageManager.PERMISSION_GRANTED;


                // Splash setup and ad start run only when phone state, fine location and storage
                // writing were all granted.
                if (readPhoneStats && locationPermission && WRITE_EXTERNAL_STORAGE) {
                    Splash_Call_Activity splash = new Splash_Call_Activity();
                    splash._setNewParameter(this);
                    Ad_Manager.getAdInstance(this).start_Ads();

                }

            }
        }
    }

    @Override
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(AndroidLauncher.this, message, Toast.LENGTH_LONG).show();
            }
        });


    }


    @Override
    public void loadInterstital() {

        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.log("load interstitial");

                    // The interstitial counter runs only when ads were not removed.
                    if (splash != null && !alwayshide) {
                        Log.log("loadInterstitial counter");
                        splash.Adcounter(AndroidLauncher.this);
                    }
                }
            });
        } catch (Exception e) {
            Log.log("exception into load interstitial :" + e.getLocalizedMessage());
        }

    }

    @Override
    public void loadScene(int scene) {
        // Stored for onBackPressed, which acts only in scene 1.
        this.loadedscene = scene;
    }

    @Override
    public void rateus() {
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Opens this app's store page through ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mellaren.machine.royale.battle.epic.war.boom.frontline"));
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void exitActivity() {

        // The foreground preference is set to "false" before the UI work is posted.
        AppStatic.setAppDataToPrefs(this, AppStatic._isAppInForground, "false");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // From SDK 23 the home screen is brought to front and the activity keeps running;
                // below that the activity is finished.
                if (Build.VERSION.SDK_INT > 22) {

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * The recording hooks required by GoogleAPI do nothing here.
     */
    @Override
    public void startRecording() {
    }

    @Override
    public void pauseRecording() {
    }

    @Override
    public void resumeRecording() {
    }

    @Override
    public void stopRecording() {
    }

    @Override
    public void setActivityinterface(ActivityInterface activityinterface) {
        this.activityinterface = activityinterface;

    }

    /**
     * startPurchase uses this callback; onItemPurchased delivers the purchased item id as text.
     */
    interface PurchaseListener {

        void onSetPrices(String[] prices);

        void onItemPurchased(String data);


    }

    /**
     * Shows a progress dialog on the UI thread, loads achievements on a worker thread, then
     * dismisses the dialog and hands the array to the game on the UI thread.
     */
    private class AchievementLoader extends AsyncTask<Void, Void, Void> {
        private ActivityInterface activityinterface;
        public String[] acheievement;
        ProgressDialog pd;


        public AchievementLoader(ActivityInterface activityinterface) {
            this.activityinterface = activityinterface;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog has empty title and message and stays until onPostExecute dismisses it.
            pd = ProgressDialog.show(AndroidLauncher.this, "", "");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the UI thread; the result is stored in a field for onPostExecute.
            acheievement = gplay.loadAchievements();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pd.dismiss();
            // The array may be null if loading returned nothing; it is passed on as is.
            activityinterface.onAchievementLoaded(acheievement);
        }
    }

}
