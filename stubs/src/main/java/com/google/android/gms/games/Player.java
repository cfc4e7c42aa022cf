/*
 * Stand-in for Google Play services' com.google.android.gms.games.Player (Play services is not
 * served here): the signed-in player (see Players).
 */
package com.google.android.gms.games;

public final class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
