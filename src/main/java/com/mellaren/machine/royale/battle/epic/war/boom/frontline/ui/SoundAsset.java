/*
 * Loads the game's sound effects and music through libGDX into public fields that other code plays
 * directly, in two groups with matching release methods: openUiSound and disposeUiSound cover
 * menu, chest, reward and voice sounds, while openGameSound and disposeGameSound cover weapon,
 * spell, battle and victory sounds. Every field stays null until its loader runs. The chest sounds
 * belong to both groups: openGameSound disposes whatever chest instances exist and loads fresh
 * ones, and both dispose methods release them. The countdown music crosses groups too, being
 * loaded by openUiSound but released only by disposeGameSound, so disposeGameSound needs
 * openUiSound to have run first.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;

public class SoundAsset {
    /**
     * Set by openUiSound; the chest_* sounds are set again by openGameSound.
     */
    public Sound tap, card_upgrade,chest_battle, chest_free, chest_giant, chest_gold, chest_magical, chest_silver, chest_supermagical;
    public Sound chest_1_open, chest_2_open, chest_3_open, chest_4_open, chest_5_open,chest_6_open, chest_7_open;
    public Sound coin_spent, tutorialpopup, sercingforopponent, voice_1, voice_2,voice_3, voice_4;
    public Sound second_30_left, notenoughitem, getcard, changecardprompt, infopromptopen;
    public Sound buygems, up_down_swipe, s_11star, s_22star, s_33star, buy_card, battel;
    /**
     * Weapon, spell and destruction sounds, set only by openGameSound and released by
     * disposeGameSound.
     */
    public Sound cracker, fireball, mortar, lazertower;
    public Sound cannon_fire, catapult_fire, fireball_fire, lazertower_fire, aa_gun_fire, mortar_fire, machine_gun_fire;
    public Sound rage,freeze, airstrikeready, airstrike,sparkling_hit, heal,lightning, poision, towerdestroy, tribomb;
    public Sound catapult, rifle_tower;
    /**
     * countdown2 and outer are streamed Music objects loaded by openUiSound; battlesound is the
     * array of battle tracks created by openGameSound.
     */
    public Music countdown2, outer, battlesound[];
    public Sound victory, clouds;
    public Sound gold_added, left_right_swipe, prompt_close, prompt_open, count_card,gems_added, count_gold, count_gems, gem_card, gold_card_recive, game_mark;

    /**
     * Loads the UI group in source order and returns true only if every load succeeds. A missing
     * or unreadable file makes libGDX throw, which is logged and turned into false; fields
     * assigned before the failure keep their new sounds, and later ones keep their previous value
     * (null on a first call).
     */
    public boolean openUiSound() {
        try {
            chest_battle = Gdx.audio.newSound(Gdx.files.internal("sound/chest/battel.ogg"));
            chest_free = Gdx.audio.newSound(Gdx.files.internal("sound/chest/free.ogg"));
            chest_giant = Gdx.audio.newSound(Gdx.files.internal("sound/chest/giant.ogg"));
            chest_gold = Gdx.audio.newSound(Gdx.files.internal("sound/chest/gold.ogg"));
            chest_magical = Gdx.audio.newSound(Gdx.files.internal("sound/chest/megical.ogg"));
            chest_silver = Gdx.audio.newSound(Gdx.files.internal("sound/chest/silver.ogg"));
            chest_supermagical = Gdx.audio.newSound(Gdx.files.internal("sound/chest/supermagical.ogg"));
            chest_1_open = Gdx.audio.newSound(Gdx.files.internal("sound/Chest_open/1.ogg"));
            chest_2_open = Gdx.audio.newSound(Gdx.files.internal("sound/Chest_open/2.ogg"));
            chest_3_open = Gdx.audio.newSound(Gdx.files.internal("sound/Chest_open/3.ogg"));
            chest_4_open = Gdx.audio.newSound(Gdx.files.internal("sound/Chest_open/4.ogg"));
            chest_5_open = Gdx.audio.newSound(Gdx.files.internal("sound/Chest_open/5.ogg"));
            chest_6_open = Gdx.audio.newSound(Gdx.files.internal("sound/Chest_open/6.ogg"));
            chest_7_open = Gdx.audio.newSound(Gdx.files.internal("sound/Chest_open/7.ogg"));

            // Loaded here but disposed by disposeGameSound, not by disposeUiSound.
            countdown2 = Gdx.audio.newMusic(Gdx.files.internal("sound/countdown.ogg"));
            voice_1 = Gdx.audio.newSound(Gdx.files.internal("sound/voice/fx-sergeant-deploy-1.ogg"));
            voice_2 = Gdx.audio.newSound(Gdx.files.internal("sound/voice/fx-sergeant-deploy-2.ogg"));
            voice_3 = Gdx.audio.newSound(Gdx.files.internal("sound/voice/ui-tutorial-sergeant-1.ogg"));
            voice_4 = Gdx.audio.newSound(Gdx.files.internal("sound/voice/ui-tutorial-sergeant-2.ogg"));
            second_30_left = Gdx.audio.newSound(Gdx.files.internal("sound/30second.ogg"));

            infopromptopen = Gdx.audio.newSound(Gdx.files.internal("sound/infopromptopen.ogg"));
            changecardprompt = Gdx.audio.newSound(Gdx.files.internal("sound/changecardprompt.ogg"));
            getcard = Gdx.audio.newSound(Gdx.files.internal("sound/getcard.ogg"));
            notenoughitem = Gdx.audio.newSound(Gdx.files.internal("sound/notenoughitem.ogg"));
            sercingforopponent = Gdx.audio.newSound(Gdx.files.internal("sound/sercingforopponent.ogg"));
            tutorialpopup = Gdx.audio.newSound(Gdx.files.internal("sound/tutorialpopup.ogg"));
            coin_spent = Gdx.audio.newSound(Gdx.files.internal("sound/coinspent.ogg"));

            s_11star = Gdx.audio.newSound(Gdx.files.internal("sound/11star.ogg"));
            s_22star = Gdx.audio.newSound(Gdx.files.internal("sound/22star.ogg"));
            s_33star = Gdx.audio.newSound(Gdx.files.internal("sound/33star.ogg"));
            battel = Gdx.audio.newSound(Gdx.files.internal("sound/battel.ogg"));
            buy_card = Gdx.audio.newSound(Gdx.files.internal("sound/buycard.ogg"));
            buygems = Gdx.audio.newSound(Gdx.files.internal("sound/buygems.wav"));

            count_card = Gdx.audio.newSound(Gdx.files.internal("sound/count_card.ogg"));
            count_gems = Gdx.audio.newSound(Gdx.files.internal("sound/count_gems.ogg"));
            count_gold = Gdx.audio.newSound(Gdx.files.internal("sound/count_gold.ogg"));
            game_mark = Gdx.audio.newSound(Gdx.files.internal("sound/gamemark.ogg"));
            gem_card = Gdx.audio.newSound(Gdx.files.internal("sound/gem_card.ogg"));
            gold_card_recive = Gdx.audio.newSound(Gdx.files.internal("sound/gold_card_receive.ogg"));
            gold_added = Gdx.audio.newSound(Gdx.files.internal("sound/gold_added.wav"));
            left_right_swipe = Gdx.audio.newSound(Gdx.files.internal("sound/left_right_swipe.wav"));
            prompt_close = Gdx.audio.newSound(Gdx.files.internal("sound/prompt_close.ogg"));
            prompt_open = Gdx.audio.newSound(Gdx.files.internal("sound/prompt_open.ogg"));
            tap = Gdx.audio.newSound(Gdx.files.internal("sound/tap.ogg"));
            up_down_swipe = Gdx.audio.newSound(Gdx.files.internal("sound/up_down_swipe.wav"));
            gems_added = Gdx.audio.newSound(Gdx.files.internal("sound/gems_add.wav"));
            card_upgrade = Gdx.audio.newSound(Gdx.files.internal("sound/card_upgarde.ogg"));
            // Loaded from Music/inner.ogg; disposeUiSound releases it last.
            outer = Gdx.audio.newMusic(Gdx.files.internal("Music/inner.ogg"));

            return true;
        } catch (Exception e) {
            Log.log("Exception openUiSound e " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Releases the UI group. There are no null checks, so a field that was never loaded throws
     * NullPointerException, which the catch logs; every dispose after that point is skipped.
     * Fields keep their references after disposal, so the sounds must be reloaded before they are
     * played again.
     */
    public void disposeUiSound() {
        try {
            // These chest sounds may be the instances that openGameSound swapped in, and
            // disposeGameSound releases the same fields.
            chest_battle.dispose();
            chest_free.dispose();
            chest_giant.dispose();
            chest_gold.dispose();
            chest_magical.dispose();
            chest_silver.dispose();
            chest_supermagical.dispose();
            card_upgrade.dispose();
            gems_added.dispose();

            s_11star.dispose();
            s_22star.dispose();
            s_33star.dispose();
            battel.dispose();
            buy_card.dispose();
            buygems.dispose();

            count_card.dispose();
            count_gems.dispose();
            count_gold.dispose();
            game_mark.dispose();
            gem_card.dispose();
            gold_card_recive.dispose();

            gold_added.dispose();
            left_right_swipe.dispose();
            prompt_close.dispose();
            prompt_open.dispose();
            tap.dispose();
            up_down_swipe.dispose();

            chest_1_open.dispose();
            chest_2_open.dispose();
            chest_3_open.dispose();
            chest_4_open.dispose();
            chest_5_open.dispose();
            chest_6_open.dispose();
            chest_7_open.dispose();
            voice_1.dispose();
            voice_2.dispose();
            voice_3.dispose();
            voice_4.dispose();
            second_30_left.dispose();
            infopromptopen.dispose();
            changecardprompt.dispose();
            getcard.dispose();
            notenoughitem.dispose();
            sercingforopponent.dispose();
            tutorialpopup.dispose();
            coin_spent.dispose();
            outer.dispose();
        } catch (Exception e) {
            Log.log("Exception e " + e.getLocalizedMessage());
        }
    }


    /**
     * Loads the battle group. Exceptions are only logged and nothing is returned, so the caller
     * cannot tell whether every field was set. Fields after a failing load stay null or keep their
     * previous value. disposeGameSound has no catch, so it needs this method to have completed.
     */
    public void openGameSound() {
        try {
            catapult = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/catapult/hit.wav"));
            cracker = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/crackerball/cracker.ogg"));
            fireball = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/fireball/hit.ogg"));
            lazertower = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/lazer/lazer.wav"));
            mortar = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/mortar/hit.wav"));
            tribomb = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/tribomb/tribomb.ogg"));
            rifle_tower = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/rifeltower/hit.wav"));
            sparkling_hit = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/sparklingball/hit.wav"));

            towerdestroy = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/towerdestroy.ogg"));

            //fire sound
            cannon_fire = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/cannon/fire.wav"));
            catapult_fire = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/catapult/fire.ogg"));
            fireball_fire = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/fireball/fire.ogg"));
            lazertower_fire = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/lazer/fire.wav"));
            mortar_fire = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/mortar/fire.ogg"));
            machine_gun_fire = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/machinegun/fire.wav"));
            aa_gun_fire = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/aagun/fire.wav"));

            victory = Gdx.audio.newSound(Gdx.files.internal("sound/victory.ogg"));

            // Releases any chest sounds loaded earlier, by openUiSound or by a previous call here,
            // before the fields are overwritten. Otherwise those instances could no longer be
            // reached to dispose them. disposeOld skips null, so this also works when nothing was
            // loaded yet.
            disposeOld(chest_battle);
            disposeOld(chest_free);
            disposeOld(chest_giant);
            disposeOld(chest_gold);
            disposeOld(chest_magical);
            disposeOld(chest_silver);
            disposeOld(chest_supermagical);
            chest_battle = Gdx.audio.newSound(Gdx.files.internal("sound/chest/battel.ogg"));
            chest_free = Gdx.audio.newSound(Gdx.files.internal("sound/chest/free.ogg"));
            chest_giant = Gdx.audio.newSound(Gdx.files.internal("sound/chest/giant.ogg"));
            chest_gold = Gdx.audio.newSound(Gdx.files.internal("sound/chest/gold.ogg"));
            chest_magical = Gdx.audio.newSound(Gdx.files.internal("sound/chest/megical.ogg"));
            chest_silver = Gdx.audio.newSound(Gdx.files.internal("sound/chest/silver.ogg"));
            chest_supermagical = Gdx.audio.newSound(Gdx.files.internal("sound/chest/supermagical.ogg"));
            clouds = Gdx.audio.newSound(Gdx.files.internal("sound/clouds.ogg"));


            rage = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/spell/speedup.ogg"));
            freeze = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/spell/freeze_04.wav"));
            airstrikeready = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/spell/airstrikeready.wav"));
            airstrike = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/spell/airstrike.ogg"));
            heal = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/spell/Heal.wav"));
            lightning = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/spell/break.wav"));
            poision = Gdx.audio.newSound(Gdx.files.internal("sound/weapon/spell/Poison.wav"));


            // Fifteen slots, but only indexes 0 to 3 are filled, each a separate Music instance of
            // the same file so each can play or stop on its own. Indexes 4 to 14 stay null, which
            // is why the dispose loop checks for null.
            battlesound = new Music[15];
            battlesound[0] = Gdx.audio.newMusic(Gdx.files.internal("Music/outer.ogg"));
            battlesound[1] = Gdx.audio.newMusic(Gdx.files.internal("Music/outer.ogg"));
            battlesound[2] = Gdx.audio.newMusic(Gdx.files.internal("Music/outer.ogg"));
            battlesound[3] = Gdx.audio.newMusic(Gdx.files.internal("Music/outer.ogg"));

        } catch (Exception e) {
            Log.log("exception in game sound :" + e.getLocalizedMessage());
        }
    }

    /**
     * Releases the battle group plus countdown2 from the UI group. With no try/catch and no null
     * checks outside the array, every field here must be set, meaning openUiSound has loaded
     * countdown2 and openGameSound has completed. Otherwise NullPointerException reaches the
     * caller and the remaining sounds stay undisposed.
     */
    public void disposeGameSound() {
        victory.dispose();
        countdown2.dispose();
        clouds.dispose();
        // These are the chest fields that disposeUiSound also releases, holding the instances
        // openGameSound loaded.
        chest_battle.dispose();
        chest_free.dispose();
        chest_giant.dispose();
        chest_gold.dispose();
        chest_magical.dispose();
        chest_silver.dispose();
        chest_supermagical.dispose();
        catapult.dispose();
        cracker.dispose();
        fireball.dispose();
        lazertower.dispose();
        mortar.dispose();
        towerdestroy.dispose();
        tribomb.dispose();
        cannon_fire.dispose();
        catapult_fire.dispose();
        fireball_fire.dispose();
        lazertower_fire.dispose();
        mortar_fire.dispose();
        machine_gun_fire.dispose();
        aa_gun_fire.dispose();
        rage.dispose();
        freeze.dispose();
        airstrikeready.dispose();
        airstrike.dispose();
        heal.dispose();
        lightning.dispose();
        poision.dispose();
        rifle_tower.dispose();
        sparkling_hit.dispose();
        for (Music music : battlesound) {
            if (music != null) music.dispose();
        }
    }

    /**
     * Disposes the sound unless it is null; used by openGameSound before it replaces the chest
     * sounds.
     */
    private static void disposeOld(Sound sound) {
        if (sound != null) sound.dispose();
    }
}
