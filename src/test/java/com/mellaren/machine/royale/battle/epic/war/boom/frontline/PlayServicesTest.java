package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/** Play Games jobs through the launcher: sign-in with the cloud save "sn2", and achievements unlocked while signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PlayServicesTest {

    @Test
    public void firstLaunchSignsInAndKeepsTheGameInTheCloud() {
        Phone phone = launch();
        AndroidLauncher api = (AndroidLauncher) phone.gdx;
        assertTrue(api.isLogin());
        GoogleApiClient client = (GoogleApiClient) Fields.get(Fields.get(api, "gplay"), "mGoogleApiClient");
        assertEquals(GamesStatusCodes.STATUS_OK, Games.Snapshots.open(client, Utils.snap, false).await().getStatus().getStatusCode());

        String[] loaded = new String[1];
        api.loadGameState(Utils.snap, (ConnectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConnectionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDataLoaded")) loaded[0] = (String) args[0];
                    return null;
                }));
        for (int i = 0; i < 20 && loaded[0] == null; i++) phone.frames(0.1);
        String saved = Gdx.files.external("Android/data/" + phone.app.getPackageName() + "/files/gs.db").readString();
        assertTrue(saved.length() > 0);
        assertEquals(saved, loaded[0]);
    }

    @Test
    public void achievementUnlockedWhileSignedOutIsSentAfterSignIn() {
        Phone phone = launch();
        AndroidLauncher api = (AndroidLauncher) phone.gdx;
        Object gplay = Fields.get(api, "gplay");
        Fields.call(gplay, "signOut");

        new UnlockAcheievements().unlockAcheievementRoadtoclash(api, 1);
        String id = "ACHIEVEMENT_ID_ROADTOCLASH_1";
        assertEquals(id, Utility.getAchievementRemains(phone.app));
        api.chekRemainingAchievement();
        assertEquals(id, Utility.getAchievementRemains(phone.app));

        api.signIn();
        phone.frames(0.3);
        api.chekRemainingAchievement();
        assertEquals("", Utility.getAchievementRemains(phone.app));
        assertArrayEquals(new String[]{id + "##" + id + "##0##0##0##1##" + id}, (String[]) Fields.call(gplay, "loadAchievements"));
    }

    static Phone launch() {
        Phone phone = new Phone();
        phone.launch();
        for (int i = 0; i < 60 && !"Tutorial_PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        assertEquals("Tutorial_PrepareScreen", phone.screen());
        return phone;
    }
}
