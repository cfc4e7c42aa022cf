/*
 * Stand-in for Google Play services' com.google.android.gms.games.multiplayer.realtime.Room (Play
 * services is not served here): a real-time room as the rooms server last described it, its
 * participants and the player id behind each participant id.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Map;

public final class Room {
    private final String roomId;
    private final ArrayList<Participant> participants;
    private final Map<String, String> participantIdsByPlayerId;

    Room(String roomId, ArrayList<Participant> participants, Map<String, String> participantIdsByPlayerId) {
        this.roomId = roomId;
        this.participants = participants;
        this.participantIdsByPlayerId = participantIdsByPlayerId;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(participants);
    }

    public String getParticipantId(String playerId) {
        return participantIdsByPlayerId.get(playerId);
    }

    /** The participant's status, or -1 for an id that is not in the room. */
    public int getParticipantStatus(String participantId) {
        for (Participant p : participants) {
            if (p.getParticipantId().equals(participantId)) return p.getStatus();
        }
        return -1;
    }
}
