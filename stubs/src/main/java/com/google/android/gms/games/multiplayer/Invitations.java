/*
 * Stand-in for Google Play services' com.google.android.gms.games.multiplayer.Invitations (Play
 * services is not served here). The rooms server here makes rooms for quick games only, so no
 * invitation ever arrives and the listener is not called. The inbox intent names the Play Games
 * inbox screen, which this machine does not have.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Invitations {

    public Invitations() {
    }

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
    }

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
    }
}
