package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tutorial's home screen leads into the tutorial battle; its counters, hand square, masks, Use tap and label. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class TutorialPrepareScreenTest {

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
        phone.step("tap 240 " + (int) game(phone).gamtexture.square1.getHeight() / 2);
        phone.step("tap 240 410");
        phone.frames(0.5);
        assertEquals("Tutorial_WarScreen", phone.screen());
    }

    @Test
    public void tutorialHomeRules() {
        Phone phone = launch();
        Object screen = game(phone).getScreen();

        Label coins = new Label("", game(phone).gamtexture.style);
        Fields.call(screen, "setincrementalText", coins, new int[] {0, 5}, 0L, true);
        GameInfo info = (GameInfo) Fields.get(screen, "gameinf");
        info.xp = 2;
        info.xp_progress = 5;
        Fields.set(screen, "xp_progress", 18L);
        Fields.set(screen, "xp_max_progress", 20L);
        Fields.call(screen, "addProgressBy", 5);
        phone.frames(2);
        assertEquals("5", coins.getText().toString());
        for (Image bar : (Image[]) Fields.get(screen, "xp_fill_actor")) assertEquals(5f / 50, bar.getScaleX(), 1e-4f);

        Fields.call(screen, "showHandOn", 240f, 410f, 100);
        assertEquals(new Vector2(240, 410), ((Rectangle) Fields.get(screen, "handRect")).getCenter(new Vector2()));

        Pixmap round = (Pixmap) Fields.call(screen, "getMaskPixmap", 240, 400, 50);
        Pixmap square = (Pixmap) Fields.call(screen, "getRectMaskPixmap", 100, 100, 50, 50);
        assertEquals(0, round.getPixel(240, 400) & 0xff);
        assertEquals(0, square.getPixel(125, 125) & 0xff);
        assertEquals(0xff, round.getPixel(10, 10) & 0xff);
        assertEquals(0xff, square.getPixel(10, 10) & 0xff);
        round.dispose();
        square.dispose();

        PrepareScreenTest.useAfterDeselectChangesNoSlot(screen);
        PrepareScreenTest.arenaLabelHasSpace(screen);
        PrepareScreenTest.thirdGlowFades(screen);
    }
}
