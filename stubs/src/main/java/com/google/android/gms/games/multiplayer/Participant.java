/*
 * Stand-in for Google Play services' com.google.android.gms.games.multiplayer.Participant (Play
 * services is not served here): a player in a room, with the library's status values.
 */
package com.google.android.gms.games.multiplayer;

public interface Participant {
    int STATUS_JOINED = 2;
    int STATUS_LEFT = 4;

    String getParticipantId();

    String getDisplayName();

    int getStatus();
}
