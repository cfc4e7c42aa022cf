/*
 * Stand-in for Google Play services'
 * com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener (Play services
 * is not served here).
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
