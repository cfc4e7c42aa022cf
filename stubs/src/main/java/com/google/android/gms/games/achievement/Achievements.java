/*
 * Stand-in for Google Play services' com.google.android.gms.games.achievement.Achievements (Play
 * services is not served here). The game's achievements are its configuration: the ids in
 * achievements.txt beside this file. unlock records the id for the signed-in player in the file
 * "achievements" of the player's cloud folder (see Players), one id a line in unlock order; load
 * returns every achievement of the game, unlocked if recorded, else locked.
 */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public final class Achievements {

    public interface LoadAchievementsResult extends Releasable, Result {
        AchievementBuffer getAchievements();
    }

    public Achievements() {
    }

    /** Like Play Games, it reports nothing: an unlock that cannot be recorded is lost. */
    public void unlock(GoogleApiClient client, String id) {
        File file = recorded(client);
        try {
            if (!read(file).contains(id)) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), (id + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        final List<Achievement> achievements = new ArrayList<>();
        int statusCode = GamesStatusCodes.STATUS_OK;
        try (InputStream game = Achievements.class.getResourceAsStream("achievements.txt")) {
            List<String> unlocked = read(recorded(client));
            for (String id : new String(game.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!id.startsWith("#")) {
                    achievements.add(new Achievement(id, unlocked.contains(id)));
                }
            }
        } catch (IOException e) {
            statusCode = GamesStatusCodes.STATUS_INTERNAL_ERROR;
        }
        final Status status = new Status(statusCode);
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                return new AchievementBuffer(achievements);
            }

            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public void release() {
            }
        });
    }

    private static File recorded(GoogleApiClient client) {
        return new File(Games.Players.getCurrentPlayerFolder(client), "achievements");
    }

    private static List<String> read(File file) throws IOException {
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
    }
}
