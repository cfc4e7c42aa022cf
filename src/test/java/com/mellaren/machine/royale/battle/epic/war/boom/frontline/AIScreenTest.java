/*
 * Robolectric tests of the battle against the computer on a simulated phone. Most tests call
 * battle() for a running AIScreen, then set or call its members by name through Fields, advance
 * time with phone.frames and check the fields again. The first test reaches the battle through
 * taps instead, and the last only inspects the loaded animations.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.AIScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

/** The battle against the computer: reached from the home screen; the rules mended in AIScreen and in its power art. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AIScreenTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with its own Phone.
     */
    final Phone phone = new Phone();

    @Test
    public void battleButtonFallsBackToTheComputerWhenNoOpponentIsFound() {
        home(phone);
        phone.frames(1);
        phone.step("tap 240 102"); // the Battle tab
        phone.frames(1);
        tap(phone, game(phone).gamtexture.battle_attack_btn, stage(phone).getRoot());
        // Polls in half-second frames for at most 20 seconds and stops as soon as AIScreen is
        // showing.
        for (int i = 0; i < 40 && !"AIScreen".equals(phone.screen()); i++) phone.frames(0.5);
        // The whole list of screens shown is compared, so PrepareScreen must come between the menu
        // and the battle.
        assertEquals(Arrays.asList("MenuScreen", "PrepareScreen", "AIScreen"), phone.screens);
    }

    @Test
    public void opponentPowersHitAndHealTheRightTowers() {
        AIScreen ai = battle();
        Fields.set(ai, "healingPosPlayer", new int[] {4, 5});
        int[] before = ints(ai, "towerDownLeft", "towerDownRight", "towerDownCLeft", "towerDownCRight");
        // Hits with codes -2 to -5 at 100 each. The first two towers must stay unchanged and the
        // last two must each lose exactly 100.
        for (int code = -2; code >= -5; code--) Fields.call(ai, "playerTowerHealth", code, 100);
        assertEquals(Arrays.toString(new int[] {before[0], before[1], before[2] - 100, before[3] - 100}),
                Arrays.toString(ints(ai, "towerDownLeft", "towerDownRight", "towerDownCLeft", "towerDownCRight")));

        int[] plays = {0};
        // Counts every call made on the rage sound. Returning 0L fits play(), which returns a
        // long. An array holds the count so the lambda can change it.
        game(phone).soundasset.rage = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    plays[0]++;
                    return 0L;
                });
        // Left null, so the test fails with a NullPointerException if respawning plays the
        // fireball sound.
        game(phone).soundasset.fireball_fire = null;
        Fields.set(ai, "oppPowerList", new ArrayList<>(Arrays.asList(card(6), card(4), card(0))));
        Fields.call(ai, "respawning", false, 1L, 30, "", 2);
        // With opponent cards of types 6, 4 and 0, the rage sound is played exactly once.
        assertEquals(1, plays[0]);

        Fields.set(ai, "towerup", 600);
        Fields.call(ai, "checkHealing", false, 1L, "1", 1);
        Fields.call(ai, "opponentTowerHealth", -1, 100);
        // The heal check and the -1 hit together leave towerup at 600.
        assertEquals(600, Fields.get(ai, "towerup"));
        int towerDown = (int) Fields.get(ai, "towerDown");
        Fields.call(ai, "checkPosioning", false, 1L, "0", 0);
        Fields.set(ai, "isGameOver", true);
        phone.frames(1.8);
        // 720 is 600 raised by 20 percent during the 1.8 seconds of frames.
        assertEquals(720, Fields.get(ai, "towerup"));
        // The int cast truncates. A towerDown of 999 gives 999 - 199.8 = 799.2, which becomes 799.
        assertEquals((int) (towerDown - towerDown * 0.2f), Fields.get(ai, "towerDown"));
    }

    @Test
    public void shotLeavesFromTheCentreOfItsOwnSlot() {
        AIScreen ai = battle();
        Rectangle[] area = (Rectangle[]) Fields.get(ai, "allArea");
        // Slot 3 is resized, so its centre no longer sits where a slot of slot 2's size would have
        // it. The target lies 300 units straight above that centre, so exactly 90 degrees comes
        // out only when the shot starts there.
        area[3].setSize(area[2].width + 100, area[2].height + 100);
        Fields.call(ai, "readyToFire", new Vector2(area[3].x + area[3].width / 2, area[3].y + area[3].height / 2 + 300), 14f, 1);
        assertEquals(90f, ((float[]) Fields.get(ai, "Angle"))[1], 0.01f);
    }

    @Test
    public void aSlowFrameStepsThePhysicsWorldForAllTheTimeItTook() {
        AIScreen ai = battle();
        // 0.05 seconds is three 1/60 steps, and at most one step's worth may be left after
        // stepWorld.
        Fields.set(ai, "accumulator", 0.05f);
        Fields.call(ai, "stepWorld");
        assertTrue((float) Fields.get(ai, "accumulator") < 1f / 60f);
    }

    @Test
    public void drawResultCanBeLeft() {
        AIScreen ai = battle();
        // Waits up to 15 seconds until gamemusic is set.
        for (int i = 0; i < 30 && Fields.get(ai, "gamemusic") == null; i++) phone.frames(0.5);
        // Both towers at 0 give a draw.
        Fields.set(ai, "towerup", 0);
        Fields.set(ai, "towerDown", 0);
        Fields.set(ai, "holdgameover", 1.2f);
        // Taps the screen centre every 0.4 seconds, at most 20 times, until the battle screen is
        // left.
        for (int i = 0; i < 20 && "AIScreen".equals(phone.screen()); i++) {
            phone.frames(0.4);
            phone.step("tap 240 400");
        }
        assertEquals(game(phone).gamtexture.win_draw, Fields.get(ai, "vict"));
        assertEquals("PrepareScreen", phone.screen());
    }

    @Test
    public void onlyTheOpponentsFireballAndLightningFramesAreFlipped() {
        home(phone);
        EmpireAge game = game(phone);
        for (Animation<TextureRegion> own : Arrays.asList(game.gamtexture.fireballanim, game.gamtexture.lightninganim)) {
            for (TextureRegion frame : own.getKeyFrames()) assertFalse(frame.isFlipY());
        }
        for (Animation<TextureRegion> opp : Arrays.asList(game.gamtexture.fireballanimflip, game.gamtexture.lightningOppanim)) {
            for (TextureRegion frame : opp.getKeyFrames()) assertTrue(frame.isFlipY());
        }
    }

    /**
     * Opens the home screen, sets a fresh AIScreen built from the game's own api, textures and
     * sounds, and runs two seconds of frames.
     */
    AIScreen battle() {
        home(phone);
        EmpireAge game = game(phone);
        AIScreen ai = new AIScreen(game, game.api, game.gamtexture, game.soundasset);
        game.setScreen(ai);
        phone.frames(2);
        return ai;
    }

    static MagicCard card(int type) {
        // The type goes both into the PowerCard's fifth argument and into the MagicCard's last.
        return new MagicCard(new PowerCard(0, 1, 20, 1, type, true), true, Vector2.Zero, type);
    }

    /**
     * Reads the named int members in the order given.
     */
    static int[] ints(Object o, String... names) {
        return Arrays.stream(names).mapToInt(n -> (int) Fields.get(o, n)).toArray();
    }
}
