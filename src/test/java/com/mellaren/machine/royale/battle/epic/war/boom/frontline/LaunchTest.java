package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The launch job through the start (Phone): on a first run the loading screen leads to the tutorial. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class LaunchTest {

    @Test
    public void firstRunShowsTutorialPrepareScreen() {
        Phone phone = new Phone();
        phone.launch();
        for (int i = 0; i < 60 && !"Tutorial_PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        assertEquals(Arrays.asList("MenuScreen", "Tutorial_PrepareScreen"), phone.screens);
    }

    @Test
    public void finishedTutorialShowsPrepareScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("game_local_DB", 0).edit()
                .putInt("tutorial_stages", 5).putBoolean("isFirstPlay", false).commit();
        Phone phone = new Phone();
        phone.launch();
        for (int i = 0; i < 60 && !"PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        assertEquals(Arrays.asList("MenuScreen", "PrepareScreen"), phone.screens);
    }
}
