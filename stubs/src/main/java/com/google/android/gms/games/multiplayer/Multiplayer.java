/*
 * Stand-in for Google Play services' com.google.android.gms.games.multiplayer.Multiplayer (Play
 * services is not served here): intent and bundle keys, with the library's values.
 */
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
    String EXTRA_INVITATION = "invitation";
    String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
}
