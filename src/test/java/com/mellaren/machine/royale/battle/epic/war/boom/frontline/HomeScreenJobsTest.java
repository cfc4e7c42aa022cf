package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.image;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.label;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home screen jobs through the start (Phone), tapped at the controls' centres: a deck card changed through Use; Back after the settings popup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class HomeScreenJobsTest {

    final Phone phone = new Phone();

    @Test
    public void deckCardChangesThroughUse() {
        home(phone);
        Object home = game(phone).getScreen();
        // a fifth machine, unlocked as a chest unlocks it
        ((CharacterInfoMap) Fields.get(home, "chInfo")).getInfoMap().get("infant5").setOpened(true);
        Group root = stage(phone).getRoot();
        tap(phone, game(phone).gamtexture.bottom_icon2, root);
        phone.frames(0.5);
        tap(phone, root.findActor("deck_slot_card0"));
        phone.frames(0.5);
        tap(phone, label(root.findActor("deck_slot0"), "Change"));
        phone.frames(1.5);
        tap(phone, ((Group[]) Fields.get(home, "scrollgrp"))[0]);
        phone.frames(0.5);
        tap(phone, label(root.findActor("sub_0"), "Use"));
        phone.frames(0.5);
        assertEquals(5, ((SlotInfo[]) Fields.get(home, "slotAvailable"))[0].getSlot_infan());
        String saved = Gdx.files.external("Android/data/" + phone.app.getPackageName() + "/files/gs.db").readString();
        assertTrue(saved, saved.contains("slot_infan:5,slot_pos:0"));
    }

    @Test
    public void backAfterTheSettingsPopupShowsTheExitDialog() {
        home(phone);
        Group root = stage(phone).getRoot();
        phone.step("click exit_cancel");
        tap(phone, game(phone).gamtexture.bottom_icon3, root);
        phone.frames(0.5);
        Actor settings = image(root, game(phone).gamtexture.settings);

        tap(phone, settings);
        phone.frames(0.5);
        phone.step("tap 240 60");
        phone.step("back");
        Label cancel = label(root, "Cancel");
        assertNotNull("no exit dialog after the backdrop", cancel);
        tap(phone, cancel);
        phone.frames(0.5);
        assertNull(label(root, "Cancel"));

        tap(phone, settings);
        phone.frames(0.5);
        tap(phone, game(phone).gamtexture.privacy_policy, root);
        phone.frames(0.5);
        phone.step("back");
        phone.step("back");
        assertNotNull("no exit dialog after the privacy link", label(root, "Cancel"));
    }
}
