/*
 * Drives the launcher and the running game under Robolectric to check four Android-facing jobs. It
 * checks the splash parameters written to "AdsDataPrefs" with and without the phone-state
 * permission, and the notification posted after the game is closed and time moves on. It also
 * checks a gem pack that only credits gems once TestStore.paid is set, and the match timer's
 * onGameFinished call after a restart. The home-screen tests share one Phone per test and the
 * Player helpers for taps and lookups. The store flag is static, so closeStore resets it after
 * every test.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.label;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.android.vending.billing.TestStore;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.AppStatic;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.Splash_Call_Activity;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ActivityInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Android side: splash parameters, the free-chest notification and gem purchases through the start, the match timer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidSideTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own Phone; only the
     * tests that go through home use it.
     */
    final Phone phone = new Phone();

    @After
    public void closeStore() {
        // TestStore.paid is static and outlives the test instance, so a purchase allowed in one
        // test would otherwise stay allowed in the next.
        TestStore.paid = false;
    }

    @Test
    public void splashParametersGoThroughTheGivenContextAndImeiOnlyWhenAllowed() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The device id is set before both calls, so the granted or denied permission is the only
        // difference between the two halves.
        shadowOf(launcher.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        SharedPreferences ads = launcher.getSharedPreferences("AdsDataPrefs", 0);

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        new Splash_Call_Activity()._setNewParameter(launcher);
        assertEquals("PORTRAIT", ads.getString(AppStatic.PARAM_ORIENT, null));
        assertEquals("356938035643809", ads.getString(AppStatic.PARAM_IMEI, null));

        // The denied run must start from empty preferences; without the clear, the PARAM_IMEI
        // written by the granted run would still be present and the contains check would fail for
        // that reason alone.
        ads.edit().clear().commit();
        shadowOf(launcher.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        new Splash_Call_Activity()._setNewParameter(launcher);
        // Orientation is stored either way; only the device id depends on the permission.
        assertEquals("PORTRAIT", ads.getString(AppStatic.PARAM_ORIENT, null));
        assertFalse(ads.contains(AppStatic.PARAM_IMEI));
    }

    @Test
    public void freeChestNotificationShowsOnceTheClosedGameIsDue() {
        home(phone);
        phone.step("close");
        phone.step("later 7");
        // Notification id 60101 is looked up on the shadow NotificationManager, and its title and
        // text extras are compared as strings.
        Notification shown = shadowOf(phone.app.getSystemService(NotificationManager.class)).getNotification(60101);
        assertEquals("Free Chest", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Free chest ready to unlock", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void gemPackTapIsCancelledUnlessTheStorePays() {
        home(phone);
        Object shop = game(phone).getScreen();
        // Baseline gem count, read through reflection before any tap; both purchases are measured
        // against it.
        long gems = gems(shop);
        tap(phone, (Actor) Fields.get(shop, "shop"));
        phone.frames(0.5);
        phone.step("drag 240 200 240 500");
        phone.frames(1);
        // The pack is the label's parent group, which is the actor that takes the tap.
        Actor pack = label(stage(phone).getRoot(), "290 gems").getParent();

        tap(phone, pack);
        phone.frames(0.5);
        // With TestStore.paid false the purchase is cancelled, so the count must equal the
        // baseline.
        assertEquals(gems, gems(shop));

        TestStore.paid = true;
        tap(phone, pack);
        phone.frames(0.5);
        // The same pack bought while the store pays adds exactly 290, so a baseline of 50 would
        // become 340.
        assertEquals(gems + 290, gems(shop));
    }

    private static long gems(Object shop) {
        // Two reflective hops, shop.gameinf.gems; the cast expects the field to hold a boxed Long.
        return (Long) Fields.get(Fields.get(shop, "gameinf"), "gems");
    }

    @Test
    public void restartedMatchTimerFinishesTheGameOnceAndOnTime() throws InterruptedException {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // A CopyOnWriteArrayList because onGameFinished may be recorded on a thread other than the
        // test thread, which polls the list.
        List<Long> finished = new CopyOnWriteArrayList<>();
        // A dynamic proxy stands in for ActivityInterface: it records the nanoTime of each
        // onGameFinished call and returns null for every method.
        launcher.setActivityinterface((ActivityInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onGameFinished")) finished.add(System.nanoTime());
                    return null;
                }));
        // The first timer runs for 600 ms before StartTimer is called again. The test then waits
        // up to 5 s for a finish and expects exactly one, more than 900 ms after the restart.
        launcher.saveGameTime(2000);
        launcher.StartTimer();
        Thread.sleep(600);
        long restart = System.nanoTime();
        launcher.StartTimer();
        while (finished.isEmpty() && System.nanoTime() - restart < 5e9) Thread.sleep(20);

        assertEquals(1, finished.size());
        // Nanoseconds divided by 1e6 give milliseconds for the 900 ms bound.
        assertTrue("finished early", (finished.get(0) - restart) / 1e6 > 900);
    }
}
