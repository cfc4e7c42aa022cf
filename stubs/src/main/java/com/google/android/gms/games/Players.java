/*
 * Stand-in for Google Play services' com.google.android.gms.games.Players (Play services is not
 * served here). The signed-in player is set on this machine by the system properties
 * gms.player.name (default "Player") and gms.player.id (default "player1").
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {

    Players() {
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        return new Player(System.getProperty("gms.player.name", "Player"));
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return System.getProperty("gms.player.id", "player1");
    }
}
