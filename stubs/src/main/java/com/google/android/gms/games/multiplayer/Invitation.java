/*
 * Stand-in for Google Play services' com.google.android.gms.games.multiplayer.Invitation (Play
 * services is not served here): an invitation to a room. No invitations arrive on this machine.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
    String getInvitationId();

    Participant getInviter();
}
