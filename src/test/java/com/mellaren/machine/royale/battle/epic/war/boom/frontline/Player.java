package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;

import org.robolectric.RuntimeEnvironment;

/** The player's hands on the game through the start (Phone): the home screen past the tutorial, what shows on it, taps. */
final class Player {

    private Player() {
    }

    /** Launches as a player past the tutorial (the saved game's stages and first play) and waits on the home screen a second. */
    static void home(Phone phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("game_local_DB", 0).edit()
                .putInt("tutorial_stages", 5).putBoolean("isFirstPlay", false).commit();
        phone.launch();
        for (int i = 0; i < 60 && !"PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        phone.frames(1);
    }

    /** Taps the actor where it shows: its centre, or the point nearest to it that no other control covers. */
    static void tap(Phone phone, Actor actor) {
        Vector2 at = null;
        for (int ring = 0; ring <= 4 && at == null; ring++) {
            for (int i = -ring; i <= ring && at == null; i++) {
                for (int j = -ring; j <= ring && at == null; j++) {
                    Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() * (4 + i) / 8, actor.getHeight() * (4 + j) / 8));
                    for (Actor hit = actor.getStage().hit(p.x, p.y, true); hit != null && at == null; hit = hit.getParent()) {
                        if (hit == actor) at = p;
                    }
                }
            }
        }
        assertNotNull("nowhere to tap " + actor, at);
        phone.step("tap " + at.x + " " + at.y);
    }

    /** Taps the image of that texture among the actor and its children. */
    static void tap(Phone phone, Object texture, Actor in) {
        tap(phone, image(in, texture));
    }

    static EmpireAge game(Phone phone) {
        return (EmpireAge) phone.gdx.getApplicationListener();
    }

    /** The stage of the game's current screen. */
    static Stage stage(Phone phone) {
        return (Stage) Fields.get(game(phone).getScreen(), "stage");
    }

    /** The first label that shows this text among the actor and its children. */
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

    /** The first image that shows this texture among the actor and its children. */
    static Image image(Actor actor, Object texture) {
        if (actor instanceof Image) {
            Object d = ((Image) actor).getDrawable();
            if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion().getTexture() == texture
                    || d instanceof SpriteDrawable && ((SpriteDrawable) d).getSprite().getTexture() == texture) return (Image) actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Image found = image(child, texture);
                if (found != null) return found;
            }
        }
        return null;
    }
}
