/*
 * Drives the real launcher in Robolectric through a Phone and checks the Play Games work it does:
 * sign-in with the cloud snapshot, achievements queued while signed out, restoring a snapshot
 * after local data is wiped, and the achievements prompt. Private state such as the launcher's
 * "gplay" object and its GoogleApiClient is reached by field name through Fields, so a renamed
 * field fails at run time, not at compile time. The helpers at the end start the app, read the
 * snapshot and find visible widgets to tap. Every test can set the static MenuScreen.fileData, so
 * it is cleared after each one.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.game;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.home;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.image;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.stage;
import static com.mellaren.machine.royale.battle.epic.war.boom.frontline.Player.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.MenuScreen;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utils.Utils;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.GameInfo;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.IOHandler;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.db.UnlockAcheievements;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Play Games jobs through the launcher: sign-in with the cloud save "sn2" and its restore on a new install, achievements
 * unlocked while signed out, and the achievements prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PlayServicesTest {

    @Test
    public void firstLaunchSignsInAndKeepsTheGameInTheCloud() {
        // Reaching the tutorial home gives sign-in up to 30 simulated seconds (60 polls of 0.5 s)
        // to finish.
        Phone phone = launch();
        AndroidLauncher api = (AndroidLauncher) phone.gdx;
        assertTrue(api.isLogin());
        GoogleApiClient client = (GoogleApiClient) Fields.get(Fields.get(api, "gplay"), "mGoogleApiClient");
        // The third argument is createIfMissing, and it is false, so STATUS_OK means sign-in has
        // already written the snapshot.
        assertEquals(GamesStatusCodes.STATUS_OK, Games.Snapshots.open(client, Utils.snap, false).await().getStatus().getStatusCode());

        // The lambda below can only write through a final reference, so a one-slot array holds the
        // result; null means nothing has loaded yet.
        String[] loaded = new String[1];
        // The dynamic proxy implements ConnectionListener without naming its other callbacks; only
        // onDataLoaded records its first argument, and every other call is ignored.
        api.loadGameState(Utils.snap, (ConnectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConnectionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDataLoaded")) loaded[0] = (String) args[0];
                    return null;
                }));
        // This waits at most 2 s (20 frames of 0.1 s) and stops as soon as data arrives; a miss
        // leaves null, and the assertEquals below fails.
        for (int i = 0; i < 20 && loaded[0] == null; i++) phone.frames(0.1);
        // The local save file sits on external storage under the app's package folder, and the
        // cloud contents must equal it as a string.
        String saved = Gdx.files.external("Android/data/" + phone.app.getPackageName() + "/files/gs.db").readString();
        assertTrue(saved.length() > 0);
        assertEquals(saved, loaded[0]);
    }

    @Test
    public void achievementUnlockedWhileSignedOutIsSentAfterSignIn() {
        Phone phone = launch();
        AndroidLauncher api = (AndroidLauncher) phone.gdx;
        Object gplay = Fields.get(api, "gplay");
        // Signing out here means the unlock below cannot reach the service and has to be kept as
        // pending.
        Fields.call(gplay, "signOut");

        new UnlockAcheievements().unlockAcheievementRoadtoclash(api, 1);
        String id = "ACHIEVEMENT_ID_ROADTOCLASH_1";
        // While signed out, the unlock leaves its id in the pending store that
        // Utility.getAchievementRemains reads.
        assertEquals(id, Utility.getAchievementRemains(phone.app));
        api.chekRemainingAchievement();
        // A retry without a session must keep the pending id rather than drop it.
        assertEquals(id, Utility.getAchievementRemains(phone.app));

        api.signIn();
        // 0.3 s of frames lets the sign-in finish before the retry.
        phone.frames(0.3);
        api.chekRemainingAchievement();
        // The empty string shows that the pending id was sent and the store was cleared.
        assertEquals("", Utility.getAchievementRemains(phone.app));
    }

    @Test
    public void newInstallOfTheSamePlayerRestoresTheSavedGameThroughThePrompt() {
        Phone first = launch();
        Object tutorial = game(first).getScreen();
        GameInfo played = (GameInfo) Fields.get(tutorial, "gameinf");
        // Built from the played info before the edits below, and passed as the old state so
        // updateGameInfocontent sees a change of name and coins.
        GameInfo before = new GameInfo(played);
        played.name = "Ann";
        played.coin = 802;
        ((IOHandler) Fields.get(tutorial, "io")).updateGameInfocontent(before, (AndroidLauncher) first.gdx, played);
        // The frames let the update reach the cloud before cloudSave captures it.
        first.frames(0.3);
        String saved = cloudSave(first);

        // Clearing every shared-preferences file, the internal files folder and the external app
        // folder stands in for a new install, while the signed-in cloud snapshot is left in place.
        for (File prefs : new File(first.app.getDataDir(), "shared_prefs").listFiles()) {
            first.app.deleteSharedPreferences(prefs.getName().replace(".xml", ""));
        }
        Gdx.files.absolute(first.app.getFilesDir().getPath()).deleteDirectory();
        Gdx.files.external("Android/data/" + first.app.getPackageName()).deleteDirectory();
        Phone second = new Phone();
        second.launch(false);
        // This waits up to 30 s for the tutorial home, then half a second more so the restore
        // prompt has time to show.
        for (int i = 0; i < 60 && !"Tutorial_PrepareScreen".equals(second.screen()); i++) second.frames(0.5);
        second.frames(0.5);
        // The snapshot must come through the wipe unchanged before the restore is tried.
        assertEquals(saved, cloudSave(second));
        // labels returns visible matches in drawing order, so this taps the first "Yes" on the
        // stage.
        tap(second, labels(second, "Yes").get(0));
        second.frames(1);
        // Accepting the restore leaves the tutorial and goes straight to the home screen, carrying
        // the saved name and coins.
        assertEquals("PrepareScreen", second.screen());
        GameInfo restored = (GameInfo) Fields.get(game(second).getScreen(), "gameinf");
        assertEquals("Ann", restored.name);
        assertEquals(802, restored.coin);
    }

    @Test
    public void achievementsPromptOpensOnANewGameAndAClaimAddsGems() {
        Phone phone = new Phone();
        home(phone);
        // The battle actor is private to the home screen; tapping it opens the view that holds the
        // achievements icon, which is found by its texture.
        tap(phone, (Actor) Fields.get(game(phone).getScreen(), "battle"));
        phone.frames(1);
        Actor achievements = image(stage(phone).getRoot(), game(phone).gamtexture.achievement_icon);
        tap(phone, achievements);
        phone.frames(0.5);
        // Eight rows each show a "Rewards:" label, and with nothing unlocked there is no "Claim"
        // button.
        assertEquals(8, labels(phone, "Rewards:").size());
        assertTrue(labels(phone, "Claim").isEmpty());

        ((AndroidLauncher) phone.gdx).unlockAchievement("CgkIkJGezsgLEAIQAQ");
        // Player.tap needs the icon itself to be hit, but the open prompt covers it, so the icon's
        // centre is taken in stage coordinates and tapped directly.
        Vector2 at = achievements.localToStageCoordinates(new Vector2(achievements.getWidth() / 2, achievements.getHeight() / 2));
        phone.step("tap " + at.x + " " + at.y); // the prompt's backdrop over the icon: closes it
        // Reopening the prompt builds it again, so the achievement unlocked above now shows a
        // Claim.
        tap(phone, achievements);
        phone.frames(0.5);
        GameInfo game = (GameInfo) Fields.get(game(phone).getScreen(), "gameinf");
        // Gems are read just before the claim, and the claim must add exactly 5.
        long gems = game.gems;
        tap(phone, labels(phone, "Claim").get(0));
        assertEquals(gems + 5, game.gems);
    }

    /** The app's process ends with the test: the saved data a restore keeps in memory goes with it. */
    @After
    public void processEnds() {
        // The field is static, so it survives between tests in the same JVM; without this reset a
        // restore's data would leak into the next test.
        MenuScreen.fileData = null;
    }

    static String cloudSave(Phone phone) {
        // The client is taken from the launcher's private gplay object in the same way as in the
        // first test.
        GoogleApiClient client = (GoogleApiClient) Fields.get(Fields.get(phone.gdx, "gplay"), "mGoogleApiClient");
        try {
            // await blocks until the snapshot opens, and the bytes are read as UTF-8 so they can
            // be compared with the local save string.
            return new String(Games.Snapshots.open(client, Utils.snap, false).await().getSnapshot().getSnapshotContents().readFully(), "UTF-8");
        } catch (IOException e) {
            // The checked IOException from readFully is rethrown unchecked, so the calling tests
            // need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** The visible actors of the screen's stage that match, in drawing order. */
    static List<Actor> actors(Phone phone, Predicate<Actor> which) {
        // Example: roots [A, B], where A is a Group with children [a1, a2], are visited as A, a1,
        // a2, B.
        List<Actor> found = new ArrayList<>();
        // The stage's root actors are copied into a work list, which serves as a stack for a
        // depth-first walk.
        List<Actor> open = new ArrayList<>(Arrays.asList(stage(phone).getActors().toArray()));
        while (!open.isEmpty()) {
            Actor a = open.remove(0);
            // An invisible actor is skipped together with its whole subtree, so hidden dialogs
            // never match.
            if (!a.isVisible()) continue;
            if (which.test(a)) found.add(a);
            // Children go to the front of the list, so each group's subtree is finished before its
            // next sibling is visited.
            if (a instanceof Group) open.addAll(0, Arrays.asList(((Group) a).getChildren().toArray()));
        }
        return found;
    }

    static List<Actor> labels(Phone phone, String text) {
        // Only exact, whole-text matches count; a label such as "Claim " would not match "Claim".
        return actors(phone, a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
    }

    static Phone launch() {
        Phone phone = new Phone();
        phone.launch();
        // This polls for up to 30 s and then asserts, so a start that never reaches the tutorial
        // fails here with a clear message.
        for (int i = 0; i < 60 && !"Tutorial_PrepareScreen".equals(phone.screen()); i++) phone.frames(0.5);
        assertEquals("Tutorial_PrepareScreen", phone.screen());
        return phone;
    }
}
