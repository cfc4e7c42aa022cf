/*
 * Checks the screen order after launch. A first run must go from MenuScreen to
 * Tutorial_PrepareScreen, waiting up to 60 half-second steps. A player set up through home must go
 * from MenuScreen to PrepareScreen. The whole phone.screens list is compared, so an extra screen
 * fails too.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Phone phone = new Phone();
        home(phone);
        assertEquals(Arrays.asList("MenuScreen", "PrepareScreen"), phone.screens);
    }
}
