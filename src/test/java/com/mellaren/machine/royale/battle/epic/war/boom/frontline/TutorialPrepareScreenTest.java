/*
 * Tests Tutorial_PrepareScreen on a fresh first run. One test plays the tutorial's fixed taps into
 * the tutorial battle. The other calls the screen's private methods by name through Fields on a
 * single launched screen and checks each result in turn: counters, hand rectangle, masks, card XP,
 * the achievement claim and a chest purchase. It also runs three PrepareScreenTest checks on this
 * screen. Several of the steps open dialogs on the same stage, so their order matters.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tutorial's home screen leads into the tutorial battle; its counters, hand square, masks, Use tap and label, a
 * card's banked XP, an achievement's gems and a second chest's price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class TutorialPrepareScreenTest {

    /**
     * This waits up to 30 s for the tutorial home, then half a second more for it to settle.
     */
    private static Phone launch() {
        Phone phone = new Phone();
        phone.launch();
        for (int i = 0; i < 60 && !"Tutorial_PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        phone.frames(0.5);
        return phone;
    }

    @Test
    public void tutorialHomeLeadsIntoTutorialBattle() {
        Phone phone = launch();
        phone.frames(1.5);
        phone.step("tap 240 600");
        phone.step("tap 240 600");
        // The cast applies to the height before the integer division; for example, a height of 101
        // gives y = 50.
        phone.step("tap 240 " + (int) game(phone).gamtexture.square1.getHeight() / 2);
        phone.step("tap 240 410");
        phone.frames(0.5);
        // Each tap moves the tutorial one step, so a missed or reordered tap leaves the screen
        // short of the battle.
        assertEquals("Tutorial_WarScreen", phone.screen());
    }

    @Test
    public void tutorialHomeRules() {
        Phone phone = launch();
        Object screen = game(phone).getScreen();

        Label coins = new Label("", game(phone).gamtexture.style);
        // This counts the label from 0 up to 5; after the frames below it must read "5".
        Fields.call(screen, "setincrementalText", coins, new int[] {0, 5}, 0L, true);
        GameInfo info = (GameInfo) Fields.get(screen, "gameinf");
        info.xp = 2;
        info.xp_progress = 5;
        Fields.set(screen, "xp_progress", 18L);
        Fields.set(screen, "xp_max_progress", 20L);
        // addoncoin starts at 0 so that any change made by addProgressBy would show.
        Fields.set(screen, "addoncoin", 0);
        Fields.call(screen, "addProgressBy", 5);
        phone.frames(2);
        assertEquals("5", coins.getText().toString());
        assertEquals("the XP bar leaves the pending coins alone", 0, Fields.get(screen, "addoncoin"));
        // Every fill image in xp_fill_actor must end at scale 0.1 (5/50), within 1e-4.
        for (Image bar : (Image[]) Fields.get(screen, "xp_fill_actor")) assertEquals(5f / 50, bar.getScaleX(), 1e-4f);

        Fields.call(screen, "showHandOn", 240f, 410f, 100);
        // The hand's rectangle is centred on the point given.
        assertEquals(new Vector2(240, 410), ((Rectangle) Fields.get(screen, "handRect")).getCenter(new Vector2()));

        Pixmap round = (Pixmap) Fields.call(screen, "getMaskPixmap", 240, 400, 50);
        Pixmap square = (Pixmap) Fields.call(screen, "getRectMaskPixmap", 100, 100, 50, 50);
        // getPixel returns RGBA8888, so the low byte is alpha: 0 at the circle's centre and at the
        // square's centre (100 + 25 = 125), and 0xff at a far point such as (10, 10).
        assertEquals(0, round.getPixel(240, 400) & 0xff);
        assertEquals(0, square.getPixel(125, 125) & 0xff);
        assertEquals(0xff, round.getPixel(10, 10) & 0xff);
        assertEquals(0xff, square.getPixel(10, 10) & 0xff);
        // Pixmaps hold native memory, so they are freed by hand.
        round.dispose();
        square.dispose();

        PrepareScreenTest.useAfterDeselectChangesNoSlot(screen);
        PrepareScreenTest.arenaLabelHasSpace(screen);
        PrepareScreenTest.thirdGlowFades(screen);

        InfantryInfo card = ((CharacterInfoMap) Fields.get(screen, "chInfo")).getInfoMap().get("infant1");
        // Example: at xpLevel 2 this sets XP to 10 * 2^2 = 40; with 7 already banked, a chest of 5
        // must bank 7 + 5 = 12.
        card.setXP((int) (10 * Math.pow(2, card.getxpLevel())));
        card.setAvailableXp(7);
        Fields.call(screen, "OpenCards", 5, new ArrayList<>(Arrays.asList(card)), 0);
        assertEquals("chest XP past the cap adds to the banked XP", 12, card.getAvailableXp());

        String[] achievements = new String[24];
        // Each row is "##"-separated; only the first row carries "1" in its sixth field. Example:
        // "YOUR_ACHIEVEMENT_ID_01##A##0##0##0##1##D".
        for (int i = 0; i < 24; i++) achievements[i] = String.format("YOUR_ACHIEVEMENT_ID_%02d##A##0##0##0##%s##D", i + 1, i == 0 ? "1" : "0");
        long gems = info.gems;
        // The cast to Object passes the array as a single varargs argument rather than spreading
        // it.
        Fields.call(screen, "showAchievementPrompt", (Object) achievements);
        phone.frames(0.5);
        Player.tap(phone, Player.label(Player.stage(phone).getRoot(), "Claim"));
        assertEquals("the claim credits the row's 5 gems", gems + 5, info.gems);

        Chest[] chests = (Chest[]) Fields.get(screen, "chestboxes");
        // serverTime equals chest 0's opened time while chest 1 has 0, and the prompt below is for
        // chest 1.
        Fields.set(screen, "serverTime", 100000L);
        chests[0].setOpenedTime(100000L);
        chests[1].setOpenedTime(0);
        // Gems are set to 1000 so that any spend shows in the assertion.
        info.gems = 1000;
        Fields.call(screen, "createPromptForChest", 100f, 300f, 1, false);
        phone.frames(0.5);
        // The "Open now" label sits inside its button, so the tap goes to the label's parent.
        Player.tap(phone, Player.label((Actor) Fields.get(screen, "dialog"), "Open now").getParent());
        assertTrue("with a chest unlocking, the second one is bought with gems", info.gems < 1000);
    }
}
