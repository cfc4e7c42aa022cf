/*
 * Stand-in for Google Play services' com.google.android.gms.games.achievement.Achievements (Play
 * services is not served here). unlock records the id for the signed-in player in the app's
 * SharedPreferences "gms_achievements" (key: player id, value: the ids in unlock order, one a
 * line); load returns the recorded ones, all unlocked. Only recorded achievements are known here:
 * there is no list of the game's achievements to load the locked ones from.
 */
package com.google.android.gms.games.achievement;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Achievements {

    public interface LoadAchievementsResult extends Releasable, Result {
        AchievementBuffer getAchievements();
    }

    public Achievements() {
    }

    public void unlock(GoogleApiClient client, String id) {
        List<String> ids = recorded(client);
        if (!ids.contains(id)) {
            ids.add(id);
            prefs(client).edit().putString(Games.Players.getCurrentPlayerId(client), String.join("\n", ids)).apply();
        }
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        final List<Achievement> achievements = new ArrayList<>();
        for (String id : recorded(client)) {
            achievements.add(new Achievement(id));
        }
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                return new AchievementBuffer(achievements);
            }

            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public void release() {
            }
        });
    }

    private static List<String> recorded(GoogleApiClient client) {
        String ids = prefs(client).getString(Games.Players.getCurrentPlayerId(client), "");
        return ids.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids.split("\n")));
    }

    private static SharedPreferences prefs(GoogleApiClient client) {
        return client.getContext().getSharedPreferences("gms_achievements", Context.MODE_PRIVATE);
    }
}
