package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.vending.billing.PurchaseActivity;
import com.android.vending.billing.TestStore;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.AppStatic;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.Splash_Call_Activity;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ActivityInterface;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.InApp;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Android side: splash parameters (issue 8 slips), the free-chest notification, gem purchases, the match timer (issue 9 slip). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidSideTest {

    @After
    public void closeStore() {
        TestStore.paid = false;
    }

    @Test
    public void splashParametersGoThroughTheGivenContextAndImeiOnlyWhenAllowed() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        shadowOf(launcher.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        SharedPreferences ads = launcher.getSharedPreferences("AdsDataPrefs", 0);

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        new Splash_Call_Activity()._setNewParameter(launcher);
        assertEquals("PORTRAIT", ads.getString(AppStatic.PARAM_ORIENT, null));
        assertEquals("356938035643809", ads.getString(AppStatic.PARAM_IMEI, null));

        ads.edit().clear().commit();
        shadowOf(launcher.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        new Splash_Call_Activity()._setNewParameter(launcher);
        assertEquals("PORTRAIT", ads.getString(AppStatic.PARAM_ORIENT, null));
        assertFalse(ads.contains(AppStatic.PARAM_IMEI));
    }

    @Test
    public void freeChestReminderAlarmPostsItsNotification() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        long now = System.currentTimeMillis();
        launcher.setupNotification("Free Chest", "Free chest ready to unlock", 240 * 60, 60101, false, true, false, false, true, "", now);
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        assertEquals(now + 240 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime);

        Utility.appForeground = false; // the player has closed the game (AndroidLauncher.onDestroy)
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(launcher.getSystemService(NotificationManager.class)).getNotification(60101);
        assertEquals("Free Chest", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Free chest ready to unlock", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void gemPackPurchaseIsCancelledUnlessTheStorePays() {
        Phone phone = new Phone();
        phone.launch();
        for (int i = 0; i < 60 && !"Tutorial_PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        Object shop = ((EmpireAge) phone.gdx.getApplicationListener()).getScreen();
        InApp inapp = (InApp) Fields.get(shop, "inapp");
        long gems = gems(shop);

        buyPackThree((AndroidLauncher) phone.gdx, inapp);
        assertEquals(gems, gems(shop));

        TestStore.paid = true;
        buyPackThree((AndroidLauncher) phone.gdx, inapp);
        assertEquals(gems + 290, gems(shop));
    }

    private static long gems(Object shop) {
        return (Long) Fields.get(Fields.get(shop, "gameinf"), "gems");
    }

    /** The shop's call, then the store's answer handed back as Android does (request code 10005). */
    static void buyPackThree(AndroidLauncher launcher, InApp inapp) {
        launcher.startPurchase(3, inapp);
        Intent store = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(10005, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
        Activity answered = Robolectric.buildActivity(PurchaseActivity.class, store).setup().get();
        shadowOf(launcher).receiveResult(store, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    @Test
    public void restartedMatchTimerFinishesTheGameOnceAndOnTime() throws InterruptedException {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        List<Long> finished = new CopyOnWriteArrayList<>();
        launcher.setActivityinterface((ActivityInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onGameFinished")) finished.add(System.nanoTime());
                    return null;
                }));
        launcher.saveGameTime(2000);
        launcher.StartTimer();
        Thread.sleep(600);
        long restart = System.nanoTime();
        launcher.StartTimer();
        while (finished.isEmpty() && System.nanoTime() - restart < 5e9) Thread.sleep(20);

        assertEquals(1, finished.size());
        assertTrue("finished early", (finished.get(0) - restart) / 1e6 > 900);
    }
}
