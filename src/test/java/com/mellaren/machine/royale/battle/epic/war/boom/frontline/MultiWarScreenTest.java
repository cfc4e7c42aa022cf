/*
 * Tests MultiWarScreen in two ways. meet plays the real path: home, the Battle tab, and a plain
 * socket client on the relay named by gms.rooms. That client creates a room, reads room lines, and
 * answers the device's first message with a packet made by the screen's own getPlayerData. battle
 * instead builds the screen straight after launch with an empty participant list. The rule tests
 * can then set private fields through Fields and call the private rule methods directly; tower
 * fields hold health.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Animation.FireballPower;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.MultiWarScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.core.EmpireAge;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.PowerCard;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.dto.MagicCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The battle against another player: the Battle tap meets a second player in a room; rules of the multiplayer battle:
 * tower codes of poison, heal and protection, the power packet, air strike, clock and rage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MultiWarScreenTest {

    final Phone phone = new Phone();

    MultiWarScreen battle() {
        phone.launch();
        // Waiting for the tutorial screen lets the game and its assets exist before the battle
        // screen replaces it.
        for (int i = 0; i < 60 && !"Tutorial_PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        EmpireAge game = game(phone);
        // mParticipants is set on gplay before the screen is built.
        Fields.set(Fields.get(phone.gdx, "gplay"), "mParticipants", new ArrayList<>());
        MultiWarScreen screen = new MultiWarScreen(game, game.api, game.gamtexture, game.soundasset);
        game.setScreen(screen);
        phone.frames(0.2);
        return screen;
    }

    /**
     * Kept so the tests can close the other side's connection.
     */
    Socket other;

    /** The Battle tap meets the other side, a plain relay client, in a room; its first packet starts the battle. */
    MultiWarScreen meet() throws IOException {
        home(phone);
        phone.frames(1);
        phone.step("tap 240 102"); // the Battle tab
        phone.frames(1);
        EmpireAge game = game(phone);
        String[] rooms = System.getProperty("gms.rooms").split(":");
        // gms.rooms is host:port; the 5 s read timeout stops a missing reply from hanging the
        // test.
        other = new Socket(rooms[0], Integer.parseInt(rooms[1]));
        other.setSoTimeout(5000);
        PrintStream out = new PrintStream(other.getOutputStream(), true, "UTF-8");
        BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
        out.println("create\t1\tother\tOther"); // 1: a new player's XP, the variant the device asks for
        tap(phone, game.gamtexture.battle_attack_btn, stage(phone).getRoot());
        for (int i = 0; i < 10 && !"MultiWarScreen".equals(phone.screen()); i++) phone.frames(0.5);
        assertEquals(Arrays.asList("MenuScreen", "PrepareScreen", "MultiWarScreen"), phone.screens);

        MultiWarScreen s = (MultiWarScreen) game.getScreen();
        String line;
        while (!(line = in.readLine()).startsWith("message")) assertTrue(line.startsWith("room"));
        for (int i = 0; i < 20 && !(boolean) Fields.get(s, "selectedPowerSuccessfully"); i++) phone.frames(0.5);
        phone.frames(1);
        // No packet has come from the other side yet, so the battle must not have started.
        assertFalse((boolean) Fields.get(s, "startGame"));
        String packet = (String) Fields.call(s, "getPlayerData", false, false, -1, -1); // "1##...": the other side has chosen its powers
        // The packet is sent as base64 of its UTF-8 bytes, tab-separated after the command and
        // address.
        out.println("message\t" + line.split("\t")[1] + "\t" + Base64.getEncoder().encodeToString(packet.getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; i < 10 && !(boolean) Fields.get(s, "startGame"); i++) phone.frames(0.2);
        assertTrue((boolean) Fields.get(s, "startGame"));
        return s;
    }

    @Test
    public void battleTapMeetsAnotherPlayerInARoomAndStartsOnItsPacket() throws IOException {
        meet();
        other.close();
        phone.frames(0.2);
    }

    @Test
    public void opponentWhoLeavesMidBattleLeavesTheDeviceTakingTaps() throws IOException {
        MultiWarScreen s = meet();
        other.close();
        // Up to 5 s of frames for playerDisconnected after the socket closes.
        for (int i = 0; i < 10 && !(boolean) Fields.get(s, "playerDisconnected"); i++) phone.frames(0.5);
        assertTrue((boolean) Fields.get(s, "playerDisconnected"));
        phone.frames(3); // the opponent's clock has stopped: past the 2 s drift that counts as a poor connection
        assertFalse((boolean) Fields.get(s, "lowInternetConnectivity"));
        phone.step("tap 164 275"); // one of the player's machines
        // The tap must select weapon 1: the screen still takes input after the opponent has left.
        assertEquals(1, (int) (Integer) Fields.get(s, "selected_weapon"));
    }

    static MagicCard card(int damage, int type, Vector2 at) {
        // Every value except damage, type and position is fixed, so assertions depend only on
        // those three.
        return new MagicCard(new PowerCard(1, 10, damage, 80f, type, true), false, at, -1);
    }

    int tower(MultiWarScreen s, String name) {
        return (Integer) Fields.get(s, name);
    }

    @Test
    public void towerCodesOfPoisonHealAndProtection() {
        MultiWarScreen s = battle();
        for (String t : new String[]{"towerDown", "towerDownLeft", "towerDownCLeft", "towerDownCRight", "towerup", "towerUpCRight", "towerUpstatic"}) {
            // Every tower starts at 1000, so each change shows as a plain difference.
            Fields.set(s, t, 1000);
        }
        Fields.set(s, "healingPosPlayer", new int[]{4});
        Fields.set(s, "healingOppPosPlayer", new int[]{1});
        // With one heal position on each side, 100 damage is dealt to two of our towers and to the
        // opponent's main tower; only the guarded ones keep 1000.
        Fields.call(s, "playerTowerHealth", -2, 100);
        Fields.call(s, "playerTowerHealth", -4, 100);
        Fields.call(s, "calculateTowerStrength", 100, -1);
        assertEquals("our heal on code 4 guards towerDownLeft", 1000, tower(s, "towerDownLeft"));
        assertEquals("code 2 is towerDownCLeft, not guarded", 900, tower(s, "towerDownCLeft"));
        assertEquals("the opponent's heal on code 1 guards its main tower", 1000, tower(s, "towerup"));

        // Poison on code 3 leaves towerDownCRight at 0 and the opponent's towerUpCRight at 1000.
        Fields.call(s, "poisionPower", 3, 150f, true);
        assertEquals(0, tower(s, "towerDownCRight"));
        assertEquals(1000, tower(s, "towerUpCRight"));

        Fields.set(s, "healingPosPlayer", null);
        Fields.set(s, "healingOppPosPlayer", null);
        Fields.set(s, "towerup", 500);
        // Opponent cards: index 0 of damage 20 and type 6, index 1 of damage 10 and type 4; the
        // checks name them by the index given as a string.
        Fields.set(s, "oppPowerList", new ArrayList<>(Arrays.asList(card(20, 6, Vector2.Zero), card(10, 4, Vector2.Zero))));
        Fields.call(s, "checkPosioning", false, 1L, "0", 0);
        Fields.call(s, "checkHealing", false, 1L, "1", 1);
        // The effects land over frames, so the loop polls up to 3 s until both towers have moved
        // from 1000 and 500.
        for (int i = 0; i < 30 && (tower(s, "towerDown") == 1000 || tower(s, "towerup") == 500); i++) phone.frames(0.1);
        assertEquals("the opponent's poison on code 0 hits our main tower", 800, tower(s, "towerDown"));
        assertEquals("the opponent's heal on code 1 heals its main tower", 550, tower(s, "towerup"));

        // The screen updates this GameInfo object, so bravery is compared without rereading the
        // save.
        GameInfo info = (GameInfo) Fields.get(s, "gameinf");
        long bravery = info.bravery;
        // towerup at 0 is treated as a win, and two seconds of frames let the match end be
        // handled.
        Fields.set(s, "towerup", 0);
        phone.frames(2);
        assertTrue("a win by the opponent's main tower adds the player's health share to bravery", info.bravery > bravery);
    }

    @Test
    public void opponentPowerCardsComeThroughThePacketAndStrikeWithTheirDamage() {
        MultiWarScreen s = battle();
        // Our card at (120, 300) goes out in our packet; its segments, split on =??=, are fed to
        // ActionPowerUp as the opponent's.
        Fields.set(s, "magicCardArray", new MagicCard[]{card(37, 3, new Vector2(120, 300)), null, null, null});
        String packet = (String) Fields.call(s, "getPlayerData", false, false, -1, -1);
        List<MagicCard> opp = new ArrayList<>(Arrays.asList(null, null, null, null));
        Fields.set(s, "oppPowerList", opp);
        Fields.call(s, "ActionPowerUp", (Object) packet.split("=\\?\\?="));
        assertEquals(37, opp.get(0).pc.damage);
        assertEquals(3, opp.get(0).pc.typeofcard);
        // The y is mirrored for the other side: 800 - 300 = 500, while x stays 120.
        assertEquals(new Vector2(120, 800 - 300), opp.get(0).positionVector);
        assertNull(opp.get(1));

        // Our own card of damage 5 shows that the air strike takes the opponent's damage, 37, not
        // ours.
        Fields.set(s, "magicCardArray", new MagicCard[]{card(5, 3, Vector2.Zero), null, null, null});
        Fields.call(s, "attackAirStrike", false, "", 0);
        assertEquals(37, ((FireballPower) Fields.get(s, "airstrikeOpppower")).getDamage());
    }

    @Test
    public void clockAndOpponentRage() {
        MultiWarScreen s = battle();
        // Given 30 and 90000, the clock must read 1:00, consistent with 30 s gone out of 90 s.
        assertEquals("1:00", Fields.call(s, "getmin", 30L, 90000L));

        boolean[] restarting = (boolean[]) Fields.get(s, "restartOppPos");
        long[] restartAt = (long[]) Fields.get(s, "restartOppAgain");
        long now = System.currentTimeMillis();
        // Positions 0 and 3 restart with 4 s left, and the opponent's card of damage 50 is the
        // rage applied by respawning.
        restarting[0] = restarting[3] = true;
        restartAt[0] = restartAt[3] = now + 4000;
        Fields.set(s, "oppPowerList", new ArrayList<>(Arrays.asList(card(50, 0, Vector2.Zero))));
        Fields.call(s, "respawning", false, 0L, 50, "8#11", 0);
        // The delta of 50 ms allows for the time between reading now and the call.
        assertEquals("a 50% rage halves the 4 s left", 2000, restartAt[0] - now, 50);
        assertEquals(2000, restartAt[3] - now, 50);
    }
}
