package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home screen jobs through the start (Phone), tapped at the controls' centres: a deck card changed through Use; Back after the settings popup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class HomeScreenJobsTest {

    final Phone phone = new Phone();

    @Test
    public void deckCardChangesThroughUse() {
        Object home = home();
        // a fifth machine, unlocked as a chest unlocks it
        ((CharacterInfoMap) Fields.get(home, "chInfo")).getInfoMap().get("infant5").setOpened(true);
        Group root = ((Stage) Fields.get(home, "stage")).getRoot();
        tap(AIScreenTest.find(root, ((EmpireAge) phone.gdx.getApplicationListener()).gamtexture.bottom_icon2));
        tap(root.findActor("deck_slot_card0"));
        tap(label(root.findActor("deck_slot0"), "Change"));
        phone.frames(1);
        tap(((Group[]) Fields.get(home, "scrollgrp"))[0]);
        tap(label(root.findActor("sub_0"), "Use"));
        assertEquals(5, ((SlotInfo[]) Fields.get(home, "slotAvailable"))[0].getSlot_infan());
        String saved = Gdx.files.external("Android/data/" + phone.app.getPackageName() + "/files/gs.db").readString();
        assertTrue(saved, saved.contains("slot_infan:5,slot_pos:0"));
    }

    @Test
    public void backAfterTheSettingsPopupShowsTheExitDialog() {
        Object home = home();
        EmpireAge game = (EmpireAge) phone.gdx.getApplicationListener();
        Group root = ((Stage) Fields.get(home, "stage")).getRoot();
        phone.step("click exit_cancel");
        tap(AIScreenTest.find(root, game.gamtexture.bottom_icon3));
        Actor settings = AIScreenTest.find(root, game.gamtexture.settings);

        tap(settings);
        phone.step("tap 240 60");
        phone.step("back");
        Label cancel = label(root, "Cancel");
        assertNotNull("no exit dialog after the backdrop", cancel);
        tap(cancel);
        assertNull(label(root, "Cancel"));

        tap(settings);
        tap(AIScreenTest.find(root, game.gamtexture.privacy_policy));
        phone.step("back");
        phone.step("back");
        assertNotNull("no exit dialog after the privacy link", label(root, "Cancel"));
    }

    Object home() {
        RuntimeEnvironment.getApplication().getSharedPreferences("game_local_DB", 0).edit()
                .putInt("tutorial_stages", 5).putBoolean("isFirstPlay", false).commit();
        phone.launch();
        for (int i = 0; i < 60 && !"PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        phone.frames(0.5);
        return ((EmpireAge) phone.gdx.getApplicationListener()).getScreen();
    }

    void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        phone.step("tap " + centre.x + " " + centre.y);
        phone.frames(0.5);
    }

    static Label label(Actor actor, String text) {
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Label found = label(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
