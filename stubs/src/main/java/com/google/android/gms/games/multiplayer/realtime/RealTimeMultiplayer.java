/*
 * Stand-in for Google Play services'
 * com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer (Play services is not
 * served here). Nobody else plays on this machine: a room asked for with create or join finds no
 * opponent and never connects (no callback comes), so the game's own fallback runs; a message has
 * no room to go to and fails. leave tells the listener on the main looper that the room was left.
 * The intents name Play Games screens that this machine does not have.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;

public final class RealTimeMultiplayer {
    /** What sendReliableMessage returns when the message cannot be sent. */
    public static final int REAL_TIME_MESSAGE_FAILED = -1;

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    public RealTimeMultiplayer() {
    }

    public void create(GoogleApiClient client, RoomConfig config) {
    }

    public void join(GoogleApiClient client, RoomConfig config) {
    }

    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
            }
        });
    }

    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId) {
        return REAL_TIME_MESSAGE_FAILED;
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent("com.google.android.gms.games.SHOW_REALTIME_WAITING_ROOM");
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS");
    }
}
