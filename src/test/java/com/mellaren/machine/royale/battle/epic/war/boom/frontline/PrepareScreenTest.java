/*
 * Checks rules of the home screen reached through Player.home, with private fields and methods
 * reached by name through Fields. homeScreenRules first checks the free-chest alarm, then runs
 * four static checks in turn on the same screen object. TutorialPrepareScreenTest calls three of
 * these checks on its own screen, so they take the screen as a plain Object. The rate-dialog check
 * changes the static PrepareScreen.winbattle and sets it back to 0 before it returns.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.label;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.PrepareScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.Database;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;

import aurelienribon.tweenengine.TweenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** PrepareScreen's rules: glow fades, Use after deselecting, arena label, first free-chest alarm, rate dialog after three wins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PrepareScreenTest {

    @Test
    public void homeScreenRules() {
        Phone phone = new Phone();
        home(phone);
        Object screen = game(phone).getScreen();

        // This stays at -1 if no scheduled alarm's notifykey starts with "60101=", so a missing
        // alarm fails the equality below.
        long chestAt = -1;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(phone.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getStringExtra("notifykey").startsWith("60101=")) chestAt = alarm.triggerAtTime;
        }
        long serverTime = (Long) Fields.get(screen, "lastFreeChest");
        // Example: lastFreeChest 1000 and durationFreeChest 240 give (1000 + 240 * 60) * 1000 =
        // 15400000, the alarm's trigger time; the duration is multiplied by 60 and the sum by
        // 1000.
        assertEquals((serverTime + (Long) Fields.get(screen, "durationFreeChest") * 60) * 1000, chestAt);

        thirdGlowFades(screen);
        useAfterDeselectChangesNoSlot(screen);
        arenaLabelHasSpace(screen);
        // This runs last because it calls init, which can leave a different screen object current.
        rateDialogAfterThreeWins(phone, screen);
    }

    /** Back from battles (menu false): three wins show the rate dialog and reset the count, unless the player has rated. */
    static void rateDialogAfterThreeWins(Phone phone, Object screen) {
        for (boolean rated : new boolean[] {false, true}) {
            ((Database) Fields.get(screen, "db")).setRateClicked(rated);
            PrepareScreen.winbattle = 3;
            // Forcing three wins and then running init again simulates coming back from battle.
            Fields.call(screen, "init");
            // The current screen is fetched again so that the next pass and the label search work
            // on whatever init left showing.
            screen = game(phone).getScreen();
            phone.frames(0.2);
            // The dialog is found by its "Rate Us ?" label anywhere under the stage root, and it
            // must show only when the player has not rated.
            assertEquals(!rated, label(stage(phone).getRoot(), "Rate Us ?") != null);
            // Showing the dialog resets the count to 0; a player who has rated keeps 3.
            assertEquals(rated ? 3 : 0, PrepareScreen.winbattle);
        }
        // winbattle is static, so it is reset here to keep other tests starting from zero wins.
        PrepareScreen.winbattle = 0;
    }

    static void thirdGlowFades(Object screen) {
        Image[] glows = {new Image(), new Image(), new Image()};
        // A private TweenManager replaces the screen's own, so time is advanced only by the update
        // calls below and not by rendered frames.
        TweenManager tweens = new TweenManager();
        Fields.set(screen, "manager1", tweens);
        Fields.call(screen, "setGlowAnimation", glows[0], glows[1], glows[2]);
        for (int i = 0; i < 50; i++) tweens.update(0.05f); // 2.5 s: glow3 lit
        assertEquals(1f, glows[2].getColor().a, 0.01f);
        for (int i = 0; i < 19; i++) tweens.update(0.05f); // 3.45 s: glow3 faded
        assertEquals(0f, glows[2].getColor().a, 0.01f);
    }

    static void useAfterDeselectChangesNoSlot(Object screen) {
        SlotInfo[] slots = (SlotInfo[]) Fields.get(screen, "slotAvailable");
        int[] before = new int[slots.length];
        // This records each slot's infantry before the tap so any change can be detected.
        for (int i = 0; i < slots.length; i++) before[i] = slots[i].getSlot_infan();
        Label use = new Label("Use", ((EmpireAge) Gdx.app.getApplicationListener()).gamtexture.style);
        Fields.call(screen, "setUseListener", use, before[0]);
        // deckclicked is set to -1 after the listener is attached, so the touchUp below runs with
        // that value.
        Fields.set(screen, "deckclicked", -1);
        ((InputListener) use.getListeners().peek()).touchUp(new InputEvent(), 0, 0, 0, 0);
        int[] after = new int[slots.length];
        for (int i = 0; i < slots.length; i++) after[i] = slots[i].getSlot_infan();
        // Every slot must keep its infantry.
        assertArrayEquals(before, after);
    }

    static void arenaLabelHasSpace(Object screen) {
        Fields.call(screen, "updateProfile");
        // Example: arena 3 must read exactly "Arena 3", with one space.
        assertEquals("Arena " + ((GameInfo) Fields.get(screen, "gameinf")).arena, ((Label) Fields.get(screen, "profile_level")).getText().toString());
    }
}
