/*
 * The start: a phone under Robolectric (the device stand-in). It launches the manifest's launcher
 * activity as a device launcher does, follows the activities the app starts and hands each one's
 * result back to the activity that started it for a result, plays the GL thread (GlStandIn on a
 * 480 x 800 surface, frames at real time with the main looper idled alongside), answers the system
 * prompts as the user does ("Allow"), delivers each alarm to its receiver when the device's clock
 * (Robolectric's, set to the machine's date at launch) reaches its time, applies the steps of
 * -Dsteps and prints what the player would notice, with the elapsed seconds.
 * -Dprefs="tutorial_stages=5 isFirstPlay=false" gives the saved game (ints and booleans) found at launch.
 * Steps, ";"-separated: wait S | tap X Y | drag X1 Y1 X2 Y2 | back | type VIEW_ID TEXT |
 * click VIEW_ID | dump | close (the player leaves; the system ends the app's activities) |
 * later H (the device's clock moves H hours). Tap and drag take world coordinates (480 x 800,
 * origin bottom-left).
 * Not named like a test, so `mvn test` skips it; run it with
 * mvn -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="wait 12; tap 240 700; wait 5"
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class Phone {

    static final int WIDTH = 480, HEIGHT = 800;

    public final List<String> screens = new ArrayList<>();
    final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Activities started for a result: the caller and the request code. */
    final Map<Activity, Map.Entry<Activity, Integer>> callers = new IdentityHashMap<>();
    Application app;
    AndroidApplication gdx;
    AndroidGraphics graphics;
    Object gl;
    Dialog dialog;
    String screen;
    long start, downTime, passed;
    int toasts;

    @Test
    public void start() {
        SharedPreferences.Editor saved = RuntimeEnvironment.getApplication().getSharedPreferences("game_local_DB", 0).edit();
        for (String pref : System.getProperty("prefs", "").trim().split("\\s+")) {
            String[] kv = pref.split("=");
            if (kv.length < 2) continue;
            if (kv[1].matches("true|false")) saved.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            else saved.putInt(kv[0], Integer.parseInt(kv[1]));
        }
        saved.commit();
        launch(false);
        for (String step : System.getProperty("steps", "wait 15").split(";")) step(step.trim());
    }

    /** A test's launch: Play Games keeps this phone's player in a new, empty cloud folder (gms.cloud). */
    public void launch() {
        launch(true);
    }

    /**
     * Starts the time server, the rooms server and the media stand-in, then the manifest's launcher
     * activity; with newCloud, first points gms.cloud at a new temporary folder, else the cloud stays
     * as it is.
     */
    public void launch(boolean newCloud) {
        if (newCloud) {
            try {
                System.setProperty("gms.cloud", Files.createTempDirectory("cloud").toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        app = RuntimeEnvironment.getApplication();
        start = System.nanoTime();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        TimeServer.start();
        RoomServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launch " + launcher.getComponent().getShortClassName());
        open(launcher);
        notice();
    }

    Activity open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        if (controller.get() instanceof AndroidApplication) {
            // the GL thread's part: the surface appears, create() runs
            gdx = (AndroidApplication) controller.get();
            graphics = (AndroidGraphics) gdx.getGraphics();
            gl = GlStandIn.create();
            graphics.setGL20((GL20) gl);
            graphics.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
        }
        return controller.get();
    }

    public String screen() {
        return screen;
    }

    public void step(String step) {
        String[] w = step.split("\\s+");
        if (step.isEmpty()) return;
        say("> " + step);
        switch (w[0]) {
            case "wait": frames(Double.parseDouble(w[1])); break;
            case "tap": touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2])); frames(0.1);
                touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2])); frames(0.1); break;
            case "drag": touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2])); frames(0.05);
                for (int i = 1; i <= 10; i++) {
                    touch(MotionEvent.ACTION_MOVE, f(w[1]) + (f(w[3]) - f(w[1])) * i / 10, f(w[2]) + (f(w[4]) - f(w[2])) * i / 10);
                    frames(0.03);
                }
                touch(MotionEvent.ACTION_UP, f(w[3]), f(w[4])); frames(0.1); break;
            case "back": back(); frames(0.1); break;
            case "type": if (view(w[1]) != null) ((TextView) view(w[1])).setText(step.split("\\s+", 3)[2]);
                frames(0.1); break;
            case "click": if (view(w[1]) != null) view(w[1]).performClick();
                frames(0.1); break;
            case "dump": dump(); break;
            case "close": close(); break;
            case "later": later(Double.parseDouble(w[1])); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** Runs frames for the given seconds of real time; the device's clock (the main looper's) keeps up. */
    public void frames(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9), last = System.nanoTime();
        while (System.nanoTime() < end) {
            long wait = 16 - (System.nanoTime() - last) / 1_000_000;
            try {
                Thread.sleep(Math.max(0, wait));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            last = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind()));
            notice();
            if (graphics != null) graphics.onDrawFrame((GL10) gl);
            notice();
        }
    }

    /** Prints what the player would notice since the last look. */
    void notice() {
        ShadowActivity.IntentForResult started;
        while (!activities.isEmpty() && (started = shadowOf(front()).getNextStartedActivityForResult()) != null) {
            Intent next = started.intent;
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) continue; // answered below
            boolean own = next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName());
            say("activity " + (own ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getDataString()));
            if (own) {
                Activity caller = front(), opened = open(next);
                if (started.requestCode >= 0) callers.put(opened, Map.entry(caller, started.requestCode));
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked != null && seen.add(asked)) {
                say("asks for " + asked.requestedPermissions.length + " permissions: Allow");
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            if (c.get().isFinishing() && c.get() != gdx) {
                c.pause().stop().destroy();
                activities.remove(c);
                Map.Entry<Activity, Integer> caller = callers.remove(c.get());
                if (caller != null) { // its result goes back to the activity that asked for it
                    int code = shadowOf(c.get()).getResultCode();
                    say("result " + caller.getValue() + ": " + (code == Activity.RESULT_OK ? "ok" : code == Activity.RESULT_CANCELED ? "cancelled" : code));
                    shadowOf(caller.getKey()).receiveResult(c.get().getIntent(), code, shadowOf(c.get()).getResultIntent());
                }
            }
        }
        Screen current = gdx != null && gdx.getApplicationListener() instanceof Game ? ((Game) gdx.getApplicationListener()).getScreen() : null;
        if (current != null && !current.getClass().getSimpleName().equals(screen)) {
            screen = current.getClass().getSimpleName();
            screens.add(screen);
            say("screen " + screen);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            say("dialog " + texts(latest.getWindow().getDecorView(), new ArrayList<>()));
        } else if (dialog != null && !dialog.isShowing()) {
            dialog = null;
            say("dialog closed");
        }
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (seen.add(alarm)) say("alarm at " + Instant.ofEpochMilli(alarm.triggerAtTime));
            if (dueIn(alarm) <= 0) { // the alarm service delivers it to its receiver
                say("alarm goes off");
                alarms.fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (seen.add(n)) say("notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
    }

    void say(String what) {
        System.out.printf("%6.1fs %s%n", (System.nanoTime() - start) / 1e9, what);
    }

    static float f(String number) {
        return Float.parseFloat(number);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, HEIGHT - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    Activity front() {
        return activities.get(activities.size() - 1).get();
    }

    void back() {
        if (dialog != null) {
            dialog.onBackPressed();
            return;
        }
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The player leaves the app and the system ends its activities: each is paused, stopped and destroyed. */
    void close() {
        while (!activities.isEmpty()) activities.remove(activities.size() - 1).pause().stop().destroy();
        graphics = null;
        notice();
    }

    /** The device's clock moves by the given hours, the main looper's tasks and the alarms each at its time. */
    void later(double hours) {
        passed += (long) (hours * 3_600_000);
        long end = ShadowSystem.currentTimeMillis() + behind(), left;
        while ((left = end - ShadowSystem.currentTimeMillis()) > 0) {
            long next = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream().mapToLong(Phone::dueIn).min().orElse(left);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, Math.min(next, left))));
            notice();
        }
    }

    /** Milliseconds the device's clock is behind the machine's plus the hours let pass. */
    long behind() {
        return Math.max(0, System.currentTimeMillis() + passed - ShadowSystem.currentTimeMillis());
    }

    /** Milliseconds until the alarm is due: RTC alarms go by the wall clock, the others by the time since boot. */
    static long dueIn(ShadowAlarmManager.ScheduledAlarm alarm) {
        boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
        return alarm.triggerAtTime - (wall ? ShadowSystem.currentTimeMillis() : SystemClock.elapsedRealtime());
    }

    /** A view of the front window (the dialog if one shows) by its resource id name. */
    View view(String id) {
        int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
        View view = dialog != null ? dialog.findViewById(res) : front().findViewById(res);
        if (view == null) say("no view " + id + " in the front window");
        return view;
    }

    static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Prints the saved game: the Preferences game_local_DB and gs.db. */
    void dump() {
        for (Map.Entry<String, ?> e : new TreeMap<>(app.getSharedPreferences("game_local_DB", 0).getAll()).entrySet()) {
            say("game_local_DB " + e.getKey() + " = " + e.getValue());
        }
        FileHandle db = Gdx.files.external("Android/data/" + app.getPackageName() + "/files/gs.db");
        say("gs.db " + (db.exists() ? db.readString() : "(none)"));
    }
}
