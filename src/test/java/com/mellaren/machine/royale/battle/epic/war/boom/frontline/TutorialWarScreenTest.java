/*
 * Tests the tutorial battle screen. guidedTutorialBattle plays the whole tutorial with taps at the
 * centres of rectangles read from the screen's private fields, and guide waits on
 * tutorial_progress before each step. The other tests start a battle through battle() and call
 * private methods by reflection. until only polls frames up to a time limit and never fails by
 * itself, so each caller asserts afterwards.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Tutorial_PrepareScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The guided tutorial battle job; Tutorial_WarScreen's HP label, machine selection, heal and win rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class TutorialWarScreenTest {

    /**
     * JUnit 4 creates a new test-class instance for each test method, so every test gets its own
     * Phone.
     */
    final Phone phone = new Phone();

    @Test
    public void guidedTutorialBattle() {
        phone.launch();
        until(() -> "Tutorial_PrepareScreen".equals(phone.screen()), 30);
        Object prepare = game(phone).getScreen();
        phone.frames(2);
        phone.step("tap 240 400");
        phone.step("tap 240 400");
        // The hand rectangle is read from the home screen captured above and tapped twice at its
        // centre.
        tap((Rectangle) Fields.get(prepare, "handRect"));
        tap((Rectangle) Fields.get(prepare, "handRect"));
        until(() -> "Tutorial_WarScreen".equals(phone.screen()), 10);
        Object war = game(phone).getScreen();
        phone.frames(0.5);
        // The deck cards are found by actor name and tapped through Player.tap.
        for (String card : new String[] {"p_c_0", "p_c_1"}) Player.tap(phone, stage(phone).getRoot().findActor(card));
        Rectangle[] area = (Rectangle[]) Fields.get(war, "allArea");
        Rectangle[] slot = (Rectangle[]) Fields.get(war, "powerupSlot");
        // ma appears with the first highlight; its mask texture is kept so its release can be
        // checked at the end.
        until(() -> Fields.get(war, "ma") != null, 5);
        Texture overlay = (Texture) Fields.get(Fields.get(war, "ma"), "mask");
        // One entry per step from 0 to 12; null steps get no tap here and are not waited on.
        Rectangle[] taps = {area[3], area[10], area[3], area[2], area[10], null, slot[0], null, area[2], area[2], null, slot[1], area[8]};
        for (int step = 0; step < taps.length; step++) {
            if (taps[step] != null) guide(war, step, taps[step]);
        }
        // A disposed libGDX texture has its GL handle set to 0.
        assertEquals("a tap frees the overlay it removes", 0, overlay.getTextureObjectHandle());
        // This waits up to 40 s for the battle to end, then plays step 13.
        until(() -> (boolean) Fields.get(war, "isGameOver"), 40);
        guide(war, 13, area[3]);
        // This taps area 3 up to 20 times, with half a second between taps, until the tutorial
        // home returns.
        for (int i = 0; i < 20 && !"Tutorial_PrepareScreen".equals(phone.screen()); i++) {
            tap(area[3]);
            phone.frames(0.5);
        }
        // The default of -1 separates a missing key from a wrong stage; finishing the battle must
        // store 1.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("game_local_DB", 0).getInt("tutorial_stages", -1));
        // phone.screens records every screen shown, in order.
        assertEquals(Arrays.asList("MenuScreen", "Tutorial_PrepareScreen", "Tutorial_WarScreen", "Tutorial_PrepareScreen"), phone.screens);
    }

    @Test
    public void playerHpLabelsSitByTheirOwnTowers() {
        Object war = battle();
        Map<String, Vector2> drawn = new HashMap<>();
        BitmapFont font = (BitmapFont) Fields.get(war, "labelfont");
        // The replacement font shares the original's data and regions and records where each
        // string is drawn, keyed by its text; the HP values set below are distinct strings, so
        // each can be told apart.
        Fields.set(war, "labelfont", new BitmapFont(font.getData(), font.getRegions(), font.usesIntegerPositions()) {
            @Override
            public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
                drawn.put(str.toString(), new Vector2(x, y));
                return super.draw(batch, str, x, y);
            }
        });
        Fields.set(war, "towerDown", 599);
        Fields.set(war, "towerDownCLeft", 601);
        Fields.set(war, "towerDownCRight", 602);
        Fields.set(war, "towerup", 7);
        Fields.call(war, "DrawFont", 0f);
        float mainX = drawn.get("599").x;
        // Moving the opponent's HP from 7 to 70000 changes that label's text while the player's
        // main label at "599" must not move.
        Fields.set(war, "towerup", 70000);
        Fields.call(war, "DrawFont", 0f);
        assertEquals("main tower HP label moves with the opponent's HP", mainX, drawn.get("599").x, 0);
        Rectangle[] area = (Rectangle[]) Fields.get(war, "allArea");
        // The centre labels must sit at the same height above their areas: "602" over area 3 and
        // "601" over area 2.
        assertEquals("centre-left HP label height", drawn.get("602").y - area[3].y, drawn.get("601").y - area[2].y, 0);
    }

    @Test
    public void destroyedCentreMachinesCannotBeSelected() {
        Object war = battle();
        Rectangle[] area = (Rectangle[]) Fields.get(war, "allArea");
        Fields.set(war, "tutorial_progress", 13);
        String[] tower = {"towerDownCLeft", "towerDownCRight"};
        for (int i = 0; i < tower.length; i++) {
            // towerDownCLeft is checked at area 2's centre and towerDownCRight at area 3's.
            Vector2 at = area[2 + i].getCenter(new Vector2());
            Fields.set(war, tower[i], 0);
            // With the tower at 0 the tap must not select; put back to 600 it must select.
            assertFalse("destroyed machine selected: " + tower[i], (boolean) Fields.call(war, "selectPlayerInfantary", at.x, at.y));
            Fields.set(war, tower[i], 600);
            assertTrue("standing machine not selected: " + tower[i], (boolean) Fields.call(war, "selectPlayerInfantary", at.x, at.y));
        }
    }

    @Test
    public void towerRules() {
        Object war = battle();
        // Both towers start at 1000 so that any damage shows.
        for (String t : new String[] {"towerDownLeft", "towerDownCLeft"}) Fields.set(war, t, 1000);
        Fields.set(war, "healingPosPlayer", new int[] {4});
        Body shell = ((Card) ((List<?>) Fields.get(war, "opponentInfantry")).get(0)).getBody().get(0);
        // The first body of the first opponent card is passed twice, once with -2 and once with -4
        // as the last argument.
        Fields.call(war, "resetOppPropertiesOfInfant", 6, false, shell, -2);
        Fields.call(war, "resetOppPropertiesOfInfant", 6, false, shell, -4);
        assertEquals("the heal on area 4 guards the left tower", 1000, Fields.get(war, "towerDownLeft"));
        assertTrue("area 2's tower is not guarded", (int) Fields.get(war, "towerDownCLeft") < 1000);

        GameInfo info = (GameInfo) Fields.get(war, "gameinf");
        long bravery = info.bravery;
        Fields.set(war, "towerup", 0);
        Fields.set(war, "tutorial_progress", 14);
        // With the opponent's main tower at 0 and the step at 14, two seconds of frames let the
        // win be applied.
        phone.frames(2);
        // The win must add exactly 50 to bravery.
        assertEquals("a win by the opponent's main tower adds the player's health share to bravery", bravery + 50, info.bravery);
    }

    /** Launches to the first-run tutorial and starts its battle the way its last tap does. */
    Object battle() {
        phone.launch();
        until(() -> "Tutorial_PrepareScreen".equals(phone.screen()), 30);
        ((Tutorial_PrepareScreen) game(phone).getScreen()).startABattle(false);
        Object war = game(phone).getScreen();
        // This waits up to 5 s until opponents exist, because towerRules reads the first opponent
        // card.
        until(() -> !((List<?>) Fields.get(war, "opponentInfantry")).isEmpty(), 5);
        assertEquals("Tutorial_WarScreen", war.getClass().getSimpleName());
        return war;
    }

    /** Waits for the guided step and its highlight (step 11 has none), then taps its target until the step moves on. */
    void guide(Object war, int step, Rectangle target) {
        // This waits up to 15 s for the step; step 11 is not required to have the highlight.
        until(() -> (int) Fields.get(war, "tutorial_progress") == step && (step == 11 || Fields.get(war, "ma") != null), 15);
        // Up to five taps, each followed by a wait of up to 2 s for the step to change.
        for (int i = 0; i < 5 && (int) Fields.get(war, "tutorial_progress") == step; i++) {
            tap(target);
            until(() -> (int) Fields.get(war, "tutorial_progress") != step, 2);
        }
        // A step that never advances fails here and names the step.
        assertTrue("stuck at step " + step, (int) Fields.get(war, "tutorial_progress") != step);
    }

    void tap(Rectangle r) {
        // The rectangle's centre is sent as stage coordinates.
        phone.step("tap " + (r.x + r.width / 2) + " " + (r.y + r.height / 2));
    }

    void until(BooleanSupplier done, double seconds) {
        // Example: 30 s allows 300 frames of 0.1 s; the loop stops early once done is true and
        // returns quietly on timeout.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) phone.frames(0.1);
    }
}
