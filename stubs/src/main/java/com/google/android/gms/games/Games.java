/*
 * Stand-in for Google Play services' com.google.android.gms.games.Games (Play services is not
 * served here): the Play Games apis, each done on this machine (see each class).
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    /** Intent extra of the opponent picker's result: the chosen player ids. */
    public static final String EXTRA_PLAYER_IDS = "players";

    public static final Players Players = new Players();
    public static final Achievements Achievements = new Achievements();
    public static final Snapshots Snapshots = new Snapshots();
    public static final Invitations Invitations = new Invitations();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

    private Games() {
    }
}
