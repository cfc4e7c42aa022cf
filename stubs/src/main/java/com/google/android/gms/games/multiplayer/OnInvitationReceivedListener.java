/*
 * Stand-in for Google Play services'
 * com.google.android.gms.games.multiplayer.OnInvitationReceivedListener (Play services is not
 * served here).
 */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
