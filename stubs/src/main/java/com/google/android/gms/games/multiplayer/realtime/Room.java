/*
 * Stand-in for Google Play services' com.google.android.gms.games.multiplayer.realtime.Room (Play
 * services is not served here): a real-time room and its participants.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public interface Room {
    String getRoomId();

    ArrayList<Participant> getParticipants();

    String getParticipantId(String playerId);

    int getParticipantStatus(String participantId);
}
