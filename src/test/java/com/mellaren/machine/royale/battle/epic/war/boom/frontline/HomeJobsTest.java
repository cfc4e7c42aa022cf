/*
 * Plays the home screen's jobs through Phone and the Player tap helpers, then checks both the
 * stage and the saved game. Saved reads gs.db through IOHandler's reader into its listener fields
 * and writes chest and game records back. rebuildHome then makes a new PrepareScreen that reads
 * those writes in. Each step follows the order tap, run frames, look up. Prompts are found as the
 * newest stage child that shows a text, and moving texts are waited out so they cover no later
 * tap.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.image;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.label;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.android.vending.billing.TestStore;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.PrepareScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.CharacterInfoMap;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.InfantryInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.SlotInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.Chest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's jobs through the start (Phone), as a player taps them: chests, shop, profile and settings, ads,
 * a deck card changed through Use, Back after the settings popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class HomeJobsTest {

    final Phone phone = new Phone();

    @After
    public void closeStore() {
        TestStore.paid = false;
    }

    @Test
    public void chestsUnlockOnServerTimeOpenEarlyForGemsAndPayOut() {
        home(phone);
        // The chests are written before the screen is rebuilt; the 120 given to slot 0 shows up
        // later as the 120 minutes of its alarm.
        Saved start = new Saved();
        start.chest(0, new Chest(true, 2, 1, 120, 0, 0L)); // a silver chest, as a won battle leaves it
        start.chest(1, new Chest(true, 4, 1, 720, 1, 0L)); // a giant one
        PrepareScreen screen = rebuildHome();
        // Chest slots are read from arena_chest_box after this tab is shown, one group per slot in
        // saved order.
        tap(phone, game(phone).gamtexture.bottom_icon3, stage(phone).getRoot());
        phone.frames(0.6);
        Group[] slots = (Group[]) Fields.get(screen, "arena_chest_box");

        tap(phone, slots[0]);
        phone.frames(0.5);
        // The gold range "min - max" and the card count are read while the prompt is open, to
        // check the payout at the end.
        String[] gold = text(dialog(), 1).split(" - ");
        int cards = Integer.parseInt(text(dialog(), 2));
        // serverTime is read on both sides of the tap, so the saved openedTime must fall in that
        // window.
        long before = PrepareScreen.serverTime;
        tap(phone, label(dialog(), "Open now"));
        long after = PrepareScreen.serverTime;
        Chest unlocking = new Saved().chests[0];
        assertTrue(before <= unlocking.openedTime && unlocking.openedTime <= after);
        long alarm = -1;
        // The chest's alarm is the one whose notifykey starts with 60102=. Its trigger must be
        // localserverTime plus 120 * 60 * 1000 = 7,200,000 ms.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(phone.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getStringExtra("notifykey").startsWith("60102=")) alarm = a.triggerAtTime;
        }
        assertEquals((long) Fields.get(screen, "localserverTime") + 120 * 60 * 1000L, alarm);

        phone.frames(0.5);
        tap(phone, slots[1]);
        phone.frames(0.5);
        // The player holds 50 gems here, so a cost above 50 must be refused. Gems and slot 1's
        // openedTime must stay unchanged.
        assertTrue(Long.parseLong(gemCost()) > 50);
        tap(phone, label(dialog(), "Open now"));
        movingText("Not enough gems");
        assertEquals(50, new Saved().game.gems);
        assertEquals(0, new Saved().chests[1].openedTime);

        phone.frames(0.3);
        tap(phone, slots[0]);
        phone.frames(0.5);
        // Slot 0 is now unlocking, so Open now spends the cost shown; for example a cost of 12
        // leaves 38 gems.
        long cost = Long.parseLong(gemCost());
        tap(phone, label(dialog(), "Open now"));
        assertEquals(50 - cost, new Saved().game.gems);

        // Tapping the ready slot pays out and clears opened. Coins must fall within the shown
        // range, and card experience must grow by exactly the shown count.
        phone.frames(1.2);
        Saved opened = new Saved();
        tap(phone, slots[0]);
        Saved paid = new Saved();
        assertFalse(paid.chests[0].opened);
        long coins = paid.game.coin - opened.game.coin;
        assertTrue(coins >= Long.parseLong(gold[0]) && coins <= Long.parseLong(gold[1]));
        assertEquals(opened.cards() + cards, paid.cards());
    }

    @Test
    public void shopSellsPowerUpsForCoinsAndCoinsForGems() {
        home(phone);
        Saved start = new Saved();
        // A copy of the saved GameInfo is edited and written back, so the rebuilt screen reads xp
        // 2 and 600 gems.
        GameInfo player = new GameInfo(start.game);
        player.xp = 2; // Fireball opens at xp 2
        player.gems = 600;
        start.game(player);
        PrepareScreen screen = rebuildHome();
        tap(phone, game(phone).gamtexture.bottom_icon1, stage(phone).getRoot());
        phone.frames(0.6);
        Group shop = (Group) Fields.get(screen, "Screen0");
        Actor fireball = shop.findActor("power0");
        Actor pouch = label(shop, "Pouch of coins").getParent();

        // With 500 coins the 4000 Fireball is refused; the text is matched exactly as the screen
        // spells it.
        buy(fireball, "4000");
        movingText("Not enougn Coins");
        Saved saved = new Saved();
        assertEquals(500, saved.game.coin);
        assertFalse(saved.powers[2].isOpen);

        // The pouch trades 500 gems for 10000 coins: 600 becomes 100 gems, and 500 becomes 10500
        // coins.
        buy(pouch, "500");
        saved = new Saved();
        assertEquals(100, saved.game.gems);
        assertEquals(10500, saved.game.coin);

        // 10500 - 4000 = 6500 coins, and powers[2] opens.
        buy(fireball, "4000");
        saved = new Saved();
        assertEquals(6500, saved.game.coin);
        assertTrue(saved.powers[2].isOpen);
        assertNotNull(label(fireball, "Purchased"));

        // A second tap on a bought power, and a pouch costing 500 gems with only 100 held, must
        // both leave the save unchanged.
        tap(phone, fireball);
        movingText("Already Purchased");
        buy(pouch, "500");
        movingText("Not enougn gems");
        saved = new Saved();
        assertEquals(100, saved.game.gems);
        assertEquals(6500, saved.game.coin);
    }

    @Test
    public void playerNameAndSoundSwitchesAreSaved() {
        home(phone); // a new player is "Player": the game asks for a name
        // With no name typed, rateus is refused with a toast and the saved name stays "Player".
        phone.step("click rateus");
        assertEquals("Name Should not empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Player", new Saved().game.name);
        phone.step("type edit_name Ann");
        phone.step("click rateus");
        assertEquals("Ann", new Saved().game.name);
        assertNotNull(label(stage(phone).getRoot(), "Ann"));

        tap(phone, game(phone).gamtexture.bottom_icon3, stage(phone).getRoot());
        phone.frames(0.6);
        tap(phone, game(phone).gamtexture.settings, stage(phone).getRoot());
        phone.frames(0.3);
        List<Actor> bars = new ArrayList<>(); // music, then sound
        // The bars are the Settings children showing bar_green, in child order.
        for (Actor a : prompt("Settings").getChildren()) if (image(a, game(phone).gamtexture.bar_green) != null) bars.add(a);
        SharedPreferences saved = phone.app.getSharedPreferences("game_local_DB", 0);
        // Each tap flips one flag in game_local_DB. Music also stops or restarts soundasset.outer,
        // and turning music back on leaves sfx_on off.
        tap(phone, bars.get(0));
        assertFalse(saved.getBoolean("music_on", true));
        assertFalse(game(phone).soundasset.outer.isPlaying());
        tap(phone, bars.get(1));
        assertFalse(saved.getBoolean("sfx_on", true));
        tap(phone, bars.get(0));
        assertTrue(saved.getBoolean("music_on", false));
        assertTrue(game(phone).soundasset.outer.isPlaying());
        assertFalse(saved.getBoolean("sfx_on", true));
    }

    @Test
    public void interstitialShowsOnEveryThirdProfileOpenUntilAdsAreBought() {
        home(phone);
        // Over three profile opens, exactly one loading dialog and one logged ad are expected.
        assertArrayEquals(new int[] {1, 1}, adsOnThreeProfileOpens());

        Object screen = game(phone).getScreen();
        // Buying the gem pack while the store pays must stop the ads, so the same three opens
        // afterwards show none.
        TestStore.paid = true;
        tap(phone, (Actor) Fields.get(screen, "shop"));
        phone.step("drag 240 200 240 500");
        phone.frames(1);
        tap(phone, label(stage(phone).getRoot(), "290 gems").getParent()); // the store's answer comes back through the start
        for (int i = 0; i < 20 && game(phone).getScreen() == screen; i++) phone.frames(0.5); // the gems count up, the home screen is built anew
        assertArrayEquals(new int[] {0, 0}, adsOnThreeProfileOpens());
    }

    /** Opens and closes the player's profile three times: the ad loading dialogs, then the interstitials shown. */
    int[] adsOnThreeProfileOpens() {
        tap(phone, game(phone).gamtexture.bottom_icon3, stage(phone).getRoot());
        phone.frames(0.6);
        // ShadowDialog and ShadowLog keep everything shown since the test began, so only the
        // difference before and after counts.
        int[] before = ads();
        for (int i = 0; i < 3; i++) {
            tap(phone, game(phone).gamtexture.battle_player_img, stage(phone).getRoot());
            tap(phone, game(phone).gamtexture.card_info_cancel_button, prompt("Player Profile"));
        }
        phone.frames(3.5); // the interstitial follows its loading dialog after 3 s
        int[] after = ads();
        return new int[] {after[0] - before[0], after[1] - before[1]};
    }

    static int[] ads() {
        int[] seen = new int[2];
        // seen[0] counts ProgressDialogs shown; seen[1] counts StartAppAd log lines beginning "ad
        // shown".
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) seen[0]++;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) if (item.msg.startsWith("ad shown")) seen[1]++;
        return seen;
    }

    @Test
    public void deckCardChangesThroughUse() {
        home(phone);
        Object home = game(phone).getScreen();
        // a fifth machine, unlocked as a chest unlocks it
        ((CharacterInfoMap) Fields.get(home, "chInfo")).getInfoMap().get("infant5").setOpened(true);
        Group root = stage(phone).getRoot();
        // Deck tab, then slot 0's card, its Change button, the first card of the scroll list, and
        // that card's Use.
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
        // The change is checked in memory, in slotAvailable, and in the gs.db text on external
        // storage.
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
        // The assertion message below treats this tap at 240, 60 as the popup's backdrop; back
        // must still bring up the exit dialog.
        phone.step("tap 240 60");
        phone.step("back");
        Label cancel = label(root, "Cancel");
        assertNotNull("no exit dialog after the backdrop", cancel);
        tap(phone, cancel);
        phone.frames(0.5);
        assertNull(label(root, "Cancel"));

        // Second path: the privacy link, followed by two back presses before the exit dialog is
        // expected.
        tap(phone, settings);
        phone.frames(0.5);
        tap(phone, game(phone).gamtexture.privacy_policy, root);
        phone.frames(0.5);
        phone.step("back");
        phone.step("back");
        assertNotNull("no exit dialog after the privacy link", label(root, "Cancel"));
    }

    // ---- the player's hands ----

    /** The home screen built anew, reading the saved game, as EmpireAge builds it once loaded. */
    PrepareScreen rebuildHome() {
        EmpireAge game = game(phone);
        PrepareScreen screen = new PrepareScreen(game, game.api, game.gamtexture, game.soundasset, true);
        game.setScreen(screen);
        // One second of frames lets the new screen finish building before any tap reaches it.
        phone.frames(1);
        return screen;
    }

    /** Taps the offer, then the price in its prompt. */
    void buy(Actor offer, String price) {
        tap(phone, offer);
        phone.frames(0.3);
        // The price label's parent, the button, is the actor that takes the tap.
        tap(phone, label(prompt(price), price).getParent());
    }

    /** The screen's moving text shows, then leaves (its timer removes it at 1.4 s), so that it covers no later tap. */
    void movingText(String text) {
        assertNotNull(label(stage(phone).getRoot(), text));
        // 1.6 s runs 0.2 s past the 1.4 s removal.
        phone.frames(1.6);
        assertNull(label(stage(phone).getRoot(), text));
    }

    /** The last prompt opened on the stage that shows this text. */
    Group prompt(String text) {
        Actor[] all = stage(phone).getRoot().getChildren().toArray(Actor.class);
        // Searching from the last child makes the newest prompt win when several show the same
        // text.
        for (int i = all.length - 1; i >= 0; i--) if (all[i] instanceof Group && label(all[i], text) != null) return (Group) all[i];
        throw new AssertionError("no prompt shows " + text);
    }

    /** The chest prompt on the stage. */
    Group dialog() {
        return stage(phone).getRoot().findActor("dialog");
    }

    /** The gem cost the chest prompt shows beside "Open now". */
    String gemCost() {
        for (Actor a : label(dialog(), "Open now").getParent().getChildren()) {
            // The cost is the first Label beside "Open now" whose text is not "Open now".
            if (a instanceof Label && !"Open now".equals(((Label) a).getText().toString())) return ((Label) a).getText().toString();
        }
        throw new AssertionError("no gem cost shown");
    }

    /** The chest prompt's rewards, in the labels after its titles "Gold" and "Cards": 1 the gold, 2 the cards. */
    static String text(Group dialog, int n) {
        Actor gold = label(dialog, "Gold");
        Actor[] all = dialog.getChildren().toArray(Actor.class);
        // Children follow "Gold" as the Cards title, the gold range and the card count, so n = 1
        // reads at + 2 and n = 2 reads at + 3.
        int at = dialog.getChildren().indexOf(gold, true);
        return ((Label) all[at + 1 + n]).getText().toString();
    }

    /** The saved game (gs.db) as the game's own reader gives it. */
    static final class Saved implements IOHandler.SavedDataListener {
        /**
         * The same reader call fills infantry, so cards() sees the saved card experience.
         */
        final CharacterInfoMap infantry = new CharacterInfoMap();
        Chest[] chests;
        GameInfo game;
        PowerCard[] powers;

        Saved() {
            // The reader reports through the listener methods below, which fill chests, game and
            // powers before the constructor returns.
            new IOHandler().getSavedInfantryInfo(infantry, this);
        }

        public void chestInformation(Chest[] chests) {
            this.chests = chests;
        }

        public void gameInformation(GameInfo info) {
            game = info;
        }

        public void setPowerUpInformation(PowerCard[] powerCards) {
            powers = powerCards;
        }

        /**
         * Slots are not needed by these checks.
         */
        public void slotInformation(SlotInfo[] slotInfos) {
        }

        /** Card experience over all machines. */
        int cards() {
            int sum = 0;
            for (InfantryInfo info : infantry.getInfoMap().values()) sum += info.getXP() + info.getAvailableXp();
            return sum;
        }

        void chest(int pos, Chest now) {
            // The writers take the record as read and the new one, so chest and game only work on
            // the fields filled by the constructor.
            new IOHandler().updateChestcontent(chests[pos], null, now);
        }

        void game(GameInfo now) {
            new IOHandler().updateGameInfocontent(game, null, now);
        }
    }
}
