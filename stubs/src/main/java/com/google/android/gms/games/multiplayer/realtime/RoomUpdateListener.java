/*
 * Stand-in for Google Play services'
 * com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener (Play services is not
 * served here).
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
    void onRoomCreated(int statusCode, Room room);

    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);
}
