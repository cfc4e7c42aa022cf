/*
 * Stand-in for Google Play services' com.google.android.gms.games.Players (Play services is not
 * served here). The signed-in player is set on this machine by the system properties
 * gms.player.name (default "Player") and gms.player.id (default "player1"). What Play Games keeps
 * for a player (saved games, achievements) lies outside the app's data, in the player's folder of
 * the cloud folder: the system property gms.cloud, default ~/.gms-cloud.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

public final class Players {

    Players() {
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        return new Player(System.getProperty("gms.player.name", "Player"));
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return System.getProperty("gms.player.id", "player1");
    }

    /** Not a Play services member: the signed-in player's folder in the cloud, for the other stand-ins. */
    public File getCurrentPlayerFolder(GoogleApiClient client) {
        return new File(System.getProperty("gms.cloud", System.getProperty("user.home") + "/.gms-cloud"), getCurrentPlayerId(client));
    }
}
